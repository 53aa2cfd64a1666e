/*
 * Renders each post as a row. getView casts the item to Post, reuses convertView when given, and
 * sets likes, message, time, a link button and an optional picture. The fields img, msg, time and
 * likes are overwritten on each call, so they hold only the row bound last. When a post has a
 * picture, a new ImageLoader configuration is built and passed to the shared singleton's init
 * before the picture is displayed. An item that is not a Post throws from the cast, which lies
 * outside the try.
 */
package com.elravo.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.elravo.R;
import com.elravo.models.AbstractModel;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;

public class FacebookAdapter extends ArrayAdapter<AbstractModel> {

	// fields
	protected ArrayList<AbstractModel> mList = new ArrayList<AbstractModel>();
	protected Context mContext;
	File cacheDir;
	protected ImageView img;
	protected TextView msg;
	protected TextView time;
	protected TextView likes;

	// Constructor
	public FacebookAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
		mContext = context;
	}

	public FacebookAdapter(Context context, AbstractModel[] dataList) {
		super(context, android.R.layout.simple_list_item_1, dataList);
		mContext = context;
	}

	/**
	 * The list is kept in mList and its posts are added to ArrayAdapter's own list, which getCount
	 * and getItem read.
	 */
	public FacebookAdapter(Context context, ArrayList<AbstractModel> dataList) {
		this(context);
		mList = dataList;
		addAll(dataList);
	}

	// get the view
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// set required data to its objects
		Post t = (Post) getItem(position);
		// A recycled row keeps the listener and visibility set for its earlier post, which is why
		// each branch below sets visibility in both directions.
		View v = convertView;
		if (v == null) {
			v = View.inflate(mContext, R.layout.facebook_item, null);
		}
		try {
			img = (ImageView) v.findViewById(R.id.post_img);
			msg = (TextView) v.findViewById(R.id.post_msg);
			time = (TextView) v.findViewById(R.id.time);
			likes = (TextView) v.findViewById(R.id.likes);
			likes.setText(t.getLikes());

			if (t.getMessage() != null && t.getMessage().length() > 0) {
				msg.setVisibility(View.VISIBLE);
				msg.setText(t.getMessage());
			} else {
				msg.setVisibility(View.GONE);
			}
			time.setText(t.getTime());
			ImageButton btn = (ImageButton) v.findViewById(R.id.button1);
			// set click event to open the link
			if (t.getLink() != null && t.getLink().length() > 0) {
				// url is final so the listener can capture it. Binding a recycled row replaces the
				// listener, so the button opens this post's link.
				final String url = t.getLink();
				btn.setVisibility(View.VISIBLE);
				btn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent viewTweet = new Intent(Intent.ACTION_VIEW,
								Uri.parse(url));
						mContext.startActivity(viewTweet);
					}
				});

			}else
			{
				btn.setVisibility(View.GONE);
			}
			// check if there is an image
			if (t.getPicture() != null && t.getPicture().length() > 0) {
				img.setVisibility(View.VISIBLE);
				cacheDir = StorageUtils.getOwnCacheDirectory(mContext,
						"ElraVo/Cache");
				DisplayImageOptions options = new DisplayImageOptions.Builder()
						.cacheInMemory().cacheOnDisc().build();
				// Worked values: thread priority is Thread.NORM_PRIORITY - 1 = 4, the connect
				// timeout is 5 * 1000 = 5000 ms and the read timeout is 20 * 1000 = 20000 ms.
				// Disc-cached images are resized to at most 480x800 and stored as JPEG at quality
				// 75, named by the URL's hash code.
				ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
						mContext)
						.memoryCacheExtraOptions(480, 800)
						.discCacheExtraOptions(480, 800,
								Bitmap.CompressFormat.JPEG, 75)
						.threadPoolSize(3)
						.threadPriority(Thread.NORM_PRIORITY - 1)

						.denyCacheImageMultipleSizesInMemory()
						.memoryCache(new WeakMemoryCache())
						.discCache(new UnlimitedDiscCache(cacheDir))
						.discCacheFileNameGenerator(
								new HashCodeFileNameGenerator())
						.imageDownloader(
								new BaseImageDownloader(mContext, 5 * 1000
										/* connectTimeout */, 20 * 1000))
						.defaultDisplayImageOptions(options).enableLogging()
						.build();

				// ImageLoader is a singleton shared with the other adapters, and each of them
				// passes its own configuration to init.
				ImageLoader.getInstance().init(config);
				ImageLoader.getInstance().displayImage(t.getPicture(), img,
						options);
			} else {
				img.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			// On any Exception or Error the partly filled row is still returned.
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
		//return the view
		return v;
	}

	public Context getContext() {
		return mContext;
	}

}
