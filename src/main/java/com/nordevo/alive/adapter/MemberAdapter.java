/*
 * Adapts a family-member list to rows that show the name, the mobile number, a user-type label and
 * a call-permission switch. The switch shows CALLFLAG, and a click passes the row's item to the
 * hosting MemberMangerActivity. The adapter must therefore be created with that activity as its
 * context. setList replaces the data without notifying, so the caller must call
 * notifyDataSetChanged.
 */
package com.nordevo.alive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nordevo.alive.MemberMangerActivity;
import com.nordevo.alive.R;
import com.nordevo.alive.view.SwitchButton;
import com.nordevo.alive.vo.RsMyFamilyList;

import java.util.ArrayList;
import java.util.List;

/**
 * 家属列表：姓名、手机号、身份和是否可拨打的开关
 */
public class MemberAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Starts as an empty list, so the list view shows no rows until setList is called.
	 */
	private List<RsMyFamilyList.MyFamilyList> list = new ArrayList<>();

	public MemberAdapter(Context context) {
		this.mContext = context;
	}

	public void setList(List<RsMyFamilyList.MyFamilyList> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.member_item, parent, false);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_mobile = (TextView) convertView.findViewById(R.id.tv_mobile);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.sb_call = (SwitchButton) convertView.findViewById(R.id.sb_call);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final RsMyFamilyList.MyFamilyList item = list.get(position);
		holder.tv_name.setText(item.getUSERNAME());
		holder.tv_mobile.setText(item.getMOBILE());
		// O业主 F家属 R租户
		String type = item.getUSERTYPE();
		// Any type other than O or R, including null, is labelled as a family member.
		holder.tv_type.setText("O".equals(type) ? "业主" : "R".equals(type) ? "租户" : "家属");
		// Only the string "1" turns the switch on. Null or any other value leaves it off.
		holder.sb_call.setOn("1".equals(item.getCALLFLAG()));
		// 是否可拨打电话
		holder.sb_call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((MemberMangerActivity) mContext).updateUnitUserCall(item);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView tv_name, tv_mobile, tv_type;
		SwitchButton sb_call;
	}
}
