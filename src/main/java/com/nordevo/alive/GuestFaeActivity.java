/*
 * Lists the user's temporary guest faces page by page and lets the user apply for a new one. The
 * flow is: choose a validity period from a bottom menu, take or pick a photo, crop it to 200x200,
 * and upload it as base64 on a worker thread. All server replies arrive in OnResponse, routed by
 * request code: 1 loads a list page, 2 adds a face, and 3 deletes one. Paging state (STARTINDX,
 * PAGESIZE) and the accumulated list data are shared by onResume, onRefresh, onLoadMore and
 * OnResponse. The fields time, rid and uritempFile carry values from one user step to the next.
 */
package com.nordevo.alive;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.kongzue.dialog.listener.OnMenuItemClickListener;
import com.kongzue.dialog.v2.BottomMenu;
import com.nordevo.alive.adapter.GuestFaceListAdapter;
import com.nordevo.alive.base.C2BHttpRequest;
import com.nordevo.alive.base.HttpListener;
import com.nordevo.alive.circle.photo.util.FileUtils;
import com.nordevo.alive.dialog.ToastUtil;
import com.lanlevio.utils.DataPaser;
import com.lanlevio.tool.PrefrenceUtils;
import com.nordevo.alive.util.Util;
import com.nordevo.alive.view.CommonHintDialog;
import com.nordevo.alive.view.xlistview.XListView;
import com.nordevo.alive.vo.MemberInfoModel;
import com.nordevo.alive.vo.RsGuestPassFace;
import com.lidroid.xutils.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 在线申请临时人脸
 * 
 */
