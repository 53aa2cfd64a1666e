package com.elravo;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elravo.adapters.EventAdapter;
import com.elravo.helpers.JSONParser;
import com.elravo.models.EventsModel;
import com.elravo.models.MatchModel;

import java.text.ParseException;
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

//activity for matches details
public class MatchDetailsActivity extends ListActivity {

	TextView team_1, // Team 1
			team_2, // Team 2
			match_date, // Match Date
			match_venue, // Match stadium name
			score, // Match Score
			score_1, // score of the 1st team
			score_2, // score of the 2nd team
			pen_score, title; // Match Penalty score
	ImageView flag_1, // First team flag
			flag_2, // Second team flag
			refresh;// refresh imageview
	LinearLayout live_disp, // live matches linearLayout
			non_live_disp; // non live matches linearLayout
	ListView list; // list of events
	Animation animationRotateCenter; // rotate the refresh button
	EventAdapter adapter; // event adapter

	protected MatchModel match; // match model
	protected ProgressDialog pd; // progress dialog
	JSONArray mt = null; // data array of the JSON response
	/**
	 * True only for the first load: that load opens a blocking dialog, and later loads spin the
	 * refresh icon instead. onPostExecute relies on this to know which one to stop.
	 */
	private Boolean showProgress = true; // show progress dialog on loading

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_matches_details);

		// get the selected match object
		// using serializable extra
		match = (MatchModel) getIntent().getExtras().getSerializable("data");

		title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.match_live));

		team_1 = (TextView) findViewById(R.id.name_team1);
		team_2 = (TextView) findViewById(R.id.name_team2);

		score = (TextView) findViewById(R.id.score);
		score_1 = (TextView) findViewById(R.id.score_1);
		score_2 = (TextView) findViewById(R.id.score_2);
		pen_score = (TextView) findViewById(R.id.pen_score);

		match_date = (TextView) findViewById(R.id.match_date);
		match_venue = (TextView) findViewById(R.id.match_venue);
		flag_1 = (ImageView) findViewById(R.id.img_team1);
		flag_2 = (ImageView) findViewById(R.id.img_team2);
		live_disp = (LinearLayout) findViewById(R.id.live_disp);
		non_live_disp = (LinearLayout) findViewById(R.id.non_live_disp);

		list = getListView();
		refresh = (ImageView) findViewById(R.id.refresh);
		animationRotateCenter = AnimationUtils.loadAnimation(this,
				R.drawable.custom_progress_background);
		// The match from the "data" extra must already be set here, because doInBackground reads
		// its id to build the request.
		new AsyncLoading().execute();

		// add listener to the refresh button
		refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Cleared before starting the task so onPreExecute animates the icon instead of
				// opening another dialog.
				showProgress = false;
				new AsyncLoading().execute();
			}
		});

	}

	/*
	 * Async Class for the service call
	 */
	protected class AsyncLoading extends AsyncTask<Void, Void, MatchModel> {

		protected void onPreExecute() {
			/*
			 * show the progress dialog only in the first open, animate the
			 * refresh button on refresh
			 */
			if (showProgress.equals(true))
				pd = ProgressDialog.show(MatchDetailsActivity.this, null,
						"Loading");
			else
				refresh.startAnimation(animationRotateCenter);
		}

		@Override
		protected MatchModel doInBackground(Void... params) {
			HttpParams httpParams = new BasicHttpParams();
			// Both values are in milliseconds: 10 seconds to connect and 10 seconds between reads.
			HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
			HttpConnectionParams.setSoTimeout(httpParams, 10000);
			DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);

			// get current Locale
			Locale currentLocale = Locale.getDefault();

			// URL for the service call
			String url = "http://api.example/index.php?r=ws/match/view&id="
					+ match.getId() + "&lang=" + currentLocale;
			// The lang value is Locale.toString(), for example "en_US", so the server gets
			// language and country together.
			JSONParser jParser = new JSONParser(httpclient);

			// call to the service
			JSONObject json = jParser.getJSONFromUrl(url);

			MatchModel mtc = new MatchModel();

			// list of the events
			List<EventsModel> evt = new ArrayList<EventsModel>();

			try {
				// A missing "data" array throws JSONException, caught below, and the empty model
				// is returned. Only the first element of the array is read as the match.
				mt = json.getJSONArray("data");

				try {

					/*
					 * store matches details in the match model
					 */
					mtc.setTeam(mt.getJSONObject(0).getString("first_team"));
					mtc.setTeamCode(mt.getJSONObject(0).getString(
							"first_fifa_code"));
					mtc.setSecondTeam(mt.getJSONObject(0).getString(
							"second_team"));
					mtc.setSecTeamCode(mt.getJSONObject(0).getString(
							"second_fifa_code"));
					mtc.setStadium(mt.getJSONObject(0).getString("stadium_name"));
					mtc.setTime(mt.getJSONObject(0).getString("start_time"));
					mtc.setFirstScore(mt.getJSONObject(0).getString(
							"first_score"));
					mtc.setSecScore(mt.getJSONObject(0).getString("sec_score"));
					mtc.setFirstPenScore(mt.getJSONObject(0).getString(
							"first_penalty_score"));
					mtc.setSecPenScore(mt.getJSONObject(0).getString(
							"second_penalty_score"));
					mtc.setStatus(mt.getJSONObject(0).getString("status"));

					/*
					 * get all the events for the match
					 */
					JSONArray events = mt.getJSONObject(0).getJSONArray(
							"events");
					// Sized to the event count so toArray below fills this array in place.
					EventsModel[] items = new EventsModel[events.length()];

					for (int i = 0; i < events.length(); i++) {

						JSONObject s = events.getJSONObject(i);
						EventsModel item = new EventsModel();

						item.setId(s.getString("event_type_id"));
						item.setEvent(s.getString("event_name"));
						item.setMinute(s.getString("minute"));

						// The player goes to whichever side's team name matches exactly. An event
						// matching neither side gets neither player set.
						if (s.getString("team_name").equals(
								mt.getJSONObject(0).getString("first_team"))) {
							item.setFirstPlayer(s.getString("player"));
							item.setSecPlayer("");
						} else if (s.getString("team_name").equals(
								mt.getJSONObject(0).getString("second_team"))) {
							item.setSecPlayer(s.getString("player"));
							item.setFirstPlayer("");
						}

						item.setPlayerId(s.getString("player_id"));
						item.setTeam(s.getString("team_name"));

						/*
						 * put all the events in the list
						 */
						evt.add(item);
					}

					/*
					 * sort the events info based on minute
					 */
					Collections.sort(evt, new Comparator<EventsModel>() {

						@Override
						public int compare(EventsModel arg0, EventsModel arg1) {
							// Orders by minute descending, so the latest event comes first,
							// stoppage time such as "90+3" after its minute. A minute that is
							// not a number throws NumberFormatException, caught below, and the
							// match is returned without events.
							return minute(arg0.getMinute()) > minute(arg1.getMinute()) ? -1
									: minute(arg0.getMinute()) < minute(arg1.getMinute()) ? 1 : 0;
						}
					});

					/*
					 * put the events list in the array and add it in the match
					 * model
					 */
					evt.toArray(items);

					mtc.setEvents(items);

					return mtc;
				} catch (Exception e) {
					e.printStackTrace();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return mtc;
		}

		@Override
		protected void onPostExecute(final MatchModel doc) {
			try {
				// onPostExecute already runs on the UI thread, so runOnUiThread executes the
				// runnable at once.
				runOnUiThread(new Runnable() {

					public void run() {
						try {

							// Live matches show the two split score views. Other matches show the
							// combined score and penalty views.
							if (doc.getStatus().equals("live")) {
								live_disp.setVisibility(View.VISIBLE);
								pen_score.setVisibility(View.GONE);
								score.setVisibility(View.GONE);
							} else {
								live_disp.setVisibility(View.GONE);
								pen_score.setVisibility(View.VISIBLE);
								score.setVisibility(View.VISIBLE);

							}

							/*
							 * formatting match date
							 */
							try {
							String dateStr = doc.getTime();
							SimpleDateFormat curFormater = new SimpleDateFormat(
									"yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
							// Parses 24-hour server time and shows only the clock time, so
							// 18:30:00 becomes 06:30 PM. A parse failure leaves the time unset.
							Date dateObj = curFormater.parse(dateStr);
							SimpleDateFormat postFormater = new SimpleDateFormat(
									"hh:mm a", Locale.ENGLISH);
							String newDateStr = postFormater.format(dateObj);
							match_date.setText(newDateStr);
							} catch (ParseException e) {
								e.printStackTrace();
							}

							/*
							 * display stadium info
							 */
							match_venue.setText(doc.getStadium());

							/*
							 * display teams flags
							 */
							flag_1.setImageResource(getApplicationContext()
									.getResources()
									.getIdentifier(
											"drawable/flag_"
													+ doc.getTeamCode()
															.toLowerCase(Locale.ENGLISH),
											null,
											getApplicationContext()
													.getPackageName()));

							// Flags are looked up by drawable name, so team code "ABC" needs a
							// drawable named flag_abc in this package.
							flag_2.setImageResource(getApplicationContext()
									.getResources()
									.getIdentifier(
											"drawable/flag_"
													+ doc.getSecTeamCode()
															.toLowerCase(Locale.ENGLISH),
											null,
											getApplicationContext()
													.getPackageName()));

							/*
							 * display teams names
							 */
							team_1.setText(doc.getTeam());
							team_2.setText(doc.getSecondTeam());

							/*
							 * display score in 1 textview if the match is
							 * not live and display the score in 2 textviews if
							 * the match is live
							 */
							if (!doc.getStatus().equals("live")) {
								score.setText(doc.getFirstScore() + " - "
										+ doc.getSecScore());
							} else {
								score_1.setText(doc.getFirstScore());
								score_2.setText(doc.getSecScore());
							}

							/*
							 * display penalty score
							 */
							if ((doc.getFirstPenScore().equals("0") && doc
									.getSecPenScore().equals("0"))
									|| !doc.getStatus().equals("played")) {
								// The penalty line stays hidden unless the status is "played" and
								// at least one penalty score is not the string "0". INVISIBLE
								// keeps its space in the layout.
								pen_score.setVisibility(View.INVISIBLE);
							} else {
								pen_score.setVisibility(View.VISIBLE);
								pen_score.setText("(" + doc.getFirstPenScore()
										+ " - " + doc.getSecPenScore() + ")");
							}
						} catch (Exception e) {

						}

						/*
						 * fill the adapter with the match events
						 */
						try {
						adapter = new EventAdapter(getApplicationContext(),
								doc.getEvents());
						// This runs even when the block above threw, so events are still listed if
						// the match fields fail.
						list.setAdapter(adapter);
						} finally {
						// pd exists once the first load has started. After it is dismissed it
						// reports not showing, so later loads stop the refresh animation instead,
						// whether or not the events could be shown.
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

	/**
	 * A minute for ordering: "90+3", stoppage time, comes after 90 and before 91.
	 */
	static float minute(String minute) {
		String[] parts = minute.split("\\+");
		return Integer.parseInt(parts[0].trim())
				+ (parts.length > 1 ? Integer.parseInt(parts[1].trim()) / 100f : 0);
	}

}
