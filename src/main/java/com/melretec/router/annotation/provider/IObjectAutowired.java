/*
 * Pairs createObject with releaseObject for a target of type T.
 */
package com.melretec.router.annotation.provider;

/**
 * 分离实例化对象的接口
 * @param <T>
 */
public interface IObjectAutowired<T> {
    void createObject(T object);
    void releaseObject(T object);
}
