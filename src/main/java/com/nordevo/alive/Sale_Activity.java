/*
 * Shows a scrollable list of promotional shops with an ad carousel above it, and keeps both filled
 * from two chained server requests. The view is built once in onCreateView, which sends the list
 * request (action 1). OnResponse fills the list from that reply and copies each shop into the
 * local database on a background thread. It then sends the ad request (action 2), whose reply
 * feeds the carousel. The field data is shared by the response handler, the database thread and
 * the item click listener. Pull-to-refresh reloads the list, and the scroll position is saved when
 * the fragment is hidden and restored when it is shown again.
 */
package com.nordevo.alive;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import com.nordevo.alive.adapter.Sale_List_Adapter;
import com.nordevo.alive.base.C2BHttpRequest;
import com.nordevo.alive.base.HttpListener;
import com.nordevo.alive.base.ImageCycleView;
import com.nordevo.alive.base.db.dao.ShopsDao;
import com.nordevo.alive.dialog.ToastUtil;
import com.lanlevio.utils.DataPaser;
import com.lanlevio.tool.PrefrenceUtils;
import com.nordevo.alive.view.xlistview.VpSwipeRefreshLayout;
import com.nordevo.alive.vo.BaseModel;
import com.nordevo.alive.vo.ReAdVO;
import com.nordevo.alive.vo.SaleListVo;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi") 
public class Sale_Activity extends Fragment implements View.OnClickListener,HttpListener{
	private Context mContext;
	/**
	 * Passed unchanged as the last argument of setImageResources when the carousel gets its
	 * images.
	 */
	public int stype = 1;
	//轮播图
	private ImageCycleView			main_mAdView;
	private C2BHttpRequest httpRequest;// 网络请求
	private View						mView;
	//分类数据库属性
	private ShopsDao shopsDao;
	// 下拉刷新
	private VpSwipeRefreshLayout	main_srl_view;
	private ListView sale_listView1;
	/**
	 * Both offsets are written only when the fragment is hidden and read back when it is shown
	 * again.
	 */
	private int	 scrollY = 0;//上下标记
	private int			scrollX = 0;	//平移标记
	private ScrollView sv_sale;
	//存储促销数据
	List<SaleListVo.SaleVo> data = new ArrayList<SaleListVo.SaleVo>();
	
