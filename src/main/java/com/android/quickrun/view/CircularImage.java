/*
 * Draws the image view's content clipped to the largest circle centred in the view, so any picture
 * shows as round.
 */
package com.android.quickrun.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image shown in a circle (round avatars).
 */
public class CircularImage extends ImageView {

	private Path circle = new Path();

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		circle.reset();
		// The radius is half the shorter side: a 100x80 view gets a circle of radius 40 at (50,
		// 40), so its left and right edges are cut off.
		circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		// The clip must come before super.onDraw so the image is drawn inside the circle.
		canvas.clipPath(circle);
		super.onDraw(canvas);
	}
}
