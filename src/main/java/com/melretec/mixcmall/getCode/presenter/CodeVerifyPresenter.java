/*
 * Sends a code to the endpoint described by a RequestScanModel. verifyByMethod copies the model's
 * parameters, lets the view add the code, signals waiting, then sends a GET or a form POST through
 * Retrofit. data and verifyRemote go unchanged into whichever result method of the view is called.
 */
package com.melretec.mixcmall.getCode.presenter;

import com.cysalix.lib.restful.callback.BaseCallback;
import com.cysalix.lib.restful.result.ResultData;
import com.cysalix.lib.restful.resultdata.BaseRestfulResultData;
import com.cysalix.mixc.ScanView;
import com.melretec.merchant.commonlib.model.RequestScanModel;
import com.melretec.merchant.commonlib.presenter.BasePresenter;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 扫码/录入的码交服务端验证：地址、版本、请求方式和参数来自扫码模型，码由 ScanView.putRequestParams 放入；
 * 通过回调 onScanResult（带返回的 action），不通过回调 onParseFailed，两者之前都先 onCancel 结束等待
 */
public class CodeVerifyPresenter extends BasePresenter<ScanView> {

    public interface VerifyApi {
        @GET
        Call<ResultData<VerifyResult>> get(@Url String url, @Query("version") String version, @QueryMap Map<String, String> params);

        @FormUrlEncoded
        @POST
        Call<ResultData<VerifyResult>> post(@Url String url, @Query("version") String version, @FieldMap Map<String, String> params);
    }

    /**
     * Response body. action is private, but the enclosing presenter reads it directly because this
     * is a nested class.
     */
    public static class VerifyResult extends BaseRestfulResultData {
        private String action;
    }

    public CodeVerifyPresenter(ScanView view) {
        super(view);
    }

    public void verifyByMethod(RequestScanModel model, final String data, final boolean verifyRemote) {
        // The copy lets the view add entries without changing the model's own map.
        HashMap<String, String> params = new HashMap<>(model.getVerifyParams());
        getBaseView().putRequestParams(params, model, data);
        getBaseView().onWait();
        VerifyApi api = getService(VerifyApi.class);
        // Only GET, in any letter case, uses the query form. Anything else, null included, is sent
        // as a POST: "get" goes as GET, while "PUT" goes as POST.
        Call<ResultData<VerifyResult>> call = "GET".equalsIgnoreCase(model.getVerifyMethod())
                ? api.get(model.getVerifyUrl(), model.getVerifyVersion(), params)
                : api.post(model.getVerifyUrl(), model.getVerifyVersion(), params);
        call.enqueue(new BaseCallback<ResultData<VerifyResult>>(this) {
            @Override
            protected void onSuccess(BaseRestfulResultData result) {
                getBaseView().onCancel();
                // result is cast back to VerifyResult to read the action the server returned.
                getBaseView().onScanResult(data, ((VerifyResult) result).action, verifyRemote);
            }

            @Override
            protected void onEmpty() {
                getBaseView().onCancel();
                // An empty response still counts as passing and is reported with a null action.
                getBaseView().onScanResult(data, null, verifyRemote);
            }

            @Override
            protected void onFail(ErrorType type, int code, String msg) {
                getBaseView().onCancel();
                // Only msg reaches the view; the error type and code are dropped.
                getBaseView().onParseFailed(data, msg, verifyRemote);
            }
        });
    }
}
