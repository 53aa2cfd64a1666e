/*
 * Checks the Home tab: the standings list in sections per group with a pinned header, the pager of
 * matches with its row of dots, the dropping of a malformed match, and the refresh icon. Rows are
 * read straight from adapters, and where the data changes the edited records are served again and
 * the test waits for the reload to land.
 */
package com.elravo;

import static com.elravo.App.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void standingsHaveASectionPerGroupAndTheGoalDifference() {
		HomeActivity home = App.tab(App.launch(), "home");
		ListView list = home.findViewById(R.id.lsComposer);
		ListAdapter adapter = list.getAdapter();
		// Eight rows: two groups of four teams each.
		assertEquals(8, adapter.getCount());

		View first = adapter.getView(0, null, list);
		// Only the first row of a section shows its header; AmazingAdapter decides this by
		// checking that the row is the first position of its section.
		assertEquals(View.VISIBLE, first.findViewById(R.id.header).getVisibility());
		assertEquals("Group A", text(first, R.id.group));
		String[] row = {"Bahrain", "1", "1", "0", "0", "2", "3"};
		int[] ids = {R.id.country, R.id.played, R.id.won, R.id.draw, R.id.lose, R.id.diff, R.id.points};
		for (int i = 0; i < ids.length; i++) {
			assertEquals(row[i], text(first, ids[i]));
		}
		View last = adapter.getView(3, null, list);
		assertEquals(View.GONE, last.findViewById(R.id.header).getVisibility());
		assertEquals("Yemen", text(last, R.id.country));
		// Goal difference is signed text, so a side that conceded more shows a minus sign.
		assertEquals("-2", text(last, R.id.diff));
		assertEquals("Group B", text(adapter.getView(4, null, list), R.id.group));

		// the pinned header follows the group of the top row
		View header = ReflectionHelpers.getField(list, "mHeaderView");
		// The header is read by reflection because AmazingListView keeps it in a private field
		// with no getter; it shows the group letter alone, while section rows show "Group A".
		assertEquals("A", text(header, R.id.group));
		((ListView.OnScrollListener) list).onScroll(list, 5, 3, 8);
		assertEquals("B", text(header, R.id.group));
	}

	@Test
	public void pagerShowsEachMatchWithItsDot() {
		HomeActivity home = App.tab(App.launch(), "home");
		ViewPager pager = home.findViewById(R.id.myfivepanelpager);
		// Nine matches, one page each.
		assertEquals(9, pager.getAdapter().getCount());

		View played = (View) pager.getAdapter().instantiateItem(pager, 0);
		assertEquals("Saudi Arabia", text(played, R.id.name_team1));
		assertEquals("Qatar", text(played, R.id.name_team2));
		assertEquals("1 - 1", text(played, R.id.score));
		assertEquals("13 Nov 04:30 PM", text(played, R.id.match_date));
		assertEquals("King Fahd International Stadium", text(played, R.id.match_venue));
		assertNotNull(((android.widget.ImageView) played.findViewById(R.id.img_team1)).getDrawable());
		View live = (View) pager.getAdapter().instantiateItem(pager, 4);
		// A live match fills two separate score views rather than the single score text.
		assertEquals("2", text(live, R.id.score_1));
		assertEquals("1", text(live, R.id.score_2));
		// A match not yet played shows "VS" in place of a score.
		assertEquals("VS", text((View) pager.getAdapter().instantiateItem(pager, 5), R.id.score));

		LinearLayout dots = home.findViewById(R.id.image_count);
		assertEquals(9, dots.getChildCount());
		assertEquals(View.VISIBLE, dots.getVisibility());
		// The current page's dot is white and every other one dark grey; moving to page 4 without
		// animation must move the highlight with it.
		assertEquals(Color.WHITE, ((TextView) dots.getChildAt(0)).getCurrentTextColor());
		pager.setCurrentItem(4, false);
		for (int i = 0; i < 9; i++) {
			assertEquals(i == 4 ? Color.WHITE : Color.DKGRAY, ((TextView) dots.getChildAt(i)).getCurrentTextColor());
		}
	}

	@Test
	public void dotsAreHiddenForASingleMatchAndShownAgainForMore() throws Exception {
		JSONObject data = App.data();
		JSONArray matches = data.getJSONArray("matches");
		data.put("matches", new JSONArray().put(matches.get(0)));
		HomeActivity home = App.tab(App.launch(data), "home");
		// With a single match the dots are INVISIBLE, keeping their space, rather than GONE.
		assertEquals(View.INVISIBLE, home.findViewById(R.id.image_count).getVisibility());
		// Serving all matches again and refreshing must bring the dots back, so their visibility
		// is set anew on each load.
		App.serve(data.put("matches", matches));
		View refresh = App.refresh(home);
		// The icon's animation is cleared when the reload finishes, which marks the end to wait
		// for.
		App.idleUntil(() -> refresh.getAnimation() == null);
		assertEquals(View.VISIBLE, home.findViewById(R.id.image_count).getVisibility());
	}

	@Test
	public void aMatchMissingAFieldIsLeftOutOfThePager() throws Exception {
		JSONObject data = App.data();
		data.getJSONArray("matches").getJSONObject(2).remove("stadium");
		HomeActivity home = App.tab(App.launch(data), "home");
		ViewPager pager = home.findViewById(R.id.myfivepanelpager);
		// The third match is dropped, so the pager holds eight and the Oman match moves up into
		// slot 2.
		assertEquals(8, pager.getAdapter().getCount());
		assertEquals("Oman", text((View) pager.getAdapter().instantiateItem(pager, 2), R.id.name_team1));
	}

	@Test
	public void screensWhoseMatchesFailToLoadStillCloseTheirDialog() throws Exception {
		JSONObject data = App.data();
		data.remove("matches");
		MainActivity main = App.launch(data);
		// Each of these screens loads matches and must still close its dialog when that fails;
		// App.tab times out otherwise, so no assertion is needed.
		for (String tag : new String[] {"home", "matches", "teams"}) {
			App.tab(main, tag);
		}
	}

	@Test
	public void refreshReloadsSpinningTheIconInsteadOfTheDialog() throws Exception {
		HomeActivity home = App.tab(App.launch(), "home");
		ListView list = home.findViewById(R.id.lsComposer);
		JSONObject data = App.data();
		// Dropping the second group halves the standings from eight rows to four.
		data.getJSONArray("groups").remove(1);
		App.serve(data);

		View refresh = App.refresh(home);
		App.idleUntil(() -> list.getAdapter().getCount() == 4);
		// Both the spinning icon and any dialog must be gone once the reload lands.
		assertNull(refresh.getAnimation());
		assertTrue(App.loaded());
	}
}
