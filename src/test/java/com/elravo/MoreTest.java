/*
 * Robolectric tests of the more tab and what it opens: each icon is expected to start its own
 * activity, the gallery grid opens the image viewer at the tapped position, a wide enough pinch
 * resizes the viewer's selected image, and ViewGalleryImage.calculateInSampleSize is checked on
 * fixed sizes. twoFingers and openViewerAtThirdImage build the touch events and viewer state the
 * pinch test needs.
 */
package com.elravo;

import static com.elravo.App.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreTest {

	/** A two-finger event with the fingers this far apart. */
	static MotionEvent twoFingers(int action, float apart) {
		PointerProperties[] ids = {new PointerProperties(), new PointerProperties()};
		ids[1].id = 1;
		// Only x is set, so both fingers lie on y = 0 and their distance is exactly apart; apart =
		// 100 puts them at x = 100 and x = 200.
		PointerCoords[] at = {new PointerCoords(), new PointerCoords()};
		at[0].x = 100;
		at[1].x = 100 + apart;
		return MotionEvent.obtain(0, 0, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	ViewGalleryImage openViewerAtThirdImage() throws Exception {
		MoreActivity more = App.tab(App.launch(), "more");
		more.findViewById(R.id.icon_gallery).performClick();
		GalleryActivity gallery = App.next(more);
		// Position 2 is the third grid item, which the viewer labels 3 of 4.
		gallery.gridView.performItemClick(null, 2, 2);
		return App.next(gallery);
	}

	@Test
	public void iconsOpenGalleryFacebookYoutubeAndTwitter() {
		MoreActivity more = App.tab(App.launch(), "more");
		int[] icons = {R.id.icon_gallery, R.id.icon_facebook, R.id.icon_youtube, R.id.icon_twitter};
		Class<?>[] screens = {GalleryActivity.class, FacebookActivity.class, YoutubeActivity.class,
				TwitterActivity.class};
		for (int i = 0; i < icons.length; i++) {
			more.findViewById(icons[i]).performClick();
			// getNextStartedActivity takes the oldest started intent off Robolectric's queue, so
			// each pass checks only what its own click started.
			assertEquals(screens[i].getName(),
					shadowOf(more).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void galleryShowsAGridOfImagesAndATapOpensTheViewerThere() throws Exception {
		MoreActivity more = App.tab(App.launch(), "more");
		more.findViewById(R.id.icon_gallery).performClick();
		GalleryActivity gallery = App.next(more);
		GridView grid = gallery.findViewById(R.id.gridView1);
		assertEquals(4, grid.getAdapter().getCount());
		// Idles until the first cell's image has a drawable, so the grid has loaded before the
		// tap.
		App.idleUntil(() -> grid.getChildCount() > 0
				&& ((ImageView) grid.getChildAt(0).findViewById(R.id.grid_item_image)).getDrawable() != null);

		grid.performItemClick(null, 2, 2);
		ViewGalleryImage viewer = App.next(gallery);
		assertEquals("3 of 4", text(viewer, R.id.tvPage));
		assertEquals(4, viewer.gallery.getAdapter().getCount());
		assertEquals(2, viewer.gallery.getSelectedItemPosition());
		viewer.gallery.setSelection(0);
		App.idleUntil(() -> text(viewer, R.id.tvPage).equals("1 of 4"));
	}

	@Test
	public void pinchPastTheThresholdResizesTheSelectedImage() throws Exception {
		ViewGalleryImage viewer = openViewerAtThirdImage();
		View selected = viewer.gallery.getSelectedView();
		int width = selected.getLayoutParams().width;
		viewer.gallery.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN, 100));
		// A 4 px spread, from 100 to 104, is expected to change neither the layout width nor
		// currentScale.
		viewer.gallery.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 104));
		assertEquals(width, selected.getLayoutParams().width);
		assertEquals(1.0f, viewer.currentScale, 0);

		// A 60 px spread, from 100 to 160, is expected to be consumed, to size the selected view
		// to the screen size and to move currentScale off 1.
		assertTrue(viewer.gallery.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 160)));
		assertEquals(ViewGalleryImage.screenWidth, viewer.gallery.getSelectedView().getLayoutParams().width);
		assertEquals(ViewGalleryImage.screenHeight, viewer.gallery.getSelectedView().getLayoutParams().height);
		assertNotEquals(1.0f, viewer.currentScale, 0);
	}

	@Test
	public void sampleSizeIsTheRoundedRatioOfTheShorterSide() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.outWidth = 1600;
		options.outHeight = 1200;
		// Each case shrinks both sides by one factor: 1600/800 = 1200/600 = 2, the full size gives
		// 1, and 900/300 = 1200/400 = 3.
		assertEquals(2, ViewGalleryImage.calculateInSampleSize(options, 800, 600));
		assertEquals(1, ViewGalleryImage.calculateInSampleSize(options, 1600, 1200));
		options.outWidth = 900;
		assertEquals(3, ViewGalleryImage.calculateInSampleSize(options, 300, 400));
	}
}
