/*
 * Shows a user's timeline as a scrolling list. onCreate sets the title and starts
 * AsyncServiceLoader, whose onPreExecute opens the progress dialog pd. Its doInBackground calls
 * getTweets, which calls fetchContent, which reads the response body through readStream.
 * onPostExecute wraps the tweets in a TwitterAdapter on the list and sends a message to handler,
 * which dismisses pd, so pd must be set by onPreExecute before that message arrives.
 */
package com.elravo;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.elravo.adapters.Tweet;
import com.elravo.adapters.TwitterAdapter;
import com.elravo.utilities.Utility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;

public class TwitterActivity extends ListActivity  {
	protected ListView timeLine;
	protected TwitterAdapter listAdapter;
	TextView title;
	protected ProgressDialog pd;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.twitter_layout);  
		title=(TextView)findViewById(R.id.title);
		title.setText(this.getResources().getString(R.string.twitter));

		timeLine=getListView(); 
		
		new AsyncServiceLoader().execute();
	
	}
	/**
	 * Builds one Tweet per element of the fetched array, none when there is no array. If an
	 * element lacks a field, its JSONException is caught and that tweet is left out. If the date
	 * fails to parse, the age text stays null.
	 */
	public  Tweet[] getTweets() {

		JSONArray result=fetchContent();
		if (result == null) {
			return new Tweet[0];
		}
		// The array has one slot per element. A slot stays null when its element throws
		// JSONException, and the whole array goes through Utility.withoutNulls before it is
		// returned.
		Tweet []tweets=new Tweet[result.length()];
		for (int i = 0; i < result.length(); i++) {
			
			try {
				String text=result.getJSONObject(i).getString( "text");
				String time=result.getJSONObject(i).getString( "created_at");
				String time_remaining = null;
				try {
				
					// The pattern needs English day and month names and a literal +0000 offset, so
					// text in another locale or with another offset fails to parse and the age
					// stays null. The zone is set to UTC because that literal offset is not read
					// as a zone.
					SimpleDateFormat curFormater = new SimpleDateFormat("EEE MMMM d HH:mm:ss +0000 yyyy",Locale.ENGLISH);
					curFormater.setTimeZone(TimeZone.getTimeZone("UTC"));
					Date dateObj = curFormater.parse(time);
					Date  today=new Date();
					
					
					
					// Each unit is a remainder, and only the largest nonzero one is shown: a diff
					// of 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1 second, and the text is
					// "1 day ago". A created_at later than the device clock gives a negative diff,
					// so every unit is zero or below and the text is "now".
					long diff=today.getTime()-dateObj.getTime();
					
					int seconds=(int) (diff / 1000) % 60 ;
					int minutes=(int) ((diff / (1000*60)) % 60);
					int hours=(int)   ((diff / (1000*60*60)) % 24);
					int days=(int)   (diff / (1000*60*60*24));
				
					
					if(days>0){
						if(days==1){
							time_remaining=days+" day ago";
						}else{
							time_remaining=days+" days ago";
						}
					}
					else if(hours>0){
						if(hours==1){
							time_remaining=hours+" hour ago";
						}else{
							time_remaining=hours+" hours ago";
						}
					}
					else if(minutes>0){
						if(minutes==1){
							time_remaining=minutes+" minute ago";
						}else{
							time_remaining=minutes+" minutes ago";
						}
						
					}
				
					else if(seconds>0){
						if(seconds==1){
							time_remaining=seconds+" second ago";
						}else{
							time_remaining=seconds+" seconds ago";
						}
						
					}else{ time_remaining="now"; }
				} catch (Exception e) {	}
				
				 
				  
				// These reads sit in the same try as the text and time, so a missing source,
				// user.screen_name or id also drops the tweet.
				String link=result.getJSONObject(i).getString( "source");
				Tweet t=new Tweet(text,link);
				t.setScreenName(result.getJSONObject(i).getJSONObject("user").getString("screen_name"));
				t.setTime(time_remaining);
			
				t.setId(result.getJSONObject(i).getString("id"));
				tweets[i]=t;
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		return Utility.withoutNulls(tweets);
	}
	/**
	 * Returns the body parsed as a JSON array, or null when the request throws, the body cannot be
	 * read, or the body is not a JSON array, such as a JSON object.
	 */
	public JSONArray fetchContent(){
		String serviceUrl ="https://api.twitter.com/1/statuses/user_timeline." +
				"json?include_entities=true&include_rts=true&screen_name=@example_account";
		HttpClient httpClient = new DefaultHttpClient();
		 
		HttpGet httpGet = new  HttpGet(serviceUrl);
		// BasicScheme.authenticate builds the Authorization header up front, so credentials go
		// with the first request instead of after a challenge.
		httpGet.addHeader(BasicScheme.authenticate(new UsernamePasswordCredentials("YOUR_USERNAME", "YOUR_PASSWORD"), "UTF-8", false));

		HttpResponse httpResponse = null;
		try {
			System.out.println(httpGet);
			httpResponse = httpClient.execute(httpGet);
		} catch (ClientProtocolException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// the request failed, nothing to read
		if (httpResponse == null) {
			return null;
		}
		HttpEntity responseEntity = httpResponse.getEntity();
		InputStream is;
		JSONArray responseString = null;
		try {
			is = responseEntity.getContent();
			
			String content = readStream(is);
			if (content == null) {
				return null;
			}
			try {
				responseString = new JSONArray(content);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return responseString;
	}


	/**
	 * Joins lines with no separator, so line breaks are dropped. Returns null if reading fails.
	 * The reader, and with it the response stream, is closed either way.
	 */
	protected String readStream(InputStream is) {
		try (BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			return sb.toString();
		} catch (IOException e) {

		}
		return null;
	}
	
	/**
	 * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread,
	 * so only getTweets and its network work run off the UI thread.
	 */
	protected class AsyncServiceLoader extends AsyncTask<Void, Void,  Tweet[]> {

		@Override
		protected void onPreExecute() {
			pd = ProgressDialog.show(TwitterActivity.this, null , "Loading...");
		}

		@Override
		protected Tweet[] doInBackground(Void... params) {
			return getTweets();
		}
		
		@Override
		protected void onPostExecute( Tweet[]result) {
			
			// result is never null here, since getTweets returns an empty array when nothing was
			// fetched.
			listAdapter=new TwitterAdapter(TwitterActivity.this,result);
			 
			timeLine.setAdapter(listAdapter); 
			
			
			handler.sendEmptyMessage(0);
		}
	}
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the activity, so
	 * the dismissal runs on that thread.
	 */
	protected Handler handler = new Handler() { 
		
		@Override 
		public void handleMessage(Message msg) { 
			pd.dismiss();
			
		} 
	};
}
