/*
 * BaseCallback variant for endpoints whose envelope is a ListResultData. On success it wraps the
 * returned list in a new BaseRestfulListResultData and hands that to the listener's onSuccess.
 * Error codes, missing bodies and canceled calls are handled as in BaseCallback, but the server
 * timestamp is not recorded.
 */
package com.cysalix.lib.restful.callback;

import com.cysalix.lib.BaseLibApplication;
import com.cysalix.lib.R;
import com.cysalix.lib.restful.result.ListResultData;
import com.cysalix.lib.restful.resultdata.BaseRestfulListResultData;
import retrofit2.Call;

import retrofit2.Response;

import static com.cysalix.lib.restful.constants.BaseRestfulConstant.R_CODE_SUCCESSFULL;

public class ListDataCallBack<T> extends BaseCallback<T>{

    public ListDataCallBack(RestfulResultCallback restfulResultCallback) {
        super(restfulResultCallback);
    }

    public ListDataCallBack(int id, RestfulResultCallback restfulResultCallback) {
        super(id, restfulResultCallback);
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response == null) {
            onFail(RestfulResultCallback.ErrorType.ERROR_REQUEST,0,"");
            return;
        }
        // The body must be a ListResultData; any other body type makes this cast throw.
        final ListResultData t = (ListResultData) response.body();
        if (call.isCanceled()) {
        }else {
            if(t!=null){
                if(t.getCode() == R_CODE_SUCCESSFULL){
                    if(t.getData()!=null){
                        // A null list counts as empty. Any non-null list, even one with no
                        // elements, is wrapped and treated as success.
                        BaseRestfulListResultData baseRestfulListResultData = new BaseRestfulListResultData();
                        baseRestfulListResultData.setList(t.getData());
                        onSuccess(baseRestfulListResultData);
                    }else{
                        onEmpty();
                    }
                }else{
                    if (!handleResponseError(t)) {
                        onFail(RestfulResultCallback.ErrorType.EROOR_DATA, t.getCode(), t.getMessage());
                    }
                }
            }else {
                onFail(RestfulResultCallback.ErrorType.EROOR_DATA,0, BaseLibApplication.getInstance().getString(R.string.unknow_error));
            }
        }
    }
}
