/*
 * Callback asking a view to turn paging on or off.
 */
package com.nortevio.ytxmobile.live;

public interface OnEnablePagingListener {
    void enablePaging(boolean enable);
}
