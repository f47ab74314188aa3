/*
 * Generic view callbacks: one for loaded data, one for an error description.
 */
package com.cysalix.lib.activity.view;

/**
 * model view
 */
public interface IBaseView<T> {

    void loadDataSuccess(T t);

    void loadDataFail(String errorDesc);
}
