package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the Vungle SDK, which can't be had here: after init an ad becomes playable; a played
 * ad is watched to the end, and playing with none reports it unavailable. Events are posted to the
 * main looper, as the SDK does.
 */
public class VunglePub {
	private static final int VIDEO_MILLIS = 15000;
	private static final VunglePub sInstance = new VunglePub();

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private EventListener mListener;
	private boolean mPlayable = false;

	public static VunglePub getInstance() {
		return sInstance;
	}

	public void init(Context context, String appId) {
		Log.d("vungle", "init " + appId);
		mHandler.post(() -> {
			mPlayable = true;
			mListener.onAdPlayableChanged(true);
		});
	}

	public void setEventListeners(EventListener listener) {
		mListener = listener;
	}

	public boolean isAdPlayable() {
		return mPlayable;
	}

	public void playAd() {
		if (!mPlayable) {
			mHandler.post(() -> mListener.onAdUnavailable("no ad cached"));
			return;
		}
		mHandler.post(() -> {
			mListener.onAdStart();
			// Always a full view of a fixed length here, unlike real ads.
			mListener.onVideoView(true, VIDEO_MILLIS, VIDEO_MILLIS);
			mListener.onAdEnd(false);
		});
	}
}
