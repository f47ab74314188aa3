/*
 * Field annotation carrying a view id; CLASS retention means runtime reflection can't read it.
 */
package com.melretec.router.annotation.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface BindView {


    int viewId();
}
