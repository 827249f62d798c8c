/*
 * Launches the game and checks that SlotsHelper and the framework both hold the new activity. It
 * also checks that Tapjoy, AdColony and Unity Ads each reported availability to the game during
 * start-up.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selrilor.slots.island.SlotsHelper;

import org.junit.Test;

public class AppActivityTest extends GameTest {

	@Test
	public void gameStartsAndHearsTheAdParts() {
		AppActivity activity = start();

		assertSame(activity, SlotsHelper.getActivity());
		assertSame(activity, AppActivity.getContext());
		assertTrue(heard().toString(), heard().contains("onTapjoyAvailableChanged(true)"));
		assertTrue(heard().contains("onAdColonyAvailabilityChange(true)"));
		assertTrue(heard().contains("onUnityAdFetchCompleted()"));
	}
}
