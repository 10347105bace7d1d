/*
 * Shows a dialog where the user writes a note of up to 200 characters to the person shown in a
 * live room and sends it to the server. The caller passes one of four data objects to setData,
 * which sets dialogType and stores the object and the room. show() then fills the avatar, name and
 * motto from that object, records the target username and sets the width. sendNote checks the
 * network, the target and the length, then posts the text with the username, room id and company
 * id. The "more notes" link opens the notes list, or the login screen for a user who is not logged
 * in, and logs events chosen by host activity and dialog type.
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
import com.nortevio.data.Result;
import com.nortevio.data.Roomer;
import com.nortevio.data.SendScriptResult;
import com.nortevio.data.Strategy;
import com.nortevio.data.TeacherZoneAndLive;
import com.nortevio.logutil.AppLogger;
import com.nortevio.statistics.StatisticsAgent;
import com.nortevio.tools.ImageUtil;
import com.nortevio.tools.NetworkUtil;
import com.nortevio.tools.ToastUtils;
import com.nortevio.tools.UserHelper;
import com.nortevio.tools.CompanyHelper;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.live.LiveRoomBuryingPointInterface;
import com.nortevio.ytxmobile.live.MyNoteActivity;
import com.nortevio.ytxmobile.live.data.LiveRoomParcel;
import com.nortevio.ytxmobile.live.helper.LiveMobClickHelper;
import com.nortevio.ytxmobile.me.FastLoginActivity;
import com.squareup.picasso.Picasso;
import com.belromex.library.provider.ApiFactory;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class ScripDialog extends Dialog implements TextWatcher {
    private static final String TAG = "ExpertDialog";
    private TextView moreNoteView;
    private ImageView iconView;
    private TextView nameView;
    private TextView mottoView;
    private TextView hintView;
    private TextView sendNoteView;
    private View closeContainer;
    private EditText questionView;
    private String userName;
    private ProgressDialog progressDialog;
    /**
     * The constructor's Context cast to Activity; used to start activities, read the window
     * manager and log statistics events.
     */
    private Activity activity;
    private LinearLayout editTextContainerView;
    /**
     * Data object from setData; its real class must match dialogType, because initDialogData casts
     * it by that type.
     */
    private Object object;
    private LiveRoomParcel roomInfo;

    /**
     * Compared against Activity.getLocalClassName(), the class name relative to the app package,
     * to pick the half-screen event names.
     */
    private static final String HALFLIVEACTIVITY = "live.HalfLiveActivity";

    public enum DialogType {
        TEACHER_DIALOG,
        LIVE_DIALOG,
        MY_NOTE,
        STRATEGY_DIALOG
    }
    /**
     * Picks which cast and fill method initDialogData uses; while it is null sendNote returns
     * without sending.
     */
    private DialogType dialogType;
    private LiveRoomBuryingPointInterface.onScripDialogInterface scripDialogInterface;

    public void setOnScripDialogInterface(LiveRoomBuryingPointInterface.onScripDialogInterface scripDialogInterface){
        this.scripDialogInterface = scripDialogInterface;
    }

    public void setDialogType(DialogType dialogType){
        this.dialogType = dialogType;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Updates the hint after each edit, counting against a 200-character limit: 150 characters
     * shows 50 left, 230 shows 30 over, and an empty field shows the plain limit message.
     */
    @Override
    public void afterTextChanged(Editable s) {
        int len = s.length();
        if(len == 0){
            hintView.setText(getContext().getString(R.string.answer_length_limit));
        } else if(len <= 200){
            hintView.setText(getContext().getString(R.string.answer_length_left,200-len));
        } else {
            hintView.setText(getContext().getString(R.string.answer_length_overflow,len- 200));
        }
    }

    /**
     * Throws ClassCastException if the context is not an Activity.
     */
    public ScripDialog(Context context) {
        super(context, R.style.ExpertDialog);
       activity = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_scrip);
        progressDialog = new ProgressDialog(getContext());
        // Not cancelable, so the user cannot close the spinner while a send is in flight; only the
        // request's onError or onNext dismisses it.
        progressDialog.setCancelable(false);
        moreNoteView =(TextView) findViewById(R.id.tv_more_note);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        nameView = (TextView) findViewById(R.id.tv_name);
        mottoView = (TextView) findViewById(R.id.tv_motto);
        questionView = (EditText) findViewById(R.id.et_question);
        hintView = (TextView) findViewById(R.id.tv_hint);
        sendNoteView = (TextView) findViewById(R.id.tv_send_note);
        editTextContainerView = (LinearLayout) findViewById(R.id.rl_edit_text_container);

        // Read once here and captured by the click listener below; "live.FullLiveActivity" selects
        // the full-screen event names.
        final String localName = activity.getLocalClassName();

        moreNoteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs and the dialog closes before the next screen is started; a
                // user who is not logged in goes to login instead of the notes list.
                if(scripDialogInterface != null){
                    scripDialogInterface.onMoreNotesClick();
                }
                dismiss();
                StatisticsAgent.onEV(activity,"live_notes");
                if(UserHelper.getInstance(activity).isLogin()){
                    activity.startActivity(MyNoteActivity.buildIntent(activity, roomInfo));
                } else {
                    activity.startActivity(buildToLoginIntent(object));
                }
                if(HALFLIVEACTIVITY.equals(localName)){
                    if(dialogType == DialogType.STRATEGY_DIALOG){
                        StatisticsAgent.onEV(activity,"live_half_strategy_morenotes");
                    } else {
                        StatisticsAgent.onEV(activity,"live_half_notes_morenotes");
                    }
                } else if("live.FullLiveActivity".equals(localName)){
                    if(dialogType == DialogType.STRATEGY_DIALOG){
                        StatisticsAgent.onEV(activity,"live_char_strategy_morenotes");
                    } else {
                        StatisticsAgent.onEV(activity,"live_char_notes_morenotes");
                    }
                }
            }
        });
        closeContainer = findViewById(R.id.iv_close);
        closeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs before dismiss, while questionView still belongs to a shown window and has
                // a window token to hide the keyboard from.
                hidenKeyBoard();
                dismiss();
                questionView.setText("");
            }
        });
        findViewById(R.id.tv_send_note).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendNote();
            }
        });
        questionView.addTextChangedListener(this);
        editTextContainerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });
    }

    private void showKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(questionView, InputMethodManager.SHOW_IMPLICIT);
    }

    private void hidenKeyBoard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(questionView.getWindowToken(), 0);
    }

    /**
     * On a touch down, builds the text container's bounds from its window location plus its
     * measured size. With the container at (40, 300) and a size of 600 by 120, the bounds are x 40
     * to 640 and y 300 to 420; a touch at y 500 hides the keyboard. The event is always passed on
     * to super.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            int[] outLocation = new int[2];
            editTextContainerView.getLocationInWindow(outLocation);
            int left = outLocation[0];
            int up = outLocation[1];
            int right = left + editTextContainerView.getMeasuredWidth();
            int bottom = up + editTextContainerView.getMeasuredHeight();
            if((event.getX() < left || event.getX() > right) || (event.getY() < up || event.getY() > bottom)){
                hidenKeyBoard();
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Returns true only for 1 to 200 characters, so exactly 200 passes; otherwise it shows a toast
     * explaining why.
     */
    private boolean validate() {
        boolean  result = false;
        if(questionView.getText().toString().length() < 1){
            ToastUtils.showToast(getContext(),getContext().getString(R.string.content_can_not_empty));
        } else if(questionView.getText().toString().length() > 200){
            ToastUtils.showToast(getContext(),getContext().getString(R.string.answer_length_limit_tip));
        } else {
            result = true;
        }
        return result;
    }

    private void sendNote() {
        // Logged on every tap, including taps that fail the checks below.
        StatisticsAgent.onEV(activity,"live_full_notes_send");
        if(!NetworkUtil.isNetworkConnected(getContext())){
            ToastUtils.showToast(getContext(), getContext().getString(R.string.connect_error));
            return;
        }

        // Both are set only after setData and show have run, so an early tap does nothing and
        // shows no message.
        if(userName ==null || dialogType==null){
            return;
        }

        if(validate()){
            progressDialog.show();
            AppLogger.d(TAG,"-----" + questionView.getText().toString());
            // roomInfo must be non-null here. observeOn moves the callbacks to the main thread so
            // they can touch views and toasts.
            ApiFactory.getMasApi().sendScript(questionView.getText().toString(), userName, roomInfo.roomId, CompanyHelper
                    .getCompanyId(activity))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<SendScriptResult>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.showToast(getContext(), getContext().getString(R.string.scrip_send_failed));
                            progressDialog.dismiss();
                        }

                        @Override
                        public void onNext(SendScriptResult sendScriptResult) {
                            // On success the dialog closes and the text is cleared. On failure the
                            // server message is shown and the dialog stays open with the text kept
                            // for another try. In both cases the spinner closes and the send is
                            // logged.
                            if(sendScriptResult.success){
                                ToastUtils.showToast(getContext(), getContext().getString(R.string.scrip_send_success));
                                hidenKeyBoard();
                                dismiss();
                                questionView.setText("");
                            } else {
                                ToastUtils.showToast(getContext(), sendScriptResult.msg);
                            }
                            progressDialog.dismiss();
                            LiveMobClickHelper.onSendNote(getContext(), roomInfo);
                        }
                    });
        }
    }

    /**
     * Maps result code "5" and "7" to local messages and falls back to the server's message for
     * any other code.
     */
    private String getCodeStr(Result result) {
        if("5".equals(result.code)){
            return getContext().getString(R.string.live_close_can_not_send_scrip);
        } else if("7".equals(result.code)){
            return getContext().getString(R.string.not_allow_to_talk);
        }
        return result.msg;
    }

    @Override
    public void show() {
        // super.show() comes first because the first call runs onCreate, which creates the views
        // that initDialogData fills.
        super.show();
        if(object!=null){
            initDialogData();
        }
        if(questionView!=null){
            questionView.setText("");
        }
        WindowManager wm = activity.getWindowManager();
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // For example, a 1080 px wide display with density 3 gives 1080 - 240 = 840 px.
        lp.width = (int) (display.getWidth()-DensityUtils.dp2px(activity.getResources(), 80f)); //设置宽度
        getWindow().setAttributes(lp);
    }

    /**
     * Casts object by dialogType. If setDialogType was later set to a type that does not match the
     * object, the cast throws ClassCastException.
     */
    private void initDialogData() {
        switch (dialogType){
            case LIVE_DIALOG:
                initTeacherZoneAndLiveData((TeacherZoneAndLive)object);
                break;
            case TEACHER_DIALOG:
                initRoomerData((Roomer)object);
                break;
            case MY_NOTE:
                initMyNoteData((MyNote)object);
                break;
            case STRATEGY_DIALOG:
                initStrategy((Strategy)object);
        }
    }

    private void initStrategy(Strategy live) {
        // A null or blank image URL gets the default avatar right away. Otherwise Picasso loads it
        // as a 60 dp square, showing the same avatar while loading or on error.
        if(live.getUserImage() != null && !"".equals(live.getUserImage().trim())){
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,getContext().getResources()
                    .getDisplayMetrics());
            Picasso.with(getContext())
                    .load(live.getUserImage())
                    .resize(width,width)
                    .placeholder(R.drawable.chat_avatar)
                    .error(R.drawable.chat_avatar)
                    .into(iconView);
        } else {
            iconView.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.chat_avatar));
        }
        nameView.setText(live.getNickname());
        mottoView.setText(live.getMotto());
        // Sets the username the note is sent to; sendNote uses this value.
        userName = live.getUsername();
    }

    private void initTeacherZoneAndLiveData(TeacherZoneAndLive live) {
        // Only this data type makes the more-notes link visible; the other fill methods leave its
        // visibility as it is.
        moreNoteView.setVisibility(View.VISIBLE);
        if(live.getUserImage() != null && !"".equals(live.getUserImage().trim())){
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,getContext().getResources()
                    .getDisplayMetrics());
            Picasso.with(getContext())
                    .load(live.getUserImage())
                    .resize(width,width)
                    .placeholder(R.drawable.chat_avatar)
                    .error(R.drawable.chat_avatar)
                    .into(iconView);
        } else {
            iconView.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.chat_avatar));
        }
        nameView.setText(live.getNickname());
        mottoView.setText(live.getMotto());
        userName = live.getUsername();
    }

    private void initRoomerData(Roomer roomer) {
        if(roomer.getImgUrl() != null && !"".equals(roomer.getImgUrl().trim())){
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,getContext().getResources()
                    .getDisplayMetrics());
            Picasso.with(getContext())
                    .load(roomer.getImgUrl())
                    .resize(width,width)
                    .placeholder(R.drawable.chat_avatar)
                    .error(R.drawable.chat_avatar)
                    .into(iconView);
        } else {
            iconView.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.chat_avatar));
        }
        nameView.setText(roomer.getNickname());
        mottoView.setText(roomer.getMotto());
        userName = roomer.getUsername();
    }

    private void initMyNoteData(MyNote myNote) {
        // Reads everything from the note's answer; the motto line shows the answer's idea text,
        // not a motto.
        if(myNote.getAnswer().getUserImage() != null && !"".equals(myNote.getAnswer().getUserImage().trim())){
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,getContext().getResources()
                    .getDisplayMetrics());
            Picasso.with(getContext())
                    .load(ImageUtil.retrieveOriginSize(myNote.getAnswer().getUserImage()))
                    .resize(width,width)
                    .placeholder(R.drawable.chat_avatar)
                    .error(R.drawable.chat_avatar)
                    .into(iconView);

        } else {
            iconView.setImageBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.drawable.chat_avatar));
        }
        nameView.setText(myNote.getAnswer().getNickname());
        mottoView.setText(myNote.getAnswer().getIdea());
        userName = myNote.getAnswer().getUsername();
    }

    /**
     * Chooses dialogType from the object's runtime class. An object of any other class leaves the
     * previous type unchanged while still replacing object and roomInfo.
     */
    public void setData(Object live,LiveRoomParcel roomInfo) {
        if(live instanceof TeacherZoneAndLive){
            dialogType = DialogType.LIVE_DIALOG;
        } else if(live instanceof  Roomer){
            dialogType = DialogType.TEACHER_DIALOG;
        } else if(live instanceof MyNote){
            dialogType = DialogType.MY_NOTE;
        } else if(live instanceof Strategy){
            dialogType = DialogType.STRATEGY_DIALOG;
        }
        this.roomInfo = roomInfo;
        object = live;
    }

    /**
     * The tracking value defaults to the room id as text. A Roomer or TeacherZoneAndLive replaces
     * it with its username, while a MyNote, a Strategy or null keeps the room id.
     */
    private Intent buildToLoginIntent(Object data) {
        String trackValue = "" + roomInfo.roomId;
        if( data != null){
            if(data instanceof  Roomer){
                trackValue = ((Roomer)data).getUsername();
            } else if(data instanceof TeacherZoneAndLive){
                trackValue = ((TeacherZoneAndLive)data).getUsername();
            }
        }
        return FastLoginActivity.buildIntent(getContext(),"live",trackValue);
    }
}
