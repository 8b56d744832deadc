/*
 * Shows the details of one flea-market or second-hand listing, received as a serialized Tiaozao in
 * the intent extra "data". onCreate reads that object first because both view setup and text
 * filling read it. It then fills the text fields and thumbnails. If the viewer is not the
 * publisher, it sends one view-count request with request code 1. The server's reply comes back
 * through OnResponse.
 */
package com.nordevo.alive;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordevo.alive.base.C2BHttpRequest;
import com.nordevo.alive.base.HttpListener;
import com.lanlevio.utils.DataPaser;
import com.nordevo.alive.util.DateUtil;
import com.lanlevio.tool.PrefrenceUtils;
import com.nordevo.alive.view.ItemFourThumbnailView;
import com.nordevo.alive.vo.BaseModel;
import com.nordevo.alive.vo.Tiaozao;

/**
 * 商品（跳蚤市场商品、二手市场商品）详情页
 */
public class GoodsDetailActivity extends BaseActivity implements
		View.OnClickListener, HttpListener {
	private static final String tag = "GoodsDetailActivity";

	private ImageView ibBack;
	private TextView tvPublisherName, tvPublishTime, tvCommunityName,
			tvBrowsePerson, tvGoodsTitle, tvDescribe, tvPrice, tvNewLevel,
			tvCategory, tvPhoneNum;
	private ItemFourThumbnailView severalThumbnailView;

	private Tiaozao data;
	private C2BHttpRequest c2BHttpRequest = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jz_goods_detail_activity);
		c2BHttpRequest = new C2BHttpRequest(this,this);
		
		// This must run before initViewAndSetListener, which reads data.getPIC(). If the extra is
		// missing, data is null and the first getter call throws a NullPointerException.
		data = (Tiaozao) getIntent().getSerializableExtra("data");
		initViewAndSetListener();

		parseGoodsDetailInfo();
		
		String userid = PrefrenceUtils.getStringUser("userId", this);
		// USERID is turned into a string before comparing it with the stored "userId", so a
		// numeric id 15 matches a stored "15". A match means the publisher is viewing their own
		// listing, and no view is counted.
		if(!(""+data.getUSERID()).equals(userid)){
			
			String timestamp = ""+System.currentTimeMillis();
	    	// The key is derived from the listing RID and the same timestamp that goes into the
	    	// query, so the two must come from one value.
	    	String fkey = c2BHttpRequest.getKey(data.getRID(),timestamp);
			// VIEWS=1 adds a single view. Request code 1 routes the reply to case 1 of OnResponse.
			c2BHttpRequest.getHttpResponse("http://www.server.example:9000/cloud-talk-lfy/appcf/stateFlea.do"+"?FKEY="+fkey+"&TIMESTAMP="+timestamp+"&RID="+data.getRID()+"&VIEWS="+1, 1);
		}
	}

	private void parseGoodsDetailInfo() {
		tvPublisherName.setText(data.getLXR());

		String currentTime = DateUtil.getCurrentFormatTime();
		String yesterday = DateUtil.getYesterdayCommonDate();
		String releaseTime = DateUtil.getCommonDate(data.getCREDATE());
		// The substrings assume a "yyyy-MM-dd HH:mm..." layout: characters 0–10 are the date and
		// 11–16 are the hour and minute. A listing from today shows "09:30", one from yesterday
		// shows "昨天 09:30", and anything older shows the date plus time up to the minute.
		if (currentTime.substring(0, 10).equals(
				releaseTime.substring(0, 10))) {
			tvPublishTime.setText(releaseTime.substring(11, 16));
		} else if (yesterday.substring(0, 10).equals(
				releaseTime.substring(0, 10))) {
			tvPublishTime.setText("昨天 "
					+ releaseTime.substring(11, 16));
		} else {
			tvPublishTime.setText(releaseTime.substring(0, 16));
		}
		tvCommunityName.setText(data.getCOMMUNITYNAME());
		tvBrowsePerson.setText(data.getVIEWS() + "人");
		tvGoodsTitle.setText(data.getTITLE());
		tvDescribe.setText(data.getCONTENT());
		tvPrice.setText(data.getPRICE() + "元");
		tvNewLevel.setText(data.getOLD());
		int category = -1;
		
		// TYPE letters A to H map to indexes 0 to 7. Any other letter leaves -1, so the category
		// text is set to an empty string. A null TYPE makes this string switch throw.
		switch (data.getTYPE()) {
		case "A":
			category = 0;
			break;
		case "B":
			category = 1;
			break;
		case "C":
			category = 2;
			break;
		case "D":
			category = 3;
			break;
		case "E":
			category = 4;
			break;
		case "F":
			category = 5;
			break;
		case "G":
			category = 6;
			break;
		case "H":
			category = 7;
			break;
		default:
			break;
		}
		
		String categoryName = "";
		switch (category) {
		case 0:
			categoryName = "数码产品";
			break;
		case 1:
			categoryName = "家电家私";
			break;
		case 2:
			categoryName = "生活用品";
			break;
		case 3:
			categoryName = "电脑办公";
			break;
		case 4:
			categoryName = "手机配件";
			break;
		case 5:
			categoryName = "儿童玩具";
			break;
		case 6:
			categoryName = "户外运动";
			break;
		case 7:
			categoryName = "其他";
			break;
		default:
			break;
		}
		
		tvCategory.setText(categoryName);
		tvPhoneNum.setText(data.getTEL());

	}

	private void initViewAndSetListener() {
		this.findViewById(R.id.regis_back).setOnClickListener(this);

		tvPublisherName = (TextView) findViewById(R.id.tvPublisherName);
		tvPublishTime = (TextView) findViewById(R.id.tvPublishTime);
		tvCommunityName = (TextView) findViewById(R.id.tvCommunityName);
		tvBrowsePerson = (TextView) findViewById(R.id.tvBrowsePerson);
		tvGoodsTitle = (TextView) findViewById(R.id.tvGoodsTitle);

		tvDescribe = (TextView) findViewById(R.id.tvDescribe);
		tvPrice = (TextView) findViewById(R.id.tvPrice);
		tvNewLevel = (TextView) findViewById(R.id.tvNewLevel);
		tvCategory = (TextView) findViewById(R.id.tvCategory);
		tvPhoneNum = (TextView) findViewById(R.id.tvPhoneNum);

		severalThumbnailView = (ItemFourThumbnailView) findViewById(R.id.severalThumbnailView);

		// The thumbnail view gets the raw PIC value of the listing, with the view itself passed as
		// the target.
		this.severalThumbnailView.setPictureId(this.severalThumbnailView,data.getPIC());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layConfirm:
			
			break;
		case R.id.regis_back:
			finish();
			break;
		}
	}

	@Override
	public void OnResponse(String result, int requestCode) {
		// A null result, such as a failed request, is ignored for every request code.
		if(result != null){
			switch (requestCode) {
			case 1:
				BaseModel bm = DataPaser.json2Bean(result, BaseModel.class);
				if(bm != null){
					if("101".equals(bm.getCode())){
						
					}
				}
				break;

			default:
				break;
			}
		}
	}

}
