/*
 * Retrofit callback that turns a ResultData envelope into events on a RestfulResultCallback
 * listener. onResponse ignores canceled calls, records a non-zero server timestamp, and sends
 * success data to onSuccess or onEmpty. Any other code goes through handleResponseError, which may
 * open an account, login or service-phone dialog before onFail reports the error. onFailure
 * classifies transport errors by current connectivity. The listener is held weakly and every event
 * carries the id given at construction, so one listener can tell several requests apart;
 * subclasses override onResponse for other envelope shapes.
 */
package com.cysalix.lib.restful.callback;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.cysalix.lib.BaseLibApplication;
import com.cysalix.lib.R;
import com.cysalix.lib.restful.RestApiInterfaceFactory;
import com.cysalix.lib.activity.DialogActivityManager;
import com.cysalix.lib.restful.result.BaseResultData;
import com.cysalix.lib.restful.result.ResultData;
import com.cysalix.lib.restful.resultdata.BaseRestfulResultData;
import com.cysalix.lib.utils.LogUtil;
import com.cysalix.lib.utils.NetTools;
import com.cysalix.lib.utils.PhoneCallDialogManager;
import com.cysalix.lib.utils.ResourceUtils;
import com.cysalix.lib.utils.ToastUtils;
import com.cysalix.lib.view.dialog.AccountLockedDialog;
import com.cysalix.lib.view.dialog.ForceLoginOutDialog;
import com.cysalix.lib.view.dialog.TokenInvalidDialog;
import retrofit2.Call;
import retrofit2.Callback;

import java.lang.ref.WeakReference;

import retrofit2.Response;

import static com.cysalix.lib.restful.constants.BaseRestfulConstant.LOGIN_FORCE_OUT_CODE;
import static com.cysalix.lib.restful.constants.BaseRestfulConstant.LOGIN_FORCE_OUT_CODEV2;
import static com.cysalix.lib.restful.constants.BaseRestfulConstant.R_CODE_ACCOUNT_LOCK;
import static com.cysalix.lib.restful.constants.BaseRestfulConstant.R_CODE_CALL_HUARUN_MEDIUM_SYSTEM_SERVICE;
import static com.cysalix.lib.restful.constants.BaseRestfulConstant.R_CODE_CALL_MIXC_SERVICE;
import static com.cysalix.lib.restful.constants.BaseRestfulConstant.R_CODE_CALL_PRESENT_MALL_SERVICE;
import static com.cysalix.lib.restful.constants.BaseRestfulConstant.R_CODE_RELOGIN;
import static com.cysalix.lib.restful.constants.BaseRestfulConstant.R_CODE_SUCCESSFULL;
import static com.cysalix.lib.restful.constants.BaseRestfulConstant.R_CODE_TOKEN_INVALID;

public class BaseCallback<T> implements Callback<T> {
    /**
     * Weak reference, so a pending call does not keep the listener alive; once the listener is
     * collected, events are silently dropped.
     */
    private WeakReference<RestfulResultCallback> restfulResultCallback;
    /**
     * Echoed back in each listener event; it is 0 when the one-argument constructor is used.
     */
    private int id = 0;

    public BaseCallback(RestfulResultCallback restfulResultCallback) {
        super();
        this.restfulResultCallback = new WeakReference<RestfulResultCallback>(restfulResultCallback);
    }

    public BaseCallback(int id, RestfulResultCallback restfulResultCallback) {
        super();
        this.restfulResultCallback =
                new WeakReference<RestfulResultCallback>(restfulResultCallback);
        this.id = id;
    }

    private void handleServicePhoneCallDialog(final int code, final String message) {
        PhoneCallDialogManager.getInstance().showPhoneCallDialog(code, message);
    }

