/*
 * Turns a Quote into display-ready values: prices and volumes, computed change and amplitude, the
 * category's name and decimal digits, and a color resource for each price showing whether it is
 * above, equal to or below the previous close. The Quote constructor sets the fixed category
 * fields once and then calls updateFrom, which can be called again for each new quote to refresh
 * prices and recompute colors. Instances can pass through a Parcel and be duplicated with copy or
 * clone.
 */
package com.nortevio.ytxmobile.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.nortevio.quotation.FloatationCategory;
import com.nortevio.quotation.Quote;
import com.nortevio.quotation.QuoteUtil;
import com.nortevio.tools.DecimalUtils;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.home.helper.QuoteCategoryManager;

public class QuoteDetail implements Parcelable ,Cloneable{
    /**
     * Color fields hold resource ids, not color values, and start as the up color until
     * updateColors runs.
     */
    public int updropColor = R.color.quote_up_color;
    public int priceColor = R.color.quote_up_color;
    public int percentColor = R.color.quote_up_color;
    public int highColor = R.color.quote_up_color;
    public int lowColor = R.color.quote_up_color;
    public int openColor = R.color.quote_up_color;
    public int buyColor = R.color.quote_up_color;
    public int sellColor = R.color.quote_up_color;
    public double now;
    public double preClose;
    public double updrop;
    public String updropPercent;
    public double buy;
    public double high;
    public double sell;
    public double low;
    public double open;
    public String amplitude;
    public String categoryId;
    public String categoryName;
    public String market;
    public double average;
    public double totalVolume;
    public double tradeVolume;
    public double committeeDiffer;
    public String committeeRatio;
    public FloatationCategory floatation;
    public double preOpenPosition;
    /**
     * Number of decimals for this category, used by getScaledNow.
     */
    public int decimalDigits;

    public QuoteDetail() {

    }

    public QuoteDetail(Quote quote) {
        // Category fields are set only here and never by updateFrom, so updating with another
        // category's quote keeps the old id, name, market and digits.
        categoryId = quote.category.id;
        decimalDigits = quote.category.decimalDigits;
        market = quote.category.market;
        categoryName = QuoteCategoryManager.getCategoryDisplayName(quote.category);
        preClose = quote.preClose;
        updateFrom(quote);
    }

    private void updateColors() {
        // The change drives three colors together: positive is up, exactly zero is the pre-close
        // color, negative is down.
        if (updrop > 0) {
            updropColor = R.color.quote_up_color;
            priceColor = R.color.quote_up_color;
            percentColor = R.color.quote_up_color;
        } else if (updrop == 0) {
            updropColor = R.color.quote_pre_close_color;
            priceColor = R.color.quote_pre_close_color;
            percentColor = R.color.quote_pre_close_color;
        } else {
            updropColor = R.color.quote_down_color;
            priceColor = R.color.quote_down_color;
            percentColor = R.color.quote_down_color;
        }
        // Each price is compared with preClose, and zero is taken as no value and gets the
        // pre-close color; with preClose 100, a high of 101 is up, a low of 0 is pre-close and an
        // open of 99.5 is down.
        if (high > preClose) {
            highColor = R.color.quote_up_color;
        } else if (high == 0 || high == preClose) {
            highColor = R.color.quote_pre_close_color;
        } else {
            highColor = R.color.quote_down_color;
        }
        if (low > preClose) {
            lowColor = R.color.quote_up_color;
        } else if (low == 0 || low == preClose) {
            lowColor = R.color.quote_pre_close_color;
        } else {
            lowColor = R.color.quote_down_color;
        }
        if(open > preClose) {
            openColor = R.color.quote_up_color;
        } else if(open == 0 || open == preClose) {
            openColor = R.color.quote_pre_close_color;
        } else {
            openColor = R.color.quote_down_color;
        }
        if(buy > preClose) {
            buyColor = R.color.quote_up_color;
        } else if(buy == 0 || buy == preClose) {
            buyColor = R.color.quote_pre_close_color;
        } else {
            buyColor = R.color.quote_down_color;
        }
        if(sell > preClose) {
            sellColor = R.color.quote_up_color;
        } else if(sell == 0 || sell == preClose) {
            sellColor = R.color.quote_pre_close_color;
        } else {
            sellColor = R.color.quote_down_color;
        }
    }

