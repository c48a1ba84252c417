/*
 * Schedules one alarm, at the time held in the given Calendar, that starts NotifyService with the
 * boolean extra com.meltanix.tut.service.INTENT_NOTIFY set once run() is called.
 */
package com.meltanix.tut.service.task;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.meltanix.tut.service.NotifyService;

import java.util.Calendar;

public class AlarmTask implements Runnable {

    private final AlarmManager alarmManager;
    private final Context context;

    private final Calendar date;

    public AlarmTask(Context context, Calendar date) {
        this.context = context;
        this.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        this.date = date;
    }

    @Override
    public void run() {
        Intent intent = new Intent(context, NotifyService.class);
        intent.putExtra("com.meltanix.tut.service.INTENT_NOTIFY", true);
        // With request code 0 and no flags, each run yields a matching PendingIntent, so
        // AlarmManager.set replaces any earlier alarm from this class; RTC does not wake a
        // sleeping device.
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent, 0);
        alarmManager.set(AlarmManager.RTC, date.getTimeInMillis(), pendingIntent);
    }
}
