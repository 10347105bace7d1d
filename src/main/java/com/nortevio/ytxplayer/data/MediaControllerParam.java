/*
 * Settings for a media controller that can only be made through Builder, because the constructor
 * is private. By default it auto-hides, is outside-touchable and does not show the controller.
 */
package com.nortevio.ytxplayer.data;

public class MediaControllerParam {
    private boolean autoHide = true;
    private boolean outsideTouchable = true;
    private boolean showController = false;

    private MediaControllerParam() {
    }

    public boolean isAutoHide() {
        return autoHide;
    }

    public boolean isOutsideTouchable() {
        return outsideTouchable;
    }

    public boolean isShowController() {
        return showController;
    }

    public static class Builder {
        /**
         * Each Builder edits one instance, so build() returns that same object every time, and
         * setter calls made after build() change results already handed out.
         */
        MediaControllerParam controllerParam = new MediaControllerParam();

        public Builder autoHide(final boolean autoHide) {
            controllerParam.autoHide = autoHide;
            return this;
        }

        public Builder outsideTouchable(final boolean outsideTouchable) {
            controllerParam.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder showController(final boolean showController) {
            controllerParam.showController = showController;
            return this;
        }

        public MediaControllerParam build() {
            return controllerParam;
        }
    }
}
