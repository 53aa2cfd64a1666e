/*
 * Builds the app's tab bar: onCreate gets the activity's TabHost and adds five tabs through
 * addTab, each pairing a tag with a label read from string resources and an Intent that runs that
 * section's activity inside the tab.
 */
package com.elravo;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

/**
 * The launcher: one tab for each section of the app, labelled with the title its screen shows.
 */
public class MainActivity extends TabActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TabHost tabHost = getTabHost();
		addTab(tabHost, "home", R.string.gulf_cup, HomeActivity.class);
		addTab(tabHost, "matches", R.string.matches, MatchActivity.class);
		addTab(tabHost, "teams", R.string.teams, TeamsActivity.class);
		addTab(tabHost, "news", R.string.news, NewsActivity.class);
		addTab(tabHost, "more", R.string.more, MoreActivity.class);
	}

	/**
	 * Tests switch tabs by these tags, so renaming one breaks them.
	 */
	private void addTab(TabHost tabHost, String tag, int label, Class<?> screen) {
		tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(getString(label))
				.setContent(new Intent(this, screen)));
	}
}
