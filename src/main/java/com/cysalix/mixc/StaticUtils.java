/*
 * Has no members, and its private constructor blocks creating instances.
 */
package com.cysalix.mixc;

public final class StaticUtils {
    private StaticUtils() {}
}
