/*
 * Shows a live room's chat history in a list, lets the user post comments or replies from a
 * keyboard-driven comment panel, and keeps the list current. After onViewCreated builds the
 * adapter, refreshChats clears and reloads from the latest chat, pull-to-refresh prepends older
 * chats, and each LiveChatEvent from EventBus appends newer ones. All three go through
 * loadChatHistory, which keeps a single chatSubscription and uses the fetchingNewChats and
 * loadingNewChats flags to pick the start id and direction. A ForwardEvent sets replyTargetId and
 * opens the panel. The keyboard callback then shows or hides the panel, restoring and saving
 * drafts keyed by that id, and sendComment posts the text.
 */
package com.nortevio.ytxmobile.live;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.nortevio.data.ChatResult;
import com.nortevio.data.Result;
import com.nortevio.logutil.AppLogger;
import com.nortevio.notification.event.BadgeEvent;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.retrofitadapter.exception.ApiException;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.superrecyclerview.SuperRecyclerView;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.tools.NetworkUtil;
import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.tools.ToastUtils;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseFragment;
import com.nortevio.ytxmobile.live.adapter.FullLiveChatRoomRecycleAdapter;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;
import com.nortevio.ytxmobile.live.event.ForwardEvent;
import com.nortevio.ytxmobile.live.event.ChatRoomRefreshDataEvent;
import com.nortevio.ytxmobile.live.event.LiveChatEvent;
import com.nortevio.ytxmobile.live.event.SoftKeyBoardEvent;
import com.nortevio.ytxmobile.live.event.TouchEvent;
import com.nortevio.ytxmobile.live.helper.FastReplyLoader;
import com.nortevio.ytxmobile.live.helper.GiftBannerManager;
import com.nortevio.ytxmobile.live.helper.LiveStatistics;
import com.nortevio.ytxmobile.live.widgets.ExpertRelativeLayout;
import com.nortevio.ytxmobile.me.FastLoginActivity;
import com.nortevio.ytxmobile.me.event.LoginStateEvent;
import com.dx168.easechat.helper.HxMessageUtils;
import com.dx168.easechat.message.SysMessage;
import com.belromex.library.provider.ApiFactory;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ru.vang.progressswitcher.ProgressWidget;

import rx.Subscription;
import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * onRefresh serves pull-to-refresh on both the empty-view swipe layout and the recycler, and
 * onKeyboardChanged is called by the expert layout when the soft keyboard opens or closes.
 */
public class FullLiveChatRoomFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ExpertRelativeLayout.OnSoftKeyboardListener {

    @InjectView(R.id.ll_fast_reply)
    LinearLayout fastReplyLayout;

    @InjectView(R.id.ll_expert_container)
    ExpertRelativeLayout expertLinearLayout;

    @InjectView(R.id.et_comment_panel_content)
    EditText commentPanelContent;
    @InjectView(R.id.ll_comment_panel)
    LinearLayout commentPanel;
    @InjectView(R.id.tv_comment_panel_send)
    TextView commentPanelSend;

    @InjectView(R.id.tv_forward_content)
    TextView forwardContentView;
    @InjectView(R.id.swipe_container_empty_view)
    SwipeRefreshLayout swipeRefreshLayoutEmptyView;
    @InjectView(R.id.progress_widget)
    ProgressWidget progressWidget;
    @InjectView(R.id.pb_progress)
    ProgressBar progressBar;
    @InjectView(R.id.recycler_view)
    SuperRecyclerView recyclerView;
    /**
     * Read from the arguments in onCreate; its roomId goes into every send and fetch request.
     */
    private LiveRoomParcel roomParcel;
    /**
     * Null until onViewCreated, so the loading and event paths that dereference it need the view
     * to exist.
     */
    private FullLiveChatRoomRecycleAdapter adapter;
    /**
     * Key for both the reply sent to the server and the per-target drafts. onSendChat fills it
     * from the tapped chat's id.
     */
    private long replyTargetId;
    /**
     * Created in onCreate as non-cancelable, so it stays up until a send callback dismisses it.
     */
    private ProgressDialog sendProgressDialog;
    /**
     * Unsent panel text keyed by reply target; key 0 holds the plain-comment draft, because
     * replyTargetId drops back to 0 each time the keyboard hides.
     */
    private HashMap<Long, String> draftContents = new HashMap<>();
    /**
     * Read when the keyboard hides and set back to true right afterwards, so a false value would
     * skip saving for a single hide only.
     */
    private boolean saveDraftOnHide = true;
    private Subscription chatSubscription;
    /**
     * Set by onLiveChat just before loadChatHistory, which reads it and then clears it;
     * loadingNewChats keeps that value for the request still in flight.
     */
    private boolean fetchingNewChats = false;
    private boolean loadingNewChats = false;
    /**
     * Set in onViewCreated from the host activity's local class name; onClick compares it to pick
     * a statistics event.
     */
    private String activityName;
    /**
     * Kept per instance. It gates syncLiveRoomState between onStart and
     * onStop.
     */
    private boolean isStarted = false;

