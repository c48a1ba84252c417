/*
 * Follows a notification from scheduling to display. AlarmTask registers an alarm whose pending
 * intent targets NotifyService. The test then starts the service with that same intent, as the
 * system would, and checks that exactly one notification is posted and that the service stops
 * itself. A second test starts the service with a plain intent and expects nothing to be posted.
 * Both checks read their state from the shadowed alarm and notification managers.
 */
package com.meltanix.tut.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.meltanix.tut.service.task.AlarmTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import jk.meeqat.R;

@RunWith(RobolectricTestRunner.class)
public class NotifyServiceTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** AlarmTask schedules NotifyService at its time; started by that alarm, the service posts a notification and stops. */
	@Test
	public void alarmTaskSchedulesNotifyServiceWhichPostsANotification() {
		Calendar at = Calendar.getInstance();
		// Thirty minutes ahead keeps the alarm in the future, and its trigger time must equal this
		// calendar's milliseconds exactly.
		at.add(Calendar.MINUTE, 30);
		new AlarmTask(app, at).run();

		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// The type is RTC rather than RTC_WAKEUP, so the alarm is expected not to wake the device.
		assertEquals(AlarmManager.RTC, alarm.getType());
		assertEquals(at.getTimeInMillis(), alarm.getTriggerAtMs());
		assertTrue(shadowOf(alarm.operation).isServiceIntent());
		// The saved intent carries whatever extras AlarmTask put on it, and the service needs them
		// to post anything.
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(NotifyService.class.getName(), fired.getComponent().getClassName());

		// The host's part: the alarm goes off and the system starts the service with its intent.
		ServiceController<NotifyService> service = Robolectric.buildService(NotifyService.class, fired).create();
		// Flags 0 and start id 1, as for a first ordinary start.
		service.startCommand(0, 1);

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Exactly one notification: one start posts one notification.
		assertEquals(1, shadowOf(nm).size());
		Notification posted = shadowOf(nm).getAllNotifications().get(0);
		assertEquals(app.getString(R.string.app_name), posted.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(R.drawable.notifyiconlarg, posted.icon);
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		// Bound, as ScheduleClient binds it, it hands back a binder.
		assertNotNull(service.get().onBind(new Intent(app, NotifyService.class)));
	}

	/** Started without the extra, it posts nothing and still stops. */
	@Test
	public void startWithoutTheNotifyExtraPostsNothing() {
		ServiceController<NotifyService> service = Robolectric.buildService(NotifyService.class,
				new Intent(app, NotifyService.class)).create().startCommand(0, 1);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(0, shadowOf(nm).size());
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
	}
}
