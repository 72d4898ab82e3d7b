package com.common.view.pickerview;

/**
 * Told the index of the item that a LoopView settles on after the user scrolls it.
 */
public interface LoopListener {

    void onItemSelect(int index);
}
