/*
 * Abstract dialog base that calls initView and then initData when the dialog is created.
 * Subclasses set up their content view first and fill it after.
 */
package com.nordevo.alive.app;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * 对话框基类: onCreate 时依次调用 initView、initData
 */
public abstract class BaseDialog extends Dialog {

    protected Context mContext;

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs first, so initData can use the views it finds.
        initView();
        initData();
    }

    protected abstract void initView();

    protected abstract void initData();

    /**
     * 子类按需记下位置
     */
    public void setPosition(int position) {
    }
}
