package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/**
 * Stand-in for the Umeng analytics and online-config service, which can't be had here. Events are
 * logged under tag "umeng"; an online parameter is the value stored under its key in the app's
 * SharedPreferences file "online_config", standing for what the server sent, and "" when there is
 * none.
 */
public class MobclickAgent {
	private static final String TAG = "umeng";

	public static void onEvent(Context context, String eventId) {
		Log.i(TAG, "onEvent " + eventId);
	}

	public static void onEvent(Context context, String eventId, String label) {
		Log.i(TAG, "onEvent " + eventId + " label:" + label);
	}

	public static void onEvent(Context context, String eventId, HashMap<String, String> values) {
		Log.i(TAG, "onEvent " + eventId + " values:" + values);
	}

	public static String getConfigParams(Context context, String key) {
		return context.getSharedPreferences("online_config", Context.MODE_PRIVATE).getString(key, "");
	}
}
