/*
 * Shows a live room's stream of points in a refreshable list, lets a logged-in user post a comment
 * (optionally forwarding an item) from a panel tied to the soft keyboard, and flags new points
 * with a banner. Loads run loadData → loadDataWithParams, which cancels, shows loading and then
 * calls loadWithTimestamp; only the LIVE_LOAD bit starts a request, fetchPoints, which zips the
 * points and top-points calls into the adapter. Loading, content, empty and error state is spread
 * over progressWidget, progressBar and two swipe layouts, picked by which one is showing. EventBus
 * events, registered from onCreate to onDestroy, drive reloads, banner notices and comment
 * prompts.
 */
package com.nortevio.ytxmobile.live;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nortevio.data.PointsResult;
import com.nortevio.data.Result;
import com.nortevio.data.Roomer;
import com.nortevio.data.TeacherZoneAndLive;
import com.nortevio.data.TopPointsResult;
import com.nortevio.logutil.AppLogger;
import com.nortevio.notification.event.BadgeEvent;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.retrofitadapter.exception.ApiException;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.superrecyclerview.SuperRecyclerView;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.tools.SharedPreferenceUtil;
import com.nortevio.tools.ToastUtils;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseFragment;
import com.nortevio.ytxmobile.live.adapter.FullLiveOpinionAdapter;
import com.nortevio.ytxmobile.live.event.LivePointEvent;
import com.nortevio.ytxmobile.live.event.LiveRefreshDataEvent;
import com.nortevio.ytxmobile.live.helper.LiveStatistics;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;
import com.nortevio.ytxmobile.live.widgets.ExpertRelativeLayout;
import com.nortevio.ytxmobile.me.FastLoginActivity;
import com.nortevio.ytxmobile.me.event.LoginStateEvent;
import com.dx168.easechat.helper.HxMessageUtils;
import com.dx168.easechat.message.SysMessage;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.belromex.library.provider.ApiFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ru.vang.progressswitcher.ProgressWidget;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;

