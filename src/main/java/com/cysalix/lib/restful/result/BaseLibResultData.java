package com.cysalix.lib.restful.result;

/**
 * BaseLibCallback 使用的返回，data 为具体类型
 */
public class BaseLibResultData<T> extends ResultData<T> {
}
