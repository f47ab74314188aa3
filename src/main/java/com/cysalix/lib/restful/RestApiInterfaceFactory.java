/*
 * Holds one process-wide Retrofit instance and hands out service interfaces from it. The
 * constructor picks a base URL and, in debug builds, may enable a ChuckInterceptor from a saved
 * preference. createRetrofit then builds the OkHttp client and Retrofit with the custom Gson
 * converter and a main-thread callback executor. newInstance creates the singleton lazily, and
 * resetNet and resetChuck replace it. Interfaces created before a reset keep the old client; later
 * createRetrofitInterface calls use the new one. The static helpers resolve API and H5 hosts from
 * saved preferences, falling back to the NetTools config.
 */
package com.cysalix.lib.restful;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.cysalix.lib.BaseLibApplication;
import com.cysalix.lib.restful.gson.CustomGsonConverterFactory;
import com.cysalix.lib.restful.interceptor.ChangeUrlInterceptor;
import com.cysalix.lib.utils.BasePrefs;
import com.cysalix.lib.utils.LogUtil;
import com.cysalix.lib.utils.NetTools;
import com.readystatesoftware.chuck.ChuckInterceptor;

import java.net.Proxy;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class RestApiInterfaceFactory {

    /**
     * Logger for HttpLoggingInterceptor that splits long messages into 2000-character pieces; for
     * example, a 4500-character message is logged as 2000, 2000 and 500 characters.
     */
    class MyLogger implements HttpLoggingInterceptor.Logger {
        // 最大的打印长度
        private final static int JSON_CHUNK = 2000;

        @Override
        public void log(String message) {
            if (message.length() <= JSON_CHUNK) {
                LogUtil.e("netdata ", message);
            } else {
                while (message.length() > JSON_CHUNK) {
                    String temp = message.substring(0, JSON_CHUNK);
                    message = message.substring(JSON_CHUNK);
                    LogUtil.e("netdata ", temp);
                }
                LogUtil.e("netdata ", message);
            }
        }
    }

    /**
     * Preference key for the API base URL selected in debug builds, read by getEnvironmentBaseUrl.
     */
    public static final String CUR_BASE_URL = "CUR_BASE_URL";

    /**
     * Preference key for the selected H5 host, read by getEnvironmentBaseHost.
     */
    public static String CUR_BASE_H5_URL = "curBaseH5Url";

    /**
     * Volatile so that the double-checked locking in newInstance publishes a fully built instance.
     */
    private static volatile RestApiInterfaceFactory mRestApiInterfaceFactory;

    /**
     * Preference key for the boolean that enables ChuckInterceptor capture; the callbacks also
     * read it to decide on debug error toasts.
     */
    public static final String SETTING_CATCH_NET_DATA = "setting_catch_net_data";

    private Retrofit retrofit;

    private ChuckInterceptor chuckInterceptor = null;

    private RestApiInterfaceFactory() {
        // Release builds use the configured HOST. In debug, a non-empty environment URL overrides
        // it, and because getEnvironmentBaseUrl itself falls back to HOST, an unset preference
        // still yields the configured host.
        String baseUrl = NetTools.getConfigString(BaseLibApplication.getInstance(), NetTools.HOST);
        if (isApkDebugable(BaseLibApplication.getInstance())) {
            if (!getEnvironmentBaseUrl().equals("")) {
                baseUrl = getEnvironmentBaseUrl();
            }
            boolean catch_net = BasePrefs.getBoolean(BaseLibApplication.getInstance(), SETTING_CATCH_NET_DATA, false);
            if (catch_net) {
                chuckInterceptor = new ChuckInterceptor(BaseLibApplication.getInstance());
            }
        }
        createRetrofit(baseUrl);
    }

    /**
     * 创建Retrofit实例
     */
    private void createRetrofit(String baseUrl) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Interceptors run in the order added: ChuckInterceptor first when present, then the debug
        // body logger, then ChangeUrlInterceptor.
        if (chuckInterceptor != null) {
            builder.addInterceptor(chuckInterceptor);
        }

        // Release builds bypass any system proxy; debug builds instead log full request and
        // response bodies.
        if (!BaseLibApplication.IS_DEBUG) {
            builder.proxy(Proxy.NO_PROXY);
        } else {
            HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new MyLogger());
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logInterceptor);
        }
        builder.addInterceptor(new ChangeUrlInterceptor());
        OkHttpClient okHttpClient =
                builder.retryOnConnectionFailure(true).connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(120, TimeUnit.SECONDS).hostnameVerifier(new HostnameVerifier() {
                            @Override
                            public boolean verify(String hostname, SSLSession session) {
                                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                            }
                        }).build();

        retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(baseUrl)
                .addConverterFactory(CustomGsonConverterFactory.create())
                // 回调回到主线程，与 Android 上 Retrofit 的默认一致（它只在 Dalvik 上这样做）
                .callbackExecutor(new Executor() {
                    private final Handler main = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable command) {
                        main.post(command);
                    }
                })
                .build();
    }

    /**
     * Returns BaseLibApplication.IS_DEBUG; the context argument is not read.
     */
    public static boolean isApkDebugable(Context context) {
        return BaseLibApplication.IS_DEBUG;
    }

    /**
     * 获取当前选择的域名
     */
    private static String getEnvironmentBaseHost() {
        // Reads the saved H5 host, defaulting to the configured H5_HOST, and falls back to the
        // config again if an empty string was saved.
        String baseUrl = BasePrefs.getString(BaseLibApplication.getInstance(), CUR_BASE_H5_URL,
                NetTools.getConfigString(BaseLibApplication.getInstance(), NetTools.H5_HOST));
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = NetTools.getConfigString(BaseLibApplication.getInstance(), NetTools.H5_HOST);
        }
        return baseUrl;
    }

    public static String getEnvironmentBaseUrl() {
        String baseUrl = "";
        baseUrl = BasePrefs.getString(BaseLibApplication.getInstance(), CUR_BASE_URL, "");
        if (baseUrl.equals("")) {
            baseUrl = NetTools.getConfigString(BaseLibApplication.getInstance(), NetTools.HOST);
        }
        return baseUrl;
    }

    /**
     * Release builds return the configured H5 host. Debug builds return the selected H5 host only
     * when an API base URL resolves, and an empty string otherwise.
     */
    public static String getHostUrl() {
        String result = "";
        if (isApkDebugable(BaseLibApplication.getInstance())) {
            if (!getEnvironmentBaseUrl().equals("")) {
                result = getEnvironmentBaseHost();
            }
        } else {
            result = NetTools.getConfigString(BaseLibApplication.getInstance(), NetTools.H5_HOST);
        }
        return result;
    }

    /**
     * The unsynchronized check skips the lock once the instance exists. The second check, inside
     * the lock, stops two threads that both saw null from each building an instance.
     */
    public static RestApiInterfaceFactory newInstance() {
        if (mRestApiInterfaceFactory == null) {
            synchronized (RestApiInterfaceFactory.class) {
                if (mRestApiInterfaceFactory == null) {
                    mRestApiInterfaceFactory = new RestApiInterfaceFactory();
                }
            }
        }
        return mRestApiInterfaceFactory;
    }

    /**
     * Rebuilds the singleton against the given base URL; the debug ChuckInterceptor choice is
     * re-read from preferences.
     */
    public static synchronized void resetNet(String baseUrl) {
        mRestApiInterfaceFactory = new RestApiInterfaceFactory(baseUrl);
    }

    /**
     * 创建Retrofit接口实现类
     *
     * @param service Retrofit接口
     */
    public <T> T createRetrofitInterface(final Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * Saves the capture preference and rebuilds the singleton so the new client adds or drops
     * ChuckInterceptor; the rebuild uses the default base URL, not one set by resetNet.
     */
    public void resetChuck(final boolean open) {
        BasePrefs.saveBoolean(BaseLibApplication.getInstance(), SETTING_CATCH_NET_DATA, open);
        mRestApiInterfaceFactory = new RestApiInterfaceFactory();
    }

    /**
     * Same as the default constructor, but with a caller-given base URL and no environment
     * override.
     */
    private RestApiInterfaceFactory(String baseUrl) {
        if (isApkDebugable(BaseLibApplication.getInstance())) {
            boolean catch_net = BasePrefs.getBoolean(BaseLibApplication.getInstance(), SETTING_CATCH_NET_DATA, false);
            if (catch_net) {
                chuckInterceptor = new ChuckInterceptor(BaseLibApplication.getInstance());
            }
        }
        createRetrofit(baseUrl);
    }
}
