/*
 * Shows nearby cars on an AMap map and filters them by car type and running state. initView binds
 * the views and must run before initMap, which uses the map view it finds, builds the car list and
 * lookup map, and starts network location. The first location fix while the map's location source
 * is active saves the position and posts a query, and each query reply replaces every marker with
 * one per car. A marker click stores that car in carListModle, which the custom info window then
 * renders. Two drop-down popups change carModel or carState and post a new query.
 */
package com.android.quickrun.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.location.LocationProviderProxy;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.android.quickrun.httputil.HttpRequestUtil;
import com.android.quickrun.httputil.jsonparse.JsonParseUtil;
import com.android.quickrun.httputil.jsonparse.RequestParam;
import com.android.quickrun.model.CarList;
import com.android.quickrun.order.activity.DriverDetailAvtivity;
import com.android.quickrun.utils.Utils;
import com.android.quickrun.view.CustomProgressDialog;
import com.android.quickrun.urls.Urls;
import com.android.quickrunss.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own location source for the map, taking AMap location fixes and passing them to the
 * map's listener. It is also the marker-click handler and the info-window adapter, so every map
 * callback lands on this one instance.
 */
public class CarMapDetailFragment extends  BaseFragment implements AMap.OnMapLoadedListener,
                       AMapLocationListener, LocationSource, AMap.OnMarkerClickListener, AMap.InfoWindowAdapter{
   
	private AMap aMap;
	private MapView mapView;
	private TextView title;
	private RelativeLayout rl_line;
	private ImageView line1,line2;
	private LinearLayout carstate_ll,carmodel_ll;
	private TextView state,name;
	/**
	 * Running-state filter sent with each query: empty means any state, and the state popup sets
	 * "1", "2" or "3".
	 */
	private String carState="";
	/**
	 * Car-type filter: "1" to "6" pick a type from the type popup, and empty means all types. "7",
	 * when it comes from onActivityResult or is seen by the state popup, is also sent as empty.
	 */
	String carModel="1";
	private CustomProgressDialog progressDialog = null;
	 /**
	  * Map-supplied callback, set in activate and cleared in deactivate; while it is null,
	  * location fixes are ignored.
	  */
	 private LocationSource.OnLocationChangedListener mListener;  
     private LocationManagerProxy locationManager; 
    
      /**
       * Last fix, copied into the saved "la"/"lo" values; queries read those saved values, not
       * these fields.
       */
      private double latitude;
      private double longitude;
     /**
      * Cars from the latest reply; index i matches the marker whose period is i+1.
      */
     private List<CarList> list;
      Marker markers;
      /**
       * Cars keyed by their latitude as a string. It is never cleared, so keys from earlier
       * replies remain, and two cars with the same latitude share one key, with the later one
       * kept.
       */
      private Map<String, CarList> map;
      /**
       * Car whose info window is shown; set in onMarkerClick and read by render and by the
       * info-window click handler.
       */
      private CarList carListModle;
      /**
       * Type popup, kept in a field so onClick can dismiss it once a type is picked.
       */
      private PopupWindow popupWindow=null;
      /**
       * Labels for the first six type entries, loaded once from resources.
       */
      private String[]  adapterData;
	 
	 @Override
	public void initMap(Bundle savedInstanceState) {
		 // Shown before the map is set up; it is dismissed only when a query finishes or the
		 // fragment is destroyed.
		 startProgressDialog();
		super.initMap(savedInstanceState);
		// mapView is assigned only in initView, so initView must have run first; MapView needs
		// onCreate before getMap.
		mapView.onCreate(savedInstanceState);
		 // Created before init, so they exist when a location fix triggers the first query.
		 list=new ArrayList<CarList>();
		 map=new HashMap<String, CarList>();
		init();
	}
	    /**
	     * 初始化AMap对象
	     */
	    private void init() {
	        // Map settings and the zoom of 15 apply only the first time; later calls reuse the map
	        // and only restart location.
	        if (aMap == null) {
	            aMap = mapView.getMap();
	            aMap.moveCamera(CameraUpdateFactory.zoomTo(15));  
	            setUpMap();
	        }   
	        locationManager = LocationManagerProxy.getInstance(getActivity());  
	       // Network location with a 60-second interval and a 15-metre minimum distance; results
	       // arrive in onLocationChanged(AMapLocation).
	       locationManager.requestLocationData(  

	               LocationProviderProxy.AMapNetwork, 60*1000, 15, this);
	        locationManager.setGpsEnable(false);     
	    }
	 
	    /**
	     * 设置一些amap的属性
	     */
	    private void setUpMap() {
	    	// As location source, this fragment gets activate and deactivate calls from the map,
	    	// and these set and clear mListener.
	    	aMap.setLocationSource(this);
	    	aMap.getUiSettings().setMyLocationButtonEnabled(true);  
	    	aMap.setMyLocationEnabled(true);  
	        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);  
	        aMap.setOnMapLoadedListener(this);
	        aMap.setInfoWindowAdapter(this);// 设置自定义InfoWindow样式
	        aMap.setOnMarkerClickListener(this);// 设置点击marker事件监听器
	       MyLocationStyle myLocationStyle;   
	       myLocationStyle = new MyLocationStyle();   
	       // The location dot uses the spot drawable instead of the default icon.
	       myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.spot));  
	       aMap.setMyLocationStyle(myLocationStyle); 
	    }

	@Override
	public void initView(View view) {
		rl_line=getView(view, R.id.rl_line);
		line1=getView(view, R.id.line1);
		line2=getView(view, R.id.line2);
		carstate_ll=getView(view, R.id.carstate_ll);
		carmodel_ll=getView(view, R.id.carmodel_ll);
		carmodel_ll.setOnClickListener(this);
		carstate_ll.setOnClickListener(this);
		rl_line.setVisibility(View.INVISIBLE);
		title=getView(view, R.id.title);
		title.setText("附近");
		mapView = getView(view, R.id.gaodemap);
		state=getView(view, R.id.state);
		name=getView(view, R.id.name);
		// Loaded once per instance. showCarModelPopupWindow reads indexes 0 to 5, so the array
		// needs at least six entries.
		if(adapterData==null){
			adapterData = this.getResources().getStringArray(R.array.car_arrs);
		}
		
	}

	/**
	 * Handles both filter bars and the seven items of the type popup, which use this fragment as
	 * their listener. Opening a bar shows the underline row, with line1 under type or line2 under
	 * state. Picking a type updates the label and carModel, queries with the current carState, and
	 * dismisses the type popup.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.carstate_ll:
			rl_line.setVisibility(View.VISIBLE);
		   line1.setVisibility(View.INVISIBLE);
		   line2.setVisibility(View.VISIBLE);
			showPopupWindow(v);
			break;
		case R.id.carmodel_ll:
			rl_line.setVisibility(View.VISIBLE);
		    line1.setVisibility(View.VISIBLE);
			line2.setVisibility(View.INVISIBLE);
			showCarModelPopupWindow(v);
			break;
		// Items 1 to 6 send codes "1" to "6", and item 7 sends an empty code for all types. Each
		// case leaves the underline row INVISIBLE, as initView does.
		case R.id.carmodel1:
			rl_line.setVisibility(View.GONE);
			name.setText("小面包车");
			carModel="1";
			queryFamiliarCarList(carModel, carState);
			rl_line.setVisibility(View.INVISIBLE);
			popupWindow.dismiss();
			break;
		case R.id.carmodel2:
			rl_line.setVisibility(View.GONE);
			name.setText("中面包车");
			carModel="2";
			queryFamiliarCarList(carModel, carState);
			rl_line.setVisibility(View.INVISIBLE);
			   popupWindow.dismiss();
			break;
		case R.id.carmodel3:
			rl_line.setVisibility(View.GONE);
			name.setText("微型货车");
			carModel="3";
			queryFamiliarCarList(carModel, carState);
			rl_line.setVisibility(View.INVISIBLE);
			popupWindow.dismiss();
			break;
		case R.id.carmodel4:
			rl_line.setVisibility(View.GONE);
			name.setText("轻型货车");
			carModel="4";
			queryFamiliarCarList(carModel, carState);
			rl_line.setVisibility(View.INVISIBLE);
			popupWindow.dismiss();
			break;
		case R.id.carmodel5:
			rl_line.setVisibility(View.GONE);
			name.setText("中型货车");
			carModel="5";
			queryFamiliarCarList(carModel, carState);
			rl_line.setVisibility(View.INVISIBLE);
			popupWindow.dismiss();
			break;
		case R.id.carmodel6:
			rl_line.setVisibility(View.GONE);
			name.setText("大型货车");
			carModel="6";
			queryFamiliarCarList(carModel, carState);
			rl_line.setVisibility(View.INVISIBLE);
			popupWindow.dismiss();
			break;
		case R.id.carmodel7:
			rl_line.setVisibility(View.GONE);
			name.setText("所有车型");
			carModel="";
			queryFamiliarCarList(carModel, carState);
			rl_line.setVisibility(View.INVISIBLE);
			popupWindow.dismiss();
			break;

		default:
			break;
		}
	}


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops location updates and drops mListener on every pause; onResume does nothing here to
        // restart them.
        deactivate();
   }
 
    @Override
	public int getContentView() {
		return R.layout.carmapdetailfragment;
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data!=null){
        	name.setText(data.getStringExtra("certype"));
        	carModel=data.getStringExtra("count");
        	if(carModel.equals("7")){
        		queryFamiliarCarList("", carState);
        	}else{
        		queryFamiliarCarList(carModel, carState);
        	}
        }
        
    }

	/**
	 * Plain Android location callbacks required by AMapLocationListener; only the AMapLocation
	 * overload does any work.
	 */
	@Override
	public void onLocationChanged(Location location) {
		
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

	@Override
	public void activate(LocationSource.OnLocationChangedListener listener) {
		  mListener = listener;
	        if (locationManager == null) {
	            locationManager = LocationManagerProxy.getInstance(getActivity());

	            locationManager.requestLocationData(LocationProviderProxy.AMapNetwork, 10 * 1000, 15, this);

	            locationManager.setGpsEnable(true);
	        }
		
	}

	@Override
	public void deactivate() {
		  mListener = null;
	        if (locationManager != null) {
	            locationManager.removeUpdates(this);  
	            locationManager.destory();
	        }
	        locationManager = null;
		
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		 if (mListener != null && amapLocation != null) {
	           
	            mListener.onLocationChanged(amapLocation);// 显示系统小蓝点     
	            latitude=amapLocation.getLatitude();
	            longitude=amapLocation.getLongitude();
	            // Saved as strings because queryFamiliarCarList reads the position back from these
	            // saved values.
	            Utils.saveData(getActivity(), "la", String.valueOf(latitude), "account");
	            Utils.saveData(getActivity(), "lo", String.valueOf(longitude), "account");
	             // The first fix always queries car type "1" with no state filter, which matches
	             // the field defaults carModel="1" and carState="".
	             queryFamiliarCarList("1", "");
	            if (locationManager != null) {
	                locationManager.removeUpdates(this); 
	                locationManager.destory();
	            }
	            locationManager = null;

	        } 
	}

    /**
     * 监听amap地图加载成功事件回调
     */
    @Override
    public void onMapLoaded() {

    }

	 /**
	  * Posts a car-list query for the stored position, filtered by car type (carModel) and car state
	  * (carState). An empty string means no filter on that field.
	  */
	 public void queryFamiliarCarList(String carModel,String carState){
		 // The parameters shadow the carModel and carState fields, so the request uses exactly
		 // what the caller passes.
		 startProgressDialog();
		   HttpRequestUtil httppost=new HttpRequestUtil(getActivity());
			// Longitude ("lo") is passed before latitude ("la"), both as saved by
			// onLocationChanged.
			httppost.post(Urls.QUERYCARLIST, new RequestParam().
					queryCarList(Utils.obtainData(getActivity(), "lo", null, "account"), Utils.obtainData(getActivity(), "la", null, "account"),carModel,carState)
					.toString(),
					new HttpRequestUtil.OnRequestListener() {

						@Override
						public void onSuccess(int statusCode, String value) {
						   // Every marker is removed before the new set is added, including any
						   // info-window marker from onMarkerClick.
						   aMap.clear();
						    JsonParseUtil jsonparseutil=new JsonParseUtil();
						   list=	jsonparseutil.getCarList(value);
							// Marker i gets period i+1, which onMarkerClick turns back into list
							// index i; for example the third car, i = 2, has period 3. Each icon
							// is a freshly inflated mapchildview drawn to a bitmap.
							for(int i=0;i<list.size();i++){
								View view=LayoutInflater.from(getActivity()).inflate(R.layout.mapchildview, null);
								addMarkersToMap(i, new LatLng(Double.valueOf(list.get(i).getLatitude()), Double.valueOf(list.get(i).getLongitude())) ,convertViewToBitmap(view));
								map.put(String.valueOf(list.get(i).getLatitude()), list.get(i));
							}
							stopProgressDialog();
						}

						@Override
						public void onFailure(int statusCode, String value,
								Throwable throwable) {
							// On failure, the markers from the previous query stay on the map.
							stopProgressDialog();
						}
					});
	 }
	 /**
	  * A detached, freshly inflated view has no size. Measuring with UNSPECIFIED gives its natural
	  * size and layout applies it, so the drawing cache holds a bitmap of that size.
	  */
	 public Bitmap convertViewToBitmap(View view){
	        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
	        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
	        view.buildDrawingCache();
	        return view.getDrawingCache();
	    }
	 
	    public void  addMarkersToMap(int index, LatLng centerpoint,Bitmap icon) {
		      // period carries index+1 so that a clicked marker can find its car in list.
		      aMap.addMarker(new MarkerOptions()
		          .period(index+1)
		          .position(centerpoint)
		          .icon(BitmapDescriptorFactory.fromBitmap(icon))
		          );//向地图上添加marker
		      
	      
	    } 
	    
	
	   /**
	    * Builds a new full-screen state popup on each call. It is held in a local variable, not
	    * the popupWindow field, so only its own handlers dismiss it. Each choice sets carState,
	    * updates the label and queries.
	    */
	   private void showPopupWindow(View v){
		   
		   View contentView = LayoutInflater.from(getActivity()).inflate(
					R.layout.pop_window, null);
			LinearLayout rl_yingyun = (LinearLayout) contentView
					.findViewById(R.id.rl_yingyun);
			
			LinearLayout rl_huicheng = (LinearLayout) contentView
					.findViewById(R.id.rl_huicheng);
			LinearLayout rl_stoprun = (LinearLayout) contentView
					.findViewById(R.id.rl_stoprun);
			LinearLayout  rl_buxian = (LinearLayout) contentView
					.findViewById(R.id.rl_buxian);

			final PopupWindow popupWindow = new PopupWindow(contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, true);
			 // An ACTION_UP below the bottom of top_layout dismisses the popup. For example, if
			 // top_layout ends at 400 px, lifting at y = 600 closes it and y = 300 does not.
			 // Returning true consumes every touch the content view receives.
			 contentView.setOnTouchListener(new View.OnTouchListener() {
				     public boolean onTouch(View v, MotionEvent event) {

				         int height = contentView.findViewById(R.id.top_layout).getBottom();

				         int y=(int) event.getY();
				         if(event.getAction()==MotionEvent.ACTION_UP){
				             if(y>height){
				                 popupWindow.dismiss();
				                 rl_line.setVisibility(View.GONE);
				             }
				         }          
				         return true;
				     }
				 });
			 
			 // 不限 clears the state filter. A type code of "7" is turned into an empty type so that
			 // it still means all types.
			 rl_buxian.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						rl_line.setVisibility(View.GONE);
						popupWindow.dismiss();
						carState="";
						state.setText("不限");
						if(carModel.equals("7")){
			        		queryFamiliarCarList("", carState);
			        	}else{
			        		queryFamiliarCarList(carModel, carState);
			        	}
					}
				});
			 
			 // 回程, 营运 and 停运 below send state codes "1", "2" and "3", using the same "7" type
			 // mapping.
			 rl_huicheng.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					rl_line.setVisibility(View.GONE);
					popupWindow.dismiss();
					carState="1";
					state.setText("回程");
					if(carModel.equals("7")){
		        		queryFamiliarCarList("", carState);
		        	}else{
		        		queryFamiliarCarList(carModel, carState);
		        	}
				}
			});
			 
			 rl_yingyun.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					rl_line.setVisibility(View.GONE);
					popupWindow.dismiss();
					carState="2";
					state.setText("营运");
					if(carModel.equals("7")){
		        		queryFamiliarCarList("", carState);
		        	}else{
		        		queryFamiliarCarList(carModel, carState);
		        	}
				}
			});
			 
			 rl_stoprun.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						rl_line.setVisibility(View.GONE);
						popupWindow.dismiss();
						carState="3";
						state.setText("停运");
						if(carModel.equals("7")){
			        		queryFamiliarCarList("", carState);
			        	}else{
			        		queryFamiliarCarList(carModel, carState);
			        	}
						
					}
				});
	
			popupWindow.setTouchable(true);
			// Anchored below rl_line.
			popupWindow.showAsDropDown(rl_line);
	   }
	   
	   @Override
	public boolean onMarkerClick(Marker marker) {
		    CarList markerInfo = map.get(String.valueOf(marker.getPosition().latitude));
			carListModle=list.get(marker.getPeriod()-1);
		    
	      // Adds a second marker at the clicked position, with the car's period, to show the info
	      // window for carListModle; it is not removed here, and the next aMap.clear() in onSuccess
	      // clears it.
	      markers=aMap.addMarker(new MarkerOptions().period(marker.getPeriod()).icon(BitmapDescriptorFactory.fromResource(R.drawable.touming2))
	      .position(new LatLng(marker.getPosition().latitude, marker.getPosition().longitude)).title(carListModle.getDriverName()));
	      markers.showInfoWindow(); 
	      
		// Returning false also leaves the map's default marker-click handling in place.
		return false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		  if (locationManager != null) {
	            locationManager.removeUpdates(this);  
	            locationManager.destory();
	        }
	        locationManager = null;
	        stopProgressDialog();
		
	}
		
		 /**
		  * Reuses the dialog while it is not null, and stop sets it to null, so the next start
		  * creates a new one. Back-to-back starts, such as initMap then a query, show the same
		  * dialog, and one stop dismisses it.
		  */
		 private void startProgressDialog() {
				if (progressDialog == null) {
					progressDialog = CustomProgressDialog.createDialog(getActivity());
					progressDialog.setMessage("加载中...");
				}
				progressDialog.show();

			}

			private void stopProgressDialog() {
				if (progressDialog != null ) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			}
			
				
			@Override
			public View getInfoContents(Marker arg0) {
				return null;
			}

			@Override
			public View getInfoWindow(Marker marker) {
				   View infoWindow = LayoutInflater.from(getActivity()).inflate(R.layout.carclickdetail, null);
				   
				    render(marker, infoWindow);

				    return infoWindow;
			}

			/** 
			     * 自定义infowinfow窗口 
			     */  
			    public void render(Marker marker, View view) {  
			        // Texts come from carListModle, not from the marker, so that field must be set
			        // first.
			        TextView name=(TextView) view.findViewById(R.id.name);
			        name.setText(carListModle.getDriverName());
			        TextView state=(TextView) view.findViewById(R.id.state);
			        RatingBar satisfiction_rb = (RatingBar) view.findViewById(R.id.satisfiction_rb);
			        // State codes match carState in showPopupWindow: 1 is 回程, 2 is 营运, 3 is 停运. Any
			        // other value leaves the layout's default text in place.
			        if(carListModle.getState().equals("1")){
			        	 state.setText("(回程)");
			        }else if(carListModle.getState().equals("2")){
			        	state.setText("(营运)");
			        }else if(carListModle.getState().equals("3")){
			        	state.setText("(停运)");
			        }
			        // Skipped when the assessment is empty or the text "null". Otherwise it is
			        // rounded to the nearest half star: "3.7" doubles to 7.4, rounds to 7 and
			        // halves to 3.5, while "3.75" doubles to 7.5, rounds half up to 8 and gives
			        // 4.0. The bar is then disabled so it cannot be changed.
			        if (! TextUtils.isEmpty(carListModle.getAssessTimes()) && !"null".equals(carListModle.getAssessTimes())) {
							satisfiction_rb.setRating(Float.valueOf(String.valueOf(div(round(Double.valueOf(carListModle.getAssessTimes()) * 2,0),2,1))));// 设置满意度评论星级
							satisfiction_rb.setEnabled(false);
						}
			        // Opens the driver detail screen with the car's driver id, phone, image and
			        // models, all read from carListModle when the click happens.
			        view.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent=new Intent(getActivity(),DriverDetailAvtivity.class);
							intent.putExtra("driverid", carListModle.getDriverId());
							intent.putExtra("numphone", carListModle.getWithCarTel());
							intent.putExtra("carimg", carListModle.getCarImg());
							intent.putExtra("models", carListModle.getModels());
							startActivity(intent);
							
						}
					});
			        }

			    /**
			     * Rounds half up to scale decimals by dividing by one at that scale; for example,
			     * round(2.345, 2) is 2.35. Double.toString avoids the binary expansion that new
			     * BigDecimal(double) would keep. A negative scale throws.
			     */
			    public double round(double v, int scale) {
					if (scale < 0) {
						throw new IllegalArgumentException(
								"The scale must be a positive integer or zero");
					}
					BigDecimal b = new BigDecimal(Double.toString(v));
					BigDecimal one = new BigDecimal("1");

					return b.divide(one, scale, BigDecimal.ROUND_HALF_UP)
							.doubleValue();
				}
				/**
				 * Divides with half-up rounding to scale decimals; for example, div(7.0, 2, 1) is
				 * 3.5. A negative scale throws, and a v2 of zero makes BigDecimal.divide throw
				 * ArithmeticException.
				 */
				public double div(double v1, double v2, int scale) {
					if (scale < 0) {
						throw new IllegalArgumentException(
								"The scale must be a positive integer or zero");
					}
					BigDecimal b1 = new BigDecimal(Double.toString(v1));
					BigDecimal b2 = new BigDecimal(Double.toString(v2));
					return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP)
							.doubleValue();
				}
				
				/**
				 * Builds a new full-screen type popup on each call and stores it in the
				 * popupWindow field so that onClick can dismiss it. All seven items send clicks to
				 * this fragment's onClick; the first six labels come from adapterData and the last
				 * is fixed.
				 */
				private void showCarModelPopupWindow(View v){
					 View contentView = LayoutInflater.from(getActivity()).inflate(
							 R.layout.carmodelpopupwindow, null);
					 TextView carmodel1=(TextView) contentView.findViewById(R.id.carmodel1);
					 TextView carmodel2=(TextView) contentView.findViewById(R.id.carmodel2);
					 TextView carmodel3=(TextView) contentView.findViewById(R.id.carmodel3);
					 TextView carmodel4=(TextView) contentView.findViewById(R.id.carmodel4);
					 TextView carmodel5=(TextView) contentView.findViewById(R.id.carmodel5);
					 TextView carmodel6=(TextView) contentView.findViewById(R.id.carmodel6);
					 TextView carmodel7=(TextView) contentView.findViewById(R.id.carmodel7);
					 carmodel1.setOnClickListener(this);
					 carmodel2.setOnClickListener(this);
					 carmodel3.setOnClickListener(this);
					 carmodel4.setOnClickListener(this);
					 carmodel5.setOnClickListener(this);
					 carmodel6.setOnClickListener(this);
					 carmodel7.setOnClickListener(this);
					 
					 carmodel1.setText(adapterData[0]);
					 carmodel2.setText(adapterData[1]);
					 carmodel3.setText(adapterData[2]);
					 carmodel4.setText(adapterData[3]);
					 carmodel5.setText(adapterData[4]);
					 carmodel6.setText(adapterData[5]);
					 carmodel7.setText("所有车型");
					 
					  popupWindow = new PopupWindow(contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, true);
					 // Same dismiss rule as the state popup: an ACTION_UP below top_layout closes
					 // it, and every touch is consumed.
					 contentView.setOnTouchListener(new View.OnTouchListener() {
					     public boolean onTouch(View v, MotionEvent event) {

					         int height = contentView.findViewById(R.id.top_layout).getBottom();

					         int y=(int) event.getY();
					         if(event.getAction()==MotionEvent.ACTION_UP){
					             if(y>height){
					                 popupWindow.dismiss();
					                 rl_line.setVisibility(View.GONE);
					             }
					         }          
					         return true;
					     }
					 });
					popupWindow.setTouchable(true);
					popupWindow.showAsDropDown(rl_line);
					
				}
				
}
