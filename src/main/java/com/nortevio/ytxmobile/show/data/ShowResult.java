/*
 * Carries one loaded page for the show screen: list items, introduction, default cover URL and
 * permission flag. ShowPresenter unpacks all of them in applyShowResult.
 */
package com.nortevio.ytxmobile.show.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShowResult {
    private List<ShowListItem> showListItems = new ArrayList<>();
    private ShowIntroduction showIntroduction;

    private String defaultVideoImage;

    private boolean permission;


    public String getDefaultVideoImage() {
        return defaultVideoImage;
    }

    public ShowIntroduction getShowIntroduction() {
        return showIntroduction;
    }

    public List<ShowListItem> getShowListItems() {
        // Never gives null. The list starts as an empty ArrayList, and after
        // setShowListItems(null) an immutable empty list is given, so callers cannot add items to
        // that one.
        return showListItems == null ? Collections.<ShowListItem>emptyList() : showListItems;
    }

    public boolean isPermission() {
        return permission;
    }

    public void setDefaultVideoImage(String defaultVideoImage) {
        this.defaultVideoImage = defaultVideoImage;
    }

    public void setPermission(boolean permission) {
        this.permission = permission;
    }

    public void setShowIntroduction(ShowIntroduction showIntroduction) {
        this.showIntroduction = showIntroduction;
    }

    public void setShowListItems(List<ShowListItem> showListItems) {
        this.showListItems = showListItems;
    }
}
