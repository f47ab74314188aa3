/*
 * Keeps the service base address and the merchant API address built from it, shared through one
 * instance that is created on first request; setBaseApi rebuilds the merchant address so the two
 * stay in step.
 */
package com.melretec.mixcflutter.model;

import java.io.Serializable;

public class BaseUriApiModel implements Serializable {
    private static BaseUriApiModel baseUriApiModel;

    public synchronized static BaseUriApiModel newInstance() {
        if (null == baseUriApiModel) {
            baseUriApiModel = new BaseUriApiModel();
        }
        return baseUriApiModel;
    }

    // baseUri
    private String baseApi = "https://app.mixcapp.com/";
    /**
     * Built once from the default baseApi when the object is created; after that only setBaseApi
     * changes it, by appending the same suffix to the new base.
     */
    private String appBaseApi = baseApi + "merchant/api/";

    public String getBaseApi() {
        return baseApi;
    }

    public void setBaseApi(String baseApi) {
        this.baseApi = baseApi;

        appBaseApi = baseApi.concat("merchant/api/");
    }

}
