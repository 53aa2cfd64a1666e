/*
 * Checks the Matches tab and the match details screen: each status tab lists only its matches,
 * grouped under day headers in time order, penalties show only where there were some, details list
 * events newest first, malformed matches are dropped, and refresh reloads both screens. Rows are
 * read from adapters, and flags and event icons are compared by the resource name their drawable
 * came from.
 */
package com.elravo;

import static com.elravo.App.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.elravo.models.MatchModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MatchTest {

	/**
	 * Maps the drawable back to its resource entry name through Robolectric's record of the
	 * resource id it was created from, so a check reads "flag_bhr" instead of comparing bitmaps.
	 */
	static String image(View root, int id) {
		Drawable drawable = ((ImageView) root.findViewById(id)).getDrawable();
		return root.getResources().getResourceEntryName(shadowOf(drawable).getCreatedFromResId());
	}

	/** Selects a status tab and taps its row at that position. */
	static MatchDetailsActivity tap(MatchActivity screen, int tab, int position) throws Exception {
		// The status tab is chosen first because which match a position means depends on it.
		screen.findViewById(tab).performClick();
		((ListView) screen.findViewById(R.id.lsComposer)).performItemClick(null, position, position);
		return App.next(screen);
	}

	@Test
	public void tabsShowOnlyTheirStatusGroupedByDayInTimeOrder() {
		MatchActivity screen = App.tab(App.launch(), "matches");
		ListView list = screen.findViewById(R.id.lsComposer);
		ListAdapter upcoming = list.getAdapter();
		// Four upcoming matches over two days; only the first row of each day shows the date
		// header.
		assertEquals(4, upcoming.getCount());
		View first = upcoming.getView(0, null, list);
		assertEquals("16 Nov 2014", text(first, R.id.date_header));
		assertEquals("04:30 PM", text(first, R.id.date));
		assertEquals("Qatar", text(first, R.id.team_1));
		assertEquals("flag_bhr", image(first, R.id.flag_2));
		assertEquals("VS", text(first, R.id.score));
		assertEquals(View.GONE, upcoming.getView(1, null, list).findViewById(R.id.header).getVisibility());
		assertEquals("17 Nov 2014", text(upcoming.getView(2, null, list), R.id.date_header));
		// Upcoming matches get no click listener, so they open no details.
		assertNull(list.getOnItemClickListener());

		screen.findViewById(R.id.played).performClick();
		ListAdapter played = list.getAdapter();
		assertEquals(4, played.getCount());
		// Played matches run in time order within each day: two days with two kick-off times each.
		String[] times = {"04:30 PM", "07:00 PM", "04:30 PM", "07:00 PM"};
		for (int i = 0; i < 4; i++) {
			// getItem gives the MatchModel itself, so the status is checked without building a
			// row.
			assertEquals("played", ((MatchModel) played.getItem(i)).getStatus());
			assertEquals(times[i], text(played.getView(i, null, list), R.id.date));
		}
		assertEquals("13 Nov 2014", text(played.getView(0, null, list), R.id.date_header));
		assertEquals("14 Nov 2014", text(played.getView(2, null, list), R.id.date_header));
		assertEquals("2 - 1", text(played.getView(2, null, list), R.id.score));

		screen.findViewById(R.id.live).performClick();
		View live = list.getAdapter().getView(0, null, list);
		// Exactly one match is live.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("2", text(live, R.id.score_1));
		assertEquals("1", text(live, R.id.score_2));
	}

	@Test
	public void penaltyLineShowsOnlyForPlayedMatchesWithPenalties() {
		MatchActivity screen = App.tab(App.launch(), "matches");
		ListView list = screen.findViewById(R.id.lsComposer);
		screen.findViewById(R.id.played).performClick();
		View withPenalties = list.getAdapter().getView(3, null, list);
		// Only the played match with a shoot-out shows its penalty score, in brackets; the others
		// hide the line entirely.
		assertEquals(View.VISIBLE, withPenalties.findViewById(R.id.pen_score).getVisibility());
		assertEquals("(4 - 3)", text(withPenalties, R.id.pen_score));
		assertEquals(View.GONE, list.getAdapter().getView(2, null, list).findViewById(R.id.pen_score).getVisibility());
		screen.findViewById(R.id.upcoming).performClick();
		assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.pen_score).getVisibility());
	}

	@Test
	public void tappingAPlayedMatchShowsItsDetailsAndEventsNewestFirst() throws Exception {
		MatchDetailsActivity details = tap(App.tab(App.launch(), "matches"), R.id.played, 2);
		assertEquals("United Arab Emirates", text(details, R.id.name_team1));
		assertEquals("Kuwait", text(details, R.id.name_team2));
		// The flag sits in the activity's content view, so the image helper is handed that root to
		// search.
		assertEquals("flag_uae", image(details.findViewById(android.R.id.content), R.id.img_team1));
		assertEquals("04:30 PM", text(details, R.id.match_date));
		assertEquals("King Fahd International Stadium", text(details, R.id.match_venue));
		assertEquals("2 - 1", text(details, R.id.score));
		// On the details screen a match without penalties leaves pen_score INVISIBLE, not GONE as
		// in the list.
		assertEquals(View.INVISIBLE, details.findViewById(R.id.pen_score).getVisibility());
		assertEquals(View.GONE, details.findViewById(R.id.live_disp).getVisibility());

		ListView events = details.getListView();
		// Nine events, newest first: the first row is 89' and the last row the earliest, 9'.
		assertEquals(9, events.getAdapter().getCount());
		View newest = events.getAdapter().getView(0, null, events);
		assertEquals("89'", text(newest, R.id.minute));
		assertEquals("red_icon", image(newest, R.id.event_1));
		// Each event belongs to one side, so the other side's player text stays empty; the 71' row
		// fills only the second side's slots.
		assertEquals("", text(newest, R.id.player_2));
		View kuwait = events.getAdapter().getView(1, null, events);
		assertEquals("88'", text(kuwait, R.id.minute));
		assertEquals("goal_icon", image(kuwait, R.id.event_1));
		View away = events.getAdapter().getView(2, null, events);
		assertEquals("71'", text(away, R.id.minute));
		assertEquals("", text(away, R.id.player_1));
		assertEquals("red_icon", image(away, R.id.event_2));
		assertEquals("9'", text(events.getAdapter().getView(8, null, events), R.id.minute));
	}

	@Test
	public void liveDetailsSplitTheScoreAndPenaltiesShowForAShootOut() throws Exception {
		MatchActivity screen = App.tab(App.launch(), "matches");
		MatchDetailsActivity live = tap(screen, R.id.live, 0);
		assertEquals(View.VISIBLE, live.findViewById(R.id.live_disp).getVisibility());
		assertEquals("2", text(live, R.id.score_1));
		assertEquals("1", text(live, R.id.score_2));
		assertEquals(View.GONE, live.findViewById(R.id.score).getVisibility());

		MatchDetailsActivity shootOut = tap(screen, R.id.played, 3);
		assertEquals(View.VISIBLE, shootOut.findViewById(R.id.pen_score).getVisibility());
		assertEquals("(4 - 3)", text(shootOut, R.id.pen_score));
		// The shoot-out match has no events, so its list is empty.
		assertEquals(0, shootOut.getListView().getAdapter().getCount());
	}

	@Test
	public void aMatchMissingAFieldIsLeftOutOfItsTab() throws Exception {
		JSONObject data = App.data();
		data.getJSONArray("matches").getJSONObject(2).remove("stadium");
		MatchActivity screen = App.tab(App.launch(data), "matches");
		screen.findViewById(R.id.played).performClick();
		ListAdapter played = ((ListView) screen.findViewById(R.id.lsComposer)).getAdapter();
		// Removing the stadium drops only that match, so three played remain and the Oman match
		// moves up to index 2.
		assertEquals(3, played.getCount());
		assertEquals("Oman", ((MatchModel) played.getItem(2)).getTeam());
	}

	@Test
	public void refreshReloadsMatchesAndDetailsSpinningTheIcon() throws Exception {
		MatchActivity screen = App.tab(App.launch(), "matches");
		MatchDetailsActivity details = tap(screen, R.id.played, 2);

		JSONObject data = App.data();
		// Gives match 2 the upcoming status, spelled as the data spells it, and drops its first
		// event, so refreshing must move it out of the played tab and shorten its event list from
		// nine to eight.
		data.getJSONArray("matches").getJSONObject(2).put("status", "upcomming")
				.getJSONArray("events").remove(0);
		App.serve(data);
		// Each screen is refreshed in turn and waited on until its icon stops spinning.
		for (Activity activity : new Activity[] {screen, details}) {
			View refresh = App.refresh(activity);
			App.idleUntil(() -> refresh.getAnimation() == null);
		}
		assertEquals(3, ((ListView) screen.findViewById(R.id.lsComposer)).getAdapter().getCount());
		assertEquals(8, details.getListView().getAdapter().getCount());

		// With no matches at all, the details screen's refresh must still finish and stop its icon
		// even though its match is gone.
		App.serve(data.put("matches", new JSONArray()));
		View refresh = App.refresh(details);
		App.idleUntil(() -> refresh.getAnimation() == null);
	}
}
