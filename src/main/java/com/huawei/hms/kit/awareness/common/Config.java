package com.huawei.hms.kit.awareness.common;

/**
 * Settings of a condition holder.
 */
public class Config {
}
