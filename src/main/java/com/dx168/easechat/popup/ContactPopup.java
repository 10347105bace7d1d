/*
 * Small popup of 100 by 85 dp with two entries, contacting service and asking for a call back.
 * Each tap forwards to the registered ContactListener, if any, and then closes the popup.
 */
package com.dx168.easechat.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.nortevio.tools.DensityUtil;
import com.dx168.easechat.R;

public class ContactPopup extends BasePopup {

    private TextView contactServiceView;
    private TextView callMeView;

    private ContactListener listener;

    public ContactPopup(Context context) {
        super(context);
        // Sizes are set after super, which has already inflated the content, and are converted
        // from dp so they match on every screen density.
        setWidth(DensityUtil.convertDpToPx(context,100));
        setHeight(DensityUtil.convertDpToPx(context,85));
    }

    @Override
    public int getLayoutId() {
        return R.layout.pop_contact;
    }

    @Override
    public void initView(View view) {
        contactServiceView = (TextView) view.findViewById(R.id.tv_contact_service);
        callMeView  = (TextView) view.findViewById(R.id.tv_call_me);

        contactServiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap only closes the popup.
                if (listener != null) {
                    listener.onContactService();
                }
                dismiss();
            }
        });

        callMeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCallMe();
                }
                dismiss();
            }
        });
    }

    /**
     * Implemented by the screen that shows the popup; each method runs once per tap, just before
     * the popup is dismissed.
     */
    public interface ContactListener {
        void onContactService();
        void onCallMe();
    }

    public void setListener(ContactListener listener) {
        this.listener = listener;
    }
}
