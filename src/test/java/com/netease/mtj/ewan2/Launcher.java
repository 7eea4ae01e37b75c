/*
 * Drives the launcher activity through create, start and resume under Robolectric, then reads what
 * Robolectric's shadows recorded and prints it twice. The second print comes after the main looper
 * has run, so it shows the effect of callbacks that were posted during resume.
 */
package com.netease.mtj.ewan2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start (see README), not a test: Robolectric is its host. It starts the activity
 * that the launcher icon names and prints the screen before and after the main looper runs.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	@Test
	public void start() throws Exception {
		// The activity class is taken from the manifest's launch intent, so no class name is
		// hard-coded here. getLaunchIntentForPackage returns null when no launcher activity is
		// declared.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Class<? extends Activity> launcherActivity = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcherActivity, launch).create().start().resume().get();
		printScreen(activity);
		// Runs every task queued on the main looper so far, so the next print shows the screen
		// after those callbacks.
		shadowOf(Looper.getMainLooper()).idle();
		printScreen(activity);
	}

	private static void printScreen(Activity activity) {
		// Robolectric keeps the latest dialog recorded even after it is dismissed, which is why
		// isShowing is checked before its message is printed.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("dialog: " + (dialog != null && dialog.isShowing()
				? shadowOf(dialog).getMessage() : "(none)"));
		String toast = ShadowToast.getTextOfLatestToast();
		System.out.println("toast: " + (toast != null ? toast : "(none)"));
		System.out.println("login button shown: "
				+ (activity.findViewById(R.id.entryGameBtn).getVisibility() == View.VISIBLE));
	}
}
