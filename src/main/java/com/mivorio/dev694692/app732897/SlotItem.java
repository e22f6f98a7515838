/*
 * Immutable holder whose equality and hash depend on the class and the held value, including null.
 */
package com.mivorio.dev694692.app732897;

/**
 * One entry of a SlotArray, carrying a single value.
 */
public final class SlotItem {
    private final Object value;

    public SlotItem(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        // The class is final, so this is an exact type check.
        if (obj == null || !getClass().equals(obj.getClass())) {
            return false;
        }

        return EqualityUtils.areEqual(value, ((SlotItem)obj).value);
    }

    @Override
    public int hashCode() {
        // For a null value: deepHashCode gives 31, so 37 * 851 + 31 = 31518.
        return HashUtils.combine(851, value);
    }

    @Override
    public String toString() {
        return getClass().getName() + "{" + value + "}";
    }
}
