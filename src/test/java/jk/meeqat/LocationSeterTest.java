/*
 * Tests the place picker against a prepared alarm store. Picking a place saves its name and
 * spinner position. Submit rewrites the stored prayer alarms from today's timetable row shifted by
 * the place's offset, broadcasts to the alarm receiver and returns home, and home then shows the
 * place. Setup goes offline, creates six alarm rows timed 0:0 and marks them as existing in the
 * dbcreate preferences, so any rewrite shows. Other tests cover Back, Submit before the rows
 * exist, and an offset equal to the table's minute.
 */
package jk.meeqat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import za.co.zalvazo.alarm.database.Database;
import za.co.zalvazo.alarm.service.AlarmServiceBroadcastReciever;

@RunWith(RobolectricTestRunner.class)
public class LocationSeterTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** The store is static; each test's application gets its own. */
	@After
	public void closeTheAlarmStore() {
		Database.deactivate();
	}

	@Before
	public void offlineWithSixAlarmRows() {
		Host.network(false);
		Database.init(app);
		String[] names = {"Suhoor/Tahajud", "Fajr", "Zuhar", "Asr", "Magrib", "Isha"};
		for (int id = 1; id <= 6; id++) {
			// Ids 1 to 6 follow the order of the names, so getAlarm(2) is Fajr and getAlarm(4) is
			// Asr.
			Database.create(names[id - 1], "0:0", id, 1, id == 1 ? 0 : 1, 0, "azaan");
		}
		// firststart set to false is what lets Submit rewrite the rows; a later test clears it to
		// check the opposite.
		app.getSharedPreferences("dbcreate", Context.MODE_PRIVATE).edit().putBoolean("firststart", false).commit();
	}

	@Test
	public void restoresSavesAndSubmitsThePlaceThenHomeShowsIt() {
		app.getSharedPreferences("LocationName", Context.MODE_PRIVATE).edit()
				.putString("Location", "Uri").putInt("position", 21).commit();
		locationSeter screen = Robolectric.buildActivity(locationSeter.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		Spinner places = screen.findViewById(R.id.selectLocation);
		assertEquals("Uri", places.getSelectedItem());

		places.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		// Selecting alone saves the place, before any Submit.
		assertEquals("Baramulla", app.getSharedPreferences("LocationName", Context.MODE_PRIVATE).getString("Location", null));
		assertEquals(2, app.getSharedPreferences("LocationName", Context.MODE_PRIVATE).getInt("position", -1));

		screen.findViewById(R.id.button1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Baramulla is one minute after the timetable's Srinagar; Suhoor is 45 minutes before Fajr.
		int[] row = Host.todaysRow();
		Database.init(app);
		assertEquals(hm(row[1] * 60 + row[2] + 1 - 45), Database.getAlarm(1).getAlarmTimeString());
		assertEquals(hm(row[1] * 60 + row[2] + 1), Database.getAlarm(2).getAlarmTimeString());
		assertEquals(hm((row[7] + 12) * 60 + row[8] + 1), Database.getAlarm(4).getAlarmTimeString());
		boolean rescheduled = false;
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			// Any broadcast addressed explicitly to the alarm receiver counts. Implicit broadcasts
			// have no component and are skipped.
			rescheduled |= sent.getComponent() != null
					&& sent.getComponent().getClassName().equals(AlarmServiceBroadcastReciever.class.getName());
		}
		assertTrue(rescheduled);

		Intent home = shadowOf(screen).getNextStartedActivity();
		assertEquals(base.MainActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(screen.isFinishing());
		// Launching home with the intent Submit started should show the name saved by the
		// selection.
		base.MainActivity main = Robolectric.buildActivity(base.MainActivity.class, home).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Baramulla", ((TextView) main.findViewById(R.id.locationName)).getText().toString());
	}

	@Test
	public void backOpensTheHomeScreenInAFreshTask() {
		locationSeter screen = Robolectric.buildActivity(locationSeter.class).setup().get();
		screen.onBackPressed();
		Intent home = shadowOf(screen).getNextStartedActivity();
		assertEquals(base.MainActivity.class.getName(), home.getComponent().getClassName());
		// The whole flag word is compared, so no other flag may be set.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
	}

	@Test
	public void beforeTheAlarmRowsExistSubmitOnlyGoesHome() {
		app.getSharedPreferences("dbcreate", Context.MODE_PRIVATE).edit().clear().commit();
		locationSeter screen = Robolectric.buildActivity(locationSeter.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		screen.findViewById(R.id.button1).performClick();
		Database.init(app);
		// With firststart cleared, Submit leaves the rows at 0:0 and only starts home.
		assertEquals("0:0", Database.getAlarm(2).getAlarmTimeString());
		assertEquals(base.MainActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	/** Leh is eleven minutes before the table: Submit sets a 6:11 Fajr for 6:00, not 5:00. */
	@Test
	public void aMinuteEqualToThePlacesOffsetKeepsItsHour() {
		// Today's Fajr minute is forced to 11, so the place's offset brings it to exactly 0.
		Host.tableMinute(Calendar.getInstance(), "fajr_min", 11);
		locationSeter screen = Robolectric.buildActivity(locationSeter.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		Spinner places = screen.findViewById(R.id.selectLocation);
		// Leh is found by its label rather than by a fixed position.
		for (int i = 0; i < places.getCount(); i++) {
			if ("Leh".equals(places.getItemAtPosition(i)))
				places.setSelection(i);
		}
		shadowOf(Looper.getMainLooper()).idle();
		screen.findViewById(R.id.button1).performClick();
		Database.init(app);
		// The expected hour is the table's own, and the minute is written unpadded as 0.
		assertEquals(Host.todaysRow()[1] + ":0", Database.getAlarm(2).getAlarmTimeString());
	}

	/**
	 * Builds the store's unpadded h:m form from minutes since midnight; for example, 725 gives
	 * 12:5.
	 */
	private static String hm(int minutes) {
		return minutes / 60 + ":" + minutes % 60;
	}
}
