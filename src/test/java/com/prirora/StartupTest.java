package com.prirora;

import static com.prirora.AppDriver.launch;
import static com.prirora.AppDriver.nextIntent;
import static com.prirora.AppDriver.returnResult;
import static com.prirora.AppDriver.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.prirora.activity.HomeActivity;
import com.prirora.activity.LoginActivity;
import com.prirora.activity.MainActivity;
import com.prirora.activity.dialog.AppUpdateDialogActivity;
import com.prirora.bean.User;
import com.prirora.util.CommonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kymjs.aframe.database.KJDB;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Start-up from the launcher: the server offers version 1.1, so the update prompt comes first and is closed. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

	@Before
	public void server() {
		AppDriver.startServer();
	}

	/** Starts MainActivity and closes the update prompt it opens; returns the running MainActivity. */
	static MainActivity startAndCloseUpdate() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent update = nextIntent(main);
		assertEquals(AppUpdateDialogActivity.class.getName(), update.getComponent().getClassName());
		Activity dialog = launch(update);
		dialog.findViewById(R.id.app_update_dialog_close_button).performClick();
		returnResult(main, update, dialog);
		return main;
	}

	@Test
	public void firstStartWithoutStoredUserEndsOnLogin() {
		MainActivity main = startAndCloseUpdate();
		// A first start shows the welcome pages; a tap on the last one goes on.
		waitFor("the welcome pages", () -> MainActivity.getGuidePages(main).size() == 4);
		((View) MainActivity.getGuidePages(main).get(3)).findViewById(R.id.guide_image).performClick();
		assertEquals(LoginActivity.class.getName(), nextIntent(main).getComponent().getClassName());
	}

	@Test
	public void storedUserLogsInThroughServerAndEndsOnHome() {
		User stored = new User();
		stored.setId("1");
		stored.setTel("13800000001");
		stored.setPasswd("e10adc3949ba59abbe56e057f20f883e");
		KJDB.create(RuntimeEnvironment.getApplication(), "prirora", true).save(stored);
		// A stored user means the app ran before, so no welcome pages.
		CommonUtil.saveSharePersistent(RuntimeEnvironment.getApplication(), "version",
				CommonUtil.getVersion(RuntimeEnvironment.getApplication()));

		MainActivity main = startAndCloseUpdate();
		Intent home = nextIntent(main);
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		HomeActivity activity = (HomeActivity) launch(home);
		assertFalse(activity.isFinishing());
		assertEquals("测试用户", activity.user.getNick());
	}
}
