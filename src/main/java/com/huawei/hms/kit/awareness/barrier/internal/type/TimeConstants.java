/*
 * Holds shared time values: category codes, zero offset and duration, and millisecond spans that
 * are all built from HOUR_MILLIS.
 */
package com.huawei.hms.kit.awareness.barrier.internal.type;

public final class TimeConstants {

    public static final int ONE_UNIT = 1;
    public static final int TIME_CATEGORY_0 = 0;
    public static final int TIME_CATEGORY_1 = 1;
    public static final int TIME_CATEGORY_3 = 3;
    public static final long ZERO_OFFSET = 0;
    public static final long ZERO_DURATION = 0;

    public static final int DAYS_PER_WEEK = 7;

    /**
     * One hour is 3,600,000 ms, so DAY_MILLIS is 86,400,000. HALF_DAY_MILLIS equals
     * TWELVE_HOURS_MILLIS at 43,200,000.
     */
    public static final long HOUR_MILLIS = 3_600_000L;
    public static final long DAY_MILLIS = HOUR_MILLIS * 24;
    public static final long SIX_HOURS_MILLIS = HOUR_MILLIS * 6;
    public static final long TWELVE_HOURS_MILLIS = HOUR_MILLIS * 12;
    public static final long SEVENTEEN_HOURS_MILLIS = HOUR_MILLIS * 17;
    public static final long TWENTY_ONE_HOURS_MILLIS = HOUR_MILLIS * 21;
    /**
     * The minus binds to HOUR_MILLIS before the multiply, giving -43,200,000.
     */
    public static final long NEGATIVE_TWELVE_HOURS_MILLIS = -HOUR_MILLIS * 12;
    public static final long HALF_DAY_MILLIS = DAY_MILLIS / 2;
    public static final long SECOND_MILLIS = 1_000L;

    private TimeConstants() {}
}
