/*
 * Checks the me tab of HomeActivity for a user logged in before each test, and the avatar flow
 * behind it. Tapping the avatar opens an option dialog; the chosen option starts a camera or
 * gallery intent, which the test answers with receiveResult, after which the screen asks for a
 * crop that the test answers in turn. photo and crop play the outside apps with real bitmaps,
 * which is why the class runs in native graphics mode so pixel values can be checked.
 * avatarAtServer logs in through AppDriver.call to read which image path the server holds for the
 * user.
 */
package com.prirora;

import static com.prirora.AppDriver.nextIntent;
import static com.prirora.AppDriver.waitFor;
import static com.prirora.CashTest.tap;
import static com.prirora.CashTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.prirora.activity.HomeActivity;
import com.prirora.activity.SettingsActivity;
import com.prirora.util.MD5;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The me tab: the user's figures, its rows, and a new avatar from the camera or the gallery. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeTabTest {

	@Before
	public void server() {
		AppDriver.startServer();
		// Every test here runs as the account with phone 13800000001.
		AppDriver.logIn("13800000001");
	}

	static HomeActivity meTab() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("tab", "4")).setup().get();
		// my_info stays empty until the server's reply fills in the skill count, so its text
		// showing means the user's figures have arrived.
		waitFor("the skill count", () -> !text(home, R.id.my_info).isEmpty());
		return home;
	}

	@Test
	public void showsTheUserAndItsSettingsIconAndMyOrdersWork() {
		HomeActivity home = meTab();
		assertEquals("测试用户", text(home, R.id.my_nick));
		assertEquals("tester@example.com", text(home, R.id.my_email));
		// The phone is shown with its middle four digits masked.
		assertEquals("138****0001", text(home, R.id.my_phone));
		assertEquals("2", text(home, R.id.my_info));
		tap(home, R.id.center_setting, SettingsActivity.class);

		// "My orders" goes to the home tab.
		home.findViewById(R.id.my_order_view).performClick();
		// The tab switch is posted to the main looper, so it is idled before checking which tab is
		// showing: the me tab's rows hide and the home tab's sign icon shows.
		shadowOf(home.getMainLooper()).idle();
		assertFalse(home.findViewById(R.id.my_order_view).isShown());
		assertTrue(home.findViewById(R.id.iv_menu_sign).isShown());
	}

	/** Plays the photo app: a 300x200 picture, red with a blue right third, written where it was asked to. */
	static Uri photo(File file) throws Exception {
		Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		// Columns 200 to 299 turn blue, leaving columns 0 to 199 red.
		for (int x = 200; x < 300; x++) {
			for (int y = 0; y < 200; y++) {
				picture.setPixel(x, y, Color.BLUE);
			}
		}
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless and the quality argument is ignored, so the colours read back exactly as
		// written.
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return Uri.fromFile(file);
	}

	/** Plays the crop app: the picture's left square, scaled to outputX by outputY, returned as "data". */
	static Intent crop(Intent request) throws Exception {
		assertEquals("com.android.camera.action.CROP", request.getAction());
		Bitmap picture = BitmapFactory.decodeStream(new FileInputStream(request.getData().getPath()));
		// The square's side is the picture's height: from 300x200 it takes the 200x200 left part,
		// which is all red.
		Bitmap square = Bitmap.createBitmap(picture, 0, 0, picture.getHeight(), picture.getHeight());
		// getIntExtra falls back to 0 when outputX or outputY is missing, and createScaledBitmap
		// throws for a size of 0.
		return new Intent().putExtra("data", Bitmap.createScaledBitmap(square, request.getIntExtra("outputX", 0), request.getIntExtra("outputY", 0), true));
	}

	static String avatarAtServer() {
		return AppDriver.call(new JSONObject().fluentPut("method", "task_user_login").fluentPut("name", "13800000001")
				.fluentPut("pwd", MD5.MD5Encode("123456"))).getJSONObject("user").getString("img");
	}

	/** Taps the avatar and the option, and checks the option dialog closed. */
	static Intent chooseAvatar(HomeActivity home, int option) {
		home.findViewById(R.id.my_head).performClick();
		ShadowDialog.getLatestDialog().findViewById(option).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The option that was tapped started an intent, which is taken here for the test to
		// answer.
		return nextIntent(home);
	}

	@Test
	public void cameraPhotoIsCroppedUploadedAndShownRound() throws Exception {
		HomeActivity home = meTab();
		ImageView head = (ImageView) home.findViewById(R.id.my_head);
		waitFor("the avatar", () -> head.getDrawable() != null);

		Intent camera = chooseAvatar(home, R.id.opt_camera);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The camera writes to EXTRA_OUTPUT, so its result carries no data.
		shadowOf(home).receiveResult(camera, Activity.RESULT_OK, null);
		Intent cropRequest = nextIntent(home);
		// The crop request points at the camera's output file; photo writes the picture there
		// before crop reads it.
		assertEquals(photo(new File(output.getPath())), cropRequest.getData());
		shadowOf(home).receiveResult(cropRequest, Activity.RESULT_OK, crop(cropRequest));

		Bitmap shown = ((BitmapDrawable) head.getDrawable()).getBitmap();
		// The shown avatar is 150 wide; its centre (75, 75) is red from the all-red left square,
		// and its corner (0, 0) is fully transparent, so the image is drawn round rather than
		// square.
		assertEquals(150, shown.getWidth());
		assertEquals(Color.RED, shown.getPixel(75, 75));
		assertEquals(0, Color.alpha(shown.getPixel(0, 0)));
		// The upload is done once the server's image path starts with this user's avatar prefix.
		waitFor("the upload", () -> avatarAtServer().startsWith("img/avatar_1_"));
	}

	@Test
	public void galleryPictureIsCroppedAndACancelledCropChangesNothing() throws Exception {
		HomeActivity home = meTab();
		Intent gallery = chooseAvatar(home, R.id.opt_album);
		assertEquals(Intent.ACTION_PICK, gallery.getAction());
		Uri picked = photo(File.createTempFile("picked", ".png"));
		shadowOf(home).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
		Intent cropRequest = nextIntent(home);
		assertEquals(picked, cropRequest.getData());
		ImageView head = (ImageView) home.findViewById(R.id.my_head);
		waitFor("the avatar", () -> head.getDrawable() != null);
		Object before = head.getDrawable();
		// A cancelled crop, whether with no data or with an intent that has no extras, must leave
		// the drawable object as it was.
		shadowOf(home).receiveResult(cropRequest, Activity.RESULT_CANCELED, null);
		assertEquals(before, head.getDrawable());
		shadowOf(home).receiveResult(cropRequest, Activity.RESULT_CANCELED, new Intent()); // a result with no extras
		assertEquals(before, head.getDrawable());

		// A cancelled photo asks for no crop.
		Intent camera = chooseAvatar(home, R.id.opt_camera);
		shadowOf(home).receiveResult(camera, Activity.RESULT_CANCELED, null);
		// Nothing was started after the cancelled photo, and the server still holds the user's
		// first avatar path, so no upload took place.
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals("img/avatar.png", avatarAtServer());
	}
}
