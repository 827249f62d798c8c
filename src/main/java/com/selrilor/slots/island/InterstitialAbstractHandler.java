package com.selrilor.slots.island;

/**
 * One interstitial ad network behind the activity: load an ad, drop it, show it and tell whether
 * one is ready.
 */
public interface InterstitialAbstractHandler {

	public void requestInterstitialAds();

	public void clearInterstitialAds();

	/**
	 * AppActivity.showAdmobInter drops this result, so the game never learns whether an ad
	 * appeared.
	 */
	public boolean showInterstitialAds();

	public boolean isInterstitialAdsReady();
}
