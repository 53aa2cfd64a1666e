package com.elravo;

import android.content.Context;
import android.widget.ImageView;

/**
 * One picture of the image viewer's gallery.
 */
public class MyImageView extends ImageView {

	public MyImageView(Context context) {
		super(context);
	}
}
