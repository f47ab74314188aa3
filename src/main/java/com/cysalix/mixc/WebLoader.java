package com.cysalix.mixc;

/**
 * 网页加载器，WebFragment 只留有这一类型的字段
 */
public interface WebLoader {
}
