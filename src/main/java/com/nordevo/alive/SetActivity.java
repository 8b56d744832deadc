/*
 * Settings screen with rows for terms, phone support, feedback, cache clearing, logout and upgrade
 * checks. onCreate wires the rows and shows the installed version name. It then shows the cache
 * size and asks the server for the newest version, storing the reply in rsAppUpdateListResultVO
 * for the version row's click handler. Confirmations go through showDialog with a tag (1 call, 2
 * clear cache, 3 exit); the dialog reports the tag back to getChoiceData, which acts on it.
 * Reading the cache size and clearing the cache are each limited to once an hour through the
 * "cache" SharedPreferences, and CacheThread reports sizes back through cachehandler.
 */
package com.nordevo.alive;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordevo.alive.app.App;
import com.nordevo.alive.base.C2BHttpRequest;
import com.nordevo.alive.base.HttpListener;
import com.nordevo.alive.dialog.CommonSetHintDialog;
import com.nordevo.alive.dialog.ToastUtil;
import com.nordevo.alive.update.CacheThread;
import com.nordevo.alive.update.DataCleanManager;
import com.lanlevio.utils.DataPaser;
import com.lanlevio.tool.PrefrenceUtils;
import com.nordevo.alive.view.SwitchButton;
import com.nordevo.alive.vo.ReUpdateVO;
import com.nordevo.alive.widget.MainPopuWindow;

/**
 * @描述 设置
 */
@SuppressLint("NewApi")
public class SetActivity extends BaseActivity implements View.OnClickListener,CommonSetHintDialog.onCheckedChanged{
	
