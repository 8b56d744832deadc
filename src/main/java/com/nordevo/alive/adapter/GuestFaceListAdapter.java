/*
 * Backs a list of guest face records. Each row shows the validity hours, the request time and a
 * face image loaded in the background. Each row also has a delete control that calls the owning
 * GuestFaeActivity with the record's RID. The first constructor call creates a static image
 * loader, and later adapters reuse it unless the caller passes its own loader.
 */
package com.nordevo.alive.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordevo.alive.GuestFaeActivity;
import com.nordevo.alive.R;
import com.nordevo.alive.vo.RsGuestPassFace;

import java.util.List;

/**
 * 访客人脸列表, 每行可删除
 */
public class GuestFaceListAdapter extends BaseAdapter {

	// 每页都会新建adapter, 共用一个图片加载器
	private static Object[] sImageLoadObj;

	private GuestFaeActivity mContext;
	private Object[] imageLoadObj;
	private List<RsGuestPassFace.GuestPassFace> list;

	/** imageLoadObj为null时用共用的图片加载器 */
	public GuestFaceListAdapter(GuestFaeActivity context, Object[] imageLoadObj, List<RsGuestPassFace.GuestPassFace> list) {
		if (sImageLoadObj == null) {
			sImageLoadObj = ImageLoadUtils.initImageLoad(context.getApplicationContext());
		}
		this.mContext = context;
		// A loader passed in by the caller takes priority. Only a null argument falls back to the
		// static loader.
		this.imageLoadObj = imageLoadObj != null ? imageLoadObj : sImageLoadObj;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows.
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.guest_face_item, parent, false);
			holder = new ViewHolder();
			holder.face = (ImageView) convertView.findViewById(R.id.item_face);
			holder.hour = (TextView) convertView.findViewById(R.id.item_hour);
			holder.createtime = (TextView) convertView.findViewById(R.id.item_createtime);
			holder.delete = (TextView) convertView.findViewById(R.id.item_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final RsGuestPassFace.GuestPassFace item = list.get(position);
		holder.hour.setText("有效时长：" + item.getHOUR() + "小时");
		holder.createtime.setText("申请时间：" + item.getCREATETIME());
		// The placeholder is set before loading, so a recycled row does not keep the previous
		// item's face while the new image downloads. A cache hit replaces the placeholder right
		// away.
		holder.face.setImageResource(R.drawable.default_driver);
		// The image URL is a fixed base URL with the item's IMGPATH appended.
		ImageLoadUtils.loadImage(imageLoadObj, "http://faceimg.example/" + item.getIMGPATH(), holder.face);
		// A new listener is created on every bind and captures the current item, so a recycled row
		// deletes the record it shows now.
		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.delete(item.getRID());
			}
		});
		return convertView;
	}

	static class ViewHolder {
		ImageView face;
		TextView hour;
		TextView createtime;
		TextView delete;
	}
}
