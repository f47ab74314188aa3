/*
 * Serializable envelope whose code, data and msg are set only by the constructor. Java
 * serialization of data also needs T to be Serializable.
 */
package com.melretec.mixcflutter.model;

import java.io.Serializable;

/**
 * 返回给 Flutter 的消息：{code, data, msg}
 */
public class BaseMixcFlutterMessageModel<T> implements Serializable {
    private int code;
    private T data;
    private String msg;

    public BaseMixcFlutterMessageModel(int code, T data, String msg) {
        this.code = code;
        this.data = data;
        this.msg = msg;
    }
}
