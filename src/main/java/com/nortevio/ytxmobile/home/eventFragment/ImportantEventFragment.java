/*
 * Shows a paged list of important events for the current user type and company. retrieveEvents
 * fetches the first page and replaces the list when reset is true, or fetches a later page and
 * appends it when reset is false. A later page is requested from the adapter's timestamp, either
 * through the adapter's load-more click or the recycler's more-listener, and both paths reach
 * onMoreAsked. Results are delivered on the main thread. A company change clears the list and
 * reloads the first page.
 */
package com.nortevio.ytxmobile.home.eventFragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortevio.data.ImportantEvent;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.superrecyclerview.OnMoreListener;
import com.nortevio.superrecyclerview.SuperRecyclerView;
import com.nortevio.tools.UserHelper;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.home.adapter.EventAdapter;
import com.nortevio.ytxmobile.me.event.ChangeCompanyEvent;
import com.squareup.otto.Subscribe;
import com.belromex.library.provider.ApiFactory;

import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;

public class ImportantEventFragment extends BaseEventFragment implements OnMoreListener {
    private static final String TAG = "ImportantEventFragment";
    /**
     * Created once and reused when the view is recreated; its timestamp is the cursor for loading
     * the next page.
     */
    EventAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_event_import;
    }

    @Override
    protected void reload() {
        // With reset true the timestamp is not sent, so the first page is requested and replaces
        // the list.
        this.retrieveEvents(System.currentTimeMillis(), true);
    }

    @Subscribe
    public void onChangeCompany(ChangeCompanyEvent event) {
        // Clears old-company events before refetching; the new company id is read inside
        // retrieveEvents.
        adapter.clear();
        this.reload();
    }

    @Override
    protected void setupSuperRecyclerView(SuperRecyclerView superRecyclerView) {
        if(adapter == null) {
            adapter = new EventAdapter(getActivity());
            adapter.setOnLoadMoreClickListener(this);
        }
        superRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                // Lays out 300 extra pixels off screen so rows are ready before they scroll into
                // view.
                return 300;
            }
        });
        superRecyclerView.setAdapter(adapter);
        // The adapter's load-more click and this more-listener both lead to onMoreAsked.
        superRecyclerView.setMoreListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only an empty list triggers a first-page fetch, so returning to the fragment keeps pages
        // already loaded.
        if (adapter.isEmpty()) {
            retrieveEvents(System.currentTimeMillis(), true);
        }
    }

    private void retrieveEvents(long timestamp, final boolean reset) {
        int type;
        // Logged-out users are sent type 0, and logged-in users send their own user type.
        if (UserHelper.getInstance(getActivity()).isLogin()) {
            type = UserHelper.getInstance(getActivity()).getUser().getUserType();
        } else {
            type = 0;
        }
        String token = UserHelper.getInstance(getActivity()).getToken();
        Observer<List<ImportantEvent>> observer = new Observer<List<ImportantEvent>>() {
            @Override
            public void onCompleted() {
                onLoadingFinished(true);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                onLoadingFinished(false);
            }

            @Override
            public void onNext(final List<ImportantEvent> importantEventList) {
                // observeOn below moves delivery to the main thread, so the adapter is changed
                // directly; nothing happens once the fragment is detached.
                if (getActivity() != null) {
                    if(reset){
                        adapter.refresh(importantEventList);
                    } else {
                        adapter.add(importantEventList);
                    }
                }
            }
        };
        // The first page uses the API overload without a timestamp, and later pages pass the
        // cursor taken from the adapter.
        if(reset) {
            ApiFactory.getHomePageApi()
                    .getImportEvents(type, token, CompanyHelper.getCompanyId(getActivity()))
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        } else {
            ApiFactory.getHomePageApi()
                    .getImportEvents(type, timestamp, token, CompanyHelper.getCompanyId(getActivity()))
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Sends the page view only when the fragment has a view and is attached.
        if (getView() != null && isAdded()) {
            if (isVisibleToUser) {
                StatisticsAgent.onPV(getActivity(), "news_page");
            }
        }
    }

    @Override
    public void onMoreAsked(int totalCount, int currentPosition) {
        // Requests the next page from the adapter's timestamp and appends it to the list instead
        // of replacing it.
        retrieveEvents(adapter.getTimestamp(), false);
    }

}
