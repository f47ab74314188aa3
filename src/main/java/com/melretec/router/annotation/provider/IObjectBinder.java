/*
 * Paired bind and unBind calls on a target of type T.
 */
package com.melretec.router.annotation.provider;

public interface IObjectBinder<T>{
    void bind(T object);
    void unBind(T object);
}
