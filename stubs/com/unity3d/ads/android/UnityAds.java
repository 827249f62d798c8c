package com.unity3d.ads.android;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the Unity Ads SDK, which can't be had here: init fetches the campaigns when the
 * device is online, after which a video can be shown; the player watches it to the end and closes it. Callbacks are posted to the
 * main looper, as the SDK does.
 */
public class UnityAds {
	private static final Handler sHandler = new Handler(Looper.getMainLooper());
	private static IUnityAdsListener sListener;
	private static boolean sFetched = false;

	public static void init(Activity activity, String gameId, IUnityAdsListener listener) {
		Log.d("unityads", "init " + gameId);
		sListener = listener;
		NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		final boolean online = network != null && network.isConnected();
		sHandler.post(() -> {
			sFetched = online;
			if (online) {
				sListener.onFetchCompleted();
			} else {
				sListener.onFetchFailed();
			}
		});
	}

	public static boolean canShow() {
		return sFetched;
	}

	public static boolean show() {
		if (!sFetched) {
			return false;
		}
		sHandler.post(() -> {
			sListener.onShow();
			sListener.onVideoStarted();
			// Never skipped here; the real player may report a skip.
			sListener.onVideoCompleted("rewardedVideo", false);
			sListener.onHide();
		});
		return true;
	}
}
