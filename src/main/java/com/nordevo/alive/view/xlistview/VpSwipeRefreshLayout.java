/*
 * Pull-to-refresh layout that stops intercepting a gesture once it turns mostly horizontal, so
 * horizontally scrolling children receive it. Each gesture's state resets on down, up and cancel.
 */
package com.nordevo.alive.view.xlistview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 下拉刷新，横向滑动 (如广告轮播) 时不拦截
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {

    private float startX, startY;
    private boolean dragHorizontal;
    /**
     * Scaled for screen density, so the threshold is the same physical distance on every device.
     */
    private final int touchSlop;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                // Each new gesture starts undecided.
                dragHorizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragHorizontal) {
                    // Once a gesture is judged horizontal, it is left to the children until it
                    // ends.
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                float dy = Math.abs(ev.getY() - startY);
                // The gesture must both pass the slop and move more sideways than vertically. For
                // example, with a slop of 16, dx 20 and dy 10 counts as horizontal, while dx 10
                // leaves it undecided.
                if (dx > touchSlop && dx > dy) {
                    dragHorizontal = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragHorizontal = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
