/*
 * Tests the interstitial paths: the AdMob show and reload, AdMob retries while offline, the
 * Facebook reload after a dismissal, and the shuffle ads. Counts and contents of lines logged
 * under the "ads" and "umeng" tags are how the tests see what happened.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.selrilor.slots.island.SlotsHelper;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;

public class InterstitialAdsTest extends GameTest {

	private static int count(String tag, String line) {
		return Collections.frequency(logged(tag), line);
	}

	private static void waitSeconds(int seconds) {
		// Advances the looper clock, running every task whose delay falls inside the span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void admobAdIsShownAndTheNextOneLoadedAfterItCloses() {
		start();
		assertTrue(SlotsHelper.isAdmobAdReady());
		SlotsHelper.showAdmobAds();
		idle();
		assertEquals(1, count("umeng", "onEvent admob_show_success"));
		// Expects two successful requests: the one at launch and the one made after the shown ad
		// closed.
		assertEquals(2, count("umeng", "onEvent admob_request_success"));
		assertTrue(SlotsHelper.isAdmobAdReady());
	}

	@Test
	public void admobRetriesAFailedLoadAfterTheDelayAtMostTenTimesUntilCleared() {
		goOffline();
		start();
		assertFalse(SlotsHelper.isAdmobAdReady());
		// Nothing at 44 seconds and a first retry at 45 together pin the retry delay to 45
		// seconds.
		waitSeconds(44);
		assertFalse(logged("ads").contains("request admob interstitial ads, count=1"));
		waitSeconds(1);
		assertTrue(logged("ads").contains("request admob interstitial ads, count=1"));
		// Another 450 seconds covers ten more delays, yet the log stops at count=9 and records
		// that retrying was given up.
		waitSeconds(45 * 10);
		assertTrue(logged("ads").contains("request admob interstitial ads, count=9"));
		assertFalse(logged("ads").contains("request admob interstitial ads, count=10"));
		assertTrue(logged("ads").contains("retry 10 times for admob interstitial, skip load"));

		start();
		// Destroying the activity clears AdMob. The request count is taken after that and must not
		// grow over one more delay.
		controller.destroy();
		int requests = count("ads", "request admob interstitial ads");
		waitSeconds(45);
		assertEquals(requests, count("ads", "request admob interstitial ads"));
	}

	@Test
	public void facebookAdIsShownWhenLoadedAndANewOneLoads() {
		start();
		assertTrue(SlotsHelper.isFbAdReady());
		SlotsHelper.showFbAds();
		// Showing consumes the loaded ad, so the ad reads as not ready until the dismissal has
		// loaded the next one.
		assertFalse(SlotsHelper.isFbAdReady());
		idle();
		assertTrue(logged("ads").contains("facebook onInterstitialDismissed, load the next one"));
		assertTrue(SlotsHelper.isFbAdReady());
	}

	@Test
	public void shuffleAdsGoToSoloAdsWithoutConfigAndToAConfiguredPackageWithTen() {
		AppActivity activity = start();
		assertTrue(SlotsHelper.isShuffleAdReady());
		SlotsHelper.shuffleAds("lobby");
		idle();
		assertEquals("http://ads.app.example/solo?slot=YOUR_PINGSTART_SLOT_ID", shadowOf(activity).getNextStartedActivity().getDataString());
		assertTrue(logged("umeng").contains("onEvent solo_ads values:{result=success, from=lobby}"));
		assertTrue(logged("umeng").contains("onEvent shuffle_ads values:{from=lobby, key=solo}"));

		activity.getSharedPreferences("online_config", Context.MODE_PRIVATE).edit()
			.putString("shuffle_ads", "p0,p1,p2,p3,p4,p5,p6,p7,p8,p9").commit();
		SlotsHelper.shuffleAds("lobby");
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(SlotsHelper.MARKET_PKG, market.getPackage());
		assertTrue(market.getDataString().matches("http://play.google.com/store/apps/details\\?id=p\\d&referrer=utm_source%3Dlobby%26utm_medium%3Dcpc"));
		assertTrue(logged("umeng").toString().matches(".*onEvent shuffle_ads values:\\{from=lobby, key=p\\d\\}.*"));
	}
}
