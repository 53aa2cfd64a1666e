package com.elravo;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubs.StubServer;

/**
 * Test glue: the stand-in servers, the launcher, and waiting for a screen's loads.
 */
final class App {

	static final String DATA = System.getProperty("data", "stubs/data.json");

	/** Starts the stand-in servers on the run's data file and launches the launcher. */
	static MainActivity launch() {
		StubServer.start(DATA);
		return Robolectric.buildActivity(MainActivity.class).setup().visible().get();
	}

	/** Launches the launcher on the stand-in servers answering from these records. */
	static MainActivity launch(JSONObject data) throws Exception {
		serve(data);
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

	/** The run's data file, to change before serving it with serve. */
	static JSONObject data() throws Exception {
		return new JSONObject(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8));
	}

	/** Makes the stand-in servers answer from these records. */
	static void serve(JSONObject data) throws Exception {
		Path file = Paths.get("target", "test-data.json");
		Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
		StubServer.start(file.toString());
	}

	static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Taps the screen's refresh icon, which spins instead of a dialog showing, and gives the icon. */
	static View refresh(Activity screen) {
		View refresh = screen.findViewById(R.id.refresh);
		refresh.performClick();
		assertNotNull(refresh.getAnimation());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		return refresh;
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
