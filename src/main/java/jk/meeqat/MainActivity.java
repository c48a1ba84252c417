/*
 * Shows one day's prayer times for the saved location, with the next prayer and a live countdown
 * to it. onCreateView binds the views and the icon menu and fills the Gregorian and Hijri dates.
 * DocursorFunction then reads the day's rows from the bundled table, shifts each time by the
 * location's fixed minute offset, fills the list and picks the next prayer; when a preference
 * allows, it also rewrites the alarm rows and signals the alarm receiver. salahCountDownTimer
 * counts down to the hour, minute and date that DocursorFunction leaves in shared fields, so it
 * must run after it. Picking a date in the dialog reruns DocursorFunction for that day and month;
 * onDestroyView cancels the countdown and onStop unbinds the schedule service.
 */
package jk.meeqat;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import base.CONSTANT;
import base.QiblaCompassFragment;
import base.Schedule;

import com.meltanix.tut.service.ScheduleClient;
import com.todddavies.components.progressbar.ProgressWheel;

import java.lang.reflect.Field;
import java.sql.Date;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import za.co.zalvazo.alarm.Alarm;
import za.co.zalvazo.alarm.database.Database;
import za.co.zalvazo.alarm.service.AlarmServiceBroadcastReciever;

/**
 * A support-library Fragment, not an Activity; nearly all of its state lives in package-private
 * fields that DocursorFunction writes and that the countdown, the list and the date dialog read.
 * The SimpleDateFormat lint check is silenced, and both formats below use the device's default
 * locale.
 */
@SuppressLint("SimpleDateFormat")
public class MainActivity extends Fragment {
    /**
     * Adjusted prayer times of the last table row that DocursorFunction processed, as hour and
     * minute pairs. The hour is on the table's clock; wherever the code needs a 24-hour value for
     * Asr, Magrib or Isha, it adds 12.
     */
    int FajrHr;
    int FajrMin;
    int TuluHr;
    int TuluMin;
    int ZuharHr;
    int ZuharMin;
    int AsrHr;
    int AsrMin;
    int MagribHr;
    int MagribMin;
    int IshHr;
    int IshaMin;
    public View view;
    Button Show;
    String Location;
    /**
     * Captured once in onCreateView to seed year, month and dayofmonth for the first query and for
     * the date dialog.
     */
    private Calendar calendar;
    ListView salahlist;
    ArrayList<String> arrayOfList;
    /**
     * Rebuilt on every DocursorFunction call and set on salahlist.
     */
    ListAdapter objAdapter;
    /**
     * month is 0-based, as both Calendar and DatePicker use it; day holds Calendar.DAY_OF_WEEK
     * rather than the day of month. year and month seed the date dialog and the countdown target.
     */
    private int year, month, day;
    /**
     * Day of month used for the table query, the dialog's first day and the countdown target; the
     * date dialog and the Fajr case in DocursorFunction overwrite it.
     */
    int dayofmonth;
    TextView date;
    TextView location;
    TextView hijriDate;
    TextView hijriYear;
    TextView textViewTime;
    Intent alarmIntent;
    public AlarmManager alarmManager;
    PendingIntent pendingIntent1;
    PendingIntent pendingIntent2;
    /**
     * Target of the countdown, built in the current timezone when the fragment is constructed;
     * configureViews also reads the current year from it.
     */
    Time countDownTime = new Time(Time.getCurrentTimezone());
    /**
     * Which next-prayer case DocursorFunction chose last, 1 for Zuhar through 5 for Fajr. It is
     * handed to ListAdapter and keeps its old value when no case matches.
     */
    int Current;

    private TextView mDaysLabel, mHoursLabel, mMinutesLabel, mSecondsLabel;
    private ProgressWheel mDaysWheel, mHoursWheel, mMinutesWheel, mSecondsWheel;
    private TextView mCountdownNote;
    /**
     * Days, hours, minutes and seconds left, recomputed on every tick from the remaining
     * milliseconds.
     */
    private int mDisplayDays, mDisplayHours, mDisplayMinutes, mDisplaySeconds;
    /**
     * Countdown target set by DocursorFunction and read by salahCountDownTimer. The hour is on a
     * 24-hour clock: Asr, Magrib and Isha gain 12 here, while Fajr and Zuhar keep the table hour.
     */
    int countDownHour;
    int countDownMint;
    int countDownSecound;
    /**
     * Started by salahCountDownTimer and cancelled in onDestroyView; it stays null until the first
     * start.
     */
    private CountDownTimer countDownTimer;
    Activity act;
    long countDown;
    private String restartFlag = "";
    /**
     * Bound in onCreateView and unbound in onStop.
     */
    private ScheduleClient scheduleClient;
    Button LocationIcon;
    private ImageView salah_home;
    private ImageView location_home;
    private ImageView azaan_home;
    private ImageView qibla_home;
    private ImageView aboutus_home;
    private ImageView alarm_home;
    private LinearLayout salahLayout;
    private LinearLayout menuLayout;
    base.MainActivity activity;
    ViewPager viewPager;
    TextView SalahName;
    TextView SalahHr;
    TextView SalahMint;
    TextView SalahAmPM;
    TextView SalahHrrr;
    ArrayList<String> urllist;
    /**
     * Milliseconds from now to the chosen next prayer, computed separately in each next-prayer
     * case of DocursorFunction.
     */
    long cd;
    Button Optionbut;


    /**
     * Wires the screen up in a fixed order. Views come first, because DocursorFunction writes to
     * the salah labels and the countdown ticks onto the wheels. The dates come next, then
     * DocursorFunction, whose shared fields salahCountDownTimer reads. The root is returned with
     * the timer already running.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(R.layout.home_activity, container, false);
        salahlist = (ListView) rootView.findViewById(R.id.salahlist);
        Show = (Button) rootView.findViewById(R.id.button1);
        // The date button opens the picker through setDate, passed as a method reference.
        Show.setOnClickListener(this::setDate);
        location = (TextView) rootView.findViewById(R.id.locationName);
        date = (TextView) rootView.findViewById(R.id.date);
        hijriDate = (TextView) rootView.findViewById(R.id.hijriDate);
        hijriYear = (TextView) rootView.findViewById(R.id.hijriYear);

        SalahName = (TextView) rootView.findViewById(R.id.SalahhName);
        SalahHr = (TextView) rootView.findViewById(R.id.Salahhr);
        SalahMint = (TextView) rootView.findViewById(R.id.Salahmint);
        SalahAmPM = (TextView) rootView.findViewById(R.id.AMPM);
        salah_home=(ImageView)rootView.findViewById(R.id.salah_home);
        location_home=(ImageView)rootView.findViewById(R.id.location_home);
        azaan_home=(ImageView)rootView.findViewById(R.id.azaan_home);
        qibla_home=(ImageView)rootView.findViewById(R.id.qibla_home);
        aboutus_home=(ImageView)rootView.findViewById(R.id.aboutus_home);
        alarm_home=(ImageView)rootView.findViewById(R.id.alarm_home);
        salahLayout = (LinearLayout) rootView.findViewById(R.id.salahLayout);
        menuLayout = (LinearLayout) rootView.findViewById(R.id.menuLayout);
        // Switches from the icon menu to the prayer list and records the switch in the shared
        // CONSTANT.activitystatus flag.
        salah_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                salahLayout.setVisibility(View.VISIBLE);
                menuLayout.setVisibility(View.GONE);
                CONSTANT.activitystatus=true;
            }
        });
        location_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent loc = new Intent(getActivity(), locationSeter.class);
                // NEW_TASK together with CLEAR_TASK clears the current task, finishing the host
                // activity, so the location picker starts as the root of a fresh task.
                loc.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(loc);
            }
        });
        azaan_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Azan = new Intent(getActivity(), AzanType.class);
                startActivity(Azan);
            }
        });
        // Started through the host activity's startActivity, while the neighbouring icons use the
        // fragment's own.
        qibla_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent Qibla=new Intent(getActivity(),QiblaCompassFragment.class);
                getActivity().startActivity(Qibla);
            }
        });
        aboutus_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent info=new Intent(getActivity(),Info.class);
                startActivity(info);
            }
        });
        // The alarm icon only shows a short toast.
        alarm_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity() , "Under Development , Will release soon" , Toast.LENGTH_SHORT).show();
            }
        });
        // Binds the countdown wheels before the timer that writes to them is created.
        configureViews(rootView);

        // Runs createDatabase, then opens and closes a helper once, before DocursorFunction builds
        // its own helper to query the table.
        final TestAdapter mDbHelper = new TestAdapter(getActivity());
        mDbHelper.createDatabase();
        mDbHelper.open();
        mDbHelper.close();
        final ArrayList<SetGet> list = new ArrayList<SetGet>();
        this.calendar = Calendar.getInstance();
        year = this.calendar.get(Calendar.YEAR);
        month = this.calendar.get(Calendar.MONTH);
        // This is the weekday number; the table query uses dayofmonth, read on the next line.
        day = this.calendar.get(Calendar.DAY_OF_WEEK);
        dayofmonth = this.calendar.get(Calendar.DATE);
        Format formatter = new SimpleDateFormat("EEEE, dd MMMM yyyy");
        // java.sql.Date's deprecated constructor takes the year minus 1900 and a 0-based month,
        // which matches the Calendar values read above.
        String s = formatter.format(new Date(year - 1900, month, dayofmonth));
        date.setText(s);
        // Fills the two Hijri labels for today.
        updateTodaysTimetable();
        scheduleClient = new ScheduleClient(getActivity());
        scheduleClient.doBindService();

        Calendar c = Calendar.getInstance();
        int seconds = c.get(Calendar.SECOND);
        int Minutes = c.get(Calendar.MINUTE);
        int Hour = c.get(Calendar.HOUR);
        int AmPM = c.get(Calendar.AM_PM);

        final Calendar calendar = Calendar.getInstance();
        calendar.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), Hour, Minutes, seconds);

        // The saved location name, defaulting to Srinagar when none is stored, selects the offset
        // branch in DocursorFunction.
        SharedPreferences settings = getActivity().getSharedPreferences("LocationName",
                Context.MODE_PRIVATE);
        Location = settings.getString("Location", "Srinagar");
        location.setText(Location);
        // Must run after the salah labels are bound and before salahCountDownTimer, which reads
        // the target this call leaves.
        DocursorFunction(Location);


        // Reads countDownHour, countDownMint, countDownSecound and the shared date fields that
        // DocursorFunction has just set.
        salahCountDownTimer();


        return rootView;
    }


    /**
     * countDownTime starts from now, and only its year is taken here. The days wheel is not
     * bound, so only hours, minutes and seconds are shown.
     */
    private void configureViews(View v) {
        countDownTime.setToNow();
        year = countDownTime.year;


        // onTick writes to each of these three wheels every second, so they must be found before
        // salahCountDownTimer starts.
        mHoursWheel = (ProgressWheel) v.findViewById(R.id.activity_countdown_timer_hours);
        mMinutesWheel = (ProgressWheel) v.findViewById(R.id.activity_countdown_timer_minutes);
        mSecondsWheel = (ProgressWheel) v.findViewById(R.id.activity_countdown_timer_seconds);
    }

