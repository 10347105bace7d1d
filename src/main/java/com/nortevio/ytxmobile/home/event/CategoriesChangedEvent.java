/*
 * Carries no data; it is posted on EventBus after the selected quote categories are saved.
 */
package com.nortevio.ytxmobile.home.event;

public class CategoriesChangedEvent {
    public CategoriesChangedEvent() {
    }
}
