/*
 * Broadcast receiver whose onReceive is empty, so every intent delivered to it is ignored.
 */
package jk.meeqat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyClass extends BroadcastReceiver {
    public MyClass() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
