/*
 * Reports whether bit 3 (value 8) of an integer state is set.
 */
package com.mivorio.dev694692.app732897;

public final class BitFlags {
    public static boolean isFlagSet (int state) {
        return (state & (1 << 3)) != 0;
    }
}
