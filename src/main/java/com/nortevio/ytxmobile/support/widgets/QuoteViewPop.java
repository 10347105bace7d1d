/*
 * A popup card that shows one TeacherZoneAndLive item: an avatar, nickname, time, either the text
 * or its first image, and an optional reply block, plus a view-more button that opens a live room.
 * The constructor inflates popup_view, injects the annotated fields through ButterKnife, and pads
 * trigon on the left by offset. Callers fill the item, total and room through the setters, then
 * call setData, which renders through setPointView. click does nothing until setLiveRoom supplies
 * a non-null room.
 */
package com.nortevio.ytxmobile.support.widgets;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nortevio.data.LiveRoom;
import com.nortevio.data.TeacherZoneAndLive;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.DateUtils2;
import com.nortevio.tools.ImageUtil;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.live.helper.LiveIntents;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

public class QuoteViewPop extends PopupWindow {


    @InjectView(R.id.iv_icon)
    ImageView iconImageView;
    @InjectView(R.id.tv_name)
    TextView nameView;
    @InjectView(R.id.tv_date)
    TextView dateView;
    @InjectView(R.id.tv_content)
    TextView contentView;
    @InjectView(R.id.ll_content_image_container)
    LinearLayout contentImageContainer;
    @InjectView(R.id.tv_student_name)
    TextView studentNameView;
    @InjectView(R.id.tv_ask_date)
    TextView askDateView;
    @InjectView(R.id.rl_reply_container)
    RelativeLayout replayContainerView;
    @InjectView(R.id.rl_container)
    RelativeLayout bottomContainer;
    @InjectView(R.id.rl_view_more)
    TextView moreTextBtn;
    @InjectView(R.id.popup_trigon)
    RelativeLayout trigon;

    /**
     * Count shown in the view-more label; 0 leaves the layout's label text unchanged.
     */
    private long pointTotal;
    private LiveRoom liveRoom;
    private View popupView;
    private Context context;
    private TeacherZoneAndLive teacherZoneAndLive;

    public QuoteViewPop(Context context,int offset) {
        this.context = context;
        popupView = View.inflate(context, R.layout.popup_view, null);
        // Must precede the trigon line, since the fields are null until injection fills them.
        ButterKnife.inject(this,popupView);
        trigon.setPadding(offset,0,0,0);
        setContentView(popupView);

        // A background drawable is set, which PopupWindow needs on older Android versions for
        // outside touches and the back key to dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setTouchable(true);

        setAnimationStyle(R.style.new_view_pop);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (popupView!=null){
                    // Clears any animation left on the content view once the popup closes.
                    popupView.clearAnimation();
                }
            }
        });

    }

    @OnClick(R.id.rl_view_more)
    public void click(View view){
        // Without a room, the tap is ignored and the popup stays open.
        if (liveRoom!= null){
            context.startActivity(LiveIntents.intentForRoom(context, liveRoom));
            StatisticsAgent.onEV(context,"chartpage_view_button");
            dismiss();
        }
    }

    public void setData(){
        if (teacherZoneAndLive !=null){
            // Does nothing until setTeacherZoneAndLive has supplied an item.
            setPointView(teacherZoneAndLive,pointTotal);
        }
    }

    public void setLiveRoom(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }

    public void setPointTotal(long pointTotal) {
        this.pointTotal = pointTotal;
    }

    public void setPointView(TeacherZoneAndLive item, long total){
        // The avatar URL is loaded only when it is non-blank after trimming; otherwise the default
        // avatar is decoded directly.
        if (item.getUserImage()!=null &&!"".equals(item.getUserImage().trim())){
            // 40 dp in pixels, for example 120 at density 3.0; Glide loads the avatar at that
            // square size.
            float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    40, context.getResources().getDisplayMetrics());
            int theSize = (int) size;
            Glide.with(context)
                    .load(item.getUserImage())
                    .override(theSize, theSize)
                    .placeholder(R.drawable.chat_avatar)
                    .error(R.drawable.chat_avatar)
                    .into(iconImageView);

        }else {
            iconImageView.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.chat_avatar));
        }

        if (total != 0 ){
            moreTextBtn.setText(context.getString(R.string.quote_check_more_point, total));
        }
        nameView.setText(item.getNickname());
        dateView.setText(DateUtils2.format(item.getUpdateTime(), "yyyy-MM-dd HH:mm"));
        // Only the &amp; entity is unescaped.
        contentView.setText(item.getContent().replaceAll("&amp;", "&"));

        // Resetting the image area and text visibility on every call keeps a reused popup from
        // showing the previous item's image.
        contentImageContainer.removeAllViews();
        contentView.setVisibility(View.VISIBLE);
        // Only the first image is used, at the size ImageUtil.retrieveOriginSize gives. A
        // non-empty URL swaps the text for the image, while an empty array or empty URL leaves the
        // text shown.
        if (item.getContentImages() != null) {
            ImageView image = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (item.getContentImages().length > 0) {
                String bigPic = ImageUtil.retrieveOriginSize(item.getContentImages()[0]);
                if (!TextUtils.isEmpty(bigPic)) {
                    image.setLayoutParams(params);
                    Glide.with(context)
                            .load(bigPic)
                            .placeholder(R.drawable.default_image)
                            .error(R.drawable.default_image)
                            .into(image);
                    contentImageContainer.addView(image);
                    contentView.setVisibility(View.GONE);
                    image.setTag(bigPic);
                }
            }

        }
        // The reply block shows the reply's nickname and time, and is hidden when there is no
        // reply.
        if (item.getReply() != null) {
            askDateView.setText(DateUtils2.format(item.getReply().getUpdateTime(), "yyyy-MM-dd HH:mm"));
            studentNameView.setText(item.getReply().getNickname());
            replayContainerView.setVisibility(View.VISIBLE);
        } else {
            replayContainerView.setVisibility(View.GONE);
        }

    }

    public void setTeacherZoneAndLive(TeacherZoneAndLive teacherZoneAndLive) {
        this.teacherZoneAndLive = teacherZoneAndLive;
    }
}
