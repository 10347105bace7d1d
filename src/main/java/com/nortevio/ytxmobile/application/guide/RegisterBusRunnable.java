package com.nortevio.ytxmobile.application.guide;

import com.nortevio.tools.BusProvider;

/**
 * 注册Bus
 * */
class RegisterBusRunnable implements Runnable {
    final GuidePageLastFragment fragment;

    RegisterBusRunnable(GuidePageLastFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Registers the held fragment with the shared bus.
        BusProvider.getInstance().register(fragment);
    }
}
