/*
 * Lets the user pick a location from a spinner and, on submit, rewrites six daily alarm times for
 * it before returning to base.MainActivity. The spinner listener keeps the pick in
 * selectedLocation and saves its name and index to the "LocationName" preferences, from which the
 * index is restored on the next open. The submit handler passes that pick to UpdateDataBase, which
 * reads today's row through TestAdapter and shifts each hour-and-minute pair by a fixed
 * per-location offset into the shared int fields. It then writes the results with
 * Database.updatetime and broadcasts to AlarmServiceBroadcastReciever. The banner ad follows the
 * activity's pause, resume and destroy.
 */
package jk.meeqat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import za.co.zalvazo.alarm.database.Database;
import za.co.zalvazo.alarm.service.AlarmServiceBroadcastReciever;

public class locationSeter extends AppCompatActivity {

    /**
     * Banner view looked up in onCreate. The three lifecycle overrides forward pause, resume and
     * destroy to it, each behind a null check.
     */
    private AdView mAdView;
    /**
     * Working hour and minute values for the six prayers, shared between the row loop and the code
     * after it in UpdateDataBase. Every visited row overwrites them, so after the loop they hold
     * the last row's shifted times. If the cursor has no rows, or the location matches no branch,
     * they keep earlier values, which are 0 on a freshly created activity.
     */
    int IshHr,IshaMin,FajrHr,FajrMin,TuluHr,TuluMin,ZuharHr,ZuharMin,AsrHr,AsrMin,MagribHr,MagribMin;
    /**
     * Name from the spinner, null until the first selection callback. The listener uses that null
     * to tell the initial callback apart from a real pick, and the submit handler hands the
     * current value to UpdateDataBase.
     */
    private String selectedLocation = null;
    /**
     * Date parts set at the start of UpdateDataBase. The month comes from Calendar.MONTH, so it
     * counts from 0 for January, and both values go to getTestData unchanged.
     */
    private int month ,dayofmonth;
    private Calendar calendar;


