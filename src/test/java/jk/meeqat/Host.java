package jk.meeqat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import org.robolectric.shadows.ShadowNetworkInfo;

/** The test host's part: the device's network, and today's timetable row as the app reads it. */
final class Host {
	private Host() {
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
