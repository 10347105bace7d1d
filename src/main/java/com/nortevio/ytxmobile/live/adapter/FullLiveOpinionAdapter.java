/*
 * Renders a feed of live expert messages in a RecyclerView, shown in reverse order of the backing
 * list so the list's last element appears at position 0. getItemViewType derives a type from each
 * item, onCreateItemViewHolder inflates a holder for that type, and onBindItemViewHolder
 * dispatches on the same type to a binder that casts the holder back, so these three must agree.
 * Clicks start activities, post EventBus events for asking a question, or show a shared picture
 * dialog. getMessageAt performs the index reversal for binding and clicks, while setData and
 * appendItems change the backing list.
 */
package com.nortevio.ytxmobile.live.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.data.ExpertLiveMessage;
import com.nortevio.data.Point;
import com.nortevio.data.PointReply;
import com.nortevio.data.TeacherZoneAndLive;
import com.nortevio.data.TopMessage;
import com.nortevio.data.e.MessageType;
import com.nortevio.data.e.PointType;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.superrecyclerview.adapter.BaseRecyclerAdapter;
import com.nortevio.tools.DateUtils2;
import com.nortevio.tools.DensityUtil;
import com.nortevio.tools.ImageUtil;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.live.ArticleDetailActivity;
import com.nortevio.ytxmobile.live.ExpertKyboardEvent;
import com.nortevio.ytxmobile.live.dialog.PictureDialog;
import com.nortevio.ytxmobile.live.event.TeacherZoneEvent;
import com.nortevio.ytxmobile.live.widgets.RoundedBackgroundSpan;
import jp.wasabeef.glide.transformations.CropCircleTransformation;
import com.nortevio.ytxmobile.support.webview.WebViewActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FullLiveOpinionAdapter<T extends ExpertLiveMessage> extends BaseRecyclerAdapter<T> {

    /**
     * Used for inflation, string resources, Glide requests, the picture dialog and starting
     * activities.
     */
    protected Context context;
    /**
     * Needed both to scroll after setData and to turn a clicked view back into an adapter position
     * in the experience row's click handlers.
     */
    private RecyclerView recyclerView;

    public FullLiveOpinionAdapter(Context context, RecyclerView recyclerView) {
        super(context);
        this.context = context;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemViewType(int position) {
        // TopMessage rows get the fixed type -2. Every other item must be a TeacherZoneAndLive, or
        // the cast below throws, and its message type value becomes the view type.
        if (getMessageAt(position) instanceof TopMessage) {
            return -2;
        }
        return ((TeacherZoneAndLive) getMessageAt(position)).getMessageType().getValue();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // -2 is handled before PointType.fromValue, so top messages get their own layout.
        if (viewType == -2) {
            return new TopMessageViewHolder(LayoutInflater.from(context).inflate(R.layout.expert_list_item_top_message, parent, false));
        }
        // NOTE/REPLY and GENERAL/NOTICE share PointViewHolder and one layout, and unmatched types
        // get ErrorViewHolder. This grouping must match onBindItemViewHolder, because each binder
        // casts the holder without checking.
        PointType pointType = PointType.fromValue(viewType);
        switch (pointType) {
            case NOTE:
            case REPLY:
                return new PointViewHolder(LayoutInflater.from(context).inflate(R.layout.item_full_live_point, parent, false));
            case GENERAL:
            case NOTICE:
                return new PointViewHolder(LayoutInflater.from(context).inflate(R.layout.item_full_live_point, parent, false));
            case EXPERIENCE:
            case TACTICS:
                return new ExpAndStrategyViewHolder(LayoutInflater.from(context).inflate(R.layout.expert_list_item_experience_and_stragety, parent, false));
            case LEAVE:
                return new LeaveViewHolder(LayoutInflater.from(context).inflate(R.layout.expert_list_item_leave, parent, false));
            default:
                return new ErrorViewHolder(LayoutInflater.from(context).inflate(R.layout.expert_list_item_error, parent, false));
        }
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reads through getMessageAt, so the bound item is the same one getItemViewType used for
        // this position.
        T message = getMessageAt(position);
        if (message instanceof TopMessage) {
            bindTopMessage(holder, (TopMessage) message);
        } else {
            TeacherZoneAndLive entity = (TeacherZoneAndLive) message;
            // Cases mirror onCreateItemViewHolder. NOTE and REPLY go through bindPoint, which
            // forwards to bindGeneralItem.
            switch (entity.getMessageType()) {
                case NOTE:
                case REPLY:
                    bindPoint(holder, entity);
                    break;
                case GENERAL:
                case NOTICE:
                    bindGeneralItem(holder, entity);
                    break;
                case EXPERIENCE:
                case TACTICS:
                    bindExperience(holder, entity);
                    break;
                case LEAVE:
                    bindLeave(holder, entity);
                    break;
                default:
                    bindError(holder, entity);
                    break;
            }
        }
    }

    private void bindTopMessage(RecyclerView.ViewHolder holder, final TopMessage message) {
        TopMessageViewHolder viewHolder = (TopMessageViewHolder) holder;
        viewHolder.contentView.setText(message.getContent());
        // Selecting the text view lets it scroll when its layout uses marquee ellipsizing.
        viewHolder.contentView.setSelected(true);
        viewHolder.topMessageContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // buildIntent may return null. In that case nothing starts and no event is
                // recorded, so tracking counts only launched intents.
                Intent intent = WebViewActivity.buildIntent(context, message);
                if (intent != null) {
                    context.startActivity(intent);
                    trackTopMessage(message);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void trackTopMessage(TopMessage message) {
        // Only ACTIVITY and OPEN_ACCOUNT are reported, and OPEN_ACCOUNT adds a source_type
        // attribute. Any other top message type opens without an event.
        if (message.getType() == MessageType.ACTIVITY) {
            StatisticsAgent.onEV(context, "live_notice");
        } else if (message.getType() == MessageType.OPEN_ACCOUNT) {
            StatisticsAgent.onEV(context, "gotoopenacc", "source_type", "isLiveStreaming");
        }
    }

    private void bindError(RecyclerView.ViewHolder holder, TeacherZoneAndLive entity) {
        ErrorViewHolder viewHolder = (ErrorViewHolder) holder;
        // Puts the raw type value and the enum name into the data_load_error format string, so an
        // unsupported type is visible in the row itself.
        viewHolder.contentView.setText(context.getString(R.string.data_load_error, entity.getMessageType().getValue(), entity.getMessageType().toString()));
    }

    private void bindPoint(RecyclerView.ViewHolder holder, TeacherZoneAndLive entity) {
        bindGeneralItem(holder, entity);
    }

    private void bindExperience(RecyclerView.ViewHolder holder, final TeacherZoneAndLive entity) {
        ExpAndStrategyViewHolder viewHolder = (ExpAndStrategyViewHolder) holder;
        // Blank or whitespace-only URLs count as missing here, unlike loadAvatar, which only
        // checks for null or empty. The bundled avatar is then decoded directly.
        if (entity.getUserImage() == null || "".equals(entity.getUserImage().trim())) {
            viewHolder.iconImageView.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.chat_avatar));
        } else {
            // 40 dp in pixels for this screen (for example 80 px at density 2.0), so Glide loads
            // at display size. CropCircleTransformation makes the avatar round, with the bundled
            // avatar as placeholder and on error.
            int avatarSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
            Glide.with(context).load(entity.getUserImage()).bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(context)}).override(avatarSize, avatarSize).placeholder(R.drawable.chat_avatar).error(R.drawable.chat_avatar).into(viewHolder.iconImageView);
        }
        viewHolder.nameView.setText(entity.getNickname());
        viewHolder.dateView.setText(DateUtils2.format(entity.getUpdateTime(), "yyyy-MM-dd HH:mm"));
        viewHolder.contentView.setText(entity.getPureContent());
        viewHolder.titleView.setText(entity.getTitle());
        viewHolder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Climbs three parents from the button to the row root to get its current adapter
                // position. It then reads the item at click time rather than the bound entity, so
                // rows shifted by later inserts still open the right message. Changing the
                // layout's nesting depth changes which ancestor is reached.
                int position = recyclerView.getChildPosition((ViewGroup) v.getParent().getParent().getParent());
                Intent intent = new Intent(context, ArticleDetailActivity.class);
                intent.putExtra("liveMessage", (TeacherZoneAndLive) getMessageAt(position));
                intent.putExtra("liveType", ArticleDetailActivity.ArticleType.LIVE);
                context.startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Askable items show the note icon and question label and make the whole container
        // clickable.
        if (entity.isCanAsk()) {
            viewHolder.sendNoteView.setVisibility(View.VISIBLE);
            viewHolder.questionLabelView.setVisibility(View.VISIBLE);
            viewHolder.baseContainerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // The container sits two levels below the row root. isCanAsk is checked again
                    // on the item at the clicked position before TeacherZoneEvent is posted.
                    int position = recyclerView.getChildPosition((ViewGroup) v.getParent().getParent());
                    if (((TeacherZoneAndLive) getMessageAt(position)).isCanAsk()) {
                        EventBus.getDefault().post(new TeacherZoneEvent((TeacherZoneAndLive) getMessageAt(position)));
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            // No listener is removed here, so a recycled holder may keep one from an askable row.
            // The isCanAsk check inside that listener keeps it from posting for this item.
            viewHolder.sendNoteView.setVisibility(View.GONE);
            viewHolder.questionLabelView.setVisibility(View.GONE);
        }
    }

    private void bindLeave(RecyclerView.ViewHolder holder, TeacherZoneAndLive entity) {
        LeaveViewHolder viewHolder = (LeaveViewHolder) holder;
        viewHolder.dateView.setText(DateUtils2.format(entity.getUpdateTime(), "yyyy-MM-dd HH:mm"));
        // The nickname is joined directly to the teacher_left string, so any spacing has to come
        // from that resource.
        viewHolder.teacherView.setText(entity.getNickname() + context.getString(R.string.teacher_left));
    }

    /**
     * Serves all four PointViewHolder types. Each helper overwrites its own view, so a recycled
     * holder does not keep the previous item's listener, avatar, text or images.
     */
    protected void bindGeneralItem(RecyclerView.ViewHolder holder, final TeacherZoneAndLive entity) {
        PointViewHolder viewHolder = (PointViewHolder) holder;
        bindAskClick(viewHolder.containerView, entity);
        loadAvatar(entity.getUserImage(), viewHolder.avatarView);
        bindContentText(entity, viewHolder.contentView);
        bindContentImages(entity, viewHolder.imagesContainerView);
    }

    private void bindAskClick(RelativeLayout containerView, final TeacherZoneAndLive entity) {
        // ExpertKyboardEvent carries the entity captured at bind time. The listener is set to null
        // for non-askable items because the holder may come from an askable row.
        if (entity.isCanAsk()) {
            containerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    EventBus.getDefault().post(new ExpertKyboardEvent(entity));
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            containerView.setOnClickListener(null);
        }
    }

    private void bindContentImages(final TeacherZoneAndLive entity, LinearLayout view) {
        // Cleared first because a recycled holder still contains the previous item's image views.
        view.removeAllViews();
        if (entity.getContentImages() != null) {
            int imageCount = entity.getContentImages().length;
            for (int i = 0; i < imageCount; i++) {
                ImageView iv = new ImageView(context);
                final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Entries whose original-size URL is empty are skipped entirely, including their
                // spacer.
                String originSize = ImageUtil.retrieveOriginSize(entity.getContentImages()[i]);
                if (!TextUtils.isEmpty(originSize)) {
                    iv.setLayoutParams(layoutParams);
                    Glide.with(context).load(originSize).placeholder(R.drawable.default_image).error(R.drawable.default_image).fitCenter().into(iv);
                    Space space = new Space(context);
                    // A spacer goes before each image: 20 px for array entry 0 and 10 px for later
                    // ones. Three images give space 20, image, space 10, image, space 10, image.
                    // If entry 0 is skipped, the first shown image gets only 10.
                    space.setMinimumHeight(10);
                    if (i == 0) {
                        space.setMinimumHeight(20);
                    }
                    view.addView(space);
                    view.addView(iv);
                    // The click listener reads the URL back from this tag, so the tag must hold
                    // the same string that was loaded.
                    iv.setTag(originSize);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            String url = (String) v.getTag();
                            if (!TextUtils.isEmpty(url)) {
                                showPicture(url);
                            }
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                }
            }
        }
    }

    /**
     * Created on first use and reused for every picture tap in this adapter.
     */
    private PictureDialog pictureDialog;

    private void showPicture(String url) {
        // Passed through retrieveOriginSize again. An empty result shows no dialog.
        url = ImageUtil.retrieveOriginSize(url);
        if (!TextUtils.isEmpty(url)) {
            if (pictureDialog == null) {
                pictureDialog = new PictureDialog(context);
            }
            pictureDialog.showImage(url);
        }
    }

    private void bindContentText(TeacherZoneAndLive entity, TextView textView) {
        // The text is built as padded name, padded HH:mm time, content, and for replies "//" plus
        // the reply nickname, ":" and the reply content. Span offsets are computed from the
        // lengths of these pieces.
        String name = " " + entity.getNickname() + " ";
        if (entity instanceof Point) {
            // Point items get an extra supplementary-plane character, which is two UTF-16 chars,
            // so with the trailing space name.length() grows by three and the span offsets below
            // shift with it.
            name += codePointToString(0x1F4CC) + " ";
        }
        String time = " " + DateUtils2.format(entity.getUpdateTime(), "HH:mm") + " ";
        String content = entity.getContent();
        PointReply reply = entity.getReply();

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

        spannableStringBuilder.append(name);
        RoundedBackgroundSpan nameSpan = new RoundedBackgroundSpan();
        nameSpan.setBackgroundColor(Color.WHITE);
        nameSpan.setTextColor(Color.BLACK);
        nameSpan.setCornerRadius(20);
        nameSpan.setCornerRadius(20);
        nameSpan.setVerticalPadding(DensityUtil.convertPxToDp(context, 3));
        nameSpan.setBottomPadding(DensityUtil.convertPxToDp(context, 3));
        // For nickname "Kai" on a non-Point item, name is " Kai " (length 5), so the rounded white
        // span covers 0–5.
        spannableStringBuilder.setSpan(nameSpan, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.append(time);
        RoundedBackgroundSpan timeSpan = new RoundedBackgroundSpan();
        timeSpan.setTextColor(Color.WHITE);
        timeSpan.setVerticalPadding(DensityUtil.convertPxToDp(context, 10));
        timeSpan.setBottomPadding(DensityUtil.convertPxToDp(context, 10));
        // Continuing the example at 09:30, time is " 09:30 " (length 7), so the time span and the
        // 0.8 relative size cover 5–12 and the content starts at 12.
        spannableStringBuilder.setSpan(timeSpan, name.length(), spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new RelativeSizeSpan(0.8f), name.length(), spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.append(content);

        if (reply != null) {
            String replyName = "//" + reply.getNickname();
            String replyContent = reply.getContent();
            spannableStringBuilder.append(replyName);
            // The colour span starts at length minus replyName length, exactly where replyName was
            // appended. The ":" and the reply text that follow stay uncoloured.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#eb6100")), spannableStringBuilder.length() - replyName.length(), spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(":");
            spannableStringBuilder.append(replyContent);
        }

        textView.setText(spannableStringBuilder);
    }

    public String codePointToString(int codePoint) {
        // Character.toChars gives one char for BMP code points and a surrogate pair above that; an
        // invalid code point throws IllegalArgumentException.
        return new String(Character.toChars(codePoint));
    }

    private void loadAvatar(String url, ImageView avatarView) {
        // A null or empty URL shows the bundled avatar. Unlike bindExperience, no circle crop is
        // applied and whitespace is not trimmed.
        if (TextUtils.isEmpty(url)) {
            avatarView.setImageBitmap(NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), R.drawable.chat_avatar));
        } else {
            int avatarSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
            Glide.with(context).load(url).override(avatarSize, avatarSize).placeholder(R.drawable.chat_avatar).error(R.drawable.chat_avatar).into(avatarView);
        }
    }

    @Override
    public void setData(List data) {
        // Scrolls to the last adapter position, which getMessageAt maps to the list's first
        // element. An empty list causes no scroll.
        super.setData(data);
        if (getItemCount() > 0) {
            recyclerView.scrollToPosition(getItemCount() - 1);
        }
    }

    /**
     * Appended list elements appear at the top of the display. With 5 items plus 2 appended,
     * indices 6 and 5 show at positions 0 and 1, which is why the inserted range starts at 0.
     */
    public void appendItems(List<T> items) {
        data.addAll(items);
        notifyItemRangeInserted(0, items.size());
    }

    /**
     * Reads the element at index getItemCount() - 1, which is shown at position 0, and returns 0
     * when data is null or empty.
     */
    public long getLastUpdateTime() {
        if (data == null || data.isEmpty()) {
            return 0;
        }
        return ((TeacherZoneAndLive) data.get(getItemCount() - 1)).getUpdateTime();
    }

    @Override
    public T getItem(int position) {
        // Callers of getItem get the same reversed mapping as the binders.
        return getMessageAt(position);
    }

    public void release() {
    }

    // Items are shown in reverse order of the underlying list.
    public T getMessageAt(int position) {
        // With 5 items, position 0 reads index 4 and position 4 reads index 0. For in-range
        // positions, position - count + 1 is never positive, so abs yields count - 1 - position.
        return super.getItem(Math.abs(position - getItemCount() + 1));
    }

    /**
     * ButterKnife.inject fills both fields through the matching ViewInjector and fails if either
     * id is missing from the inflated layout.
     */
    static class TopMessageViewHolder extends RecyclerView.ViewHolder {

        @InjectView(R.id.tv_top_message_content)
        TextView contentView;
        @InjectView(R.id.ll_top_message_container)
        LinearLayout topMessageContainerView;

        TopMessageViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }

    /**
     * Shows the unsupported type written by bindError.
     */
    static class ErrorViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.tv_error_code_type)
        TextView contentView;

        ErrorViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }
    }


    /**
     * Holds the date and the teacher text that bindLeave fills.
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
     * bindExperience relies on rl_base_container being two levels and tv_look_more three levels
     * below the row root.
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

        ExpAndStrategyViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);

        }
    }

    /**
     * Looked up with findViewById instead of injection, so a missing id leaves a field null rather
     * than failing at creation. bindGeneralItem uses all four.
     */
    static class PointViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout containerView;
        ImageView avatarView;
        TextView contentView;
        LinearLayout imagesContainerView;

        PointViewHolder(final View itemView) {
            super(itemView);
            containerView = (RelativeLayout) itemView.findViewById(R.id.rl_containor);
            avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
            contentView = (TextView) itemView.findViewById(R.id.tv_content);
            imagesContainerView = (LinearLayout) itemView.findViewById(R.id.ll_images_container);
        }
    }
}
