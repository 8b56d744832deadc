/*
 * Dialog that collects a new resident's type, mobile number, real name and invitation code. It
 * hands them to the registered listener when the confirm button is pressed. initView builds the
 * layout and wires both buttons, and cancel only dismisses. The values are passed trimmed and may
 * be empty.
 */
package com.nordevo.alive.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.nordevo.alive.R;
import com.nordevo.alive.app.BaseDialog;

/**
 * 添加住户对话框：住户类型(家属 F / 租户 R)、手机号、真实姓名、邀请码
 */
public class AddOldMachineDialog extends BaseDialog implements View.OnClickListener {

    private RadioGroup rg_type;
    private EditText et_mobile, et_name, et_code;
    private onCheckedChanged listener;

    public AddOldMachineDialog(Context mContext, int theme) {
        super(mContext, theme);
    }

    @Override
    protected void initView() {
        // requestWindowFeature has to come before setContentView, so the title bar is removed
        // first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.dialog_add_member_layout);
        rg_type = (RadioGroup) findViewById(R.id.rg_type);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_name = (EditText) findViewById(R.id.et_name);
        et_code = (EditText) findViewById(R.id.et_code);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.sure).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    public void setOnCheckedChanged(onCheckedChanged listener) {
        this.listener = listener;
    }

    public interface onCheckedChanged {
        void getChoiceData(String type, String mobile, String realName, String code);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                dismiss();
                break;
            case R.id.sure:
                // Dismissing does not clear the text fields, so they can still be read below.
                dismiss();
                // Without a listener, confirming only closes the dialog.
                if (null != listener) {
                    // Any choice other than the tenant button, including no choice at all, maps to
                    // F.
                    String type = rg_type.getCheckedRadioButtonId() == R.id.rb_tenant ? "R" : "F";
                    listener.getChoiceData(type, et_mobile.getText().toString().trim(),
                            et_name.getText().toString().trim(), et_code.getText().toString().trim());
                }
                break;
        }
    }
}
