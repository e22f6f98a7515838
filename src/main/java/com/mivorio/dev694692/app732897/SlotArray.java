/*
 * Stores SlotItems at indexes below a fixed capacity (10 by default), allocating the backing array
 * on the first in-range set. size is one past the highest index ever given a non-null item, so
 * setting index 4 on an empty array makes size 5 with indexes 0 to 3 null; setting null never
 * lowers it, and out-of-range sets are ignored.
 */
package com.mivorio.dev694692.app732897;

import java.util.Arrays;

public final class SlotArray implements SlotStore {
    int size;
    SlotItem[] items;
    private int capacity;

    public SlotArray() {
        this (10);
    }

    public SlotArray(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public SlotItem getItem (int index) {
        return index >= 0 && index < size && items != null ? items[index] : null;
    }

    @Override
    public void setItem (int index, SlotItem item) {
        if (index >= 0 && index < capacity) {
            if (items == null) {
                items = new SlotItem[capacity];
            }
            items[index] = item;
            if (item != null && index >= size) {
                size = index + 1;
            }
        }
    }



    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        // Equality compares size and items element by element; capacity is not compared.
        if (!getClass().equals(obj.getClass())) {
            return false;
        }

        SlotArray other = (SlotArray)obj;
        if(!EqualityUtils.areEqual(size, other.size)) {
            return false;
        }

        return Arrays.equals(items, other.items);
    }

    @Override
    public int hashCode() {
        int result = 851 + size;
        result = HashUtils.combine(result, items);
        return result;
    }

    @Override
    public String toString() {
        String out = getClass().getName() + "{";
        for(int i = 0; i < size; i++) {
            if(i > 0) {
                out = out + ", ";
            }
            out = out + (items[i] == null ? i + ":null" : i + ":" + items[i].toString());
        }
        out = out + "}";
        return out;
    }
}
