/*
 * Adapts shop records to rows that show the name, remark, phone and address, plus a shop image.
 * The image is fetched in the background from a fixed base URL with the record's SHOPIMAGE
 * appended. Each adapter builds its own image loader, with its own cache and three-thread pool, in
 * its constructor. The Sale_Activity argument is not stored.
 */
package com.nordevo.alive.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordevo.alive.R;
import com.nordevo.alive.Sale_Activity;
import com.nordevo.alive.vo.SaleListVo;

import java.util.List;

/**
 * 促销商店列表
 */
public class Sale_List_Adapter extends BaseAdapter {

	private Context mContext;
	private List<SaleListVo.SaleVo> data;
	private Object[] imageLoadObj;

	public Sale_List_Adapter(Context context, Sale_Activity fragment, List<SaleListVo.SaleVo> data) {
		this.mContext = context;
		this.data = data;
		// No loader is shared here, so images cached by one adapter are not seen by another.
		imageLoadObj = ImageLoadUtils.initImageLoad(context);
	}

	@Override
	public int getCount() {
		// A null data list counts as empty.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.sale_list_item, parent, false);
			holder = new ViewHolder();
			holder.iv_shop = (ImageView) convertView.findViewById(R.id.iv_shop);
			holder.tv_shop_name = (TextView) convertView.findViewById(R.id.tv_shop_name);
			holder.tv_shop_remark = (TextView) convertView.findViewById(R.id.tv_shop_remark);
			holder.tv_shop_tel = (TextView) convertView.findViewById(R.id.tv_shop_tel);
			holder.tv_shop_address = (TextView) convertView.findViewById(R.id.tv_shop_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SaleListVo.SaleVo vo = data.get(position);
		holder.tv_shop_name.setText(vo.getSHOPNAME());
		holder.tv_shop_remark.setText(vo.getREMARK());
		holder.tv_shop_tel.setText(vo.getTEL());
		holder.tv_shop_address.setText(vo.getADDRESS());
		// loadImage records this URL for the view. If the row is recycled before an older download
		// ends, that older image is not applied over this one.
		ImageLoadUtils.loadImage(imageLoadObj, "http://api.example:9000/images/" + vo.getSHOPIMAGE(), holder.iv_shop);
		return convertView;
	}

	static class ViewHolder {
		ImageView iv_shop;
		TextView tv_shop_name, tv_shop_remark, tv_shop_tel, tv_shop_address;
	}
}
