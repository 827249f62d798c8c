/*
 * Shared base of the game's Robolectric tests. start builds AppActivity and runs it through its
 * launch lifecycle, then drains the main looper so callbacks posted during start-up have run. The
 * controller is kept so tests can pause, resume or destroy the activity later. The static
 * SlotsHelper flags are reset before each test because they outlive any single activity.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.selrilor.slots.island.SlotsHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the game as the launcher does, and reads what its native side and the logs heard. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected ActivityController<AppActivity> controller;

	@Before
	public void resetGameFlags() {
		SlotsHelper.gAdmobLoaded = false;
		SlotsHelper.gTapjoyConnected = false;
	}

	protected AppActivity start() {
		controller = Robolectric.buildActivity(AppActivity.class).setup();
		idle();
		return controller.get();
	}

	protected static void idle() {
		// Runs the tasks already due on the main looper; delayed tasks keep waiting, which is why
		// timed retries are driven with idleFor instead.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void goOffline() {
		Context app = RuntimeEnvironment.getApplication();
		// Clears the active network, so the loads that check connectivity fail, as the offline
		// tests expect.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	/** The lines logged under tag, in order. */
	protected static List<String> logged(String tag) {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			lines.add(item.msg);
		}
		return lines;
	}

	/**
	 * Returns the lines under the "game" tag, which the tests read as the calls the game side
	 * received.
	 */
	protected static List<String> heard() {
		return logged("game");
	}
}
