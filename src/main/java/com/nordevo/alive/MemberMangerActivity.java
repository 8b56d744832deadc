/*
 * An activity that manages the family members of the user's unit. A GET loads the list (request
 * code 1). Tapping a row renames a member (2), the add button adds one (3), updateUnitUserCall
 * toggles a member's call flag (4), and a long press deletes one (5). Every reply arrives in
 * OnResponse, which dispatches on the request code and reloads the list through initData after
 * each successful change. Dialogs pass back row positions that index into list, and canAdd blocks
 * a second add while one is in flight.
 */
package com.nordevo.alive;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nordevo.alive.adapter.MemberAdapter;
import com.nordevo.alive.base.C2BHttpRequest;
import com.nordevo.alive.base.HttpListener;
import com.nordevo.alive.dialog.AddOldMachineDialog;
import com.nordevo.alive.dialog.ToastUtil;
import com.lanlevio.utils.DataPaser;
import com.lanlevio.tool.PrefrenceUtils;
import com.nordevo.alive.view.CommonHintDialog;
import com.nordevo.alive.vo.BaseModel;
import com.nordevo.alive.vo.RsMyFamilyList;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 家属成员管理
 */
public class MemberMangerActivity extends BaseActivity
		implements HttpListener, View.OnClickListener, AddOldMachineDialog.onCheckedChanged ,AdapterView.OnItemClickListener,CommonInputHintDialog.onCheckedChanged {

	/**
	 * Row positions from the dialogs index into this list. A successful load replaces it.
	 */
	private List<RsMyFamilyList.MyFamilyList> list = new ArrayList<>();
	private MemberAdapter adapter;
	private ListView message_listView1;
	private C2BHttpRequest c2BHttpRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.member_manger_activity);
		initView();
		// The request helper is created before initData, which needs it to send the first load.
		c2BHttpRequest = new C2BHttpRequest(this, this);
		c2BHttpRequest.setShow(true);
		initData();
		canAdd=true;
	}

	private void initData() {
		// 获取当前用户id
		String userId = PrefrenceUtils.getStringUser("userId", this);
		String COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID", this);
		String UNITID = PrefrenceUtils.getStringUser("UNITID", this);
		String timestamp = System.currentTimeMillis() + "";
		// The request key is derived from the current user id and the millisecond timestamp sent
		// alongside it.
		String FKEY = C2BHttpRequest.getKey(userId, timestamp);
		String url = "http://www.app-server.example:9000/cloud-talk-lfy/" + "appcity/getMyFamily.do?USERID=" + userId + "&FKEY=" + FKEY + "&TIMESTAMP="
				+ timestamp + "&COMMUNITYID=" + COMMUNITYID + "&UNITID=" + UNITID;
		c2BHttpRequest.getHttpResponse(url, 1);

	}

	private void initView() {
		message_listView1 = (ListView) findViewById(R.id.message_listView1);
		message_listView1.setOnItemClickListener(this);
		/** 长按删除家属弹框 */
		message_listView1.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				CommonHintDialog dialog = new CommonHintDialog(MemberMangerActivity.this, R.style.dialog, 5);
				dialog.setPosition(position);
				dialog.setOnCheckedChanged(new CommonHintDialog.onCheckedChanged() {

					@Override
					public void getChoiceData(int position) {
						// The member id of the long-pressed row, taken from list at the position
						// the dialog passes back.
						String userId = "" + list.get(position).getUSERID();
						String currentUserId = PrefrenceUtils.getStringUser("userId", MemberMangerActivity.this);
						String UNITID = PrefrenceUtils.getStringUser("UNITID", MemberMangerActivity.this);

						// Refuses to delete the logged-in user's own entry, with a toast and no
						// request.
						if (currentUserId.equals(userId)) {
							ToastUtil.showMessage(getApplicationContext(), "不允许删除");
							return;
						}
						String timestamp = System.currentTimeMillis() + "";
						// For deletion the key is derived from the member's id, not from the
						// current user's.
						String FKEY = C2BHttpRequest.getKey(userId, timestamp);
						c2BHttpRequest.setShow(true);
						
						String url = "http://www.app-server.example:9000/cloud-talk-lfy/"
								+ "appcity/delMyFamily.do?USERID=" + userId + "&UNITID=" + UNITID + "&FKEY=" + FKEY + "&TIMESTAMP="
								+ timestamp;
						c2BHttpRequest.getHttpResponse(url, 5);
						System.out.println("CallOrder:删除家属连接url:http://www.app-server.example:9000/cloud-talk-lfy/appcity/delMyFamily.do?RID="
								+ userId + "&UNITID=" + UNITID + "&FKEY=" + FKEY + "&TIMESTAMP=" + timestamp);
					}
				});
				dialog.show();
				// Returning true consumes the long press, so the row's click handler does not also
				// fire.
				return true;
			}

		});
		// The adapter is attached to the list view only when a load reply arrives.
		adapter = new MemberAdapter(this);
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.add_lrj).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		case R.id.add_lrj:
			// The new dialog is kept in the field, and its confirm callback goes to
			// getChoiceData(type, mobile, realName, code).
			dialog = new AddOldMachineDialog(this, R.style.dialog);
			dialog.setOnCheckedChanged(this);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			break;
		default:
			break;
		}
	}

	private String onResponseResult;

	@Override
	public void OnResponse(String result, int requestCode) {
		onResponseResult = result;
		System.out.println("CallOrder:result:" + result);
		// canAdd is re-enabled for any code-3 reply, even a null one, before the result is
		// checked.
		if (requestCode == 3) {
			canAdd=true;
		}
		if (onResponseResult != null) {
			switch (requestCode) {
			case 1:/** 家属管理 */
				RsMyFamilyList familyModel = DataPaser.json2Bean(onResponseResult, RsMyFamilyList.class);
				if (familyModel != null) {
					if ("101".equals(familyModel.getCode())) {
						// An empty result shows a toast and returns, so the rows shown before stay
						// on screen.
						if(familyModel.getData()==null||familyModel.getData().size()==0){
							ToastUtil.showMessage1(this, "当前没有消息数据！", 300);
							return;
						}
						if (list.size() != 0) {
							list.clear();
						}
						list = familyModel.getData();
						adapter.setList(list);
						adapter.notifyDataSetChanged();
						message_listView1.setAdapter(adapter);
					}else if("204".equals(familyModel.getCode())){
						list.clear();
						adapter.setList(list);
						adapter.notifyDataSetChanged();
						message_listView1.setAdapter(adapter);
					}
				}
				break;
			case 2:/** 修改家属昵称 */
				BaseModel renameModel = DataPaser.json2Bean(onResponseResult, BaseModel.class);
				if (renameModel != null) {
					if ("101".equals(renameModel.getCode())) {
						ToastUtil.showMessage(this, "昵称修改成功");
						initData();
					} else {
						ToastUtil.showMessage(this, renameModel.getMsg());
					}
				}
				break;
			case 5:/** 删除家属 */
				BaseModel deleteModel = DataPaser.json2Bean(onResponseResult, BaseModel.class);
				if (deleteModel != null) {
					if ("101".equals(deleteModel.getCode())) {
						// The reload after a delete is issued with show set to false.
						c2BHttpRequest.setShow(false);
						initData();
						ToastUtil.showMessage(this, "删除成功");
					} else {
						ToastUtil.showMessage(this, deleteModel.getMsg());
					}
				}
				break;
			case 3:/** 添加住户 */
				BaseModel addModel = DataPaser.json2Bean(onResponseResult, BaseModel.class);
				if (addModel != null) {
					if ("101".equals(addModel.getCode())) {
						c2BHttpRequest.setShow(false);
						initData();
						ToastUtil.showMessage(this, "添加成功");
					} else {
						ToastUtil.showMessage(this, addModel.getMsg());
					}
				}
				break;
			case 4://修改是否可以拨打电话
				BaseModel callFlagModel = DataPaser.json2Bean(onResponseResult, BaseModel.class);
				if (callFlagModel != null) {
					if ("101".equals(callFlagModel.getCode())) {
						c2BHttpRequest.setShow(false);
						initData();
						ToastUtil.showMessage(this, "修改成功");
					} else {
						ToastUtil.showMessage(this, callFlagModel.getMsg());
					}
				}
				break;
			default:
				break;
			}
		}
	}
	
	public  void updateUnitUserCall(RsMyFamilyList.MyFamilyList member){
		RequestParams params = new RequestParams();
		 String timestamp = System.currentTimeMillis() + "";
		 // For the call-flag update the key is derived from the member's RID.
		 String fkey = C2BHttpRequest.getKey(member.getRID(), timestamp);
		 params.addBodyParameter("FKEY",fkey );
		 params.addBodyParameter("TIMESTAMP",timestamp);
		 params.addBodyParameter("RID", member.getRID());
		 // Flips the flag: a CALLFLAG of "1" sends "0", and any other value sends "1".
		 params.addBodyParameter("FLAG", member.getCALLFLAG().equals("1")? "0" : "1");
		 c2BHttpRequest.postHttpResponse("http://www.app-server.example:9000/cloud-talk-lfy/"+"/appcity/updateUnitUserCall", params, 4);
	}

	AddOldMachineDialog dialog;

	@Override
	public void getChoiceData(String type, String mobile, String realName, String code) {
		/** 添加家属 */
		if (canAdd) {
			String UNITID = PrefrenceUtils.getStringUser("UNITID", this);
			String USERID = PrefrenceUtils.getStringUser("userId", this);
			String COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID", this);
			String BLOCKID = PrefrenceUtils.getStringUser("BLOCKID", this);
			canAdd=false;
			RequestParams params = new RequestParams();
			String timestamp = System.currentTimeMillis() + "";
			String fkey = C2BHttpRequest.getKey(USERID, timestamp);

			params.addBodyParameter("FKEY", fkey);
			params.addBodyParameter("TIMESTAMP", timestamp);
			// realName goes out both as USERNAME and as REALNAME.
			params.addBodyParameter("USERNAME", realName);
			params.addBodyParameter("UNITID", UNITID);
			params.addBodyParameter("USERID", USERID);
			params.addBodyParameter("COMMUNITYID", COMMUNITYID);
			params.addBodyParameter("BLOCKID", BLOCKID);
			params.addBodyParameter("TYPE", type);
			params.addBodyParameter("MOBILE", mobile);
			params.addBodyParameter("CODE", code);// 邀请码
			params.addBodyParameter("REALNAME", realName);
			
			c2BHttpRequest.postHttpResponse("http://www.app-server.example:9000/cloud-talk-lfy/"+"/appcity/addFamilyMember", params, 3);
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Dialog type 1 is the rename input. Its callback is getChoiceData(position, name) below.
		CommonInputHintDialog dialog = new CommonInputHintDialog(this, R.style.dialog, 1);
		dialog.setPosition(position);
		dialog.setOnCheckedChanged(this);
		dialog.show();
	}
	@Override
	public void getChoiceData(int position, String name) {
		String userId = PrefrenceUtils.getStringUser("userId", this);
		RequestParams params = new RequestParams();
		// The record id of the tapped row identifies which member gets the new name.
		String rid = list.get(position).getRID();
		String timestamp = System.currentTimeMillis() + "";// 当前时间戳，单位：毫秒
		String fkey = C2BHttpRequest.getKey(userId + "", timestamp);
		params.addBodyParameter("FKEY", fkey);
		params.addBodyParameter("TIMESTAMP", timestamp);// 当前时间戳，单位：毫秒
		params.addBodyParameter("REALNAME", name + "");// 编辑家属
		params.addBodyParameter("RID", rid);
		params.addBodyParameter("USERID", userId);// 当期用户id
		c2BHttpRequest.setShow(true);
		c2BHttpRequest.postHttpResponse("http://www.app-server.example:9000/cloud-talk-lfy/"+"appcity/editMyFamily", params, 2);
	}
	
	boolean canAdd=true;
}