@SuppressLint("NewApi")
public class GuestFaeActivity extends BaseActivity implements
		View.OnClickListener, HttpListener, CommonHintDialog.onCheckedChanged,
		XListView.IXListViewListener, SwipeRefreshLayout.OnRefreshListener {
	/**
	 * These request codes pass through startActivityForResult. NONE is compared with resultCode,
	 * where 0 is Activity.RESULT_CANCELED.
	 */
	public static final int NONE = 0;
	public static final int PHOTOHRAPH = 1;// 拍照
	public static final int PHOTOZOOM = 2; // 缩放
	public static final int PHOTORESOULT = 3;// 结果
	public static final String IMAGE_UNSPECIFIED = "image/*";
	

	/**
	 * Set by startPhotoZoom and read in the PHOTORESOULT branch, so the cropped image is read from
	 * the same file the crop activity wrote.
	 */
	Uri uritempFile;

	private SwipeRefreshLayout mSwipeRefreshLayout;
	private XListView message_listView1;
	private C2BHttpRequest c2BHttpRequest;

	private GuestFaeActivity mContext;
	/**
	 * Stored by delete(String) and read later by getChoiceData when the confirm dialog fires.
	 */
	private String rid = "";
	
	/**
	 * Validity in hours, sent as HOUR. It defaults to "24" and is overwritten by the bottom-menu
	 * choice before each upload.
	 */
	String time="24";
	
	/**
	 * Holds the last decoded photo so that onDestroy can recycle it.
	 */
	Bitmap bitmap=null;
	/**
	 * Lets the upload path report back on the main thread. Message 1 asks the user to upload again
	 * and closes the loading dialog; message 2 only closes the dialog.
	 */
	Handler handler=new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				ToastUtil.showMessage(getApplicationContext(), "请重新上传人脸");
				Util.dismissLoadDialog();
				break;
			case 2:
				Util.dismissLoadDialog();
				break;
				default:
					break;
			}
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guest_face_layout);
		mContext = this;
		initView();
		c2BHttpRequest = new C2BHttpRequest(GuestFaeActivity.this, this);
		initPhotoError();
	}
	
	/**
	 * 解决打开文件访问错误
	 */
	private void initPhotoError() {
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		builder.detectFileUriExposure();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The isRecycled check avoids recycling twice. Setting the field to null drops the
		// reference.
		if(bitmap!=null&&!bitmap.isRecycled())
		{
			bitmap.recycle();
			bitmap=null;
		}
	}

	/**
	 * Opens confirm dialog type 4 for a list position. delete(String) opens type 7 instead. Both
	 * report back through getChoiceData.
	 */
	public void delete(int position) {
		final CommonHintDialog dialog = new CommonHintDialog(GuestFaeActivity.this, R.style.dialog, 4);
		dialog.setPosition(position);
		dialog.setOnCheckedChanged(GuestFaeActivity.this);
		dialog.show();
	}
	@Override
	public void onResume()
	{
		super.onResume();
		// Steps back one page so initData refetches the last page loaded instead of the next. For
		// example, with one page of 20 loaded, STARTINDX is 20; it becomes 0, and OnResponse case
		// 1 clears and rebuilds the list.
		if(STARTINDX>=PAGESIZE)
		{
			STARTINDX-=PAGESIZE;
		}
		initData();
	}
	
	public void delete(String id) {
		rid = id;
		final CommonHintDialog dialog = new CommonHintDialog(mContext, R.style.dialog, 7);
		dialog.setOnCheckedChanged(GuestFaeActivity.this);
		dialog.show();
	}
	
	private void initData()
	{
		String userid = PrefrenceUtils.getStringUser("userId", mContext);
		String communityId= PrefrenceUtils.getStringUser("COMMUNITYID", mContext);
		String timestamp = ""+System.currentTimeMillis();
    	// The key is derived from the user id and the timestamp. TYPE "F" selects guest faces, and
    	// STARTINDX with PAGESIZE choose the page.
    	String fkey = c2BHttpRequest.getKey(userid,timestamp);
    	String url = "http://www.server.example:9000/cloud-talk-lfy/appface/getFaces.do"+"?USERID="+userid+"&FKEY="+fkey+"&TIMESTAMP="+timestamp+"&TYPE="+"F"+"&STARTINDX="+STARTINDX+"&PAGESIZE="+PAGESIZE+"&COMMUNITYID="+communityId;
    	c2BHttpRequest.getHttpResponse(url, 1);
	}

	private void initView() {
		mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mRefreshLayout);
		mSwipeRefreshLayout.setOnRefreshListener(this);
		// 设置进度条的颜色主题,最多四种
		mSwipeRefreshLayout.setColorSchemeResources(
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		message_listView1 = (XListView) findViewById(R.id.message_listView1);
		// Load-more starts enabled and is turned off in OnResponse when a page comes back short or
		// with code 204.
		message_listView1.setPullLoadEnable(true);
		message_listView1.setXListViewListener(this);
		findViewById(R.id.add_maintain).setOnClickListener(this);
		
		findViewById(R.id.regis_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_maintain:
			final List<String> dialogItems = new ArrayList<String>();
			// Menu entries come from R.array.shijian. Indexes 0 to 5 map to 24, 72, 120, 240, 360
			// and 720 hours. Any other index keeps the previous value, and addFace still runs.
			String[] timeArray=getResources().getStringArray(R.array.shijian);
			for(String m:timeArray)
			{
				dialogItems.add(m);
			}
			BottomMenu.show(this, dialogItems, new OnMenuItemClickListener() {
				
				@Override
				public void onClick(String text, int index) {
					switch (index) {
					case 0:
						time="24";
						break;
					case 1:
						time="72";
						break;
					case 2:
						time="120";
						break;
					case 3:
						time="240";
						break;
					case 4:
						time="360";
						break;
					case 5:
						time="720";
						break;
					default:
						break;	
					}
					addFace();
				}
			}, true).setTitle("申请访客人脸（请先选择有效时间）");
			break;

		case R.id.regis_back:
			this.finish();
			break;

		default:
			break;
		}
	}

	private void addFace() {
		final AlertDialog dialog = new AlertDialog.Builder(GuestFaeActivity.this)
				.setTitle("加入访客人脸")
				.setNegativeButton("拍照",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface,
									int which) {
								// The camera writes to temp_repair.jpg on external storage, and
								// the PHOTOHRAPH branch reads the same path. The camera-facing
								// extra asks for the front camera.
								Intent intent = new Intent(
										"android.media.action.IMAGE_CAPTURE");
								intent.putExtra(
										"android.intent.extras.CAMERA_FACING",
										1);
								intent.putExtra(
										MediaStore.EXTRA_OUTPUT,
										Uri.fromFile(new File(
												Environment
														.getExternalStorageDirectory(),
												"temp_repair.jpg")));
								startActivityForResult(intent, PHOTOHRAPH);// 采用ForResult打开
							}
						}).setPositiveButton("去相册选择", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = null;
						// Before KitKat, a typed GET_CONTENT picker is used; later versions pick
						// from the media store. Both return through PHOTOZOOM, whose data Uri is
						// sent to the crop step.
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
							intent = new Intent(
									Intent.ACTION_GET_CONTENT);
							intent.setType("image/*");
						} else {
							intent = new Intent(
									Intent.ACTION_PICK,
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						}
						startActivityForResult(intent,
								PHOTOZOOM);
					}
				}).create();
		dialog.show();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The camera branch comes before the null-data check because, with EXTRA_OUTPUT set, the
		// photo is read from its file path and not from the returned intent.
		if (resultCode == NONE)
			return;
		// 拍照
		if (requestCode == PHOTOHRAPH) {
			// 设置文件保存路径
			File picture = new File(
					Environment.getExternalStorageDirectory() + "/temp_repair.jpg");
			System.out.println("------------------------" + picture.getPath());
			startPhotoZoom(Uri.fromFile(picture));
		}

		if (data == null)
			return;

		// 读取相册缩放图片
		if (requestCode == PHOTOZOOM) {
			startPhotoZoom(data.getData());
		}
		// 处理结果
		if (requestCode == PHOTORESOULT) {
			Bitmap photo = null;
			// The cropped file is decoded here. The decoded bitmap is kept for recycling in
			// onDestroy, and an immutable copy goes to the worker thread, which needs a final
			// reference.
			try (InputStream in = getContentResolver().openInputStream(uritempFile)) {
				photo = BitmapFactory.decodeStream(in);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				int options =75;
				photo.compress(Bitmap.CompressFormat.JPEG, options, baos); // 经过压缩的图像质量0~100， 数值越大，质量越好
				bitmap=photo;
				final Bitmap upload = photo.copy(photo.getConfig(), false);
				
				Util.showLoadDialog(this, "提交中,请稍候...");
				
				
				// Base64 encoding and the POST run off the main thread. USERID is sent as "-1" and
				// the signed-in user goes in CJRID, with the key derived from that user id.
				// Request code 2 routes the reply to OnResponse, which closes the loading dialog.
				new Thread()
				{
					public void run() {
						
						String imgStr=FileUtils.bitmapToBase64(upload);
						
						// 申请人脸

						String
						userid	=PrefrenceUtils.getStringUser("userId",getApplicationContext());
						String communityId=PrefrenceUtils.getStringUser("COMMUNITYID",getApplicationContext());
						String unitid=PrefrenceUtils.getStringUser("UNITID",GuestFaeActivity.this);
						
						String timestamp = ""+System.currentTimeMillis();

						String fkey = c2BHttpRequest.getKey(""+userid, timestamp);

						RequestParams params = new RequestParams();

						params.addBodyParameter("FKEY",fkey);
						params.addBodyParameter("TIMESTAMP",timestamp);
						params.addBodyParameter("USERID", "-1");
						params.addBodyParameter("CJRID",userid);
						params.addBodyParameter("UNITID",unitid);
						params.addBodyParameter("IMGSTR",imgStr);
						params.addBodyParameter("PLATFORM","0");
						params.addBodyParameter("HOUR",time);
						params.addBodyParameter("TYPE","F");
						params.addBodyParameter("COMMUNITYID",communityId);
						c2BHttpRequest.setShow(false);
						c2BHttpRequest.postHttpResponse("http://www.server.example:9000/cloud-talk-lfy//appface/addfeatureByBase64", params,2);
					
					};
				}.start();
				
				
			} catch (IOException e) {
				e.printStackTrace();
				// A failed read is reported through handler message 1, which shows the re-upload
				// prompt and closes the dialog.
				handler.sendEmptyMessage(1);
			}
			
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void startPhotoZoom(Uri uri) {
		// Requests a 1:1 crop scaled to 200x200, written as JPEG to small.jpg. Every crop
		// overwrites that file, and uritempFile points at it for the PHOTORESOULT branch.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX,outputY 是剪切图片的宽高
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);

		uritempFile = Uri.parse("file:///"
				+ Environment.getExternalStorageDirectory().getPath() + "/"
				+ "small" + ".jpg");

		intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile);
		intent.putExtra("outputFormat",
				Bitmap.CompressFormat.JPEG.toString());

		startActivityForResult(intent, PHOTORESOULT);
	}
	
	/**
	 * Deletes any existing face.jpg, then writes the bitmap as PNG, where the quality argument has
	 * no effect. Exceptions are only printed, and the File is returned either way, so it may be
	 * missing or partial.
	 */
	public File saveBitmaps(Bitmap b) {

		File jpgFile = new File(Environment.getExternalStorageDirectory()
				.getPath(), "face.jpg");
		if (jpgFile.exists()) {
			jpgFile.delete();
		}
		try {
			FileOutputStream fout = new FileOutputStream(jpgFile);
			b.compress(Bitmap.CompressFormat.PNG, 100, fout);
			fout.flush();
			fout.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return jpgFile;
	}
	

	/**
	 * Rows from every page loaded so far. Each successful reply builds a new adapter over this
	 * list.
	 */
	List<RsGuestPassFace.GuestPassFace> data = new ArrayList<>();
	@Override
	public void OnResponse(String result, int requestCode) {
		// The dialog is closed before the null check, so the upload dialog goes away even when the
		// request returns no result.
		if(requestCode==2)
		{
			Util.dismissLoadDialog();
		}
		System.out.println("GuestFace:返回数据:result:"+result);
		if(result != null){
			switch (requestCode) {
			case 1:
				RsGuestPassFace rs=DataPaser.json2Bean(result, RsGuestPassFace.class);
				// Removes rows at or past STARTINDX so a refetched page replaces old rows instead
				// of duplicating them. For example, with 40 rows and STARTINDX 20, the first 20
				// are kept and the new page is appended.
				if(data!=null&&data.size()>STARTINDX)
				{
					data.subList(STARTINDX, data.size()).clear();
				}
				if(STARTINDX==0)
				{
					data.clear();
				}
				
				if(rs!=null)
				{
					GuestFaceListAdapter adapter=null;
					if("101".equals(rs.getCode()))
					{
						
						// STARTINDX advances by one page on each 101 reply. A page shorter than
						// PAGESIZE, such as 7 rows, marks the end and turns off load-more.
						STARTINDX+=PAGESIZE;		
						if(rs.getData().size()<PAGESIZE)
						{
							mSwipeRefreshLayout.setRefreshing(false);
							message_listView1.setPullLoadEnable(false);
						}
						
						for(RsGuestPassFace.GuestPassFace face:rs.getData())
						{
							data.add(face);
						}
						
						System.out.println("GuestFace:人脸:data.size():"+data.size());
						message_listView1.setAdapter(null);
						adapter = new GuestFaceListAdapter(GuestFaeActivity.this, null, data);
						
					}else if ("204".equals(rs.getCode())) {
						adapter = new GuestFaceListAdapter(GuestFaeActivity.this, null, data);
						mSwipeRefreshLayout.setRefreshing(false);
						message_listView1.setPullLoadEnable(false);
						ToastUtil.showMessage(
								getApplicationContext(), "没有更多信息了");
					}
					
					// For any other code the adapter is still null, so the list is cleared.
					message_listView1.setAdapter(adapter);
				
	
				}
				break;
			case 2:
				
				// On 101 the list resets to the first page and reloads. Code 364 means the face
				// failed the server's rules; any other code shows the server's message.
				MemberInfoModel bm=DataPaser.json2Bean(result,MemberInfoModel.class);
				if(bm!=null)
				{
					if("101".equals(bm.getCode()))
					{
						
						ToastUtil.showMessage(this, "添加访客人脸成功");
						STARTINDX=0;
						initData();
					}else if("364".equals(bm.getCode()))
					{
						Toast.makeText(this, "人脸不符合规则,请重新上传", Toast.LENGTH_LONG).show();
					}else {
						ToastUtil.showMessage(this, bm.getMsg());
					}
				}
				break;
			case 3:
				MemberInfoModel dm=DataPaser.json2Bean(result,MemberInfoModel.class);
				// A successful delete also resets to the first page and reloads, so the removed
				// row disappears.
				if(dm!=null&&"101".equals(dm.getCode()))
				{
					ToastUtil.showMessage(this, "删除成功");
					STARTINDX=0;
					initData();
				}
				break;
				default:
					break;
			}
		}
	}

	@Override
	public void getChoiceData(int position) {
		String timestamp = ""+System.currentTimeMillis();
    	// Deletes by the rid stored in delete(String). The key is derived from that rid and the
    	// same timestamp sent in the query.
    	String fkey = c2BHttpRequest.getKey(""+rid,timestamp);
		c2BHttpRequest.getHttpResponse("http://www.server.example:9000/cloud-talk-lfy/appface/delFace.do"+"?RID="+rid+"&FKEY="+fkey+"&TIMESTAMP="+timestamp, 3);
	}

	@Override
	public void onRefresh() {
		// After a two-second delay, steps back one page, reloads, and stops the spinner.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				if(STARTINDX>=PAGESIZE)
				{
					STARTINDX-=PAGESIZE;
				}
				initData();
				mSwipeRefreshLayout.setRefreshing(false);
			}
		}, 2000);
	}

	/**
	 * Offset of the next page to fetch. Only a 101 list reply moves it forward, and onResume and
	 * onRefresh move it back.
	 */
	private int STARTINDX = 0;
	private int PAGESIZE = 20;

	Handler mHandler = new Handler();
	
	@Override
	public void onLoadMore() {
		// After a two-second delay, fetches the page at STARTINDX, which the previous 101 reply
		// already advanced.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				initData();
			}
		}, 2000);
	}
}
