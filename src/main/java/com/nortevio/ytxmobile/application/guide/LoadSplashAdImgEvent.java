/*
 * An empty class whose instances carry no data beyond their type.
 */
package com.nortevio.ytxmobile.application.guide;

public class LoadSplashAdImgEvent {
}
