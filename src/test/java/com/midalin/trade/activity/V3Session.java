package com.midalin.trade.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.midalin.core.model.cache.CacheManager;
import com.midalin.trade.R;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import standin.StandIns;

/** Test helper: logs in through the module's login screen, as the program does, and waits on replies. */
final class V3Session {

    private V3Session() {
    }

    /** Logs 100001 in; returns the trade screen the login opened, set up. */
    static V3TradeActivity login() {
        StandIns.startAll();
        CacheManager.getInstance().clear();
        V3LoginActivity login = Robolectric.buildActivity(V3LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.account_edit)).setText("100001");
        ((EditText) login.findViewById(R.id.password_edit)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        waitFor(login::isFinishing);
        Intent trade = shadowOf(login).getNextStartedActivity();
        V3TradeActivity activity = Robolectric.buildActivity(V3TradeActivity.class, trade).setup().get();
        waitFor(() -> activity.goodsList.getAdapter() != null && activity.holdList.getAdapter() != null);
        return activity;
    }

    /** Opens the activity the given one started last, set up. */
    static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + type.getSimpleName() + " to be started", next != null
                && type.getName().equals(next.getComponent().getClassName()));
        return Robolectric.buildActivity(type, next).setup().get();
    }

    static void waitFor(BooleanSupplier condition) {
        com.midalin.trade.MidalinTradeV3Test.waitFor(condition);
    }
}
