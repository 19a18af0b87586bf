/*
 * Application subclass whose startup hook only posts an empty task to the UI thread after 1500 ms,
 * and which reports a fixed vivo id.
 */
package com.brasanex.sandbox;

import com.cc.common.CustomApp;
import com.cc.common.util.TaskExecutor;

public class MyApp extends CustomApp {

    @Override
    public void startInit() {

        TaskExecutor.scheduleTaskOnUiThread(1500, new Runnable() {
            @Override
            public void run() {

            }
        });

    }

    @Override
    protected String getVivoId() {
        return "105590689";
    }
}
