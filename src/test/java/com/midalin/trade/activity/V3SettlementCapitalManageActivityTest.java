/*
 * Logs in as the second account and reads the balance on the capital screen. It then confirms a
 * money-in of 300.00 through the screen's dialog and waits until the shown balance changes. It
 * checks the new balance exactly and opens the bank fund flow list to find the same amount in its
 * first record.
 */
package com.midalin.trade.activity;

import static com.midalin.trade.activity.V3SettlementLogin.login;
import static com.midalin.trade.activity.V3SettlementLogin.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.midalin.trade.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

/**
 * Money in from the settlement capital screen raises the shown balance and is the first row of the
 * bank fund flow list.
 */
@RunWith(RobolectricTestRunner.class)
public class V3SettlementCapitalManageActivityTest {

    @Test
    public void moneyInRaisesTheBalanceAndIsInTheBankFundFlow() {
        // This test uses account 100002 instead of 100001.
        login("100002", "abc12345");
        V3SettlementCapitalManageActivity manage = Robolectric.buildActivity(V3SettlementCapitalManageActivity.class)
                .setup().get();
        TextView balance = (TextView) manage.findViewById(R.id.tv_balance);
        waitFor(() -> balance.getText().length() > 0);
        // The balance text must parse as a plain decimal, or BigDecimal throws
        // NumberFormatException.
        BigDecimal before = new BigDecimal(balance.getText().toString());

        // The click creates the screen's inMoneyDialog, and the test reads that field right after.
        manage.findViewById(R.id.rl_capital_operation_in).performClick();
        Dialog in = manage.inMoneyDialog;
        ((EditText) in.findViewById(R.id.et_amount)).setText("300.00");
        in.findViewById(R.id.btn_confirm).performClick();
        // setScale(2) without a rounding mode throws ArithmeticException when the old balance has
        // more than two decimals; for 1000, the wait runs until the text is no longer 1000.00.
        waitFor(() -> !balance.getText().toString().equals(before.setScale(2).toPlainString())
                && balance.getText().length() > 0);
        // BigDecimal.equals also compares scale, so 1000.00 plus 300.00 must be shown as 1300.00;
        // the text 1300.0 would fail.
        assertEquals(before.add(new BigDecimal("300.00")), new BigDecimal(balance.getText().toString()));

        V3SettlementCapitalBankFundFlowQueryListActivity flows = Robolectric.buildActivity(
                V3SettlementCapitalBankFundFlowQueryListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), V3SettlementCapitalBankFundFlowQueryListActivity.class))
                .setup().get();
        ListView list = (ListView) flows.findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null);
        // The flow list keeps its records in a static field, and the first record must be this
        // money-in.
        assertEquals("300.00", V3SettlementCapitalBankFundFlowQueryListActivity.records.get(0).getTradeAmount());
    }
}
