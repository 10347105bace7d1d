package com.belromex.library.provider;

import com.nortevio.data.IdCardUploadResult;

import f.v;

import g.c.l;
import g.c.o;
import g.c.q;
import g.c.s;

import rx.Observable;

public interface YGMiddlePanUploadImageApi {

    /**
     * 上传开户图片
     * <p>
     * 参数：
     * channel - 渠道号
     * fileStream - 图片文件
     */
    @l
    @o(a = "api/1/ttmd/{channel}/openaccount/fileupload/json")
    Observable<IdCardUploadResult> uploadImage(@s(a = "channel") String channelId,
                                               @q(a = "uploadName") String uploadName,
                                               @q(a = "tgSportId") String tgSportId,
                                               @q(a = "tgRefId") String tgRefId,
                                               @q(a = "suffix") String suffix,
                                               @q v.b_2 fileStream);

}
