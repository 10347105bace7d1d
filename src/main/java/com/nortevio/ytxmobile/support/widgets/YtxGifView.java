/*
 * Shows an image downloaded from a URL, animated when the bytes decode as a GIF and otherwise as a
 * still bitmap. setUrl puts a placeholder resource in place, and loadImage then runs fetchBytes on
 * an IO thread. The bytes are passed to showImage on the main thread, which chooses a GifDrawable
 * or a Bitmap. If GifImageView cannot be created, a plain ImageView is used instead and only still
 * images are shown. The shared subscription field lets a new load cancel the previous one and lets
 * detaching cancel any load still running.
 */
package com.nortevio.ytxmobile.support.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Movie;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nortevio.logutil.AppLogger;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import pl.droidsonroids.gif.GifImageView;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class YtxGifView extends FrameLayout {

    private GifImageView gifView;
    private Subscription subscription;//网络请求

    private ImageView fallbackImage;

    public YtxGifView(Context context) {
        super(context);
        initView(context);
    }


    public YtxGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public YtxGifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Exactly one child is added: the GifImageView if building it succeeds, otherwise an
     * ImageView. Error is caught as well as Exception, so any failure while building falls back to
     * the plain view.
     */
    private void initView(Context context) {
        try {
            gifView = new GifImageView(context);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (gifView != null) {
            addView(gifView, flp);
        } else {
            fallbackImage = new ImageView(context);
            addView(fallbackImage, flp);
        }
    }

    /**
     * Any running load is cancelled first, so only the latest URL's bytes reach showImage and an
     * earlier, slower download cannot overwrite a newer image.
     */
    private void loadImage(final String url) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // fetchBytes runs on the io scheduler, and onNext is delivered on the main thread, where
        // the views may be changed. The onCompleted and onError handlers are empty.
        subscription = Observable.create(new Observable.OnSubscribe<byte[]>() {
            @Override
            public void call(Subscriber<? super byte[]> subscriber) {
                fetchBytes(subscriber, url);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<byte[]>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onNext(byte[] bytes) {
                        showImage(bytes);
                    }
                });
    }

    /**
     * Calls onNext once on each path: the body bytes on HTTP 200, and null on any other status or
     * on any thrown Exception or Error. It never calls onCompleted. The finally block disconnects
     * the connection on every path.
     */
    private void fetchBytes(final Subscriber<? super byte[]> subscriber, final String url) {
        int BUFFER_SIZE = 1024;
        URL imageUrl;
        HttpURLConnection conn = null;
        try {
            imageUrl = new URL(url);
            conn = (HttpURLConnection) NBSInstrumentation.openConnection(imageUrl.openConnection());
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            InputStream inputStream = conn.getInputStream();
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                subscriber.onNext(null);
                return;
            }

            byte[] buff = new byte[BUFFER_SIZE];
            int len;
            // read returns -1 at end of stream and the body is copied in 1024-byte chunks, so a
            // 2500-byte body arrives as 1024, 1024 and 452.
            while ((len = inputStream.read(buff)) > 0) {
                outputStream.write(buff, 0, len);
            }
            subscriber.onNext(outputStream.toByteArray());
            outputStream.close();
        }
        catch (Exception e) {
            AppLogger.error("YtxGifView", e);
            subscriber.onNext(null);
        } catch (Error  e) {
            AppLogger.error("YtxGifView", e);
            subscriber.onNext(null);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void showImage(byte[] bytes) {
        try {
            // Movie.decodeByteArray is used as the GIF test: a non-null result leads to a
            // GifDrawable, anything else to a bitmap decode. With null bytes, reading bytes.length
            // throws, the catch below handles it and the placeholder stays.
            if (gifView != null && Movie.decodeByteArray(bytes, 0, bytes.length) != null) {
                pl.droidsonroids.gif.GifDrawable drawable = null;
                try {
                    // If GifDrawable throws IOException, drawable stays null and
                    // setImageDrawable(null) clears the view.
                    drawable = new pl.droidsonroids.gif.GifDrawable(bytes);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (gifView != null) {
                    gifView.setImageDrawable(drawable);
                }
            } else {
                Bitmap bm = NBSBitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length);
                if (gifView != null) {
                    gifView.setImageBitmap(bm);
                } else if (fallbackImage != null) {
                    fallbackImage.setImageBitmap(bm);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
    }

    private void setDefaultImg(int resid) {
        if (gifView != null) {
            gifView.setImageResource(resid);
        } else if (fallbackImage != null) {
            fallbackImage.setImageResource(resid);
        }
    }

    /**
     * Cancelling here keeps a pending download from delivering bytes to a view that is no longer
     * attached.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * A null or empty URL does nothing at all, with no placeholder and no load. Otherwise the
     * placeholder shows until showImage replaces it.
     */
    public void setUrl(String url, int defaultRes) {
        if (!TextUtils.isEmpty(url)) {
            setDefaultImg(defaultRes);
            loadImage(url);
        }
    }
}
