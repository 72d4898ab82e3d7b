package com.common.view.swipemenulistview;

/**
 * Fills the swipe menu of a row; a menu left empty makes the row not swipeable.
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
