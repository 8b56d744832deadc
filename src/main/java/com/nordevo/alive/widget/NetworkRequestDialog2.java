/*
 * Untitled, centred dialog that shows a message and exposes a progress text view. Call setMsg
 * before the dialog is first shown, because onCreate copies msg into the text view only once and
 * later calls change just the field. tv_progress stays null until onCreate has run.
 */
package com.nordevo.alive.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;

import com.nordevo.alive.R;

public class NetworkRequestDialog2 extends Dialog{
    /** 提示消息框 */
	private TextView id_tv_loadingmsg;
	
	/** 消息 */
	private String msg;
	
	public TextView tv_progress;
	
	public NetworkRequestDialog2(Context context, int themeResId) {
		super(context, themeResId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.network_request_dialog2);
		this.getWindow().getAttributes().gravity = Gravity.CENTER;
		
		id_tv_loadingmsg = (TextView) this.findViewById(R.id.id_tv_loadingmsg);
		
		tv_progress = (TextView) this.findViewById(R.id.tv_progress);
		
		id_tv_loadingmsg.setText(msg);

	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
