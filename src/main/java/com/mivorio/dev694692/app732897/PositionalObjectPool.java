/*
 * Hands out reusable objects by integer position. When the elements array is at least limit long,
 * each position owns a lazily created slot; otherwise positions wrap onto slot index % length, and
 * an occupied slot taken by a new position has its element passed to recycleElement and handed out
 * again. ensureCapacity stores the limit and allocates or grows the arrays, while positions
 * records which position each wrapping slot serves; subclasses supply creation, array allocation
 * and recycling.
 */
package com.mivorio.dev694692.app732897;

import java.util.Arrays;

public abstract class PositionalObjectPool<E> {
    private int chunkSize;
    private int initialSize;
    private E[] elements;
    private int[] positions;
    private int limit;

    protected PositionalObjectPool(int initialSize, int chunkSize) {
        this.initialSize = initialSize;
        this.chunkSize = chunkSize;
    }

    protected abstract E createElement();
    protected abstract E[] newArray(int size);
    protected abstract void recycleElement (E element);

    public final void ensureCapacity(int capacity, int limit) {
        if (elements != null && capacity > elements.length) {
            // Rounds up to the next multiple of chunkSize above capacity: chunkSize 10 with
            // capacity 25 gives 30, and capacity 30 gives 40; a chunkSize of 0 would make this
            // division throw.
            int size = chunkSize * (capacity / chunkSize + 1);
            if (positions != null) {
                if (elements == null || elements.length < positions.length) {
                    throw new IllegalStateException("positions.length > elements.length");
                }
                E[] elements = newArray (size);
                int[] positions = new int[size];
                Arrays.fill (positions, -1);
                int i = 0;
                while (i < this.positions.length) {
                    int pos = this.positions[i];
                    if (pos != -1) {
                        int index = pos % size;
                        elements[index] = this.elements[i];
                        positions[index] = pos;
                    } else {
                        E element = this.elements[i];
                        if (element != null) {
                            recycleElement (element);
                        }
                    }
                    i++;
                }
                this.elements = elements;
                this.positions = positions;
            } else if(elements != null) {
                E[] elements = newArray (size);
                System.arraycopy (this.elements, 0, elements, 0, this.elements.length);
                this.elements = elements;
            }
        }
        if (elements == null) {
            // With initialSize 20 and capacity 10, limit 15 gives a direct array of 15, while
            // limit 100 gives a wrapping array of max(10, chunkSize).
            if (limit <= Math.max (capacity, initialSize)) {
                elements = newArray (Math.max (limit, capacity));
                positions = null;
            } else {
                int size = Math.max (capacity, chunkSize);
                elements = newArray (size);
                positions = new int[size];
                Arrays.fill (positions, -1);
            }
        }
        this.limit = limit;
    }

    public final E getElement (int index) {
        // Passing the current length never grows anything, so this only allocates on the first
        // call, using the limit last given to ensureCapacity (0 if it was never called).
        ensureCapacity (elements != null ? elements.length : chunkSize, limit);
        if (elements != null) {
            if (elements.length >= limit) {
                if (elements[index] == null) {
                    elements[index] = createElement();
                }
            } else {
                int i = index % elements.length;
                if (elements[i] != null) {
                    // Without a positions array the slot's owner is unknown, so every reuse of an
                    // occupied slot recycles it.
                    if (positions == null || positions[i] != index) {
                        recycleElement (elements[i]);
                    }
                } else {
                    elements[i] = createElement();
                }
                if (positions != null) {
                    positions[i] = index;
                }
            }
        }
        return elements != null ? elements[elements.length >= limit ? index : index % elements.length] : null;
    }
}
