/* Stand-in for the vivo ad SDK, which is not rebuilt here: init succeeds and no ad is ever served. */
package com.vivo.mobilead.model;

public class BackUrlInfo {
    public final String backUrl;
    public final String buttonName;

    public BackUrlInfo(String backUrl, String buttonName) {
        this.backUrl = backUrl;
        this.buttonName = buttonName;
    }
}
