/*
 * Shows the list of six daily prayer alarms, keeps their stored times in step with today's
 * timetable row and the saved location, and runs a rotating image banner above the list. onCreate
 * starts the banner in one of two ways: it fetches a public photo list over the network through
 * RetrieveFacebookData, or it reloads the lists TinyDB kept from the last fetch. It then calls
 * CreateDataBase, which reads today's row and shifts each time by the location's offset into the
 * shared hour and minute fields. CreateDataBase writes six alarms with Database.create on first
 * start and with Database.updatetime afterwards. Each change to the alarms, from CreateDataBase or
 * from the toggle, vibrate and repeat buttons in onClick, ends with a broadcast to
 * AlarmServiceBroadcastReciever so the next alarm is scheduled again. The list adapter is kept
 * across configuration changes, and the banner timer is cancelled in onDestroy.
 */
package za.co.zalvazo.alarm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import jk.meeqat.ImageAdapter;
import jk.meeqat.R;
import jk.meeqat.SetGet;
import jk.meeqat.TestAdapter;
import jk.meeqat.TinyDB;
import jk.meeqat.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import za.co.zalvazo.alarm.database.Database;
import za.co.zalvazo.alarm.service.AlarmServiceBroadcastReciever;

/**
 * Acts as its own click and item-selection listener. onClick finds the row's Alarm through the
 * Integer tag on the clicked view, so every view it handles must carry its row position as that
 * tag.
 */
