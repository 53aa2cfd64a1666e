package com.elravo;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elravo.adapters.YoutubeAdapter;
import com.elravo.models.Video;
import com.elravo.utilities.Utility;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class fetch the videos from the youtube channel 
 *  
 * File includes 2 classes.
 * 		<li>{@link YoutubeActivity}</li>
 * 		<li>{@link AsyncServiceLoader}</li>
 * @see android.app.ListActivity
 */
public class YoutubeActivity extends ListActivity {

	/**
	 * Filled by getVideos on the background thread and read by the click listener by position, so
	 * its order must match the adapter's rows.
	 */
	Video[] videos;

	TextView title;
	ListView list;

	protected YoutubeAdapter listAdapter;
	protected ProgressDialog pd;

	/**
	 * Created with the activity on the main thread, so the dialog is dismissed on the UI thread.
	 * pd is set in onPreExecute, which runs before the only message is sent.
	 */
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			pd.dismiss();
		}
	};

	/**
	 * Creates our activity.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.youtube_layout);
		title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.youtube));
		list = getListView();
		list.setDividerHeight(5);
		// The list shows this view while it has no adapter or the adapter is empty.
		list.setEmptyView(findViewById(R.id.emptyView));
		// Load the videos
		new AsyncServiceLoader().execute();
		// set item Click event
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// The position indexes videos directly. This works because the adapter is built from
			// the same array in onPostExecute.
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Open Youtube Player
				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("vnd.youtube:" + videos[position].getId()));
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// without a YouTube app the video plays in this app's player
					startActivity(new Intent(YoutubeActivity.this, ViewVideo.class)
							.putExtra("data", videos[position]));
				}
			}
		});

	}

	/**
	 * Gets the videos array of objects {@link Video}.
	 * 
	 * 
	 * @return the videos array
	 */
	public Video[] getVideos() {

		// fetch content form youtube
		JSONArray result = fetchContent();
		try {
			if (result != null) {
				// The array is sized to the full item count. An item whose fields fail to parse
				// leaves a null slot, dropped once all are read; the adapter is built from the
				// same array, so positions still line up.
				videos = new Video[result.length()];
				for (int i = 0; i < result.length(); i++) {
					// Catch exceptions
					try {
						Video v = new Video();
						// get parameters from json
						String link = result.getJSONObject(i)
								.getJSONObject("player").getString("mobile");
						String img = result.getJSONObject(i)
								.getJSONObject("thumbnail")
								.getString("hqDefault");
						String name = result.getJSONObject(i)
								.getString("title");
						String description = result.getJSONObject(i)
								.getString("description");
						String duration = result.getJSONObject(i).getString(
								"duration");
						String id = result.getJSONObject(i).getString("id");
						// Set params to model
						v.setLink(link);
						v.setPicture(img);
						v.setTitle(name);
						v.setId(id);
						v.setDescription(description);
						v.setDuration(duration);
						videos[i] = v;

					} catch (JSONException e) {
						// Only this item is skipped; the loop goes on with the rest.
						e.printStackTrace();
					}
				}
				videos = Utility.withoutNulls(videos);

				return videos;
			}
		} catch (Exception e) {
		}

		// Reached when there is no result or an exception escapes the block above. It returns
		// whatever videos held before.
		return videos;

	}

	/**
	 * Fetch content From Youtube.
	 * 
	 * 
	 * @return the json array object
	 */
	public JSONArray fetchContent() {

		//API URL
		String serviceUrl = "http://gdata.youtube.com/feeds/api/users/ExampleChannel/uploads/?v=2&alt=jsonc";
		// A new client is made on every call and none is shared between loads.
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(serviceUrl);
		HttpResponse httpResponse = null;
		// Catch exceptions
		try {
			httpResponse = httpClient.execute(httpGet);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// the request failed, nothing to read
		if (httpResponse == null) {
			// Callers get null here and also when parsing fails or there are no items.
			return null;
		}

		HttpEntity responseEntity = httpResponse.getEntity();
		JSONArray responseString = null;
		try {
			String content = readStream(responseEntity.getContent());
			if (content == null) {
				return null;
			}
			JSONObject data = null;
			try {
				// totalItems is compared as a string, so "0" leaves the result null rather than an
				// empty array. A missing "data" or "items" key ends in the JSONException catch,
				// also giving null.
				data = new JSONObject(content);
				// if no items are available then return null
				if (!data.getJSONObject("data").getString("totalItems")
						.equals("0")) {
					responseString = data.getJSONObject("data").getJSONArray(
							"items");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Catch exceptions
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return responseString;

	}

	/**
	 * Read the content of Youtube result.
	 * 
	 * Input Stream is JSON format
	 * 
	 * @param inputStream the input stream
	 * @return the resposne
	 */
	protected String readStream(InputStream inputStream) {

		// Lines are joined without their line breaks. This is harmless for JSON, where breaks only
		// separate tokens. An IOException yields null. The reader, and with it the response
		// stream, is closed either way.
		// read response stream
		try (BufferedReader br = new BufferedReader(new InputStreamReader(
				inputStream))) {
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}
			return sb.toString();
		} catch (IOException e) {
			return null;
		}

	}

	/**
	 * This class is mainly used to load the youtube videos.
	 * <p>
	 * In this task, we make the following:
	 * <ul>
	 * <li>Call the helper function to fetch the videos
	 * {@link YoutubeActivity#getVideos()}.</li>
	 * <li>Create a new list Adapter {@link YoutubeAdapter}.</li>
	 * <li>Set the new Adapter {@link YoutubeAdapter}.</li>
	 * </ul>
	 * 
	 * 
	 * @see android.os.AsyncTask
	 */
	// fetch async services
	protected class AsyncServiceLoader extends AsyncTask<Void, Void, Video[]> {

		/**
		 * Runs on the UI thread before doInBackground, so pd exists before any dismissal is
		 * posted.
		 */
		@Override
		protected void onPreExecute() {
			// Show Progress Dialog
			pd = ProgressDialog.show(YoutubeActivity.this, null, "Loading...");
		}

		/**
		 * Runs off the main thread, because getVideos does blocking network I/O.
		 */
		@Override
		protected Video[] doInBackground(Void... params) {
			// Fetch content
			return getVideos();
		}

		/**
		 * Runs on the UI thread. The dismiss message is sent outside the try, so the dialog closes
		 * even when no adapter is set.
		 */
		@Override
		protected void onPostExecute(Video[] result) {
			try {
				// If there are items, display them
				if (result != null) {
					// Create a new Adapter
					listAdapter = new YoutubeAdapter(YoutubeActivity.this,
							result);
					// Set the list Adapter
					list.setAdapter(listAdapter);
				}
				// Catch Exceptions
			} catch (Exception e) {
			}

			// dismiss the progress bar
			handler.sendEmptyMessage(0);

		}
	}

}
