/*
 * Shows live room columns in a RecyclerView, one LiveColumnListLayout per column. Columns with no
 * programs are dropped in setData before the list reaches the base adapter. Margins are read from
 * resources once in the constructor. The last row gets its own view type, so its holder is created
 * with a bottom margin four times the usual one.
 */
package com.nortevio.ytxmobile.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nortevio.data.LiveColumnResult;
import com.nortevio.superrecyclerview.adapter.BaseRecyclerAdapter;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.widgets.LiveColumnListLayout;

import java.util.Iterator;
import java.util.List;

public class LiveColumnAdapter extends BaseRecyclerAdapter<LiveColumnResult.LiveRoomWithColumn> {

    private Context context;

    /**
     * Dimension values are converted to whole pixels by truncation.
     */
    private final int marginLeft;
    private final int marginTop;
    private final int marginRight;
    private final int marginBottom;

    public LiveColumnAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        marginLeft = (int) context.getResources().getDimension(R.dimen.live_room_list_margin_left);
        marginTop = (int) context.getResources().getDimension(R.dimen.live_room_list_margin_top);
        marginRight = (int) context.getResources().getDimension(R.dimen.live_room_list_margin_right);
        marginBottom = (int) context.getResources().getDimension(R.dimen.live_room_list_margin_bottom);
    }

    @Override
    public int getItemCount() {
        // Null or empty data counts as zero rows, so RecyclerView asks for no view type or binding
        // when there is nothing to show.
        return (data != null && !data.isEmpty()) ? data.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the last row only; with three columns, positions 0 and 1 are type 0 and
        // position 2 is type 1.
        return position == (data.size() - 1) ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Margins are fixed when the holder is created, so last-row holders stay apart from the
        // others only through the view type.
        int calculatedMarginBottom = viewType == 0 ? marginBottom : marginBottom * 4;
        LiveColumnViewHolder liveColumnViewHolder = new LiveColumnViewHolder(new LiveColumnListLayout(context));
        RecyclerView.LayoutParams layoutParam = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParam.setMargins(marginLeft, marginTop, marginRight, calculatedMarginBottom);
        liveColumnViewHolder.columnLayout.setLayoutParams(layoutParam);
        return liveColumnViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveColumnViewHolder liveColumnViewHolder = (LiveColumnViewHolder) holder;
        // The cast holds because onCreateViewHolder always wraps a LiveColumnListLayout.
        LiveColumnListLayout liveColumnListLayout = (LiveColumnListLayout) liveColumnViewHolder.columnLayout;
        LiveColumnResult.LiveRoomWithColumn liveColumn = data.get(position);
        liveColumnListLayout.setLiveColumns(liveColumn, liveColumn.title);
    }

    @Override
    public void setData(List<LiveColumnResult.LiveRoomWithColumn> data) {
        // Entries are removed through the iterator, which changes the list the caller passed in.
        // Removing through the list itself during the loop would throw
        // ConcurrentModificationException, and a null list throws here before super is reached.
        for (Iterator<LiveColumnResult.LiveRoomWithColumn> iterator = data.iterator(); iterator.hasNext(); ) {
            LiveColumnResult.LiveRoomWithColumn liveRoomWithColumn = iterator.next();
            if (liveRoomWithColumn.zbPrograms == null || liveRoomWithColumn.zbPrograms.isEmpty()) {
                iterator.remove();
            }
        }
        super.setData(data);
    }

    class LiveColumnViewHolder extends RecyclerView.ViewHolder {
        public LiveColumnListLayout columnLayout;

        LiveColumnViewHolder(View itemView) {
            super(itemView);
            columnLayout = (LiveColumnListLayout) itemView;
        }
    }

}
