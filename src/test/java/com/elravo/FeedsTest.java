/*
 * Checks the feed screens opened from the More tab: the Facebook, Twitter and YouTube lists, the
 * gallery and the video player. Each test launches the app on the data file or an edited copy,
 * reaches its screen through openFromMore, then inspects rows built straight from the adapter or
 * the Intent the screen asked to start. Copies edited through App.data and App.serve cover answers
 * with no list, entries missing a field, and the wording of ages.
 */
package com.elravo;

import static com.elravo.App.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.VideoView;

import com.elravo.adapters.EventAdapter;
import com.elravo.adapters.FacebookAdapter;
import com.elravo.adapters.MatchAdapter;
import com.elravo.adapters.Post;
import com.elravo.adapters.SquadListAdapter;
import com.elravo.adapters.Tweet;
import com.elravo.adapters.TwitterAdapter;
import com.elravo.adapters.YoutubeAdapter;
import com.elravo.models.AbstractModel;
import com.elravo.models.EventsModel;
import com.elravo.models.MatchModel;
import com.elravo.models.PlayerModel;
import com.elravo.models.Video;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class FeedsTest {

	/**
	 * Switches to the More tab, taps the given icon and starts the activity that tap requested,
	 * waiting until its progress dialog closes; the cast to T is unchecked, so a wrong icon fails
	 * with a ClassCastException in the caller.
	 */
	static <T extends Activity> T openFromMore(MainActivity main, int icon) throws Exception {
		MoreActivity more = App.tab(main, "more");
		more.findViewById(icon).performClick();
		return App.next(more);
	}

	/**
	 * Gives the data string of the Intent the screen started last, i.e. the address a tap opened;
	 * Robolectric removes that Intent as it is read, so a second call sees the next one.
	 */
	static String opened(Activity screen) {
		return shadowOf(screen).getNextStartedActivity().getDataString();
	}

	@Test
	public void facebookShowsPostsWithAgeLikesPictureAndLink() throws Exception {
		FacebookActivity facebook = openFromMore(App.launch(), R.id.icon_facebook);
		ListView list = facebook.getListView();
		ListAdapter posts = list.getAdapter();
		assertEquals(3, posts.getCount());
		View story = posts.getView(0, null, list);
		assertEquals("Gulf Cup shared a photo.", text(story, R.id.post_msg));
		assertEquals("3 hours ago", text(story, R.id.time));
		// Likes text carries a leading " : " and uses the singular for one person, the plural for
		// more and "No likes" for none, as the later rows check.
		assertEquals(" : 1 person likes this", text(story, R.id.likes));
		assertEquals(View.VISIBLE, story.findViewById(R.id.post_img).getVisibility());
		story.findViewById(R.id.button1).performClick();
		assertEquals("https://www.facebook.com/sample_page/posts/1001", opened(facebook));

		View message = posts.getView(1, null, list);
		assertEquals("Who wins Group B? Tell us in the comments.", text(message, R.id.post_msg));
		assertEquals(" : 12 people like this", text(message, R.id.likes));
		// A post without a picture hides its image view entirely, GONE rather than INVISIBLE.
		assertEquals(View.GONE, message.findViewById(R.id.post_img).getVisibility());
		View unliked = posts.getView(2, null, list);
		assertEquals(" : No likes", text(unliked, R.id.likes));
		// The third post's open button is expected hidden, so it cannot be tapped.
		assertEquals(View.GONE, unliked.findViewById(R.id.button1).getVisibility());
		// Rows from getView with a null view are detached, so picture loading is checked on the
		// list's own first child; the image arrives later, hence the wait.
		App.idleUntil(() -> ((ImageView) list.getChildAt(0).findViewById(R.id.post_img)).getDrawable() != null);
	}

	@Test
	public void agesNameTheLargestUnitInSingularOrPlural() throws Exception {
		FacebookActivity facebook = openFromMore(App.launch(), R.id.icon_facebook);
		JSONObject data = App.data();
		JSONArray posts = new JSONArray();
		// the stand-in dates each post at the request and the app counts at the response, a
		// second or so later, so the ages sit well inside their units but for the seconds
		for (long age : new long[] {30, 60, 150, 3600, 7200, 86400, 3 * 86400, -60}) {
			// One post per case: seconds, exactly one and two and a half minutes, one and two
			// hours, one and three days, and a date in the future (-60).
			posts.put(new JSONObject().put("age_seconds", age).put("message", "m"));
		}
		// The edited records are served before getPosts, which the test expects to fetch them
		// afresh rather than return the list already shown.
		App.serve(data.put("posts", posts));
		Post[] got = facebook.getPosts();
		// The first age is checked apart by pattern because its seconds drift with the response
		// time; the other seven must match exactly.
		String[] ages = new String[got.length - 1];
		for (int i = 1; i < got.length; i++) {
			ages[i - 1] = got[i].getTime();
		}
		assertTrue(got[0].getTime().matches("3[01] seconds ago"));
		// 150 seconds reads as "2 minutes", so whole units are counted down, not rounded up, and a
		// negative age reads as "now".
		assertArrayEquals(new String[] {"1 minute ago", "2 minutes ago", "1 hour ago", "2 hours ago",
				"1 day ago", "3 days ago", "now"}, ages);
	}

	@Test
	public void twitterShowsTweetsWithAgeAndOpensEachOnTwitter() throws Exception {
		TwitterActivity twitter = openFromMore(App.launch(), R.id.icon_twitter);
		ListView list = twitter.getListView();
		assertEquals(3, list.getAdapter().getCount());
		View tweet = list.getAdapter().getView(1, null, list);
		assertEquals("Tickets for the QAT v BHR match on 16 November are on sale now.", text(tweet, R.id.tweet));
		assertEquals("5 minutes ago", text(tweet, R.id.time));
		assertEquals("3 days ago", text(list.getAdapter().getView(2, null, list), R.id.time));
		tweet.findViewById(R.id.button1).performClick();
		// The tweet address is expected to join the screen name and the id under the "#!" path.
		assertEquals("https://twitter.com/#!/example_account/status/530000000000000002", opened(twitter));
	}

	@Test
	public void youtubeListsVideosAndATapOpensTheVideoById() throws Exception {
		YoutubeActivity youtube = openFromMore(App.launch(), R.id.icon_youtube);
		ListView list = youtube.getListView();
		ListAdapter videos = list.getAdapter();
		assertEquals(3, videos.getCount());
		View first = videos.getView(0, null, list);
		assertEquals("Opening match highlights: Saudi Arabia 1-1 Qatar", text(first, R.id.title));
		assertEquals("2:05", text(first, R.id.duration));
		assertEquals("12:34", text(videos.getView(2, null, list), R.id.duration));
		String description = text(videos.getView(1, null, list), R.id.desc);
		// Only the length of the second video's description is checked, so its wording can change
		// without breaking the test.
		assertEquals(103, description.length());
		App.idleUntil(() -> ((ImageView) list.getChildAt(0).findViewById(R.id.icon)).getDrawable() != null);

		// performItemClick takes the view, position and id; a null view is enough here, and
		// position 2 is the third video.
		list.performItemClick(null, 2, 2);
		Intent intent = shadowOf(youtube).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// Robolectric by default starts any Intent without checking for a handler, so the tap is
		// expected to open the vnd.youtube address of the video's id.
		assertEquals("vnd.youtube:GulfCup0003", intent.getDataString());
	}

	@Test
	public void feedsAndGalleryWhoseAnswerHoldsNoListLoadEmpty() throws Exception {
		JSONObject data = App.data();
		// Removing these three keys leaves their answers with no list; the feeds must still load
		// with zero rows, and the gallery grid is left without an adapter.
		data.remove("posts");
		data.remove("tweets");
		data.remove("gallery");
		MainActivity main = App.launch(data);
		for (int icon : new int[] {R.id.icon_facebook, R.id.icon_twitter}) {
			ListActivity feed = openFromMore(main, icon);
			assertEquals(0, feed.getListView().getAdapter().getCount());
		}
		GalleryActivity gallery = openFromMore(main, R.id.icon_gallery);
		assertNull(gallery.gridView.getAdapter());
	}

	@Test
	public void aVideoMissingAFieldIsLeftOutAndWithoutAYoutubeAppATapOpensThePlayer() throws Exception {
		JSONObject data = App.data();
		data.getJSONArray("videos").getJSONObject(0).remove("description");
		YoutubeActivity youtube = openFromMore(App.launch(data), R.id.icon_youtube);
		ListView list = youtube.getListView();
		// The first video lost its description, so it is left out and two of three remain;
		// position 0 is then the second video.
		assertEquals(2, list.getAdapter().getCount());
		// With activity checking on, an Intent that no installed activity handles fails to start,
		// as the vnd.youtube view does here, so the screen is expected to fall back to starting
		// ViewVideo.
		shadowOf(youtube.getApplication()).checkActivities(true);
		list.performItemClick(null, 0, 0);
		Intent intent = shadowOf(youtube).getNextStartedActivity();
		assertEquals(ViewVideo.class.getName(), intent.getComponent().getClassName());
		assertEquals("GulfCup0002", ((Video) intent.getSerializableExtra("data")).getId());
	}

	@Test
	public void adaptersBuiltFromAListShowItAndOnesBuiltFromAnArrayTakeMore() {
		Context context = RuntimeEnvironment.getApplication();
		// Adapters built from a list show exactly its items; the Twitter adapter, built from an
		// array, must also grow through add, from one tweet to two.
		assertEquals(1, new FacebookAdapter(context, new ArrayList<AbstractModel>(Arrays.asList(new Post()))).getCount());
		assertEquals(1, new YoutubeAdapter(context, new ArrayList<AbstractModel>(Arrays.asList(new Video()))).getCount());
		assertEquals(1, new SquadListAdapter(context, new ArrayList<AbstractModel>(Arrays.asList(new PlayerModel()))).getCount());
		assertEquals(1, new EventAdapter(context, new ArrayList<>(Arrays.asList(new EventsModel()))).getCount());
		assertEquals(1, new MatchAdapter(context, new ArrayList<>(Arrays.asList(new MatchModel()))).getCount());
		TwitterAdapter tweets = new TwitterAdapter(context, new AbstractModel[] {new Tweet("a", "web")});
		tweets.add(new Tweet("b", "web"));
		assertEquals(2, tweets.getCount());
	}

	@Test
	public void videoPlayerShowsTheTitleAndPlaysTheLink() {
		Video video = new Video();
		video.setTitle("UAE 2-1 Kuwait");
		video.setLink("http://m.youtube.com/details?v=GulfCup0002");
		Intent intent = new Intent().putExtra("data", video);
		// The Video travels as the "data" extra; setup runs create, start and resume, so the title
		// and playback must be in place by then.
		ViewVideo player = Robolectric.buildActivity(ViewVideo.class, intent).setup().get();
		assertEquals("UAE 2-1 Kuwait", text(player, R.id.title));
		ShadowVideoView shown = shadowOf((VideoView) player.findViewById(R.id.video));
		assertEquals("http://m.youtube.com/details?v=GulfCup0002", shown.getVideoURIString());
		// START means start was called on the view once the URI was set.
		assertEquals(ShadowVideoView.START, shown.getCurrentVideoState());
	}
}
