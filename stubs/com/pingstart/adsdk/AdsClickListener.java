package com.pingstart.adsdk;

/** Stand-in for the PingStart SDK's click listener. */
public interface AdsClickListener {
	void onError();

	void onAdsClicked();
}
