/*
 * Loads tournament group standings and match fixtures over HTTP in a background task, then shows
 * the standings in a list with pinned group headers and the matches in a swipeable pager with one
 * dot per page. onCreate starts the first load, and the refresh button starts each later one. The
 * background step fills the standings field and a per-task matches array, and onPostExecute then
 * builds fresh adapters that read those activity fields. The first load shows a progress dialog
 * and later loads rotate the refresh icon. The pager adapter and the page listener share the
 * matches and dot fields with the loading task.
 */
package com.elravo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elravo.adapters.AmazingAdapter;
import com.elravo.adapters.AmazingListView;
import com.elravo.helpers.JSONParser;
import com.elravo.models.Data;
import com.elravo.models.GroupModel;
import com.elravo.models.MatchModel;
import com.elravo.models.StandingModel;
import com.elravo.utilities.Utility;

import java.text.SimpleDateFormat;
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

/**
 * Holds the loaded data in fields that both adapters read, so a new load takes effect only when
 * onPostExecute sets new adapters.
 */
public class HomeActivity extends Activity {
	protected ProgressDialog pd;				//> Progress dialog
	
	/**
	 * Starts as an empty array so the pager reports zero pages until a load succeeds, and it is
	 * replaced only by a non-null result from a load.
	 */
	protected MatchModel[] matches = new MatchModel[0];	//> Matches array
	/**
	 * Left unassigned until the first standings response parses, and written from the background
	 * thread.
	 */
	protected GroupModel[] standings;			//> Groups array

	TextView title;								//> Title
	AmazingListView lsComposer;					//> Standings List
	SectionComposerAdapter adapter;				//> Standings Adapter
	Animation animationRotateCenter;			//> Animation for refresh
	/**
	 * Each instantiated pager page reassigns these, so they always refer to the views of the page
	 * built most recently.
	 */
	ImageView refresh, mflag_1, mflag_2;		//> pointers for the views (refresh button, flag images)
	TextView mscore = null;						//> score
	TextView mdate, mvenue, mteam_1, mteam_2;	//> date, venue, home team, away team
	
	// Live
	TextView score_1 = null;
	TextView score_2 = null;
	
	// JSON array
	JSONArray standing = null;
	JSONArray match = null;
	/**
	 * Only the refresh click sets this to false, and nothing sets it back, so only the load
	 * started in onCreate uses the dialog.
	 */
	private Boolean showProgress = true;		//> Flag -> show the progress dialog (true) or the refresh animation (false) while loading
	
	// To control showing dots on viewPager
	private LinearLayout mDotsLayout;			//> Layout holding the dots
	/**
	 * Always equals matches.length after a load, and it bounds the loops over mDotsText.
	 */
	private int mDotsCount;						//> Number of dots
	TextView[] mDotsText;						//> dots array
	ViewPager myPager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		// Get pointers
		title = (TextView)findViewById(R.id.title);
		
		// Set title text
		title.setText(getResources().getString(R.string.gulf_cup));

		refresh = (ImageView)findViewById(R.id.refresh);
		
		// Standings list, dots layout and ViewPager
		lsComposer = (AmazingListView)findViewById(R.id.lsComposer);
		mDotsLayout = (LinearLayout) findViewById(R.id.image_count);
		
		myPager = (ViewPager) findViewById(R.id.myfivepanelpager);
		
		// Load refresh rotation animation
		animationRotateCenter = AnimationUtils.loadAnimation(this,R.drawable.custom_progress_background);
		
		// Call update data method
		new AsyncLoading().execute();

