/*
 * Provides the shared frame of an indicator settings panel. initView inflates the subclass layout
 * once, wires the confirm, cancel and reset buttons, calls the subclass's bindViews, and then
 * paints the panel with the current index-setting theme. Confirm and cancel clicks first go to
 * every SettingObserver registered on the inner observable, then report the action to the chart
 * listener. Reset only asks the subclass to show default values. Subclasses supply the layout id,
 * the widget binding and the loading of values from config or from defaults.
 */
package com.nortevio.chart.indexsetting;

import android.content.Context;
import android.database.Observable;
import android.graphics.drawable.PaintDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nortevio.chart.ChartFragment.ChartEventListener;
import com.nortevio.chart.R;
import com.nortevio.chart.index.ThemeConfig;
import com.nortevio.chart.index.ThemeConfig.IndexSettingTheme;
import com.nortevio.chart.util.DensityUtils;
import com.nortevio.chart.widget.AddOrSubtractButtonLayout;

public abstract class BaseIndexSetting {
    /**
     * Guards initView so that inflation, listener wiring and theming happen at most once per
     * instance, even if initView is called repeatedly.
     */
    private boolean initialized = false;
    /**
     * Subclasses register their confirm and cancel handlers here from bindViews; the hosting code
     * can add more observers through registerObserver.
     */
    private final SettingObservable settingObservable = new SettingObservable();
    protected Context context;
    public ChartEventListener chartListener;
    protected String indexName;
    protected View view;
    protected int background;
    protected OnIndexSettingChangedListener listener;

    public BaseIndexSetting(Context context, String indexName) {
        this.context = context;
        this.indexName = indexName;
    }

    /**
     * Called from initView after the view is inflated and the buttons are wired, but before the
     * theme is applied, so subclasses can look up their widgets and register observers here.
     */
    protected abstract void bindViews();

    public abstract void updateIndexValuesFromConfig();

    protected abstract int getLayoutId();

    protected abstract void applyDefaultValues();

    /**
     * Only changes what the panel shows; no observer is notified, so the stored config stays
     * unchanged until confirm. Like the other two handlers, it needs setChartListener to have been
     * called first, since chartListener is dereferenced without a check.
     */
    private void onDefaultClick(View v) {
        applyDefaultValues();
        chartListener.onIndexSettingButtonClick(AddOrSubtractButtonLayout.SettingAction.SettingDefault);
    }

    /**
     * Observers run before the chart listener, so a subclass has already reloaded its values by
     * the time the chart hears about the cancel.
     */
    final void onCancelClick(View v) {
        notifyCancelClicked();
        chartListener.onIndexSettingButtonClick(AddOrSubtractButtonLayout.SettingAction.SettingCancel);
    }

    final void onConfirmClick(View v) {
        notifyConfirmClicked();
        chartListener.onIndexSettingButtonClick(AddOrSubtractButtonLayout.SettingAction.SettingConfirm);
    }

    /**
     * Returns null until initView has run.
     */
    public final View getView() {
        return view;
    }

    /**
     * The inflated layout must contain btn_confirm, btn_cancel, btn_reset and tv_index_name,
     * because each lookup result is used without a null check.
     */
    public void initView() {
        if (!initialized) {
            initialized = true;
            // With a null parent, the root element's layout params are not applied; the caller
            // decides how the view is attached.
            view = LayoutInflater.from(context).inflate(getLayoutId(), null);
            Button confirm = (Button) view.findViewById(R.id.btn_confirm);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onConfirmClick(v);
                }
            });
            Button cancel = (Button) view.findViewById(R.id.btn_cancel);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCancelClick(v);
                }
            });
            Button defaults = (Button) view.findViewById(R.id.btn_reset);
            defaults.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDefaultClick(v);
                }
            });
            // Runs after the buttons are wired and before theming, so subclass widgets exist when
            // the subclass applies its own theme colors.
            bindViews();
            IndexSettingTheme theme = ThemeConfig.themeConfig.indexSetting;
            view.setBackgroundColor(theme.background);
            ((TextView) view.findViewById(R.id.tv_index_name)).setTextColor(theme.index_name_color);
            // One 5 dp corner radius, converted to pixels, is shared by all three button
            // backgrounds.
            float radius = DensityUtils.dp2px(context.getResources(), 5);
            // Each button gets its own PaintDrawable because each one has its own background color
            // from the theme.
            PaintDrawable drawable = new PaintDrawable(theme.reset_btn_background);
            drawable.setCornerRadius(radius);
            defaults.setBackgroundDrawable(drawable);
            defaults.setTextColor(theme.reset_btn_color);
            drawable = new PaintDrawable(theme.confirm_btn_background);
            drawable.setCornerRadius(radius);
            confirm.setBackgroundDrawable(drawable);
            confirm.setTextColor(theme.confirm_btn_color);
            drawable = new PaintDrawable(theme.cancel_btn_background);
            drawable.setCornerRadius(radius);
            cancel.setBackgroundDrawable(drawable);
            cancel.setTextColor(theme.cancel_btn_color);
        }
    }

    public void notifyCancelClicked() {
        settingObservable.onCancelClicked();
    }

    public void notifyConfirmClicked() {
        settingObservable.onConfirmClicked();
    }

    public void registerObserver(SettingObserver settingObserver) {
        settingObservable.registerObserver(settingObserver);
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public void setChartListener(ChartEventListener listener) {
        this.chartListener = listener;
    }

    public void setOnIndexSettingChangedListener(OnIndexSettingChangedListener listener) {
        this.listener = listener;
    }

    public void unregisterObserver(SettingObserver settingObserver) {
        settingObservable.unregisterObserver(settingObserver);
    }

    /**
     * Lets the inner observable pass the outer instance to observers; it returns the same object
     * as BaseIndexSetting.this.
     */
    private BaseIndexSetting getSelf() {
        return this;
    }

    public interface OnIndexSettingChangedListener {
        public void onIndexSettingChanged(String indexName);
    }

    public interface SettingObserver {
        public void onCancelClicked(BaseIndexSetting setting);

        public void onConfirmClicked(BaseIndexSetting setting);
    }

    /**
     * Non-static so it can reach getSelf on the enclosing setting.
     */
    public final class SettingObservable extends Observable<SettingObserver> {

        public void onCancelClicked() {
            // Observers are called in registration order, from index 0 upward.
            for (int i = 0; i < mObservers.size(); i++) {
                mObservers.get(i).onCancelClicked(getSelf());
            }
        }

        public void onConfirmClicked() {
            for (int i = 0; i < mObservers.size(); i++) {
                mObservers.get(i).onConfirmClicked(getSelf());
            }
        }
    }
}
