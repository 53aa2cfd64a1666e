/*
 * Fetches a team list as JSON from a web service in a background task and turns each entry into a
 * TeamModel with optional players and upcoming matches. It then shows the first team's details, a
 * two-column squad table, a match list, a pager of jersey and flag pages, and a row of dots that
 * marks the current page. The loader's onPostExecute installs the pager adapter and page listener,
 * so no page event arrives before teams is filled. On each page change the listener refills the
 * same detail views from teams[pos] and moves the highlighted dot, while AsyncChangin repeats that
 * refresh through a task.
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.elravo.adapters.MatchAdapter;
import com.elravo.helpers.JSONParser;
import com.elravo.models.MatchModel;
import com.elravo.models.PlayerModel;
import com.elravo.models.TeamModel;
import com.elravo.utilities.Utility;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.Locale;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields so that the loader, the pager adapter and the page listener all
 * write to the same views; each view field is looked up in onCreate before the loader starts.
 */
public class TeamsActivity extends Activity{
	
	TextView title;
	ImageView flag;
	/**
	 * team_name and team_name2 are two separate views that both receive the team name.
	 */
	TextView team_name, team_name2, code, ranking, head_coach, assistant_coach, gk_coach, technical_director;
	TextView upcoming_title, squad_title;

	TableLayout squad;
	/**
	 * Scratch row and cell for building the squad table. row is a field so the row created on an
	 * even index is still reachable when the next, odd index adds its second player.
	 */
	TableRow row;
	TextView player;
	
	protected ListView list;
	protected MatchAdapter adapter;
	
	/**
	 * Filled by AsyncLoading. Its length sets the pager page count and the number of indicator
	 * dots, so each page index the listener receives is a valid teams index.
	 */
	protected TeamModel[] teams;
 	protected ProgressDialog pd;
 	JSONArray team = null;
	
	/**
	 * Like flag, this is reassigned by every instantiateItem call, so it refers to the most
	 * recently built pager page, which need not be the one on screen.
	 */
	ImageView jersey;
	
	File cacheDir;
	
	ViewPager myPager;
	
	/**
	 * Index of the selected page. onPageSelected writes it and AsyncChangin reads it.
	 */
	private int pos;
	
