/* Stand-in for the vivo union SDK (sign-in, orders, exit dialog), which is not rebuilt here. */
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String openId, String authToken, String userName);

    void onVivoAccountLoginCancel();

    void onVivoAccountLogout(int reason);
}
