/*
 * Uploads one ID card photo as a multipart request and reports success, error and progress to a
 * weakly held listener. The constructor takes the channel and ids from the navigation detail.
 * upload checks that the file exists, builds the request in createUploadObservable, which picks
 * the API by the server value, and maps the result code to a success or error callback on the main
 * thread. cancelTask unsubscribes the running request.
 */
package com.nortevio.ytxmobile.support.webview;

import android.content.Context;
import android.text.TextUtils;

import com.nortevio.data.IdCardUploadResult;
import com.nortevio.logutil.AppLogger;
import com.nortevio.retrofitadapter.ApiSubscriber;
import com.nortevio.retrofitadapter.exception.ApiException;
import com.nortevio.ytxmobile.R;
import com.nortevio.ytxmobile.support.upload.ProgressRequestBody;
import com.nortevio.ytxmobile.support.utils.INoproguard;
import com.belromex.library.provider.ApiFactory;

import okhttp3.MultipartBody;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class UploadIdCardService implements ProgressRequestBody.ProgressListener, INoproguard {

    private static final String TAG = "UploadIdentityCard";
    private static final String TTMD = "ttmd";
    /**
     * A response code of "1" or of this value counts as success; any other code is reported as an
     * error.
     */
    private static final String TTMD_SUCCESSE_CODE = "99999";
    public interface UploadListener {
        void onUploadSuccess(NavigationType type, IdCardUploadResult result);
        void onUploadError(NavigationType type, String msg);
        void onUploadProgress(int progress);
    }

    private String channel;
    private String tgSportId;
    private String tgRefId;
    private String filename;
    private String suffix;
    private String server;
    private NavigationType type;
    /**
     * Held weakly so the service doesn't keep the listener alive. The caller must keep its own
     * reference, or callbacks are silently dropped.
     */
    private WeakReference<UploadListener> listener;
    private Subscription uploadSubscription;

    /**
     * channel, tgSportId and tgRefId are required. If one is missing, getString throws, the
     * exception is printed, and every field read after it stays null. filename, suffix and server
     * use optString, which gives an empty string when the key is absent.
     */
    public UploadIdCardService(Navigation navigation){
        this.type = navigation.type;

        try {
            JSONObject jsonObject = navigation.data;
            AppLogger.debug(TAG, "--- data:" + jsonObject.toString());
            channel = navigation.data.getString("channel");
            tgSportId = navigation.data.getString("tgSportId");
            tgRefId = navigation.data.getString("tgRefId");
            filename = navigation.data.optString("filename");
            suffix = navigation.data.optString("suffix");
            server = navigation.data.optString("server");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setListener(UploadListener listener){
        this.listener = new WeakReference<UploadListener>(listener);
    }


    /**
     * A missing file reports an error at once, without any request. Calling again overwrites
     * uploadSubscription, so cancelTask then reaches only the latest upload.
     */
    public void upload(final Context context, String filePath) {
        File file = new File(filePath);
        if(!file.exists()) {
            notifyError(context.getString(R.string.file_not_exist));
        } else {
            uploadSubscription = createUploadObservable(server, filePath).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<IdCardUploadResult>() {
                @Override
                protected void onFailed(ApiException ex) {
                    super.onFailed(ex);
                    AppLogger.errorWithTag(TAG, "upload identity card error", ex);
                    notifyError(context.getString(R.string.system_eror));
                }

                @Override
                public void onNext(IdCardUploadResult idCardUploadResult) {
                    // A null result reports the generic system error. A non-null result with a
                    // null code reports its own errorMsg, which may itself be null.
                    if(idCardUploadResult != null && idCardUploadResult.code != null) {
                        //1-成功
                        if(idCardUploadResult.code.equals("1")) {
                            notifySuccess(idCardUploadResult);
                        }else if(idCardUploadResult.code.equals(TTMD_SUCCESSE_CODE)){
                            notifySuccess(idCardUploadResult);
                        }else {
                            notifyError(idCardUploadResult.errorMsg);
                        }
                    } else {
                        notifyError(idCardUploadResult != null ? idCardUploadResult.errorMsg : context.getString(R.string.system_eror));
                    }
                }
            });
        }
    }

    public void cancelTask() {
        if(uploadSubscription != null && !uploadSubscription.isUnsubscribed()) {
            uploadSubscription.unsubscribe();
        }
    }

    private Observable<IdCardUploadResult> createUploadObservable(String server, String filePath) {
        String filedName = "certPhoto1";
        // Only IdCardFront uses certPhoto1; every other type, including IdCardBack, uploads as
        // certPhoto2.
        if(type != NavigationType.IdCardFront) {
            filedName = "certPhoto2";
        }
        File file = new File(filePath);
        ProgressRequestBody fileBody = new ProgressRequestBody(file, UploadIdCardService.this);
        // The fallback name is stored back in the field, so later uploads through this instance
        // reuse the first file's name.
        if(TextUtils.isEmpty(filename)) {
            filename = file.getName();
        }
        MultipartBody.Part part = MultipartBody.Part.createFormData("attachment", filename, fileBody);
        // Only a server value of exactly "ttmd" picks the middle upload API; an empty or any other
        // value goes to the open account API.
        if (!TextUtils.isEmpty(server) && TTMD.equals(server)) {
            return ApiFactory.getYGMiddlePanUploadImageApi().uploadImage(channel, filedName, tgSportId, tgRefId, suffix, part);
        }
        return ApiFactory.getOpenAccountApi().uploadImage(channel, filedName, tgSportId, tgRefId, suffix, part);
    }

    @Override
    public void onProgressUpdate(int percent) {
        onProgress(percent);
    }


    private void notifySuccess(IdCardUploadResult result) {
        if(listener != null && listener.get() != null) {
            listener.get().onUploadSuccess(type, result);
        }
    }

    private void notifyError(String msg) {
        if(listener != null && listener.get() != null) {
            listener.get().onUploadError(type, msg);
        }
    }

    private void onProgress(int percent) {
        if(listener != null && listener.get() != null) {
            listener.get().onUploadProgress(percent);
        }
    }

    /**
     * After this, the notify methods find no listener and do nothing. A running upload continues
     * until cancelTask is called.
     */
    public void removeListener() {
        this.listener = null;
    }
}