	private SwitchButton	sb_msg_remind, sb_msg_voice, sb_msg_shake;		// 开关按钮
	private TextView		tv_clean_cache,tv_current_versions,tv_new_versions;			// 清除缓存

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_activity_layout);
		initView();
		initData();
	}

	// 初始化布局
	protected void initView() {
		// 开关
		sb_msg_remind = (SwitchButton) findViewById(R.id.sb_msg_remind);
		sb_msg_voice = (SwitchButton) findViewById(R.id.sb_msg_voice);
		sb_msg_shake = (SwitchButton) findViewById(R.id.sb_msg_shake);
		// 清除缓存
		tv_clean_cache = (TextView) findViewById(R.id.tv_clean_cache);
		tv_current_versions = (TextView) findViewById(R.id.tv_current_versions);
		tv_new_versions = (TextView) findViewById(R.id.tv_new_versions);
		// 使用条例
		findViewById(R.id.rel_synopsis).setOnClickListener(this);
		// 拨打电话
		RelativeLayout view = (RelativeLayout)findViewById(R.id.rel_phone);
		view.setOnClickListener(this);
		// The same package check hides the phone row here and picks appType 16 instead of 3 in
		// initData.
		if (App.packageName.equals(App.neutralPackage)) {
			view.setVisibility(View.GONE);
		}
		// 意见反馈
		findViewById(R.id.rel_feedback).setOnClickListener(this);
		// 清除缓存
		findViewById(R.id.rel_clean_cache).setOnClickListener(this);
		// 退出登录
		findViewById(R.id.rel_exit).setOnClickListener(this);
		// 版本更新
		findViewById(R.id.rel_versions).setOnClickListener(this);
		// 后退按钮
		findViewById(R.id.regis_back).setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 设置初始地状态
		sb_msg_remind.setOn(true);
		sb_msg_voice.setOn(true);
		sb_msg_shake.setOn(true);
		
		//获取版本
        String versionName = null;
		// If the package lookup fails, versionName stays null and string concatenation puts "null"
		// in the label.
		PackageManager packageManager = getPackageManager();
        try {
			PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
			versionName = packageInfo.versionName;
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        //获取版本
        tv_current_versions.setText("版本升级(当前V"+versionName+")");
	}
	
	/**
	 * Null until the upgrade reply arrives; onClick checks it, so tapping the version row earlier
	 * shows nothing.
	 */
	ReUpdateVO rsAppUpdateListResultVO;

	// 初始化数据
	protected void initData() {
		// 初始化清除缓存
		getCacheSize();
		//版本更新
		String timestamp = System.currentTimeMillis()+"";
		String appType = 3+"";
		if (App.packageName.equals(App.neutralPackage)) {
			appType = 16+"";
		}
		String FKEY = C2BHttpRequest.getKey(appType+"",timestamp);
		new C2BHttpRequest(new HttpListener() {
			@Override
			public void OnResponse(String json, int action) {
				if(json!=null){
					rsAppUpdateListResultVO = DataPaser.json2Bean(json,ReUpdateVO.class);
			   	 	if (rsAppUpdateListResultVO != null) {
			   	 		if (rsAppUpdateListResultVO.getCode().equals("101")) {
			   	 			// The server's VERSIONNUMBER is compared as a double with getVersion,
			   	 			// which returns versionCode. For example, "5" against code 4 gives 5.0
			   	 			// > 4.0, so the label turns red and "最新V5.0" is shown. Non-numeric
			   	 			// text makes parseDouble throw NumberFormatException.
			   	 			double newVersion = Double.parseDouble(rsAppUpdateListResultVO.getData().getVERSIONNUMBER());
			   	 			double currentVersion = getVersion(getApplicationContext());
		   	 				if (newVersion > currentVersion) {
		   	 					tv_current_versions.setTextColor(Color.RED);//设置字体颜色
		   	 					tv_new_versions.setVisibility(View.VISIBLE);
		   	 					tv_new_versions.setText("最新V"+newVersion);
							}
						}
					}
				}
			}
		}).getHttpResponse("http://api.example:9000/cloud-talk-lfy/appcity/getUpgrade.do?TYPE="+appType
				+"&FKEY="+FKEY+"&TIMESTAMP="+timestamp, 1);
		
	}

	// 点击监听
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_synopsis:// 使用条例
			openActivity(SynopsisActivity.class);
			break;
		case R.id.rel_phone:// 拨打电话
			showDialog("拨打电话", "客服热线:"+getString(R.string.setPhone), 1);
			break;
		case R.id.rel_feedback:// 意见反馈
			// Feedback opens only when checkHousing passes; otherwise checkHousing has already
			// redirected.
			if (checkHousing()) {
				openActivity(FeedbackActivity.class);
			}
			break;
		case R.id.rel_clean_cache:// 清除缓存
			showDialog("清楚缓存", "确定清除缓存吗？", 2);
			
			break;
		case R.id.rel_exit:// 退出登录
			// This branch still uses tag 3, so confirming the "not logged in" dialog also opens
			// login and finishes.
			if (PrefrenceUtils.getStringUser("userId", this).equals("0")) {
				showDialog("提示","您还未登陆", 3);
				return;
			}
			showDialog("退出", "确定退出吗？", 3);
			break;
		case R.id.rel_versions:// 版本更新
			// Checks run in order. Code "204" shows "no newer version". Code "101" with equal
			// versions shows "already latest". Otherwise any newer version opens the upgrade
			// popup.
			if (rsAppUpdateListResultVO!=null&&rsAppUpdateListResultVO.getCode().equals("204")) {
				ToastUtil.showMessage(this, "没有最新版本");
				return;
			}
			if(rsAppUpdateListResultVO!=null&&rsAppUpdateListResultVO.getData()!=null&&rsAppUpdateListResultVO.getCode().equals("101")){
				double newVersion = Double.parseDouble(rsAppUpdateListResultVO.getData().getVERSIONNUMBER());
	   	 		double currentVersion = getVersion(getApplicationContext());
				if (newVersion==currentVersion) {
					  ToastUtil.showMessage(this, "当前是最新版本了");
					  return;
				}
			}
		 if(this.rsAppUpdateListResultVO!=null&&rsAppUpdateListResultVO.getData()!=null){
			
			double newVersion = Double.parseDouble(rsAppUpdateListResultVO.getData().getVERSIONNUMBER());
   	 		double currentVersion = getVersion(getApplicationContext());
   	 		if (newVersion > currentVersion) {
   	 			String is_FORCE_UP = rsAppUpdateListResultVO.getData().getIS_FORCE_UP();
	   	 		String url = "http://cdn.example/"+rsAppUpdateListResultVO.getData().getURL();
	   	 		// The popup gets 1 when IS_FORCE_UP is exactly "true", else 0.
	   	 		if (is_FORCE_UP!=null&&is_FORCE_UP.equals("true")) {// 强制升级
	   	 			new MainPopuWindow(this,v,1,url,rsAppUpdateListResultVO.getData().getMEMO());
				}else{
					new MainPopuWindow(this,v,0,url,rsAppUpdateListResultVO.getData().getMEMO());
				}
			}
		}
			break;
		}
	}
	/** 检查是否登陆且是否验证
	 * @desc 标题 检测是否绑定房屋
	 */
	private boolean checkHousing(){
		// State "0" sends the user to login, "1" to the housing list, and any other value passes.
		String state = PrefrenceUtils.getStringUser("state", this);
		if(state.equals("0")){
			ToastUtil.showMessage(this,"请先登录");
			openActivity(Login_Activity.class);
			return false;
		}else if(state.equals("1")){
			ToastUtil.showMessage(this,"请先验证房屋");
			openActivity(HousingList.class);
			return false;
		}else{
			return true;
		}
	}

	public void showDialog(String title,String meg, final int tag) {
		  // The tag goes to the dialog and comes back through getChoiceData when the user
		  // confirms.
		  CommonSetHintDialog dialog = new CommonSetHintDialog(this, R.style.dialog,tag);
		  dialog.setOnCheckedChanged(this);
		  dialog.setText(title, meg);
		  dialog.show();
	}
	
	/** 清除缓存
	 * @desc 标题 一个小时只能清除一次
	 */
	public void clearCache() {
		// 获取SharedPreferences对象
		Context ctx = SetActivity.this;
		
		SharedPreferences sp = ctx.getSharedPreferences("cache", ctx.MODE_PRIVATE);
		long lastcleartime = sp.getLong("lastcleartime", 0);
		// A stored 0 means the cache was never cleared. Otherwise a clear within 3,600,000 ms of
		// the last one only shows the success toast. For example, 30 minutes later gives 1,800,000
		// ≤ 3,600,000, so it is skipped.
		if (lastcleartime != 0 && System.currentTimeMillis() - lastcleartime <= 60* 60* 1000) {//3600000
			// 距离最后清理缓存之间时间相差小于1小时，则不用清理
			Toast.makeText(ctx, "成功清除缓存", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// 记录最新清理缓存的操作时间
		SharedPreferences.Editor editor = sp.edit();
		// The time is saved before the thread starts, so taps during the clear are also throttled.
		editor.putLong("lastcleartime", System.currentTimeMillis());
		editor.commit();
		
		// 重新开启异步线程，清理缓存
		CacheThread cacheThread = new CacheThread(SetActivity.this, cachehandler, true);
		cacheThread.start();
	}
	
	/**
	 * Created during construction on the UI thread, so it runs on that thread's looper and may
	 * update the TextView. Only what == 101 carries a Long size; any other message records 0.
	 */
	Handler cachehandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			long cachesize = 0;
			if (msg.what == 101) {
				cachesize = (Long) msg.obj;
			}

			// 记录最新获取缓存大小
			Context ctx = SetActivity.this;
			SharedPreferences.Editor editor = ctx.getSharedPreferences("cache",
					ctx.MODE_PRIVATE).edit();
			// Both the clear and the size query store their result here, so the hourly cached
			// display shows the latest value.
			editor.putLong("lastgetsize", cachesize);
			editor.commit();

			tv_clean_cache.setText("清除缓存("
					+ DataCleanManager.getFormatSize(cachesize) + ")");
		}
	};
	
	public void getCacheSize() {
		// 获取SharedPreferences对象
		Context ctx = SetActivity.this;
		SharedPreferences sp = ctx.getSharedPreferences("cache",ctx.MODE_PRIVATE);
		long lastgettime = sp.getLong("lastgettime", 0);
		long lastgetsize = sp.getLong("lastgetsize", 0);
		
		// Within an hour of the last query, the stored size is shown and no thread is started.
		if (lastgettime != 0 && System.currentTimeMillis() - lastgettime <= 60* 60* 1000) {//3600000
			// 距离最后获取缓存大小之间时间相差小于1小时，则直接显示之前的数据
			tv_clean_cache.setText("清除缓存("+ DataCleanManager.getFormatSize(lastgetsize) + ")");
			
			return;
		}
		
		// 记录最后获取缓存大小的操作时间
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong("lastgettime", System.currentTimeMillis());
		editor.commit();
		
		// 重新开启异步线程，获取缓存大小
		CacheThread cacheThread = new CacheThread(SetActivity.this, cachehandler, false);
		cacheThread.start();
	}

	//对话框确认回调
	@Override
	public void getChoiceData(int i) {
		// Cases match the tags given to showDialog.
		switch (i) {
		case 1://拨打电话
			// ACTION_CALL places the call directly, which Android permits only when the app holds
			// CALL_PHONE.
			Intent intent = new Intent(Intent.ACTION_CALL, 
			Uri.parse("tel:"+getString(R.string.setPhone))); 
         startActivity(intent); 
			break;
		case 2://清除缓存
			clearCache();
			break;
		case 3://退出
			openActivity(Login_Activity.class);
			finish();
			break;
		}
	}
	
	/**
	 * 获取版本号
	 */
	public static double getVersion(Context context) {//获取版本号
        try {
            // Returns versionCode widened to double, or 0 if the package lookup fails.
            PackageInfo pi=context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        	e.printStackTrace();
        }
        return 0;
    }
}
