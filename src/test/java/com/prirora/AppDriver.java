/*
 * Helpers shared by the Robolectric tests: starting and resetting the BackendServer, polling the
 * main looper until a condition holds, following started intents into new activities, passing
 * activity results back, and calling the server directly with the app's AES-encrypted JSON.
 * waitFor underlies nextIntent, settle and the tests' own waits, and launch builds whatever
 * activity an intent names. logIn skips the login screen by calling the server and writing the
 * returned user into the app's KJDB database, so screens that need a logged-in user can be opened
 * directly.
 */
package com.prirora;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirora.bean.User;
import com.prirora.stubserver.BackendServer;
import com.prirora.util.AES;
import com.prirora.util.MD5;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.kymjs.aframe.core.KJTaskExecutor;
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
	/**
	 * The limit for every waitFor: a condition that never holds fails after this many milliseconds
	 * instead of hanging the test.
	 */
	public static final long TIMEOUT_MS = 15000;

	private AppDriver() {
	}

	/** Starts the server once per JVM and puts its data back to the seed. */
	public static BackendServer startServer() {
		BackendServer server = BackendServer.start(PORT);
		// start is called by every test, so reset is what gives each test the seed data; without
		// it, accounts, codes and withdrawals from earlier tests would remain.
		server.reset();
		return server;
	}

	/** Runs the main looper until condition holds; fails naming what was awaited after TIMEOUT_MS. */
	public static void waitFor(String what, Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		try {
			while (true) {
				// Idling runs the callbacks that worker threads posted, which is how replies reach
				// the screens; the condition is checked only after that.
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return;
				}
				// The deadline is checked after the condition, so a condition that holds on the
				// last try still passes.
				if (System.currentTimeMillis() > end) {
					fail("timed out waiting for " + what);
				}
				// The short sleep gives worker threads time to progress between idles instead of
				// spinning.
				Thread.sleep(20);
			}
		} catch (Exception e) {
			// fail throws AssertionError, an Error that this catch does not take, so a timeout
			// passes through unchanged; an exception from the condition or an interrupted sleep
			// becomes an assertion failure.
			throw new AssertionError(e);
		}
	}

	/**
	 * Waits until no request or image load is in flight and delivers their replies, so that none reaches a screen
	 * after the test closed it. Their worker threads carry KJTaskExecutor's name.
	 */
	public static void settle() {
		// Scans every live thread for one whose name equals KJTaskExecutor's simple name. When
		// none is left, the final idle delivers the replies they posted just before ending.
		waitFor("the replies in flight", () -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(thread -> KJTaskExecutor.class.getSimpleName().equals(thread.getName())));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits until from starts another activity and returns the intent it started. */
	public static Intent nextIntent(final Activity from) {
		// A one-element array lets the lambda hand out the intent it found, since captured locals
		// must be effectively final.
		final Intent[] started = new Intent[1];
		waitFor("an activity started by " + from.getClass().getSimpleName(), () -> {
			// getNextStartedActivity removes the intent from the shadow's queue, so it is kept
			// here rather than read again after the wait.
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
		// A screen that never called finish has no result to give, so the test fails here instead
		// of passing an empty result.
		if (!finished.isFinishing()) {
			fail(finished.getClass().getSimpleName() + " did not finish");
		}
		// started must be the intent that launched finished, so the caller's onActivityResult gets
		// the request that matches, along with the code and data finished set.
		shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
	}

	/** Creates, starts and resumes the activity the intent names. */
	public static Activity launch(Intent intent) {
		try {
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			// The intent is passed so the activity sees its extras; setup takes it through create,
			// start and resume.
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Calls a server function directly, on the app's wire (AES over POST), and returns the reply. */
	public static JSONObject call(JSONObject params) {
		try {
			// Posts to the server's root, the same address the app uses.
			HttpURLConnection conn = (HttpURLConnection) new URL("http://localhost:" + PORT + "/").openConnection();
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			// The body is the AES-encrypted JSON text, and the reply is decrypted the same way
			// before it is parsed.
			out.write(AES.encrypt(params.toJSONString()).getBytes(StandardCharsets.UTF_8));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return JSON.parseObject(AES.decrypt(body.toString("UTF-8")));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** Logs in with this phone and the seed password, and stores the user as LoginActivity.saveUser does. */
	public static User logIn(String tel) {
		// Sends the MD5 of the seed password, as the login form does, so only accounts with that
		// password can log in this way.
		JSONObject reply = call(new JSONObject().fluentPut("method", "task_user_login").fluentPut("name", tel)
				.fluentPut("pwd", MD5.MD5Encode("123456")));
		User user = reply.getJSONObject("user").toJavaObject(User.class);
		// ctx from the reply is kept on the user next to the fields mapped from the reply's user
		// object.
		user.setCtx(reply.getString("ctx"));
		KJDB db = KJDB.create(RuntimeEnvironment.getApplication(), "prirora", true);
		db.deleteByWhere(User.class, "");
		db.save(user);
		return user;
	}
}
