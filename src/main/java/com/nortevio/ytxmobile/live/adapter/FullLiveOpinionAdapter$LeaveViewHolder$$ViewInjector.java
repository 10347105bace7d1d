/*
 * Fills the date and teacher text views of a LeaveViewHolder from source by id on inject and nulls
 * both on reset, failing on inject if either id is absent.
 */
package com.nortevio.ytxmobile.live.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class FullLiveOpinionAdapter$LeaveViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, FullLiveOpinionAdapter.LeaveViewHolder target, Object source) {
    target.dateView = (TextView) finder.findRequiredView(source, R.id.tv_date, "field 'dateView'");
    target.teacherView = (TextView) finder.findRequiredView(source, R.id.tv_teacher, "field 'teacherView'");
  }

  public static void reset(FullLiveOpinionAdapter.LeaveViewHolder target) {
    target.dateView = null;
    target.teacherView = null;
  }
}
