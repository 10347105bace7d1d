/*
 * Fills the horizontal teachers row inside SpecialColumnsAdapter; each item shows an avatar, a
 * name, a formatted fan count and a follow toggle. Avatar and follow clicks go to a
 * TeacherClickListener. A follow click also records the item's adapter position and left offset in
 * the parent adapter, so the rebuilt row can scroll back to the same place. Items at either end of
 * the list get the side margin, and the item margin is used everywhere else.
 */
package com.nortevio.ytxmobile.home.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortevio.data.SpecialTeachersResult;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.DecimalUtils;
import com.nortevio.ytxmobile.R;
import com.bumptech.glide.load.Transformation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * Teacher adapter is used by special column list
 */
public class TeacherAdapter extends RecyclerView.Adapter {

    /**
     * Private list that setTeachers fills with the caller's elements, so later changes to the
     * caller's list are not shown until setTeachers is called again.
     */
    private List<SpecialTeachersResult.Channelinfo> teachers = new ArrayList<>();
    private Context context;
    private TeacherClickListener listener;
    private final int avatarSize;
    private final int itemMargin;
    private final int sideMargin;
    private SpecialColumnsAdapter parentAdapter;
    /**
     * The row's RecyclerView, read at click time for its layout manager and left padding.
     */
    private RecyclerView recyclerView;

    public TeacherAdapter(Context context, RecyclerView recyclerView, SpecialColumnsAdapter adapter) {
        this.context = context.getApplicationContext();
        this.recyclerView = recyclerView;
        this.parentAdapter = adapter;
        this.avatarSize = context.getResources().getDimensionPixelSize(R.dimen.recommend_teacher_avater);
        this.itemMargin = context.getResources().getDimensionPixelSize(R.dimen.item_margin_normal);
        this.sideMargin = context.getResources().getDimensionPixelSize(R.dimen.item_margin_side);
    }

    @Override
    public int getItemCount() {
        return teachers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item has no layout params until applyItemMargins sets
        // them.
        return new TeacherHolder(View.inflate(context.getApplicationContext(), R.layout.item_teacher, null));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        TeacherHolder teacherHolder = (TeacherHolder) holder;
        final SpecialTeachersResult.Channelinfo channelInfo = teachers.get(position);
        // See formatFans for how large counts are shortened.
        teacherHolder.fansView.setText(formatFans(channelInfo.fans));
        teacherHolder.nameView.setText(channelInfo.channelName);
        com.bumptech.glide.Glide.with(context).load(channelInfo.getTitleImgUrl()).override(avatarSize, avatarSize).bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(context)})
                .placeholder(R.drawable.chat_avatar).error(R.drawable.chat_avatar).into(teacherHolder.avatarView);
        teacherHolder.avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The statistics event and the callback happen only when a listener is set.
                if (listener != null) {
                    StatisticsAgent.onEV("homepage_teacherlist", "teacherlist", String.valueOf(channelInfo.channelId));
                    listener.onTeacherClick(channelInfo);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // The icon shows followed as it was at bind time. The click handler passes !followed to
        // the listener and does not change followed or the icon itself.
        int icon = channelInfo.followed ? R.drawable.icon_followed : R.drawable.icon_follow;
        teacherHolder.followButton.setImageResource(icon);
        teacherHolder.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (listener != null) {
                    if (channelInfo.followed) {
                        // The event name depends on the current state: unfollow when already
                        // followed, follow otherwise.
                        StatisticsAgent.onEV("homepage_cancle_follow", "cancel_follow_teacher", String.valueOf(channelInfo.channelId));
                    } else {
                        StatisticsAgent.onEV("homepage_follow", "follow_teacher", String.valueOf(channelInfo.channelId));
                    }
                    listener.onFollowChanged(channelInfo.channelId, !channelInfo.followed);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // The adapter position and the item's margin-inclusive left edge, measured from
                    // the list's left padding, are the arguments scrollToPositionWithOffset needs to
                    // bring this item back to the same place.
                    parentAdapter.setSavedScrollPosition(layoutManager.getPosition(holder.itemView));
                    RecyclerView.LayoutParams itemParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                    // Example: a decorated left edge of 180, a left margin of 12 and a left
                    // padding of 8 give an offset of 160.
                    parentAdapter.setSavedScrollOffset(layoutManager.getDecoratedLeft(holder.itemView)
                            - itemParams.leftMargin - recyclerView.getPaddingLeft());
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Margins are set again on every bind, because a recycled view can move between the first,
        // a middle and the last position.
        applyItemMargins(teacherHolder, position);

    }

    public void setListener(TeacherClickListener listener) {
        this.listener = listener;
    }

    public void setTeachers(ArrayList<SpecialTeachersResult.Channelinfo> teachers) {
        // A null list leaves the current teachers and triggers no refresh.
        if (teachers != null) {
            this.teachers.clear();
            this.teachers.addAll(teachers);
            notifyDataSetChanged();
        }
    }

    private void applyItemMargins(TeacherHolder teacherHolder, int position) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) teacherHolder.itemView.getLayoutParams();
        // Params are null when the view was inflated without a parent and has not been laid out
        // yet.
        if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        }
        // With 4 teachers, position 0 gets side on the left and item on the right, positions 1 and
        // 2 get item on both sides, and position 3 gets item on the left and side on the right. A
        // single teacher gets side on both.
        int leftMargin = position == 0 ? sideMargin : itemMargin;
        int rightMargin = position == teachers.size() - 1 ? sideMargin : itemMargin;
        layoutParams.setMargins(leftMargin, 0, rightMargin, 0);
        teacherHolder.itemView.setLayoutParams(layoutParams);
    }

    private String formatFans(int fans) {
        String unitStr = context.getResources().getString(R.string.unit_wan);
        // Counts below 100000 are shown as plain numbers. Larger counts are divided by 10000 to
        // one decimal and followed by the unit_wan text, so 150000 becomes 15 with that unit.
        return fans < 100000 ? String.valueOf(fans) :
                new StringBuffer(String.valueOf(DecimalUtils.div(fans, 10000.0, 1)))
                        .append(unitStr).toString();
    }

    class TeacherHolder extends RecyclerView.ViewHolder {
        private final ImageView avatarView;
        private final ImageView followButton;
        private final TextView nameView;
        private final TextView fansView;
        private final FrameLayout topLayout;

        public TeacherHolder(View itemView) {
            super(itemView);
            this.avatarView = (ImageView) itemView.findViewById(R.id.iv_teacher_avatar);
            this.followButton = (ImageView) itemView.findViewById(R.id.iv_handle_follow);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_teacher_name);
            this.fansView = (TextView) itemView.findViewById(R.id.tv_fans_num);
            this.topLayout = (FrameLayout) itemView.findViewById(R.id.fl_top);
        }
    }

    /**
     * onFollowChanged receives the requested new state, which is the opposite of the followed
     * value at bind time.
     */
    public interface TeacherClickListener {
        void onTeacherClick(SpecialTeachersResult.Channelinfo teacher);

        void onFollowChanged(int channelId, boolean follow);
    }
}
