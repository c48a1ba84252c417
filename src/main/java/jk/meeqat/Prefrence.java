/*
 * Lets the user switch a daily alarm on or off for each of five prayers with check boxes. onCreate
 * loads the preference screen, builds one PendingIntent per prayer aimed at AlarmReceiver, each
 * with its own request code, and reads today's prayer times from the database into the shared
 * SetGet f. The listeners are attached only after f is filled, and each one reads it. Switching a
 * box on computes the next occurrence of that prayer's time and sets a daily repeating alarm,
 * while switching it off cancels the matching PendingIntent.
 */
package jk.meeqat;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;

public class Prefrence extends PreferenceActivity {

	/**
	 * Fetched in onCreate and used by all five listeners both to set and to cancel alarms.
	 */
	public AlarmManager alarmManager;
	private int year, month, day, dayofmonth;
	/**
	 * One per prayer. They are built in onCreate so a box left on from an earlier visit can be
	 * switched off, and rebuilt with the same request code whenever an alarm is set.
	 */
	PendingIntent fajtPI;
	PendingIntent zuhrPI;
	PendingIntent AsrPI;
	PendingIntent MagribPI;
	PendingIntent IshaPI;
	/**
	 * Distinct request codes keep the five PendingIntents apart. Two prayers sharing a code would
	 * share one PendingIntent, so setting one alarm would replace the other.
	 */
	int responceCodeFajr = 12;
	int responceCodeZuhr = 13;
	int responceCodeAsr = 131;
	int responceCodeMag = 132;
	int responceCodeIsha = 133;

