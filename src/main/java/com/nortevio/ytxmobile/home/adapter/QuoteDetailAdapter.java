/*
 * Fills a quote detail screen from a QuoteDetail. The holder always has the now price and the
 * updrop pair, and may have any subset of eighteen other views, depending on the layout it was
 * built from. bindViews sets text on every view that is present, sets a colour resource from the
 * detail on some of them, and skips the null ones. Prices go through formatPrice with the detail's
 * decimalDigits. tradeVolume and preOpenPosition are formatted with 0 digits. Binding is driven by
 * the base adapter's setDetail, refresh and updateQuote.
 */
package com.nortevio.ytxmobile.home.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Optional;

import com.nortevio.tools.DecimalUtils;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.home.helper.QuoteCategoryManager;
import com.nortevio.ytxmobile.home.model.QuoteDetail;

public class QuoteDetailAdapter extends BaseQuoteAdapter<QuoteDetailAdapter.ViewHolder> {

    public QuoteDetailAdapter(Context context, View view) {
        super(context, view);
    }

    @Override
    public ViewHolder createHolder(View rootView) {
        // Runs during the base constructor and only wraps the view in a holder; it delegates to
        // the public createViewHolder.
        return createViewHolder(rootView);
    }

    @Override
    protected void bindViews(QuoteDetail detail, ViewHolder holder) {
        // The colour fields on the detail are resource ids, so each is resolved through
        // Resources.getColor before use.
        Resources resources = context.getResources();

        // now is always formatted, even when it is 0, unlike the change fields below.
        holder.now.setText(QuoteCategoryManager.formatPrice(detail.now, detail.decimalDigits));
        holder.now.setTextColor(resources.getColor(detail.updropColor));

        // When now is exactly 0, both change fields show "--" whatever updrop holds. Otherwise
        // updrop is formatted with decimalDigits through DecimalUtils, and updropPercent is shown
        // as the detail's string.
        String update = "--";
        String percent = "--";
        if (detail.now != 0) {
            update = DecimalUtils.format(detail.updrop, detail.decimalDigits);
            percent = detail.updropPercent;
        }

        holder.updrop.setText(update);
        // updrop and its percent each take their own colour field, separate from the updropColor
        // used for now.
        holder.updrop.setTextColor(resources.getColor(detail.priceColor));

        holder.updropPercent.setText(percent);
        holder.updropPercent.setTextColor(resources.getColor(detail.percentColor));

        // Each optional view is written only when the layout supplied it.
        if (holder.buyValue != null) {
            holder.buyValue.setText(QuoteCategoryManager.formatPrice(detail.buy, detail.decimalDigits));
            holder.buyValue.setTextColor(resources.getColor(detail.buyColor));
        }
        if (holder.highValue != null) {
            holder.highValue.setText(QuoteCategoryManager.formatPrice(detail.high, detail.decimalDigits));
            holder.highValue.setTextColor(resources.getColor(detail.highColor));
        }

        if (holder.sellValue != null) {
            holder.sellValue.setText(QuoteCategoryManager.formatPrice(detail.sell, detail.decimalDigits));
            holder.sellValue.setTextColor(resources.getColor(detail.sellColor));
        }
        if (holder.lowValue != null) {
            holder.lowValue.setText(QuoteCategoryManager.formatPrice(detail.low, detail.decimalDigits));
            holder.lowValue.setTextColor(resources.getColor(detail.lowColor));
        }

        if (holder.openValue != null) {
            holder.openValue.setText(QuoteCategoryManager.formatPrice(detail.open, detail.decimalDigits));
            holder.openValue.setTextColor(resources.getColor(detail.openColor));
        }

        if (holder.quoteName != null) {
            holder.quoteName.setText(detail.categoryName);
        }
        if (holder.preClose != null)
            holder.preClose.setText(QuoteCategoryManager.formatPrice(detail.preClose, detail.decimalDigits));
        if (holder.amplitude != null)
            holder.amplitude.setText(detail.amplitude);
        // total uses formatVolume, which also receives the context, rather than formatPrice.
        if (holder.total != null)
            holder.total.setText(QuoteCategoryManager.formatVolume(context, detail.totalVolume, detail.decimalDigits));
        // tradeVolume is formatted through formatPrice with 0 digits instead of decimalDigits.
        if (holder.tradeVolume != null) {
            holder.tradeVolume.setText(QuoteCategoryManager.formatPrice(detail.tradeVolume, 0));
        }
        if (holder.ratio != null) {
            holder.ratio.setText(detail.committeeRatio);
        }
        if (holder.differ != null) {
            holder.differ.setText(QuoteCategoryManager.formatPrice(detail.committeeDiffer, detail.decimalDigits));
        }
        if (holder.average != null) {
            holder.average.setText(QuoteCategoryManager.formatPrice(detail.average, detail.decimalDigits));
        }


        // guapaiValue repeats the buy price and buy colour shown by buyValue, and huigouValue
        // repeats the sell price and colour shown by sellValue.
        if (holder.guapaiValue != null) {
            holder.guapaiValue.setText(QuoteCategoryManager.formatPrice(detail.buy, detail.decimalDigits));
            holder.guapaiValue.setTextColor(resources.getColor(detail.buyColor));
        }
        if (holder.huigouValue != null) {
            holder.huigouValue.setText(QuoteCategoryManager.formatPrice(detail.sell, detail.decimalDigits));
            holder.huigouValue.setTextColor(resources.getColor(detail.sellColor));
        }

        // Both firmIdValue and gracePeriodValue read detail.floatation, so a layout with either
        // view needs a detail whose floatation is non-null.
        if (holder.firmIdValue != null) {
            holder.firmIdValue.setText(detail.floatation.firmid);
        }
        if (holder.remainNumberValue != null) {
            // remainNumberValue shows preOpenPosition formatted with 0 digits.
            holder.remainNumberValue.setText(QuoteCategoryManager.formatPrice(detail.preOpenPosition, 0));
        }
        if (holder.gracePeriodValue != null) {
            holder.gracePeriodValue.setText(detail.floatation.stapplytime);
        }
    }

    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    public static class ViewHolder extends BaseViewHolder {
        @InjectView(R.id.tv_now)
        TextView now;
        @InjectView(R.id.tv_updrop)
        TextView updrop;
        @InjectView(R.id.tv_updrop_percent)
        TextView updropPercent;

        /**
         * High
         */
        @InjectView(R.id.tv_high_value)
        @Optional
        TextView highValue;

        /**
         * Low
         */
        @InjectView(R.id.tv_low_value)
        @Optional
        TextView lowValue;

        /**
         * Open
         */
        @InjectView(R.id.tv_open_value)
        @Optional
        TextView openValue;
        /**
         * Q_name
         */
        @InjectView(R.id.tv_quote_name)
        @Optional
        TextView quoteName;
        /**
         * preClose
         */
        @InjectView(R.id.tv_pre_value)
        @Optional
        TextView preClose;
        /**
         * amplitude
         */
        @InjectView(R.id.tv_amplitude_value)
        @Optional
        TextView amplitude;

        /**
         * 买
         */
        @InjectView(R.id.tv_buy_value)
        @Optional
        TextView buyValue;

        /**
         * 卖
         */
        @InjectView(R.id.tv_sell_value)
        @Optional
        TextView sellValue;
        /**
         * total
         */
        @InjectView(R.id.tv_total_value)
        @Optional
        TextView total;

        /**
         * 委比
         */
        @InjectView(R.id.tv_ratio_value)
        @Optional
        TextView ratio;

        /**
         * tradeVolume
         */
        @InjectView(R.id.tv_trade_volume_value)
        @Optional
        TextView tradeVolume;

        /**
         * 委差
         */
        @InjectView(R.id.tv_differ_value)
        @Optional
        TextView differ;

        /**
         * 均价
         */
        @InjectView(R.id.tv_average_value)
        @Optional
        TextView average;

        /**
         * 挂牌
         */
        @InjectView(R.id.tv_guapai_value)
        @Optional
        TextView guapaiValue;

        /**
         * 回购
         */
        @InjectView(R.id.tv_huigou_value)
        @Optional
        TextView huigouValue;

        /**
         * 商户代码
         */
        @InjectView(R.id.tv_firm_id_value)
        @Optional
        TextView firmIdValue;

        /**
         * 余额
         */
        @InjectView(R.id.tv_remain_number_value)
        @Optional
        TextView remainNumberValue;

        /**
         * 宽限期
         */
        @InjectView(R.id.tv_grace_period_value)
        @Optional
        TextView gracePeriodValue;

        /**
         * The base constructor runs ButterKnife.inject, which fills the fields declared here from
         * the view.
         */
        public ViewHolder(View view) {
            super(view);
        }
    }
}
