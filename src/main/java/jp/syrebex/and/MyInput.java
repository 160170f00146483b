package jp.syrebex.and;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the touches and gestures on a view. The UI thread adds events and the render thread
 * takes them with getTouchEvents, so the list is guarded by this object.
 */
public class MyInput implements View.OnTouchListener {

	/** One touch or gesture, in view pixels times the scale. */
	public static class TouchEvent {
		public static final int TOUCH_UP = 0;
		public static final int TOUCH_DOWN = 1;
		public static final int DOUBLE_TAP = 2;
		public static final int LONG_PRESS = 5;
		public static final int TOUCH_DRAGGED = 6;
		public static final int FLING = 7;

		public int type;
		/** The pointer id, 0 for the first finger */
		public int pointer;
		public float x, y;
		/** The fling velocity in pixels per second (times the scale) */
		public float vx, vy;
	}

	GestureDetector gestureDetector;
	float scaleX;
	float scaleY;
	/** How far a finger may move and still tap, in view pixels */
	int touchSlop;
	/** Where the second tap of a double tap went down, in view pixels */
	float doubleTapX, doubleTapY;
	/** Set when the up being handled ends a double tap */
	boolean doubleTapUp;
	/** Events gathered since the last getTouchEvents */
	List<TouchEvent> touchEvents = new ArrayList<TouchEvent>();

	public MyInput(Context context, View view, float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTapEvent(MotionEvent e) {
				// The double tap is reported after the up that ends its second tap, when that tap
				// ends where it began: a drag is no tap.
				if(e.getActionMasked() == MotionEvent.ACTION_DOWN) {
					doubleTapX = e.getX();
					doubleTapY = e.getY();
				}
				doubleTapUp = e.getActionMasked() == MotionEvent.ACTION_UP
						&& Math.hypot(e.getX() - doubleTapX, e.getY() - doubleTapY) <= touchSlop;
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				add(TouchEvent.LONG_PRESS, e, 0, 0, 0);
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				add(TouchEvent.FLING, e2, 0, velocityX, velocityY);
				return true;
			}
		});
		view.setOnTouchListener(this);
	}

	/**
	 * The gesture detector sees the event first, so a fling comes before the up that ends it; a
	 * double tap comes after that up, when the card caught by its second down is back home.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		gestureDetector.onTouchEvent(event);

		switch(event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			add(TouchEvent.TOUCH_DOWN, event, event.getActionIndex(), 0, 0);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_CANCEL:
			add(TouchEvent.TOUCH_UP, event, event.getActionIndex(), 0, 0);
			if(doubleTapUp) {
				doubleTapUp = false;
				add(TouchEvent.DOUBLE_TAP, event, event.getActionIndex(), 0, 0);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			for(int i = 0; i < event.getPointerCount(); i++) {
				add(TouchEvent.TOUCH_DRAGGED, event, i, 0, 0);
			}
			break;
		}
		return true;
	}

	/** Adds an event of the type at the pointer of the index, with a velocity for a fling. */
	void add(int type, MotionEvent e, int pointerIndex, float vx, float vy) {
		TouchEvent event = new TouchEvent();
		event.type = type;
		event.pointer = e.getPointerId(pointerIndex);
		event.x = e.getX(pointerIndex) * scaleX;
		event.y = e.getY(pointerIndex) * scaleY;
		event.vx = vx * scaleX;
		event.vy = vy * scaleY;
		synchronized(this) {
			touchEvents.add(event);
		}
	}

	/** The events gathered since the last call, oldest first. */
	public synchronized List<TouchEvent> getTouchEvents() {
		List<TouchEvent> events = touchEvents;
		touchEvents = new ArrayList<TouchEvent>();
		return events;
	}
}
