/*
 * Shows a two-button confirmation dialog for the settings screen, with the title and message taken
 * from setText. initData copies whatever title and message are stored when it runs, so they must
 * be set before then. Confirming closes the dialog and passes the constructor's tag to the
 * listener. Cancelling only closes it.
 */
package com.nordevo.alive.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.nordevo.alive.R;
import com.nordevo.alive.app.BaseDialog;

/**
 * 设置页的提示对话框，确定时回调 tag
 */
public class CommonSetHintDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Fixed at construction and returned unchanged on confirm, so a single listener can tell apart
     * several dialogs that were built with different tags.
     */
    private int tag;
    private String title, message;
    private onCheckedChanged listener;

    public CommonSetHintDialog(Context mContext, int theme, int tag) {
        super(mContext, theme);
        this.tag = tag;
    }

    /** 标题和提示内容 */
    public void setText(String title, String message) {
        this.title = title;
        this.message = message;
    }

    @Override
    protected void initView() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_set_hint_layout);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.sure).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.title)).setText(title);
        ((TextView) findViewById(R.id.hint_message)).setText(message);
    }

    public void setOnCheckedChanged(onCheckedChanged listener) {
        this.listener = listener;
    }

    public interface onCheckedChanged {
        void getChoiceData(int i);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.sure:
                dismiss();
                // The listener is optional. With none set, confirming behaves like cancelling.
                if (null != listener) {
                    listener.getChoiceData(tag);
                }
                break;
        }
    }
}
