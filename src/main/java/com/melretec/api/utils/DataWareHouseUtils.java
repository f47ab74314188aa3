/*
 * Holds process-wide static registries: string-keyed maps of routes, interceptors, services and
 * modules, plus a set of group names. The fields are public and mutable, so every caller shares
 * one copy. BaseCommonLibApplication walks the module keys at startup.
 */
package com.melretec.api.utils;

import com.melretec.router.annotation.model.ModuleModel;
import com.melretec.router.annotation.model.RouterModel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class DataWareHouseUtils {

    //存放router信息
    public static HashMap<String, RouterModel> routers = new HashMap<>();

    //存放module 组名
    public static Set<String> group = new HashSet<>();

    //存放拦截器信息
    public static HashMap<String, RouterModel> interceptors = new HashMap<>();

    //存放sevice信息
    public static HashMap<String, RouterModel> serviceRouters = new HashMap<>();

    //存放module信息
    public static HashMap<String, ModuleModel> modules = new HashMap<>();

}
