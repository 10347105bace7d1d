/*
 * Fills the eight view fields of an AudioLiveAdapter by looking up each id in the source and
 * casting it to the field's type; reset sets each one back to null.
 */
package com.nortevio.ytxmobile.live;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;

public class AudioLiveAdapter$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, AudioLiveAdapter target, Object source) {
    // Fields typed as plain View, the container and the banner, need no cast. The others are cast
    // to TextView or ImageView, so a layout with another view type at those ids fails here.
    target.liveAudioContainer = finder.findRequiredView(source, R.id.rl_live_audio_container, "field 'liveAudioContainer'");
    target.audioTeacherName = (TextView) finder.findRequiredView(source, R.id.live_audio_teacher, "field 'audioTeacherName'");
    target.audioTips = (TextView) finder.findRequiredView(source, R.id.live_audio_tips, "field 'audioTips'");
    target.audioCloseBanner = (ImageView) finder.findRequiredView(source, R.id.iv_audio_close_banner, "field 'audioCloseBanner'");
    target.audioToVideo = (ImageView) finder.findRequiredView(source, R.id.iv_audio_to_video, "field 'audioToVideo'");
    target.audioStateView = (ImageView) finder.findRequiredView(source, R.id.iv_audio_state, "field 'audioStateView'");
    target.liveAudioBanner = finder.findRequiredView(source, R.id.live_audio_banner, "field 'liveAudioBanner'");
    target.audioGiftButton = (ImageView) finder.findRequiredView(source, R.id.iv_audio_gift_btn, "field 'audioGiftButton'");
  }

  /**
   * Nulls every field that inject set, so the adapter stops holding those views.
   */
  public static void reset(AudioLiveAdapter target) {
    target.liveAudioContainer = null;
    target.audioTeacherName = null;
    target.audioTips = null;
    target.audioCloseBanner = null;
    target.audioToVideo = null;
    target.audioStateView = null;
    target.liveAudioBanner = null;
    target.audioGiftButton = null;
  }
}
