/*
 * Yes/no confirmation dialog whose message depends on the index given at construction. On confirm
 * it hands back the position the caller stored through setPosition, then closes.
 */
package com.nordevo.alive.view;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.nordevo.alive.R;
import com.nordevo.alive.app.BaseDialog;

/**
 * 通用确认对话框 (index: 4、7删除访客人脸, 5删除家属)
 */
public class CommonHintDialog extends BaseDialog
		implements View.OnClickListener {

	private TextView hint_msg;
	private TextView sure;
	private TextView cancel;
	/**
	 * Set by the caller through setPosition and returned untouched on confirm. It stays 0 if
	 * setPosition is never called.
	 */
	private int position;
	private onCheckedChanged listener;
	private int index;

	public CommonHintDialog(Context mContext, int theme, int index) {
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
		this.setContentView(R.layout.common_hint_dialog);
		hint_msg = (TextView) findViewById(R.id.hint_msg);
		cancel = (TextView) findViewById(R.id.cancel);
		cancel.setOnClickListener(this);
		sure = (TextView) findViewById(R.id.sure);
		sure.setOnClickListener(this);

		// Any other index keeps the message text from the layout.
		switch (index) {
			case 4:
			case 7:
				hint_msg.setText("确定删除该访客人脸吗？");
				break;
			case 5:
				hint_msg.setText("确定删除该家属吗？");
				break;
		}
	}

	@Override
	protected void initData() {

	}

	public void setOnCheckedChanged(onCheckedChanged listener) {
		this.listener = listener;
	}

	public interface onCheckedChanged {
		public void getChoiceData(int position);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.cancel:
				dismiss();
				break;
			case R.id.sure:
				// Here the listener runs while the dialog is still showing, and the dialog closes
				// afterwards.
				if (null != listener) {
					listener.getChoiceData(position);
				}
				dismiss();
				break;
		}
	}
}
