/*
 * Shows a profile card (avatar, nickname, motto) built from one of four data classes and lets the
 * user type and send a note of up to 200 characters to that person. A caller first hands the
 * subject object and room to setData, then calls show, which binds the card, clears the input and
 * sets the window width. Binding also records the recipient username that sendNote needs. Sending
 * checks the network and the text, posts the note through the API behind a non-cancelable progress
 * dialog, and also pushes a NoteMessage through the chat helper. A more-notes link opens the notes
 * screen, or a login screen when the user is logged out.
 */
package com.nortevio.ytxmobile.live.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortevio.chart.util.DensityUtils;
import com.nortevio.data.MyNote;
import com.nortevio.data.Roomer;
import com.nortevio.data.SendScriptResult;
import com.nortevio.data.Strategy;
import com.nortevio.data.TeacherZoneAndLive;
import com.nortevio.logutil.AppLogger;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.retrofitadapter.exception.ApiException;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.tools.ImageUtil;
import com.nortevio.tools.NetworkUtil;
import com.nortevio.tools.ToastUtils;
import com.nortevio.tools.UserHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.live.LiveCallbacks;
import com.nortevio.ytxmobile.live.MyNoteActivity;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;
import com.nortevio.ytxmobile.live.helper.LiveStatistics;
import com.nortevio.ytxmobile.me.FastLoginActivity;
import com.bumptech.glide.Glide;
import com.dx168.easechat.helper.HxMessageUtils;
import com.dx168.easechat.message.SysMessage.NoteMessage;
import com.belromex.library.provider.ApiFactory;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The dialog is also the TextWatcher of its own input field, so afterTextChanged keeps the
 * remaining-character hint current.
 */
public class ScriptSendDialog extends Dialog implements TextWatcher {
    private ProgressDialog progressDialog;
    private TextView nameView;
    private TextView mottoView;
    private ImageView avatarView;
    private EditText inputView;
    private TextView hintView;
    private TextView sendNoteView;
    private View closeView;
    /**
     * Hosting Activity, taken by casting the constructor's context; used to start screens, read
     * the display width and log statistics events.
     */
    private Activity activity;

    /**
     * Subject object from setData; its runtime class picks type, and bindByType casts it back to
     * the matching class.
     */
    private Object data;
    private TextView moreNoteView;
    /**
     * Optional callback run when the more-notes link is tapped, before the dialog dismisses.
     */
    private LiveCallbacks.ActionListener listener;
    /**
     * Recipient of the note, set only by the bind methods; sendNote returns silently while it is
     * null.
     */
    private String username;
    private LinearLayout inputContainer;
    /**
     * Room from setData; its roomId goes into the send request and is the fallback id for the
     * login intent.
     */
    private LiveRoomParcel roomParcel;

    /**
     * One value per accepted data class: TEACHER_DIALOG for Roomer, LIVE_DIALOG for
     * TeacherZoneAndLive, MY_NOTE for MyNote, STRATEGY_DIALOG for Strategy.
     */
    public enum DialogType {
        TEACHER_DIALOG, LIVE_DIALOG, MY_NOTE, STRATEGY_DIALOG
    }

    private DialogType type;

    public ScriptSendDialog(Context context) {
        super(context, R.style.ExpertDialog);
        // The context must be an Activity; any other kind makes this cast throw
        // ClassCastException.
        activity = (Activity)context;
    }

    /**
     * The id defaults to the room id as text; a Roomer or TeacherZoneAndLive replaces it with that
     * person's username, while MyNote, Strategy or null keep the room id.
     */
    private Intent createLoginIntent(Object data){
        String id = roomParcel.roomId + "";
        if(data != null){
            if(data instanceof Roomer){
                id = ((Roomer)data).getUsername();
            } else if(data instanceof TeacherZoneAndLive){
                id = ((TeacherZoneAndLive)data).getUsername();
            }
        }
        return FastLoginActivity.buildIntent(getContext(), "isLiveStreaming", id);
    }