    /**
     * Pauses the ad before the activity itself pauses, the mirror of onResume below.
     */
    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /**
     * Releases the ad view before the activity is torn down. After destroy the view must not be
     * loaded or resumed again.
     */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
    /**
     * Resumes the ad only after super.onResume has run, the reverse order of onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * Builds the screen in this order: toolbar with up navigation, banner ad, first-start flag,
     * submit handler, then the location spinner.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectlocation);
        // The layout's toolbar becomes the action bar, so the getSupportActionBar calls below act
        // on it only because they come after setSupportActionBar.
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow routes to onBackPressed, so it finishes this screen and restarts
        // MainActivity as a fresh task, exactly like the back key.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });
// Html.fromHtml turns the font tag into styled text, so the action bar shows the word Location in
// white.
getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#ffffff\">" + "Location" + "</font>"));

        final Button submit = (Button) findViewById(R.id.button1);


        // The ad is requested with a default AdRequest on every creation of the activity; no
        // targeting or test devices are set.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        // When the flag is missing or true, this flips "firststart" to false in the
        // "LocationUpdated" file and commits synchronously. That file is separate from "dbcreate",
        // which the submit handler reads with the same key name.
        SharedPreferences Dbcreate = getSharedPreferences("LocationUpdated", MODE_PRIVATE);
        boolean firststart = Dbcreate.getBoolean("firststart", true);
        if (firststart) {

            SharedPreferences.Editor editor = Dbcreate.edit();
            editor.putBoolean("firststart", false);
            editor.commit();
        }

        // Submit applies the chosen location when the "dbcreate" flag allows it, then leaves for
        // MainActivity in either case.
        submit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // Reads "firststart" from the "dbcreate" file, not from "LocationUpdated". With no
                // stored value the default true skips the database update, and only the navigation
                // below runs.
                SharedPreferences Dbcreate = getSharedPreferences("dbcreate", MODE_PRIVATE);
                boolean firststart = Dbcreate.getBoolean("firststart", true);

                if (!firststart) {
                    // Passes the spinner's current pick. UpdateDataBase reads the table, writes
                    // six rows and sends its broadcast synchronously on this click, all before
                    // MainActivity is started.
                    UpdateDataBase(selectedLocation);
                }

                // finish removes this screen, so pressing back in MainActivity does not return
                // here.
                Intent dashboard = new Intent(locationSeter.this,
                        base.MainActivity.class);
                startActivity(dashboard);
                finish();


            }
        });
        // The spinner is set up after the handlers; its first selection callback is what fills
        // selectedLocation for the submit handler.
        createSpinnerDropDown();

    }

    /**
     * super.onBackPressed finishes this activity. The intent then starts MainActivity with
     * NEW_TASK and CLEAR_TASK, which clears the current task so MainActivity becomes its root and
     * only activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent loc = new Intent(locationSeter.this, base.MainActivity.class);
        loc.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(loc);


    }


/**
 * Recomputes today's times for the given location and stores them as alarms. The steps run in this
 * order: read today's rows, shift every prayer time by the location's offset, derive Suhoor from
 * Fajr, write six rows, then broadcast. location is compared with equalsIgnoreCase against fixed
 * names, so "srinagar" and "Srinagar" take the same branch.
 */
private void UpdateDataBase(String location) {

    // Database is initialised with the application context, which outlives this activity, before
    // the six updatetime calls at the end.
    Database.init(getApplicationContext());
    // A fresh Calendar gives today's date in the device's default time zone; the parts go into
    // fields, not locals.
    calendar = Calendar.getInstance();
    month=calendar.get(calendar.MONTH);
    dayofmonth=calendar.get(calendar.DAY_OF_MONTH);
    // createDatabase is called before open, and the helper is closed only after the cursor has
    // been read and closed.
    TestAdapter mDbHelper = new TestAdapter(this);
    mDbHelper.createDatabase();




            mDbHelper.open();





            // Columns 1 to 12 of each row are read as hour then minute for Fajr, Tulu, Zuhar, Asr,
            // Magrib and Isha, in that order; this method never reads column 0.
            Cursor cursor = mDbHelper.getTestData(dayofmonth,month);

            // If there are results, loop through the rows and shift the
            // times for the selected location
            if (cursor.moveToFirst()) {
                do
                {
                    SetGet f=new SetGet();

                    // Zero offset: every value is copied from the row unchanged, so a Fajr of 5:12
                    // stays 5:12 and Asr keeps its stored hour until the +12 after the loop.
                    if(location.equalsIgnoreCase("Srinagar") || location.equalsIgnoreCase("Badgam")||location.equalsIgnoreCase("Shopian"))
                    {
                        FajrHr=cursor.getInt(1);
                        FajrMin=cursor.getInt(2);
                        TuluHr=cursor.getInt(3);
                        TuluMin=cursor.getInt(4);
                        ZuharHr=cursor.getInt(5);
                        ZuharMin=cursor.getInt(6);
                        AsrHr=cursor.getInt(7);
                        AsrMin=cursor.getInt(8);
                        MagribHr=cursor.getInt(9);
                        MagribMin=cursor.getInt(10);
                        IshHr=cursor.getInt(11);
                        IshaMin=cursor.getInt(12);
                        f.setFajrHr(cursor.getInt(1));
                        f.setFajrMin(cursor.getInt(2));
                        f.SetTuluHr(cursor.getInt(3));
                        f.SetTuluMin(cursor.getInt(4));
                        f.SetZuhrHr(cursor.getInt(5));
                        f.SetZuhrMin(cursor.getInt(6));
                        f.SetAsrHr(cursor.getInt(7));
                        f.SetAsrMin(cursor.getInt(8));
                        f.SetMagribHr(cursor.getInt(9));
                        f.SetMagribMin(cursor.getInt(10));
                        f.setIshaHr(cursor.getInt(11));
                        f.setIshaMin(cursor.getInt(12));
                    }

                   else if(location.equalsIgnoreCase("Baramulla")||location.equalsIgnoreCase("Tangmarg")||location.equalsIgnoreCase("Sopore")||location.equalsIgnoreCase("Pattan"))
                    {
                        // Each pair is read fresh from the cursor, so the shift applies to the
                        // stored time and never stacks on a value left in the fields from an
                        // earlier row.
                        FajrHr=cursor.getInt(1);
                        FajrMin=cursor.getInt(2);
                        // The hour is only incremented on carry and is not wrapped at 12 or 24, so
                        // 12:59 becomes 13:00.
                        if(FajrMin==59)
                        {
                            FajrHr=cursor.getInt(1)+1;
                            FajrMin=0;
                        }
                        else {
                            FajrMin=cursor.getInt(2)+1;
                        }

                        // Tulu follows the same +1 rule: 6:45 becomes 6:46, and 6:59 becomes 7:00.
                        TuluHr=cursor.getInt(3);
                        TuluMin=cursor.getInt(4);
                        if(TuluMin==59)
                        {
                            TuluHr=cursor.getInt(3)+1;
                            TuluMin=0;
                        }
                        else {
                            TuluMin=cursor.getInt(4)+1;
                        }

                        // Zuhar: 1:59 carries to 2:00, while 1:05 simply becomes 1:06.
                        ZuharHr=cursor.getInt(5);
                        ZuharMin=cursor.getInt(6);
                        if(ZuharMin==59)
                        {
                            ZuharHr=cursor.getInt(5)+1;
                            ZuharMin=0;
                        }
                        else {
                            ZuharMin=cursor.getInt(6)+1;
                        }

                        // Asr: 4:20 becomes 4:21 here, and the +12 after the loop turns its hour
                        // into 16.
                        AsrHr=cursor.getInt(7);
                        AsrMin=cursor.getInt(8);
                        if(AsrMin==59)
                        {
                            AsrHr=cursor.getInt(7)+1;
                            AsrMin=0;
                        }
                        else {
                            AsrMin=cursor.getInt(8)+1;
                        }

                        // Magrib: 6:59 becomes 7:00, which after the +12 is written as "19:0".
                        MagribHr=cursor.getInt(9);
                        MagribMin=cursor.getInt(10);
                        if(MagribMin==59)
                        {
                            MagribHr=cursor.getInt(9)+1;
                            MagribMin=0;
                        }
                        else {
                            MagribMin=cursor.getInt(10)+1;
                        }

                        // Isha: 8:10 becomes 8:11; these last values feed ishatym after the loop.
                        IshHr=cursor.getInt(11);
                        IshaMin=cursor.getInt(12);
                        if(IshaMin==59)
                        {
                            IshHr=cursor.getInt(11)+1;
                            IshaMin=0;
                        }
                        else {
                            IshaMin=cursor.getInt(12)+1;
                        }

                        // The shifted values are copied into f; the code after the loop reads the
                        // fields, not f.
                        f.setFajrHr(FajrHr);
                        f.setFajrMin(FajrMin);
                        f.SetTuluHr(TuluHr);
                        f.SetTuluMin(TuluMin);
                        f.SetZuhrHr(ZuharHr);
                        f.SetZuhrMin(ZuharMin);
                        f.SetAsrHr(AsrHr);
                        f.SetAsrMin(AsrMin);
                        f.SetMagribHr(MagribHr);
                        f.SetMagribMin(MagribMin);
                        f.setIshaHr(IshHr);
                        f.setIshaMin(IshaMin);
                    }

                    else if(location.equalsIgnoreCase("Uri")||location.equalsIgnoreCase("Kupwara")||location.equalsIgnoreCase("Handwara"))
                    {

                        FajrHr=cursor.getInt(1);
                            FajrMin=cursor.getInt(2);
                        // The carry is decided on the stored minute before any change, and the
                        // three equality checks below then map 57, 58 and 59 to their wrapped
                        // values.
                        if(FajrMin>=57)
                        {
                            FajrHr=cursor.getInt(1)+1;
                            if(FajrMin==57)
                            {

                                FajrMin=0;
                            }
                            else if(FajrMin==58) {
                                FajrMin=1;}
                            else if(FajrMin==59)
                            {
                                FajrMin=2;
                            }
                        }
                        else {
                            FajrMin=cursor.getInt(2)+3;
                        }

                        // Tulu: 6:57 becomes 7:00, and 6:20 becomes 6:23.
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
                        } else {
                            TuluMin = cursor.getInt(4) + 3;
                        }

                        // Zuhar: 1:20 becomes 1:23; 12:58 would become 13:01, since the hour is
                        // only incremented.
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
                        } else {
                            ZuharMin = cursor.getInt(6) + 3;
                        }

                        // Asr: 4:59 becomes 5:02, then 17 after the +12.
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
                        } else {
                            AsrMin = cursor.getInt(8) + 3;
                        }

                        // Magrib: 7:15 becomes 7:18.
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
                        } else {
                            MagribMin = cursor.getInt(10) + 3;
                        }

