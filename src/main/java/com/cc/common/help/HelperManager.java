package com.cc.common.help;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

/**
 * Holds the ad config the splash registers and asks the ad SDK for interstitials. Until a config
 * is set, ads are off.
 */
public class HelperManager {

    public static final String TAG = "HelperManager";

    private static HelperManager instance;

    private Config config;
    /** Elapsed time of the last interstitial request, -1 before the first. */
    private long lastCpTime = -1;

    public static synchronized HelperManager getInstance(Context context) {
        if (instance == null) {
            instance = new HelperManager();
        }
        return instance;
    }

    public void setCurrentConfig(Config config) {
        this.config = config;
    }

    public boolean isAdOpen() {
        return config != null && config.adOpen;
    }

    public String getKpParamsWithGDTID() {
        return config == null ? "" : config.gdtId;
    }

    public String getKpParamsWithGDTKP() {
        return config == null ? "" : config.gdtKp;
    }

    public int getShowW() {
        return config == null ? 0 : config.showW;
    }

    /**
     * Requests an interstitial at the gdtCp position when ads are on and at least cp_interval
     * seconds have passed since the last request. The two flags are the callers' own and are not
     * read here.
     */
    public void showCp(Activity activity, boolean show, boolean onResume) {
        long now = SystemClock.elapsedRealtime();
        if (!isAdOpen() || (lastCpTime >= 0 && now - lastCpTime < config.cp_interval * 1000L)) {
            return;
        }
        lastCpTime = now;
        Log.d(TAG, "interstitial requested: " + config.gdtCp);
        AdParams params = new AdParams.Builder(config.gdtCp).build();
        new UnifiedVivoInterstitialAd(activity, params, new UnifiedVivoInterstitialAdListener() {
            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.d(TAG, "interstitial failed: " + vivoAdError);
            }
        }).loadAd();
    }
}
