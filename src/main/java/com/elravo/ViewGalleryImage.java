/*
 * Shows a full-screen, swipeable series of pictures with pinch zooming. onCreate reads the "data"
 * array of Gallery models and the start "position" from the intent. AsyncLoading then gathers each
 * picture URL off the UI thread and, back on it, stores the screen size in static fields, attaches
 * an AddImgAdp and keeps the "N of M" label in step with the selection. AddImgAdp fills each page
 * through the shared ImageLoader, while onTouch scales the selected page as two fingers move.
 * getBitmapFromURL, calculateInSampleSize and FlushedInputStream decode an image downsampled to
 * the stored screen size.
 */
package com.elravo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.FloatMath;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elravo.models.Gallery;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class ViewGalleryImage extends BaseActivity implements View.OnTouchListener{

	public AddImgAdp addImgAdp;
	public android.widget.Gallery galleryView;
	protected ProgressDialog pd;
	protected TextView page;
	protected int position;

	/**
	 * Set from the display in AsyncLoading.onPostExecute and zero before that. Both
	 * getBitmapFromURL and the pinch code read these values.
	 */
	public static int screenWidth;

	public static int screenHeight;

	/**
	 * True from a second finger landing more than 5 px from the first until a finger lifts while
	 * another stays down.
	 */
	boolean isScale;

	/**
	 * beforeLenght is the finger spacing at the last applied scale step; afterLenght is the latest
	 * measured spacing.
	 */
	float beforeLenght = 0.0f, afterLenght;

	/**
	 * Running zoom factor, starting at 1.0. It is the from value of each new ScaleAnimation, so
	 * each step continues from the last one.
	 */
	float currentScale = 1.0f;

	FrameLayout mainLayout;

	ArrayList<String> galleryItems = new ArrayList<String>();
	/**
	 * Every element must be a com.elravo.models.Gallery, not android.widget.Gallery, because
	 * doInBackground casts each one.
	 */
	protected Object res[];
	protected Gallery element;
	public MyGallery gallery;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.gallery_image_view);

		page = (TextView) findViewById(R.id.tvPage);

		// The intent must carry extras with an Object[] under "data"; absent extras throw here.
		// The label is 1-based: position 0 of 5 items reads "1 of 5".
		res = (Object[]) getIntent().getExtras().getSerializable("data");
		position = getIntent().getExtras().getInt("position");
		page.setText((position + 1) + " of " + res.length);


		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);



		gallery = (MyGallery) findViewById(R.id.image_galleryview_gallery);
		gallery.setOnTouchListener(this);

		new AsyncLoading().execute();
	}

	protected class AsyncLoading extends
	AsyncTask<Void, Void, ArrayList<String>> {

		@Override
		protected void onPreExecute() {
			try {
				pd = ProgressDialog.show(ViewGalleryImage.this, null,
						"Loading...");
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}

		}

		@Override
		protected ArrayList<String> doInBackground(Void... params) {
			ArrayList<String> galleryItems =new ArrayList<String>();


			for(int i=0;i<res.length;i++){
				// Runs on the worker thread; an element of another type throws ClassCastException
				// and the task fails.
				element =(Gallery)res[i];
				galleryItems.add(element.getPicture());
			}



			return galleryItems;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(ArrayList<String> doc) {

			// Screen size is stored before the adapter is set, so pages and pinch scaling can use
			// it.
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			screenWidth = display.getWidth();
			screenHeight = display.getHeight();

			gallery.setVerticalFadingEdgeEnabled(false);
			gallery.setHorizontalFadingEdgeEnabled(false);


			addImgAdp = new AddImgAdp(getBaseContext(), doc);

			gallery.setAdapter(addImgAdp);
			// The selection is set after the adapter so that the start page exists.
			gallery.setSelection(position);



			gallery
			.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View v,
						int position, long id) {

					// This position parameter shadows the field, so the field keeps the start
					// index while the label follows the selected page.
					page.setText((position + 1) + " of " + res.length);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});

			





			handler.sendEmptyMessage(0);
		}
	}



	/**
	 * The body is buffered once in a BufferedHttpEntity so getContent yields two streams. The
	 * first pass only reads bounds into the width and height fields; the second decodes with an
	 * inSampleSize chosen for the screen size. Returns null when the request or read throws
	 * IOException or when decoding gives no bitmap.
	 */
	public Bitmap getBitmapFromURL(String src) {
		Bitmap myBitmap=null;
		try {
			System.out.println(src);

			HttpGet httpRequest = new HttpGet(src);

			HttpClient httpclient = new DefaultHttpClient();
			HttpResponse response = httpclient.execute(httpRequest);

			HttpEntity entity = response.getEntity();
			BufferedHttpEntity b_entity = new BufferedHttpEntity(entity);

			InputStream is=  b_entity.getContent();
			BufferedInputStream bis = new BufferedInputStream(b_entity.getContent());

			BitmapFactory.Options options=new BitmapFactory.Options();
			options.inJustDecodeBounds = true;

			BitmapFactory.decodeStream(new FlushedInputStream(is),null,options);

			height=options.outHeight;
			width =options.outWidth;
			String imageType=options.outMimeType;

			Log.i("Image height",String.valueOf(height));
			Log.i("Image width", String.valueOf(width));
			Log.i("Image typet", imageType);


			int sizeOfImage=calculateInSampleSize(options,screenWidth,screenHeight);
			options.inJustDecodeBounds = false;
			options.inSampleSize=sizeOfImage;
			myBitmap = BitmapFactory.decodeStream(bis,null,options);

			if(myBitmap==null)
			{
				Log.i("Bitmap", "Bitmap is null ");
			}
			else
			{
				Log.i("Bitmap","Bitmap is not null ");

			}

		}

		catch (IOException e) {
			e.printStackTrace();

		}
		return myBitmap;
	}

	/**
	 * getItem and getItemId both return the position itself, not the URL.
	 */
	public class AddImgAdp extends BaseAdapter {

		ArrayList<String> galleryItems;
		private Context cont;
		int GalItemBg;
		protected DisplayImageOptions options;
		MyImageView picturesView;
		ProgressDialog pd;
		public AddImgAdp(Context c,ArrayList<String> data) {
			cont = c;
			// GalItemBg is the theme's gallery item background, or 0 if it is not set.
			TypedArray typArray = obtainStyledAttributes(R.styleable.GalleryTheme);
			GalItemBg = typArray.getResourceId(R.styleable.GalleryTheme_android_galleryItemBackground, 0);
			typArray.recycle();
			galleryItems=data;
		}

		public int getCount() {
			System.out.println(galleryItems.size()+"this is the count");
			return galleryItems.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * A recycled convertView is reused as the MyImageView; otherwise a new one is made. Each
		 * call builds display options and a loader configuration, passes it to init on the
		 * ImageLoader singleton, then displayImage loads the URL asynchronously. Images are cached
		 * in memory and on disc under ElraVo/Cache in the app's own cache directory.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			final String tmp=galleryItems.get(position);

			View v = null;



			picturesView=(MyImageView) convertView;

			if (null == v) {

				v = getLayoutInflater().inflate(R.layout.gallery_item, null);

			}
			// Only this progress bar is taken from the inflated gallery_item layout; the view
			// returned is picturesView.
			final ProgressBar bar=(ProgressBar)v.findViewById(R.id.progressBar1);


			if (picturesView == null) {
				picturesView = new MyImageView(ViewGalleryImage.this);
			}
			picturesView.setLayoutParams(new android.widget.Gallery.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

			File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(),
					"ElraVo/Cache");
			imageLoader = ImageLoader.getInstance();
			options = new DisplayImageOptions.Builder()
			.cacheInMemory()
			.cacheOnDisc()
			.build();
			// Memory copies are capped at 480x800, and disc copies are stored as JPEG at quality
			// 75. Downloads use a 5 s connect timeout and a 20 s read timeout.
			config = new ImageLoaderConfiguration.Builder(getApplicationContext())
			.memoryCacheExtraOptions(480, 800) 
			.discCacheExtraOptions(480, 800, Bitmap.CompressFormat.JPEG, 75)
			.threadPoolSize(3) 
			.threadPriority(Thread.NORM_PRIORITY - 1)
			.denyCacheImageMultipleSizesInMemory()
			.memoryCache(new WeakMemoryCache())
			.discCache(new UnlimitedDiscCache(cacheDir)) 
			.discCacheFileNameGenerator(new HashCodeFileNameGenerator()) 
			.imageDownloader(new BaseImageDownloader(getApplicationContext(), 5 * 1000, 20 * 1000)) 
			.defaultDisplayImageOptions(options) 
			.enableLogging() 
			.build();
			ImageLoader.getInstance().init(config);
			imageLoader.displayImage(tmp, picturesView, options);
			return picturesView;
		}

		ImageLoader imageLoader;
		ImageLoaderConfiguration config;
	}

	/**
	 * Returns true only for moves in scale mode whose spacing is at least 5 px and has changed, so
	 * other events still reach the gallery for swiping.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {  

		case MotionEvent.ACTION_POINTER_DOWN:
			// 当屏幕上已经有一个点被按住，此时再按下其他点时触发。
			//两点按下时的数据，与移动是无关的，无需处理  
			beforeLenght = spacing(event);//获取两点的距离
			if (beforeLenght > 5f) {// 0-5是误差范围
				isScale = true;
			}
			break;
		case MotionEvent.ACTION_DOWN:

			break;
		case MotionEvent.ACTION_UP:



			break;
		case MotionEvent.ACTION_POINTER_UP:
			isScale = false;

			break;
		case MotionEvent.ACTION_MOVE:

			if (isScale) {// 多个手指
				afterLenght = spacing(event);// 获取新的距离

				float gapLenght = afterLenght - beforeLenght;// 变化的长度

				if (afterLenght < 5f || gapLenght == 0)
					// 0-5是误差范围
					break;
				if (Math.abs(gapLenght) > 5f) {
					// The relative change is added, not multiplied: spacing 100 to 150 gives rate
					// 0.5 and scale 1.0 to 1.5. Moves of 5 px or less return true without updating
					// beforeLenght, so small moves add up until one passes 5 px.
					float scaleRate = gapLenght / beforeLenght;
					Animation myAnimation_Scale = new ScaleAnimation(currentScale,
							currentScale + scaleRate, currentScale,
							currentScale + scaleRate,
							Animation.RELATIVE_TO_SELF, 0.5f,
							Animation.RELATIVE_TO_SELF, 0.5f);
					myAnimation_Scale.setDuration(100);
					// Fill-after keeps the scaled look once the 100 ms animation ends; then the
					// selected view's layout is set to the stored screen size.
					myAnimation_Scale.setFillAfter(true);
					myAnimation_Scale.setFillEnabled(true);
					currentScale = currentScale + scaleRate;
					gallery.getSelectedView().startAnimation(myAnimation_Scale);

					gallery.getSelectedView().setLayoutParams(new android.widget.Gallery.LayoutParams(screenWidth, screenHeight));
					beforeLenght = afterLenght;
				}
				return true;

			}
			break;

		}

		return false;
	}
	/**
	 * Distance between pointers 0 and 1; it is only called while a second pointer is down.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	protected Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			pd.dismiss();

		}

	};

	/**
	 * The ratio uses the shorter side. A 3264x2448 image against 480x800 is wider than tall, so
	 * the factor is round(2448 / 800) = 3. Within both limits the factor stays 1.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
	{
		int height = options.outHeight;
		int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth)
		{
			if (width > height)
			{
				inSampleSize = Math.round((float) height / (float) reqHeight);
			}
			else
			{
				inSampleSize = Math.round((float) width / (float) reqWidth);
			}
		}
		return inSampleSize;
	}

	/**
	 * Bounds of the last image read by getBitmapFromURL.
	 */
	int width=0;
	int height =0;

	static class FlushedInputStream extends FilterInputStream {
		public FlushedInputStream(InputStream inputStream) {
			super(inputStream);
		}

		@Override
		public long skip(long n) throws IOException {
			long totalBytesSkipped = 0L;
			while (totalBytesSkipped < n) {
				long bytesSkipped = in.skip(n - totalBytesSkipped);
				if (bytesSkipped == 0L) {
					int bytes=read();
					if (bytes < 0) {
						break;  // we reached EOF
					} else {
						bytesSkipped = 1; // we read one byte
					}
				}
				totalBytesSkipped += bytesSkipped;
			}
			return totalBytesSkipped;
		}
	} 

	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning to a stopped instance closes it instead of showing it again.
		finish();
	}
}
