/*
 * Base splash screen. onCreate sets the layout and increments the stored use counter. While the
 * stored showPrivate flag is 0, it shows the ShowDialog prompt; later launches call startInit
 * directly. startMainActivity schedules a jump to the class from FinishAndStartActivity, or only a
 * toast when that is null. Subclasses such as SplashAdActivity override startInit and
 * FinishAndStartActivity.
 */
package com.cc.common.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.cc.common.R;
import com.cc.common.util.TaskExecutor;

public class SplashBaseActivity extends BaseActivity {

    private ViewGroup container;
    public boolean canJump = false;
    public Dialog perDialog;

    private boolean isJumped = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_base);

        // The counter goes up by one per creation: a stored 4 becomes 5, and a missing value
        // becomes 1.
        int userCount = getmShareP().getInt("useCount", 0);

        getmShareP().addInt("useCount", userCount + 1);
        lastCheckPer = getmShareP().getLong("lastCheckPer", 0);

        int showPrivate = getmShareP().getInt("showPrivate", 0);
        // 0 is the default when the key is missing, so the dialog shows until it is accepted once.
        if (showPrivate == 0) {
            showD();
        } else {
            startInit();
        }


    }

    private void showD() {
        // The first listener finishes without saving anything. The second stores showPrivate = 1
        // before startInit, so later launches skip the dialog.
        ShowDialog(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getmShareP().addInt("showPrivate", 1);
                startInit();
                dialog.dismiss();
            }
        });
    }

    @Override
    protected String gePrivateUrl() {
        return "";
    }

    @Override
    protected String getUserUrl() {
        return "";
    }

    /**
     * Does nothing if the layout has no R.id.tv_tips view.
     */
    protected void setRzbh(String num) {
        TextView tips = findViewById(R.id.tv_tips);
        if (tips != null)
            tips.setText(num);
    }

    /**
     * With a null target, only a toast is scheduled and the activity stays open.
     */
    public void startMainActivity(int schedule) {
        if (FinishAndStartActivity() != null) {
            TaskExecutor.scheduleTaskOnUiThread(schedule, new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(SplashBaseActivity.this, FinishAndStartActivity()));
                    finish();
                }
            });
        } else {
            TaskExecutor.scheduleTaskOnUiThread(schedule, new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(SplashBaseActivity.this, "启动出错了，请重新卸载安装", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    protected Class FinishAndStartActivity() {
        return null;
    }

    private long lastCheckPer = 0;
    private StringBuilder mustGrantedPer = new StringBuilder();
    private final static int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 127;


    public String getAppName() {
        return "";
    }


    /**
     * Empty here. Subclasses start their own setup from this hook, which runs after the privacy
     * flag is set.
     */
    protected void startInit() {
    }

}
