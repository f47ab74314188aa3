package com.cysalix.lib.restful.callback;

import com.cysalix.lib.BaseLibApplication;
import com.cysalix.lib.R;
import com.cysalix.lib.restful.result.ResultData;
import com.cysalix.lib.restful.resultdata.BaseRestfulResultData;
import retrofit2.Call;

import retrofit2.Response;

import static com.cysalix.lib.restful.constants.BaseRestfulConstant.R_CODE_SUCCESSFULL;

/**
 * BaseCallback variant whose success path skips the empty check, so a success code always reaches
 * onSuccess. Error codes go through handleResponseError and onFail as in BaseCallback, and the
 * server timestamp is not recorded.
 */
public class NoDataCallBack<T> extends BaseCallback<T> {

    public NoDataCallBack(RestfulResultCallback restfulResultCallback) {
        super(restfulResultCallback);
    }

    public NoDataCallBack(int id, RestfulResultCallback restfulResultCallback) {
        super(id, restfulResultCallback);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response == null) {
            onFail(RestfulResultCallback.ErrorType.ERROR_REQUEST, 0, "");
            return;
        }
        final ResultData t = (ResultData) response.body();
        if (call.isCanceled()) {
        } else {
            if (t != null) {
                if (t.getCode() == R_CODE_SUCCESSFULL) {
                    // Null data is passed to onSuccess as null rather than triggering onEmpty, and
                    // any non-null data must be a BaseRestfulResultData for the cast to succeed.
                    onSuccess((BaseRestfulResultData) t.getData());
                } else {
                    if (!handleResponseError(t)) {
                        onFail(RestfulResultCallback.ErrorType.EROOR_DATA, t.getCode(), t.getMessage());
                    }
                }
            } else {
                onFail(RestfulResultCallback.ErrorType.EROOR_DATA, 0, BaseLibApplication.getInstance().getString(R.string.unknow_error));
            }
        }
    }
}
