/*
 * Checks the info screen. Each of its seven entries carries an animation right after create, and
 * tapping the mail, web, social and phone entries starts a send, view or dial intent with the
 * expected address.
 */
package jk.meeqat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {

	@Test
	public void entriesAnimateAndOpenMailWebSocialAndDialer() {
		Host.network(false);
		// Only create runs here, so the animations are checked before start and resume.
		ActivityController<Info> screen = Robolectric.buildActivity(Info.class).create();
		Info info = screen.get();
		for (int id : new int[] {R.id.hq, R.id.reg, R.id.kmrphn, R.id.web, R.id.webfb,
				R.id.webgoogle, R.id.eml}) {
			// A non-null animation means create has already attached one to the entry.
			assertNotNull(info.findViewById(id).getAnimation());
		}
		screen.start().resume().visible();

		info.findViewById(R.id.eml).performClick();
		Intent mail = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] {"info@contact.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

		assertOpens(info, R.id.web, Intent.ACTION_VIEW, "http://www.contact.example");
		assertOpens(info, R.id.webgoogle, Intent.ACTION_VIEW, "https://plus.google.com/000000000000000000000");
		assertOpens(info, R.id.webfb, Intent.ACTION_VIEW, "http://www.facebook.com/example.page");
		// The action is dial rather than call: the dialer opens with the number filled in.
		assertOpens(info, R.id.kmrphn, Intent.ACTION_DIAL, "tel:+910000000000");
	}

	/**
	 * Each click is followed at once by taking the next started intent, so each check reads the
	 * intent from its own click.
	 */
	private static void assertOpens(Info info, int view, String action, String uri) {
		info.findViewById(view).performClick();
		Intent opened = shadowOf(info).getNextStartedActivity();
		assertEquals(action, opened.getAction());
		assertEquals(uri, opened.getDataString());
	}
}