	/**
	 * Rebuilt from scratch on each successful ad response.
	 */
	private ArrayList<String>		mImageUrl			= new ArrayList<String>();	// 图片Url
	/**
	 * Taps on carousel images are received but do nothing.
	 */
	private ImageCycleView.ImageCycleViewListener	mAdCycleViewListener= new ImageCycleView.ImageCycleViewListener() {
		@Override
		public void onImageClick(int position, View imageView) {
		}
	};
	@SuppressLint("NewApi") @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is cached, so a second onCreateView returns the same view without
		// inflating it again or sending another request.
		if (mView == null) {
			mContext = getActivity();
			httpRequest = new C2BHttpRequest(getActivity(), this);
			shopsDao = new ShopsDao(mContext);
			mView = inflater.inflate(R.layout.sale_layout, container, false);
			initView();
			inResume();
		}
		return mView;
	}		
	private void inResume() {
			initData();
	}
	private void initData() {
		String communityId = PrefrenceUtils.getStringUser("COMMUNITYID", mContext);
		String timestamp = System.currentTimeMillis()+"";
		// FKEY is derived from the same timestamp string that is sent as TIMESTAMP, so both must
		// come from this one value.
		String FKEY = httpRequest.getKey(communityId, timestamp);
		//促销列表
			httpRequest.setShow(true);
			// Action code 1 routes the reply to the list branch of OnResponse.
			httpRequest.getHttpResponse("http://api.example:9000/cloud-talk-lfy/appOto/shopList.do?COMMUNITYID="+ communityId
		    +"&FKEY="+FKEY+"&TIMESTAMP="+timestamp, 1);
	}
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// sv_sale is null until initView has run, so a visibility change before that is ignored.
		if(sv_sale!=null){
			if (!hidden) {
				// Posted so the saved offsets are applied after any pending layout of the reshown
				// view.
				sv_sale.post(new Runnable() {
					@Override
					public void run() {
						sv_sale.scrollTo(scrollX, scrollY);
					}
				});
			}else{
				scrollX = sv_sale.getScrollX();
				scrollY = sv_sale.getScrollY();
			}
		}
	}
	@SuppressLint("NewApi") private void initView() {
		mView.findViewById(R.id.sale_2).setOnClickListener(this);
		mView.findViewById(R.id.sale_1).setOnClickListener(this);
		sv_sale = (ScrollView) mView.findViewById(R.id.sv_sale);
		sv_sale.setOnTouchListener(new TouchListenerImpl());
		sale_listView1 = (ListView) mView.findViewById(R.id.sale_listView1);
		sale_listView1.setOnItemClickListener(new ItemClickListener());
		main_mAdView = (ImageCycleView)mView.findViewById(R.id.main_imageView03);
		// 下拉刷新
		main_srl_view=(VpSwipeRefreshLayout) mView.findViewById(R.id.main_srl_view);
		main_srl_view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// After 2000 ms the spinner is stopped and the list is reloaded, but only if the
				// host activity still exists and is not destroyed.
				main_srl_view.postDelayed(new Runnable() {
					@SuppressLint("NewApi") @Override
					public void run() {
						if (getActivity() != null && !getActivity().isDestroyed()) {
							main_srl_view.setRefreshing(false);
							initData();
						}
					}
				}, 2000);
			}
		});
		// 设置刷新时圆圈的颜色
		main_srl_view.setColorSchemeResources(R.color.black, R.color.black, R.color.black);
		// 设置圆圈的背景颜色
		main_srl_view.setProgressBackgroundColorSchemeResource(R.color.white);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;
		}
		
	}
	
	
	/**
	 * Sizes the ListView to show every row at once, so the outer ScrollView scrolls it as one
	 * block. Each row is built and measured, and the heights are summed, plus one divider between
	 * each pair of rows. For example, 3 rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304
	 * px.
	 */
	public static void setListViewHeightBasedOnChildren(Context context,ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();

		if (listAdapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// A spec of 0 is MeasureSpec UNSPECIFIED, so each row reports its natural height.
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}
	
	@SuppressLint("NewApi") @Override
	public void OnResponse(String response, int action) {
		// A null response is ignored for both actions.
		if (response != null) {
			switch (action) {
			case 1://列表
				SaleListVo saleList = DataPaser.json2Bean(response, 
						SaleListVo.class);
				if (saleList!=null) {
					// Only code "101" counts as success; any other code shows the server message.
					// The ad request below still runs whenever the reply parses.
					if (saleList.getCode().equals("101")) {
						data = saleList.getData();
						sale_listView1.setAdapter(new Sale_List_Adapter(
								mContext, this, data));
						setListViewHeightBasedOnChildren(mContext, sale_listView1);
						//开启一个线程将数据记录到数据库
						Thread thread = new Thread(){
							@Override
							public void run() {
								//将获取到的促销商店数据存储进数据库
								for (SaleListVo.SaleVo sale: data) {
				                    shopsDao.insert(sale);
				                }
							}
						};
						thread.start();
					}else{
						ToastUtil.showMessage(mContext, saleList.getMsg());
					}
					//开启一个请求促销广告的请求
					String operId = PrefrenceUtils.getStringUser("OPERID", mContext);
					// The ad request is skipped when the stored OPERID is "0".
					if (!operId.equals("0")) {
						httpRequest.setShow(false);
						String timestamp = System.currentTimeMillis()+"";
						String FKEY = httpRequest.getKey(operId+"", timestamp);
						httpRequest.getHttpResponse("http://api.example:9000/cloud-talk-lfy/appcity/getAdByPosition.do?OPERID=" + operId+"&COVERS=B"
								+"&FKEY="+FKEY+"&TIMESTAMP="+timestamp, 2);
					}
			   }
				break;
			case 2://广告
				BaseModel base = DataPaser.json2Bean(response, BaseModel.class);
				if (base != null) {
					if (base.getCode().equals("101")) {
						// The reply is parsed twice: first as BaseModel to read the code, then as
						// ReAdVO for the ad list.
						ReAdVO vo = DataPaser.json2Bean(response, ReAdVO.class);
						List<ReAdVO.AdVO>adVos = vo.getData();
						mImageUrl.clear();
						for (ReAdVO.AdVO adVo:adVos) {
							mImageUrl.add("http://api.example:9000/images/"+adVo.getPICURL());
						}
						
						// The carousel is updated only when at least one ad URL was built; its
						// background is cleared first.
						if( mImageUrl.size()>0){
							main_mAdView.setBackground(null);
							main_mAdView.setImageResources(mImageUrl, mAdCycleViewListener,stype);
						}
					}
				}
				break;

			default:
				break;
			}
		}
	}
    private final class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// The row position indexes data directly, so data must be the same list the adapter
			// was given.
			Intent i = new Intent(); 
			i.setClass(mContext, SaleDetailsActivity.class); 
			i.putExtra("SHOPID", data.get(position).getRID()); 
			i.putExtra("IMG", data.get(position).getSHOPIMAGE()); 
			i.putExtra("NAME", data.get(position).getSHOPNAME()); 
			i.putExtra("REMARK", data.get(position).getREMARK()); 
			i.putExtra("TEL", data.get(position).getTEL()); 
			i.putExtra("ADDRESS", data.get(position).getADDRESS()); 
			startActivity(i);
		}   
    } 
    private class TouchListenerImpl implements View.OnTouchListener {  
        @Override
        public boolean onTouch(View v, MotionEvent event) {  
            switch (event.getAction()) {  
            case MotionEvent.ACTION_DOWN:  
                break;  
            case MotionEvent.ACTION_MOVE:  
                // getScrollY: 获取view滑动的纵坐标  
                // getHeight: Return the full height of your layout.  
                // getChildAt(0).getMeasuredHeight:  
                // Return the full height of the view.  
                if (v.getScrollY() + v.getHeight() == sv_sale.getChildAt(0)  
                        .getMeasuredHeight()) {  
                    new Thread(new Runnable() {  
                        @Override
                        public void run() {  
                            try {  
                                Thread.sleep(1000);  
                            } catch (InterruptedException e) {  
                                e.printStackTrace();  
                            }  
                        }  
                    }).start();  
                }  
            }  
            // Returning false leaves the event to the ScrollView, so normal scrolling still works.
            return false;  
        }  
    }  
}
