/*
 * Fills rows of the news_list layout from News items. The title and content are cut to a fixed
 * length, and the creation date is parsed and shown as day, month name and year. A thumbnail is
 * loaded through the Universal Image Loader singleton, which the constructor configures and
 * initializes. getView stores the current row and its image view in the fields v and ivImage, and
 * downloadImage reads them to find the spinner and the target view, so downloadImage only works
 * right after getView has set them for that row.
 */
package com.elravo.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elravo.R;
import com.elravo.models.AbstractModel;
import com.elravo.models.News;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NewsListAdapter extends AbstractAdapter {
	protected TextView tvTitle, tvContent, tvPublushDate, tvAuthor;
	protected FrameLayout fl;
	protected ImageView ivImage;
	/**
	 * The row being bound by the latest getView call, kept so downloadImage can find the progress
	 * bar inside the same row.
	 */
	View v;
	ImageLoader imageLoader;
	protected DisplayImageOptions options;

	ImageLoaderConfiguration config;

	@SuppressWarnings("deprecation")
	public NewsListAdapter(Context context, AbstractModel[] result) {
		super(context, result);

		// Disc-cached images go to the app's own cache directory under the relative path
		// ElraVo/cache, which StorageUtils resolves for this context.
		File cacheDir = StorageUtils.getOwnCacheDirectory(mContext,
				"ElraVo/cache");

		// Get singleton instance of ImageLoader
		imageLoader = ImageLoader.getInstance();
		// Create configuration for ImageLoader

		options = new DisplayImageOptions.Builder()
				.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).cacheOnDisc()
				.build();

		// Decoded images are capped at 480x800 in memory and re-saved as JPEG at quality 75 and
		// 480x800 on disc. Three loader threads run one step below normal priority, with a
		// weak-reference memory cache and an unbounded disc cache whose file names come from URL
		// hash codes. The downloader waits 5000 ms to connect and 20000 ms to read.
		config = new ImageLoaderConfiguration.Builder(mContext)
				.memoryCacheExtraOptions(480, 800) // max width, max height
				.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75)
				.threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 1)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new WeakMemoryCache())
				.discCache(new UnlimitedDiscCache(cacheDir))
				.discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.imageDownloader(new BaseImageDownloader(mContext, 5 * 1000, 20 * 1000))
				.defaultDisplayImageOptions(options)
				.enableLogging()
				.build();
		// Initialize ImageLoader with configuration.
		imageLoader.init(config);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Every item must be a News object, or this cast throws.
		News model = (News) getItem(position);
		v = convertView;
		if (v == null) {
			v = View.inflate(mContext, R.layout.news_list, null);
		}
		tvTitle = (TextView) v.findViewById(R.id.tvTitle);
		if (tvTitle != null) {
			// Titles longer than 80 characters are cut to their first 80 plus an ellipsis, so a
			// 95-character title shows as 83 characters.
			if (model.getTitle().length() > 80) {
				tvTitle.setText(model.getTitle().substring(0, 80) + "...");
			} else {
				tvTitle.setText(model.getTitle());
			}
		}
		String dateString = model.getCreateDate();
		// The input pattern reads year-month-day followed by a time, and the output pattern keeps
		// only the two-digit day, the full English month name and the four-digit year.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss",
				Locale.ENGLISH);
		SimpleDateFormat outputFormatter = new SimpleDateFormat(
				"dd MMMM yyyy", Locale.ENGLISH);
		// Starting from the current time means a date that fails to parse is shown as today
		// instead of stopping the row from binding.
		Date convertedDate = new Date();
		try {
			convertedDate = sdf.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		tvPublushDate = (TextView) v.findViewById(R.id.tvPublishDate);
		if (tvPublushDate != null) {
			tvPublushDate.setText(outputFormatter.format(convertedDate));
		}

		tvContent = (TextView) v.findViewById(R.id.tvContent);
		if (tvContent != null) {
			// Content gets the same treatment with a limit of 120 characters, so 200 characters
			// display as 123.
			if (model.getContent().length() > 120) {
				tvContent.setText(model.getContent().substring(0, 120) + "...");
			} else {
				tvContent.setText(model.getContent());
			}
		}
		ivImage = (ImageView) v.findViewById(R.id.ivSmallImage);
		// An image is only requested when the layout has ivSmallImage, because downloadImage
		// passes this view to the loader.
		if (ivImage != null) {
			downloadImage(model.getPicture());
		}
		return v;
	}

	/**
	 * Looks up progressBar1 in the current row v and starts an asynchronous load of the URL into
	 * ivImage with the adapter's options. The listener only toggles that spinner.
	 */
	public void downloadImage(String url) {
		Log.i("Context", mContext.toString());
		final ProgressBar spinner = (ProgressBar) v
				.findViewById(R.id.progressBar1);

		// The spinner is shown on start and hidden once the load completes, fails or is cancelled.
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
