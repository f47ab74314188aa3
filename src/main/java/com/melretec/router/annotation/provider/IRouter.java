/*
 * Implemented by the AnnotationRoute and AnnotationService classes; loadData writes entries into
 * the caller's map.
 */
package com.melretec.router.annotation.provider;

import com.melretec.router.annotation.model.RouterModel;

import java.util.Map;

//实现接口的所有子类全部返回
public interface IRouter {
    void loadData(Map<String, RouterModel> mRouters);
}
