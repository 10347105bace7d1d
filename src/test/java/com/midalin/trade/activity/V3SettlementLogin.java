/*
 * Provides the login and the wait that the settlement tests share; unlike V3Session.login, this
 * login opens no trade screen afterwards.
 */
package com.midalin.trade.activity;


import android.widget.EditText;

import com.midalin.core.model.cache.CacheManager;
import com.midalin.trade.R;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import standin.StandIns;

/** What the settlement tests share: the login through the module's own login screen, and waiting on replies. */
final class V3SettlementLogin {

    /**
     * The class is not meant to be instantiated.
     */
    private V3SettlementLogin() {
    }

    /**
     * Each call starts every StandIns server and clears the cache first, so nothing cached by an
     * earlier test is used.
     */
    static void login(String userId, String password) {
        StandIns.startAll();
        CacheManager.getInstance().clear();
        V3LoginActivity login = Robolectric.buildActivity(V3LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.account_edit)).setText(userId);
        ((EditText) login.findViewById(R.id.password_edit)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        // The login screen finishes only after a successful login, so a failed login fails the
        // test here.
        waitFor(login::isFinishing);
    }

    /**
     * Hands the wait to the shared test wait in MidalinTradeV3Test, so every test waits the same
     * way.
     */
    static void waitFor(BooleanSupplier condition) {
        com.midalin.trade.MidalinTradeV3Test.waitFor(condition);
    }
}
