/*
 * Feeds a RecyclerView list of live rooms shown in four item layouts. setRooms sorts and groups
 * the rooms: shown video rooms first, then rooms with a nonzero type, then rooms without video,
 * with followed and then active rooms leading each video group. setRoomTitles fills a
 * room-id-to-title map, and both setters redraw the whole list. getItemViewType picks a layout per
 * position, alternating no-video rooms between left and right half-width cells. onCreateViewHolder
 * inflates that layout, and onBindViewHolder sizes the thumbnail from the screen width before the
 * holder fills its views; taps reach one shared static listener together with a click type code.
 */
package com.nortevio.ytxmobile.live.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nortevio.data.LiveRoom;
import com.nortevio.data.YtxLiveListModel;
import com.nortevio.logutil.AppLogger;
import com.nortevio.tools.DensityUtil;
import com.nortevio.ytxmobile.R;
import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播间列表
 */
public class LiveRoomListAdapter extends RecyclerView.Adapter {
    /**
     * Room id to title, read in onBindViewHolder; entries are overwritten for a repeated id but
     * never removed, so titles from earlier calls stay.
     */
    private Map<Long, String> roomTitles = new HashMap<>();
    /**
     * Scratch counter that getItemViewType rebuilds from zero on every call; it holds no state
     * between calls.
     */
    private int smallRoomToggle;
    List<LiveRoom> rooms = new ArrayList<>();
    List<YtxLiveListModel.Data> liveListData = new ArrayList<>();
    /**
     * Set in onCreateViewHolder and used by the bind and thumbnail code, which RecyclerView only
     * reaches after a holder has been created.
     */
    Context context;
    /**
     * Static, so one listener is shared by every adapter instance and the last setter wins; clicks
     * read it at tap time.
     */
    static OnRoomClickListener clickListener;

    public void setOnRoomClickListener(OnRoomClickListener onRoomClickListener) {
        clickListener = onRoomClickListener;
    }

    public interface OnRoomClickListener {
         /**
          * type is 1 for a normal room, 3 for a marketing room and 2 for a transfer room; roomType
          * carries the room's own type only for transfer clicks and is 0 otherwise.
          */
         void onRoomClick( int position,int type,int roomType);
    }

    /**
     * An empty list is ignored and the old rooms stay on screen. The argument is sorted in place
     * by sortRooms.
     */
    public void setRooms(List<LiveRoom> rooms) {
        if (!rooms.isEmpty()) {
            this.rooms = sortRooms(rooms);
            notifyDataSetChanged();
        }
    }

    /**
     * The caller's list is kept by reference; an empty list leaves titles and display unchanged.
     */
    public void setRoomTitles(List<YtxLiveListModel.Data> datas) {
        if (!datas.isEmpty()) {
            this.liveListData = datas;
            for (int i = 0; i < liveListData.size(); i++) {
                roomTitles.put(liveListData.get(i).getRoomId(), liveListData.get(i).getTitle());
            }
            notifyDataSetChanged();
        }
    }

    public List<LiveRoom> sortRooms(List<LiveRoom> unSortRooms) {
        // Sorting by getSort first fixes the order inside each group, because the later splits
        // keep relative order.
        Collections.sort(unSortRooms, new RoomComparator());
        List<LiveRoom> transferList = new ArrayList<>();
        List<LiveRoom> videoList = new ArrayList<>();
        List<LiveRoom> noVideoList = new ArrayList<>();
        for(int j = 0; j < unSortRooms.size(); j++) {
        	if(unSortRooms.get(j).isShow()){
                videoList.add(unSortRooms.get(j));
            }else {
        		// A room that is not shown goes to the transfer group when its type is nonzero,
        		// otherwise to the no-video group.
        		if(unSortRooms.get(j).type != 0 ){
		            transferList.add(unSortRooms.get(j));
		        }else {
		        	noVideoList.add(unSortRooms.get(j));
		           }
        	}
        }
        // Final order is video rooms, then transfer rooms, then no-video rooms. Example: A(sort 2,
        // shown), B(sort 1, hidden, type 1), C(sort 0, hidden, type 0) sort to C,B,A, split into
        // [A], [B], [C] and return A,B,C.
        List<LiveRoom> liveRooms = partitionRooms(videoList);
        List<LiveRoom> inactiveRooms = partitionRooms(noVideoList);
        liveRooms.addAll(transferList);
        liveRooms.addAll(inactiveRooms);
        return liveRooms;
    }

