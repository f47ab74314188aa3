/*
 * Application subclass that registers the Flutter router module when the base context is attached
 * and sets up Bugly crash reporting in onPreInit. In onCreate it forces the debug switch off, runs
 * initialize only after the privacy dialog flag has been stored, and sets a VM policy that detects
 * file URI exposure. It also keeps a static reference to itself and a timestamp that callers can
 * set.
 */
package com.melretec.mixcmall;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import com.cysalix.lib.BaseLibApplication;
import com.cysalix.lib.utils.NetTools;
import com.cysalix.mixc.PreferenceHelper;
import com.melretec.api.launcher.ARouter;
import com.melretec.merchant.commonlib.BaseCommonLibApplication;
import com.tencent.bugly.Bugly;

public class MixcMallApplication extends BaseCommonLibApplication
{

    /**
     * Starts at 0 and changes only through setTimestamp.
     */
    private long timestamp = 0;

    //注册 flutter模块
    private void registerFlutterModule() {
        // Called from attachBaseContext, which runs before onCreate, so the module is already
        // registered when initialization happens there.
        ARouter.newInstance().registerModule("mixcFlutter");
    }

    private static MixcMallApplication instance;

    public static MixcMallApplication getMixcMallApplication() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        registerFlutterModule();
    }

    private void disableDebugMode() {
        //关闭debug调试模式
        BaseLibApplication.IS_DEBUG = false;
    }

    @Override
    public void onPreInit() {
        // bugly SDK

        if (BaseLibApplication.IS_DEBUG) {
            Bugly.init(getApplicationContext(), NetTools.getBuglyKey(getApplicationContext()), true);
        } else {
            Bugly.init(getApplicationContext(), NetTools.getBuglyKey(getApplicationContext()), false);
        }
        Log.e("bugly_key", "bugly_key=" + NetTools.getBuglyKey(getApplicationContext()) + ",BuildConfig.IS_DEBUG=false");

    }


    @Override
    public void onCreate() {
        super.onCreate();

        //处理关闭debug模式
        disableDebugMode();

        // If the key is missing, the value counts as false, so a first launch skips initialize
        // until the dialog flag has been written.
        SharedPreferences shared_preferences = PreferenceHelper.getPreferences(this);

        //用户已经点击隐私政策弹框。执行初始化
        if (shared_preferences.getBoolean("flutter.hasShowedPrivacyShowTipDialog", false)) {
            initialize();
        }

        enableStrictMode();

        // Assigned last, so getMixcMallApplication returns null until onCreate has finished.
        instance = this;
    }

    private void enableStrictMode() {
        // detectFileUriExposure needs API 18 (JELLY_BEAN_MR2), so older devices keep the default
        // VM policy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            builder.detectFileUriExposure();

            StrictMode.setVmPolicy(builder.build());
        }
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
