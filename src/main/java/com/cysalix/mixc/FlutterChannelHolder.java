/*
 * Answers calls on the Flutter method channel through one process-wide instance. pickPhotos and
 * scan start a native page and park the call's Result, which the code receiving the native result
 * later takes back with getPendingResult and answers; openPage answers at once with MixRouter's
 * boolean; any other method gets notImplemented. setActivity must run before a call arrives,
 * because every branch starts pages from that activity.
 */
package com.cysalix.mixc;

import android.app.Activity;

import com.melretec.mixcflutter.utils.MixRouter;
import com.selsaria.pictureselector.activity.SelectImageHomeActivity;

import java.util.Map;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * mixc_method_channel 的处理者：持有 Flutter 页面和等待原生页面结果的 Result
 */
public class FlutterChannelHolder implements MethodChannel.MethodCallHandler {
    public static final String METHOD_PICK_PHOTOS = "pickPhotos";
    public static final String METHOD_SCAN = "scan";
    public static final String METHOD_OPEN_PAGE = "openPage";
    private static final String SCAN_URL = "mixcmall://app/scan";

    /**
     * Created lazily in getInstance, which is synchronized so concurrent first calls share one
     * object.
     */
    private static FlutterChannelHolder instance;
    private Activity activity;
    /**
     * Holds at most one waiting Result; a new pick or scan replaces one that has not yet been
     * taken.
     */
    private MethodChannel.Result pendingResult;

    public static synchronized FlutterChannelHolder getInstance() {
        if (instance == null) {
            instance = new FlutterChannelHolder();
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 取出等待中的 Result（选图、扫码），取出后不再等待；没有时返回 null
     */
    public MethodChannel.Result getPendingResult() {
        // Read-and-clear, so a Result is handed out once; a second call returns null until another
        // pick or scan parks one.
        MethodChannel.Result result = pendingResult;
        pendingResult = null;
        return result;
    }

    public MethodChannel.Result getResult() {
        return getPendingResult();
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        switch (call.method) {
            case METHOD_PICK_PHOTOS:
                // 选图结果由 LoadingActivity.onActivityResult 返回
                pendingResult = result;
                SelectImageHomeActivity.start(activity, 2, null, 1);
                break;
            case METHOD_SCAN:
                // 券码由 QrScanPresenter.finishWithCoupon 返回
                pendingResult = result;
                MixRouter.openPage(activity, SCAN_URL, null);
                break;
            case METHOD_OPEN_PAGE:
                // Flutter 路由返回 true，由 Dart 自己打开
                Map<String, Object> params = call.argument("params");
                result.success(MixRouter.openPage(activity, (String) call.argument("url"), params));
                break;
            default:
                result.notImplemented();
                break;
        }
    }
}
