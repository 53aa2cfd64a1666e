/*
 * Robolectric tests of the teams tab, whose ViewPager holds one page per team; the team details,
 * squad table, upcoming-match list and page dots follow the current page. Teams lacking a field
 * are expected to be dropped, and a missing squad or match list to be hidden. squadRow turns one
 * squad row into text for comparison.
 */
package com.elravo;

import static com.elravo.App.text;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeamsTest {

	static String squadRow(TableLayout squad, int row) {
		TableRow players = (TableRow) squad.getChildAt(row);
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < players.getChildCount(); i++) {
			// Cells are joined with " / ", so a two-player row reads number.name / number.name.
			names.append(i > 0 ? " / " : "").append(((TextView) players.getChildAt(i)).getText());
		}
		return names.toString();
	}

	@Test
	public void pagerShowsEachTeamWithDetailsSquadAndUpcomingMatches() {
		TeamsActivity teams = App.tab(App.launch(), "teams");
		ViewPager pager = teams.findViewById(R.id.myfivepanelpager);
		assertEquals(8, pager.getAdapter().getCount());
		View page = (View) pager.getAdapter().instantiateItem(pager, 0);
		ImageView jersey = page.findViewById(R.id.jersey);
		// Waits for the first page's jersey image before reading its texts.
		App.idleUntil(() -> jersey.getDrawable() != null);

		assertEquals("Saudi Arabia", text(teams, R.id.team_name));
		assertEquals("KSA", text(teams, R.id.code));
		assertEquals("72", text(teams, R.id.ranking));
		assertEquals("Fahad Al-Mutlaq", text(teams, R.id.head_coach));
		TableLayout squad = teams.findViewById(R.id.squad_table);
		assertEquals(3, squad.getChildCount());
		assertEquals("1.Ahmed Al-Ruwaili / 4.Majed Al-Hadlaq", squadRow(squad, 0));
		assertEquals("19.Rayan Al-Oufi", squadRow(squad, 2));
		ListView matches = teams.findViewById(android.R.id.list);
		assertEquals(1, matches.getAdapter().getCount());
		assertEquals("17 Nov 07:00 PM", text(matches.getAdapter().getView(0, null, matches), R.id.date));

		// With smoothScroll false the pager moves to the fourth team at once. squad and matches
		// were looked up before the move and now show that team, so the activity refills the same
		// views.
		pager.setCurrentItem(3, false);
		assertEquals("Bahrain", text(teams, R.id.team));
		assertEquals("BHR", text(teams, R.id.code));
		assertEquals(2, squad.getChildCount());
		assertEquals("22.Abbas Al-Aradi / 6.Salman Al-Jowder", squadRow(squad, 0));
		assertEquals(2, matches.getAdapter().getCount());
		LinearLayout dots = teams.findViewById(R.id.image_count);
		assertEquals(8, dots.getChildCount());
		// There is one dot per team: only the current page's dot, index 3, is white, and the rest
		// are dark grey.
		for (int i = 0; i < 8; i++) {
			assertEquals(i == 3 ? Color.WHITE : Color.DKGRAY, ((TextView) dots.getChildAt(i)).getCurrentTextColor());
		}
	}

	@Test
	public void aTeamMissingAFieldIsLeftOutAndAnEmptyListStillLoads() throws Exception {
		JSONObject data = App.data();
		data.getJSONArray("teams").getJSONObject(0).remove("head_coach");
		TeamsActivity teams = App.tab(App.launch(data), "teams");
		// Without head_coach the first team is dropped, leaving 7 of 8 pages and the next team
		// shown first.
		assertEquals(7, ((ViewPager) teams.findViewById(R.id.myfivepanelpager)).getAdapter().getCount());
		assertEquals("Qatar", text(teams, R.id.team_name));

		// JSONObject.put returns the same object, so this launch sends the edited data with an
		// empty teams array, which must still load as zero pages.
		teams = App.tab(App.launch(data.put("teams", new JSONArray())), "teams");
		assertEquals(0, ((ViewPager) teams.findViewById(R.id.myfivepanelpager)).getAdapter().getCount());
	}

	@Test
	public void aTeamWithoutSquadOrMatchesHidesThoseParts() {
		TeamsActivity teams = App.tab(App.launch(), "teams");
		ViewPager pager = teams.findViewById(R.id.myfivepanelpager);
		pager.setCurrentItem(7, false);
		assertEquals("Iraq", text(teams, R.id.team));
		// The last team has no squad: its table is empty and the squad title is GONE.
		assertEquals(0, ((TableLayout) teams.findViewById(R.id.squad_table)).getChildCount());
		assertEquals(View.GONE, teams.findViewById(R.id.squad_title).getVisibility());

		pager.setCurrentItem(2, false);
		assertEquals("Yemen", text(teams, R.id.team));
		assertEquals(View.VISIBLE, teams.findViewById(R.id.squad_title).getVisibility());
		// The third team has a squad but no upcoming matches: that title is INVISIBLE, keeping its
		// space, while the list is GONE.
		assertEquals(View.INVISIBLE, teams.findViewById(R.id.upcoming_title).getVisibility());
		assertEquals(View.GONE, teams.findViewById(android.R.id.list).getVisibility());

		pager.setCurrentItem(3, false);
		assertEquals(View.VISIBLE, teams.findViewById(R.id.upcoming_title).getVisibility());
		assertEquals(View.VISIBLE, teams.findViewById(android.R.id.list).getVisibility());
	}
}
