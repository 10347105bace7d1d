package com.nortevio.ytxmobile.live;

/**
 * visible is true when the view becomes shown and false when it becomes hidden.
 */
public interface VisibilityListener {
    void onVisibilityChanged(boolean visible);
}
