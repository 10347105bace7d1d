/*
 * Shows a feed of live messages in a RecyclerView, with an optional TopMessage pinned as row 0
 * ahead of TeacherZoneAndLive items. getItemViewType turns each item into a code (-2 for a top
 * message, -3 and -4 for close- and open-position bids, otherwise the PointType value).
 * onCreateItemViewHolder maps that code to a layout and holder, and onBindItemViewHolder routes
 * the item to a bind method that casts the holder back, so all three must agree for every type.
 * The synchronized list methods keep the top message at index 0 and share the adapter's lock. Row
 * click handlers look up their item by position at click time, then post a TeacherZoneEvent, open
 * a web page or an article, or show a picture.
 */
package com.nortevio.ytxmobile.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.data.ExpertLiveMessage;
import com.nortevio.data.Point;
import com.nortevio.data.TeacherZoneAndLive;
import com.nortevio.data.TopMessage;
import com.nortevio.data.e.BidType;
import com.nortevio.data.e.MessageType;
import com.nortevio.data.e.PointType;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.superrecyclerview.adapter.BaseRecyclerAdapter;
import com.nortevio.tools.DateUtils2;
import com.nortevio.tools.ImageUtil;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.live.ArticleDetailActivity;
import com.nortevio.ytxmobile.live.dialog.PictureDialog;
import com.nortevio.ytxmobile.live.event.TeacherZoneEvent;
import jp.wasabeef.glide.transformations.CropCircleTransformation;
import com.nortevio.ytxmobile.support.webview.WebViewActivity;
import com.google.common.collect.Lists;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TextLiveRecyclerAdapter<T extends ExpertLiveMessage> extends BaseRecyclerAdapter<T> {

    private Context context;
    /**
     * Created on the first picture click and reused for every later one.
     */
    private PictureDialog pictureDialog;
    /**
     * Click handlers use it to turn a clicked view back into an adapter position.
     */
    private RecyclerView recyclerView;

    public TextLiveRecyclerAdapter(Context context, RecyclerView recyclerView) {
        super(context);
        this.context = context;
        this.recyclerView = recyclerView;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        if (viewType == -2) { // top message
            viewHolder = new TopMessageViewHolder(LayoutInflater.from(context).inflate(R.layout.expert_list_item_top_message, parent, false));
        } else if (viewType == -3) { // closed position
            viewHolder = new StrategyCloseViewHolder(LayoutInflater.from(context).inflate(R.layout.expert_list_item_strategy_close, parent, false));
        } else if (viewType == -4) { // opened position
            viewHolder = new StrategyOpenViewHolder(LayoutInflater.from(context).inflate(R.layout.expert_list_item_strategy_open, parent, false));
        } else {
            // Any other code is a PointType value from getItemViewType; types without a case here
            // get the error row, which the default branch of onBindItemViewHolder fills through
            // bindError.
            PointType messageType = PointType.fromValue(viewType);
            switch (messageType) {
                case NOTE:
                case REPLY:
                    viewHolder = new NoteViewHolder(LayoutInflater.from(context).inflate(R.layout.expert_list_item_note, parent, false));
                    break;
                case GENERAL:
                case NOTICE:
                    viewHolder = new PointViewHolder(LayoutInflater.from(context).inflate(R.layout.expert_list_item_point, parent, false));
                    break;
                case EXPERIENCE:
                case TACTICS:
                    viewHolder = new ExpAndStrategyViewHolder(LayoutInflater.from(context).inflate(R.layout.expert_list_item_experience_and_stragety, parent, false));
                    break;
                case LEAVE:
                    viewHolder = new LeaveViewHolder(LayoutInflater.from(context).inflate(R.layout.expert_list_item_leave, parent, false));
                    break;
                default:
                    viewHolder = new ErrorViewHolder(LayoutInflater.from(context).inflate(R.layout.expert_list_item_error, parent, false));
                    break;
            }
        }
        return viewHolder;
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // A row is either a TopMessage or a TeacherZoneAndLive; the cast below throws
        // ClassCastException for any other ExpertLiveMessage.
        ExpertLiveMessage newMessage = getItem(position);

        if (newMessage instanceof TopMessage) {
            bindTopMessage(viewHolder, (TopMessage) newMessage);
            return;
        }
        TeacherZoneAndLive message = (TeacherZoneAndLive) newMessage;
        // Cases mirror onCreateItemViewHolder, and BID is split by bid type just as
        // getItemViewType splits it into -3 and -4, so each bind method receives the holder class
        // it casts to.
        switch (message.getMessageType()) {
            case NOTE:
            case REPLY:
                bindNote(viewHolder, message);
                break;
            case GENERAL:
            case NOTICE:
                bindPoint(viewHolder, message);
                break;
            case EXPERIENCE:
            case TACTICS:
                bindExpAndStrategy(viewHolder, message);
                break;
            case LEAVE:
                bindLeave(viewHolder, message);
                break;
            case BID:
                if (message.getBidType() == BidType.CLOSE_POSITION) {
                    bindStrategyClose(viewHolder, message);
                } else {
                    bindStrategyOpen(viewHolder, message);
                }
                break;
            default:
                bindError(viewHolder, message);
                break;
        }
    }

    /**
     * Uses addItem when hasTopMessage() is true and insertItem otherwise, both at index 0.
     * hasTopMessage takes this same lock, so no other synchronized method of this adapter runs
     * between the check and the insert.
     */
    public synchronized void addMessage(T newMessage) {
        if (hasTopMessage()) {
            addItem(newMessage, 0);
        } else {
            insertItem(newMessage, 0);
        }
    }

    public synchronized void replaceMessages(List<T> newMessages) {
        boolean hasTopMessage = hasTopMessage();
        // Computed before the top message is added below, so it reflects only whether the caller
        // passed an empty list.
        boolean willHasTopMessage = newMessages.isEmpty();

        if (hasTopMessage) {
            // This adds to the caller's own list, so the list must accept add (a fixed-size or
            // unmodifiable list throws UnsupportedOperationException), and the caller will see the
            // extra first element.
            newMessages.add(0, getItem(0));
        }
        // Clearing the base adapter's items directly and refilling them with addItems drops every
        // old row; the top message is kept because it was copied into newMessages first. Example:
        // rows [Top, A, B] with newMessages [C] become [Top, C]; rows [A] with [] become empty.
        items.clear();
        addItems(newMessages);

        // Runs only when the caller's list was empty, and hands appendItems an empty list.
        if (willHasTopMessage) {
            appendItems(Lists.<T>newArrayList());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every item that is not a TopMessage is cast to TeacherZoneAndLive. Example: a BID item
        // whose bid type is CLOSE_POSITION yields -3, and a BID with any other bid type yields -4.
        ExpertLiveMessage message = getItem(position);
        if (message instanceof TopMessage) {
            return -2;
        } else if (((TeacherZoneAndLive) message).getMessageType() == PointType.BID) {
            if (((TeacherZoneAndLive) message).getBidType() == BidType.CLOSE_POSITION) {
                return -3;
            } else {
                return -4;
            }
        } else {
            // Non-bid items return their PointType value, which onCreateItemViewHolder turns back
            // into a type with PointType.fromValue.
            return ((TeacherZoneAndLive) getItem(position)).getMessageType().getValue();
        }
    }

    /**
     * True only when the list holds at least one item and the first is a TopMessage. A list
     * holding nothing but a TopMessage reports true.
     */
    public synchronized boolean hasTopMessage() {
        // The count test comes first, so getItem(0) is never called on an empty list.
        return getItemCount() > 0 && getItem(0) instanceof TopMessage;
    }

    /**
     * Does nothing when hasTopMessage() is false.
     */
    public synchronized void removeTopMessage() {
        // The monitor is reentrant, so calling the synchronized hasTopMessage from here doesn't
        // block.
        if (hasTopMessage()) {
            removeItem(0);
        }
    }

    /**
     * Returns the update time of the last item (this list has no loading row: getItemViewType maps
     * every row to an item), or 0 when there isn't one. A lone item is used only if it is a
     * TeacherZoneAndLive, so a top message alone yields 0.
     */
    public long getPreviousUpdateTime() {
        // Example: rows [Top] give 0, rows [A] give A's update time, and rows [Top, A, B] give
        // B's.
        if (getItemCount() == 1 && getItem(getItemCount() - 1) instanceof TeacherZoneAndLive) {
            return ((TeacherZoneAndLive) getItem(getItemCount() - 1)).getUpdateTime();
        } else if (getItemCount() > 1) {
            // With more than one item the cast has no check, so the last item must be a
            // TeacherZoneAndLive.
            return ((TeacherZoneAndLive) getItem(getItemCount() - 1)).getUpdateTime();
        }
        return 0L;
    }

    private void bindError(RecyclerView.ViewHolder viewHolder, TeacherZoneAndLive message) {
        ErrorViewHolder holder = (ErrorViewHolder) viewHolder;
        // data_load_error is filled with the message type's numeric value and its toString name,
        // so the row shows which type fell through to it.
        holder.contentView.setText(context.getString(R.string.data_load_error, message.getMessageType().getValue(), message.getMessageType().toString()));
    }

    private void bindLeave(RecyclerView.ViewHolder viewHolder, TeacherZoneAndLive message) {
        LeaveViewHolder holder = (LeaveViewHolder) viewHolder;

        holder.dateView.setText(DateUtils2.format(message.getUpdateTime(), "yyyy-MM-dd HH:mm"));
        // The nickname is followed directly by the teacher_left text, with no separator added
        // here.
        holder.teacherView.setText(message.getNickname() + context.getString(R.string.teacher_left));
    }

    private void bindTopMessage(RecyclerView.ViewHolder viewHolder, final TopMessage message) {
        TopMessageViewHolder holder = (TopMessageViewHolder) viewHolder;

        holder.contentView.setText(message.getContent());
        // A TextView with marquee ellipsizing scrolls only while selected; whether this one
        // scrolls depends on its layout attributes.
        holder.contentView.setSelected(true);
        // The listener captures the message bound here, so after the holder is reused it opens the
        // message from the latest bind.
        holder.topMessageContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the handler body and must stay paired.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                Intent intent = WebViewActivity.buildIntent(context, message);
                // buildIntent can return null; then nothing starts and no statistics event is
                // sent.
                if (intent != null) {
                    context.startActivity(intent);
                    trackTopMessage(message);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void trackTopMessage(TopMessage message) {
        // Only ACTIVITY and OPEN_ACCOUNT messages are logged; other top-message types open without
        // an event.
        if (message.getType() == MessageType.ACTIVITY) {
            StatisticsAgent.onEV("live_notice");
        } else if (message.getType() == MessageType.OPEN_ACCOUNT) {
            StatisticsAgent.onEV("gotoopenacc", "source_type", "isLiveStreaming");
        }
    }

    private void bindPoint(RecyclerView.ViewHolder viewHolder, TeacherZoneAndLive message) {
        PointViewHolder holder = (PointViewHolder) viewHolder;

        // Point instances get the point background and every other general or notice message gets
        // the other one. The background is set on each bind because holders are reused.
        if (message instanceof Point) {
            holder.cardView.setBackgroundResource(R.drawable.bg_item_point);
        } else {
            holder.cardView.setBackgroundResource(R.drawable.bg_item_scrip);
        }
        // A null, empty or whitespace-only avatar URL skips loading and falls back to the default
        // image below.
        if (message.getUserImage() != null && !"".equals(message.getUserImage().trim())) {
            float size = 40;
            // Example: 40 dp at a display density of 3.0 gives 120 px, so Glide loads a 120 x 120
            // image, crops it to a circle and shows chat_avatar while loading or on error.
            int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, context.getResources().getDisplayMetrics());
            com.bumptech.glide.Glide.with(context).load(message.getUserImage()).bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(context)}).override(w, w).placeholder(R.drawable.chat_avatar).error(R.drawable.chat_avatar).into(holder.iconImageView);
        } else {
            // The default avatar is set explicitly so a reused holder doesn't keep the previous
            // row's picture.
            holder.iconImageView.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.chat_avatar));
        }

        // Reset to visible first because an earlier bind of this reused holder may have hidden it
        // below.
        holder.contentView.setVisibility(View.VISIBLE);
        holder.nameView.setText(message.getNickname());
        holder.dateView.setText(DateUtils2.format(message.getUpdateTime(), "yyyy-MM-dd HH:mm"));
        // Only the &amp; entity is turned back into &; other entities stay as written.
        holder.contentView.setText(message.getContent().replaceAll("&amp;", "&"));

        // The text is read back from the view, so the check sees exactly what was set; a lone
        // newline counts as empty and hides the view.
        String content = holder.contentView.getText().toString();
        if (TextUtils.isEmpty(content) || "\n".equals(content)) {
            holder.contentView.setVisibility(View.GONE);
        }
        // A movement method lets the URL spans that Linkify adds next receive taps.
        holder.contentView.setMovementMethod(UrlLinkMovementMethod.getInstance());
        Linkify.addLinks(holder.contentView, Linkify.WEB_URLS);

        // Cleared on each bind so images from the row this holder showed before don't pile up.
        holder.contentImageContainer.removeAllViews();
        if (message.getContentImages() != null) {
            for (int i = 0; i < message.getContentImages().length; i++) {
                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                String url = ImageUtil.retrieveOriginSize(message.getContentImages()[i]);
                // An entry whose converted URL is empty is skipped completely, with no image and
                // no spacer.
                if (!TextUtils.isEmpty(url)) {
                    imageView.setLayoutParams(params);
                    com.bumptech.glide.Glide.with(context).load(url).placeholder(R.drawable.default_image).error(R.drawable.default_image).into(imageView);

                    Space space = new Space(context);
                    // Example: with three usable images the container holds space 20, image, space
                    // 10, image, space 10, image. The 20 follows the array index, so if entry 0 is
                    // skipped no spacer gets 20.
                    space.setMinimumHeight(10);
                    if (i == 0) {
                        space.setMinimumHeight(20);
                    }
                    holder.contentImageContainer.addView(space);
                    holder.contentImageContainer.addView(imageView);
                    // The URL travels in the view's tag, and the click handler reads it back from
                    // there. showPicture runs it through retrieveOriginSize a second time.
                    imageView.setTag(url);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            String relativePic = (String) v.getTag();
                            if (!TextUtils.isEmpty(relativePic)) {
                                showPicture(relativePic);
                            }
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                }
            }
        }


        // The reply block shows only when a reply exists; otherwise it is hidden, so a reused
        // holder doesn't show an old reply.
        if (message.getReply() != null) {
            holder.questionView.setText(message.getReply().getContent());
            // The reply's update time is formatted like the other dates.
            holder.askDateView.setText(DateUtils2.format(message.getReply().getUpdateTime(), "yyyy-MM-dd HH:mm"));
            holder.studentNameView.setText(message.getReply().getNickname());
            holder.replayContainerView.setVisibility(View.VISIBLE);
        } else {
            holder.replayContainerView.setVisibility(View.GONE);
        }

        // Ask controls show only for messages that allow asking; the click handler checks isCanAsk
        // again on the item now at the clicked position.
        if (message.isCanAsk()) {
            holder.sendNoteView.setVisibility(View.VISIBLE);
            holder.questionLabelView.setVisibility(View.VISIBLE);

            holder.baseContainerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // The position comes from the grandparent of the base container, which assumes
                    // the layout places that container two levels under the row view that
                    // RecyclerView holds.
                    int position = recyclerView.getChildPosition((ViewGroup) v.getParent().getParent());
                    if (((TeacherZoneAndLive) getItem(position)).isCanAsk()) EventBus.getDefault().post(new TeacherZoneEvent((TeacherZoneAndLive) getItem(position)));
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            holder.sendNoteView.setVisibility(View.GONE);
            holder.questionLabelView.setVisibility(View.GONE);
        }
    }

    private void showPicture(String relativePic) {
        String url = ImageUtil.retrieveOriginSize(relativePic);
        // A URL that converts to empty opens nothing.
        if (!TextUtils.isEmpty(url)) {
            if (pictureDialog == null) {
                pictureDialog = new PictureDialog(context);
            }
            pictureDialog.show(url);
        }
    }

    private void bindExpAndStrategy(RecyclerView.ViewHolder viewHolder, TeacherZoneAndLive message) {
        ExpAndStrategyViewHolder holder = (ExpAndStrategyViewHolder) viewHolder;

        // Same avatar handling as bindPoint: 40 dp, a circle crop, and chat_avatar as the
        // placeholder, error image and blank-URL fallback.
        if (message.getUserImage() != null && !"".equals(message.getUserImage().trim())) {
            float size = 40;
            int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, context.getResources().getDisplayMetrics());
            com.bumptech.glide.Glide.with(context).load(message.getUserImage()).bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(context)}).override(w, w).placeholder(R.drawable.chat_avatar).error(R.drawable.chat_avatar).into(holder.iconImageView);
        } else {
            holder.iconImageView.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.chat_avatar));
        }
        holder.nameView.setText(message.getNickname());
        holder.dateView.setText(DateUtils2.format(message.getUpdateTime(), "yyyy-MM-dd HH:mm"));
        // The body comes from getPureContent, not from getContent as in the note and point rows.
        holder.contentView.setText(message.getPureContent());
        holder.titleView.setText(message.getTitle());

        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // moreView is assumed to sit three levels under the row view, hence three
                // getParent calls; a change in the layout's nesting breaks the lookup.
                int position = recyclerView.getChildPosition((ViewGroup) v.getParent().getParent().getParent());

                Intent intent = new Intent(context, ArticleDetailActivity.class);
                // The item found at click time is passed, together with the LIVE article type, to
                // ArticleDetailActivity under the keys "liveMessage" and "liveType".
                intent.putExtra("liveMessage", (TeacherZoneAndLive) getItem(position));
                intent.putExtra("liveType", ArticleDetailActivity.ArticleType.LIVE);
                context.startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Same ask pattern as bindPoint: show the controls and post a TeacherZoneEvent on click
        // only if the clicked item still allows asking.
        if (message.isCanAsk()) {
            holder.sendNoteView.setVisibility(View.VISIBLE);
            holder.questionLabelView.setVisibility(View.VISIBLE);

            holder.baseContainerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    int position = recyclerView.getChildPosition((ViewGroup) v.getParent().getParent());
                    if (((TeacherZoneAndLive) getItem(position)).isCanAsk()) EventBus.getDefault().post(new TeacherZoneEvent((TeacherZoneAndLive) getItem(position)));
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            holder.sendNoteView.setVisibility(View.GONE);
            holder.questionLabelView.setVisibility(View.GONE);
        }
    }

    private void bindNote(RecyclerView.ViewHolder viewHolder, TeacherZoneAndLive message) {
        NoteViewHolder holder = (NoteViewHolder) viewHolder;

        if (message.getUserImage() != null && !"".equals(message.getUserImage().trim())) {
            float size = 40;
            int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, context.getResources().getDisplayMetrics());
            com.bumptech.glide.Glide.with(context).load(message.getUserImage()).bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(context)}).override(w, w).placeholder(R.drawable.chat_avatar).error(R.drawable.chat_avatar).into(holder.iconImageView);
        } else {
            holder.iconImageView.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.chat_avatar));
        }
        holder.nameView.setText(message.getNickname());
        holder.dateView.setText(DateUtils2.format(message.getUpdateTime(), "yyyy-MM-dd HH:mm"));
        holder.contentView.setText(message.getContent());
        // getQuestion is dereferenced without a check, unlike getReply in bindPoint, so note and
        // reply messages must carry a question.
        holder.questionView.setText(message.getQuestion().getContent());
        holder.askDateView.setText(DateUtils2.format(message.getQuestion().getUpdateTime(), "yyyy-MM-dd HH:mm"));
        holder.studentNameView.setText(message.getQuestion().getNickname());

        if (message.isCanAsk()) {
            holder.sendNoteView.setVisibility(View.VISIBLE);
            holder.questionLabelView.setVisibility(View.VISIBLE);

            holder.baseContainerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Two getParent calls from the base container, as in bindPoint, so the note
                    // layout must nest the container the same way.
                    int position = recyclerView.getChildPosition((ViewGroup) v.getParent().getParent());
                    if (((TeacherZoneAndLive) getItem(position)).isCanAsk()) EventBus.getDefault().post(new TeacherZoneEvent((TeacherZoneAndLive) getItem(position)));
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            holder.sendNoteView.setVisibility(View.GONE);
            holder.questionLabelView.setVisibility(View.GONE);
        }
    }

    /**
     * Holder for rows whose message type has no dedicated layout; the constructor's
     * ButterKnife.inject fills contentView.
     */
    static class ErrorViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_error_code_type)
        TextView contentView;

        ErrorViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Holder for rows announcing that a teacher has left: a date and a text line.
     */
    static class LeaveViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_date)
        TextView dateView;
        @InjectView(R.id.tv_teacher)
        TextView teacherView;

        LeaveViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Shared by EXPERIENCE and TACTICS rows; moreView opens the article detail screen.
     */
    static class ExpAndStrategyViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.rl_base_container)
        RelativeLayout baseContainerView;
        @InjectView(R.id.iv_send_note)
        ImageView sendNoteView;
        @InjectView(R.id.tv_question_label)
        TextView questionLabelView;
        @InjectView(R.id.iv_icon)
        ImageView iconImageView;
        @InjectView(R.id.tv_name)
        TextView nameView;
        @InjectView(R.id.tv_date)
        TextView dateView;
        @InjectView(R.id.tv_title)
        TextView titleView;
        @InjectView(R.id.tv_content)
        TextView contentView;
        @InjectView(R.id.ll_article_container)
        LinearLayout articleContainerView;
        @InjectView(R.id.tv_look_more)
        TextView moreView;

        ExpAndStrategyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Shared by GENERAL and NOTICE rows: header, text content, a container for inline images, an
     * optional reply block and the card whose background bindPoint sets.
     */
    static class PointViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.rl_base_container)
        RelativeLayout baseContainerView;
        @InjectView(R.id.iv_send_note)
        ImageView sendNoteView;
        @InjectView(R.id.tv_question_label)
        TextView questionLabelView;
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
        @InjectView(R.id.tv_question)
        TextView questionView;
        @InjectView(R.id.tv_student_name)
        TextView studentNameView;
        @InjectView(R.id.tv_ask_date)
        TextView askDateView;
        @InjectView(R.id.rl_reply_container)
        RelativeLayout replayContainerView;
        @InjectView(R.id.card_view)
        FrameLayout cardView;

        PointViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Shared by NOTE and REPLY rows: a teacher's answer above the student's question.
     */
    static class NoteViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.rl_base_container)
        RelativeLayout baseContainerView;
        @InjectView(R.id.iv_send_note)
        ImageView sendNoteView;
        @InjectView(R.id.tv_question_label)
        TextView questionLabelView;
        @InjectView(R.id.iv_icon)
        ImageView iconImageView;
        @InjectView(R.id.tv_name)
        TextView nameView;
        @InjectView(R.id.tv_date)
        TextView dateView;
        @InjectView(R.id.tv_content)
        TextView contentView;
        @InjectView(R.id.tv_question)
        TextView questionView;
        @InjectView(R.id.tv_student_name)
        TextView studentNameView;
        @InjectView(R.id.tv_ask_date)
        TextView askDateView;

        NoteViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Holder for BID rows whose bid type is CLOSE_POSITION.
     */
    static class StrategyCloseViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.rl_base_container)
        RelativeLayout baseContainerView;
        @InjectView(R.id.iv_send_note)
        ImageView sendNoteView;
        @InjectView(R.id.tv_question_label)
        TextView questionLabelView;
        @InjectView(R.id.iv_icon)
        ImageView iconImageView;
        @InjectView(R.id.tv_name)
        TextView nameView;
        @InjectView(R.id.tv_number)
        TextView numberView;
        @InjectView(R.id.tv_date)
        TextView dateView;
        @InjectView(R.id.tv_close_number)
        TextView closeNumberView;
        @InjectView(R.id.tv_point)
        TextView pointView;
        @InjectView(R.id.tv_comment)
        TextView commentView;
        @InjectView(R.id.tv_update_date)
        TextView updateDateView;

        StrategyCloseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Holder for BID rows with any bid type other than CLOSE_POSITION.
     */
    static class StrategyOpenViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.rl_base_container)
        RelativeLayout baseContainerView;
        @InjectView(R.id.iv_send_note)
        ImageView sendNoteView;
        @InjectView(R.id.tv_question_label)
        TextView questionLabelView;
        @InjectView(R.id.iv_icon)
        ImageView iconImageView;
        @InjectView(R.id.tv_name)
        TextView nameView;
        @InjectView(R.id.tv_number)
        TextView numberView;
        @InjectView(R.id.tv_date)
        TextView dateView;
        @InjectView(R.id.tv_trade_type)
        TextView tradeTypeView;
        /**
         * Bound to R.id.rl_show_comment but shows the trade direction, colored by
         * bindStrategyOpen.
         */
        @InjectView(R.id.rl_show_comment)
        TextView operationView;
        @InjectView(R.id.tv_zhi_sun_point)
        TextView zhiSunPointView;
        @InjectView(R.id.tv_point)
        TextView pointView;
        @InjectView(R.id.tv_zhi_ying_point)
        TextView zhiYingPointView;

        @InjectView(R.id.tv_type_value)
        TextView typeValueView;
        @InjectView(R.id.tv_cuang_wei_point)
        TextView cuangWeiPointView;


        @InjectView(R.id.tv_comment)
        TextView commentView;
        @InjectView(R.id.tv_update_date)
        TextView updateDateView;

        StrategyOpenViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Holder for the pinned row 0; the whole container is the click target.
     */
    static class TopMessageViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.ll_top_message_container)
        LinearLayout topMessageContainerView;
        @InjectView(R.id.tv_top_message_content)
        TextView contentView;

        TopMessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    private void bindStrategyOpen(RecyclerView.ViewHolder viewHolder, TeacherZoneAndLive message) {
        StrategyOpenViewHolder holder = (StrategyOpenViewHolder) viewHolder;

        if (message.getUserImage() != null && !"".equals(message.getUserImage().trim())) {
            float size = 40;
            int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, context.getResources().getDisplayMetrics());
            com.bumptech.glide.Glide.with(context).load(message.getUserImage()).bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(context)}).override(w, w).placeholder(R.drawable.chat_avatar).error(R.drawable.chat_avatar).into(holder.iconImageView);
        } else {
            holder.iconImageView.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.chat_avatar));
        }
        holder.nameView.setText(message.getNickname());
        // The NO string is formatted with the bid number.
        holder.numberView.setText(context.getString(R.string.NO, message.getBidNumber()));
        holder.dateView.setText(DateUtils2.format(message.getUpdateTime(), "yyyy-MM-dd HH:mm"));
        holder.tradeTypeView.setText(message.getTrader());
        holder.operationView.setText(message.getDirection());
        // A direction equal to the live_sell string turns green; anything else, null included,
        // turns red.
        if (context.getString(R.string.live_sell).equals(message.getDirection())) {
            holder.operationView.setTextColor(context.getResources().getColor(R.color.trade_price_green));
        } else {
            holder.operationView.setTextColor(context.getResources().getColor(R.color.trade_price_red));
        }
        // Appending "" turns each value into its string form, for example 1234.5 becomes "1234.5".
        holder.zhiSunPointView.setText(message.getStop() + "");
        holder.pointView.setText(message.getNowPrice() + "");
        holder.zhiYingPointView.setText(message.getTarget() + "");
        holder.typeValueView.setText(context.getString(R.string.live_open, message.getBidWay()));
        // Example: positions 30 shows as 30%.
        holder.cuangWeiPointView.setText(message.getPositions() + "%");
        holder.commentView.setText(message.getDescription());
        // Same time as dateView, in the shorter MM-dd HH:mm form.
        holder.updateDateView.setText(DateUtils2.format(message.getUpdateTime(), "MM-dd HH:mm"));

        if (message.isCanAsk()) {
            holder.sendNoteView.setVisibility(View.VISIBLE);
            holder.questionLabelView.setVisibility(View.VISIBLE);

            holder.baseContainerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    int position = recyclerView.getChildPosition((ViewGroup) v.getParent().getParent());
                    if (((TeacherZoneAndLive) getItem(position)).isCanAsk()) EventBus.getDefault().post(new TeacherZoneEvent((TeacherZoneAndLive) getItem(position)));
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            holder.sendNoteView.setVisibility(View.GONE);
            holder.questionLabelView.setVisibility(View.GONE);
        }
    }

    private void bindStrategyClose(RecyclerView.ViewHolder viewHolder, TeacherZoneAndLive message) {
        StrategyCloseViewHolder holder = (StrategyCloseViewHolder) viewHolder;

        if (message.getUserImage() != null && !"".equals(message.getUserImage().trim())) {
            float size = 40;
            int w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, context.getResources().getDisplayMetrics());
            com.bumptech.glide.Glide.with(context).load(message.getUserImage()).bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(context)}).override(w, w).placeholder(R.drawable.chat_avatar).error(R.drawable.chat_avatar).into(holder.iconImageView);
        } else {
            holder.iconImageView.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.chat_avatar));
        }
        // Close rows put the message id, not the bid number, into the NO format; the bid number
        // goes to numberView as plain text.
        holder.closeNumberView.setText(context.getString(R.string.NO, message.getId()));
        holder.nameView.setText(message.getNickname());
        holder.numberView.setText(message.getBidNumber() + "");
        holder.dateView.setText(DateUtils2.format(message.getUpdateTime(), "yyyy-MM-dd HH:mm"));
        // pointView shows getTarget here, whereas the open row puts getNowPrice in its pointView.
        holder.pointView.setText(message.getTarget() + "");
        holder.commentView.setText(message.getDescription());
        holder.updateDateView.setText(DateUtils2.format(message.getUpdateTime(), "MM-dd HH:mm"));


        // Same ask pattern as the other rows, with the container again assumed two levels under
        // the row view.
        if (message.isCanAsk()) {
            holder.sendNoteView.setVisibility(View.VISIBLE);
            holder.questionLabelView.setVisibility(View.VISIBLE);

            holder.baseContainerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    int position = recyclerView.getChildPosition((ViewGroup) v.getParent().getParent());
                    if (((TeacherZoneAndLive) getItem(position)).isCanAsk()) EventBus.getDefault().post(new TeacherZoneEvent((TeacherZoneAndLive) getItem(position)));
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            holder.sendNoteView.setVisibility(View.GONE);
            holder.questionLabelView.setVisibility(View.GONE);
        }
    }

    private com.nortevio.ytxmobile.live.TextLiveOpinionFragment fragment;

    public void setFragment(com.nortevio.ytxmobile.live.TextLiveOpinionFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Pins the top message at row 0, replacing a pinned one.
     */
    public synchronized void setTopMessage(TopMessage topMessage) {
        // Same test as hasTopMessage, written inline; removing first keeps at most one top message
        // at row 0. Example: rows [Top1, A] become [Top2, A].
        if (getItemCount() > 0 && getItem(0) instanceof TopMessage) {
            removeItem(0);
        }
        // The cast to T is unchecked under erasure, so nothing is checked here at run time; rows
        // are read back as ExpertLiveMessage and told apart with instanceof TopMessage.
        insertItem((T) topMessage, 0);
    }
}
