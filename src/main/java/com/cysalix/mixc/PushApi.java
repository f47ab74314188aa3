/*
 * Retrofit declarations for two push endpoints, each posting its map as form fields and answering
 * with a ResultData that wraps BaseRestfulResultData. The returned Call does nothing until the
 * caller executes or enqueues it.
 */
package com.cysalix.mixc;

import com.cysalix.lib.restful.result.ResultData;
import com.cysalix.lib.restful.resultdata.BaseRestfulResultData;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 推送相关接口，参数为公共参数加各自的字段
 */
public interface PushApi {
    @FormUrlEncoded
    @POST("v1/jpushSetAliasAuth")
    Call<ResultData<BaseRestfulResultData>> setAliasAuth(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("v3/push/deviceInfo")
    Call<ResultData<BaseRestfulResultData>> uploadDeviceInfo(@FieldMap Map<String, String> params);
}
