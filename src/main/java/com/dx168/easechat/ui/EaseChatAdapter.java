/*
 * Renders a chat conversation in a RecyclerView, choosing a layout and holder for each message
 * from its resolved type code. getItemViewType moves received text with a question-list prefix to
 * two extra view types: 1200 for the first-question prefix and 1201 for the other.
 * onBindViewHolder repeats the same prefix checks, so each holder is cast to the class
 * onCreateViewHolder built for it. Every holder extends BaseMessageViewHolder, which fills the
 * timestamp, avatar, name and send-status views; subclasses add text, image, callback or clickable
 * question content. Taps go out as EventBus events (resend, image click) or through the
 * OnQuestionClickListener given to setListener.
 */
package com.dx168.easechat.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nortevio.data.UserExtraInfoResult;
import com.nortevio.logutil.AppLogger;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.tools.UserHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dx168.easechat.R;
import com.dx168.easechat.event.ImageClickEvent;
import com.dx168.easechat.model.EaseChatMessage;
import com.dx168.easechat.model.ResendMessageEvent;
import com.dx168.easechat.helper.DateUtils;
import com.dx168.easechat.helper.HXChatUtils;
import com.dx168.easechat.message.ChatMessage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EaseChatAdapter extends RecyclerView.Adapter {

    /**
     * Holds the caller's list itself rather than a copy, so later changes to that list show only
     * after a notify call.
     */
    private List<ChatMessage> messages = new ArrayList<>();
    /**
     * May be null; question taps check it before calling.
     */
    private OnQuestionClickListener listener;
    /**
     * Read by the inner holder classes for strings, resources, Glide loads and UserHelper lookups.
     */
    private Context context;

    public EaseChatAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage msg = messages.get(position);
        // Received text carrying a question list gets its own view type
        if (msg.resolveCode() == EaseChatMessage.TYPE_RECEIVE_TXT && !TextUtils.isEmpty(msg.getText())) {
            if(msg.getText().startsWith("[SYSTEM][REPLY_Q_F]")) {
                return 1200;
            } else if(msg.getText().startsWith("[SYSTEM][REPLY_Q]")) {
                return 1201;
            }
        }
        // Every other message uses its resolved code directly; a code equal to 1200 or 1201 would
        // get a QuestionViewHolder.
        return msg.resolveCode();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseMessageViewHolder holder;
        int layoutId;
        // Each case must build the holder class that onBindViewHolder casts to for the same
        // message, or binding fails with a ClassCastException.
        switch(viewType) {
            case EaseChatMessage.TYPE_RECEIVE_IMAGE:
                layoutId = R.layout.ease_row_received_image_msg;
                holder = new ImageMessageViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(layoutId, parent, false));
                break;
            case EaseChatMessage.TYPE_SEND_IMAGE:
                layoutId = R.layout.ease_row_sent_image_msg;
                holder = new ImageMessageViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(layoutId, parent, false));
                break;
            case EaseChatMessage.TYPE_RECEIVE_TXT:
            // Session-ending messages share the received-text layout and holder.
            case EaseChatMessage.TYPE_RECEIVE_SESSION_ENDING:
                layoutId = R.layout.ease_row_received_message;
                holder = new TextMessageViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(layoutId, parent, false));
                break;
            case EaseChatMessage.TYPE_SEND_TXT:
                layoutId = R.layout.ease_row_sent_message;
                holder = new TextMessageViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(layoutId, parent, false));
                break;
            case EaseChatMessage.TYPE_CALL_ME:
                layoutId = R.layout.ease_row_callback;
                holder = new CallbackViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(layoutId, parent, false));
                break;
            case 1201:
                layoutId = R.layout.ease_row_received_intellectual;
                holder = new QuestionViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(layoutId, parent, false), false);
                break;
            case 1200:
                layoutId = R.layout.ease_row_received_intellectual;
                holder = new QuestionViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(layoutId, parent, false), true);
                break;
            // Unknown codes get the received-text layout with a TextMessageViewHolder, matching
            // the default branch in onBindViewHolder.
            default:
                layoutId = R.layout.ease_row_received_message;
                holder = new TextMessageViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(layoutId, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatMessage message = messages.get(position);
        AppLogger.debug("EaseChatAdapter", "bindData: " + message.toString());
        // Switches on resolveCode rather than the view type, so question messages land in the
        // received-text case and have their prefix checked again here.
        switch (message.resolveCode()) {
            case EaseChatMessage.TYPE_RECEIVE_IMAGE:
            case EaseChatMessage.TYPE_SEND_IMAGE:
                ((ImageMessageViewHolder) holder).bind(messages.get(position));
                break;
            case EaseChatMessage.TYPE_RECEIVE_TXT:
                if (message.getText().startsWith("[SYSTEM][REPLY_Q_F]")) {
                    QuestionViewHolder questionHolderF = (QuestionViewHolder) holder;
                    questionHolderF.bind(message);
                    break;
                }
                if (message.getText().startsWith("[SYSTEM][REPLY_Q]")) {
                    QuestionViewHolder questionHolder = (QuestionViewHolder) holder;
                    questionHolder.bind(message);
                    break;
                }
                // plain received text falls through
            case EaseChatMessage.TYPE_RECEIVE_SESSION_ENDING:
            case EaseChatMessage.TYPE_SEND_TXT:
                ((TextMessageViewHolder) holder).bind(messages.get(position));
                break;
            case EaseChatMessage.TYPE_CALL_ME:
                ((CallbackViewHolder) holder).bind(messages.get(position));
                break;
            // Matches the default of onCreateViewHolder, which always builds a
            // TextMessageViewHolder.
            default:
                ((TextMessageViewHolder) holder).bind(messages.get(position));
                break;
        }
    }

    public void setListener(OnQuestionClickListener listener) {
        this.listener = listener;
    }

    /**
     * Redraws every row through notifyDataSetChanged, with no per-item diff.
     */
    public void setMessages(List<ChatMessage> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    /**
     * Receives the question text exactly as split out of the message, with the prefix removed.
     */
    interface OnQuestionClickListener {
        void onQuestionClick(String question);
    }

    /**
     * Glide transformation that scales an image to the target width and derives the height from
     * the source's aspect ratio.
     */
    static class ScaleToWidthTransformation extends BitmapTransformation {

        public ScaleToWidthTransformation(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int
                outHeight) {
            int scaledWidth = outWidth;
            int scaledHeight = outHeight;
            // If the source is null, the target height is not positive or the source has a zero
            // side, the input is returned unchanged.
            if(toTransform != null && scaledHeight > 0) {
                if(toTransform.getWidth() != 0 && toTransform.getHeight() != 0) {
                    // Worked example: outWidth 300, outHeight 400, source 200x100. scale = 300 /
                    // 200 = 1.5, so scaledHeight = 1.5 * 100 = 150 and the result is 300x150.
                    float scale = (float)scaledWidth / (float)toTransform.getWidth();
                    if(scale != 0.0F) {
                        scaledHeight = (int)(scale * (float)toTransform.getHeight());
                        // Reuses a bitmap of the exact size from Glide's pool when one exists, and
                        // allocates a new one otherwise.
                        Bitmap rtnBitmap = pool.get(scaledWidth, scaledHeight, Bitmap
                                .Config.ARGB_8888);
                        if(rtnBitmap == null) {
                            rtnBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap
                                    .Config.ARGB_8888);
                        }

                        Rect srcRect = new Rect(0, 0, toTransform.getWidth(), toTransform
                                .getHeight());
                        Rect dstRect = new Rect(0, 0, scaledWidth, scaledHeight);
                        Canvas canvas = new Canvas(rtnBitmap);
                        Paint paint = new Paint();
                        // Draws the whole source rectangle stretched into the destination
                        // rectangle, which gives the scaled result.
                        canvas.drawBitmap(toTransform, srcRect, dstRect, paint);
                        return rtnBitmap;
                    }
                }
            }
            return toTransform;
        }

        @Override
        public String getId() {
            // Glide uses this id in its cache keys, so every instance of this transformation
            // shares one cache identity.
            return "com.dx168.easechat.ui.EaseChatAdapter#MyTransformation";
        }
    }

    /**
     * Inner class, so each holder reads the adapter's context and listener directly.
     */
    public class BaseMessageViewHolder extends RecyclerView.ViewHolder {

        TextView timestampText;
        ImageView avatarImage;
        TextView nameText;
        ImageView statusImage;
        ProgressBar progressBar;

        public BaseMessageViewHolder(View itemView) {
            super(itemView);
            timestampText = (TextView) itemView.findViewById(R.id.timestamp);
            avatarImage = (ImageView) itemView.findViewById(R.id.iv_avatar);
            nameText = (TextView) itemView.findViewById(R.id.tv_user_name);
            statusImage = (ImageView) itemView.findViewById(R.id.failed_status);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pb_sending);
        }

        public void bind(final ChatMessage chatMessage) {
            final String timeStamp = DateUtils.getTimestampString(context, new Date(chatMessage
                    .getTimestamp()));
            timestampText.setText(timeStamp);
            // Messages stamped at or before HXChatUtils.WELCOME_MESSAGE_TIME show no timestamp.
            if (chatMessage.getTimestamp() <= HXChatUtils.WELCOME_MESSAGE_TIME) {
                timestampText.setVisibility(View.GONE);
            } else {
                timestampText.setVisibility(View.VISIBLE);
            }
            // True when the direction is "OUT" or the text equals the callback special message;
            // those rows show the rep's name and avatar, and all others show the logged-in user's
            // avatar and send status.
            boolean isReceived = chatMessage.getDirection().equals("OUT")
                    || context.getString(R.string.special_message_4_callback).equals(
                    chatMessage.getText())
                    ? true : false;
            if (isReceived) {
                UserExtraInfoResult infoResult = UserHelper.getInstance(context)
                        .getUserExtraInfo();
                // The rep's nickname is set only when non-empty; otherwise nameText is left as it
                // was.
                if (!TextUtils.isEmpty(infoResult.getCsrNickName())) {
                    nameText.setText(infoResult.getCsrNickName());
                }
                if (!TextUtils.isEmpty(infoResult.getCsrAvatar())) {
                    // The rep avatar is cropped to a circle, with the default avatar shown while
                    // it loads.
                    Glide.with(context).load(infoResult.getCsrAvatar()).bitmapTransform(new jp.wasabeef.glide.transformations.CropCircleTransformation(context))
                            .placeholder(R.drawable.ease_default_avatar)
                            .into(avatarImage);
                } else {
                    avatarImage.setImageResource(R.drawable.ease_default_avatar);
                }
            } else {
                if (!TextUtils.isEmpty(UserHelper.getInstance(context).getUser().getImgUrl())) {
                    Glide.with(context).load(UserHelper.getInstance(context).getUser().getImgUrl())
                            .bitmapTransform(new jp.wasabeef.glide.transformations.CropCircleTransformation(context))
                            .placeholder(R.drawable.ease_default_avatar)
                            .into(avatarImage);
                } else {
                    avatarImage.setImageResource(R.drawable.ease_default_avatar);
                }
                // "FAIL" shows the failure icon; any status other than "FAIL" or "INPROGRESS"
                // hides both the icon and the progress bar.
                if (chatMessage.getStatus().equals("FAIL")) {
                    statusImage.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                } else if (chatMessage.getStatus().equals("INPROGRESS")) {
                    // A message still sending after a minute is shown as failed
                    boolean result = DateUtils.isCloseEnough(chatMessage.getTimestamp(), System
                            .currentTimeMillis(), 60000L);
                    // For example, a message stamped 30 seconds ago keeps the spinner, while one
                    // stamped 90 seconds ago shows the failure icon, provided isCloseEnough means
                    // within 60000 ms.
                    if (result) {
                        statusImage.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                    } else {
                        statusImage.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    statusImage.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                }
            }
            // Attached on every bind, even when the icon is hidden; a tap posts a
            // ResendMessageEvent carrying this message.
            statusImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new ResendMessageEvent(chatMessage));
                }
            });
        }
    }

    /**
     * Shows the message text with a system ask or answer prefix removed.
     */
    public class TextMessageViewHolder extends BaseMessageViewHolder {
        TextView contentText;

        public TextMessageViewHolder(View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewById(R.id.tv_chatcontent);
        }

        @Override
        public void bind(final ChatMessage chatMessage) {
            super.bind(chatMessage);
            String text = null;
            final String content = chatMessage.getText();
            // replace removes every occurrence of the prefix, not just the leading one; for
            // example "[SYSTEM][ASK]How?" becomes "How?".
            if(!TextUtils.isEmpty(content) && content.startsWith("[SYSTEM][ASK]")) {
                text = content.replace("[SYSTEM][ASK]", "");
            }
            if(!TextUtils.isEmpty(content) && content.startsWith("[SYSTEM][REPLY_A]")) {
                text = content.replace("[SYSTEM][REPLY_A]", "");
            }
            // Text with no prefix, or text that strips down to empty, is shown as the raw content;
            // a bare "[SYSTEM][ASK]" therefore displays the prefix itself.
            contentText.setText(TextUtils.isEmpty(text)?content:text);
        }
    }

    /**
     * Loads the image whose source is the message's display text.
     */
    public class ImageMessageViewHolder extends BaseMessageViewHolder {
        ImageView contentImage;

        public ImageMessageViewHolder(View itemView) {
            super(itemView);
            contentImage = (ImageView) itemView.findViewById(R.id.iv_chatcontent);
        }

        @Override
        public void bind(final ChatMessage chatMessage) {
            super.bind(chatMessage);
            // "OUT" images are scaled to the view's width with ScaleToWidthTransformation; other
            // images use Glide's default fitting.
            if (chatMessage.getDirection().equals("OUT")) {
                if (!TextUtils.isEmpty(chatMessage.getDisplayText())) {
                    ScaleToWidthTransformation scaleTransform = new ScaleToWidthTransformation
                            (context);
                    Glide.with(context).load(chatMessage.getDisplayText())
                            .placeholder(R.drawable.ease_default_image)
                            .transform(scaleTransform)
                            .into(contentImage);
                }
            } else {
                if (!TextUtils.isEmpty(chatMessage.getDisplayText())) {
                    Glide.with(context).load(chatMessage.getDisplayText())
                            .placeholder(R.drawable.ease_default_image)
                            .into(contentImage);
                }
            }
            contentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap posts an ImageClickEvent carrying the same display text used as the
                    // image source.
                    EventBus.getDefault().post(new ImageClickEvent(chatMessage.getDisplayText()));
                }
            });
        }
    }

    /**
     * Shows the fixed callback-received string whatever the message text is.
     */
    public class CallbackViewHolder extends BaseMessageViewHolder {
        TextView contentText;

        public CallbackViewHolder(View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewById(R.id.tv_chatcontent);
        }

        @Override
        public void bind(final ChatMessage chatMessage) {
            super.bind(chatMessage);
            String phoneNumber = CompanyHelper.getServer(context).phoneNumber;
            final String content = context.getString(R.string.receive_callback_message);
            contentText.setText(content);
        }
    }

    /**
     * firstQuestion is fixed at creation: true for view type 1200 and false for 1201. It chooses
     * both the prefix to strip and the title string.
     */
    public class QuestionViewHolder extends BaseMessageViewHolder {

        private boolean firstQuestion;
        final LinearLayout questionContainer;
        final TextView titleText;

        public QuestionViewHolder(View itemView, boolean firstQuestion) {
            super(itemView);
            this.firstQuestion = firstQuestion;
            questionContainer = (LinearLayout) itemView.findViewById(R.id.ll_question_content);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
        }

        @Override
        public void bind(ChatMessage chatMessage) {
            super.bind(chatMessage);
            // Holders are recycled, so earlier question views must be cleared or they would pile
            // up under the new ones.
            questionContainer.removeAllViews();
            final String content = firstQuestion ? chatMessage.getText().replace
                    ("[SYSTEM][REPLY_Q_F]", "") : chatMessage.getText().replace
                    ("[SYSTEM][REPLY_Q]", "");
            // Splits on a pipe with a space on each side; for example "[SYSTEM][REPLY_Q]A | B | C"
            // becomes "A | B | C" and then ["A", "B", "C"].
            final String[] questionList = content.split(" \\| ");
            if (questionList != null && questionList.length > 0) {
                // The question count is passed as the format argument; three questions give the
                // tip string formatted with 3.
                String title = firstQuestion ? context.getResources().getString(R.string
                        .intellectual_tip_first, questionList.length) : context.getResources()
                        .getString(R.string.intellectual_tip, questionList.length);
                titleText.setText(title);
                for (final String question : questionList) {
                    // Each question gets a fresh TextView with a 15 text size and the reply color,
                    // created from the application context.
                    TextView tempQuestionText = new TextView(context.getApplicationContext());
                    tempQuestionText.setTextSize(15);
                    tempQuestionText.setTextColor(context.getResources().getColor(R.color
                            .intellectual_reply_color));
                    tempQuestionText.setText(question);
                    questionContainer.addView(tempQuestionText);

                    // A tap passes that question's own text to the listener, if one is set.
                    tempQuestionText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(listener != null) {
                                listener.onQuestionClick(question);
                            }
                        }
                    });
                }
            }
        }
    }
}
