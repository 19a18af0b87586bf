/*
 * Extends the base splash flow with account login and a splash ad. startInit stores a Config in
 * HelperManager, then registers mAcccountCallback and starts a login on the UI thread. The
 * callback calls splashADRequest, which initialises VivoAdManager and either schedules
 * startMainActivity or builds AdParams and loads a UnifiedVivoSplashAd.
 * unifiedVivoSplashAdListener puts the returned view into mContainerView and takes it out again
 * before moving on. canJump is shared by next, onPause and onResume.
 */
package com.cc.common.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.cc.common.R;
import com.cc.common.help.Config;
import com.cc.common.help.HelperManager;
import com.cc.common.help.VivoUnionHelper;
import com.cc.common.util.TaskExecutor;
import com.cc.common.util.Util;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;
import com.vivo.mobilead.util.VOpenLog;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * Splash screen that, once privacy is accepted, stores the ad config and logs into the union SDK.
 * A splash ad is requested after a login or a cancelled one. Ads being off, missing ids, an ad
 * failure, a skip or a time-over all end in startMainActivity.
 */
public class SplashAdActivity extends SplashBaseActivity {

    /**
     * Passed to AdParams.Builder.setFetchTimeout in initProtraitParams.
     */
    private static final int FETCH_TIME_OUT = 3000;
    private final static int REQUEST_PERMISSIONS_CODE = 100;
    private final static int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 127;
    /**
     * Holds the ad view; only showAd and the skip and time-over callbacks use it.
     */
    private ViewGroup mContainerView;
    private List<String> mNeedRequestPMSList;
    private boolean mCanJump = false;

    /**
     * Declared again here, so it hides SplashBaseActivity.canJump; next, onPause and onResume in
     * this class all use this copy.
     */
    public boolean canJump = false;

    public Dialog perDialog;

    public AdParams adParams;
    private View adView;
    private UnifiedVivoSplashAd vivoSplashAd;
    public final String TAG = "VivoAd";
    private boolean isForceMain = false;
    private boolean isShow;

    public SplashAdActivity() {
        mNeedRequestPMSList = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, which has already set the layout and may already have called
        // startInit.
        mContainerView = this.findViewById(R.id.splash_container);
    }

    private long lastCheckPer = 0;
    private StringBuilder mustGrantedPer = new StringBuilder();


    /**
     * Unlike the base version, this does not check FinishAndStartActivity for null; it records the
     * delay in schedule and always schedules the jump.
     */
    @Override
    public void startMainActivity(int schedule) {
        this.schedule = schedule;
        TaskExecutor.scheduleTaskOnUiThread(schedule, new Runnable() {
            @Override
            public void run() {

                startActivity(new Intent(SplashAdActivity.this, FinishAndStartActivity()));
                finish();
            }
        });
    }

    @Override
    protected void startInit() {
        super.startInit();
        Config config = new Config();

        // The ids set here are read back through HelperManager by splashADRequest.
        config.gdtId = "YOUR_MEDIA_ID";

        config.gdtCp = "YOUR_APP_ID";
//        开屏页位置id
        config.gdtKp = "YOUR_SPLASH_POSITION_ID";
        config.gdtId2 = "YOUR_MEDIA_ID";
        config.gdtCp2 = "YOUR_APP_ID";
        config.adOpen = true;
        config.cp_interval = 180;//插屏间隔时间
        config.showW = 1;

        // Must be stored before a login can reach splashADRequest, which reads the ad settings
        // back from HelperManager.
        HelperManager.getInstance(this).setCurrentConfig(config);


        // Called last, so the config is already in place when the login callback requests the ad.
        initVivoUnionSDK();
    }

