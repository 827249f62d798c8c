/*
 * Connects the Unity Ads SDK to the game through one shared instance. init starts the SDK with
 * this object as its listener. Readiness and show calls go straight to the SDK. Each SDK event is
 * logged under the "ads" tag and then forwarded to the matching static SlotsHelper method.
 */
package com.selrilor.slots.island;

import android.app.Activity;
import android.util.Log;

import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

/**
 * Unity Ads video for the game: the calls SlotsHelper makes and the events it hands back.
 */
public class UnityAdsDelegate implements IUnityAdsListener {
	
	private static UnityAdsDelegate sInstance;

	/**
	 * Created on the first call and returned unchanged afterwards, so the listener handed to the
	 * SDK in init is the same object every later caller gets.
	 */
	public static UnityAdsDelegate getInstance() {
		if (sInstance == null) {
			sInstance = new UnityAdsDelegate();
		}
		return sInstance;
	}
	
	public void init(Activity activity) {
		Log.d("ads", "init UnityAds");
		UnityAds.init(activity, "YOUR_UNITYADS_GAME_ID", this);
	}
	
	public boolean isUnityAdReady() {
		return UnityAds.canShow();
	}
	
	public void showUnityAd() {
		Log.d("ads", "show UnityAds");
		UnityAds.show();
	}

	@Override
	public void onFetchCompleted() {
		Log.i("ads", "onUnityAdFetchCompleted");
		SlotsHelper.onUnityAdFetchCompleted();
	}

	@Override
	public void onFetchFailed() {
		Log.i("ads", "onUnityAdFetchFailed");
		SlotsHelper.onUnityAdFetchFailed();
	}

	@Override
	public void onShow() {
		Log.i("ads", "onUnityAdShow");
		SlotsHelper.onUnityAdShow();
	}

	@Override
	public void onHide() {
		Log.i("ads", "onUnityAdHide");
		SlotsHelper.onUnityAdHide();
	}

	@Override
	public void onVideoStarted() {
		Log.i("ads", "onUnityAdVideoStarted");
		SlotsHelper.onUnityAdVideoStarted();
	}

	@Override
	public void onVideoCompleted(String rewardItemKey, boolean skipped) {
		Log.i("ads", "onUnityAdVideoCompleted key:" + rewardItemKey + " skipped:" + skipped);
		// The SDK reports whether the video was skipped, but the game receives the opposite, so
		// true means it was watched through. A completed video therefore reaches the game as
		// (rewardedVideo, true).
		SlotsHelper.onUnityAdVideoCompleted(rewardItemKey, !skipped);
	}
}
