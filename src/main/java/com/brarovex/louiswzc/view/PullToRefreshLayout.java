/*
 * Passes every touch on to its first child and also watches vertical drags. When a drag passes 100
 * px from the down point and the child, which must be a Pullable, can pull that way, it shifts the
 * child by 100 px and calls onRefresh or onLoadMore. The busy flag blocks any further trigger
 * until refreshFinish or loadmoreFinish puts the child back at 0.
 */
package com.brarovex.louiswzc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 包着一个Pullable：到顶下拉调用onRefresh，到底上拉调用onLoadMore，各一次，
 * 直到refreshFinish或loadmoreFinish让它回到原位。
 */
public class PullToRefreshLayout extends FrameLayout {
	/**
	 * Serves both as the drag threshold and as the offset the child is shifted by, in pixels.
	 */
	private static final int PULL_DISTANCE = 100;
	private OnRefreshListener mListener;
	private float downY;
	/**
	 * Set when a pull fires and cleared only by rest(), so a long drag fires one callback, not one
	 * per move.
	 */
	private boolean busy;

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The first child is cast to Pullable on a qualifying move, so a child that does not
		// implement it throws ClassCastException.
		View child = getChildAt(0);
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !busy && mListener != null) {
			// Measured from the last ACTION_DOWN: a finger down at 100 and moved to 300 gives dy
			// 200, which is over 100, so a refresh fires if the list is at its top.
			float dy = ev.getY() - downY;
			if (dy > PULL_DISTANCE && ((Pullable) child).canPullDown()) {
				busy = true;
				child.setTranslationY(PULL_DISTANCE);
				mListener.onRefresh(this);
			} else if (dy < -PULL_DISTANCE && ((Pullable) child).canPullUp()) {
				busy = true;
				child.setTranslationY(-PULL_DISTANCE);
				mListener.onLoadMore(this);
			}
		}
		// The event still reaches the child, so the list keeps scrolling normally under the pull.
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * The result code is ignored; both finish methods only reset the layout.
	 */
	public void refreshFinish(int refreshResult) {
		rest();
	}

	public void loadmoreFinish(int refreshResult) {
		rest();
	}

	private void rest() {
		busy = false;
		getChildAt(0).setTranslationY(0);
	}

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}
}