    private static class RoomComparator implements Comparator<LiveRoom> {
        @Override
        public int compare(LiveRoom roomA, LiveRoom roomB) {
            // Ascending by getSort; equal values compare as 0, so Collections.sort keeps their
            // incoming order.
            return roomA.getSort() == roomB.getSort() ?0:roomA.getSort() - roomB.getSort();
        }
    }
    
  
    /**
     * Stable three-way split: followed rooms first, then unfollowed rooms with active live video,
     * then the rest. Following outranks being active, so a followed inactive room precedes an
     * active unfollowed one.
     */
    public List<LiveRoom> partitionRooms(List<LiveRoom> unSortRooms) {
        List<LiveRoom> followRooms = new ArrayList<>();
        List<LiveRoom> activeRooms = new ArrayList<>();
        List<LiveRoom> inactiveRooms = new ArrayList<>();

        int count = unSortRooms.size();
        for (int i = 0; i < count; i++) {
            if (unSortRooms.get(i).isFollow()) {
                followRooms.add(unSortRooms.get(i));
            } else if (unSortRooms.get(i).isLiveVideoActive()) {
                activeRooms.add(unSortRooms.get(i));
            } else {
                inactiveRooms.add(unSortRooms.get(i));
            }
        }
        activeRooms.addAll(inactiveRooms);
        followRooms.addAll(activeRooms);
        return followRooms;
    }


    @Override
    public int getItemCount() {
        return rooms.size();
    }

    @Override
    public int getItemViewType(int position) {
    	// Counts the type-0, not-shown rooms before this position, making each call cost time
    	// linear in the position.
    	smallRoomToggle = 0;
    	for (int i = 0; i < position; i++) {
    		if (rooms.get(i).type == 0 && !rooms.get(i).isShow()) {
    			smallRoomToggle++;
    		}
    	}
    	// A nonzero type is checked before isShow here, so such a room is laid out as a transfer
    	// item even if sortRooms placed it among shown rooms.
    	if(rooms.get(position).type != 0){
    		return 1;
    	}
    	else {
    		//有视频直播属性
    		if (rooms.get(position).isShow()){	
    			return  0;
    		}
    		else{
    			// Adds the current room to the count, so odd ordinals give 2 (left) and even give
    			// 3 (right). Example: a big room at 0 and small rooms at 1 and 2: position 1
    			// counts 0 then 1, giving 2; position 2 counts 1 then 2, giving 3.
    			smallRoomToggle++;
        		return (smallRoomToggle % 2 == 1) ? 2 : 3;
    		}
    	}
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        // Type 0 is the big layout, 1 the transfer layout, 3 the right half cell, and anything
        // else, in practice 2, the left half cell.
        if(viewType == 0){
        	return new BigRoomHolder(LayoutInflater.from(context).inflate(R.layout.item_live_room, parent, false));
        }else if(viewType == 1){
        	return new TransferHolder(LayoutInflater.from(context).inflate(R.layout.item_transfer_room, parent, false));
        }else if(viewType == 3){
            return new SmallRoomHolder(LayoutInflater.from(context).inflate(R.layout.item_live_room_right, parent, false));
        }
        else {
        	return new SmallRoomHolder(LayoutInflater.from(context).inflate(R.layout.item_live_room_left, parent, false));
        }        
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    	LiveRoom roomInfo = rooms.get(position);
        // Null when setRoomTitles never supplied a title for this room id; bindBigRoom handles
        // that case.
        String title = roomTitles.get(roomInfo.getRoomId());
        int deviceWidth = DensityUtil.getScreenWidth(context);
        // The casts depend on getItemViewType returning the same value it gave when the holder was
        // created, which holds while rooms is unchanged.
        if (getItemViewType(position) == 0) {
			bindBigRoom(deviceWidth,position,(BigRoomHolder) holder,roomInfo,title);
        }  
        else if(getItemViewType(position) == 1){
        	bindTransferRoom(deviceWidth,position,(TransferHolder)holder,roomInfo);
        }
        else {
			bindSmallRoom(deviceWidth,position,(SmallRoomHolder) holder,roomInfo);
        }
    }

