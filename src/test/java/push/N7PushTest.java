/*
 * Checks N7Push.set and cancel against Robolectric's alarm manager, then fires the alarm by hand
 * to see N7PushReceiver's notification. The default zone is swapped for each case and put back
 * afterwards.
 */
package push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

/** Reminders set from JS: the alarm that set leaves, and the notification that its firing posts. */
@RunWith(RobolectricTestRunner.class)
public class N7PushTest {

	/**
	 * The default zone is saved here before start changes it, so that restore can put it back.
	 */
	private final TimeZone zone = TimeZone.getDefault();
	private AppActivity app;
	private ShadowAlarmManager alarms;

	@Before
	public void start() {
		// A zone where it is now noon, so that the day and night checks don't hang on the clock.
		int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		// For example, at 15:40 UTC the offset is -3 hours, giving 12:40 local time; minutes are
		// kept, so local time always falls within the noon hour.
		TimeZone.setDefault(new SimpleTimeZone((12 - utcHour) * 3600 * 1000, "noon"));
		app = Robolectric.buildActivity(AppActivity.class).setup().get();
		alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	@After
	public void restore() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void dayReminderIsScheduledAndItsFiringPostsTheNotification() throws Exception {
		long before = System.currentTimeMillis();
		N7Push.set("{\"second\":60}");
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// The trigger must lie between the time taken before the call plus 60000 and the time now
		// plus 60000, wherever set read the clock.
		assertTrue(alarm.getTriggerAtMs() >= before + 60000 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 60000);

		alarm.operation.send();
		// The broadcast is queued on the main looper, and idling the looper runs N7PushReceiver
		// before the notification is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("lml", shown.extras.getString(Notification.EXTRA_TITLE));
		// lml and Reminders are the app_name and push_channel strings that the receiver reads.
		assertEquals("Reminders", nm.getNotificationChannel(shown.getChannelId()).getName());
		assertEquals(AppActivity.class.getName(),
				shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void nightIsDroppedTomorrowTakesItsHourAndCancelRemoves() {
		N7Push.set("{\"hour\":12}");
		// By the test's noon clock this request lands at night, so no alarm is left.
		assertNull(alarms.getNextScheduledAlarm());

		N7Push.set("{\"tomorrow\":3}");
		Calendar expected = Calendar.getInstance();
		expected.add(Calendar.DAY_OF_YEAR, 1);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarms.getNextScheduledAlarm().getTriggerAtMs());
		assertEquals(expected.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
		// A tomorrow request lands on the next calendar day at hour 8.
		assertEquals(8, at.get(Calendar.HOUR_OF_DAY));

		N7Push.set("{\"second\":5}");
		// Setting again replaces the earlier alarm instead of adding one, so a single alarm
		// remains for cancel to remove.
		assertEquals(1, alarms.getScheduledAlarms().size());
		N7Push.cancel("");
		assertNull(alarms.getNextScheduledAlarm());
	}
}
