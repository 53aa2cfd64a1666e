package com.elravo.adapters;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView over an AmazingAdapter that keeps a pinned header drawn at its top, filled by the
 * adapter for the top visible row whenever the list lays out or scrolls.
 */
public class AmazingListView extends ListView implements AbsListView.OnScrollListener {

	private View mHeaderView;

	public AmazingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setPinnedHeaderView(View view) {
		mHeaderView = view;
		requestLayout();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mHeaderView != null && totalItemCount > 0) {
			((AmazingAdapter) getAdapter()).configurePinnedHeader(mHeaderView, firstVisibleItem, 255);
			mHeaderView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			mHeaderView.layout(0, 0, getWidth(), mHeaderView.getMeasuredHeight());
			invalidate();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderView != null && getCount() > 0) {
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}
}
