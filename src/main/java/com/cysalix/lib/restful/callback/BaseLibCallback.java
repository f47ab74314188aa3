/*
 * Abstract Retrofit callback for BaseLibResultData<T> envelopes that is also its own result
 * listener, so a subclass receives typed data in onSuccess without a separate listener object. Its
 * listener methods delegate to RestfulResultCallbackDefaults unless overridden. onResponse and
 * onFailure follow the same path as BaseCallback, with two differences: non-success codes go to
 * the subclass's handlerFetchDataFail, and there is no request id or weak reference.
 */
package com.cysalix.lib.restful.callback;

import android.preference.PreferenceManager;

import com.cysalix.lib.BaseLibApplication;
import com.cysalix.lib.R;
import com.cysalix.lib.restful.RestApiInterfaceFactory;
import com.cysalix.lib.restful.result.BaseLibResultData;
import com.cysalix.lib.utils.LogUtil;
import com.cysalix.lib.utils.NetTools;
import com.cysalix.lib.utils.ToastUtils;
import com.cysalix.mixc.RestfulResultCallbackDefaults;
import retrofit2.Call;
import retrofit2.Callback;

import retrofit2.Response;

import static com.cysalix.lib.restful.constants.BaseRestfulConstant.R_CODE_SUCCESSFULL;

public abstract class BaseLibCallback<T> implements Callback<BaseLibResultData<T>>,
        BaseLibRestfulResultCallback<T> {

    /**
     * Return true when the failure has been handled, which suppresses the following onFail; return
     * false to let onFail report the code and message.
     */
    abstract public boolean handlerFetchDataFail(BaseLibResultData baseResultData);

    @Override
    public void getDataSuccess(final BaseLibResultData baseResultData) {
        RestfulResultCallbackDefaults.getDataSuccess(this, baseResultData);
    }

    @Override
    public void onEmpty(int id) {
        RestfulResultCallbackDefaults.onEmpty(this, id);
    }

    @Override
    public void onFail(ErrorType type, int code, String msg) {
        RestfulResultCallbackDefaults.onFail(this, type,code,msg);

    }

    @Override
    public void onFailure(Call<BaseLibResultData<T>> call, Throwable t) {
        LogUtil.e("error", t.toString());
        if (BaseLibApplication.IS_DEBUG
                && PreferenceManager.getDefaultSharedPreferences(BaseLibApplication.getInstance())
                .getBoolean(RestApiInterfaceFactory.SETTING_CATCH_NET_DATA, false)) {
            ToastUtils.toast(BaseLibApplication.getInstance(), "net err " + t.toString());
        }

        // Canceled calls report nothing. Otherwise connectivity decides between ERROR_REQUEST and
        // ERROR_NETWORK, and the call is canceled at the end either way.
        if (call.isCanceled()) {
        } else {
            if (NetTools.isNetworkAvailable(BaseLibApplication.getInstance())) {
                onFail(ErrorType.ERROR_REQUEST, 0,
                        BaseLibApplication.getInstance().getString(R.string.network_not_available));
            } else {
                onFail(ErrorType.ERROR_NETWORK, 0,
                        BaseLibApplication.getInstance().getString(R.string.network_unavailable));
            }
        }
        call.cancel();
    }

    @Override
    public void onReLogin() {
        RestfulResultCallbackDefaults.onReLogin(this);
    }

    @Override
    public void onResponse(Call<BaseLibResultData<T>> call, Response<BaseLibResultData<T>> response) {
        if (response == null) {
            // A null response counts as a request error with code 0 and an empty message.
            onFail(ErrorType.ERROR_REQUEST, 0, "");
            return;
        }
        // The envelope is generic, so no cast is needed here, unlike in BaseCallback.
        final BaseLibResultData<T> t = response.body();
        if (call.isCanceled()) {
        } else {
            if (t != null) {
                if (t.getTimestamp() != 0) {
                    BaseLibApplication.getInstance().setServiceTimestamp(t.getTimestamp());
                }
                if (t.getCode() == R_CODE_SUCCESSFULL) {
                    // A success code passes the data straight to onSuccess, even when it is null;
                    // onEmpty is never called from this path.
                    onSuccess(t.getData());
                } else {
                    if (!handlerFetchDataFail(t)) {
                        onFail(ErrorType.EROOR_DATA, t.getCode(), t.getMessage());
                    }
                }
            } else {
                onFail(ErrorType.EROOR_DATA, 0,
                        BaseLibApplication.getInstance().getString(R.string.unknow_error));
            }
        }
    }

    @Override
    public void onSuccess(T data) {
        RestfulResultCallbackDefaults.onSuccess(this,data);
    }
}
