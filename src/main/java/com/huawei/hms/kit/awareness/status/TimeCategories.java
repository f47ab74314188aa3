package com.huawei.hms.kit.awareness.status;

/**
 * Describes time category data.
 */
public interface TimeCategories {
}
