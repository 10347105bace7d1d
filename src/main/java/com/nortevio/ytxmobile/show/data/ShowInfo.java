/*
 * Holds one show's state for the presenter. The name is fixed when the object is built, and the
 * permission flag and default cover image URL are filled in later from loaded results.
 */
package com.nortevio.ytxmobile.show.data;

public class ShowInfo {
    private String defaultVideoImage;

    private String showName;

    private boolean permission;


    public ShowInfo(String showName){
        this.showName = showName;
    }

    public String getDefaultVideoImage() {
        return defaultVideoImage;
    }

    public String getShowName() {
        return showName;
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
}