    private void initVivoUnionSDK() {

        TaskExecutor.runTaskOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Registered before login is started so that the login result reaches
                // mAcccountCallback.
                VivoUnionSDK.registerAccountCallback(SplashAdActivity.this, mAcccountCallback);

                VivoUnionSDK.onPrivacyAgreed(SplashAdActivity.this);

                // Queried with null because no token exists yet; the login callback queries again
                // with the token.
                VivoUnionHelper.queryMissOrderResult(null);
                // mUid starts empty, so the first init always starts a login.
                if (TextUtils.isEmpty(mUid)) {
                    VivoUnionHelper.login(SplashAdActivity.this);
                }
            }
        });
    }

    /**
     * Holds the auth token from the last login, not the open id; an empty value means no login has
     * happened.
     */
    private String mUid = "";

    VivoAccountCallback mAcccountCallback = new VivoAccountCallback() {
        // A login or a cancelled one requests the splash ad, which moves on to the main screen.
        @Override
        public void onVivoAccountLogin(String openid, String authtoken, String userName) {

            mUid = authtoken;

            VivoRoleInfo roleInfo = new VivoRoleInfo("角色ID", "角色等级", "角色名称", "区服ID", "区服名称");
            VivoUnionHelper.reportRoleInfo(roleInfo);

            Toast.makeText(SplashAdActivity.this, "登录成功", Toast.LENGTH_SHORT).show();

            // 可在此处发起查单，查询用户是否有未完成的订单
            VivoUnionHelper.queryMissOrderResult(authtoken);
            VivoUnionSDK.reportLoginResult(SplashAdActivity.this, "0", "");

            // startInitEnd runs before the ad request.
            startInitEnd();
            splashADRequest();


        }

        @Override
        public void onVivoAccountLoginCancel() {
            splashADRequest();
        }

        @Override
        public void onVivoAccountLogout(int reason) {

        }
    };

    /**
     * Reads the media id (kp) and splash position id (kp2) from HelperManager and initialises the
     * ad SDK with kp. It then jumps to the main screen after a 2000 delay if ads are off or either
     * id is empty. Otherwise it loads the splash ad with kp2.
     */
    private void splashADRequest() {
        //闪屏
        Util.getMetaDataValue(this, "UMENG_CHANNEL", "");


        String kp = HelperManager.getInstance(this).getKpParamsWithGDTID();
        String kp2 = HelperManager.getInstance(this).getKpParamsWithGDTKP();


        VAdConfig config = new VAdConfig.Builder()
                .setMediaId(kp)
                .setDebug(false)
                .setCustomController(new VCustomController() {
                    @Override
                    public boolean isCanUseLocation() {
                        return true;
                    }

                    @Override
                    public VLocation getLocation() {
                        return null;
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return true;
                    }

                    @Override
                    public String getImei() {
                        return null;
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        return true;
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return true;
                    }

                    @Override
                    public boolean isCanPersonalRecommend() {
                        return true;
                    }

                    @Override
                    public boolean isCanUseImsi() {
                        return true;
                    }

                    @Override
                    public boolean isCanUseApplist() {
                        return true;
                    }
                })
                .build();

        VivoAdManager mVivoAdManager = VivoAdManager.getInstance();
        // Runs on every call. The outcome is only logged, and the ad load below does not wait for
        // this callback.
        mVivoAdManager.init(getApplication(), config, new VInitCallback() {
            @Override
            public void suceess() {
                VOpenLog.d("SDKInit", "suceess");
            }

            @Override
            public void failed(VivoAdError vivoAdError) {
                VOpenLog.e("SDKInit", "failed: " + vivoAdError.toString());
            }
        });


        VOpenLog.setEnableLog(true);


        if (!HelperManager.getInstance(this).isAdOpen()) {
            startMainActivity(2000);
            return;
        }

        if (!TextUtils.isEmpty(kp) && !TextUtils.isEmpty(kp2)) {
            // Posted to the UI thread because this method is reached from the account callback.
            TaskExecutor.runTaskOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initProtraitParams(kp2);
                }
            });


        } else {
            startMainActivity(2000);
        }
    }

    /**
     * A first call only sets canJump; a call with canJump already true schedules the jump after
     * 1500.
     */
    private void next() {
        if (canJump) {
            startMainActivity(1500);
        } else {
            canJump = true;
        }


    }

    private int schedule = 0;


    @Override
    protected String gePrivateUrl() {
        return "";
    }

    @Override
    protected String getUserUrl() {
        return "";
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so that the next onResume sets it again instead of calling next.
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True here only if no onPause ran since the flag was last set; otherwise it is just set
        // to true.
        if (canJump) {
            next();
        }
        canJump = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes these keys, so the back key cannot leave the splash screen.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Builds AdParams from the splash position id with the fetch timeout, back-url info and
     * orientation value 1. It then creates the ad and starts loading; results arrive on
     * unifiedVivoSplashAdListener.
     */
    private void initProtraitParams(String kp) {
        AdParams.Builder builder = new AdParams.Builder(kp);
        builder.setFetchTimeout(FETCH_TIME_OUT);
        BackUrlInfo backUrlInfo = new BackUrlInfo("vivobrowser://browser.vivo.com?i=12", "test");
        builder.setBackUrlInfo(backUrlInfo);
        builder.setSplashOrientation(1);
        adParams = builder.build();

        vivoSplashAd = new UnifiedVivoSplashAd(this, unifiedVivoSplashAdListener, adParams);
        vivoSplashAd.loadAd();
    }

    UnifiedVivoSplashAdListener unifiedVivoSplashAdListener = new UnifiedVivoSplashAdListener() {
        @Override
        public void onAdShow() {
            isShow = true;
            Log.d(TAG, "onAdShow");
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            Log.d(TAG, "onAdFailed");

            // No view has been attached on failure, so it goes straight to the jump after 100.
            startMainActivity(100);


        }

        @Override
        public void onAdReady(View view) {
            Log.d(TAG, "onAdReady");
            // Kept so that onAdSkip and onAdTimeOver can remove it from the container later.
            adView = view;
            showAd();
        }

        @Override
        public void onAdClick() {
            Log.d(TAG, "onAdClick");
        }

        @Override
        public void onAdSkip() {
            Log.d(TAG, "onAdSkip");
            // The view is removed and nulled only once; a second skip or time-over just schedules
            // the jump again.
            if (adView != null) {
                adView.setVisibility(View.GONE);
                mContainerView.removeView(adView);
                mContainerView.setVisibility(View.GONE);
                adView = null;
            }
            startMainActivity(100);
        }

        @Override
        public void onAdTimeOver() {
            Log.d(TAG, "onAdTimeOver");
            if (adView != null) {
                adView.setVisibility(View.GONE);
                mContainerView.removeView(adView);
                mContainerView.setVisibility(View.GONE);
                adView = null;
            }
            startMainActivity(100);
        }

    };


    /**
     * removeAllViews first, so the container holds at most this one ad view; nothing happens if no
     * view has arrived.
     */
    public void showAd() {
        if (adView != null) {
            mContainerView.setVisibility(View.VISIBLE);
            mContainerView.removeAllViews();
            mContainerView.addView(adView);
        }
    }


    /**
     * Empty or null numbers are dropped. Otherwise the single number is wrapped in a one-element
     * list, and that list and false are passed on to VivoUnionHelper.reportOrderComplete.
     */
    private void reportOrderComplete(String orderNumber) {
        if (TextUtils.isEmpty(orderNumber)) {
            return;
        }
        List<String> orders = new ArrayList<>();
        orders.add(orderNumber);
        VivoUnionHelper.reportOrderComplete(orders, false);
    }

    /**
     * The transaction number is reported only after isPaySuccess passes, sendProduct has run and
     * isReceiveProduct passes. Both checks return true here, so any non-empty number is reported.
     */
    public void completeOrder(OrderResultInfo orderResultInfo) {
        if (isPaySuccess()) {
            sendProduct();
            if (isReceiveProduct()) {
                reportOrderComplete(orderResultInfo.getTransNo());
            }
        }
    }

    private boolean isPaySuccess() {
        return true;
    }

    private boolean isReceiveProduct() {
        return true;
    }

    private void sendProduct() {
    }


    @Override
    protected Class FinishAndStartActivity() {
        return null;
    }

    private String cpPayOrderNumber;
    private String cpOrderAmount;

    /**
     * Empty hook, called from the login callback just before splashADRequest.
     */
    protected void startInitEnd() {

    }


    /**
     * Only logs the result code, the transaction number and cpPayOrderNumber.
     */
    VivoPayCallback mVivoPayCallback = new VivoPayCallback() {
        @Override
        public void onVivoPayResult(final int i, final OrderResultInfo orderResultInfo) {


            Log.i(TAG, "onVivoPayResult: " + orderResultInfo.getTransNo());
            Log.i(TAG, "CpOrderNumber: " + cpPayOrderNumber + " i = " + i);

        }
    };

}
