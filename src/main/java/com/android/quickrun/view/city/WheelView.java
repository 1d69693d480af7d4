/*
 * Shows a vertical list of items whose scroll position is kept as currentItem plus a pixel offset,
 * so y = currentItem * itemHeight + offset. A drag moves y by the finger's travel, and a release
 * starts a Scroller fling bounded by the first and last items. computeScroll feeds each scroller
 * step back through scrollTo, which clamps y and picks the nearest item. When motion ends with a
 * leftover offset, a short scroll settles onto that item. Change listeners fire each time
 * currentItem changes, including during a drag or fling, not only when the wheel stops.
 */
package com.android.quickrun.view.city;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import com.android.quickrun.view.city.adapter.ArrayWheelAdapter;
import com.android.quickrunss.R;

/**
 * A vertical wheel of items: dragged or flung by touch, it stops on an item, which is the current one.
 */
public class WheelView extends View {

	private ArrayWheelAdapter<?> adapter;
	private int visibleItems = 5;
	private int currentItem;
	/** pixels the wheel is scrolled past the current item */
	private int offset;
	/**
	 * The Y of the last DOWN or MOVE event; each MOVE scrolls by the distance from it.
	 */
	private float lastY;
	/**
	 * True between DOWN and UP/CANCEL; while it is true, computeScroll does not snap.
	 */
	private boolean touching;
	private Scroller scroller;
	/**
	 * Obtained on DOWN and recycled on UP or CANCEL, so MOVE and UP depend on a DOWN coming first.
	 */
	private VelocityTracker tracker;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Drawable centerDrawable;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
		setBackgroundResource(R.drawable.wheel_bg1);
		centerDrawable = getResources().getDrawable(R.drawable.wheel_val1);
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		this.adapter = adapter;
		offset = 0;
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		// With no items there is nothing to select, so the call is ignored and currentItem stays
		// as it was.
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		offset = 0;
		// Clamps into range, e.g. index 30 on the 24 hour items selects 23; listeners fire only if
		// the item changes.
		setCurrent(Math.max(0, Math.min(index, adapter.getItemsCount() - 1)));
		invalidate();
	}

	public void stopScrolling() {
		scroller.forceFinished(true);
		offset = 0;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	private void setCurrent(int index) {
		int old = currentItem;
		currentItem = index;
		if (old != index) {
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
		}
	}

	private int itemHeight() {
		// At least 1, so scrollTo never divides by zero before the view has a height. For example,
		// a height of 360 with 5 visible items gives 72.
		return Math.max(1, getHeight() / visibleItems);
	}

	/** Scrolls to y pixels from the first item; the nearest item becomes the current one. */
	private void scrollTo(int y) {
		int h = itemHeight();
		// Example with h 60 and 24 items: y 170 lies within 0..1380, item (170+30)/60 = 3 becomes
		// current, and the offset is 170 − 180 = −10. Adding h/2 rounds to the nearest item, so
		// the offset stays within about half an item.
		y = Math.max(0, Math.min(y, (adapter.getItemsCount() - 1) * h));
		setCurrent((y + h / 2) / h);
		offset = y - currentItem * h;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for twice the text size per row: 18sp at density 2 is 36 px, so 5 rows request 360
		// px, within the parent's limits.
		int itemHeight = (int) (paint.getTextSize() * 2);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(itemHeight * visibleItems, heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return false;
		}
		// The scroll position before this event; MOVE and the fling both start from it.
		int y = currentItem * itemHeight() + offset;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Stops a scrolling parent from taking over the vertical drag, and halts any fling or
			// snap already in progress.
			getParent().requestDisallowInterceptTouchEvent(true);
			scroller.forceFinished(true);
			touching = true;
			tracker = VelocityTracker.obtain();
			break;
		case MotionEvent.ACTION_MOVE:
			// A finger moving down 20 px lowers y by 20, which brings earlier items into view.
			scrollTo(y - (int) (event.getY() - lastY));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touching = false;
			tracker.addMovement(event);
			tracker.computeCurrentVelocity(1000);
			// The velocity is negated for the same reason, so a downward fling moves toward item
			// 0; the limits match the range in scrollTo.
			scroller.fling(0, y, 0, -(int) tracker.getYVelocity(), 0, 0, 0,
					(adapter.getItemsCount() - 1) * itemHeight());
			tracker.recycle();
			invalidate();
			return true;
		}
		// DOWN also reaches this point, which records its position as the start for the first
		// MOVE.
		tracker.addMovement(event);
		lastY = event.getY();
		return true;
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			// Each fling or snap step goes through scrollTo, so clamping and item selection happen
			// in one place.
			scrollTo(scroller.getCurrY());
		} else if (!touching && offset != 0) {
			// stop on the nearest item
			scroller.startScroll(0, currentItem * itemHeight() + offset, 0, -offset, 200);
			// The snap scrolls from the current y by −offset over 200 ms; invalidate keeps
			// computeScroll running until the wheel lands with offset 0.
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int h = itemHeight();
		int center = getHeight() / 2;
		// The highlight is one item tall around the middle, where the current item rests when
		// offset is 0.
		centerDrawable.setBounds(0, center - h / 2, getWidth(), center + h / 2);
		centerDrawable.draw(canvas);
		if (adapter == null) {
			return;
		}
		// Half of ascent plus descent is the distance from the baseline to the text's middle, so
		// subtracting it centres each text line on its slot.
		float textCenter = (paint.ascent() + paint.descent()) / 2;
		// One extra item on each side covers rows that are partly scrolled into view at the edges.
		for (int i = currentItem - visibleItems / 2 - 1; i <= currentItem + visibleItems / 2 + 1; i++) {
			if (i < 0 || i >= adapter.getItemsCount()) {
				continue;
			}
			paint.setColor(i == currentItem ? 0xff222222 : 0xff999999);
			// Each item sits (i − currentItem) rows from the centre, shifted up by offset. With h
			// 72 and offset 10, the next item's middle is 62 px below the centre.
			canvas.drawText(adapter.getItemText(i), getWidth() / 2f,
					center + (i - currentItem) * h - offset - textCenter, paint);
		}
	}
}
