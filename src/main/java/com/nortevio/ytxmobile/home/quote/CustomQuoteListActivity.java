/*
 * Puts a new CustomQuoteListFragment into fl_fragment_container only on a fresh start.
 */
package com.nortevio.ytxmobile.home.quote;

import android.os.Bundle;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseActivity;

/**
 * The favourite quotes editor: hosts CustomQuoteListFragment.
 */
public class CustomQuoteListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_quote_list);
        // After re-creation the fragment manager restores the existing fragment, so adding again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_fragment_container, new CustomQuoteListFragment()).commit();
        }
    }
}
