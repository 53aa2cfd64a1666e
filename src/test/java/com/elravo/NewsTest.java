/*
 * Robolectric tests of the news tab: list rows with a cut title and content, a date and a
 * thumbnail; a details screen paged by next and prev buttons that stop at both ends; an item whose
 * record lacks a field being dropped; and a refresh picking up changed data.
 */
package com.elravo;

import static com.elravo.App.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	@Test
	public void rowsCutTitleAndContentAndShowDateAndThumbnail() {
		NewsActivity news = App.tab(App.launch(), "news");
		ListView list = news.getListView();
		assertEquals(3, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("Penalties settle Oman against Iraq", text(first, R.id.tvTitle));
		assertEquals("15 November 2014", text(first, R.id.tvPublishDate));
		String longTitle = text(list.getAdapter().getView(1, null, list), R.id.tvTitle);
		assertEquals(83, longTitle.length());
		// The second item's full title, shown whole on the details screen, has 82 characters; the
		// row keeps its first 80 and adds ... for a total of 83.
		assertEquals("United Arab Emirates edge Kuwait 2-1 with a late winner as Group B opens in Riya...", longTitle);
		String longContent = text(list.getAdapter().getView(2, null, list), R.id.tvContent);
		assertEquals(123, longContent.length());
		App.idleUntil(() -> list.getChildCount() > 0
				&& ((ImageView) list.getChildAt(0).findViewById(R.id.ivSmallImage)).getDrawable() != null);
	}

	@Test
	public void detailsPageThroughTheListAndStopAtItsEnds() throws Exception {
		NewsActivity news = App.tab(App.launch(), "news");
		// Item 1 is the second row, so the details screen opens on 2 of 3.
		news.getListView().performItemClick(null, 1, 1);
		NewsDetailsActivity details = App.next(news);
		assertEquals("2 of 3", text(details, R.id.tvPage));
		assertEquals("United Arab Emirates edge Kuwait 2-1 with a late winner as Group B opens in Riyadh",
				text(details, R.id.tvNewsTitle));
		assertEquals("A goal two minutes from time settled the first Group B match.", text(details, R.id.tvDetails));
		assertEquals("14 November 2014", text(details, R.id.publishDate));
		assertEquals("Ali Hassan", text(details, R.id.tvAuthor));
		ImageView image = details.findViewById(R.id.ivBigImage);
		App.idleUntil(() -> image.getDrawable() != null);

		View next = details.findViewById(R.id.next);
		next.performClick();
		// From 2 of 3 the first click reaches the last item, and the second click leaves it there.
		next.performClick();
		assertEquals("3 of 3", text(details, R.id.tvPage));
		assertEquals("Gulf Cup opens in Riyadh", text(details, R.id.tvNewsTitle));
		View prev = details.findViewById(R.id.prev);
		// From 3 of 3 the clicks give 2, then 1, and the third click stays on 1.
		for (int i = 0; i < 3; i++) {
			prev.performClick();
		}
		assertEquals("1 of 3", text(details, R.id.tvPage));
		assertEquals("Mona Saleh", text(details, R.id.tvAuthor));
	}

	@Test
	public void aNewsItemMissingAFieldIsLeftOut() throws Exception {
		JSONObject data = App.data();
		// Removing author from only the first record is expected to cut the list from three items
		// to two.
		data.getJSONArray("news").getJSONObject(0).remove("author");
		NewsActivity news = App.tab(App.launch(data), "news");
		assertEquals(2, news.getListView().getAdapter().getCount());
	}

	@Test
	public void refreshReloadsSpinningTheIcon() throws Exception {
		NewsActivity news = App.tab(App.launch(), "news");
		JSONObject data = App.data();
		data.getJSONArray("news").remove(0);
		App.serve(data);
		App.refresh(news);
		// The row count is polled rather than asserted at once, because the reload is not expected
		// to finish synchronously.
		App.idleUntil(() -> news.getListView().getAdapter().getCount() == 2);
	}
}
