/*
 * Binds Video items into youtube_item rows. The title and description are cut to 100 characters,
 * and the duration in seconds is shown as minutes and two-digit seconds. For a row with a picture
 * URL, getView builds an image loader configuration, initializes the Universal Image Loader
 * singleton with it, and then asks it to show the thumbnail. All binding after the cast runs
 * inside one try block that catches every Exception and Error and prints it. A failure part way
 * through therefore still returns the row, with only the fields set before the failure updated.
 */
package com.elravo.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elravo.R;
import com.elravo.models.AbstractModel;
import com.elravo.models.Video;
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

public class YoutubeAdapter extends ArrayAdapter<AbstractModel> {

    /**
     * Set only by the list constructor. getView reads videos through getItem, not from this field.
     */
    protected ArrayList<AbstractModel> mList = new ArrayList<AbstractModel>();

    protected Context mContext;

    protected ImageView img;

    protected TextView title, desc, duration;

    File cacheDir;

    public YoutubeAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
        mContext = context;
    }

    public YoutubeAdapter(Context context, AbstractModel[] result) {
        super(context, android.R.layout.simple_list_item_1, result);
        mContext = context;
    }

    /**
     * Stores the list in mList and adds its videos to the ArrayAdapter, which getItem and getCount
     * read.
     */
    public YoutubeAdapter(Context context, ArrayList<AbstractModel> result) {
        // Running the context-only constructor first sets mContext and gives the adapter an empty
        // list, which addAll then fills with the videos.
        this(context);
        mList = result;
        addAll(result);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast sits before the try block, so an item that is not a Video is not covered by the
        // catches below.
        Video t = (Video) getItem(position);
        View v = convertView;
        if (v == null) {
            v = View.inflate(mContext, R.layout.youtube_item, null);
        }
        try {

            img = (ImageView) v.findViewById(R.id.icon);
            title = (TextView) v.findViewById(R.id.title);
            desc = (TextView) v.findViewById(R.id.desc);
            duration = (TextView) v.findViewById(R.id.duration);

            // Titles over 100 characters become their first 100 plus an ellipsis, so 130
            // characters display as 103.
            if (t.getTitle().length() > 100) {
                title.setText(t.getTitle().substring(0, 100) + "...");
            } else {
                title.setText(t.getTitle());
            }
            if (t.getDescription().length() > 100) {
                desc.setText(t.getDescription().substring(0, 100) + "...");
            } else {
                desc.setText(t.getDescription());
            }
            // The duration string must be a whole number of seconds. For "125", 125 / 60 = 2 and
            // 125 % 60 = 5, giving "2:05". Minutes are not capped, so 3725 gives "62:05".
            // Non-numeric text throws NumberFormatException, which the catch below takes, and the
            // row keeps whatever duration text it had before.
            String time = Integer.toString((Integer.parseInt(t.getDuration()) / 60)) + ":" + String.format("%02d", (Integer.parseInt(t.getDuration()) % 60));
            duration.setText(time);

            // An image is requested only for a non-empty picture URL. Otherwise img is cleared, so
            // a recycled row shows no earlier video's thumbnail.
            if (t.getPicture() != null && t.getPicture().length() > 0) {

                // This configuration is rebuilt, and the singleton initialized with it again, on
                // each bind of a row whose video has a picture.
                cacheDir = StorageUtils.getOwnCacheDirectory(mContext,
                        "ElraVo/Cache");

                // Create configuration for ImageLoader

                @SuppressWarnings("deprecation")
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory().cacheOnDisc().build();

                // Same limits as the news list: 480x800 in memory and JPEG at quality 75 on disc,
                // three threads below normal priority, a weak memory cache, an unbounded disc
                // cache named by URL hash, and 5000 ms connect and 20000 ms read timeouts.
                ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                        mContext)
                        .memoryCacheExtraOptions(480, 800) // max width, max
                        // height
                        .discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG,
                                75)
                        .threadPoolSize(3)
                        .threadPriority(Thread.NORM_PRIORITY - 1)
                        .denyCacheImageMultipleSizesInMemory()
                        .memoryCache(new WeakMemoryCache())
                        .discCache(new UnlimitedDiscCache(cacheDir))
                        .discCacheFileNameGenerator(
                                new HashCodeFileNameGenerator())
                        .imageDownloader(
                                new BaseImageDownloader(mContext, 5 * 1000, 20 * 1000))
                        .defaultDisplayImageOptions(options)
                        .enableLogging()
                        .build();
                // Initialize ImageLoader with configuration.
                ImageLoader.getInstance().init(config);
                // The load runs asynchronously with no listener, so the row shows no loading state
                // for the image.
                ImageLoader.getInstance().displayImage(t.getPicture(),
                        img, options);

            } else {
                img.setImageDrawable(null);
            }
        } catch (Exception e) {
            // Any Exception thrown while binding, such as one from parsing the duration, is
            // printed instead of leaving getView.
            e.printStackTrace();
        } catch (Error e) {
            // Errors are caught as well, so any Error thrown during binding also ends here and the
            // row is still returned.
            e.printStackTrace();
        }
        return v;
    }

    @Override
    public Context getContext() {
        return this.mContext;
    }

}
