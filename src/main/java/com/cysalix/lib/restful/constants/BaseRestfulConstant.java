/*
 * Holds the service base addresses for several environments, named numeric result codes, and the
 * header name and value that ChangeUrlInterceptor reads to send a call to the gateway.
 */
package com.cysalix.lib.restful.constants;

/**
 * 接口地址配置
 */
public class BaseRestfulConstant {

    /**
     * Not final, so it can be reassigned at run time; the other address fields declared without
     * final can be too.
     */
    public static String BASE_URL ="http://10.72.9.112/mixc/api/";
    public static final int R_CODE_SUCCESSFULL = 0;//成功所对应的
    public static final int R_CODE_CALL_HUARUN_MEDIUM_SYSTEM_SERVICE = 30011;//接口抽取至中台服务
    public static final int R_CODE_CALL_PRESENT_MALL_SERVICE = 30012;//接口抽取至商场服务
    public static final int R_CODE_CALL_MIXC_SERVICE = 30013;
    public static final int R_CODE_FIAL = -1;
    public static final int R_CODE_ACCOUNT_LOCK = 20800;
    public static final int R_CODE_TOKEN_INVALID = 20401;
    public static final String GATEWAY = "gateway";
    public static final String URL_GATEWAY = "url_header:gateway";
    public static final String URL_HEADER = "url_header";
    public static final int LOGIN_FORCE_OUT_CODE = 30114;
    public static final int LOGIN_FORCE_OUT_CODEV2 = 30116;

    public static final int R_CODE_RELOGIN = 401;

    public static String BASE_URL_ALI ="https://app.mall.example/mixc/api/";


    // 开发者
    public static String BASE_URL_DEVELPOER ="http://10.72.8.97:8001/mixc/api/";

    public static String BASE_URL_OUT ="http://203.0.113.10:8800/mixc/api/";

    // H5的测试域名
    public static String BASE_URL_H5_TEST ="http://10.72.8.112/";
}
