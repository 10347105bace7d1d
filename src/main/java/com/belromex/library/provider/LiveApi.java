package com.belromex.library.provider;

import com.nortevio.data.LiveRoom;
import com.nortevio.data.VipRoomResult;

import g.c.f_2;
import g.c.t;

import java.util.List;

import rx.c_2;

public interface LiveApi {

    @f_2(a = "client/ajax/getfragApp.do")
    c_2<List<LiveRoom>> getFrag(@t(a = "key") int key);

    @f_2(a = "business/ajax/getVipFamilyRoomByListApp")
    c_2<VipRoomResult> getVideoList();

}
