/*
 * Loads images from URLs into ImageViews, using a loader bundle that initImageLoad builds as an
 * Object array and loadImage unpacks by index. loadImage serves cache hits at once on the calling
 * thread. Misses are downloaded on a three-thread daemon pool, cached, and posted to the main
 * thread, where the bitmap is set only if the view still wants that URL. Callers must keep the
 * array's element order and call loadImage from the main thread, because it sets the view's bitmap
 * directly on a cache hit.
 */
package com.nordevo.alive.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 网络图片加载: 后台线程下载，主线程显示，内存缓存
 */
public class ImageLoadUtils {

    /**
     * 加载器: {主线程 Handler, 下载线程池, 图片缓存, 各 ImageView 最后要显示的图片}
     */
    public static Object[] initImageLoad(Context context) {
        // The cache limit is counted in bitmap bytes because sizeOf returns each bitmap's byte
        // count. For example, a 500x500 ARGB_8888 bitmap costs 1,000,000 bytes, so four of them
        // fit under 4,194,304.
        LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
        return new Object[]{new Handler(Looper.getMainLooper()), Executors.newFixedThreadPool(3, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "image-load");
                // Daemon threads do not keep the process from exiting.
                t.setDaemon(true);
                return t;
            }
        }), cache, new WeakHashMap<ImageView, String>()};
    }

    @SuppressWarnings("unchecked")
    public static void loadImage(Object[] loader, final String url, final ImageView imageView) {
        final Handler handler = (Handler) loader[0];
        ExecutorService executor = (ExecutorService) loader[1];
        final LruCache<String, Bitmap> cache = (LruCache<String, Bitmap>) loader[2];
        // 列表复用时记下该 ImageView 最后要显示的图片 (tag 留给调用方)
        final Map<ImageView, String> wanted = (Map<ImageView, String>) loader[3];
        // The URL is recorded before the cache check, so the latest request for a view wins even
        // while an earlier download for that view is still running.
        wanted.put(imageView, url);
        Bitmap cached = cache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                // A failed or undecodable download changes nothing, so the view keeps whatever it
                // showed, such as a placeholder.
                if (bitmap == null) {
                    return;
                }
                // LruCache synchronizes its own operations, so the pool threads can add entries at
                // the same time.
                cache.put(url, bitmap);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The result is dropped if the view has since been given another URL, as
                        // happens when list rows are recycled.
                        if (url.equals(wanted.get(imageView))) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns null on any exception. The connection is disconnected on every path.
     */
    private static Bitmap download(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream in = conn.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
