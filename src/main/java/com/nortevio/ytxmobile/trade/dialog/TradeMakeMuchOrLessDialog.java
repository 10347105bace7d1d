/*
 * A confirmation dialog that shows five caller-supplied strings and two caller-labelled buttons on
 * top of BaseDialog. The full constructor stores the strings. onCreate finds the text views and
 * labels the buttons. onAfterShow copies the strings into the views. Either button first notifies
 * the optional listener and then dismisses the dialog.
 */
package com.nortevio.ytxmobile.trade.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.widgets.BaseDialog;

public class TradeMakeMuchOrLessDialog extends BaseDialog {

    private TextView makeMuchOrLessTv;
    private TextView upOrDownpriceTv;
    private TextView weightTv;
    private TextView upTv;
    private TextView downTv;

    /**
     * These display strings are set only by the full constructor; with the one-argument
     * constructor they stay null until shown.
     */
    private String makeMuchOrLess;
    private String upOrDownprice;
    private String weight;
    private String upPrice;
    private String downPrice;
    private String buttonLeftContent;
    private String buttonRightContent;

    /**
     * 点击事件处理
     */
    private TadeMakeMuchOrLessDialogListener onMakeMuchOrLess;

    /**
     * May be called at any time before a button is tapped; with no listener set, both buttons
     * still dismiss the dialog.
     */
    public void setTadeMakeMuchOrLessDialogListener(TadeMakeMuchOrLessDialogListener listener) {
        this.onMakeMuchOrLess = listener;
    }

    public TradeMakeMuchOrLessDialog(Context activity) {
        super(activity);
    }

    public TradeMakeMuchOrLessDialog(Context activity, String makeMuchOrLess, String upOrDownPrice,
                                     String weight, String upPrice, String downPrice, String leftContent, String rightContent) {
        super(activity);
        this.makeMuchOrLess = makeMuchOrLess;
        this.upOrDownprice = upOrDownPrice;
        this.weight = weight;
        this.upPrice = upPrice;
        this.downPrice = downPrice;
        this.buttonLeftContent = leftContent;
        this.buttonRightContent = rightContent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are looked up only here, so onAfterShow needs onCreate to have run first or
        // these fields are still null.
        makeMuchOrLessTv = (TextView) findViewById(R.id.makeMuchOrLess);
        upOrDownpriceTv = (TextView) findViewById(R.id.trade_make_price);
        weightTv = (TextView) findViewById(R.id.trade_make_weight);
        upTv = (TextView) findViewById(R.id.trade_make_up_price);
        downTv = (TextView) findViewById(R.id.trade_make_down_price);
        // The left and right labels come from the full constructor; they are null when the short
        // constructor was used.
        setLeftButtonText(buttonLeftContent);
        setRightButtonText(buttonRightContent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.dialog_make_muchorless;
    }

    @Override
    protected void onAfterShow() {
        // The stored strings go into the views here rather than in onCreate, so they are applied
        // each time this hook runs.
        makeMuchOrLessTv.setText(makeMuchOrLess);
        upOrDownpriceTv.setText(upOrDownprice);
        weightTv.setText(weight);
        upTv.setText(upPrice);
        downTv.setText(downPrice);
    }

    @Override
    protected void onRightButtonClick(View v) {
        // The right button maps to onConfirmClicked; the dialog is dismissed whether or not a
        // listener is set.
        if (onMakeMuchOrLess != null) {
            onMakeMuchOrLess.onConfirmClicked();
        }
        dismiss();
    }

    @Override
    protected void onLeftButtonClick(View v) {
        // The left button maps to onCancleClicked, after which the dialog is dismissed as well.
        if (onMakeMuchOrLess != null) {
            onMakeMuchOrLess.onCancleClicked();
        }
        dismiss();
    }

    /**
     * Its callbacks are only fired from the two button handlers, each just before dismiss().
     */
    public interface TadeMakeMuchOrLessDialogListener {
        void onConfirmClicked();

        void onCancleClicked();
    }

}
