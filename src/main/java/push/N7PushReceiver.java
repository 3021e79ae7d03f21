/*
 * Runs when the reminder alarm fires and posts a notification titled with the app name; tapping it
 * launches AppActivity, and the tap also clears it.
 */
package push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.note7g.mg.lml.R;

import org.cocos2dx.javascript.AppActivity;

/**
 * Fired by the alarm that N7Push sets: posts the reminder, whose tap opens the game.
 */
public class N7PushReceiver extends BroadcastReceiver {

	private static final String CHANNEL_ID = "n7push";

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent open = new Intent(context, AppActivity.class);
		// Android 12 and later refuse a PendingIntent without a mutability flag such as
		// FLAG_IMMUTABLE when the app targets that level.
		PendingIntent tap = PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		Notification.Builder builder;
		// Android 8.0 and later drop notifications that name no registered channel; creating the
		// same id again on each fire adds no duplicate channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getString(R.string.push_channel), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setContentTitle(context.getString(R.string.app_name))
				.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentIntent(tap)
				.setAutoCancel(true);
		// With the fixed id 0, a new reminder replaces one still shown instead of stacking.
		nm.notify(0, builder.build());
	}
}
