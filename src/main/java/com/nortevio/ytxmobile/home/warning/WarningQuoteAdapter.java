/*
 * Fills one warning quote row from a QuoteDetail: current price, change, change percent and, when
 * present, the category name, each colored from resource ids held in the detail. The base adapter
 * gets holders from createHolder and passes them back to bindViews. The override casts them to
 * this class's ViewHolder, which holds only because createHolder builds that type.
 */
package com.nortevio.ytxmobile.home.warning;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.nortevio.tools.DecimalUtils;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.home.adapter.BaseQuoteAdapter;
import com.nortevio.ytxmobile.home.helper.QuoteCategoryManager;
import com.nortevio.ytxmobile.home.model.QuoteDetail;

public class WarningQuoteAdapter extends BaseQuoteAdapter {

    public WarningQuoteAdapter(Context context, View headerView) {
        super(context, headerView);
    }

    @Override
    public BaseViewHolder createHolder(View v) {
        return newViewHolder(v);
    }

    @Override
    protected void bindViews(QuoteDetail quoteDetail, BaseViewHolder holder) {
        // The cast relies on createHolder, through newViewHolder, having produced a ViewHolder.
        bindViews(quoteDetail, (ViewHolder) holder);
    }

    protected void bindViews(QuoteDetail quoteDetail, ViewHolder holder) {
        // The color fields of QuoteDetail are resource ids, resolved here through Resources.
        Resources resources = context.getResources();
        // 现价
        holder.now.setText(QuoteCategoryManager.formatPrice(quoteDetail.now, quoteDetail.decimalDigits));
        holder.now.setTextColor(resources.getColor(quoteDetail.priceColor));
        // 涨跌
        String updrop = "--";
        // Both placeholders stay when now is exactly 0. For example, now 0 and updrop 1.5 shows
        // "--" twice, though the price still shows.
        String updropPercent = "--";
        if (quoteDetail.now != 0) {
            updrop = DecimalUtils.format(quoteDetail.updrop, quoteDetail.decimalDigits);
            updropPercent = quoteDetail.updropPercent;
        }
        holder.updrop.setText(updrop);
        holder.updrop.setTextColor(resources.getColor(quoteDetail.updropColor));
        // 涨跌幅
        holder.updropPercent.setText(updropPercent);
        holder.updropPercent.setTextColor(resources.getColor(quoteDetail.percentColor));
        // 品种名称
        if (holder.quoteName != null) {
            holder.quoteName.setText(quoteDetail.categoryName);
        }
    }

    /**
     * createHolder goes through this method, so any override must still return this ViewHolder
     * type or the cast in bindViews fails.
     */
    public ViewHolder newViewHolder(View v) {
        return new ViewHolder(v);
    }

    /**
     * The injector fills these fields from the ids in their annotations.
     */
    public static class ViewHolder extends BaseViewHolder {
        @InjectView(R.id.tv_now)
        public TextView now;
        @InjectView(R.id.tv_updrop)
        public TextView updrop;
        @InjectView(R.id.tv_updrop_percent)
        public TextView updropPercent;
        @InjectView(R.id.tv_quote_name)
        public TextView quoteName;

        public ViewHolder(View convertView) {
            super(convertView);
        }
    }
}
