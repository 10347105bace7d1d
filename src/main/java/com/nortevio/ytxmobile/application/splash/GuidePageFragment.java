/*
 * Shows one guide page from the resource ids in its arguments: the page picture, and a hint
 * picture centred at the bottom when the hint id is not 0. Built through newInstance so the values
 * live in the arguments bundle, which the fragment manager keeps when it makes the fragment again.
 */
package com.nortevio.ytxmobile.application.splash;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nortevio.ytxmobile.R;

/**
 * One page of the first-run guide: its picture, and a hint picture at the bottom when value names one (0: none).
 */
public class GuidePageFragment extends Fragment {

    private static final String ARG_IMAGE = "image";
    private static final String ARG_VALUE = "value";
    private static final String ARG_POSITION = "position";

    public static GuidePageFragment newInstance(int image, int value, int position) {
        GuidePageFragment fragment = new GuidePageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_IMAGE, image);
        args.putInt(ARG_VALUE, value);
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide_page, container, false);
        Bundle args = getArguments();
        ((ImageView) view.findViewById(R.id.iv_guide)).setImageResource(args.getInt(ARG_IMAGE));
        // Resource ids are never 0, so 0 safely means no hint.
        int hint = args.getInt(ARG_VALUE);
        if (hint != 0) {
            ImageView hintView = new ImageView(getContext());
            hintView.setImageResource(hint);
            // The hint goes straight into the layout root, so fragment_guide_page's root must be a
            // RelativeLayout for these rules to apply.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.guide_hint_margin_bottom);
            ((RelativeLayout) view).addView(hintView, params);
        }
        // For example position 2 gives "guide 2".
        view.setContentDescription("guide " + args.getInt(ARG_POSITION));
        return view;
    }
}