    private void showKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Called from the input container's click handler; SHOW_IMPLICIT marks the request as not
        // made directly by the user, so the system may decline to show the keyboard.
        inputManager.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Fills the card from the answer inside a MyNote; a null or blank image URL shows the bundled
     * default avatar, otherwise Glide loads the image circle-cropped. Only this bind method passes
     * the URL through ImageUtil.retrieveOriginSize first.
     */
    private void bindNote(MyNote myNote) {
        if (myNote.getAnswer().getUserImage() == null || "".equals(myNote.getAnswer().getUserImage().trim())) {
            avatarView.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.chat_avatar));
        } else {
            // applyDimension turns 60dp into pixels by multiplying by the display density, e.g. 60
            // × 3.0 = 180 px, and Glide loads the image at that square size.
            int avatarSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getContext().getResources().getDisplayMetrics());
            // The default avatar shows while the image loads and stays if the load fails.
            Glide.with(getContext())
                    .load(ImageUtil.retrieveOriginSize(myNote.getAnswer().getUserImage()))
                    .bitmapTransform(new CropCircleTransformation(getContext()))
                    .override(avatarSize, avatarSize)
                    .placeholder(R.drawable.chat_avatar)
                    .error(R.drawable.chat_avatar)
                    .into(avatarView);
        }

        nameView.setText(myNote.getAnswer().getNickname());
        mottoView.setText(myNote.getAnswer().getIdea());
        username = myNote.getAnswer().getUsername();
    }

    /**
     * Same card filling as bindNote, but from a Roomer's image URL, nickname and motto, with the
     * URL loaded as given.
     */
    private void bindRoomer(Roomer roomer) {
        if (roomer.getImgUrl() == null || "".equals(roomer.getImgUrl().trim())) {
            avatarView.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.chat_avatar));
        } else {
            int avatarSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getContext().getResources().getDisplayMetrics());
            Glide.with(getContext())
                    .load(roomer.getImgUrl())
                    .bitmapTransform(new CropCircleTransformation(getContext()))
                    .override(avatarSize, avatarSize)
                    .placeholder(R.drawable.chat_avatar)
                    .error(R.drawable.chat_avatar)
                    .into(avatarView);
        }

        nameView.setText(roomer.getNickname());
        mottoView.setText(roomer.getMotto());
        username = roomer.getUsername();
    }

    /**
     * Same card filling from a Strategy's author fields; the more-notes link is left as it is.
     */
    private void bindStrategy(Strategy strategy){
        if (strategy.getUserImage() == null || "".equals(strategy.getUserImage().trim())) {
            avatarView.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.chat_avatar));
        } else {
            int avatarSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getContext().getResources().getDisplayMetrics());
            Glide.with(getContext())
                    .load(strategy.getUserImage())
                    .bitmapTransform(new CropCircleTransformation(getContext()))
                    .override(avatarSize, avatarSize)
                    .placeholder(R.drawable.chat_avatar)
                    .error(R.drawable.chat_avatar)
                    .into(avatarView);
        }

        nameView.setText(strategy.getNickname());
        mottoView.setText(strategy.getMotto());
        username = strategy.getUsername();
    }

    /**
     * The only bind method that shows the more-notes link; the other three never touch its
     * visibility, so it stays as the layout or an earlier bind on this dialog left it.
     */
    private void bindLive(TeacherZoneAndLive data) {
        moreNoteView.setVisibility(View.VISIBLE);
        if (data.getUserImage() == null || "".equals(data.getUserImage().trim())) {
            avatarView.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.chat_avatar));
        } else {
            int avatarSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getContext().getResources().getDisplayMetrics());
            Glide.with(getContext())
                    .load(data.getUserImage())
                    .bitmapTransform(new CropCircleTransformation(getContext()))
                    .override(avatarSize, avatarSize)
                    .placeholder(R.drawable.chat_avatar)
                    .error(R.drawable.chat_avatar)
                    .into(avatarView);
        }
        nameView.setText(data.getNickname());
        mottoView.setText(data.getMotto());
        username = data.getUsername();

    }

    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the input field's window token with no flags, so it acts on whatever window the
        // field is attached to.
        inputManager.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
    }

    /**
     * Accepts 1 to 200 chars of text: an empty field or 201 and more show a toast and return
     * false, so 200 passes and 201 fails. The same 200 limit drives the hint in afterTextChanged.
     */
    private boolean validateInput() {
        if (inputView.getText().toString().length() < 1) {
            ToastUtils.showToast(getContext(), getContext().getString(R.string.content_can_not_empty));
            return false;
        } else if (inputView.getText().toString().length() > 200) {
            ToastUtils.showToast(getContext(), getContext().getString(R.string.answer_length_limit_tip));
            return false;
        }
        return true;
    }

    private void sendNote() {
        //直播间全屏提问点击事件
        StatisticsAgent.onEV(activity, "live_full_notes_send");
        if (!NetworkUtil.isNetworkConnected(getContext())) {
            ToastUtils.showToast(getContext(), getContext().getString(R.string.connect_error));
            return;
        }

        // Both stay null until setData and show have bound data; the tap then does nothing and
        // shows no message.
        if (username == null || type == null) {
            return;
        }

        if (validateInput()) {
            // The progress dialog was made non-cancelable in onCreate and is closed only by the
            // response or failure callback.
            progressDialog.show();
            AppLogger.debug("ExpertDialog", "-----" + inputView.getText().toString());
            // Sends the text, recipient, room id and company id; observeOn delivers the callbacks
            // on the main thread so they can update views.
            ApiFactory.getMasApi()
                    .sendScript(inputView.getText().toString(), username, roomParcel.roomId, CompanyHelper.getCompanyId(activity))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber() {
                        @Override
                        public void onNext(Object response) {
                            // The subscriber has no type parameter, so the response arrives as
                            // Object and is cast to SendScriptResult here.
                            handleResult((SendScriptResult)response);
                        }

                        public void handleResult(SendScriptResult result) {
                            // On success the keyboard is hidden and the dialog dismissed before
                            // the field is cleared; on failure the server's msg is shown and the
                            // text stays for another try. In both cases the progress dialog closes
                            // and the question-click statistic is recorded.
                            if (result.success == true) {
                                ToastUtils.showToast(getContext(), getContext().getString(R.string.scrip_send_success));
                                hideKeyboard();
                                dismiss();
                                inputView.setText("");
                            } else {
                                ToastUtils.showToast(getContext(), result.msg);
                            }
                            progressDialog.dismiss();
                            LiveStatistics.trackQuestionClick(getContext(), roomParcel);
                        }

                        @Override
                        public void onFailed(ApiException e) {
                            ToastUtils.showToast(getContext(), getContext().getString(R.string.scrip_send_failed));
                            progressDialog.dismiss();
                        }
                    });
            // Runs right after subscribing, without waiting for the API result. Because observeOn
            // posts the callbacks to the main thread later, the field still holds the typed text
            // at this point.
            NoteMessage message = new NoteMessage(username, inputView.getText().toString());
            HxMessageUtils.sendCrmMessage(getContext(), message);

        }
    }

    /**
     * setData sets data and type together, so each cast here matches the class that chose the
     * type.
     */
    private void bindByType() {
        switch (type) {
            case MY_NOTE:
                bindNote((MyNote) data);
                break;
            case STRATEGY_DIALOG:
                bindStrategy((Strategy) data);
                break;
            case LIVE_DIALOG:
                bindLive((TeacherZoneAndLive) data);
                break;
            case TEACHER_DIALOG:
                bindRoomer((Roomer) data);
                break;
            default:
                break;
        }
    }

    public void setListener(LiveCallbacks.ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Type is chosen in the order TeacherZoneAndLive, Roomer, MyNote, Strategy; an object of
     * another class, or null, leaves type as it was. Call this before show, which binds from these
     * fields.
     */
    public void setData(Object data, LiveRoomParcel roomParcel) {
        if (data instanceof TeacherZoneAndLive) {
            type = DialogType.LIVE_DIALOG;
        } else if (data instanceof Roomer) {
            type = DialogType.TEACHER_DIALOG;
        } else if (data instanceof MyNote) {
            type = DialogType.MY_NOTE;
        } else if (data instanceof Strategy){
            type = DialogType.STRATEGY_DIALOG;
        }
        this.roomParcel = roomParcel;
        this.data = data;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    //限制输入字数大小
    @Override
    public void afterTextChanged(Editable s) {
        // Updates the hint for the current length: 0 shows the limit text, 1 to 200 shows what is
        // left (150 typed gives 50), and above 200 shows the excess (230 gives 30). Input is not
        // cut off here; validateInput rejects overlong text when sending.
        int length = s.length();
        if (length == 0) {
            hintView.setText(getContext().getString(R.string.answer_length_limit));
        } else if (length <= 200) {
            hintView.setText(getContext().getString(R.string.answer_length_left, 200 - length));
        } else {
            hintView.setText(getContext().getString(R.string.answer_length_overflow, length - 200));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_scrip);
        // Not cancelable, so the back key cannot close it while a send request is pending.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCancelable(false);
        moreNoteView = (TextView) findViewById(R.id.tv_more_note);
        avatarView = (ImageView) findViewById(R.id.iv_icon);
        nameView = (TextView) findViewById(R.id.tv_name);
        mottoView = (TextView) findViewById(R.id.tv_motto);
        inputView = (EditText) findViewById(R.id.et_question);
        hintView = (TextView) findViewById(R.id.tv_hint);
        sendNoteView = (TextView) findViewById(R.id.tv_send_note);
        inputContainer = (LinearLayout) findViewById(R.id.rl_edit_text_container);
        // The host activity's class name relative to its package, compared below to choose which
        // extra statistics event the more-notes click logs.
        final String content_type = activity.getLocalClassName();
        moreNoteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets the caller react before this dialog closes and the next screen starts.
                if (listener != null) {
                    listener.run();
                }
                dismiss();
                //统计直播间更多提问点击
                StatisticsAgent.onEV(activity, "live_notes");
                // Logged-in users go to the room's notes screen; others get the login screen with
                // the id from createLoginIntent.
                if (UserHelper.getInstance(activity).isLogin()) {
                    activity.startActivity(MyNoteActivity.buildIntent(activity, roomParcel));
                } else {
                    activity.startActivity(createLoginIntent(data));
                }

                // Only these two host activities log an extra event, picked by whether the dialog
                // shows a Strategy; other hosts log just live_notes.
                if ("isLiveStreaming.HalfLiveActivity".equals(content_type)) {
                    if(type == DialogType.STRATEGY_DIALOG){
                        StatisticsAgent.onEV(activity, "live_half_strategy_morenotes");
                    }else {
                        StatisticsAgent.onEV(activity, "live_half_notes_morenotes");
                    }
                } else if ("isLiveStreaming.FullLiveActivity".equals(content_type)) {
                    if(type == DialogType.STRATEGY_DIALOG){
                        StatisticsAgent.onEV(activity, "live_char_strategy_morenotes");
                    }else {
                        StatisticsAgent.onEV(activity, "live_char_notes_morenotes");
                    }
                }
            }
        });
        closeView = findViewById(R.id.iv_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text on close means an unsent note does not reappear.
                hideKeyboard();
                dismiss();
                inputView.setText("");
            }
        });
        findViewById(R.id.tv_send_note).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendNote();
            }
        });
        // The dialog registers itself here, so hint updates begin once onCreate has run.
        inputView.addTextChangedListener(this);
        inputContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showKeyboard();
            }
        });
    }

    // hide the keyboard when a touch starts outside the input area
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dialog.onTouchEvent receives only touches that no view in the window consumed. On a
        // press, the touch point is compared with the input container's bounds in window
        // coordinates: a container at (40, 300) measuring 800 × 200 spans x 40 to 840 and y 300 to
        // 500, so a press at y 550 hides the keyboard. The event still goes to super so Dialog's
        // default handling applies.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int[] location = new int[2];
                inputContainer.getLocationInWindow(location);
                int startX = location[0];
                int startY = location[1];

                int endX = startX + inputContainer.getMeasuredWidth();
                int endY = startY + inputContainer.getMeasuredHeight();

                if (event.getX() < startX || event.getX() > endX || event.getY() < startY || event.getY() > endY) {
                    hideKeyboard();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void show() {
        // super.show comes first because the first show runs onCreate, which creates the views
        // that the binding and clearing below use.
        super.show();
        if (data != null) {
            bindByType();
        }
        if (inputView != null) {
            inputView.setText("");
        }

        // The width is recomputed on every show from the current display width minus
        // DensityUtils.dp2px's result for 80.
        Display size = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int)(size.getWidth() - DensityUtils.dp2px(activity.getResources(), 80));
        getWindow().setAttributes(params);
    }
}
