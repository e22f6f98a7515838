package com.mivorio.dev694692.app732897;

import java.util.Arrays;

public final class HashUtils {
    /**
     * Folds the hash of value into result; an array is hashed by its contents.
     */
    public static int combine (int result, Object value) {
        // A one-element deepHashCode is 31 plus the value's hash: combine(851, null) is 37 * 851 +
        // 31 = 31518.
        return 37 * result + Arrays.deepHashCode(new Object[] {value});
    }
}
