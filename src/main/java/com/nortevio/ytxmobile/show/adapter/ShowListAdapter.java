/*
 * Shows the list of video programmes in a RecyclerView and keeps exactly one row marked as
 * selected. Each row stores its position as a tag and uses the adapter as its click listener.
 * onClick moves the checked state from the previous row view to the clicked one and reports the
 * item to ItemClickListener. The first bind of row 0 with nothing selected clicks that row itself,
 * so the first item is reported without a tap. The hasMore flag and getLastPlayTime give the page
 * time used to load the next page of items.
 */
package com.nortevio.ytxmobile.show.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.nortevio.superrecyclerview.adapter.BaseRecyclerAdapter;
import com.nortevio.tools.DateUtils2;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.show.data.ShowListItem;
import com.nortevio.ytxmobile.support.utils.ViewUtils;
import com.nortevio.ytxmobile.trade.widget.CheckView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 视频列表adpater
 */
public class ShowListAdapter extends BaseRecyclerAdapter<ShowListItem> implements View.OnClickListener {
    private LayoutInflater inflater;
    private String dateFormat = "MM-dd HH:mm";
    /**
     * The index of the selected item, or null when nothing is selected yet or a new list was just
     * set.
     */
    private Integer selectedPosition;
    private ItemClickListener itemListener;
    private View selectedView;
    /**
     * Starts true and is set false by setItems and appendItems. getLastPlayTime only returns a
     * time while it is false.
     */
    private boolean hasMore = true;

    public ShowListAdapter(Context context) {
        super(context.getApplicationContext());
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Fixes the checked state of a row that may be a recycled view. For example, if row 3 is
     * selected and a view that showed row 3 is reused for row 5, it is unchecked. When row 3 is
     * bound again, it is checked and becomes selectedView.
     */
    private void selectPosition(int position, View v) {
        if (selectedPosition == null) {
            if (position == 0) {
                v.performClick();
            }
        } else if (selectedPosition != position) {
            setItemChecked(v, false);
        } else {
            setItemChecked(v, true);
            selectedView = v;
        }
    }

    /**
     * Reads the holder stored as the row's tag in onCreateItemViewHolder. A null view, such as
     * when nothing has been selected yet, is ignored.
     */
    private void setItemChecked(View view, boolean selected) {
        if (view != null) {
            ViewHolder vh = (ViewHolder) view.getTag();
            vh.playerState.setChecked(selected);
            vh.videoName.setSelected(selected);
            vh.content.setSelected(selected);
        }
    }

    private void notifyItemSelected(ShowListItem listItem) {
        if (itemListener != null) {
            itemListener.onItemSelected(listItem);
        }
    }

    /**
     * The stub is inflated only the first time a live item uses this holder, and the holder then
     * keeps the container and icon. Non-live items hide the container and stop the animation, but
     * only if it was inflated before.
     */
    private void updateLiveStream(ShowListItem item, ViewHolder holder) {
        if (item.liveStream) {
            if (holder.liveStreamContainer == null) {
                // After inflating, the icon has to be looked up in the new container, because
                // injection ran before the stub existed.
                holder.liveStreamContainer = holder.liveStreamStub.inflate();
                holder.liveStreamIcon = (ImageView) ViewUtils.findView(holder.liveStreamContainer, R.id.is_live_stream_icon);
            }
            holder.liveStreamContainer.setVisibility(View.VISIBLE);
            ((AnimationDrawable) holder.liveStreamIcon.getDrawable()).start();
        } else {
            if (holder.liveStreamContainer != null) {
                holder.liveStreamContainer.setVisibility(View.GONE);
                ((AnimationDrawable) holder.liveStreamIcon.getDrawable()).stop();
            }
        }
    }

    public void setItemListener(ItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * A new list drops the previous selection, so the next bind of row 0 selects it again.
     */
    @Override
    public void setItems(List<ShowListItem> its) {
        super.setItems(its);
        this.selectedPosition = null;
        this.hasMore = false;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public void appendItems(List<ShowListItem> its) {
        super.appendItems(its);
        this.hasMore = false;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View contentView = this.inflater.inflate(R.layout.layout_show_list_item, parent, false);
        ViewHolder holder = new ViewHolder(contentView);
        // The holder is also stored as the view's tag so setItemChecked can get it back from a
        // bare view.
        contentView.setTag(holder);
        return holder;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder _holder, int position) {
        ShowListItem item = items.get(position);
        ViewHolder holder = (ViewHolder) _holder;
        holder.videoName.setText(item.videoName);
        updateLiveStream(item, holder);
        holder.dateTime.setText(DateUtils2.format(item.playTime, dateFormat));
        // The check view only shows state. Making it not clickable lets taps reach the row's own
        // listener.
        holder.playerState.setClickable(false);
        if (!TextUtils.isEmpty(item.content)) {
            holder.content.setText(item.content);
            holder.content.setVisibility(View.VISIBLE);
        } else {
            holder.content.setVisibility(View.GONE);
        }
        // The position tag is keyed by the row's own id, and onClick reads it with the same key.
        // It and the listener must be set before selectPosition, because that may call
        // performClick.
        holder.itemView.setTag(holder.itemView.getId(), Integer.valueOf(position));
        holder.itemView.setOnClickListener(this);
        selectPosition(position, holder.itemView);
    }

    @Override
    protected int getContentItemViewType(int position) {
        return 0;
    }

    /**
     * 获取加载更多的时间标记
     */
    public long getLastPlayTime() {
        // For example, if the last loaded item has playTime 1200 and hasMore is false, 1200 is
        // returned. An empty list, or hasMore true, returns 0, which the loaders treat as the
        // newest page.
        if (!items.isEmpty() && !hasMore) {
            return items.get(items.size() - 1).playTime;
        }
        return 0;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    @Override
    public void onClick(View v) {
        // Every return path below calls onClickEventExit, so the trace engine's enter and exit
        // calls stay paired.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A view without a position tag has not been bound by onBindItemViewHolder, so the click
        // is ignored.
        Integer seletedPosition = (Integer) v.getTag(v.getId());
        if(seletedPosition == null) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // Tapping the row that is already selected changes nothing and doesn't notify the listener
        // again.
        if((selectedPosition != null && selectedPosition.equals(seletedPosition)))
        {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }
        // The old view is unchecked before the new one is stored. If it has since been reused for
        // another row, selectPosition fixes it on that row's next bind.
        setItemChecked(this.selectedView, false);
        this.selectedView = v;
        this.selectedPosition = seletedPosition;
        setItemChecked(this.selectedView, true);
        notifyItemSelected(items.get(seletedPosition));
        NBSEventTraceEngine.onClickEventExit();
    }

    public interface ItemClickListener {
        void onItemSelected(ShowListItem listItem);
    }

    /**
     * 播放视频的ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.cv_player_state)
        CheckView playerState;
        @InjectView(R.id.tv_video_name)
        TextView videoName;
        @InjectView(R.id.vs_live_stream_container)
        ViewStub liveStreamStub;
        @Optional
        @InjectView(R.id.is_live_stream_container)
        View liveStreamContainer;
        @Optional
        @InjectView(R.id.is_live_stream_icon)
        ImageView liveStreamIcon; //正在直播的时候才显示
        @InjectView(R.id.tv_date_time)
        TextView dateTime;
        @InjectView(R.id.tv_content)
        TextView content;

        public ViewHolder(View adapterView) {
            super(adapterView);
            ButterKnife.inject(this, adapterView);
        }
    }
}
