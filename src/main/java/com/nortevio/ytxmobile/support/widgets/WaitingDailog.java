/*
 * A dialog in the NoBgDialog style whose only content is an ImageView holding the loading
 * drawable; that drawable must be Animatable, or onCreate throws ClassCastException. Callers start
 * the animation themselves, and it stops on dismiss.
 */
package com.nortevio.ytxmobile.support.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import android.widget.ImageView;

import com.nortevio.ytxmobile.R;

public class WaitingDailog extends Dialog implements DialogInterface.OnDismissListener {

    /**
     * Null until onCreate runs at first show, so startLoadingAnimation called earlier does
     * nothing.
     */
    private Animatable animation;

    public WaitingDailog(Context context) {
        super(context,R.style.NoBgDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.loading);
        animation = (Animatable) imageView.getDrawable();
        setContentView(imageView);
        // A dialog has a single dismiss listener, so a later setOnDismissListener by a caller
        // replaces this one and the animation is no longer stopped.
        setOnDismissListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        stopLoadingAnimation();
    }

    public void startLoadingAnimation() {
        if (animation != null) {
            animation.start();
        }
    }

    public void stopLoadingAnimation() {
        if (animation != null) {
            animation.stop();
        }
    }
}
