/*
 * Lists the user's notes in a RecyclerView, with one layout for notes without an answer (view type
 * 0) and another for answered notes (type 1). getContentItemViewType and onBindItemViewHolder both
 * choose by whether getAnswer() is null, so the holder casts line up with the created layout.
 * Answered notes show the answer's author, time and text above the user's own note. When the
 * answer allows follow-up questions, the reply area opens a ScriptSendDialog for that note. The
 * RecyclerView passed to the constructor is used only to map a clicked view back to its position.
 */
package com.nortevio.ytxmobile.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.data.Answer;
import com.nortevio.data.MyNote;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.superrecyclerview.adapter.BaseRecyclerAdapter;
import com.nortevio.tools.DateUtils2;
import com.nortevio.tools.ImageUtil;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;
import com.nortevio.ytxmobile.live.dialog.ScriptSendDialog;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class MyNoteAdapter extends BaseRecyclerAdapter<MyNote> {

    private Context context;
    /**
     * Created lazily on first use and kept for the adapter's lifetime; each show reloads it with
     * the chosen note and roomParcel.
     */
    private ScriptSendDialog replyDialog;
    /**
     * Room the notes belong to, handed to the reply dialog with each note.
     */
    private LiveRoomParcel roomParcel;
    private RecyclerView recyclerView;

    public MyNoteAdapter(Context context, RecyclerView recyclerView, LiveRoomParcel roomParcel) {
        super(context);
        this.context = context;
        this.recyclerView = recyclerView;
        this.roomParcel = roomParcel;
    }

    private void showReplyDialog(MyNote item) {
        if (replyDialog == null) {
            replyDialog = new ScriptSendDialog(context);
        }
        // setData runs before show, so a reused dialog opens with the newly chosen note.
        replyDialog.setData(item, roomParcel);
        replyDialog.show();
    }

    /**
     * When the note has no teacher, the teacher name is cleared.
     */
    private void bindMyNote(MyNoteViewHolder noteViewHolder, int position) {
        MyNote myNote = getItem(position);
        if (myNote.getTeacher() != null) {
            noteViewHolder.teacherNameView.setText(myNote.getTeacher().getNickname());
        } else {
            noteViewHolder.teacherNameView.setText("");
        }
        // Blank or whitespace-only image URLs count as missing and fall back to the bundled
        // chat_avatar. Otherwise Glide loads the image at 40 dp square, converted to pixels for
        // the screen density (e.g. 80 px at density 2.0), with chat_avatar as placeholder and
        // error image.
        if (myNote.getUserImage() != null && !"".equals(myNote.getUserImage().trim())) {
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
            Glide.with(context).load(myNote.getUserImage()).override(size, size).placeholder(R.drawable.chat_avatar).error(R.drawable.chat_avatar).into(noteViewHolder.iconView);
        } else {
            noteViewHolder.iconView.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.chat_avatar));
        }

        // Three spaces separate date and time, matching the reply layout's timestamps.
        noteViewHolder.timeView.setText(DateUtils2.format(myNote.getUpdateTime(), "yyyy-MM-dd   HH:mm"));
        noteViewHolder.contentView.setText(myNote.getContent());
    }

    private void bindReplyNote(final ReplyNoteViewHolder replyNoteViewHolder, int position) {
        MyNote myNote = getItem(position);
        // Only reached for notes whose answer is non-null, as onBindItemViewHolder checks first,
        // so replyNote is dereferenced safely here.
        Answer replyNote = myNote.getAnswer();

        if (replyNote.getUserImage() != null && !"".equals(replyNote.getUserImage().trim())) {
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
            // The teacher avatar URL goes through ImageUtil.retrieveOriginSize before loading,
            // while the user's own avatar below is loaded as given and without the 40 dp override.
            Glide.with(context).load(ImageUtil.retrieveOriginSize(replyNote.getUserImage())).override(size, size).placeholder(R.drawable.chat_avatar).error(R.drawable.chat_avatar).into(replyNoteViewHolder.teacherIconView);
        } else {
            replyNoteViewHolder.teacherIconView.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.chat_avatar));
        }
        replyNoteViewHolder.teacherNameView.setText(replyNote.getNickname());
        replyNoteViewHolder.teacherTimeView.setText(DateUtils2.format(replyNote.getUpdateTime(), "yyyy-MM-dd   HH:mm"));
        replyNoteViewHolder.teacherContentView.setText(replyNote.getContent());

        if (myNote.getUserImage() != null && !"".equals(myNote.getUserImage().trim())) {
            Glide.with(context).load(myNote.getUserImage()).placeholder(R.drawable.chat_avatar).error(R.drawable.chat_avatar).into(replyNoteViewHolder.meIconView);
        } else {
            replyNoteViewHolder.meIconView.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.chat_avatar));
        }
        replyNoteViewHolder.meTimeView.setText(DateUtils2.format(myNote.getUpdateTime(), "yyyy-MM-dd   HH:mm"));
        replyNoteViewHolder.meContentView.setText(myNote.getContent());

        // No listener is set when canAsk is false, so the click handler re-reads the note at click
        // time and checks its answer and canAsk again before opening the dialog.
        if (replyNote.canAsk) {
            replyNoteViewHolder.sendNoteView.setVisibility(View.VISIBLE);
            replyNoteViewHolder.questionLabelView.setVisibility(View.VISIBLE);
            replyNoteViewHolder.replyContainerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // The clicked view is replyContainerView. Two parent steps up must reach the
                    // row's root view for getChildPosition to return its position, so this depends
                    // on the nesting in my_note_list_item_reply.
                    int myNoteIndex = MyNoteAdapter.this.recyclerView.getChildPosition((ViewGroup) v.getParent().getParent());
                    if (getItem(myNoteIndex).answer != null && getItem(myNoteIndex).answer.canAsk) {
                        showReplyDialog(getItem(myNoteIndex));
                    }
                    // The statistics event is logged on every tap of the reply area, even when the
                    // dialog is not opened.
                    StatisticsAgent.onEV(context, "morenotes_notes");
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            replyNoteViewHolder.sendNoteView.setVisibility(View.GONE);
            replyNoteViewHolder.questionLabelView.setVisibility(View.GONE);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Only types 0 and 1 are handled; any other type yields a null holder.
        switch (viewType) {
            case 0:
                viewHolder = new MyNoteViewHolder(LayoutInflater.from(context).inflate(R.layout.my_note_list_item_no_reply, viewGroup, false));
                break;
            case 1:
                viewHolder = new ReplyNoteViewHolder(LayoutInflater.from(context).inflate(R.layout.my_note_list_item_reply, viewGroup, false));
                break;
        }
        return viewHolder;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (getItem(position).getAnswer() != null) {
            bindReplyNote((ReplyNoteViewHolder) viewHolder, position);
        } else {
            bindMyNote((MyNoteViewHolder) viewHolder, position);
        }
    }

    @Override
    public int getContentItemViewType(int position) {
        return getItem(position).getAnswer() != null ? 1 : 0;
    }


    /**
     * Returns the update time of the item at index getItemCount() - 2, e.g. index 3 when the count
     * is 5. With one item or none, it returns 0.
     */
    public long getLastUpdateTime() {
        if (getItemCount() > 1) {
            return getItem(getItemCount() - 2).getUpdateTime();
        } else {
            return 0;
        }
    }


    /**
     * Holder for a note without an answer; meView is injected but not set by bindMyNote.
     */
    static class MyNoteViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.tv_teacher_name)
        TextView teacherNameView;
        @InjectView(R.id.iv_icon)
        ImageView iconView;
        @InjectView(R.id.tv_me)
        TextView meView;
        @InjectView(R.id.tv_time)
        TextView timeView;
        @InjectView(R.id.tv_content)
        TextView contentView;

        MyNoteViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }

    }

    /**
     * Holder for an answered note. replyContainerView must sit two levels below the row root for
     * the click lookup in bindReplyNote, and meNameView is not set there.
     */
    static class ReplyNoteViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.iv_send_note)
        ImageView sendNoteView;
        @InjectView(R.id.tv_question_label)
        TextView questionLabelView;
        @InjectView(R.id.iv_teacher_icon)
        ImageView teacherIconView;
        @InjectView(R.id.tv_teacher_name)
        TextView teacherNameView;
        @InjectView(R.id.tv_teacher_time)
        TextView teacherTimeView;
        @InjectView(R.id.tv_teacher_content)
        TextView teacherContentView;
        @InjectView(R.id.rl_reply_container)
        RelativeLayout replyContainerView;
        @InjectView(R.id.iv_me_icon)
        ImageView meIconView;
        @InjectView(R.id.tv_me_name)
        TextView meNameView;
        @InjectView(R.id.tv_me_time)
        TextView meTimeView;
        @InjectView(R.id.tv_me_content)
        TextView meContentView;

        ReplyNoteViewHolder(View view) {
            super(view);
            ButterKnife.inject(this, view);
        }

    }

}
