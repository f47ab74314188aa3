/*
 * Field marker kept in class files; with CLASS retention it can't be read by runtime reflection.
 */
package com.melretec.router.annotation.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface BindPresenter {
}
