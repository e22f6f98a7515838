/*
 * Pools SlotArrays of slotCount capacity by list position, as a PositionalObjectPool.
 */
package com.mivorio.dev694692.app732897;

import android.support.v7.widget.RecyclerView;

public final class SlotPool extends PositionalObjectPool<SlotArray> {
    public RecyclerView.AdapterDataObserver observer;
    private int slotCount;

    public SlotPool(int slotCount, int initialSize, int chunkSize) {
        super (initialSize, chunkSize);
        this.slotCount = slotCount;
    }

    @Override
    protected SlotArray createElement() {
        return new SlotArray (slotCount);
    }

    @Override
    protected void recycleElement (SlotArray element) {
        if (element.items != null) {
            // Recycling nulls entries from the top down and resets size to 0, keeping the items
            // array for reuse.
            while (element.size > 0) {
                element.items[--element.size] = null;
            }
        }
    }

    @Override
    protected SlotArray[] newArray (int size) {
        return new SlotArray[size];
    }
}
