/*
 * Drives shared screen behaviour through MainActivity in one test: the title in the custom action
 * bar, the network check against the shadowed connectivity service, and a message dialog whose OK
 * button closes the screen. Every step runs on the same activity, so the network is dropped before
 * the dialog is shown.
 */
package base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import jk.meeqat.R;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	@Test
	public void actionBarTitleNetworkCheckAndMessageDialogThatClosesTheScreen() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The title is read from the action bar's custom view, so setup must already have
		// installed that view.
		TextView title = main.getSupportActionBar().getCustomView().findViewById(R.id.titleFragment1);
		assertEquals(main.getString(R.string.app_name), title.getText().toString());

		assertTrue(main.isNetConnected());
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(main.isNetConnected());

		main.showAlertBoxCallBack("Saved");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Message", shadowOf(dialog).getTitle().toString());
		assertEquals("Saved", shadowOf(dialog).getMessage().toString());
		// Back must leave the dialog showing, because only its positive button dismisses it and
		// finishes the activity.
		dialog.onBackPressed();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work the click posted; until then neither the dismissal
		// nor the finish can be seen.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertTrue(main.isFinishing());
	}
}
