/*
 * Robolectric checks of the main game activity, judged from outside by what it stores, logs to the
 * ad SDK's tag, shows and returns. Each test gets a freshly set-up activity from setUp. Ad calls
 * are verified by matching exact log lines under the middleClass tag. Delayed or posted work is
 * released by idling the main looper, so an assertion made before idling checks that nothing ran
 * early.
 */
package com.pritatec.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.pritatec.csjssc.vivo.R;
import com.pritatec.girls.simulator.BuildConfig;

import gu.android.AppVersion;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ImplBasePluginMainActivityTest {
	private ActivityController<ImplBasePluginMainActivity> controller;
	private ImplBasePluginMainActivity activity;

	@Before
	public void setUp() {
		// setup() runs create, start and resume, so each test begins with the activity resumed and
		// its start work already done.
		controller = Robolectric.buildActivity(ImplBasePluginMainActivity.class).setup();
		activity = controller.get();
	}

	private static boolean adSdkLogged(String call) {
		// Compares whole messages, so the expected text must match the exact argument format, such
		// as InsertAD(true).
		return ShadowLog.getLogsForTag("middleClass").stream().anyMatch(item -> item.msg.equals(call));
	}

	private Button customerServiceButton() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Relies on the button being the last child added to the content view.
		return (Button) content.getChildAt(content.getChildCount() - 1);
	}

	@Test
	public void startWritesConsentAsksForInterstitialAndAddsCustomerServiceButton() {
		SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE);
		// Consent is seeded in the file named by the package name plus .v2.playerprefs; a 0 here
		// means it was never written.
		assertEquals(1, prefs.getInt("general_consent", 0));

		assertFalse(adSdkLogged("InsertAD(true)"));
		// The start interstitial is requested only after a delay: it is absent right after setup
		// and present within two seconds of main looper time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(adSdkLogged("InsertAD(true)"));

		Button button = customerServiceButton();
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) button.getLayoutParams();
		assertEquals(Gravity.BOTTOM | Gravity.LEFT, params.gravity);
		assertEquals(80, params.width);
		assertEquals(80, params.height);
		assertEquals(R.drawable.kefu, shadowOf(button.getBackground()).getCreatedFromResId());
	}

	@Test
	public void customerServiceButtonOpensContactDialog() {
		customerServiceButton().performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("客服联系", shadowOf(dialog).getTitle().toString());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("客服邮箱"));
		assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// The dialog must not be cancelable, so back presses and outside taps cannot dismiss it.
		assertFalse(shadowOf(dialog).isCancelable());
	}

	@Test
	public void gameCommandsRunOnTheMainThread() {
		activity.onJniCall("videoeverything");
		activity.onJniCall("Interstitial");
		// onJniCall only posts to the main thread, so nothing reaches the SDK before the looper is
		// idled.
		assertFalse(adSdkLogged("Video(true)"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(adSdkLogged("Video(true)"));
		// Interstitial from the game passes false, unlike the delayed start request, which passes
		// true.
		assertTrue(adSdkLogged("InsertAD(false)"));

		activity.onJniCall("coinNotEnough");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

		int logged = ShadowLog.getLogsForTag("middleClass").size();
		activity.onJniCall("unknown");
		shadowOf(Looper.getMainLooper()).idle();
		// The count stays at 1 from coinNotEnough, so an unknown command shows no toast and adds
		// no SDK log; it only goes to Logger.
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(logged, ShadowLog.getLogsForTag("middleClass").size());
		assertTrue(ShadowLog.getLogsForTag("Logger").stream().anyMatch(item -> item.msg.equals("unknown")));
	}

	@Test
	public void printmesgShowsShortToast() {
		activity.printmesg("hello");
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
	}

	@Test
	public void lifecycleAndBackKeyReachAdSdk() {
		// setUp's resume has already forwarded onResume.
		assertTrue(adSdkLogged("onResume"));
		controller.pause();
		assertTrue(adSdkLogged("onPause"));
		activity.onActivityResult(7, 1, null);
		assertTrue(adSdkLogged("onActivityResult(7, 1)"));

		controller.resume();
		// A full back press, down then up, must end in otherExit and finish the activity.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(adSdkLogged("otherExit"));
		assertTrue(activity.isFinishing());

		// The controller needs pause and stop before destroy, and destroy must be forwarded as
		// onDestroy.
		controller.pause().stop().destroy();
		assertTrue(adSdkLogged("onDestroy"));
	}

	@Test
	public void translateLooksUpTableThenReplacesWords() {
		// A whole known phrase is looked up first; this input also carries a newline and an extra
		// space that the lookup must tolerate.
		assertEquals("点击启动", activity.onTranslate("Tap To\n Start"));
		// Without a phrase hit, known words are replaced one by one, regardless of case as BEST
		// shows, while numbers and punctuation stay in place.
		assertEquals("比赛 3 完成, 最佳 玩家 级别 5 足够", activity.onTranslate("Race 3 completed, BEST player lvl 5 is enough"));
		// Input with nothing to replace comes back unchanged.
		assertEquals("A1 金币", activity.onTranslate("A1 金币"));
		// These pin isContainEnglish as it stands: a1b gives false and 1ab gives true, so a
		// rewrite must keep both results.
		assertFalse(activity.isContainEnglish("a1b"));
		assertTrue(activity.isContainEnglish("1ab"));
	}

	@Test
	public void readPngReturnsAssetBytesOrNull() throws Exception {
		byte[] expected = Files.readAllBytes(Paths.get("src/test/assets/set_png/sample.png"));
		// The name is given without an extension, the bytes come from assets under set_png, and a
		// missing file gives null rather than an exception.
		assertArrayEquals(expected, activity.onReadPNG("sample"));
		assertNull(activity.onReadPNG("missing"));
	}

	@Test
	public void sensitiveMasksListedWords() {
		// The activity masks with one asterisk per character of each listed word and leaves other
		// text alone.
		assertEquals("禁止**和**交易", activity.sensitive("禁止赌博和毒品交易"));
		assertEquals("hello 世界", activity.sensitive("hello 世界"));
	}

	@Test
	public void sensitiveMatchTypeTakesShortestOrLongestWord() {
		// Returns the singleton the activity has already loaded, so both use the same word list.
		SensitiveFilterService service = SensitiveFilterService.getInstance(activity);
		assertEquals("**机", service.replaceSensitiveWord("赌博机", 1, "*"));
		assertEquals("###", service.replaceSensitiveWord("赌博机", 2, "#"));
	}

	@Test
	public void injectPrefsIntKeepsStoredValueUnlessOverwrite() {
		InjectUtil.injectPrefsInt(activity, "prefs", "key", 5, false);
		// The second write, without overwrite, leaves the first value in place.
		InjectUtil.injectPrefsInt(activity, "prefs", "key", 6, false);
		assertEquals(5, activity.getSharedPreferences("prefs", Context.MODE_PRIVATE).getInt("key", 0));
		InjectUtil.injectPrefsInt(activity, "prefs", "key", 6, true);
		assertEquals(6, activity.getSharedPreferences("prefs", Context.MODE_PRIVATE).getInt("key", 0));
	}

	@Test
	public void appVersionIsBuildConfigsAndFinal() throws Exception {
		assertEquals(BuildConfig.VERSION_NAME, AppVersion.versionName);
		assertEquals(BuildConfig.VERSION_CODE, AppVersion.versionCode);
		// getField finds only public fields, so both must stay public as well as final.
		assertTrue(Modifier.isFinal(AppVersion.class.getField("versionName").getModifiers()));
		assertTrue(Modifier.isFinal(AppVersion.class.getField("versionCode").getModifiers()));
	}
}