                        // Isha: 8:58 becomes 9:01, the carry raising the hour by one.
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
                        } else {
                            IshaMin = cursor.getInt(12) + 3;
                        }

                        f.setFajrHr(FajrHr);
                        f.setFajrMin(FajrMin);
                        f.SetTuluHr(TuluHr);
                        f.SetTuluMin(TuluMin);
                        f.SetZuhrHr(ZuharHr);
                        f.SetZuhrMin(ZuharMin);
                        f.SetAsrHr(AsrHr);
                        f.SetAsrMin(AsrMin);
                        f.SetMagribHr(MagribHr);
                        f.SetMagribMin(MagribMin);
                        f.setIshaHr(IshHr);
                        f.setIshaMin(IshaMin);
                    }

                    else if(location.equalsIgnoreCase("Karnah"))
                    {
                        FajrHr=cursor.getInt(1);
                        FajrMin=cursor.getInt(2);
                        if(FajrMin>=56)
                        {
                            FajrHr=cursor.getInt(1)+1;
                            if(FajrMin==56)
                            {

                                FajrMin=0;
                            }
                            else if(FajrMin==57) {
                                FajrMin=1;}
                            else if(FajrMin==58)
                            {
                                FajrMin=2;
                            }
                            else if(FajrMin==59)
                            {
                                FajrMin=3;
                            }

                        }
                        else {
                            FajrMin=cursor.getInt(2)+4;
                        }

                        // Tulu: 6:59 becomes 7:03, and 6:10 becomes 6:14.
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
                            }
                            else if (TuluMin == 59) {
                                TuluMin = 3;
                            }
                        } else {
                            TuluMin =cursor.getInt(4) + 4;
                        }

                        // Zuhar: 12:56 becomes 13:00, as the hour is only incremented and not
                        // wrapped.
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
                            }
                            else if (ZuharMin == 59) {
                                ZuharMin = 3;
                            }
                        } else {
                            ZuharMin = cursor.getInt(6) + 4;
                        }

                        // Asr: 3:50 becomes 3:54, and 3:56 becomes 4:00.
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
                            }
                            else if (AsrMin == 59) {
                                AsrMin = 3;
                            }
                        } else {
                            AsrMin = cursor.getInt(8) + 4;
                        }

                        // Magrib: 6:58 becomes 7:02.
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
                            }
                            else if (MagribMin == 59) {
                                MagribMin = 3;
                            }
                        } else {
                            MagribMin = cursor.getInt(10) + 4;
                        }

                        // Isha: 8:00 becomes 8:04.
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
                            }
                            else if (IshaMin == 59) {
                                IshaMin = 3;
                            }
                        } else {
                            IshaMin = cursor.getInt(12) + 4;
                        }

                        f.setFajrHr(FajrHr);
                        f.setFajrMin(FajrMin);
                        f.SetTuluHr(TuluHr);
                        f.SetTuluMin(TuluMin);
                        f.SetZuhrHr(ZuharHr);
                        f.SetZuhrMin(ZuharMin);
                        f.SetAsrHr(AsrHr);
                        f.SetAsrMin(AsrMin);
                        f.SetMagribHr(MagribHr);
                        f.SetMagribMin(MagribMin);
                        f.setIshaHr(IshHr);
                        f.setIshaMin(IshaMin);
                    }

                    else if(location.equalsIgnoreCase("Poonch")||location.equalsIgnoreCase("Bandipora"))
                    {
                        FajrHr=cursor.getInt(1);
                        FajrMin=cursor.getInt(2);

                        if(FajrMin>=58)
                        {
                            FajrHr=cursor.getInt(1)+1;
                            if(FajrMin==58)
                            {
                                FajrMin=0;
                            }
                            else if(FajrMin==59) {
                                FajrMin=1;}

                        }
                        else {
                            FajrMin=cursor.getInt(2)+2;
                        }

                        // Tulu: 6:58 becomes 7:00.
                        TuluHr = cursor.getInt(3);
                        TuluMin = cursor.getInt(4);
                        if (TuluMin >= 58) {
                            TuluHr = cursor.getInt(3) + 1;
                            if (TuluMin == 58) {

                                TuluMin = 0;
                            } else if (TuluMin == 59) {
                                TuluMin = 1;
                            }

                        } else {
                            TuluMin = cursor.getInt(4) + 2;
                        }

                        // Zuhar: 1:45 becomes 1:47.
                        ZuharHr = cursor.getInt(5);
                        ZuharMin = cursor.getInt(6);
                        if (ZuharMin >= 58) {
                            ZuharHr = cursor.getInt(5) + 1;
                            if (ZuharMin == 58) {

                                ZuharMin = 0;
                            } else if (ZuharMin == 59) {
                                ZuharMin = 1;
                            }
                        } else {
                            ZuharMin = cursor.getInt(6) + 2;
                        }

                        // Asr: 4:58 becomes 5:00, then 17 after the +12.
                        AsrHr = cursor.getInt(7);
                        AsrMin = cursor.getInt(8);
                        if (AsrMin >= 58) {
                            AsrHr = cursor.getInt(7) + 1;
                            if (AsrMin == 58) {

                                AsrMin = 0;
                            } else if (AsrMin == 59) {
                                AsrMin = 1;
                            }
                        } else {
                            AsrMin = cursor.getInt(8) + 2;
                        }

                        // Magrib: 7:03 becomes 7:05.
                        MagribHr = cursor.getInt(9);
                        MagribMin = cursor.getInt(10);
                        if (MagribMin >= 58) {
                            MagribHr = cursor.getInt(9) + 1;
                            if (MagribMin == 58) {

                                MagribMin = 0;
                            } else if (MagribMin == 59) {
                                MagribMin = 1;
                            }
                        } else {
                            MagribMin = cursor.getInt(10) + 2;
                        }

                        // Isha: 8:59 becomes 9:01.
                        IshHr = cursor.getInt(11);
                        IshaMin = cursor.getInt(12);
                        if (IshaMin >= 58) {
                            IshHr = cursor.getInt(11) + 1;
                            if (IshaMin == 58) {

                                IshaMin = 0;
                            } else if (IshaMin == 59) {
                                IshaMin = 1;
                            }
                        } else {
                            IshaMin = cursor.getInt(12) + 2;
                        }

                        f.setFajrHr(FajrHr);
                        f.setFajrMin(FajrMin);
                        f.SetTuluHr(TuluHr);
                        f.SetTuluMin(TuluMin);
                        f.SetZuhrHr(ZuharHr);
                        f.SetZuhrMin(ZuharMin);
                        f.SetAsrHr(AsrHr);
                        f.SetAsrMin(AsrMin);
                        f.SetMagribHr(MagribHr);
                        f.SetMagribMin(MagribMin);
                        f.setIshaHr(IshHr);
                        f.setIshaMin(IshaMin);
                    }

                    else if(location.equalsIgnoreCase("Islamabad")||location.equalsIgnoreCase("Tral")||location.equalsIgnoreCase("Kud"))
                    {

                        FajrHr=cursor.getInt(1);
                        FajrMin=cursor.getInt(2);
                        // Subtracting two minutes borrows an hour for minutes 0 and 1, which
                        // become 58 and 59, so 6:01 becomes 5:59 and 6:00 becomes 5:58. From 2 up
                        // the minute just drops, so 6:30 becomes 6:28.
                        if(FajrMin<2)
                        {
                            // On borrow the hour only drops by one, so 1:01 becomes 0:59.
                            FajrHr=cursor.getInt(1)-1;
                            if(FajrMin==2)
                            {
                                FajrMin=0;
                            }
                            else if(FajrMin==1)
                            {
                                FajrMin=59;
                            }
                            else if(FajrMin==0)
                            {
                                FajrMin=58;
                            }

                        }
                        else {
                            FajrMin=cursor.getInt(2)-2;
                        }

                        // Tulu: 7:01 borrows and becomes 6:59.
                        TuluHr = cursor.getInt(3);
                        TuluMin = cursor.getInt(4);
                        if (TuluMin < 2) {
                            TuluHr = cursor.getInt(3) - 1;
                            if (TuluMin == 2) {

                                TuluMin = 0;
                            } else if (TuluMin == 1) {
                                TuluMin = 59;
                            }
                            else if (TuluMin == 0) {
                                TuluMin = 58;
                            }
                        } else {
                            TuluMin = cursor.getInt(4) - 2;
                        }

                        // Zuhar: 1:00 borrows and becomes 12:58, since the hour is not wrapped.
                        ZuharHr = cursor.getInt(5);
                        ZuharMin = cursor.getInt(6);
                        if (ZuharMin < 2) {
                            ZuharHr = cursor.getInt(5) - 1;
                            if (ZuharMin == 2) {

                                ZuharMin = 0;
                            } else if (ZuharMin == 1) {
                                ZuharMin = 59;
                            }
                            else if (ZuharMin == 0) {
                                ZuharMin = 58;
                            }
                        } else {
                            ZuharMin = cursor.getInt(6) - 2;
                        }

                        // Asr: minute 2 is not below 2, so 4:02 takes the plain path and becomes
                        // 4:00.
                        AsrHr = cursor.getInt(7);
                        AsrMin = cursor.getInt(8);
                        if (AsrMin < 2) {
                            AsrHr = cursor.getInt(7) - 1;
                            if (AsrMin == 2) {

                                AsrMin = 0;
                            } else if (AsrMin == 1) {
                                AsrMin = 59;
                            }
                            else if (AsrMin == 0) {
                                AsrMin = 58;
                            }
                        } else {
                            AsrMin = cursor.getInt(8) - 2;
                        }

                        // Magrib: 7:00 becomes 6:58.
                        MagribHr = cursor.getInt(9);
                        MagribMin = cursor.getInt(10);
                        if (MagribMin < 2) {
                            MagribHr = cursor.getInt(9) - 1;
                            if (MagribMin == 2) {

                                MagribMin = 0;
                            } else if (MagribMin == 1) {
                                MagribMin = 59;
                            }
                            else if (MagribMin == 0) {
                                MagribMin = 58;
                            }
                        } else {
                            MagribMin = cursor.getInt(10) - 2;
                        }

                        // Isha: 8:30 becomes 8:28.
                        IshHr = cursor.getInt(11);
                        IshaMin = cursor.getInt(12);
                        if (IshaMin < 2) {
                            IshHr = cursor.getInt(11) - 1;
                            if (IshaMin == 2) {

                                IshaMin = 0;
                            } else if (IshaMin == 1) {
                                IshaMin = 59;
                            }
                            else if (IshaMin == 0) {
                                IshaMin = 58;
                            }
                        } else {
                            IshaMin = cursor.getInt(12) - 2;
                        }

                        f.setFajrHr(FajrHr);
                        f.setFajrMin(FajrMin);
                        f.SetTuluHr(TuluHr);
                        f.SetTuluMin(TuluMin);
                        f.SetZuhrHr(ZuharHr);
                        f.SetZuhrMin(ZuharMin);
                        f.SetAsrHr(AsrHr);
                        f.SetAsrMin(AsrMin);
                        f.SetMagribHr(MagribHr);
                        f.SetMagribMin(MagribMin);
                        f.setIshaHr(IshHr);
                        f.setIshaMin(IshaMin);

                    }

                    else if(location.equalsIgnoreCase("Pulwama")||location.equalsIgnoreCase("Kulgam")||location.equalsIgnoreCase("Harmukh"))
                    {

                        FajrHr=cursor.getInt(1);
                        FajrMin=cursor.getInt(2);
                        // Subtracting one minute borrows an hour for minute 0, which becomes 59,
                        // so 6:00 becomes 5:59. From 1 up the minute just drops, so 6:30 becomes
                        // 6:29.
                        if(FajrMin<1)
                        {
                            FajrHr=cursor.getInt(1)-1;
                            if(FajrMin==1)
                            {
                                FajrMin=0;
                            }
                            else if(FajrMin==0)
                            {
                                FajrMin=59;
                            }

                        }
                        else {
                            FajrMin=cursor.getInt(2)-1;
                        }

                        // Tulu: 7:00 becomes 6:59.
                        TuluHr = cursor.getInt(3);
                        TuluMin = cursor.getInt(4);
                        if (TuluMin < 1) {
                            TuluHr = cursor.getInt(3) - 1;
                            if (TuluMin == 1) {

                                TuluMin = 0;
                            } else if (TuluMin == 0) {
                                TuluMin = 59;
                            }

                        } else {
                            TuluMin = cursor.getInt(4) - 1;
                        }

                        // Zuhar: minute 1 is not below 1, so 1:01 takes the plain path and becomes
                        // 1:00.
                        ZuharHr = cursor.getInt(5);
                        ZuharMin = cursor.getInt(6);
                        if (ZuharMin < 1) {
                            ZuharHr = cursor.getInt(5) - 1;
                            if (ZuharMin == 1) {

                                ZuharMin = 0;
                            } else if (ZuharMin == 0) {
                                ZuharMin = 59;
                            }
                        } else {
                            ZuharMin = cursor.getInt(6) - 1;
                        }

                        // Asr: 4:00 becomes 3:59, then hour 15 after the +12.
                        AsrHr = cursor.getInt(7);
                        AsrMin = cursor.getInt(8);
                        if (AsrMin < 1) {
                            AsrHr = cursor.getInt(7) - 1;
                            if (AsrMin == 1) {

                                AsrMin = 0;
                            } else if (AsrMin == 0) {
                                AsrMin = 59;
                            }
                        } else {
                            AsrMin = cursor.getInt(8) - 1;
                        }

                        // Magrib: 7:30 becomes 7:29.
                        MagribHr = cursor.getInt(9);
                        MagribMin = cursor.getInt(10);
                        if (MagribMin < 1) {
                            MagribHr = cursor.getInt(9) - 1;
                            if (MagribMin == 1) {

                                MagribMin = 0;
                            } else if (MagribMin == 0) {
                                MagribMin = 59;
                            }
                        } else {
                            MagribMin = cursor.getInt(10) - 1;
                        }

                        // Isha: 9:00 becomes 8:59.
                        IshHr = cursor.getInt(11);
                        IshaMin = cursor.getInt(12);
                        if (IshaMin < 1) {
                            IshHr = cursor.getInt(11) - 1;
                            if (IshaMin == 1) {

                                IshaMin = 0;
                            } else if (IshaMin == 0) {
                                IshaMin = 59;
                            }
                        } else {
                            IshaMin = cursor.getInt(12) - 1;
                        }

                        f.setFajrHr(FajrHr);
                        f.setFajrMin(FajrMin);
                        f.SetTuluHr(TuluHr);
                        f.SetTuluMin(TuluMin);
                        f.SetZuhrHr(ZuharHr);
                        f.SetZuhrMin(ZuharMin);
                        f.SetAsrHr(AsrHr);
                        f.SetAsrMin(AsrMin);
                        f.SetMagribHr(MagribHr);
                        f.SetMagribMin(MagribMin);
                        f.setIshaHr(IshHr);
                        f.setIshaMin(IshaMin);

                    }

                    else if(location.equalsIgnoreCase("Pahalgam"))
                    {

                        FajrHr=cursor.getInt(1);
                        FajrMin=cursor.getInt(2);
                        // Subtracting three minutes borrows an hour for minutes 0 to 2, which
                        // become 57 to 59, so 6:02 becomes 5:59. From 3 up the minute just drops, so
                        // 6:30 becomes 6:27.
                        if(FajrMin<3)
                        {
                            FajrHr=cursor.getInt(1)-1;
                            if(FajrMin==3)
                            {
                                FajrMin=0;
                            }
                            else if(FajrMin==2)
                            {
                                FajrMin=59;
                            }
                            else if(FajrMin==1)
                            {
                                FajrMin=58;
                            }
                            else if(FajrMin==0)
                            {
                                FajrMin=57;
                            }

                        }
                        else {
                            FajrMin=cursor.getInt(2)-3;
                        }

                        // Tulu: 7:01 becomes 6:58.
                        TuluHr = cursor.getInt(3);
                        TuluMin = cursor.getInt(4);
                        if (TuluMin < 3) {
                            TuluHr = cursor.getInt(3) - 1;
                            if (TuluMin == 3) {

                                TuluMin = 0;
                            } else if (TuluMin == 2) {
                                TuluMin = 59;
                            }
                            else if (TuluMin == 1) {
                                TuluMin = 58;
                            }
                            else if (TuluMin == 0) {
                                TuluMin = 57;
                            }

                        } else {
                            TuluMin = cursor.getInt(4) - 3;
                        }

                        // Zuhar: minute 3 is not below 3, so 1:03 takes the plain path and becomes
                        // 1:00.
                        ZuharHr = cursor.getInt(5);
                        ZuharMin = cursor.getInt(6);
                        if (ZuharMin < 3) {
                            ZuharHr = cursor.getInt(5) - 1;
                            if (ZuharMin == 3) {

                                ZuharMin = 0;
                            } else if (ZuharMin == 2) {
                                ZuharMin = 59;
                            }
                            else if (ZuharMin == 1) {
                                ZuharMin = 58;
                            }
                            else if (ZuharMin == 0) {
                                ZuharMin = 57;
                            }
                        } else {
                            ZuharMin = cursor.getInt(6) - 3;
                        }

                        // Asr: 4:00 becomes 3:57.
                        AsrHr = cursor.getInt(7);
                        AsrMin = cursor.getInt(8);
                        if (AsrMin < 3) {
                            AsrHr = cursor.getInt(7) - 1;
                            if (AsrMin == 3) {

                                AsrMin = 0;
                            } else if (AsrMin == 2) {
                                AsrMin = 59;
                            }
                            else if (AsrMin == 1) {
                                AsrMin = 58;
                            }
                            else if (AsrMin == 0) {
                                AsrMin = 57;
                            }
                        } else {
                            AsrMin = cursor.getInt(8) - 3;
                        }

                        // Magrib: 6:45 becomes 6:42.
                        MagribHr = cursor.getInt(9);
                        MagribMin = cursor.getInt(10);
                        if (MagribMin < 3) {
                            MagribHr = cursor.getInt(9) - 1;
                            if (MagribMin == 3) {

                                MagribMin = 0;
                            } else if (MagribMin == 2) {
                                MagribMin = 59;
                            }
                            else if (MagribMin == 1) {
                                MagribMin = 58;
                            }
                            else if (MagribMin == 0) {
                                MagribMin = 57;
                            }
                        } else {
                            MagribMin = cursor.getInt(10) - 3;
                        }

                        // Isha: 8:02 becomes 7:59.
                        IshHr = cursor.getInt(11);
                        IshaMin = cursor.getInt(12);
                        if (IshaMin < 3) {
                            IshHr = cursor.getInt(11) - 1;
                            if (IshaMin == 3) {

                                IshaMin = 0;
                            } else if (IshaMin == 2) {
                                IshaMin = 59;
                            }
                            else if (IshaMin == 1) {
                                IshaMin = 58;
                            }
                            else if (IshaMin == 0) {
                                IshaMin = 57;
                            }
                        } else {
                            IshaMin = cursor.getInt(12) - 3;
                        }

                        f.setFajrHr(FajrHr);
                        f.setFajrMin(FajrMin);
                        f.SetTuluHr(TuluHr);
                        f.SetTuluMin(TuluMin);
                        f.SetZuhrHr(ZuharHr);
                        f.SetZuhrMin(ZuharMin);
                        f.SetAsrHr(AsrHr);
                        f.SetAsrMin(AsrMin);
                        f.SetMagribHr(MagribHr);
                        f.SetMagribMin(MagribMin);
                        f.setIshaHr(IshHr);
                        f.setIshaMin(IshaMin);

                    }
                    else if(location.equalsIgnoreCase("Leh"))
                    {


                        FajrHr=cursor.getInt(1);
                        FajrMin=cursor.getInt(2);
                        // Subtracting eleven minutes borrows an hour for minutes 0 to 10, which
                        // become 49 to 59, so 6:05 becomes 5:54. From 11 up the minute just drops,
                        // so 6:30 becomes 6:19.
                        if(FajrMin<11)
                        {
                            FajrHr=cursor.getInt(1)-1;
                            if(FajrMin==11)
                            {
                                FajrMin=0;
                            }
                            else if(FajrMin==10)
                            {
                                FajrMin=59;
                            }
                            else if(FajrMin==9)
                            {
                                FajrMin=58;
                            }
                            else if(FajrMin==8)
                            {
                                FajrMin=57;
                            }
                            else if(FajrMin==7)
                            {
                                FajrMin=56;
                            }
                            else if(FajrMin==6)
                            {
                                FajrMin=55;
                            }
                            else if(FajrMin==5)
                            {
                                FajrMin=54;
                            }
                            else if(FajrMin==4)
                            {
                                FajrMin=53;
                            }
                            else if(FajrMin==3)
                            {
                                FajrMin=52;
                            }
                            else if(FajrMin==9)
                            {
                                FajrMin=52;
                            }
                            else if(FajrMin==2)
                            {
                                FajrMin=51;
                            }
                            else if(FajrMin==1)
                            {
                                FajrMin=50;
                            }
                            else if(FajrMin==0)
                            {
                                FajrMin=49;
                            }

                        }
                        else {
                            FajrMin=cursor.getInt(2)-11;
                        }

                        // Tulu: 7:04 borrows and becomes 6:53.
                        TuluHr = cursor.getInt(3);
                        TuluMin = cursor.getInt(4);
                        if (TuluMin < 11) {
                            TuluHr = cursor.getInt(3) - 1;
                            if (TuluMin == 11) {

                                TuluMin = 0;
                            } else if (TuluMin == 10) {
                                TuluMin = 59;
                            }
                            else if (TuluMin == 9) {
                                TuluMin = 58;
                            }
                            else if (TuluMin == 8) {
                                TuluMin = 57;
                            }
                            else if (TuluMin == 7) {
                                TuluMin = 56;
                            }
                            else if (TuluMin == 6) {
                                TuluMin = 55;
                            }
                            else if (TuluMin == 5) {
                                TuluMin = 54;
                            }
                            else if (TuluMin == 4) {
                                TuluMin = 53;
                            }
                            else if (TuluMin == 3) {
                                TuluMin = 52;
                            }
                            else if (TuluMin == 9) {
                                TuluMin = 52;
                            }
                            else if (TuluMin == 2) {
                                TuluMin = 51;
                            }
                            else if (TuluMin == 1) {
                                TuluMin = 50;
                            }
                            else if (TuluMin == 0) {
                                TuluMin = 49;
                            }


                        } else {
                            TuluMin = cursor.getInt(4) - 11;
                        }

                        // Zuhar: minute 11 is not below 11, so 1:11 takes the plain path and
                        // becomes 1:00.
                        ZuharHr = cursor.getInt(5);
                        ZuharMin = cursor.getInt(6);
                        if (ZuharMin < 11) {
                            ZuharHr = cursor.getInt(5) - 1;
                            if (ZuharMin == 11) {

                                ZuharMin = 0;
                            } else if (ZuharMin == 10) {
                                ZuharMin = 59;
                            }
                            else if (ZuharMin == 9) {
                                ZuharMin = 58;
                            }
                            else if (ZuharMin == 8) {
                                ZuharMin = 57;
                            }
                            else if (ZuharMin == 7) {
                                ZuharMin = 56;
                            }
                            else if (ZuharMin == 6) {
                                ZuharMin = 55;
                            }
                            else if (ZuharMin == 5) {
                                ZuharMin = 54;
                            }
                            else if (ZuharMin == 4) {
                                ZuharMin = 53;
                            }
                            else if (ZuharMin == 3) {
                                ZuharMin = 52;
                            }
                            else if (ZuharMin == 9) {
                                ZuharMin = 52;
                            }
                            else if (ZuharMin == 2) {
                                ZuharMin = 51;
                            }
                            else if (ZuharMin == 1) {
                                ZuharMin = 50;
                            }
                            else if (ZuharMin == 0) {
                                ZuharMin = 49;
                            }
                        } else {
                            ZuharMin = cursor.getInt(6) - 11;
                        }

                        // Asr: 4:00 becomes 3:49, then hour 15 after the +12.
                        AsrHr = cursor.getInt(7);
                        AsrMin = cursor.getInt(8);
                        if (AsrMin < 11) {
                            AsrHr = cursor.getInt(7) - 1;
                            if (AsrMin == 11) {

                                AsrMin = 0;
                            } else if (AsrMin == 10) {
                                AsrMin = 59;
                            }
                            else if (AsrMin == 9) {
                                AsrMin = 58;
                            }
                            else if (AsrMin == 8) {
                                AsrMin = 57;
                            }
                            else if (AsrMin == 7) {
                                AsrMin = 56;
                            }
                            else if (AsrMin == 6) {
                                AsrMin = 55;
                            }
                            else if (AsrMin == 5) {
                                AsrMin = 54;
                            }
                            else if (AsrMin == 4) {
                                AsrMin = 53;
                            }
                            else if (AsrMin == 3) {
                                AsrMin = 52;
                            }
                            else if (AsrMin == 9) {
                                AsrMin = 52;
                            }
                            else if (AsrMin == 2) {
                                AsrMin = 51;
                            }
                            else if (AsrMin == 1) {
                                AsrMin = 50;
                            }
                            else if (AsrMin == 0) {
                                AsrMin = 49;
                            }
                        } else {
                            AsrMin = cursor.getInt(8) - 11;
                        }

                        // Magrib: 7:10 becomes 6:59.
                        MagribHr = cursor.getInt(9);
                        MagribMin = cursor.getInt(10);
                        if (MagribMin < 11) {
                            MagribHr = cursor.getInt(9) - 1;
                            if (MagribMin == 11) {

                                MagribMin = 0;
                            } else if (MagribMin == 10) {
                                MagribMin = 59;
                            }
                            else if (MagribMin == 9) {
                                MagribMin = 58;
                            }
                            else if (MagribMin == 8) {
                                MagribMin = 57;
                            }
                            else if (MagribMin == 7) {
                                MagribMin = 56;
                            }
                            else if (MagribMin == 6) {
                                MagribMin = 55;
                            }
                            else if (MagribMin == 5) {
                                MagribMin = 54;
                            }
                            else if (MagribMin == 4) {
                                MagribMin = 53;
                            }
                            else if (MagribMin == 3) {
                                MagribMin = 52;
                            }
                            else if (MagribMin == 9) {
                                MagribMin = 52;
                            }
                            else if (MagribMin == 2) {
                                MagribMin = 51;
                            }
                            else if (MagribMin == 1) {
                                MagribMin = 50;
                            }
                            else if (MagribMin == 0) {
                                MagribMin = 49;
                            }
                        } else {
                            MagribMin = cursor.getInt(10) - 11;
                        }

                        // Isha: 8:40 becomes 8:29.
                        IshHr = cursor.getInt(11);
                        IshaMin = cursor.getInt(12);
                        if (IshaMin < 11) {
                            IshHr = cursor.getInt(11) - 1;
                            if (IshaMin == 11) {

                                IshaMin = 0;
                            } else if (IshaMin == 10) {
                                IshaMin = 59;
                            }
                            else if (IshaMin == 9) {
                                IshaMin = 58;
                            }
                            else if (IshaMin == 8) {
                                IshaMin = 57;
                            }
                            else if (IshaMin == 7) {
                                IshaMin = 56;
                            }
                            else if (IshaMin == 6) {
                                IshaMin = 55;
                            }
                            else if (IshaMin == 5) {
                                IshaMin = 54;
                            }
                            else if (IshaMin == 4) {
                                IshaMin = 53;
                            }
                            else if (IshaMin == 3) {
                                IshaMin = 52;
                            }
                            else if (IshaMin == 9) {
                                IshaMin = 52;
                            }
                            else if (IshaMin == 2) {
                                IshaMin = 51;
                            }
                            else if (IshaMin == 1) {
                                IshaMin = 50;
                            }
                            else if (IshaMin == 0) {
                                IshaMin = 49;
                            }
                        } else {
                            IshaMin = cursor.getInt(12) - 11;
                        }

                    }
                }while(cursor.moveToNext());}


            // Cursor and then helper are closed before the alarm rows are written; nothing below
            // reads from either.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            mDbHelper.close();

    // Afternoon and evening prayers are stored in 12-hour form
    int asrtym=AsrHr+12;
    // Magrib hour 7 becomes 19 and Isha hour 8 becomes 20. Fajr, Zuhar and Suhoor keep their hour
    // as read, so a Zuhar of 1:30 is written as "1:30".
    int magribtym=MagribHr+12;
    int ishatym=IshHr+12;

    // Suhoor is set 45 minutes before Fajr
    int SehriHr,SehriMin;
    // Worked example: Fajr 5:20 gives dif 25, so Suhoor is 4:35. Exactly 45 takes the else path,
    // so 5:45 gives 5:0. Fajr 5:50 gives 5:5.
    if(FajrMin<45) {
        int dif;
        dif = 45- FajrMin ;
        SehriHr=FajrHr-1;
        SehriMin=60-dif;
    }
    else {
        SehriMin=FajrMin-45;
        SehriHr=FajrHr;
    }






