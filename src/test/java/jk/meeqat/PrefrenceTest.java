/*
 * Drives the Prefrence screen through Robolectric the way a user would. A ticked prayer row
 * schedules a daily AlarmReceiver alarm at that prayer's time from today's timetable row, and
 * unticking the row cancels it. Each test builds the activity, clicks rows by preference key
 * through click, and then inspects the shadow AlarmManager; assertDaily checks one alarm's day,
 * time, interval and target. Firing an alarm, or broadcasting to AlarmReceiver directly, plays the
 * azan picked by the almtypvalue setting, and the players list is how the test sees it.
 */
package jk.meeqat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class PrefrenceTest {

	/**
	 * The application context; preferences written through it are read back by the screen and the
	 * receiver under test.
	 */
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Shadow media players; the tests take its last element as the player made by the most recent
	 * azan.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<>();

	@Before
	public void hostHasTheSounds() {
		// Hands players to Host before each test, so the azan sound started by an alarm can be
		// inspected afterwards.
		Host.azanSounds(players);
	}

	@After
	public void theJvmsZone() {
		// Restores the default zone after each test, so a zone changed in one test cannot shift
		// the calendar arithmetic of the next.
		TimeZone.setDefault(Host.ZONE);
	}

	/** Clicks the checkbox row of the prayer, as the user does. */
	private static void click(Prefrence screen, String key) {
		// Walks the list's adapter rather than its laid-out children, so a row is found by key and
		// its view is built with getView for the click.
		ListView list = screen.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
				// Idles the main looper so that whatever the click posts, such as setting or
				// cancelling the alarm, has run before the caller asserts.
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		// Reached only when no preference in the adapter has the key, which fails the test instead
		// of clicking nothing.
		throw new AssertionError("no checkbox " + key);
	}

	/** A daily alarm first due that many days from today, at that time. */
	private static void assertDaily(ScheduledAlarm alarm, int days, int hourOfDay, int minute) {
		// Expected day is today moved by days through Calendar.add, so an offset of 1 on the last
		// day of the year wraps to day 1, matching the alarm.
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DATE, days);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		assertEquals(day.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
		// Hour and minute are compared as one unpadded string, for example 15:7 for seven past
		// three in the afternoon, so a failure shows both parts together.
		assertEquals(hourOfDay + ":" + minute, at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE));
		assertEquals(0, at.get(Calendar.SECOND));
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		// The pending intent must name AlarmReceiver as its component.
		assertEquals(AlarmReceiver.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void tickingAsrSoundsTheChosenAzanDailyAndUntickingCancels() {
		Host.localHour(1);
		// Azan choice 1 selects the ahmadgeneral sound asserted below; commit writes
		// synchronously, so the value is in place before the screen is built.
		app.getSharedPreferences("Azantypedata", Context.MODE_PRIVATE).edit().putInt("almtypvalue", 1).commit();
		Prefrence screen = Robolectric.buildActivity(Prefrence.class).setup().get();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE));
		int[] row = Host.todaysRow();

		click(screen, "Asr");
		assertEquals(1, alarms.getScheduledAlarms().size());
		ScheduledAlarm asr = alarms.getScheduledAlarms().get(0);
		// Asr's hour is stored on the 12-hour clock, so 12 is added: a row holding 3 and 40 gives
		// 15:40, expected today at offset 0 because the local hour is 1.
		assertDaily(asr, 0, row[7] + 12, row[8]);

		// Firing delivers the pending intent to AlarmReceiver, and the idle lets it start the
		// player before the player is inspected.
		alarms.fireAlarm(asr);
		shadowOf(Looper.getMainLooper()).idle();
		ShadowMediaPlayer azan = players.get(players.size() - 1);
		assertEquals(R.raw.ahmadgeneral, azan.getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, azan.getState());

		// A second click unticks the box, which cancels the one alarm.
		click(screen, "Asr");
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	/** Late in the evening every prayer has passed, so each is first due tomorrow. */
	@Test
	public void eachPrayerGetsItsOwnTimeFromTodaysRow() {
		Host.localHour(22);
		Prefrence screen = Robolectric.buildActivity(Prefrence.class).setup().get();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) screen.getSystemService(Context.ALARM_SERVICE));
		int[] row = Host.todaysRow();
		String[] keys = {"Fajr", "Zuhar", "Magrib", "Isha"};
		// Fajr and Zuhar hours are read as they are; Magrib and Isha are afternoon hours.
		int[][] times = {{row[1], row[2]}, {row[5], row[6]}, {row[9] + 12, row[10]}, {row[11] + 12, row[12]}};
		for (int k = 0; k < keys.length; k++) {
			click(screen, keys[k]);
		}
		List<ScheduledAlarm> set = alarms.getScheduledAlarms();
		// One alarm per ticked prayer, with none extra.
		assertEquals(keys.length, set.size());
		for (int k = 0; k < keys.length; k++) {
			ScheduledAlarm found = null;
			// Alarms are matched by hour and minute, so the test does not rely on the order of the
			// shadow's list.
			for (ScheduledAlarm a : set) {
				Calendar at = Calendar.getInstance();
				at.setTimeInMillis(a.getTriggerAtMs());
				if (at.get(Calendar.HOUR_OF_DAY) == times[k][0] && at.get(Calendar.MINUTE) == times[k][1]) {
					found = a;
				}
			}
			assertTrue(keys[k], found != null);
			// Offset 1, because at hour 22 every one of these times has already passed for today.
			assertDaily(found, 1, times[k][0], times[k][1]);
		}
	}

	/** The boxes keep their ticks, so a later visit cancels the alarms an earlier one set. */
	@Test
	public void aLaterVisitCancelsTheAlarmsSetOnAnEarlierOne() {
		Prefrence first = Robolectric.buildActivity(Prefrence.class).setup().get();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) first.getSystemService(Context.ALARM_SERVICE));
		// Ticking Fajr and Isha on the first visit gives two scheduled alarms.
		click(first, "Fajr");
		click(first, "Isha");
		assertEquals(2, alarms.getScheduledAlarms().size());

		Prefrence later = Robolectric.buildActivity(Prefrence.class).setup().get();
		// The ticks persist, so the same clicks on a new screen untick both boxes and cancel the
		// alarms set before.
		click(later, "Fajr");
		click(later, "Isha");
		assertTrue(alarms.getScheduledAlarms().isEmpty());
	}

	@Test
	public void anyOtherAzanChoiceSoundsAlafasy() {
		app.getSharedPreferences("Azantypedata", Context.MODE_PRIVATE).edit().putInt("almtypvalue", 2).commit();
		// Broadcasts straight to AlarmReceiver, with no scheduling, so only the sound choice is
		// tested: with almtypvalue 2 the azaan resource is played.
		app.sendBroadcast(new Intent(app, AlarmReceiver.class));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.raw.azaan, players.get(players.size() - 1).getSourceResId());
	}
}
