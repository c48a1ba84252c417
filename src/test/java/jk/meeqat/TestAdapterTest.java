/*
 * Checks TestAdapter, which copies the bundled timetable into timetable.db and looks up one date's
 * row. csvRow reads the expected twelve times straight from the CSV asset, and times reads the
 * same twelve values from columns 1 to 12 of the adapter's cursor, so the two arrays can be
 * compared. A second test edits a stored row and checks that later createDatabase calls keep the
 * edit.
 */
package jk.meeqat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

@RunWith(RobolectricTestRunner.class)
public class TestAdapterTest {
	private final Context app = RuntimeEnvironment.getApplication();

	/** The twelve times of a date (month 1 to 12) as the shipped timetable asset holds them. */
	static int[] csvRow(int day, int month) throws IOException {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				RuntimeEnvironment.getApplication().getAssets().open("srinagar-timetable.csv")))) {
			String line;
			while ((line = in.readLine()) != null) {
				// The leading day and month with a trailing comma keep a key like 1,1 from
				// matching 1,12 or 11,1.
				if (line.startsWith(day + "," + month + ",")) {
					String[] f = line.split(",");
					int[] times = new int[12];
					// The first two fields are day and month, and the twelve times follow them.
					for (int i = 0; i < 12; i++)
						times[i] = Integer.parseInt(f[i + 2]);
					return times;
				}
			}
		}
		throw new AssertionError("no row for " + day + "/" + month);
	}

	private static int[] times(Cursor c) {
		// Exactly one row per date; the cursor is closed once its twelve values are copied.
		assertEquals(1, c.getCount());
		c.moveToFirst();
		int[] times = new int[12];
		for (int i = 0; i < 12; i++)
			times[i] = c.getInt(i + 1);
		c.close();
		return times;
	}

	/** Calendar's 0-based month reaches the timetable's 1-based one, at both ends of the year and on 29 February. */
	@Test
	public void getTestDataReturnsThatDatesRowWithTheTimesInColumnsOneToTwelve() throws IOException {
		TestAdapter table = new TestAdapter(app);
		table.createDatabase();
		table.open();
		// The month is passed 0-based, so 0 means January and 11 means December.
		assertArrayEquals(csvRow(1, 1), times(table.getTestData(1, 0)));
		assertArrayEquals(csvRow(29, 2), times(table.getTestData(29, 1)));
		assertArrayEquals(csvRow(31, 12), times(table.getTestData(31, 11)));
		table.close();
	}

	/** Only the first createDatabase fills the table; later ones, from any adapter, leave it as it is. */
	@Test
	public void createDatabaseFillsOnlyTheFirstTime() {
		new TestAdapter(app).createDatabase();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("timetable.db").getPath(),
				null, SQLiteDatabase.OPEN_READWRITE);
		// 366 rows, one per date including 29 February.
		assertEquals(366, android.database.DatabaseUtils.queryNumEntries(db, "timetable"));
		// Marks one row so that any refill would show: cursor column 2 is fajr_min, read back
		// below.
		db.execSQL("UPDATE timetable SET fajr_min = ? WHERE day = ? AND month = ?", new Object[]{59, 1, 1});
		db.close();

		TestAdapter again = new TestAdapter(app);
		again.createDatabase();
		again.createDatabase();
		again.open();
		Cursor c = again.getTestData(1, 0);
		assertEquals(1, c.getCount());
		c.moveToFirst();
		assertEquals(59, c.getInt(2));
		c.close();
		again.close();
	}
}
