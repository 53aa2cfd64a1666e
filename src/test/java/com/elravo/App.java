package com.elravo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubs.StubServer;

/**
 * Test glue: the stand-in servers, the launcher, and waiting for a screen's loads.
 */
final class App {

	/** Starts the stand-in servers on the run's data file and launches the launcher. */
	static MainActivity launch() {
		StubServer.start(System.getProperty("data", "stubs/data.json"));
		return Robolectric.buildActivity(MainActivity.class).setup().visible().get();
	}

	/** Selects the tab with that tag and gives its screen once it has loaded. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T tab(MainActivity main, String tag) {
		main.getTabHost().setCurrentTabByTag(tag);
		idleUntil(App::loaded);
		return (T) main.getLocalActivityManager().getCurrentActivity();
	}

	/** Starts the screen that the app asked for last, as Android would, once it has loaded. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
		Intent intent = shadowOf(from).getNextStartedActivity();
		Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
		T started = Robolectric.buildActivity(screen, intent).setup().visible().get();
		idleUntil(App::loaded);
		return started;
	}

	/** True once no progress dialog shows. */
	static boolean loaded() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog == null || !dialog.isShowing();
	}

	/** Runs the main looper until the condition holds, for at most 15 seconds. */
	static void idleUntil(BooleanSupplier done) {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("timed out waiting");
	}
}
