package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the Facebook Audience Network interstitial, which can't be had here: a load always
 * fills, and a shown ad is dismissed by the player. Callbacks are posted to the main looper.
 */
public class InterstitialAd implements Ad {
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final String mPlacementId;
	private InterstitialAdListener mListener;
	private boolean mLoaded = false;

	public InterstitialAd(Context context, String placementId) {
		mPlacementId = placementId;
	}

	public void setAdListener(InterstitialAdListener listener) {
		mListener = listener;
	}

	public void loadAd() {
		Log.d("facebook", "load " + mPlacementId);
		mHandler.post(() -> {
			mLoaded = true;
			if (mListener != null) {
				mListener.onAdLoaded(this);
			}
		});
	}

	public boolean isAdLoaded() {
		return mLoaded;
	}

	public void show() {
		mLoaded = false;
		// The player dismisses the ad.
		mHandler.post(() -> {
			if (mListener != null) {
				mListener.onInterstitialDismissed(this);
			}
		});
	}

	public void destroy() {
		mListener = null;
		mLoaded = false;
	}
}
