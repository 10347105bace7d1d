/*
 * Shows one market quote at a time from the user's selected categories, fading between them in a
 * loop. subscribe seeds a map of placeholder quotes keyed by category id, starts the fades and
 * registers a listener. Incoming quotes move to the main thread and replace the map entries whose
 * key matches, and the current one is redrawn. The show and hide animators start each other from
 * their end listeners, and autoRotate lets unsubscribe break that loop.
 */
package com.nortevio.ytxmobile.live.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.logutil.AppLogger;
import com.nortevio.quotation.Category;
import com.nortevio.quotation.MessageProxy;
import com.nortevio.quotation.Qiankun;
import com.nortevio.quotation.Quote;
import com.nortevio.quotation.QuoteUtil;
import com.nortevio.tools.DecimalUtils;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.home.helper.QuoteCategoryManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GlobalQuotePriceView extends LinearLayout {
    @InjectView(R.id.tv_quote_category_name)
    TextView quoteNameView;
    @InjectView(R.id.tv_quote_category_point)
    TextView quotePointView;
    @InjectView(R.id.tv_quote_category_increment)
    TextView quoteIncrementView;
    @InjectView(R.id.tv_quote_category_percent)
    TextView quotePercentView;
    @InjectView(R.id.ll_quote_container)
    ViewGroup quoteContainerView;

    private ObjectAnimator hideAnimator;
    private ObjectAnimator showAnimator;
    private final int rectangleMode = 0;
    private final int squareMode = 1;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private HashMap<String, Quote> quotesById = new HashMap<String, Quote>();
    private ArrayList<String> categoryIds = new ArrayList<>();
    /**
     * Index into categoryIds of the quote on screen. setCategories does not reset it, so after a
     * shorter list it can point past the end until the next hide wraps it.
     */
    private int currentIndex = 0;
    /**
     * Cleared by unsubscribe. The end listeners check it, so cancelling stops the loop instead of
     * restarting it.
     */
    private boolean autoRotate = true;
    private int layoutStyle = rectangleMode;

    /**
     * Inflates no layout and builds no animators, so the views and animators stay null with this
     * constructor.
     */
    public GlobalQuotePriceView(Context context) {
        super(context);
    }

    /**
     * The style attribute at index 0 chooses the layout: 0, which is the default and is also kept
     * if reading fails, gives the rectangle layout, and any other value gives the square one.
     * Injection must follow inflation, and animator setup must follow injection, because the
     * animators target quoteContainerView.
     */
    public GlobalQuotePriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array;
        try {
            array = context.obtainStyledAttributes(attrs, R.styleable.GlobalQuotePriceView);
            layoutStyle = array.getInt(0, rectangleMode);
            array.recycle();
        } catch (Exception e) {
            //silent
        }
        if (layoutStyle == rectangleMode) {
            LayoutInflater.from(context).inflate(R.layout.global_quote_price_rectangle, this, true);
        } else {
            LayoutInflater.from(context).inflate(R.layout.global_quote_price_square, this, true);
        }
        ButterKnife.inject(this);
        setupAnimators();
    }

    /**
     * Updates only keys already in the map, so a quote with market "M" and id "7" is stored only
     * if a category had the id "M.7". The redraw shows the current category, which may not be the
     * one that was updated.
     */
    private void updateQuote(Quote quote) {
        if (quote == null) {
            return;
        }
        String key = quote.market + "." + quote.id;
        if (quotesById.containsKey(key)) {
            quotesById.put(key, quote);
            showQuote(quotesById.get(getCurrentCategoryId()));
        }
    }

    /**
     * Rebuilds the rotation order and adds a placeholder only for ids not yet mapped, named "--"
     * when the category has no name. A duplicate id appears twice in the order. A null or empty
     * list leaves the order empty and starts no rotation.
     */
    private void setCategories(List<Category> categoryList) {
        categoryIds.clear();
        if (categoryList != null && categoryList.size() > 0) {
            for (Category category : categoryList) {
                categoryIds.add(category.id);
                if (!quotesById.containsKey(category.id)) {
                    Quote quote = new Quote();
                    if (TextUtils.isEmpty(category.name)){
                        quote.quoteName = "--";
                    }else {
                        quote.quoteName = category.name;
                    }
                    quotesById.put(category.id, quote);
                }
            }
            startRotation();
        }
    }

    /**
     * A quote counts as loaded only when its id is non-empty. Otherwise every figure shows "--",
     * and the name falls back from category to quoteName to "--". The change is now minus
     * preClose, so now 10.5 against 10.0 gives 0.5 and the rising color.
     */
    private void showQuote(Quote quote) {
        if (quote != null && quote.id != null && quote.id.length() > 0) {
            quoteNameView.setText(QuoteCategoryManager.getCategoryDisplayName(quote.category));
            setShowColor(quote.now - quote.preClose);
            quotePointView.setText(DecimalUtils.format(quote.now, quote.decimalDigits));
            quoteIncrementView.setText(DecimalUtils.format(quote.now - quote.preClose, quote.decimalDigits));
            quotePercentView.setText(QuoteUtil.computeUpdropPercent(quote));
        } else {
            String nameString = "--";
            if (quote != null && quote.category != null) {
                nameString = QuoteCategoryManager.getCategoryDisplayName(quote.category);
            } else if (quote != null && !TextUtils.isEmpty(quote.quoteName)) {
                nameString = quote.quoteName;
            }
            quoteNameView.setText(nameString);
            // Passing -1 gives placeholders the falling color.
            setShowColor(-1.0f);
            quotePointView.setText("--");
            quoteIncrementView.setText("--");
            quotePercentView.setText("--");
        }
    }

    /**
     * Does nothing while the show animator is already running, so repeated calls don't restart the
     * fade.
     */
    private void startRotation() {
        autoRotate = true;
        if (null != showAnimator && !showAnimator.isRunning()) {
            AppLogger.debug("GlobalQuotePriceView", "---GlobalQuotePriceView--: start");
            showAnimator.start();
        }
    }

    /**
     * Each cycle takes about 3.5 s: a 100 ms delay and a 200 ms fade-in, then 3000 ms before a 200
     * ms fade-out. The hide starts only when there is more than one category, so a single quote
     * stays on screen. When the hide ends, currentIndex advances with wrap-around, the new quote
     * is drawn and the view fades back in.
     */
    private void setupAnimators() {
        showAnimator = ObjectAnimator.ofFloat(quoteContainerView, "alpha", 1.0f);
        showAnimator.setDuration(200);
        showAnimator.setStartDelay(100);
        hideAnimator = ObjectAnimator.ofFloat(quoteContainerView, "alpha", 0.0f);
        hideAnimator.setDuration(200);
        hideAnimator.setStartDelay(3000);
        showAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (hideAnimator != null && autoRotate && categoryIds.size() > 1) {
                    hideAnimator.start();
                }
            }
        });
        hideAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (showAnimator != null && autoRotate) {
                    currentIndex++;
                    if (currentIndex >= categoryIds.size()) {
                        currentIndex = 0;
                    }
                    String categoryId = getCurrentCategoryId();
                    showQuote(quotesById.get(categoryId));
                    showAnimator.start();
                }
            }
        });
    }

    /**
     * All three figures turn red on a rise, white on no change and green on a fall.
     */
    private void setShowColor(double increase) {
        int color = 0;
        if (increase > 0) {
            color = Color.parseColor("#ff0000");
        } else if (increase == 0) {
            color = Color.parseColor("#ffffff");
        } else {
            color = Color.parseColor("#0a984d");
        }
        quotePointView.setTextColor(color);
        quoteIncrementView.setTextColor(color);
        quotePercentView.setTextColor(color);
    }

    /**
     * Subscribes only when the manager returns a list. Categories are seeded before the listener
     * is registered, so the keys that updateQuote needs already exist.
     */
    public void subscribe() {
        final List<Category> quoteCategory = QuoteCategoryManager.getSelectedCategories(getContext().getApplicationContext());
        if (quoteCategory != null) {
            setCategories(quoteCategory);
            MessageProxy.getInstance().subscribe(quoteCategory, new QuoteListener(this));
        }
    }

    /**
     * autoRotate must be cleared before cancelling, because cancel() also fires onAnimationEnd,
     * and the listeners would otherwise start the next animation.
     */
    public void unsubscribe() {
        MessageProxy.getInstance().unsubscribe();
        autoRotate = false;
        if (showAnimator != null) {
            showAnimator.cancel();
        }
        if (hideAnimator != null) {
            hideAnimator.cancel();
        }
    }


    public ArrayList<String> getCategoryIds() {
        return categoryIds;
    }

    /**
     * Returns null when currentIndex is past the end or equals -1. With three ids and index 3 it
     * gives null, and showQuote then shows placeholders.
     */
    public String getCurrentCategoryId() {
        String categoryId = null;
        if (this.categoryIds.size() - 1 < currentIndex || currentIndex == -1) {
            return categoryId;
        }
        try {
            categoryId = this.categoryIds.get(currentIndex);
        } catch (IndexOutOfBoundsException e) {
        }
        return categoryId;
    }

    /**
     * Holds the view weakly, so the proxy's registration does not keep the view alive. Quotes are
     * posted to the main looper and dropped if the view is gone by the time they run.
     */
    private static class QuoteListener implements MessageProxy.OnQuoteListener {

        WeakReference<GlobalQuotePriceView> viewRef;

        public QuoteListener(GlobalQuotePriceView view) {
            viewRef = new WeakReference<GlobalQuotePriceView>(view);
        }

        private GlobalQuotePriceView getView() {
            return viewRef == null ? null : viewRef.get();
        }

        @Override
        public void onNewQuote(final Quote quote) {
            if (getView() != null) {
                getView().mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() != null) {
                            getView().updateQuote(quote);
                        }
                    }
                });
            }
        }

        @Override
        public void onQiankun(Qiankun qiankun) {
            //NO OP
        }
    }
}
