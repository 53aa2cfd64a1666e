/*
 * Loads model items off the UI thread and shows them either as a news list or as an image grid,
 * then opens a detail screen on tap. The loader calls fillAdapter, which subclasses override, and
 * picks the adapter and view from the type of the first item. Subclasses must assign list,
 * gridView, refresh and animationRotateCenter before a load, and must register this class as the
 * item click listener.
 */
package com.elravo;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.elravo.adapters.AbstractAdapter;
import com.elravo.adapters.NewsListAdapter;
import com.elravo.models.AbstractModel;
import com.elravo.models.Gallery;
import com.elravo.models.News;

public class BaseListActivity extends ListActivity implements AdapterView.OnItemClickListener {


protected Context mContext;

protected ProgressDialog pd;

protected AbstractAdapter adapter;
 AbstractModel [] res ;
 Boolean showProgress = true;

protected ListView list;
 GridView gridView;
protected Handler handler = new Handler() {
	@Override
	public void handleMessage(Message m) {
		
		pd.dismiss();}};
		ImageView refresh;
		Animation animationRotateCenter;		
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	
}

/**
 * Returns null here, so a plain load shows nothing and only stops the progress indicator.
 */
public AbstractModel[] fillAdapter(){
	Log.i("FillAdapter", toString());

	
	return null;
}
public AbstractModel[] fillCategoryAdapter(){
	
	return null;
}
protected class AsyncServiceLoader extends AsyncTask<Void, Void, AbstractModel[]> {

	@Override
	protected void onPreExecute() {
		// Either a blocking progress dialog or a spinning refresh icon
		if(showProgress.equals(true)){
			pd = ProgressDialog.show(BaseListActivity.this, null, "Loading");}
		else{
			
			refresh.startAnimation(animationRotateCenter);
			
		}
		
		
	}

	@Override
	protected AbstractModel[] doInBackground(Void... voids) {
		return fillAdapter();
	}

	@Override
	protected void onPostExecute(AbstractModel[] res) {
		try{
		// Only the first element decides the adapter: News goes to the list and Gallery to the
		// grid. Any other type, or an empty result, leaves both views unchanged.
		if(res!=null && res.length>0){
			if(res[0] instanceof News){
		 BaseListActivity.this.res = res;
		adapter = new NewsListAdapter(BaseListActivity.this, res);
		list.setAdapter(adapter);}
		else if(res[0] instanceof Gallery){
			 BaseListActivity.this.res = res;
			adapter = new AbstractAdapter(BaseListActivity.this, res);
			gridView.setAdapter(adapter);}}
		}catch (Exception e){}
		if(pd != null && pd.isShowing()){
			 pd.dismiss();}
	else{
	refresh.clearAnimation();
		}}}
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {

				AbstractModel i = adapter.getItem(position);
				
				
				// The detail screen gets the tapped item, its position and the whole array from
				// the last load.
				Bundle b =new Bundle();
				b.putSerializable("data", i);
				b.putInt("position", position);
				b.putSerializable("res", this.res);
				Intent mainIntent = new Intent(this, NewsDetailsActivity.class);
				
				mainIntent.putExtras(b);
			
				startActivity(mainIntent);}}
