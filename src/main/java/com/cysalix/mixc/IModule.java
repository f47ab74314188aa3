/*
 * Lifecycle hooks an app module receives from the Application: creation, low memory, memory
 * trimming with its level, and termination.
 */
package com.cysalix.mixc;

/**
 * App 模块：随 Application 创建，并接收内存与结束回调
 */
public interface IModule {
    void onCreate();

    void onLowMemory();

    void onTerminate();

    void onTrimMemory(int level);
}
