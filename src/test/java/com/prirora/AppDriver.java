package com.prirora;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.prirora.bean.User;
import com.prirora.stubserver.BackendServer;

import java.util.concurrent.Callable;

import org.kymjs.aframe.database.KJDB;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * For the job tests: the replacement server in this JVM, and following the app from screen to screen.
 * The app's requests run on worker threads and answer on the main looper, so waiting means idling
 * the main looper and sleeping a little, until the expected thing happens or the timeout passes.
 */
public final class AppDriver {
	/** The port of server_url (http://localhost:18080/). */
	public static final int PORT = 18080;
	public static final long TIMEOUT_MS = 15000;

	private AppDriver() {
	}

	/** Starts the server once per JVM and puts its data back to the seed. */
	public static BackendServer startServer() {
		BackendServer server = BackendServer.start(PORT);
		server.reset();
		return server;
	}

	/** Runs the main looper until condition holds; fails naming what was awaited after TIMEOUT_MS. */
	public static void waitFor(String what, Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		try {
			while (true) {
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return;
				}
				if (System.currentTimeMillis() > end) {
					fail("timed out waiting for " + what);
				}
				Thread.sleep(20);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Waits until from starts another activity and returns the intent it started. */
	public static Intent nextIntent(final Activity from) {
		final Intent[] started = new Intent[1];
		waitFor("an activity started by " + from.getClass().getSimpleName(), () -> {
			started[0] = shadowOf(from).getNextStartedActivity();
			return started[0] != null;
		});
		return started[0];
	}

	/** Waits until from starts another activity, then creates and shows that one. */
	public static Activity next(Activity from) {
		return launch(nextIntent(from));
	}

	/** Hands what the finished activity (started by caller with started) set as its result back to caller. */
	public static void returnResult(Activity caller, Intent started, Activity finished) {
		if (!finished.isFinishing()) {
			fail(finished.getClass().getSimpleName() + " did not finish");
		}
		shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	/** Creates, starts and resumes the activity the intent names. */
	public static Activity launch(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Stores the seed user with this id and phone on the device as a login leaves it, so screens start signed in. */
	public static void signIn(String id, String tel) {
		User user = new User();
		user.setId(id);
		user.setTel(tel);
		user.setPasswd("e10adc3949ba59abbe56e057f20f883e");
		KJDB db = KJDB.create(RuntimeEnvironment.getApplication(), "prirora", true);
		db.deleteByWhere(User.class, "");
		db.save(user);
	}
}
