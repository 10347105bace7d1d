/*
 * Entry application that hands startup to the Tinker loader, which then loads the delegate class
 * named here.
 */
package com.nortevio.ytxmobile.application;

import com.tencent.tinker.loader.app.TinkerApplication;

public class ActualApplication extends TinkerApplication {
    public ActualApplication() {
        super(7, "com.nortevio.ytxmobile.application.MyApplicationLike",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
