/*
 * Every static method reaches SQLite through getDatabase, which asks the one shared helper for its
 * writable database, so init must have run first. create and updatetime build a row's fields with
 * values, update turns an Alarm's flags into 1 or 0 and passes them to updatetime, and getAll and
 * getAlarm turn rows back into Alarm objects with toAlarm. A different name or version than the
 * device already has gives an empty or unchanged store.
 */
package za.co.zalvazo.alarm.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import za.co.zalvazo.alarm.Alarm;

/**
 * The static store of the prayer alarm rows, one row per alarm with the id the callers give it
 * (1 Suhoor/Tahajud, 2 Fajr, 3 Zuhar, 4 Asr, 5 Magrib, 6 Isha). init opens it, deactivate closes
 * it until the next init. Flags are stored as 1 or 0.
 */
public class Database extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "prayer_alarms.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which changes nothing, so the table
     * keeps its columns.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String ALARM_TABLE = "alarm";
    private static final String COLUMN_ALARM_ID = "_id";
    private static final String COLUMN_ALARM_NAME = "alarm_name";
    private static final String COLUMN_ALARM_TIME = "alarm_time";
    private static final String COLUMN_ALARM_ACTIVE = "alarm_active";
    private static final String COLUMN_ALARM_VIBRATE = "alarm_vibrate";
    private static final String COLUMN_ALARM_REPEATE = "alarm_repeate";
    private static final String COLUMN_ALARM_TONE = "alarm_tone";

    /**
     * Set by init and cleared by deactivate; getDatabase dereferences it, so any call outside that
     * span throws NullPointerException.
     */
    private static Database instance = null;

    private Database(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Opens the store; it stays open until deactivate.
     */
    public static void init(Context context) {
        // A repeated init keeps the helper that is already open; the application context is kept
        // so that no screen is held by the static field.
        if (instance == null) {
            instance = new Database(context.getApplicationContext());
        }
    }

    private static SQLiteDatabase getDatabase() {
        // SQLiteOpenHelper keeps the connection it opened, so only the first call opens the file,
        // running onCreate when the file is new.
        return instance.getWritableDatabase();
    }

    /**
     * Closes the store; every other call needs init again after this.
     */
    public static void deactivate() {
        if (instance != null) {
            // Closing before dropping the reference releases the cached connection; a later init
            // opens a fresh one.
            instance.close();
            instance = null;
        }
    }

    /**
     * The id is left out here, so updatetime never rewrites the key and create adds it itself.
     */
    private static ContentValues values(String name, String time, int active, int vibrate,
                                        int repeate, String tone) {
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_ALARM_NAME, name);
        cv.put(COLUMN_ALARM_TIME, time);
        cv.put(COLUMN_ALARM_ACTIVE, active);
        cv.put(COLUMN_ALARM_VIBRATE, vibrate);
        cv.put(COLUMN_ALARM_REPEATE, repeate);
        cv.put(COLUMN_ALARM_TONE, tone);
        return cv;
    }

    /**
     * Adds row id, e.g. create("Fajr", "5:7", 2, 1, 0, 0, "azaan").
     */
    public static long create(String name, String time, int id, int active, int vibrate,
                              int repeate, String tone) {
        ContentValues cv = values(name, time, active, vibrate, repeate, tone);
        // _id is the INTEGER PRIMARY KEY, so the caller's id becomes the rowid; insert returns it,
        // or -1 when a row with that id already exists.
        cv.put(COLUMN_ALARM_ID, id);
        return getDatabase().insert(ALARM_TABLE, null, cv);
    }

    /**
     * Rewrites every field of row id, with the arguments in the order create takes them.
     */
    public static int updatetime(String name, String time, int id, int active, int vibrate,
                                 int repeate, String tone) {
        // Returns the number of rows changed: 0 when no row has that id, and no row is added in
        // that case.
        return getDatabase().update(ALARM_TABLE,
                values(name, time, active, vibrate, repeate, tone),
                COLUMN_ALARM_ID + " = ?", new String[]{String.valueOf(id)});
    }

    public static int update(Alarm alarm) {
        // true becomes 1 and false 0, matching how toAlarm reads them back.
        return updatetime(alarm.getAlarmName(), alarm.getAlarmTimeString(), alarm.getId(),
                alarm.getAlarmActive() ? 1 : 0, alarm.getVibrate() ? 1 : 0, alarm.getRepeate(),
                alarm.getAlarmTonePath());
    }

    /**
     * Every alarm, in id order.
     */
    public static List<Alarm> getAll() {
        List<Alarm> alarms = new ArrayList<Alarm>();
        // Null columns select all of them; ordering by _id gives Suhoor first and Isha last.
        Cursor cursor = getDatabase().query(ALARM_TABLE, null, null, null, null, null,
                COLUMN_ALARM_ID);
        while (cursor.moveToNext()) {
            alarms.add(toAlarm(cursor));
        }
        cursor.close();
        return alarms;
    }

    /**
     * The alarm with that id, or null when there is no such row.
     */
    public static Alarm getAlarm(int id) {
        Alarm alarm = null;
        Cursor cursor = getDatabase().query(ALARM_TABLE, null, COLUMN_ALARM_ID + " = ?",
                new String[]{String.valueOf(id)}, null, null, null);
        // _id is the primary key, so at most one row matches.
        if (cursor.moveToFirst()) {
            alarm = toAlarm(cursor);
        }
        cursor.close();
        return alarm;
    }

    private static Alarm toAlarm(Cursor cursor) {
        Alarm alarm = new Alarm();
        alarm.setId(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ALARM_ID)));
        alarm.setAlarmName(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ALARM_NAME)));
        alarm.setAlarmTime(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ALARM_TIME)));
        // Any stored value other than 1 reads as false.
        alarm.setAlarmActive(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ALARM_ACTIVE)) == 1);
        alarm.setVibrate(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ALARM_VIBRATE)) == 1);
        alarm.setRepeate(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ALARM_REPEATE)));
        alarm.setAlarmTonePath(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_ALARM_TONE)));
        return alarm;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only the tone may be null; a null name or time fails the NOT NULL rule, so that insert
        // returns -1.
        db.execSQL("CREATE TABLE " + ALARM_TABLE + " ( "
                + COLUMN_ALARM_ID + " INTEGER PRIMARY KEY, "
                + COLUMN_ALARM_NAME + " TEXT NOT NULL, "
                + COLUMN_ALARM_TIME + " TEXT NOT NULL, "
                + COLUMN_ALARM_ACTIVE + " INTEGER NOT NULL, "
                + COLUMN_ALARM_VIBRATE + " INTEGER NOT NULL, "
                + COLUMN_ALARM_REPEATE + " INTEGER NOT NULL, "
                + COLUMN_ALARM_TONE + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }
}
