package com.mivorio.dev649829.app640959;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's image cache: photos decoded from the assets, kept within TextureLimits.
 */
public final class AdManager {

    /**
     * Receives a drawable that was loaded in the background, on the main thread.
     */
    public interface ImageCallback {
        void onImageLoaded(BitmapDrawable image);
    }

    private static AdManager instance;

    private final Context context;
    private final LruCache<String, BitmapDrawable> cache;
    private final ExecutorService loader = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AdManager(Context context) {
        this.context = context.getApplicationContext();
        // An eighth of the heap, counted in kilobytes.
        cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                return value.getBitmap().getByteCount() / 1024;
            }
        };
    }

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    /**
     * Returns the cached drawable of the asset at once. Otherwise returns null, decodes the asset
     * in the background and hands the drawable, then cached, to the callback on the main thread;
     * an asset that can't be decoded reaches no callback.
     */
    public BitmapDrawable getDrawable(final String assetPath, final ImageCallback callback) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached == null) {
            loader.execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = decode(assetPath);
                    if (bitmap != null) {
                        final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                        cache.put(assetPath, drawable);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onImageLoaded(drawable);
                            }
                        });
                    }
                }
            });
        }
        return cached;
    }

    /**
     * Decodes the asset, halving it until it fits within TextureLimits.
     */
    private Bitmap decode(String assetPath) {
        AssetManager assets = context.getAssets();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream bounds = assets.open(assetPath);
            BitmapFactory.decodeStream(bounds, null, options);
            bounds.close();

            int sampleSize = 1;
            while (options.outWidth / sampleSize > TextureLimits.maxWidth || options.outHeight / sampleSize > TextureLimits.maxHeight) {
                sampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            InputStream in = assets.open(assetPath);
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
