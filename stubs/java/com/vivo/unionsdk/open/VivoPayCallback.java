/* Stand-in for the vivo union SDK (sign-in, orders, exit dialog), which is not rebuilt here. */
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
    void onVivoPayResult(int code, OrderResultInfo orderResultInfo);
}
