package com.cysalix.mixc;

/**
 * 监听器的公共父接口
 */
public interface BaseListener {
}
