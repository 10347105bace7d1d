/*
 * Formats quote values for display and manages each user's chosen quote categories. The selection
 * is stored as JSON in shared preferences under a fixed prefix plus the username. When that key is
 * absent, a default id list comes from an asset file, keyed by the user's business type. Every
 * read keeps only categories that PermissionHelper allows and CategoryHelper contains. Add and
 * remove take that filtered list, change it, write it back and post CategoriesChangedEvent.
 */
package com.nortevio.ytxmobile.home.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.nortevio.chart.data.StockTick;
import com.nortevio.chart.data.LineType2;
import com.nortevio.quotation.Category;
import com.nortevio.quotation.CategoryHelper;
import com.nortevio.quotation.Qiankun;
import com.nortevio.quotation.Quote;
import com.nortevio.tools.DecimalUtils;
import com.nortevio.tools.FileUtil;
import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.tools.ToastUtils;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.MainActivity;
import com.nortevio.ytxmobile.home.event.CategoriesChangedEvent;
import com.nortevio.ytxmobile.support.config.PermissionHelper;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

public class QuoteCategoryManager {

    /**
     * Maps a Qiankun size in minutes to a chart line type; only 60 and 120 have one.
     */
    private static final ImmutableMap<Integer, LineType2> lineTypesByMinutes = new ImmutableMap.Builder<Integer, LineType2>()
            .put(Integer.valueOf(60), LineType2.k60m)
            .put(Integer.valueOf(120), LineType2.k120m)
            .build();

    /**
     * Parsed once from the asset and then cached; it maps a business type name to a list of
     * default category ids.
     */
    private static Map<String, ArrayList<String>> defaultCategoryMap = null;

    /**
     * Copies a quote into a chart tick, narrowing each double to float; the quote's current price
     * "now" becomes the tick's close.
     */
    public static StockTick toChartData(Quote quote) {
        StockTick stockTick = new StockTick();
        stockTick.sid = quote.getSid();
        stockTick.tradeDate = new DateTime(quote.dateTime);
        stockTick.open = (float) quote.open;
        stockTick.close = (float) quote.now;
        stockTick.high = (float) quote.high;
        stockTick.low = (float) quote.low;
        stockTick.avg = (float) quote.average;
        stockTick.volume = (float) quote.tradeVolume;
        return stockTick;
    }

    public static Optional<String> getLineValue(Qiankun qiankun) {
        // qiankun.size is boxed to Integer for the lookup. For example, size 60 gives k60m's value
        // and size 30 gives absent.
        if (lineTypesByMinutes.containsKey(qiankun.size)) {
            return Optional.of(lineTypesByMinutes.get(qiankun.size).value);
        }
        return Optional.absent();
    }

    /**
     * Only an exact zero becomes the placeholder "--"; every other price, negatives included, goes
     * to DecimalUtils.format with digit.
     */
    public static String format(double price, int digit) {
        if (price == 0) {
            return "--";
        } else {
            return DecimalUtils.format(price, digit);
        }
    }

    /**
     * The price text of the quote views: as format, a zero price is "--".
     */
    public static String formatPrice(double price, int digit) {
        return format(price, digit);
    }

    /**
     * Unlike format, a zero price also goes through DecimalUtils instead of becoming "--".
     */
    public static String formatPlain(double price, int digit) {
        return DecimalUtils.format(price, digit);
    }

    public static String formatVolume(Context context, double volume, int digit) {
        if (volume == 0) {
            return "--";
        }
        // Below 10,000 the value is shown as is. Below 100,000,000 it is divided by 10,000 and
        // given the wan unit; above that it is divided by 100,000,000 and given the yi unit. For
        // example, 25,000 becomes 25,000 / 10,000 = 2.5 followed by the wan string, with rounding
        // left to DecimalUtils.div.
        final int wan = 10000;
        final int yi = 100000000;
        if (volume < wan) {
            return DecimalUtils.format(volume, digit);
        } else if (volume < yi) {
            return DecimalUtils.div(volume, wan, digit) + context.getString(R.string.unit_wan);
        } else {
            return DecimalUtils.div(volume, yi, digit) + context.getString(R.string.unit_yi);
        }
    }

