/*
 * Shows delivery notices in the base event list through a FiringDeliveryAdapter. A null time
 * requests the first page and replaces the list. A non-null time, taken from the adapter's last
 * publish time, appends the next page. Loads start on a refresh tap, a login-state event, or
 * resuming with an empty adapter. Results are handled on the main thread, and success is reported
 * as soon as data arrives, before the items are applied.
 */
package com.nortevio.ytxmobile.home.eventFragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.nortevio.data.FiringDelivery;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.retrofitadapter.exception.ApiException;
import com.nortevio.superrecyclerview.OnMoreListener;
import com.nortevio.superrecyclerview.SuperRecyclerView;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.home.adapter.FiringDeliveryAdapter;
import com.nortevio.ytxmobile.me.event.LoginStateEvent;
import com.belromex.library.provider.ApiFactory;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 交割通知  fragment
 */
public class FiringDeliveryFragment extends BaseEventFragment implements OnMoreListener {
    private FiringDeliveryAdapter adapter;
    /**
     * Extra layout space in pixels: 300 until onViewCreated sets it to 150dp for the density, for
     * example 450 at density 3.0.
     */
    private int estimatedItemHeight = 300;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_firing_delivery;
    }

    @Override
    protected void onRefreshRequested() {
        // null selects the first-page request and the replace path in onDeliveriesLoaded.
        loadDeliveries(null);
    }

    @Override
    public void onMoreAsked(int overallItemsCount, int maxLastVisiblePosition) {
        // The adapter's time becomes a non-null Long, which selects the append path.
        loadDeliveries(adapter.getLastPublishTime());
    }

    @Override
    protected void setupRecyclerView(SuperRecyclerView superRecyclerView) {
        if (adapter == null) {
            // Created once and kept across view recreation, so loaded items outlive the view.
            adapter = new FiringDeliveryAdapter(getActivity());
            adapter.setOnMoreListener(this);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                return estimatedItemHeight;
            }
        };
        superRecyclerView.setLayoutManager(layoutManager);
        superRecyclerView.setAdapter(adapter);
        superRecyclerView.setMoreListener(this);
    }

    @Subscribe
    public void onChangeCompany(LoginStateEvent loginStateEvent) {
        // Clearing first keeps the previous login's items off screen while the reload runs.
        adapter.clear();
        onRefreshRequested();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches only when there is nothing to show.
        if (adapter.isEmpty()) {
            onRefreshRequested();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        estimatedItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150f,
                getResources().getDisplayMetrics());
    }

    private void loadDeliveries(final Long time) {
        // The user type is sent whether or not someone is logged in, unlike the 0 that the other
        // lists send for guests.
        ApiFactory.getHomePageApi().getFiringDeliveries(
                CompanyHelper.getCompanyId(getActivity()),
                UserHelper.getInstance(getActivity()).getUserType(), time, 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onDeliveriesLoaded((List<FiringDelivery>) o);
                    }

                    public void onDeliveriesLoaded(List<FiringDelivery> deliveries) {
                        // The dialog is closed before the checks below, so it is still cleared
                        // when the fragment is detached.
                        onRefreshFinished(true);
                        if (getActivity() == null || adapter == null) {
                            return;
                        }
                        if (time == null) {
                            adapter.setItems(deliveries);
                        } else {
                            adapter.addItems(deliveries);
                        }
                        // Called after the items are in place, for both first and later pages.
                        adapter.onLoadFinished();
                    }

                    @Override
                    protected void onFailed(ApiException e) {
                        // A failure only ends the dialog and shows the base toast; the list keeps
                        // its items.
                        onRefreshFinished(false);
                    }
                });
    }
}
