/*
 * Full-screen prayer alarm that wakes the device, shows the alarm name and time stored in the
 * AlarmData preferences, posts a notification, and plays an azaan tone with optional vibration
 * until the Stop button or the last configured play ends it. Before the tone starts, onCreate
 * reads one day's prayer times through TestAdapter and shifts them by a fixed number of minutes
 * for the stored location. When the alarm that fired is Isha or Fajr, it writes the following
 * prayers back through Database and broadcasts to AlarmServiceBroadcastReciever. The prayer hour
 * and minute fields carry the times from the cursor loop to that write-back step. startAlarm calls
 * itself from the player's completion listener to replay the tone, and onDestroy cancels the
 * vibrator, releases the player and removes the call listener.
 */
package za.co.zalvazo.alarm.alert;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import base.MainActivity;

import java.util.ArrayList;
import java.util.Calendar;

import jk.meeqat.R;
import jk.meeqat.SetGet;
import jk.meeqat.TestAdapter;

import za.co.zalvazo.alarm.Alarm;
import za.co.zalvazo.alarm.database.Database;
import za.co.zalvazo.alarm.service.AlarmServiceBroadcastReciever;

/**
 * Screen shown when an alarm fires. It stays above the lock screen, ignores Back while alarmActive
 * is true, and owns the player, vibrator and call listener that onDestroy tears down.
 */
public class AlarmAlertActivity extends Activity {

    private Alarm alarm; // The alarm being handled
    private MediaPlayer mediaPlayer; // The media player for the sounds
    private Vibrator vibrator; // The vibrator service
    private PhoneStateListener pst; // Pauses the tone on an incoming call
    private boolean alarmActive; // Is the alarm currently active
    private MathProblem mathProblem; // The math problem for the alarm
    private TextView problemView; // Shows the alarm name
    private TextView answerView; // Shows the alarm time
    private StringBuilder answerBuilder = new StringBuilder(); // The user's answer input
    private String answerString;
    /**
     * Date used for the database lookup in CreateDataBase: today, or tomorrow when the stored
     * alarm name is Isha.
     */
    private Calendar calendar;
    private SetGet obj;
    private static ArrayList<SetGet> Array;
    int intent = 1;
    /**
     * Day of month and month of that date, passed unchanged to getTestData.
     */
    private int dayofmonth;
    private int month;
    /**
     * Hour and minute of each prayer. Every cursor row overwrites them, and the branch for the
     * stored location shifts them; after the loop they hold the last row's values and feed the
     * Database.updatetime strings. Asr, Magrib and Isha hours are read in 12-hour form and get 12
     * added only when the strings are built.
     */
    int FajrMin;
    int FajrHr;
    int TuluMin, ZuharMin, AsrMin, MagribMin, IshaMin;
    int TuluHr, ZuharHr, AsrHr, MagribHr, IshHr;

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // After the base call the window is set up before setContentView, because requestFeature
        // fails once content has been set; moving the inflation above the title request would
        // crash here.
        super.onCreate(savedInstanceState);

        // Turn off the window's title bar
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Show over the lock screen, wake the screen and keep it on
        Window window = this.getWindow();
        // FLAG_SHOW_WHEN_LOCKED and FLAG_DISMISS_KEYGUARD let this screen appear over a locked
        // device instead of waiting behind the lock screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Inflate the activity view
        setContentView(R.layout.alarm_alert);

        // Get the alarm from the extras bundle
        alarm = (Alarm) this.getIntent().getExtras().getSerializable("alarm");

        // Name, time, tone path, vibrate flag and repeat count are all read from this AlarmData
        // file rather than from the alarm extra. The screen therefore shows whatever was last
        // stored there, and the extra is used only for the notification title.
        SharedPreferences AlmData = getSharedPreferences("AlarmData", Context.MODE_PRIVATE);

        if (AlmData.getBoolean("status", true)) {

        }

        answerString = "777";
        if (answerString.endsWith(".0"))
            answerString = answerString.substring(0, answerString.length() - 2);

        Button Stopbtn = (Button) findViewById(R.id.AlarmStop);
        problemView = (TextView) findViewById(R.id.AlarmNametext);
        problemView.setText("" + AlmData.getString("alamName", ""));

        answerView = (TextView) findViewById(R.id.AlarmTimetext);
        answerView.setText("" + AlmData.getString("alamTime", ""));