	/**
	 * Holds today's times, filled once in onCreate and read by every listener. If nothing is
	 * loaded its ints stay 0.
	 */
	SetGet f = new SetGet();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The keys looked up below must match those in the preferences resource. findPreference
		// returns null for an unknown key, and attaching a listener to null would throw
		// NullPointerException.
		addPreferencesFromResource(R.xml.preferences);
		final CheckBoxPreference checkboxPrefFajr = (CheckBoxPreference) getPreferenceManager()
				.findPreference("Fajr");
		final CheckBoxPreference checkboxPrefZuhr = (CheckBoxPreference) getPreferenceManager()
				.findPreference("Zuhar");
		final CheckBoxPreference checkboxPrefAsr = (CheckBoxPreference) getPreferenceManager()
				.findPreference("Asr");
		final CheckBoxPreference checkboxPrefMagrib = (CheckBoxPreference) getPreferenceManager()
				.findPreference("Magrib");
		final CheckBoxPreference checkboxPrefIsha = (CheckBoxPreference) getPreferenceManager()
				.findPreference("Isha");

		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so January is 0, and it is passed to getTestData as it is.
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_WEEK);
		dayofmonth = calendar.get(Calendar.DAY_OF_MONTH);
		final ArrayList<PendingIntent> intentArray = new ArrayList<PendingIntent>();

		alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
		// The boxes keep their state between visits, so each PendingIntent is made here as well:
		// an alarm set on an earlier visit can then be cancelled.
		Intent receiverIntent = new Intent(this, AlarmReceiver.class);
		fajtPI = PendingIntent.getBroadcast(this, responceCodeFajr, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		zuhrPI = PendingIntent.getBroadcast(this, responceCodeZuhr, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		AsrPI = PendingIntent.getBroadcast(this, responceCodeAsr, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		MagribPI = PendingIntent.getBroadcast(this, responceCodeMag, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		IshaPI = PendingIntent.getBroadcast(this, responceCodeIsha, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		ArrayList<String> id = new ArrayList<String>();
		TestAdapter mDbHelper = new TestAdapter(Prefrence.this);
		// createDatabase runs before open, so the database exists by the time it is opened.
		mDbHelper.createDatabase();
		mDbHelper.open();
		// Columns 1 to 12 are read as six hour and minute pairs: Fajr, Tulu, Zuhr, Asr, Magrib,
		// Isha. Column 0 is not read.
		Cursor c = mDbHelper.getTestData(dayofmonth, month);
		// With no rows nothing is set and every time stays 0, so Fajr and Zuhr alarms would go to
		// 0:00 and the others, with 12 added, to 12:00. Each row overwrites f, so with several
		// rows only the last row's times are kept.
		if (c.moveToFirst()) {
			do {
				// Getting Fajr prayertype
				f.setFajrHr(c.getInt(1));
				f.setFajrMin(c.getInt(2));
				// Getting tulu prayertype
				f.SetTuluHr(c.getInt(3));
				f.SetTuluMin(c.getInt(4));
				// Gettting Zuhar Prayertype
				f.SetZuhrHr(c.getInt(5));
				f.SetZuhrMin(c.getInt(6));
				// Getting asr Prayertype
				f.SetAsrHr(c.getInt(7));
				f.SetAsrMin(c.getInt(8));
				// Getting Magrib Prayertype
				f.SetMagribHr(c.getInt(9));
				f.SetMagribMin(c.getInt(10));
				// Getting Isha Prayertype
				f.setIshaHr(c.getInt(11));
				f.setIshaMin(c.getInt(12));

			} while (c.moveToNext());
		}
		// The cursor is closed before the helper that produced it.
		if (c != null && !c.isClosed()) {
			c.close();
		}
		mDbHelper.close();

		checkboxPrefFajr
				.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
					public boolean onPreferenceChange(
							Preference preference, Object newValue) {
						// onPreferenceChange runs before the new value is saved, so isChecked()
						// still gives the old state: checked means the user is switching the alarm
						// off, unchecked means on. newValue is not read.
						if (checkboxPrefFajr.isChecked()) {
							// This works whether the alarm was set in this visit or an earlier
							// one, because fajtPI matches by request code and target receiver.
							alarmManager.cancel(fajtPI);
							Toast.makeText(Prefrence.this,
									"Alarm canceled for Fajr",
									Toast.LENGTH_SHORT).show();
						} else {

							// Today's date with the stored hour and minute. If that time has
							// already passed today, the first alarm is tomorrow's.
							Calendar fajr = Calendar.getInstance();
							fajr.set(Calendar.HOUR_OF_DAY, f.GetFajrHr());
							fajr.set(Calendar.MINUTE, f.GetFajrMin());
							fajr.set(Calendar.SECOND, 0);
							// Example: stored time 5:30. At 6:00 that moment has passed, so the
							// first alarm is tomorrow at 5:30. At 4:00 it is still today.
							if (fajr.before(Calendar.getInstance()))
								fajr.add(Calendar.DATE, 1);
							Long fajttym = fajr.getTimeInMillis();
							Intent alarmIntent = new Intent(Prefrence.this,
									AlarmReceiver.class);

							// The same request code and an intent for the same receiver give back
							// the PendingIntent made in onCreate, so the alarm below replaces any
							// earlier Fajr alarm instead of adding a second.
							fajtPI = PendingIntent.getBroadcast(
									Prefrence.this, responceCodeFajr,
									alarmIntent,
									PendingIntent.FLAG_UPDATE_CURRENT);
							Toast.makeText(
									Prefrence.this,
									"Alarm set for Fajr at " + f.GetFajrHr()
											+ ":" + f.GetFajrMin(),
									Toast.LENGTH_SHORT).show();
							// RTC uses wall-clock time and does not wake the device. The alarm
							// repeats every INTERVAL_DAY, 24 hours, counted from the first
							// trigger.
							alarmManager.setRepeating(
									AlarmManager.RTC, fajttym,
									AlarmManager.INTERVAL_DAY, fajtPI);
							intentArray.add(fajtPI);
						}
						// Returning true lets the box take its new state. With false it would stay
						// unchanged even though the alarm was already set or cancelled.
						return true;
					}
				});

		checkboxPrefZuhr
				.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
					public boolean onPreferenceChange(
							Preference preference, Object newValue) {
						// Same old-state check as for Fajr: checked means the box is being
						// switched off.
						if (checkboxPrefZuhr.isChecked()) {
							alarmManager.cancel(zuhrPI);
							Toast.makeText(Prefrence.this,
									"Alarm canceled for zuhr",
									Toast.LENGTH_SHORT).show();
						} else {

							// The next Zuhr time from f, as for Fajr. Its hour is already on the
							// 24-hour clock.
							Calendar fajr = Calendar.getInstance();
							fajr.set(Calendar.HOUR_OF_DAY, f.GetZuhrHr());
							fajr.set(Calendar.MINUTE, f.GetZuhrmin());
							fajr.set(Calendar.SECOND, 0);
							if (fajr.before(Calendar.getInstance()))
								fajr.add(Calendar.DATE, 1);
							Long fajttym = fajr.getTimeInMillis();
							Intent alarmIntent = new Intent(Prefrence.this,
									AlarmReceiver.class);

							// As for Fajr, this matches the zuhrPI made in onCreate, so the new
							// alarm replaces any older Zuhr alarm.
							zuhrPI = PendingIntent.getBroadcast(
									Prefrence.this, responceCodeZuhr,
									alarmIntent,
									PendingIntent.FLAG_UPDATE_CURRENT);
							Toast.makeText(Prefrence.this,
									"Alarm set for zuhr", Toast.LENGTH_SHORT)
									.show();
							alarmManager.setRepeating(
									AlarmManager.RTC, fajttym,
									AlarmManager.INTERVAL_DAY, zuhrPI);
							intentArray.add(zuhrPI);
						}
						return true;
					}
				});

		checkboxPrefAsr
				.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
					public boolean onPreferenceChange(
							Preference preference, Object newValue) {
						if (checkboxPrefAsr.isChecked()) {
							if (AsrPI != null) {
								alarmManager.cancel(AsrPI);
							}
							Toast.makeText(Prefrence.this,
									"Alarm canceled for Asr",
									Toast.LENGTH_SHORT).show();
						} else {

							// The next Asr time from f, as for Fajr. The table holds afternoon
							// hours on the 12-hour clock, so 12 is added.
							Calendar fajr = Calendar.getInstance();
							// Example: a stored 4:15 becomes 16:15.
							fajr.set(Calendar.HOUR_OF_DAY, f.GetAsrHr() + 12);
							fajr.set(Calendar.MINUTE, f.GetAsrMin());
							fajr.set(Calendar.SECOND, 0);
							if (fajr.before(Calendar.getInstance()))
								fajr.add(Calendar.DATE, 1);
							Long fajttym = fajr.getTimeInMillis();
							Intent alarmIntent = new Intent(Prefrence.this,
									AlarmReceiver.class);

							AsrPI = PendingIntent.getBroadcast(
									Prefrence.this, responceCodeAsr,
									alarmIntent,
									PendingIntent.FLAG_UPDATE_CURRENT);
							Toast.makeText(Prefrence.this,
									"Alarm set for Asr", Toast.LENGTH_SHORT)
									.show();
							alarmManager.setRepeating(
									AlarmManager.RTC, fajttym,
									AlarmManager.INTERVAL_DAY, AsrPI);
							intentArray.add(AsrPI);
						}
						return true;
					}
				});

		checkboxPrefMagrib
				.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
					public boolean onPreferenceChange(
							Preference preference, Object newValue) {
						// Same old-state check as for Fajr.
						if (checkboxPrefMagrib.isChecked()) {
							if (MagribPI != null) {
								alarmManager.cancel(MagribPI);
							}
							Toast.makeText(Prefrence.this,
									"Alarm canceled for Magrib",
									Toast.LENGTH_SHORT).show();
						} else {

							// The next Magrib time from f, with 12 added as for Asr.
							Calendar fajr = Calendar.getInstance();
							// Example: a stored 6:40 becomes 18:40.
							fajr.set(Calendar.HOUR_OF_DAY, f.GetMagribHr() + 12);
							fajr.set(Calendar.MINUTE, f.GetMagribMin());
							fajr.set(Calendar.SECOND, 0);
							if (fajr.before(Calendar.getInstance()))
								fajr.add(Calendar.DATE, 1);
							Long fajttym = fajr.getTimeInMillis();
							Intent alarmIntent = new Intent(Prefrence.this,
									AlarmReceiver.class);

							MagribPI = PendingIntent.getBroadcast(
									Prefrence.this, responceCodeMag,
									alarmIntent,
									PendingIntent.FLAG_UPDATE_CURRENT);
							Toast.makeText(Prefrence.this,
									"Alarm set for Magrib", Toast.LENGTH_SHORT)
									.show();
							alarmManager.setRepeating(
									AlarmManager.RTC, fajttym,
									AlarmManager.INTERVAL_DAY, MagribPI);
							intentArray.add(MagribPI);
						}
						return true;
					}
				});

		checkboxPrefIsha
				.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
					public boolean onPreferenceChange(
							Preference preference, Object newValue) {
						if (checkboxPrefIsha.isChecked()) {
							if (IshaPI != null) {
								alarmManager.cancel(IshaPI);
							}
							Toast.makeText(Prefrence.this,
									"Alarm canceled for Isha",
									Toast.LENGTH_SHORT).show();
						} else {

							// The next Isha time from f, with 12 added as for Asr.
							Calendar fajr = Calendar.getInstance();
							// Example: a stored 8:05 becomes 20:05.
							fajr.set(Calendar.HOUR_OF_DAY, f.GetIshaHr() + 12);
							fajr.set(Calendar.MINUTE, f.GetIshaMin());
							fajr.set(Calendar.SECOND, 0);
							if (fajr.before(Calendar.getInstance()))
								fajr.add(Calendar.DATE, 1);
							Long fajttym = fajr.getTimeInMillis();
							Intent alarmIntent = new Intent(Prefrence.this,
									AlarmReceiver.class);

							IshaPI = PendingIntent.getBroadcast(
									Prefrence.this, responceCodeIsha,
									alarmIntent,
									PendingIntent.FLAG_UPDATE_CURRENT);
							Toast.makeText(Prefrence.this, "Alarm set for Isha",
									Toast.LENGTH_SHORT).show();
							alarmManager.setRepeating(
									AlarmManager.RTC, fajttym,
									AlarmManager.INTERVAL_DAY, IshaPI);
							intentArray.add(IshaPI);
						}
						return true;
					}
				});

	}

	@Override
	public void onBackPressed() {
		// super finishes the activity, and the toast then appears on every back press, whether or
		// not any box was changed.
		super.onBackPressed();
		Toast t = Toast.makeText(this, "alarm set", Toast.LENGTH_SHORT);
		t.show();
	}

}
