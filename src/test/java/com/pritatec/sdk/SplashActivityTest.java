/*
 * Robolectric checks of the launch path. The manifest's launcher activity must be SplashActivity,
 * which shows the sp drawable with the navigation bar hidden. After a delay it must hand over to
 * ImplBasePluginMainActivity and finish. A second test runs the splash under a store-flavor
 * package name and checks that it shows the same background.
 */
package com.pritatec.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.pritatec.csjssc.vivo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	@Test
	public void launcherSplashShowsBackgroundThenStartsMainActivity() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Resolving the launch intent through the package manager tests the manifest's launcher
		// entry, not just the class.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
		assertEquals(SplashActivity.class, splash.getClass());

		// The hide-navigation flag must already be set on the decor view when setup ends.
		assertNotEquals(0, splash.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		View background = ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(R.drawable.sp, shadowOf(background.getBackground()).getCreatedFromResId());

		// Three seconds of looper time must be enough for the hand-over; idling for less could
		// leave no started activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(ImplBasePluginMainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// The intent the splash sent must let the main activity start and stay open.
		Activity main = Robolectric.buildActivity(ImplBasePluginMainActivity.class, next).setup().get();
		assertFalse(main.isFinishing());
	}

	@Test
	public void storeFlavorSplashInflatesItsLayout() {
		Activity splash = Robolectric.buildActivity(HonorSplashActivity.class).setup().get();
		View background = ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(R.drawable.sp, shadowOf(background.getBackground()).getCreatedFromResId());
	}

	/**
	 * Changes only the reported package name, so any difference in what SplashActivity shows comes
	 * from its checks on that name.
	 */
	public static class HonorSplashActivity extends SplashActivity {
		@Override
		public String getPackageName() {
			return "com.pritatec.csjssc.honor";
		}
	}
}
