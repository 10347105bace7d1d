/*
 * Drives an overlay shown in a full-screen live room while no video is playing. show makes the
 * container visible and requests the room's live listing, first resetting the text to a no-video
 * message. When the response arrives on the main thread, it replaces that text with a countdown to
 * the next broadcast plus its title and host. A closed flag, set by the close button, keeps the
 * overlay hidden on later show calls and late responses. Clicking the container forwards to the
 * attached FullLiveFragment, and release cancels the pending request.
 */
package com.nortevio.ytxmobile.live;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nortevio.data.YtxLiveListModel;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;
import com.belromex.library.provider.ApiFactory;

import java.util.ArrayList;

import rx.Subscription;

public class FullLiveIdleTeacherIntroduceCtr {
    private final Context context;
    private final View containerView;
    /**
     * The view's x position, recorded on ACTION_DOWN and compared on ACTION_UP; it is reset to 0
     * after UP or CANCEL.
     */
    private float touchDownX;

    @InjectView(R.id.live_full_idle_time)
    TextView leaveTimeTv;
    @InjectView(R.id.live_full_idle_content)
    TextView contentTv;
    @InjectView(R.id.live_full_idle_tips)
    TextView brifeTipTv;

    private Subscription subscription;
    private FullLiveFragment liveFragment;

    /**
     * Once true it is never reset, so the overlay stays hidden for the rest of this controller's
     * life.
     */
    private boolean closed;

    public FullLiveIdleTeacherIntroduceCtr(Context context, View containerView) {
        this.context = context;
        this.containerView = containerView;
        containerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = v.getX();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        touchDownX = 0;
                        break;

                    // ACTION_UP is always consumed here, while the other actions return false and
                    // fall through to the view's own touch handling.
                    case MotionEvent.ACTION_UP:
                        float xDis = Math.abs(v.getX() - touchDownX);
                        // only a touch that barely moved the view counts as a click
                        if (xDis <= 10) {
                            v.performClick();
                        }
                        touchDownX = 0;
                        return true;
                }
                return false;
            }
        });
        // Binding fills the TextView fields and attaches the click listeners, so those fields are
        // null until this line.
        ButterKnife.inject(this, containerView);
    }

    /**
     * Pads only values 0 to 9 with a leading zero, so 7 gives "07" and 125 stays "125". The result
     * includes whatever sb already holds, which is why each caller passes a fresh builder.
     */
    private String appendTwoDigits(StringBuilder sb, long time) {
        if (time < 10) {
            sb.append("0").append(time);
        } else {
            sb.append(time);
        }
        return sb.toString();
    }

    /**
     * Skips setVisibility when the view is null or already in the wanted state.
     */
    private void setViewVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * This baseline content is shown before every load and stays in place when the response has no
     * upcoming broadcast.
     */
    private void showNoVideo() {
        setViewVisibility(leaveTimeTv, View.GONE);
        contentTv.setText(R.string.live_list_no_video);
        setTipText();
    }

    private void loadLiveInfo(LiveRoomParcel liveRoomParcel) {
        // A null parcel would query room 0, but show only calls this with a non-null parcel.
        long roomId = liveRoomParcel != null ? liveRoomParcel.roomId : 0l;
        showNoVideo();
        // Dropping the previous request keeps an older response from overwriting a newer one.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        subscription = ApiFactory
                .getMasApi()
                .getLiveListById(CompanyHelper.getCompanyId(context), roomId, 1)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        onLiveListLoaded((YtxLiveListModel) o);
                    }

                    public void onLiveListLoaded(YtxLiveListModel data) {
                        ArrayList<YtxLiveListModel.Data> datas = data.getDatas();
                        if (datas != null && !datas.isEmpty()) {
                            YtxLiveListModel.Data idleData = datas.get(0);
                            // Both times are in milliseconds; a broadcast that has already started
                            // (zero or negative) keeps the no-video text.
                            long leaveTime = idleData.beginTime - idleData.getCurrentTime();
                            if (leaveTime > 0 && !closed) {
                                setViewVisibility(containerView, View.VISIBLE);
                                // Example: a leaveTime of 5,400,000 ms gives 1 hour and (5,400,000
                                // - 3,600,000) / 60,000 = 30 minutes, shown as "01" and "30".
                                // Leftover seconds are dropped, and hours are not capped at 24.
                                long leaveHourTime = leaveTime / (3600 * 1000L);
                                long leaveMinTime = (leaveTime - leaveHourTime * 3600 * 1000L) / (60 * 1000L);
                                StringBuilder sb = new StringBuilder();
                                String leaveHourStr = appendTwoDigits(sb, leaveHourTime);
                                sb = new StringBuilder();
                                String leaveMinStr = appendTwoDigits(sb, leaveMinTime);
                                String leaveText = context.getString(R.string.live_list_video_idle_time, leaveHourStr, leaveMinStr);
                                setViewVisibility(leaveTimeTv, View.VISIBLE);
                                leaveTimeTv.setText(leaveText);
                                String teacherName = idleData.getTitle() + "-" + idleData.getRoomerNickname();
                                contentTv.setText(context.getString(R.string.live_list_video_idle_content, teacherName));
                                setTipText();
                            }
                        }
                    }
                });
    }

    /**
     * Colors white the first occurrence of the interaction string inside the tip text; if the tip
     * lacks that string, the text is shown uncolored. SPAN_EXCLUSIVE_INCLUSIVE means text inserted
     * at the span's end would also take the color.
     */
    private void setTipText() {
        Resources res = containerView.getResources();
        String interactionStr = res.getString(R.string.interaction);
        String oldText = res.getString(R.string.live_idle_tips);
        SpannableStringBuilder builder = new SpannableStringBuilder(oldText);
        int index = oldText.indexOf(interactionStr);
        if (index >= 0) {
            ForegroundColorSpan drawableSpan = new ForegroundColorSpan(Color.WHITE);
            builder.setSpan(drawableSpan, index, index + interactionStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        brifeTipTv.setText(builder);
    }

    /**
     * Does nothing when containerView is null, and in that case closed is not set either.
     */
    protected void close() {
        if (containerView != null) {
            closed = true;
            containerView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.iv_audio_close_banner)
    public void onClickCloseBtn() {
        StatisticsAgent.onEV(context, "live_novideo_tipsclose");
        close();
    }

    @OnClick(R.id.ll_container)
    public void onClickContainer(View view) {
        if (liveFragment != null) {
            liveFragment.showOrHideLeftView();
        }
    }

    /**
     * Only cancels the request, leaving the views and the closed flag untouched, so a response
     * arriving afterwards no longer updates the views.
     */
    protected void release() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    protected void setLiveFragment(FullLiveFragment fragment) {
        this.liveFragment = fragment;
    }

    /**
     * After close this does nothing; a null parcel just shows the container with whatever text it
     * last had.
     */
    protected void show(LiveRoomParcel liveRoomParcel) {
        if (!closed) {
            if (containerView != null) {
                containerView.setVisibility(View.VISIBLE);
            }
            if (liveRoomParcel != null) {
                loadLiveInfo(liveRoomParcel);
            }
        }
    }
}
