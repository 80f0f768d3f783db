/*
 * Hosts the Unity player and connects it to a native library and to middleClass, which shows the
 * ads. Native code is initialised in attachBaseContext and given the Application and this activity
 * at the end of onCreate. Its requests arrive through onJniCall and are posted to the main thread,
 * where callJava dispatches them. Ad results go back through onACB. Lifecycle, back-key and
 * activity-result events are forwarded to middleClass. The activity also serves text translation,
 * PNG assets and word filtering, and can show a contact button and dialog.
 */
package com.pritatec.sdk;

import a.b.c.MiddleADCallBack;
import a.b.c.MiddleOnCallBack;
import a.b.c.middleClass;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.pritatec.csjssc.vivo.R;
import com.unity3d.player.UnityPlayerActivity;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImplBasePluginMainActivity extends UnityPlayerActivity  implements JniBridge {

	static {
		// Loading the library in a static initialiser binds the native methods below before any
		// instance method can call them.
		System.loadLibrary("game");
	}

	private native void mRegister(Application application);
	private native void mInit(Context context);
	public native void registerCallBack(Object o);
	public native void onACB(String cmdName, boolean isSuc);
	@Override
	public void attachBaseContext(Context newBase) {
		super.attachBaseContext(newBase);
		// This runs before onCreate, so native initialisation happens ahead of mRegister and
		// registerCallBack.
		mInit(newBase);
	}

	/**
	 * Message code that tells the main-thread handler the payload is a callJava command string.
	 */
	final  static int HANDLER_MSG_CALLJAVA = 1000;
	/**
	 * The handler is bound to the main looper, so callJava always runs on the UI thread, whichever
	 * thread posted the message.
	 */
	final Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			if (msg.what == HANDLER_MSG_CALLJAVA) {
				callJava((String) msg.obj);
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Unknown command strings are only logged. For "videoeverything", the ad callback reports the
	 * same command name and its boolean back to native code through onACB.
	 */
	public void callJava(final String str) {
		Logger.log(str);
		if (str.equals("videoeverything")){
			middleClass.getInstance().Video(true, new MiddleADCallBack() {
				@Override
				public void ADreward(boolean rewardOrClose) {
					Log.d("======>>>>", "position2:" + str);
					onACB(str, rewardOrClose);
				}
			});
		}else if (str.equals("Interstitial")){
			middleClass.getInstance().InsertAD(false);
		}else if (str.equals("coinNotEnough")){
			Toast.makeText(getApplicationContext(), "金币不足", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onJniCall(final String str) {
		// The call is queued instead of run directly, because it may come from a non-UI thread and
		// callJava touches ads and Toasts.
		Message msg = new Message();
		msg.what = HANDLER_MSG_CALLJAVA;
		msg.obj = str;
		handler.sendMessage(msg);
	}

	//布尔，判断一段文字中是否带有英文
	public boolean isContainEnglish(String str){
		// This needs at least two consecutive Latin letters. "A1" returns false, while "Ok"
		// returns true.
		Pattern pattern = Pattern.compile("[A-Za-z]{2,}");
		Matcher matcher = pattern.matcher(str);
		return matcher.find();
	}

	/**
	 * The map stays null until initword runs in onCreate. Its keys are lowercase with line breaks
	 * removed, matching how onTranslate normalises its input, and must match exactly, including
	 * repeated spaces.
	 */
	private Map<String, String> wordsMap;
	private void initword() {
		wordsMap = new HashMap<>();
		wordsMap.put("loading...","正在加载...");
		wordsMap.put("best: 0","最佳：0");
		wordsMap.put("bonus","奖金");
		wordsMap.put("legendary","非常著名的");
		wordsMap.put("get 300","获得300");
		wordsMap.put("buy for 100","买100");
		wordsMap.put("reward","奖励");
		wordsMap.put("get +30%","获得+30%");
		wordsMap.put("claim","获取");
		wordsMap.put("no, thanks","继续");
		wordsMap.put("try again","再试一次");
		wordsMap.put("revive","使复苏");
		wordsMap.put("skip race","跳过比赛");
		wordsMap.put("tap to restart","点击以重新启动");
		wordsMap.put("tap to start","点击启动");
		wordsMap.put("perfect!","完美的");
		wordsMap.put("best:  0","最佳：0");
		wordsMap.put("privacy","隐私");
		wordsMap.put("uncommon","不常见的");
		wordsMap.put("unlock allfor [price]","解锁所有[价格]");
		wordsMap.put("scores to unlock:","要解锁的分数：");
		wordsMap.put("unlock for 5000","解锁5000");
		wordsMap.put("<size=75>you placed 2nd</size><size=65><color=#db3f40>try again</color></size>","你又放了第二次");
		wordsMap.put("<size=60>race 1</size><color=#61d03e>已完成</color>","比赛1已完成");
		wordsMap.put("get 2x!","获得2倍！");
		wordsMap.put("10 is enough","10就足够了");
		wordsMap.put("<size=60>race 1</size><color=#06d323>已完成</color>","比赛1已完成");
		wordsMap.put("rare","稀有的");
		wordsMap.put("0 is enough","0就足够了");
		wordsMap.put("best:  77","最佳：77");
		wordsMap.put("<size=60>race 2</size><color=#06d323>已完成</color>","比赛2已完成");
		wordsMap.put("best:  1061","最佳：1061");
		wordsMap.put("go!","开始");
		wordsMap.put("victory!","胜利");
		wordsMap.put("<sprite=9> bandito","手帕");
		wordsMap.put("<color=#fdc824><size=90>you win!</size></color>","你赢了！");
		wordsMap.put("1st","第一");
		wordsMap.put("2nd","第二");
		wordsMap.put("88 is enough","88就足够了");
		wordsMap.put("epic","叙事诗");
		wordsMap.put("best:  6440","最佳：6440");
		wordsMap.put("buy for 2500","花2500买");
		wordsMap.put("buy for 3000","花3000买");
		wordsMap.put("buy for 4000","花4000买");
		wordsMap.put("buy for 3500","购买3500");
		wordsMap.put("buy for 5000","花5000买");
		wordsMap.put("buy for 8000","8000元购买");
		wordsMap.put("buy for 300","花300买");
		wordsMap.put("buy for 650","花650买");
		wordsMap.put("buy for 500","花500买");
		wordsMap.put("buy for 800","花800买");
		wordsMap.put("buy for 900","花900买");
		wordsMap.put("buy for 950","950元购买");
		wordsMap.put("buy for 1000","花1000买");
		wordsMap.put("buy for 1100","1100元买");
		wordsMap.put("buy for 1200","1200元买");
		wordsMap.put("buy for 1300","1300元买");
		wordsMap.put("buy for 1400","1400元买");
		wordsMap.put("buy for 1450","1450元买");
		wordsMap.put("buy for 1500","1500元买");
		wordsMap.put("buy for 1600","1600元买");
		wordsMap.put("buy for 1700","1700元买");
		wordsMap.put("buy for 1800","1800元买");
		wordsMap.put("buy for 2100","购买2100");
		wordsMap.put("buy for 400","花400买");
		wordsMap.put("buy for 750","750元购买");
		wordsMap.put("buy for 860","以860购买");
		wordsMap.put("buy for 1250","1250元买");
		wordsMap.put("shop","商店");
		wordsMap.put("<size=60>race 1</size><color=#61d03e>completed</color>","比赛1已完成");
		wordsMap.put("body kit unlocked","车身套件解锁");
		wordsMap.put("<sprite=8> olivia","橄榄");
		wordsMap.put("<sprite=3> karatecat","卡拉特卡特");
		wordsMap.put("3rd","第三");
		wordsMap.put("2nd","第二");
		wordsMap.put("1st","第一");
		wordsMap.put("<size=60>race 15</size><color=#06d323>completed</color>","第15场比赛结束");
		wordsMap.put("watchreplay","观看回放");
		wordsMap.put("<size=75>you placed 2nd</size><size=65><color=#db2a43>try again</color></size>","你第二名 再试一次");
	}

	/**
	 * Strings without two adjacent Latin letters come back unchanged. Otherwise, newlines are
	 * removed and the text is lowercased, then looked up in wordsMap. On a miss, a fixed list of
	 * substrings is replaced in order. For example, "Best:  77\n" becomes "best:  77" and hits the
	 * map, while "LVL 5" becomes "lvl 5", misses, and returns "级别 5". Words not in the list are
	 * returned lowercased.
	 */
	public String onTranslate(String str) {
		if (!isContainEnglish(str)){
			return str;
		}
		str = str.replaceAll("\n", "").toLowerCase();
		// This guard lets a call that comes before initword skip the lookup and go straight to the
		// substring replacements.
		if (wordsMap != null && wordsMap.size() > 0) {
			String simpleword = wordsMap.get(str);
			if (simpleword != null) {
				return simpleword;
			}
		}
		if (str.contains("lvl")) {
			str = str.replace("lvl", "级别");
		}
		if (str.contains("player")) {
			str = str.replace("player", "玩家");
		}
		if (str.contains("best")) {
			str = str.replace("best", "最佳");
		}
		if (str.contains("is enough")) {
			str = str.replace("is enough", "足够");
		}
		if (str.contains("race")) {
			str = str.replace("race", "比赛");
		}
		if (str.contains("completed")) {
			str = str.replace("completed", "完成");
		}
		Log.e("mili_font", str);
		return str;
	}

	@Override
	public byte[] onReadPNG(String fileName) {
		try {
			AssetManager assets = getResources().getAssets();
			InputStream in = assets.open("set_png/" + fileName + ".png");
			byte[] buffer = new byte[in.available()];
			Log.e("mili_image", fileName);
			in.read(buffer);
			in.close();
			return buffer;
		} catch (Exception e) {
			Log.e("mili_image", "cant find " + fileName);
			return null;
		}
	}
	
	public void printmesg(final String mesg) {
		Toast.makeText(getApplicationContext(),mesg, Toast.LENGTH_SHORT).show();
	}
	
	public String sensitive(String s) {
		Logger.log(s);
        // Matches are masked with "*". The numeric argument is passed through as given.
        String content = SensitiveFilterService.getInstance(this).replaceSensitiveWord(s, 1, "*");
        Logger.log(content);
        return content;
	}

	/**
	 * Adds an 80x80 pixel button, inset 20 pixels from the bottom-left corner, over the Unity
	 * view. Tapping it opens the contact dialog.
	 */
	public void addBtn() {
		Button btn = new Button(this);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		btn.setBackgroundResource(R.drawable.kefu);
		params.gravity = Gravity.BOTTOM | Gravity.LEFT;
		params.leftMargin = 20;
		params.bottomMargin = 20;
		params.height = 80;
		params.width = 80;
		addContentView(btn, params);

		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("====000==", "onCreate...3333");
				setDialog();
			}
		});
	}

	/**
	 * The lifecycle and exit calls to middleClass need a callback, but both events are ignored
	 * here.
	 */
	MiddleOnCallBack onCallBack = new MiddleOnCallBack() {
		@Override
		public void FiveOnSet(String ss, boolean openOrclose) {

		}

		@Override
		public void ExitGame(boolean ret) {

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This must come before super.onCreate, where the content view is set up, because window
		// features cannot be requested once content is added.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// The translation table is filled before native registration, so it is ready when the
		// activity is handed to native code.
		initword();
		middleClass.getInstance().init(this, this, true, false);

		// The first interstitial is requested 2 seconds after creation. The Handler is created on
		// the UI thread, so the runnable runs there.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				middleClass.getInstance().InsertAD(true);
				Log.d("======>>>>InsertAD", "position2:");
			}
		}, 2000);
        // The support button is skipped only for package names ending in "mi".
        if (!getPackageName().endsWith("mi")){
            addBtn();
		}
		// Passes 1 for the "general_consent" key to InjectUtil, using the package-scoped
		// "v2.playerprefs" store name that Unity PlayerPrefs uses.
		InjectUtil.injectPrefsInt(this, getPackageName() + ".v2.playerprefs", "general_consent", 1,true);

		mRegister(getApplication());
		// Registering this activity lets native code reach the JniBridge methods such as
		// onJniCall, onTranslate and onReadPNG.
		registerCallBack(this);
	}

	/** Called when leaving the activity */
	@Override
	public void onDestroy() {
		super.onDestroy();
		middleClass.getInstance().onDestroy(onCallBack);
	}

	/** Called when returning to the activity */
	@Override
	public void onResume() {
		super.onResume();
		middleClass.getInstance().onResume(this,onCallBack);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		middleClass.getInstance().onPause(this,onCallBack);
	}

		@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// middleClass gets the back press first, and then the default handling still runs
			// through super.
			middleClass.getInstance().otherExit(onCallBack);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		middleClass.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	void setDialog() {
		// The dialog can only be dismissed with OK, because it cannot be cancelled and a null
		// listener still closes it.
		new AlertDialog.Builder(this)
				.setTitle("客服联系")
				.setCancelable(false)
				.setPositiveButton("OK", null)
				.setMessage("尊敬的玩家，您好，如果您有任何疑问或者投诉，请致电联系我们，我们将竭诚为您解答和服务。\n" +
						" 客服邮箱：service@mail.example\n" +
						" 办公时间：08:00-19:00 (全年)")
				.create()
				.show();
	}
}
