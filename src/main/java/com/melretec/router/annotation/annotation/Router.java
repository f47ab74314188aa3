/*
 * Type annotation carrying a required route path; CLASS retention hides it from runtime
 * reflection.
 */
package com.melretec.router.annotation.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Router {
    String path();
}
