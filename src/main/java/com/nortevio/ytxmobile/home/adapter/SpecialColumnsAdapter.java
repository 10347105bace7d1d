/*
 * Lists special-column articles in a RecyclerView and embeds a horizontal teachers row at position
 * 2 when the data holds a SpecialTeachersResult.Data there. Every other element is treated as a
 * SpecialColumsResult.Content. The row gets a nested TeacherAdapter, which is built once after
 * each setData and kept while rows rebind. On a follow click, TeacherAdapter writes the row's
 * scroll position and offset back through the two setters; they are applied and reset the next
 * time the row is built. getLastContentId returns the id of the last article, skipping a trailing
 * teachers element.
 */
package com.nortevio.ytxmobile.home.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortevio.data.SpecialColumsResult;
import com.nortevio.data.SpecialTeachersResult;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.superrecyclerview.adapter.BaseRecyclerAdapter;
import com.nortevio.tools.DateUtils2;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.bumptech.glide.load.Transformation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * Adapter of special columns
 */
public class SpecialColumnsAdapter extends BaseRecyclerAdapter {
    private ContentClickListener contentClickListener;
    private TeacherAdapter.TeacherClickListener teacherListener;
    private Context context;
    /**
     * Square pixel size that Glide decodes avatars to.
     */
    private final int avatarSize;
    /**
     * Nested adapter for the teachers row; null means the next bind of that row must build a new
     * one.
     */
    private TeacherAdapter teacherAdapter;
    /**
     * Restore point for the teachers row, consumed once when teacherAdapter is rebuilt; the values
     * 0 and 0 mean the start of the row.
     */
    private int savedScrollPosition = 0;
    private int savedScrollOffset = 0;

    public SpecialColumnsAdapter(Context context) {
        super(context);
        // The application context is kept, so inflation and Glide requests here are tied to the
        // application rather than to the passed context.
        this.context = context.getApplicationContext();
        this.avatarSize = context.getResources().getDimensionPixelSize(R.dimen.special_colums_avater);
    }

    public void setContentClickListener(ContentClickListener contentClickListener) {
        this.contentClickListener = contentClickListener;
    }

    public void setTeacherListener(TeacherAdapter.TeacherClickListener teacherListener) {
        this.teacherListener = teacherListener;
    }

