/*
 * Shows a live room's text chat as a list, loads it from the chat API in pages of 30, and lets a
 * logged-in user post a comment or a reply. onViewCreated builds the adapter and calls
 * reloadChats. Every load then goes through loadChats, which keeps at most one request in
 * chatSubscription. Pull-to-refresh inserts older chats and a LiveChatEvent appends newer ones.
 * Other EventBus events reload the list, close the input on outside touches, switch between the
 * comment button and the input panel, and start replies. Unsent text is kept per reply target in
 * drafts.
 */
package com.nortevio.ytxmobile.live;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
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

import com.nortevio.data.ChatResult;
import com.nortevio.data.Result;
import com.nortevio.logutil.AppLogger;
import com.nortevio.notification.event.BadgeEvent;
import com.nortevio.notification.event.BadgeEvent.BadgeType;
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
import com.nortevio.ytxmobile.live.adapter.TextLiveChatRoomRecycleAdapter;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;
import com.nortevio.ytxmobile.live.event.ForwardEvent;
import com.nortevio.ytxmobile.live.event.ChatRoomRefreshDataEvent;
import com.nortevio.ytxmobile.live.event.LiveChatEvent;
import com.nortevio.ytxmobile.live.event.SoftKeyBoardEvent;
import com.nortevio.ytxmobile.live.event.TouchEvent;
import com.nortevio.ytxmobile.live.event.KeyBoardEvent;
import com.nortevio.ytxmobile.live.helper.GiftBannerManager;
import com.nortevio.ytxmobile.live.helper.LiveStatistics;
import com.nortevio.ytxmobile.me.FastLoginActivity;
import com.nortevio.ytxmobile.me.event.LoginStateEvent;
import com.dx168.easechat.helper.HxMessageUtils;
import com.dx168.easechat.message.SysMessage;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belromex.library.provider.ApiFactory;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ru.vang.progressswitcher.ProgressWidget;

