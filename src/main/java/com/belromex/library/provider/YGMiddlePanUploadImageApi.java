/*
 * Declares a Retrofit endpoint that posts a multipart form to the open-account file-upload path.
 * It puts the channel into the URL and sends four string parts plus one file part. The parsed
 * IdCardUploadResult is emitted through an RxJava Observable.
 */
package com.belromex.library.provider;

import com.nortevio.data.IdCardUploadResult;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

import rx.Observable;

public interface YGMiddlePanUploadImageApi {

    /**
     * 上传开户图片
     * <p>
     * 参数：
     * channel - 渠道号
     * fileStream - 图片文件
     */
    @Multipart
    @POST("api/1/ttmd/{channel}/openaccount/fileupload/json")
    Observable<IdCardUploadResult> uploadImage(@Path("channel") String channelId,
                                               @Part("uploadName") String uploadName,
                                               @Part("tgSportId") String tgSportId,
                                               @Part("tgRefId") String tgRefId,
                                               @Part("suffix") String suffix,
                                               @Part MultipartBody.Part fileStream);

}