public class AlarmFragment extends ListActivity implements View.OnClickListener,
        AdapterView.OnItemSelectedListener {

    // The list adapter and listView to use
    AlarmListAdapter alarmListAdapter;
    /**
     * Looked up in onCreate; the rows themselves come from setListAdapter in onResume.
     */
    ListView mathAlarmListView;
    /**
     * Image addresses for the banner, one per page; arrayOfList holds the matching titles at the
     * same index. Both are loaded from TinyDB when offline, or rebuilt from scratch in
     * onPostExecute.
     */
    ArrayList<String> urllist;
    ArrayList<String> arrayOfList;
    /**
     * Index of the next banner page to show. Whichever timer is running shares it, and it is reset
     * to 0 after the last page.
     */
    int count = 0;
    /**
     * Assigned on at most one path per onCreate, either the offline branch with saved pages or
     * onPostExecute. It stays null when no banner rotates, which is why onDestroy checks it.
     */
    Timer timerPager;

    /**
     * Date parts of today, read in CreateDataBase. month comes from Calendar.MONTH, so January is
     * 0, and both values go to getTestData to pick today's row.
     */
    private int month, dayofmonth;
    private Calendar calendar;
    /**
     * Working hour and minute for each prayer. CreateDataBase fills them from the cursor, shifts
     * them by location, then reads them back to build the stored time strings. A location that
     * matches no branch leaves them holding their earlier values, which are 0 in a new activity.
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
    ImageButton newButton;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alarm_activity);

        // Both views come from alarm_activity, so these lookups must follow setContentView.
        ProgressBar pb = (ProgressBar) findViewById(R.id.loadingalrm);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.view_pageralrm);

        // With a network, the banner is filled asynchronously: RetrieveFacebookData sets the
        // adapter and starts the timer in onPostExecute. Without one, the lists saved by the last
        // completed fetch are used instead.
        if (Utils.isNetworkAvailable(this)) {
            String flickerURL = "https://api.flickr.com/services/rest"
                    + "/?method=flickr.people.getPublicPhotos&api_key="
                    + "YOUR_FLICKR_API_KEY" + "&user_id=" + "YOUR_FLICKR_USER_ID"
                    + "&format=json&nojsoncallback=1";
            // The task keeps the pager and progress bar so it can fill them on the UI thread once
            // the response arrives.
            RetrieveFacebookData task = new RetrieveFacebookData(viewPager, pb);
            task.execute(flickerURL);
        } else {
            TinyDB tinydbadv1 = new TinyDB(this);
            // These keys must match the ones RetrieveFacebookData writes: imageurladv1 holds the
            // addresses and imageurllinksadv1 the titles.
            urllist = tinydbadv1.getListString("imageurladv1");
            arrayOfList = tinydbadv1
                    .getListString("imageurllinksadv1");
            // An empty saved list, as when no fetch has ever stored photos, skips the adapter and
            // timer entirely.
            if (!urllist.isEmpty()) {
                ImageAdapter adapter = new ImageAdapter(this, urllist,
                        arrayOfList, viewPager, pb);
                viewPager.setAdapter(adapter);
                // count is 0 in a new activity, so the first page shows at once, before the
                // timer's first tick.
                viewPager.setCurrentItem(count);
                timerPager = new Timer();
                // Timer runs its task on a background thread, so each tick posts to the UI thread
                // with runOnUiThread before touching the ViewPager. The first tick comes after 500
                // ms, then one every 3000 ms.
                timerPager.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (AlarmFragment.this != null) {
                            AlarmFragment.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // count steps from 0 up to the last page, then starts again
                                    // at 0.
                                    if (count < urllist.size()) {
                                        viewPager.setCurrentItem(count);
                                        count++;
                                    } else {
                                        // The reset tick shows page 0 without advancing count, so
                                        // page 0 shows for two ticks. With three pages, the ticks
                                        // show 0, 1, 2, 0, 0, 1 and so on.
                                        count = 0;
                                        viewPager.setCurrentItem(count);

                                    }
                                }
                            });
                        }
                    }
                }, 500, 3000);

            }else{


                // Fallback when nothing is saved: a fixed drawable replaces the pages and the
                // spinner is hidden. No timer is created on this path, so timerPager stays null.
                viewPager.setBackgroundResource(R.drawable.adv);
                pb.setVisibility(View.GONE);
            }
        }



        // firststart defaults to true, so only a launch with no stored flag takes the create path.
        // The flag is set to false and committed before the rows are built.
        SharedPreferences Dbcreate = getSharedPreferences("dbcreate", Context.MODE_PRIVATE);
        if (Dbcreate.getBoolean("firststart", true)) {

            SharedPreferences.Editor editor = Dbcreate.edit();

            editor.putBoolean("firststart", false);
            editor.commit();

            SharedPreferences preferences = getSharedPreferences(
                    "LocationName", Context.MODE_PRIVATE);
            // Srinagar is used when no location was saved, and its branch in CreateDataBase
            // applies no shift.
            String Location = preferences.getString("Location", "Srinagar");

            // On this path the schedule broadcast goes out three times: at the end of
            // CreateDataBase, here, and at the end of onCreate.
            CreateDataBase(Location, "create");
            callMathAlarmScheduleService();

        } else {
            SharedPreferences preferences = getSharedPreferences(
                    "LocationName", Context.MODE_PRIVATE);
            String Location = preferences.getString("Location", "Srinagar");
            // Every later launch recomputes today's times for the saved location and rewrites the
            // six rows. Each alarm keeps its active, vibrate and repeat settings.
            CreateDataBase(Location, "update");
        }

        mathAlarmListView = (ListView) this.findViewById(android.R.id.list);

        // Runs on both paths, so the service reschedules after any rewrite of the times.
        callMathAlarmScheduleService();

    }

    /**
     * Reads today's timetable row, shifts the times for the location, and writes the six alarms. A
     * dbStatus of "update" rewrites the existing rows; any other value, "create" included, inserts
     * new ones. Only "create" also sets the indicator flags.
     */
    private void CreateDataBase(String location, String dbStatus) {
        int sehar_hour;
        int sehar_minute;

        // Must run before the Database.getAlarm, updatetime and create calls further down.
        Database.init(getApplicationContext());

        calendar = Calendar.getInstance();

        month = calendar.get(Calendar.MONTH);
        dayofmonth = calendar.get(Calendar.DAY_OF_MONTH);

        TestAdapter mDbHelper = new TestAdapter(this);

        // The steps must run in this order: createDatabase, then open, then the query. The helper
        // is closed only after the cursor is closed.
        mDbHelper.createDatabase();
        mDbHelper.open();

        Cursor testdata = mDbHelper.getTestData(dayofmonth, month);
        // An empty cursor skips every branch, so the fields keep their earlier values (0 in a new
        // activity) and those are what get stored. With several rows, the last row wins, because
        // each pass overwrites the same fields.
        if (testdata.moveToFirst()) {
            do {

                Calendar cal = Calendar.getInstance();

                int sec = cal.get(Calendar.SECOND);
                int min = cal.get(Calendar.MINUTE);
                int hr12 = cal.get(Calendar.HOUR);
                int ampm = cal.get(Calendar.AM_PM);

                SetGet setGet = new SetGet();

                // Each location shifts the base timetable by a fixed number of minutes
                if (location.equalsIgnoreCase("Srinagar")
                        || location.equalsIgnoreCase("Shopian")
                        || location.equalsIgnoreCase("Badgam")) {

                    // Columns 1 to 12 hold hour and minute pairs in the order Fajr, Tulu, Zuhar,
                    // Asr, Magrib, Isha; column 0 is not read. This group takes them unchanged.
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

                    setGet.setFajrHr(testdata.getInt(1));

                    setGet.setFajrMin(testdata.getInt(2));

                    setGet.SetTuluHr(testdata.getInt(3));

                    setGet.SetTuluMin(testdata.getInt(4));

                    setGet.SetZuhrHr(testdata.getInt(5));

                    setGet.SetZuhrMin(testdata.getInt(6));

                    setGet.SetAsrHr(testdata.getInt(7));

                    setGet.SetAsrMin(testdata.getInt(8));

                    setGet.SetMagribHr(testdata.getInt(9));

                    setGet.SetMagribMin(testdata.getInt(10));

                    setGet.setIshaHr(testdata.getInt(11));

                    setGet.setIshaMin(testdata.getInt(12));

                } else if (location.equalsIgnoreCase("Baramulla")
                        || location.equalsIgnoreCase("Tangmarg")
                        || location.equalsIgnoreCase("Sopore")
                        || location.equalsIgnoreCase("Pattan")) {

                    // Adds 1 minute with a carry. A minute of 59 becomes 0 and the hour goes up by
                    // one, so 12:59 becomes 13:00, while 5:20 becomes 5:21.
                    FajrHr = testdata.getInt(1);
                    FajrMin = testdata.getInt(2);
                    if (FajrMin == 59) {
                        FajrHr = testdata.getInt(1) + 1;
                        FajrMin = 0;
                    } else {
                        FajrMin = 1 + testdata.getInt(2);
                    }

                    TuluHr = testdata.getInt(3);
                    TuluMin = testdata.getInt(4);
                    if (TuluMin == 59) {
                        TuluHr = testdata.getInt(3) + 1;
                        TuluMin = 0;
                    } else {
                        TuluMin = 1 + testdata.getInt(4);
                    }

                    ZuharHr = testdata.getInt(5);
                    ZuharMin = testdata.getInt(6);
                    if (ZuharMin == 59) {
                        ZuharHr = testdata.getInt(5) + 1;
                        ZuharMin = 0;
                    } else {
                        ZuharMin = 1 + testdata.getInt(6);
                    }

                    AsrHr = testdata.getInt(7);
                    AsrMin = testdata.getInt(8);
                    if (AsrMin == 59) {
                        AsrHr = testdata.getInt(7) + 1;
                        AsrMin = 0;
                    } else {
                        AsrMin = 1 + testdata.getInt(8);
                    }

                    MagribHr = testdata.getInt(9);
                    MagribMin = testdata.getInt(10);
                    if (MagribMin == 59) {
                        MagribHr = testdata.getInt(9) + 1;
                        MagribMin = 0;
                    } else {
                        MagribMin = 1 + testdata.getInt(10);
                    }

                    IshHr = testdata.getInt(11);
                    IshaMin = testdata.getInt(12);
                    if (IshaMin == 59) {
                        IshHr = testdata.getInt(11) + 1;
                        IshaMin = 0;
                    } else {
                        IshaMin = 1 + testdata.getInt(12);
                    }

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

                } else if (location.equalsIgnoreCase("Uri")
                        || location.equalsIgnoreCase("Kupwara")
                        || location.equalsIgnoreCase("Handwara")) {

                    // Adds 3 minutes. Minutes 57 to 59 wrap to 0 to 2 and the hour goes up by one,
                    // so 4:58 becomes 5:01, while 4:30 becomes 4:33.
                    FajrHr = testdata.getInt(1);
                    FajrMin = testdata.getInt(2);
                    if (FajrMin >= 57) {
                        FajrHr = testdata.getInt(1) + 1;
                        if (FajrMin == 57) {
                            FajrMin = 0;
                        } else if (FajrMin == 58) {
                            FajrMin = 1;
                        } else if (FajrMin == 59) {
                            FajrMin = 2;
                        }
                    } else {
                        FajrMin = 3 + testdata.getInt(2);
                    }

                    TuluHr = testdata.getInt(3);
                    TuluMin = testdata.getInt(4);
                    if (TuluMin >= 57) {
                        TuluHr = testdata.getInt(3) + 1;
                        if (TuluMin == 57) {
                            TuluMin = 0;
                        } else if (TuluMin == 58) {
                            TuluMin = 1;
                        } else if (TuluMin == 59) {
                            TuluMin = 2;
                        }
                    } else {
                        TuluMin = 3 + testdata.getInt(4);
                    }

                    ZuharHr = testdata.getInt(5);
                    ZuharMin = testdata.getInt(6);
                    if (ZuharMin >= 57) {
                        ZuharHr = testdata.getInt(5) + 1;
                        if (ZuharMin == 57) {
                            ZuharMin = 0;
                        } else if (ZuharMin == 58) {
                            ZuharMin = 1;
                        } else if (ZuharMin == 59) {
                            ZuharMin = 2;
                        }
                    } else {
                        ZuharMin = 3 + testdata.getInt(6);
                    }

                    AsrHr = testdata.getInt(7);
                    AsrMin = testdata.getInt(8);
                    if (AsrMin >= 57) {
                        AsrHr = testdata.getInt(7) + 1;
                        if (AsrMin == 57) {
                            AsrMin = 0;
                        } else if (AsrMin == 58) {
                            AsrMin = 1;
                        } else if (AsrMin == 59) {
                            AsrMin = 2;
                        }
                    } else {
                        AsrMin = 3 + testdata.getInt(8);
                    }

                    MagribHr = testdata.getInt(9);
                    MagribMin = testdata.getInt(10);
                    if (MagribMin >= 57) {
                        MagribHr = testdata.getInt(9) + 1;
                        if (MagribMin == 57) {
                            MagribMin = 0;
                        } else if (MagribMin == 58) {
                            MagribMin = 1;
                        } else if (MagribMin == 59) {
                            MagribMin = 2;
                        }
                    } else {
                        MagribMin = 3 + testdata.getInt(10);
                    }

                    IshHr = testdata.getInt(11);
                    IshaMin = testdata.getInt(12);
                    if (IshaMin >= 57) {
                        IshHr = testdata.getInt(11) + 1;
                        if (IshaMin == 57) {
                            IshaMin = 0;
                        } else if (IshaMin == 58) {
                            IshaMin = 1;
                        } else if (IshaMin == 59) {
                            IshaMin = 2;
                        }
                    } else {
                        IshaMin = 3 + testdata.getInt(12);
                    }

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
                } else if (location.equalsIgnoreCase("Karnah")) {

                    // Adds 4 minutes. Minutes 56 to 59 wrap to 0 to 3 and the hour goes up by one,
                    // so 6:57 becomes 7:01, while 6:10 becomes 6:14.
                    FajrHr = testdata.getInt(1);
                    FajrMin = testdata.getInt(2);
                    if (FajrMin >= 56) {
                        FajrHr = testdata.getInt(1) + 1;
                        if (FajrMin == 56) {
                            FajrMin = 0;
                        } else if (FajrMin == 57) {
                            FajrMin = 1;
                        } else if (FajrMin == 58) {
                            FajrMin = 2;
                        } else if (FajrMin == 59) {
                            FajrMin = 3;
                        }
                    } else {
                        FajrMin = 4 + testdata.getInt(2);
                    }

                    TuluHr = testdata.getInt(3);
                    TuluMin = testdata.getInt(4);
                    if (TuluMin >= 56) {
                        TuluHr = testdata.getInt(3) + 1;
                        if (TuluMin == 56) {
                            TuluMin = 0;
                        } else if (TuluMin == 57) {
                            TuluMin = 1;
                        } else if (TuluMin == 58) {
                            TuluMin = 2;
                        } else if (TuluMin == 59) {
                            TuluMin = 3;
                        }
                    } else {
                        TuluMin = 4 + testdata.getInt(4);
                    }

                    ZuharHr = testdata.getInt(5);
                    ZuharMin = testdata.getInt(6);
                    if (ZuharMin >= 56) {
                        ZuharHr = testdata.getInt(5) + 1;
                        if (ZuharMin == 56) {
                            ZuharMin = 0;
                        } else if (ZuharMin == 57) {
                            ZuharMin = 1;
                        } else if (ZuharMin == 58) {
                            ZuharMin = 2;
                        } else if (ZuharMin == 59) {
                            ZuharMin = 3;
                        }
                    } else {
                        ZuharMin = 4 + testdata.getInt(6);
                    }

                    AsrHr = testdata.getInt(7);
                    AsrMin = testdata.getInt(8);
                    if (AsrMin >= 56) {
                        AsrHr = testdata.getInt(7) + 1;
                        if (AsrMin == 56) {
                            AsrMin = 0;
                        } else if (AsrMin == 57) {
                            AsrMin = 1;
                        } else if (AsrMin == 58) {
                            AsrMin = 2;
                        } else if (AsrMin == 59) {
                            AsrMin = 3;
                        }
                    } else {
                        AsrMin = 4 + testdata.getInt(8);
                    }

                    MagribHr = testdata.getInt(9);
                    MagribMin = testdata.getInt(10);
                    if (MagribMin >= 56) {
                        MagribHr = testdata.getInt(9) + 1;
                        if (MagribMin == 56) {
                            MagribMin = 0;
                        } else if (MagribMin == 57) {
                            MagribMin = 1;
                        } else if (MagribMin == 58) {
                            MagribMin = 2;
                        } else if (MagribMin == 59) {
                            MagribMin = 3;
                        }
                    } else {
                        MagribMin = 4 + testdata.getInt(10);
                    }

                    IshHr = testdata.getInt(11);
                    IshaMin = testdata.getInt(12);
                    if (IshaMin >= 56) {
                        IshHr = testdata.getInt(11) + 1;
                        if (IshaMin == 56) {
                            IshaMin = 0;
                        } else if (IshaMin == 57) {
                            IshaMin = 1;
                        } else if (IshaMin == 58) {
                            IshaMin = 2;
                        } else if (IshaMin == 59) {
                            IshaMin = 3;
                        }
                    } else {
                        IshaMin = 4 + testdata.getInt(12);
                    }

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

                } else if (location.equalsIgnoreCase("Poonch")
                        || location.equalsIgnoreCase("Bandipora")) {

                    // Adds 2 minutes. Minutes 58 and 59 wrap to 0 and 1 and the hour goes up by
                    // one, so 1:59 becomes 2:01, while 1:20 becomes 1:22.
                    FajrHr = testdata.getInt(1);
                    FajrMin = testdata.getInt(2);
                    if (FajrMin >= 58) {
                        FajrHr = testdata.getInt(1) + 1;
                        if (FajrMin == 58) {
                            FajrMin = 0;
                        } else if (FajrMin == 59) {
                            FajrMin = 1;
                        }
                    } else {
                        FajrMin = 2 + testdata.getInt(2);
                    }

                    TuluHr = testdata.getInt(3);
                    TuluMin = testdata.getInt(4);
                    if (TuluMin >= 58) {
                        TuluHr = testdata.getInt(3) + 1;
                        if (TuluMin == 58) {
                            TuluMin = 0;
                        } else if (TuluMin == 59) {
                            TuluMin = 1;
                        }
                    } else {
                        TuluMin = 2 + testdata.getInt(4);
                    }

                    ZuharHr = testdata.getInt(5);
                    ZuharMin = testdata.getInt(6);
                    if (ZuharMin >= 58) {
                        ZuharHr = testdata.getInt(5) + 1;
                        if (ZuharMin == 58) {
                            ZuharMin = 0;
                        } else if (ZuharMin == 59) {
                            ZuharMin = 1;
                        }
                    } else {
                        ZuharMin = 2 + testdata.getInt(6);
                    }

                    AsrHr = testdata.getInt(7);
                    AsrMin = testdata.getInt(8);
                    if (AsrMin >= 58) {
                        AsrHr = testdata.getInt(7) + 1;
                        if (AsrMin == 58) {
                            AsrMin = 0;
                        } else if (AsrMin == 59) {
                            AsrMin = 1;
                        }
                    } else {
                        AsrMin = 2 + testdata.getInt(8);
                    }

                    MagribHr = testdata.getInt(9);
                    MagribMin = testdata.getInt(10);
                    if (MagribMin >= 58) {
                        MagribHr = testdata.getInt(9) + 1;
                        if (MagribMin == 58) {
                            MagribMin = 0;
                        } else if (MagribMin == 59) {
                            MagribMin = 1;
                        }
                    } else {
                        MagribMin = 2 + testdata.getInt(10);
                    }

                    IshHr = testdata.getInt(11);
                    IshaMin = testdata.getInt(12);
                    if (IshaMin >= 58) {
                        IshHr = testdata.getInt(11) + 1;
                        if (IshaMin == 58) {
                            IshaMin = 0;
                        } else if (IshaMin == 59) {
                            IshaMin = 1;
                        }
                    } else {
                        IshaMin = 2 + testdata.getInt(12);
                    }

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

                } else if (location.equalsIgnoreCase("Islamabad")
                        || location.equalsIgnoreCase("Tral")
                        || location.equalsIgnoreCase("Kud")) {

                    // Subtracts 2 minutes. Minutes 0 and 1 borrow an hour and become 58 and 59, so
                    // 5:01 becomes 4:59, while 5:30 becomes 5:28.
                    FajrHr = testdata.getInt(1);
                    FajrMin = testdata.getInt(2);
                    if (FajrMin < 2) {
                        FajrHr = testdata.getInt(1) - 1;
                        if (FajrMin == 1) {
                            FajrMin = 59;
                        } else if (FajrMin == 0) {
                            FajrMin = 58;
                        }
                    } else {
                        FajrMin = testdata.getInt(2) - 2;
                    }

                    TuluHr = testdata.getInt(3);
                    TuluMin = testdata.getInt(4);
                    if (TuluMin < 2) {
                        TuluHr = testdata.getInt(3) - 1;
                        if (TuluMin == 1) {
                            TuluMin = 59;
                        } else if (TuluMin == 0) {
                            TuluMin = 58;
                        }
                    } else {
                        TuluMin = testdata.getInt(4) - 2;
                    }

                    ZuharHr = testdata.getInt(5);
                    ZuharMin = testdata.getInt(6);
                    if (ZuharMin < 2) {
                        ZuharHr = testdata.getInt(5) - 1;
                        if (ZuharMin == 1) {
                            ZuharMin = 59;
                        } else if (ZuharMin == 0) {
                            ZuharMin = 58;
                        }
                    } else {
                        ZuharMin = testdata.getInt(6) - 2;
                    }

                    AsrHr = testdata.getInt(7);
                    AsrMin = testdata.getInt(8);
                    if (AsrMin < 2) {
                        AsrHr = testdata.getInt(7) - 1;
                        if (AsrMin == 1) {
                            AsrMin = 59;
                        } else if (AsrMin == 0) {
                            AsrMin = 58;
                        }
                    } else {
                        AsrMin = testdata.getInt(8) - 2;
                    }

                    MagribHr = testdata.getInt(9);
                    MagribMin = testdata.getInt(10);
                    if (MagribMin < 2) {
                        MagribHr = testdata.getInt(9) - 1;
                        if (MagribMin == 1) {
                            MagribMin = 59;
                        } else if (MagribMin == 0) {
                            MagribMin = 58;
                        }
                    } else {
                        MagribMin = testdata.getInt(10) - 2;
                    }

                    IshHr = testdata.getInt(11);
                    IshaMin = testdata.getInt(12);
                    if (IshaMin < 2) {
                        IshHr = testdata.getInt(11) - 1;
                        if (IshaMin == 1) {
                            IshaMin = 59;
                        } else if (IshaMin == 0) {
                            IshaMin = 58;
                        }
                    } else {
                        IshaMin = testdata.getInt(12) - 2;
                    }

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
                } else if (location.equalsIgnoreCase("Pulwama")
                        || location.equalsIgnoreCase("Kulgam")
                        || location.equalsIgnoreCase("Harmukh")) {

                    // Subtracts 1 minute. A minute of 0 borrows an hour and becomes 59, so 6:00
                    // becomes 5:59, while 6:15 becomes 6:14.
                    FajrHr = testdata.getInt(1);
                    FajrMin = testdata.getInt(2);
                    if (FajrMin < 1) {
                        FajrHr = testdata.getInt(1) - 1;
                        if (FajrMin == 0) {
                            FajrMin = 59;
                        }
                    } else {
                        FajrMin = testdata.getInt(2) - 1;
                    }

                    TuluHr = testdata.getInt(3);
                    TuluMin = testdata.getInt(4);
                    if (TuluMin < 1) {
                        TuluHr = testdata.getInt(3) - 1;
                        if (TuluMin == 0) {
                            TuluMin = 59;
                        }
                    } else {
                        TuluMin = testdata.getInt(4) - 1;
                    }

                    ZuharHr = testdata.getInt(5);
                    ZuharMin = testdata.getInt(6);
                    if (ZuharMin < 1) {
                        ZuharHr = testdata.getInt(5) - 1;
                        if (ZuharMin == 0) {
                            ZuharMin = 59;
                        }
                    } else {
                        ZuharMin = testdata.getInt(6) - 1;
                    }

                    AsrHr = testdata.getInt(7);
                    AsrMin = testdata.getInt(8);
                    if (AsrMin < 1) {
                        AsrHr = testdata.getInt(7) - 1;
                        if (AsrMin == 0) {
                            AsrMin = 59;
                        }
                    } else {
                        AsrMin = testdata.getInt(8) - 1;
                    }

                    MagribHr = testdata.getInt(9);
                    MagribMin = testdata.getInt(10);
                    if (MagribMin < 1) {
                        MagribHr = testdata.getInt(9) - 1;
                        if (MagribMin == 0) {
                            MagribMin = 59;
                        }
                    } else {
                        MagribMin = testdata.getInt(10) - 1;
                    }

                    IshHr = testdata.getInt(11);
                    IshaMin = testdata.getInt(12);
                    if (IshaMin < 1) {
                        IshHr = testdata.getInt(11) - 1;
                        if (IshaMin == 0) {
                            IshaMin = 59;
                        }
                    } else {
                        IshaMin = testdata.getInt(12) - 1;
                    }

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
                } else if (location.equalsIgnoreCase("Pahalgam")) {
                    // Subtracts 3 minutes. Minutes 0 to 2 become 57 to 59 and the hour goes down
                    // by one, so 4:02 becomes 3:59, while 4:30 becomes 4:27.
                    FajrHr = testdata.getInt(1);
                    FajrMin = testdata.getInt(2);
                    if (FajrMin < 3) {
                        FajrHr = testdata.getInt(1) - 1;
                        if (FajrMin == 2) {
                            FajrMin = 59;
                        } else if (FajrMin == 1) {
                            FajrMin = 58;
                        } else if (FajrMin == 0) {
                            FajrMin = 57;
                        }
                    } else {
                        FajrMin = testdata.getInt(2) - 3;
                    }

                    TuluHr = testdata.getInt(3);
                    TuluMin = testdata.getInt(4);
                    if (TuluMin < 3) {
                        TuluHr = testdata.getInt(3) - 1;
                        if (TuluMin == 2) {
                            TuluMin = 59;
                        } else if (TuluMin == 1) {
                            TuluMin = 58;
                        } else if (TuluMin == 0) {
                            TuluMin = 57;
                        }
                    } else {
                        TuluMin = testdata.getInt(4) - 3;
                    }

                    ZuharHr = testdata.getInt(5);
                    ZuharMin = testdata.getInt(6);
                    if (ZuharMin < 3) {
                        ZuharHr = testdata.getInt(5) - 1;
                        if (ZuharMin == 2) {
                            ZuharMin = 59;
                        } else if (ZuharMin == 1) {
                            ZuharMin = 58;
                        } else if (ZuharMin == 0) {
                            ZuharMin = 57;
                        }
                    } else {
                        ZuharMin = testdata.getInt(6) - 3;
                    }

                    AsrHr = testdata.getInt(7);
                    AsrMin = testdata.getInt(8);
                    if (AsrMin < 3) {
                        AsrHr = testdata.getInt(7) - 1;
                        if (AsrMin == 2) {
                            AsrMin = 59;
                        } else if (AsrMin == 1) {
                            AsrMin = 58;
                        } else if (AsrMin == 0) {
                            AsrMin = 57;
                        }
                    } else {
                        AsrMin = testdata.getInt(8) - 3;
                    }

                    MagribHr = testdata.getInt(9);
                    MagribMin = testdata.getInt(10);
                    if (MagribMin < 3) {
                        MagribHr = testdata.getInt(9) - 1;
                        if (MagribMin == 2) {
                            MagribMin = 59;
                        } else if (MagribMin == 1) {
                            MagribMin = 58;
                        } else if (MagribMin == 0) {
                            MagribMin = 57;
                        }
                    } else {
                        MagribMin = testdata.getInt(10) - 3;
                    }

                    IshHr = testdata.getInt(11);
                    IshaMin = testdata.getInt(12);
                    if (IshaMin < 3) {
                        IshHr = testdata.getInt(11) - 1;
                        if (IshaMin == 2) {
                            IshaMin = 59;
                        } else if (IshaMin == 1) {
                            IshaMin = 58;
                        } else if (IshaMin == 0) {
                            IshaMin = 57;
                        }
                    } else {
                        IshaMin = testdata.getInt(12) - 3;
                    }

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
                } else if (location.equalsIgnoreCase("Leh")) {
                    // Subtracts 11 minutes. Minutes 0 to 10 map to 49 to 59 and the hour goes down
                    // by one, so 5:03 becomes 4:52, while 5:20 becomes 5:09. The store step below
                    // reads these fields.
                    FajrHr = testdata.getInt(1);
                    FajrMin = testdata.getInt(2);
                    if (FajrMin < 11) {
                        FajrHr = testdata.getInt(1) - 1;
                        if (FajrMin == 10) {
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
                    } else {
                        FajrMin = testdata.getInt(2) - 11;
                    }

                    TuluHr = testdata.getInt(3);
                    TuluMin = testdata.getInt(4);
                    if (TuluMin < 11) {
                        TuluHr = testdata.getInt(3) - 1;
                        if (TuluMin == 10) {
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
                    } else {
                        TuluMin = testdata.getInt(4) - 11;
                    }

                    ZuharHr = testdata.getInt(5);
                    ZuharMin = testdata.getInt(6);
                    if (ZuharMin < 11) {
                        ZuharHr = testdata.getInt(5) - 1;
                        if (ZuharMin == 10) {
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
                    } else {
                        ZuharMin = testdata.getInt(6) - 11;
                    }

                    AsrHr = testdata.getInt(7);
                    AsrMin = testdata.getInt(8);
                    if (AsrMin < 11) {
                        AsrHr = testdata.getInt(7) - 1;
                        if (AsrMin == 10) {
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
                    } else {
                        AsrMin = testdata.getInt(8) - 11;
                    }

                    MagribHr = testdata.getInt(9);
                    MagribMin = testdata.getInt(10);
                    if (MagribMin < 11) {
                        MagribHr = testdata.getInt(9) - 1;
                        if (MagribMin == 10) {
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
                    } else {
                        MagribMin = testdata.getInt(10) - 11;
                    }

                    IshHr = testdata.getInt(11);
                    IshaMin = testdata.getInt(12);
                    if (IshaMin < 11) {
                        IshHr = testdata.getInt(11) - 1;
                        if (IshaMin == 10) {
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
                    } else {
                        IshaMin = testdata.getInt(12) - 11;
                    }

                }

            } while (testdata.moveToNext());
        }
        // The cursor is released before the helper that produced it is closed.
        if (testdata != null && !testdata.isClosed()) {
            testdata.close();

        }
        mDbHelper.close();

        // Only the Asr, Magrib and Isha hours get 12 added; Fajr, Zuhar and Suhoor keep the row's
        // hour. An Asr hour of 4 with minute 15 is stored as "16:15".
        int asrtym = AsrHr + 12;
        int magribtym = MagribHr + 12;
        int ishatym = IshHr + 12;

        // alarmIndicator holds one flag per named prayer; onClick flips the same keys when an
        // alarm is toggled.
        SharedPreferences alarmindicator = getSharedPreferences(
                "alarmIndicator", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = alarmindicator.edit();

        // The create path sets all five indicator flags, as every alarm starts active. The update
        // path keeps them, as they follow each alarm's toggle. Suhoor/Tahajud has no flag.
        if (dbStatus.equals("create")) {
            editor.putBoolean("fajrAlmIndicate", true);
            editor.putBoolean("ZuharAlmIndicate", true);
            editor.putBoolean("AsrAlmIndicate", true);
            editor.putBoolean("MagribAlmIndicate", true);
            editor.putBoolean("IshaAlmIndicate", true);
        }

        // Commit runs on both paths, though only the create path has written anything.
        editor.commit();

        // Suhoor is 45 minutes before Fajr
        if (FajrMin < 45) {
            // Borrows an hour when Fajr's minute is below 45: Fajr 4:30 gives dif 15 and Suhoor
            // 3:45. At 45 or above no borrow is needed, so 5:50 gives 5:05 and 5:45 gives 5:00.
            int dif = 45 - FajrMin;
            sehar_hour = FajrHr - 1;
            sehar_minute = 60 - dif;
        } else {
            sehar_hour = FajrHr;
            sehar_minute = FajrMin - 45;
        }

        // The update keeps the user's settings. Each row's active, vibrate and repeat values are
        // read first, then written back with the new time.
        if(dbStatus.equals("update")){
            int[] active = new int[6];
            int[] vibrate = new int[6];
            int[] repete = new int[6];

            // Alarm ids run from 1 to 6 and are stored at index i-1 in the arrays. The calls below
            // use the same order: Suhoor/Tahajud, Fajr, Zuhar, Asr, Magrib, Isha.
            for (int i=1;i<=6;i++){
                Alarm alarm = Database.getAlarm(i);
                // The booleans become 1 or 0 because updatetime takes these settings as ints.
                if(alarm.getAlarmActive()){
                    active[i-1] = 1;
                }else{
                    active[i-1] = 0;
                }
                if(alarm.getVibrate()){
                    vibrate[i-1] = 1;
                }else{
                    vibrate[i-1] = 0;
                }

                repete[i-1] = alarm.getRepeate();


            }
            // Times are joined without zero padding, so hour 3 and minute 5 are written as "3:5".
            Database.updatetime("Suhoor/Tahajud", sehar_hour + ":" + sehar_minute,
                    1, active[0], vibrate[0], repete[0], "azaan");

            Database.updatetime("Fajr", FajrHr + ":" + FajrMin,
                    2, active[1], vibrate[1], repete[1], "azaan");

            Database.updatetime("Zuhar", ZuharHr + ":" + ZuharMin,
                    3, active[2], vibrate[2], repete[2], "azaan");

            // The 12-hour shift applies only to the hour part. The minute is the location-adjusted
            // field as is.
            Database.updatetime("Asr", asrtym + ":" + AsrMin,
                    4, active[3], vibrate[3], repete[3], "azaan");

            Database.updatetime("Magrib", magribtym + ":" + MagribMin,
                    5, active[4], vibrate[4], repete[4], "azaan");


            Database.updatetime("Isha", ishatym + ":" + IshaMin,
                    6, active[5], vibrate[5], repete[5], "azaan");
        }else {
            // Where updatetime receives the saved active, vibrate and repeat values, create gets
            // 1, 0 and 0. So every new alarm starts active, without vibration, with repeat 0.
            Database.create("Suhoor/Tahajud", sehar_hour + ":" + sehar_minute, 1, 1, 0, 0,
                    "azaan");

            Database.create("Fajr", FajrHr + ":" + FajrMin, 2, 1, 0, 0,
                    "azaan");

            Database.create("Zuhar", ZuharHr + ":" + ZuharMin, 3, 1, 0, 0,
                    "azaan");

            Database.create("Asr", asrtym + ":" + AsrMin, 4, 1, 0, 0,
                    "azaan");

            Database.create("Magrib", magribtym + ":" + MagribMin, 5, 1, 0, 0,
                    "azaan");


            Database.create("Isha", ishatym + ":" + IshaMin, 6, 1, 0, 0,
                    "azaan");
        }

        // Reschedules after every rewrite, on both the create and the update path.
        callMathAlarmScheduleService();
    }

    /**
     * Sends a broadcast to the alarm service receiver so the next alarm gets scheduled.
     */

    private void callMathAlarmScheduleService() {


        // An explicit intent aimed at the receiver class by name, with no action set. The null
        // permission argument means receivers need no permission to get it.
        Intent mathAlarmServiceIntent = new Intent(this,
                AlarmServiceBroadcastReciever.class);

        sendBroadcast(mathAlarmServiceIntent, null);
    }


    @Override
    public void onPause() {
        // Called each time the activity leaves the foreground, before the superclass's own pause
        // handling.
        Database.deactivate();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The banner timer posts to this activity, so it ends with it.
        if (timerPager != null) {
            timerPager.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returns the adapter that onRetainNonConfigurationInstance handed over before a
        // configuration change such as rotation, so it is reused. On a fresh start it is null and
        // a new adapter is built.
        Object data = getLastNonConfigurationInstance();

        if (data == null) {
            alarmListAdapter = new AlarmListAdapter(this, this);
        } else {
            alarmListAdapter = (AlarmListAdapter) data;
        }


        this.setListAdapter(alarmListAdapter);


    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        // The adapter passes to the next instance of this activity and is picked up in onResume.
        return alarmListAdapter;
    }

    @SuppressLint("CommitPrefEdits")
    @Override
    public void onClick(View v) {

        // Each of the three view ids is checked in its own if, so a view matches at most one
        // block.
        if (v.getId() == R.id.toggleButton1) {

            SharedPreferences alarmindicator = getSharedPreferences(
                    "alarmIndicator", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = alarmindicator.edit();


            ToggleButton toggle = (ToggleButton) v;
            // The toggle's tag must be the Integer row position; it picks the Alarm out of the
            // adapter.
            Alarm alarm = (Alarm) alarmListAdapter.getItem((Integer) toggle
                    .getTag());
            alarm.setAlarmActive(toggle.isChecked());

            // The order is fixed: the alarm is saved, then the service is asked to reschedule, and
            // the indicator flag is written last.
            Database.update(alarm);

            callMathAlarmScheduleService();
            if (toggle.isChecked()) {


                // Names are compared exactly, case included. A name outside these five writes
                // nothing, yet commit still runs below.
                if (alarm.getAlarmName().equals("Fajr")) {
                    editor.putBoolean("fajrAlmIndicate", true);
                } else if (alarm.getAlarmName().equals("Zuhar")) {
                    editor.putBoolean("ZuharAlmIndicate", true);
                } else if (alarm.getAlarmName().equals("Asr")) {
                    editor.putBoolean("AsrAlmIndicate", true);
                } else if (alarm.getAlarmName().equals("Magrib")) {
                    editor.putBoolean("MagribAlmIndicate", true);

                } else if (alarm.getAlarmName().equals("Isha")) {
                    editor.putBoolean("IshaAlmIndicate", true);

                }

                // Shown only when the alarm is switched on, with the time left until it next
                // rings, as Alarm words it.
                Toast.makeText(this, alarm.getTimeUntilNextAlarmMessage(), Toast.LENGTH_LONG).show();

            } else {
                if (alarm.getAlarmName().equals("Fajr")) {
                    editor.putBoolean("fajrAlmIndicate", false);
                } else if (alarm.getAlarmName().equals("Zuhar")) {
                    editor.putBoolean("ZuharAlmIndicate", false);
                } else if (alarm.getAlarmName().equals("Asr")) {
                    editor.putBoolean("AsrAlmIndicate", false);
                } else if (alarm.getAlarmName().equals("Magrib")) {
                    editor.putBoolean("MagribAlmIndicate", false);
                } else if (alarm.getAlarmName().equals("Isha")) {
                    editor.putBoolean("IshaAlmIndicate", false);
                }

            }

            editor.commit();

        }
        if (v.getId() == R.id.vibrate) {
            ToggleButton toggle = (ToggleButton) v;

            Alarm alarm = (Alarm) alarmListAdapter.getItem((Integer) toggle
                    .getTag());
            // The setting is saved before any feedback. Turning vibration on gives one 1000 ms
            // vibration; turning it off gives none. The service is asked to reschedule either way.
            alarm.setVibrate(toggle.isChecked());

            Database.update(alarm);
            if (toggle.isChecked()) {
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(1000);
            }
            callMathAlarmScheduleService();

        }
        if (v.getId() == R.id.repeate) {
            Button Repeate = (Button) v;

            Alarm alarm = (Alarm) alarmListAdapter.getItem((Integer) Repeate
                    .getTag());

            SharedPreferences Repeater = getSharedPreferences(
                    "Repeatechnage", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = Repeater.edit();

            // Each press cycles repeat from 0 to 3 to 5 and back to 0, and updates the button
            // image and a toast to match. RepeateId in Repeatechnage is written as 5, 1 and 3 for
            // the new values 3, 5 and 0.
            if (alarm.getRepeate() == 0) {
                alarm.setRepeate(3);

                Repeate.setBackgroundResource(R.drawable.repeatethree);
                editor.putInt("RepeateId", 5);
                Toast.makeText(this, "Repeat: 3 Times", Toast.LENGTH_SHORT).show();
                Database.update(alarm);

            } else if (alarm.getRepeate() == 5) {
                alarm.setRepeate(0);
                Repeate.setBackgroundResource(R.drawable.repeate);

                editor.putInt("RepeateId", 3);
                Toast.makeText(this, "Repeat:off", Toast.LENGTH_SHORT).show();

                Database.update(alarm);

            } else if (alarm.getRepeate() == 3) {
                alarm.setRepeate(5);

                Repeate.setBackgroundResource(R.drawable.repeatefive);
                editor.putInt("RepeateId", 1);
                Toast.makeText(this, "Repeat: 5 Times", Toast.LENGTH_SHORT).show();
                Database.update(alarm);

            }

            // A stored repeat value other than 0, 3 or 5 matches no branch: the alarm and button
            // stay as they were, but commit and the broadcast still run.
            editor.commit();


            callMathAlarmScheduleService();

        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position,
                               long id) {

        if (v.getId() == R.id.spinner) {
            Spinner spinner = (Spinner) v;

            Alarm alarm = (Alarm) alarmListAdapter.getItem((Integer) spinner
                    .getTag());


        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Downloads a JSON photo list off the UI thread and turns it into parallel lists of image
     * addresses and titles. It saves both lists to TinyDB for offline starts, then fills the
     * banner and starts its timer.
     */
    class RetrieveFacebookData extends AsyncTask<String, Void, String> {
        ListView UserList;
        String url;
        ProgressDialog pDialog;
        ViewPager viewpager;
        ProgressBar pb;

        public RetrieveFacebookData(ViewPager pager, ProgressBar pb) {
            super();
            viewpager = pager;
            this.pb = pb;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is built non-cancelable with a Loading message; onPostExecute dismisses
            // it.
            pDialog = new ProgressDialog(AlarmFragment.this);
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(String... params) {
            // Only the first parameter is used: the request URL built in onCreate.
            String address = params[0];
            // Whatever Utils.getJSONString returns, null included, is passed unchanged to
            // onPostExecute on the UI thread.
            String jsonString = Utils.getJSONString(address);
            return jsonString;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            TinyDB tinydb = null;
            Activity act = AlarmFragment.this;
            if (act != null) {
                tinydb = new TinyDB(
                        AlarmFragment.this);
            }
            if (pDialog != null && pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // A null or empty response skips parsing. The adapter and timer below are still set up,
            // with the empty urllist and arrayOfList.
            arrayOfList = new ArrayList<String>();
            urllist = new ArrayList<String>();
            if (result != null && result.length() != 0) {
                // The kept lists are cleared only for a response, so a failed fetch leaves them
                // for the offline path.
                if (act != null) {
                    tinydb.clear();
                }
                try {

                    // Expects an object whose photos entry holds a photo array. A missing key or a
                    // wrong type throws JSONException, which is caught below, so the lists keep
                    // what was added so far.
                    JSONObject obj = new JSONObject(result);
                    JSONArray jsonArray = obj.getJSONObject("photos")
                            .getJSONArray("photo");
                    SetGet items;

                    // Each photo's title goes to arrayOfList and its address to urllist at the
                    // same index, so pages and titles stay paired.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject objJson = jsonArray.getJSONObject(i);

                        items = new SetGet();

                        items.SetId(objJson.getString("id"));
                        items.SetSecret(objJson.getString("secret"));
                        items.SetFram(objJson.getString("farm"));
                        items.SetServer(objJson.getString("server"));
                        items.SetUrl(objJson.getString("title"));
                        arrayOfList.add(objJson.getString("title"));
                        if (act != null) {
                            // Both lists are saved again after each item, so the stored copies
                            // always match the photos parsed so far, even if a later item fails.
                            tinydb.putListString("imageurllinksadv1",
                                    arrayOfList);
                        }
                        // The address is built from the farm, server, id and secret fields in that
                        // order, ending in _b.jpg.
                        urllist.add("https://farm" + objJson.getString("farm")
                                + ".staticflickr.com/"
                                + objJson.getString("server")
                                + "/" + objJson.getString("id")
                                + "_" + objJson.getString("secret") + "_b.jpg");
                        if (act != null) {
                            tinydb.putListString("imageurladv1", urllist);
                        }

                    }
                } catch (JSONException e) {
                    // Parse errors are only printed; whatever was added before the failure is
                    // still shown.
                    e.printStackTrace();
                }
                pDialog.dismiss();
            }
            if (act != null) {
                // The adapter gets the lists built above, which are empty when the response was
                // null or empty.
                ImageAdapter adapter = new ImageAdapter(AlarmFragment.this, urllist, arrayOfList, viewpager, pb);
                viewpager.setAdapter(adapter);
            }

            // count keeps its current value, which is 0 in a new activity, so the first page shows
            // before the first tick.
            viewpager.setCurrentItem(count);
            //After setting the adapter use the timer
            timerPager = new Timer();
            // Same timing and wrap rule as the offline timer: first change after 500 ms, then
            // every 3000 ms, with count wrapping to 0 after the last page.
            timerPager.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (AlarmFragment.this != null) {
                        AlarmFragment.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // urllist is read on every tick, so the list assigned in this
                                // method sets the page count used for wrapping.
                                if (count < urllist.size()) {
                                    viewpager.setCurrentItem(count);
                                    count++;
                                } else {
                                    count = 0;
                                    viewpager.setCurrentItem(count);
                                }
                            }
                        });
                    }
                }
            }, 500, 3000);
        }

    }
}
