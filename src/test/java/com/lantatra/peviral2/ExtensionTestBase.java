package com.lantatra.peviral2;

import android.app.Activity;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.lantatra.peviral2.example.AirHost;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test plays AIR afresh, as in a new app process: a new activity, new contexts (core_android
 * first), and the stand-ins' process-wide state cleared; the app's files stay.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ExtensionTestBase {

	protected Activity activity;
	protected AirHost host;

	@Before
	public void startApp() throws Exception {
		// Runs before anything else touches the extension, so no state from the last test leaks
		// in.
		clearStatics(AIRExtensionInterface.class);
		// Must follow the clearing, which sets the debug flag back to false.
		AIRExtensionInterface.toggleDebug(true);
		// Classes whose static state would otherwise carry over from one test to the next.
		for (String stateful : new String[] {"com.facebook.FacebookSdk", "com.facebook.AccessToken",
				"com.facebook.Profile", "com.google.android.gms.auth.api.signin.GoogleSignInApi",
				"com.lantatra.peviral2.utils.HTTPJSONAsync"}) {
			clearStatics(Class.forName(stateful));
		}
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		host = new AirHost(activity);
		// as apps do: the other contexts keep their saved logins through core_android's files
		host.context("core_android");
	}

	/**
	 * Non-final static fields become null, or false for booleans. Any other primitive static field
	 * would make set() throw.
	 */
	private static void clearStatics(Class<?> type) throws IllegalAccessException {
		for (Field field : type.getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
				field.setAccessible(true);
				field.set(null, field.getType() == boolean.class ? (Object) false : null);
			}
		}
	}

	/** Waits, running the main looper, for the next event of that code on the context. */
	protected String awaitEvent(String type, String code) throws InterruptedException {
		FREContext context = host.context(type);
		// Polls for up to 10 s, running the main looper every 20 ms.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			for (FREContext.StatusEvent event : context.getStatusEvents()) {
				if (event.code().equals(code)) {
					// Removed so a second await of the same code waits for a later event. The
					// return right after the remove keeps the loop from going on over the changed
					// list.
					context.getStatusEvents().remove(event);
					return event.level();
				}
			}
		}
		// The message lists the events still waiting, to show what came instead.
		fail("no event " + code + " on " + type + " in " + context.getStatusEvents());
		// fail always throws; this return only satisfies Java's rule that the method returns a
		// value.
		return null;
	}

	protected void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
