/*
 * RecyclerView for the live list with two view holders whose fields are bound from the item view.
 * The base row has a container, a time and a title, and the living row adds a teacher-icons
 * layout. The constructors only pass through to RecyclerView.
 */
package com.nortevio.ytxmobile.live;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.ytxmobile.R;

public class YtxLiveListRecycleView extends RecyclerView{
    public YtxLiveListRecycleView(Context context) {
        super(context);
    }

    public YtxLiveListRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public YtxLiveListRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public static class YtxLiveListBaseViewHolder extends ViewHolder {
        @InjectView(R.id.ll_live_list_container)
        public View viewContainer;

        @InjectView(R.id.tv_livelist_living_time)
        public TextView liveTimeTv;

        @InjectView(R.id.tv_livelist_living_title)
        public TextView liveTitle;

        public YtxLiveListBaseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    public static class YtxLiveListLivingViewHolder extends YtxLiveListBaseViewHolder {
        @InjectView(R.id.ll_teacher_icons)
        public LinearLayout teacherIconsContainer;

        public YtxLiveListLivingViewHolder(View itemView) {
            super(itemView);
            // Binding for this class also runs the base binding, so the base fields are set again
            // here along with the teacher-icons layout.
            ButterKnife.inject(this, itemView);
        }
    }

}
