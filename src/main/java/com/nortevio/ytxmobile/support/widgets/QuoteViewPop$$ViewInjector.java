/*
 * Binds QuoteViewPop's eleven view fields to views found by id in a source object through a
 * ButterKnife Finder, and routes taps on the view-more button to QuoteViewPop.click. reset clears
 * the same eleven fields.
 */
package com.nortevio.ytxmobile.support.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortevio.ytxmobile.R;

public class QuoteViewPop$$ViewInjector {
  /**
   * Each quoted text names the field in the error raised when its id is missing; each cast throws
   * if the layout holds a different view type.
   */
  public static void inject(ButterKnife.Finder finder, final com.nortevio.ytxmobile.support.widgets.QuoteViewPop target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'iconImageView'");
    target.iconImageView = (ImageView)view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'nameView'");
    target.nameView = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'dateView'");
    target.dateView = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'contentView'");
    target.contentView = (TextView)view;
    view = finder.findRequiredView(source, R.id.ll_content_image_container, "field 'contentImageContainer'");
    target.contentImageContainer = (LinearLayout)view;
    view = finder.findRequiredView(source, R.id.tv_student_name, "field 'studentNameView'");
    target.studentNameView = (TextView)view;
    view = finder.findRequiredView(source, R.id.tv_ask_date, "field 'askDateView'");
    target.askDateView = (TextView)view;
    view = finder.findRequiredView(source, R.id.rl_reply_container, "field 'replayContainerView'");
    target.replayContainerView = (RelativeLayout)view;
    view = finder.findRequiredView(source, R.id.rl_container, "field 'bottomContainer'");
    target.bottomContainer = (RelativeLayout)view;
    // This one view fills moreTextBtn and also carries the click binding.
    view = finder.findRequiredView(source, R.id.rl_view_more, "field 'moreTextBtn' and method 'click'");
    target.moreTextBtn = (TextView)view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.popup_trigon, "field 'trigon'");
    target.trigon = (RelativeLayout)view;
  }
  /**
   * Only the field references are cleared; the click listener stays attached to the view.
   */
  public static void reset(com.nortevio.ytxmobile.support.widgets.QuoteViewPop target) {
    target.iconImageView = null;
    target.nameView = null;
    target.dateView = null;
    target.contentView = null;
    target.contentImageContainer = null;
    target.studentNameView = null;
    target.askDateView = null;
    target.replayContainerView = null;
    target.bottomContainer = null;
    target.moreTextBtn = null;
    target.trigon = null;
  }
}
