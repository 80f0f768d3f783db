/*
 * Shows a full-screen splash for three seconds, then opens ImplBasePluginMainActivity and closes
 * itself. The layout is chosen by the suffix of the running package name, and the first matching
 * branch wins. If no suffix matches, a plain FrameLayout with the sp drawable is added. System
 * bars are hidden before any content is set.
 */
package com.pritatec.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.unity3d.player.R;

public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideNavigationBar();

        // The order of these checks matters, because a package name could end with more than one
        // suffix. Only the first match in this chain is applied.
        if (getPackageName().endsWith("honor")){
            setContentView(R.layout.splash_honor);
        }else if (getPackageName().endsWith("com.adriver.zspymnq.nearme.gamecenter")){
            setContentView(R.layout.splash_adriver_zspymnq);
        }else if (getPackageName().endsWith("com.adriver.jxqcjs.nearme.gamecenter")){
            setContentView(R.layout.splash_adriver_jxqcjs);
        }else if (getPackageName().endsWith("com.fengze.csscmnq.nearme.gamecenter")){
            setContentView(R.layout.splash_fengze_csscmnq);
        }else if (getPackageName().endsWith("com.adriver.fkscjj.nearme.gamecenter")){
            setContentView(R.layout.splash_adriver_fkscjj);
        }else if (getPackageName().endsWith("com.adriver.zsgljs.nearme.gamecenter")){
            setContentView(R.layout.splash_adriver_zsgljs);
        }else if (getPackageName().endsWith("com.adriver.dssctwo.nearme.gamecenter")){
            setContentView(R.layout.splash_adriver_dssctwo);
        }else if (getPackageName().endsWith("com.pritatec.zscssc.nearme.gamecenter")){
            setContentView(R.layout.splash_pritatec_zscssc);
        }else if (getPackageName().endsWith("com.pritatec.zspymnq.nearme.gamecenter")){
            setContentView(R.layout.splash_pritatec_zspymnq);
        }else if (getPackageName().endsWith("huawei")){
            setContentView(R.layout.splash_huawei);
        }else {
            FrameLayout fl = new FrameLayout(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            fl.setBackgroundResource(com.pritatec.csjssc.vivo.R.drawable.sp);
            addContentView(fl, params);
        }

        // After 3000 ms the main activity starts, whichever layout was chosen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                gotoMainActivity();
            }
        }, 3000);
    }
    private void gotoMainActivity() {
        Intent intent = new Intent(this, ImplBasePluginMainActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so pressing back in the game does not
        // return to it.
        finish();
    }
    public void hideNavigationBar() {
        int uiFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // Sticky immersive mode needs API 19 (KITKAT). Older devices get low-profile mode, which
        // only dims the bars instead of hiding them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiFlags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            uiFlags |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }
        getWindow().getDecorView().setSystemUiVisibility(uiFlags);
    }
}