	private LinearLayout mDotsLayout;
	/**
	 * Set together with mDotsText in onPostExecute to the number of loaded teams. It is zero until
	 * then, so the dot loops do nothing before loading ends.
	 */
	private int mDotsCount;
	TextView[] mDotsText;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_teams);
 
		title = (TextView) findViewById(R.id.title);
		// Upper-cased with the device's default locale.
		title.setText(getResources().getString(R.string.teams).toUpperCase());
		team_name = (TextView) findViewById(R.id.team);
		team_name2 = (TextView) findViewById(R.id.team_name);
		
		code = (TextView) findViewById(R.id.code);
		ranking = (TextView) findViewById(R.id.ranking);
		head_coach = (TextView) findViewById(R.id.head_coach);
		assistant_coach = (TextView) findViewById(R.id.assistant_coach);
		gk_coach = (TextView) findViewById(R.id.gk_coach);
		technical_director = (TextView) findViewById(R.id.technical_director);
		
		squad = (TableLayout) findViewById(R.id.squad_table);
		list = (ListView) findViewById(android.R.id.list);
		// The match list is display only and takes neither focus nor clicks.
		list.setFocusable(false);
		list.setFocusableInTouchMode(false);
		list.setClickable(false);
		
		mDotsLayout = (LinearLayout)findViewById(R.id.image_count);
		
		myPager = (ViewPager) findViewById(R.id.myfivepanelpager);
		
		upcoming_title = (TextView) findViewById(R.id.upcoming_title);
		squad_title = (TextView) findViewById(R.id.squad_title);
		
		// Started last, once every view field is set, because onPostExecute writes into these
		// views.
		new AsyncLoading().execute();
	}

	@Override
	protected void onDestroy() {
		// a load still running must not leave its dialog on a screen that is gone
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Builds one page per team on demand. The page view itself serves as the key object, which is
	 * why isViewFromObject compares by identity and destroyItem removes the object as a view.
	 */
	private class MyPagerAdapter extends PagerAdapter {

		private MyPagerAdapter() {
			super();
		}

 		@Override
		public int getCount() {
			return teams.length;
		}

		@Override
		public Object instantiateItem(View collection, int position) {
 			TeamModel team = teams[position];
			
			LayoutInflater inflater = (LayoutInflater) collection.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.paged_view_item, null);
  			
			flag = (ImageView) view.findViewById(R.id.flag);
			jersey = (ImageView) view.findViewById(R.id.jersey);
			// Images go to an app-owned cache directory named "ElraVo/Cache", whose location
			// StorageUtils chooses.
			cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "ElraVo/Cache");
 
			DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheOnDisc().build();
			// Three download threads at just below normal priority, one size per image in memory,
			// an unbounded disk cache with hash-code file names, and a downloader with a 5000 ms
			// connect timeout and a 20000 ms read timeout. The configuration is rebuilt and passed
			// to init for every page that is built.
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 1)
				.denyCacheImageMultipleSizesInMemory()
				.discCache(new UnlimitedDiscCache(cacheDir))
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.imageDownloader(new BaseImageDownloader(getApplicationContext(), 5000, 20000))
				.defaultDisplayImageOptions(displayOptions)
				.enableLogging()
				.build();
			ImageLoader.getInstance().init(config);
			// The jersey loads asynchronously from the URL in the team data and is cached on disc
			// as displayOptions asks.
			ImageLoader.getInstance().displayImage(team.getJersey(), jersey, displayOptions);
			
			// The flag is found by resource name, so code "BRA" gives "drawable/flag_bra".
			// Locale.ENGLISH keeps the lowercasing independent of the device language, and a code
			// with no matching drawable yields identifier 0.
			flag.setImageResource(getResources().getIdentifier("drawable/flag_" + team.getCode().toLowerCase(Locale.ENGLISH), null, getPackageName()));
 			
			((ViewPager) collection).addView(view, 0);
  			return view;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
	            return view == object;
    	}

		@Override
	    public void startUpdate(View container) {
	    }

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
	    public void finishUpdate(View container) {}
	}
	
	private OnPageChangeListener mOnPagedViewChangedListener1 = new OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		@SuppressWarnings("deprecation")
		public void onPageSelected(int arg0) {
			// Stored for AsyncChangin. The same index selects both the team and the dot.
			pos = arg0;
			
			TeamModel t = teams[pos];
			team_name.setText(t.getName());
			team_name2.setText(t.getName());
			code.setText(t.getCode());
			ranking.setText(t.getRanking());
	  		head_coach.setText(t.getHeadCoach());
	  		assistant_coach.setText(t.getAssistantCoach());
	  		gk_coach.setText(t.getGkCoach());
	  		technical_director.setText(t.getTechnicalDirector());
	  		
	  		// Clears the previous team's squad first; without this, rows would pile up across page
	  		// changes.
	  		squad.removeAllViews();
	  		try{
		  		// If getPlayers() returns null, calling equals on it throws NullPointerException,
		  		// and the catch then hides the squad title. For a real array, equals(null) is
		  		// false, so the table is built.
		  		if(!t.getPlayers().equals(null)){
		  			squad_title.setVisibility(View.VISIBLE);
		  			PlayerModel[] p = t.getPlayers();
		  			// two players per table row
		  			for(int i = 0; i < p.length; i ++){
			  			// Each even index starts a new row, which is added to the table at once,
			  			// and the following odd player joins that same row. Five players, for
			  			// example, give the rows [0,1], [2,3] and [4].
			  			if(i % 2 == 0){
				  			row= new TableRow(TeamsActivity.this);
			  			}
			  			player = new TextView(TeamsActivity.this);
			  			player.setTextColor(getResources().getColor(android.R.color.white));
			  			// White text on black with alpha 0x99, which makes the background
			  			// semi-transparent.
			  			player.setBackgroundColor(Color.parseColor("#99000000"));
			  			player.setText(p[i].getNumber() + "." +p[i].getName());
			  			player.setPadding(5, 10, 5 , 10);

			  			TableRow.LayoutParams lp = new TableRow.LayoutParams();
			  			lp.setMargins(4, 4, 4, 4);
			  			row.addView(player,lp);

			  			if(i % 2 == 0){
			  				squad.addView(row,new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			  			}
		  			}
		  		}
	  		} catch(NullPointerException e){
	  			squad_title.setVisibility(View.GONE);
	  		}
	  		
	  		try{
	  			// Uses the same null test as for players. A null matches array hides the heading
	  			// with INVISIBLE, which keeps its space, and removes the list with GONE.
	  			if(!t.getMatches().equals(null)){
	  				upcoming_title.setVisibility(View.VISIBLE);
	  				list.setVisibility(View.VISIBLE);
	  				MatchModel[] m = t.getMatches();
	  				// Each selected team gets a fresh adapter, and the list height is then set
	  				// from its children through Utility.
	  				adapter = new MatchAdapter(TeamsActivity.this, m);
	  				adapter.notifyDataSetChanged();
	  				list.setAdapter(adapter);
	  				Utility.setListViewHeightBasedOnChildren(list);
	  			}
	    	} catch(NullPointerException e){
	    		upcoming_title.setVisibility(View.INVISIBLE);
	    		list.setVisibility(View.GONE);
	    	}
			  	  		
	    	// All dots turn dark, then the one at pos turns white. mDotsCount equals teams.length,
	    	// so pos is always in range.
	    	for (int i = 0; i < mDotsCount; i++) {
	    		mDotsText[i].setTextColor(Color.DKGRAY);
	    	}
			     		 	
	    	mDotsText[pos].setTextColor(Color.WHITE);
		}
	};
	
	/**
	 * Loads and parses the team list off the UI thread. A progress dialog is shown from
	 * onPreExecute until onPostExecute finishes.
	 */
	protected class AsyncLoading extends AsyncTask<Void, Void, TeamModel[]>{

		@Override
		protected void onPreExecute() {
    		pd = ProgressDialog.show(TeamsActivity.this, null, "Loading");
		}

		@Override
		protected TeamModel[] doInBackground(Void... params) {
			 
			HttpParams httpParameters = new BasicHttpParams();
			// The connect timeout and the socket read timeout are both 10000 ms.
			HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
			HttpConnectionParams.setSoTimeout(httpParameters, 10000);
			DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
			
			// The lang parameter is Locale.getDefault().toString(), for example en_US.
			String url = "http://backend.example/index.php?r=ws/team/list&lang=" + Locale.getDefault();
						
			JSONParser jParser = new JSONParser(httpclient);
			JSONObject json = jParser.getJSONFromUrl(url);
			
			try{	
				team = json.getJSONArray("data");
 				// The array is sized from "data" before any entry is parsed, and keeps only the
 				// teams that parsed. The pager count, the dot count and every teams[pos] lookup
 				// depend on its length.
 				teams = new TeamModel[team.length()];
			
				for(int i = 0; i < team.length(); i ++){
					// Each team is parsed in its own try. A JSONException from one entry leaves
					// teams[i] null, and the loop goes on with the next entry.
					try {
					JSONObject s = team.getJSONObject(i);

					TeamModel tm = new TeamModel();
					tm.setId(s.getString("team_id"));
	  	 			tm.setName(s.getString("team_name"));
	  	 			tm.setCode(s.getString("fifa_code"));
	  	 			tm.setRanking(s.getString("fifa_ranking"));
	 	 			tm.setHeadCoach(s.getString("head_coach"));
	 	 			tm.setAssistantCoach(s.getString("asisstant_coach"));
	 	 			tm.setGkCoach(s.getString("gk_coach"));
	 	 			tm.setTechnicalDirector(s.getString("technical_director"));
  	 	 			tm.setJersey(s.getString("team_jersey"));
	  	 			
	  	 			// "players" and "upcomming_matches" are optional per team. Every getString key
	  	 			// read here is required, and a missing one throws JSONException, which leaves
	  	 			// this team out.
	  	 			if(s.has("players")){
	  	 	 			JSONArray players =  s.getJSONArray("players");
	  	 	 			PlayerModel[] pms = new PlayerModel[players.length()];
	  	 	 			
	  	 				// A player with a missing key throws out of this loop to the per-team
	  	 				// catch, so one bad player drops the whole team, not only that player.
	  	 				for(int j = 0; j < players.length(); j ++){
	  	 	 				PlayerModel pm = new PlayerModel();
	  	 	 				pm.setId(players.getJSONObject(j).getString("player_id"));
	  	 	 				pm.setName(players.getJSONObject(j).getString("player_name"));
	  	 	 				pm.setNumber(players.getJSONObject(j).getString("player_number"));
	  	 	 				pms[j] = pm;
	  	 	 			}
	  	 	 			tm.setPlayers(pms);
	  	 			}
	  	 			
	  	 			if(s.has("upcomming_matches")){
	  	 				JSONArray matches = s.getJSONArray("upcomming_matches");
	  	 				MatchModel[] mms = new MatchModel[matches.length()];
	  	 				
	  	 				// Matches follow the same rule as players: one match missing a key drops
	  	 				// the whole team.
	  	 				for(int j = 0; j < matches.length(); j ++){
	  	 	 				MatchModel mm = new MatchModel();
	  	 	 				mm.setTime(matches.getJSONObject(j).getString("match_time"));
	  	 	 				mm.setTeam(matches.getJSONObject(j).getString("sec_team"));
	  	 	 				mm.setTeamCode(matches.getJSONObject(j).getString("sec_fifa_code"));
	  	 	 				mm.setStadium(matches.getJSONObject(j).getString("stadium"));
	  	 	 				mms[j] = mm;
	  	 	 			}
	  	 				tm.setMatches(mms);
	  	 			}
	  	 			
	  	 			teams[i] = tm;
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}	
				// Runs once parsing ends. For example, with four entries where the third lacks
				// "gk_coach", slot 2 is still null just before this call.
				teams = Utility.withoutNulls(teams);
			} catch (JSONException e) {
				e.printStackTrace();
			}
				
			return teams;
		}
		
		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(final TeamModel[] doc){
 			try{
	    		// onPostExecute already runs on the UI thread, so runOnUiThread runs the Runnable
	    		// at once instead of queueing it, and exceptions it throws reach the catches
	    		// below.
	    		runOnUiThread(new Runnable(){
		    		
		    		@Override
		    		public void run(){
		    			try {
		    			// The detail views show the first team, which matches the pager's initial
		    			// page 0. With an empty result the details stay blank, but the pager and
		    			// dots are still set up with zero items.
		    			if(doc.length > 0){
			 		  		TeamModel t = doc[0];
			 		  		team_name.setText(t.getName());
			 		  		team_name2.setText(t.getName());
			 		  		code.setText(t.getCode());
			 		  		ranking.setText(t.getRanking());
			 		  		head_coach.setText(t.getHeadCoach());
			 		  		assistant_coach.setText(t.getAssistantCoach());
			 		  		gk_coach.setText(t.getGkCoach());
			 		  		technical_director.setText(t.getTechnicalDirector());

				      		// Uses the same even/odd pairing as onPageSelected. No removeAllViews
				      		// is needed because the table is still empty on first load. These
				      		// cells use 12sp text, unlike the ones built on page change.
				      		try{
						  		if(!t.getPlayers().equals(null)){		
						  			PlayerModel[] p = t.getPlayers();
			
						  			for(int i = 0; i < p.length; i ++){
							  			if(i % 2 == 0){
								  			row= new TableRow(TeamsActivity.this);
							  			}
							  			player = new TextView(TeamsActivity.this);
							  			player.setTextColor(getResources().getColor(android.R.color.white));
							  			player.setBackgroundColor(Color.parseColor("#99000000"));
							  			player.setTextSize(12);
							  			player.setText(p[i].getNumber() + "." +p[i].getName());
							  			player.setPadding(5, 10, 5 , 10);
			
							  			TableRow.LayoutParams lp = new TableRow.LayoutParams();
							  			lp.setMargins(4, 4, 4, 4);
							  			row.addView(player,lp);
			
							  			if(i % 2 == 0){
							  				squad.addView(row,new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
							  			}
						  			}
						  		}
					  		} catch(NullPointerException e){
					  			squad_title.setVisibility(View.GONE);
					  			e.printStackTrace();
					  		}
				      		
					  		try{
					  			if(!t.getMatches().equals(null)){
					  				MatchModel[] m = t.getMatches();
					  				adapter = new MatchAdapter(TeamsActivity.this, m);
					  				list.setAdapter(adapter);
					  				Utility.setListViewHeightBasedOnChildren(list);
					  			}
				        	} catch(NullPointerException e){
				        		// Only the heading is hidden here, whereas onPageSelected also
				        		// hides the list.
				        		upcoming_title.setVisibility(View.INVISIBLE);
				        	}
			      		}
	 			
 			    		// The pager and listener are installed only now, after teams is set,
 			    		// because getCount and onPageSelected index into it.
 			    		MyPagerAdapter adapter = new MyPagerAdapter();
		    			myPager.setAdapter(adapter);
					    myPager.setOnPageChangeListener(mOnPagedViewChangedListener1);
					    		    			
		    			// one dot per team as page indicator
		    			mDotsCount = doc.length;
		    			mDotsText = new TextView[mDotsCount];
		    			
		    			for (int i = 0; i < mDotsCount; i++) {
		    				mDotsText[i] = new TextView(getApplicationContext());
		    				mDotsText[i].setText(".");
		    				mDotsText[i].setHeight(100);		    				
		    				mDotsText[i].setTextSize(45);
		    				mDotsText[i].setTypeface(null, Typeface.BOLD);
		    				mDotsText[i].setTextColor(Color.DKGRAY);
		    				mDotsText[i].setGravity(Gravity.TOP);
		    				
		    				LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		    				// The negative top margin shifts each 100 px tall dot view 40 px
		    				// upward.
		    				llp.setMargins(0, -40, 0, 0);
		    				mDotsText[i].setLayoutParams(llp);
		    				
		    				mDotsLayout.addView(mDotsText[i]);
		    			}
		    			// Highlights the dot for the pager's starting page. The guard stops an
		    			// empty result from indexing mDotsText[0].
		    			if (mDotsCount > 0) {
		    				mDotsText[0].setTextColor(Color.WHITE);
		    			}
		    			} finally {
		    			// whether or not the teams could be shown
		    			pd.dismiss();
		    			}
					}
				});
 			} catch (Exception e){
  				e.printStackTrace();
  			} catch (Error e) {
  				e.printStackTrace();
  			}
		}
		
	}

  	/**
  	 * Refreshes the detail views for teams[pos] through a task. doInBackground only reads the
  	 * array element, and onPostExecute repeats onPageSelected's view updates. It must run after
  	 * AsyncLoading has filled teams and while pos is in range.
  	 */
  	protected class AsyncChangin extends AsyncTask<Void, Void, TeamModel>{

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected TeamModel doInBackground(Void... params) {
			return teams[pos];
		}
		
		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(final TeamModel t){
 			try{
	    		runOnUiThread(new Runnable(){
		    		
		    		@Override
		    		public void run(){
		 		  		team_name.setText(t.getName());
		 		  		team_name2.setText(t.getName());
		 		  		code.setText(t.getCode());
		 		  		ranking.setText(t.getRanking());
		 		  		head_coach.setText(t.getHeadCoach());
		 		  		assistant_coach.setText(t.getAssistantCoach());
		 		  		gk_coach.setText(t.getGkCoach());
		 		  		technical_director.setText(t.getTechnicalDirector());
		 		  		
		 		  		squad.removeAllViews();
		 		  		// Unlike onPageSelected, the NullPointerException catches here leave the
		 		  		// squad and match headings as they were.
		 		  		try{
					  		if(!t.getPlayers().equals(null)){		
					  			PlayerModel[] p = t.getPlayers();
		
					  			for(int i = 0; i < p.length; i ++){
						  			if(i % 2 == 0){
							  			row= new TableRow(TeamsActivity.this);
						  			}
						  			player = new TextView(TeamsActivity.this);
						  			player.setTextColor(getResources().getColor(android.R.color.white));
						  			player.setBackgroundColor(Color.parseColor("#99000000"));
						  			player.setText(p[i].getNumber() + "." +p[i].getName());
						  			player.setPadding(5, 10, 5 , 10);
		
						  			TableRow.LayoutParams lp = new TableRow.LayoutParams();
						  			lp.setMargins(4, 4, 4, 4);
						  			row.addView(player,lp);
		
						  			if(i % 2 == 0){
						  				squad.addView(row,new TableLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
						  			}
					  			}
					  		}
				  		} catch(NullPointerException e){
				  			
				  		}
		 		  			
				  		
				  		try{
				  			if(!t.getMatches().equals(null)){
				  				MatchModel[] m = t.getMatches();
				  				adapter = new MatchAdapter(TeamsActivity.this, m);
				  				list.setAdapter(adapter);
				  				Utility.setListViewHeightBasedOnChildren(list);
				  			}
			        	} catch(NullPointerException e){
			        		
			        	}
			    		// Highlights the dots the same way onPageSelected does, and relies on
			    		// mDotsText having been built by the loader.
			    		for (int i = 0; i < mDotsCount; i++) {
			    			mDotsText[i].setTextColor(Color.DKGRAY);
			    		}
					     		 	
			    		mDotsText[pos].setTextColor(Color.WHITE);
					}
				});
 			} catch (Exception e) {
 				e.printStackTrace();
 			} catch (Error e) {
 				e.printStackTrace();
 			}
		}
		
	}
}