public class FullLiveOpinionFragment extends BaseFragment
    implements SwipeRefreshLayout.OnRefreshListener, ExpertRelativeLayout.OnSoftKeyboardListener {

  /**
   * Static, so it is shared by every instance. onStart sets it and onStop clears it, and
   * trackClickEvent records page enter or leave only while it is true.
   */
  private static boolean isVisibleToUser = false;
  private static final String BUNDLE_LIVE_ROOM = "BUNDLE_LIVE_ROOM";

  /**
   * Bit flags combined with | to say which loads to start or cancel. Each value is a distinct
   * power of two, so (flag & X.flag) == X.flag picks one out; ALL is 1+2+4+8 = 15, with every bit
   * set.
   */
  private enum LiveLoadFlag {
    TEACHER_LOAD(1 << 0),
    LIVE_LOAD(1 << 1),
    TOP_MESSAGE(1 << 2),
    TOP_POINT(1 << 3),
    ALL(1 + (1 << 1) + (1 << 2) + (1 << 3));

    public int flag;

    private LiveLoadFlag(int flag) {
      this.flag = flag;
    }
  }

  @InjectView(R.id.ll_expert_container)
  ExpertRelativeLayout expertLinearLayout;
  @InjectView(R.id.swipe_container_empty_view)
  SwipeRefreshLayout swipeRefreshLayoutEmptyView;
  @InjectView(R.id.progress_widget)
  ProgressWidget progressWidget;
  @InjectView(R.id.list)
  SuperRecyclerView superRecyclerView;
  @InjectView(R.id.tv_new_point)
  TextView newPointView;
  @InjectView(R.id.pb_progress)
  ProgressBar progressBar;
  @InjectView(R.id.ll_comment_panel)
  LinearLayout commentPanel;
  @InjectView(R.id.et_comment_panel_content)
  EditText commentEditText;
  @InjectView(R.id.tv_forward_content)
  TextView contentForwardText;
  @InjectView(R.id.iv_hide_comment_panel)
  ImageView hideCommentImage;
  @InjectView(R.id.tv_comment_panel_send)
  TextView sendTextView;

  private boolean hasLoaded = false;
  private LinearLayoutManager layoutManager;
  private Animation newPointShowAnim;
  private Animation newPointHideAnim;
  /**
   * Read from the arguments in onCreate. Its roomId keys every request, and its currentRecordId is
   * the fallback tracking value for login.
   */
  private LiveRoomParcel liveRoom;
  /**
   * Holds the latest fetchPoints request. It is overwritten on each call and cancelled by
   * unsubscribeByType whenever the LIVE_LOAD bit is set.
   */
  private Subscription liveLoadSubscription;
  private Subscription teacherLoadSubscription;
  private Subscription topMessageSubscription;
  private Subscription topPointSubscription;
  private Subscription sendSubscription;
  private String localClassName;
  private Subscription allSubscription;
  private FullLiveOpinionAdapter adapter;
  private ProgressDialog sendProgressDialog;

  /**
   * The item the next comment forwards. The keyboard event sets it and the keyboard hiding clears
   * it; sendComment sends its id, or 0 when it is null.
   */
  private TeacherZoneAndLive forwardTarget;

  /**
   * onCreate reads the room back from these arguments, so the fragment must be created through
   * here or with createArguments.
   */
  public static FullLiveOpinionFragment newInstance(LiveRoomParcel liveRoom) {
    FullLiveOpinionFragment fragment = new FullLiveOpinionFragment();
    fragment.setArguments(createArguments(liveRoom));
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Injection comes right after inflating because every setup call below uses injected fields.
    View view = inflater.inflate(R.layout.fragment_full_live_opinion, container, false);
    ButterKnife.inject(this, view);
    expertLinearLayout.setOnSoftKeyboardListener(this);
    // The error view's text container works as a retry. Flags 2|4|8 = 14 leave TEACHER_LOAD out,
    // but only LIVE_LOAD starts a request. Background mode brings up the widget's full progress
    // view rather than the small bar.
    progressWidget.findViewById(R.id.rl_error_text_container).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        loadData(LiveLoadFlag.LIVE_LOAD.flag | LiveLoadFlag.TOP_MESSAGE.flag | LiveLoadFlag.TOP_POINT.flag, false, true);
        NBSEventTraceEngine.onClickEventExit();
      }
    });
    setupSwipeRefresh(swipeRefreshLayoutEmptyView);
    layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
    // Stacking from the end anchors the list to its bottom, so a short list sits at the bottom and
    // the view opens on the last item.
    layoutManager.setStackFromEnd(true);
    superRecyclerView.setLayoutManager(layoutManager);
    // Pull-to-refresh on the list and on the empty-state layout (see setupSwipeRefresh) both end
    // in onRefresh.
    superRecyclerView.setRefreshListener(this);
    newPointShowAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.new_point_show);
    newPointHideAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.new_point_hide);
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // The adapter must exist before loadData, since fetchPoints' callbacks write into it. This
    // first load uses timestamp 0, which replaces the list.
    adapter = new FullLiveOpinionAdapter(getActivity(), superRecyclerView.getRecyclerView());
    superRecyclerView.setAdapter(adapter);
    loadData(LiveLoadFlag.ALL.flag, true, false);
  }

  @Override
  public void onStart() {
    super.onStart();
    isVisibleToUser = true;
    // The flag is set first because trackClickEvent checks it. Entry is tracked only when both
    // this fragment and its parent are not hidden.
    if (isParentVisible()) {
      trackClickEvent(false);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    // Leave is tracked before the flag is cleared, since trackClickEvent ignores calls once
    // isVisibleToUser is false.
    if (isParentVisible()) {
      trackClickEvent(true);
    }
    isVisibleToUser = false;
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // On showing, everything reloads only if the view exists and the fragment is added. On hiding,
    // ALL (15) cancels every request, including a pending send.
    if (!hidden) {
      if (getView() == null) {
      } else {
        if (isAdded()) {
          loadData(LiveLoadFlag.ALL.flag, true, false);
        }
      }
    } else {
      unsubscribeByType(LiveLoadFlag.ALL.flag);
    }
    // Tracking here still passes through trackClickEvent's isVisibleToUser check, so it only
    // records between onStart and onStop.
    if (getParentFragment() != null) {
      trackClickEvent(hidden);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AppLogger.debug("FullLiveOpinionFragment", "FullLiveOpinionFragment--onCreate");
    EventBus.getDefault().register(this);
    localClassName = getActivity().getLocalClassName();
    // Returns null if newInstance or createArguments was not used, and every request would then
    // fail on liveRoom.roomId.
    liveRoom = getArguments().getParcelable(BUNDLE_LIVE_ROOM);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    AppLogger.debug("FullLiveOpinionFragment", "FullLiveOpinionFragment--onDestroy");
    // Unregisters what onCreate registered, then cancels every load and any send still in flight.
    EventBus.getDefault().unregister(this);
    unsubscribeByType(LiveLoadFlag.ALL.flag);
  }

  public static Bundle createArguments(LiveRoomParcel liveRoom) {
    Bundle bundle = new Bundle();
    bundle.putParcelable(BUNDLE_LIVE_ROOM, liveRoom);
    return bundle;
  }

  @Subscribe
  public void onChangeCompany(LoginStateEvent event) {
    if (!isHidden()) {
      // 更换公司后会重新加载公司的策略
      adapter.clearData();
      // With fetchInBackground true, showLoading brings up the widget's full progress view over
      // the now-cleared list.
      loadData(LiveLoadFlag.ALL.flag, false, true);
    }
  }

  @Subscribe
  public void onLiveRefreshData(LiveRefreshDataEvent event) {
    // Reloads only when the event asks for a refresh and this fragment is not hidden.
    if (event.isRefresh && !isHidden()) {
      adapter.clearData();
      loadData(LiveLoadFlag.ALL.flag, false, true);
    }
  }

  @Override
  public void onKeyboardChanged(boolean shown) {
    // Shown: opens the panel, builds the forward preview and hides the activity's temporary panel.
    // Hidden: resets the text and forward target and shows the temporary panel again; both
    // branches need a parent fragment.
    if (shown) {
      commentPanel.setVisibility(View.VISIBLE);
      commentEditText.requestFocus();
      if (forwardTarget != null) {
        contentForwardText.setVisibility(View.VISIBLE);
        SpannableStringBuilder forwardContent = new SpannableStringBuilder();
        forwardContent.append(getString(R.string.live_chat_forward_content));
        // The length before the nickname marks where coloring starts. With a 5-char prefix and the
        // nickname "Lee", chars 5 to 8 get the span, and EXCLUSIVE_EXCLUSIVE keeps the content
        // appended next out of it.
        int length = forwardContent.length();
        forwardContent.append(forwardTarget.getNickname());
        forwardContent.setSpan(new ForegroundColorSpan(Color.parseColor("#FD7A33")), length, forwardContent.length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        forwardContent.append(forwardTarget.getContent());
        contentForwardText.setText(forwardContent);
      }
      getParentFragment().getActivity().findViewById(R.id.ll_comment_panel_temp).setVisibility(View.GONE);
    } else {
      commentPanel.setVisibility(View.GONE);
      // Clearing the target makes the next comment a plain one unless a new keyboard event sets
      // it.
      forwardTarget = null;
      commentEditText.setText("");
      contentForwardText.setText("");
      contentForwardText.setVisibility(View.GONE);
      commentPanel.setVisibility(View.GONE);
      getParentFragment().getActivity().findViewById(R.id.ll_comment_panel_temp).setVisibility(View.VISIBLE);
    }
  }

  @OnClick(R.id.iv_hide_comment_panel)
  public void hideCommentPanel(View v) {
    toggleKeyboard();
  }

  @OnClick(R.id.tv_new_point)
  public void newPointClick(View v) {
    // Hides the banner and reloads the newest page at timestamp 0, which replaces the list.
    fetchPoints(0L);
    loadData(LiveLoadFlag.LIVE_LOAD.flag, true, false);
  }

  @Subscribe
  public void onshowKeyBoard(ExpertKyboardEvent event) {
    // Logged in: remembers the item to forward and toggles the keyboard, and
    // onKeyboardChanged(true) then opens the panel with the preview. Otherwise it starts fast
    // login with a tracking value and logs the intent.
    if (UserHelper.getInstance(getActivity()).isLogin()) {
      forwardTarget = event.live;
      commentEditText.requestFocus();
      ((InputMethodManager) commentEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
          InputMethodManager.HIDE_NOT_ALWAYS);
    } else {
      Intent loginIntent = buildLoginIntent(event.live);
      startActivity(loginIntent);
      StatisticsAgent.onEV("shortcut_login_intention", "type", "live_comments");
    }
  }

  @OnClick(R.id.tv_comment_panel_send)
  public void sendContent(View v) {
    // The text is trimmed first, so input made only of whitespace sends nothing.
    if (isNotEmpty(commentEditText.getEditableText().toString().trim())) {
      sendComment();
    }
  }

  private Intent buildLoginIntent(Object data) {
    // Defaults to the room's current record id as a string. A Roomer or TeacherZoneAndLive
    // replaces it with that user's username; null or any other type keeps the default.
    String trackValue = "" + liveRoom.currentRecordId;
    if (data != null) {
      if (data instanceof Roomer) {
        trackValue = ((Roomer) data).getUsername();
      } else if (data instanceof TeacherZoneAndLive) {
        trackValue = ((TeacherZoneAndLive) data).getUsername();
      }
    }
    return FastLoginActivity.buildIntent(getActivity(), "isLiveStreaming", trackValue);
  }

  /**
   * Timestamp 0 is the first page: it hides the banner, resets hasLoaded, puts top points ahead of
   * the 15-item page and replaces the list. A nonzero timestamp (from onRefresh) still calls top
   * points, but the zip keeps only the page, which is appended.
   */
  private void fetchPoints(final long lastTimestamp) {
    if (lastTimestamp == 0) {
      hideNewPointView();
      hasLoaded = false;
      liveLoadSubscription = Observable.zip(
          ApiFactory.getMasApi()
              .getPoints(liveRoom.roomId, CompanyHelper.getCompanyId(getActivity()), lastTimestamp, 15),
          ApiFactory.getMasApi().getTopPoints(liveRoom.roomId, CompanyHelper.getCompanyId(getActivity())),
          new Func2<PointsResult, TopPointsResult, List<TeacherZoneAndLive>>() {
            @Override
            public List<TeacherZoneAndLive> call(PointsResult pointsResult, TopPointsResult topPointsResult) {
              ArrayList<TeacherZoneAndLive> teacherZoneAndLiveList = new ArrayList<>();
              // A half with code other than 1, or a null list, adds nothing rather than failing.
              // For example, 15 points with tops at code 0 yields those 15 items.
              List<TeacherZoneAndLive> zoneAndLiveList =
                  (pointsResult.code == 1 && pointsResult.points != null) ? pointsResult.points
                      : new ArrayList<TeacherZoneAndLive>();
              teacherZoneAndLiveList.addAll(zoneAndLiveList);
              List<TeacherZoneAndLive> topPointsList =
                  (topPointsResult.code == 1 && topPointsResult.tops != null) ? new ArrayList<TeacherZoneAndLive>(topPointsResult.tops)
                      : new ArrayList<TeacherZoneAndLive>();
              // Inserting at index 0 puts top points ahead of the regular page in the merged list.
              teacherZoneAndLiveList.addAll(0, topPointsList);
              return teacherZoneAndLiveList;
            }
          })
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new ApiSubscriber<List<TeacherZoneAndLive>>() {
            @Override
            public void onNext(List<TeacherZoneAndLive> teacherZoneAndLiveList) {
              // Content shows only when the adapter reports more than one item; zero or one item
              // shows the empty view.
              hasLoaded = true;
              if (lastTimestamp == 0L) {
                adapter.setData(teacherZoneAndLiveList);
              } else {
                adapter.appendItems(teacherZoneAndLiveList);
              }
              if (adapter.getDataCount() > 1) {
                showContent(LiveLoadFlag.LIVE_LOAD.flag);
              } else {
                showEmpty(LiveLoadFlag.LIVE_LOAD.flag);
              }
            }

            @Override
            public void onFailed(ApiException e) {
              AppLogger.debug("FullLiveOpinionFragment", "fetchTeacherZoneAndLiveData -- onError");
              adapter.onDataLoaded();
              if (adapter.getDataCount() > 1) {
                ToastUtils.showToast(getActivity(), getString(R.string.load_failed));
              }
              hideLoading(LiveLoadFlag.LIVE_LOAD.flag);
            }

            // Stops whichever swipe indicator is active once both zipped calls finish.
            @Override
            public void onCompleted() {
              setRefreshingState(false);
            }
          });
    } else {
      // Same as the first-page branch, except top points are left out of the result, so appending
      // does not repeat them.
      liveLoadSubscription = Observable.zip(
          ApiFactory.getMasApi()
              .getPoints(liveRoom.roomId, CompanyHelper.getCompanyId(getActivity()), lastTimestamp, 15),
          ApiFactory.getMasApi().getTopPoints(liveRoom.roomId, CompanyHelper.getCompanyId(getActivity())),
          new Func2<PointsResult, TopPointsResult, List<TeacherZoneAndLive>>() {
            @Override
            public List<TeacherZoneAndLive> call(PointsResult pointsResult, TopPointsResult topPointsResult) {
              ArrayList<TeacherZoneAndLive> teacherZoneAndLiveList = new ArrayList<>();
              List<TeacherZoneAndLive> zoneAndLiveList =
                  (pointsResult.code == 1 && pointsResult.points != null) ? pointsResult.points
                      : new ArrayList<TeacherZoneAndLive>();
              teacherZoneAndLiveList.addAll(zoneAndLiveList);
              return teacherZoneAndLiveList;
            }
          })
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new ApiSubscriber<List<TeacherZoneAndLive>>() {
            @Override
            public void onNext(List<TeacherZoneAndLive> teacherZoneAndLiveList) {
              hasLoaded = true;
              if (lastTimestamp == 0L) {
                adapter.setData(teacherZoneAndLiveList);
              } else {
                adapter.appendItems(teacherZoneAndLiveList);
              }
              if (adapter.getDataCount() > 1) {
                showContent(LiveLoadFlag.LIVE_LOAD.flag);
              } else {
                showEmpty(LiveLoadFlag.LIVE_LOAD.flag);
              }
            }

            @Override
            public void onFailed(ApiException e) {
              AppLogger.debug("FullLiveOpinionFragment", "fetchTeacherZoneAndLiveData -- onError");
              adapter.onDataLoaded();
              if (adapter.getDataCount() > 1) {
                ToastUtils.showToast(getActivity(), getString(R.string.load_failed));
              }
              hideLoading(LiveLoadFlag.LIVE_LOAD.flag);
            }

            @Override
            public void onCompleted() {
              setRefreshingState(false);
            }
          });
    }
  }

  @Override
  public void onRefresh() {
    // Continues from the adapter's last update time, so the result usually goes through the append
    // path.
    fetchPoints(adapter.getLastUpdateTime());
  }

  private void loadData(int flag, boolean clearData, boolean fetchInBackground) {
    loadDataWithParams(flag, clearData, fetchInBackground, null);
  }

  /**
   * Cancels the same-type request first, then shows loading, then starts the new one, so a stale
   * callback cannot overwrite newer data.
   */
  private void loadDataWithParams(int flag, boolean clearData, boolean fetchInBackground, HashMap params) {
    unsubscribeByType(flag);
    showLoading(flag, fetchInBackground);
    loadWithTimestamp(flag, params);
  }

  private void loadWithTimestamp(int flag, HashMap params) {
    if ((flag & LiveLoadFlag.LIVE_LOAD.flag) == LiveLoadFlag.LIVE_LOAD.flag) {
      // loadData passes null params, so calls through it always fetch the first page; only a map
      // holding a long "lastTimestamp" changes that.
      fetchPoints(params != null && params.containsKey("lastTimestamp") ? (long) params.get("lastTimestamp") : 0L);
    }
  }

  private void showLoading(int flag, boolean fetchInBackground) {
    // Nothing happens if the full progress view is already up. For example, flag 15 with
    // background false, content showing and no refresh spinning sets the small progressBar
    // visible.
    if ((flag & LiveLoadFlag.LIVE_LOAD.flag) == LiveLoadFlag.LIVE_LOAD.flag && !progressWidget.isProgressShown()) {
      if (progressWidget.isErrorShown() || fetchInBackground) {
        progressWidget.showProgress();
      } else if (!isRefreshing()) {
        progressBar.setVisibility(View.VISIBLE);
      }
    }
  }

  private void showContent(int flag) {
    if ((flag & LiveLoadFlag.LIVE_LOAD.flag) == LiveLoadFlag.LIVE_LOAD.flag) {
      setRefreshingState(false);
      progressBar.setVisibility(View.GONE);
      progressWidget.showContent();
    }
  }

  private void showEmpty(int flag) {
    if ((flag & LiveLoadFlag.LIVE_LOAD.flag) == LiveLoadFlag.LIVE_LOAD.flag) {
      setRefreshingState(false);
      progressBar.setVisibility(View.GONE);
      progressWidget.showEmpty();
    }
  }

  private void hideLoading(int flag) {
    if ((flag & LiveLoadFlag.LIVE_LOAD.flag) == LiveLoadFlag.LIVE_LOAD.flag) {
      setRefreshingState(false);
      progressBar.setVisibility(View.GONE);
      // Only a full progress view turns into the error view; when content or the empty view is
      // shown, a failure leaves it in place.
      if (progressWidget.isProgressShown()) {
        progressWidget.showError();
      }
    }
  }

  private boolean isRefreshing() {
    // The empty state has its own swipe layout, so the empty view's visibility picks which
    // layout's spinner to read; setRefreshingState uses the same rule.
    return progressWidget.isEmptyShown() ? swipeRefreshLayoutEmptyView.isRefreshing() : superRecyclerView.getSwipeToRefresh().isRefreshing();
  }

  private void setRefreshingState(boolean refreshState) {
    if (progressWidget.isEmptyShown()) {
      swipeRefreshLayoutEmptyView.setRefreshing(refreshState);
    } else {
      superRecyclerView.setRefreshing(refreshState);
    }
  }

  private void unsubscribeByType(int flag) {
    // Only exactly 15 touches allSubscription; a partial mask such as 14 skips it.
    if (flag == LiveLoadFlag.ALL.flag) {
      if (allSubscription != null) {
        allSubscription.unsubscribe();
      }
    }
    if ((flag & LiveLoadFlag.TOP_MESSAGE.flag) == LiveLoadFlag.TOP_MESSAGE.flag) {
      if (topMessageSubscription != null) {
        topMessageSubscription.unsubscribe();
      }
    }
    if ((flag & LiveLoadFlag.LIVE_LOAD.flag) == LiveLoadFlag.LIVE_LOAD.flag) {
      if (liveLoadSubscription != null) {
        liveLoadSubscription.unsubscribe();
      }
    }
    if ((flag & LiveLoadFlag.TEACHER_LOAD.flag) == LiveLoadFlag.TEACHER_LOAD.flag) {
      if (teacherLoadSubscription != null) {
        teacherLoadSubscription.unsubscribe();
      }
    }
    if ((flag & LiveLoadFlag.TOP_POINT.flag) == LiveLoadFlag.TOP_POINT.flag) {
      if (topPointSubscription != null) {
        topPointSubscription.unsubscribe();
      }
    }
    // The send request is cancelled on every call whatever the flag, so any reload drops a pending
    // send's callbacks.
    if (sendSubscription != null && !sendSubscription.isUnsubscribed()) {
      sendSubscription.unsubscribe();
    }
  }

  private void setupSwipeRefresh(SwipeRefreshLayout swipeRefreshLayout) {
    swipeRefreshLayout.setOnRefreshListener(this);
    swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
        android.R.color.holo_orange_light, android.R.color.holo_red_light);
  }

  private boolean isNotEmpty(String s) {
    return !TextUtils.isEmpty(s);
  }

  @Subscribe
  public void onLivePoint(LivePointEvent event) {
    showNewPointView();
  }

  private void sendComment() {
    // One dialog is created lazily and reused, shown until onNext or onFailed dismisses it.
    if (sendProgressDialog == null) {
      sendProgressDialog = new ProgressDialog(getActivity());
    }
    sendProgressDialog.show();
    // A forwardId of 0 means the comment forwards nothing.
    long forwardId = forwardTarget != null ? forwardTarget.getId() : 0;
    // Callbacks run on the main thread, which is running this method, so the CRM message below
    // reads the same text before any response can clear it.
    sendSubscription = ApiFactory.getMasApi()
        .sendChat(liveRoom.roomId, commentEditText.getEditableText().toString().trim(),
            forwardId, CompanyHelper.getCompanyId(getActivity()))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ApiSubscriber<Result>() {
          @Override
          public void onNext(Result result) {
            // With the panel's keyboard open, toggling hides it, and onKeyboardChanged(false) then
            // clears the text and forward target.
            toggleKeyboard();
            if (result.success) {
              ToastUtils.showToast(getContext(), getContext().getString(R.string.scrip_send_success));
            } else {
              ToastUtils.showToast(getContext(), result.msg);
            }
            sendProgressDialog.dismiss();
          }

          @Override
          public void onFailed(ApiException e) {
            toggleKeyboard();
            sendProgressDialog.dismiss();
            ToastUtils.showToast(getContext(), getContext().getString(R.string.scrip_send_failed));
          }
        });
    //发消息给客服
    HxMessageUtils.sendCrmMessage(getActivity(), new SysMessage.CommentMessage(commentEditText.getEditableText().toString().trim()));
  }

  private void toggleKeyboard() {
    commentEditText.requestFocus();
    ((InputMethodManager) commentEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
        InputMethodManager.HIDE_NOT_ALWAYS);
  }

  private void hideNewPointView() {
    // The "has_new_point" preference keeps the badge state across sessions. The badge event is
    // posted only when that flag actually flips, and the banner animates only on a real visibility
    // change.
    if (SharedPreferenceUtil.getSharedPreference(getActivity()).getBoolean("has_new_point", false)) {
      SharedPreferenceUtil.saveBoolean(getActivity(), "has_new_point", false);
      EventBus.getDefault()
          .post(new BadgeEvent(BadgeEvent.BadgeType.NEW_POINT));
    }
    if (newPointView.getVisibility() == View.VISIBLE) {
      newPointView.setVisibility(View.GONE);
      newPointView.startAnimation(newPointHideAnim);
    }
  }

  private void showNewPointView() {
    if (!SharedPreferenceUtil.getSharedPreference(getActivity()).getBoolean("has_new_point", false)) {
      SharedPreferenceUtil.saveBoolean(getActivity(), "has_new_point", true);
      EventBus.getDefault()
          .post(new BadgeEvent(BadgeEvent.BadgeType.NEW_POINT));
    }
    // Mirrors hideNewPointView: set the flag and post once, then show and animate the banner only
    // if it is gone.
    if (newPointView.getVisibility() == View.GONE) {
      newPointView.setVisibility(View.VISIBLE);
      newPointView.startAnimation(newPointShowAnim);
    }
  }

  private boolean isParentVisible() {
    // True only with a parent that is not hidden while this fragment is also not hidden; with no
    // parent it is false.
    return getParentFragment() != null && !getParentFragment().isHidden() && !isHidden();

  }

  void trackClickEvent(boolean hidden) {
    AppLogger.debug("FullLiveOpinionFragment", "===trackClickEvent:" + isVisibleToUser);
    // Needs an attached activity and the shared visibility flag; hidden false records entry into
    // the page, true records leaving it.
    if (getActivity() != null && isVisibleToUser) {
      if (!hidden) {
        LiveStatistics.trackLivePageEnter(getActivity(), liveRoom);
      } else {
        LiveStatistics.trackLivePageLeave(getActivity());
      }
    }
  }

}
