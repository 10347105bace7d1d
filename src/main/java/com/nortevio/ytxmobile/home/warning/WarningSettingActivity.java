/*
 * Hosts a WarningSettingFragment built from the Category parcel that buildIntent stores. The
 * fragment is created only on a fresh start, so after re-creation the restored one stays.
 */
package com.nortevio.ytxmobile.home.warning;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.nortevio.quotation.Category;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.application.BaseActivity;

/**
 * Price alerts of one category: hosts WarningSettingFragment for the category of the intent.
 */
public class WarningSettingActivity extends BaseActivity {
    private static final String EXTRA_CATEGORY = "extra_category";

    /**
     * The Category travels as a parcelable extra under EXTRA_CATEGORY.
     */
    public static Intent buildIntent(Activity activity, Category category) {
        Intent intent = new Intent(activity, WarningSettingActivity.class);
        intent.putExtra(EXTRA_CATEGORY, category);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warning_setting);
        if (savedInstanceState == null) {
            // Read only when no restored fragment exists.
            Category category = getIntent().getParcelableExtra(EXTRA_CATEGORY);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_fragment_container, WarningSettingFragment.newInstance(category)).commit();
        }
    }
}
