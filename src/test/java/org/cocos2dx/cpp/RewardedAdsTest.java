/*
 * Tests the rewarded video and offer networks end to end. Each test starts the game, loads or
 * shows through SlotsHelper, drains the looper and checks what the game heard. Online runs see
 * each network's full event sequence, while the offline run sees Tapjoy and AppLovin fail.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.selrilor.slots.island.SlotsHelper;

import java.util.Arrays;

import org.junit.Test;

public class RewardedAdsTest extends GameTest {

	private static void assertHeard(String... lines) {
		assertTrue(heard().toString(), heard().containsAll(Arrays.asList(lines)));
	}

	@Test
	public void adColonyVideoStartsRewardsAndFinishes() {
		start();
		assertTrue(SlotsHelper.isAdColonyReady());
		SlotsHelper.showAdColony();
		idle();
		assertHeard("onAdColonyAdStarted()", "onAdColonyV4VCReward(true, 5, credits)", "onAdColonyAdAttemptFinished(false, true, false, false)");
	}

	@Test
	public void vungleVideoIsInitedThenPlayed() {
		start();
		// Vungle starts only on this call, not at launch, so playability is checked after it.
		SlotsHelper.initVungleAds();
		idle();
		assertHeard("onVungleAdPlayableChanged(true)");
		assertTrue(SlotsHelper.isVungleAdsPlayable());
		SlotsHelper.showVungleAds();
		idle();
		assertHeard("onVungleAdStart()", "onVungleVideoView(true, 15000, 15000)", "onVungleAdEnd(false)");
	}

	@Test
	public void unityAdIsShownAndWatchedToTheEnd() {
		start();
		assertTrue(SlotsHelper.isUnityAdReady());
		SlotsHelper.showUnityAd();
		idle();
		// The true here is the watched flag, the inverse of the SDK's skipped flag.
		assertHeard("onUnityAdShow()", "onUnityAdVideoStarted()", "onUnityAdVideoCompleted(rewardedVideo, true)", "onUnityAdHide()");
	}

	@Test
	public void applovinAdIsLoadedThenShownAndItsRewardVerified() {
		start();
		SlotsHelper.loadApplovinIncentivizedInterstitial();
		idle();
		assertHeard("onApplovinAdReceived()");
		SlotsHelper.showApplovinIncentivizedInterstitial();
		idle();
		assertHeard("onApplovinVideoPlaybackBegan()", "onApplovinUserRewardVerified()", "onApplovinVideoPlaybackEnded(100, true)");
	}

	@Test
	public void tapjoyOfferwallOpensOnceConnectedAndTheBalanceReachesTheGame() {
		AppActivity activity = start();
		// The stored balance is read on the next resume, which refreshes the Tapjoy currency once
		// connected. The earlier balance of 0 came from the connect at launch.
		activity.getSharedPreferences("tapjoy", Context.MODE_PRIVATE).edit().putInt("points", 250).commit();
		controller.pause().resume();
		idle();
		assertHeard("onTapjoyCurrency(0)", "onTapjoyCurrency(250)");
		assertTrue(SlotsHelper.isTapjoyReady());
		SlotsHelper.openTapjoyOfferwall();
		idle();
		assertHeard("onTapjoyOffersResponse(0)");
	}

	@Test
	public void withoutNetworkTapjoyAndApplovinFail() {
		goOffline();
		start();
		assertFalse(SlotsHelper.isTapjoyReady());
		SlotsHelper.openTapjoyOfferwall();
		// No idle is needed: with no connection, the offerwall answers -1 at once, as the last
		// line heard.
		assertEquals("onTapjoyOffersResponse(-1)", heard().get(heard().size() - 1));
		SlotsHelper.loadApplovinIncentivizedInterstitial();
		idle();
		// The failed preload left no ad, so the show is skipped and no playback event reaches the
		// game.
		SlotsHelper.showApplovinIncentivizedInterstitial();
		idle();
		assertHeard("onApplovinFailedToReceiveAd(-103)");
		assertFalse(heard().contains("onApplovinVideoPlaybackBegan()"));
	}
}
