/*
 * Returns the smallest int in an array.
 */
package com.cysalix.lib.utils;

/**
 * 数组工具类
 */
public class McArrayUtil {

    /**
     * a[0] is the starting value, so an empty array throws ArrayIndexOutOfBoundsException.
     */
    public static int findMin(int[] a){
        int min=a[0];
        for(int i=1;i<a.length;i++){
            if(a[i]<min){
                min=a[i];
            }
        }
        return min;
    }
}
