/*
 * Paged list payload: the items plus page number, page count and total. Only the list has a
 * setter; the counts start at 0.
 */
package com.cysalix.lib.restful.resultdata;

import java.util.List;

/**
 * 分页列表数据
 */
public class BaseRestfulListResultData<T> extends BaseRestfulResultData {
    private List<T> list;
    private int pageNum;
    private int pages;
    private int total;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPages() {
        return pages;
    }

    public int getTotal() {
        return total;
    }
}
