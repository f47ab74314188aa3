/*
 * Type annotation with a required name, kept at CLASS retention so runtime reflection can't see
 * it.
 */
package com.melretec.router.annotation.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Interceptor {
    String name();
}
