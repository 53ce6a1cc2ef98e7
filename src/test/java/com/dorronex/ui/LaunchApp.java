/*
 * Reads the launcher activity from the package manager instead of naming a class, so it follows
 * whatever the manifest declares. It then keeps touching until the splash records a start, builds
 * the started activity and prints its tabs and list rows. Nothing is asserted, so it passes
 * whenever no step throws.
 */
package com.dorronex.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.dorronex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a phone would: the manifest's launcher activity, a touch on the splash, then
 * the activity it started, and prints what that screen shows. Run with mvn test -Dtest=LaunchApp.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.dorronex");
		// Fails with ClassCastException if the launcher component is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
		Intent next = null;
		// The splash starts the next activity from its own thread, so the start may only be
		// recorded after a delay. This retries up to 100 times, 50 ms apart, which is about 5 s at
		// most.
		for (int i = 0; i < 100 && next == null; i++) {
			splash.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
			Thread.sleep(50);
			next = shadowOf(splash).getNextStartedActivity();
		}
		// If no start was recorded in those tries, next is still null and this line throws
		// NullPointerException.
		Class<? extends Activity> started = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		// The cast requires the splash to have started MainActivity.
		MainActivity main = (MainActivity) Robolectric.buildActivity(started, next).setup().get();
		// Runs the work posted to the main looper during setup, such as showing the selected tab's
		// content, before anything is read.
		shadowOf(Looper.getMainLooper()).idle();
		ActionBar bar = main.getSupportActionBar();
		for (int i = 0; i < bar.getTabCount(); i++) {
			System.out.println("tab: " + bar.getTabAt(i).getText() + (i == bar.getSelectedNavigationIndex() ? " (selected)" : ""));
		}
		// Reads R.id.list again because the shown tab's fragment supplies that list.
		ListAdapter rows = ((ListView) main.findViewById(R.id.list)).getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			System.out.println("  " + rows.getItem(i));
		}
	}
}
