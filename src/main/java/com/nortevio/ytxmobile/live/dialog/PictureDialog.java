/*
 * Builds a dialog with no background whose only content is a full-size ImageView. show(url) has
 * Glide load the picture into that view and then shows the dialog, and tapping the picture
 * dismisses it. showImage does the same as show(url).
 */
package com.nortevio.ytxmobile.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nortevio.ytxmobile.R;

/**
 * Shows one picture full screen; a tap closes it.
 */
public class PictureDialog extends Dialog {
    private final ImageView imageView;

    public PictureDialog(Context context) {
        super(context, R.style.NoBgDialog);
        imageView = new ImageView(context);
        // FIT_CENTER keeps the whole picture visible at its own aspect ratio inside the
        // full-screen view.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void show(String url) {
        // Glide loads asynchronously, so the dialog can appear before the picture is drawn.
        Glide.with(getContext()).load(url).into(imageView);
        show();
    }

    public void showImage(String url) {
        show(url);
    }
}
