/*
 * Keeps the last opened volume for each category and direction as a string in shared preferences,
 * and turns the trade API's current limit orders into a list for display. That list is filtered to
 * categories CategoryHelper knows, sorted newest first and delivered on the main thread. Saving
 * and reading go through the same key builder, so a value saved for one category and direction is
 * read back only for that pair.
 */
package com.nortevio.ytxmobile.trade.create.volume;

import android.content.Context;
import android.text.TextUtils;

import com.nortevio.quotation.Category;
import com.nortevio.quotation.CategoryHelper;
import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.ytxmobile.support.config.CategoryMapping;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.belromex.trade2.TradeApi;
import com.belromex.trade2.model.TradeLimitOrder;
import com.belromex.trade2.model.e.DirectionType;
import com.belromex.trade2.model.result.CurrentLimitOrdersResult;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class MaxVolumeStore {

    /**
     * Example: category id abc with direction value 1 yields trade_volume.abc.1, so buy and sell
     * volumes are stored separately.
     */
    private String buildVolumeKey(Category category, DirectionType direction) {
        return String.format("trade_volume.%s.%d", category.id, direction.value);
    }

    public double getMaxVolume(Context context, Category category, DirectionType direction) {
        String key = buildVolumeKey(category, direction);
        String value = SharedPreferenceUtil.getString(context, key);
        double maxVolume = 0;
        // A missing, empty or unparsable value yields 0, which callers treat as nothing saved.
        if (!TextUtils.isEmpty(value)) {
            try {
                maxVolume = Double.parseDouble(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return maxVolume;
    }

    public Observable<List<TradeLimitOrder>> loadTradableOrders(Context context) {
        // The application context is captured so the asynchronous mapping does not hold on to an
        // activity.
        final Context appContext = context.getApplicationContext();
        return TradeApi.queryCurrentLimitOrders().map(new Func1<CurrentLimitOrdersResult, List<TradeLimitOrder>>() {
            @Override
            public List<TradeLimitOrder> call(CurrentLimitOrdersResult result) {
                List<TradeLimitOrder> orders = Lists.newArrayList();
                // An unsuccessful result becomes an empty list rather than an error; errors raised
                // by the request itself still reach the subscriber.
                if (result.isSuccess()) {
                    Iterable<TradeLimitOrder> filteredOrders =
                            Iterables.filter(result.body, new Predicate<TradeLimitOrder>() {
                                @Override
                                public boolean apply(TradeLimitOrder input) {
                                    // Orders whose mapped category is unknown to CategoryHelper
                                    // are dropped.
                                    String categoryId =
                                            CategoryMapping.getMappedCategory(appContext, input.id);
                                    return CategoryHelper.getCategoryById(appContext, categoryId) != null;
                                }
                            });
                    orders = Lists.newArrayList(filteredOrders);
                    // newest orders first
                    Collections.sort(orders, new Comparator<TradeLimitOrder>() {
                        @Override
                        public int compare(TradeLimitOrder left, TradeLimitOrder right) {
                            long leftDate = left.createDate;
                            long rightDate = right.createDate;
                            // Compares rather than subtracts, so large timestamps cannot overflow.
                            // Example: left 100 and right 200 give 1, placing the newer right
                            // order first.
                            return rightDate > leftDate ? 1 : (rightDate < leftDate ? -1 : 0);
                        }
                    });
                }
                return orders;
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    public void saveMaxVolume(Context context, Category category, DirectionType direction, double volume) {
        String key = buildVolumeKey(category, direction);
        // String.valueOf writes a form such as 2.5, which getMaxVolume parses back with
        // Double.parseDouble.
        SharedPreferenceUtil.saveString(context, key, String.valueOf(volume));
    }
}
