/*
 * Shows the live quote for one category and this device's price alerts on it, and lets the user
 * add, re-price, delete and toggle alerts. onCreate reads the category from arguments or saved
 * state and derives the device id. onCreateView binds views and builds the quote and setting
 * adapters, and onResume subscribes to quotes and loads the alert list. Each change is optimistic:
 * snapshot the setting adapter, change the list locally, send the request on the io scheduler, and
 * revert to the snapshot if the call fails. Row buttons and toggles arrive as EventBus events
 * posted from the list.
 */
package com.nortevio.ytxmobile.home.warning;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.nortevio.data.WarningSetting;
import com.nortevio.data.WarningSettingParam;
import com.nortevio.logutil.AppLogger;
import com.nortevio.quotation.Category;
import com.nortevio.quotation.MessageProxy;
import com.nortevio.quotation.Qiankun;
import com.nortevio.quotation.Quote;
import com.nortevio.quotation.CategoryHelper;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.retrofitadapter.exception.ApiException;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.DecimalUtils;
import com.nortevio.tools.DeviceUtils;
import com.nortevio.tools.ToastUtils;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseFragment;
import com.nortevio.ytxmobile.home.helper.QuoteCategoryManager;
import com.nortevio.ytxmobile.home.model.QuoteDetail;
import com.nortevio.ytxmobile.support.widgets.PreLoginWindow;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.belromex.library.provider.ApiFactory;

