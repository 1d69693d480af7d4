/*
 * Runs a camera or gallery pick through startActivityForResult and turns the returned image into a
 * downscaled JPEG in a temp folder. takePhoto or pickPhoto first stores the listener and creates a
 * fresh timestamped target path. The host Activity must then pass its onActivityResult arguments
 * here; that method matches the request code, decodes against a pixel budget, writes quality-70
 * JPEG and reports bitmap and path to the listener. Screen size and the last accepted picture path
 * are static, shared by all instances.
 */
package com.android.quickrun.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.Display;
import android.view.WindowManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 相关图片功能使用此类
 * 
 */
public class SelectPhotoTools {

	/*
	 * 拍照--结果请求码
	 */
	public final static int TAKEPIC_FROM_CAMERA = 900;
	/*
	 * 选择图片--结果请求码,如果SDk<19版本
	 */
	public final static int TAKEPIC_FROM_GRALLY = 901;

	/**
	 * 选择图片--结果请求码,如果SDk>=19版本
	 */
	public final static int CROP_BIG_PICTURE_OSVERSION_19 = 902;

	public String tempImageFolder;
	public Context context;

	// 图片处理内部使用
	static int screenHeight;
	/**
	 * Filled by the first instance constructed, then reused by every later instance.
	 */
	static int screenWidth;

	/*
	 * 要超过的图片像素长度
	 */
	public int maxNumOfPixels;
	/** 照片保存绝对路径 */
	public String image_file_location;
	/** 照片保存绝对路径Uri */
	public Uri imageUri;
	/** 取出的图片路径 */
	public static String originalUriPath;
	/**
	 * 临时的路径，用于 判断 是否选着的同一张图片
	 */
	public String tempOriginalUriPath;
	/**
	 * Set by takePhoto or pickPhoto and called from onActivityResult; if it is left null, results
	 * are still processed but not reported.
	 */
	OnPicSelectListener picSelectListener;

	public interface OnPicSelectListener {
		/*
		 * 图片选择结束
		 */
		public void onPicSelect(Bitmap bitmap, String absolutePath);
	}

	/**
	 * 
	 * @param context
	 * @param tempImageFolder
	 *            临时图片存放文件夹路径
	 */
	public SelectPhotoTools(Context context, String tempImageFolder) {
		this.context = context;
		this.tempImageFolder = tempImageFolder;
		// The context must be an Activity here, because getScreenSize casts it.
		if (screenHeight == 0 && screenWidth == 0) {
			getScreenSize();
		}
		// The budget is the screen width squared, so a screen 1080 wide gives 1,166,400 pixels;
		// screen height is not used.
		maxNumOfPixels = screenWidth * screenWidth;
	}
	
	/**
	 * 获取屏幕的高和宽
	 */
	public void getScreenSize() {
		WindowManager manage = ((Activity) context)
				.getWindowManager();
		Display display = manage.getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
	}

	protected void initFile() {
		// Millisecond timestamp names keep each request's file distinct, giving names such as
		// "<millis>temp.jpg".
		String fileName = String.valueOf(System.currentTimeMillis()); // 以时间命名图片名
		File PicPath = new File(tempImageFolder);
		if (!PicPath.exists()) {
			PicPath.mkdirs();
		}
		image_file_location = tempImageFolder + "/" + fileName + "temp.jpg";
		imageUri = Uri.parse("file://" + image_file_location);
	}

	/**
	 * 从相机里选择图片
	 * 
	 * @param picSelectListener
	 * 
	 */
	public void takePhoto(OnPicSelectListener picSelectListener) {
		this.picSelectListener = picSelectListener;
		initFile();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full image to imageUri; onActivityResult then reads it from
		// image_file_location, the same path.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, this.imageUri); // 固定写法
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
		((Activity) context).startActivityForResult(intent,
				SelectPhotoTools.TAKEPIC_FROM_CAMERA);
	}

