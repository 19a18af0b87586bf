/*
 * Main menu around an embedded sand engine. It makes sure the sand_view slot holds an Engine,
 * routes menu taps to the sandbox, help, feedback mail, privacy dialogs and a sound toggle, and
 * keeps the engine's pause state in step with its own lifecycle. Back goes through the vivo SDK
 * exit dialog.
 */
package com.brasanex.sandbox.sand;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import com.cc.common.ui.BaseActivity;
import com.brasanex.sandbox.R;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class Main extends BaseActivity {

    /**
     * Static, so onPause and onResume reach the same engine view through this field.
     */
    public static Engine engineView;
    public ImageButton btn_sound;

    public void menu_button(final View v) {
        if (v.getId() == R.id.sand_view || v.getId() == R.id.menu_sandbox) {
            // Marks config 0 paused before the sandbox opens, so while configIndex is 0 the
            // resumeIfCurrent(0) call in onStop sends nothing.
            Engine.requestPause(0, true, false);
            startActivity(new Intent(this, Sand.class));
            return;
        }

        if (v.getId() == R.id.menu_pp) {
            ShowDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getmShareP().addInt("showPrivate", 0);
                    ShowDialog2();
                    dialog.dismiss();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

        } else if (v.getId() == R.id.menu_feedback) {
            // If no app handles mailto, starting the intent throws and the catch shows a toast
            // instead.
            try {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:" + "feedback@mail.example"));
                intent.putExtra(Intent.EXTRA_SUBJECT, "来自《" + getString(R.string.app_name) + "》游戏");
                intent.putExtra(Intent.EXTRA_TEXT, "");
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(this, "找不到邮箱客户端", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.menu_sound) {
            changeSound();
        } else if (v.getId() == R.id.menu_help) {
            startActivity(new Intent(this, Help.class));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_menu);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

        View embed = findViewById(R.id.sand_view);
        // A non-Engine view is replaced by a new Engine at the same child index with the same
        // layout params, so its place and size in the parent are kept.
        if (embed.getClass() == Engine.class) {
            engineView = (Engine) embed;
        } else {
            ViewGroup root = (ViewGroup) embed.getParent();
            int pos = root.indexOfChild(embed);
            engineView = new Engine(this);
            engineView.setLayoutParams(embed.getLayoutParams());
            root.removeViewAt(pos);
            root.addView(engineView, pos);
        }

        btn_sound = findViewById(R.id.menu_sound);
        // Shows the icon for the stored value; only a tap on menu_sound flips it.
        btn_sound.setImageResource(getmShareP().getInt("sound", 0) == 0 ? R.drawable.ic_menu_sound_on : R.drawable.ic_menu_sound_off);
    }

    private void changeSound() {

        // Sound is a 0/1 preference where 0 means on: the icon shows the state being switched to,
        // then 0 is stored as 1 and any other value as 0.
        int sound = getmShareP().getInt("sound", 0);
        if (sound == 0) {
            btn_sound.setImageResource(R.drawable.ic_menu_sound_off);
        } else {
            btn_sound.setImageResource(R.drawable.ic_menu_sound_on);
        }
        getmShareP().addInt("sound", sound == 0 ? 1 : 0);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (Main.engineView != null) {
            Main.engineView.onPause();
        }
        // Only pauses the native side; the false argument leaves the paused flag as it was.
        Engine.requestPause(0, false, false);
    }


    @Override
    public void onResume() {
        super.onResume();

        // Makes config 0 current again, so the engine helpers act for this screen after returning
        // from another.
        Engine.configIndex = 0;
        if (Main.engineView != null) {
            Main.engineView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        Engine.resumeIfCurrent(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is consumed here; the activity finishes only if the user confirms in the
                // SDK's exit dialog.
                VivoUnionSDK.exit(this, new VivoExitCallback() {
                    @Override
                    public void onExitConfirm() {
                        finish();
                    }

                    @Override
                    public void onExitCancel() {
                    }
                });
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
