/*
 * Binds Tweet items into tweet_item rows, filling in the tweet text and its time. Each row's
 * button opens the tweet's web address through an ACTION_VIEW intent started from the adapter's
 * context.
 */
package com.elravo.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elravo.R;
import com.elravo.models.AbstractModel;

public class TwitterAdapter extends AbstractAdapter {

    protected TextView tvTweet, time;
    View v;

    public TwitterAdapter(Context context, AbstractModel[] result) {
	super(context, result);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	v = convertView;
	if (v == null) {
	    v = View.inflate(mContext, R.layout.tweet_item, null);
	}
	tvTweet = (TextView) v.findViewById(R.id.tweet);
	time = (TextView) v.findViewById(R.id.time);
	// Items must be Tweet objects, or this cast throws.
	Tweet t = (Tweet) getItem(position);
	tvTweet.setText(t.getTweet());
	time.setText(t.getTime());
	ImageButton btn = (ImageButton) v.findViewById(R.id.button1);
	// The address is built from the screen name and numeric id as the site root, then the screen
	// name, then /status/, then the id.
	final String tweetUrl = "https://twitter.com/#!/" + t.getScreenName()
		+ "/status/" + t.getId();
	// A new listener is set on each bind, so a recycled row's button opens the tweet now shown in
	// it rather than an earlier one.
	btn.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		Intent viewTweet = new Intent(Intent.ACTION_VIEW, Uri.parse(tweetUrl));
		mContext.startActivity(viewTweet);
	    }
	});
	return v;
    }
}
