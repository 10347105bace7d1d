/*
 * Small fixed-size popup with two text buttons, contact service and call me; each click forwards
 * to an optional listener, records the click with the tracing engine, and closes the popup.
 */
package com.dx168.easechat.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nortevio.tools.DensityUtil;
import com.dx168.easechat.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class ContactPopup extends BasePopup{

    private TextView contactView;
    private TextView callView;

    private OnButtonClickListener onButtonClickListener;

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public ContactPopup(Context context) {
        super(context);
        // Size is given in dp and converted to pixels, so the 100 by 85 box scales with screen
        // density.
        setWidth(DensityUtil.convertDpToPx(context, 100));
        setHeight(DensityUtil.convertDpToPx(context, 85));
    }

    @Override
    public int getContentResourceId() {
        return R.layout.pop_contact;
    }

    /**
     * Called from the base constructor before this class's fields are initialized, so contactView
     * and callView must keep having no initializers or they would be reset afterwards.
     */
    @Override
    public void initContentView(View contentView) {
        contactView = (TextView) contentView.findViewById(R.id.tv_contact_service);
        callView = (TextView) contentView.findViewById(R.id.tv_call_me);

        contactView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Read at click time, so the listener may be set after construction; with none set
                // the click only dismisses.
                if (onButtonClickListener != null) {
                    onButtonClickListener.onContactClicked();
                }
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        callView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (onButtonClickListener != null) {
                    onButtonClickListener.onCallClicked();
                }
                dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public interface OnButtonClickListener{
        void onContactClicked();
        void onCallClicked();
    }
}
