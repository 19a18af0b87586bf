/* Stand-in for the vivo union SDK (sign-in, orders, exit dialog), which is not rebuilt here. */
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitConfirm();

    void onExitCancel();
}
