/*
 * Plain JUnit tests, without Robolectric, for how SlotPool hands out SlotArray instances per
 * position in its two modes, and for SlotArray's index bounds, size and equality.
 */
package com.mivorio.dev694692.app732897;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class SlotPoolTest {

    @Test
    public void directModeKeepsOneArrayPerPosition() {
        SlotPool pool = new SlotPool(3, 10, 10);
        pool.ensureCapacity(5, 5);
        SlotArray first = pool.getElement(2);
        first.setItem(0, new SlotItem("a"));
        assertSame(first, pool.getElement(2));
        assertEquals(new SlotItem("a"), pool.getElement(2).getItem(0));
        assertNotSame(first, pool.getElement(3));
    }

    @Test
    public void ringModeRecyclesASlotForANewPosition() {
        SlotPool pool = new SlotPool(3, 0, 4);
        pool.ensureCapacity(4, 100);
        SlotArray slot = pool.getElement(1);
        slot.setItem(2, new SlotItem("x"));
        assertSame(slot, pool.getElement(1));
        assertEquals(new SlotItem("x"), slot.getItem(2));

        // Position 5 gets back the very object that position 1 had, emptied: its size drops to 0
        // and the stored item is gone.
        assertSame(slot, pool.getElement(5));
        assertEquals(0, slot.size);
        assertNull(slot.items[2]);
    }

    @Test
    public void growingKeepsTheEntriesThatPositionsOwn() {
        SlotPool ring = new SlotPool(3, 0, 4);
        ring.ensureCapacity(4, 100);
        SlotArray owned = ring.getElement(6);
        // Growing with ensureCapacity must not reassign the array already handed to position 6.
        ring.ensureCapacity(9, 100);
        assertSame(owned, ring.getElement(6));

        SlotPool direct = new SlotPool(3, 0, 4);
        direct.ensureCapacity(4, 4);
        SlotArray kept = direct.getElement(3);
        // The same rule is checked on a second pool that grows after position 3 has taken its
        // array.
        direct.ensureCapacity(6, 6);
        assertSame(kept, direct.getElement(3));
    }

    @Test
    public void slotArrayIgnoresOutOfRangeIndexesAndAgreesOnEquality() {
        SlotArray array = new SlotArray(3);
        // Indexes -1 and 3 fall outside a length-3 array, so both writes are dropped and size
        // stays 0.
        array.setItem(-1, new SlotItem(1));
        array.setItem(3, new SlotItem(1));
        assertEquals(0, array.size);
        assertNull(array.getItem(3));

        // After a null is written at index 2, size reads 2, while index 0, never written, reads
        // null.
        array.setItem(1, new SlotItem(1));
        array.setItem(2, null);
        assertEquals(2, array.size);
        assertNull(array.getItem(0));

        SlotArray same = new SlotArray(3);
        same.setItem(1, new SlotItem(1));
        // Equality and hash code follow the stored items: equal contents give equal objects and
        // equal hashes, and one extra item at index 0 breaks equality.
        assertEquals(array, same);
        assertEquals(array.hashCode(), same.hashCode());
        same.setItem(0, new SlotItem(0));
        assertNotEquals(array, same);
    }
}
