/*
 * Tests the paging image slideshows on the Info and AzanType screens. Online, Info starts one
 * RetrieveFacebookData task for its feed. The test holds that task and runs a fresh one against a
 * loopback HttpServer serving FEED. It then checks the image addresses and links kept in TinyDB,
 * the pager's pages and the link a page click opens. Offline, AzanType pages through images
 * already kept in TinyDB, or shows its default background when none are kept. Each test destroys
 * its screen and uses assertStopped to confirm that timerPager was cancelled.
 */
package jk.meeqat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SlideshowTest {

	/** A photo list of the shape the feed serves. */
	static final String FEED = "{\"photos\":{\"page\":1,\"photo\":["
			+ "{\"id\":\"101\",\"secret\":\"aa\",\"server\":\"7\",\"farm\":1,\"title\":\"http://links.example/one\"},"
			+ "{\"id\":\"102\",\"secret\":\"bb\",\"server\":\"8\",\"farm\":2,\"title\":\"http://links.example/two\"}]},"
			+ "\"stat\":\"ok\"}";

	private HttpServer server;
	/**
	 * Timers taken from the screens; tearDown cancels them so no timer thread outlives its test,
	 * even when an assertion fails first.
	 */
	private final List<Timer> timers = new ArrayList<>();

	@After
	public void tearDown() {
		for (Timer t : timers) {
			t.cancel();
		}
		if (server != null) {
			// Stopping with no delay frees the loopback port at once.
			server.stop(0);
		}
	}

	/** The slideshow's timer has stopped: it takes no more tasks. */
	public static void assertStopped(Timer timer) {
		try {
			// A cancelled java.util.Timer rejects new tasks with IllegalStateException, so this
			// schedule call succeeds only while the slideshow timer is live.
			timer.schedule(new TimerTask() {
				public void run() {
				}
			}, 0);
			fail("the slideshow timer still runs");
		} catch (IllegalStateException cancelled) {
		}
	}

	@Test
	public void onlineTheContactScreenFetchesKeepsPagesAndOpensLinks() throws Exception {
		Host.network(true);
		// The feed's own server can't be reached here: hold the task Info starts for it ...
		List<Runnable> held = new ArrayList<>();
		// Collects AsyncTask runnables instead of running them, so the task Info starts during
		// setup is counted but never reaches the network.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		ActivityController<Info> screen = Robolectric.buildActivity(Info.class).setup();
		Info info = screen.get();
		assertEquals(1, held.size());

		// ... and run the same task against a server on this machine that serves the same shape.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// The server listens on loopback at port 0, so the system picks a free port, which
		// getAddress reads back when the URL is built; /feed answers with FEED.
		server.createContext("/feed", ex -> {
			byte[] body = FEED.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		});
		// A length of -1 sends the headers with no response body.
		server.createContext("/empty", ex -> ex.sendResponseHeaders(200, -1));
		server.start();
		// From here on, tasks run at once on the calling thread, and idling the main looper then
		// delivers their results to the screen.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ViewPager pager = info.findViewById(R.id.view_pagerinfo);
		ProgressBar bar = info.findViewById(R.id.loadinginfo);
		info.new RetrieveFacebookData(pager, bar)
				.execute("http://127.0.0.1:" + server.getAddress().getPort() + "/feed");
		shadowOf(Looper.getMainLooper()).idle();
		// Kept so tearDown cancels the timer if an assertion fails before the screen is destroyed.
		timers.add(info.timerPager);

		// Each address joins farm, server, id and secret with a _b suffix, so farm 1, server 7, id
		// 101 and secret aa give the first one; each photo's title becomes its link.
		List<String> images = Arrays.asList("https://farm1.staticflickr.com/7/101_aa_b.jpg",
				"https://farm2.staticflickr.com/8/102_bb_b.jpg");
		List<String> links = Arrays.asList("http://links.example/one", "http://links.example/two");
		TinyDB kept = new TinyDB(info);
		assertEquals(images, kept.getListString("imageurladv1"));
		assertEquals(links, kept.getListString("imageurllinksadv1"));
		assertEquals(2, pager.getAdapter().getCount());

		// Page 1 is the second photo, and clicking it opens that photo's title as a view intent.
		View second = (View) pager.getAdapter().instantiateItem(pager, 1);
		second.performClick();
		Intent opened = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://links.example/two", opened.getDataString());

		// A feed that answers an empty body leaves the screen open with no pages.
		info.new RetrieveFacebookData(pager, bar)
				.execute("http://127.0.0.1:" + server.getAddress().getPort() + "/empty");
		shadowOf(Looper.getMainLooper()).idle();
		// The empty answer replaces the two earlier pages with none.
		assertEquals(0, pager.getAdapter().getCount());
		assertFalse(info.isFinishing());
		// Leaving the screen stops its slideshow.
		screen.pause().stop().destroy();
		assertStopped(info.timerPager);
	}

	@Test
	public void offlineTheAzanScreenPagesThroughKeptImagesOrShowsTheAdv() {
		Host.network(false);
		AzanType azan = Robolectric.buildActivity(AzanType.class).setup().get();
		ViewPager pager = azan.findViewById(R.id.view_pageraz);
		// With nothing kept, the pager shows the adv drawable as its background and the loading
		// bar is hidden.
		assertEquals(R.drawable.adv, shadowOf(pager.getBackground()).getCreatedFromResId());
		assertEquals(View.GONE, azan.findViewById(R.id.loadingaz).getVisibility());

		TinyDB kept = new TinyDB(azan);
		kept.putListString("imageurladv", new ArrayList<>(Arrays.asList("drawable://" + R.drawable.adv,
				"drawable://" + R.drawable.eidpush, "drawable://" + R.drawable.adv, "drawable://" + R.drawable.eidpush)));
		kept.putListString("imageurllinksadv", new ArrayList<>(Arrays.asList("", "http://links.example/eid", "", "")));
		ActivityController<AzanType> screen = Robolectric.buildActivity(AzanType.class).setup();
		azan = screen.get();
		pager = azan.findViewById(R.id.view_pageraz);
		// The second screen reads the kept lists and makes one page per image.
		assertEquals(4, pager.getAdapter().getCount());
		// Paging on to the last keeps only it and its neighbour.
		pager.setCurrentItem(3, false);
		// ViewPager's default offscreen limit of one keeps, at the last page, only that page and
		// page 2 as children.
		assertEquals(2, pager.getChildCount());
		// Offline a tap opens nothing.
		((ImageView) pager.getAdapter().instantiateItem(pager, 1)).performClick();
		// Page 1 has a link, yet no activity is started while offline.
		assertEquals(null, shadowOf(azan).getNextStartedActivity());
		screen.pause().stop().destroy();
		assertStopped(azan.timerPager);
	}
}
