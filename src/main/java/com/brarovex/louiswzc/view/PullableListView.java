/*
 * Tells PullToRefreshLayout whether the list sits at its top or bottom edge, and counts an empty
 * list as both.
 */
package com.brarovex.louiswzc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullableListView extends ListView implements Pullable {

	public PullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean canPullDown() {
		// 没有数据或滑到顶部
		return getChildCount() == 0
				|| (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= 0);
	}

	/**
	 * The last visible row must be the adapter's last item, and its bottom must lie within the
	 * list's height.
	 */
	@Override
	public boolean canPullUp() {
		// 没有数据或滑到底部
		return getChildCount() == 0
				|| (getLastVisiblePosition() == getCount() - 1
				&& getChildAt(getChildCount() - 1).getBottom() <= getHeight());
	}
}
