/*
 * Tests MyReceiver's reminder scheduling. add parses a '#'-separated list of "id,triggerMillis"
 * entries and sets one alarm per entry. When an alarm fires, the receiver shows a notification
 * whose ID is the entry's ID. cancelAll removes both the alarms and the reminders already shown.
 */
package com.dd.shootingbattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

	private final Application context = RuntimeEnvironment.getApplication();
	private final AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	private final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

	@Test
	public void addSchedulesWellFormedEntriesAndAFiredAlarmShowsTheReminder() throws Exception {
		// The entry "5" has no comma, so it sets no alarm. Only 3 (at 2000000000000) and 7 (ten
		// minutes later, at 2000000600000) are set.
		MyReceiver.add(context, "3,2000000000000#5#7,2000000600000");

		List<Long> times = new ArrayList<>();
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
			times.add(alarm.getTriggerAtMs());
		}
		Collections.sort(times);
		assertEquals(Arrays.asList(2000000000000L, 2000000600000L), times);

		// The earliest alarm, entry 3, is fired. Idling the main looper lets the receiver handle
		// the broadcast before the notification is checked.
		shadowOf(alarms).peekNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();

		Notification shown = shadowOf(notifications).getNotification(3);
		assertNotNull(shown);
		assertEquals(MyReceiver.channelID, shown.getChannelId());
		assertEquals("Shooting Battle", shown.extras.getString(Notification.EXTRA_TITLE));
		// The reminder text is chosen by indexing MyReceiver.text with the entry ID. Tapping the
		// notification opens MainActivity.
		assertEquals(MyReceiver.text[3], shown.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(Color.parseColor("#53c95b"), shown.color);
		assertNotNull(shown.getLargeIcon());
		assertEquals(MainActivity.class.getName(),
				shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void cancelAllLeavesNoAlarmAndNoReminder() throws Exception {
		// Only entry 1 fires, so exactly one notification is active before cancelAll.
		MyReceiver.add(context, "1,2000000000000#2,2000000600000");
		shadowOf(alarms).peekNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, notifications.getActiveNotifications().length);

		MyReceiver.cancelAll(context);

		// cancelAll must clear the alarm still waiting (entry 2) as well as the notification
		// already shown.
		assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
		assertEquals(0, notifications.getActiveNotifications().length);
	}
}
