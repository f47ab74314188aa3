package com.cysalix.lib.model;

import java.io.Serializable;

/**
 * 推送注册成功后交给 PushConfigListener 的信息
 */
public class PushRegisterSuccessModel implements Serializable {
}