	private void bindTransferRoom(int deviceWidth, int position,TransferHolder transferHolder, LiveRoom roomInfo) {
		FrameLayout.LayoutParams layoutParams;
		layoutParams = (FrameLayout.LayoutParams) transferHolder.liveRoomThumbnail.getLayoutParams();
		layoutParams.width = deviceWidth;
		// Full width with height at half of it, e.g. 1080 px wide gives 540 px high.
		layoutParams.height = (int) (layoutParams.width / 2.0f);
		transferHolder.liveRoomThumbnail.setLayoutParams(layoutParams);
		transferHolder.bind(roomInfo,position);
	}

	private void bindSmallRoom(int deviceWidth, int position,SmallRoomHolder smallHolder, LiveRoom roomInfo) {
		FrameLayout.LayoutParams layoutParams;
		layoutParams = (FrameLayout.LayoutParams) smallHolder.liveRoomThumbnail.getLayoutParams();
		// Half the screen wide and half that high, e.g. a 1080 px screen gives 540 by 270.
		layoutParams.width = deviceWidth / 2;
		layoutParams.height = (int) (layoutParams.width / 2.0f);
		smallHolder.liveRoomThumbnail.setLayoutParams(layoutParams);
		smallHolder.bind(roomInfo,position);
	}

	/**
	 * Same full-width 2:1 size as transfer items. position is reported on click.
	 */
	private void bindBigRoom(int deviceWidth, int position, BigRoomHolder bigRoomHolder, LiveRoom roomInfo, String title) {
		FrameLayout.LayoutParams layoutParams;
        layoutParams = (FrameLayout.LayoutParams) bigRoomHolder.liveRoomThumbnail.getLayoutParams();
        layoutParams.width = deviceWidth;
        layoutParams.height = (int) (layoutParams.width / 2.0f);
        bigRoomHolder.liveRoomThumbnail.setLayoutParams(layoutParams);
       bigRoomHolder.bind(roomInfo, title,position);		
	}

	/**
	 * Returns null only for an empty list; an out-of-range position on a non-empty list throws
	 * IndexOutOfBoundsException.
	 */
	public LiveRoom getRoom(int position) {
        if (rooms.isEmpty()) {
            return null;
        } else {
            return rooms.get(position);
        }
    }
    
