/*
 * Shows one row per match event. getView inflates a fresh row for every position, shades it by
 * even or odd position, picks an icon from the event text, and fills either the first or the
 * second player column. The list constructor copies the events into ArrayAdapter's own list, which
 * getItem and getCount read.
 */
package com.elravo.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elravo.R;
import com.elravo.models.EventsModel;

import java.util.ArrayList;

public class EventAdapter extends ArrayAdapter<EventsModel> {

	protected ArrayList<EventsModel> mList = new ArrayList<EventsModel>();
	protected Context mContext;


	public EventAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
		mContext = context;
	}


	public EventAdapter(Context context, EventsModel[] dataList) {
		super(context, android.R.layout.simple_list_item_1, dataList);
		mContext = context;
	}
	/**
	 * The list is kept in mList and its events are added to ArrayAdapter's own list, which getCount
	 * and getItem read.
	 */
	public EventAdapter(Context context, ArrayList<EventsModel> dataList ) {
		this(context);
		mList = dataList;
		addAll(dataList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		EventsModel bm = getItem(position);
		// convertView is never reused, so each call builds a new row.
		View v = View.inflate(mContext, R.layout.events_list, null);
		// Odd positions get livecell_2 and even ones livecell_1: position 3 gives 3%2 = 1,
		// position 0 gives 0.
		if(position%2>0)
		{
			v.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.livecell_2));
		}
		else
		{
			v.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.livecell_1));
		}
		try
		{
			String first_player = bm.getFirstPlayer();
			String sec_player = bm.getSecPlayer();
			String event=null;
			// Matching is exact and case-sensitive, so "Red Card" finds no icon. Any unmatched
			// text leaves event null, the lookup name becomes "drawable/null", and getIdentifier
			// returns 0 for it.
			if(bm.getEvent().equals("Goal"))
			{
				event = "goal_icon";
			}
			else if(bm.getEvent().equals("Yellow Card"))
			{
				event = "yellow_icon";
			}
			else if(bm.getEvent().equals("Substitution"))
			{
				event = "substitution_icon";
			}
			else if(bm.getEvent().equals("Red card"))
			{
				event = "red_icon";
			}
			TextView player_1= (TextView)v.findViewById(R.id.player_1);
			TextView player_2= (TextView)v.findViewById(R.id.player_2);
			ImageView event_1= (ImageView)v.findViewById(R.id.event_1);
			ImageView event_2= (ImageView)v.findViewById(R.id.event_2);
			try
			{
				// The first player takes precedence; the second column is filled only when the
				// first name is null or empty. Failures here are swallowed so the minute below is
				// still set.
				if(first_player != null && first_player.length()>0){
					player_1.setText(first_player);

					event_1.setImageResource(mContext.getResources().getIdentifier
					("drawable/"+event, null, mContext.getPackageName()));
				}
				else if(sec_player != null && sec_player.length()>0)
				{
					player_2.setText(sec_player);
					event_2.setImageResource(mContext.getResources().getIdentifier
					("drawable/"+event, null, mContext.getPackageName()));
				}
			}
			catch(Exception e){}
			TextView minute= (TextView)v.findViewById(R.id.minute);
			// Minutes longer than two characters, such as "90+3", get the smaller size 12. The
			// value is shown with a trailing apostrophe, as in 45'.
			if(bm.getMinute().length()>2)
			{
				minute.setTextSize(12);
			}
			minute.setText(bm.getMinute() + "'");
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
