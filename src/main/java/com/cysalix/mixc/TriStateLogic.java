/*
 * The dominating value is checked first: FALSE for and, TRUE for or. Any code other than 1 or 2
 * then behaves like unknown, e.g. and(1, 5) gives 0.
 */
package com.cysalix.mixc;

/**
 * Three-valued (Kleene) logic on status codes: 1 is true, 2 is false, 0 is unknown.
 */
public final class TriStateLogic {
    private static final int UNKNOWN = 0;
    private static final int TRUE = 1;
    private static final int FALSE = 2;

    private TriStateLogic() {
    }

    public static int and(int left, int right) {
        // One false side settles the result even if the other is unknown: and(0, 2) is 2.
        if (left == FALSE || right == FALSE) {
            return FALSE;
        }
        return left == TRUE && right == TRUE ? TRUE : UNKNOWN;
    }

    public static int or(int left, int right) {
        // or(0, 1) is 1, because a single true side settles it.
        if (left == TRUE || right == TRUE) {
            return TRUE;
        }
        return left == FALSE && right == FALSE ? FALSE : UNKNOWN;
    }

    public static int negate(int value) {
        if (value == TRUE) {
            return FALSE;
        }
        return value == FALSE ? TRUE : UNKNOWN;
    }
}
