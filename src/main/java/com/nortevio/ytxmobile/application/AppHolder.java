package com.nortevio.ytxmobile.application;

import android.app.Application;

/**
 * Holds the running application for code that has no context at hand. Assigned in YtxApplication.onCreate.
 */
public class AppHolder {

    public static Application application;
}
