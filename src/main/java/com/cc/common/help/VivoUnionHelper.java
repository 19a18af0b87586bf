/*
 * Static wrappers that pass login, the missed-order query, the role report and the
 * order-completion report to the union SDK with their arguments unchanged; none keeps state or
 * checks its input.
 */
package com.cc.common.help;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.List;

/**
 * The app's calls into the vivo union SDK.
 */
public class VivoUnionHelper {

    public static void login(Activity activity) {
        VivoUnionSDK.login(activity);
    }

    public static void queryMissOrderResult(String authToken) {
        VivoUnionSDK.queryMissOrderResult(authToken);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        VivoUnionSDK.reportRoleInfo(roleInfo);
    }

    public static void reportOrderComplete(List<String> orderNumbers, boolean autoComplete) {
        VivoUnionSDK.reportOrderComplete(orderNumbers, autoComplete);
    }
}
