/*
 * Tests the jobs SlotsHelper does outside ads: the device id, feedback mail, the privacy and
 * market pages, the island app, the come-back notification, and analytics with online config. Each
 * test starts the game and changes the shadowed system services, package manager or preferences.
 * It then checks the intent started, the alarm set or the lines logged.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.selrilor.slots.island.SlotsHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

public class HelperJobsTest extends GameTest {
	private static final String PACKAGE = "com.slots.casino.diva.free";

	@Test
	public void deviceIdIsTheMd5OfImeiThenMacThenAndroidId() {
		AppActivity activity = start();
		// The id source depends on the app's requested permissions. The test therefore sets IMEI,
		// MAC and Android ID together, then narrows the permissions to move from one source to the
		// next.
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("02:00:00:00:00:00");
		shadowOf((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(PACKAGE);

		assertEquals("af2d48f2495881aed1737bb21017f9b6", SlotsHelper.getDeviceId());
		// Bytes are written without leading zeros: 0f60... becomes f60...
		info.requestedPermissions = new String[] {Manifest.permission.ACCESS_WIFI_STATE};
		assertEquals("f607264fc6318a92b9e13c65db7cd3c", SlotsHelper.getDeviceId());
		// With no permissions requested, the expected id switches to the Android ID case.
		info.requestedPermissions = new String[0];
		assertEquals("cf95dc53f383f9a836fd749f3ef439cd", SlotsHelper.getDeviceId());
	}

	/**
	 * Builds a resolver entry for an activity. Below, priority is -1 for the system fallback and 0
	 * for a real mail client.
	 */
	private static ResolveInfo handler(String packageName, String name, int priority) {
		ResolveInfo ri = new ResolveInfo();
		ri.priority = priority;
		ri.activityInfo = new ActivityInfo();
		ri.activityInfo.packageName = packageName;
		ri.activityInfo.name = name;
		return ri;
	}

	@Test
	public void feedbackOpensAChooserOnlyForARealMailClient() {
		AppActivity activity = start();
		ShadowPackageManager pm = shadowOf(activity.getPackageManager());
		Intent mail = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:feedback@app.example"));

		// With no handler at all, and then with only the system's fallback activity, sendFeedback
		// starts nothing.
		SlotsHelper.sendFeedback();
		assertNull(shadowOf(activity).getNextStartedActivity());
		pm.addResolveInfoForIntent(mail, handler("android", "com.android.fallback.Fallback", -1));
		SlotsHelper.sendFeedback();
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Replacing the fallback with a real client makes sendFeedback start a chooser. Its inner
		// mail intent carries the app name and version in the subject.
		pm.removeResolveInfosForIntent(mail, "android");
		pm.addResolveInfoForIntent(mail, handler("mail.client", "Compose", 0));
		SlotsHelper.sendFeedback();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String subject = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString();
		assertTrue(subject, subject.startsWith("mailto:feedback@app.example?subject=Slots Casino Diva1.0,"));
	}

	@Test
	public void privacyPolicyOpensThePage() {
		AppActivity activity = start();
		SlotsHelper.openPrivacypolicy();
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://www.app.example/privacy.html", page.getDataString());
	}

	@Test
	public void marketPageIsPinnedToPlayWhenItHandlesItElseUnpinnedElseAToast() {
		AppActivity activity = start();
		// Nothing is registered yet for the Play-pinned intent, so the market page opens without a
		// package.
		SlotsHelper.upgrade();
		Intent unpinned = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=" + PACKAGE, unpinned.getDataString());
		assertNull(unpinned.getPackage());

		Intent play = new Intent(Intent.ACTION_VIEW, unpinned.getData()).setPackage(SlotsHelper.MARKET_PKG);
		// Once the Play store package resolves the same details URI, upgrade pins the intent to
		// that package.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(play, handler(SlotsHelper.MARKET_PKG, "Details", 0));
		SlotsHelper.upgrade();
		Intent pinned = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=" + PACKAGE, pinned.getDataString());
		assertEquals(SlotsHelper.MARKET_PKG, pinned.getPackage());

		// With activity checking on and nothing resolving a search, searchMarket returns false and
		// shows a toast instead of starting anything.
		shadowOf(activity.getApplication()).checkActivities(true);
		assertFalse(SlotsHelper.searchMarket(activity, "market://search?q=slots"));
		assertEquals("No market app is available", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void islandIsDownloadedThenOpenedAndTheGameHearsOfItOnResume() {
		AppActivity activity = start();
		assertFalse(SlotsHelper.checkIslandInstalled());
		// Downloading only opens the store page; the game hears of the install later, on the first
		// resume after it.
		SlotsHelper.downloadSlotsIsland();
		String download = shadowOf(activity).getNextStartedActivity().getDataString();
		assertTrue(download, download.startsWith("https://play.google.com/store/apps/details?id=com.selrilor.slots.island&"));
		assertFalse(heard().contains("onSlotsIslandInstalled()"));

		PackageInfo island = new PackageInfo();
		island.packageName = "com.selrilor.slots.island";
		shadowOf(activity.getPackageManager()).installPackage(island);
		// The pause and resume drive onResume, which finds the installed package and tells the
		// game.
		controller.pause().resume();
		assertTrue(SlotsHelper.checkIslandInstalled());
		assertTrue(heard().contains("onSlotsIslandInstalled()"));

		SlotsHelper.openSlotsIsland();
		Intent open = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.selrilor.slots.island", open.getComponent().getPackageName());
		assertEquals("org.cocos2dx.cpp.AppActivity", open.getComponent().getClassName());
	}

	@Test
	public void endGameSchedulesTheComeBackNotificationWhileItIsOn() throws Exception {
		AppActivity activity = start();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));

		// Two endGame calls leave only one alarm, because both use the same PendingIntent and the
		// second replaces the first.
		SlotsHelper.endGame();
		SlotsHelper.endGame();
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// Checking for more than 23 hours ahead accepts the 24-hour delay while allowing for the
		// time the test itself takes.
		assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis() + 23 * 60 * 60 * 1000L);
		// Sending the alarm's broadcast runs the receiver, which posts the notification titled
		// with the app name.
		alarm.operation.send();
		idle();
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("Slots Casino Diva", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentTitle());

		// Turning the flag off cancels the pending alarm, and endGame sets none until the flag is
		// turned on again.
		SlotsHelper.disableNotification();
		assertNull(alarms.getNextScheduledAlarm());
		SlotsHelper.endGame();
		assertNull(alarms.getNextScheduledAlarm());
		SlotsHelper.enableNotification();
		SlotsHelper.endGame();
		assertEquals(1, alarms.getScheduledAlarms().size());
	}

	@Test
	public void analyticsEventsAndOnlineConfig() {
		AppActivity activity = start();
		activity.getSharedPreferences("online_config", Context.MODE_PRIVATE).edit()
			.putString("spin_banner", "admob").putString("lobby_banner", "null").commit();

		assertEquals("admob", SlotsHelper.getAdsPositionConfig("spin_banner"));
		// A stored "null" and a missing key both come back as an empty string.
		assertEquals("", SlotsHelper.getAdsPositionConfig("lobby_banner"));
		assertEquals("", SlotsHelper.getAdsPositionConfig("bonus_banner"));
		SlotsHelper.sendGAEvent("game", "spin", "bet_100");
		// The logged event keeps the action and the label, but the category passed first does not
		// appear in it.
		assertTrue(logged("umeng").contains("onEvent spin label:bet_100"));
	}
}
