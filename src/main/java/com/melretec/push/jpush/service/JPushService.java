package com.melretec.push.jpush.service;

import cn.jpush.android.service.JCommonService;

/**
 * JPush service
 */
public class JPushService extends JCommonService {
}
