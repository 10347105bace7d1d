/*
 * Stops and releases a MediaPlayer once playback completes; ResourceUtils.playSound attaches it.
 */
package com.midalin.trade.utils;

import android.media.MediaPlayer;

final class MediaPlayerReleaseListener implements MediaPlayer.OnCompletionListener {
	@Override
	public void onCompletion(MediaPlayer mp) {
		if (mp != null) {
			mp.stop();
			mp.release();
		}
	}
}
