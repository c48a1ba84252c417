package jk.meeqat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

/**
 * The test host's part: the device's network and time zone, and the timetable as the app reads
 * it. Tests that set the zone put the JVM's back afterwards.
 */
public final class Host {
	/** The JVM's own zone. */
	public static final TimeZone ZONE = TimeZone.getDefault();

	private Host() {
	}

	/** Sets the device's zone to a whole-hour one in which it is now that hour of the day. */
	public static void localHour(int hour) {
		int offset = Math.floorMod(hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY), 24);
		if (offset > 14)
			offset -= 24;
		// Etc/GMT zones name the offset with the opposite sign.
		TimeZone.setDefault(TimeZone.getTimeZone("Etc/GMT" + (offset > 0 ? "-" + offset : "+" + -offset)));
	}

	/** Sets one minute column of a day's timetable row, as another year's table may have it. */
	public static void tableMinute(Calendar day, String column, int minute) {
		Context app = RuntimeEnvironment.getApplication();
		new TestAdapter(app).createDatabase();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("timetable.db").getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
		ContentValues value = new ContentValues();
		value.put(column, minute);
		db.update("timetable", value, "month = ? AND day = ?", new String[]{
				String.valueOf(day.get(Calendar.MONTH) + 1), String.valueOf(day.get(Calendar.DAY_OF_MONTH))});
		db.close();
	}

	/**
	 * The media framework: the two azan sounds are 60 s long and prepare at once; each player made
	 * joins players.
	 */
	static void azanSounds(List<ShadowMediaPlayer> players) {
		for (int raw : new int[] {R.raw.azaan, R.raw.ahmadgeneral}) {
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://jk.meeqat/" + raw),
					new MediaInfo(60000, 0));
		}
		ShadowMediaPlayer.setCreateListener((MediaPlayer p, ShadowMediaPlayer s) -> players.add(s));
	}

	static void network(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(!connected ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED));
	}

	/** Today's row: [day, Fajr h, m, Tulu h, m, Zuhar h, m, Asr h, m, Magrib h, m, Isha h, m]. */
	static int[] todaysRow() {
		Calendar now = Calendar.getInstance();
		TestAdapter table = new TestAdapter(RuntimeEnvironment.getApplication());
		table.createDatabase();
		table.open();
		Cursor c = table.getTestData(now.get(Calendar.DAY_OF_MONTH), now.get(Calendar.MONTH));
		assertTrue(c.moveToFirst());
		int[] row = new int[13];
		for (int i = 0; i < 13; i++) {
			row[i] = c.getInt(i);
		}
		c.close();
		table.close();
		return row;
	}
}
