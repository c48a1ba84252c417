package base;

import android.content.Context;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import jk.meeqat.R;

/**
 * One day of the timetable with its date in the Hijri calendar. The Hijri date comes from the
 * arithmetic (tabular) Islamic calendar: months of 30 and 29 days in turn, Dhu al-Hijjah of 30
 * days in the 11 leap years of each 30-year cycle (2, 5, 7, 10, 13, 16, 18, 21, 24, 26, 29), day 1
 * being 16 July 622 of the Julian calendar. It may differ by a day or two from a calendar set by
 * sighting the moon.
 */
public class Schedule {
	/** Julian day number of 1 Muharram 1 AH. */
	private static final long ISLAMIC_EPOCH = 1948440;
	/** Julian day number of 1 January 1970. */
	private static final long UNIX_EPOCH = 2440588;

	private final int hijriYear;
	private final int hijriMonth;
	private final int hijriDay;

	Schedule(Calendar day) {
		// The same date at midnight UTC, so that the days since 1970 are whole. GregorianCalendar
		// keeps Julian dates before 1582, as the given calendar does.
		Calendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		utc.clear();
		utc.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		long julianDay = UNIX_EPOCH + Math.floorDiv(utc.getTimeInMillis(), 86400000L);

		int year = (int) Math.floorDiv(30 * (julianDay - ISLAMIC_EPOCH) + 10646, 10631);
		int month = 1;
		while (month < 12 && julianDay >= firstDay(year, month + 1))
			month++;
		hijriYear = year;
		hijriMonth = month;
		hijriDay = (int) (julianDay - firstDay(year, month)) + 1;
	}

	/**
	 * Julian day number of the first day of a Hijri month: the months before it in the year
	 * (30, 29, 30, ...), 354 days a year before it, and one more day for each leap year before it.
	 */
	private static long firstDay(int year, int month) {
		return (59 * (month - 1) + 1) / 2 + (year - 1) * 354L + Math.floorDiv(3 + 11 * year, 30)
				+ ISLAMIC_EPOCH;
	}

	public static Schedule today(Context context) {
		return new Schedule(Calendar.getInstance());
	}

	/** Day and month name, e.g. "7 Rajab". */
	public String hijriDateToString(Context context) {
		String[] months = context.getResources().getStringArray(R.array.hijri_months);
		return hijriDay + " " + months[hijriMonth - 1];
	}

	/** The year, e.g. "1448 AH". */
	public String hijriYearToString(Context context) {
		return hijriYear + " AH";
	}
}
