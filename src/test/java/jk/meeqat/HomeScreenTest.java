package jk.meeqat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.icu.util.IslamicCalendar;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import base.CONSTANT;
import base.MainActivity;
import za.co.zalvazo.alarm.database.Database;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private static final String[] NAMES = {"Fajr", null, "Zuhar", "Asr", "Magrib", "Ish'a"};
	private static final int[] NAME_IDS = {R.id.salahnamefjr, 0, R.id.salahnamezhr, R.id.salahnameasr,
			R.id.salahnamemagrib, R.id.salahnameish};

	/** The store is static; each test's application gets its own. */
	@After
	public void closeTheAlarmStore() {
		Database.deactivate();
		TimeZone.setDefault(Host.ZONE);
	}

	private ActivityController<MainActivity> launch() {
		// The host's part: the device clock that android.text.format.Time reads shows the time of day.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(MainActivity.class, launcher).setup();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The twelve times of the list's row. */
	private static int[] listed(ListView list) {
		SetGet s = (SetGet) list.getAdapter().getItem(0);
		return new int[]{s.GetFajrHr(), s.GetFajrMin(), s.GetTuluHr(), s.GetTuluMin(), s.GetZuhrHr(),
				s.GetZuhrmin(), s.GetAsrHr(), s.GetAsrMin(), s.GetMagribHr(), s.GetMagribMin(),
				s.GetIshaHr(), s.GetIshaMin()};
	}

	/** Picks a date (month from 0) with the date button's picker. */
	private static void pick(View root, int year, int month, int day) {
		root.findViewById(R.id.button1).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertTrue(picker.isShowing());
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Seconds the three wheels show. */
	private static int wheels(View root) {
		int h = Integer.parseInt(ReflectionHelpers.getField(root.findViewById(R.id.activity_countdown_timer_hours), "text"));
		int m = Integer.parseInt(ReflectionHelpers.getField(root.findViewById(R.id.activity_countdown_timer_minutes), "text"));
		int s = Integer.parseInt(ReflectionHelpers.getField(root.findViewById(R.id.activity_countdown_timer_seconds), "text"));
		return h * 3600 + m * 60 + s;
	}

	/**
	 * The Salah tile swaps the six tiles for today's row of the saved place (Uri: the table plus 3
	 * minutes); the next prayer is highlighted, named with its time in the header, and counted
	 * down by the wheels. Back brings the tiles back, and Back again leaves.
	 */
	@Test
	public void salahTileShowsTodaysShiftedTimesAndTheNextPrayerAndBackReturnsToTheMenu() throws Exception {
		app.getSharedPreferences("LocationName", 0).edit().putString("Location", "Uri").commit();
		Calendar now = Calendar.getInstance();
		ActivityController<MainActivity> controller = launch();
		MainActivity activity = controller.get();
		View menu = activity.findViewById(R.id.menuLayout);
		View salah = activity.findViewById(R.id.salahLayout);
		for (int id : new int[]{R.id.salah_home, R.id.location_home, R.id.azaan_home, R.id.qibla_home,
				R.id.aboutus_home, R.id.alarm_home})
			assertTrue(activity.findViewById(id).isShown());
		assertFalse(salah.isShown());
		assertEquals(1, shadowOf(app).getBoundServiceConnections().size());

		activity.findViewById(R.id.salah_home).performClick();
		assertTrue(salah.isShown());
		assertFalse(menu.isShown());
		assertEquals("Uri", text(activity.getWindow().getDecorView(), R.id.locationName));

		int[] expected = TestAdapterTest.csvRow(now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.MONTH) + 1);
		for (int i = 0; i < 12; i += 2) {
			int t = expected[i] * 60 + expected[i + 1] + 3;
			expected[i] = t / 60;
			expected[i + 1] = t % 60;
		}
		ListView list = activity.findViewById(R.id.salahlist);
		assertArrayEquals(expected, listed(list));

		// The next prayer: the first still to come today (Asr, Magrib, Isha are pm), else Fajr.
		int nowMin = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
		int next = 0;
		for (int p : new int[]{5, 4, 3, 2, 0}) {
			int at = (expected[2 * p] + (p >= 3 ? 12 : 0)) * 60 + expected[2 * p + 1];
			if (at > nowMin)
				next = p;
		}
		View root = activity.getWindow().getDecorView();
		assertEquals(NAMES[next], text(root, R.id.SalahhName));
		assertEquals(expected[2 * next], Integer.parseInt(text(root, R.id.Salahhr)));
		assertEquals(expected[2 * next + 1], Integer.parseInt(text(root, R.id.Salahmint)));
		View row = list.getAdapter().getView(0, null, list);
		for (int p : new int[]{0, 2, 3, 4, 5})
			assertEquals(p == next, ((TextView) row.findViewById(NAME_IDS[p])).getCurrentTextColor() == Color.parseColor("#1fc199"));

		// Seconds from now to that prayer's next occurrence, as the wheels show them (no days wheel).
		int at = (expected[2 * next] + (next >= 3 ? 12 : 0)) * 3600 + expected[2 * next + 1] * 60;
		int nowSec = nowMin * 60 + now.get(Calendar.SECOND);
		int left = Math.floorMod(at - nowSec, 86400);
		int shown = wheels(root);
		assertTrue(left + " vs " + shown, Math.abs(left - shown) <= 10);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(shown - 1, wheels(root));

		activity.onBackPressed();
		assertTrue(menu.isShown());
		assertFalse(salah.isShown());
		assertFalse(CONSTANT.activitystatus);
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		controller.pause().stop();
		assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
	}

	/**
	 * The labels show today's date and its Hijri date; the date button's picker loads the row of
	 * the picked day (29 February) and shows that date.
	 */
	@Test
	public void dateAndHijriDateShowAndThePickerLoadsAnotherDay() throws Exception {
		Date today = new Date();
		MainActivity activity = launch().get();
		View root = activity.getWindow().getDecorView();
		assertEquals(new SimpleDateFormat("EEEE, dd MMMM yyyy").format(today), text(root, R.id.date));
		IslamicCalendar hijri = new IslamicCalendar();
		hijri.setCalculationType(IslamicCalendar.CalculationType.ISLAMIC_CIVIL);
		hijri.setTime(today);
		assertEquals(hijri.get(IslamicCalendar.DAY_OF_MONTH) + " "
				+ app.getResources().getStringArray(R.array.hijri_months)[hijri.get(IslamicCalendar.MONTH)],
				text(root, R.id.hijriDate));
		assertEquals(hijri.get(IslamicCalendar.EXTENDED_YEAR) + " AH", text(root, R.id.hijriYear));

		pick(root, 2024, 1, 29);

		assertArrayEquals(TestAdapterTest.csvRow(29, 2), listed((ListView) root.findViewById(R.id.salahlist)));
		assertEquals("Thursday,29 February 2024", text(root, R.id.date));
	}

	/** Pulwama is a minute before the table: on 4 February its 6:01 Fajr shows as 6:00, not 5:00. */
	@Test
	public void aMinuteEqualToThePlacesOffsetKeepsItsHour() {
		app.getSharedPreferences("LocationName", 0).edit().putString("Location", "Pulwama").commit();
		View root = launch().get().getWindow().getDecorView();
		pick(root, 2024, 1, 4);
		assertArrayEquals(new int[]{6, 0, 7, 25, 12, 44, 4, 24, 6, 2, 7, 28},
				listed((ListView) root.findViewById(R.id.salahlist)));
	}

	/**
	 * After midnight the next prayer is that morning's Fajr, so the date stays today's however
	 * often the times load; the row, with Fajr highlighted, pads Zuhr's minute (Leh, 1 November
	 * 2024: 12:03).
	 */
	@Test
	public void afterMidnightFajrIsTodaysAndItsRowPadsZuhrsMinute() {
		Host.localHour(1);
		app.getSharedPreferences("LocationName", 0).edit().putString("Location", "Leh").commit();
		Calendar now = Calendar.getInstance();
		View root = launch().get().getWindow().getDecorView();
		assertEquals("Fajr", text(root, R.id.SalahhName));

		pick(root, 2024, 10, 1);
		ListView list = root.findViewById(R.id.salahlist);
		assertEquals("03", text(list.getAdapter().getView(0, null, list), R.id.ZuhrMin));
		root.findViewById(R.id.button1).performClick();
		DatePicker opened = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
		assertEquals(now.get(Calendar.YEAR) + "-" + now.get(Calendar.MONTH) + "-" + now.get(Calendar.DAY_OF_MONTH),
				opened.getYear() + "-" + opened.getMonth() + "-" + opened.getDayOfMonth());
	}

	/** The home screen rewrites the stored alarm times for today only once the rows exist ("dbcreate"). */
	@Test
	public void homeScreenRewritesTheAlarmTimesOnlyOnceTheAlarmRowsExist() throws Exception {
		Database.init(app);
		Database.create("Fajr", "1:1", 2, 1, 1, 0, "azaan");
		Database.create("Asr", "2:2", 4, 1, 1, 0, "azaan");
		launch();
		assertEquals("1:1", Database.getAlarm(2).getAlarmTimeString());

		app.getSharedPreferences("dbcreate", 0).edit().putBoolean("firststart", false).commit();
		Calendar now = Calendar.getInstance();
		launch();
		int[] row = TestAdapterTest.csvRow(now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.MONTH) + 1);
		assertEquals(row[0] + ":" + row[1], Database.getAlarm(2).getAlarmTimeString());
		assertEquals((row[6] + 12) + ":" + row[7], Database.getAlarm(4).getAlarmTimeString());
	}
}
