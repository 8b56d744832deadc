/*
 * A fragment for the user's own page. It builds its view once and keeps it. It reads the stored
 * login state, user type, housing text and photo from user preferences to fill in the header and
 * to show or hide rows. It sends each tap to an activity chosen by view id. checkLogin and
 * checkHousing gate most targets and send the user to login or the housing list first.
 */
package com.nordevo.alive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordevo.alive.adapter.ImageLoadUtils;
import com.nordevo.alive.dialog.ToastUtil;
import com.lanlevio.tool.PrefrenceUtils;
import com.nordevo.alive.view.CircleImageView;

public class Me_Activity extends Fragment implements View.OnClickListener {
	private Context mContext;
	private TextView textView12;
	private TextView my_hous;
	private TextView rel_layout2,rel_layout4;
	
	private RelativeLayout rl_car;
	private RelativeLayout rl_house;
	private RelativeLayout rl_people;
	private RelativeLayout rl_face;
	private CircleImageView me_image;
	private LinearLayout lin_layout10;
	private LinearLayout lin_face;
	private RelativeLayout rel_guanyu;
	private RelativeLayout rel_layout8,rel_layout10;
	private LinearLayout rel_layout11,lin_finger;
	
	/**
	 * Starts as "O", so initView, which runs before the first inResume, shows the lin_layout10 and
	 * lin_face rows as for that type until the stored type is read.
	 */
	private String USERTYPE = "O";//身份
	private View mView;
	private Object[] imageLoadObj;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept, so later calls return the same view without rebuilding it.
		// mContext is set only here, so inResume does nothing before the first creation.
		if (mView == null) {
			mContext = getActivity();
			mView = inflater.inflate(R.layout.me_layout, container, false);
			imageLoadObj = ImageLoadUtils.initImageLoad(mContext);
			initView();
			inResume();
		}
		return mView;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Re-reads preferences each time the fragment resumes, so the header reflects a login or
		// verification done in another activity.
		refresh();
	}
	
	public void refresh() {
		inResume();
	}
	
	private void inResume() {
		if (mContext != null) {
			USERTYPE = PrefrenceUtils.getStringUser("USERTYPE", mContext);
			// The stored state selects the header: 0 shows the login/register prompt, 1 shows the
			// not-yet-verified prompt, 2 shows housing and identity. Other values leave the text
			// as it was.
			int state = Integer.parseInt(PrefrenceUtils.getStringUser("state", mContext));
			switch (state) {
			case 0:
				// The tag keeps the state, and onClick reads it back to pick where a header tap
				// goes.
				textView12.setTag(0);
				textView12.setText("登录/注册");
				break;
			case 1:
				textView12.setTag(1);
				textView12.setText("您尚未认证"+"（点击认证房屋）");
				break;
			case 2:
				textView12.setTag(2);
				String identity = "";
				switch (USERTYPE) {
				case "F":
					identity = "身份：（家属）";
					break;
				case "R":
					identity = "身份：（租客）";
					break;
				case "O":
					identity = "身份：（业主）";
					break;
				default:
					break;
				}
				// Housing text on the first line and identity on the second. An unmatched USERTYPE
				// leaves the second line empty.
				textView12.setText(PrefrenceUtils.getStringUser("HOUSING", mContext)+"\n"+identity);
				if (lin_layout10 != null) {
					switch (USERTYPE) {
					case "F":
					case "R":
						lin_layout10.setVisibility(View.GONE);
						lin_face.setVisibility(View.GONE);
						break;
					case "O":
						lin_layout10.setVisibility(View.VISIBLE);
						lin_face.setVisibility(View.VISIBLE);
						break;
					default:
						break;
					}
				}
				
				break;
			default:
				break;
			}
			String photo = PrefrenceUtils.getStringUser("photo", mContext);
			// A null, empty or "0" photo value falls back to the default drawable. Any other value
			// is appended to the image base path and loaded into the avatar.
			if (photo==null || photo.equals("0") || "".equals(photo)) {
				me_image.setBackgroundResource(R.drawable.default_driver);
			} else {
				ImageLoadUtils.loadImage(imageLoadObj, "http://www.app-server.example:9000/images/" + photo, me_image);
			}
			// Runs after the state switch, so these three rows end up hidden on every pass. This
			// undoes the VISIBLE set for type "O" above.
			lin_face.setVisibility(View.GONE);
			rel_layout8.setVisibility(View.GONE);
			rel_layout10.setVisibility(View.GONE);
		}
	}
	
	private void initView() {
		my_hous = (TextView) mView.findViewById(R.id.my_hous);
		lin_layout10 = (LinearLayout) mView.findViewById(R.id.lin_layout10);
		lin_face = (LinearLayout) mView.findViewById(R.id.lin_face);
		lin_finger = (LinearLayout) mView.findViewById(R.id.lin_finger);
		rel_layout8 = (RelativeLayout) mView.findViewById(R.id.rel_layout8);
		rel_layout10 = (RelativeLayout) mView.findViewById(R.id.rel_layout10);
		rl_car = (RelativeLayout) mView.findViewById(R.id.rl_car);
		rl_house = (RelativeLayout) mView.findViewById(R.id.rl_house);
		rl_people = (RelativeLayout) mView.findViewById(R.id.rl_people);
		rel_guanyu = (RelativeLayout) mView.findViewById(R.id.rel_guanyu);
		rl_face = (RelativeLayout) mView.findViewById(R.id.rl_face);
		rel_layout11 = (LinearLayout) mView.findViewById(R.id.rel_layout11);

		switch (USERTYPE) {
		case "F":
		case "R":
			lin_layout10.setVisibility(View.GONE);
			lin_face.setVisibility(View.GONE);
			break;
		case "O":
			lin_layout10.setVisibility(View.VISIBLE);
			lin_face.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
		// textView12 and me_image must be bound here because inResume writes to both right after
		// initView.
		rel_layout4 = (TextView) mView.findViewById(R.id.rel_layout4);
		rel_layout2 = (TextView) mView.findViewById(R.id.rel_layout2);
		textView12 = (TextView) mView.findViewById(R.id.textView12);
		textView12.setOnClickListener(this);
		my_hous.setOnClickListener(this);
		rel_layout4.setOnClickListener(this);
		rel_layout2.setOnClickListener(this);
		rl_car.setOnClickListener(this);
		rl_house.setOnClickListener(this);
		rl_people.setOnClickListener(this);
		rl_face.setOnClickListener(this);
		me_image = (CircleImageView) mView.findViewById(R.id.me_image);
		me_image.setOnClickListener(this);

		// Every direct child of this container gets the shared listener, so rows inside it reach
		// onClick through their own ids.
		LinearLayout layout = (LinearLayout) mView.findViewById(R.id.layout);
		for (int i = 0; i < layout.getChildCount(); i++) {
			layout.getChildAt(i).setOnClickListener(this);
		}
		me_image.setBackgroundResource(R.drawable.default_driver);
	}
	
	@Override
	public void onClick(View v) {
		// checkHousing gates the features that need verified housing, and checkLogin gates those
		// that need only a login. The about and settings rows open with no check.
		switch (v.getId()) {
		case R.id.lin_face:
			if (checkHousing()) {
				openActivity(FaceEntryActivity.class);
			}
			break;
		case R.id.lin_finger:
			if (checkLogin()) {
				openActivity(QRCodeActivity.class);
			}
			break;
		case R.id.lin_layout10://呼梯
			if (checkHousing()) {
				openActivity(CallOrderActivity.class);
			}
			break;
		case R.id.me_image://个人信息
			if (checkLogin()) {
				openActivity(MemberInfoActivity.class);//我的
			}
			break;
		case R.id.my_hous://我的房屋
			if (checkLogin()) {
				openActivity(HousingList.class);//我的
			}
			break;
		case R.id.rel_guanyu://关于
			openActivity(SynopsisActivity.class);
			break;
		case R.id.rel_layout11: //通道单元
			if (checkHousing()) {
				openActivity(IndoorUnitActivity.class);
			}
			break;
		case R.id.rel_layout13://门禁模式
			if (checkHousing()) {
				openActivity(AccessControl_Mdoe_Activity.class);
			}
			break;
		case R.id.rel_layout3://设置
			openActivity(SetActivity.class);
			break;
		case R.id.rel_layout1:
			if (checkHousing()) {
				openActivity(FeedbackActivity.class);
			}
			break;
		case R.id.rel_layout5://地址
			if (checkHousing()) {
				openActivity(AddressManageActivity1.class);
			}
			break;
		case R.id.rel_layout2://租赁
			if (checkHousing()) {
				openActivity(MyHouseLeaseList.class);
			}
			break;
		case R.id.rel_layout4://闲置
			if (checkHousing()) {
				Bundle bundle = new Bundle();
				// Passes index 1 to the flea-market screen in the intent extras.
				bundle.putInt("index", 1);
				openActivity(FleaMarketActivity.class, bundle);
			}
			break;
		case R.id.rl_car:
			if (checkHousing()) {
				openActivity(StallApplyActivity.class);
			}
			break;
		case R.id.rl_house://房产
			if (checkHousing()) {
				openActivity(HousingList.class);
			}
			break;
		case R.id.rl_people://家属管理
			if (checkHousing()) {
				openActivity(MemberMangerActivity.class);
			}
			break;
		case R.id.rl_face:
			if (checkLogin()) {
				openActivity(FaceRenewList.class);
			}
			break;
		case R.id.rel_layout8:
			if (checkHousing()) {
				openActivity(OpenDoorRecordActivity.class);
			}
			break;
		case R.id.textView12:
			// Unboxes the state that inResume stored in the tag.
			int state = (Integer) v.getTag();
			switch (state) {
			case 0:
				openActivity(Login_Activity.class);
				break;
			case 1:
				openActivity(HousingSearchActivity.class);
				break;
			case 2:
				openActivity(MemberInfoActivity.class);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}
	/**
	 *      是否登录
	 */
	private boolean checkLogin() {
		// Only the stored value "0" counts as logged out. Any other value passes.
		if (PrefrenceUtils.getStringUser("state", mContext).equals("0")) {
			ToastUtil.showMessage(mContext, "请先登录");
			openActivity(Login_Activity.class);
			return false;
		}
		return true;
	}
	/**
	 *  验证房屋
	 */
	private boolean checkHousing() {
		// "0" redirects to login and "1" redirects to the housing list, both after a toast. Any
		// other state passes.
		String state = PrefrenceUtils.getStringUser("state", mContext);
		if (state.equals("0")) {
			ToastUtil.showMessage(mContext, "请先登录");
			openActivity(Login_Activity.class);
			return false;
		}else if (state.equals("1")){
			ToastUtil.showMessage(mContext, "请先验证房屋");
			openActivity(HousingList.class);
			return false;
		}
		return true;
	}
	
	public void openActivity(Class<?> pClass) {
		Intent intent = new Intent(mContext, pClass);
		startActivity(intent);
	}

	public void openActivity(Class<?> pClass, Bundle bundle) {
		Intent intent = new Intent(mContext, pClass);
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