import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class TextLiveChatRoomFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
  /**
   * This flag is static, so every instance shares it. It is true only between onStart and onStop,
   * and notifyLiveVisibility records nothing while it is false.
   */
  private static boolean sVisible = false;
  @InjectView(R.id.progress_widget)
  ProgressWidget progressWidget;
  @InjectView(R.id.pb_progress)
  ProgressBar progressBar;
  @InjectView(R.id.list)
  SuperRecyclerView recyclerView;
  private TextLiveChatRoomRecycleAdapter chatAdapter;
  private LiveRoomParcel roomParcel;
  @InjectView(R.id.et_comment_panel_content)
  EditText commentPanelContent;
  @InjectView(R.id.ll_comment_panel)
  LinearLayout commentPanel;
  @InjectView(R.id.tv_comment_panel_send)
  TextView commentPanelSend;

  @InjectView(R.id.tv_comment)
  TextView commentBtn;

  @InjectView(R.id.swipe_container_empty_view)
  SwipeRefreshLayout swipeRefreshLayoutEmptyView;

  @InjectView(R.id.tv_forward_content)
  TextView forwardContentView;

  private ProgressDialog loadingDialog;
  /**
   * Is 0 for a top-level comment and the replied-to chat's id for a reply. It is also the
   * key into drafts.
   */
  private long replyId;

  /**
   * Holds unsent input text keyed by replyId. It is written when the panel closes and read back
   * when it opens, so each reply target keeps its own draft.
   */
  private HashMap<Long, String> drafts = new HashMap<>();

  /**
   * A successful send sets this to false so the next panel close does not store the sent text as a
   * draft. The close handler then sets it back to true.
   */
  private boolean saveDraft = true;
  /**
   * 为 true 时从最新一条之后加载新消息
   */
  private boolean isLoadingNew = false;
  /**
   * True when the request now held in chatSubscription fetches chats newer than the last one.
   * onLiveChat replaces only that kind of request.
   */
  private boolean loadingNewChats = false;
  private Subscription chatSubscription;
  private String localClassName;


  public static TextLiveChatRoomFragment newInstance(LiveRoomParcel liveRoomParcel) {
    TextLiveChatRoomFragment fragment = new TextLiveChatRoomFragment();
    Bundle args = createArguments(liveRoomParcel);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Maps the API result code to text: "5" gives the room-closed message, "6" the
   * not-allowed-to-talk message, and any other code the server's msg. sendComment shows this after
   * every response, including a successful one.
   */
  private String getErrorMessage(Result result) {
    return "5".equals(result.code)
        ? getString(R.string.live_close_can_not_send_scrip)
        : "6".equals(result.code) ? getString(R.string.not_allow_to_talk)
            : result.msg;
  }

  private void setupRefreshLayout(SwipeRefreshLayout refreshLayout) {
    refreshLayout.setOnRefreshListener(this);
    refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
        android.R.color.holo_green_light, android.R.color.holo_orange_light,
        android.R.color.holo_red_light);
  }

  public static Bundle createArguments(LiveRoomParcel liveRoomParcel) {
    Bundle args = new Bundle();
    args.putParcelable("bundle_room_info", liveRoomParcel);
    return args;
  }

  /**
   * Here isLoadingNew is false, so the request is anchored on the first chat's id. The result is
   * inserted ahead of the current list. An empty or null page is reported as load finished.
   */
  @Override
  public void onRefresh() {
    loadChats(new Action1<ChatResult>() {
      @Override
      public void call(ChatResult chatResult) {
        chatAdapter.insertChats(chatResult.getChats());
        showChatsLoaded();
        if (chatResult.getChats() == null || chatResult.getChats().size() == 0) {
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
   * The empty state has its own SwipeRefreshLayout, so the spinner is set on whichever layout is
   * currently on screen.
   */
  private void showRefreshing(boolean refreshing) {
    if (progressWidget.isEmptyShown()) {
      swipeRefreshLayoutEmptyView.setRefreshing(refreshing);
    } else {
      recyclerView.setRefreshing(refreshing);
    }
  }

  /**
   * Does nothing if the full progress view is already up. After an error, or on an explicit
   * reload, the whole area switches to progress; otherwise only the small progress bar appears
   * over the existing list.
   */
  private void showLoading(boolean isReload) {
    if (progressWidget.isProgressShown()) {
      return;
    }
    if (progressWidget.isErrorShown() || isReload) {
      progressWidget.showProgress();
    } else {
      progressBar.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Unsubscribing drops the old request's pending callbacks, so a superseded load never reaches
   * the adapter.
   */
  private void cancelChatRequest() {
    if (chatSubscription != null) {
      chatSubscription.unsubscribe();
      chatSubscription = null;
    }
  }

  /**
   * 滚动到最新的聊天记录的位置
   */
  private void scrollToLatest() {
    // The scroll runs 200 ms later on a Handler bound to the calling thread. It checks the count
    // again at that point, so an empty list is not scrolled. For example, with 45 chats it scrolls
    // to index 44.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        if (chatAdapter.getCount() > 0) {
          recyclerView.getRecyclerView().scrollToPosition(chatAdapter.getCount() - 1);
        }
      }
    }, 200);
  }

  /**
   * Ends both loading indicators, then shows the empty view when the adapter holds no chats and
   * the list otherwise.
   */
  private void showChatsLoaded() {
    showRefreshing(false);
    progressBar.setVisibility(View.GONE);
    if (chatAdapter.getCount() == 0) {
      progressWidget.showEmpty();
    } else {
      progressWidget.showContent();
    }
  }

  /**
   * An error while full-screen progress is shown replaces it with the error view, whose tap target
   * reloads (see onViewCreated). With content already on screen, only a toast is shown.
   */
  private void showLoadError() {
    showRefreshing(false);
    progressBar.setVisibility(View.GONE);
    if (progressWidget.isProgressShown()) {
      progressWidget.showError();
    } else {
      ToastUtils.showToast(getActivity(), getString(R.string.load_failed));
    }
  }

  /**
   * Posts SoftKeyBoardEvent(true) first. The keyboard is requested only when the input actually
   * takes focus.
   */
  private void showCommentInput() {
    EventBus.getDefault().post(new SoftKeyBoardEvent(true));
    if (commentPanelContent.requestFocus()) {
      InputMethodManager imm =
          (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.showSoftInput(commentPanelContent, InputMethodManager.SHOW_IMPLICIT);
      commentPanelContent.setFocusable(true);
      commentPanelContent.setFocusableInTouchMode(true);
    }
  }

  private void hideCommentInput() {
    EventBus.getDefault().post(new SoftKeyBoardEvent(false));
    InputMethodManager imm =
        (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(commentPanelContent.getWindowToken(), 0);
    // Clearing the text here runs after SoftKeyBoardEvent(false) has been posted.
    commentPanelContent.setText(null);
  }

  /**
   * True only when there is a parent fragment, that parent is marked visible to the user, and this
   * fragment is not hidden.
   */
  private boolean isParentVisible() {
    return getParentFragment() != null && getParentFragment().getUserVisibleHint() && !isHidden();
  }

  private void stopRequests() {
    cancelChatRequest();
  }

  /**
   * When isLoadingNew is true, the anchor is the adapter's last id and the direction is "max".
   * When it is false, the anchor is the first id, with an empty direction if that id is positive
   * and "max" if it is 0 or less. Callers set isLoadingNew before calling, and it is cleared at
   * the end, so the flag covers exactly one request.
   */
  public void loadChats(final Action1<ChatResult> successAction,
      final Action1<Throwable> errorAction) {
    // Starting any load cancels the one in flight, including a refresh or a reload.
    cancelChatRequest();
    int companyId = CompanyHelper.getCompanyId(getActivity());
    long lastId = isLoadingNew ? chatAdapter.getLastId() : chatAdapter.getFirstId();
    String direction = (lastId > 0 && !isLoadingNew) ? "" : "max";

    // bindFragment ties delivery to this fragment's lifecycle. The request runs on the io
    // scheduler, and both callbacks run on the main thread, so the actions may update views.
    chatSubscription =
        rx.android.app.AppObservable.bindFragment(this, ApiFactory.getMasApi().getChats(roomParcel.roomId,
            lastId, companyId, 30, direction))
            .subscribeOn(Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(new ApiSubscriber<ChatResult>() {
              @Override
              protected void onFailed(ApiException exception) {
                // errorAction may be null, which is what onLiveChat passes. successAction is
                // called without a check, so it must be non-null.
                if (errorAction != null) {
                  errorAction.call(exception);
                }
              }

              @Override
              public void onNext(ChatResult result) {
                successAction.call(result);
              }
            });
    // Copied before the reset below so that onLiveChat can still tell what kind of request
    // chatSubscription holds.
    loadingNewChats = isLoadingNew;
    isLoadingNew = false;
  }

  /**
   * Returns true only when the focused view is the comment input, the panel is visible, and the
   * raw touch point lies strictly outside the panel's rectangle. Example: a panel at (0, 1500)
   * sized 1080x200 spans y 1500 to 1700. A touch at y 1400 counts as outside, while one at x 500
   * and y 1600 does not.
   */
  public boolean isTouchOutsideComment(View view, MotionEvent event) {
    boolean isTouchOutSide = false;
    if (view != null && view == commentPanelContent && commentPanel.getVisibility() == View.VISIBLE) {
      int[] leftTop = {0, 0};
      //获取输入框当前的location位置
      commentPanel.getLocationInWindow(leftTop);
      int left = leftTop[0];
      int top = leftTop[1];
      int bottom = top + commentPanel.getHeight();
      int right = left + commentPanel.getWidth();
      if (!(event.getRawX() > left && event.getRawX() < right
          && event.getRawY() > top && event.getRawY() < bottom)) {
        // 点击位置如果是编辑框以外则隐藏键盘
        isTouchOutSide = true;
      }
    }
    return isTouchOutSide;
  }

  /**
   * Stops any request and clears the adapter before loading. The request is therefore anchored on
   * whatever first id the cleared adapter reports, and the result is appended with addChats.
   */
  public void reloadChats(boolean isReload) {
    stopRequests();
    showLoading(isReload);
    chatAdapter.clearChats();
    loadChats(new Action1<ChatResult>() {
      @Override
      public void call(ChatResult chatResult) {
        chatAdapter.addChats(chatResult.getChats());
        showChatsLoaded();
        if (chatResult.getChats() == null || chatResult.getChats().size() == 0) {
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
   * A false argument records entering the chat page and true records leaving. onStart passes
   * false, onStop passes true, and onHiddenChanged passes the hidden state. Nothing is recorded
   * when the activity is gone or sVisible is false.
   */
  void notifyLiveVisibility(boolean visible) {
    if (getActivity() == null) return;
    if (sVisible) {
      if (!visible) {
        LiveStatistics.trackChatPageEnter(getActivity(), roomParcel);
      } else {
        LiveStatistics.trackChatPageLeave(getActivity());
      }
    }
  }

  /**
   * Closes the input when a touch lands outside the comment panel while this fragment is shown.
   * The cast requires the parent to be a TextLiveMainFragment; any other parent throws
   * ClassCastException.
   */
  @Subscribe
  public void dispatchTouchEvent(TouchEvent event) {
    if (!isHidden() && isTouchOutsideComment(getActivity().getCurrentFocus(), event.motionEvent)) {
      hideCommentInput();
      ((TextLiveMainFragment) getParentFragment()).setExpertTouchEnabled(false);
    }
  }

  /**
   * Checks connectivity and non-empty text before sending. The chat is posted with the current
   * replyId, which is 0 for a top-level comment.
   */
  public void sendComment() {
    if (!NetworkUtil.isNetworkConnected(getActivity())) {
      ToastUtils.showToast(getActivity(), getString(R.string.connect_error));
      return;
    }
    String comment = commentPanelContent.getText().toString();
    if (comment == null || "".equals(comment)) {
      ToastUtils.showToast(getActivity(), getString(R.string.content_can_not_empty));
      return;
    }
    // The dialog is not cancelable (see onCreate), so it stays up until either callback or
    // onDestroy dismisses it.
    loadingDialog.show();
    rx.android.app.AppObservable.bindFragment(this, ApiFactory.getMasApi().sendChat(roomParcel.roomId, comment, replyId,
        CompanyHelper.getCompanyId(getActivity()))).subscribe(new ApiSubscriber<Result>() {
      @Override
      public void onFailed(ApiException exception) {
        loadingDialog.dismiss();
        ToastUtils.showToast(getActivity(), getString(R.string.send_failed));
        hideCommentInput();
      }

      @Override
      public void onNext(Result result) {
        loadingDialog.dismiss();
        ToastUtils.showToast(getActivity(), getErrorMessage(result));
        // Only a successful send clears the text, drops the draft for this reply target, and stops
        // the closing panel from saving the sent text again.
        if (result.isSucces()) {
          commentPanelContent.setText("");
          drafts.remove(replyId);
          saveDraft = false;
        }
        hideCommentInput();
        LiveStatistics.trackChatSend(getActivity(), roomParcel);
      }
    });
    // Runs right after the request is subscribed, without waiting for its outcome, so this message
    // goes out even when the send fails.
    HxMessageUtils.sendCrmMessage(getActivity(), new SysMessage.CommentMessage(comment));
  }

  /**
   * A login state change reloads from scratch behind the full-screen progress view.
   */
  @Subscribe
  public void onChangeCompany(LoginStateEvent event) {
    progressWidget.showProgress();
    reloadChats(true);
  }

  @Subscribe
  public void onChatRoomRefreshData(ChatRoomRefreshDataEvent event) {
    // Ignored unless the event asks for a refresh and this fragment is shown.
    if (!event.isRefresh || isHidden()) return;
    progressWidget.showProgress();
    reloadChats(true);
  }

  /**
   * The send button posts the typed text. For a logged-in user, the comment button opens a
   * top-level comment with replyId 0; otherwise it opens the login screen. In either case, the
   * half-screen or full-screen statistic is then chosen from the activity class name read in
   * onViewCreated.
   */
  @OnClick({ R.id.tv_comment_panel_send, R.id.tv_comment })
  public void onClick(View v) {
    NBSEventTraceEngine.onClickEventEnter(v, this);
    switch (v.getId()) {
      case R.id.tv_comment_panel_send:
        sendComment();
        StatisticsAgent.onEV(getActivity(), "hall_reply");
        break;
      case R.id.tv_comment:
        if (!UserHelper.getInstance(getActivity()).isLogin()) {
          StatisticsAgent.onEV("shortcut_login_intention", "type", "text_comments");
          startActivity(FastLoginActivity.buildIntent(getActivity(), "isLiveStreaming.chat", ""));
        } else {
          replyId = 0;
          commentPanelContent.setHint(getString(R.string.say_out_your_opinion));
          showCommentInput();
        }
        StatisticsAgent.onEV(getActivity(), "hall_sendreply");
        break;
    }
    if ("isLiveStreaming.HalfLiveActivity".equals(localClassName)) {
      StatisticsAgent.onEV(getActivity(),"live_half_interactive_comment");
    }else{
      StatisticsAgent.onEV(getActivity(),"live_char_interactive_comment");
    }
    NBSEventTraceEngine.onClickEventExit();
  }

  @OnClick(R.id.iv_hide_comment_panel)
  public void onCloseCommentClick() {
    hideKeyboard();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // EventBus registration lasts from onCreate to onDestroy, which is longer than the view
    // exists.
    EventBus.getDefault().register(this);
    AppLogger.debug("ChatRoomFragment", "ChatRoomFragment--onCreate");
    // Reads the room under the key written by createArguments, so the fragment must be built
    // through newInstance or with those arguments.
    roomParcel = getArguments().getParcelable("bundle_room_info");
    loadingDialog = new ProgressDialog(getActivity());
    loadingDialog.setCancelable(false);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_text_live_chat_room, container, false);
    ButterKnife.inject(this, view);
    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    stopRequests();
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Becoming visible again reloads without the full progress view, but only when a view exists
    // and the fragment is attached.
    if (!hidden && getView() != null && isAdded()) {
      reloadChats(false);
    }
    if (getParentFragment() != null) {
      notifyLiveVisibility(hidden);
    }
  }

  @Subscribe
  public void onKeyBoardEvent(KeyBoardEvent event) {
    // Keyboard events are ignored while the parent fragment is not visible to the user.
    if (!getParentFragment().getUserVisibleHint()) return;
    if (event.isShown) {
      commentBtn.setVisibility(View.GONE);
      commentPanel.setVisibility(View.VISIBLE);
      commentPanelContent.requestFocus();
      commentPanelContent.setFocusable(true);
      commentPanelContent.setFocusableInTouchMode(true);
      // Restores the draft for the current reply target; with no draft, get returns null and the
      // field is left empty. The cursor then moves to the end of the restored text.
      commentPanelContent.setText(drafts.get(replyId));
      commentPanelContent.setSelection(commentPanelContent.getText().length());
    } else {
      commentBtn.setVisibility(View.VISIBLE);
      commentPanel.setVisibility(View.GONE);
      commentPanelContent.clearFocus();
      forwardContentView.setVisibility(View.GONE);
      // The draft is saved under replyId unless a successful send has just cleared saveDraft.
      // Resetting the flag here makes that skip apply to one close only.
      if (saveDraft) {
        drafts.put(replyId, commentPanelContent.getText().toString());
      }
      saveDraft = true;
    }
  }

  @Subscribe
  public void onLiveChat(final LiveChatEvent liveChatEvent) {
    AppLogger.debug("ChatRoomFragment", "---------onLiveChat: " + liveChatEvent.liveChat.toJson());
    // While this fragment is hidden, the new chat is only flagged in shared preferences and
    // badged. The reload that runs when the fragment is shown again picks it up.
    if (this == null || isHidden()) {
      SharedPreferenceUtil.saveBoolean(getActivity(), "has_new_live_chat", true);
      EventBus.getDefault().post(new BadgeEvent(BadgeType.LIVE_CHAT));
      return;
    }
    // When the fragment is not visible to the user but not hidden, it badges as well and then
    // still loads the new chats.
    if (!getUserVisibleHint()) {
      SharedPreferenceUtil.saveBoolean(getActivity(), "has_new_live_chat", true);
      EventBus.getDefault().post(new BadgeEvent(BadgeType.LIVE_CHAT));
    }
    // A reload already running is left alone so its callbacks still run.
    if (chatSubscription != null && !chatSubscription.isUnsubscribed() && !loadingNewChats) {
      return;
    }
    // Marks the next loadChats as a fetch after the newest chat. No error action is passed, so a
    // failed fetch shows nothing.
    isLoadingNew = true;
    loadChats(new Action1<ChatResult>() {
      @Override
      public void call(ChatResult chatResult) {
        if (progressWidget.isEmptyShown()) {
          progressWidget.showContent();
        }
        // Scrolls to the newest chat unless the parent is visible and the user has scrolled back
        // more than 30 items from the end. Example: with 100 chats, a last visible position of 60
        // is below 70, so the list stays put; at 75 it scrolls.
        boolean isAutoScrollToBottom = !(getParentFragment() != null
            && getParentFragment().getUserVisibleHint()
            && ((LinearLayoutManager) recyclerView.getRecyclerView().getLayoutManager())
            .findLastVisibleItemPosition() < chatAdapter.getCount() - 30);
        chatAdapter.addChats(chatResult.getChats());
        if (isAutoScrollToBottom) {
          scrollToLatest();
        }
      }
    }, null);
  }

  /**
   * sVisible is set before the call so the enter is recorded. onStop records the leave before
   * clearing it.
   */
  @Override
  public void onStart() {
    super.onStart();
    sVisible = true;
    if (isParentVisible()) {
      notifyLiveVisibility(false);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (isParentVisible()) {
      notifyLiveVisibility(true);
    }
    sVisible = false;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Kept for onClick, which compares it to choose which comment statistic to log.
    localClassName = getActivity().getLocalClassName();
    progressWidget.setEmptyText(getString(R.string.come_on), R.id.empty_text);
    progressWidget.findViewById(R.id.rl_error_text_container).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        reloadChats(false);
        NBSEventTraceEngine.onClickEventExit();
      }
    });
    // The keyboard's send action sends in the same way as the send button.
    commentPanelContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
          sendComment();
          return true;
        }
        return false;
      }
    });
    setupRefreshLayout(swipeRefreshLayoutEmptyView);

    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.setRefreshListener(this);
    // The adapter exists only from here on, so every loading method relies on the view having been
    // created.
    chatAdapter = new TextLiveChatRoomRecycleAdapter(getActivity(), recyclerView.getRecyclerView());
    recyclerView.setAdapter(chatAdapter);

    reloadChats(false);
  }

  /**
   * Starts a reply to the chat in the event. replyId takes that chat's id, which also switches to
   * its draft, and the quoted text is shown above the input. Only the first occurrence of the
   * nickname in the formatted string gets the colour span, from its index to index plus name
   * length; for example, a 3-character name found at index 7 spans 7 to 10.
   */
  @Subscribe
  public void onSendChat(ForwardEvent event) {
    if (!UserHelper.getInstance(getActivity()).isLogin()) {
      StatisticsAgent.onEV("shortcut_login_intention", "type","text_interaction");
      startActivity(FastLoginActivity.buildIntent(getActivity(), "isLiveStreaming.chat", ""));
    } else {
      replyId = event.chatId;
      String name = event.chat.getNickname();
      String forwardText = " " + name + " " + GiftBannerManager.resolveGiftText(getActivity(), event.chat.getPureContent());
      forwardText = getString(R.string.live_chat_reply, forwardText);
      Spannable spannable = new SpannableString(forwardText);
      int start = forwardText.indexOf(name);
      int end = start + name.length();
      spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FD7A33")), start, end,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      forwardContentView.setText(spannable);
      forwardContentView.setVisibility(View.VISIBLE);
      showCommentInput();
    }
  }
}
