/*
 * Declares what a loading container offers: a loading indicator it can show or hide, empty and
 * error states with text and an image, loading text, a background, and a choice of loading
 * animation.
 */
package com.cysalix.lib.view.loadingview;

public interface LoadingViewAble {
    void setLoadingText(int textId);

    void hideLoadingView();

    void showEmptyView(String contentText, int imgResId, boolean showLoadingView);

    void showErrorView(String contentText, int imgResId, boolean showLoadingView);

    void showEmptyView(String contentText, int imgResId);

    void showErrorView(String contentText, int imgResId);

    /**
     * 是否使用新的loading view
     */
    boolean useNewLoadingAnim();

    void showLoadingView();

    void setLoadingViewBG(int resId);
}
