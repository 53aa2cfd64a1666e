/*
 * Plays the Video passed under the intent's "data" extra. Its title fills the header and its link
 * goes to a VideoView with a MediaController, so playback starts and the controls show as soon as
 * the screen is created.
 */
package com.elravo;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.elravo.models.Video;

public class ViewVideo extends Activity {

	protected Video element;
	TextView title;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_video);
		// Absent extras or a value under "data" that is not a Video throw here.
		element=  (Video)getIntent().getExtras().getSerializable("data");
		title=(TextView)findViewById(R.id.title);
		title.setText(element.getTitle()); 
	
		VideoView video=(VideoView)findViewById(R.id.video);
		System.out.println(element.getLink());
		video.setVideoURI(Uri.parse(element.getLink()));
		MediaController mc = new MediaController(this);
		video.setMediaController(mc);
		video.requestFocus(); 
		video.start();
		mc.show();
	}

}
