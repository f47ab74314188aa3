/*
 * Shared base for the app's activities: it ties lifecycle callbacks to optional page tracking and
 * EventBus registration, answers REST and permission callbacks with default toasts or empty and
 * error views, and offers dial and call confirmation dialogs. Subclasses switch features on by
 * overriding isPageTrackEnabled and isEventBusEnabled, which the lifecycle methods consult. The
 * destroyed flag is false only between the end of onCreate and the end of onDestroy, and it backs
 * isAlive. New-style successful REST results go to CallbackDispatcher, while failures show a toast
 * with the error message and then the error view.
 */
package com.melretec.merchant.commonlib.page;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cysalix.lib.activity.BaseLibActivity;
import com.cysalix.lib.dataUpload.PageEventUploadAble;
import com.cysalix.lib.dataUpload.PageEventUploadTimer;
import com.cysalix.lib.restful.RestApiInterfaceFactory;
import com.cysalix.lib.restful.callback.RestfulResultCallback;
import com.cysalix.lib.restful.result.BaseLibResultData;
import com.cysalix.lib.restful.resultdata.BaseRestfulResultData;
import com.cysalix.lib.utils.PermissionChecker;
import com.cysalix.lib.utils.ToastUtils;
import com.cysalix.lib.view.dialog.PromptDialog;
import com.cysalix.mixc.CallbackDispatcher;
import org.greenrobot.eventbus.EventBus;
import androidx.annotation.NonNull;
import com.cysalix.mixc.PageTracker;
import com.cysalix.mixc.R;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * BaseActivity
 * 基础Activity
 *
 */
abstract public class BaseActivity extends BaseLibActivity implements RestfulResultCallback, PermissionChecker.PermissionCallBack, PageEventUploadAble {

    /**
     * 当前Activity的处理状态
     */
    protected boolean destroyed = true;

    /**
     * Created in onCreate only when isPageTrackEnabled returns true, otherwise stays null; resume,
     * stop and destroy forward to it only when it is non-null.
     */
    protected PageTracker pageTracker;

