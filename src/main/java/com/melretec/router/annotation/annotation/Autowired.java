package com.melretec.router.annotation.annotation;

/**
 * 绑定Object的注解
 */
public @interface Autowired {


}
