/*
 * Looks up each of the twelve views that CalendarDetailFragment fills and casts each one to its
 * field's type; reset nulls them all again. ButterKnife.inject in onCreateView leads here, and
 * ButterKnife.reset in onDestroyView leads to reset. The fields are therefore non-null only
 * between those two callbacks.
 */
package com.nortevio.ytxmobile.home.eventFragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.widgets.YtxTitle;

public class CalendarDetailFragment$$ViewInjector {
  /**
   * findRequiredView throws when an id is absent from the inflated view, so a layout missing any
   * of these views fails during onCreateView rather than later with a null field.
   */
  public static void inject(ButterKnife.Finder finder, final CalendarDetailFragment target, Object source) {
    target.ytxTitle = (YtxTitle) finder.findRequiredView(source, R.id.ytx_title, "field 'ytxTitle'");
    target.comment = (TextView) finder.findRequiredView(source, R.id.tv_comment_content, "field 'comment'");
    target.commentContainer = (LinearLayout) finder.findRequiredView(source, R.id.ll_comment, "field 'commentContainer'");
    target.detailTitle = (TextView) finder.findRequiredView(source, R.id.tv_detail_title, "field 'detailTitle'");
    target.institution = (TextView) finder.findRequiredView(source, R.id.tv_institution, "field 'institution'");
    target.nextPublishTime = (TextView) finder.findRequiredView(source, R.id.tv_next_time, "field 'nextPublishTime'");
    target.analytics = (TextView) finder.findRequiredView(source, R.id.tv_analytics, "field 'analytics'");
    target.influence = (TextView) finder.findRequiredView(source, R.id.tv_influence, "field 'influence'");
    target.frequency = (TextView) finder.findRequiredView(source, R.id.tv_frequency, "field 'frequency'");
    target.historyContainer = (LinearLayout) finder.findRequiredView(source, R.id.ll_calendar_history, "field 'historyContainer'");
    target.explanation = (TextView) finder.findRequiredView(source, R.id.tv_explanation, "field 'explanation'");
    target.concernCause = (TextView) finder.findRequiredView(source, R.id.tv_concern_cause, "field 'concernCause'");
  }

  /**
   * CalendarDetailHandler checks historyContainer for null, so the null left here tells it the
   * view is gone and a late history result is dropped.
   */
  public static void reset(CalendarDetailFragment target) {
    target.ytxTitle = null;
    target.comment = null;
    target.commentContainer = null;
    target.detailTitle = null;
    target.institution = null;
    target.nextPublishTime = null;
    target.analytics = null;
    target.influence = null;
    target.frequency = null;
    target.historyContainer = null;
    target.explanation = null;
    target.concernCause = null;
  }
}
