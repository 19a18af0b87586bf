/* Stand-in for the vivo ad SDK, which is not rebuilt here: init succeeds and no ad is ever served. */
package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface VInitCallback {
    void suceess();

    void failed(VivoAdError vivoAdError);
}
