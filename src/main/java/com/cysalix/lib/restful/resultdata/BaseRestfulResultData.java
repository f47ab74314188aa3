package com.cysalix.lib.restful.resultdata;

import java.io.Serializable;

/**
 * 接口 data 部分的基类
 */
public class BaseRestfulResultData implements Serializable {
}
