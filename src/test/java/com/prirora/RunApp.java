/*
 * Drives the app from its launch activity to the first screen that waits for the user, then saves
 * a picture of that screen. The local server is started first, then MainActivity is built and each
 * activity it starts is handled in turn. The update prompt is launched, closed and its result
 * handed back to MainActivity. If no activity was started but four guide pages exist, the last
 * page is tapped. Any other started activity becomes the screen to capture: its decor view is
 * drawn into a bitmap and written out as a PNG.
 */
package com.prirora;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.prirora.activity.MainActivity;
import com.prirora.activity.dialog.AppUpdateDialogActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's run command (not part of the test run; its name matches no test pattern):
 * mvn -B -q test -Dtest=RunApp
 * Starts the app from MainActivity with the replacement server in this JVM, follows it the way a
 * first-time user goes on (closes the update prompt, taps through the welcome pages), prints each
 * screen, and saves the first screen that waits for the user's own input to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

	@Test
	public void run() throws Exception {
		AppDriver.startServer();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("[run] MainActivity: splash, checking for an update");
		Activity screen = null;
		while (screen == null) {
			// The wait ends on either signal. One is an activity started by main that is still
			// queued, since peek leaves it in place. The other is the guide page list holding
			// exactly four entries, which is the first-start path.
			AppDriver.waitFor("the next screen", () -> shadowOf(main).peekNextStartedActivity() != null
					|| MainActivity.getGuidePages(main).size() == 4);
			// getNextStartedActivity removes the intent from the queue, so each started activity
			// is handled once. Null here means the wait ended on the guide pages instead.
			Intent started = shadowOf(main).getNextStartedActivity();
			if (started == null) {
				// Clicking the image on the fourth page (index 3) ends the welcome sequence, and
				// the loop then waits for whatever that starts.
				System.out.println("[run] MainActivity: welcome pages (first start), tapping the last one");
				((View) MainActivity.getGuidePages(main).get(3)).findViewById(R.id.guide_image).performClick();
			} else if (started.getComponent().getClassName().equals(AppUpdateDialogActivity.class.getName())) {
				Activity dialog = AppDriver.launch(started);
				System.out.println("[run] AppUpdateDialogActivity: update prompt, closing it");
				dialog.findViewById(R.id.app_update_dialog_close_button).performClick();
				// Hands the closed dialog's outcome back to main for the intent that started it,
				// so MainActivity can go on past the prompt.
				AppDriver.returnResult(main, started, dialog);
			} else {
				screen = AppDriver.launch(started);
			}
		}
		// Runs queued main-thread work so the screen reflects it before it is drawn.
		shadowOf(Looper.getMainLooper()).idle();
		View decor = screen.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size. A width or height of zero would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		File file = new File("target/screen.png");
		// The path is relative to the working directory, and FileOutputStream throws if the target
		// directory does not exist.
		OutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality value of 100 has no effect on the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("[run] first screen waiting for the user: " + screen.getClass().getSimpleName()
				+ "; screenshot: " + file.getAbsolutePath());
	}
}
