/*
 * Lists the prayer alarms and, on the first launch only, fills the alarm table from a bundled
 * prayer-time table for today's date. Each time is shifted by a fixed number of minutes chosen by
 * the saved location name. onCreate decides whether CreateDataBase runs, using the "firststart"
 * flag in the "dbcreate" preferences. CreateDataBase writes six alarm rows through Database and
 * then broadcasts to AlarmServiceBroadcastReciever; every later change made in onClick is followed
 * by the same broadcast. onResume binds an AlarmListAdapter whose row views carry their list
 * position as a tag, and onClick reads that tag back. A nested AsyncTask downloads a JSON photo
 * list, stores titles and image URLs in TinyDB, and drives a ViewPager that a Timer pages through.
 */
package za.co.zalvazo.alarm;

import android.annotation.SuppressLint;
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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;
import android.widget.ToggleButton;

import base.MainActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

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
 * Handles clicks on each row's active toggle, vibrate toggle and repeat button, plus spinner
 * selections. In every case it looks up the row's Alarm by the Integer position stored in the
 * clicked view's tag. It persists the change with Database.update and then sends the scheduling
 * broadcast.
 */
public class AlarmActivity extends ListActivity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {
	AlarmListAdapter alarmListAdapter;
	ListView mathAlarmListView;

	ImageButton newButton;

	private AdView mAdView;

	/**
	 * Working values for the six daily times, shared between the cursor loop and the alarm-writing
	 * code in CreateDataBase. Each cursor row overwrites them, so the last row read is what gets
	 * stored. If the query returns no rows, they keep their current values, which start at 0 for a
	 * new activity.
	 */
	int FajrHr, FajrMin, TuluHr, TuluMin, ZuharHr, ZuharMin, AsrHr, AsrMin, MagribHr, MagribMin, IshHr, IshaMin;
	/**
	 * Photo titles and matching image URLs, filled in the same order by onPostExecute. Both lists
	 * go to ImageAdapter; the pager timer reads urllist's size to know when to wrap.
	 */
	ArrayList<String> arrayOfList;
	ArrayList<String> urllist;
	/** Variable int month used for database Creation */
	private int month;
	/** Variable int dayofmonth is used for database Creation */

	private int dayofmonth;


	/**
	 * Used only by CreateDataBase to read today's month and day for the table query.
	 */
	private java.util.Calendar calendar;
	/**
	 * Created in onPostExecute. Its task runs on the timer's own thread and posts page changes to
	 * the UI thread.
	 */
	Timer timerPager;
	/**
	 * Index of the next pager page to show. It is read and advanced by the timer's UI-thread
	 * runnable and used as the starting page in onPostExecute.
	 */
	int count=0;



	@Override
	protected void onCreate(Bundle savedInstanceState) {


		super.onCreate(savedInstanceState);
		// Android only accepts window features before content is added, so this call must stay
		// ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.alarm_activity);


		final ProgressBar pb=(ProgressBar)findViewById(R.id.loadingalrm);
		mAdView = (AdView) findViewById(R.id.adView);
		// Requests a banner ad with a default request and no extra targeting.
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		final ViewPager viewpager=(ViewPager)findViewById(R.id.view_pageralrm);

		// "firststart" defaults to true when the key has never been written, so a fresh install
		// takes the branch below exactly once.
		SharedPreferences Dbcreate=getSharedPreferences("dbcreate",MODE_PRIVATE);
		String Location;

		if(Dbcreate.getBoolean("firststart",true))
		{
			// The flag is committed as false before the database is built, so a later launch skips
			// this block even if the build below did not finish.
			SharedPreferences.Editor editor=Dbcreate.edit();
			editor.putBoolean("firststart", false);     
			editor.commit();

			SharedPreferences location=getSharedPreferences("LocationName",MODE_PRIVATE);
			// Falls back to "Srinagar" when no location was saved, which puts a fresh install in
			// the group that copies table times without any shift.
			Location=location.getString("Location", "Srinagar");
			CreateDataBase(Location);
			callMathAlarmScheduleService();
		}

		// ListActivity expects its list under android.R.id.list; setListAdapter in onResume fills
		// this view.
		mathAlarmListView = (ListView) findViewById(android.R.id.list);


		// Broadcasts on every creation. On a first start this is the third broadcast, after the
		// one ending CreateDataBase and the one just above.
		callMathAlarmScheduleService();



	}

