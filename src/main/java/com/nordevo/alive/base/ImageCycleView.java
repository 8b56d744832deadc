/*
 * Frame layout holding one full-size ImageView that cycles through a list of ad URLs every three
 * seconds on a main-thread Handler. setImageResources copies the URLs, shows the first one and
 * starts the cycle. Each tick shows the next index modulo the count and then schedules itself
 * again. Attaching restarts the cycle and detaching stops it, so it runs only while the view is in
 * a window. A click reports the current index to the listener.
 */
package com.nordevo.alive.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nordevo.alive.adapter.ImageLoadUtils;

import java.util.ArrayList;

/**
 * 广告轮播: 依次显示广告图片，点击时回调当前显示的位置
 */
public class ImageCycleView extends FrameLayout {

    /** 轮播间隔 */
    private static final long CYCLE_DELAY = 3000;

    private ImageView imageView;
    private Object[] imageLoadObj;
    private ArrayList<String> imageUrls = new ArrayList<String>();
    private int current;
    private ImageCycleViewListener listener;
    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable cycleTask = new Runnable() {
        @Override
        public void run() {
            // With three URLs, current 2 wraps to 0. The list is not empty here, because the task
            // is only posted when there are at least two URLs.
            show((current + 1) % imageUrls.size());
            handler.postDelayed(this, CYCLE_DELAY);
        }
    };

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores clicks that come before any images are set.
                if (listener != null && !imageUrls.isEmpty()) {
                    listener.onImageClick(current, v);
                }
            }
        });
        imageLoadObj = ImageLoadUtils.initImageLoad(context);
    }

    /**
     * 设置广告图片并开始轮播 (type: 调用方都传 1，没有别的样式)
     */
    public void setImageResources(ArrayList<String> urls, ImageCycleViewListener listener, int type) {
        // Stopping first keeps an earlier schedule from running alongside the new one.
        stopImageTimerTask();
        this.listener = listener;
        // The list is copied, so later changes to the caller's list do not affect the cycle.
        imageUrls = new ArrayList<String>(urls);
        // Callers must pass at least one URL, because this reads index 0.
        show(0);
        startImageTimerTask();
    }

    private void startImageTimerTask() {
        // A single image is shown without cycling.
        if (imageUrls.size() > 1) {
            handler.postDelayed(cycleTask, CYCLE_DELAY);
        }
    }

    private void show(int position) {
        current = position;
        ImageLoadUtils.loadImage(imageLoadObj, imageUrls.get(position), imageView);
    }

    /**
     * 停止轮播
     */
    public void stopImageTimerTask() {
        handler.removeCallbacks(cycleTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing any pending tick before posting keeps at most one tick scheduled.
        stopImageTimerTask();
        startImageTimerTask();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopImageTimerTask();
        super.onDetachedFromWindow();
    }

    public interface ImageCycleViewListener {
        void onImageClick(int position, View imageView);
    }
}
