/*
 * Draws a compact indicator with two overlaid states in one FrameLayout: a centred default icon,
 * and a centred column with a 15dp icon over bold orange text. switch2SelectedState hides the
 * default icon and shows the column with the given label and state icon, and setSelected(false)
 * brings the default icon back. LineTypeTabContainer calls switch2SelectedState after each period
 * click, passing the tab's text and icon state.
 */
package com.nortevio.ytxmobile.support.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortevio.tools.DensityUtil;
import com.nortevio.ytxmobile.R;

public class QuoteDetailMoreSettingView extends FrameLayout {
    /**
     * Package-private, unlike the other child views.
     */
    ImageView defaultIcon;
    private TextView textView;
    private ImageView imageView;
    private LinearLayout linearLayout;
    public QuoteDetailMoreSettingView(Context context) {
        super(context);
        init();
    }

    public QuoteDetailMoreSettingView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public QuoteDetailMoreSettingView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        init();
    }

    private void init() {
        // 默认状态
        defaultIcon = new ImageView(getContext());
        defaultIcon.setImageResource(R.drawable.chart_detail_more);
        LayoutParams defaultIconLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        defaultIconLayoutParams.gravity = Gravity.CENTER;
        addView(defaultIcon, defaultIconLayoutParams);
        //选中状态
        linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        textView = new TextView(getContext());
        imageView = new ImageView(getContext());
        textView.setTextSize(15.0f);
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextColor(Color.parseColor("#ff6600"));

        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(DensityUtil.convertDpToPx(getContext(), 15),
                DensityUtil.convertDpToPx(getContext(), 15));
        textLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        imageLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        imageLayoutParams.setMargins(0, DensityUtil.convertDpToPx(getContext(), 4), 0, 0);
        // The image is added before the text, so the icon sits above the label, with a 4dp top
        // margin.
        linearLayout.addView(imageView, imageLayoutParams);
        linearLayout.addView(textView, textLayoutParams);
        LayoutParams linearLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linearLayoutParams.gravity = Gravity.CENTER;
        linearLayoutParams.gravity = Gravity.CENTER;
        addView(linearLayout, linearLayoutParams);
    }

    /**
     * The icon comes from a chain of checks: TJ sets VISIBLE, and any other value first sets GONE.
     * QK, YK and BY then each set their own drawable and VISIBLE. For example, QK gives GONE and
     * then VISIBLE with the QK image. An unmatched or null state stays GONE, so the text shows
     * alone with no gap above it.
     */
    public void switch2SelectedState(String showText, Enum<LineTypeTab.IconState> iconStateEnum) {
        imageView.setVisibility(INVISIBLE);
        int visible;
        if (iconStateEnum == LineTypeTab.IconState.TJ) {
            imageView.setImageResource(R.drawable.btn_tj_selected);
            visible = VISIBLE;
        } else {
            visible = GONE;
        }
        if (iconStateEnum == LineTypeTab.IconState.QK) {
            imageView.setImageResource(R.drawable.btn_qk_selected);
            visible = VISIBLE;
        }
        if (iconStateEnum == LineTypeTab.IconState.YK) {
            imageView.setImageResource(R.drawable.btn_yk_selected);
            visible = VISIBLE;
        }
        if (iconStateEnum == LineTypeTab.IconState.BY) {
            imageView.setImageResource(R.drawable.btn_boyi_selected);
            visible = VISIBLE;
        }
        // The visibilities are switched only after the icon is chosen, so when the call ends the
        // column is showing and the default icon is not.
        defaultIcon.setVisibility(GONE);
        textView.setText(showText);
        imageView.setVisibility(visible);
        linearLayout.setVisibility(VISIBLE);
    }

    /**
     * Only deselection changes the display. setSelected(true) leaves whichever state is showing,
     * so switch2SelectedState is the only way into the selected state.
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if(!selected){
            defaultIcon.setVisibility(VISIBLE);
            linearLayout.setVisibility(GONE);
        }
    }
}
