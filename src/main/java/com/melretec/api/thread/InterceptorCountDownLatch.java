/*
 * A CountDownLatch whose cancel counts down to zero at once, releasing every waiter just as a full
 * count-down would.
 */
package com.melretec.api.thread;

import java.util.concurrent.CountDownLatch;

/**
 * 拦截器的同步计数器
 * 如果放开拦截器则需要countdown
 * 如果需要拦截则必须cancel
 */
public class InterceptorCountDownLatch extends CountDownLatch {

    public InterceptorCountDownLatch(int count) {
        super(count);
    }

    public void cancel(){
        while (getCount()>0){
            countDown();
        }
    }
}
