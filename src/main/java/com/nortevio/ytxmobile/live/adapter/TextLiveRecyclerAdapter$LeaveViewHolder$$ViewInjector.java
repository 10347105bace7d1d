/*
 * Fills LeaveViewHolder's date and teacher TextViews from the row view by id, throwing through
 * findRequiredView if either id is absent; reset clears both fields.
 */
package com.nortevio.ytxmobile.live.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class TextLiveRecyclerAdapter$LeaveViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, TextLiveRecyclerAdapter.LeaveViewHolder target, Object source) {
    target.dateView = (TextView) finder.findRequiredView(source, R.id.tv_date, "field 'dateView'");
    target.teacherView = (TextView) finder.findRequiredView(source, R.id.tv_teacher, "field 'teacherView'");
  }

  public static void reset(TextLiveRecyclerAdapter.LeaveViewHolder target) {
    target.dateView = null;
    target.teacherView = null;
  }
}
