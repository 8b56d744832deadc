/*
 * Horizontal row of four fixed square image slots, filled from a comma-separated list of image
 * names. Unused slots are hidden.
 */
package com.nordevo.alive.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nordevo.alive.adapter.ImageLoadUtils;

/**
 * 最多显示四张缩略图，图片名以逗号分隔
 */
public class ItemFourThumbnailView extends LinearLayout {

	private static final String IMAGE_URL = "http://www.server.example:9000/images/";
	/**
	 * Four slots are built once in the constructor, so at most four images ever show.
	 */
	private ImageView[] images = new ImageView[4];
	private Object[] imageLoadObj;

	public ItemFourThumbnailView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		// An opaque handle that is only passed back into loadImage.
		imageLoadObj = ImageLoadUtils.initImageLoad(context);
		// 80dp converted to pixels, with a margin of a tenth of that. For example, at density 2
		// each slot is 160px with a 16px right margin.
		int size = (int) (80 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < images.length; i++) {
			images[i] = new ImageView(context);
			images[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
			LayoutParams lp = new LayoutParams(size, size);
			lp.rightMargin = size / 10;
			addView(images[i], lp);
		}
	}

	/** 显示 pic 中的图片 */
	public void setPictureId(ItemFourThumbnailView view, String pic) {
		// A null or empty string hides all four slots. Names after the fourth are ignored.
		String[] names = TextUtils.isEmpty(pic) ? new String[0] : pic.split(",");
		for (int i = 0; i < view.images.length; i++) {
			if (i < names.length) {
				view.images[i].setVisibility(View.VISIBLE);
				// trim allows spaces after commas. The method works on the view it is given, not
				// necessarily this one.
				ImageLoadUtils.loadImage(view.imageLoadObj, IMAGE_URL + names[i].trim(), view.images[i]);
			} else {
				view.images[i].setVisibility(View.GONE);
			}
		}
	}
}