    /**
     * Scales now to decimalDigits places, so decimalDigits must already be set by the Quote
     * constructor or a parcel read.
     */
    public double getScaledNow() {
        return DecimalUtils.scale(now, decimalDigits);
    }

    public void updateFrom(Quote quote) {
        // A null quote is ignored and every field keeps its value.
        if (quote != null) {
            // preClose is assigned before updateColors runs, since every price color is compared
            // with it.
            preClose = quote.preClose;
            now = quote.now;
            updrop = QuoteUtil.computeUpdrop(quote);
            updropPercent = QuoteUtil.computeUpdropPercent(quote);
            buy = quote.buy;
            high = quote.high;
            sell = quote.sell;
            low = quote.low;
            open = quote.open;
            amplitude = QuoteUtil.computeAmplitude(quote);
            average = quote.average;
            totalVolume = quote.totalTradeVolume;
            tradeVolume = quote.tradeVolume;
            committeeDiffer = quote.committeeDiffer;
            committeeRatio = quote.committeeRatio;
            preOpenPosition = quote.preOpenPosition;
            // Floatation is re-read from the quote's category on each update, unlike the other
            // category fields.
            floatation = quote.category.floatation;
            // Must run last, after every compared value has been assigned.
            updateColors();
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding a field means adding it
     * at the same position in both.
     */
    protected QuoteDetail(Parcel in) {
        now = in.readDouble();
        preClose = in.readDouble();
        updrop = in.readDouble();
        updropPercent = in.readString();
        buy = in.readDouble();
        high = in.readDouble();
        sell = in.readDouble();
        low = in.readDouble();
        open = in.readDouble();
        amplitude = in.readString();
        categoryId = in.readString();
        categoryName = in.readString();
        market = in.readString();
        updropColor = in.readInt();
        priceColor = in.readInt();
        percentColor = in.readInt();
        highColor = in.readInt();
        lowColor = in.readInt();
        openColor = in.readInt();
        buyColor = in.readInt();
        sellColor = in.readInt();
        average = in.readDouble();
        totalVolume = in.readDouble();
        tradeVolume = in.readDouble();
        committeeDiffer = in.readDouble();
        committeeRatio = in.readString();
        decimalDigits = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(now);
        dest.writeDouble(preClose);
        dest.writeDouble(updrop);
        dest.writeString(updropPercent);
        dest.writeDouble(buy);
        dest.writeDouble(high);
        dest.writeDouble(sell);
        dest.writeDouble(low);
        dest.writeDouble(open);
        dest.writeString(amplitude);
        dest.writeString(categoryId);
        dest.writeString(categoryName);
        dest.writeString(market);
        dest.writeInt(updropColor);
        dest.writeInt(priceColor);
        dest.writeInt(percentColor);
        dest.writeInt(highColor);
        dest.writeInt(lowColor);
        dest.writeInt(openColor);
        dest.writeInt(buyColor);
        dest.writeInt(sellColor);
        dest.writeDouble(average);
        dest.writeDouble(totalVolume);
        dest.writeDouble(tradeVolume);
        dest.writeDouble(committeeDiffer);
        dest.writeString(committeeRatio);
        dest.writeInt(decimalDigits);
    }

    public static final Parcelable.Creator<QuoteDetail> CREATOR = new Parcelable.Creator<QuoteDetail>() {
        @Override
        public QuoteDetail createFromParcel(Parcel in) {
            return new QuoteDetail(in);
        }

        @Override
        public QuoteDetail[] newArray(int size) {
            return new QuoteDetail[size];
        }
    };

    /**
     * Object.clone makes a shallow copy: primitives are copied, while the strings and floatation
     * are references shared with the original. Because the class implements Cloneable, the catch
     * branch is not reached in practice.
     */
    public QuoteDetail copy() {
        QuoteDetail detail = null;
        try {
            detail = (QuoteDetail) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return detail;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
       // Delegates to copy, which calls Object.clone directly, so this override does not recurse.
       return copy();
    }
}
