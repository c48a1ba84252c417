/*
 * Robolectric tests for the alarm rules, sharing the static Database store and the application
 * context across three tests. The first builds alarms from minute-aligned calendars and checks the
 * next occurrence and the time-left text. The second creates rows in a deliberately shuffled id
 * order, then checks listing, updates and persistence across a deactivate and init. The third
 * seeds six alarms and the "AlarmData" preferences, opens the alert for Fajr, and drives media
 * playback and the main looper to check repeats, finishing and the rows written afterwards.
 */
package za.co.zalvazo.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import jk.meeqat.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import za.co.zalvazo.alarm.alert.AlarmAlertActivity;
import za.co.zalvazo.alarm.database.Database;

/**
 * The rules the alarm jobs rest on: the next occurrence and the time left, the store's argument
 * and id order, and the alert after Fajr.
 */
@RunWith(RobolectricTestRunner.class)
public class PrayerAlarmRulesTest {

    Application app = RuntimeEnvironment.getApplication();

    /**
     * Every test opens the store through static calls, so each ends by deactivating it.
     */
    @After
    public void close() {
        Database.deactivate();
    }

    /**
     * Zeroing seconds and milliseconds matches alarm times, which hold only hour and minute; at
     * 10:15:42, minute(2) gives 10:17:00.000.
     */
    static Calendar minute(int minutesFromNow) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, minutesFromNow);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    static Alarm at(Calendar c) {
        Alarm alarm = new Alarm();
        alarm.setAlarmName("Fajr");
        // Hour and minute are joined without padding, so 05:07 becomes "5:7", the same form the
        // store tests use.
        alarm.setAlarmTime(c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE));
        return alarm;
    }

    @Test
    public void nextOccurrenceIsTodayWhenAheadElseTomorrowAcrossMidnight() {
        // Two minutes ahead (after midnight if now is just before it) is that very minute.
        Calendar ahead = minute(2);
        Alarm soon = at(ahead);
        assertEquals(ahead.getTimeInMillis(), soon.getAlarmTime().getTimeInMillis());
        assertEquals("2 minutes", soon.getTimeUntilNextAlarm());
        assertEquals("Fajr alarm will sound in 2 minutes", soon.getTimeUntilNextAlarmMessage());

        // A minute ago, or now, comes round again a day later.
        Calendar past = minute(-1);
        Alarm gone = at(past);
        // A minute already past rolls to the same minute tomorrow, leaving 23 hours 59 minutes.
        past.add(Calendar.DATE, 1);
        assertEquals(past.getTimeInMillis(), gone.getAlarmTime().getTimeInMillis());
        assertEquals("23 hours 59 minutes", gone.getTimeUntilNextAlarm());
        // The current minute counts as gone too, so it also moves a day ahead.
        Calendar now = minute(0);
        now.add(Calendar.DATE, 1);
        assertEquals(now.getTimeInMillis(), at(minute(0)).getAlarmTime().getTimeInMillis());
    }

    @Test
    public void storeTakesTheCallersArgumentOrderAndListsById() {
        Database.init(app);
        // The third argument is the id, then active, vibrate and repeat flags; Zuhar gets id 3
        // though it is created first.
        Database.create("Zuhar", "12:30", 3, 1, 1, 5, "azaan");
        Database.create("Suhoor/Tahajud", "4:22", 1, 0, 0, 0, "azaan");
        Database.create("Fajr", "5:7", 2, 1, 0, 3, "azaan");

        // Rows come back ordered by id, not by creation order.
        List<Alarm> all = Database.getAll();
        assertEquals(3, all.size());
        assertEquals("Suhoor/Tahajud", all.get(0).getAlarmName());
        assertEquals("Fajr", all.get(1).getAlarmName());
        assertEquals("Zuhar", all.get(2).getAlarmName());
        Alarm fajr = all.get(1);
        assertEquals(2, fajr.getId());
        assertEquals("5:7", fajr.getAlarmTimeString());
        assertTrue(fajr.getAlarmActive());
        assertFalse(fajr.getVibrate());
        assertEquals(3, fajr.getRepeate());
        assertEquals("azaan", fajr.getAlarmTonePath());
        assertFalse(all.get(0).getAlarmActive());
        assertTrue(all.get(2).getVibrate());

        // updatetime rewrites only row id; update stores an alarm's changes; both outlive a close.
        Database.updatetime("Fajr", "5:9", 2, 0, 1, 0, "azaan");
        Alarm zuhar = Database.getAlarm(3);
        zuhar.setAlarmActive(false);
        Database.update(zuhar);
        // Closing and reopening shows both writes reached storage rather than only memory.
        Database.deactivate();
        Database.init(app);
        assertEquals("5:9", Database.getAlarm(2).getAlarmTimeString());
        assertFalse(Database.getAlarm(2).getAlarmActive());
        assertTrue(Database.getAlarm(2).getVibrate());
        assertFalse(Database.getAlarm(3).getAlarmActive());
        assertEquals("12:30", Database.getAlarm(3).getAlarmTimeString());
        assertEquals("4:22", Database.getAlarm(1).getAlarmTimeString());
        // An id with no row gives null.
        assertNull(Database.getAlarm(7));
    }

    @Test
    public void fajrAlertPlaysTheFajrAzanRepeatTimesThenWritesTheRestOfTheDay() {
        Database.init(app);
        // Every alarm starts at "1:1" with vibrate 1 and repeat 0, so any later change is visible.
        for (int id = 1; id <= 6; id++) {
            Database.create(PrayerAlarmJobsTest.NAMES[id - 1], "1:1", id, 1, 1, 0, "azaan");
        }
        // These preferences describe the alarm that fires: Fajr, vibrate off, three plays.
        app.getSharedPreferences("AlarmData", 0).edit().putString("alamName", "Fajr")
                .putString("alamTime", "05:07 AM").putString("alamTonePath", "azaan")
                .putBoolean("alamVibrate", false).putBoolean("alamActive", true)
                .putInt("alamRepeate", 3).commit();
        // No azan chosen: Mishary Rashid Alafasy's Fajr azan.
        Uri azan = Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.azaanfajr);
        // Giving the source a 1000 ms duration lets each shadow player finish after one second of
        // looper time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, azan),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
        // Each MediaPlayer the alert creates is recorded, so the count shows how many plays have
        // begun.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        Alarm fajr = Database.getAlarm(2);
        AlarmAlertActivity alert = Robolectric.buildActivity(AlarmAlertActivity.class,
                new Intent(app, AlarmAlertActivity.class).putExtra("alarm", fajr)).setup().get();
        // Vibrate is false in the preferences, so the vibrator stays idle.
        assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // Each pass checks that play number n has started, then idles one second so it completes
        // and the next begins; the activity is not finishing until the third play ends.
        for (int play = 1; play <= 3; play++) {
            assertEquals(play, players.size());
            assertEquals(ShadowMediaPlayer.State.STARTED, players.get(play - 1).getState());
            assertFalse(alert.isFinishing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }
        assertEquals(3, players.size());
        assertTrue(alert.isFinishing());
        // Once finished, the alert starts MainActivity.
        assertEquals(base.MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Today's timetable gives the expected times for the remaining prayers.
        int[] t = PrayerAlarmJobsTest.timetable(app, Calendar.getInstance());
        String[] today = PrayerAlarmJobsTest.alarmTimes(t);
        // Ids 1 and 2 keep "1:1"; only ids 3 to 6 are rewritten.
        assertEquals("1:1", Database.getAlarm(1).getAlarmTimeString());
        assertEquals("1:1", Database.getAlarm(2).getAlarmTimeString());
        for (int id = 3; id <= 6; id++) {
            Alarm written = Database.getAlarm(id);
            assertEquals(today[id - 1], written.getAlarmTimeString());
            assertTrue(written.getAlarmActive());
            // Vibrate off and repeat 3 replace the created values and match the "AlarmData"
            // preferences.
            assertFalse(written.getVibrate());
            assertEquals(3, written.getRepeate());
        }
    }
}