		// Click for refresh button
		refresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Switches this and every later load to the rotating icon instead of the dialog.
				showProgress=false;
				// An AsyncTask runs only once, so each refresh needs a new instance.
				new AsyncLoading().execute();
			}
		});
	}
	
	/*
	 * Task to load standings and matches
	 */
	protected class AsyncLoading extends AsyncTask<Void, Void, GroupModel[]>
	{
		// The matches this load read, handed to the pager on the UI thread; null if it read none
		MatchModel[] loaded;

		// Show progress dialog or start the refresh animation
		@Override
		protected void onPreExecute(){
			 if(showProgress.equals(true)){
				 pd = ProgressDialog.show(HomeActivity.this, null,"Loading");
				  }
			  else {
				  refresh.startAnimation(animationRotateCenter);
			  }	
		}
		
		@Override
		protected GroupModel[] doInBackground(Void... arg0)
		{
			//-- 1st request to get stand group
				HttpParams httpParameters = new BasicHttpParams();
				// Both the connect and the read limits are 10000 ms, so a stalled server fails the
				// request after about ten seconds per phase.
				HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
				HttpConnectionParams.setSoTimeout(httpParameters, 10000);
				DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
				
				// URL of JSON
				String url = "http://api.example/index.php?r=ws/match/standing&lang="+Locale.getDefault();
				JSONParser jParser = new JSONParser(httpclient);
				// The standings and matches requests run one after the other on this background
				// thread, each with its own client.
				JSONObject json = jParser.getJSONFromUrl(url);
				
				try {
					// The response is expected to be an object whose "data" array holds one
					// two-element array per group.
					standing = json.getJSONArray("data");
					standings = new GroupModel[standing.length()];
					
					for(int i = 0; i < standing.length(); i++)
					{
						try {
						// Element 0 of each group array carries the group name, and element 1
						// carries the team rows under "array".
						JSONArray s = standing.getJSONArray(i);
						String group = s.getJSONObject(0).getString("group");
						JSONArray teams = s.getJSONObject(1).getJSONArray("array");
						
						GroupModel grp = new GroupModel();
						StandingModel[] items = new StandingModel[teams.length()];
						
						// Run through the array of teams
						for(int j = 0; j < teams.length(); j++){
							StandingModel item = new StandingModel();
							// Every field is read as a string, including the counts, and each
							// missing key throws JSONException for the whole group.
							item.setId(teams.getJSONObject(j).getString("team_id"));
							item.setName(teams.getJSONObject(j).getString("team_name"));
							item.setPlayed(teams.getJSONObject(j).getString("played"));
							item.setWin(teams.getJSONObject(j).getString("win"));
							item.setEqualize(teams.getJSONObject(j).getString("equalize"));
							item.setLost(teams.getJSONObject(j).getString("lost"));
							item.setScored(teams.getJSONObject(j).getString("scored_goals"));
							item.setReceived(teams.getJSONObject(j).getString("recieved_goals"));
							item.setPoints(teams.getJSONObject(j).getString("points"));
							
							items[j] = item;
						}
						
						grp.setName(group);
						grp.setTeams(items);
						standings[i] = grp;
						} catch (JSONException e) {
							// a group that fails to parse is left out
							e.printStackTrace();
						}
					}
					// Slots whose group failed to parse are still null at this point, and the
					// result of this call replaces the sized array.
					standings = Utility.withoutNulls(standings);
				}
				catch (JSONException e) {
					// Without a "data" array standings stay as they were, and matches are still
					// requested below.
					e.printStackTrace(); 
				}
				
			//-- 2nd request to get matches
			
				HttpParams httpParameters1 = new BasicHttpParams();
				HttpConnectionParams.setConnectionTimeout(httpParameters1, 10000);
				HttpConnectionParams.setSoTimeout(httpParameters1, 10000);
				DefaultHttpClient httpclient1 = new DefaultHttpClient(httpParameters1);
				
				// URL of JSON
				url = "http://api.example/index.php?r=ws/match/home&lang="+Locale.getDefault();
				JSONParser jParser1 = new JSONParser(httpclient1);
				// Reuses url and json from the first request, so nothing from the standings
				// response is read after this point.
				json = jParser1.getJSONFromUrl(url);
				try {
					match = json.getJSONArray("data");

					// Filled into a local array so a failed read never touches the matches field
					// that the pager is showing.
					MatchModel[] read = new MatchModel[match.length()];
					for(int i = 0; i < match.length(); i++)
					{
						try {
						JSONObject s = match.getJSONObject(i);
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
						
						
						// An entry that throws leaves its slot null, which the call below turns
						// into a shorter array.
						read[i] = mm;
						} catch (JSONException e) {
							// a match that fails to parse is left out
							e.printStackTrace();
						}
					}
					loaded = Utility.withoutNulls(read);
				}
				catch (JSONException e) {
					// Without a "data" array loaded stays null and the pager keeps its matches.
					e.printStackTrace(); 
				}
				
			// The same array also stays in the standings field, which SectionComposerAdapter reads
			// through Data.getAllData when it is built.
			return standings;
		}
		
		@Override
		protected void onPostExecute(GroupModel[] result)
		{
			
			try{
				// onPostExecute already runs on the UI thread, so this Runnable is queued behind
				// whatever that thread is doing.
				runOnUiThread(new Runnable() {
				    public void run() {
				    	try {
				    	// Standings
				    	adapter = new SectionComposerAdapter();

		        		LayoutInflater inflater = LayoutInflater.from(HomeActivity.this);
		                View header = inflater.inflate(R.layout.standings_header, lsComposer, false);
		                // The header is inflated against the list but not attached to it, because
		                // the list draws it as the pinned header itself.
		                lsComposer.setPinnedHeaderView(header);
		                
		                // A new adapter is needed for each load because it captures the standings
		                // at construction time.
		                lsComposer.setAdapter(adapter);
		                lsComposer.setDivider(null);
		                lsComposer.setDividerHeight(0);
		                
		                // ViewPager, given the new matches together with its new adapter
		                if (loaded != null) {
		                	matches = loaded;
		                }
		                // This local adapter is separate from the adapter field, which keeps the
		                // standings adapter.
		                MyPagerAdapter adapter = new MyPagerAdapter();
		                myPager.setAdapter(adapter);
		                myPager.setOnPageChangeListener(mOnPagedViewChangedListener1);
		                
		                // Clear dots layout
		                mDotsLayout.removeAllViews();
		                
		                // Add dots count according to matches count
		                mDotsCount = matches.length;
		                // The old dot views were removed just above, so a reload with fewer
		                // matches leaves no stale dots behind.
		                mDotsText = new TextView[mDotsCount];
		                for (int i = 0; i < mDotsCount; i++) {
		                	 // Add dots text
		                	 mDotsText[i] = new TextView(getApplicationContext());
		                	 mDotsText[i].setText(".");
		        	    	 mDotsText[i].setTextSize(45);
		        	    	 mDotsText[i].setTypeface(null, Typeface.BOLD);
		        	    	 mDotsText[i].setTextColor(Color.DKGRAY);
		                    mDotsLayout.addView(mDotsText[i]);
		                }
		                // The guard avoids indexing an empty array when there are no matches, and
		                // it marks the first page because a newly set adapter starts at page 0.
		                if (mDotsCount > 0) {
		        	    	 mDotsText[0].setTextColor(Color.WHITE);
		                }
		                // If there is no more than 1 match then hide the dots
		                if(matches.length <= 1){
		                	// INVISIBLE keeps the layout's space, so the pager does not shift when
		                	// the dots hide.
		                	mDotsLayout.setVisibility(View.INVISIBLE);
		                } else {
		                	mDotsLayout.setVisibility(View.VISIBLE);
		                }
				    	} finally {
		        		// Relies on pd from the first load. Once that dialog is dismissed,
		        		// isShowing() stays false, so every later load stops the refresh rotation
		        		// here instead. Done whether or not the screen could be filled.
		        		if (pd.isShowing()){
		        			pd.dismiss();
		        		}
		        		else{
		        			refresh.clearAnimation();
		        		}
				    	}

				    }
				});	
			}catch(Exception e){e.printStackTrace();}catch(Error e){e.printStackTrace();}
			
		}
	}
	
	/*
	 * ViewPager adapter class
	 */
	private class MyPagerAdapter extends PagerAdapter{
		@Override
		public int getCount() {
			// Reads the field on each call, which is why onPostExecute swaps matches before it
			// sets the new adapter.
			return matches.length;
		}

		@Override
		public Object instantiateItem(View parent, int position) {
			// The status string picks the layout, and only the exact value "live" selects the live
			// layout with two separate score views.
			final MatchModel mm = matches[position];
			View page;
	    	LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    	// Show if status is live
	    	if(mm.getStatus().equals("live")){
	    		page = inflater.inflate(R.layout.home_page_item_live, null);
	    	}
	    	else{
	    		page = inflater.inflate(R.layout.home_page_item, null);
	    	}
	    	
	    	// Get pointers
	    	mflag_1 = (ImageView) page.findViewById(R.id.img_team1);
			mflag_2 = (ImageView) page.findViewById(R.id.img_team2);
			mdate = (TextView) page.findViewById(R.id.match_date);
			mvenue = (TextView) page.findViewById(R.id.match_venue);
			mteam_1 = (TextView) page.findViewById(R.id.name_team1);
			mteam_2 = (TextView) page.findViewById(R.id.name_team2);
	    	
	    	// Only the views that exist in the chosen layout are looked up, so score_1 and score_2
	    	// are refreshed only for live pages and mscore only for the others.
	    	if(mm.getStatus().equals("live")){
	    		score_1 = (TextView) page.findViewById(R.id.score_1);
				score_2 = (TextView) page.findViewById(R.id.score_2);
	    	}
	    	else{
				mscore = (TextView) page.findViewById(R.id.score);
	    	}
			
			// Set flags, names, and text or score depending on status
	        mflag_1.setImageResource(getResources().getIdentifier("drawable/flag_"+mm.getTeamCode().toLowerCase(Locale.ENGLISH), null , getPackageName()));
	        mflag_2.setImageResource(getResources().getIdentifier("drawable/flag_"+mm.getSecTeamCode().toLowerCase(Locale.ENGLISH), null , getPackageName()));
	        mvenue.setText(mm.getStadium());
	        
	        mteam_1.setText(mm.getTeam());
	        mteam_2.setText(mm.getSecondTeam());
	        // A "played" match shows one combined score, for example first 2 and second 1 give "2
	        // - 1", while a live match fills the two score views and any other status shows "VS".
	        if ((mm.getStatus().equals("played")) || (mm.getStatus().equals("live"))) {
	        	if(mm.getStatus().equals("live")){
	            	score_1.setText(mm.getFirstScore());
		    		score_2.setText(mm.getSecScore());
	            }
	            else{
	            	mscore.setVisibility(View.VISIBLE);
	            	mscore.setText(mm.getFirstScore() + " - " + mm.getSecScore());
	            }
	    		
	    	}
	    	else{
	    		if(!mm.getStatus().equals("live")){
		        	mscore.setVisibility(View.VISIBLE);
		        	mscore.setText("VS");
	    		}
	    	}
	    	
	    	// Date format
			try {
				String dateStr = mm.getTime();
		
				// Parses the server time, for example an hour of 18 in "yyyy-MM-dd HH:mm:ss", and
				// reformats it as day, short month, then 12-hour time, so that hour shows as 06
				// PM.
				SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
				Date dateObj = curFormater.parse(dateStr);
		
				SimpleDateFormat postFormater = new SimpleDateFormat("dd MMM hh:mm a", Locale.ENGLISH);
		
				String newDateStr = postFormater.format(dateObj);
				mdate.setText(newDateStr);
			} catch (Exception e) {
				e.printStackTrace();
			}
			catch(Error e){
				e.printStackTrace();
			}
	    		    
	    	((ViewPager) parent).addView(page, 0);
	    	// The page view itself is the key object, which is why isViewFromObject compares by
	    	// identity.
	    	return page;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
		

		@Override
		public void finishUpdate(View arg0) {}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}


		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {}

		@Override
		public Parcelable saveState() {
			// Returning null saves no pager state across recreation, and restoreState above
			// ignores what it is given.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {}
	}
	
	/*
	 * Listener to highlight the dot of the selected page
	 */
	private OnPageChangeListener mOnPagedViewChangedListener1 = new OnPageChangeListener() {
		public void onPageScrollStateChanged(int arg0) { }
		public void onPageScrolled(int arg0, float arg1, int arg2) { }
		public void onPageSelected(int arg0) {
			// All dots are reset to gray before the selected one is lit, so exactly one dot is
			// white after each page change.
			for (int i = 0; i < mDotsCount; i++) {
				mDotsText[i].setTextColor(Color.DKGRAY);
			}
			mDotsText[arg0].setTextColor(Color.WHITE);
		}
	};
	
	/*
	 * Standings adapter class containing list view items
	 */
	class SectionComposerAdapter extends AmazingAdapter {

        /**
         * Built once when the adapter is constructed, from the standings field, with each pair
         * holding a group name first and that group's teams second.
         */
        List<Pair<String, StandingModel[]>> all = Data.getAllData(standings);

        @Override
        public int getCount() {
            // The list is flat, so its size is the sum of the team counts, for example 4 + 4 = 8
            // rows for two groups.
            int res = 0;
            for (int i = 0; i < all.size(); i++) {
                res += all.get(i).second.length;
            }
            return res;
        }

        @Override
        public StandingModel getItem(int position) {
            // Walks the groups while c holds the first flat position of the current group; with
            // groups of 4 and 4, position 5 skips group 0 (c becomes 4) and returns team 1 of
            // group 1.
            int c = 0;
            // which group from position
            for (int i = 0; i < all.size(); i++) {
                if (position >= c && position < c + all.get(i).second.length) {
                    return all.get(i).second[position - c];
                }
                c += all.get(i).second.length;
            }
            // Reached only when the position is past the last row.
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just flat positions, so they change when the groups change.
            return position;
        }

        /**
         * Does nothing, so a request for a further page loads no more rows.
         */
        @Override
        protected void onNextPageRequested(int page) {
        }

        @Override
        protected void bindSectionHeader(View view, int position, boolean displaySectionHeader) {
            // Rows that start a group show the full header, text from R.string.group followed by
            // the group name, while the other rows hide it with GONE so they take no space.
            if (displaySectionHeader) {
                view.findViewById(R.id.header).setVisibility(View.VISIBLE);
                TextView lSectionTitle = (TextView) view.findViewById(R.id.group);
                lSectionTitle.setText(getResources().getString(R.string.group)+" " + getSections()[getSectionForPosition(position)]);
            } else {
                view.findViewById(R.id.header).setVisibility(View.GONE);
            }

        }

        @Override
        public View getAmazingView(int position, View convertView, ViewGroup parent) {
            View res = convertView;
            // Reuses a recycled row when the list passes one and inflates a fresh row only
            // otherwise.
            if (res == null) res = getLayoutInflater().inflate(R.layout.standings_list, null);

            TextView name = (TextView) res.findViewById(R.id.country);
            TextView played = (TextView) res.findViewById(R.id.played);
            TextView won = (TextView) res.findViewById(R.id.won);
            TextView lose = (TextView) res.findViewById(R.id.lose);
            TextView draw = (TextView) res.findViewById(R.id.draw);
            TextView diff = (TextView) res.findViewById(R.id.diff);
            TextView points = (TextView) res.findViewById(R.id.points);
            
            // Standings item object
            StandingModel bm = getItem(position);
            
            // Set text to them
            name.setText(bm.getName());
            played.setText(bm.getPlayed());
            won.setText(bm.getWin());
            lose.setText(bm.getLost());
            draw.setText(bm.getEqualize());
            // The difference is computed from the two goal strings, for example scored 7 and
            // received 3 show "4"; a non-numeric value makes parseInt throw NumberFormatException.
            diff.setText(Integer.toString(
            		Integer.parseInt(bm.getScored()) - Integer.parseInt(bm.getReceived())
            ));
            points.setText(bm.getPoints());

            return res;
        }

        @Override
        public void configurePinnedHeader(View header, int position, int alpha) {
            TextView lSectionHeader = (TextView)header.findViewById(R.id.group);
            // The pinned header shows only the bare group name, without the prefix that
            // bindSectionHeader adds.
            lSectionHeader.setText(getSections()[getSectionForPosition(position)]);
        }

        @Override
        public int getPositionForSection(int section) {
            // Out-of-range sections are clamped, for example section 5 with two groups becomes 1
            // and returns 4 when group 0 has four teams; with no groups the clamp gives -1, the
            // loop finds nothing, and the result is 0.
            if (section < 0) section = 0;
            if (section >= all.size()) section = all.size() - 1;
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
            // Uses the same running offset as getItem but returns the group index, and -1 for a
            // position past the end, which would break the array lookups in bindSectionHeader and
            // configurePinnedHeader.
            int c =0;
            for (int i =0;i< all.size();i++) {
                if (position >= c && position < c+all.get(i).second.length) {
                    return i;
                }
                c += all.get(i).second.length;
            }
            return -1;
        }

        @Override
        public String[] getSections() {
            // Section labels are the group names in list order, so index i matches the group index
            // from getSectionForPosition.
            String[] res = new String[all.size()];
            for (int i =0;i< all.size();i++) {
                res[i] = all.get(i).first;
            }
            return res;
        }
    }
}
