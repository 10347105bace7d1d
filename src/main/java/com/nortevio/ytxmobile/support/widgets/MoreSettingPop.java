/*
 * Shows a fixed-size popup that holds the extra period tabs. The constructor inflates the content,
 * binds the tab container through ButterKnife and gives it this popup, so a tab click closes it.
 * initData then ties the container to the fixed tab row on the quote screen. setCurrentType
 * refreshes the permission icons for that row's sid before it syncs the selection.
 */
package com.nortevio.ytxmobile.support.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.chart.data.LineType2;
import com.nortevio.tools.DensityUtil;
import com.nortevio.ytxmobile.R;

public class MoreSettingPop extends PopupWindow {
    private View content;
    @InjectView(R.id.more_setting_line_type_container)
    public LineTypeTabContainer lineTypeTabContainer;
    private com.nortevio.ytxmobile.home.quote.LineTypeTabContainer fixedLineTypeTabContainer;
    private Context context;

    /**
     * Links both containers so they share one LineTypeChangeListener and one summary view. Must
     * run before setCurrentType, which reads fixedLineTypeTabContainer.
     */
    public void initData(com.nortevio.ytxmobile.home.quote.LineTypeTabContainer lineTypeTabContainer, QuoteDetailMoreSettingView quoteDetailMoreSettingView) {
        this.fixedLineTypeTabContainer = lineTypeTabContainer;
        this.fixedLineTypeTabContainer.setiLineTypeTabContainer(this.lineTypeTabContainer);
        // After this line both containers report period changes to the same listener.
        this.lineTypeTabContainer.setOnLineTypeChangeListener(this.fixedLineTypeTabContainer.getOnLineTypeChangeListener());
        this.fixedLineTypeTabContainer.setCurrentTypeChangedListener4MoreSetting(this.lineTypeTabContainer);
        this.fixedLineTypeTabContainer.setQuoteDetailSettingView(quoteDetailMoreSettingView);
        this.lineTypeTabContainer.setQuoteDetailMoreSettingView(quoteDetailMoreSettingView);
    }
    public void setCurrentType(LineType2 currentType) {
        this.lineTypeTabContainer.setIndexPermissions(this.fixedLineTypeTabContainer.getSid());
        this.lineTypeTabContainer.setCurrentLineType(currentType);
    }

    public MoreSettingPop(Context context) {
        // Only the application context is kept, and it is used for inflation and dp conversion.
        this.context = context.getApplicationContext();
        initContent();
        setInputMethodMode(INPUT_METHOD_NEEDED);
    }

    private void initContent() {
        content = View.inflate(context, R.layout.popup_quote_more_setting, null);
        // Injection has to come before setParentPop, because lineTypeTabContainer is null until
        // then.
        ButterKnife.inject(this, content);
        this.lineTypeTabContainer.setParentPop(this);
        // A background drawable together with focusability lets the popup close on outside touches
        // and the back key.
        setBackgroundDrawable(new ColorDrawable());
        setFocusable(true);
        setContentView(this.content);
        // The 125dp width and 160dp height are converted to pixels once, at construction.
        setWidth(DensityUtil.convertDpToPx(context, 125));
        setHeight(DensityUtil.convertDpToPx(context, 160));
    }
}