    /**
     * Hides the prayer list only; the menu's visibility is left unchanged here.
     */
    public void salahLayout() {
        salahLayout.setVisibility(View.GONE);
    }
    /**
     * Returns the menu layout itself, so code outside the fragment can change its visibility.
     */
    public LinearLayout menuLayout() {

        return menuLayout;
    }
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

      String[] resi = getAllRawResources();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Lists the names of the generated R.raw fields by reflection, one per raw resource, in
     * whatever order getDeclaredFields returns, which Java leaves unspecified. With no raw
     * resources the array is empty; the catch only prints a stack trace, so any entry not yet
     * reached stays null.
     */
    private String[] getAllRawResources() {
        final Field[] fields = R.raw.class.getDeclaredFields();

        final String[] names = new String[fields.length];
        try {
            for (int r = 0; r < fields.length; r++) {
                final Field f = fields[r];
                names[r] = f.getName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return names;
    }


    /**
     * 1000 × 1800 = 1,800,000 ms, that is 30 minutes.
     */
    private int getInterval() {
        int milliseconds = 1000;
        int repeatMS = milliseconds * 1800;
        return repeatMS;

    }


    /**
     * Queries the table for dayofmonth and month. For each row it shifts every prayer by the
     * location's minute offset, stores the result in the shared fields and in a SetGet, may
     * rewrite the alarm rows, and decides the next prayer and its countdown target. After the loop
     * it rebuilds the list adapter from all the rows. Location is compared ignoring case; a name
     * outside every branch leaves that row's SetGet unset and the fields holding whatever they
     * last held.
     */
    public void DocursorFunction(String Location) {
        final ArrayList<SetGet> list = new ArrayList<>();
        final Activity act=getActivity();
        // Returns early when the fragment is detached, since every later step needs the host
        // activity.
        if(act==null)
            return;
        final TestAdapter mDbHelper = new TestAdapter(getActivity());
        mDbHelper.createDatabase();
        mDbHelper.open();
        // dayofmonth and month come from today, from the date dialog, or from an earlier Fajr case
        // that moved them to tomorrow; month is 0-based.
        final Cursor cursor = mDbHelper.getTestData(dayofmonth, month);
        // An empty result skips the loop, so the list is built empty and the labels, Current and
        // the countdown fields keep their previous values.
        if (cursor.moveToFirst()) {
            do {

                // The current time is read again for each row on the 12-hour clock: Hour runs from
                // 0 to 11, and AmPM is 0 before noon and 1 after.
                Calendar c = Calendar.getInstance();
                int seconds = c.get(Calendar.SECOND);
                int Minutes = c.get(Calendar.MINUTE);
                int Hour = c.get(Calendar.HOUR);
                int AmPM = c.get(Calendar.AM_PM);

                SetGet setGet;
                setGet = new SetGet();

                // The table holds the base times; other locations shift every prayer by a fixed number of minutes
                if (Location.equalsIgnoreCase("Srinagar") ||
                        Location.equalsIgnoreCase("Shopian") ||
                        Location.equalsIgnoreCase("Badgam")) {
                    // Column 0 is not read; columns 1 to 12 are read as hour and minute pairs for
                    // Fajr, Tulu, Zuhar, Asr, Magrib and Isha, and this group uses them unchanged
                    // for both the fields and setGet.
                    FajrHr = cursor.getInt(1);
                    FajrMin = cursor.getInt(2);
                    TuluHr = cursor.getInt(3);
                    TuluMin = cursor.getInt(4);
                    ZuharHr = cursor.getInt(5);
                    ZuharMin = cursor.getInt(6);
                    AsrHr = cursor.getInt(7);
                    AsrMin = cursor.getInt(8);
                    MagribHr = cursor.getInt(9);
                    MagribMin = cursor.getInt(10);
                    IshHr = cursor.getInt(11);
                    IshaMin = cursor.getInt(12);
                    setGet.setFajrHr(cursor.getInt(1));
                    setGet.setFajrMin(cursor.getInt(2));
                    setGet.SetTuluHr(cursor.getInt(3));
                    setGet.SetTuluMin(cursor.getInt(4));
                    setGet.SetZuhrHr(cursor.getInt(5));
                    setGet.SetZuhrMin(cursor.getInt(6));
                    setGet.SetAsrHr(cursor.getInt(7));
                    setGet.SetAsrMin(cursor.getInt(8));
                    setGet.SetMagribHr(cursor.getInt(9));
                    setGet.SetMagribMin(cursor.getInt(10));
                    setGet.setIshaHr(cursor.getInt(11));
                    setGet.setIshaMin(cursor.getInt(12));
                } else if (Location.equalsIgnoreCase("Baramulla") ||
                        Location.equalsIgnoreCase("Tangmarg") ||
                        Location.equalsIgnoreCase("Sopore") ||
                        Location.equalsIgnoreCase("Pattan")) {
                    // Adds one minute, and only minute 59 carries: 5:59 becomes 6:00 while 5:30
                    // becomes 5:31. Only the minute wraps; the hour simply gains one.
                    FajrHr = cursor.getInt(1);
                    FajrMin = cursor.getInt(2);
                    if (FajrMin == 59) {
                        FajrHr = cursor.getInt(1) + 1;
                        FajrMin = 0;
                    } else

                        FajrMin = cursor.getInt(2) + 1;

                    // Each remaining prayer repeats the same step on its own column pair.
                    TuluHr = cursor.getInt(3);
                    TuluMin = cursor.getInt(4);
                    if (TuluMin == 59) {
                        TuluHr = cursor.getInt(3) + 1;
                        TuluMin = 0;
                    } else
                        TuluMin = cursor.getInt(4) + 1;
                    ZuharHr = cursor.getInt(5);
                    ZuharMin = cursor.getInt(6);
                    if (ZuharMin == 59) {
                        ZuharHr = cursor.getInt(5) + 1;
                        ZuharMin = 0;
                    } else
                        ZuharMin = cursor.getInt(6) + 1;
                    AsrHr = cursor.getInt(7);
                    AsrMin = cursor.getInt(8);
                    if (AsrMin == 59) {
                        AsrHr = cursor.getInt(7) + 1;
                        AsrMin = 0;
                    } else
                        AsrMin = cursor.getInt(8) + 1;
                    MagribHr = cursor.getInt(9);
                    MagribMin = cursor.getInt(10);
                    if (MagribMin == 59) {
                        MagribHr = cursor.getInt(9) + 1;
                        MagribMin = 0;
                    } else
                        MagribMin = cursor.getInt(10) + 1;
                    IshHr = cursor.getInt(11);
                    IshaMin = cursor.getInt(12);
                    if (IshaMin == 59) {
                        IshHr = cursor.getInt(11) + 1;
                        IshaMin = 0;
                    } else
                        IshaMin = cursor.getInt(12) + 1;
                    // setGet receives the shifted values, not the raw columns.
                    setGet.setFajrHr(FajrHr);
                    setGet.setFajrMin(FajrMin);
                    setGet.SetTuluHr(TuluHr);
                    setGet.SetTuluMin(TuluMin);
                    setGet.SetZuhrHr(ZuharHr);
                    setGet.SetZuhrMin(ZuharMin);
                    setGet.SetAsrHr(AsrHr);
                    setGet.SetAsrMin(AsrMin);
                    setGet.SetMagribHr(MagribHr);
                    setGet.SetMagribMin(MagribMin);
                    setGet.setIshaHr(IshHr);
                    setGet.setIshaMin(IshaMin);

                } else if (Location.equalsIgnoreCase("Uri") ||
                        Location.equalsIgnoreCase("Kupwara") ||
                        Location.equalsIgnoreCase("Handwara")) {
                    // Adds three minutes. Minutes 57, 58 and 59 carry into 0, 1 and 2 of the next
                    // hour, so 4:58 becomes 5:01, while 4:40 becomes 4:43.
                    FajrHr = cursor.getInt(1);
                    FajrMin = cursor.getInt(2);
                    if (FajrMin >= 57) {
                        FajrHr = cursor.getInt(1) + 1;
                        if (FajrMin == 57) {
                            FajrMin = 0;
                        } else if (FajrMin == 58) {
                            FajrMin = 1;
                        } else if (FajrMin == 59) {
                            FajrMin = 2;
                        }
                    } else

                        FajrMin = cursor.getInt(2) + 3;

                    TuluHr = cursor.getInt(3);
                    TuluMin = cursor.getInt(4);
                    if (TuluMin >= 57) {
                        TuluHr = cursor.getInt(3) + 1;
                        if (TuluMin == 57) {
                            TuluMin = 0;
                        } else if (TuluMin == 58) {
                            TuluMin = 1;
                        } else if (TuluMin == 59) {
                            TuluMin = 2;
                        }
                    } else
                        TuluMin = cursor.getInt(4) + 3;
                    ZuharHr = cursor.getInt(5);
                    ZuharMin = cursor.getInt(6);
                    if (ZuharMin >= 57) {
                        ZuharHr = cursor.getInt(5) + 1;
                        if (ZuharMin == 57) {
                            ZuharMin = 0;
                        } else if (ZuharMin == 58) {
                            ZuharMin = 1;
                        } else if (ZuharMin == 59) {
                            ZuharMin = 2;
                        }
                    } else
                        ZuharMin = cursor.getInt(6) + 3;
                    AsrHr = cursor.getInt(7);
                    AsrMin = cursor.getInt(8);
                    if (AsrMin >= 57) {
                        AsrHr = cursor.getInt(7) + 1;
                        if (AsrMin == 57) {
                            AsrMin = 0;
                        } else if (AsrMin == 58) {
                            AsrMin = 1;
                        } else if (AsrMin == 59) {
                            AsrMin = 2;
                        }
                    } else
                        AsrMin = cursor.getInt(8) + 3;
                    MagribHr = cursor.getInt(9);
                    MagribMin = cursor.getInt(10);
                    if (MagribMin >= 57) {
                        MagribHr = cursor.getInt(9) + 1;
                        if (MagribMin == 57) {
                            MagribMin = 0;
                        } else if (MagribMin == 58) {
                            MagribMin = 1;
                        } else if (MagribMin == 59) {
                            MagribMin = 2;
                        }
                    } else
                        MagribMin = cursor.getInt(10) + 3;
                    IshHr = cursor.getInt(11);
                    IshaMin = cursor.getInt(12);
                    if (IshaMin >= 57) {
                        IshHr = cursor.getInt(11) + 1;
                        if (IshaMin == 57) {
                            IshaMin = 0;
                        } else if (IshaMin == 58) {
                            IshaMin = 1;
                        } else if (IshaMin == 59) {
                            IshaMin = 2;
                        }
                    } else
                        IshaMin = cursor.getInt(12) + 3;
                    setGet.setFajrHr(FajrHr);
                    setGet.setFajrMin(FajrMin);
                    setGet.SetTuluHr(TuluHr);
                    setGet.SetTuluMin(TuluMin);
                    setGet.SetZuhrHr(ZuharHr);
                    setGet.SetZuhrMin(ZuharMin);
                    setGet.SetAsrHr(AsrHr);
                    setGet.SetAsrMin(AsrMin);
                    setGet.SetMagribHr(MagribHr);
                    setGet.SetMagribMin(MagribMin);
                    setGet.setIshaHr(IshHr);
                    setGet.setIshaMin(IshaMin);

                } else if (Location.equalsIgnoreCase("Karnah")) {
                    // Adds four minutes. Minutes 56 to 59 carry into 0 to 3 of the next hour, so
                    // 6:57 becomes 7:01, while 6:20 becomes 6:24.
                    FajrHr = cursor.getInt(1);
                    FajrMin = cursor.getInt(2);
                    if (FajrMin >= 56) {
                        FajrHr = cursor.getInt(1) + 1;
                        if (FajrMin == 56) {
                            FajrMin = 0;
                        } else if (FajrMin == 57) {
                            FajrMin = 1;
                        } else if (FajrMin == 58) {
                            FajrMin = 2;
                        } else if (FajrMin == 59) {
                            FajrMin = 3;
                        }
                    } else
                        FajrMin = cursor.getInt(2) + 4;

                    TuluHr = cursor.getInt(3);
                    TuluMin = cursor.getInt(4);
                    if (TuluMin >= 56) {
                        TuluHr = cursor.getInt(3) + 1;
                        if (TuluMin == 56) {
                            TuluMin = 0;
                        } else if (TuluMin == 57) {
                            TuluMin = 1;
                        } else if (TuluMin == 58) {
                            TuluMin = 2;
                        } else if (TuluMin == 59) {
                            TuluMin = 3;
                        }
                    } else
                        TuluMin = cursor.getInt(4) + 4;
                    ZuharHr = cursor.getInt(5);
                    ZuharMin = cursor.getInt(6);
                    if (ZuharMin >= 56) {
                        ZuharHr = cursor.getInt(5) + 1;
                        if (ZuharMin == 56) {
                            ZuharMin = 0;
                        } else if (ZuharMin == 57) {
                            ZuharMin = 1;
                        } else if (ZuharMin == 58) {
                            ZuharMin = 2;
                        } else if (ZuharMin == 59) {
                            ZuharMin = 3;
                        }
                    } else
                        ZuharMin = cursor.getInt(6) + 4;
                    AsrHr = cursor.getInt(7);
                    AsrMin = cursor.getInt(8);
                    if (AsrMin >= 56) {
                        AsrHr = cursor.getInt(7) + 1;
                        if (AsrMin == 56) {
                            AsrMin = 0;
                        } else if (AsrMin == 57) {
                            AsrMin = 1;
                        } else if (AsrMin == 58) {
                            AsrMin = 2;
                        } else if (AsrMin == 59) {
                            AsrMin = 3;
                        }
                    } else
                        AsrMin = cursor.getInt(8) + 4;
                    MagribHr = cursor.getInt(9);
                    MagribMin = cursor.getInt(10);
                    if (MagribMin >= 56) {
                        MagribHr = cursor.getInt(9) + 1;
                        if (MagribMin == 56) {
                            MagribMin = 0;
                        } else if (MagribMin == 57) {
                            MagribMin = 1;
                        } else if (MagribMin == 58) {
                            MagribMin = 2;
                        } else if (MagribMin == 59) {
                            MagribMin = 3;
                        }
                    } else
                        MagribMin = cursor.getInt(10) + 4;
                    IshHr = cursor.getInt(11);
                    IshaMin = cursor.getInt(12);
                    if (IshaMin >= 56) {
                        IshHr = cursor.getInt(11) + 1;
                        if (IshaMin == 56) {
                            IshaMin = 0;
                        } else if (IshaMin == 57) {
                            IshaMin = 1;
                        } else if (IshaMin == 58) {
                            IshaMin = 2;
                        } else if (IshaMin == 59) {
                            IshaMin = 3;
                        }
                    } else
                        IshaMin = cursor.getInt(12) + 4;
                    setGet.setFajrHr(FajrHr);
                    setGet.setFajrMin(FajrMin);
                    setGet.SetTuluHr(TuluHr);
                    setGet.SetTuluMin(TuluMin);
                    setGet.SetZuhrHr(ZuharHr);
                    setGet.SetZuhrMin(ZuharMin);
                    setGet.SetAsrHr(AsrHr);
                    setGet.SetAsrMin(AsrMin);
                    setGet.SetMagribHr(MagribHr);
                    setGet.SetMagribMin(MagribMin);
                    setGet.setIshaHr(IshHr);
                    setGet.setIshaMin(IshaMin);

                } else if (Location.equalsIgnoreCase("Poonch") || Location.equalsIgnoreCase("Bandipora")) {
                    // Adds two minutes. Minutes 58 and 59 carry into 0 and 1 of the next hour, so
                    // 7:59 becomes 8:01, while 7:10 becomes 7:12.
                    FajrHr = cursor.getInt(1);
                    FajrMin = cursor.getInt(2);
                    if (FajrMin >= 58) {
                        FajrHr = cursor.getInt(1) + 1;
                        if (FajrMin == 58) {
                            FajrMin = 0;
                        } else if (FajrMin == 59) {
                            FajrMin = 1;
                        }
                    } else
                        FajrMin = cursor.getInt(2) + 2;

                    TuluHr = cursor.getInt(3);
                    TuluMin = cursor.getInt(4);
                    if (TuluMin >= 58) {
                        TuluHr = cursor.getInt(3) + 1;
                        if (TuluMin == 58) {
                            TuluMin = 0;
                        } else if (TuluMin == 59) {
                            TuluMin = 1;
                        }
                    } else
                        TuluMin = cursor.getInt(4) + 2;
                    ZuharHr = cursor.getInt(5);
                    ZuharMin = cursor.getInt(6);
                    if (ZuharMin >= 58) {
                        ZuharHr = cursor.getInt(5) + 1;
                        if (ZuharMin == 58) {
                            ZuharMin = 0;
                        } else if (ZuharMin == 59) {
                            ZuharMin = 1;
                        }
                    } else
                        ZuharMin = cursor.getInt(6) + 2;
                    AsrHr = cursor.getInt(7);
                    AsrMin = cursor.getInt(8);
                    if (AsrMin >= 58) {
                        AsrHr = cursor.getInt(7) + 1;
                        if (AsrMin == 58) {
                            AsrMin = 0;
                        } else if (AsrMin == 59) {
                            AsrMin = 1;
                        }
                    } else
                        AsrMin = cursor.getInt(8) + 2;
                    MagribHr = cursor.getInt(9);
                    MagribMin = cursor.getInt(10);
                    if (MagribMin >= 58) {
                        MagribHr = cursor.getInt(9) + 1;
                        if (MagribMin == 58) {
                            MagribMin = 0;
                        } else if (MagribMin == 59) {
                            MagribMin = 1;
                        }
                    } else
                        MagribMin = cursor.getInt(10) + 2;
                    IshHr = cursor.getInt(11);
                    IshaMin = cursor.getInt(12);
                    if (IshaMin >= 58) {
                        IshHr = cursor.getInt(11) + 1;
                        if (IshaMin == 58) {
                            IshaMin = 0;
                        } else if (IshaMin == 59) {
                            IshaMin = 1;
                        }
                    } else
                        IshaMin = cursor.getInt(12) + 2;
                    setGet.setFajrHr(FajrHr);
                    setGet.setFajrMin(FajrMin);
                    setGet.SetTuluHr(TuluHr);
                    setGet.SetTuluMin(TuluMin);
                    setGet.SetZuhrHr(ZuharHr);
                    setGet.SetZuhrMin(ZuharMin);
                    setGet.SetAsrHr(AsrHr);
                    setGet.SetAsrMin(AsrMin);
                    setGet.SetMagribHr(MagribHr);
                    setGet.SetMagribMin(MagribMin);
                    setGet.setIshaHr(IshHr);
                    setGet.setIshaMin(IshaMin);
                } else if (Location.equalsIgnoreCase("Islamabad") || Location.equalsIgnoreCase("Tral") || Location.equalsIgnoreCase("Kud")) {
                    // Subtracts two minutes. Minutes 0 and 1 borrow from the previous hour and
                    // become 58 and 59, so 5:01 becomes 4:59, while 5:10 becomes 5:08.
                    FajrHr = cursor.getInt(1);
                    FajrMin = cursor.getInt(2);
                    if (FajrMin < 2) {
                        FajrHr = cursor.getInt(1) - 1;
                        if (FajrMin == 2) {
                            FajrMin = 0;
                        } else if (FajrMin == 1) {
                            FajrMin = 59;
                        } else if (FajrMin == 0) {
                            FajrMin = 58;
                        }
                    } else
                        FajrMin = cursor.getInt(2) - 2;

                    TuluHr = cursor.getInt(3);
                    TuluMin = cursor.getInt(4);

                    if (TuluMin < 2) {
                        TuluHr = cursor.getInt(3) - 1;
                        if (TuluMin == 2) {
                            TuluMin = 0;
                        } else if (TuluMin == 1) {
                            TuluMin = 59;
                        } else if (TuluMin == 0) {
                            TuluMin = 58;
                        }
                    } else
                        TuluMin = cursor.getInt(4) - 2;
                    ZuharHr = cursor.getInt(5);
                    ZuharMin = cursor.getInt(6);
                    if (ZuharMin < 2) {
                        ZuharHr = cursor.getInt(5) - 1;
                        if (ZuharMin == 2) {
                            ZuharMin = 0;
                        } else if (ZuharMin == 1) {
                            ZuharMin = 59;
                        } else if (ZuharMin == 0) {
                            ZuharMin = 58;
                        }
                    } else
                        ZuharMin = cursor.getInt(6) - 2;
                    AsrHr = cursor.getInt(7);
                    AsrMin = cursor.getInt(8);
                    if (AsrMin < 2) {
                        AsrHr = cursor.getInt(7) - 1;
                        if (AsrMin == 2) {
                            AsrMin = 0;
                        } else if (AsrMin == 1) {
                            AsrMin = 59;
                        } else if (AsrMin == 0) {
                            AsrMin = 58;
                        }
                    } else
                        AsrMin = cursor.getInt(8) - 2;
                    MagribHr = cursor.getInt(9);
                    MagribMin = cursor.getInt(10);
                    if (MagribMin < 2) {
                        MagribHr = cursor.getInt(9) - 1;
                        if (MagribMin == 2) {
                            MagribMin = 0;
                        } else if (MagribMin == 1) {
                            MagribMin = 59;
                        } else if (MagribMin == 0) {
                            MagribMin = 58;
                        }
                    } else
                        MagribMin = cursor.getInt(10) - 2;
                    IshHr = cursor.getInt(11);
                    IshaMin = cursor.getInt(12);
                    if (IshaMin < 2) {
                        IshHr = cursor.getInt(11) - 1;
                        if (IshaMin == 2) {
                            IshaMin = 0;
                        } else if (IshaMin == 1) {
                            IshaMin = 59;
                        } else if (IshaMin == 0) {
                            IshaMin = 58;
                        }
                    } else
                        IshaMin = cursor.getInt(12) - 2;
                    setGet.setFajrHr(FajrHr);
                    setGet.setFajrMin(FajrMin);
                    setGet.SetTuluHr(TuluHr);
                    setGet.SetTuluMin(TuluMin);
                    setGet.SetZuhrHr(ZuharHr);
                    setGet.SetZuhrMin(ZuharMin);
                    setGet.SetAsrHr(AsrHr);
                    setGet.SetAsrMin(AsrMin);
                    setGet.SetMagribHr(MagribHr);
                    setGet.SetMagribMin(MagribMin);
                    setGet.setIshaHr(IshHr);
                    setGet.setIshaMin(IshaMin);
                } else if (Location.equalsIgnoreCase("Pulwama") ||
                        Location.equalsIgnoreCase("Kulgam") ||
                        Location.equalsIgnoreCase("Harmukh")) {
                    // Subtracts one minute. Minute 0 borrows from the previous hour and becomes
                    // 59, so 6:00 becomes 5:59, while 6:15 becomes 6:14.
                    FajrHr = cursor.getInt(1);
                    FajrMin = cursor.getInt(2);
                    if (FajrMin < 1) {
                        FajrHr = cursor.getInt(1) - 1;
                        if (FajrMin == 1) {
                            FajrMin = 0;
                        } else if (FajrMin == 0) {
                            FajrMin = 59;
                        }
                    } else
                        FajrMin = cursor.getInt(2) - 1;

                    TuluHr = cursor.getInt(3);
                    TuluMin = cursor.getInt(4);

                    if (TuluMin < 1) {
                        TuluHr = cursor.getInt(3) - 1;
                        if (TuluMin == 1) {
                            TuluMin = 0;
                        } else if (TuluMin == 0) {
                            TuluMin = 59;
                        }
                    } else
                        TuluMin = cursor.getInt(4) - 1;
                    ZuharHr = cursor.getInt(5);
                    ZuharMin = cursor.getInt(6);
                    if (ZuharMin < 1) {
                        ZuharHr = cursor.getInt(5) - 1;
                        if (ZuharMin == 1) {
                            ZuharMin = 0;
                        } else if (ZuharMin == 0) {
                            ZuharMin = 59;
                        }
                    } else
                        ZuharMin = cursor.getInt(6) - 1;
                    AsrHr = cursor.getInt(7);
                    AsrMin = cursor.getInt(8);
                    if (AsrMin < 1) {
                        AsrHr = cursor.getInt(7) - 1;
                        if (AsrMin == 1) {
                            AsrMin = 0;
                        } else if (AsrMin == 0) {
                            AsrMin = 59;
                        }
                    } else
                        AsrMin = cursor.getInt(8) - 1;
                    MagribHr = cursor.getInt(9);
                    MagribMin = cursor.getInt(10);
                    if (MagribMin < 1) {
                        MagribHr = cursor.getInt(9) - 1;
                        if (MagribMin == 1) {
                            MagribMin = 0;
                        } else if (MagribMin == 0) {
                            MagribMin = 59;
                        }
                    } else
                        MagribMin = cursor.getInt(10) - 1;
                    IshHr = cursor.getInt(11);
                    IshaMin = cursor.getInt(12);
                    if (IshaMin < 1) {
                        IshHr = cursor.getInt(11) - 1;
                        if (IshaMin == 1) {
                            IshaMin = 0;
                        } else if (IshaMin == 0) {
                            IshaMin = 59;
                        }
                    } else
                        IshaMin = cursor.getInt(12) - 1;
                    setGet.setFajrHr(FajrHr);
                    setGet.setFajrMin(FajrMin);
                    setGet.SetTuluHr(TuluHr);
                    setGet.SetTuluMin(TuluMin);
                    setGet.SetZuhrHr(ZuharHr);
                    setGet.SetZuhrMin(ZuharMin);
                    setGet.SetAsrHr(AsrHr);
                    setGet.SetAsrMin(AsrMin);
                    setGet.SetMagribHr(MagribHr);
                    setGet.SetMagribMin(MagribMin);
                    setGet.setIshaHr(IshHr);
                    setGet.setIshaMin(IshaMin);
                } else if (Location.equalsIgnoreCase("Pahalgam")) {
                    // Subtracts three minutes. Minutes 0, 1 and 2 borrow from the previous hour
                    // and become 57, 58 and 59, so 5:02 becomes 4:59, while 5:30 becomes 5:27.
                    FajrHr = cursor.getInt(1);
                    FajrMin = cursor.getInt(2);
                    if (FajrMin < 3) {
                        FajrHr = cursor.getInt(1) - 1;
                        if (FajrMin == 3) {
                            FajrMin = 0;
                        } else if (FajrMin == 2) {
                            FajrMin = 59;
                        } else if (FajrMin == 1) {
                            FajrMin = 58;
                        } else if (FajrMin == 0) {
                            FajrMin = 57;
                        }
                    } else
                        FajrMin = cursor.getInt(2) - 3;

                    TuluHr = cursor.getInt(3);
                    TuluMin = cursor.getInt(4);

                    if (TuluMin < 3) {
                        TuluHr = cursor.getInt(3) - 1;
                        if (TuluMin == 3) {
                            TuluMin = 0;
                        } else if (TuluMin == 2) {
                            TuluMin = 59;
                        } else if (TuluMin == 1) {
                            TuluMin = 58;
                        } else if (TuluMin == 0) {
                            TuluMin = 57;
                        }
                    } else
                        TuluMin = cursor.getInt(4) - 3;
                    ZuharHr = cursor.getInt(5);
                    ZuharMin = cursor.getInt(6);
                    if (ZuharMin < 3) {
                        ZuharHr = cursor.getInt(5) - 1;
                        if (ZuharMin == 3) {
                            ZuharMin = 0;
                        } else if (ZuharMin == 2) {
                            ZuharMin = 59;
                        } else if (ZuharMin == 1) {
                            ZuharMin = 58;
                        } else if (ZuharMin == 0) {
                            ZuharMin = 57;
                        }
                    } else
                        ZuharMin = cursor.getInt(6) - 3;
                    AsrHr = cursor.getInt(7);
                    AsrMin = cursor.getInt(8);
                    if (AsrMin < 3) {
                        AsrHr = cursor.getInt(7) - 1;
                        if (AsrMin == 3) {
                            AsrMin = 0;
                        } else if (AsrMin == 2) {
                            AsrMin = 59;
                        } else if (AsrMin == 1) {
                            AsrMin = 58;
                        } else if (AsrMin == 0) {
                            AsrMin = 57;
                        }
                    } else
                        AsrMin = cursor.getInt(8) - 3;
                    MagribHr = cursor.getInt(9);
                    MagribMin = cursor.getInt(10);
                    if (MagribMin < 3) {
                        MagribHr = cursor.getInt(9) - 1;
                        if (MagribMin == 3) {
                            MagribMin = 0;
                        } else if (MagribMin == 2) {
                            MagribMin = 59;
                        } else if (MagribMin == 1) {
                            MagribMin = 58;
                        } else if (MagribMin == 0) {
                            MagribMin = 57;
                        }
                    } else
                        MagribMin = cursor.getInt(10) - 3;
                    IshHr = cursor.getInt(11);
                    IshaMin = cursor.getInt(12);
                    if (IshaMin < 3) {
                        IshHr = cursor.getInt(11) - 1;
                        if (IshaMin == 3) {
                            IshaMin = 0;
                        } else if (IshaMin == 2) {
                            IshaMin = 59;
                        } else if (IshaMin == 1) {
                            IshaMin = 58;
                        } else if (IshaMin == 0) {
                            IshaMin = 57;
                        }
                    } else
                        IshaMin = cursor.getInt(12) - 3;
                    setGet.setFajrHr(FajrHr);
                    setGet.setFajrMin(FajrMin);
                    setGet.SetTuluHr(TuluHr);
                    setGet.SetTuluMin(TuluMin);
                    setGet.SetZuhrHr(ZuharHr);
                    setGet.SetZuhrMin(ZuharMin);
                    setGet.SetAsrHr(AsrHr);
                    setGet.SetAsrMin(AsrMin);
                    setGet.SetMagribHr(MagribHr);
                    setGet.SetMagribMin(MagribMin);
                    setGet.setIshaHr(IshHr);
                    setGet.setIshaMin(IshaMin);
                } else if (Location.equalsIgnoreCase("Leh")) {
                    // Subtracts eleven minutes. Minutes 0 to 10 borrow from the previous hour and
                    // map to 49 through 59, so 5:04 becomes 4:53, while 5:25 becomes 5:14.
                    FajrHr = cursor.getInt(1);
                    FajrMin = cursor.getInt(2);
                    if (FajrMin < 11) {
                        FajrHr = cursor.getInt(1) - 1;
                        if (FajrMin == 11) {
                            FajrMin = 0;
                        } else if (FajrMin == 10) {
                            FajrMin = 59;
                        } else if (FajrMin == 9) {
                            FajrMin = 58;
                        } else if (FajrMin == 8) {
                            FajrMin = 57;
                        } else if (FajrMin == 7) {
                            FajrMin = 56;
                        } else if (FajrMin == 6) {
                            FajrMin = 55;
                        } else if (FajrMin == 5) {
                            FajrMin = 54;
                        } else if (FajrMin == 4) {
                            FajrMin = 53;
                        } else if (FajrMin == 3) {
                            FajrMin = 52;
                        } else if (FajrMin == 9) {
                            FajrMin = 52;
                        } else if (FajrMin == 2) {
                            FajrMin = 51;
                        } else if (FajrMin == 1) {
                            FajrMin = 50;
                        } else if (FajrMin == 0) {
                            FajrMin = 49;
                        }
                    } else
                        FajrMin = cursor.getInt(2) - 11;

                    TuluHr = cursor.getInt(3);
                    TuluMin = cursor.getInt(4);

                    if (TuluMin < 11) {
                        TuluHr = cursor.getInt(3) - 1;
                        if (TuluMin == 11) {
                            TuluMin = 0;
                        } else if (TuluMin == 10) {
                            TuluMin = 59;
                        } else if (TuluMin == 9) {
                            TuluMin = 58;
                        } else if (TuluMin == 8) {
                            TuluMin = 57;
                        } else if (TuluMin == 7) {
                            TuluMin = 56;
                        } else if (TuluMin == 6) {
                            TuluMin = 55;
                        } else if (TuluMin == 5) {
                            TuluMin = 54;
                        } else if (TuluMin == 4) {
                            TuluMin = 53;
                        } else if (TuluMin == 3) {
                            TuluMin = 52;
                        } else if (TuluMin == 9) {
                            TuluMin = 52;
                        } else if (TuluMin == 2) {
                            TuluMin = 51;
                        } else if (TuluMin == 1) {
                            TuluMin = 50;
                        } else if (TuluMin == 0) {
                            TuluMin = 49;
                        }
                    } else
                        TuluMin = cursor.getInt(4) - 11;
                    ZuharHr = cursor.getInt(5);
                    ZuharMin = cursor.getInt(6);
                    if (ZuharMin < 11) {
                        ZuharHr = cursor.getInt(5) - 1;
                        if (ZuharMin == 11) {
                            ZuharMin = 0;
                        } else if (ZuharMin == 10) {
                            ZuharMin = 59;
                        } else if (ZuharMin == 9) {
                            ZuharMin = 58;
                        } else if (ZuharMin == 8) {
                            ZuharMin = 57;
                        } else if (ZuharMin == 7) {
                            ZuharMin = 56;
                        } else if (ZuharMin == 6) {
                            ZuharMin = 55;
                        } else if (ZuharMin == 5) {
                            ZuharMin = 54;
                        } else if (ZuharMin == 4) {
                            ZuharMin = 53;
                        } else if (ZuharMin == 3) {
                            ZuharMin = 52;
                        } else if (ZuharMin == 9) {
                            ZuharMin = 52;
                        } else if (ZuharMin == 2) {
                            ZuharMin = 51;
                        } else if (ZuharMin == 1) {
                            ZuharMin = 50;
                        } else if (ZuharMin == 0) {
                            ZuharMin = 49;
                        }
                    } else
                        ZuharMin = cursor.getInt(6) - 11;
                    AsrHr = cursor.getInt(7);
                    AsrMin = cursor.getInt(8);
                    if (AsrMin < 11) {
                        AsrHr = cursor.getInt(7) - 1;
                        if (AsrMin == 11) {
                            AsrMin = 0;
                        } else if (AsrMin == 10) {
                            AsrMin = 59;
                        } else if (AsrMin == 9) {
                            AsrMin = 58;
                        } else if (AsrMin == 8) {
                            AsrMin = 57;
                        } else if (AsrMin == 7) {
                            AsrMin = 56;
                        } else if (AsrMin == 6) {
                            AsrMin = 55;
                        } else if (AsrMin == 5) {
                            AsrMin = 54;
                        } else if (AsrMin == 4) {
                            AsrMin = 53;
                        } else if (AsrMin == 3) {
                            AsrMin = 52;
                        } else if (AsrMin == 9) {
                            AsrMin = 52;
                        } else if (AsrMin == 2) {
                            AsrMin = 51;
                        } else if (AsrMin == 1) {
                            AsrMin = 50;
                        } else if (AsrMin == 0) {
                            AsrMin = 49;
                        }
                    } else
                        AsrMin = cursor.getInt(8) - 11;
                    MagribHr = cursor.getInt(9);
                    MagribMin = cursor.getInt(10);
                    if (MagribMin < 11) {
                        MagribHr = cursor.getInt(9) - 1;
                        if (MagribMin == 11) {
                            MagribMin = 0;
                        } else if (MagribMin == 10) {
                            MagribMin = 59;
                        } else if (MagribMin == 9) {
                            MagribMin = 58;
                        } else if (MagribMin == 8) {
                            MagribMin = 57;
                        } else if (MagribMin == 7) {
                            MagribMin = 56;
                        } else if (MagribMin == 6) {
                            MagribMin = 55;
                        } else if (MagribMin == 5) {
                            MagribMin = 54;
                        } else if (MagribMin == 4) {
                            MagribMin = 53;
                        } else if (MagribMin == 3) {
                            MagribMin = 52;
                        } else if (MagribMin == 9) {
                            MagribMin = 52;
                        } else if (MagribMin == 2) {
                            MagribMin = 51;
                        } else if (MagribMin == 1) {
                            MagribMin = 50;
                        } else if (MagribMin == 0) {
                            MagribMin = 49;
                        }
                    } else
                        MagribMin = cursor.getInt(10) - 11;
                    IshHr = cursor.getInt(11);
                    IshaMin = cursor.getInt(12);
                    if (IshaMin < 11) {
                        IshHr = cursor.getInt(11) - 1;
                        if (IshaMin == 11) {
                            IshaMin = 0;
                        } else if (IshaMin == 10) {
                            IshaMin = 59;
                        } else if (IshaMin == 9) {
                            IshaMin = 58;
                        } else if (IshaMin == 8) {
                            IshaMin = 57;
                        } else if (IshaMin == 7) {
                            IshaMin = 56;
                        } else if (IshaMin == 6) {
                            IshaMin = 55;
                        } else if (IshaMin == 5) {
                            IshaMin = 54;
                        } else if (IshaMin == 4) {
                            IshaMin = 53;
                        } else if (IshaMin == 3) {
                            IshaMin = 52;
                        } else if (IshaMin == 9) {
                            IshaMin = 52;
                        } else if (IshaMin == 2) {
                            IshaMin = 51;
                        } else if (IshaMin == 1) {
                            IshaMin = 50;
                        } else if (IshaMin == 0) {
                            IshaMin = 49;
                        }
                    } else
                        IshaMin = cursor.getInt(12) - 11;
                    setGet.setFajrHr(FajrHr);
                    setGet.setFajrMin(FajrMin);
                    setGet.SetTuluHr(TuluHr);
                    setGet.SetTuluMin(TuluMin);
                    setGet.SetZuhrHr(ZuharHr);
                    setGet.SetZuhrMin(ZuharMin);
                    setGet.SetAsrHr(AsrHr);
                    setGet.SetAsrMin(AsrMin);
                    setGet.SetMagribHr(MagribHr);
                    setGet.SetMagribMin(MagribMin);
                    setGet.setIshaHr(IshHr);
                    setGet.setIshaMin(IshaMin);
                }

                // Each row's SetGet is appended here; the list reaches the screen only after the
                // loop ends.
                list.add(setGet);
                // The alarm rows are rewritten only when the dbcreate preferences hold firststart
                // as false; when the key is absent, the default of true skips this block.
                SharedPreferences preferences = getActivity().getSharedPreferences("dbcreate",
                        Context.MODE_PRIVATE);
                if (!preferences.getBoolean("firststart", true)) {
                    // Database.init is given the application context, which outlives this
                    // fragment.
                    Database.init(getActivity().getApplicationContext());
                    int fajrHour = FajrHr;
                    int fajrMinut = FajrMin;
                    int duhr = ZuharHr;
                    int duhrMint = ZuharMin;
                    // Asr, Magrib and Isha gain 12 before they are stored, while Fajr and Zuhar
                    // are stored as read; an Asr of 4:30 in the table is stored as 16:30.
                    int Asr = AsrHr + 12;
                    int asrMint = AsrMin;
                    int magribHr = MagribHr + 12;
                    int MagrihtMint = MagribMin;
                    int IshHour = IshHr + 12;
                    int IshMint = IshaMin;

                    // Suhoor is 45 minutes before Fajr
                    int SehriHr;
                    int SehriMin;
                    if (FajrMin < 45) {
                        int dif = (45 - FajrMin);
                        // Borrows an hour when Fajr's minute is under 45: Fajr 5:30 gives dif 15
                        // and Suhoor 4:45, while Fajr 5:50 takes the other branch and gives 5:05.
                        SehriHr = FajrHr - 1;
                        SehriMin = 60 - dif;
                    } else {
                        SehriHr = FajrHr;
                        SehriMin = FajrMin - 45;
                    }
                    // The time strings are not zero-padded, so 5:05 is written as 5:5. The third
                    // argument runs from 1 to 6 in the order of these calls, and the other numbers
                    // are passed as given.
                    Database.updatetime("Suhoor/Tahajud", SehriHr + ":" + SehriMin, 1, 1, 0, 0, "azaan");
                    Database.updatetime("Fajr", fajrHour + ":" + fajrMinut, 2, 1, 1, 0, "azaan");
                    Database.updatetime("Zuhar", duhr + ":" + duhrMint, 3, 1, 1, 0, "azaan");
                    Database.updatetime("Asr", Asr + ":" + asrMint, 4, 1, 1, 0, "azaan");
                    Database.updatetime("Magrib", magribHr + ":" + MagrihtMint, 5, 1, 1, 0, "azaan");
                    Database.updatetime("Isha", IshHour + ":" + IshMint, 6, 1, 1, 0, "azaan");
                    // Broadcasts to the alarm receiver once all six rows have been written.
                    callMathAlarmScheduleService();
                }

                // Alarm.setArray is called once per row with the same list, which holds every row
                // by the last pass.
                Alarm.setArray(list);

                // Times of day in milliseconds. The int products stay in range because hours stay
                // under 24: 23 × 3,600,000 = 82,800,000, far below 2,147,483,647. Fajr, Zuhar and
                // Asr use the table hour, while Magrib and Isha add 12.
                long fajrsecounds = FajrHr * 3600000 + FajrMin * 60000;
                long Zuharsecounds = ZuharHr * 3600000 + ZuharMin * 60000;
                long Asrsecounds = AsrHr * 3600000 + AsrMin * 60000;
                long magribSecounds = (MagribHr + 12) * 3600000 + MagribMin * 60000;
                long ishaSecounds = (IshHr + 12) * 3600000 + IshaMin * 60000;

                // The five cases below are separate if statements, not else-if, so when more than
                // one matches, the last one overwrites Current, the target and the labels. This
                // case picks Zuhar: the current hour plus 12 must be at or past Fajr, and the raw
                // hour must be before Zuhar. With Fajr 5:00 and Zuhar 12:30, at 9:15 am, 21:15 ≥
                // 5:00 and 9:15 < 12:30, and no later case holds before noon, so Zuhar is next.
                if ((Hour + 12) * 3600000 + Minutes * 60000 >= fajrsecounds &&
                        Hour * 3600000 + Minutes * 60000 < Zuharsecounds) {
                    Current = 1;
                    countDownHour = ZuharHr;
                    countDownMint = ZuharMin;
                    countDownSecound = 0;

                    // Calendar.HOUR reads 0 at twelve o'clock, and this branch adds 12 for that
                    // case, so 12:10 is subtracted from Zuhar as 12:10 rather than 0:10.
                    if (Hour == 0)
                        cd = (Zuharsecounds) - ((Hour + 12) * 3600000 + Minutes * 60000 + seconds * 1000);
                    else
                        cd = (Zuharsecounds) - (Hour * 3600000 + Minutes * 60000 + seconds * 1000);

                    SalahName.setText("Zuhar");
                    SalahHr.setText(ZuharHr + "");

                    // Minutes under 10 get a leading zero, so 5 shows as 05; the same padding is
                    // applied in every case below.
                    if (ZuharMin < 10) {
                        SalahMint.setText("0" + ZuharMin);
                    } else {
                        SalahMint.setText(ZuharMin + "");
                    }
                    SalahAmPM.setText("pm");
                }
                // Asr is next after noon when the current hour plus 12 is at or past Zuhar and the
                // raw hour is before Asr on the table clock, with AmPM equal to 1.
                if ((Hour + 12) * 3600000 + Minutes * 60000 >= Zuharsecounds && Hour * 3600000 + Minutes * 60000 < Asrsecounds && AmPM == 1) {
                    Current = 2;
                    // The target hour gains 12 because Time.set in salahCountDownTimer expects a
                    // 24-hour hour; the Magrib and Isha targets do the same.
                    countDownHour = AsrHr + 12;
                    countDownMint = AsrMin;
                    countDownSecound = 0;
                    SalahName.setText("Asr");
                    // The Asr, Magrib, Isha and Fajr hour labels get a fixed leading 0, so 4 shows
                    // as 04; the Zuhar label does not.
                    SalahHr.setText("0" + AsrHr);

                    if (AsrMin < 10) {
                        SalahMint.setText("0" + AsrMin);
                    } else {
                        SalahMint.setText(AsrMin + "");
                    }
                    SalahAmPM.setText("pm");
                    cd = (Asrsecounds) - (Hour * 3600000 + Minutes * 60000 + seconds * 1000);
                }
                // Compares in seconds with both sides on the 12-hour clock. At 6:20 pm, Hour 6
                // gives 22,800 s, which is at or past an Asr of 4:30 (16,200 s) and before a
                // Magrib of 6:45 (24,300 s), so Magrib is next.
                if (((Hour * 3600) + (Minutes * 60)) >= (AsrHr * 3600 + AsrMin * 60) && ((Hour * 3600) + (Minutes * 60)) < (MagribHr * 3600 + MagribMin * 60) && AmPM == 1) {
                    Current = 3;
                    countDownHour = MagribHr + 12;
                    countDownMint = MagribMin;
                    countDownSecound = 0;

                    // This difference is on the same 12-hour clock: 6:45:00 minus 6:20:30 is 1,470
                    // s, that is 1,470,000 ms.
                    cd = (MagribHr * 3600000 + MagribMin * 60000) - (Hour * 3600000 + Minutes * 60000 + seconds * 1000);
                    SalahName.setText("Magrib");
                    SalahHr.setText("0" + MagribHr);

                    if (MagribMin < 10) {
                        SalahMint.setText("0" + MagribMin);
                    } else {
                        SalahMint.setText(MagribMin + "");
                    }
                    SalahAmPM.setText("pm");
                }
                // The same test one step later, from Magrib up to Isha, after noon only.
                if ((Hour * 3600 + Minutes * 60) >= (MagribHr * 3600 + MagribMin * 60) && (Hour * 3600 + Minutes * 60) < (IshHr * 3600 + IshaMin * 60) && AmPM == 1) {
                    Current = 4;
                    countDownHour = IshHr + 12;
                    countDownMint = IshaMin;
                    countDownSecound = 0;

                    SalahName.setText("Ish'a");
                    SalahHr.setText("0" + IshHr);

                    if (IshaMin < 10) {
                        SalahMint.setText("0" + IshaMin);
                    } else {
                        SalahMint.setText(IshaMin + "");
                    }
                    SalahAmPM.setText("pm");
                    cd = (IshHr * 3600000 + IshaMin * 60000) - (Hour * 3600000 + Minutes * 60000 + seconds * 1000);
                }
                // && binds tighter than ||, so this reads as (at or past Isha and after noon) or
                // (before Fajr and before noon). At 11:00 pm with Isha at 8:30 the first half
                // holds; at 3:00 am with Fajr at 5:00 the second does.
                if ((Hour * 3600 + Minutes * 60) >= (IshHr * 3600 + IshaMin * 60) && (AmPM == 1) || ((Hour * 3600 + Minutes * 60) < (FajrHr * 3600 + FajrMin * 60) && (AmPM == 0))) {
                    Current = 5;
                    // Fajr's hour is used as read, so Time.set takes it as a morning hour.
                    countDownHour = FajrHr;
                    countDownMint = FajrMin;
                    countDownSecound = 0;
                    // Next prayer is Fajr: tomorrow's after Isha, today's after midnight. The day
                    // is counted from now, so a load again in the night does not move it on.
                    if (AmPM == 1)
                        c.add(Calendar.DATE, 1);
                    // These overwrite the shared date fields, so the countdown, the next dialog
                    // and the next query all start from the Fajr day.
                    year = c.get(Calendar.YEAR);
                    month = c.get(Calendar.MONTH);
                    dayofmonth = c.get(Calendar.DATE);

                    // Both branches add 12 to Fajr. Before noon the current hour also gains 12,
                    // which leaves the plain difference. After noon it does not, which adds the 12
                    // hours up to midnight: at 11:00 pm with Fajr at 5:00, 17 h − 11 h = 6 h.
                    if (AmPM == 0) {
                        cd = ((FajrHr + 12) * 3600000 + FajrMin * 60000) - ((Hour + 12) * 3600000 + Minutes * 60000 + seconds * 1000);
                    } else
                        cd = ((FajrHr + 12) * 3600000 + FajrMin * 60000) - (Hour * 3600000 + Minutes * 60000 + seconds * 1000);
                    SalahName.setText("Fajr");
                    SalahHr.setText("0" + FajrHr);
                    if (FajrMin < 10) {
                        SalahMint.setText("0" + FajrMin);

                    } else {
                        SalahMint.setText(FajrMin + "");
                    }
                    SalahAmPM.setText("am");
                }


            } while (cursor.moveToNext());

        }

        // Closes the cursor once the loop is done, before the helper itself is closed.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        // Re-reads the saved location for the adapter instead of using the parameter, so the
        // list's location name always comes from preferences.
        final SharedPreferences preferences = getActivity().getSharedPreferences("LocationName",
                Context.MODE_PRIVATE);
        this.Location = preferences.getString("Location", "Srinagar");

        // ListAdapter gets every row of this call plus Current, the case chosen last.
        objAdapter = new ListAdapter(getActivity(),
                R.layout.row, list, this.Location, Current);
        salahlist.setAdapter(objAdapter);

        mDbHelper.close();


    }


    /**
     * Builds the target from the countdown fields and the shared date, then starts a one-second
     * timer for the gap from now. Time.set takes the second, minute, hour, day, 0-based month and
     * year in that order; normalize(true) corrects out-of-range fields and recomputes the DST flag
     * instead of trusting it.
     */
    private void salahCountDownTimer() {

        countDownTime.set(countDownSecound, countDownMint, countDownHour, dayofmonth, month, year);
        countDownTime.normalize(true);
        long countDownMillis = countDownTime.toMillis(true);

        Time nowTime = new Time(Time.getCurrentTimezone());
        // Now is read in the same timezone and normalized the same way, so the two millisecond
        // values can be subtracted directly.
        nowTime.setToNow();
        nowTime.normalize(true);
        long nowMillis = nowTime.toMillis(true);
        // This becomes the timer's total length; a target already past gives zero or less.
        long milliDiff = countDownMillis - nowMillis;
        restartFlag = "";

        // Ticks once a second until the target time, or until the view goes.
        countDownTimer = new CountDownTimer(milliDiff, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // 86400000 milliseconds in a day
                mDisplayDays = (int) ((millisUntilFinished / 1000) / 86400);
                // With 5,025,000 ms left, that is 5,025 s, giving 0 days, 1 hour, (5,025 − 3,600)
                // / 60 = 23 minutes and 5,025 mod 60 = 45 seconds.
                mDisplayHours = (int) (((millisUntilFinished / 1000) - (mDisplayDays * 86400)) / 3600);
                mDisplayMinutes = (int) (((millisUntilFinished / 1000) - ((mDisplayDays * 86400) + (mDisplayHours * 3600))) / 60);
                mDisplaySeconds = (int) ((millisUntilFinished / 1000) % 60);

                // Wheel progress runs over 360 degrees
                mHoursWheel.setText(String.valueOf(mDisplayHours));
                // 15 degrees per hour fills the wheel at 24 hours; minutes and seconds use 6
                // degrees each and fill it at 60.
                mHoursWheel.setProgress(mDisplayHours * 15);

                mMinutesWheel.setText(String.valueOf(mDisplayMinutes));
                mMinutesWheel.setProgress(mDisplayMinutes * 6);

                RotateAnimation a = new RotateAnimation(0.0f, 90.0f, 250f, 273f);
                a.setFillAfter(true);

                mSecondsWheel.setText(String.valueOf(mDisplaySeconds));
                mSecondsWheel.setProgress(mDisplaySeconds * 6);

            }

            @Override
            public void onFinish() {

            }

        }.start();
    }


    /**
     * DatePicker months are 0-based like Calendar.MONTH, so pickedMonth goes into month unchanged.
     * Only day and month are kept here; the year goes to showDate alone.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new
            DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker picker,
                                      int pickedYear, int pickedMonth, int pickedDay) {
                    dayofmonth = pickedDay;
                    month = pickedMonth;
                    showDate(pickedYear, pickedMonth, pickedDay);
                }
            };

    /**
     * Click handler for the date button; it builds a fresh dialog 999 on every click.
     */
    public void setDate(View view) {
        onCreateDialog(999).show();


    }

    /**
     * Only id 999 gives a dialog; any other id returns null. The picker opens on the shared year,
     * month and dayofmonth, so after a Fajr case past Isha it opens on tomorrow.
     */
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 999:
                return new DatePickerDialog(getActivity(), myDateListener, year, month, dayofmonth);
        }
        return null;
    }


    /**
     * Reruns DocursorFunction for the chosen day and month with the saved location, then shows the
     * picked date. The running countdown is not restarted, so it still counts to the earlier
     * target.
     */
    private void showDate(int year, int month, int day) {

        String s = day + "/" + month + "/" + year;
        SharedPreferences settings = getActivity().getSharedPreferences("LocationName", Context.MODE_PRIVATE);
        Location = settings.getString("Location", "Srinagar");
        DocursorFunction(Location);

        Format formatter = new SimpleDateFormat("EEEE,dd MMMM yyyy");
        // The same deprecated java.sql.Date constructor as in onCreateView: year minus 1900 and a
        // 0-based month.
        String dateToBeDisplayed = formatter.format(new Date(year - 1900, month, day));
        date.setText(dateToBeDisplayed);
    }


    @Override
    public void onDestroyView() {
        // The countdown ticks on this view's wheels, so it ends with them.
        countDownTimer.cancel();
        super.onDestroyView();
    }

    /**
     * Unbinds the schedule service that onCreateView bound; the null check covers a stop before
     * any view was created.
     */
    @Override
    public void onStop() {
        if (scheduleClient != null)
            scheduleClient.doUnbindService();
        super.onStop();
    }

    /**
     * Needs an attached activity; the Schedule returned for today supplies the text for both Hijri
     * labels.
     */
    private void updateTodaysTimetable() {
        Context context = getActivity();
        Schedule schedule = Schedule.today(context);
        hijriDate.setText(schedule.hijriDateToString(context));
        hijriYear.setText(schedule.hijriYearToString(context));
    }

    /**
     * Sends an explicit broadcast to AlarmServiceBroadcastReciever with no required permission;
     * DocursorFunction calls it after rewriting the alarm rows.
     */
    private void callMathAlarmScheduleService() {
        final Intent mathAlarmServiceIntent = new Intent(getActivity(),
                AlarmServiceBroadcastReciever.class);
        getActivity().sendBroadcast(mathAlarmServiceIntent, null);
    }


    /**
     * A CountDownTimer whose finish reloads the saved location and reruns DocursorFunction, which
     * refreshes the list and the next-prayer labels. As an inner class it reaches the fragment's
     * fields and getActivity, which must still return an activity when it finishes.
     */
    @SuppressLint("NewApi")
    @TargetApi(9)
    public class CounterClass extends CountDownTimer {public CounterClass(long millisInFuture, long countDownInterval) {
        // millisInFuture is the total length and countDownInterval the spacing between ticks, both
        // in milliseconds.
        super(millisInFuture, countDownInterval);
    }

        @Override
        public void onFinish() {
            final SharedPreferences preferences = getActivity().getSharedPreferences("LocationName",
                    Context.MODE_PRIVATE);
            // Writes the fragment's Location field, as showDate does, before rerunning the query.
            Location = preferences.getString("Location", "Srinagar");
            DocursorFunction(Location);
        }

        @SuppressLint("NewApi")
        @TargetApi(9)
        @Override
        public void onTick(long millisUntilFinished) {
            long millis = millisUntilFinished;

            // Splits the remaining time into whole hours, minutes within the hour and seconds
            // within the minute: 3,725,000 ms gives 01:02:05.
            String hms = String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis), TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)), TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
        }
    }




}
