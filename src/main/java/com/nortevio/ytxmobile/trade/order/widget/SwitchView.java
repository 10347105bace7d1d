/*
 * Draws a two-item horizontal switch out of plain TextViews that share the width equally. A tap on
 * the unselected item selects it through setSelectedOn and then tells the listener; calling
 * setSelectedOn from code changes the selection without notifying anyone. updateBackground keeps
 * each item's background and selected state in step with selectedType, using the resources passed
 * to setBackgrounds.
 */
package com.nortevio.ytxmobile.trade.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortevio.ytxmobile.R;

/**
 * Two-way switch between the market (index 0) and the limit (index 1) price type. The selected
 * side takes its own background; the listener hears each selection by the user.
 */
public class SwitchView extends LinearLayout {
    private final TextView[] items = new TextView[2];
    /**
     * Starts at 0, so the market item is selected before any call.
     */
    private int selectedType;
    /**
     * Both selected backgrounds stay 0 until setBackgrounds is called, and 0 clears a background,
     * so no side is highlighted until then.
     */
    private int leftSelectedBg;
    private int rightSelectedBg;
    private SwitchListener listener;

    public interface SwitchListener {
        void onSelected(int index);
    }

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        String[] labels = {context.getString(R.string.trade_price_market), context.getString(R.string.trade_price_limit)};
        for (int i = 0; i < 2; i++) {
            final int index = i;
            TextView item = new TextView(context);
            item.setText(labels[i]);
            item.setGravity(Gravity.CENTER);
            // The padding is in pixels, so the items look taller on low-density screens than on
            // high-density ones.
            item.setPadding(0, 12, 0, 12);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the item that is already selected does nothing, so the listener
                    // hears only real changes.
                    if (index != selectedType) {
                        setSelectedOn(index);
                        if (listener != null) {
                            listener.onSelected(index);
                        }
                    }
                }
            });
            items[i] = item;
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public int getSelectedType() {
        return selectedType;
    }

    /**
     * Does not notify the listener. It also takes no bounds check: an index other than 0 or 1
     * leaves both items unselected.
     */
    public void setSelectedOn(int index) {
        selectedType = index;
        updateBackground();
    }

    public void setActionSelectedListener(SwitchListener listener) {
        this.listener = listener;
    }

    public void setBackgrounds(int background, int leftSelectedBg, int rightSelectedBg) {
        setBackgroundResource(background);
        this.leftSelectedBg = leftSelectedBg;
        this.rightSelectedBg = rightSelectedBg;
        updateBackground();
    }

    /**
     * Both the background and the selected flag are updated, so drawables or text colours that
     * depend on the selected state follow as well.
     */
    public void updateBackground() {
        items[0].setBackgroundResource(selectedType == 0 ? leftSelectedBg : 0);
        items[1].setBackgroundResource(selectedType == 1 ? rightSelectedBg : 0);
        items[0].setSelected(selectedType == 0);
        items[1].setSelected(selectedType == 1);
    }
}