   class TransferHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.iv_live_room_thumbnail) ImageView liveRoomThumbnail;
        @InjectView(R.id.tv_introduction) TextView introduction;
        
        TransferHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

		public void bind(final LiveRoom roomInfo, final int position) {
			// With null content the text is left as is, so a recycled holder keeps its previous
			// room's introduction.
			if (roomInfo.getImportantcontent()!=null) {
	            introduction.setText(roomInfo.getImportantcontent());
	        }
			loadThumbnail(liveRoomThumbnail,roomInfo.getLiveRoomImage());
			liveRoomThumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The trace enter and exit calls bracket the callback, so exit has to stay
                    // after it.
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    if(clickListener!=null){
                        // position is the one captured at bind time; rebinding replaces this
                        // listener with a new one.
                        clickListener.onRoomClick(position,2,roomInfo.type);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
		}
    }   
    
    class BigRoomHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.ll_video_playing) LinearLayout videoPlayingLayout;
        @InjectView(R.id.iv_live_room_thumbnail) ImageView liveRoomThumbnail;
        @InjectView(R.id.tv_live_title) TextView liveRoomTitle;
        @InjectView(R.id.tv_introduction) TextView introduction;
        @InjectView(R.id.tv_live_room_follow) TextView liveRoomFollow;
        @InjectView(R.id.living_icon) ImageView livingIcon;

        BigRoomHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        public void bind(final LiveRoom roomInfo,String title,final int index) {
            liveRoomFollow.setVisibility(View.VISIBLE);
            // context comes from onCreateViewHolder; the label is followed directly by the follow
            // count.
            liveRoomFollow.setText(context.getString(R.string.live_list_follow) + roomInfo.getFollowCount());
           // Marketing rooms report click type 3, others 1, both with room type 0.
           if(roomInfo.isMarketing)
            {
            	setOnRoomClick(liveRoomThumbnail,3,0,index);
            }else {
            	setOnRoomClick(liveRoomThumbnail,1,0,index);
			}
           if (roomInfo.isLiveVideoActive()) {
           	videoPlayingLayout.setVisibility(View.VISIBLE);
           	liveRoomTitle.setVisibility(View.VISIBLE);
           	livingIcon.setVisibility(View.VISIBLE);
               // A null or empty title falls back to the default string; otherwise the living
               // label is prefixed. Horizontal scrolling keeps the title on a single line.
               if (title==null||title.isEmpty()) {
                  liveRoomTitle.setText(R.string.live_room_list_title);
                  liveRoomTitle.setHorizontallyScrolling(true);
              } else {
                  liveRoomTitle.setText(context.getString(R.string.live_list_living) + title);
                  liveRoomTitle.setHorizontallyScrolling(true);
              }
           } else {
          	 // Hiding these on the inactive branch stops a recycled holder from showing live
          	 // indicators of its previous room.
          	 videoPlayingLayout.setVisibility(View.GONE);
          	 liveRoomTitle.setVisibility(View.GONE);
          	 livingIcon.setVisibility(View.GONE);
           }
           if (roomInfo.getImportantcontent()!=null) {
               introduction.setText(roomInfo.getImportantcontent());
           }
           loadThumbnail(liveRoomThumbnail,roomInfo.getLiveRoomImage());
        }
    }
    

    class SmallRoomHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.iv_live_room_thumbnail) ImageView liveRoomThumbnail;
        @InjectView(R.id.small_live_list_title) LinearLayout smallTitle;
        @InjectView(R.id.tv_introduction) TextView introduction;

        SmallRoomHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        public void bind(final LiveRoom roomInfo, final int position) {
            if (roomInfo.getImportantcontent()!=null) {
                introduction.setText(roomInfo.getImportantcontent());
            }
            // The title strip is shown only while the room's live video is active.
            if (roomInfo.isLiveVideoActive()) {
            	smallTitle.setVisibility(View.VISIBLE);
            }else
            	smallTitle.setVisibility(View.GONE);
            
            loadThumbnail(liveRoomThumbnail,roomInfo.getLiveRoomImage());
            if(roomInfo.isMarketing)
            {
            	setOnRoomClick(liveRoomThumbnail,3,0,position);
            }else {
            	setOnRoomClick(liveRoomThumbnail,1,0,position);
			}
        }
    }
    
    /**
     * Replaces any earlier listener on the view, so a recycled holder reports its new position and
     * type.
     */
    private void setOnRoomClick(View v,final int type,final int roomType,final int position) {
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if(clickListener!=null){
                    clickListener.onRoomClick(position,type,roomType);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void loadThumbnail(ImageView imageView, String imageUrl) {
        try {
            if (!TextUtils.isEmpty(imageUrl)) {
                // The bitmap is center-cropped and resized to the layout params the bind methods
                // set just before; the default image shows while loading.
                Glide.with(context).load(imageUrl).asBitmap().centerCrop().override(imageView.getLayoutParams().width, imageView.getLayoutParams().height)
                        .placeholder(R.drawable.live_room_default_large)
                        .into(imageView);
            } else {
                // A null or empty URL shows the default image directly without a load request.
                imageView.setImageResource(R.drawable.live_room_default_large);
            }
        } catch (OutOfMemoryError error) {
            // Out-of-memory during the load is logged and the image view is left as it was.
            AppLogger.error(error.getMessage());
        }
    }
}
