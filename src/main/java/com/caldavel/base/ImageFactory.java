package com.caldavel.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import com.caldavel.gmsupersdk.util.Constant;
import com.caldavel.okhttp3.Call;
import com.caldavel.okhttp3.Callback;
import com.caldavel.okhttp3.Request;
import com.caldavel.okhttp3.Response;
import com.caldavel.okhttp3.ResponseBody;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads remote images into ImageViews with the SDK's OkHttp client. Null or empty urls are
 * ignored, failures are only logged. Loaded bitmaps are kept in memory by url and scale, so a
 * rebound cell gets its icon at once, without a request.
 */
public class ImageFactory {

    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 16)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    /**
     * The last url asked for each view. Rows are reused by adapters, so a late image is dropped
     * when its view has been given another url meanwhile.
     */
    private static final Map<ImageView, String> pending = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());

    public static void loadImageView(Context context, String url, ImageView imageView) {
        load(url, 1f, imageView);
    }

    /**
     * Same as loadImageView, with the bitmap scaled by scale (0.5f gives half width and height).
     */
    public static void loadImageViewThumbnail(Context context, String url, float scale, ImageView imageView) {
        load(url, scale, imageView);
    }

    private static void load(final String url, final float scale, final ImageView imageView) {
        if (TextUtils.isEmpty(url) || imageView == null) {
            return;
        }
        final String key = scale + "@" + url;
        Bitmap kept = cache.get(key);
        if (kept != null) {
            pending.remove(imageView);
            imageView.setImageBitmap(kept);
            return;
        }
        Request request = new Request.Builder().url(url).get().build();
        pending.put(imageView, url);
        HttpFactory.client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(Constant.tagError, "image load failed " + url + ": " + e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        Log.e(Constant.tagError, "image load failed " + url + ": HTTP " + response.code());
                        return;
                    }
                    byte[] bytes = body.bytes();
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap == null) {
                        Log.e(Constant.tagError, "image not decodable " + url);
                        return;
                    }
                    if (scale > 0 && scale != 1f) {
                        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
                        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
                        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                    }
                    final Bitmap result = bitmap;
                    cache.put(key, result);
                    HttpFactory.mainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (url.equals(pending.get(imageView))) {
                                pending.remove(imageView);
                                imageView.setImageBitmap(result);
                            }
                        }
                    });
                } catch (IOException e) {
                    Log.e(Constant.tagError, "image load failed " + url + ": " + e.toString());
                } finally {
                    response.close();
                }
            }
        });
    }
}