    /**
     * If a force-logout dialog is already registered, only user info is cleared, so a
     * token-invalid dialog does not open on top of it. The new-task flag is needed because the
     * activity is started from the application context.
     */
    protected void goToLogin() {
        if (DialogActivityManager.hasDialogActivity(ForceLoginOutDialog.class.getSimpleName())) {
            BaseLibApplication.getInstance().getUpperResourceManager().clearUserInfo();
            return;
        }
        Intent intent =
                new Intent(BaseLibApplication.getInstance(), TokenInvalidDialog.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseLibApplication.getInstance().startActivity(intent);
    }

    /**
     * Every branch returns false, so after any dialog or login step the caller still reports
     * onFail with the server code and message. A subclass override returning true would suppress
     * that onFail.
     */
    protected boolean handleResponseError(BaseResultData baseResultData) {
        if (baseResultData.getCode() == R_CODE_RELOGIN || baseResultData.getCode() == R_CODE_TOKEN_INVALID) {// 登录失效
            goToLogin();
            return false;
        } else if (baseResultData.getCode() == R_CODE_ACCOUNT_LOCK) {// 账号被锁定
            onAccountLocked(baseResultData.getMessage());
            return false;
        } else if (baseResultData.getCode() == LOGIN_FORCE_OUT_CODE) {
            onForceLoginOut(baseResultData.getMessage(), ResourceUtils.getString(R.string.dialog_force_login_out_title));
            return false;
        } else if (baseResultData.getCode() == LOGIN_FORCE_OUT_CODEV2) {
            onForceLoginOut(baseResultData.getMessage(), "");
            return false;
        } else if (baseResultData.getCode() == R_CODE_CALL_HUARUN_MEDIUM_SYSTEM_SERVICE
                || baseResultData.getCode() == R_CODE_CALL_PRESENT_MALL_SERVICE
                || baseResultData.getCode() == R_CODE_CALL_MIXC_SERVICE) {
            handleServicePhoneCallDialog(baseResultData.getCode(), baseResultData.getMessage());
            return false;
        }
        return false;
    }

    protected void onAccountLocked(String message) {
        Intent intent = new Intent(BaseLibApplication.getInstance(), AccountLockedDialog.class);
        intent.putExtra("msg", message);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseLibApplication.getInstance().startActivity(intent);
    }

    /**
     * This and the other listener-forwarding methods below act only while the weak reference still
     * holds a listener, and each passes this callback's id.
     */
    protected void onEmpty() {
        if (this.restfulResultCallback != null && this.restfulResultCallback.get() != null) {
            this.restfulResultCallback.get().onEmpty(this.id);
        }
    }

    protected void onFail(RestfulResultCallback.ErrorType type, int code, String msg) {
        if (this.restfulResultCallback != null && this.restfulResultCallback.get() != null) {
            this.restfulResultCallback.get().onFail(this.id, type, code, msg);
        }

    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        LogUtil.e("error", t.toString());
        // In debug builds with network capture switched on, each transport error is also shown as
        // a toast.
        if (BaseLibApplication.IS_DEBUG
                && PreferenceManager.getDefaultSharedPreferences(BaseLibApplication.getInstance())
                .getBoolean(RestApiInterfaceFactory.SETTING_CATCH_NET_DATA, false)) {
            ToastUtils.toast(BaseLibApplication.getInstance(), "net err " + t.toString());
        }

        // Canceled calls report nothing. Otherwise the error is ERROR_REQUEST when a network is
        // available and ERROR_NETWORK when not, both with code 0.
        if (call.isCanceled()) {
        } else {
            if (NetTools.isNetworkAvailable(BaseLibApplication.getInstance())) {
                onFail(RestfulResultCallback.ErrorType.ERROR_REQUEST, 0,
                        BaseLibApplication.getInstance().getString(R.string.network_not_available));
            } else {
                onFail(RestfulResultCallback.ErrorType.ERROR_NETWORK, 0,
                        BaseLibApplication.getInstance().getString(R.string.network_unavailable));
            }
        }
        // The call is canceled in every path after reporting.
        call.cancel();
    }

    protected void onForceLoginOut(String msg, String title) {
        // When the app is in the background, no dialog is shown and user info is cleared at once.
        // Otherwise the dialog name is registered first, so goToLogin can see it and avoid opening
        // a second dialog.
        if (!BaseLibApplication.getInstance()
                .getCurrentActivityManager().isAppInFront()) {
            BaseLibApplication.getInstance().getUpperResourceManager().clearUserInfo();
            return;
        }
        DialogActivityManager.addDialogActivity(ForceLoginOutDialog.class.getSimpleName());
        Intent intent =
                new Intent(BaseLibApplication.getInstance(), ForceLoginOutDialog.class);
        intent.putExtra("msg", msg);
        intent.putExtra("title", title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseLibApplication.getInstance().startActivity(intent);
    }

    protected void onReLogin() {
        if (this.restfulResultCallback != null && this.restfulResultCallback.get() != null) {
            this.restfulResultCallback.get().onReLogin();
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response == null) {
            onFail(RestfulResultCallback.ErrorType.ERROR_REQUEST, 0, "");
            return;
        }
        // The body must be a ResultData; any other body type makes this cast throw
        // ClassCastException.
        final ResultData t = (ResultData) response.body();
        if (call.isCanceled()) {
        } else {
            if (t != null) {
                // A zero timestamp is skipped, so the last stored server time is kept.
                if (t.getTimestamp() != 0) {
                    BaseLibApplication.getInstance().setServiceTimestamp(t.getTimestamp());
                }
                // A success code with non-null data goes to onSuccess, which casts the data to
                // BaseRestfulResultData; a success code with null data goes to onEmpty.
                if (t.getCode() == R_CODE_SUCCESSFULL) {
                    if (t.getData() != null) {
                        onSuccess((BaseRestfulResultData) t.getData());
                    } else {
                        onEmpty();
                    }
                } else {
                    if (!handleResponseError(t)) {
                        onFail(RestfulResultCallback.ErrorType.EROOR_DATA, t.getCode(), t.getMessage());
                    }
                }
            } else {
                // A missing body is reported as a data error with code 0 and the unknown-error
                // string.
                onFail(RestfulResultCallback.ErrorType.EROOR_DATA, 0,
                        BaseLibApplication.getInstance().getString(R.string.unknow_error));
            }
        }
    }

    protected void onSuccess(final BaseRestfulResultData baseResultData) {
        if (this.restfulResultCallback != null && this.restfulResultCallback.get() != null) {
            this.restfulResultCallback.get().onSuccess(this.id, baseResultData);
        }
    }




    /**
     * Replaces the listener, again held weakly; later events go to the new one.
     */
    public void setRestfulResultCallback(RestfulResultCallback restfulResultCallback) {
        this.restfulResultCallback = new WeakReference<RestfulResultCallback>(restfulResultCallback);
    }

}