    public static String getCategoryDisplayName(Category category) {
        StringBuilder sb = new StringBuilder(category.name);
        // The direction suffix is added only in floatation mode when floatation is set. The result
        // is the name followed by the direction in parentheses.
        if (category.isFloatationMode() && category.floatation != null) {
            sb.append("(").append(category.floatation.getDirection()).append(")");
        }
        return sb.toString();
    }

    /**
     * The category's name as the statistics report it.
     */
    public static String getQuoteName(Category category) {
        // A null category gives an empty string rather than an exception.
        return category == null ? "" : category.name;
    }

    public static ArrayList<String> getCategoryIds(List<Category> categories) {
        ArrayList<String> ids = new ArrayList<>();
        // Null or empty input gives an empty list; ids keep the input order and any duplicates.
        if (categories != null && !categories.isEmpty()) {
            for (Category category : categories) {
                ids.add(category.id);
            }
        }
        return ids;
    }

    public static List<Category> getSelectedCategories(Context context) {
        List<Category> categories;
        // The key includes the username, so each user keeps a separate selection; this assumes
        // UserHelper returns a user object.
        String username = UserHelper.getInstance(context).getUser().getUsername();
        // The key is checked with contains, not with an empty default, so a saved empty list stays
        // empty instead of falling back to the defaults.
        if (SharedPreferenceUtil.getSharedPreference(context).contains("user_selected_quote_categories" + username)) {
            String customQuoteCategoriesJson = SharedPreferenceUtil.getSharedPreference(context)
                    .getString("user_selected_quote_categories" + username, "");
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<Category>>() {}.getType();
            categories = (List<Category>) (!(gson instanceof Gson)
                    ? gson.fromJson(customQuoteCategoriesJson, type)
                    : NBSGsonInstrumentation.fromJson(gson, customQuoteCategoriesJson, type));
            // Gson returns null for an empty string, so an empty stored value becomes an empty
            // selection.
            if (categories == null) {
                categories = new ArrayList<>();
            }
        } else {
            categories = getDefaultCategories(context);
        }
        // The stored list and the default list pass through the same visibility filter.
        return filterVisibleCategories(context, categories);
    }

    /**
     * Keeps the input order and drops any category that fails either check.
     */
    public static List<Category> filterVisibleCategories(Context context, List<Category> categories) {
        List<Category> visibleCategories = new ArrayList<>();
        for (Category category : categories) {
            if (PermissionHelper.hasPermission(context, category)
                    && CategoryHelper.contains(context, category)) {
                visibleCategories.add(category);
            }
        }
        return visibleCategories;
    }


