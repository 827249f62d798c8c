package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the AdMob network's interstitial, which can't be had here. A load fills when the
 * device has an active network connection and fails with a network error otherwise; show() opens
 * the ad and the player closes it. Callbacks are posted to the main looper, as the SDK does.
 */
public class InterstitialAd {
	private final Context mContext;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private String mAdUnitId;
	private AdListener mListener;
	private boolean mLoaded = false;

	public InterstitialAd(Context context) {
		mContext = context;
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	/**
	 * A missing ad unit id is only logged here; the real SDK throws IllegalStateException.
	 */
	public void loadAd(AdRequest request) {
		NetworkInfo network = ((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		final boolean online = network != null && network.isConnected();
		Log.d("admob", "load " + mAdUnitId + ", online:" + online);
		mHandler.post(() -> {
			mLoaded = online;
			if (mListener == null) {
				return;
			}
			if (online) {
				mListener.onAdLoaded();
			} else {
				mListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
			}
		});
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	public void show() {
		if (!mLoaded) {
			return;
		}
		mLoaded = false;
		mHandler.post(() -> {
			if (mListener != null) {
				mListener.onAdOpened();
			}
		});
		// The player closes the ad.
		mHandler.post(() -> {
			if (mListener != null) {
				mListener.onAdClosed();
			}
		});
	}
}
