/*
 * Screen that fetches the trade plan list and shows it in a TeacherRankAdapter, with a
 * ProgressWidget switching between progress, content, empty and error states. It is built through
 * newInstance or newTextLiveInstance, and onCreateView reads their arguments before setting up
 * views; text-live mode hides the close button. Every onResume starts a fresh request on the io
 * scheduler, after cancelling any earlier one, and results are delivered on the main thread.
 * onDestroy cancels a pending request, and tapping the error area retries.
 */
package com.nortevio.ytxmobile.tradeplan;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.nortevio.data.TradePlanListResult;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.retrofitadapter.exception.ApiException;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseFragment;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belromex.library.provider.ApiFactory;

import java.util.ArrayList;

import ru.vang.progressswitcher.ProgressWidget;

import rx.Subscription;
import rx.schedulers.Schedulers;

public class TeacherRankFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    private Button closeButton;
    private RecyclerView rankList;
    private TeacherRankAdapter adapter;
    private LiveRoomParcel roomInfo;
    private ProgressWidget progressWidget;
    /**
     * Read in onCreateView before initViews uses it; false unless the fragment came from
     * newTextLiveInstance.
     */
    private boolean isTextLive;
    /**
     * The request in flight, kept so a new load or onDestroy can cancel it.
     */
    private Subscription subscription;

    /**
     * The "ROOMINFO" key must match the one read in onCreateView.
     */
    public static TeacherRankFragment newInstance(LiveRoomParcel live) {
        TeacherRankFragment fragment  = new TeacherRankFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ROOMINFO",live);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static TeacherRankFragment newTextLiveInstance(LiveRoomParcel live) {
        TeacherRankFragment fragment  = new TeacherRankFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ROOMINFO",live);
        // Only this factory sets the flag; onCreateView defaults it to false.
        bundle.putBoolean("is_text_live", true);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Needs isTextLive already set. In text-live mode the close button is hidden and gets no
     * listener.
     */
    private void initViews(View rootView){
        closeButton = (Button) rootView.findViewById(R.id.btn_left_cancle);
        if(isTextLive){
            closeButton.setVisibility(View.GONE);
        }else{
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(this);
        }

        progressWidget = (ProgressWidget) rootView.findViewById(R.id.teacher_rank_progresswidget);
        // Tapping the error text reruns the load; the NBSEventTraceEngine enter/exit calls bracket
        // the handler for the tracing agent.
        progressWidget.findViewById(R.id.rl_error_text_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                loadTradePlans();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        rankList = (RecyclerView) rootView.findViewById(R.id.teacherrank_list);
        // A new adapter is made on each view creation, with the hosting activity as its context.
        adapter = new TeacherRankAdapter(getActivity());
        rankList.setAdapter(adapter);
        rankList.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    /**
     * Shows progress first, then cancels any earlier request so that only the latest response
     * updates the screen. The network call runs on the io scheduler and callbacks arrive on the
     * main thread, where the widget and adapter can be touched.
     */
    private void loadTradePlans() {
        progressWidget.showProgress();
        unsubscribeRequest();
        subscription = ApiFactory.getTradePlanApi()
                .getTradePlanList()
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onFailed(ApiException e) {
                        super.onFailed(e);
                        // After the base handling, the error state is shown, and tapping it
                        // retries.
                        progressWidget.showError();
                    }
                    @Override
                    public void onNext(Object o) {
                        onPlansLoaded((TradePlanListResult) o);
                    }

                    public void onPlansLoaded(TradePlanListResult result) {
                        // Code 1 counts as success. Success with null or empty data shows the
                        // empty state; any other code shows the error state.
                        if (result.code == 1) {
                            if (result.data != null && !result.data.isEmpty()) {
                                showPlans(result.data);
                            }else {
                                progressWidget.showEmpty();
                            }
                        } else {
                            progressWidget.showError();
                        }
                    }
                });
    }
    /**
     * Content is shown before the adapter is filled. The caller has already checked that the list
     * is non-empty, so setPlans will not ignore it.
     */
    private void showPlans(ArrayList<TradePlanListResult.TradePlan> plans) {
        progressWidget.showContent();
        adapter.setPlans(plans);
    }

    /**
     * Does nothing when no request has been made yet or the last one has already ended.
     */
    private void unsubscribeRequest() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v){
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch(v.getId()){
            case R.id.btn_left_cancle:
                // Closing finishes the whole hosting activity, not just this fragment.
                getActivity().finish();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments is dereferenced here, so the fragment must be created through one of the
        // factory methods.
        roomInfo = getArguments().getParcelable("ROOMINFO");
        isTextLive = getArguments().getBoolean("is_text_live", false);
        rootView = View.inflate(getActivity(), R.layout.fragment_user_rank, null);
        initViews(rootView);
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the request so its callbacks cannot touch views after the fragment is gone.
        unsubscribeRequest();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the list refreshes each time the screen comes back.
        loadTradePlans();
    }
}
