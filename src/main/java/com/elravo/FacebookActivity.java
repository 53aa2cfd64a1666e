/*
 * Shows a page's posts from the Facebook Graph API in a list. onCreate starts AsyncServiceLoader,
 * whose background step runs getPosts. getPosts calls fetchContent, which sends one authenticated
 * GET, reads the body through readStream and returns the response's "data" array. Each array entry
 * becomes a Post with a picture, a link, text, a relative age and a likes caption. Back on the UI
 * thread the posts are bound to the list and the progress dialog is dismissed through handler.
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

import com.elravo.adapters.FacebookAdapter;
import com.elravo.adapters.Post;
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
import org.json.JSONObject;

public class FacebookActivity extends ListActivity  {
TextView title;
	
	protected FacebookAdapter listAdapter;
	 protected ProgressDialog pd;
	 protected ListView timeLine;

	 @Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.facebook_layout);
			title = (TextView) findViewById(R.id.title);
			title.setText(getResources().getString(R.string.facebook));
			timeLine = getListView();
			new AsyncServiceLoader().execute();
			
		}
	
	/**
	 * Dismisses pd whenever any message arrives, so pd must already be shown. The loader sends
	 * this message after it binds the list.
	 */
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message m) {
			
			pd.dismiss();}};
			
			public Post[] getPosts(){
				
				// fetchContent returns null when the request fails or the body is not a JSON
				// object with a "data" array; then there are no posts.
				JSONArray result = fetchContent();
				if (result == null) {
					return new Post[0];
				}
				
				// One slot per entry. A slot stays null when its entry throws JSONException, and
				// such slots are dropped before the posts are returned.
				Post[] res = new Post[result.length()];
				for(int i = 0 ;  i < result.length() ; i++){
				
				try {
					String msg = null;
					Post p = new Post();
					// A missing picture, link or text field becomes an empty string and the post
					// is kept. In the picture URL every "_s" is replaced with "_n".
					if(result.getJSONObject(i).has("picture"))
					{p.setPicture(result.getJSONObject(i).getString("picture").replace("_s", "_n"));}
					else
					{p.setPicture("");}
					if(result.getJSONObject(i).has("link"))
					{p.setLink(result.getJSONObject(i).getString("link"));}
					else
					{p.setLink("");}
					// When an entry has both a story and a message, the story is used.
					if(result.getJSONObject(i).has("story"))
					{p.setMessage(result.getJSONObject(i).getString("story"));}
					else if(result.getJSONObject(i).has("message"))
					{p.setMessage(result.getJSONObject(i).getString("message"));}
					else 
					{p.setMessage("");}
					
					// created_time is a unix timestamp in seconds (date_format=U)
					String timestamp = result.getJSONObject(i).getString("created_time");
					// A missing created_time has already thrown JSONException above and dropped
					// the post. A non-numeric value is caught here and leaves the time null.
					try {
						long l =   Long.valueOf(timestamp)*1000;
				        
						Date dateObj = new Date(l);
					    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss" , Locale.ENGLISH);
						    df.setTimeZone(TimeZone.getTimeZone("UTC"));
						   
						 // Formatting now and parsing it back in UTC gives the current instant cut
						 // to whole seconds, and diff is measured from that instant.
						 String gmtTime = df.format(new Date());
						 Date today = df.parse(gmtTime);
						    long diff = today.getTime() -  dateObj.getTime();
						     int seconds = (int) (diff / 1000) % 60 ;
					        int minutes = (int) ((diff / (1000*60)) % 60);
					        int hours   = (int) ((diff / (1000*60*60)) % 24);
					        int days   = (int) ((diff / (1000*60*60*24)));
					        // Only the largest nonzero unit is shown. For a diff of 3,725,000 ms,
					        // days is 0, hours is 1 and minutes is 2, so the text is "1 hour ago".
					        // For 90,061,000 ms, days is 1, which gives "1 day ago". A diff under
					        // one second, or a negative one from a future timestamp, leaves every
					        // unit at or below zero and yields "now".
					        if( days > 0 )
						   { 
					        if(days==1){msg =days + " day ago";} else  msg =days + " days ago";
						    
						   }
					       else if (hours > 0 )
					       {
					       if(hours==1){msg =hours + " hour ago";} else  msg =hours + " hours ago";
					    	   
					       }
					       else if (minutes > 0 )
					       {
					       if(minutes==1){msg =minutes + " minute ago";} else  msg =minutes + " minutes ago";
					    	   
					       }
					       else if (seconds > 0 )
					       {
					       if(seconds==1){msg =seconds + " second ago";} else  msg =seconds + " seconds ago";
					    	   
					       }
					       else {
					    	   msg = "now";
					       }
					} catch (Exception e) {
					    e.printStackTrace();
					}
				p.setTime(msg);
				
				if( result.getJSONObject(i).has("likes"))
				{
					// The count is compared as text, so only exactly "1" gets the singular
					// wording. A likes object without a count throws and drops the post.
					if(result.getJSONObject(i).getJSONObject("likes").getString("count").equals("1")){
						p.setLikes(" : " + result.getJSONObject(i).getJSONObject("likes").getString("count") + " person likes this" );
						
					}
					else{p.setLikes(" : " + result.getJSONObject(i).getJSONObject("likes").getString("count") + " people like this" );}
				}
				else{
					p.setLikes(" : "  +  "No likes");
					}
				res[i] = p;
				} catch (JSONException e) {
					e.printStackTrace();
				}}
				
				return Utility.withoutNulls(res);}
	
	public JSONArray fetchContent() {
		String serviceUrl = "https://graph.facebook.com/sample_page/posts?access_token=YOUR_ACCESS_TOKEN&date_format=U";
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(serviceUrl);
		// Adds a Basic Authorization header built from these credentials, encoded as UTF-8.
		httpGet.addHeader(BasicScheme.authenticate(new UsernamePasswordCredentials("YOUR_USERNAME","YOUR_PASSWORD"),"UTF-8", false));
		HttpResponse httpResponse = null;
		try {
		httpResponse = httpClient.execute(httpGet);
		} catch (ClientProtocolException e) {
		e.printStackTrace();
		} catch (IOException e) {
		e.printStackTrace();
		}
		// the request failed, nothing to read
		if (httpResponse == null) {
			return null;
		}
		HttpEntity responseEntity = httpResponse.getEntity();	
		String content;
		JSONArray responseString = null;
		// If getContent throws IllegalStateException or IOException, responseString stays null.
		// The same happens when the body is not a JSON object with a data array.
		try {
			content = readStream(responseEntity.getContent());
			// a body that could not be read gives no posts
			if (content == null) {
				return null;
			}
			JSONObject b;
			try {
				b = new JSONObject(content);
				responseString =b.getJSONArray("data");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} catch (IllegalStateException e) {
			e.printStackTrace();
			} catch (IOException e) {
			e.printStackTrace();
			}
				
			
		
		return responseString;}
	
	/**
	 * Joins the body's lines with their line breaks removed. An IOException while reading gives
	 * null.
	 */
	protected String readStream(InputStream is) {
	    // The reader, and with it the response stream, is closed even when a read fails.
	    try (BufferedReader br = new BufferedReader(new InputStreamReader(is))) {
	        StringBuilder sb = new StringBuilder();
	        String line;
	        while ((line = br.readLine()) != null) {
	            sb.append(line);}
	        return sb.toString();
	    } catch (IOException e) {}
	    return null;}
	
	protected class AsyncServiceLoader extends AsyncTask<Void, Void, Post[]> {

		@Override
		protected void onPreExecute() {
			pd = ProgressDialog.show(FacebookActivity.this, null, "Loading...");
			
		}

		@Override
		protected Post[] doInBackground(Void... voids) {
			return getPosts();
		}

		@Override
		protected void onPostExecute(Post[] result) {
			
			// result comes straight from getPosts, which returns an empty array rather than null
			// when the fetch fails.
			listAdapter = new FacebookAdapter(FacebookActivity.this, result);
			timeLine.setAdapter(listAdapter);
			// The dismissal goes through handler, so it runs after the adapter is set.
			handler.sendEmptyMessage(0);
		}}
	}
