/*
 * Lets the logged-in user, or an owner's chosen family member, view and replace the face photo
 * kept on the server. On start the user type read from preferences picks the path: owners (type
 * "O") fetch the family list with tag 3, whose reply then fetches faces with tag 1, while other
 * types fetch their own faces at once. Tapping the face frame offers camera or gallery; either
 * result goes through a square 200x200 crop, then the crop is Base64-encoded and posted on a
 * background thread with tag 2. Every server reply lands in OnResponse and is routed by the tag
 * its request carried, while the fields positon, index and rid1 link the selected person, the
 * upload and its reply.
 */
package com.nordevo.alive;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordevo.alive.adapter.ImageLoadUtils;
import com.nordevo.alive.adapter.MemberFaceEntryAdapter;
import com.nordevo.alive.base.C2BHttpRequest;
import com.nordevo.alive.base.HttpListener;
import com.nordevo.alive.circle.photo.util.FileUtils;
import com.nordevo.alive.dialog.ToastUtil;
import com.lanlevio.utils.DataPaser;
import com.lanlevio.tool.PrefrenceUtils;
import com.nordevo.alive.util.Util;
import com.nordevo.alive.vo.BaseModel;
import com.nordevo.alive.vo.MemberInfoModel;
import com.nordevo.alive.vo.RsFaceList;
import com.nordevo.alive.vo.RsMyFamilyList;
import com.lidroid.xutils.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * [对应家属列表界面]
 * 
 */