import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WarningSettingFragment extends BaseFragment implements View.OnClickListener, MessageProxy.QuoteListener {
    /**
     * Targets more than 500 away from the current price, either way, need a confirm dialog; e.g.
     * now 1200 and target 1750 differ by 550.
     */
    private final int maxPriceDiff = 500;
    /**
     * A switch failure with this HTTP status gets the "not exist" toast instead of the generic
     * one.
     */
    private final int notExistStatusCode = 406;

    @InjectView(R.id.rl_add_setting)
    RelativeLayout addSetting;
    @InjectView(R.id.et_price_editor)
    EditText priceEditor;
    @InjectView(R.id.btn_add_confirm)
    Button addConfirm;

    /**
     * Add-panel buttons; setButtonListeners makes this fragment their click listener.
     */
    @InjectViews({R.id.btn_add_confirm, R.id.btn_add_cancel, R.id.btn_add_delete})
    List<Button> buttons;

    /**
     * Set in onCreate and replaced by updateCategory; incoming quotes are filtered on its id.
     */
    Category category;
    /**
     * Built from the category's snapshot; its categoryId keys the fetch and save requests.
     */
    QuoteDetail quoteDetail;
    private WarningQuoteAdapter quoteAdapter;
    private WarningSettingAdapter settingAdapter;
    /**
     * Holds only the fetch request, so onStop can cancel it.
     */
    private Subscription subscription;
    /**
     * Encoded id sent with every warning-setting request.
     */
    private String deviceId;
    /**
     * Created lazily by ensurePreLoginWindow.
     */
    private PreLoginWindow preLoginWindow;

    /**
     * Stores the category under the same key that onSaveInstanceState uses, so readArguments can
     * read either bundle.
     */
    public static WarningSettingFragment newInstance(Category category) {
        Bundle args = new Bundle();
        args.putParcelable("arguments_category", category);
        WarningSettingFragment fragment = new WarningSettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean consumeKeyEvent(KeyEvent event) {
        // Back ends the activity through exitActivity and is reported as consumed; other keys
        // return false and pass on.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            exitActivity();
            return true;
        }
        return false;
    }

    @Subscribe
    public void hideWarningSettingAdd(HideSettingAddEvent event) {
        addSetting.setVisibility(View.GONE);
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.btn_add_confirm:
                final double price;
                try {
                    // Empty or non-numeric input lands here with the illegal-price toast, and
                    // nothing is added.
                    price = Double.parseDouble(priceEditor.getText().toString());
                } catch (NumberFormatException e) {
                    showToast(getString(R.string.warning_error_illegal));
                    return;
                }
                // The current price is read from the quote adapter's detail at tap time.
                double nowPrice = quoteAdapter.getDetail().getScaledNow();
                // Built before validation so the confirm dialog's callback can add this exact
                // object.
                final WarningSetting setting = new WarningSetting(price, deviceId, nowPrice, quoteDetail.categoryId);
                // -1 means every check passed; any other value is the string resource of the first
                // failed check.
                int errCode = checkPriceError(price, nowPrice);
                if (errCode != -1) {
                    // For a far-off price, the setting is added only after the user confirms;
                    // cancel leaves the panel open.
                    if (errCode == R.string.warning_error_confirm) {
                        showConfirmDialog(getString(errCode),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        addWarningSetting(setting);
                                    }
                                });
                    } else if (errCode == R.string.warning_error_exist) {
                        // For a duplicate target, no second setting is added; the panel closes and
                        // the existing one is switched back on if it was off.
                        hideAddView();
                        reopenSettingAtPrice(price);
                    } else {
                        // Only the illegal-price code (price <= 0) reaches this branch.
                        showToast(getString(errCode));
                    }
                    return;
                }
                addWarningSetting(setting);
                break;
            // Both buttons just close the panel, since nothing has been sent yet.
            case R.id.btn_add_cancel:
            case R.id.btn_add_delete:
                hideAddView();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from create to destroy, so row events still arrive while the fragment
        // is paused.
        EventBus.getDefault().register(this);
        // After recreation the saved state holds the category under the same key and takes
        // precedence over the original arguments.
        Bundle args = (savedInstanceState == null) ? getArguments() : savedInstanceState;
        readArguments(args);
        deviceId = DeviceUtils.getEncodedDeviceId(getActivity());
        // Sets the orientation of the whole hosting activity.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        AppLogger.d("WarningSettingFragment", "===deviceId: " + deviceId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_warning_setting, container, false);
        // Must run before setButtonListeners, which iterates the injected buttons list.
        ButterKnife.inject(this, rootView);
        quoteAdapter = new WarningQuoteAdapter(getActivity(), rootView.findViewById(R.id.rl_quotation));
        quoteAdapter.setDetail(quoteDetail);
        // The row and toggle event handlers and the fetch in onResume all use this adapter, so it
        // must exist before they run.
        settingAdapter = new WarningSettingAdapter(getActivity(), category);
        ((ListView)rootView.findViewById(R.id.lv_settings)).setAdapter(settingAdapter);
        setButtonListeners();
        bindQuoteDetail();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onNewQuote(final Quote quote) {
        // Quotes for any other id are ignored.
        if (quote.getSid().equals(category.id)) {
            quoteAdapter.updateQuote(quote);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The quote stream stops while paused; onResume subscribes again.
        MessageProxy.getInstance().unsubscribe();
    }

    @Override
    public void onQiankun(Qiankun qiankun) {
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLogger.d("WarningSettingFragment", "===onResume===");
        // If the category is not accessible, onResume stops here: no quote subscription, no fetch
        // and no page-view count.
        if (!QuoteCategoryManager.ensureCategoryAccessible(getActivity(), category.id)) return;
        ArrayList<Category> categories = Lists.newArrayList(category);
        MessageProxy.getInstance().subscribe(categories, this);
        // The list is reloaded on every resume, and the adapter's data is replaced on success.
        fetchWarningSettings();
        StatisticsAgent.onPV(getActivity(), "alert_page");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("arguments_category", category);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the pending fetch if one exists; save, update, delete and switch requests are
        // not held and keep running.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    @Subscribe
    public void onUpdateWarningButtonClick(WarningButtonEvent event) {
        final Button btn = event.button;
        // The row position is read from the button's tag, so the tag must hold an Integer.
        int position = (int) btn.getTag();
        final WarningSetting setting = settingAdapter.getSettingAt(position);
        // With no setting at that position, the handler only drops the keyboard.
        if (setting == null) {
            hideKeyboard();
            return;
        }
        // The editor is searched for inside the button's grandparent, so the button must sit two
        // levels below the view that holds et_price_editor.
        EditText editor = (EditText) WarningSettingAdapter.ViewFinder
                .findView((View) btn.getParent().getParent(), R.id.et_price_editor);
        switch (btn.getId()) {
            case R.id.btn_update_confirm:
                final double price;
                try {
                    // On bad input the toast shows and break skips cancelEditing, so the row stays
                    // in edit mode.
                    price = new Double(editor.getText().toString());
                } catch (NumberFormatException e) {
                    showToast(getString(R.string.warning_error_illegal));
                    break;
                }
                // An unchanged price skips every check and request and only leaves edit mode; this
                // also stops isPriceExisting from matching the row's own target.
                if (price != setting.getPriceTarget()) {
                    double priceNow = quoteAdapter.getDetail().getScaledNow();
                    int errCode = checkPriceError(price, priceNow);
                    if (errCode != -1) {
                        // A far-off price is updated only after confirmation, and
                        // updatePriceTarget then ends edit mode itself.
                        if (errCode == R.string.warning_error_confirm) {
                            showConfirmDialog(getString(errCode),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            updatePriceTarget(setting, price);
                                        }
                                    });
                        } else if (errCode == R.string.warning_error_exist) {
                            // The new target already exists: drop the edited setting and reopen the existing one
                            hideKeyboard();
                            // The snapshot is taken before removal so that a failed delete can
                            // restore the row.
                            settingAdapter.takeSnapshot();
                            settingAdapter.removeAt(position);
                            deleteWarningSetting(setting, new ApiSubscriber<Void>() {
                                public void onSuccess(Void aVoid) {
                                    // The existing setting at the new price is reopened only after
                                    // the server confirms the delete; reopenSettingAtPrice takes
                                    // its own snapshot.
                                    reopenSettingAtPrice(price);
                                }

                                @Override
                                public void onFailed(ApiException ex) {
                                    AppLogger.e("WarningSettingFragment", "fetch warning setting error ", ex);
                                    String msg = getString(R.string.system_eror);
                                    if (ex.getKind() == ApiException.ErrorKind.HTTP) {
                                        try {
                                            msg = ex.getResponse().errorBody().string();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    showToast(msg);
                                    settingAdapter.revertFromSnapshot();
                                }

                                // onNext forwards to onSuccess, so the success handling runs for
                                // each emitted item; every subscriber below follows the same
                                // pattern.
                                @Override
                                public void onNext(Void aVoid) {
                                    onSuccess(aVoid);
                                }
                            });
                        } else {
                            showToast(getString(errCode));
                        }
                        // Every error branch exits here without cancelEditing: the illegal case
                        // stays in edit mode, and the other two end it by their own paths.
                        break;
                    } else {
                        // Within range and not a duplicate, so the new target is sent without
                        // asking.
                        updatePriceTarget(setting, price);
                    }
                }
                // Reached when the price was unchanged or the update was started; in both cases
                // the row leaves edit mode.
                cancelEditing(setting);
                StatisticsAgent.onPV(getContext(), "alert_confirm");
                break;
            case R.id.btn_update_cancel:
                cancelEditing(setting);
                StatisticsAgent.onPV(getContext(), "alert_cancel");
                break;
            case R.id.btn_update_delete:
                // Edit mode is cleared before the snapshot and removal, so a row brought back by a
                // failed delete is not in edit mode.
                setting.setEditing(false);
                settingAdapter.takeSnapshot();
                settingAdapter.removeAt(position);
                // The row disappears at once; a success toast or a revert follows once the server
                // replies.
                deleteWarningSetting(setting, new ApiSubscriber<Void>() {
                    public void onSuccess(Void aVoid) {
                        AppLogger.d("WarningSettingFragment", "delete warningSetting success");
                        showToast(getString(R.string.warning_delete_success));
                    }

                    @Override
                    public void onFailed(ApiException ex) {
                        AppLogger.e("WarningSettingFragment", ex);
                        String msg = getString(R.string.system_eror);
                        if (ex.getKind() == ApiException.ErrorKind.HTTP) {
                            try {
                                msg = ex.getResponse().errorBody().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        showToast(msg);
                        settingAdapter.revertFromSnapshot();
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        onSuccess(aVoid);
                    }
                });
                hideKeyboard();
                StatisticsAgent.onPV(getContext(), "alert_delete");
                break;
        }
    }

    @OnClick(R.id.rl_show_add_view)
    public void showAddView() {
        // A guest who already has one or more settings gets the pre-login window; a guest with
        // none, or a logged-in user, opens the add panel.
        if (!UserHelper.getInstance(getActivity()).isLogin() && hasSettings()) {
            ensurePreLoginWindow();
            preLoginWindow.showAtLocation(getView());
        } else {
            QuoteDetail detail = quoteAdapter.getDetail();
            // The editor is prefilled with the current price, formatted to the quote's decimal
            // digits.
            priceEditor.setText(DecimalUtils.format(detail.now, detail.decimalDigits));
            addSetting.setVisibility(View.VISIBLE);
            // Clears any row edit state while the add panel is open.
            settingAdapter.clearEditing();
        }
        // The add event is counted on both branches.
        StatisticsAgent.onEV(getActivity(), "alerts_add");
    }

    @Subscribe
    public void switchStatusOfWarningSetting(SwitchStatusEvent event) {
        // Sends the toggled id and flag with the live price as reference; no snapshot is taken
        // here.
        sendSwitchStatus(event.id, event.open, quoteAdapter.getDetail().getScaledNow());
    }

    /**
     * Checks run in order and the first failure wins: price <= 0, then equal to an existing
     * target, then more than 500 from now. With now at 1200, 0 is illegal, an existing 1250 is
     * exist, 1750 needs confirm (difference 550), 1700 passes (difference exactly 500) and returns
     * -1.
     */
    private int checkPriceError(double price, double nowPrice) {
        if (price <= 0) {
            return R.string.warning_error_illegal;
        } else if (isPriceExisting(price)) {
            return R.string.warning_error_exist;
        } else if (Math.abs(DecimalUtils.sub(price, nowPrice)) > maxPriceDiff) {
            return R.string.warning_error_confirm;
        }
        return -1;
    }

    /**
     * Uses exact double equality against every target in the adapter, including settings that are
     * off; 1250.0 and 1250.001 count as different.
     */
    private boolean isPriceExisting(double price) {
        List<WarningSetting> settings = settingAdapter.getSettings();
        for (WarningSetting setting : settings) {
            if (setting.getPriceTarget() == price) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the window once and reuses it on later taps.
     */
    private void ensurePreLoginWindow() {
        if (preLoginWindow == null) {
            preLoginWindow = new PreLoginWindow(getActivity(), R.drawable.pre_login_bg_warning);
            preLoginWindow.setTrack("warning", "");
        }
    }

    private void fetchWarningSettings() {
        // bindFragment ties delivery to this fragment's lifecycle. The handle is kept in
        // subscription for onStop, and unlike the other requests a failure does not revert
        // anything.
        subscription = rx.android.app.AppObservable.bindFragment(this, ApiFactory.getWarningSettingApi()
                .getWarningSettingsOfSid(deviceId, quoteDetail.categoryId))
                .subscribe(new ApiSubscriber<ArrayList<WarningSetting>>() {
                    public void onSuccess(ArrayList<WarningSetting> warningSettings) {
                        AppLogger.d("WarningSettingFragment", "getWarningSettingsOfSid success: " + new Gson().toJson(warningSettings));
                        settingAdapter.setData(warningSettings);
                    }

                    @Override
                    public void onFailed(ApiException ex) {
                        AppLogger.e("WarningSettingFragment", "fetchWarningSettings error ", ex);
                        String msg = getString(R.string.system_eror);
                        if (ex.getKind() == ApiException.ErrorKind.HTTP) {
                            try {
                                msg = ex.getResponse().errorBody().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        showToast(msg);
                    }

                    @Override
                    public void onNext(ArrayList<WarningSetting> warningSettings) {
                        onSuccess(warningSettings);
                    }
                });
    }

    /**
     * Acts only on a match that is switched off: the flag is turned on locally, the list refreshes
     * and the switch is sent, and a failed switch reverts to the snapshot taken here. A match that
     * is already on, or no match, changes nothing.
     */
    private void reopenSettingAtPrice(double price) {
        WarningSetting setting = settingAdapter.findByPriceTarget(price);
        if (setting != null && !setting.isOpen()) {
            settingAdapter.takeSnapshot();
            setting.setOpen(true);
            settingAdapter.scheduleRefresh();
            double priceNow = quoteAdapter.getDetail().getScaledNow();
            sendSwitchStatus(setting.getId(), setting.isOpen(), priceNow);
        }
    }

    private void readArguments(Bundle args) {
        // The category comes back under the key that newInstance and onSaveInstanceState both use.
        category = (Category) args.getParcelable("arguments_category");
        quoteDetail = new QuoteDetail(CategoryHelper.getOrCreateSnapshotById(category));
    }

    /**
     * Optimistic add: snapshot, insert locally, close the panel, then save. A failed save reverts
     * to the snapshot; a successful one passes the server's copy to updateSetting.
     */
    private void addWarningSetting(final WarningSetting setting) {
        settingAdapter.takeSnapshot();
        settingAdapter.addSetting(setting);
        hideAddView();
        saveWarningSetting(setting);
    }

    /**
     * Leaves edit mode and takes a snapshot before the target changes, then redraws and sends the
     * update.
     */
    private void updatePriceTarget(WarningSetting setting, double price) {
        hideKeyboard();
        setting.setEditing(false);
        settingAdapter.takeSnapshot();
        setting.setPriceTarget(price);
        settingAdapter.notifyDataSetChanged();
        updateWarningSetting(setting);
    }

    /**
     * Callers take the snapshot and remove the row themselves; this only sends the delete on io
     * and delivers the result to their subscriber on the main thread.
     */
    private void deleteWarningSetting(WarningSetting setting, ApiSubscriber<Void> subscriber) {
        Long id = setting.getId();
        ApiFactory.getWarningSettingApi().deleteWarningSettingById(id, deviceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    private void sendSwitchStatus(Long id, boolean open, double price) {
        AppLogger.d("WarningSettingFragment", "===switchStatusOfWarningSetting1==");
        final WarningSettingParam.Switch aSwitch = new WarningSettingParam.Switch(deviceId, price, open);
        ApiFactory.getWarningSettingApi().switchStatusOfWarningSetting(id, aSwitch)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<WarningSetting>() {
                    public void onSuccess(WarningSetting warningSetting) {
                        AppLogger.d("WarningSettingFragment", "switchStatusOfWarningSetting success: " + new Gson().toJson(warningSetting));
                    }

                    @Override
                    public void onFailed(ApiException ex) {
                        AppLogger.e("WarningSettingFragment", "switchStatusOfWarningSetting error ", ex);
                        // Without a response the status defaults to 500, so the generic
                        // update-failed toast shows; only 406 gives the not-exist message.
                        int statusCode = 500;
                        Response response = ex.getResponse();
                        if (response != null) {
                            statusCode = response.code();
                        }
                        if (statusCode == notExistStatusCode) {
                            showToast(getString(R.string.update_failed_not_exist));
                        } else {
                            showToast(getString(R.string.warning_update_failed));
                        }
                        // Restores the list from whichever snapshot was last taken.
                        settingAdapter.revertFromSnapshot();
                    }

                    @Override
                    public void onNext(WarningSetting warningSetting) {
                        onSuccess(warningSetting);
                    }
                });
    }

    private void bindQuoteDetail() {
        // Points the quote header at the current quoteDetail; updateCategory calls this again
        // after rebuilding it.
        quoteAdapter.setDetail(quoteDetail);
    }

    /**
     * Posts through the activity's UI thread so that callbacks on any thread can toast.
     */
    private void showToast(final String message) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(getActivity(), message);
            }
        });
    }

    /**
     * Closes the add panel and drops the keyboard together.
     */
    private void hideAddView() {
        addSetting.setVisibility(View.GONE);
        hideKeyboard();
    }

    /**
     * Sends every add-panel button, including addConfirm, to onClick.
     */
    private void setButtonListeners() {
        for (Button b : buttons) {
            b.setOnClickListener(this);
        }
    }

    private void saveWarningSetting(final WarningSetting setting) {
        double nowPrice = setting.getPriceNow();
        double priceTarget = setting.getPriceTarget();
        boolean open = setting.isOpen;
        // The request carries the device, the category, the price when the setting was built and
        // the target.
        WarningSettingParam.Add param = new WarningSettingParam.Add(deviceId, quoteDetail.categoryId, nowPrice, priceTarget);
        ApiFactory.getWarningSettingApi().saveWarningSetting(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<WarningSetting>() {
                    public void onSuccess(WarningSetting warningSetting) {
                        AppLogger.d("WarningSettingFragment", "save warningSetting success: " + new Gson().toJson(warningSetting));
                        showToast(getString(R.string.warning_save_success));
                        // Hands the server's copy of the saved setting to the adapter.
                        settingAdapter.updateSetting(warningSetting);
                    }

                    @Override
                    public void onFailed(ApiException ex) {
                        AppLogger.e("WarningSettingFragment", "save warningSetting error ", ex);
                        String msg = getString(R.string.system_eror);
                        if (ex.getKind() == ApiException.ErrorKind.HTTP) {
                            try {
                                msg = ex.getResponse().errorBody().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        showToast(msg);
                        settingAdapter.revertFromSnapshot();
                    }

                    @Override
                    public void onNext(WarningSetting warningSetting) {
                        onSuccess(warningSetting);
                    }
                });
    }

    private void updateWarningSetting(final WarningSetting setting) {
        AppLogger.d("WarningSettingFragment", "===updateWarningSetting===");
        // The reference price is the live one at send time, not the price stored when the setting
        // was made.
        Double nowPrice = quoteAdapter.getDetail().getScaledNow();
        WarningSettingParam.Update update = new WarningSettingParam.Update(deviceId, nowPrice, setting.getPriceTarget());
        ApiFactory.getWarningSettingApi().updateWarningSetting(setting.getId(), update)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<WarningSetting>() {
                    public void onSuccess(WarningSetting warningSetting) {
                        AppLogger.d("WarningSettingFragment", "update warningSetting success: " + new Gson().toJson(warningSetting));
                        showToast(getString(R.string.warning_update_success));
                    }

                    @Override
                    public void onFailed(ApiException ex) {
                        AppLogger.e("WarningSettingFragment", "update warningSetting error: " + ex.getMessage());
                        String msg = getString(R.string.system_eror);
                        if (ex.getKind() == ApiException.ErrorKind.HTTP) {
                            try {
                                msg = ex.getResponse().errorBody().string();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        showToast(msg);
                        settingAdapter.revertFromSnapshot();
                    }

                    @Override
                    public void onNext(WarningSetting warningSetting) {
                        onSuccess(warningSetting);
                    }
                });
    }

    /**
     * Swaps the category and rebuilds the header's quote detail. The quote subscription and
     * settings fetch use the new category only from the next onResume.
     */
    public void updateCategory(Category newCategory) {
        this.category = newCategory;
        quoteDetail = new QuoteDetail(CategoryHelper.getOrCreateSnapshotById(category));
        bindQuoteDetail();
    }

    /**
     * The positive button runs the caller's action; the negative one only dismisses the dialog.
     */
    private void showConfirmDialog(String message, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        builder.setTitle(getString(R.string.dialog_hint));
        builder.setPositiveButton(getString(R.string.confirm), listener);
        builder.setNegativeButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.create().show();
    }

    /**
     * Ends edit mode for one row and redraws so the row loses its editor.
     */
    private void cancelEditing(WarningSetting setting) {
        hideKeyboard();
        setting.setEditing(false);
        settingAdapter.notifyDataSetChanged();
    }

    /**
     * True with at least one row in the adapter, even before the fetch has returned.
     */
    private boolean hasSettings() {
        return settingAdapter.getCount() >= 1;
    }
}
