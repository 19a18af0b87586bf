/*
 * Splash screen that restyles its layout by package suffix, opens the Main sand activity when it
 * finishes, and supplies the privacy and user-agreement links. Its startInit runs the
 * application's own startInit before the base class's.
 */
package com.brasanex.sandbox;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc.common.CustomApp;
import com.cc.common.ui.SplashAdActivity;
import com.brasanex.sandbox.sand.Main;

public class SplashActivity extends SplashAdActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String packageName = getPackageName();
        // Packages ending in neither .vivo nor .nearme.gamecenter get the app name in title colour
        // and the launcher icon; a null package name takes this branch too.
        if (packageName == null || !(packageName.endsWith(".vivo") || packageName.endsWith(".nearme.gamecenter"))) {
            ImageView iv = findViewById(R.id.splash_bg);
            if (iv != null) {
                iv.setImageResource(R.drawable.splash_bg_color);
            }
            TextView tv = findViewById(R.id.tv_tips);
            if (tv != null) {
                tv.setText(R.string.app_name);
                tv.setTextColor(getResources().getColor(R.color.title_color));
            }

            ImageView iv2 = findViewById(R.id.icon);
            if (iv2 != null) {
                iv2.setImageResource(R.mipmap.ic_launcher);
            }
        } else {

            ImageView iv = findViewById(R.id.splash_bg);
            if (iv != null) {
                iv.setImageResource(R.drawable.splash_bg_color);
            }

            TextView tv = findViewById(R.id.tv_tips);
            // Unlike the other branch, tv is not null-checked here, so the layout must contain
            // tv_tips.
            tv.setText("软件著作权编号：2022SR0877476");

        }
    }

    @Override
    protected Class FinishAndStartActivity() {
        return Main.class;
    }

    @Override
    protected void startInit() {
        // The cast assumes the application class extends CustomApp, as MyApp does; any other
        // application class makes it throw ClassCastException.
        CustomApp app = (CustomApp) this.getApplication();
        app.startInit();
        super.startInit();
    }

    @Override
    protected String gePrivateUrl() {
        return "https://privacy.example/zprivacy.html?p0=gztl&p1=00000020";
    }

    @Override
    protected String getUserUrl() {
        return "https://privacy.example/tlUser.html";
    }


}
