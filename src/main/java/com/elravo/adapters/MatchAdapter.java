/*
 * Shows upcoming matches. getView reuses convertView when given, reformats the match time, and
 * sets the stadium name and a team flag looked up by name. A parse or lookup failure is caught, so
 * the row is returned with only the fields set before it; a recycled row keeps its old values for
 * the rest.
 */
package com.elravo.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elravo.R;
import com.elravo.models.MatchModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MatchAdapter extends ArrayAdapter<MatchModel> {

	protected ArrayList<MatchModel> mList = new ArrayList<MatchModel>();
	protected Context mContext;


	public MatchAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
		mContext = context;
	}


	public MatchAdapter(Context context, MatchModel[] dataList) {
		super(context, android.R.layout.simple_list_item_1, dataList);
		mContext = context;
	}

	/**
	 * The list is kept in mList and its matches are added to ArrayAdapter's own list, which
	 * getCount and getItem read.
	 */
	public MatchAdapter(Context context, ArrayList<MatchModel> dataList ) {
		this(context);
		mList = dataList;
		addAll(dataList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MatchModel bm = getItem(position);
		View v = convertView;
		if (v == null) {
			v = View.inflate(mContext, R.layout.upcoming_matches_list, null);

		}
		try
		{
			String dateStr = bm.getTime();
			//set the date format to display on text view
			SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.ENGLISH); 
			// A time such as 17:30:00 on the fifth of March is parsed here and shown below as "05
			// Mar 05:30 PM". Locale.ENGLISH keeps month names and AM/PM in English.
			Date dateObj = curFormater.parse(dateStr);
			SimpleDateFormat postFormater = new SimpleDateFormat("dd MMM hh:mm a",Locale.ENGLISH);
			String newDateStr = postFormater.format(dateObj);
			TextView date= (TextView)v.findViewById(R.id.date);
			date.setText(newDateStr);
			TextView venue= (TextView)v.findViewById(R.id.venue);
			//set the stadium name
			venue.setText(bm.getStadium());
			ImageView flag= (ImageView)v.findViewById(R.id.flag);
			// set the flag of the team 
			flag.setImageResource(mContext.getResources().getIdentifier
			("drawable/flag_"+bm.getTeamCode().toLowerCase(Locale.ENGLISH), null, mContext.getPackageName()));
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		catch(Error e)
		{
			e.printStackTrace();
		}
		return v;
	}
	public Context getContext()
	{
		return mContext;
	}

}
