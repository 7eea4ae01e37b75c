/*
 * Tests MainActivity's init and login flow against the stub SDK, which answers only through tasks
 * posted to the main looper. Each test starts the activity, and some first supply asset files. The
 * test then either checks the state right after resume or calls idle() to deliver the SDK
 * callbacks. It finally inspects the dialog, the toast, the login button, MainActivity's log lines
 * or the InitInfo the stub stored on success. In every test that uses giveAssets, it is called
 * before start().
 */
package com.netease.mtj.ewan2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.res.AssetManager;
import android.os.Looper;
import android.view.View;

import cn.mibetia.supersdk.open.InitInfo;
import cn.mibetia.supersdk.openinternal.SuperSdkUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Gives each test a fresh folder for the zip built by giveAssets. JUnit deletes the folder
	 * after the test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Starts MainActivity as the launcher does; the SDK's callbacks wait on the main looper. */
	private ActivityController<MainActivity> start() {
		// Returns the controller rather than the activity, so destroyDismissesOpenDialog can drive
		// pause, stop and destroy.
		return Robolectric.buildActivity(MainActivity.class).create().start().resume();
	}

	private static void idle() {
		// The stub SDK delivers its init and login results from here.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Gives the app asset files (name, content, ...) without packing them into it. */
	private void giveAssets(String... namesAndContents) throws Exception {
		// newFile throws if the name already exists, so giveAssets can be called only once per
		// test.
		File zip = folder.newFile("assets.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			// Arguments are read in pairs, with the name at i and the content at i+1. An odd count
			// throws ArrayIndexOutOfBoundsException on the last name.
			for (int i = 0; i < namesAndContents.length; i += 2) {
				out.putNextEntry(new ZipEntry("assets/" + namesAndContents[i]));
				out.write(namesAndContents[i + 1].getBytes(StandardCharsets.UTF_8));
			}
		}
		AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
		// addAssetPath is not public API, so it is called by reflection. It adds the zip to the
		// app's AssetManager, so files opened by name are found there.
		AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, zip.getPath());
	}

	private static String dialogShown() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A recorded dialog that was dismissed counts as none, so null means no dialog is open.
		return dialog != null && dialog.isShowing() ? shadowOf(dialog).getMessage().toString() : null;
	}

	private static boolean loginButtonShown(MainActivity activity) {
		return activity.findViewById(R.id.entryGameBtn).getVisibility() == View.VISIBLE;
	}

	private static List<String> loggedByApp() {
		List<String> messages = new ArrayList<>();
		// Collects only messages logged under the tag MainActivity, not those under the stub SDK's
		// tag.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MainActivity")) {
			messages.add(item.msg);
		}
		return messages;
	}

	@Test
	public void startShowsLoadingDialogAndHidesLoginButton() {
		MainActivity activity = start().get();

		assertEquals(View.GONE, activity.findViewById(R.id.entryGameBtn).getVisibility());
		assertEquals("初始化游戏中...", dialogShown());
	}

	@Test
	public void assetFilesReplaceDefaultConfigurationAndAreLogged() throws Exception {
		// Replaces every default value. With debugmode 0, the stub SDK's own init log stays
		// silent, because it logs only when debug mode is 1.
		giveAssets("appid.txt", "MY_APP", "id.txt", "20000", "signkey.txt", "MY_KEY", "debugmode.txt", "0",
				"log.txt", "1");
		MainActivity activity = start().get();
		idle();

		InitInfo info = SuperSdkUtil.getInit(activity);
		assertEquals("MY_APP", info.getAppId());
		assertEquals("20000", info.getPacketid());
		assertEquals("MY_KEY", info.getSignKey());
		assertEquals(0, info.getDebugMode());
		List<String> logged = loggedByApp();
		assertTrue(logged.contains("读取到了本地的appid MY_APP"));
		assertTrue(logged.contains("读取到了本地的packetid 20000"));
		assertTrue(logged.contains("读取到了本地的signkey"));
		assertTrue(logged.contains("读取到了本地的localDebugmode 0"));
	}

	@Test
	public void initSuccessClosesDialogAndShowsLoginButton() {
		MainActivity activity = start().get();
		idle();

		assertNull(dialogShown());
		assertTrue(loginButtonShown(activity));
	}

	@Test
	public void initFailureClosesDialogAndShowsToast() throws Exception {
		// Three spaces pass isEmpty, but the stub SDK rejects blank values, so onFail runs once
		// the looper idles.
		giveAssets("appid.txt", "   ");
		MainActivity activity = start().get();
		idle();

		assertNull(dialogShown());
		assertEquals("游戏初始化失败！", ShadowToast.getTextOfLatestToast());
		assertFalse(loginButtonShown(activity));
	}

	@Test
	public void loginIsRefusedBeforeInitAndLoadsDataAfter() {
		MainActivity activity = start().get();
		View loginButton = activity.findViewById(R.id.entryGameBtn);

		// Clicked before idle(), so the init callback has not yet run.
		loginButton.performClick();
		assertEquals("游戏尚未初始化，请先初始化游戏！", ShadowToast.getTextOfLatestToast());

		idle();
		// Init has now succeeded. The next idle() delivers the stub's posted login success, after
		// which the loading dialog is expected.
		loginButton.performClick();
		idle();
		assertEquals("数据加载中，请稍候...", dialogShown());
	}

	@Test
	public void destroyDismissesOpenDialog() {
		ActivityController<MainActivity> controller = start();
		assertEquals("初始化游戏中...", dialogShown());

		// idle() never ran, so the init dialog is still open when destroy is reached.
		controller.pause().stop().destroy();
		assertNull(dialogShown());
	}

	@Test
	public void getFromAssetsJoinsLinesAndEmptyFileKeepsDefault() throws Exception {
		// Here appid.txt holds two lines and signkey.txt is empty. The lines are joined without a
		// separator, as in 12 and 34 giving 1234, and the empty file leaves the default key in
		// place.
		giveAssets("appid.txt", "12\n34\n", "signkey.txt", "");
		MainActivity activity = start().get();
		idle();

		assertEquals("1234", SuperSdkUtil.getInit(activity).getAppId());
		assertEquals("", activity.getFromAssets(activity, "signkey.txt"));
		assertEquals("YOUR_SIGN_KEY", SuperSdkUtil.getInit(activity).getSignKey());
		// A missing asset gives null rather than an exception.
		assertNull(activity.getFromAssets(activity, "missing.txt"));
	}

	@Test
	public void debugModeIsTurnedOffOnlyByExactlyZero() throws Exception {
		// A leading space makes the value differ from 0, so debug mode stays 1.
		giveAssets("debugmode.txt", " 0");
		MainActivity activity = start().get();
		idle();

		assertEquals(1, SuperSdkUtil.getInit(activity).getDebugMode());
	}

	@Test
	public void isEmptyCountsSpacesAsText() {
		assertTrue(MainActivity.isEmpty(null));
		assertTrue(MainActivity.isEmpty(""));
		assertFalse(MainActivity.isEmpty("  "));
	}
}
