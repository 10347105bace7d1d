/*
 * Supplies a fragment that only inflates the close-market layout. It binds no views, attaches no
 * listeners and loads no data, so every widget keeps its layout defaults.
 */
package com.nortevio.ytxmobile.trade.closePosition;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseFragment;

public class CloseMarketPlaceholderFragment extends BaseFragment {

    public static CloseMarketPlaceholderFragment newInstance() {
        CloseMarketPlaceholderFragment fragment = new CloseMarketPlaceholderFragment();
        Bundle args = new Bundle();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The third argument is false, so the inflated view is returned unattached and the
        // fragment manager adds it to the container.
        return inflater.inflate(R.layout.fragment_close_market, container, false);
    }
}
