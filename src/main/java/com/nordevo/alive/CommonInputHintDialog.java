/*
 * Dialog with one text field: Sure hands the text and the position set by setPosition to the
 * registered listener, then closes; Cancel just closes. With no listener set, Sure does nothing
 * and the dialog stays open.
 */
package com.nordevo.alive;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.nordevo.alive.app.BaseDialog;
import com.nordevo.alive.dialog.ToastUtil;

/**
 * 通用输入对话框 
 */
public class CommonInputHintDialog extends BaseDialog
        implements View.OnClickListener {

    private EditText input_edit;
    private TextView sure;
    private TextView cancel;
    private int position;
    private TextView title;
    private onCheckedChanged listener;
    private int index;

    /**
     * index picks a variant in initView; only 0 is handled there, and it changes nothing.
     */
    public CommonInputHintDialog(Context mContext, int theme, int index) {
        super(mContext, theme);
        this.index = index;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    
    @Override
    protected void initView() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_input_layout);
        title = (TextView) findViewById(R.id.title);
        input_edit = (EditText) findViewById(R.id.input_edit);
        cancel = (TextView) findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        sure = (TextView) findViewById(R.id.sure);
        sure.setOnClickListener(this);
        
        switch (index) {
            case 0:
                break;
           
        }
    }

    @Override
    protected void initData() {

    }

    public void setOnCheckedChanged(onCheckedChanged listener) {
        this.listener = listener;

    }

    /**
     * Callback receiving the stored position and the entered text when Sure is pressed.
     */
    public interface onCheckedChanged {
        public void getChoiceData(int position, String content);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.sure :
                if (null != listener) {
                    // Text made only of spaces counts as empty: a "nickname cannot be empty" toast
                    // is shown and the dialog stays open; otherwise the listener gets the text
                    // with its spaces left in.
                    if (input_edit.getText().toString().replace(" ", "").equals("")) {
                        ToastUtil.showMessage(mContext, "昵称不能为空");
                        return;
                    }
                    listener.getChoiceData(position, input_edit.getText().toString());
                    dismiss();
                }
                break;
        }

    }

}
