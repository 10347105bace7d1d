/*
 * Binds HalfLiveActivity's views from a source to its fields and wires up its click handlers. The
 * video container, video surface, no-network container and loading view are required, and a
 * missing one fails the lookup with the given field description. The title, show/hide toggle and
 * no-Wi-Fi container are optional and may stay null. Clicks go through debouncing listeners to
 * hideOrShowVideo, onRefreshClicked and onContinueClicked on the target. reset nulls every bound
 * field so the target no longer holds its views.
 */
package com.nortevio.ytxmobile.live;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.widgets.YtxLoadingView;
import com.nortevio.ytxmobile.support.widgets.YtxTitle;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class HalfLiveActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.nortevio.ytxmobile.live.HalfLiveActivity target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.ytx_title);
    target.ytxTitle = (YtxTitle) view;
    view = finder.findRequiredView(source, R.id.rl_video_container, "field 'videoContainer'");
    target.videoContainer = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.surface_view, "field 'videoView'");
    target.videoView = (PLVideoTextureView) view;
    view = finder.findOptionalView(source, R.id.hideOrShowVideo);
    target.hideOrShowVideo = (ImageView) view;
    // The optional view may be absent from the layout, so a listener is attached only when it was
    // found.
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.hideOrShowVideo((ImageView) p0
            );
          }
        });
    }
    view = finder.findRequiredView(source, R.id.no_network_container, "field 'noNetworkContainer' and method 'onRefreshClicked'");
    target.noNetworkContainer = view;
    // The required lookup above guarantees a view, so the refresh click is wired without a null
    // check.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onRefreshClicked(p0
          );
        }
      });
    view = finder.findOptionalView(source, R.id.rl_no_wifi_container);
    target.noWifiContainer = view;
    if (view != null) {
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.onContinueClicked(p0
            );
          }
        });
    }
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = (YtxLoadingView) view;
  }

  public static void reset(com.nortevio.ytxmobile.live.HalfLiveActivity target) {
    target.ytxTitle = null;
    target.videoContainer = null;
    target.videoView = null;
    target.hideOrShowVideo = null;
    target.noNetworkContainer = null;
    target.noWifiContainer = null;
    target.progress = null;
  }
}
