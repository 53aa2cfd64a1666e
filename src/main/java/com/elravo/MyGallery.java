package com.elravo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * The image viewer's swipeable gallery, declared in gallery_image_view.
 */
public class MyGallery extends Gallery {

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