public class ChangeFaceEntryActivity extends BaseActivity 
implements View.OnClickListener,HttpListener,MemberFaceEntryAdapter.MemberFaceEntryAdapterListener  {

	//拍照 相片和裁剪完成部分
	public static final int NONE = 0;
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult; NONE has the
	 * value of Activity.RESULT_CANCELED, so a cancelled camera, gallery or crop screen stops the
	 * flow.
	 */
	public static final int PHOTOHRAPH = 1;//拍照
	public static final int PHOTOZOOM = 2; // 缩放
	public static final int PHOTORESOULT = 3;// 结果
	//当前人脸的rid
	private String rid1;
	public static final List<Integer> List = new ArrayList<Integer>();

	private CheckBox checkbox;
	private TextView user_type; 
	private ListView listview;
	private TextView title;
	private RelativeLayout ly_title;
	private MemberFaceEntryAdapter adapters;
	private C2BHttpRequest c2BHttpRequest;
	// 回调响应结果
	private String onResponseResult;
	private ImageView add_face_bg1;
	/**
	 * Handle returned by ImageLoadUtils.initImageLoad and handed back to ImageLoadUtils.loadImage
	 * when a server face image is shown.
	 */
	private Object[] imageLoadObj;
	// 当前选择的人脸框
	private int index = 0;
	//上传成功的人脸框标记
	private String faceTag = "0";
	//截取路径
	Uri uritempFile;
	//接受图片
	Bitmap bitmap = null;

	/**
	 * what 1 shows a "please upload the face again" toast and closes the loading dialog; what 2
	 * only closes the dialog.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				ToastUtil.showMessage(getApplicationContext(),"请重新上传人脸");
				Util.dismissLoadDialog();
				break;
			case 2:
				Util.dismissLoadDialog();
				break;
			}
		}
	};
	//家庭成员列表数据
	private List<RsMyFamilyList.MyFamilyList> list = new ArrayList<RsMyFamilyList.MyFamilyList>();
	/**
	 * -1 means the logged-in user; any other value is an index into list, set by getChoicedata,
	 * and decides which USERID an upload is sent for.
	 */
	private int positon  = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changeface_entry_activity);
		imageLoadObj = ImageLoadUtils.initImageLoad(this);		
		c2BHttpRequest = new C2BHttpRequest(this, this);	
		c2BHttpRequest.setShow(true);
		// The request helper and the views must exist before changeView, because it writes into
		// the views and may send a request at once.
		initView();
		changeView();
		//解决7.0拍照不存图片bug
		initPhotoError();

	}
	//解决7.0拍照bug 
	private void initPhotoError(){
		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		builder.detectFileUriExposure();
	}


	//获取用户信息来判定视图
	private void changeView (){
		// Name and type come from stored login preferences; codes O, F and R label the user as
		// owner, family member or tenant, and any other value leaves the label as it is.
		String name = PrefrenceUtils.getStringUser("USERNAME", this);
		String type = PrefrenceUtils.getStringUser("USERTYPE", this);
		
		if (type != null && !"".equals(type)) {
			switch (type) {
			case "O":
				user_type.setText(name + "(业主)");
				break;
			case "F":
				user_type.setText(name + "(家属)");
				break;
			case "R":
				user_type.setText(name + "(租客)");
				break;
			}
		}
		//判断是否是业主，业主显示家属列表
		if (type != null && !"".equals(type) && type.equals("O")){
			listview.setVisibility(View.VISIBLE);
			checkbox.setVisibility(View.VISIBLE);
			checkbox.setChecked(true);
			initData();			
		}else if (type != null && !"".equals(type) && !type.equals("O")){
			listview.setVisibility(View.GONE);// 隐藏列表
			checkbox.setVisibility(View.GONE);// 隐藏列表
			ly_title.setClickable(false);
			getfaceinfo();
		}
		title.setText(name + "正在录入人脸");
	}
	//家庭成员列表数据
	private void initData() {
		String userId  = PrefrenceUtils.getStringUser("userId", this);
		String comunitid = PrefrenceUtils.getStringUser("COMMUNITYID",this);
		String unitid = PrefrenceUtils.getStringUser("UNITID",this);
		String time = "" + System.currentTimeMillis();
		// The key is derived from the user id and the same timestamp that is sent beside it; tag 3
		// routes the reply to the family-list branch of OnResponse.
		String key = c2BHttpRequest.getKey(userId, time);
		c2BHttpRequest.getHttpResponse("http://www.server.example:9000/cloud-talk-lfy/appcity/getMyFamily.do?USERID="+userId+"&FKEY="+key+"&TIMESTAMP="+time+"&COMMUNITYID="+comunitid+"&UNITID="+unitid,3);
	}

	private void initView(){
		findViewById(R.id.regis_back).setOnClickListener(this);
		findViewById(R.id.add_jiashu_face).setOnClickListener(this);
		checkbox = (CheckBox) findViewById(R.id.checkbox);
		ly_title = (RelativeLayout) findViewById(R.id.ly_title);
		ly_title.setOnClickListener(this);
		user_type = (TextView) findViewById(R.id.user_type);
		listview = (ListView) findViewById(R.id.message_listView1);
		title = (TextView)findViewById(R.id.title);
		adapters = new MemberFaceEntryAdapter(this);
		adapters.setListener(this);
		add_face_bg1 = (ImageView) findViewById(R.id.add_face_bg1);
		add_face_bg1.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回
		case R.id.regis_back:
			finish();
			break;
		//重新获取家属列表
		case R.id.add_jiashu_face:
			String userId  = PrefrenceUtils.getStringUser("userId", this);
			String comunitid = PrefrenceUtils.getStringUser("COMMUNITYID",this);
			String unitid = PrefrenceUtils.getStringUser("UNITID",this);
			String time = "" + System.currentTimeMillis();
			String key = c2BHttpRequest.getKey(userId, time);
			c2BHttpRequest.getHttpResponse("http://www.server.example:9000/cloud-talk-lfy/appcity/getMyFamily.do?USERID="+userId+"&FKEY="+key+"&TIMESTAMP="+time+"&COMMUNITYID="+comunitid+"&UNITID="+unitid,3);
			break;
		case R.id.add_face_bg1:
			// index 1 marks the single face frame as the target, and both the crop result and the
			// upload reply touch the frame only when index is 1.
			index = 1;
			addFace();
			break;
		case R.id.ly_title:
			//单选按钮
			positon = -1;
			checkbox.setChecked(true);
			adapters.setList(list);
			adapters.notifyDataSetChanged();
			listview.setAdapter(adapters);
			
			String name = PrefrenceUtils.getStringUser("USERNAME", this);
			
			title.setText(name+"正在录入人脸");
			getfaceinfo();
			break;

		default:
			break;
		}
	}

	//弹出对话框
	private void addFace() {
		new AlertDialog.Builder(this)
				.setTitle("加入图片")
				.setNegativeButton("照相", new DialogInterface.OnClickListener() {
					@SuppressLint("SdCardPath") 
					@Override 
					public void onClick(DialogInterface dialog, int which) {
						// The photo is written to temp_repair.jpg in the external storage root,
						// and onActivityResult reads that file back under PHOTOHRAPH.
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
						// 指定调用相机拍照后照片的储存路径
						intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
								.getExternalStorageDirectory(), "temp_repair.jpg")));
						startActivityForResult(intent, PHOTOHRAPH);
					}
				
				})
				.setPositiveButton("去相册选择",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {
								Intent intent;
								// Below KitKat a typed GET_CONTENT picker is used, otherwise
								// ACTION_PICK on the media store; either way the chosen image's
								// Uri arrives in data.getData() under PHOTOZOOM.
								if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
									intent = new Intent(Intent.ACTION_GET_CONTENT);
									intent.setType("image/*");
								} else {
									intent = new Intent(Intent.ACTION_PICK,
											MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
								}
								startActivityForResult(intent, PHOTOZOOM);
							}
						}).show();
	}

	@SuppressWarnings("resource")
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//强制回收bitmap
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
	}
	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == NONE)
			return;
		// 调用相机拍照后，裁剪照片
		if (requestCode ==  PHOTOHRAPH) {
			File temp = new File(Environment.getExternalStorageDirectory() + "/temp_repair.jpg");
			System.out.println("------------------------" + temp.getPath());
			startPhotoZoom(Uri.fromFile(temp));
		}
		//用户没有进行有效的操作
		if (data == null)
			return;
		//读取相册缩放图片
		if (requestCode == PHOTOZOOM) {
			startPhotoZoom(data.getData());
		}
		//处理结果
		if (requestCode == PHOTORESOULT) {
			Bitmap photo = null;
			// The crop is read from uritempFile, the output Uri set in startPhotoZoom, not from
			// the returned Intent.
			try (InputStream in = getContentResolver().openInputStream(uritempFile)) {
				//从uritempFile读取裁剪后的图片
				photo = BitmapFactory.decodeStream(in);
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (photo == null) {
				return;
			}

			//转换bitmap
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			photo.compress(Bitmap.CompressFormat.JPEG, 75, baos);
			bitmap = photo;
			// The upload thread gets its own immutable copy, so recycling bitmap in onDestroy
			// cannot affect the encoding.
			final Bitmap upload = photo.copy(photo.getConfig(), false);
			if (bitmap != null && index == 1) {
				add_face_bg1.setImageDrawable(new BitmapDrawable(bitmap));
				add_face_bg1.setTag(1);
			}

			
			// Closed in OnResponse when the tag-2 reply arrives.
			Util.showLoadDialog(this, "提交中,请稍候...");
			new Thread() {
				@Override
				public void run() {
					//转base64
					String base64Img = FileUtils.bitmapToBase64(upload);
					//shareperference拿用户信息
					String userId  = PrefrenceUtils.getStringUser("userId", getApplicationContext());
					String comunitid = PrefrenceUtils.getStringUser("COMMUNITYID",getApplicationContext());
					String unitid = PrefrenceUtils.getStringUser("UNITID",getApplicationContext());
					String time = "" + System.currentTimeMillis();
					String key = c2BHttpRequest.getKey(userId + "", time);
					RequestParams params = new RequestParams();
					//网络请求参数
					params.addBodyParameter("FKEY", key);
					params.addBodyParameter("TIMESTAMP", time);
					// A chosen member's id is used only if the list is non-empty; with positon -1
					// the user's own id is sent, and CJRID always carries the logged-in user's id.
					if (list.size()>0&&positon!=-1) {
					params.addBodyParameter("USERID", list.get(positon).getUSERID());
					}
					if (positon==-1) {
					params.addBodyParameter("USERID", userId);
					}
					params.addBodyParameter("CJRID", userId);
					//base64格式的照片
					params.addBodyParameter("IMGSTR", base64Img);
					params.addBodyParameter("UNITID", unitid);
					params.addBodyParameter("PLATFORM", "0");
					params.addBodyParameter("WAY", "0");
					params.addBodyParameter("TYPE", "Y");
					params.addBodyParameter("COMMUNITYID", comunitid);
					// The helper's own progress display is turned off because the loading dialog
					// is already up; it stays off for later requests from this activity.
					c2BHttpRequest.setShow(false);
					c2BHttpRequest.postHttpResponse("http://www.server.example:9000/cloud-talk-lfy//appface/addfeatureByBase64", params , 2);

				}
			}.start();
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	// 裁剪图片
	 public void startPhotoZoom(Uri uri) {
		// Requests a 1:1 crop scaled to 200x200 and written as JPEG to small.jpg; uritempFile
		// keeps that Uri for the PHOTORESOULT branch.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
		intent.putExtra("output", uritempFile);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		

		startActivityForResult(intent, PHOTORESOULT);
	}
		 
	@SuppressLint("NewApi")
	@Override
	public void OnResponse(String result, int tag) {
		// 上传到服务器的返回信息
		if (tag == 2) {
				Util.dismissLoadDialog();
		}
		onResponseResult = result;
		System.out.println("FaceEntryActivity:请求数据result:" + result +"//");
		if (result != null) {
			switch (tag) {
			//获取人脸列表  
			case 1:
			RsFaceList model = DataPaser.json2Bean(result, RsFaceList.class);
			if (model != null) {
				// Code 101 means faces exist: rid1 takes the first entry's RID whatever the count,
				// and only that first face is loaded into the frame, tagged 1.
				if ("101".equals(model.getCode())) {
					add_face_bg1.setImageDrawable(getResources().getDrawable(R.drawable.add_face));
					//取出rid，得到faceList
					int faceCount = model.getData().size();
					if (faceCount == 3) {
						rid1 = model.getData().get(0).getRID();		
					} else if (faceCount == 2) {
						rid1 = model.getData().get(0).getRID();		
					} else {
						rid1 = model.getData().get(0).getRID();		
					}
					// 只显示第一张人脸
					for (int i = 0; i < faceCount; i++) {
						RsFaceList.FaceList face = model.getData().get(i);
						if (i == 0) {
							// IMGPATH is a relative path joined to the image host.
							ImageLoadUtils.loadImage(imageLoadObj, "http://faceimg.example/" + face.getIMGPATH(), add_face_bg1);
							add_face_bg1.setTag(1);
						}
					}
				} else if ("204".equals(model.getCode())) {
					rid1 = null;
					ToastUtil.showMessage(getApplicationContext(), "没有人脸信息了");
					add_face_bg1.setImageDrawable(getResources().getDrawable(R.drawable.add_face));
				}
			}
			
			break;
			case 2:
				//向服务器添加人脸
				MemberInfoModel addModel = DataPaser.json2Bean(onResponseResult, MemberInfoModel.class);
				if (addModel != null) {
					// On success rid1 takes the id the server returned, and faceTag records the
					// frame's tag, which is 1 after a crop was shown.
					if ("101".equals(addModel.getCode())) {
						if (index == 1) {
							rid1 = addModel.getRid();
							faceTag = String.valueOf(add_face_bg1.getTag());
						} 
					} else {
						// Code 364 means the face was rejected: the frame goes back to the
						// placeholder with tag 0, and the early return skips the server message
						// toast; any other failure resets the frame the same way but shows the
						// server's message.
						if ("364".equals(addModel.getCode())) {
							Toast.makeText(this, "人脸不符合规则,请重新上传", Toast.LENGTH_LONG).show();
							if (index == 1) {
								rid1 = null;
								add_face_bg1.setImageDrawable(getResources().getDrawable(R.drawable.add_face));
								add_face_bg1.setTag(0);
							} 
							return;
						} else {
							if (index == 1) {
								rid1 = null;
								add_face_bg1.setImageDrawable(getResources().getDrawable(R.drawable.add_face));
								add_face_bg1.setTag(0);
							} 
						}
					}
					ToastUtil.showMessage(this, addModel.getMsg());
				}
				break;
				//家属列表
			case 3:
				// The shared list, which the adapter also shows, is replaced only when code 101
				// brings a non-empty list; after any non-null reply the logged-in user's faces are
				// fetched.
				RsMyFamilyList familyModel = DataPaser.json2Bean(result, RsMyFamilyList.class);
				if (familyModel!=null) {
					if (("101").equals(familyModel.getCode())) {
						if (familyModel.getData()!=null&&familyModel.getData().size()!=0) {
							if (list.size()!=0) {
								list.clear();
							}
							for (RsMyFamilyList.MyFamilyList item : familyModel.getData()) {
				                list.add(item);
				            }
							adapters.setList(list);
							adapters.notifyDataSetChanged();
							listview.setAdapter(adapters);
							
						}
					}else if (("204").equals(familyModel.getCode())) {
						ToastUtil.showMessage(getApplicationContext(), "没有家属信息");
					}					
					
				}
				getfaceinfo();
				break;
			// Tag 4 replies only show a success toast on code 101.
			case 4:
				//删除
				BaseModel deleteModel = DataPaser.json2Bean(onResponseResult, BaseModel.class);
				if (deleteModel!=null) {
					if (("101").equals(deleteModel.getCode())) {
						ToastUtil.showMessage(getApplicationContext(), "删除成功");
					}					
				}
				break;
			}

		}

	}
	
	// 获取用户人脸信息
	private void getfaceinfo() {
		
		// Resets the frame tag to 0, then asks for up to 3 faces (STARTINDX 0, PAGESIZE 3) of the
		// logged-in user with tag 1.
		add_face_bg1.setTag(0);
		String userId  = PrefrenceUtils.getStringUser("userId", this);
		System.out.println("ChangeFace:useId:" + userId);
		String comunitid = PrefrenceUtils.getStringUser("COMMUNITYID",this);
		String time = "" + System.currentTimeMillis();
		String key = c2BHttpRequest.getKey(userId, time);
		c2BHttpRequest.getHttpResponse("http://www.server.example:9000/cloud-talk-lfy/appface/getFaces.do?USERID="+userId+"&FKEY="+key+"&TIMESTAMP="+time+"&COMMUNITYID="+comunitid+"&TYPE=Y&STARTINDX=0&PAGESIZE=3", 1);
	}

	@Override
	public void getChoicedata(int positon) {
		// Adapter callback with the chosen member's index; storing it makes the next upload go to
		// that member, and the key is derived from the member's id rather than the logged-in
		// user's.
		this.positon = positon;
		checkbox.setChecked(false);
		add_face_bg1.setTag(0);
		title.setText(list.get(positon).getUSERNAME()+"正在录入人脸");
		String userId  = list.get(positon).getUSERID();
		System.out.println("ChangeFace:网络数据useId:" + userId);
		String comunitid = PrefrenceUtils.getStringUser("COMMUNITYID",this);
		String time = "" + System.currentTimeMillis();
		String key = c2BHttpRequest.getKey(userId, time);
		c2BHttpRequest.getHttpResponse("http://www.server.example:9000/cloud-talk-lfy/appface/getFaces.do?USERID="+userId+"&FKEY="+key+"&TIMESTAMP="+time+"&COMMUNITYID="+comunitid+"&TYPE=Y&STARTINDX=0&PAGESIZE=3", 1);
	}
	}
