package com.tapjoy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Tapjoy, which can't be had here. Connecting, showing the offer wall and reading the
 * balance fail when the device has no network. The player's balance is the value stored under
 * "points" in the app's SharedPreferences file "tapjoy", standing for what the server holds.
 * Callbacks are posted to the main looper, as the SDK does.
 */
public class TapjoyConnect {
	private static final String NO_NETWORK = "no network";
	private static TapjoyConnect sInstance = null;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Context mContext;

	private TapjoyConnect(Context context) {
		mContext = context.getApplicationContext();
	}

	public static void requestTapjoyConnect(Context context, String appId, String secretKey, final TapjoyConnectNotifier notifier) {
		final TapjoyConnect connect = new TapjoyConnect(context);
		final boolean online = connect.isOnline();
		connect.mHandler.post(() -> {
			if (online) {
				sInstance = connect;
				notifier.connectSuccess();
			} else {
				notifier.connectFail();
			}
		});
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return sInstance;
	}

	public void showOffers(final TapjoyOffersNotifier notifier) {
		final boolean online = isOnline();
		mHandler.post(() -> {
			if (online) {
				// No offer wall opens here, unlike Tapjoy.
				notifier.getOffersResponse();
			} else {
				notifier.getOffersResponseFailed(NO_NETWORK);
			}
		});
	}

	public void getTapPoints(final TapjoyNotifier notifier) {
		final boolean online = isOnline();
		final int points = mContext.getSharedPreferences("tapjoy", Context.MODE_PRIVATE).getInt("points", 0);
		mHandler.post(() -> {
			if (online) {
				// Fixed name here, not the app's configured currency.
				notifier.getTapPointsResponse("coins", points);
			} else {
				notifier.getTapPointsResponseFailed(NO_NETWORK);
			}
		});
	}

	private boolean isOnline() {
		NetworkInfo network = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return network != null && network.isConnected();
	}
}
