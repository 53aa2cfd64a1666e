/*
 * Backs a list view with a growable list of AbstractModel items: getCount, getItem and getItemId
 * read listItems, and add appends to it. Subclasses supply the rows by overriding getView, since
 * the version here only logs a stack trace and hands back convertView as given. downloadImage
 * builds an image loader configuration, passes it to the shared ImageLoader singleton's init, and
 * keeps a spinner visible while one image loads into the given view.
 */
package com.elravo.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.elravo.models.AbstractModel;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AbstractAdapter extends BaseAdapter{

	protected List<AbstractModel> listItems = new ArrayList<AbstractModel>();
	protected Context mContext;

	protected Tweet[] mItemList;

	/**
	 * With this constructor listItems keeps its empty initial list, so getCount returns 0 until
	 * add is called; the array goes only into mItemList.
	 */
	public AbstractAdapter(Context context,Tweet[] result) {
		mContext = context;
		mItemList = result;
	}

	public AbstractAdapter(Context context,AbstractModel[] data) {
		mContext = context;
		// A copy of data, so that add can grow it.
		listItems = new ArrayList<AbstractModel>(Arrays.asList(data));
	}


	@Override
	public int getCount() {

		return listItems.size();
	}

	@Override
	public AbstractModel getItem(int position) {

		return listItems.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The id is just the position, so the same id names a different item once the list
		// changes.
		return position;
	}
	public void add(AbstractModel item)
	{
		listItems.add(item);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try
		{
			throw new Exception("UnImplemented Method in parent class");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return convertView;
	}
	/**
	 * The configuration is rebuilt and passed to init on every call. It uses three loader threads,
	 * a frequency-limited memory cache, and an unbounded disc cache under the app's ElraVo/Cache
	 * folder, with file names made by MD5-hashing each image URL.
	 */
	public void downloadImage(ImageView ivImage, final ProgressBar spinner,String url)
	{

		File cacheDir=StorageUtils.getOwnCacheDirectory(mContext, "ElraVo/Cache");
		ImageLoader imageLoader = ImageLoader.getInstance();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(mContext)
		.threadPoolSize(3)
		.threadPriority(3)
		.memoryCache(new UsingFreqLimitedMemoryCache(2000000)) 
		.memoryCacheSize(1500000)
		.denyCacheImageMultipleSizesInMemory()
		.discCache(new UnlimitedDiscCache(cacheDir))
		.discCacheFileNameGenerator(new Md5FileNameGenerator())
		.enableLogging()

		.build();
		imageLoader.init(config);
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory()
		.cacheOnDisc()
		.build();
		// spinner is final so the listener can reach it. The spinner is shown when loading starts
		// and hidden again when the load completes, fails or is cancelled.
		imageLoader.displayImage(url, ivImage, options,
				new ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {

				spinner.setVisibility(View.VISIBLE);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				spinner.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				spinner.setVisibility(View.INVISIBLE);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				spinner.setVisibility(View.INVISIBLE);
			}
		});

	}
}