	/**
	 * 从相册里选择图片
	 * 
	 * @param picSelectListener
	 */
	public void pickPhoto(OnPicSelectListener picSelectListener) {
		this.picSelectListener = picSelectListener;
		initFile();
		// ------------------判断版本，加载相应图库选择-----------------
		int currentapiVersion = Build.VERSION.SDK_INT;
		// Both branches send the same intent. Only the request code differs, and that code picks
		// the branch in onActivityResult.
		if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.putExtra("return-data", true);
			intent.setType("image/*");
			((Activity) context).startActivityForResult(intent,
					SelectPhotoTools.CROP_BIG_PICTURE_OSVERSION_19);
		} else {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.putExtra("return-data", true);
			intent.setType("image/*");
			((Activity) context).startActivityForResult(intent,
					SelectPhotoTools.TAKEPIC_FROM_GRALLY);
		}
		// --------------------------end-----------------------------
	}

	/**
	 * 
	 * @param requestCode
	 *            请求码
	 * @return 是否请求码符合
	 */
	public boolean checkRequestCode(int requestCode) {
		if (requestCode == SelectPhotoTools.TAKEPIC_FROM_CAMERA
				|| requestCode == SelectPhotoTools.TAKEPIC_FROM_GRALLY
				|| requestCode == SelectPhotoTools.CROP_BIG_PICTURE_OSVERSION_19) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 调用选着了之后必须调用的
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 * @return 是否处理了，如果处理了返回true
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		boolean isDeal = true;
		// Returns false for a failed or cancelled result or a foreign request code. An accepted
		// code returns true even when data or its Uri is null and nothing is reported.
		if (resultCode == Activity.RESULT_OK && checkRequestCode(requestCode)) {
			switch (requestCode) {
			case TAKEPIC_FROM_CAMERA:// 拍照返回
				// Decodes the camera file against the budget, overwrites the same file with the
				// scaled JPEG and reloads it. A failed decode reaches the listener as null.
				Bitmap bitmapTakeCamera = decodeUriAsBitmap(
						SelectPhotoTools.TAKEPIC_FROM_CAMERA,
						getPicBitmapByScale(image_file_location),
						image_file_location);
				if (picSelectListener != null) {
					picSelectListener.onPicSelect(bitmapTakeCamera, this.imageUri.getPath());
				}
				break;
			case TAKEPIC_FROM_GRALLY:// 图库返回
				if (data != null) {
					Uri originalUri = data.getData();
					if (originalUri != null) {
						tempOriginalUriPath = originalUri.getPath();
						bitmapTakeCamera = decodeUriAsBitmap(
								SelectPhotoTools.TAKEPIC_FROM_GRALLY,
								getPicBitmapByScale(originalUri),
								image_file_location);
						if (picSelectListener != null) {
							picSelectListener.onPicSelect(bitmapTakeCamera,this.imageUri.getPath());
						}
					}
				}
				break;
			case CROP_BIG_PICTURE_OSVERSION_19:// 图库返回
				if (data != null) {
					Uri originalUri = data.getData();
					if (originalUri != null) {
						tempOriginalUriPath = originalUri.getPath();
						// Unlike the older branch, the scaled bitmap is saved to the temp path but
						// passed on as is, without reloading; a failed decode still reaches the
						// listener as null.
						Bitmap bitmap = getPicBitmapByScale(originalUri);
						if (bitmap != null) {
							this.saveNewPic(bitmap, Bitmap.CompressFormat.JPEG, this.imageUri.getPath());
						}
						if (picSelectListener != null) {
							picSelectListener.onPicSelect(bitmap,this.imageUri.getPath());
						}
					}
				}
				break;
			}
		} else {
			isDeal = false;
		}
		return isDeal;
	}

	
	/**
	 * 检测是否选择相同的图片
	 * @return
	 */
	public boolean checkIsSamePic() {
		// True when this pick's path equals the one last stored by resetPic. originalUriPath is
		// static, so the comparison spans instances.
		if (tempOriginalUriPath != null
				&& tempOriginalUriPath.equals(originalUriPath)) {
			return true;
		}
		return false;
	}

	/**
	 * 重置相同的图片的判断
	 */
	public void resetPic() {
		originalUriPath = tempOriginalUriPath;
	}

	public Bitmap decodeUriAsBitmap(int photoSource, Bitmap bitmap,
			String TempImagepath) {
		// 缩放图片
		if (bitmap != null) {
			// Saving and then recycling means the caller gets a bitmap decoded from the written
			// JPEG, not the input object, which is unusable afterwards.
			this.saveNewPic(bitmap, Bitmap.CompressFormat.JPEG, TempImagepath);
			bitmap.recycle();
			bitmap = BitmapFactory.decodeFile(TempImagepath);

		}
		return bitmap;
	}

	/**
	 * 选着图片后，根据图片生成 一个 缩放到要求尺寸 的图片
	 * 
	 * @param uri
	 * @return
	 */
	public Bitmap getPicBitmapByScale(Uri uri) {
		ContentResolver cr = context.getContentResolver();
		Bitmap bitmap = null;
		Options opts = ImageUtils.getOptions();
		try {
			InputStream in = cr.openInputStream(uri);
			// This decode only fills the dimensions in opts, for resetOptions to scale from. The
			// stream is consumed, so a second one is opened for the real decode. Any IOException
			// leaves the result null.
			BitmapFactory.decodeStream(in, null, opts);
			in.close();
			ImageUtils.resetOptions(opts, maxNumOfPixels);
			in = cr.openInputStream(uri);
			bitmap = BitmapFactory.decodeStream(in, null,
					opts);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 将照片根据要求缩放,通过路径获取
	 * 
	 * @param path
	 *            图片sd卡路径
	 * @return 缩放后的bitmap
	 */
	public Bitmap getPicBitmapByScale(String path) {
		Options opts = ImageUtils.getOptions();
		// Same two-pass decode as the Uri version, reading the file directly.
		BitmapFactory.decodeFile(path, opts);
		ImageUtils.resetOptions(opts, maxNumOfPixels);
		return BitmapFactory.decodeFile(path, opts);
	}

	/**
	 * 将图片以质量70压缩保存到指定路径
	 */
	public void saveNewPic(Bitmap bitmap, CompressFormat format, String path) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			// An unopenable path is only logged, and the stream is closed whenever it was opened.
			bitmap.compress(format, 70, out);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
