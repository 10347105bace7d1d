/*
 * Shows a fixed layout and has no behaviour of its own. onCreateView inflates fragment_blank with
 * attachToRoot false, so the fragment manager adds the view to the container.
 */
package com.nortevio.ytxmobile.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseFragment;

public class BlankFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_blank, container, false);
    }

}
