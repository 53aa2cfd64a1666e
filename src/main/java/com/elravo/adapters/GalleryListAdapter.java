/*
 * Shows gallery pictures. The constructor configures the shared ImageLoader once. getView casts
 * each item to Gallery, reuses convertView when given, and loads the item's picture into the row's
 * grid_item_image view. getView stores the row in v and its image view in ivImage, and
 * downloadImage(String) reads ivImage, so it must run right after getView sets that field.
 */
package com.elravo.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elravo.R;
import com.elravo.models.AbstractModel;
import com.elravo.models.Gallery;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class GalleryListAdapter extends AbstractAdapter {

	/**
	 * Set by each getView call and read by downloadImage; it refers only to the most recent row.
	 */
	protected ImageView ivImage;
	View v;
	ImageLoader imageLoader;
	protected DisplayImageOptions options;
	ImageLoaderConfiguration config;
	protected FrameLayout fl;

	public GalleryListAdapter(Context context,
			 AbstractModel[] data) {
		super(context, data);
		// This path is "ElraVo/cache" in lowercase, while the other adapters use "ElraVo/Cache".
		// On case-sensitive storage these are separate folders.
		File cacheDir = StorageUtils.getOwnCacheDirectory(mContext,
				"ElraVo/cache");
		imageLoader = ImageLoader.getInstance();
		// Pictures are decoded at a power-of-two reduced size and cached on disc only. These
		// options also become the loader's defaults below.
		options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
				.cacheOnDisc().build();
		config = new ImageLoaderConfiguration.Builder(mContext)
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
		
		// init runs once per adapter instance, not once per row.
		imageLoader.init(config);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Every item must be a Gallery; any other model throws ClassCastException here, and
		// nothing catches it.
		Gallery model = (Gallery) getItem(position);
		v = convertView;
		if (v == null) {
			v = View.inflate(mContext, R.layout.gallery_list, null);
		}
		ivImage = (ImageView) v.findViewById(R.id.grid_item_image);
		// A row layout without grid_item_image skips the load rather than passing a null view.
		if (ivImage != null) {
			downloadImage(model.getPicture());
		}

		return v;
	}

	public void downloadImage(String url) {
		Log.i("Context", mContext.toString());
		// The listener's callbacks do nothing, so unlike the parent's three-argument downloadImage
		// no spinner is shown.
		imageLoader.displayImage(url, ivImage, options,
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {

					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {

					}
				});

	}
}
