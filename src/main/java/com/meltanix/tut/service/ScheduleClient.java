package com.meltanix.tut.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds a screen to NotifyService, the service AlarmTask schedules, so that it runs while the
 * screen is shown.
 */
public class ScheduleClient {

	private final Context mContext;
	private boolean mIsBound;

	private final ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName className, IBinder service) {
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
		}
	};

	public ScheduleClient(Context context) {
		mContext = context;
	}

	public void doBindService() {
		mIsBound = mContext.bindService(new Intent(mContext, NotifyService.class), mConnection,
				Context.BIND_AUTO_CREATE);
	}

	/**
	 * Does nothing when the service was never bound.
	 */
	public void doUnbindService() {
		if (mIsBound) {
			mContext.unbindService(mConnection);
			mIsBound = false;
		}
	}
}
