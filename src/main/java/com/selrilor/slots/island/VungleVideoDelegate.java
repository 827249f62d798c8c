/*
 * Connects Vungle video ads to the game through one shared instance. The activity is handed in
 * first with setActivity and held only weakly. initVungle later uses it to start the SDK and
 * register this object for events. Each event is logged under "ads" and forwarded to SlotsHelper,
 * while playability and playback go straight to the SDK singleton.
 */
package com.selrilor.slots.island;

import android.app.Activity;
import android.util.Log;

import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import java.lang.ref.WeakReference;

/**
 * Vungle rewarded video for the game: the calls SlotsHelper makes and the events it hands back.
 */
public class VungleVideoDelegate implements EventListener {

	/**
	 * Starts out empty, so an initVungle before any setActivity finds no activity and skips. The
	 * weak hold does not keep the activity from being collected once it is gone.
	 */
	private WeakReference<Activity> mWeakActivity = new WeakReference<Activity> (null);
	
	public void setActivity(Activity activity) {
		mWeakActivity = new WeakReference<Activity> (activity);
	}
	
	private static VungleVideoDelegate sInstance;

	public static VungleVideoDelegate getInstance() {
		if (sInstance == null) {
			sInstance = new VungleVideoDelegate();
		}
		return sInstance;
	}
	
	public void initVungle() {
		Log.d("ads", "init Vungle");

		// This is null both when setActivity was never called and when the activity has since been
		// collected. In either case the SDK is left uninitialized and no listener is registered.
		Activity activity = mWeakActivity.get();
		
		if (activity == null) {
			Log.w("ads", "init Vungle, activity is null, skip");
			return;
		}
		
		VunglePub.getInstance().init(activity, "YOUR_VUNGLE_APP_ID");
		VunglePub.getInstance().setEventListeners(this);
	}
	
	public boolean isVunglePlayable() {
		return VunglePub.getInstance().isAdPlayable();
	}
	
	public void showVungle() {
		Log.d("ads", "show Vungle");
		VunglePub.getInstance().playAd();
	}

	@Override
	public void onAdPlayableChanged(boolean isAdPlayable) {
		Log.i("ads", "onVungleAdPlayableChanged playable:" + isAdPlayable);
		SlotsHelper.onVungleAdPlayableChanged(isAdPlayable);
	}

	@Override
	public void onVideoView(boolean isCompletedView, int watchedMillis, int videoDurationMillis) {
		Log.i("ads", "onVungleVideoView completed:" + isCompletedView + " watched:" + watchedMillis + " total:" + videoDurationMillis);
		SlotsHelper.onVungleVideoView(isCompletedView, watchedMillis, videoDurationMillis);
	}

	@Override
	public void onAdStart() {
		Log.i("ads", "onVungleAdStart");
		SlotsHelper.onVungleAdStart();
	}

	@Override
	public void onAdEnd(boolean wasCallToActionClicked) {
		Log.i("ads", "onVungleAdEnd clicked:" + wasCallToActionClicked);
		SlotsHelper.onVungleAdEnd(wasCallToActionClicked);
	}

	@Override
	public void onAdUnavailable(String reason) {
		Log.i("ads", "onVungleAdUnavailable reason:" + reason);
		// Only the fact that no ad is available reaches the game; the reason is logged and then
		// dropped.
		SlotsHelper.onVungleAdUnavailable();
	}
}
