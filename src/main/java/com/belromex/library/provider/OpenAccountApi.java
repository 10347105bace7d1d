/*
 * Uploads one file as a multipart POST, with four text parts and the channel substituted into the
 * path.
 */
package com.belromex.library.provider;

import com.nortevio.data.IdCardUploadResult;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

import rx.Observable;

public interface OpenAccountApi {
    @Multipart
    @POST("web/api/yg/2/{channel}/upload/file.json")
    Observable<IdCardUploadResult> uploadImage(@Path("channel") String channel, @Part("uploadName") String uploadName,
                                               @Part("tgSportId") String tgSportId, @Part("tgRefId") String tgRefId,
                                               @Part("suffix") String suffix, @Part MultipartBody.Part file);
}
