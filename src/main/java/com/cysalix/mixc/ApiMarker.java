package com.cysalix.mixc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * 标记对外公开的API类型
 */
@Target(ElementType.TYPE)
public @interface ApiMarker {
}
