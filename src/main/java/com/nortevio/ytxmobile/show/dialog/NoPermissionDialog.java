/*
 * A close-and-contact dialog. The caller sets the text argument and an optional listener before
 * showing; onCreate inflates the layout and binds views, and show formats the hint string with the
 * stored content into the bound text view. Both buttons dismiss the dialog, and the kefu button
 * then also notifies the listener.
 */
package com.nortevio.ytxmobile.show.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nortevio.ytxmobile.R;

public class NoPermissionDialog extends Dialog {
    @InjectView(R.id.tv_content)
    TextView contentView;

    private KefuListener kefuListener;
    private String content = "";

    public NoPermissionDialog(Context context) {
        super(context, R.style.BaseDialog);
    }

    public void setKefuListener(KefuListener kefuListener) {
        this.kefuListener = kefuListener;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @OnClick(R.id.iv_close)
    public void onCloseClick(View view) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fu_yin_world_no_permission);
        // Binding must follow setContentView, since contentView is looked up in the inflated
        // layout.
        ButterKnife.inject(this);
    }

    @OnClick(R.id.btn_kefu)
    public void onKefuClick(View view) {
        dismiss();
        if (kefuListener != null) {
            kefuListener.onKefuConfirm(this);
        }
    }

    @Override
    public void show() {
        super.show();
        // The text is set after super.show because the first show runs onCreate, which binds
        // contentView; content stays an empty string when setContent was never called.
        contentView.setText(getContext().getString(R.string.open_video_hint0, content));
    }

    public interface KefuListener {
        void onKefuConfirm(DialogInterface dialog);
    }
}
