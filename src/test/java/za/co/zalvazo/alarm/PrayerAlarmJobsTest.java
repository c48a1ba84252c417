/*
 * Runs the prayer alarm screens end to end under Robolectric, against the real timetable and the
 * static Database. Helpers turn a timetable row into the six expected alarm times, find laid-out
 * list rows, and unpack the Alarm carried by each AlarmManager pending intent. The tests open
 * AlarmFragment or AlarmActivity, which create or refresh six alarms and schedule the active ones,
 * and then drive the row controls. They also fire the Isha alarm so the receiver starts
 * AlarmAlertActivity, and check what the alert shows, plays, notifies and rewrites for the next
 * morning. Database is deactivated after each test.
 */
package za.co.zalvazo.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static jk.meeqat.SlideshowTest.assertStopped;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import jk.meeqat.Host;
import jk.meeqat.R;
import jk.meeqat.TestAdapter;
import jk.meeqat.TinyDB;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import za.co.zalvazo.alarm.alert.AlarmAlertActivity;
import za.co.zalvazo.alarm.alert.AlarmIntentReceiver;
import za.co.zalvazo.alarm.database.Database;
import za.co.zalvazo.alarm.service.AlarmServiceBroadcastReciever;

/**
 * The prayer alarm jobs, each from its start: the alarm list, its row controls, a due alarm and
 * the alert, and a tap on the alert's notification. The tall screen keeps all six rows laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class PrayerAlarmJobsTest {

    /**
     * Alarm names in id order, from id 1 for Suhoor/Tahajud to id 6 for Isha; a list position is
     * the id minus one.
     */
    static final String[] NAMES = {"Suhoor/Tahajud", "Fajr", "Zuhar", "Asr", "Magrib", "Isha"};

    Application app;

    @Before
    public void offline() {
        app = RuntimeEnvironment.getApplication();
        // The host has no network, so the slideshow takes its offline path.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    @After
    public void close() {
        // Database's state is static, so it is deactivated after every test rather than carried
        // into the next.
        Database.deactivate();
    }

    /** The timetable row of that day: [1..12] are the hour/minute pairs, 12-hour clock. */
    static int[] timetable(Context context, Calendar day) {
        // Goes through TestAdapter as the screens do, so createDatabase fills timetable.db first
        // if needed; the month passed is Calendar's 0-based one.
        TestAdapter adapter = new TestAdapter(context);
        adapter.createDatabase();
        adapter.open();
        Cursor cursor = adapter.getTestData(day.get(Calendar.DAY_OF_MONTH), day.get(Calendar.MONTH));
        assertTrue(cursor.moveToFirst());
        // Index 0 stays unused so that row[i] matches cursor column i.
        int[] row = new int[13];
        for (int i = 1; i <= 12; i++) {
            row[i] = cursor.getInt(i);
        }
        cursor.close();
        adapter.close();
        return row;
    }

    /** "H:M" of hour:minute moved by that many minutes. */
    static String shift(int hour, int minute, int minutes) {
        Calendar c = Calendar.getInstance();
        // A fixed day is used, so only the clock part wraps: shift(0, 30, -45) gives 23:45 and
        // shift(5, 10, -45) gives 4:25, with hour and minute unpadded.
        c.set(2024, Calendar.JANUARY, 10, hour, minute);
        c.add(Calendar.MINUTE, minutes);
        return c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE);
    }

    /** The six alarm times of a timetable row, in id order, on the 24-hour clock. */
    static String[] alarmTimes(int[] t) {
        // Suhoor is 45 minutes before Fajr, and Fajr and Zuhar are used as stored, while Asr,
        // Magrib and Isha get 12 added. A Fajr of 5 10 gives 4:25 and 5:10, and an Isha of 7 30
        // gives 19:30.
        return new String[]{shift(t[1], t[2], -45), t[1] + ":" + t[2], t[5] + ":" + t[6],
                (t[7] + 12) + ":" + t[8], (t[9] + 12) + ":" + t[10], (t[11] + 12) + ":" + t[12]};
    }

    static View row(ListView list, int position) {
        // Children are indexed from the first visible position, so an off-screen row gives null
        // and fails with its position.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("row " + position + " is laid out", row);
        return row;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The alarms AlarmManager holds, by name. */
    List<String> scheduledNames() {
        List<String> names = new ArrayList<String>();
        for (ShadowAlarmManager.ScheduledAlarm s : alarmManager().getScheduledAlarms()) {
            names.add(scheduled(s).getAlarmName());
        }
        return names;
    }

    ShadowAlarmManager alarmManager() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    static Alarm scheduled(ShadowAlarmManager.ScheduledAlarm s) {
        // Each scheduled pending intent must target AlarmServiceBroadcastReciever and carry the
        // Alarm serialized under the alarm key.
        Intent intent = shadowOf(s.operation).getSavedIntent();
        assertEquals(AlarmServiceBroadcastReciever.class.getName(),
                intent.getComponent().getClassName());
        return (Alarm) intent.getSerializableExtra("alarm");
    }

    ShadowAlarmManager.ScheduledAlarm scheduledFor(String name) {
        for (ShadowAlarmManager.ScheduledAlarm s : alarmManager().getScheduledAlarms()) {
            if (scheduled(s).getAlarmName().equals(name)) {
                return s;
            }
        }
        // A missing name fails the test instead of returning null.
        throw new AssertionError(name + " is not scheduled");
    }

    @Test
    public void alarmListCreatesSixAlarmsThenKeepsTheirSettings() {
        // A banner kept from an earlier fetch pages until the screen goes.
        new TinyDB(app).putListString("imageurladv1", new ArrayList<>(Arrays.asList("drawable://" + R.drawable.adv)));
        new TinyDB(app).putListString("imageurllinksadv1", new ArrayList<>(Arrays.asList("")));
        // Only create runs at first, so the stored alarms are checked as creation leaves them, all
        // six active, before the later lifecycle steps.
        ActivityController<AlarmFragment> first = Robolectric.buildActivity(AlarmFragment.class).create();
        String[] times = alarmTimes(timetable(app, Calendar.getInstance()));
        List<Alarm> created = Database.getAll();
        assertEquals(6, created.size());
        for (int i = 0; i < 6; i++) {
            assertEquals(i + 1, created.get(i).getId());
            assertEquals(NAMES[i], created.get(i).getAlarmName());
            assertEquals(times[i], created.get(i).getAlarmTimeString());
            assertTrue(created.get(i).getAlarmActive());
        }
        first.start().postCreate(null).resume().visible();
        idle();

        ListView list = first.get().getListView();
        assertEquals(6, list.getCount());
        assertNotNull(row(list, 0).findViewById(R.id.spinner));
        assertEquals("Suhoor/Tahajud", text(row(list, 0), R.id.textView_alarm_days));
        for (int i = 1; i < 6; i++) {
            String[] hm = times[i].split(":");
            int hour = Integer.parseInt(hm[0]);
            // The list shows a zero-padded 12-hour time, so 17:5 becomes 05:05, while an hour of
            // 12 stays 12.
            String shown = String.format("%02d:%02d", hour > 12 ? hour - 12 : hour, Integer.parseInt(hm[1]));
            assertEquals(shown, text(row(list, i), R.id.textView_alarm_time));
            assertTrue(text(row(list, i), R.id.textView_alarm_days).startsWith(NAMES[i] + " Prayer"));
            // The countdown reads, for example, 2 hours 5 minutes or 1 minute.
            assertTrue(text(row(list, i), R.id.timetoalarm).matches("(\\d+ hours? )?\\d+ minutes?"));
        }
        // Only the five prayers are required to be scheduled; Suhoor is not checked here.
        assertTrue(scheduledNames().containsAll(Arrays.asList(NAMES).subList(1, 6)));
        first.pause().stop().destroy();
        assertStopped(first.get().timerPager);

        // Settings chosen since, and a time gone stale, before the next open.
        Database.init(app);
        // Stores a stale 1:1 time for Asr along with other settings, written before the second
        // screen opens.
        Database.updatetime("Asr", "1:1", 4, 0, 1, 5, "azaan");
        Database.deactivate();

        ActivityController<AlarmFragment> second = Robolectric.buildActivity(AlarmFragment.class).setup();
        Alarm asr = Database.getAlarm(4);
        // The reopened list rewrites the stale time from today's timetable but keeps Asr off,
        // vibrating and on repeat 5, and the count stays at six.
        assertEquals(times[3], asr.getAlarmTimeString());
        assertFalse(asr.getAlarmActive());
        assertTrue(asr.getVibrate());
        assertEquals(5, asr.getRepeate());
        assertEquals(6, Database.getAll().size());
        ListView again = second.get().getListView();
        // Row 3 is Asr, and its toggles show the stored off and vibrate settings.
        assertFalse(((ToggleButton) row(again, 3).findViewById(R.id.toggleButton1)).isChecked());
        assertTrue(((ToggleButton) row(again, 3).findViewById(R.id.vibrate)).isChecked());
    }

    /**
     * The other alarm list, AlarmActivity, builds the alarms on its first start and lists them
     * for its own controls. Pulwama is a minute before the table: a 5:01 Fajr is set for 5:00.
     */
    @Test
    public void alarmActivityListsTheAlarmsItBuilds() {
        app.getSharedPreferences("LocationName", 0).edit().putString("Location", "Pulwama").commit();
        Calendar today = Calendar.getInstance();
        Host.tableMinute(today, "fajr_min", 1);
        AlarmActivity activity = Robolectric.buildActivity(AlarmActivity.class).setup().get();
        idle();
        // The expected string ends in :0 because alarm times are unpadded.
        assertEquals(timetable(app, today)[1] + ":0", Database.getAlarm(2).getAlarmTimeString());
        ListView list = activity.getListView();
        assertEquals(6, list.getCount());
        // Position 2 is Zuhar, id 3, and the toggle turns it off in the database.
        row(list, 2).findViewById(R.id.toggleButton1).performClick();
        assertFalse(Database.getAlarm(3).getAlarmActive());
    }

    @Test
    public void rowControlsChangeStoreAndReschedule() {
        AlarmFragment activity = Robolectric.buildActivity(AlarmFragment.class).setup().get();
        idle();
        ListView list = activity.getListView();

        // On/off: stored, the home list's bell flag follows, and AlarmManager drops or sets it.
        row(list, 2).findViewById(R.id.toggleButton1).performClick();
        idle();
        assertFalse(Database.getAlarm(3).getAlarmActive());
        // The indicator key is the prayer name plus AlmIndicate; the opposite default makes a
        // missing value fail.
        assertFalse(app.getSharedPreferences("alarmIndicator", 0).getBoolean("ZuharAlmIndicate", true));
        assertFalse(scheduledNames().contains("Zuhar"));
        row(list, 2).findViewById(R.id.toggleButton1).performClick();
        idle();
        assertTrue(Database.getAlarm(3).getAlarmActive());
        assertTrue(app.getSharedPreferences("alarmIndicator", 0).getBoolean("ZuharAlmIndicate", false));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Zuhar alarm will sound in "));
        // Turning the alarm back on reschedules it at exactly the stored alarm time.
        assertEquals(Database.getAlarm(3).getAlarmTime().getTimeInMillis(),
                scheduledFor("Zuhar").triggerAtTime);

        // Vibrate: stored, the phone buzzes once, and the scheduled alarm carries it.
        row(list, 4).findViewById(R.id.vibrate).performClick();
        idle();
        assertTrue(Database.getAlarm(5).getVibrate());
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // The Alarm serialized in the pending intent carries the new vibrate flag.
        assertTrue(scheduled(scheduledFor("Magrib")).getVibrate());

        // Repeat: 0, 3, 5, then off again.
        View repeat = row(list, 5).findViewById(R.id.repeate);
        // Each click advances the repeat from 0 to 3, then to 5, then back to 0, both in the
        // database and in the scheduled Alarm.
        int[] cycle = {3, 5, 0};
        for (int expected : cycle) {
            repeat.performClick();
            idle();
            assertEquals(expected, Database.getAlarm(6).getRepeate());
            assertEquals(expected, scheduled(scheduledFor("Isha")).getRepeate());
        }
        assertEquals("Repeat:off", ShadowToast.getTextOfLatestToast());

        // Suhoor spinner: off, then 30 minutes before Fajr.
        Spinner spinner = (Spinner) row(list, 0).findViewById(R.id.spinner);
        // After setup, Suhoor starts off and unscheduled.
        assertFalse(Database.getAlarm(1).getAlarmActive());
        assertFalse(scheduledNames().contains("Suhoor/Tahajud"));
        // Spinner position 2 is the choice that sets Suhoor 30 minutes before Fajr.
        spinner.setSelection(2);
        idle();
        String[] fajr = Database.getAlarm(2).getAlarmTimeString().split(":");
        // A Fajr of 5:10 gives a Suhoor of 4:40.
        String suhoor = shift(Integer.parseInt(fajr[0]), Integer.parseInt(fajr[1]), -30);
        assertEquals(suhoor, Database.getAlarm(1).getAlarmTimeString());
        assertTrue(Database.getAlarm(1).getAlarmActive());
        assertEquals("Alarm Set 30 mins before Fajr", text(row(list, 0), R.id.timetoalarm));
        assertEquals(suhoor, scheduled(scheduledFor("Suhoor/Tahajud")).getAlarmTimeString());
    }

    @Test
    public void dueAlarmOpensTheAlertWhichWritesTomorrowsMorningAndStopsHome() {
        AlarmFragment activity = Robolectric.buildActivity(AlarmFragment.class).setup().get();
        idle();
        ListView list = activity.getListView();
        // One repeat click gives Isha a repeat of 3, and vibrate is switched on; both are checked
        // in AlarmData below.
        row(list, 5).findViewById(R.id.repeate).performClick();
        row(list, 5).findViewById(R.id.vibrate).performClick();
        idle();
        // Azan choice 1, so the player below is expected to come from ahmadgeneral.
        app.getSharedPreferences("Azantypedata", 0).edit().putInt("almtypvalue", 1).commit();

        // The system's part: the Isha alarm comes due.
        ShadowAlarmManager.ScheduledAlarm isha = scheduledFor("Isha");
        alarmManager().fireAlarm(isha);
        idle();

        // After firing, AlarmData holds the due alarm's fields for the alert screen.
        SharedPreferences data = app.getSharedPreferences("AlarmData", 0);
        assertEquals("Isha", data.getString("alamName", ""));
        assertEquals("azaan", data.getString("alamTonePath", ""));
        assertTrue(data.getBoolean("alamVibrate", false));
        assertTrue(data.getBoolean("alamActive", false));
        assertEquals(3, data.getInt("alamRepeate", 0));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmAlertActivity.class.getName(), started.getComponent().getClassName());
        // The start comes from outside an activity, so it must carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("Isha", ((Alarm) started.getSerializableExtra("alarm")).getAlarmName());
        // Set again for its next occurrence.
        assertEquals(Database.getAlarm(6).getAlarmTime().getTimeInMillis(),
                scheduledFor("Isha").triggerAtTime);

        // The host's part: the chosen azan (Sheikh Ali Bin Ahmad Al Mulla, not Fajr) can be played.
        Uri azan = Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.ahmadgeneral);
        // Robolectric's media player needs media info for a source before it can prepare, so this
        // gives the azan resource a 1000 ms duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, azan),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
        // Records every player created from here on, so the alert's one player can be found.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        // Built from the intent the receiver started, which carries the Isha Alarm.
        ActivityController<AlarmAlertActivity> alert =
                Robolectric.buildActivity(AlarmAlertActivity.class, started).setup();
        assertEquals("Isha", text(alert.get().getWindow().getDecorView(), R.id.AlarmNametext));
        assertEquals(data.getString("alamTime", "-"),
                text(alert.get().getWindow().getDecorView(), R.id.AlarmTimetext));
        // The alert posts notification 123, titled with the alarm name.
        Notification notification = shadowOf((NotificationManager) app
                .getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(123);
        assertEquals("Isha", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Exactly one player, already started, with the vibrator on.
        assertEquals(1, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());

        // After Isha: tomorrow's Suhoor and Fajr.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        String[] next = alarmTimes(timetable(app, tomorrow));
        assertEquals(next[0], Database.getAlarm(1).getAlarmTimeString());
        assertEquals(next[1], Database.getAlarm(2).getAlarmTimeString());
        // Fajr's repeat now equals Isha's value of 3.
        assertEquals(3, Database.getAlarm(2).getRepeate());

        // Stop opens base.MainActivity and finishes the alert, and destroying the alert ends the
        // vibration.
        alert.get().findViewById(R.id.AlarmStop).performClick();
        assertEquals(base.MainActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(alert.get().isFinishing());
        alert.pause().stop().destroy();
        assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    /** Pahalgam is three minutes before the table: after Isha, tomorrow's 5:03 Fajr is set for 5:00. */
    @Test
    public void afterIshaAMinuteEqualToThePlacesOffsetKeepsItsHour() {
        app.getSharedPreferences("LocationName", 0).edit().putString("Location", "Pahalgam").commit();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        Host.tableMinute(tomorrow, "fajr_min", 3);
        Robolectric.buildActivity(AlarmFragment.class).setup();
        // The alert reads the name from AlarmData, so it is set to Isha directly instead of by
        // firing an alarm.
        app.getSharedPreferences("AlarmData", 0).edit().putString("alamName", "Isha").commit();
        Robolectric.buildActivity(AlarmAlertActivity.class,
                new Intent(app, AlarmAlertActivity.class).putExtra("alarm", Database.getAlarm(6))).setup();
        // A minute equal to the offset, 3 minus 3, gives minute 0 of the same hour rather than
        // going back an hour.
        assertEquals(timetable(app, tomorrow)[1] + ":0", Database.getAlarm(2).getAlarmTimeString());
    }

    /** A call rings during an alert with no tone: nothing is paused, and the alert stops listening when it goes. */
    @Test
    public void aCallDuringASilentAlertIsIgnoredAndTheAlertStopsListening() {
        // An Alarm with only a name has no tone, so there is nothing to pause when the call rings.
        Alarm alarm = new Alarm();
        alarm.setAlarmName("Asr");
        ActivityController<AlarmAlertActivity> alert = Robolectric.buildActivity(AlarmAlertActivity.class,
                new Intent(app, AlarmAlertActivity.class).putExtra("alarm", alarm)).setup();
        ShadowTelephonyManager phone = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
        alert.pause().stop().destroy();
        // The shadow's private registration map is read by reflection; an empty map means the
        // alert removed its phone state listener when destroyed.
        Map<?, ?> listening = ReflectionHelpers.getField(phone, "phoneStateRegistrations");
        assertTrue(listening.isEmpty());
    }

    @Test
    public void tappingTheAlertNotificationOpensHome() throws Exception {
        Alarm alarm = new Alarm();
        alarm.setAlarmName("Asr");
        Intent intent = new Intent(app, AlarmAlertActivity.class).putExtra("alarm", alarm);
        Robolectric.buildActivity(AlarmAlertActivity.class, intent).setup();
        Notification notification = shadowOf((NotificationManager) app
                .getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(123);
        // A tap on the notification goes through AlarmIntentReceiver.
        assertEquals(AlarmIntentReceiver.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // Sending the content intent and idling delivers it to the receiver, which opens home in a
        // new task.
        notification.contentIntent.send();
        idle();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(base.MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}
