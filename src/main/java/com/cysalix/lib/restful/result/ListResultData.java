/*
 * Response whose data is a list; it is read-only through getData.
 */
package com.cysalix.lib.restful.result;

import java.util.List;

/**
 * data 为列表的返回
 */
public class ListResultData<T> extends BaseResultData {
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
