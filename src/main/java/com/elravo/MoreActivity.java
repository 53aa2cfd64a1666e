/*
 * Shows a menu screen with four icons, each of which opens a different activity when tapped; the
 * screen keeps no other state.
 */
package com.elravo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

//Activity for the more section
public class MoreActivity extends Activity {
	ImageView gallery,
			facebook,
			youtube,
			twitter;
	/**
	 * All four listeners share this field and overwrite it on each tap, so it only holds the last
	 * Intent started.
	 */
	Intent intent;
	TextView title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);

		title = (TextView) findViewById(R.id.title);
		// Calling toUpperCase() with no argument uses the device's default locale, so the title's
		// casing follows the language setting.
		title.setText(getResources().getString(R.string.more).toUpperCase());
		gallery = (ImageView) findViewById(R.id.icon_gallery);
		facebook = (ImageView) findViewById(R.id.icon_facebook);
		youtube = (ImageView) findViewById(R.id.icon_youtube);
		twitter = (ImageView) findViewById(R.id.icon_twitter);

		// startActivity puts the target on top of this screen, so Back returns here.
		gallery.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(MoreActivity.this, GalleryActivity.class);
				startActivity(intent);
			}
		});

		facebook.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(MoreActivity.this, FacebookActivity.class);
				startActivity(intent);
			}
		});

		youtube.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(MoreActivity.this, YoutubeActivity.class);
				startActivity(intent);
			}
		});

		twitter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				intent = new Intent(MoreActivity.this, TwitterActivity.class);
				startActivity(intent);
			}
		});

	}
}
