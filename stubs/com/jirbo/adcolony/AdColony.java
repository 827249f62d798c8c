package com.jirbo.adcolony;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the AdColony network, which can't be had here. After configure, each zone becomes
 * available; a rewarded video in an available zone starts, earns the zone's reward (set up on the
 * network's side) and finishes. Callbacks are posted to the main looper, as the SDK does.
 */
public class AdColony {
	/**
	 * Fixed for every zone here; the real reward comes from each zone's setup.
	 */
	private static final int REWARD_AMOUNT = 5;
	private static final String REWARD_NAME = "credits";

	private static final Handler sHandler = new Handler(Looper.getMainLooper());
	private static final List<AdColonyV4VCListener> sV4VCListeners = new ArrayList<AdColonyV4VCListener>();
	private static final List<AdColonyAdAvailabilityListener> sAvailabilityListeners = new ArrayList<AdColonyAdAvailabilityListener>();
	private static final List<String> sAvailableZones = new ArrayList<String>();

	public static void configure(Activity activity, String clientOptions, String appId, final String... zoneIds) {
		Log.d("adcolony", "configure " + appId);
		sHandler.post(() -> {
			for (String zone : zoneIds) {
				sAvailableZones.add(zone);
				for (AdColonyAdAvailabilityListener listener : sAvailabilityListeners) {
					listener.onAdColonyAdAvailabilityChange(true, zone);
				}
			}
		});
	}

	public static void addV4VCListener(AdColonyV4VCListener listener) {
		sV4VCListeners.add(listener);
	}

	public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
		sAvailabilityListeners.add(listener);
	}

	public static void resume(Activity activity) {
		Log.d("adcolony", "resume " + activity);
	}

	public static void pause() {
		Log.d("adcolony", "pause");
	}

	static void show(final AdColonyAd ad, String zoneId, final AdColonyAdListener listener) {
		final boolean available = sAvailableZones.contains(zoneId);
		sHandler.post(() -> {
			ad.mNoFill = !available;
			ad.mShown = available;
			if (available) {
				listener.onAdColonyAdStarted(ad);
				for (AdColonyV4VCListener rewardListener : sV4VCListeners) {
					rewardListener.onAdColonyV4VCReward(new AdColonyV4VCReward(true, REWARD_AMOUNT, REWARD_NAME));
				}
			}
			listener.onAdColonyAdAttemptFinished(ad);
		});
	}
}