    public static void addOrUpdateCategory(Context context, Category category) {
        List<Category> categories = new ArrayList<>();
        // The list starts from the filtered selection, so saving also removes any stored category
        // that is not visible at this moment.
        categories.addAll(getSelectedCategories(context));
        boolean isUpdate = false;

        // Ids are compared with equals. The first category with the same id is replaced in place
        // and keeps its position; if none matches, the new one is appended.
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).id.equals(category.id)) {
                categories.set(i, category);
                isUpdate = true;
                break;
            }
        }
        if (!isUpdate) {
            categories.add(category);
        }
        saveCategories(context, categories);
    }

    public static void removeCategory(Context context, Category category) {
        List<Category> categories = new ArrayList<>();
        categories.addAll(getSelectedCategories(context));
        int index = -1;
        for (int i = 0; i <categories.size(); i++) {
            if (categories.get(i).id.equals(category.id))
            {
                // Putting the passed object in the matched slot lets remove(Object) find it
                // through equals, even when Category.equals does not compare ids.
                categories.set(i, category);
                index = i;
                break;
            }
        }

        if (index != -1)
        {
            categories.remove(category);
        }

        // If no id matched, the unchanged list is still saved and the change event still fires.
        saveCategories(context, categories);
    }

    private static void saveCategories(Context context, List<Category> categories) {
        SharedPreferences.Editor editor = SharedPreferenceUtil.getSharedPreference(context).edit();
        Gson gson = new Gson();
        editor.putString(
                "user_selected_quote_categories" +
                        UserHelper.getInstance(context).getUser().getUsername(),
                !(gson instanceof Gson) ? gson.toJson(categories)
                        : NBSGsonInstrumentation.toJson(gson, categories)).commit();
        // commit writes synchronously before this post, so subscribers that reload the selection
        // already read the new list.
        EventBus.getDefault().post(new CategoriesChangedEvent());
    }

    public static boolean ensureCategoryAccessible(Activity activity, String categoryId) {
        // Logged-out users always pass. For a logged-in user, an unknown or unpermitted category
        // shows a toast, finishes this activity, starts MainActivity and returns false so the
        // caller stops.
        if (UserHelper.getInstance(activity).isLogin()) {
            Category category = CategoryHelper.getCategoryById(activity, categoryId);
            if (category == null || !PermissionHelper.hasPermission(activity, category)) {
                ToastUtils.showToast(activity, activity.getString(R.string.quote_gg));
                activity.finish();
                activity.startActivity(new Intent(activity, MainActivity.class));
                return false;
            }
        }
        return  true;
    }

    private static List<Category> getDefaultCategories(Context context) {
        if (QuoteCategoryManager.defaultCategoryMap == null) {
            String defaultJson = FileUtil.toStringFromAsset(context, "config/default_custom_categories.json");
            Gson gson = new Gson();
            Type type = new TypeToken<Map<String, ArrayList<String>>>() {}.getType();
            QuoteCategoryManager.defaultCategoryMap = (Map<String, ArrayList<String>>) (!(gson instanceof Gson)
                    ? gson.fromJson(defaultJson, type)
                    : NBSGsonInstrumentation.fromJson(gson, defaultJson, type));
        }
        // The business type's toString picks the id list, and CategoryHelper turns those ids into
        // categories.
        String typeKey = getBusinessTypeKey(context);
        return CategoryHelper.getCategoryByIds(context, QuoteCategoryManager.defaultCategoryMap.get(typeKey));
    }

    private static String getBusinessTypeKey(Context context) {
        return UserHelper.getInstance(context).getCurrentBusinessType().toString();
    }

    public static String[] getCategoryIdArray(Context context) {
        // Ids of the visible selection, in its order.
        return FluentIterable.from(getSelectedCategories(context)).transform(new Function<Category, String>() {
            @Override
            public String apply(Category category) {
                return category.id;
            }
        }).toArray(String.class);
    }

    /**
     * The product introduction (the product list page) covers the supported codes.
     */
    public static boolean hasProductIntroduce(String code) {
        return isSupportedCode(code);
    }

    public static boolean isSupportedCode(String code) {
        boolean isSupported = true;
        final ArrayList<String> supportedCodes = Lists.newArrayList("PMEC.GDAG", "PMEC.GDPT","PMEC.GDPD");
        // A code with the JG. prefix is supported only when the rest parses as an integer from 261
        // to 286. For example, JG.270 passes and JG.287 fails, and a non-numeric suffix leaves
        // value at 0, so it fails.
        if (code.startsWith("JG.")) {
            String stringValue = code.substring("JG.".length());
            int value = 0;
            try {
                value = Integer.valueOf(stringValue);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (value > 260 && value < 287) {
                isSupported = true;
            } else {
                isSupported = false;
            }
        } else {
            // Any other code must equal one of the three listed codes exactly.
            isSupported = supportedCodes.contains(code);
        }
        return isSupported;
    }

}
