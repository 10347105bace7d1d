/*
 * Shows a paged list of special columns with a teacher list mixed into the first page, and handles
 * following teachers and opening content. A refresh (from the base class, from onResume when the
 * adapter is empty, or from any of the four bus handlers) calls loadSpecialColumns with 0, while
 * onMoreAsked calls it with the adapter's last content id. First pages replace the shared
 * adapter's data and later pages append to it. Following runs through followTeacher, a shared
 * progress dialog and showFollowResult, and onDestroyView cancels all three request subscriptions.
 */
package com.nortevio.ytxmobile.home.eventFragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nortevio.data.Result;
import com.nortevio.data.SpecialColumsResult;
import com.nortevio.data.SpecialTeachersResult;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.retrofitadapter.exception.ApiException;
import com.nortevio.superrecyclerview.OnMoreListener;
import com.nortevio.superrecyclerview.SuperRecyclerView;
import com.nortevio.tools.ToastUtils;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.home.adapter.SpecialColumnsAdapter;
import com.nortevio.ytxmobile.home.adapter.TeacherAdapter;
import com.nortevio.ytxmobile.me.FastLoginActivity;
import com.nortevio.ytxmobile.me.event.LoginStateEvent;
import com.nortevio.ytxmobile.me.event.LogoutEvent;
import com.nortevio.ytxmobile.me.event.RefreshEvent;
import com.nortevio.ytxmobile.me.event.UserInfoEvent;
import com.nortevio.ytxmobile.support.webview.WebViewActivity;
import com.belromex.library.provider.ApiFactory;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class SpecialColumnFragment extends BaseEventFragment implements OnMoreListener, SpecialColumnsAdapter.ContentClickListener, TeacherAdapter.TeacherClickListener {

    /**
     * Each request kind keeps its own subscription so it can be cancelled on its own;
     * unsubscribeAll cancels all of them.
     */
    private Subscription initSubscription;
    private Subscription pageSubscription;
    private Subscription followSubscription;
    /**
     * Created on the first follow and reused after that; dismissed when a result arrives and in
     * onDestroyView.
     */
    private ProgressDialog followProgressDialog;
    /**
     * Created once in setupRecyclerView and kept when the view is rebuilt, so loaded data outlives
     * the view; onResume reads it without a null check, so setupRecyclerView has to have run by
     * then.
     */
    private SpecialColumnsAdapter adapter;

    /**
     * lastId is the paging cursor: 0 asks for the first page, and any other value asks for the 10
     * columns after that id. Both branches call onRefreshFinished, with true on data and false on
     * failure.
     */
    private void loadSpecialColumns(final long lastId) {
        if (lastId == 0) {
            // First-page and next-page loads keep separate subscriptions. A refresh cancels an
            // earlier refresh and any pending page load, and a page load only an earlier page load.
            cancelSubscription(initSubscription);
            cancelSubscription(pageSubscription);
            // the first page also carries the teacher list, placed as the third item
            initSubscription = Observable.zip(ApiFactory.getWwwApi().getSpecialColums(lastId, 10),
                    ApiFactory.getWwwApi().getSpecialTeachers(1),
                    new Func2<SpecialColumsResult, SpecialTeachersResult, ArrayList>() {
                        // call runs only once both requests have answered, since zip pairs one
                        // result from each; an error from either goes to onFailed instead, so the
                        // page never shows half its data.
                        @Override
                        public ArrayList call(SpecialColumsResult specialColumsResult, SpecialTeachersResult specialTeachersResult) {
                            ArrayList arrayList = new ArrayList();
                            arrayList.addAll(specialColumsResult.datas.contents);
                            // On a first page with fewer than two columns the teacher list goes
                            // at the end instead.
                            arrayList.add(Math.min(2, arrayList.size()), specialTeachersResult.datas);
                            return arrayList;
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<ArrayList>() {
                        @Override
                        public void onNext(ArrayList result) {
                            // setData replaces everything, dropping any pages appended before this
                            // refresh.
                            showColumns(result);
                            onRefreshFinished(true);
                        }

                        @Override
                        protected void onFailed(ApiException error) {
                            super.onFailed(error);
                            onRefreshFinished(false);
                        }
                    });
        } else {
            cancelSubscription(pageSubscription);
            // Only the columns call is made here, so the teacher list appears once, on the first
            // page.
            pageSubscription = ApiFactory.getWwwApi().getSpecialColums(lastId, 10).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber<SpecialColumsResult>() {
                        @Override
                        public void onNext(SpecialColumsResult result) {
                            appendColumns(result.datas.contents);
                            onRefreshFinished(true);
                        }

                        @Override
                        protected void onFailed(ApiException error) {
                            super.onFailed(error);
                            onRefreshFinished(false);
                        }
                    });
        }
    }


    /**
     * fromWhere tells the login screen which action asked for it ("teacher" for following, "pager"
     * for content). Passing 0, 0 to overridePendingTransition switches off the activity transition
     * animation.
     */
    private void openFastLogin(String fromWhere) {
        Intent intent = FastLoginActivity.buildIntent(getActivity().getApplicationContext(), fromWhere, "");
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(0, 0);
    }

    private void appendColumns(ArrayList columns) {
        adapter.addData(columns);
    }

    /**
     * Does nothing for null or already unsubscribed subscriptions, so callers need no checks of
     * their own.
     */
    private void cancelSubscription(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * success picks between the success and failure texts, and followed picks the follow or
     * unfollow wording; for example, a failed unfollow shows cancel_follow_fail. The dialog is
     * dismissed first in both cases.
     */
    private void showFollowResult(boolean success, boolean followed) {
        if (followProgressDialog != null && followProgressDialog.isShowing()) {
            followProgressDialog.dismiss();
        }
        if (success) {
            String followResult = followed ? getString(R.string.follow_success) : getString(R.string.cancel_follow_success);
            ToastUtils.showToast(getActivity().getApplicationContext(), followResult);
            // Only after a successful change is the base class's refresh view clicked
            // programmatically.
            refreshView.performClick();
        } else {
            String followResult = followed ? getString(R.string.follow_fail) : getString(R.string.cancel_follow_fail);
            ToastUtils.showToast(getActivity().getApplicationContext(), followResult);
        }
    }

    /**
     * id is the teacher channel id and followed the requested state, sent with a fixed third
     * argument of 1. Starting a new request cancels one still running, so only the latest change
     * reports back.
     */
    private void followTeacher(final int id, final boolean followed) {
        if (followProgressDialog == null) {
            followProgressDialog = new ProgressDialog(getActivity());
            followProgressDialog.setMessage(getString(R.string.wait));
        }
        followProgressDialog.show();

        cancelSubscription(followSubscription);
        followSubscription = ApiFactory.getWwwApi().followTeacher(id, followed, 1).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<Result>() {
                    @Override
                    public void onNext(Result result) {
                        showFollowResult(true, followed);
                    }

                    @Override
                    protected void onFailed(ApiException error) {
                        super.onFailed(error);
                        showFollowResult(false, followed);
                    }
                });
    }

    /**
     * The adapter is set on superRecyclerView again before its data is replaced.
     */
    private void showColumns(ArrayList columns) {
        superRecyclerView.setAdapter(adapter);
        adapter.setData(columns);
    }

    /**
     * Clearing first empties the list at once instead of showing old content while the first page
     * reloads.
     */
    private void reloadColumns() {
        adapter.clearData();
        onRefreshRequested();
    }

    private void unsubscribeAll() {
        cancelSubscription(initSubscription);
        cancelSubscription(pageSubscription);
        cancelSubscription(followSubscription);
    }

    /**
     * Both counts are ignored. The cursor comes from getLastContentId, and if that returns 0 this
     * acts as a full refresh.
     */
    @Override
    public void onMoreAsked(int overallItemsCount, int maxLastVisiblePosition) {
        loadSpecialColumns(adapter.getLastContentId());
    }

    /**
     * Following needs a logged-in user; otherwise fast login opens and no request is sent.
     */
    @Override
    public void onFollowChanged(int channelId, boolean followed) {
        UserHelper userHelper = UserHelper.getInstance(getActivity().getApplicationContext());
        if (!userHelper.isLogin()) {
            openFastLogin("teacher");
        } else {
            followTeacher(channelId, followed);
        }
    }

    @Override
    public void onContentClick(SpecialColumsResult.Content content) {
        UserHelper userHelper = UserHelper.getInstance(getActivity().getApplicationContext());
        if (!userHelper.isLogin()) {
            openFastLogin("pager");
        } else {
            getActivity().startActivity(WebViewActivity.createContentIntent(getActivity(), content, true));
        }
    }

    /**
     * Unlike content clicks, opening a teacher page needs no login.
     */
    @Override
    public void onTeacherClick(SpecialTeachersResult.Channelinfo channelinfo) {
        getActivity().startActivity(WebViewActivity.createTeacherIntent(getActivity(), channelinfo, false));
    }

    @Override
    protected void setupRecyclerView(SuperRecyclerView recyclerView) {
        // The null check keeps one adapter and its listeners for the fragment's lifetime, even
        // when the view is rebuilt.
        if (adapter == null) {
            adapter = new SpecialColumnsAdapter(getActivity());
            adapter.setMoreListener(this);
            adapter.setTeacherListener(this);
            adapter.setContentClickListener(this);
        }
        LinearLayoutManager manager = new LinearLayoutManager(getActivity()) {
            @Override
            protected int getExtraLayoutSpace(RecyclerView.State state) {
                // Lays out 300 extra pixels beyond the visible area, so rows just off screen are
                // already built when scrolled to.
                return 300;
            }
        };
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.setMoreListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_special_colums;
    }

    /**
     * Runs the base refresh step first, then loads the first page.
     */
    @Override
    protected void onRefreshRequested() {
        super.onRefreshRequested();
        loadSpecialColumns(0);
    }

    /**
     * Like the other three bus handlers, this one clears the list and reloads it from the first
     * page.
     */
    @Subscribe
    public void onChangeCompany(LoginStateEvent loginStateEvent) {
        reloadColumns();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribing here stops late responses from calling into the destroyed view, and the
        // dialog is dismissed so it is not left showing.
        unsubscribeAll();
        if (followProgressDialog != null && followProgressDialog.isShowing()) {
            followProgressDialog.dismiss();
        }
    }

    @Subscribe
    public void onLoginSuccess(UserInfoEvent loginSuccessEvent) {
        reloadColumns();
    }

    @Subscribe
    public void onLogout(RefreshEvent refreshEvent) {
        reloadColumns();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when nothing is shown, so returning to the fragment keeps pages that were
        // already loaded.
        if (adapter.isEmpty()) {
            onRefreshRequested();
        }
    }

    @Subscribe
    public void onTeacherFollowChanged(LogoutEvent teacherUnfollowEvent) {
        reloadColumns();
    }

}
