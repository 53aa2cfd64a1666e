/*
 * Fetches the news list from the web service in the device's language and turns each JSON element
 * into a News model for the list set up by the base class. onCreate binds the views, starts a load
 * and registers this activity for item clicks. The refresh icon starts another load after clearing
 * showProgress. fillAdapter sends the request, parses the reply and returns the resulting array.
 */
package com.elravo;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.elravo.helpers.JSONParser;
import com.elravo.models.AbstractModel;
import com.elravo.models.News;
import com.elravo.utilities.Utility;

import java.util.Locale;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

//activity for News section
public class NewsActivity extends BaseListActivity {

	/**
	 * Dismisses pd whatever the message is, so pd must already be set when any message arrives.
	 */
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			pd.dismiss();
		}
	};

	News[] tmpModelArr;
	JSONArray response;
	News[] modelArr;
	SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news);
		list = getListView();
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(getResources().getString(R.string.news).toUpperCase());
		refresh = (ImageView) findViewById(R.id.refresh);
		animationRotateCenter = AnimationUtils.loadAnimation(this,
				R.drawable.custom_progress_background);

		new AsyncServiceLoader().execute();
		list.setOnItemClickListener(this);

		refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The flag is cleared before each refresh and never set back to true here, so only
				// the load from onCreate runs with its initial value.
				showProgress = false;
				new AsyncServiceLoader().execute();
			}
		});

	}

	@Override
	public AbstractModel[] fillAdapter() {

		HttpParams httpParams = new BasicHttpParams();
		// The connect timeout and the read timeout are each 10000 ms, ten seconds.
		HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
		HttpConnectionParams.setSoTimeout(httpParams, 10000);
		DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);

		// get current Locale
		Locale currentLocale = Locale.getDefault();

		// the URL for the service call
		String url = "http://api.example/index.php?r=ws/news/index&lang=" + currentLocale;
		JSONParser jParser = new JSONParser(httpclient);
		JSONObject json = jParser.getJSONFromUrl(url);

		try {
			// If the request gave nothing usable, this throws and the outer catch logs it. The
			// method then returns modelArr as the previous call left it, which is null before any
			// load has succeeded.
			response = json.getJSONArray("data");
			// The array has one slot per JSON element, so element i of the response fills slot i.
			modelArr = new News[response.length()];

			for (int i = 0; i < response.length(); i++) {

				News model = new News();

				try {
					// add news in the model
					model.setContent(response.getJSONObject(i).getString(
							"content"));
					model.setCreateDate(response.getJSONObject(i).getString(
							"created"));
					model.setPicture(response.getJSONObject(i)
							.getString("image"));
					model.setNewsID(response.getJSONObject(i).getString("id"));
					model.setAuthor(response.getJSONObject(i)
							.getString("author"));
					model.setTitle(response.getJSONObject(i).getString("title"));

					// An element missing any field is skipped and leaves a null slot at its index,
					// which is dropped once every element is read.
					modelArr[i] = model;
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			modelArr = Utility.withoutNulls(modelArr);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return modelArr;
	}

}
