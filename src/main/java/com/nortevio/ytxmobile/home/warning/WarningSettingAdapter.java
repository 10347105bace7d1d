/*
 * Backs a list of price-alert settings for one quote category, drawing each row as either a
 * display view or an inline editor, chosen by the setting's editing flag. Row clicks collapse
 * every other row and toggle the clicked one. Action-button and switch clicks become EventBus
 * events, and the switch first snapshots the list so revertFromSnapshot can restore it. Most data
 * changes go through scheduleRefresh, which posts a message so notifyDataSetChanged runs later on
 * the handler's thread rather than inside the call. Settings are matched by exact price target,
 * and each row's child views are cached by ViewFinder.
 */
package com.nortevio.ytxmobile.home.warning;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nortevio.data.WarningSetting;
import com.nortevio.logutil.AppLogger;
import com.nortevio.quotation.Category;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.home.helper.QuoteCategoryManager;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.DateTime;

public class WarningSettingAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * The live list. setData replaces it with the caller's own list object and getSettings hands
     * that object out, so outside edits to it change what the rows show once a refresh runs.
     */
    private List<WarningSetting> settings = new ArrayList<>();
    /**
     * Holds the copies made by takeSnapshot before an open/close change; it is null until then and
     * again after revertFromSnapshot has used it.
     */
    private List<WarningSetting> snapshot;
    private LayoutInflater inflater;
    private Context context;
    private Category category;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the adapter, and
     * queued refreshes run there.
     */
    private final Handler refreshHandler = new RefreshHandler(this);

    /**
     * Ids that onClick treats as row action buttons; bindButtons wires the same three ids in each
     * row.
     */
    private static final List<Integer> actionButtonIds = Lists.newArrayList(R.id.btn_update_confirm, R.id.btn_update_cancel, R.id.btn_update_delete);

    public WarningSettingAdapter(Context context, Category category) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.category = category;
    }

    /**
     * Tags each action button with the row position so the shared listener can tell rows apart.
     * This reruns on every getView because a recycled row may now show a different position.
     */
    private void bindButtons(final int position, View itemView) {
        List<Button> actionButtons = Lists.newArrayList(ViewFinder.findView(itemView, R.id.btn_update_confirm),
                ViewFinder.findView(itemView, R.id.btn_update_cancel),
                ViewFinder.findView(itemView, R.id.btn_update_delete));
        for (Button btn : actionButtons) {
            btn.setTag(position);
            btn.setOnClickListener(this);
        }
    }

    /**
     * Sets a fresh listener on every bind, capturing this position, its setting and the parent so
     * it can reach all attached rows. The row root must be a LinearLayout, because the handler
     * casts it.
     */
    private void bindItemClick(final int position, View itemView, final ViewGroup parent) {
        final WarningSetting setting = getSettingAt(position);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Tells any add-setting form to hide before a row opens for editing.
                EventBus.getDefault().post(new HideSettingAddEvent());
                // Collapse every other item back to its display state
                for (int i = 0; i < getCount(); i++) {
                    if (i != position) {
                        getSettingAt(i).setEditing(false);
                    }
                }
                // Child indexes need not match data positions, so every attached row other than the
                // clicked one is collapsed. Rows without a child view are drawn collapsed by getView.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View view = parent.getChildAt(i);
                    if (view != v) {
                        View show = view.findViewById(R.id.rl_item_show);
                        View editor = view.findViewById(R.id.ll_item_editor);
                        if (show != null && editor != null) {
                            show.setVisibility(View.VISIBLE);
                            editor.setVisibility(View.GONE);
                        }
                    }
                }
                // Toggle between the display and editor children of the clicked item
                LinearLayout linearLayout = (LinearLayout) v;
                for (int i = 0; i < linearLayout.getChildCount(); i++) {
                    View view = linearLayout.getChildAt(i);
                    // isShown also needs every ancestor to be visible. If the display child is
                    // visible and the editor is gone, the display is hidden, the editor is shown
                    // and editing is set true; a second click reverses this.
                    if (view.isShown()) {
                        view.setVisibility(View.GONE);
                    } else {
                        view.setVisibility(View.VISIBLE);
                        if (view.getId() == R.id.ll_item_editor) {
                            setting.setEditing(true);
                        } else {
                            setting.setEditing(false);
                        }
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Snapshots the whole list before flipping the flag, so a later revertFromSnapshot puts back
     * the previous open state. The position comes from the tag set in getView, and a position past
     * the end gives null and no event.
     */
    private void applyOpenChange(CompoundButton buttonView, boolean isChecked) {
        takeSnapshot();
        int pos = (int) buttonView.getTag();
        WarningSetting setting = getSettingAt(pos);
        if (setting != null) {
            setting.setOpen(isChecked);
            AppLogger.debug("WarningSettingAdapter", "onCheckedChanged: " + isChecked);
            EventBus.getDefault().post(new SwitchStatusEvent(setting));
        }
    }

    /**
     * Returns the first setting whose price target equals the argument under exact double
     * comparison, or null when nothing matches or the list is empty.
     */
    public WarningSetting findByPriceTarget(double priceTarget) {
        WarningSetting data = null;
        for (WarningSetting setting : settings) {
            if (setting.getPriceTarget() == priceTarget) {
                data = setting;
                break;
            }
        }
        return data;
    }

    public WarningSetting getSettingAt(int position) {
        // Positions at or past the end give null instead of an exception; with a count of 3,
        // position 3 returns null.
        return position > getCount() - 1 ? null : settings.get(position);
    }

    public List<WarningSetting> getSettings() {
        return settings;
    }

    /**
     * Appends to the live list; the new row appears only when the queued refresh runs.
     */
    public void addSetting(WarningSetting newSetting) {
        settings.add(newSetting);
        scheduleRefresh();
    }

    public void setData(List<WarningSetting> data) {
        settings = data;
        AppLogger.debug("WarningSettingAdapter", "===setData: " + NBSGsonInstrumentation.toJson(new Gson(), settings));
        scheduleRefresh();
    }

    /**
     * Returns every row to its display view and, unlike the scheduled path, redraws at once.
     */
    public void clearEditing() {
        for (WarningSetting setting : settings) {
            setting.setEditing(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes from the live list by index and redraws immediately, without taking a snapshot
     * first.
     */
    public void removeAt(int pos) {
        getSettings().remove(pos);
        notifyDataSetChanged();
    }

    /**
     * Finds the setting by exact price target and replaces it at the same index, which keeps row
     * order. For targets [3.5, 4.0], an update with 4.0 replaces index 1. With no match, nothing
     * changes and no refresh is queued.
     */
    public void updateSetting(WarningSetting setting) {
        AppLogger.debug("WarningSettingAdapter", "===update: " + NBSGsonInstrumentation.toJson(new Gson(), setting));
        int pos = -1;
        for (int i = 0; i < settings.size(); i++) {
            if (settings.get(i).getPriceTarget() == setting.getPriceTarget()) {
                pos = i;
                break;
            }
        }
        if (pos != -1) {
            settings.remove(pos);
            settings.add(pos, setting);
            AppLogger.debug("WarningSettingAdapter", "===after update: " + NBSGsonInstrumentation.toJson(new Gson(), settings));
            scheduleRefresh();
        }
    }

    /**
     * Rebuilds the snapshot from copy() of each current setting and discards any earlier snapshot.
     */
    public void takeSnapshot() {
        snapshot = new ArrayList<>();
        for (WarningSetting setting : settings) {
            snapshot.add(setting.copy());
        }
    }

    public void revertFromSnapshot() {
        // A missing or empty snapshot leaves the list alone. A snapshot that is used is cleared,
        // so it applies only once.
        if (snapshot != null && !snapshot.isEmpty()) {
            AppLogger.debug("WarningSettingAdapter", "===revertFromSnapshot data: " + NBSGsonInstrumentation.toJson(new Gson(), settings));
            settings = snapshot;
            snapshot = null;
            AppLogger.debug("WarningSettingAdapter", "data: " + NBSGsonInstrumentation.toJson(new Gson(), settings));
            scheduleRefresh();
        }
    }

    /**
     * Posts message 0, the only code RefreshHandler acts on, so notifyDataSetChanged runs after
     * the current call returns.
     */
    public void scheduleRefresh() {
        Message msg = Message.obtain();
        msg.what = 0;
        refreshHandler.sendMessage(msg);
    }

    @Override
    public int getCount() {
        return settings.size();
    }

    @Override
    public Object getItem(int position) {
        return getSettingAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id does not follow its setting when the list changes order.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        WarningSetting setting = getSettingAt(position);
        if (setting == null) {
            return null;
        }

        // Only new rows are inflated. Recycled rows keep their cached child views, so every value
        // below is rebound on each call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.warning_setting_item, parent, false);
        }
        bindItemClick(position, convertView, parent);
        bindButtons(position, convertView);

        // Formats the target with the category's decimal digits; the same string fills the display
        // label and seeds the editor field.
        String priceTargetStr = QuoteCategoryManager.formatPlain(setting.getPriceTarget(), category.decimalDigits);
        ((TextView) ViewFinder.findView(convertView, R.id.tv_price_target)).setText(priceTargetStr);
        // The update time is shown as month-day hour:minute in the default time zone, inside the
        // modify_time string.
        DateTime updateTime = new DateTime(setting.getUpdateTime());
        ((TextView) ViewFinder.findView(convertView, R.id.tv_update_time)).setText(context.getString(R.string.modify_time, updateTime.toString("MM-dd HH:mm")));
        ((EditText) ViewFinder.findView(convertView, R.id.et_price_editor)).setText(priceTargetStr);
        ToggleButton toggleButton = ViewFinder.findView(convertView, R.id.tb_is_open);
        toggleButton.setChecked(setting.isOpen);
        if (setting.isOpen) {
            toggleButton.setBackgroundResource(R.drawable.warning_open);
        } else {
            toggleButton.setBackgroundResource(R.drawable.warning_close);
        }
        // The toggle's own tag holds the position for applyOpenChange, because the row root's tag
        // is taken by the ViewFinder cache.
        toggleButton.setTag(position);
        toggleButton.setOnClickListener(this);

        View llItemEditor = ViewFinder.findView(convertView, R.id.ll_item_editor);
        View rlItemShow = ViewFinder.findView(convertView, R.id.rl_item_show);
        // The editing flag, not whatever a recycled row showed before, decides which child is
        // visible.
        if (setting.isEditing()) {
            llItemEditor.setVisibility(View.VISIBLE);
            rlItemShow.setVisibility(View.GONE);
        } else {
            rlItemShow.setVisibility(View.VISIBLE);
            llItemEditor.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Action buttons are handed off as an event that carries the button, and its tag holds the
        // row position.
        if (actionButtonIds.contains(v.getId())) {
            Button clickedBtn = (Button) v;
            EventBus.getDefault().post(new WarningButtonEvent(clickedBtn));
        } else if (v.getId() == R.id.tb_is_open) {
            ToggleButton toggleButton = (ToggleButton) v;
            // A ToggleButton flips its checked state before its click listener runs, so isChecked
            // is already the new value and the background follows it.
            if (toggleButton.isChecked()) {
                toggleButton.setBackgroundResource(R.drawable.warning_open);
            } else {
                toggleButton.setBackgroundResource(R.drawable.warning_close);
            }
            applyOpenChange(toggleButton, toggleButton.isChecked());
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    // Posts list refreshes to the main thread without leaking the adapter
    private static final class RefreshHandler extends Handler {

        /**
         * Kept weak so a queued refresh does not keep the adapter reachable; if the adapter has
         * been collected, the message does nothing.
         */
        private WeakReference<WarningSettingAdapter> adapterRef;

        private RefreshHandler(WarningSettingAdapter adapter) {
            this.adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    WarningSettingAdapter adapter = adapterRef.get();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    public static class ViewFinder {

        // Caches looked-up child views in a SparseArray stored as the base view's tag
        @SuppressWarnings("unchecked")
        public static <T extends View> T findView(View baseView, int viewId) {
            T view;
            // The base view's tag must be unset or already be this cache, or the cast fails.
            SparseArray<View> viewHolder = (SparseArray<View>) baseView.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<>();
                baseView.setTag(viewHolder);
            }
            view = (T) viewHolder.get(viewId);
            // On a miss it falls back to findViewById and stores the result. A null result is
            // stored too, but it is looked up again on the next call.
            if (view == null) {
                view = (T) baseView.findViewById(viewId);
                viewHolder.put(viewId, view);
            }
            return view;
        }
    }
}
