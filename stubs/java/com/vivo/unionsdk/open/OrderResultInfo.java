/* Stand-in for the vivo union SDK (sign-in, orders, exit dialog), which is not rebuilt here. */
package com.vivo.unionsdk.open;

public class OrderResultInfo {
    private String transNo;

    public String getTransNo() {
        return transNo;
    }
}
