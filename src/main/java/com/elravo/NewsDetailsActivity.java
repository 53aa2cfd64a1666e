/*
 * Shows one news item in full and pages through the whole list it was opened with. onCreate reads
 * the chosen item, its index and the list from the Intent extras, wires the next and prev arrows,
 * then calls changeView. changeView redraws the page count, title, text, picture, date and author
 * from element. Each arrow moves position by one within the list and reloads element from res
 * before redrawing, so element and res[position] stay in step.
 */
package com.elravo;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elravo.models.News;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

//Activity for news details
public class NewsDetailsActivity extends BaseActivity {

    protected News element;
    protected int position;
    /**
     * Holds every news item passed in. Each entry is cast to News when it is paged to, and the
     * array's length bounds position.
     */
    protected Object [] res;

    protected ImageView ivBigImage;
    
    ImageView prev, next;

    protected TextView tvTitle;
    protected TextView tvNewsTitle;
    protected TextView tvDetails;
    protected TextView publishDate;
    protected TextView author;
    protected TextView page;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.news_details);

		// Get the selected news using serializable extra
		element = (News) getIntent().getExtras().getSerializable("data");
		position = getIntent().getExtras().getInt("position");
		res = (Object []) getIntent().getExtras().getSerializable("res");
		
		page = (TextView)findViewById(R.id.tvPage);
		tvTitle = (TextView)findViewById(R.id.tvTitle);
		tvNewsTitle = (TextView)findViewById(R.id.tvNewsTitle);
		tvDetails = (TextView)findViewById(R.id.tvDetails);
		author = (TextView)findViewById(R.id.tvAuthor);
		ivBigImage=(ImageView)findViewById(R.id.ivBigImage);
		next = (ImageView) findViewById(R.id.next);
		prev = (ImageView) findViewById(R.id.prev);
		
		next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Stops at the last item: with 5 items and position 4, 5 < 5 is false and nothing
				// changes.
				if((position + 1) < res.length ){
					position++;

					element = (News)res[position];
						
					changeView();
					
				}
				
			}
		});
		prev.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Stops at the first item, so position never drops below 0.
				if((position - 1) >= 0 ){
					position--;

					element = (News)res[position];
					
				
					changeView();
		
				}
			}
		});
		
		
		changeView();
		
 
	}
    
    protected void changeView(){
    	// The page number is 1-based, so position 2 out of 5 items reads "3 of 5".
    	page.setText(String.valueOf(position+1) + " of " + res.length);
		tvNewsTitle.setText(element.getTitle());
		tvDetails.setText(element.getContent());

		// ImageLoader is a shared singleton, and this configuration is built and passed to init on
		// every redraw.
		File cacheDir = StorageUtils.getOwnCacheDirectory(this, "ElraVo/Cache");
		ImageLoader imageLoader = ImageLoader.getInstance();
		
		// The memory cache is limited to 2000000 bytes. The disc cache under ElraVo/Cache has no
		// size limit and names files by the MD5 of the URL.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.threadPoolSize(3)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.memoryCache(new UsingFreqLimitedMemoryCache(2000000))
				.memoryCacheSize(2000000) 
				.denyCacheImageMultipleSizesInMemory()
				.discCache(new UnlimitedDiscCache(cacheDir))
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.enableLogging()
				.build();

		imageLoader.init(config);
		
		// Loaded images are kept in both the memory cache and the disc cache, so paging back to an
		// item can reuse its picture.
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory()
		.cacheOnDisc()
		 .build();
		
		final ProgressBar spinner = (ProgressBar)findViewById(R.id.progressBar1);
		
		 // Only a completed load hides the spinner; a cancelled or failed load leaves it as it
		 // was.
		 imageLoader.displayImage(element.getPicture(), ivBigImage, options, new ImageLoadingListener(){

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap arg0) {
				spinner.setVisibility(ProgressBar.INVISIBLE);
				
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason arg0) {
				
			}

			@Override
			public void onLoadingStarted(String imageUri, View view) {
				spinner.setVisibility(ProgressBar.VISIBLE);
				
			}});
		
		 ivBigImage.setVisibility(View.VISIBLE);
		 
		 String dateString = element.getCreateDate();
		 // The stored creation time is parsed and shown as the day, the full English month name
		 // and the year, without the time.
		 SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH);
		 SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd MMMM yyyy", Locale.ENGLISH);
		 // Starts as the current time, which is the value shown if parsing fails.
		 Date convertedDate = new Date();
		 try {
		     convertedDate = dateFormat.parse(dateString);
		 } catch (ParseException e) {
		     e.printStackTrace();
		 }
		 publishDate = (TextView)findViewById(R.id.publishDate);
		 publishDate.setText(dateFormat2.format(convertedDate));
		 author.setText(element.getAuthor());
    }

    /**
	 * return details in a form
	 * 
	 * @param originalNews
	 * @return the news to display
	 */
	protected String getFormattedNews(String originalNews) {

		StringBuilder sb = new StringBuilder();

		// Splits on every full stop and appends a full stop and two newlines after each piece, so
		// "A. B" gives "A." and " B." each followed by two newlines. split drops trailing empty
		// pieces, so text that ends in a stop gets no extra one.
		String[] paragraphs = originalNews.split("\\.");

		for (int i = 0; i < paragraphs.length; i++) {

			sb.append(paragraphs[i] + ".\n\n");
		}

		return sb.toString();
	}


}
