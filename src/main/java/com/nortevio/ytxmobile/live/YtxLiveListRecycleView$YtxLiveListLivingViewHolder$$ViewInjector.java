/*
 * Binds the living-row holder by running the base holder's binding for container, time and title,
 * then adding the required teacher-icons layout.
 */
package com.nortevio.ytxmobile.live;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class YtxLiveListRecycleView$YtxLiveListLivingViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.nortevio.ytxmobile.live.YtxLiveListRecycleView.YtxLiveListLivingViewHolder target, Object source) {
    // The base fields must be bound here too, because this holder extends the base holder.
    YtxLiveListRecycleView$YtxLiveListBaseViewHolder$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.ll_teacher_icons, "field 'teacherIconsContainer'");
    target.teacherIconsContainer = (LinearLayout) view;
  }

  public static void reset(com.nortevio.ytxmobile.live.YtxLiveListRecycleView.YtxLiveListLivingViewHolder target) {
    YtxLiveListRecycleView$YtxLiveListBaseViewHolder$$ViewInjector.reset(target);
    target.teacherIconsContainer = null;
  }
}
