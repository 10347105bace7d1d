/*
 * ButterKnife injector for TrackerTestActivity. inject finds three required buttons in the source
 * and binds each one to a debounced listener that calls one of the activity's handler methods.
 * findRequiredView fails if a view is absent.
 */
package com.nortevio.ytxmobile.demo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortevio.ytxmobile.R;

public class TrackerTestActivity$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final TrackerTestActivity target, Object source) {
        // The quoted text is the description ButterKnife puts in its error when the view is
        // missing.
        finder.findRequiredView(source, R.id.btn_tracker, "method 'OnTracker'").setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View view) {
                    target.OnTracker();
                }
            });
        finder.findRequiredView(source, R.id.btn_parse_json, "method 'onParseJson'").setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View view) {
                    target.onParseJson();
                }
            });
        finder.findRequiredView(source, R.id.btn_parse_tj_permission_json, "method 'parseTjPermissionJson'").setOnClickListener(
            new DebouncingOnClickListener() {
                @Override public void doClick(View view) {
                    target.parseTjPermissionJson();
                }
            });
    }

    /**
     * Left empty because inject assigns no fields on the target that would need clearing.
     */
    public static void reset(TrackerTestActivity target) {
    }
}
