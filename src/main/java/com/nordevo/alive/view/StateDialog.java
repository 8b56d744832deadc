/*
 * Two-button dialog whose message and confirm label depend on a type code. On confirm it closes
 * and passes that code to the listener, so a single listener can branch on it.
 */
package com.nordevo.alive.view;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.nordevo.alive.R;
import com.nordevo.alive.app.BaseDialog;

/**
 * 状态提示对话框 (type: 1 未登录, 2 未认证房屋)，确定时回调 type
 */
public class StateDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Chosen at construction. Only 1 and 2 change the text.
     */
    private int type;
    private onStateListener listener;

    public StateDialog(Context mContext, int theme, int type) {
        super(mContext, theme);
        this.type = type;
    }

    @Override
    protected void initView() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.state_dialog);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.sure).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        TextView msg = (TextView) findViewById(R.id.state_msg);
        TextView sure = (TextView) findViewById(R.id.sure);
        // Any other type keeps the text from the layout.
        switch (type) {
            case 1:
                msg.setText(R.string.state_login_msg);
                sure.setText(R.string.state_login);
                break;
            case 2:
                msg.setText(R.string.state_house_msg);
                sure.setText(R.string.state_house);
                break;
        }
    }

    public void setOnCheckedChanged(onStateListener listener) {
        this.listener = listener;
    }

    public interface onStateListener {
        void getChoiceData(int position);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.sure:
                // The dialog closes first, then the listener is told which type was confirmed.
                // With no listener set, confirming only closes.
                dismiss();
                if (null != listener) {
                    listener.getChoiceData(type);
                }
                break;
        }
    }
}
