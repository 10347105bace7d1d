/*
 * Warning notice dialog in the ExpertDialog style whose only control, the know button, dismisses
 * it.
 */
package com.nortevio.ytxmobile.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nortevio.ytxmobile.R;

public class WarningTipDialog extends Dialog{
    private TextView knowView;

    public WarningTipDialog(Context context) {
        super(context, R.style.ExpertDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The button can be found only after setContentView has inflated dialog_warning_tip.
        setContentView(R.layout.dialog_warning_tip);
        knowView = (TextView) findViewById(R.id.tv_know);
        knowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
