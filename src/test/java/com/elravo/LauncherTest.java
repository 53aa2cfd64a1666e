/*
 * Checks that the launcher opens with five tabs and that selecting each by tag shows the activity
 * of that section, whose title view carries the expected text. Tabs are visited in order, each
 * waited on until its progress dialog closes.
 */
package com.elravo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Test
	public void opensOnFiveTabsEachShowingItsScreen() {
		MainActivity main = App.launch();
		TabWidget tabs = main.getTabHost().getTabWidget();
		assertEquals(5, tabs.getTabCount());
		String[] tags = {"home", "matches", "teams", "news", "more"};
		Class<?>[] screens = {HomeActivity.class, MatchActivity.class, TeamsActivity.class,
				NewsActivity.class, MoreActivity.class};
		// Home's title is the app's name in mixed case; the other four are upper case.
		String[] titles = {"Gulf Cup", "MATCHES", "TEAMS", "NEWS", "MORE"};
		for (int i = 0; i < tags.length; i++) {
			Activity screen = App.tab(main, tags[i]);
			assertTrue(screens[i].isInstance(screen));
			assertEquals(titles[i], ((TextView) screen.findViewById(R.id.title)).getText().toString());
		}
	}
}
