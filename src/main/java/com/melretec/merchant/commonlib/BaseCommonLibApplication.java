/*
 * Application base class. onCreate stores the static instance, installs AppResourceManager and
 * initializes ARouter and image config. It then builds two views on a background pool thread.
 * Last, it creates every module registered in DataWareHouseUtils.modules and calls its onCreate.
 * Low-memory, trim and terminate callbacks are passed on to those modules. initialize is not
 * called from onCreate; it runs the onPreInit hook and then push registration. The class also
 * holds location fields and records when HomeActivity is destroyed.
 */
package com.melretec.merchant.commonlib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.cysalix.lib.BaseLibApplication;
import com.cysalix.lib.common.image.ImageConfig;
import com.cysalix.lib.common.recyclerview.view.CustomRecyclerView;
import com.cysalix.lib.service.IPushService;
import com.cysalix.lib.thread.DefaultPoolExecutor;
import com.cysalix.lib.utils.LogUtil;
import com.cysalix.lib.view.autoscrollbannerview.AutoScrollBannerView;
import com.cysalix.mixc.AppResourceManager;
import com.cysalix.mixc.IModule;
import com.melretec.api.launcher.ARouter;
import com.melretec.api.utils.DataWareHouseUtils;
import com.melretec.router.annotation.model.ModuleModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 基础Application
 */
public class BaseCommonLibApplication extends BaseLibApplication {

    /**
     * Null until onCreate runs. getAppContext returns this same object, typed as Context.
     */
    private static BaseCommonLibApplication instance;

    public boolean initialized = false;

    public static BaseCommonLibApplication getCommonLibApplication() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }
    /**
     * Null until initModules runs, which is why each lifecycle fan-out checks for null first.
     */
    private List<IModule> moduleList;

    /**
     * 初始化资源管理器。
     */
    private void initResourceManager() {
        setUpperResourceManager(new AppResourceManager());
    }

    /**
     * Empty hook for subclasses. Within initialize it runs before registerPush.
     */
    protected void onPreInit() {

    }

    /**
     * 子APP都可使用的初始化
     */
    public void initialize() {
        onPreInit();
        registerPush();
    }

    protected void registerPush() {
        // Looks up the service by the name "pushService" and casts the result. When the lookup
        // returns null, push registration is skipped.
        IPushService mIPushService = (IPushService) ARouter.newInstance().findServiceByName("pushService");
        if(mIPushService != null){
            mIPushService.registerPush(null);
        }
    }

    /**
     * Plain holders with no checks. The doubles read 0.0 and the strings read null until their
     * setters are called.
     */
    private double latitude;

    private double longitude;

    private String city;

    private String district;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }


    /**
     * 初始化模块
     */
    private void initModules() {
        // Builds a new list on each call, replacing any previous one.
        moduleList = new ArrayList<>();
        if (DataWareHouseUtils.modules != null && DataWareHouseUtils.modules.size() > 0) {
            // Iteration follows HashMap entry order, which is unspecified. The module callbacks
            // later run in that same order.
            for (Map.Entry<String, ModuleModel> next : DataWareHouseUtils.modules.entrySet()) {
                String key = next.getKey();
                Object object = ARouter.newInstance().getModuleByName(key);
                if (object != null) {
                    // The cast throws ClassCastException if the object is not an IModule. If
                    // onCreate throws, that module is not added and the loop stops.
                    IModule iModule = (IModule) object;
                    iModule.onCreate();
                    moduleList.add(iModule);
                }
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the init steps so getCommonLibApplication already returns this instance inside
        // them, including on the preloadViews background thread.
        instance = this;

        initResourceManager();

        // Runs before initModules, which looks modules up through this same ARouter.
        ARouter.newInstance().init(this);

        ImageConfig.getInstance(instance).initImageConfig();

        preloadViews();

        initModules();
    }

    /**
     * 在后台线程预先创建常用控件
     */
    private void preloadViews() {
        DefaultPoolExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Views created on this thread need a Looper. It is quit before Looper.loop, which
                // then returns once the messages due are handled, and frees its pool thread.
                Looper.prepare();
                long start = System.currentTimeMillis();
                // Lowers this pool thread's priority before building the views, so the work
                // competes less with the UI thread.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                // Both views are built with the application context and dropped once built; only
                // the elapsed time is logged.
                CustomRecyclerView customRecyclerView = new CustomRecyclerView(getCommonLibApplication());
                AutoScrollBannerView autoScrollBannerView = new AutoScrollBannerView(getCommonLibApplication(), 192);
                LogUtil.e("lf time " + (System.currentTimeMillis() - start));
                Looper.myLooper().quitSafely();
                Looper.loop();
            }
        });
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Passes the callback to each module that initModules created, in list order. Nothing is
        // passed on while the list is null or empty.
        if (moduleList != null && moduleList.size() > 0) {
            for (IModule module : moduleList) {
                module.onLowMemory();
            }
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (moduleList != null && moduleList.size() > 0) {
            for (IModule module : moduleList) {
                module.onTerminate();
            }
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (moduleList != null && moduleList.size() > 0) {
            for (IModule module : moduleList) {
                module.onTrimMemory(level);
            }
        }
    }

    public static final int statusOk = 0;
    public static final int statusNone = -1;
    public static final int statusError = -2;

    /**
     * Static int that starts at 0, which equals statusOk.
     */
    public static int homeActivityState;

    private static final long timeoutMillis = 60 * 1000 * 2;

    public static boolean debugFlag = false;

    private static final String homeActivityClassName = "class com.melretec.main.activity.HomeActivity";

    private Handler handler = new Handler();

    @Override
    public void onMixActivityCreated(Activity activity, Bundle savedInstanceState) {
        super.onMixActivityCreated(activity, savedInstanceState);
    }
    @Override
    public void onMixActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onMixActivityDestroyed(Activity activity) {
        super.onMixActivityDestroyed(activity);
        // Class.toString() yields "class " followed by the full class name, so
        // homeActivityClassName includes that prefix. For example, destroying
        // com.melretec.main.activity.HomeActivity matches and sets homeActivityState to statusOk.
        String className = activity.getClass().toString();
        if (className.equalsIgnoreCase(homeActivityClassName)) {
            homeActivityState =statusOk;
        }
    }

    @Override
    public void onMixActivityPaused(Activity activity) {
        super.onMixActivityPaused(activity);
    }

    private String pendingData = "";

    @Override
    public void onMixActivityResumed(Activity activity) {
        super.onMixActivityResumed(activity);
    }

    @Override
    public void onMixActivityStarted(Activity activity) {
        super.onMixActivityStarted(activity);
    }

    @Override
    public void onMixActivityStopped(Activity activity) {
        super.onMixActivityStopped(activity);
    }


}
