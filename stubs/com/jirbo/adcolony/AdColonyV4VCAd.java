package com.jirbo.adcolony;

/**
 * Stand-in for the AdColony SDK's rewarded video: shown when its zone is available, the player
 * watches it to the end and earns the zone's reward.
 */
public class AdColonyV4VCAd extends AdColonyAd {
	private final String mZoneId;
	private AdColonyAdListener mListener;

	public AdColonyV4VCAd(String zoneId) {
		mZoneId = zoneId;
	}

	public AdColonyV4VCAd withListener(AdColonyAdListener listener) {
		mListener = listener;
		return this;
	}

	public void show() {
		AdColony.show(this, mZoneId, mListener);
	}
}