    /**
     * 解决InputMethodManager持有Activity引用导致的内存泄漏
     */
    private void fixInputMethodLeak(Context context) {
        // Clears up to three InputMethodManager fields through reflection when they still point to
        // a View of the given context. Returns early on a null context or a missing service.
        if (context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        // Fields are checked in this order. The loop stops at the first field holding a View from
        // another context, and the remaining fields are left untouched.
        String[] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView"};
        Field f;
        Object obj_get;
        for (String param : arr) {
            // Each field is tried separately, so a missing field or an access error is printed and
            // the loop moves on to the next name.
            try {
                f = imm.getClass().getDeclaredField(param);
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }
                obj_get = f.get(imm);
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    if (v_get.getContext() == context) {//被InputMethodManager持有引用的context是想要目标销毁的
                        f.set(imm, null);
                    } else {
                        //不是想要销毁的目标，不处理，也不用继续for循环了
                        break;
                    }
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * 创建api接口对象
     */
    protected  <T> T createApi(Class<T> clazz) {
        // Each call asks a new RestApiInterfaceFactory instance for a Retrofit interface of clazz.
        return RestApiInterfaceFactory.newInstance().createRetrofitInterface(clazz);
    }

    /**
     * 返回Activity是否 处于活动状态
     */
    public boolean isAlive() {
        // The field starts as true, so this returns false before onCreate, true after it, and
        // false again once onDestroy has finished.
        return !destroyed;
    }

    /**
     * 检查摄像头权限
     */
    protected void checkCameraPermission() {
        // Passes this activity as the PermissionCallBack with request code 0.
        PermissionChecker.checkCamera(this, 0, this);
    }

    public void setRootBackground(int resId) {
        getRootView().setBackgroundResource(resId);
    }

    /**
     * 展示拨号Dialog
     */
    protected void showDialDialog(final String phone) {
        // A null or empty phone shows a toast instead of the dialog.
        if(!TextUtils.isEmpty(phone)) {
            final PromptDialog dialog = new PromptDialog(this);
            dialog.showCancelBtn(R.string.cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.showSureBtn(R.string.confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // permission is requested here, unlike showCallPermissionDialog.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });
            dialog.setContent(phone);
            dialog.show();
        } else {
            ToastUtils.toast(this, R.string.phone_empty);
        }
    }

    /**
     * 检查文件读写权限
     */
    protected void checkStoragePermission() {
        // Same pattern as the camera check: this activity is the callback and the request code is
        // 0.
        PermissionChecker.checkStorage(this, 0, this);
    }

    @Override
    public void onCameraDenied(int requestCode) {
        ToastUtils.toast(this, R.string.camera_denied);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tracker is created before super.onCreate, so it already exists while the base class
        // runs its own onCreate work.
        if(isPageTrackEnabled()) {
            pageTracker = PageTracker.create(this);
        }
        super.onCreate(savedInstanceState);
        // Marked alive only after super.onCreate returns.
        destroyed = false;
        if(isEventBusEnabled()) {
            // EventBus rejects registration of a class with no subscriber methods, so subclasses
            // that enable it must declare at least one.
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if(pageTracker != null) {
            pageTracker.onPageDestroy();
        }
        // Cleanup runs before super.onDestroy. Because destroyed is set only afterwards, isAlive
        // still reports true during the base teardown.
        fixInputMethodLeak(this);
        if(isEventBusEnabled()) {
            // Unregistering depends on isEventBusEnabled giving the same answer it gave in
            // onCreate.
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public void onEmpty(int requestCode) {
        // Every empty result shows the same empty view, whatever the request code.
        showEmptyView("", -1);
    }

    @Override
    public void onFail(int requestCode, ErrorType errorType, int errorCode, String errorMsg) {
        // The toast is skipped for a null or empty errorMsg, but the error view is always shown.
        if(!TextUtils.isEmpty(errorMsg)) {
            ToastUtils.toast(this, errorMsg);
        }
        showErrorView("", -1);
    }

    @Override
    public void onLocationDenied(int requestCode) {
        ToastUtils.toast(this, R.string.location_denied);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onPermissionDenied(String[] permissions, int[] results, int requestCode) {
        ToastUtils.toast(this, R.string.permission_denied);
    }

    @Override
    public void onPhoneCallDenied(String phone, int requestCode) {
        ToastUtils.toast(this, R.string.phone_call_denied);
    }

    @Override
    public void onReLogin() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The framework handling runs first, then the raw results are forwarded to
        // PermissionChecker.
        PermissionChecker.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(pageTracker != null) {
            pageTracker.onPageResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(pageTracker != null) {
            pageTracker.onPageStop();
        }
    }

    /**
     * 展示拨打电话确认Dialog，确认后检查电话权限
     */
    protected void showCallPermissionDialog(final String phone) {
        if(!TextUtils.isEmpty(phone)) {
            final PromptDialog dialog = new PromptDialog(this);
            dialog.showCancelBtn(R.string.cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.showSureBtn(R.string.confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Permission is checked only after the user confirms. The phone number is
                    // passed along so that onPhoneCallGranted can place the call.
                    PermissionChecker.checkPhoneCall(BaseActivity.this, phone, 0, BaseActivity.this);
                }
            });
            dialog.setContent(phone);
            dialog.show();
        } else {
            showToast(R.string.phone_empty);
        }
    }

    @Override
    public void onPhoneCallGranted(String phone, int requestCode) {
        // ACTION_CALL starts the call directly without showing the dialer, and it needs the call
        // permission granted.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    @Override
    public void onLocationGranted(int requestCode) {
    }

    @Override
    public void onCameraGranted(int requestCode) {
    }

    @Override
    public void onStorageDenied(int requestCode) {
        ToastUtils.toast(this, R.string.storage_denied);
    }

    @Override
    public void onStorageGranted(int requestCode) {
    }

    @Override
    public void onPermissionGranted(String[] permissions, int[] results, int requestCode) {
    }

    /**
     * 返回页面名称
     * @return 页面名称，默认为空
     */
    protected String getPageName() {
        // Subclasses override this to name the page; the default is an empty string.
        return "";
    }

    /**
     * 返回页面携带的额外参数
     * @return 默认为空
     */
    protected HashMap<String, String> getExtraParams() {
        // Returns null by default, not an empty map.
        return null;
    }

    /**
     * 是否开启页面生命周期统计
     * @return 默认为false
     */
    protected boolean isPageTrackEnabled() {
        // Read once in onCreate; when it is false, pageTracker stays null and tracking calls are
        // skipped.
        return false;
    }

    /**
     * 是否开启{@link EventBus}事件模型
     * @return 默认为false
     */
    protected boolean isEventBusEnabled() {
        // Read in both onCreate and onDestroy. The value must stay the same for the activity's
        // whole lifetime so that register and unregister match.
        return false;
    }

    @Override
    public boolean canUploadPageEvent() {
        // Upload permission is decided by PageEventUploadTimer for this activity.
        return PageEventUploadTimer.isUploadAllowed(this);
    }

    @Override
    public void setIgnoreUploadTime() {
        // Marking is delegated to PageEventUploadTimer, keyed by this activity.
        PageEventUploadTimer.markIgnoreUploadTime(this);
    }

    @Override
    public void onSuccess(int requestCode, BaseRestfulResultData baseRestfulResultData) {
        // 不处理旧版BaseRestfulResultData数据
    }

    @Override
    public void getDataSuccess(int requestCode, BaseLibResultData result) {
        // Every new-style result is handed to CallbackDispatcher with this activity as the target.
        CallbackDispatcher.dispatch(this, requestCode, result);
    }

    @Override
    protected abstract int getLayoutId();

    @Override
    protected abstract void initView();
}
