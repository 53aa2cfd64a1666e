package com.elravo.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

/**
 * A list adapter in sections for AmazingListView. Each row comes from getAmazingView and then gets
 * bindSectionHeader, told to show the section header on the first row of each section only.
 */
public abstract class AmazingAdapter extends BaseAdapter implements SectionIndexer {

	/**
	 * Paging hook for adapters that load more rows on demand.
	 */
	protected abstract void onNextPageRequested(int page);

	protected abstract void bindSectionHeader(View view, int position, boolean displaySectionHeader);

	public abstract View getAmazingView(int position, View convertView, ViewGroup parent);

	/**
	 * Fills the list's pinned header for the row at the top of the list.
	 */
	public abstract void configurePinnedHeader(View header, int position, int alpha);

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View res = getAmazingView(position, convertView, parent);
		bindSectionHeader(res, position, getPositionForSection(getSectionForPosition(position)) == position);
		return res;
	}
}
