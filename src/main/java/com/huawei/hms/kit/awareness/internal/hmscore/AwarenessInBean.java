/*
 * A bean with no fields whose JSON form is always the empty object.
 */
package com.huawei.hms.kit.awareness.internal.hmscore;

public class AwarenessInBean {

    public String toJsonString(){
        return "{}";
    }

}
