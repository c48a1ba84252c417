package jk.meeqat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The prayer timetable: one row a day of a leap year, filled from the shipped asset
 * srinagar-timetable.csv the first time the database is created. Hours are on the 12-hour clock,
 * as the callers expect.
 */
public class TestAdapter {
	private static final String DB_NAME = "timetable.db";
	private static final String TABLE = "timetable";
	private static final String ASSET = "srinagar-timetable.csv";
	/**
	 * Column 0 is the day of the month; 1 to 12 are the hour and minute of Fajr, Tulu, Zuhar,
	 * Asr, Magrib and Isha. The table holds these columns and the month, as the asset does.
	 */
	private static final String[] COLUMNS = {"day", "fajr_hr", "fajr_min", "tulu_hr", "tulu_min",
			"zuhar_hr", "zuhar_min", "asr_hr", "asr_min", "magrib_hr", "magrib_min", "isha_hr",
			"isha_min"};

	private final DataBaseHelper mDbHelper;
	private SQLiteDatabase mDb;

	public TestAdapter(Context context) {
		mDbHelper = new DataBaseHelper(context.getApplicationContext());
	}

	/**
	 * Creates and fills the database when it does not exist yet; after that it only opens and
	 * closes it.
	 */
	public void createDatabase() {
		mDbHelper.getWritableDatabase();
		mDbHelper.close();
	}

	public void open() {
		mDb = mDbHelper.getReadableDatabase();
	}

	public void close() {
		mDbHelper.close();
	}

	/**
	 * The row for a date. month counts from 0 for January, as Calendar.MONTH does; the table
	 * counts from 1.
	 */
	public Cursor getTestData(int dayOfMonth, int month) {
		return mDb.query(TABLE, COLUMNS, "month = ? AND day = ?",
				new String[]{String.valueOf(month + 1), String.valueOf(dayOfMonth)}, null, null, null);
	}

	private static class DataBaseHelper extends SQLiteOpenHelper {
		private final Context context;

		DataBaseHelper(Context context) {
			super(context, DB_NAME, null, 1);
			this.context = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			StringBuilder sql = new StringBuilder("CREATE TABLE " + TABLE + " (month INTEGER");
			for (String column : COLUMNS)
				sql.append(", ").append(column).append(" INTEGER");
			db.execSQL(sql.append(", PRIMARY KEY (month, day))").toString());
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(ASSET)))) {
				// The first line names the columns: day, month, then the twelve times.
				String[] names = reader.readLine().split(",");
				String line;
				while ((line = reader.readLine()) != null) {
					String[] fields = line.split(",");
					ContentValues values = new ContentValues();
					for (int i = 0; i < fields.length; i++)
						values.put(names[i], Integer.parseInt(fields[i].trim()));
					db.insertOrThrow(TABLE, null, values);
				}
			} catch (IOException e) {
				// Thrown out of onCreate, so the transaction is rolled back and the next open
				// tries again.
				throw new RuntimeException("Cannot read the timetable asset " + ASSET, e);
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
