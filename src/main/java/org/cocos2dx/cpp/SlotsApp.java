package org.cocos2dx.cpp;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Log;

import com.slots.casino.diva.free.R;

/**
 * The app's Application class. It keeps the come-back notification: an alarm a day after the game
 * ends, while the player has the notification flag on.
 */
public class SlotsApp extends Application {
	private static final String TAG = "si";

	// Default-preferences key of the notification flag; the flag is on until the player turns it off.
	public static final String KEY_NOTIFICATION = "notification";

	/**
	 * 24 * 60 * 60 * 1000 = 86,400,000 ms.
	 */
	private static final long NOTIFICATION_DELAY = 24 * 60 * 60 * 1000L;// a day

	/**
	 * Does nothing while the flag is off; a missing flag counts as on.
	 */
	public static void setAlarmNotification(Context context) {
		if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_NOTIFICATION, true)) {
			Log.d(TAG, "notification is off, skip alarm");
			return;
		}
		// The same PendingIntent replaces any alarm set before.
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Wall-clock time that wakes the device: the alarm fires a day from now even while asleep.
		am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + NOTIFICATION_DELAY, getAlarmIntent(context));
	}

	/**
	 * Cancels only an alarm with an equal PendingIntent, which is why both paths use
	 * getAlarmIntent.
	 */
	public static void cancelAlarmNotification(Context context) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(getAlarmIntent(context));
	}

	private static PendingIntent getAlarmIntent(Context context) {
		Intent intent = new Intent(context, NotificationReceiver.class);
		// The same receiver intent and request code 0 every time, so set and cancel always address
		// one alarm.
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}

	/**
	 * Posts the come-back notification when the alarm fires; tapping it opens the game.
	 */
	public static class NotificationReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Intent open = new Intent(context, AppActivity.class);
			// Needed to start an activity from a receiver context, which has no task of its own.
			open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Notification notification = new Notification.Builder(context)
				.setSmallIcon(android.R.drawable.star_on)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(context.getString(R.string.notification_text))
				.setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_UPDATE_CURRENT))
				.setAutoCancel(true)
				.build();
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// Fixed id 1: a newer come-back notification replaces the one already shown.
			nm.notify(1, notification);
		}
	}
}