        // Stop does not touch the player or vibrator itself. It starts MainActivity and calls
        // finish(), and the tone and vibration end when finishing reaches onDestroy.
        Stopbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent m = new Intent(AlarmAlertActivity.this, MainActivity.class);
                startActivity(m);
                finish();
            }
        });

        // An incoming call pauses the tone, if there is one. IllegalStateException is swallowed
        // for a player that is not in a pausable state.
        TelephonyManager manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The listener is kept in the pst field so onDestroy can unregister this same instance
        // with LISTEN_NONE.
        pst = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {

                switch (state) {
                    case TelephonyManager.CALL_STATE_RINGING:
                        Log.d(getClass().getSimpleName(), "Incoming call: " + incomingNumber);
                        try {
                            if (mediaPlayer != null)
                                mediaPlayer.pause();
                        } catch (IllegalStateException e) {
                        }
                        break;
                    // The idle state is only logged; no branch in this listener starts the player
                    // again after the call ends.
                    case TelephonyManager.CALL_STATE_IDLE:
                        Log.d(getClass().getSimpleName(), "Call State Idle");
                        break;
                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };
        // Registered once per onCreate and removed in onDestroy. Between the two, the anonymous
        // listener holds a reference to this activity.
        manager.listen(pst, PhoneStateListener.LISTEN_CALL_STATE);

        SharedPreferences alarmindicator;
        alarmindicator = getSharedPreferences("notifyintent", Context.MODE_PRIVATE);
        // The notification title comes from the Alarm extra, while the on-screen texts come from
        // AlarmData.
        DisplayNotification(alarm.getAlarmName());
        SharedPreferences locationname = getSharedPreferences("LocationName",
                Context.MODE_PRIVATE);
        // When no location is stored, Srinagar is used, which selects the branch in CreateDataBase
        // that applies no minute shift.
        String locName = locationname.getString("Location", "Srinagar");
        // CreateDataBase runs before startAlarm, so the next prayer times are written and the
        // schedule broadcast is sent before the tone begins.
        CreateDataBase(locName);
        // The argument counts the plays already done; the completion listener passes 1, 2 and so
        // on for replays.
        startAlarm(0);

    }

    /**
     * Posts a notification titled with the prayer name; tapping it fires a broadcast to
     * AlarmIntentReceiver. Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one
     * PendingIntent and only refresh its extras. The fixed id 123 means each new alert replaces
     * the earlier notification instead of adding a second one.
     */
    private void DisplayNotification(String AlarmName) {
        Context context = getApplicationContext();
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(NOTIFICATION_SERVICE);
        Intent mIntent = new Intent(getApplicationContext(), AlarmIntentReceiver.class);
        Bundle bundle = new Bundle();
        bundle.putString("test", "test");
        mIntent.putExtras(bundle);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, mIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Resources res = this.getResources();

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        // The large icon is decoded from the same drawable used as the small icon. setAutoCancel
        // removes the notification once the user taps it.
        builder.setContentIntent(pendingIntent).setSmallIcon(R.drawable.notifyiconlarg)
                .setLargeIcon(BitmapFactory.decodeResource(res, R.drawable.notifyiconlarg))
                .setTicker(AlarmName).setAutoCancel(true).setContentTitle(AlarmName)
                .setContentText("Time to offer " + AlarmName + " Prayers");
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.notify(123, builder.build());
    }

    /**
     * Reads one day's prayer times, shifts them for SelectedLocation, and writes the next prayers
     * to Database based on which prayer just fired. Only the names Isha and Fajr lead to writes
     * and a broadcast; any other name only reads. A location that matches none of the listed names
     * leaves the prayer fields as they were, which is 0 on a fresh activity.
     */
    private void CreateDataBase(String SelectedLocation) {
        SharedPreferences AlmData = getSharedPreferences("AlarmData", Context.MODE_PRIVATE);

        // Database is initialised with the application context ahead of the updatetime calls
        // further down.
        Database.init(getApplicationContext());
        // Create a new object of Calendar
        calendar = Calendar.getInstance();
        // The prayer that just fired decides both the lookup date and which prayers are written at
        // the end.
        String PrayerName = AlmData.getString("alamName", "");
        // After Isha the next alarms are for the following day
        if (PrayerName.equals("Isha")) {
            // Calendar.add rolls the month and year as needed, so Isha on the last day of a month
            // looks up the first day of the next month.
            calendar.add(calendar.DATE, 1);
        }
        // MONTH is zero-based, so January reaches getTestData as 0 and December as 11.
        month = calendar.get(Calendar.MONTH);
        dayofmonth = calendar.get(Calendar.DAY_OF_MONTH);

        // createDatabase is called before open. The cursor and the helper are both closed after
        // the loop.
        TestAdapter mDbHelper = new TestAdapter(this);
        mDbHelper.createDatabase();
        mDbHelper.open();

        // Rows for this day and month. If the cursor is empty, the loop body never runs and the
        // prayer fields keep their earlier values.
        Cursor testdata = mDbHelper.getTestData(dayofmonth, month);
        // Every matching row goes through the same steps and overwrites the shared fields, so with
        // several rows the last one decides what is written.
        if (testdata.moveToFirst()) {
            do {

                Calendar c = Calendar.getInstance();
                int sec = (c.get(Calendar.SECOND));
                int min = (c.get(Calendar.MINUTE));
                int hr = (c.get(Calendar.HOUR));
                int am_pm = (c.get(Calendar.AM_PM));
                SetGet obj = new SetGet();

                // Times are stored for Srinagar; other locations are shifted by a few minutes
                if ((SelectedLocation.equalsIgnoreCase("Srinagar"))
                        || (SelectedLocation.equalsIgnoreCase("Shopian"))
                        || (SelectedLocation.equalsIgnoreCase("Badgam"))) {
                    // These three names use the stored times unchanged. roundOffMins is 0 and no
                    // arithmetic is applied.
                    int roundOffMins = 0;
                    {
                        // Columns 1 and 2 hold the Fajr hour and minute, and the pairs continue in
                        // order for Tulu, Zuhar, Asr and Magrib up to Isha in columns 11 and 12;
                        // column 0 is not read.
                        FajrHr = testdata.getInt(1);
                        FajrMin = testdata.getInt(2);
                        TuluHr = testdata.getInt(3);
                        TuluMin = testdata.getInt(4);
                        ZuharHr = testdata.getInt(5);
                        ZuharMin = testdata.getInt(6);
                        AsrHr = testdata.getInt(7);
                        AsrMin = testdata.getInt(8);
                        MagribHr = testdata.getInt(9);
                        MagribMin = testdata.getInt(10);
                        IshHr = testdata.getInt(11);
                        IshaMin = testdata.getInt(12);

                        obj.setFajrHr(testdata.getInt(1));
                        obj.setFajrMin(testdata.getInt(2));
                        obj.SetTuluHr(testdata.getInt(3));
                        obj.SetTuluMin(testdata.getInt(4));
                        obj.SetZuhrHr(testdata.getInt(5));
                        obj.SetZuhrMin(testdata.getInt(6));
                        obj.SetAsrHr(testdata.getInt(7));
                        obj.SetAsrMin(testdata.getInt(8));
                        obj.SetMagribHr(testdata.getInt(9));
                        obj.SetMagribMin(testdata.getInt(10));
                        obj.setIshaHr(testdata.getInt(11));
                        obj.setIshaMin(testdata.getInt(12));
                    }
                } else if (SelectedLocation.equalsIgnoreCase("Pahalgam")) {
                    // Pahalgam subtracts 3 minutes from every prayer. A minute of 3 or more is
                    // simply reduced, so 5:10 becomes 5:07. A smaller minute borrows an hour and
                    // the switch maps it, so 5:01 becomes 4:58.
                    int roundOffMins = 3;
                    {
                        FajrHr = testdata.getInt(1);
                        FajrMin = testdata.getInt(2);
                        // The else branch runs for minutes 0, 1 and 2, which map to 57, 58 and 59,
                        // that is 60 minus (3 minus minute).
                        if (!(FajrMin < roundOffMins)) {
                            FajrMin = testdata.getInt(2) - roundOffMins;
                        } else {
                            // The hour is reduced first, then the switch wraps the minute. For
                            // example, 6:00 becomes 5:57.
                            FajrHr = testdata.getInt(1) - 1;
                            switch (FajrMin) {
                                case 3:
                                    FajrMin = 0;
                                    break;
                                case 2:
                                    FajrMin = 59;
                                    break;
                                case 1:
                                    FajrMin = 58;
                                    break;
                                case 0:
                                    FajrMin = 57;
                                    break;

                            }
                        }
                        // The same subtract-or-borrow step repeats for Tulu with columns 3 and 4.
                        // For example, a sunrise time of 6:02 becomes 5:59.
                        TuluHr = testdata.getInt(3);
                        TuluMin = testdata.getInt(4);
                        if (!(TuluMin < roundOffMins)) {
                            TuluMin = testdata.getInt(4) - roundOffMins;
                        } else {
                            TuluHr = testdata.getInt(3) - 1;
                            switch (TuluMin) {
                                case 3:
                                    TuluMin = 0;
                                    break;
                                case 2:
                                    TuluMin = 59;
                                    break;
                                case 1:
                                    TuluMin = 58;
                                    break;
                                case 0:
                                    TuluMin = 57;
                                    break;

                            }
                        }
                        // Zuhar uses columns 5 and 6. For example, 12:40 becomes 12:37, and 1:00
                        // becomes 12:57 through the borrow.
                        ZuharHr = testdata.getInt(5);
                        ZuharMin = testdata.getInt(6);
                        if (!(ZuharMin < roundOffMins)) {
                            ZuharMin = testdata.getInt(6) - roundOffMins;
                        } else {
                            ZuharHr = testdata.getInt(5) - 1;
                            switch (ZuharMin) {
                                case 3:
                                    ZuharMin = 0;
                                    break;
                                case 2:
                                    ZuharMin = 59;
                                    break;
                                case 1:
                                    ZuharMin = 58;
                                    break;
                                case 0:
                                    ZuharMin = 57;
                                    break;

                            }
                        }
                        // Asr uses columns 7 and 8 and is still in 12-hour form here. The 12 is
                        // added only when the time string is built, so a shifted 4:58 is written
                        // as 16:58.
                        AsrHr = testdata.getInt(7);
                        AsrMin = testdata.getInt(8);
                        if (!(AsrMin < roundOffMins)) {
                            AsrMin = testdata.getInt(8) - roundOffMins;
                        } else {
                            AsrHr = testdata.getInt(7) - 1;
                            switch (AsrMin) {
                                case 3:
                                    AsrMin = 0;
                                    break;
                                case 2:
                                    AsrMin = 59;
                                    break;
                                case 1:
                                    AsrMin = 58;
                                    break;
                                case 0:
                                    AsrMin = 57;
                                    break;

                            }
                        }
                        MagribHr = testdata.getInt(9);
                        MagribMin = testdata.getInt(10);
                        if (!(MagribMin < roundOffMins)) {
                            MagribMin = testdata.getInt(10) - roundOffMins;
                        } else {
                            MagribHr = testdata.getInt(9) - 1;
                            switch (MagribMin) {
                                case 3:
                                    MagribMin = 0;
                                    break;
                                case 2:
                                    MagribMin = 59;
                                    break;
                                case 1:
                                    MagribMin = 58;
                                    break;
                                case 0:
                                    MagribMin = 57;
                                    break;

                            }
                        }
                        IshHr = testdata.getInt(11);
                        IshaMin = testdata.getInt(12);
                        if (!(IshaMin < roundOffMins)) {
                            IshaMin = testdata.getInt(12) - roundOffMins;
                        } else {
                            IshHr = testdata.getInt(11) - 1;
                            switch (IshaMin) {
                                case 3:
                                    IshaMin = 0;
                                    break;
                                case 2:
                                    IshaMin = 59;
                                    break;
                                case 1:
                                    IshaMin = 58;
                                    break;
                                case 0:
                                    IshaMin = 57;
                                    break;

                            }
                        }
                    }
                    // The shifted values are copied into the row's SetGet object only after all
                    // six prayers have been adjusted.
                    obj.setFajrHr(FajrHr);
                    obj.setFajrMin(FajrMin);
                    obj.SetTuluHr(TuluHr);
                    obj.SetTuluMin(TuluMin);
                    obj.SetZuhrHr(ZuharHr);
                    obj.SetZuhrMin(ZuharMin);
                    obj.SetAsrHr(AsrHr);
                    obj.SetAsrMin(AsrMin);
                    obj.SetMagribHr(MagribHr);
                    obj.SetMagribMin(MagribMin);
                    obj.setIshaHr(IshHr);
                    obj.setIshaMin(IshaMin);
                } else if ((SelectedLocation.equalsIgnoreCase("Baramulla"))
                        || (SelectedLocation.equalsIgnoreCase("Tangmarg"))
                        || (SelectedLocation.equalsIgnoreCase("Sopore"))
                        || (SelectedLocation.equalsIgnoreCase("Pattan"))) {
                    // These four names add 1 minute. Only minute 59 carries into the hour, so 6:59
                    // becomes 7:00; any other minute just grows, so 6:30 becomes 6:31.
                    int roundOffMins = 1;
                    {
                        FajrHr = testdata.getInt(1);
                        FajrMin = testdata.getInt(2);
                        // 60 - roundOffMins is 59 here. An equality test is enough because a
                        // one-minute shift can only overflow from 59.
                        if (FajrMin == (60 - roundOffMins)) {
                            FajrHr = testdata.getInt(1) + 1;
                            FajrMin = 0;
                        } else {
                            FajrMin = testdata.getInt(2) + roundOffMins;
                        }
                        // Tulu follows the same carry rule. For example, 5:59 becomes 6:00 and
                        // 5:45 becomes 5:46.
                        TuluHr = testdata.getInt(3);
                        TuluMin = testdata.getInt(4);
                        if (TuluMin == (60 - roundOffMins)) {
                            TuluHr = testdata.getInt(3) + 1;
                            TuluMin = 0;
                        } else {
                            TuluMin = testdata.getInt(4) + roundOffMins;
                        }
                        ZuharHr = testdata.getInt(5);
                        ZuharMin = testdata.getInt(6);
                        if (ZuharMin == (60 - roundOffMins)) {
                            ZuharHr = testdata.getInt(5) + 1;
                            ZuharMin = 0;
                        } else {
                            ZuharMin = testdata.getInt(6) + roundOffMins;
                        }
                        AsrHr = testdata.getInt(7);
                        AsrMin = testdata.getInt(8);
                        if (AsrMin == (60 - roundOffMins)) {
                            AsrHr = testdata.getInt(7) + 1;
                            AsrMin = 0;
                        } else {
                            AsrMin = testdata.getInt(8) + roundOffMins;
                        }
                        MagribHr = testdata.getInt(9);
                        MagribMin = testdata.getInt(10);
                        if (MagribMin == (60 - roundOffMins)) {
                            MagribHr = testdata.getInt(9) + 1;
                            MagribMin = 0;
                        } else {
                            MagribMin = testdata.getInt(10) + roundOffMins;
                        }
                        IshHr = testdata.getInt(11);
                        IshaMin = testdata.getInt(12);
                        if (IshaMin == (60 - roundOffMins)) {
                            IshHr = testdata.getInt(11) + 1;
                            IshaMin = 0;
                        } else {
                            IshaMin = testdata.getInt(12) + roundOffMins;
                        }
                    }
                    // After all six carries, the adjusted values are stored into the row's SetGet
                    // object.
                    obj.setFajrHr(FajrHr);
                    obj.setFajrMin(FajrMin);
                    obj.SetTuluHr(TuluHr);
                    obj.SetTuluMin(TuluMin);
                    obj.SetZuhrHr(ZuharHr);
                    obj.SetZuhrMin(ZuharMin);
                    obj.SetAsrHr(AsrHr);
                    obj.SetAsrMin(AsrMin);
                    obj.SetMagribHr(MagribHr);
                    obj.SetMagribMin(MagribMin);
                    obj.setIshaHr(IshHr);
                    obj.setIshaMin(IshaMin);

                } else if (SelectedLocation.equalsIgnoreCase("Karnah")) {
                    // Karnah adds 4 minutes. Minutes 56 to 59 carry into the next hour and map to
                    // 0 to 3, so 5:57 becomes 6:01. Below 56 the minute just grows, so 5:20
                    // becomes 5:24.
                    int roundOffMins = 4;
                    {
                        FajrHr = testdata.getInt(1);
                        FajrMin = testdata.getInt(2);
                        // The threshold is 60 - 4 = 56. The switch lists each minute that can
                        // reach it, and each maps to minute - 56.
                        if (FajrMin >= (60 - roundOffMins)) {
                            FajrHr = testdata.getInt(1) + 1;
                            switch (FajrMin) {
                                case 56:
                                    FajrMin = 0;
                                    break;
                                case 57:
                                    FajrMin = 1;
                                    break;
                                case 58:
                                    FajrMin = 2;
                                    break;
                                case 59:
                                    FajrMin = 3;
                                    break;
                            }
                        } else {
                            FajrMin = testdata.getInt(2) + roundOffMins;
                        }
                        // The same carry applies to Tulu. For example, 6:56 becomes 7:00 and 6:10
                        // becomes 6:14.
                        TuluHr = testdata.getInt(3);
                        TuluMin = testdata.getInt(4);
                        if (TuluMin >= (60 - roundOffMins)) {
                            TuluHr = testdata.getInt(3) + 1;
                            switch (TuluMin) {
                                case 56:
                                    TuluMin = 0;
                                    break;
                                case 57:
                                    TuluMin = 1;
                                    break;
                                case 58:
                                    TuluMin = 2;
                                    break;
                                case 59:
                                    TuluMin = 3;
                                    break;
                            }
                        } else {
                            TuluMin = testdata.getInt(4) + roundOffMins;
                        }

                        ZuharHr = testdata.getInt(5);
                        ZuharMin = testdata.getInt(6);
                        if (ZuharMin >= (60 - roundOffMins)) {
                            ZuharHr = testdata.getInt(5) + 1;
                            switch (ZuharMin) {
                                case 56:
                                    ZuharMin = 0;
                                    break;
                                case 57:
                                    ZuharMin = 1;
                                    break;
                                case 58:
                                    ZuharMin = 2;
                                    break;
                                case 59:
                                    ZuharMin = 3;
                                    break;
                            }
                        } else {
                            ZuharMin = testdata.getInt(6) + roundOffMins;
                        }

                        AsrHr = testdata.getInt(7);
                        AsrMin = testdata.getInt(8);
                        if (AsrMin >= (60 - roundOffMins)) {
                            AsrHr = testdata.getInt(7) + 1;
                            switch (AsrMin) {
                                case 56:
                                    AsrMin = 0;
                                    break;
                                case 57:
                                    AsrMin = 1;
                                    break;
                                case 58:
                                    AsrMin = 2;
                                    break;
                                case 59:
                                    AsrMin = 3;
                                    break;
                            }
                        } else {
                            AsrMin = testdata.getInt(8) + roundOffMins;
                        }

                        MagribHr = testdata.getInt(9);
                        MagribMin = testdata.getInt(10);
                        if (MagribMin >= (60 - roundOffMins)) {
                            MagribHr = testdata.getInt(9) + 1;
                            switch (MagribMin) {
                                case 56:
                                    MagribMin = 0;
                                    break;
                                case 57:
                                    MagribMin = 1;
                                    break;
                                case 58:
                                    MagribMin = 2;
                                    break;
                                case 59:
                                    MagribMin = 3;
                                    break;
                            }
                        } else {
                            MagribMin = testdata.getInt(10) + roundOffMins;
                        }

                        IshHr = testdata.getInt(11);
                        IshaMin = testdata.getInt(12);
                        if (IshaMin >= (60 - roundOffMins)) {
                            IshHr = testdata.getInt(11) + 1;
                            switch (IshaMin) {
                                case 56:
                                    IshaMin = 0;
                                    break;
                                case 57:
                                    IshaMin = 1;
                                    break;
                                case 58:
                                    IshaMin = 2;
                                    break;
                                case 59:
                                    IshaMin = 3;
                                    break;
                            }
                        } else {
                            IshaMin = testdata.getInt(12) + roundOffMins;
                        }

                    }
                    obj.setFajrHr(FajrHr);
                    obj.setFajrMin(FajrMin);
                    obj.SetTuluHr(TuluHr);
                    obj.SetTuluMin(TuluMin);
                    obj.SetZuhrHr(ZuharHr);
                    obj.SetZuhrMin(ZuharMin);
                    obj.SetAsrHr(AsrHr);
                    obj.SetAsrMin(AsrMin);
                    obj.SetMagribHr(MagribHr);
                    obj.SetMagribMin(MagribMin);
                    obj.setIshaHr(IshHr);
                    obj.setIshaMin(IshaMin);

                } else if ((SelectedLocation.equalsIgnoreCase("Uri"))
                        || (SelectedLocation.equalsIgnoreCase("Kupwara"))
                        || (SelectedLocation.equalsIgnoreCase("Handwara"))) {
                    // These three names add 3 minutes. Minutes 57 to 59 carry and map to 0 to 2,
                    // so 4:58 becomes 5:01. Otherwise the minute grows by 3, so 4:30 becomes 4:33.
                    int roundOffMins = 3;
                    {
                        FajrHr = testdata.getInt(1);
                        FajrMin = testdata.getInt(2);
                        // The threshold here is 60 - 3 = 57, and each carried minute becomes
                        // minute - 57.
                        if (FajrMin >= (60 - roundOffMins)) {
                            FajrHr = testdata.getInt(1) + 1;
                            switch (FajrMin) {
                                case 57:
                                    FajrMin = 0;
                                    break;
                                case 58:
                                    FajrMin = 1;
                                    break;
                                case 59:
                                    FajrMin = 2;
                                    break;
                            }
                        } else {
                            FajrMin = testdata.getInt(2) + roundOffMins;
                        }
                        TuluHr = testdata.getInt(3);
                        TuluMin = testdata.getInt(4);
                        if (TuluMin >= (60 - roundOffMins)) {
                            TuluHr = testdata.getInt(3) + 1;
                            switch (TuluMin) {
                                case 57:
                                    TuluMin = 0;
                                    break;
                                case 58:
                                    TuluMin = 1;
                                    break;
                                case 59:
                                    TuluMin = 2;
                                    break;
                            }
                        } else {
                            TuluMin = testdata.getInt(4) + roundOffMins;
                        }
                        // For Zuhar, 12:57 carries to hour 13 and minute 0. The hour is
                        // incremented without wrapping back to 1.
                        ZuharHr = testdata.getInt(5);
                        ZuharMin = testdata.getInt(6);
                        if (ZuharMin >= (60 - roundOffMins)) {
                            ZuharHr = testdata.getInt(5) + 1;
                            switch (ZuharMin) {
                                case 57:
                                    ZuharMin = 0;
                                    break;
                                case 58:
                                    ZuharMin = 1;
                                    break;
                                case 59:
                                    ZuharMin = 2;
                                    break;
                            }
                        } else {
                            ZuharMin = testdata.getInt(6) + roundOffMins;
                        }
                        AsrHr = testdata.getInt(7);
                        AsrMin = testdata.getInt(8);
                        if (AsrMin >= (60 - roundOffMins)) {
                            AsrHr = testdata.getInt(7) + 1;
                            switch (AsrMin) {
                                case 57:
                                    AsrMin = 0;
                                    break;
                                case 58:
                                    AsrMin = 1;
                                    break;
                                case 59:
                                    AsrMin = 2;
                                    break;
                            }
                        } else {
                            AsrMin = testdata.getInt(8) + roundOffMins;
                        }
                        MagribHr = testdata.getInt(9);
                        MagribMin = testdata.getInt(10);
                        if (MagribMin >= (60 - roundOffMins)) {
                            MagribHr = testdata.getInt(9) + 1;
                            switch (MagribMin) {
                                case 57:
                                    MagribMin = 0;
                                    break;
                                case 58:
                                    MagribMin = 1;
                                    break;
                                case 59:
                                    MagribMin = 2;
                                    break;
                            }
                        } else {
                            MagribMin = testdata.getInt(10) + roundOffMins;
                        }
                        IshHr = testdata.getInt(11);
                        IshaMin = testdata.getInt(12);
                        if (IshaMin >= (60 - roundOffMins)) {
                            IshHr = testdata.getInt(11) + 1;
                            switch (IshaMin) {
                                case 57:
                                    IshaMin = 0;
                                    break;
                                case 58:
                                    IshaMin = 1;
                                    break;
                                case 59:
                                    IshaMin = 2;
                                    break;
                            }
                        } else {
                            IshaMin = testdata.getInt(12) + roundOffMins;
                        }

                    }
                    obj.setFajrHr(FajrHr);
                    obj.setFajrMin(FajrMin);
                    obj.SetTuluHr(TuluHr);
                    obj.SetTuluMin(TuluMin);
                    obj.SetZuhrHr(ZuharHr);
                    obj.SetZuhrMin(ZuharMin);
                    obj.SetAsrHr(AsrHr);
                    obj.SetAsrMin(AsrMin);
                    obj.SetMagribHr(MagribHr);
                    obj.SetMagribMin(MagribMin);
                    obj.setIshaHr(IshHr);
                    obj.setIshaMin(IshaMin);
                } else if ((SelectedLocation.equalsIgnoreCase("Poonch"))
                        || (SelectedLocation.equalsIgnoreCase("Bandipora"))) {
                    // Poonch
                    int roundOffMins = 2;
                    {
                        // Poonch and Bandipora add 2 minutes. Minutes 58 and 59 carry and map to 0
                        // and 1, so 1:59 becomes 2:01; otherwise the minute grows by 2, so 1:15
                        // becomes 1:17.
                        FajrHr = testdata.getInt(1);
                        FajrMin = testdata.getInt(2);
                        // The threshold is 60 - 2 = 58. The switch handles both minutes that can
                        // reach it.
                        if (FajrMin >= (60 - roundOffMins)) {
                            FajrHr = testdata.getInt(1) + 1;
                            switch (FajrMin) {
                                case 58:
                                    FajrMin = 0;
                                    break;
                                case 59:
                                    FajrMin = 1;
                                    break;
                            }
                        } else {
                            FajrMin = testdata.getInt(2) + roundOffMins;
                        }
                        // Tulu follows the same rule. For example, 6:58 becomes 7:00.
                        TuluHr = testdata.getInt(3);
                        TuluMin = testdata.getInt(4);
                        if (TuluMin >= (60 - roundOffMins)) {
                            TuluHr = testdata.getInt(3) + 1;
                            switch (TuluMin) {
                                case 58:
                                    TuluMin = 0;
                                    break;
                                case 59:
                                    TuluMin = 1;
                                    break;
                            }
                        } else {
                            TuluMin = testdata.getInt(4) + roundOffMins;
                        }
                        ZuharHr = testdata.getInt(5);
                        ZuharMin = testdata.getInt(6);
                        if (ZuharMin >= (60 - roundOffMins)) {
                            ZuharHr = testdata.getInt(5) + 1;
                            switch (ZuharMin) {
                                case 58:
                                    ZuharMin = 0;
                                    break;
                                case 59:
                                    ZuharMin = 1;
                                    break;
                            }
                        } else {
                            ZuharMin = testdata.getInt(6) + roundOffMins;
                        }
                        AsrHr = testdata.getInt(7);
                        AsrMin = testdata.getInt(8);
                        if (AsrMin >= (60 - roundOffMins)) {
                            AsrHr = testdata.getInt(7) + 1;
                            switch (AsrMin) {
                                case 58:
                                    AsrMin = 0;
                                    break;
                                case 59:
                                    AsrMin = 1;
                                    break;
                            }
                        } else {
                            AsrMin = testdata.getInt(8) + roundOffMins;
                        }

                        MagribHr = testdata.getInt(9);
                        MagribMin = testdata.getInt(10);
                        if (MagribMin >= (60 - roundOffMins)) {
                            MagribHr = testdata.getInt(9) + 1;
                            switch (MagribMin) {
                                case 58:
                                    MagribMin = 0;
                                    break;
                                case 59:
                                    MagribMin = 1;
                                    break;
                            }
                        } else {
                            MagribMin = testdata.getInt(10) + roundOffMins;
                        }

                        IshHr = testdata.getInt(11);
                        IshaMin = testdata.getInt(12);
                        if (IshaMin >= (60 - roundOffMins)) {
                            IshHr = testdata.getInt(11) + 1;
                            switch (IshaMin) {
                                case 58:
                                    IshaMin = 0;
                                    break;
                                case 59:
                                    IshaMin = 1;
                                    break;
                            }
                        } else {
                            IshaMin = testdata.getInt(12) + roundOffMins;
                        }

                    }
                    obj.setFajrHr(FajrHr);
                    obj.setFajrMin(FajrMin);
                    obj.SetTuluHr(TuluHr);
                    obj.SetTuluMin(TuluMin);
                    obj.SetZuhrHr(ZuharHr);
                    obj.SetZuhrMin(ZuharMin);
                    obj.SetAsrHr(AsrHr);
                    obj.SetAsrMin(AsrMin);
                    obj.SetMagribHr(MagribHr);
                    obj.SetMagribMin(MagribMin);
                    obj.setIshaHr(IshHr);
                    obj.setIshaMin(IshaMin);
                } else if ((SelectedLocation.equalsIgnoreCase("Pulwama"))
                        || (SelectedLocation.equalsIgnoreCase("Kulgam"))
                        || (SelectedLocation.equalsIgnoreCase("Harmukh"))) {
                    // Pulwama
                    int roundOffMins = 1;
                    {
                        // Pulwama, Kulgam and Harmukh subtract 1 minute. Only minute 0 borrows an
                        // hour, so 6:00 becomes 5:59; any other minute drops by one, so 6:10
                        // becomes 6:09.
                        FajrHr = testdata.getInt(1);
                        FajrMin = testdata.getInt(2);
                        if (!(FajrMin < roundOffMins)) {
                            FajrMin = testdata.getInt(2) - roundOffMins;
                        } else {
                            // The borrow branch runs only for minute 0, which becomes 59 after the
                            // hour is reduced.
                            FajrHr = testdata.getInt(1) - 1;
                            switch (FajrMin) {
                                case 1:
                                    FajrMin = 0;
                                    break;
                                case 0:
                                    FajrMin = 59;
                                    break;
                            }
                        }
                        TuluHr = testdata.getInt(3);
                        TuluMin = testdata.getInt(4);
                        if (!(TuluMin < roundOffMins)) {
                            TuluMin = testdata.getInt(4) - roundOffMins;
                        } else {
                            TuluHr = testdata.getInt(3) - 1;
                            switch (TuluMin) {
                                case 1:
                                    TuluMin = 0;
                                    break;
                                case 0:
                                    TuluMin = 59;
                                    break;
                            }
                        }
                        // Zuhar uses the same rule. For example, 1:00 becomes 12:59 and 12:35
                        // becomes 12:34.
                        ZuharHr = testdata.getInt(5);
                        ZuharMin = testdata.getInt(6);
                        if (!(ZuharMin < roundOffMins)) {
                            ZuharMin = testdata.getInt(6) - roundOffMins;
                        } else {
                            ZuharHr = testdata.getInt(5) - 1;
                            switch (ZuharMin) {
                                case 1:
                                    ZuharMin = 0;
                                    break;
                                case 0:
                                    ZuharMin = 59;
                                    break;
                            }
                        }
                        AsrHr = testdata.getInt(7);
                        AsrMin = testdata.getInt(8);
                        if (!(AsrMin < roundOffMins)) {
                            AsrMin = testdata.getInt(8) - roundOffMins;
                        } else {
                            AsrHr = testdata.getInt(7) - 1;
                            switch (AsrMin) {
                                case 1:
                                    AsrMin = 0;
                                    break;
                                case 0:
                                    AsrMin = 59;
                                    break;
                            }
                        }
                        MagribHr = testdata.getInt(9);
                        MagribMin = testdata.getInt(10);
                        if (!(MagribMin < roundOffMins)) {
                            MagribMin = testdata.getInt(10) - roundOffMins;
                        } else {
                            MagribHr = testdata.getInt(9) - 1;
                            switch (MagribMin) {
                                case 1:
                                    MagribMin = 0;
                                    break;
                                case 0:
                                    MagribMin = 59;
                                    break;
                            }
                        }
                        IshHr = testdata.getInt(11);
                        IshaMin = testdata.getInt(12);
                        if (!(IshaMin < roundOffMins)) {
                            IshaMin = testdata.getInt(12) - roundOffMins;
                        } else {
                            IshHr = testdata.getInt(11) - 1;
                            switch (IshaMin) {
                                case 1:
                                    IshaMin = 0;
                                    break;
                                case 0:
                                    IshaMin = 59;
                                    break;
                            }
                        }
                    }
                    obj.setFajrHr(FajrHr);
                    obj.setFajrMin(FajrMin);
                    obj.SetTuluHr(TuluHr);
                    obj.SetTuluMin(TuluMin);
                    obj.SetZuhrHr(ZuharHr);
                    obj.SetZuhrMin(ZuharMin);
                    obj.SetAsrHr(AsrHr);
                    obj.SetAsrMin(AsrMin);
                    obj.SetMagribHr(MagribHr);
                    obj.SetMagribMin(MagribMin);
                    obj.setIshaHr(IshHr);
                    obj.setIshaMin(IshaMin);
                } else if ((SelectedLocation.equalsIgnoreCase("Islamabad"))
                        || (SelectedLocation.equalsIgnoreCase("Tral"))
                        || (SelectedLocation.equalsIgnoreCase("Kud"))) {
                    // Islamabad
                    int roundOffMins = 2;
                    {
                        // Islamabad, Tral and Kud subtract 2 minutes. Minutes 0 and 1 borrow an
                        // hour and map to 58 and 59, so 7:01 becomes 6:59. From 2 upward the
                        // minute just drops by two, so 7:02 becomes 7:00.
                        FajrHr = testdata.getInt(1);
                        FajrMin = testdata.getInt(2);
                        if (!(FajrMin < roundOffMins)) {
                            FajrMin = testdata.getInt(2) - roundOffMins;
                        } else {
                            // After the hour is reduced, minute 0 becomes 58 and minute 1 becomes
                            // 59.
                            FajrHr = testdata.getInt(1) - 1;
                            switch (FajrMin) {
                                case 2:
                                    FajrMin = 0;
                                    break;
                                case 1:
                                    FajrMin = 59;
                                    break;
                                case 0:
                                    FajrMin = 58;
                                    break;
                            }
                        }
                        TuluHr = testdata.getInt(3);
                        TuluMin = testdata.getInt(4);
                        if (!(TuluMin < roundOffMins)) {
                            TuluMin = testdata.getInt(4) - roundOffMins;
                        } else {
                            TuluHr = testdata.getInt(3) - 1;
                            switch (TuluMin) {
                                case 2:
                                    TuluMin = 0;
                                    break;
                                case 1:
                                    TuluMin = 59;
                                    break;
                                case 0:
                                    TuluMin = 58;
                                    break;
                            }
                        }
                        ZuharHr = testdata.getInt(5);
                        ZuharMin = testdata.getInt(6);
                        if (!(ZuharMin < roundOffMins)) {
                            ZuharMin = testdata.getInt(6) - roundOffMins;
                        } else {
                            ZuharHr = testdata.getInt(5) - 1;
                            switch (ZuharMin) {
                                case 2:
                                    ZuharMin = 0;
                                    break;
                                case 1:
                                    ZuharMin = 59;
                                    break;
                                case 0:
                                    ZuharMin = 58;
                                    break;
                            }
                        }
                        AsrHr = testdata.getInt(7);
                        AsrMin = testdata.getInt(8);
                        if (!(AsrMin < roundOffMins)) {
                            AsrMin = testdata.getInt(8) - roundOffMins;
                        } else {
                            AsrHr = testdata.getInt(7) - 1;
                            switch (AsrMin) {
                                case 2:
                                    AsrMin = 0;
                                    break;
                                case 1:
                                    AsrMin = 59;
                                    break;
                                case 0:
                                    AsrMin = 58;
                                    break;
                            }
                        }
                        MagribHr = testdata.getInt(9);
                        MagribMin = testdata.getInt(10);
                        if (!(MagribMin < roundOffMins)) {
                            MagribMin = testdata.getInt(10) - roundOffMins;
                        } else {
                            MagribHr = testdata.getInt(9) - 1;
                            switch (MagribMin) {
                                case 2:
                                    MagribMin = 0;
                                    break;
                                case 1:
                                    MagribMin = 59;
                                    break;
                                case 0:
                                    MagribMin = 58;
                                    break;
                            }
                        }
                        IshHr = testdata.getInt(11);
                        IshaMin = testdata.getInt(12);
                        if (!(IshaMin < roundOffMins)) {
                            IshaMin = testdata.getInt(12) - roundOffMins;
                        } else {
                            IshHr = testdata.getInt(11) - 1;
                            switch (IshaMin) {
                                case 2:
                                    IshaMin = 0;
                                    break;
                                case 1:
                                    IshaMin = 59;
                                    break;
                                case 0:
                                    IshaMin = 58;
                                    break;
                            }
                        }
                    }
                    obj.setFajrHr(FajrHr);
                    obj.setFajrMin(FajrMin);
                    obj.SetTuluHr(TuluHr);
                    obj.SetTuluMin(TuluMin);
                    obj.SetZuhrHr(ZuharHr);
                    obj.SetZuhrMin(ZuharMin);
                    obj.SetAsrHr(AsrHr);
                    obj.SetAsrMin(AsrMin);
                    obj.SetMagribHr(MagribHr);
                    obj.SetMagribMin(MagribMin);
                    obj.setIshaHr(IshHr);
                    obj.setIshaMin(IshaMin);
                } else if (SelectedLocation.equalsIgnoreCase("Leh")) {
                    // Leh
                    int roundOffMins = 11;
                    {
                        // Leh subtracts 11 minutes. Minutes 0 to 10 borrow an hour and map to
                        // minute + 49, so 6:04 becomes 5:53. From 11 upward the minute drops by
                        // 11, so 6:30 becomes 6:19.
                        FajrHr = testdata.getInt(1);
                        FajrMin = testdata.getInt(2);
                        if (!(FajrMin < roundOffMins)) {
                            FajrMin = testdata.getInt(2) - roundOffMins;
                        } else {
                            // The switch spells out the wrap for each minute below 11. For
                            // example, minute 10 becomes 59 and minute 0 becomes 49, with the hour
                            // already one lower.
                            FajrHr = testdata.getInt(1) - 1;
                            switch (FajrMin) {
                                case 11:
                                    FajrMin = 0;
                                    break;
                                case 10:
                                    FajrMin = 59;
                                    break;
                                case 9:
                                    FajrMin = 58;
                                    break;
                                case 8:
                                    FajrMin = 57;
                                    break;
                                case 7:
                                    FajrMin = 56;
                                    break;
                                case 6:
                                    FajrMin = 55;
                                    break;
                                case 5:
                                    FajrMin = 54;
                                    break;
                                case 4:
                                    FajrMin = 53;
                                    break;
                                case 3:
                                    FajrMin = 52;
                                    break;
                                case 2:
                                    FajrMin = 51;
                                    break;
                                case 1:
                                    FajrMin = 50;
                                    break;
                                case 0:
                                    FajrMin = 49;
                                    break;
                            }
                        }
                        // Tulu follows the same rule. For example, 6:11 becomes 6:00 and 6:05
                        // becomes 5:54.
                        TuluHr = testdata.getInt(3);
                        TuluMin = testdata.getInt(4);
                        if (!(TuluMin < roundOffMins)) {
                            TuluMin = testdata.getInt(4) - roundOffMins;
                        } else {
                            TuluHr = testdata.getInt(3) - 1;
                            switch (TuluMin) {
                                case 11:
                                    TuluMin = 0;
                                    break;
                                case 10:
                                    TuluMin = 59;
                                    break;
                                case 9:
                                    TuluMin = 58;
                                    break;
                                case 8:
                                    TuluMin = 57;
                                    break;
                                case 7:
                                    TuluMin = 56;
                                    break;
                                case 6:
                                    TuluMin = 55;
                                    break;
                                case 5:
                                    TuluMin = 54;
                                    break;
                                case 4:
                                    TuluMin = 53;
                                    break;
                                case 3:
                                    TuluMin = 52;
                                    break;
                                case 2:
                                    TuluMin = 51;
                                    break;
                                case 1:
                                    TuluMin = 50;
                                    break;
                                case 0:
                                    TuluMin = 49;
                                    break;
                            }
                        }
                        ZuharHr = testdata.getInt(5);
                        ZuharMin = testdata.getInt(6);
                        if (!(ZuharMin < roundOffMins)) {
                            ZuharMin = testdata.getInt(6) - roundOffMins;
                        } else {
                            ZuharHr = testdata.getInt(5) - 1;
                            switch (ZuharMin) {
                                case 11:
                                    ZuharMin = 0;
                                    break;
                                case 10:
                                    ZuharMin = 59;
                                    break;
                                case 9:
                                    ZuharMin = 58;
                                    break;
                                case 8:
                                    ZuharMin = 57;
                                    break;
                                case 7:
                                    ZuharMin = 56;
                                    break;
                                case 6:
                                    ZuharMin = 55;
                                    break;
                                case 5:
                                    ZuharMin = 54;
                                    break;
                                case 4:
                                    ZuharMin = 53;
                                    break;
                                case 3:
                                    ZuharMin = 52;
                                    break;
                                case 2:
                                    ZuharMin = 51;
                                    break;
                                case 1:
                                    ZuharMin = 50;
                                    break;
                                case 0:
                                    ZuharMin = 49;
                                    break;
                            }
                        }
                        AsrHr = testdata.getInt(7);
                        AsrMin = testdata.getInt(8);
                        if (!(AsrMin < roundOffMins)) {
                            AsrMin = testdata.getInt(8) - roundOffMins;
                        } else {
                            AsrHr = testdata.getInt(7) - 1;
                            switch (AsrMin) {
                                case 11:
                                    AsrMin = 0;
                                    break;
                                case 10:
                                    AsrMin = 59;
                                    break;
                                case 9:
                                    AsrMin = 58;
                                    break;
                                case 8:
                                    AsrMin = 57;
                                    break;
                                case 7:
                                    AsrMin = 56;
                                    break;
                                case 6:
                                    AsrMin = 55;
                                    break;
                                case 5:
                                    AsrMin = 54;
                                    break;
                                case 4:
                                    AsrMin = 53;
                                    break;
                                case 3:
                                    AsrMin = 52;
                                    break;
                                case 2:
                                    AsrMin = 51;
                                    break;
                                case 1:
                                    AsrMin = 50;
                                    break;
                                case 0:
                                    AsrMin = 49;
                                    break;
                            }
                        }
                        MagribHr = testdata.getInt(9);
                        MagribMin = testdata.getInt(10);
                        if (!(MagribMin < roundOffMins)) {
                            MagribMin = testdata.getInt(10) - roundOffMins;
                        } else {
                            MagribHr = testdata.getInt(9) - 1;
                            switch (MagribMin) {
                                case 11:
                                    MagribMin = 0;
                                    break;
                                case 10:
                                    MagribMin = 59;
                                    break;
                                case 9:
                                    MagribMin = 58;
                                    break;
                                case 8:
                                    MagribMin = 57;
                                    break;
                                case 7:
                                    MagribMin = 56;
                                    break;
                                case 6:
                                    MagribMin = 55;
                                    break;
                                case 5:
                                    MagribMin = 54;
                                    break;
                                case 4:
                                    MagribMin = 53;
                                    break;
                                case 3:
                                    MagribMin = 52;
                                    break;
                                case 2:
                                    MagribMin = 51;
                                    break;
                                case 1:
                                    MagribMin = 50;
                                    break;
                                case 0:
                                    MagribMin = 49;
                                    break;
                            }
                        }
                        IshHr = testdata.getInt(11);
                        IshaMin = testdata.getInt(12);
                        if (!(IshaMin < roundOffMins)) {
                            IshaMin = testdata.getInt(12) - roundOffMins;
                        } else {
                            IshHr = testdata.getInt(11) - 1;
                            switch (IshaMin) {
                                case 11:
                                    IshaMin = 0;
                                    break;
                                case 10:
                                    IshaMin = 59;
                                    break;
                                case 9:
                                    IshaMin = 58;
                                    break;
                                case 8:
                                    IshaMin = 57;
                                    break;
                                case 7:
                                    IshaMin = 56;
                                    break;
                                case 6:
                                    IshaMin = 55;
                                    break;
                                case 5:
                                    IshaMin = 54;
                                    break;
                                case 4:
                                    IshaMin = 53;
                                    break;
                                case 3:
                                    IshaMin = 52;
                                    break;
                                case 2:
                                    IshaMin = 51;
                                    break;
                                case 1:
                                    IshaMin = 50;
                                    break;
                                case 0:
                                    IshaMin = 49;
                                    break;
                            }
                        }
                    }
                }
            } while (testdata.moveToNext());
        }
        // The cursor is closed before the helper, and only if it is still open.
        if (testdata != null && !testdata.isClosed()) {
            testdata.close();
        }
        mDbHelper.close();
        // Afternoon and evening hours are stored in 12-hour form
        int humanAsr = AsrHr + 12;
        // For example, a stored Magrib hour of 6 is written as 18. Zuhar and Fajr hours are
        // written without this offset, so a Zuhar hour of 1 stays 1.
        int humanMgrb = MagribHr + 12;
        int humanIsh = IshHr + 12;

        // Both preferences default to true when absent. They are turned into the 1 or 0 ints that
        // updatetime receives.
        Boolean alamactive = AlmData.getBoolean("alamActive", true);
        Boolean alamvibrat = AlmData.getBoolean("alamVibrate", true);
        int flagalamactive, flagalamvibrate;
        if (alamactive) {
            flagalamactive = 1;
        } else
            flagalamactive = 0;
        if (alamvibrat) {
            flagalamvibrate = 1;
        } else
            flagalamvibrate = 0;
        // After Isha, the times just read are tomorrow's. Suhoor/Tahajud and Fajr are written,
        // then the schedule broadcast is sent.
        if (PrayerName.equals("Isha")) {
            // Suhoor/Tahajud is set 45 minutes before Fajr
            int SehriLeadMins = 45;
            int SehriHr;
            int SehriMin;
            // Borrow case. With Fajr at 5:20, 20 is below 45, so dif is 25 and Suhoor becomes
            // 4:35. With Fajr at 5:50 there is no borrow, and Suhoor is 5:05.
            if (FajrMin < SehriLeadMins) {
                int dif = SehriLeadMins - FajrMin;
                SehriHr = FajrHr - 1;
                SehriMin = 60 - dif;
            } else {
                SehriHr = FajrHr;
                SehriMin = FajrMin - SehriLeadMins;
            }
            // Where Fajr passes the preference flags and the repeat count, Suhoor passes the fixed
            // values 1, 0 and 0. Minutes are concatenated without padding, so 5:05 is stored as
            // "5:5".
            Database.updatetime("Suhoor/Tahajud", SehriHr + ":" + SehriMin, 1, 1, 0, 0,
                    "azaan");
            // Fajr gets the number 2, and the Fajr branch below uses 3 to 6. Each prayer keeps one
            // fixed number across both branches.
            Database.updatetime("Fajr", FajrHr + ":" + FajrMin, 2, flagalamactive,
                    flagalamvibrate, AlmData.getInt("alamRepeate", 0), "azaan");
            // The broadcast is sent after the updatetime calls return.
            callMathAlarmScheduleService();
        }
        // After Fajr, today's Zuhar, Asr, Magrib and Isha are written. Suhoor and Fajr are left
        // for the Isha alarm to refresh.
        if (PrayerName.equals("Fajr")) {
            Database.updatetime("Zuhar", ZuharHr + ":" + ZuharMin, 3, flagalamactive,
                    flagalamvibrate, AlmData.getInt("alamRepeate", 0), "azaan");
            // Asr, Magrib and Isha use the hours with 12 added. For example, Asr at 4:35 is stored
            // as "16:35".
            Database.updatetime("Asr", (humanAsr) + ":" + AsrMin, 4, flagalamactive,
                    flagalamvibrate, AlmData.getInt("alamRepeate", 0), "azaan");
            Database.updatetime("Magrib", humanMgrb + ":" + MagribMin, 5, flagalamactive,
                    flagalamvibrate, AlmData.getInt("alamRepeate", 0), "azaan");
            Database.updatetime("Isha", humanIsh + ":" + IshaMin, 6, flagalamactive,
                    flagalamvibrate, AlmData.getInt("alamRepeate", 0), "azaan");
            callMathAlarmScheduleService();
        }
    }

    /**
     * Sends an explicit broadcast to AlarmServiceBroadcastReciever with no receiver permission. It
     * is sent only from the Isha and Fajr branches of CreateDataBase, after the times are written.
     */
    private void callMathAlarmScheduleService() {
        Intent mathAlarmServiceIntent = new Intent(this, AlarmServiceBroadcastReciever.class);
        this.sendBroadcast(mathAlarmServiceIntent, null);
    }


    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume. From this point onBackPressed ignores Back unless startAlarm's
        // catch clears the flag.
        alarmActive = true;
    }

    /**
     * @param val how many times the tone has already been played
     */
    private void startAlarm(int val) {
        // Plays the azaan and, through the completion listener, replays it until alamRepeate plays
        // have run, then opens MainActivity and finishes. The stored tone path only decides
        // whether anything plays; the sound itself is picked from raw resources by azaan type and
        // by whether the prayer is Fajr.
        SharedPreferences AlmData = getSharedPreferences("AlarmData", Context.MODE_PRIVATE);
        SharedPreferences alarmindicator;
        alarmindicator = getSharedPreferences("notifyintent", Context.MODE_PRIVATE);
        // When alamTonePath is absent or empty, neither the tone nor the vibrator is started, and
        // mediaPlayer stays null.
        if (AlmData.getString("alamTonePath", "").equals("")) {
        } else {

            // Each call stores a new player in the field. Before a replay, the completion listener
            // stops and releases the previous player.
            mediaPlayer = new MediaPlayer();

            // A freshly created player is not playing, so this block runs whenever a tone path is
            // stored.
            if (!mediaPlayer.isPlaying()) {

                // Start the vibrator
                if (AlmData.getBoolean("alamVibrate", true)) {

                    // Vibration starts again on every replay, because each startAlarm call reaches
                    // this step.
                    vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                    // Vibration pattern: wait 4000 ms, vibrate 800 ms, pause 1200 ms, vibrate 1200
                    // ms. Repeat index 0 loops from the start until vibrator.cancel runs in
                    // onDestroy.
                    vibrator.vibrate(new long[]{4000, 800, 1200, 1200}, 0);
                }

                // Try to load and play the alarm tone

                try {
                    SharedPreferences Almtypedata = getSharedPreferences(
                            "Azantypedata", Context.MODE_PRIVATE);
                    // A value of 1 selects the ahmad tones; any other value, including the default
                    // 0, selects the azaan tones. Each set has its own Fajr file.
                    int almtype = Almtypedata.getInt("almtypvalue", 0);
                    // The Toast shows the raw type number on every play, including replays.
                    Toast.makeText(AlarmAlertActivity.this, "" + almtype, Toast.LENGTH_SHORT).show();
                    String path;
                    if (almtype == 1) {
                        if ((AlmData.getString("alamName", "").equals("Fajr"))) {
                            path = "android.resource://" + getPackageName() + "/" + R.raw.ahmadfajr;
                        } else {
                            path = "android.resource://" + getPackageName() + "/" + R.raw.ahmadgeneral;
                        }
                    } else {
                        if ((AlmData.getString("alamName", "").equals("Fajr"))) {
                            path = "android.resource://" + getPackageName() + "/" + R.raw.azaanfajr;
                        } else {
                            path = "android.resource://" + getPackageName() + "/" + R.raw.azaan;
                        }
                    }
                    mediaPlayer.setVolume(2.5f, 2.5f);
                    mediaPlayer.setDataSource(this, Uri.parse(path));
                    // The stream type is set before prepare, as MediaPlayer requires. Using
                    // STREAM_ALARM ties loudness to the device's alarm volume.
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
                    // prepare is synchronous. A failure while loading the resource, or during any
                    // step in this try block, lands in the catch below.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        SharedPreferences AlmData = getSharedPreferences("AlarmData", Context.MODE_PRIVATE);
                        SharedPreferences alarmindicator = getSharedPreferences("notifyintent", Context.MODE_PRIVATE);
                        // value starts from val, so each player's listener counts from the play it
                        // was created for.
                        int value = val;

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Replay the tone until the configured repeat count is reached
                            if (value < (AlmData.getInt("alamRepeate", 0) - 1)) {
                                // The finished player is stopped and released before startAlarm
                                // replaces the field with a new one.
                                mediaPlayer.stop();
                                mediaPlayer.release();
                                // Worked example with alamRepeate 3. Play 0 completes and 0 < 2,
                                // so the tone replays as 1. Play 1 replays as 2. Play 2 fails the
                                // test and finishes, giving three plays in all. A repeat count of
                                // 0 or 1 gives a single play.
                                value++;
                                startAlarm(value);
                            } else {
                                // Last play: open MainActivity, record notifyintentPlaying as
                                // false, then finish, which leads to onDestroy.
                                Intent m = new Intent(AlarmAlertActivity.this, MainActivity.class);
                                startActivity(m);
                                SharedPreferences.Editor editor = alarmindicator.edit();

                                // commit writes synchronously, so the flag is stored before
                                // finish() is called.
                                editor.putBoolean("notifyintentPlaying", false);
                                editor.commit();
                                finish();
                            }
                        }

                    });
                } catch (Exception exe) {

                    // On any exception while loading or playing, the player is released and
                    // alarmActive is cleared.
                    mediaPlayer.release();
                    alarmActive = false;

                }
            }
        }
    }

    /*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onStop()
	 */
    @Override
    protected void onStop() {
        // No teardown happens here. The player and vibrator are stopped only in onDestroy.
        super.onStop();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        // If the alarm is active, ignore back button behaviour
        if (!alarmActive) {
            // alarmActive is cleared only in startAlarm's catch block. Otherwise Back does nothing
            // once the screen has resumed.
            super.onBackPressed();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        // On every pause, including the one before finish, notifyintentPlaying is written as
        // false; nothing here stops the tone.
        super.onPause();

        SharedPreferences alarmindicator;
        alarmindicator = getSharedPreferences("notifyintent", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = alarmindicator.edit();

        // commit writes synchronously, so the value is stored before the activity moves on.
        editor.putBoolean("notifyintentPlaying", false);
        editor.commit();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        // Stop the vibration if it is active
        try {
            // Each resource is released in its own try block, so a failure in one step does not
            // skip the next. mediaPlayer is null when no tone path was stored, and that case falls
            // into the catch.
            if (vibrator != null) {
                vibrator.cancel();
            }
        } catch (Exception e) {
        }

        // Stop the media player if it is playing
        try {
            mediaPlayer.stop();
        } catch (Exception e) {
        }
        try {
            // release is attempted even when stop threw, for example on a null player or one that
            // never started.
            mediaPlayer.release();
        } catch (Exception e) {
        }
        // The call listener held this activity; it stops with it.
        ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(pst,
                PhoneStateListener.LISTEN_NONE);

        // The base call comes last, after the vibrator, player and call listener have been
        // handled.
        super.onDestroy();
    }

    /**
     * Checks the current answer against the user's input
     * 
     * @return true if the answer is correct
     */
    public boolean isAnswerCorrect() {
        // Parses answerBuilder as a float and compares it exactly with mathProblem.getAnswer().
        // Empty or non-numeric input raises NumberFormatException and returns false. Any other
        // exception is printed and also yields false.
        boolean ret = false;
        try {
            // The comparison is exact float equality. Input "12" and "12.0" both parse to 12.0f
            // and match an answer of 12, while "12.01" does not.
            if (mathProblem.getAnswer() == Float.parseFloat(answerBuilder
                    .toString())) {
                ret = true;
            } else {
                ret = false;
            }
        } catch (NumberFormatException e) {
            // Do nothing
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
