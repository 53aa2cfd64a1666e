/*
 * Shows gallery items in a grid and opens the image viewer on tap. onCreate starts
 * AsyncServiceLoader, whose background step calls fillAdapter to fetch and parse the items. On the
 * UI thread a non-empty result is stored in res and bound to the grid, and the progress dialog is
 * then dismissed through handler. A tap passes the whole res array and the tapped position to
 * ViewGalleryImage.
 */
package com.elravo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.elravo.adapters.GalleryListAdapter;
import com.elravo.helpers.JSONParser;
import com.elravo.models.AbstractModel;
import com.elravo.models.Gallery;
import com.elravo.utilities.Utility;

import java.util.Locale;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

public class GalleryActivity extends Activity {

	GridView gridView;
	protected GalleryListAdapter adapter;
	SharedPreferences prefs;
	
	protected ProgressDialog pd;
	 Gallery [] modelArr;
	 Gallery [] tmpModelArr;
	 /**
	  * response and modelArr are fields that fillAdapter writes on the background thread.
	  */
	 JSONArray response;

	 /**
	  * Holds the items from the last non-empty load. It stays null until a load succeeds, so a tap
	  * before then sends null as the data.
	  */
	 AbstractModel [] res ;
	 
	protected Handler handler = new Handler() {
		@Override
		public void handleMessage(Message m) {
			
			pd.dismiss();}};
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_gallery);
	gridView =(GridView)findViewById(R.id.gridView1);
	TextView title =(TextView)findViewById(R.id.title);
	title.setText(getResources().getString(R.string.gallery));
new AsyncServiceLoader().execute();
gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		Bundle b = new Bundle();
		b.putSerializable("data",res );
		b.putSerializable("position", position);
		Intent mainIntent = new Intent(GalleryActivity.this, ViewGalleryImage.class);	
		mainIntent.putExtras(b);	
		startActivity(mainIntent);
	}
});

}
protected class AsyncServiceLoader extends AsyncTask<Void, Void, AbstractModel[]> {

	@Override
	protected void onPreExecute() {
		pd = ProgressDialog.show(GalleryActivity.this, null, "Loading");
		
	}

	@Override
	protected AbstractModel[] doInBackground(Void... voids) {
		return fillAdapter();
	}

	@Override
	protected void onPostExecute(AbstractModel[] res) {
		// A null or empty result keeps the previous adapter, but the dialog is still dismissed.
		if(res!=null && res.length>0){
			GalleryActivity.this.res = res;
		adapter = new GalleryListAdapter(GalleryActivity.this, res);
		gridView.setAdapter(adapter);}
		handler.sendEmptyMessage(0);}}

public AbstractModel[] fillAdapter(){
	
	
	HttpParams httpParams = new BasicHttpParams();
	// Both the connect timeout and the read timeout are 10,000 ms, so neither connecting nor a
	// stalled read waits longer than ten seconds.
	HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
	HttpConnectionParams.setSoTimeout(httpParams, 10000);
	
	DefaultHttpClient httpclient = new DefaultHttpClient(httpParams);
	// The lang parameter is the default locale's string form, such as en_US.
	String url = "http://gulf2.example/index.php?r=ws/gallery/index&lang="+Locale.getDefault();
	System.out.println("this is the url"+ url);
	JSONParser jParser = new JSONParser(httpclient);
	JSONObject json = jParser.getJSONFromUrl(url);
	try {
		// If getJSONFromUrl returns null, this call throws NullPointerException, and this catch
		// handles that as well.
		response = json.getJSONArray("data");
	} catch (Exception e1) {
		e1.printStackTrace();
		// without a "data" array there is nothing new, and the grid stays as it is
		return null;
	}
		
		// The array is sized to every entry. An entry missing any of the five fields leaves its
		// slot null, and such slots are dropped before the items are returned.
		modelArr = new Gallery[response.length()];
		for (int i = 0; i < response.length(); i++) {
			
			Gallery model = new Gallery();
			try{
			// The model is stored only after all five setters succeed, so a partly filled Gallery
			// never reaches the array.
			model.setContent(response.getJSONObject(i).getString("content"));
			
			
				model.setCreateDate(response.getJSONObject(i).getString("created"));
			

			model.setPicture((response.getJSONObject(i).getString("image")));
			model.setGalleryID(response.getJSONObject(i).getString("id"));
			model.setTitle(response.getJSONObject(i).getString("title"));
			modelArr[i] = model;
			} catch (Exception e) {
				e.printStackTrace();}}
	
		
	
	return Utility.withoutNulls(modelArr);
}

}
