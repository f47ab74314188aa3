package com.cysalix.lib.activity.view;

import com.cysalix.lib.restful.resultdata.BaseRestfulListResultData;

import java.util.List;

/**
 * list model
 *
 */

public interface IListView<T, D extends BaseRestfulListResultData<T>> extends IBaseView {

    /**
     * 加载数据完成后调用
     *
     * @param data
     */
    void loadDataComplete(List<T> data);

    /**
     * 加载数据都完成后调用
     *
     * @param data
     */
    void onGetFullListData(D data);

    /**
     * 加载数据为空后调用
     */
    void loadDataEmpty();

    /**
     * 设置加载更多为可用
     *
     * @param loadMoreEnable
     */
    void setLoadMoreEnable(boolean loadMoreEnable);

}
