package com.elravo.utilities;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Utility {

	/**
	 * Makes the list as tall as all its rows and the dividers between them, so that it shows
	 * whole inside a scrolling parent.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			height += item.getMeasuredHeight() + (i > 0 ? listView.getDividerHeight() : 0);
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height;
		listView.setLayoutParams(params);
	}

	/**
	 * The filled slots of an array of parsed entries, in order, so that an entry that failed to
	 * parse leaves no empty slot.
	 */
	public static <T> T[] withoutNulls(T[] items) {
		List<T> filled = new ArrayList<T>(Arrays.asList(items));
		filled.removeAll(Collections.singleton(null));
		return filled.toArray(Arrays.copyOf(items, 0));
	}
}
