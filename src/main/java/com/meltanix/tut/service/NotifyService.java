package com.meltanix.tut.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import jk.meeqat.R;

/**
 * Started by the alarm AlarmTask schedules, with the extra INTENT_NOTIFY set, it posts a
 * notification and stops. Bound by ScheduleClient, it hands back a plain binder.
 */
public class NotifyService extends Service {

	private static final String INTENT_NOTIFY = "com.meltanix.tut.service.INTENT_NOTIFY";
	/** One id, so a new notification replaces the last one. */
	private static final int NOTIFICATION = 123;

	private final IBinder mBinder = new Binder();

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.getBooleanExtra(INTENT_NOTIFY, false))
			showNotification();
		stopSelf(startId);
		// An alarm that fires again starts it again; nothing is redelivered after a kill.
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	private void showNotification() {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.notifyiconlarg)
				.setContentTitle(getString(R.string.app_name))
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true);
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		manager.notify(NOTIFICATION, builder.build());
	}
}
