/*
 * Exercises the azan picker screen. Choosing a sound in the spinner saves its position at once,
 * and the play button previews it through a MediaPlayer. Stop halts the preview and brings the
 * play button back, and save stores the choice and returns home. Each test starts offline with
 * media info registered, and every player created is collected, so the newest one is the preview.
 */
package jk.meeqat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class AzanTypeTest {

	/**
	 * Filled by the create listener, so the last entry is always the newest player.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<>();

	@Before
	public void hostHasSoundsAndNoNetwork() {
		Host.network(false);
		// Without registered media info, the shadow players could not prepare the raw sounds.
		Host.azanSounds(players);
	}

	@Test
	public void picksPreviewsStopsAndSavesTheAzan() {
		AzanType azan = Robolectric.buildActivity(AzanType.class).setup().get();
		Spinner spinner = azan.findViewById(R.id.azaantype);
		spinner.setSelection(1);
		// Spinner selection callbacks are posted, so the looper is idled before the saved position
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, azan.getSharedPreferences("azantypepos", Context.MODE_PRIVATE).getInt("position", -1));

		azan.findViewById(R.id.azaansound).performClick();
		ShadowMediaPlayer preview = players.get(players.size() - 1);
		assertEquals(R.raw.ahmadgeneral, preview.getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, preview.getState());
		assertEquals(View.VISIBLE, azan.findViewById(R.id.stopplaying).getVisibility());

		azan.findViewById(R.id.stopplaying).performClick();
		assertEquals(ShadowMediaPlayer.State.STOPPED, preview.getState());
		assertEquals(View.VISIBLE, azan.findViewById(R.id.azaansound).getVisibility());

		// Save is expected to copy the picked position into a second preferences file, start home
		// and finish.
		azan.findViewById(R.id.saveazaan).performClick();
		Context app = RuntimeEnvironment.getApplication();
		assertEquals(1, app.getSharedPreferences("Azantypedata", Context.MODE_PRIVATE).getInt("almtypvalue", -1));
		Intent home = shadowOf(azan).getNextStartedActivity();
		assertEquals(base.MainActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(azan.isFinishing());
	}

	@Test
	public void aLaterVisitPreselectsTheLastPick() {
		// commit rather than apply, so the value is on disk before the activity reads it during
		// setup.
		RuntimeEnvironment.getApplication().getSharedPreferences("azantypepos", Context.MODE_PRIVATE)
				.edit().putInt("position", 1).commit();
		AzanType azan = Robolectric.buildActivity(AzanType.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ((Spinner) azan.findViewById(R.id.azaantype)).getSelectedItemPosition());
		azan.findViewById(R.id.azaansound).performClick();
		// Position 1 plays the ahmadgeneral sound, as in the first test.
		assertEquals(R.raw.ahmadgeneral, players.get(players.size() - 1).getSourceResId());
	}
}
