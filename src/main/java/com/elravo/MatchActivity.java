/*
 * Shows matches fetched from a web service, split into played, live and upcoming tabs.
 * AsyncLoading downloads the JSON "data" object into the field match in the background. Then, on
 * the UI thread, getMatches filters it by the selected tab's status into the sorted array matches,
 * and a new SectionComposerAdapter groups that array into titled sections for the pinned-header
 * list. Switching tabs reruns only getMatches and the adapter on the data already downloaded,
 * while the refresh icon downloads again. Tapping a row in the played or live tab opens
 * MatchDetailsActivity with that match.
 */
package com.elravo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elravo.adapters.AmazingAdapter;
import com.elravo.adapters.AmazingListView;
import com.elravo.helpers.JSONParser;
import com.elravo.models.Match;
import com.elravo.models.MatchModel;
import com.elravo.utilities.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchActivity extends Activity {

	/**
	 * Raw "data" object from the last successful download, with one JSON object per match under
	 * its own name. It is null until a load succeeds, is written by AsyncLoading and is read by
	 * getMatches.
	 */
	JSONObject match = null;

	SectionComposerAdapter adapter;
	AmazingListView lsComposer;

	/**
	 * Matches of the selected tab, sorted by start time. The adapter is built from this array, and
	 * showDetails indexes it by list position.
	 */
	protected MatchModel[] matches;
	protected ProgressDialog pd;

	/**
	 * Chooses the loading indicator: true shows a dialog, false spins the refresh icon. Only the
	 * refresh click sets it, to false, and nothing sets it back.
	 */
	private Boolean showProgress = true;

	Animation animationRotateCenter;

	TextView played, live, upcoming, title;
	/**
	 * Selected tab, compared verbatim with each match's status field in getMatches.
	 */
	String status;
	ImageView refresh;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match);

		title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.matches).toUpperCase());
		refresh = (ImageView) findViewById(R.id.refresh);

		played = (TextView) findViewById(R.id.played);
		live = (TextView) findViewById(R.id.live);
		upcoming = (TextView) findViewById(R.id.upcoming);
		status = "upcomming";
		upcoming.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.tab_selected_background_right));

		lsComposer = (AmazingListView) findViewById(R.id.lsComposer);
		lsComposer.setEmptyView(findViewById(R.id.emptyView));

		animationRotateCenter = AnimationUtils.loadAnimation(this,
				R.drawable.custom_progress_background);

		// The first load shows the progress dialog, since showProgress is still true at this
		// point.
		new AsyncLoading().execute();

		refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showProgress = false;
				new AsyncLoading().execute();
			}
		});

		played.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				status = "played";
				played.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.tab_selected_background_left));
				live.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.tab_background_center));
				live.setHeight(played.getHeight());
				upcoming.setBackgroundDrawable(null);
				// Refilters the data already downloaded, with no network request. A new adapter is
				// needed because SectionComposerAdapter groups matches only in its constructor.
				getMatches();
				adapter = new SectionComposerAdapter();
				lsComposer
						.setPinnedHeaderView(LayoutInflater.from(
								MatchActivity.this).inflate(
								R.layout.matches_header, lsComposer, false));
				lsComposer.setAdapter(adapter);
				lsComposer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						showDetails(position);
					}
				});
			}
		});

		live.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				status = "live";
				played.setBackgroundDrawable(null);
				live.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.tab_selected_background_center));
				live.setHeight(played.getHeight());
				upcoming.setBackgroundDrawable(null);
				getMatches();
				adapter = new SectionComposerAdapter();
				lsComposer.setPinnedHeaderView(LayoutInflater.from(
						MatchActivity.this).inflate(R.layout.matches_header,
						lsComposer, false));
				lsComposer.setAdapter(adapter);
				lsComposer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						showDetails(position);
					}
				});
			}
		});

		upcoming.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				status = "upcomming";

				played.setBackgroundDrawable(null);
				live.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.tab_background_center));
				live.setHeight(played.getHeight());
				upcoming.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.tab_selected_background_right));

				getMatches();
				adapter = new SectionComposerAdapter();
				lsComposer.setPinnedHeaderView(LayoutInflater.from(
						MatchActivity.this).inflate(R.layout.matches_header,
						lsComposer, false));
				lsComposer.setAdapter(adapter);
				// Upcoming rows open nothing, so any listener left by the played or live tab is
				// removed.
				lsComposer.setOnItemClickListener(null);
			}
		});
	}

	/**
	 * position is the list position and is used directly as an index into matches, the array the
	 * current adapter was built from. The match is passed to MatchDetailsActivity as the
	 * serializable extra "data".
	 */
	protected void showDetails(int position) {
		Intent intent = new Intent(this, MatchDetailsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", matches[position]);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Runs on the UI thread only, from a tab or once a load has ended, so that no two runs fill
	 * matches at once.
	 */
	private void getMatches() {
		List<MatchModel> mtch = new ArrayList<MatchModel>();
		try {
			int len = 0;
			int i = 0;
			// If no download has succeeded yet, match is null and this throws before matches is
			// reassigned, so the outer catch keeps the previous array. The same happens when
			// names() returns null for an empty object.
			JSONArray names = match.names();
			for (i = 0; i < names.length(); i++) {
				JSONObject s = match.getJSONObject(names.getString(i));
				// The tab value must equal the server's status text exactly, including the
				// spelling "upcomming". A match without a status belongs to no tab.
				if (status.equals(s.optString("status"))) {
					len++;
				}
			}
			// The first pass only counts the tab's matches so the array can be sized. Example: of
			// three matches, two are "played" and one of those lacks "sec_score", so len is 2 but
			// only one model reaches mtch.
			matches = new MatchModel[len];
			int cnt = 0;
			for (i = 0; i < names.length(); i++) {
				JSONObject s = match.getJSONObject(names.getString(i));
				if (status.equals(s.optString("status"))) {
					try {
					MatchModel mm = new MatchModel();
					mm.setId(s.getString("match_id"));
					mm.setTeam(s.getString("first_team"));
					mm.setTeamCode(s.getString("first_fifa_code"));
					mm.setSecondTeam(s.getString("second_team"));
					mm.setSecTeamCode(s.getString("second_fifa_code"));
					mm.setStadium(s.getString("stadium_name"));
					mm.setTime(s.getString("start_time"));
					mm.setStatus(s.getString("status"));
					mm.setFirstScore(s.getString("first_score"));
					mm.setSecScore(s.getString("sec_score"));
					mm.setFirstPenScore(s.getString("first_penalty_score"));
					mm.setSecPenScore(s.getString("second_penalty_score"));

					mtch.add(mm);
					cnt++;
					} catch (JSONException e) {
						// a match that fails to parse is left out
						e.printStackTrace();
					}
				}
			}
			// Start times are compared as strings. With the fixed "yyyy-MM-dd HH:mm:ss" layout
			// that getAmazingView parses, text order is time order.
			Collections.sort(mtch, new Comparator<MatchModel>() {
				@Override
				public int compare(MatchModel arg0, MatchModel arg1) {
					return arg0.getTime().compareTo(arg1.getTime());
				}
			});

			// The list holds at most len items, so toArray fills the matches array allocated above
			// rather than allocating a new one; the slots of matches left out are dropped.
			mtch.toArray(matches);
			// Continuing the example above, toArray writes the one model to index 0 and sets index
			// 1 to null.
			matches = Utility.withoutNulls(matches);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected class AsyncLoading extends AsyncTask<Void, Void, MatchModel[]> {

		@Override
		protected void onPreExecute() {
			if (showProgress.equals(true)) {
				pd = ProgressDialog.show(MatchActivity.this, null,
						"Loading");
			} else {
				refresh.startAnimation(animationRotateCenter);
			}
		}

		@Override
		protected MatchModel[] doInBackground(Void... params) {
			HttpParams httpParams = new BasicHttpParams();
			// Both the connection wait and the read wait give up after 10000 ms.
			HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
			HttpConnectionParams.setSoTimeout(httpParams, 10000);
			DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
			// The default locale's string form, such as en_US, is sent as the language parameter.
			String url = "http://matches.api.example/index.php?r=ws/match/list&lang="
					+ Locale.getDefault();
			JSONParser jParser = new JSONParser(httpclient);
			JSONObject json = jParser.getJSONFromUrl(url);
			try {
				// Runs on the background thread, and getMatches reads match only after the task
				// finishes. If "data" is missing, the JSONException is logged and match keeps its
				// earlier value.
				match = json.getJSONObject("data");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return matches;
		}

		@Override
		protected void onPostExecute(final MatchModel[] doc) {
			try {
				// onPostExecute already runs on the UI thread, where runOnUiThread executes the
				// Runnable at once.
				runOnUiThread(new Runnable() {

					public void run() {
						try {
						getMatches();
						adapter = new SectionComposerAdapter();
						lsComposer
								.setPinnedHeaderView(LayoutInflater.from(
										MatchActivity.this).inflate(
										R.layout.matches_header, lsComposer,
										false));
						lsComposer.setAdapter(adapter);
						} finally {
						// After a refresh, pd still holds the first load's dialog, which is
						// already dismissed. isShowing is therefore false, and the spinning
						// refresh icon is stopped instead. The finally block stops the indicator
						// even when building the list throws.
						if (pd.isShowing()) {
							pd.dismiss();
						} else {
							refresh.clearAnimation();
						}
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
		}
	}

	class SectionComposerAdapter extends AmazingAdapter {

		/**
		 * Sections in display order, each pairing a title with its matches.
		 */
		List<Pair<String, MatchModel[]>> all;

		/**
		 * matches must already hold the selected tab's array, because the grouping is fixed here.
		 */
		public SectionComposerAdapter() {
			all = Match.getAllData(matches);
		}

		@Override
		public int getCount() {
			// The row count is the sum of all section sizes.
			int res = 0;
			for (int i = 0; i < all.size(); i++) {
				res += all.get(i).second.length;
			}
			return res;
		}

		@Override
		public MatchModel getItem(int position) {
			// Walks the sections, keeping c as the first position of the current one. Example:
			// with sizes 3 and 2, position 4 moves c to 3 and falls in [3, 5), giving second[1].
			// Positions past the end return null.
			int c = 0;
			for (int i = 0; i < all.size(); i++) {
				if (position >= c && position < c + all.get(i).second.length) {
					return all.get(i).second[position - c];
				}
				c += all.get(i).second.length;
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		protected void onNextPageRequested(int page) {
		}

		@Override
		protected void bindSectionHeader(View view, int position,
				boolean displaySectionHeader) {
			if (displaySectionHeader) {
				view.findViewById(R.id.header).setVisibility(View.VISIBLE);
				TextView lSectionTitle = (TextView) view
						.findViewById(R.id.date_header);
				// The header title is found through the section index of this row's position.
				lSectionTitle.setText(getSections()[getSectionForPosition(position)]);
			} else {
				view.findViewById(R.id.header).setVisibility(View.GONE);
			}
		}

		@Override
		public View getAmazingView(int position, View convertView,
				ViewGroup parent) {
			MatchModel bm = null;
			View res = convertView;
			bm = getItem(position);
			// All matches in one adapter share the tab's status, so a recycled view already has
			// the layout this row needs.
			if (res == null) {
				if (bm.getStatus().equals("live")) {
					res = getLayoutInflater().inflate(
							R.layout.activity_matches_list_live, null);
				} else {
					res = getLayoutInflater().inflate(
							R.layout.activity_matches_list, null);
				}
			}
			// start of the item's section, so rows alternate within each section
			int c = 0;
			for (int i = 0; i < all.size(); i++) {
				if (position >= c && position < c + all.get(i).second.length) {
					break;
				}
				c += all.get(i).second.length;
			}
			int pos = position - c;
			// Example: with sizes 3 and 2, position 4 is pos 1 in the second section and gets
			// cellbg_2. Each section starts again with cellbg_1.
			if (pos % 2 > 0) {
				res.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.cellbg_2));
			} else {
				res.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.cellbg_1));
			}
			try {
				String dateStr = bm.getTime();
				SimpleDateFormat curFormater = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
				// A start time ending in 17:00:00 is shown as 05:00 PM. A time in any other layout
				// throws here and ends binding for this row.
				Date dateObj = curFormater.parse(dateStr);

				SimpleDateFormat postFormater = new SimpleDateFormat(
						"hh:mm a", Locale.ENGLISH);
				String newDateStr = postFormater.format(dateObj);
				TextView date = (TextView) res.findViewById(R.id.date);
				date.setText(newDateStr);

				TextView venue = (TextView) res.findViewById(R.id.venue);
				venue.setText(bm.getStadium());

				ImageView flag = (ImageView) res.findViewById(R.id.flag_1);
				// The flag drawable is looked up by name from the lowercased team code, so the
				// code ABC needs a drawable named flag_abc.
				flag.setImageResource((getApplicationContext().getResources()
						.getIdentifier(
								"drawable/flag_"
										+ bm.getTeamCode().toLowerCase(Locale.ENGLISH), null,
								getApplicationContext().getPackageName())));

				ImageView flag_2 = (ImageView) res.findViewById(R.id.flag_2);
				flag_2.setImageResource((getApplicationContext().getResources()
						.getIdentifier(
								"drawable/flag_"
										+ bm.getSecTeamCode().toLowerCase(Locale.ENGLISH),
								null, getApplicationContext().getPackageName())));

				TextView team_1 = (TextView) res.findViewById(R.id.team_1);
				team_1.setText(bm.getTeam());

				TextView team_2 = (TextView) res.findViewById(R.id.team_2);
				team_2.setText(bm.getSecondTeam());

				TextView score_1 = null;
				TextView score_2 = null;
				TextView score = null;
				TextView pen_score = null;
				// Live rows use the live layout with two score fields, and other rows use one
				// score field plus a penalty field. Each view is looked up only in the layout that
				// has it.
				if (bm.getStatus().equals("live")) {
					score_1 = (TextView) res.findViewById(R.id.score_1);
					score_2 = (TextView) res.findViewById(R.id.score_2);
				} else {
					score = (TextView) res.findViewById(R.id.score);
				}
				if (!bm.getStatus().equals("live")) {
					pen_score = (TextView) res.findViewById(R.id.pen_score);
				}
				if (bm.getStatus().equals("played")
						|| bm.getStatus().equals("live")) {
					if (!bm.getStatus().equals("live")) {
						score.setVisibility(View.VISIBLE);
						score.setText(bm.getFirstScore() + " - "
								+ bm.getSecScore());
					} else {
						score_1.setText(bm.getFirstScore());
						score_2.setText(bm.getSecScore());
					}

					// Penalties show only for played matches where either penalty score differs
					// from the text "0". Example: "4" and "3" give "(4 - 3)".
					if ((!bm.getFirstPenScore().equals("0") || !bm
							.getSecPenScore().equals("0"))
							&& bm.getStatus().equals("played")) {
						pen_score.setVisibility(View.VISIBLE);
						pen_score.setText("(" + bm.getFirstPenScore() + " - "
								+ bm.getSecPenScore() + ")");
					} else if (!bm.getStatus().equals("live")) {
						pen_score.setVisibility(View.GONE);
					}
				} else if (!bm.getStatus().equals("live")) {
					score.setVisibility(View.VISIBLE);
					score.setText("VS");
					pen_score.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return res;
		}

		@Override
		public void configurePinnedHeader(View header, int position, int alpha) {
			TextView lSectionHeader = (TextView) header
					.findViewById(R.id.date_header);
			lSectionHeader
					.setText(getSections()[getSectionForPosition(position)]);
		}

		@Override
		public int getPositionForSection(int section) {
			// An out-of-range section is clamped to the first or last one, and the result is the
			// sum of the earlier sections' sizes. With no sections, the clamp gives -1, the loop
			// never matches and 0 is returned.
			if (section < 0)
				section = 0;
			if (section >= all.size())
				section = all.size() - 1;
			int c = 0;
			for (int i = 0; i < all.size(); i++) {
				if (section == i) {
					return c;
				}
				c += all.get(i).second.length;
			}
			return 0;
		}

		@Override
		public int getSectionForPosition(int position) {
			// Returns -1 for a position beyond the last section.
			int c = 0;
			for (int i = 0; i < all.size(); i++) {
				if (position >= c && position < c + all.get(i).second.length) {
					return i;
				}
				c += all.get(i).second.length;
			}
			return -1;
		}

		@Override
		public String[] getSections() {
			// Titles keep the order of all, so the indices agree with getSectionForPosition.
			String[] res = new String[all.size()];
			for (int i = 0; i < all.size(); i++) {
				res[i] = all.get(i).first;
			}
			return res;
		}
	}
}
