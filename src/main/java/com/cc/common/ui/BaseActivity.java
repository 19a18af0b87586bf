package com.cc.common.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.cc.common.util.SharedPreferencesUtil;

/**
 * Base of every screen: the app's preferences and the user agreement / privacy dialogs.
 */
public class BaseActivity extends Activity {

    private SharedPreferencesUtil mShareP;

    public SharedPreferencesUtil getmShareP() {
        if (mShareP == null) {
            mShareP = new SharedPreferencesUtil(getApplicationContext());
        }
        return mShareP;
    }

    protected String gePrivateUrl() {
        return "";
    }

    protected String getUserUrl() {
        return "";
    }

    /**
     * The agreement dialog with links to both documents. first is the decline button, second the
     * agree button; Back and a touch outside do not close it.
     */
    public void ShowDialog(DialogInterface.OnClickListener first, DialogInterface.OnClickListener second) {
        String message = "欢迎使用本游戏！请您阅读并同意<a href=\"" + getUserUrl() + "\">《用户协议》</a>和<a href=\""
                + gePrivateUrl() + "\">《隐私政策》</a>后开始使用。";
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("用户协议和隐私政策")
                .setMessage(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
                .setNegativeButton("不同意", first)
                .setPositiveButton("同意", second)
                .setCancelable(false)
                .show();
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shown after the agreement is withdrawn.
     */
    public void ShowDialog2() {
        new AlertDialog.Builder(this)
                .setTitle("用户协议和隐私政策")
                .setMessage("您已撤回同意，下次启动时将再次询问。")
                .setPositiveButton("确定", null)
                .show();
    }
}
