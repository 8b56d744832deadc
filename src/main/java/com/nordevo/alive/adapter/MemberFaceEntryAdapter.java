/*
 * Shows family members as single-choice rows, each with a checkbox. choice holds the selected
 * position. A row click stores the position, rebinds the rows so only that checkbox is checked,
 * and reports the position to the listener. setList resets choice to -1, because a position from
 * the old list could point at a different member.
 */
package com.nordevo.alive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nordevo.alive.R;
import com.nordevo.alive.vo.RsMyFamilyList;

import java.util.ArrayList;
import java.util.List;

/**
 * 人脸录入的家属列表, 点击选择为哪位家属录入
 */
public class MemberFaceEntryAdapter extends BaseAdapter {

	private Context mContext;
	private List<RsMyFamilyList.MyFamilyList> list = new ArrayList<RsMyFamilyList.MyFamilyList>();
	private MemberFaceEntryAdapterListener listener;
	// 当前选中的家属, -1未选
	private int choice = -1;

	public MemberFaceEntryAdapter(Context context) {
		this.mContext = context;
	}

	/** 重新设置数据, 清除选中 */
	public void setList(List<RsMyFamilyList.MyFamilyList> list) {
		this.list = list;
		choice = -1;
	}

	public void setListener(MemberFaceEntryAdapterListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return list == null ? 0 : list.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.member_face_entry_item, parent, false);
			holder = new ViewHolder();
			holder.checkbox = (CheckBox) convertView.findViewById(R.id.item_checkbox);
			holder.name = (TextView) convertView.findViewById(R.id.item_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(list.get(position).getUSERNAME());
		// The checkbox is set on every bind, so a recycled row never keeps a stale check mark.
		holder.checkbox.setChecked(position == choice);
		// The click is set on the whole row, and it captures the position bound now. The listener
		// is replaced each time the row is rebound.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				choice = position;
				// notifyDataSetChanged rebinds the visible rows, so the previously chosen row
				// loses its check.
				notifyDataSetChanged();
				// The listener is optional. Without one, the selection still updates on screen.
				if (listener != null) {
					listener.getChoicedata(position);
				}
			}
		});
		return convertView;
	}

	static class ViewHolder {
		CheckBox checkbox;
		TextView name;
	}

	public interface MemberFaceEntryAdapterListener {
		void getChoicedata(int positon);
	}
}
