package com.android.quickrun.view.addprice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A ring that fills clockwise from the top, 12 degrees per step (30 steps a turn).
 */
public class CircleProgressBar extends View {

	private int progress;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
	}

	/** The point and the text are turned by the caller itself. */
	public void setProgress(int progress, LinearLayout point, TextView text) {
		this.progress = progress;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Inset by half the stroke so the ring is not clipped at the view edges.
		float inset = paint.getStrokeWidth() / 2;
		float size = Math.min(getWidth(), getHeight());
		oval.set(inset, inset, size - inset, size - inset);
		paint.setColor(0xffdddddd);
		// The full grey track is drawn first; the orange arc goes over it.
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(0xffff8800);
		// Starts at -90, which is 12 o'clock. Progress 30 gives 360 degrees, a full ring.
		canvas.drawArc(oval, -90, progress * 12, false, paint);
	}
}
