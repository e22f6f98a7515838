/*
 * Get and set of SlotItem entries by integer position.
 */
package com.mivorio.dev694692.app732897;

public interface SlotStore {
    SlotItem getItem (int position);
    void setItem (int position, SlotItem item);
}
