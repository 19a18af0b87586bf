package com.cc.common.help;

/**
 * Ad settings handed to HelperManager: media ids, the splash (kp) and interstitial (cp)
 * positions, whether ads are on, the seconds between two interstitials and showW.
 */
public class Config {
    public String gdtId;
    public String gdtCp;
    public String gdtKp;
    public String gdtId2;
    public String gdtCp2;
    public boolean adOpen;
    public int cp_interval;
    public int showW;
}
