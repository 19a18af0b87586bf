package com.cc.common;

import android.app.Application;

import com.vivo.unionsdk.open.VivoUnionSDK;

/**
 * Base application of the maker's apps: the union SDK starts with the app's vivo id, and the app's
 * own init runs from the splash once privacy is accepted.
 */
public abstract class CustomApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        VivoUnionSDK.init(this, getVivoId(), false);
    }

    public abstract void startInit();

    protected abstract String getVivoId();
}
