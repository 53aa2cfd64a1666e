package com.elravo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: launches the launcher on the stand-in servers, selects the tab named by
 * -Dtab (home, matches, teams, news, more) and prints what the screen shows, text by text and a
 * list's rows one a line. Left out of the test run; run it with -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		MainActivity main = App.launch();
		Activity screen = App.tab(main, System.getProperty("tab", "home"));
		long settled = System.currentTimeMillis() + 2000;
		App.idleUntil(() -> System.currentTimeMillis() > settled); // lets the images arrive
		List<String> lines = new ArrayList<>();
		TabWidget tabs = main.getTabHost().getTabWidget();
		for (int i = 0; i < tabs.getTabCount(); i++) {
			List<String> label = new ArrayList<>();
			print(tabs.getChildTabViewAt(i), label);
			lines.add((i == main.getTabHost().getCurrentTab() ? "[*] " : "[ ] ") + String.join(" ", label));
		}
		print(screen.getWindow().getDecorView(), lines);
		System.out.println(String.join("\n", lines));
	}

	static void print(View view, List<String> lines) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof AdapterView) {
			Adapter adapter = ((AdapterView<?>) view).getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				List<String> row = new ArrayList<>();
				print(adapter.getView(i, null, (ViewGroup) view), row);
				lines.add("  " + String.join(" | ", row));
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View child = group.getChildAt(i);
				// pages of a pager that lie outside its window are not on the screen
				if (group.getWidth() == 0 || (child.getRight() > group.getScrollX()
						&& child.getLeft() < group.getScrollX() + group.getWidth())) {
					print(child, lines);
				}
			}
		} else if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text.length() > 0) {
				lines.add(text.toString());
			}
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			int id = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
			lines.add("[" + (id > 0 ? view.getResources().getResourceEntryName(id) : "image") + "]");
		}
	}
}
