/*
 * Confirmation dialog for closing a position, which is either one held order or a summed holding.
 * Callers set the holding, goods id and close price before showing. bindViews fills in the title,
 * weight, close price and closing fee, and setClosePrice re-runs it while the dialog is showing so
 * the displayed price stays current. performSubmit only calls the OnPositionCloseListener, which
 * sends the actual close request.
 */
package com.nortevio.ytxmobile.trade.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.tools.DecimalUtils;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.trade.config.CustomTradeConfigCache;
import com.nortevio.ytxmobile.trade.util.TradeCalculator;
import com.belromex.trade2.model.TradeHoldingOrder;
import com.belromex.trade2.model.TradeHoldingSum;

import java.text.DecimalFormat;

public class ClosePositionDialog  extends BaseTradeDialog {

    @InjectView(R.id.tv_close_price_value)
    TextView closePriceView;
    @InjectView(R.id.tv_weight_value)
    TextView weightView;
    @InjectView(R.id.tv_commission_amount_value)
    TextView commissionAmountView;

    private double closePrice;
    private TradeHoldingOrder holdingOrder;
    private TradeHoldingSum holdingSum;
    private OnPositionCloseListener closeListener;
    private String goodsId;

    /**
     * Rebinds only while the dialog is showing, which is when the injected views exist.
     */
    public  void setClosePrice(double closePrice){
        this.closePrice = closePrice;
        if(isShowing()){
            bindViews();
        }
    }

    public void setCloseListener(OnPositionCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setHoldingOrder(TradeHoldingOrder holdingOrder) {
        this.holdingOrder = holdingOrder;
    }
    public void setHoldingSum(TradeHoldingSum holdingSum) {
        this.holdingSum = holdingSum;
    }

    public void setGoodsId(String goodsId){
        this.goodsId = goodsId;
    }

    public ClosePositionDialog(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_close_position;
    }

    @Override
    protected void performSubmit() {
        if(closeListener!=null){
            closeListener.onClose();
        }
    }

    /**
     * holdingOrder takes precedence; when it is null, holdingSum is used, so one of the two must
     * be set. goodsId selects the config whose decimalDigits format the weight. The price and fee
     * use DecimalFormat("0.00"), so 1234.5 shows as 1234.50.
     */
    @Override
    protected void bindViews() {
        double weight = 0;
        int digits = CustomTradeConfigCache.getConfig(getContext(),goodsId).decimalDigits;
        if(holdingOrder!=null){
            weight = holdingOrder.weight;
            titleView.setText(holdingOrder.name);
            weightView.setText(getContext().getString(R.string.goods_weight, DecimalUtils.format(weight, digits)));
            closePriceView.setText(new DecimalFormat("0.00").format(closePrice));
            double fee = TradeCalculator.calcCloseFee(getContext(), holdingOrder.goodsId, holdingOrder.closePrice, holdingOrder.weight);
            commissionAmountView.setText(new DecimalFormat("0.00").format(fee));
        }else{
            weight = holdingSum.weight;
            titleView.setText(holdingSum.name);
            weightView.setText(getContext().getString(R.string.goods_weight, DecimalUtils.format(weight, digits)));

            closePriceView.setText(new DecimalFormat("0.00").format(closePrice));
            double fee = TradeCalculator.calcCloseFee(getContext(), holdingSum.goodsId, holdingSum.closePrice, holdingSum.weight);
            commissionAmountView.setText(new DecimalFormat("0.00").format(fee));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }

    /**
     * Implemented by the caller to carry out the close when the user confirms.
     */
    public static interface OnPositionCloseListener {
        void onClose();
    }
}
