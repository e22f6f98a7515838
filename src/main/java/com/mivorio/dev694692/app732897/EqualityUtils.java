package com.mivorio.dev694692.app732897;

public final class EqualityUtils {
    /**
     * Null-safe equality; two nulls are equal.
     */
    public static boolean areEqual (Object a, Object b) {
        // a == b covers two nulls and the same object; otherwise a's equals decides.
        return a == b || (a != null && a.equals(b));
    }
}
