/*
 * Binds a list of TradePlanTeacher entries to rows built from one layout. Each row shows a
 * nickname, a motto and an avatar that Glide loads and crops to a circle. Each holder wires its
 * container's click once, when it is created, and passes the row's current adapter position to the
 * one OnTeacherClickListener the adapter holds. The adapter keeps the caller's list and sends no
 * change notification when that list is replaced, so the owner sets the list and the listener
 * before attaching the adapter, as ActivePlanFragment does.
 */
package com.nortevio.ytxmobile.home.activeplan;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortevio.data.TradePlanTeacher;
import com.nortevio.ytxmobile.R;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

public class TeacherListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty, so getItemCount returns 0 until setTeachers supplies a list.
     */
    private ArrayList<TradePlanTeacher> teachers = new ArrayList<>();
    private OnTeacherClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // lets the layout's own params apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_active_plan_item, parent,false);
        return new TeacherViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TeacherViewHolder) holder).bind(teachers.get(position));
    }

    @Override
    public int getItemCount() {
        return teachers.size();
    }

    public void setOnTeacherClickListener(OnTeacherClickListener listener) {
        this.listener = listener;
    }

    public void setTeachers(ArrayList<TradePlanTeacher> teachers) {
        // The caller's list object is kept rather than copied, so later edits to it reach the
        // adapter; no notify call is made here.
        this.teachers = teachers;
    }

    class TeacherViewHolder extends RecyclerView.ViewHolder {

        private Context context;
        private TextView nameView;
        private RelativeLayout container;
        private TextView mottoView;
        private ImageView avatarView;

        public TeacherViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            this.container = (RelativeLayout) itemView.findViewById(R.id.ll_teacher_plan);
            this.nameView = (TextView) itemView.findViewById(R.id.teacher_name);
            this.avatarView = (ImageView) itemView.findViewById(R.id.teacher_image);
            this.mottoView = (TextView) itemView.findViewById(R.id.tv_motto);
            // The listener is attached once per holder. Reading the position at click time keeps
            // the reported row correct after the holder is recycled for another item.
            container.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);//统计
                    // The listener has to be set before any click, since it is called without a
                    // null check; getAdapterPosition returns -1 if the row is no longer in the
                    // adapter.
                    listener.onTeacherClick(TeacherViewHolder.this.getAdapterPosition());
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }

        public void bind(TradePlanTeacher teacher) {
            nameView.setText(teacher.authorNickName);
            mottoView.setText(teacher.motto);
            // A null or empty URL skips the load, cancels any pending one and clears the ImageView.
            if(!TextUtils.isEmpty(teacher.authorImageUrl)) {
                // The request is sized to the ImageView's layout width and height, and the circle
                // crop is given the application context.
                Glide.with(context).load(teacher.authorImageUrl)
                        .override(avatarView.getLayoutParams().width, avatarView.getLayoutParams().height)
                        .bitmapTransform(new jp.wasabeef.glide.transformations.CropCircleTransformation(context.getApplicationContext()))
                        .into(avatarView);
            } else {
                Glide.clear(avatarView);
                avatarView.setImageDrawable(null);
            }
        }
    }

    public interface OnTeacherClickListener {
        void onTeacherClick(int position);
    }
}