    @Override
    public void setData(List data) {
        // Dropping the nested adapter forces the next bind of the teachers row to load the new
        // teacher list and apply the saved scroll. Without this, bind would skip the row and keep
        // showing the old teachers.
        super.setData(data);
        teacherAdapter = null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // view type 1 is a content item, any other is the teachers row
        switch (viewType) {
            case 1:
                holder = new ContentHolder(View.inflate(context, R.layout.item_special_colums, null));
                break;
            default:
                holder = new TeachersHolder(View.inflate(context, R.layout.layout_list_teachers, null));
        }
        return holder;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TeachersHolder) {
            // Once the adapter exists, rebinding the row does nothing, so rebinding does not reset
            // its horizontal scroll.
            if (teacherAdapter == null) {
                //First time to create teachers
                teacherAdapter = new TeacherAdapter(context, ((TeachersHolder) holder).teacherRecyclerView, this);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                ((TeachersHolder) holder).teacherRecyclerView.setLayoutManager(layoutManager);
                ((TeachersHolder) holder).teacherRecyclerView.setAdapter(teacherAdapter);
                // LinearLayoutManager keeps this as a pending scroll applied at its next layout,
                // so it can be set before the teachers are loaded. The values are then reset so
                // that a later rebuild without a follow click starts at the beginning.
                layoutManager.scrollToPositionWithOffset(savedScrollPosition, savedScrollOffset);
                savedScrollPosition = 0;
                savedScrollOffset = 0;
                // Index 2 is read directly because getContentItemViewType creates a teachers row
                // only for that position.
                teacherAdapter.setTeachers(((SpecialTeachersResult.Data) data.get(2)).list);
                teacherAdapter.setListener(teacherListener);
            }
        } else {
            // Any holder that is not the teachers row is bound to a Content at the same index.
            final SpecialColumsResult.Content content = (SpecialColumsResult.Content) data.get(position);
            final ContentHolder contentHolder = ((ContentHolder) holder);
            contentHolder.teacherTitleView.setText(content.channelTitle);
            contentHolder.articleTitleView.setText(content.title);
            // The pattern puts two spaces between the date and the time.
            contentHolder.dateView.setText(DateUtils2.format(content.releaseDate, "yyyy-MM-dd  HH:mm"));
            contentHolder.teacherNameView.setText(content.channelName);
            // The avatar is cropped to a circle and decoded at avatarSize square; chat_avatar is
            // shown while loading and on error.
            com.bumptech.glide.Glide.with(context).load(content.getTitleImgUrl()).bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(context)}).override(avatarSize, avatarSize)
                    .placeholder(R.drawable.chat_avatar).error(R.drawable.chat_avatar).into(contentHolder.avatarView);
            contentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    String userType = String.valueOf(UserHelper.getInstance(context).getUserTypeAccount());
                    // The statistics event, carrying the content id and the account user type, is
                    // sent only when a listener is set.
                    if (contentClickListener != null) {
                        StatisticsAgent.onEV("homepage_paperlist", "paperlist", String.valueOf(content.contentId), "userType", userType);
                        contentClickListener.onContentClick(content);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    // position 2 holds the teachers row when its data is present
    @Override
    protected int getContentItemViewType(int position) {
        // Returning 2, which is any value other than 1, makes onCreateItemViewHolder build a
        // TeachersHolder.
        if (position == 2) {
            boolean instanceType = data.get(2) instanceof SpecialTeachersResult.Data;
            if (instanceType)
                return 2;
            else
                return 1;
        } else {
            return 1;
        }
    }

    public long getLastContentId() {
        long lastContentId = 0;
        if (data != null && !data.isEmpty()) {
            // When the teachers element is last, the article before it is used: data [c0, c1,
            // teachers] gives c1's contentId. Null or empty data gives 0.
            Object object = data.get(data.size() - 1);
            if (object instanceof SpecialTeachersResult.Data) {
                lastContentId = ((SpecialColumsResult.Content) data.get(data.size() - 2)).contentId;
            } else {
                lastContentId = ((SpecialColumsResult.Content) object).contentId;
            }
        }

        return lastContentId;
    }

    /**
     * Called by TeacherAdapter when a follow button is clicked.
     */
    public void setSavedScrollPosition(int position) {
        this.savedScrollPosition = position;
    }

    public void setSavedScrollOffset(int offset) {
        this.savedScrollOffset = offset;
    }

    /**
     * Holds the views of one article row from item_special_colums.
     */
    class ContentHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView teacherNameView;
        TextView teacherTitleView;
        TextView articleTitleView;
        TextView dateView;

        public ContentHolder(View itemView) {
            super(itemView);
            this.avatarView = (ImageView) itemView.findViewById(R.id.iv_teacher_avatar);
            this.teacherNameView = (TextView) itemView.findViewById(R.id.tv_teacher_name);
            this.teacherTitleView = (TextView) itemView.findViewById(R.id.tv_teacher_title);
            this.articleTitleView = (TextView) itemView.findViewById(R.id.tv_article_title);
            this.dateView = (TextView) itemView.findViewById(R.id.tv_date);
        }
    }

    class TeachersHolder extends RecyclerView.ViewHolder {
        private final RecyclerView teacherRecyclerView;

        public TeachersHolder(View itemView) {
            super(itemView);
            this.teacherRecyclerView = (RecyclerView) itemView.findViewById(R.id.rc_teachers);
        }
    }

    /**
     * Receives the clicked article; set through setContentClickListener.
     */
    public interface ContentClickListener {
        void onContentClick(SpecialColumsResult.Content content);
    }
}
