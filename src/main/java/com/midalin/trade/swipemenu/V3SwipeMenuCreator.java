package com.midalin.trade.swipemenu;

/**
 * Fills the swipe menu of a row; called once for each row view the list builds.
 */
public interface V3SwipeMenuCreator {
	void create(V3SwipeMenu menu);
}