    /**
     * The parcel is stored under "bundle_room_info", the same key onCreate reads back.
     */
    public static FullLiveChatRoomFragment newInstance(LiveRoomParcel liveRoomParcel) {
        FullLiveChatRoomFragment fragment = new FullLiveChatRoomFragment();
        fragment.setArguments(createArguments(liveRoomParcel));
        return fragment;
    }

    /**
     * Codes "5" and "6" map to local string resources; any other code, success included, falls
     * back to the server's msg.
     */
    private String getSendErrorMessage(Result result) {
        String msg;
        if ("5".equals(result.code)) {
            msg = getString(R.string.live_close_can_not_send_scrip);
        } else if ("6".equals(result.code)) {
            //禁言
            msg = getString(R.string.not_allow_to_talk);
        } else {
            msg = result.msg;
        }
        return msg;
    }

    /**
     * Only the empty-view swipe layout is set up here; onViewCreated attaches the recycler's own
     * refresh listener.
     */
    private void setupRefreshLayout(final SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
    }

    public static Bundle createArguments(LiveRoomParcel liveRoomParcel) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundle_room_info", liveRoomParcel);
        return bundle;
    }

    /**
     * Only one of the two refresh indicators is driven, chosen by progressWidget.isEmptyShown().
     */
    private void setRefreshingState(boolean isReferesh) {
        if (progressWidget.isEmptyShown()) {
            swipeRefreshLayoutEmptyView.setRefreshing(isReferesh);
        } else {
            recyclerView.setRefreshing(isReferesh);
        }
    }

    /**
     * Does nothing while progressWidget.isProgressShown() holds. forceShow picks progressWidget.showProgress() over the
     * small progress bar.
     */
    private void showLoading(boolean forceShow) {
        if (progressWidget.isProgressShown()) return;

        // An error screen is also replaced by the full progress view, since the small bar alone
        // would leave the error showing.
        if (progressWidget.isErrorShown() || forceShow) {
            progressWidget.showProgress();
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void loadFastReplies() {
        // Cleared first so a repeated call does not add a second set of buttons.
        fastReplyLayout.removeAllViews();
        final List<String> replys = FastReplyLoader.getFastReplyList(getActivity());
        for (final String reply : replys) {
            TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.item_fast_reply, fastReplyLayout, false);
            textView.setText(reply);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // showErrorAlways is false, so a quick reply toasts only on failure; it is
                    // sent with the current replyTargetId.
                    sendComment(reply, false);
                    StatisticsAgent.onEV(getActivity(), "live_full_oneclickcomment");
                }
            });
            fastReplyLayout.addView(textView);
        }
    }

    private void unsubscribeChats() {
        if (chatSubscription != null) {
            chatSubscription.unsubscribe();
            chatSubscription = null;
        }
    }

    private void scrollToLatest() {
        // The count is read when the runnable runs 200 ms later, so an adapter emptied in between
        // is skipped instead of scrolling to position -1.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adapter.getItemCount() > 0)
                    recyclerView.getRecyclerView().scrollToPosition(adapter.getItemCount() - 1);
            }
        }, 200);
    }

    /**
     * Stops whichever refresh indicator setRefreshingState picks and the small bar, then chooses
     * the empty or content view.
     */
    private void showLoadedState() {
        setRefreshingState(false);
        progressBar.setVisibility(View.GONE);

        // An empty adapter switches to progressWidget.showEmpty(), otherwise progressWidget.showContent().
        if (adapter.getItemCount() == 0)
            progressWidget.showEmpty();
        else
            progressWidget.showContent();
    }

    private void showLoadError() {
        setRefreshingState(false);
        progressBar.setVisibility(View.GONE);

        // The toast is used only when progressWidget.isProgressShown() is false.
        if (progressWidget.isProgressShown()) {
            progressWidget.showError();
        } else {
            ToastUtils.showToast(getActivity(), getString(R.string.load_failed));
        }
    }

    private void showCommentPanel() {
        EventBus.getDefault().post(new SoftKeyBoardEvent(true));
        // The keyboard is requested only if the field actually took focus; otherwise just the
        // event is posted.
        if (commentPanelContent.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(commentPanelContent, InputMethodManager.SHOW_IMPLICIT);
            commentPanelContent.setFocusable(true);
            commentPanelContent.setFocusableInTouchMode(true);
        }
    }

    private void hideCommentPanel() {
        EventBus.getDefault().post(new SoftKeyBoardEvent(false));
        //hide keyboard
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(commentPanelContent.getWindowToken(), 0);
        commentPanelContent.setText(null);
    }

    private boolean isCommentPanelVisible() {
        return commentPanel.getVisibility() == View.VISIBLE;
    }

    private boolean isVisibleToUser() {
        // A null parent counts as not visible, and so does a parent whose visible hint is false or
        // this fragment being hidden.
        return getParentFragment() != null && getParentFragment().getUserVisibleHint() && !isHidden();
    }

    //cancel the under way chat history subscription
    private void cancelChatSubscription() {
        unsubscribeChats();
    }

    /**
     * Network and empty-text checks come first and return with a toast, so no request or dialog is
     * started for them.
     */
    public void sendComment(String content, final boolean showErrorAlways) {
        if (!NetworkUtil.isNetworkConnected(getActivity())) {
            ToastUtils.showToast(getActivity(), getString(R.string.connect_error));
            return;
        }
        if (content == null || "".equals(content)) {
            ToastUtils.showToast(getActivity(), getString(R.string.comment_no_content));
            return;
        }

        sendProgressDialog.show();
        int companyID = CompanyHelper.getCompanyId(getActivity());
        ApiFactory.getMasApi().sendChat(roomParcel.roomId, content, replyTargetId, companyID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Result>() {
                    @Override
                    public void onNext(Result result) {
                        sendProgressDialog.dismiss();
                        // Panel sends pass true, so they toast even on success, using the server's
                        // msg; quick replies toast only on failure.
                        if (showErrorAlways || !result.isSucces()) {
                            ToastUtils.showToast(getActivity(), getSendErrorMessage(result));
                        }
                        if (result.isSucces()) {
                            // The text is cleared only on success, so failed text stays in the
                            // field to retry.
                            commentPanelContent.setText("");
                        }
                        hideKeyboard();
                        LiveStatistics.trackChatSend(getActivity(), roomParcel);
                    }

                    @Override
                    public void onFailed(ApiException ex) {
                        sendProgressDialog.dismiss();
                        ToastUtils.showToast(getActivity(), getString(R.string.send_failed));
                        //hide keyboard
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(commentPanelContent.getWindowToken(), 0);
                    }
                });
        // This runs right after subscribing, not in a callback, so the message goes out whatever
        // the server replies.
        HxMessageUtils.sendCrmMessage(getActivity(), new SysMessage.CommentMessage(content));
    }

    /**
     * The previous chat subscription is dropped first, so at most one load is live and an older
     * load's result can never land after a newer one.
     */
    public void loadChatHistory(final Action1<ChatResult> onSuccess, final Action1<Throwable> onError) {
        unsubscribeChats();//cancel the similar subscription
        int companyId = CompanyHelper.getCompanyId(getActivity());
        long startId;
        // New-chat fetches start from the last id and always use "max". Otherwise a first id above
        // 0 sends an empty direction, as onRefresh does for older pages, and an empty adapter
        // (first id 0) falls back to "max".
        if (fetchingNewChats) {
            startId = adapter.getLastChatId();
        } else {
            startId = adapter.getFirstChatId();//start from the latest chat if the first id is 0
        }
        String direction = startId > 0 && !fetchingNewChats ? "" : "max";
        // Each request asks for at most 30 chats.
        chatSubscription = rx.android.app.AppObservable.bindFragment(this, ApiFactory.getMasApi().getChats(roomParcel.roomId, startId, companyId, 30, direction))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ChatResult>() {
                    @Override
                    protected void onFailed(ApiException ex) {
                        // onError may be null, as onLiveChat passes, and then a failed fetch is
                        // silently ignored.
                        if (onError != null) {
                            onError.call(ex);
                        }
                    }

                    @Override
                    public void onNext(ChatResult result) {
                        onSuccess.call(result);
                    }
                });
        // Records what kind of load is now in flight and clears the request flag, so the next call
        // defaults to a refresh-style load unless the flag is set again.
        loadingNewChats = fetchingNewChats;
        //reset flag
        fetchingNewChats = false;
    }

    /**
     * Acts only while the comment field holds focus and the panel is visible. It compares raw
     * touch coordinates with the panel's window rectangle, edges excluded. For a panel at left 0,
     * top 1500, 1080 wide and 120 high, a touch at y 1400 lies outside and returns true.
     */
    public boolean isTouchOutsideCommentPanel(View view, MotionEvent motionEvent) {
        if (view != null && view == commentPanelContent && commentPanel.getVisibility() == View.VISIBLE) {
            int window_location[] = {0, 0};
            commentPanel.getLocationInWindow(window_location);
            int left = window_location[0];
            int top = window_location[1];
            int bottom = top + commentPanel.getHeight();
            int right = left + commentPanel.getWidth();
            return !(motionEvent.getRawX() > left && motionEvent.getRawX() < right && motionEvent.getRawY() > top && motionEvent.getRawY() < bottom);
        }
        return false;
    }

    /**
     * Clearing the adapter before loading makes getFirstChatId start from empty, so the request
     * asks for the latest chats and setItems replaces the list.
     */
    public void refreshChats(boolean forceReset) {
        cancelChatSubscription();//cancel the similar subscription
        showLoading(forceReset);
        adapter.clear();
        loadChatHistory(new Action1<ChatResult>() {
            @Override
            public void call(ChatResult result) {
                adapter.setItems(result.getChats());
                showLoadedState();
                // An empty result both shows the empty view through showLoadedState and tells the
                // user there is nothing more.
                if ((result.getChats() == null || result.getChats().size() == 0)) {
                    ToastUtils.showToast(getActivity(), getString(R.string.load_finished));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showLoadError();
            }
        });
    }

    /**
     * isHide true records leaving the chat page and false records entering it; nothing is recorded
     * without an activity or outside onStart to onStop.
     */
    void syncLiveRoomState(boolean isHide) {
        if (getActivity() == null || !isStarted) {
            return;
        }
        if (!isHide) {
            LiveStatistics.trackChatPageEnter(getActivity().getApplicationContext(), roomParcel);
        } else {
            LiveStatistics.trackChatPageLeave(getActivity().getApplicationContext());
        }
    }

    @Override
    public void onKeyboardChanged(boolean visible) {
        // Assumes a parent fragment and reacts only while the parent's visible hint is true.
        if (getParentFragment().getUserVisibleHint()) {
            if (visible) {
                commentPanel.setVisibility(View.VISIBLE);
                commentPanelContent.requestFocus();
                commentPanelContent.setFocusable(true);
                commentPanelContent.setFocusableInTouchMode(true);

                // Restores the draft for the current target; with no draft stored, get returns
                // null and the field is cleared, and the cursor then goes to the end.
                commentPanelContent.setText(draftContents.get(replyTargetId));
                commentPanelContent.setSelection(commentPanelContent.getText().length());

                // The parent activity's placeholder panel is hidden while this panel shows and
                // shown again when it closes.
                getParentFragment().getActivity().findViewById(R.id.ll_comment_panel_temp).setVisibility(View.GONE);
            } else {
                commentPanel.setVisibility(View.GONE);
                commentPanelContent.clearFocus();
                forwardContentView.setVisibility(View.GONE);

                // The draft is saved under the current target before replyTargetId resets to 0, so
                // reopening without a reply restores the plain-comment draft.
                if (saveDraftOnHide) {
                    draftContents.put(replyTargetId, commentPanelContent.getText().toString());
                }
                saveDraftOnHide = true;
                replyTargetId = 0;
                getParentFragment().getActivity().findViewById(R.id.ll_comment_panel_temp).setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe
    public void dispatchTouchEvent(TouchEvent touchEvent) {
        // Hidden instances ignore the broadcast touch, so only the shown chat room reacts.
        if (isHidden()) {
            return;
        }
        // A touch outside the open panel closes it and stops the expert layout from dispatching
        // touches.
        if (isTouchOutsideCommentPanel(getActivity().getCurrentFocus(), touchEvent.motionEvent)) {
            hideCommentPanel();
            setExpertTouchDispatch(false);
        }
    }

    public void setExpertTouchDispatch(boolean isDispatchTouchEvent) {
        expertLinearLayout.setDispatchTouchEvent(isDispatchTouchEvent);
    }

    public void sendCommentFromPanel() {
        sendComment(commentPanelContent.getText().toString(), true);
    }

    @Subscribe
    public void onChangeCompany(LoginStateEvent event) {
        progressWidget.showProgress();
        refreshChats(true);
    }

    @OnTouch({R.id.recycler_view, R.id.rl_container_empty_view, R.id.rl_error_text_container})
    public boolean onChatContainerTouch() {
        if (isCommentPanelVisible()) {
            hideKeyboard();//hide keyboard if touch the chat container
        }
        // Returning false leaves the touch unconsumed for the views beneath.
        return false;
    }

    @Subscribe
    public void onChatRoomRefreshData(ChatRoomRefreshDataEvent event) {
        // Ignored unless the event asks for a refresh and this fragment is shown.
        if (event.isRefresh && !isHidden()) {
            progressWidget.showProgress();
            refreshChats(true);
        }
    }

    //send comment from control
    @OnClick(R.id.tv_comment_panel_send)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_comment_panel_send:
                sendCommentFromPanel();
                StatisticsAgent.onEV(getActivity(), "hall_reply");
                break;
            default:
                break;
        }
        // These statistics run for every call, whatever the id, and only the send button is bound
        // to this method.
        if ("isLiveStreaming.HalfLiveActivity".equals(activityName)) {
            StatisticsAgent.onEV(getActivity(), "live_half_interactive_comment");
        } else {
            StatisticsAgent.onEV(getActivity(), "live_char_interactive_comment");
        }
        StatisticsAgent.onEV(getActivity(), "live_full_comment_send");
    }

    @OnClick(R.id.iv_hide_comment_panel)
    public void onCloseCommentClick() {
        hideKeyboard();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered from onCreate to onDestroy, so subscriber methods can run before the view and
        // adapter exist.
        EventBus.getDefault().register(this);
        AppLogger.debug("ChatRoomFragment", "ChatRoomFragment--onCreate");
        roomParcel = getArguments().getParcelable("bundle_room_info");
        sendProgressDialog = new ProgressDialog(getActivity());
        sendProgressDialog.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_full_live_chat_room, container, false);
        ButterKnife.inject(this, root);

        // The expert layout calls onKeyboardChanged, which drives the panel's visibility.
        expertLinearLayout.setOnSoftKeyboardListener(this);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancels any chat load still running so its callbacks do not reach the fragment after it
        // is destroyed.
        cancelChatSubscription();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming shown again with a view reloads the list; hiding only updates the tracked page
        // state.
        if (!hidden && getView() != null && isAdded()) {
            refreshChats(false);
        }
        if (null != getParentFragment())
            syncLiveRoomState(hidden);
    }

    @Subscribe
    public void onLiveChat(final LiveChatEvent liveChatEvent) {
        // A hidden fragment just marks an unread chat, posts a badge event and returns without
        // fetching.
        if (this == null || isHidden()) {
            SharedPreferenceUtil.saveBoolean(getActivity(), "has_new_live_chat", true);
            EventBus.getDefault().post(new BadgeEvent(BadgeEvent.BadgeType.LIVE_CHAT));
            return;
        }

        // A fragment that is not user-visible still fetches, but also raises the unread badge.
        if (!getUserVisibleHint()) {
            SharedPreferenceUtil.saveBoolean(getActivity(), "has_new_live_chat", true);
            EventBus.getDefault().post(new BadgeEvent(BadgeEvent.BadgeType.LIVE_CHAT));
        }
        // A refresh already in flight is left to finish; a later live chat fetches after the last id.
        if (chatSubscription != null && !chatSubscription.isUnsubscribed() && !loadingNewChats) {
            return;
        }
        // Must be set before loadChatHistory, which reads it to choose the last id and "max".
        fetchingNewChats = true;
        loadChatHistory(new Action1<ChatResult>() {
            @Override
            public void call(ChatResult result) {
                if (progressWidget.isEmptyShown()) {
                    progressWidget.showContent();
                }
                //判断是否在底部，如果不在底部就不自动滚动
                boolean isAutoScroll = true;
                if (getParentFragment() != null && getParentFragment().getUserVisibleHint()) {//前提：fragment可视
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getRecyclerView().getLayoutManager();
                    // Checked before addChats, so the count excludes the new batch. With 100
                    // items, a last visible position of 60 is below 70 and auto-scroll is off; a
                    // position of 75 still scrolls.
                    if (manager.findLastVisibleItemPosition() < (adapter.getItemCount() - 30)) {// 显示30个后,就不自动滚动到最底部
                        isAutoScroll = false;
                    }
                }
                adapter.addChats(result.getChats());
                if (isAutoScroll) {
                    scrollToLatest();
                }
            }
        }, null);
    }

    @Override
    public void onRefresh() {
        // fetchingNewChats is false here, so the load starts from the first id and older chats are
        // prepended; no loading indicator is started besides the swipe gesture's own.
        loadChatHistory(new Action1<ChatResult>() {
            @Override
            public void call(ChatResult result) {
                adapter.prependChats(result.getChats());

                showLoadedState();
                if ((result.getChats() == null || result.getChats().size() == 0)) {
                    ToastUtils.showToast(getActivity(), getString(R.string.load_finished));
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showLoadError();
            }
        });
    }

    @Subscribe
    public void onSendChat(ForwardEvent event) {
        // Users who are not logged in are sent to fast login and no reply target is set.
        if (!UserHelper.getInstance(getActivity()).isLogin()) {
            StatisticsAgent.onEV("shortcut_login_intention", "type", "live_interaction");
            Intent intent = FastLoginActivity.buildIntent(getActivity(), "isLiveStreaming.chat", "");
            startActivity(intent);
            return;
        }

        // While the panel is open, a forward tap only closes it and does not change the reply
        // target.
        if (isCommentPanelVisible()) {
            hideKeyboard();
        } else {
            replyTargetId = event.chatId;
            //show chat content to be replied
            String nickname = event.chat.getNickname();
            String giftText = GiftBannerManager.resolveGiftText(getActivity(), event.chat.getPureContent());
            String pureContent = getString(R.string.comment_reply) + " " + nickname + " " + giftText;
            Spannable spanString = new SpannableString(pureContent);
            // The color span covers the first occurrence of nickname, which follows the reply
            // prefix unless the prefix itself contains that text.
            int start = pureContent.indexOf(nickname);
            int end = start + nickname.length();
            spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#FD7A33")), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            forwardContentView.setText(spanString);
            forwardContentView.setVisibility(View.VISIBLE);
            showCommentPanel();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // isStarted is set before the entry call here and cleared after the leave call in onStop,
        // so both calls pass the gate in syncLiveRoomState.
        isStarted = true;
        if (isVisibleToUser()) {
            syncLiveRoomState(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (isVisibleToUser()) {
            syncLiveRoomState(true);
        }
        isStarted = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activityName = getActivity().getLocalClassName();
        // Tapping the error view retries the load; the injector also puts a touch listener on this
        // container that returns false, so the click still fires.
        progressWidget.findViewById(R.id.rl_error_text_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshChats(false);
            }
        });
        commentPanelContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's send action posts the panel text like the button does, without
                // the button's statistics events.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendCommentFromPanel();
                    return true;
                }
                return false;
            }
        });
        loadFastReplies();
        setupRefreshLayout(swipeRefreshLayoutEmptyView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        // Stacking from the end keeps the newest chats at the bottom, next to the panel.
        mLayoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setRefreshListener(this);

        // The adapter must exist before refreshChats, which clears and fills it.
        adapter = new FullLiveChatRoomRecycleAdapter(getActivity(), recyclerView.getRecyclerView());
        recyclerView.setAdapter(adapter);
        refreshChats(false);
    }

}
