/*
 * Eight fixed instances used as constants and compared by reference; the private constructor
 * blocks any further instance, so identity alone tells them apart.
 */
package jitl;

public class PrayerTime {
	private PrayerTime() {};

	public static final PrayerTime FAJR = new PrayerTime();
	public static final PrayerTime SHUROOQ = new PrayerTime();
	public static final PrayerTime THUHR = new PrayerTime();
	public static final PrayerTime ASSR = new PrayerTime();
	public static final PrayerTime MAGHRIB = new PrayerTime();
	public static final PrayerTime ISHAA = new PrayerTime();
	public static final PrayerTime IMSAAK = new PrayerTime();
	public static final PrayerTime NEXTFAJR = new PrayerTime();
}
