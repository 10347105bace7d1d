/*
 * Shared base for the home page's scrolling event lists: each subclass supplies a layout and sets
 * up the list, and this class wires the refresh icon and reports whether the list sits at its top.
 * onCreateView inflates and binds both views before it calls setupRecyclerView, and
 * onActivityCreated then attaches the scroll and click listeners. A refresh tap shows a cancelable
 * dialog and calls onRefreshRequested, and each subclass ends it through onRefreshFinished. The
 * fragment stays registered with EventBus from onCreate to onDestroy, so subclass @Subscribe
 * methods receive events during that time.
 */
package com.nortevio.ytxmobile.home.eventFragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.superrecyclerview.SuperRecyclerView;
import com.nortevio.tools.ToastUtils;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseFragment;
import com.nortevio.ytxmobile.home.event.RefreshEvent;
import com.nortevio.ytxmobile.home.event.ToggleEvent;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseEventFragment extends BaseFragment{
    @InjectView(R.id.iv_refresh)
    ImageView refreshView;
    @InjectView(R.id.srv_event)
    SuperRecyclerView superRecyclerView;
    /**
     * Set by a refresh tap and put back to null by onRefreshFinished, so a second finish call does
     * nothing.
     */
    ProgressDialog progressDialog;

    protected abstract int getLayoutId();

    protected abstract void setupRecyclerView(SuperRecyclerView superRecyclerView);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding comes before setupRecyclerView, which is handed the injected list.
        ButterKnife.inject(this, view);
        setupRecyclerView(superRecyclerView);
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        superRecyclerView.getRecyclerView().setFocusable(false);
        superRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll checks the top row again and posts a fresh ToggleEvent.
                postScrollState();
            }
        });
        refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Jumps to the top and posts the expanded state first, then shows the dialog and
                // lets the subclass start its load, and only then announces RefreshEvent to other
                // subscribers.
                superRecyclerView.getRecyclerView().scrollToPosition(0);
                EventBus.getDefault().post(new ToggleEvent(true));
                progressDialog = ProgressDialog.show(getActivity(), "",
                        getString(R.string.refreshing));
                progressDialog.setCancelable(true);
                onRefreshRequested();
                EventBus.getDefault().post(new RefreshEvent());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    protected void onRefreshRequested() {

    }

    /**
     * Dismisses any open refresh dialog, and if the load failed while an activity is still
     * attached, posts the failure toast to the UI thread.
     */
    protected final void onRefreshFinished(final boolean success) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (getActivity() != null && !success) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(BaseEventFragment.this.getActivity(), getString(R.string.refresh_failed));
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView has bound the list, so the null check skips that
        // case.
        if (isVisibleToUser && superRecyclerView != null) {
            postScrollState();
        }
    }

    private void postScrollState() {
        // The cast needs a LinearLayoutManager, which each subclass shown installs.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) superRecyclerView.getRecyclerView().getLayoutManager();
        View childView = linearLayoutManager.findViewByPosition(0);
        // Empty list: no view at position 0 and no visible position (-1). Expanded: the position-0
        // view sits at y 0. Anything else, such as a first row scrolled partly away, counts as
        // collapsed.
        if (childView == null && linearLayoutManager.findFirstVisibleItemPosition() == -1) {
            // 状态是空数据
            EventBus.getDefault().post(new ToggleEvent(true));

        } else if (childView != null && childView.getY() == 0) {
            // 展开状态
            EventBus.getDefault().post(new ToggleEvent(true));
        } else {
            // 收起状态
            EventBus.getDefault().post(new ToggleEvent(false));
        }
    }
}