// Each row gets a name, an "hour:minute" string built without zero padding (6:05 becomes "6:5"),
// and an index from 1 to 6 in prayer order. Suhoor passes 0 as the fifth argument where the other
// five pass 1; the remaining arguments and the "azaan" tag are the same for all six.
Database.updatetime("Suhoor/Tahajud",SehriHr+":"+SehriMin,1,1,0,0,"azaan");
    Database.updatetime("Fajr",FajrHr+":"+FajrMin,2,1,1,0,"azaan");
    Database.updatetime("Zuhar",ZuharHr+":"+ZuharMin,3,1,1,0,"azaan");
    Database.updatetime("Asr",asrtym+":"+AsrMin,4,1,1,0,"azaan");
    Database.updatetime("Magrib",magribtym+":"+MagribMin,5,1,1,0,"azaan");
    Database.updatetime("Isha",ishatym+":"+IshaMin,6,1,1,0,"azaan");


    // The broadcast is sent only after all six updatetime calls have returned.
    callMathAlarmScheduleService();


}


    /**
     * Sends an explicit broadcast addressed to AlarmServiceBroadcastReciever by class; the null
     * second argument means no receiver permission is required.
     */
    private void callMathAlarmScheduleService() {
        Intent mathAlarmServiceIntent = new Intent(this,
                AlarmServiceBroadcastReciever.class);
        sendBroadcast(mathAlarmServiceIntent, null);
    }




    /**
     * Fills the spinner, restores the saved index, and attaches the listener last.
     */
    private void createSpinnerDropDown() {



        // Spinner element
        Spinner spinner = (Spinner) findViewById(R.id.selectLocation);



        // Spinner Drop down elements
        List<String> list = new ArrayList<String>();
        // Saved positions index into this list, so inserting, removing or reordering entries
        // changes which name a stored position restores. Each name here matches one
        // equalsIgnoreCase test in UpdateDataBase, and a new name needs its own branch there or
        // its times are left as they were.
        list.add("Badgam");
        list.add("Bandipora");
        list.add("Baramulla");
        list.add("Bandipora");
        list.add("Harmukh");
        list.add("Handwara");
        list.add("Islamabad");
        list.add("Karnah");
        list.add("Kulgam");
        list.add("Kupwara");
        list.add("Kud");
        list.add("Leh");
        list.add("Pahalgam");
        list.add("Pattan");
        list.add("Poonch");
        list.add("Pulwama");
        list.add("Sopore");
        list.add("Shopian");
        list.add("Srinagar");
        list.add("Tral");
        list.add("Tangmarg");
        list.add("Uri");


        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);

        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);

        // Same "LocationName" file that the listener writes to.
        SharedPreferences prefs = getSharedPreferences(
                "LocationName", MODE_PRIVATE);

        // With nothing saved, index 0 selects Badgam, which falls in the zero-offset branch.
        int postion = prefs.getInt("position", 0); //0 is the default value.

        // The stored index is passed straight to the spinner, so its meaning depends on the list
        // order above.
        spinner.setSelection(postion);

        // Attached after setSelection. The listener's null test on selectedLocation keeps the
        // first callback from rewriting the stored values.
        spinner.setOnItemSelectedListener(new MyOnItemSelectedListener());


    }

    /**
     * Tracks the current pick for the submit handler and saves each pick made after the first
     * callback.
     */
    public class MyOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            // The adapter holds Strings, so toString returns the name itself.
            String selectedItem = parent.getItemAtPosition(pos).toString();

            // The first callback comes from setSelection; only later picks are saved
            if (selectedLocation != null) {
                // The index is what createSpinnerDropDown reads back; the name is written as well,
                // under "Location".
                SharedPreferences pref = getSharedPreferences("LocationName",
                        MODE_PRIVATE);

                SharedPreferences.Editor editor = pref.edit();

                editor.putString("Location", selectedItem);
                editor.putInt("position", pos);
                // apply writes to disk asynchronously, unlike the commit used in onCreate, so the
                // selection callback does not wait on storage.
                editor.apply();

            }

            // Updated on every callback, including the first, so submit works with the restored
            // pick even when nothing was saved.
            selectedLocation = selectedItem;


        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            // Do nothing.
        }
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }
}
