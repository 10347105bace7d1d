package com.nortevio.ytxmobile.application.splash;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nortevio.ytxmobile.R;

/**
 * The last page of the first-run guide: its picture and the button that leaves the guide for the app.
 */
public class LastGuideFragment extends Fragment {

    /** The activity hosting the guide, told when the user leaves it. */
    public interface OnGuideFinishListener {
        void onGuideFinished();
    }

    private static final String ARG_IMAGE = "image";

    public static LastGuideFragment newInstance(int image) {
        LastGuideFragment fragment = new LastGuideFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_IMAGE, image);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide_last, container, false);
        ((ImageView) view.findViewById(R.id.iv_guide)).setImageResource(getArguments().getInt(ARG_IMAGE));
        view.findViewById(R.id.btn_guide_enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof OnGuideFinishListener) {
                    ((OnGuideFinishListener) getActivity()).onGuideFinished();
                }
            }
        });
        return view;
    }
}
