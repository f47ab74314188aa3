/*
 * Presenter base that holds the view through BaseLibPresenter and builds REST service interfaces
 * via getService; onDetach is an empty hook for subclasses.
 */
package com.melretec.merchant.commonlib.presenter;

import com.cysalix.lib.activity.presenter.BaseLibPresenter;
import com.cysalix.lib.activity.view.IBaseView;
import com.cysalix.lib.restful.RestApiInterfaceFactory;

/**
 * 基础presenter
 */
public class BasePresenter<T extends IBaseView> extends BaseLibPresenter<T> {

    /**
     * Set only by the deprecated constructor; it stays null otherwise.
     */
    private String name;

    /**
     * 构造方法
     *
     */
    @Deprecated
    public BasePresenter(T view, String typeName) {
        super(view);
        name = typeName;
    }

    /**
     * 构造方法
     */
    public BasePresenter(T view) {
        super(view);
    }

    /**
     * 空实现，子类可重写
     */
    public void onDetach() {
    }

    protected <T> T getService(Class<T> clazz) {
        // Each call asks a new factory instance, as createApi in BaseActivity does.
        return RestApiInterfaceFactory.newInstance().createRetrofitInterface(clazz);
    }
}
