/*
 * Opens the RamazaanAlert screen with a push payload, as the push service does, and checks the
 * image, the message views and the update button that each payload produces. The text of the
 * payload's alert field before the colon picks the image. The text after the colon goes to pushmsg
 * for the Ramadan and Eid cases and to otherpushmsgs for the rest. An update alert instead shows a
 * button that opens the store page and finishes the screen.
 */
package jk.meeqat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RamazaanAlertTest {

	/** The push service's part: it opens the screen with the payload as the "com.parse.Data" extra. */
	private static RamazaanAlert open(String payload) {
		Intent push = new Intent(Intent.ACTION_VIEW).setClassName("jk.meeqat", RamazaanAlert.class.getName())
				.putExtra("com.parse.Data", payload);
		return Robolectric.buildActivity(RamazaanAlert.class, push).setup().get();
	}

	private static int image(RamazaanAlert alert) {
		// Reads back, through the drawable's shadow, the resource id it was made from, which tells
		// which indicator image was chosen.
		return shadowOf(((ImageView) alert.findViewById(R.id.pushback)).getDrawable()).getCreatedFromResId();
	}

	private static String text(RamazaanAlert alert, int id) {
		return ((TextView) alert.findViewById(id)).getText().toString();
	}

	@Test
	public void anUpdatePushOffersThePlayStore() {
		// The Update prefix selects the update image and shows the updateplay button.
		RamazaanAlert alert = open("{\"alert\":\"Update:Version 2 is out\"}");
		assertEquals(R.drawable.updatepush, image(alert));
		View play = alert.findViewById(R.id.updateplay);
		assertEquals(View.VISIBLE, play.getVisibility());
		play.performClick();
		// The shadow records the activity start from the click instead of launching it, so it can
		// be read back here.
		Intent store = shadowOf(alert).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=eridanus.jk.meeqat", store.getDataString());
		// The alert screen finishes itself once the store is opened.
		assertTrue(alert.isFinishing());
	}

	@Test
	public void eachIndicatorShowsItsImageAndMessage() {
		// An empty object has no alert field, which gives the welcome image, two empty message
		// views and no update button.
		RamazaanAlert welcome = open("{}");
		assertEquals(R.drawable.welcompush, image(welcome));
		assertEquals("", text(welcome, R.id.pushmsg) + text(welcome, R.id.otherpushmsgs));
		assertEquals(View.GONE, welcome.findViewById(R.id.updateplay).getVisibility());

		RamazaanAlert ramadan = open("{\"alert\":\"Ramadan Kareem:Fasting starts tomorrow\"}");
		assertEquals(R.drawable.ramazaanpush, image(ramadan));
		assertEquals("Fasting starts tomorrow", text(ramadan, R.id.pushmsg));

		RamazaanAlert eid = open("{\"alert\":\"Eid Saeed:Blessed day\"}");
		assertEquals(R.drawable.eidpush, image(eid));
		assertEquals("Blessed day", text(eid, R.id.pushmsg));

		// An unrecognised prefix uses the generic image and puts the message in otherpushmsgs,
		// leaving pushmsg empty.
		RamazaanAlert other = open("{\"alert\":\"News:Timetable revised\"}");
		assertEquals(R.drawable.otherpushes, image(other));
		assertEquals("", text(other, R.id.pushmsg));
		assertEquals("Timetable revised", text(other, R.id.otherpushmsgs));
		assertEquals(View.GONE, other.findViewById(R.id.updateplay).getVisibility());
	}

	/** A payload that is not JSON, or an alert with no text after its indicator, shows no message. */
	@Test
	public void aMalformedPushShowsNoMessage() {
		RamazaanAlert garbled = open("not json");
		assertEquals(R.drawable.otherpushes, image(garbled));
		assertEquals("", text(garbled, R.id.pushmsg) + text(garbled, R.id.otherpushmsgs));

		// With no colon there is no message part, though the Eid image still matches.
		RamazaanAlert bare = open("{\"alert\":\"Eid Saeed\"}");
		assertEquals(R.drawable.eidpush, image(bare));
		assertEquals("", text(bare, R.id.pushmsg));
	}
}