	/** Database is created here */
	private void CreateDataBase(String loc) {
		// Must run before the Database.create calls at the end of this method.
		Database.init(getApplicationContext());
		calendar = Calendar.getInstance();
		// Calendar.MONTH is zero-based (January is 0) and is passed to getTestData unchanged, so
		// the table query must use the same numbering.
		month = calendar.get(Calendar.MONTH);
		dayofmonth = calendar.get(Calendar.DAY_OF_MONTH);

		TestAdapter mDbHelper = new TestAdapter(this);
		// The bundled database is prepared and opened before it is queried, and it is closed again
		// after the cursor is released.
		mDbHelper.createDatabase();
		mDbHelper.open();

		// Columns 1 to 12 hold hour and minute pairs in the order Fajr, Tulu, Zuhar, Asr, Magrib,
		// Isha. Each location branch below reads them by these fixed indexes.
		Cursor cursor = mDbHelper.getTestData(dayofmonth, month);
		if (cursor.moveToFirst()) {
			do {
				Calendar c = Calendar.getInstance();
				int second = c.get(Calendar.SECOND);
				int minute = c.get(Calendar.MINUTE);
				int hour = c.get(Calendar.HOUR);
				int finalhour = c.get(Calendar.AM_PM);
				// f gathers the shifted times for each row. The alarms written after the loop are
				// built from the fields, not from f.
				SetGet f = new SetGet();
				// These three locations use the table times unchanged.
				if (loc.equalsIgnoreCase("Srinagar") || loc.equalsIgnoreCase("Shopian") || loc.equalsIgnoreCase("Badgam")) {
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

				else if (loc.equalsIgnoreCase("Baramulla") || loc.equalsIgnoreCase("Tangmarg")|| loc.equalsIgnoreCase("Sopore")
						|| loc.equalsIgnoreCase("Pattan")) {
					// Adds 1 minute to each time, and minute 59 carries into the hour, so 5:59
					// becomes 6:00 and 5:20 becomes 5:21.
					FajrHr = cursor.getInt(1);
					FajrMin = cursor.getInt(2);
					if(FajrMin==59)
					{
						FajrHr = cursor.getInt(1)+1;
						FajrMin=0;
					}
					else {
						FajrMin = cursor.getInt(2) + 1;
					}
					TuluHr = cursor.getInt(3);
					TuluMin = cursor.getInt(4);
					if(TuluMin==59)
					{
						TuluHr= cursor.getInt(3)+1;
						TuluMin=0;
					}
					else {
						TuluMin = cursor.getInt(4) + 1;
					}
					ZuharHr = cursor.getInt(5);
					ZuharMin = cursor.getInt(6);
					if(ZuharMin==59)
					{
						ZuharHr = cursor.getInt(5)+1;
						ZuharMin=0;
					}
					else {
						ZuharMin = cursor.getInt(6) + 1;
					}
					AsrHr = cursor.getInt(7);
					AsrMin = cursor.getInt(8);
					if(AsrMin==59)
					{
						AsrHr = cursor.getInt(7)+1;
						AsrMin=0;
					}
					else {
						AsrMin = cursor.getInt(8) + 1;
					}
					MagribHr = cursor.getInt(9);
					MagribMin = cursor.getInt(10);
					if(MagribMin==59)
					{
						MagribHr = cursor.getInt(9)+1;
						MagribMin=0;
					}
					else {
						MagribMin = cursor.getInt(10) + 1;
					}
					IshHr = cursor.getInt(11);
					IshaMin = cursor.getInt(12);
					if(IshaMin==59)
					{
						IshHr = cursor.getInt(11)+1;
						IshaMin=0;
					}
					else {
						IshaMin = cursor.getInt(12) + 1;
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
				else if (loc.equalsIgnoreCase("Uri") || loc.equalsIgnoreCase("Kupwara")|| loc.equalsIgnoreCase("Handwara")) {
					// Adds 3 minutes. Minutes 57 to 59 carry into the hour as 0 to 2, so 5:58
					// becomes 6:01 and 5:10 becomes 5:13.
					FajrHr = cursor.getInt(1);
					FajrMin = cursor.getInt(2);
					if(FajrMin>=57)
					{
						FajrHr = cursor.getInt(1)+1;
						if(FajrMin==57)
						{
							FajrMin=0;
						}
						else if(FajrMin==58)
						{
							FajrMin=1;
						}
						else if(FajrMin==59)
						{
							FajrMin=2;
						}
					}
					else {
						FajrMin = cursor.getInt(2) + 3;
					}
					TuluHr = cursor.getInt(3);
					TuluMin = cursor.getInt(4);
					if(TuluMin>=57)
					{
						TuluHr= cursor.getInt(3)+1;
						if(TuluMin==57)
						{
							TuluMin=0;
						}
						else if(TuluMin==58)
						{
							TuluMin=1;
						}
						else if(TuluMin==59)
						{
							TuluMin=2;
						}
					}
					else {
						TuluMin = cursor.getInt(4) + 3;
					}
					ZuharHr = cursor.getInt(5);
					ZuharMin = cursor.getInt(6);
					if(ZuharMin>=57)
					{
						ZuharHr = cursor.getInt(5)+1;
						if(ZuharMin==57)
						{
							ZuharMin=0;
						}
						else if(ZuharMin==58)
						{
							ZuharMin=1;
						}
						else if(ZuharMin==59)
						{
							ZuharMin=2;
						}
					}
					else {
						ZuharMin = cursor.getInt(6) + 3;
					}
					AsrHr = cursor.getInt(7);
					AsrMin = cursor.getInt(8);
					if(AsrMin>=57)
					{
						AsrHr = cursor.getInt(7)+1;
						if(AsrMin==57)
						{
							AsrMin=0;
						}
						else if(AsrMin==58)
						{
							AsrMin=1;
						}
						else if(AsrMin==59)
						{
							AsrMin=2;
						}
					}
					else {
						AsrMin = cursor.getInt(8) + 3;
					}
					MagribHr = cursor.getInt(9);
					MagribMin = cursor.getInt(10);
					if(MagribMin>=57)
					{
						MagribHr = cursor.getInt(9)+1;
						if(MagribMin==57)
						{
							MagribMin=0;
						}
						else if(MagribMin==58)
						{
							MagribMin=1;
						}
						else if(MagribMin==59)
						{
							MagribMin=2;
						}
					}
					else {
						MagribMin = cursor.getInt(10) + 3;
					}
					IshHr = cursor.getInt(11);
					IshaMin = cursor.getInt(12);
					if(IshaMin>=57)
					{
						IshHr = cursor.getInt(11)+1;
						if(IshaMin==57)
						{
							IshaMin=0;
						}
						else if(IshaMin==58)
						{
							IshaMin=1;
						}
						else if(IshaMin==59)
						{
							IshaMin=2;
						}
					}
					else {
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
				else  if (loc.equalsIgnoreCase("Karnah")) {
					// Adds 4 minutes. Minutes 56 to 59 carry into the hour as 0 to 3, so 5:57
					// becomes 6:01 and 5:10 becomes 5:14.
					FajrHr = cursor.getInt(1);
					FajrMin = cursor.getInt(2);
					if(FajrMin>=56)
					{
						FajrHr = cursor.getInt(1)+1;
						if(FajrMin==56)
						{
							FajrMin=0;
						}
						else if(FajrMin==57)
						{
							FajrMin=1;
						}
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
						FajrMin = cursor.getInt(2) + 4;
					}
					TuluHr = cursor.getInt(3);
					TuluMin = cursor.getInt(4);
					if(TuluMin>=56)
					{
						TuluHr= cursor.getInt(3)+1;
						if(TuluMin==56)
						{
							TuluMin=0;
						}
						else if(TuluMin==57)
						{
							TuluMin=1;
						}
						else if(TuluMin==58)
						{
							TuluMin=2;
						}
						else if(TuluMin==59)
						{
							TuluMin=3;
						}
					}
					else {
						TuluMin = cursor.getInt(4) + 4;
					}
					ZuharHr = cursor.getInt(5);
					ZuharMin = cursor.getInt(6);
					if(ZuharMin>=56)
					{
						ZuharHr = cursor.getInt(5)+1;
						if(ZuharMin==56)
						{
							ZuharMin=0;
						}
						else if(ZuharMin==57)
						{
							ZuharMin=1;
						}
						else if(ZuharMin==58)
						{
							ZuharMin=2;
						}
						else if(ZuharMin==59)
						{
							ZuharMin=3;
						}
					}
					else {
						ZuharMin = cursor.getInt(6) + 4;
					}
					AsrHr = cursor.getInt(7);
					AsrMin = cursor.getInt(8);
					if(AsrMin>=56)
					{
						AsrHr = cursor.getInt(7)+1;
						if(AsrMin==56)
						{
							AsrMin=0;
						}
						else if(AsrMin==57)
						{
							AsrMin=1;
						}
						else if(AsrMin==58)
						{
							AsrMin=2;
						}
						else if(AsrMin==59)
						{
							AsrMin=3;
						}
					}
					else {
						AsrMin = cursor.getInt(8) + 4;
					}
					MagribHr = cursor.getInt(9);
					MagribMin = cursor.getInt(10);
					if(MagribMin>=56)
					{
						MagribHr = cursor.getInt(9)+1;
						if(MagribMin==56)
						{
							MagribMin=0;
						}
						else if(MagribMin==57)
						{
							MagribMin=1;
						}
						else if(MagribMin==58)
						{
							MagribMin=2;
						}
						else if(MagribMin==59)
						{
							MagribMin=3;
						}
					}
					else {
						MagribMin = cursor.getInt(10) + 4;
					}
					IshHr = cursor.getInt(11);
					IshaMin = cursor.getInt(12);
					if(IshaMin>=56)
					{
						IshHr = cursor.getInt(11)+1;
						if(IshaMin==56)
						{
							IshaMin=0;
						}
						else if(IshaMin==57)
						{
							IshaMin=1;
						}
						else if(IshaMin==58)
						{
							IshaMin=2;
						}
						else if(IshaMin==59)
						{
							IshaMin=3;
						}
					}
					else {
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

				else  if (loc.equalsIgnoreCase("Poonch") || loc.equalsIgnoreCase("Bandipora")) {
					// Adds 2 minutes. Minutes 58 and 59 carry into the hour as 0 and 1, so 5:59
					// becomes 6:01 and 5:10 becomes 5:12.
					FajrHr = cursor.getInt(1);
					FajrMin = cursor.getInt(2);
					if(FajrMin>=58)
					{
						FajrHr = cursor.getInt(1)+1;
						if(FajrMin==58)
						{
							FajrMin=0;
						}
						else if(FajrMin==59)
						{
							FajrMin=1;
						}
					}
					else {
						FajrMin = cursor.getInt(2) + 2;
					}
					TuluHr = cursor.getInt(3);
					TuluMin = cursor.getInt(4);
					if(TuluMin>=58)
					{
						TuluHr= cursor.getInt(3)+1;
						if(TuluMin==58)
						{
							TuluMin=0;
						}
						else if(TuluMin==59)
						{
							TuluMin=1;
						}
					}
					else {
						TuluMin = cursor.getInt(4) + 2;
					}
					ZuharHr = cursor.getInt(5);
					ZuharMin = cursor.getInt(6);
					if(ZuharMin>=58)
					{
						ZuharHr = cursor.getInt(5)+1;
						if(ZuharMin==58)
						{
							ZuharMin=0;
						}
						else if(ZuharMin==59)
						{
							ZuharMin=1;
						}
					}
					else {
						ZuharMin = cursor.getInt(6) + 2;
					}
					AsrHr = cursor.getInt(7);
					AsrMin = cursor.getInt(8);
					if(AsrMin>=58)
					{
						AsrHr = cursor.getInt(7)+1;
						if(AsrMin==58)
						{
							AsrMin=0;
						}
						else if(AsrMin==59)
						{
							AsrMin=1;
						}
					}
					else {
						AsrMin = cursor.getInt(8) + 2;
					}
					MagribHr = cursor.getInt(9);
					MagribMin = cursor.getInt(10);
					if(MagribMin>=58)
					{
						MagribHr = cursor.getInt(9)+1;
						if(MagribMin==58)
						{
							MagribMin=0;
						}
						else if(MagribMin==59)
						{
							MagribMin=1;
						}
					}
					else {
						MagribMin = cursor.getInt(10) + 2;
					}
					IshHr = cursor.getInt(11);
					IshaMin = cursor.getInt(12);
					if(IshaMin>=58)
					{
						IshHr = cursor.getInt(11)+1;
						if(IshaMin==58)
						{
							IshaMin=0;
						}
						else if(IshaMin==59)
						{
							IshaMin=1;
						}
					}
					else {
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
				else if (loc.equalsIgnoreCase("Islamabad") || loc.equalsIgnoreCase("Tral")|| loc.equalsIgnoreCase("Kud")) {
					// Subtracts 2 minutes. Minutes 0 and 1 borrow an hour: 1 becomes 59 and 0
					// becomes 58. So 5:01 becomes 4:59.
					FajrHr = cursor.getInt(1);
					FajrMin = cursor.getInt(2);
					if(FajrMin<2)
					{
						FajrHr = cursor.getInt(1)-1;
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
						FajrMin = cursor.getInt(2) - 2;
					}
					TuluHr = cursor.getInt(3);
					TuluMin = cursor.getInt(4);
					if(TuluMin<2)
					{
						TuluHr= cursor.getInt(3)-1;
						if(TuluMin==2)
						{
							TuluMin=0;
						}
						else if(TuluMin==1)
						{
							TuluMin=59;
						}
						else if(TuluMin==0)
						{
							TuluMin=58;
						}
					}
					else {
						TuluMin = cursor.getInt(4) - 2;
					}
					ZuharHr = cursor.getInt(5);
					ZuharMin = cursor.getInt(6);
					if(ZuharMin<2)
					{
						ZuharHr = cursor.getInt(5)-1;
						if(ZuharMin==2)
						{
							ZuharMin=0;
						}
						else if(ZuharMin==1)
						{
							ZuharMin=59;
						}
						else if(ZuharMin==0)
						{
							ZuharMin=58;
						}
					}
					else {
						ZuharMin = cursor.getInt(6) - 2;
					}
					AsrHr = cursor.getInt(7);
					AsrMin = cursor.getInt(8);
					if(AsrMin<2)
					{
						AsrHr = cursor.getInt(7)-1;
						if(AsrMin==2)
						{
							AsrMin=0;
						}
						else if(AsrMin==1)
						{
							AsrMin=59;
						}
						else if(AsrMin==0)
						{
							AsrMin=58;
						}
					}
					else {
						AsrMin = cursor.getInt(8) - 2;
					}
					MagribHr = cursor.getInt(9);
					MagribMin = cursor.getInt(10);
					if(MagribMin<2)
					{
						MagribHr = cursor.getInt(9)-1;
						if(MagribMin==2)
						{
							MagribMin=0;
						}
						else if(MagribMin==1)
						{
							MagribMin=59;
						}
						else if(MagribMin==0)
						{
							MagribMin=58;
						}
					}
					else {
						MagribMin = cursor.getInt(10) - 2;
					}
					IshHr = cursor.getInt(11);
					IshaMin = cursor.getInt(12);
					if(IshaMin<2)
					{
						IshHr = cursor.getInt(11)-1;
						if(IshaMin==2)
						{
							IshaMin=0;
						}
						else if(IshaMin==1)
						{
							IshaMin=59;
						}
						else if(IshaMin==0)
						{
							IshaMin=58;
						}
					}
					else {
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
				else  if (loc.equalsIgnoreCase("Pulwama") || loc.equalsIgnoreCase("Kulgam")|| loc.equalsIgnoreCase("Harmukh")) {
					// Subtracts 1 minute, and minute 0 borrows an hour, so 5:00 becomes 4:59 and
					// 5:10 becomes 5:09.
					FajrHr = cursor.getInt(1);
					FajrMin = cursor.getInt(2);
					if(FajrMin<1)
					{
						FajrHr = cursor.getInt(1)-1;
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
						FajrMin = cursor.getInt(2) - 1;
					}
					TuluHr = cursor.getInt(3);
					TuluMin = cursor.getInt(4);
					if(TuluMin<1)
					{
						TuluHr = cursor.getInt(3)-1;
						if(TuluMin==1)
						{
							TuluMin=0;
						}
						else if(TuluMin==0)
						{
							TuluMin=59;
						}
					}
					else {
						TuluMin = cursor.getInt(4) - 1;
					}
					ZuharHr = cursor.getInt(5);
					ZuharMin = cursor.getInt(6);
					if(ZuharMin<1)
					{
						ZuharHr = cursor.getInt(5)-1;
						if(ZuharMin==1)
						{
							ZuharMin=0;
						}
						else if(ZuharMin==0)
						{
							ZuharMin=59;
						}
					}
					else {
						ZuharMin = cursor.getInt(6) - 1;
					}
					AsrHr = cursor.getInt(7);
					AsrMin = cursor.getInt(8);
					if(AsrMin<1)
					{
						AsrHr = cursor.getInt(7)-1;
						if(AsrMin==1)
						{
							AsrMin=0;
						}
						else if(AsrMin==0)
						{
							AsrMin=59;
						}
					}
					else {
						AsrMin = cursor.getInt(8) - 1;
					}
					MagribHr = cursor.getInt(9);
					MagribMin = cursor.getInt(10);
					if(MagribMin<1)
					{
						MagribHr = cursor.getInt(9)-1;
						if(MagribMin==1)
						{
							MagribMin=0;
						}
						else if(MagribMin==0)
						{
							MagribMin=59;
						}
					}
					else {
						MagribMin = cursor.getInt(10) - 1;
					}
					IshHr = cursor.getInt(11);
					IshaMin = cursor.getInt(12);
					if(IshaMin<1)
					{
						IshHr = cursor.getInt(11)-1;
						if(IshaMin==1)
						{
							IshaMin=0;
						}
						else if(IshaMin==0)
						{
							IshaMin=59;
						}
					}
					else {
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
				else  if (loc.equalsIgnoreCase("Pahalgam")) {
					// Subtracts 3 minutes. Minutes 0 to 2 borrow an hour, so 5:02 becomes 4:59 and
					// 5:00 becomes 4:57.
					FajrHr = cursor.getInt(1);
					FajrMin = cursor.getInt(2);
					if(FajrMin<3)
					{
						FajrHr = cursor.getInt(1)-1;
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
						FajrMin = cursor.getInt(2) - 3;
					}
					TuluHr = cursor.getInt(3);
					TuluMin = cursor.getInt(4);
					if(TuluMin<3)
					{
						TuluHr = cursor.getInt(3)-1;
						if(TuluMin==3)
						{
							TuluMin=0;
						}
						else if(TuluMin==2)
						{
							TuluMin=59;
						}
						else if(TuluMin==1)
						{
							TuluMin=58;
						}
						else if(TuluMin==0)
						{
							TuluMin=57;
						}
					}
					else {
						TuluMin = cursor.getInt(4) - 3;
					}
					ZuharHr = cursor.getInt(5);
					ZuharMin = cursor.getInt(6);
					if(ZuharMin<3)
					{
						ZuharHr = cursor.getInt(5)-1;
						if(ZuharMin==3)
						{
							ZuharMin=0;
						}
						else if(ZuharMin==2)
						{
							ZuharMin=59;
						}
						else if(ZuharMin==1)
						{
							ZuharMin=58;
						}
						else if(ZuharMin==0)
						{
							ZuharMin=57;
						}
					}
					else {
						ZuharMin = cursor.getInt(6) - 3;
					}
					AsrHr = cursor.getInt(7);
					AsrMin = cursor.getInt(8);
					if(AsrMin<3)
					{
						AsrHr = cursor.getInt(7)-1;
						if(AsrMin==3)
						{
							AsrMin=0;
						}
						else if(AsrMin==2)
						{
							AsrMin=59;
						}
						else if(AsrMin==1)
						{
							AsrMin=58;
						}
						else if(AsrMin==0)
						{
							AsrMin=57;
						}
					}
					else {
						AsrMin = cursor.getInt(8) - 3;
					}
					MagribHr = cursor.getInt(9);
					MagribMin = cursor.getInt(10);
					if(MagribMin<3)
					{
						MagribHr = cursor.getInt(9)-1;
						if(MagribMin==3)
						{
							MagribMin=0;
						}
						else if(MagribMin==2)
						{
							MagribMin=59;
						}
						else if(MagribMin==1)
						{
							MagribMin=58;
						}
						else if(MagribMin==0)
						{
							MagribMin=57;
						}
					}
					else {
						MagribMin = cursor.getInt(10) - 3;
					}
					IshHr = cursor.getInt(11);
					IshaMin = cursor.getInt(12);
					if(IshaMin<3)
					{
						IshHr = cursor.getInt(11)-1;
						if(IshaMin==3)
						{
							IshaMin=0;
						}
						else if(IshaMin==2)
						{
							IshaMin=59;
						}
						else if(IshaMin==1)
						{
							IshaMin=58;
						}
						else if(IshaMin==0)
						{
							IshaMin=57;
						}
					}
					else {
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
				else  if (loc.equalsIgnoreCase("Leh")) {
					// Subtracts 11 minutes. Minutes 0 to 10 borrow an hour: 10 becomes 59, and so
					// on down to 0, which becomes 49. So 5:05 becomes 4:54.
					FajrHr = cursor.getInt(1);
					FajrMin = cursor.getInt(2);
					if(FajrMin<11)
					{
						FajrHr = cursor.getInt(1)-1;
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
						FajrMin = cursor.getInt(2) - 11;
					}
					TuluHr = cursor.getInt(3);
					TuluMin = cursor.getInt(4);
					if(TuluMin<11)
					{
						TuluHr = cursor.getInt(3)-1;
						if(TuluMin==11)
						{
							TuluMin=0;
						}
						else if(TuluMin==10)
						{
							TuluMin=59;
						}
						else if(TuluMin==9)
						{
							TuluMin=58;
						}
						else if(TuluMin==8)
						{
							TuluMin=57;
						}
						else if(TuluMin==7)
						{
							TuluMin=56;
						}
						else if(TuluMin==6)
						{
							TuluMin=55;
						}
						else if(TuluMin==5)
						{
							TuluMin=54;
						}
						else if(TuluMin==4)
						{
							TuluMin=53;
						}
						else if(TuluMin==3)
						{
							TuluMin=52;
						}
						else if(TuluMin==9)
						{
							TuluMin=52;
						}
						else if(TuluMin==2)
						{
							TuluMin=51;
						}
						else if(TuluMin==1)
						{
							TuluMin=50;
						}
						else if(TuluMin==0)
						{
							TuluMin=49;
						}
					}
					else {
						TuluMin = cursor.getInt(4) - 11;
					}
					ZuharHr = cursor.getInt(5);
					ZuharMin = cursor.getInt(6);
					if(ZuharMin<11)
					{
						ZuharHr = cursor.getInt(5)-1;
						if(ZuharMin==11)
						{
							ZuharMin=0;
						}
						else if(ZuharMin==10)
						{
							ZuharMin=59;
						}
						else if(ZuharMin==9)
						{
							ZuharMin=58;
						}
						else if(ZuharMin==8)
						{
							ZuharMin=57;
						}
						else if(ZuharMin==7)
						{
							ZuharMin=56;
						}
						else if(ZuharMin==6)
						{
							ZuharMin=55;
						}
						else if(ZuharMin==5)
						{
							ZuharMin=54;
						}
						else if(ZuharMin==4)
						{
							ZuharMin=53;
						}
						else if(ZuharMin==3)
						{
							ZuharMin=52;
						}
						else if(ZuharMin==9)
						{
							ZuharMin=52;
						}
						else if(ZuharMin==2)
						{
							ZuharMin=51;
						}
						else if(ZuharMin==1)
						{
							ZuharMin=50;
						}
						else if(ZuharMin==0)
						{
							ZuharMin=49;
						}
					}
					else {
						ZuharMin = cursor.getInt(6) - 11;
					}
					AsrHr = cursor.getInt(7);
					AsrMin = cursor.getInt(8);
					if(AsrMin<11)
					{
						AsrHr = cursor.getInt(7)-1;
						if(AsrMin==11)
						{
							AsrMin=0;
						}
						else if(AsrMin==10)
						{
							AsrMin=59;
						}
						else if(AsrMin==9)
						{
							AsrMin=58;
						}
						else if(AsrMin==8)
						{
							AsrMin=57;
						}
						else if(AsrMin==7)
						{
							AsrMin=56;
						}
						else if(AsrMin==6)
						{
							AsrMin=55;
						}
						else if(AsrMin==5)
						{
							AsrMin=54;
						}
						else if(AsrMin==4)
						{
							AsrMin=53;
						}
						else if(AsrMin==3)
						{
							AsrMin=52;
						}
						else if(AsrMin==9)
						{
							AsrMin=52;
						}
						else if(AsrMin==2)
						{
							AsrMin=51;
						}
						else if(AsrMin==1)
						{
							AsrMin=50;
						}
						else if(AsrMin==0)
						{
							AsrMin=49;
						}
					}
					else {
						AsrMin = cursor.getInt(8) - 11;
					}
					MagribHr = cursor.getInt(9);
					MagribMin = cursor.getInt(10);
					if(MagribMin<11)
					{
						MagribHr = cursor.getInt(9)-1;
						if(MagribMin==11)
						{
							MagribMin=0;
						}
						else if(MagribMin==10)
						{
							MagribMin=59;
						}
						else if(MagribMin==9)
						{
							MagribMin=58;
						}
						else if(MagribMin==8)
						{
							MagribMin=57;
						}
						else if(MagribMin==7)
						{
							MagribMin=56;
						}
						else if(MagribMin==6)
						{
							MagribMin=55;
						}
						else if(MagribMin==5)
						{
							MagribMin=54;
						}
						else if(MagribMin==4)
						{
							MagribMin=53;
						}
						else if(MagribMin==3)
						{
							MagribMin=52;
						}
						else if(MagribMin==9)
						{
							MagribMin=52;
						}
						else if(MagribMin==2)
						{
							MagribMin=51;
						}
						else if(MagribMin==1)
						{
							MagribMin=50;
						}
						else if(MagribMin==0)
						{
							MagribMin=49;
						}
					}
					else {
						MagribMin = cursor.getInt(10) - 11;
					}
					IshHr = cursor.getInt(11);
					IshaMin = cursor.getInt(12);
					if(IshaMin<11)
					{
						IshHr = cursor.getInt(11)-1;
						if(IshaMin==11)
						{
							IshaMin=0;
						}
						else if(IshaMin==10)
						{
							IshaMin=59;
						}
						else if(IshaMin==9)
						{
							IshaMin=58;
						}
						else if(IshaMin==8)
						{
							IshaMin=57;
						}
						else if(IshaMin==7)
						{
							IshaMin=56;
						}
						else if(IshaMin==6)
						{
							IshaMin=55;
						}
						else if(IshaMin==5)
						{
							IshaMin=54;
						}
						else if(IshaMin==4)
						{
							IshaMin=53;
						}
						else if(IshaMin==3)
						{
							IshaMin=52;
						}
						else if(IshaMin==9)
						{
							IshaMin=52;
						}
						else if(IshaMin==2)
						{
							IshaMin=51;
						}
						else if(IshaMin==1)
						{
							IshaMin=50;
						}
						else if(IshaMin==0)
						{
							IshaMin=49;
						}
					}
					else {
						IshaMin = cursor.getInt(12) - 11;
					}
				}

			} while (cursor.moveToNext());
		}
		// Releases the cursor before the helper is closed; the shifted times are already held in
		// the fields.
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		mDbHelper.close();


		int SehriHr1=0,SehriMin1=0;

		// Adds 12 to the Asr, Magrib and Isha hours before storing. A table hour of 4 for Asr is
		// stored as 16. Zuhar and Fajr hours are stored as read.
		int asrtym=AsrHr+12;
		int magribtym=MagribHr+12;int ishatym=IshHr+12;
		// Marks all five prayer alarms as on in the "alarmIndicator" preferences, matching the
		// active flag passed to each create call below. Suhoor has no key here or in onClick.
		SharedPreferences deactiveAlarm   = getSharedPreferences("alarmIndicator", MODE_PRIVATE);
		SharedPreferences.Editor alarmindicator =deactiveAlarm.edit();

		alarmindicator.putBoolean( "fajrAlmIndicate", true);
		alarmindicator.putBoolean("ZuharAlmIndicate",true);
		alarmindicator.putBoolean("AsrAlmIndicate", true);
		alarmindicator.putBoolean("MagribAlmIndicate", true);
		alarmindicator.putBoolean("IshaAlmIndicate", true);
		alarmindicator.commit();

		// Suhoor alarm is set 45 minutes before Fajr
		if(FajrMin<45)
		{
			// Fajr 4:20 gives x = 25, so Suhoor is 3:35.
			int x=45-FajrMin;
			SehriHr1=FajrHr-1;
			SehriMin1=60-x;
		}
		else
		{
			// Minutes of 45 or more stay in the same hour, so Fajr 5:50 gives 5:05 and Fajr 4:45
			// gives 4:00.
			SehriMin1=FajrMin-45;
			SehriHr1=FajrHr;
		}
		// Each time is stored as hour and minute joined by a colon with no zero padding, so 5:05
		// is written as "5:5". The third argument runs from 1 to 6 in creation order. The Tulu
		// times computed above get no row.
		Database.create("Suhoor/Tahajud",SehriHr1+":"+SehriMin1,1,1,0,0,"azaan");
		Database.create("Fajr",FajrHr+":"+FajrMin, 2,1,0,0,"azaan");
		Database.create("Zuhar",ZuharHr+":"+ZuharMin, 3,1,0,0,"azaan");
		Database.create("Asr",asrtym+":"+AsrMin, 4,1,0,0,"azaan");
		Database.create("Magrib",magribtym+":"+MagribMin, 5,1,0,0,"azaan");
		Database.create("Isha",ishatym+":"+IshaMin,6,1,0,0,"azaan");

		// Sent after all six rows exist, so the receiver sees the new alarms.
		callMathAlarmScheduleService();
	}

	@Override
	public void onBackPressed() {
		// The default back action finishes this screen, and MainActivity is then started
		// explicitly in its place.
		super.onBackPressed();
		Intent MAIN=new Intent(this,MainActivity.class);
		startActivity(MAIN);
	}


	private void callMathAlarmScheduleService() {
		// An explicit intent aimed at the receiver class, sent without a required permission.
		Intent mathAlarmServiceIntent = new Intent(this,
				AlarmServiceBroadcastReciever.class);
		sendBroadcast(mathAlarmServiceIntent, null);
	}

	@Override
	protected void onPause() {
		// Runs before the superclass call whenever the screen leaves the foreground.
		Database.deactivate();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restores the adapter handed back by onRetainNonConfigurationInstance after a
		// configuration change. When nothing was retained, a new one reads the stored alarms.
		Object data = getLastNonConfigurationInstance();
		if (data == null) {
			alarmListAdapter = new AlarmListAdapter(this, this);
		} else {
			alarmListAdapter = (AlarmListAdapter) data;
		}
		// The adapter is rebound on every resume, so rows reflect changes saved while the screen
		// was away.
		setListAdapter(alarmListAdapter);
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		// Hands the current adapter across a configuration change; onResume picks it up through
		// getLastNonConfigurationInstance.
		return alarmListAdapter;
	}



	/**
	 * The three id checks are independent ifs, not else-ifs, so a view only acts when its id
	 * matches. Each branch takes its row from the view's Integer tag.
	 */
	@SuppressLint("CommitPrefEdits")
	@Override
	public void onClick(View v) {
		SharedPreferences.Editor editor;
		Alarm alarm;
		// The order matters: the active flag is saved first, and the scheduling broadcast goes out
		// before the matching indicator preference is written.
		if (v.getId() == R.id.toggleButton1) {
			SharedPreferences deactiveAlarm   = getSharedPreferences("alarmIndicator", MODE_PRIVATE);
			editor=deactiveAlarm.edit();
			ToggleButton toggle = (ToggleButton) v;
			alarm = (Alarm) alarmListAdapter.getItem((Integer) toggle.getTag());
			alarm.setAlarmActive(toggle.isChecked());
			Database.update(alarm);
			callMathAlarmScheduleService();
			if (toggle.isChecked()) {

				// Only the five prayer names have indicator keys. For any other name, such as
				// "Suhoor/Tahajud", no key changes, though the commit below still runs.
				if(alarm.getAlarmName().equals("Fajr"))
					editor.putBoolean("fajrAlmIndicate", true);
				else if(alarm.getAlarmName().equals("Zuhar"))
					editor.putBoolean("ZuharAlmIndicate", true);
				else if(alarm.getAlarmName().equals("Asr"))
					editor.putBoolean("AsrAlmIndicate", true);
				else if(alarm.getAlarmName().equals("Magrib"))
					editor.putBoolean("MagribAlmIndicate", true);
				else if(alarm.getAlarmName().equals("Isha"))
					editor.putBoolean("IshaAlmIndicate", true);

				// The message about the next ring is shown only when the alarm is switched on.
				Toast.makeText(this, alarm.getTimeUntilNextAlarmMessage(),Toast.LENGTH_LONG).show();
			}
			else{
				if(alarm.getAlarmName().equals("Fajr"))
					editor.putBoolean("fajrAlmIndicate", false);
				else if(alarm.getAlarmName().equals("Zuhar"))
					editor.putBoolean("ZuharAlmIndicate", false);
				else if(alarm.getAlarmName().equals("Asr"))
					editor.putBoolean("AsrAlmIndicate", false);
				else if(alarm.getAlarmName().equals("Magrib"))
					editor.putBoolean("MagribAlmIndicate", false);
				else if(alarm.getAlarmName().equals("Isha"))
					editor.putBoolean("IshaAlmIndicate", false);

			}

			editor.commit();
		}

		if (v.getId() == R.id.vibrate) {
			ToggleButton toggle = (ToggleButton) v;
			Alarm alarm1 = (Alarm) alarmListAdapter.getItem((Integer) toggle.getTag());
			alarm1.setVibrate(toggle.isChecked());
			Database.update(alarm1);
			// Switching vibration on also vibrates the device for 1000 ms, so the setting can be
			// felt right away.
			if(toggle.isChecked())
			{
				Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				vibrator.vibrate(1000);
			}
			callMathAlarmScheduleService();

		}

		if (v.getId() == R.id.repeate) {
			Button Repeate = (Button) v;
			alarm = (Alarm) alarmListAdapter.getItem((Integer) Repeate.getTag());

			SharedPreferences Repeater=getSharedPreferences("Repeatechnage",MODE_PRIVATE);
			editor=Repeater.edit();
			// Cycles the repeat count 0 → 3 → 5 → 0, changing the button image and toast and
			// saving the alarm at each step. "RepeateId" is written as 5, 1 and 3 in those steps.
			// Any other stored count matches no branch, so only the commit and the broadcast run.
			if(alarm.getRepeate()==0)
			{
				alarm.setRepeate(3);
				Repeate.setBackgroundResource(R.drawable.repeatethree);
				editor.putInt("RepeateId", 5);
				Toast.makeText(this,"Repeat: 3 Times", Toast.LENGTH_SHORT).show();
				Database.update(alarm);
			}
			else if(alarm.getRepeate()==5)
			{
				alarm.setRepeate(0);
				Repeate.setBackgroundResource(R.drawable.repeate);
				editor.putInt("RepeateId", 3);
				Toast.makeText(this,"Repeat:off", Toast.LENGTH_SHORT).show();
				Database.update(alarm);
			}

			else if(alarm.getRepeate()==3)
			{
				alarm.setRepeate(5);
				Repeate.setBackgroundResource(R.drawable.repeatefive);
				editor.putInt("RepeateId", 1);
				Toast.makeText(this, "Repeat: 5 Times", Toast.LENGTH_SHORT).show();
				Database.update(alarm);
			}
			editor.commit();
			callMathAlarmScheduleService();
		}



	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position,
			long id) {
		Alarm item;
		// Only the view with the spinner id is handled, and its row is found by its tag as in
		// onClick.
		if (v.getId() == R.id.spinner) {
			Spinner spinner = (Spinner) v;
			item = (Alarm) alarmListAdapter.getItem((Integer) spinner.getTag());

		}

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}





	/**
	 * Fetches the text at params[0] off the main thread with Utils.getJSONString, then parses it
	 * on the UI thread. The results fill the pager and the progress bar given to the constructor.
	 */
	class RetrieveFacebookData extends AsyncTask<String, Void , String> {
		String url;
		ProgressDialog pDialog;
		ListView UserList;
		ViewPager viewpager;
		ProgressBar pb;

		public RetrieveFacebookData(ViewPager viewpager, ProgressBar pb) {
			this.viewpager=viewpager;
			this.pb=pb;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Built as a non-cancelable "Loading..." dialog; onPostExecute dismisses it only if it
			// is showing.
			pDialog = new ProgressDialog(AlarmActivity.this);

			pDialog.setMessage("Loading...");
			pDialog.setCancelable(false);

		}

		@Override
		protected String doInBackground(String... params) {

			return Utils.getJSONString(params[0]);

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			TinyDB tinydb = new TinyDB(AlarmActivity.this);
			// TinyDB is cleared before any parsing, so previously stored lists are dropped even
			// when the new result is empty or cannot be parsed.
			tinydb.clear();
			if(pDialog!=null && pDialog.isShowing())
			{

				pDialog.dismiss();
			}


			// A null or empty result skips parsing. Both lists then keep whatever they held
			// before, or null if never set, and are still passed to ImageAdapter.
			if (result != null && result.length() != 0) {
				try {
					arrayOfList= new ArrayList<String>();
					urllist=new ArrayList<String>();
					JSONObject json = new JSONObject(result);


					// Expects an object "photos" holding an array "photo". Each element must have
					// id, secret, farm, server and title, or getString throws JSONException. The
					// catch below keeps the entries parsed before the failure.
					JSONArray jsonArray = json.getJSONObject("photos").getJSONArray("photo");
					for (int i = 0; i < jsonArray.length(); i++) {

						JSONObject objJson = jsonArray.getJSONObject(i);
						SetGet items = new SetGet();
						items.SetId(objJson.getString("id"));
						items.SetSecret(objJson.getString("secret"));
						items.SetFram(objJson.getString("farm"));
						items.SetServer(objJson.getString("server"));
						items.SetUrl(objJson.getString("title"));

						arrayOfList.add(objJson.getString("title"));
						// Both lists are written back to TinyDB on every pass, so after the loop
						// the stored lists match the in-memory ones.
						tinydb.putListString("imageurllinksadv1", arrayOfList);


						// Builds each image URL from the element's farm, server, id and secret,
						// with a size suffix, in the same order as the titles.
						urllist.add("https://farm"+objJson.getString("farm")+".staticflickr.com/"+objJson.getString("server")+"/"+objJson.getString("id")+"_"+objJson.getString("secret")+"_b.jpg");
						tinydb.putListString("imageurladv1", urllist);

					}




				} catch (JSONException e) {
					e.printStackTrace();
				}
				pDialog.dismiss();
			}
			ImageAdapter adapter=new ImageAdapter(AlarmActivity.this,urllist,arrayOfList,viewpager,pb);
			viewpager.setAdapter(adapter);
			// Starts the pager at the current count, which is 0 for a new activity.
			viewpager.setCurrentItem(count);

			// Auto-advance the pager every 3 seconds, wrapping back to the first page
			timerPager = new Timer();
			// The first tick comes 500 ms after scheduling and then every 3000 ms. Ticks run on
			// the timer thread, so each one posts its page change with runOnUiThread.
			timerPager.schedule(new TimerTask() {
				@Override
				public void run() {

						runOnUiThread(new Runnable() {
							@Override
							public void run() {

								// count runs from 0 up to urllist.size() inclusive before
								// resetting. With 3 URLs, the ticks ask for pages 0, 1, 2 and 3,
								// and the next tick sets count back to 0 and shows page 0.
								if (count <= urllist.size()) {
									viewpager.setCurrentItem(count);
									count = count + 1;
								} else {
									count = 0;
									viewpager.setCurrentItem(count);
								}
							}

						});

				}
			}, 500, 3000);


		}

	}
}
