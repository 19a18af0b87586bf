/* Stand-in for the vivo union SDK (sign-in, orders, exit dialog), which is not rebuilt here. */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import java.util.List;
import java.util.UUID;

/**
 * Sign-in answers the registered callback with a guest login; there are no missed orders; exit
 * asks in a dialog whose buttons call the exit callback.
 */
public class VivoUnionSDK {

    private static VivoAccountCallback accountCallback;

    public static void init(Context context, String appId, boolean debug) {
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void onPrivacyAgreed(Context context) {
    }

    public static void login(Activity activity) {
        if (accountCallback != null) {
            accountCallback.onVivoAccountLogin(UUID.randomUUID().toString(), UUID.randomUUID().toString(), "游客");
        }
    }

    public static void reportLoginResult(Activity activity, String code, String message) {
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
    }

    public static void queryMissOrderResult(String authToken) {
    }

    public static void reportOrderComplete(List<String> orderNumbers, boolean autoComplete) {
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", (dialog, which) -> callback.onExitConfirm())
                .setNegativeButton("取消", (dialog, which) -> callback.onExitCancel())
                .show();
    }
}
