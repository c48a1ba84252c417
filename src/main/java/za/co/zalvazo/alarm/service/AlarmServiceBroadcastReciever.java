package za.co.zalvazo.alarm.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.AlarmManagerCompat;

import java.text.SimpleDateFormat;
import java.util.Locale;

import za.co.zalvazo.alarm.Alarm;
import za.co.zalvazo.alarm.alert.AlarmAlertActivity;
import za.co.zalvazo.alarm.database.Database;

/**
 * Every callMathAlarmScheduleService broadcast lands here: each active alarm's next occurrence is
 * set with AlarmManager as a broadcast back to this receiver carrying the alarm, and inactive
 * alarms are cancelled. When such a broadcast comes due, the alarm is written to the "AlarmData"
 * preferences that AlarmAlertActivity reads, the alert is started, and the alarms are set again.
 */
public class AlarmServiceBroadcastReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Database.init(context);
        Alarm alarm = (Alarm) intent.getSerializableExtra("alarm");
        if (alarm != null) {
            startAlert(context, alarm);
        }
        schedule(context);
    }

    private void startAlert(Context context, Alarm alarm) {
        SharedPreferences.Editor editor = context.getSharedPreferences("AlarmData", Context.MODE_PRIVATE).edit();
        editor.putString("alamName", alarm.getAlarmName());
        // Shown on the alert as e.g. "05:07 AM".
        editor.putString("alamTime", new SimpleDateFormat("hh:mm a", Locale.getDefault())
                .format(alarm.getAlarmTime().getTime()));
        editor.putString("alamTonePath", alarm.getAlarmTonePath());
        editor.putBoolean("alamVibrate", alarm.getVibrate());
        editor.putBoolean("alamActive", alarm.getAlarmActive());
        editor.putInt("alamRepeate", alarm.getRepeate());
        editor.commit();

        Intent alertIntent = new Intent(context, AlarmAlertActivity.class);
        alertIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        alertIntent.putExtra("alarm", alarm);
        context.startActivity(alertIntent);
    }

    private void schedule(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (Alarm alarm : Database.getAll()) {
            Intent intent = new Intent(context, AlarmServiceBroadcastReciever.class);
            intent.putExtra("alarm", alarm);
            // One PendingIntent per alarm id; FLAG_UPDATE_CURRENT refreshes the alarm it carries.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarm.getId(),
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            if (alarm.getAlarmActive()) {
                AlarmManagerCompat.setExact(alarmManager, AlarmManager.RTC_WAKEUP,
                        alarm.getAlarmTime().getTimeInMillis(), pendingIntent);
            } else {
                alarmManager.cancel(pendingIntent);
            }
        }
    }
}
