/*
 * Binds the views of the idle teacher-introduction controller. inject looks up each required view
 * in source by id and casts three of them into the controller's TextView fields. It also attaches
 * debounced click listeners that call onClickCloseBtn and onClickContainer. reset clears only the
 * three fields, and inject must run before the controller uses any of them.
 */
package com.nortevio.ytxmobile.live;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortevio.ytxmobile.R;

public class FullLiveIdleTeacherIntroduceCtr$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final FullLiveIdleTeacherIntroduceCtr target, Object source) {
        View view;
        // findRequiredView throws if the id is absent from source, and the quoted description
        // names the field or method in that error message.
        view = finder.findRequiredView(source, R.id.live_full_idle_time, "field 'leaveTimeTv'");
        target.leaveTimeTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.live_full_idle_content, "field 'contentTv'");
        target.contentTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.live_full_idle_tips, "field 'brifeTipTv'");
        target.brifeTipTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_audio_close_banner, "method 'onClickCloseBtn'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View view) {
                        target.onClickCloseBtn();
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.ll_container, "method 'onClickContainer'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(android.view.View view) {
                        // Unlike the close button's handler, this one passes the clicked view on
                        // to the target.
                        target.onClickContainer(view);
                    }
                }
        );
    }

    /**
     * The listeners set in inject stay attached to the views; only the field references are
     * dropped.
     */
    public static void reset(FullLiveIdleTeacherIntroduceCtr target) {
        target.leaveTimeTv = null;
        target.contentTv = null;
        target.brifeTipTv = null;
    }
}
