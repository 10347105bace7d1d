/*
 * Wraps a layout inflated in the constructor so that callers can set texts, button listeners and
 * round avatar images by view id, even before the dialog is shown. onCreate then installs that
 * same view as the dialog content.
 */
package com.nortevio.ytxmobile.live.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortevio.ytxmobile.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

public class ViewDialog extends Dialog{
    private View contentView;

    public ViewDialog(Context context, int layoutResId) {
        super(context, R.style.NoBgDialog);
        // Inflating here, with no parent and attachToRoot false, is what lets the setters below
        // work before onCreate has run.
        contentView = LayoutInflater.from(getContext()).inflate(layoutResId, null, false);
    }

    /**
     * The view at id must be a TextView, or the cast throws. A missing id gives a null tv and a
     * NullPointerException.
     */
    public void setTextResById(int id, int resId) {
        if (contentView != null) {
            TextView tv = (TextView) contentView.findViewById(id);
            tv.setText(resId);
        }
    }

    /**
     * The view at id must be a Button; there is no null check here.
     */
    public void setClickListenerById(int id, View.OnClickListener listener) {
        Button button= (Button) contentView.findViewById(id);
        button.setOnClickListener(listener);
    }

    public void setTextById(int id, String text) {
        // Null or empty text is skipped, which leaves whatever text the view already holds.
        if (contentView != null && !TextUtils.isEmpty(text)) {
            TextView tv = (TextView) contentView.findViewById(id);
            tv.setText(text);
        }
    }

    public void loadImageById(int id, String url) {
        // An empty url leaves the image untouched. Otherwise Glide crops the image to a circle and
        // shows chat_avatar while loading and on error.
        if (!TextUtils.isEmpty(url)) {
            ImageView img = (ImageView) contentView.findViewById(id);
            Glide.with(getContext()).load(url).bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(getContext())})
                    .placeholder(R.drawable.chat_avatar).error(R.drawable.chat_avatar).into(img);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This installs the view that was inflated in the constructor, so any changes made earlier
        // through the setters are kept.
        setContentView(contentView);
    }
}
