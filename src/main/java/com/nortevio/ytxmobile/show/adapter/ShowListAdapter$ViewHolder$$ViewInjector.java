/*
 * Binds a list row's views to ShowListAdapter.ViewHolder fields by id, and reset clears all seven
 * fields. Five views are required and fail the lookup if absent. The live-stream container and
 * icon are optional and stay null until the row's ViewStub has been inflated.
 */
package com.nortevio.ytxmobile.show.adapter;

import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.trade.widget.CheckView;

public class ShowListAdapter$ViewHolder$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, ShowListAdapter.ViewHolder target, Object source)
	{
		target.playerState = ((CheckView)finder.findRequiredView(source, R.id.cv_player_state, "field 'playerState'"));
		target.videoName = ((TextView)finder.findRequiredView(source, R.id.tv_video_name, "field 'videoName'"));
		target.liveStreamStub = ((ViewStub)finder.findRequiredView(source, R.id.vs_live_stream_container, "field 'liveStreamStub'"));
		// A fresh row has not inflated its stub yet, so these two fields are normally null here.
		// ShowListAdapter.updateLiveStream fills them in later.
		target.liveStreamContainer = finder.findOptionalView(source, R.id.is_live_stream_container);
		target.liveStreamIcon = ((ImageView)finder.findOptionalView(source, R.id.is_live_stream_icon));
		target.dateTime = ((TextView)finder.findRequiredView(source, R.id.tv_date_time, "field 'dateTime'"));
		target.content = ((TextView)finder.findRequiredView(source, R.id.tv_content, "field 'content'"));
	}

	public static void reset(ShowListAdapter.ViewHolder target)
	{
		target.playerState = null;
		target.videoName = null;
		target.liveStreamStub = null;
		target.liveStreamContainer = null;
		target.liveStreamIcon = null;
		target.dateTime = null;
		target.content = null;
	}
}
