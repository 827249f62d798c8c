/*
 * Singleton bridge between the AdColony SDK and the static callbacks in SlotsHelper. setActivity
 * must be called first: init, show and onResume read the activity back from a weak reference and
 * only log and return when it is gone. init configures the SDK and registers this object for
 * reward and availability events, and show attaches it as the listener of each video ad. Every SDK
 * callback is logged and then forwarded to SlotsHelper, and the availability flag is also cached
 * for isAdAvailable.
 */
package com.selrilor.slots.island;

import android.app.Activity;
import android.util.Log;

import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;

import java.lang.ref.WeakReference;

public class AdColonyDelegate implements AdColonyAdListener, AdColonyV4VCListener, AdColonyAdAvailabilityListener {
	
	/**
	 * Starts as an empty reference, so before setActivity the lookups return null and the methods
	 * skip instead of failing. Being weak, it does not keep a finished activity alive.
	 */
	private WeakReference<Activity> mWeakActivity = new WeakReference<Activity> (null);
	
	public void setActivity(Activity activity) {
		mWeakActivity = new WeakReference<Activity> (activity);
	}
	
	private static AdColonyDelegate sInstance;

	/**
	 * Lazily created on the first call; every later call returns that same object, so all callers
	 * share one activity reference and one availability flag.
	 */
	public static AdColonyDelegate getInstance() {
		if (sInstance == null) {
			sInstance = new AdColonyDelegate();
		}
		return sInstance;
	}
	
	public void init() {
		Log.d("ads", "init AdColony");

		Activity activity = mWeakActivity.get();
		
		if (activity == null) {
			Log.w("ads", "init AdColony, activity is null, skip");
			return;
		}
		
		AdColony.configure(
				activity,
				"com.slots.casino.diva.free",
				"YOUR_ADCOLONY_APP_ID",
				"YOUR_ADCOLONY_ZONE_ID");
		
		// Registration happens only after configure has run with a live activity, so no reward or
		// availability events arrive if init was skipped.
		AdColony.addV4VCListener(this);
		AdColony.addAdAvailabilityListener(this);
	}
	
	/**
	 * Stays false until the SDK reports an availability change; it is written only in
	 * onAdColonyAdAvailabilityChange.
	 */
	private boolean mAdAvailable = false;
	
	public boolean isAdAvailable() {
		return mAdAvailable;
	}
	
	public void show() {
		Log.d("ads", "show AdColony");

		Activity activity = mWeakActivity.get();
		
		if (activity == null) {
			Log.w("ads", "show AdColony, activity is null, skip");
			return;
		}
		
	    // Passing this delegate as the ad's listener routes the started and attempt-finished
	    // callbacks back into this class.
	    AdColonyV4VCAd ad = new AdColonyV4VCAd("YOUR_ADCOLONY_ZONE_ID").withListener(this);
	    ad.show();
	}
	
	public void onResume() {
		Activity activity = mWeakActivity.get();
		
		if (activity == null) {
			Log.w("ads", "onResume, activity is null, skip");
			return;
		}
		
		AdColony.resume(activity);
	}
	
	public void onPause() {
		// Unlike resume, pause takes no activity, so it runs even when the reference has been
		// cleared.
		AdColony.pause();
	}
	
	public void onDestroy() {
		
	}

	@Override
	public void onAdColonyAdAvailabilityChange(boolean available, String zone_id) {
		if (! available) {
			Log.i("ads", "===============================onAdColonyAdAvailabilityChange available:" + available + " zone_id:" + zone_id);
		} else {
			Log.i("ads", "********************************onAdColonyAdAvailabilityChange available:" + available + " zone_id:" + zone_id);
		}
		// The cache is updated before forwarding, so isAdAvailable already matches what
		// SlotsHelper is told.
		mAdAvailable = available;
		SlotsHelper.onAdColonyAvailabilityChange (available);
	}
	
	@Override
	public void onAdColonyV4VCReward(AdColonyV4VCReward ad) {
		Log.i("ads", "-----------------------------------onAdColonyV4VCReward success:" + ad.success() + " amount:" + ad.amount() + " name:" + ad.name());
		SlotsHelper.onAdColonyV4VCReward(ad.success(), ad.amount(), ad.name());
	}
	
	@Override
	public void onAdColonyAdAttemptFinished(AdColonyAd ad) {
		Log.i("ads", "-----------------------------------onAdColonyAdAttemptFinished noFill:" + ad.noFill() + " shown:" + ad.shown() 
				+ " notshown:" +ad.notShown() 
				+ " skipped:" + ad.skipped()
				+ " cancelled:" + ad.canceled()
		);
		// The not-shown state is logged above but is not passed on.
		SlotsHelper.onAdColonyAdAttemptFinished(ad.noFill(), ad.shown(), ad.skipped(), ad.canceled());
	}
	
	@Override
	public void onAdColonyAdStarted(AdColonyAd ad) {
		Log.i("ads", "-----------------------------------onAdColonyAdStarted ");
		SlotsHelper.onAdColonyAdStarted();
	}
	
}
