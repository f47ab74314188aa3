package com.melretec.merchant.commonlib.model;

/**
 * 商户用户的认证信息，随 MixcMallUserInfoModel 一起解析
 */
public class AuthenticateBean {
}
