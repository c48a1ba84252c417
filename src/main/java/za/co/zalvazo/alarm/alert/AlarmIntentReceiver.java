package za.co.zalvazo.alarm.alert;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import base.MainActivity;

/**
 * The target of the alert's notification: a tap opens the home screen.
 */
public class AlarmIntentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent home = new Intent(context, MainActivity.class);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(home);
    }
}
