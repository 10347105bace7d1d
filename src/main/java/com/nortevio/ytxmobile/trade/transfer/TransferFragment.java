/*
 * Hosts a three-tab transfer screen (in, out, record), whose child fragments are swapped inside
 * fl_transfer_content. Views are injected in onCreateView; the switcher and children are built,
 * and tab 0 is selected, in onViewCreated. An update that arrives before the view exists is kept
 * in pendingData and applied there. On resume and on visibility changes, the progress widget shows
 * content or a not-ready state depending on TradePreferences.isReadyToTrade.
 */
package com.nortevio.ytxmobile.trade.transfer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nortevio.data.HomeStrategyPopupResult;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseFragment;
import com.nortevio.ytxmobile.application.Updatable;
import com.nortevio.ytxmobile.support.widgets.FragmentSwitcher;
import com.nortevio.ytxmobile.trade.widget.TradeProgressWidget;
import com.belromex.trade2.TradePreferences;

/**
 * 转账
 *
 */
public class TransferFragment extends BaseFragment implements Updatable {

    @InjectView(R.id.progress_widget)
    TradeProgressWidget progressWidget;

    @InjectView(R.id.btn_transfer_in)
    TextView transferInView;

    @InjectView(R.id.btn_transfer_out)
    TextView transferOutView;

    @InjectView(R.id.btn_record)
    TextView transferRecordView;

    /**
     * Null until onViewCreated runs initFragments.
     */
    private FragmentSwitcher switcher;
    /**
     * Kept so showHomeStrategyPopup can reach the transfer-in child.
     */
    private TransferInFragment transferInFragment;
    private Object pendingData;
    /**
     * Read by setUserVisibleHint to find which child should be told about visibility changes.
     */
    private int currentTab = 0;

    /**
     * The add order in, out, record must stay aligned with tab indices 0, 1 and 2, because
     * selectTab passes the same index to both the tab views and the switcher.
     */
    private void initFragments() {
        switcher = new FragmentSwitcher(getChildFragmentManager(), R.id.fl_transfer_content);
        transferInFragment = new TransferInFragment();
        switcher.addFragment(transferInFragment, "TransferInFragment");
        switcher.addFragment(new TransferOutFragment(), "TransferOutFragment");
        switcher.addFragment(new TransferRecordFragment(), "TransferRecordFragment");
    }

    private void showTransferIn() {
        selectTab(0);
    }

    /**
     * Example: selectTab(1) marks only transferOutView selected and switches to fragment index 1.
     */
    public void selectTab(int index) {
        currentTab = index;
        transferInView.setSelected(index == 0);
        transferOutView.setSelected(index == 1);
        transferRecordView.setSelected(index == 2);
        switcher.switchToFragment(index);
    }

    /**
     * Requires onViewCreated to have created transferInFragment.
     */
    public void showHomeStrategyPopup(HomeStrategyPopupResult data) {
        transferInFragment.showAdvertisement(data);
    }

    @Override
    public void update(Object data) {
        // The data itself is not read here: with a view it just jumps to the transfer-in tab, and
        // otherwise it is stored for onViewCreated.
        if (data != null && getView() != null) {
            showTransferIn();
        } else {
            pendingData = data;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_transfer, container, false);
        ButterKnife.inject(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks readiness only while the fragment is marked visible to the user.
        if (getUserVisibleHint()) {
            if (TradePreferences.isReadyToTrade()) {
                progressWidget.showContent();
            } else {
                progressWidget.showNotReady();
            }
        }
    }

    @OnClick({R.id.btn_transfer_in, R.id.btn_transfer_out, R.id.btn_record})
    public void onTransferTabClick(View view) {
        hideKeyboard();
        switch (view.getId()) {
            case R.id.btn_transfer_in:
                selectTab(0);
                break;

            case R.id.btn_transfer_out:
                selectTab(1);
                break;

            case R.id.btn_record:
                selectTab(2);
                break;

            // An unrecognised id falls back to the transfer-in tab.
            default:
                selectTab(0);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initFragments();

        selectTab(0);
        // Pending data only forces tab 0 again and is then cleared, so it applies once.
        if (pendingData != null) {
            showTransferIn();
            pendingData = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The guard skips calls made before the fragment is added; the current child is then told
        // it is hidden whenever this fragment becomes invisible.
        if (isAdded()) {
            if (TradePreferences.isReadyToTrade()) {
                progressWidget.showContent();
            } else {
                progressWidget.showNotReady();
            }
            if (switcher.getFragment(currentTab) != null) {
                switcher.getFragment(currentTab).onHiddenChanged(!isVisibleToUser);
            }
        }
    }
}
