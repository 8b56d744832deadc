/*
 * Home-screen fragment that shows the user's door keys, advertisement banner and notice marquee,
 * and routes taps to other screens. onResume fetches the key list, building one tappable row per
 * lock, and the contact phone list, each through its own listener. It then runs refresh(), which
 * chains requests through the fragment's own OnResponse by type tag: ads (4), then push
 * registration (3) or notices (2), and finally notices, which fill the marquee. The shared fields
 * usersKeys, list, adVO and mImageUrl hold the last server results and are read later by click
 * handlers and noticeHandler. Most screens are gated on the stored "state" preference.
 */
package com.nordevo.alive;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nordevo.alive.base.C2BHttpRequest;
import com.nordevo.alive.base.HttpListener;
import com.nordevo.alive.base.ImageCycleView;
import com.nordevo.alive.base.db.dao.MsgDao;
import com.nordevo.alive.base.db.entity.MsgPo;
import com.nordevo.alive.dialog.ToastUtil;
import com.lanlevio.utils.DataPaser;
import com.lanlevio.tool.PrefrenceUtils;
import com.nordevo.alive.view.AutoHorizontalScrollTextView;
import com.nordevo.alive.view.downview.Utils;
import com.nordevo.alive.view.xlistview.VpSwipeRefreshLayout;
import com.nordevo.alive.vo.BaseModel;
import com.nordevo.alive.vo.HomePriorityVo;
import com.nordevo.alive.vo.Msg;
import com.nordevo.alive.vo.ReAdVO;
import com.nordevo.alive.vo.RsMsg;
import com.nordevo.alive.vo.RsPhoneResultVO;
import com.nordevo.alive.vo.RsUsersKeysListResultVO;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that also serves as the HTTP callback for c2BHttpRequest, as the click listener for the
 * home tiles and as the pull-to-refresh listener, so all three entry points share the fields
 * below.
 */
@SuppressLint("NewApi")
public class MainActivity extends Fragment implements HttpListener, View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Passed unchanged as the third argument to main_mAdView.setImageResources when the banner is
     * filled.
     */
    public int stype = 1;
    private HomePriorityVo home;
    private View mView;
    private Context mContext;
    private C2BHttpRequest c2BHttpRequest = null;
    private RelativeLayout top_layout;
    private TextView name;
    private TextView tv_text;
    private ImageView main_imageView02;
    private ScrollView sv_sale;
    private ImageView main_image;
    /**
     * Banner image URLs rebuilt on each successful ad response. initView replaces this list with a
     * new empty one before any response arrives.
     */
    private ArrayList<String> mImageUrl = new ArrayList<String>();
    private VpSwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Notice titles shown in the marquee. initView fills it from the local MsgDao table, a type-2
     * response replaces it, and noticeHandler reads it to rebuild marqueeText.
     */
    private List<String> list = new ArrayList<String>();
    // 跑马灯
    private String marqueeText = "";
    private AutoHorizontalScrollTextView horizontalScrollTV;



    private MsgDao msgDao;

    /**
     * The inflated view is cached in mView, so a later call reuses the same view tree and skips
     * initView and MsgDao creation. The request helper, however, is rebuilt on every call with the
     * current activity.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mContext = getActivity();
        c2BHttpRequest = new C2BHttpRequest(getActivity(), this);
        if (mView == null) {
            msgDao = new MsgDao(mContext);
            mView = inflater.inflate(R.layout.main_activity, container, false);
            initView();
            return mView;
        } else {
            return mView;
        }
    }

    /**
     * Runs refresh() first, which updates the header and starts the ad/push/notice chain. It then
     * sends two requests that each carry their own listener, so their replies never reach this
     * fragment's OnResponse.
     */
    @Override
    public void onResume() {
        super.onResume();
        refresh();

        String COMMUNITYID = PrefrenceUtils.getStringUser("COMMUNITYID", mContext);
        // The key list is fetched only when COMMUNITYID is not "0". Its FKEY is derived from the
        // community id and the current millisecond timestamp, which is also sent as TIMESTAMP.
        if (!COMMUNITYID.equals("0")) {

            String userid = PrefrenceUtils.getStringUser("userId", mContext);

            String UNITID = PrefrenceUtils.getStringUser("UNITID", mContext);
            String CELLID = PrefrenceUtils.getStringUser("CELLID", mContext);

            String stamp = "" + System.currentTimeMillis();
            String key=c2BHttpRequest.getKey(COMMUNITYID, stamp);
            String lockUrl = "http://www.doorcloud.example:9000/cloud-talk-lfy/appcity/getLock.do?BLOCKID="
                    + PrefrenceUtils.getStringUser("BLOCKID", mContext) + "&UNITID="+UNITID
                    + "&CELLID=" + CELLID +  "&USERID=" + userid+ "&COMMUNITYID=" + COMMUNITYID+"&FKEY=" + key + "&TIMESTAMP=" + stamp;
            // Anonymous listener: type 1 here belongs to this request alone. The fragment's
            // OnResponse case 1 is never involved.
            new C2BHttpRequest(new HttpListener() {

                @Override
                public void OnResponse(String content, int type) {
                    if (content != null) {
                        RsUsersKeysListResultVO rsMsg = DataPaser.json2Bean(content,
                                RsUsersKeysListResultVO.class);
                        if (rsMsg != null) {
                            // "101" is the success code checked for every response in this class.
                            if ("101".equals(rsMsg.getCode())) {
                                // An empty key list clears the rows and shows a toast. usersKeys
                                // is left as it was, since the return comes before the assignment
                                // below.
                                if (rsMsg.getData().size() == 0) {
                                    unlock_gridview.removeAllViews();
                                    ToastUtil.showMessage1(mContext, "当前没有钥匙！", 300);
                                    return;
                                }
                                // Stored in the field so that the click listeners and openDoor can
                                // look keys up by position after this callback ends.
                                usersKeys = rsMsg.getData();
                                unlock_gridview.removeAllViews();
                                for (int i = 0; i < usersKeys.size(); i++) {
                                    RsUsersKeysListResultVO.UsersKeys msg = usersKeys.get(i);
                                    View view = LayoutInflater.from(getContext()).inflate(R.layout.unlockgrid_item, null);
                                    ImageView unlock_image = (ImageView) view.findViewById(R.id.unlock_image);
                                    TextView state = (TextView) view.findViewById(R.id.state);
                                    TextView unlock_key = (TextView)view.findViewById(R.id.unlock_key);
                                    unlock_key.setText(msg.getLOCKNAME());
                                    // GAP "T" marks a lock as online and shows the key4 drawable.
                                    // Any other non-null value shows key7, and null keeps the
                                    // layout's default background.
                                    if (msg.getGAP() != null) {

                                        if (msg.getGAP().equals("T")) {

                                            unlock_image.setBackground(getResources().getDrawable(R.drawable.key4));
                                        } else {

                                            unlock_image.setBackground(getResources().getDrawable(R.drawable.key7));
                                        }
                                    }

                                    // The click handler captures the position, not the key object.
                                    // It reads usersKeys at click time, so a later refresh that
                                    // replaces the list changes which key a given position refers
                                    // to.
                                    final int finalI = i;
                                    view.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (usersKeys.get(finalI).getGAP() != null) {
                                                if (usersKeys.get(finalI).getGAP().equals("T")) {
                                                    // With index at 0 (its initial value), tapping an
                                                    // online key sends the open-door request for that
                                                    // position.
                                                    if (index == 0) {
                                                        openDoor(finalI);
                                                    } else {
                                                        String uuid1 = usersKeys.get(finalI).getLOCKMAC_0().replaceAll(":", "");
                                                        String uuid = usersKeys.get(finalI).getLOCKMAC_0();
                                                        String housing = PrefrenceUtils.getStringUser("HOUSING", mContext);
                                                        String remoteId = "" + usersKeys.get(finalI).getRID();
                                                        String keyId = PrefrenceUtils.getStringUser("COMMUNITYID", mContext);
                                                    }
                                                } else {

                                                    // Offline keys (GAP not "T") only get a toast. A
                                                    // null GAP does nothing on tap.
                                                    ToastUtil.showMessage(mContext, "请稍后，当前设备不在线");
                                                }
                                            }
                                        }
                                    });
                                    unlock_gridview.addView(view);
                                }

                            }
                        }
                    }
                }
            }).getHttpResponse(lockUrl, 1);
        }

        // The contact phone list is requested only when a user id is stored. It is sent as a POST
        // whose FKEY is derived from the user id and the timestamp.
        String userid = PrefrenceUtils.getStringUser("userId", mContext);
        if (!userid.equals("0")) {
            String stamp = "" + System.currentTimeMillis();
            C2BHttpRequest request = new C2BHttpRequest(new HttpListener() {
                @Override
                public void OnResponse(String content, int type) {
                    if (content != null) {
                        final RsPhoneResultVO rsPhoneResult = DataPaser.json2Bean(content,
                                RsPhoneResultVO.class);
                        if (rsPhoneResult != null) {
                            if ("101".equals(rsPhoneResult.getCode())) {
                                if (rsPhoneResult.getMap() != null) {
                                    String phoneText = rsPhoneResult.getMap().getPHONE();
                                    if (phoneText != null) {
                                        // PHONE may hold several numbers separated by a full-width
                                        // comma. For "a，b", Utils.savePhone is called twice with
                                        // the same NAME, once for "a" and once for "b".
                                        String[] phones = phoneText.split("，");
                                        String phonename = rsPhoneResult.getMap().getNAME();
                                        for (String phone : phones) {
                                            Utils.savePhone(mContext, phonename, phone);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
            // getKey is static; the other call sites reach it through the instance.
            String key = C2BHttpRequest.getKey(userid, stamp);
            RequestParams params = new RequestParams();
            params.addBodyParameter("USERID", userid);
            params.addBodyParameter("FKEY", key);
            params.addBodyParameter("TIMESTAMP", stamp);
            request.setShow(false);
            request.postHttpResponse("http://www.doorcloud.example:9000/cloud-talk-lfy/appcity/getUcpassPhoneName", params, 1);
        }
    }


    /**
     * Also called from onRefresh. Unlike onResume, it does not reload the key list or the phone
     * list.
     */
    public void refresh() {
        inResume();
    }

    /**
     * Returns early before the fragment has a context, that is, before onCreateView. The "state"
     * preference must parse as an integer, otherwise parseInt throws.
     */
    public void inResume() {

        if (mContext == null) {
            return;
        }
        int state = Integer.parseInt(PrefrenceUtils.getStringUser("state", mContext));
        // The state value becomes both the header text and the tag of the name view, and onClick
        // later reads that tag to pick a screen. Values other than 0, 1 or 2 leave the text and
        // tag untouched.
        switch (state) {
            case 0:
                name.setTag(0);
                name.setText("请登录");
                break;
            case 1:
                name.setTag(1);
                name.setText("认证房屋");
                break;
            case 2:
                name.setTag(2);
                name.setText(PrefrenceUtils.getStringUser("COMMUNITYNAME", mContext));
                break;
        }
        c2BHttpRequest.setShow(false);
        initDate();
    }

    /**
     * Starts the request chain. With an OPERID, only the ad request goes out here, and its
     * response (case 4) decides what comes next. Without one, push registration is sent directly
     * if JIGUANG is "0" and a user id exists. In that case, and when JIGUANG is not "0", notices
     * are fetched only after registration replies.
     */
    private void initDate() {
        String operid = PrefrenceUtils.getStringUser("OPERID", mContext);
        boolean isOperid = false;
        if (!operid.equals("0")) {
            isOperid = true;

            String stamp = "" + System.currentTimeMillis();
            String key = c2BHttpRequest.getKey("" + operid, stamp);

            String adUrl = "http://www.doorcloud.example:9000/cloud-talk-lfy/appcity/getAdByPosition.do?OPERID="
                    + operid + "&COVERS=A&FKEY=" + key + "&TIMESTAMP=" + stamp;

            c2BHttpRequest.getHttpResponse(adUrl, 4);
        }

        if (!isOperid && PrefrenceUtils.getStringUser("JIGUANG", mContext).equals("0")) {

            String userid = PrefrenceUtils.getStringUser("userId", mContext);
            if (!userid.equals("0")) {
                registerJPush(userid);
            }
        }
    }



    /**
     * Registers the user id as the push alias. The reply arrives as type 3, which records success
     * in JIGUANG and then requests notices.
     */
    private void registerJPush(String userid) {
        c2BHttpRequest.setShow(false);

        String stamp = "" + System.currentTimeMillis();
        String key = c2BHttpRequest.getKey(userid, stamp);

        String url = "http://www.doorcloud.example:9000/cloud-talk-lfy/appDevice/registerJPush.do?ALIAS="
                + userid + "&PLATFORM=0&TYPE=2&FKEY=" + key + "&TIMESTAMP=" + stamp;

        c2BHttpRequest.getHttpResponse(url, 3);
    }

    /**
     * Binds views and click targets. It must run before any response handler, because OnResponse,
     * noticeHandler and the key callback write to main_image, main_mAdView, horizontalScrollTV and
     * unlock_gridview.
     */
    private void initView() {
        top_layout = (RelativeLayout) mView.findViewById(R.id.top_layout);
        name = (TextView) mView.findViewById(R.id.name);
        name.setOnClickListener(this);
        main_imageView02 = (ImageView) mView.findViewById(R.id.main_imageView02);
        main_imageView02.setOnClickListener(this);
        mView.findViewById(R.id.lin_fangwu).setOnClickListener(this);
        mView.findViewById(R.id.lin_tongzhi).setOnClickListener(this);
        mView.findViewById(R.id.lin_baoxiu).setOnClickListener(this);
        mView.findViewById(R.id.lin_wuye).setOnClickListener(this);
        mView.findViewById(R.id.lin_renlian).setOnClickListener(this);
        mView.findViewById(R.id.lin_fangkemima).setOnClickListener(this);
        mView.findViewById(R.id.lin_fangkerenlian).setOnClickListener(this);
        mView.findViewById(R.id.lin_jilu).setOnClickListener(this);

        mSwipeRefreshLayout = (VpSwipeRefreshLayout) mView.findViewById(R.id.mRefreshLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        main_mAdView = (ImageCycleView) mView.findViewById(R.id.main_imageView03);
        main_image = (ImageView) mView.findViewById(R.id.main_image);

        BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/temp.jpg");
        mImageUrl = new ArrayList<>();

        // 跑马灯处理
        List<MsgPo> msgPos = msgDao.queryAll();
        // Seeds the marquee from notices saved by a previous type-2 response, so text appears
        // before the network replies.
        for (MsgPo msgPo : msgPos) {
            list.add(msgPo.getTitle());
        }

        horizontalScrollTV = (AutoHorizontalScrollTextView) mView.findViewById(R.id.tv_kuaibao);
        // Each title is followed by a fixed run of spaces. For titles "A" and "B" the text is "A",
        // spaces, "B", spaces. If no notices are stored, the marquee keeps its layout text.
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String title = list.get(i);
                marqueeText = marqueeText + title + "            ";
            }
            horizontalScrollTV.setText(marqueeText);
        }

        horizontalScrollTV.setOnClickListener(this);
        sv_sale = (ScrollView) mView.findViewById(R.id.sv_sale);
        unlock_gridview = (LinearLayout) mView.findViewById(R.id.unlock_gridview);
    }

    /**
     * postion indexes usersKeys as last stored by the key-list callback. The request sends that
     * key's LOCKMAC_0 as LOCKMAC and its RID as LOCKID, signed with a key from the community id.
     * Success shows a fixed toast; any other code shows the server's msg.
     */
    private void openDoor(int postion) {
        final String keyId = PrefrenceUtils.getStringUser("COMMUNITYID", mContext);
        String userid = PrefrenceUtils.getStringUser("userId", mContext);

        String stamp = "" + System.currentTimeMillis();
        String key = c2BHttpRequest.getKey(keyId, stamp);

        new C2BHttpRequest(new HttpListener() {

            @Override
            public void OnResponse(String content, int type) {
                if (content != null) {
                    BaseModel rsMsg = DataPaser.json2Bean(content, BaseModel.class);
                    if (rsMsg != null) {
                        if (rsMsg.getCode().equals("101")) {
                            ToastUtil.showMessage(mContext, "开门成功");
                        } else {

                            ToastUtil.showMessage(mContext, rsMsg.getMsg());
                        }

                    }
                }
            }

        }).getHttpResponse("http://www.doorcloud.example:9000/cloud-talk-lfy/appcity/openDoorByMobile.do?" +
                "BLOCKID=" + PrefrenceUtils.getStringUser("BLOCKID", mContext) + "&" +
                "COMMUNITYID=" + keyId + "&USERID=" + userid +
                "&LOCKMAC=" + usersKeys.get(postion).getLOCKMAC_0() + "&" +
                "LOCKID=" + usersKeys.get(postion).getRID() + "&" +
                "FKEY=" + key + "&" +
                "TIMESTAMP=" + stamp + "&" +
                "CELLID=" + PrefrenceUtils.getStringUser("CELLID", mContext), 2);
    }

    /**
     * Opens SaleDetailsActivity with the product id, image, name and remark as extras under the
     * keys shown.
     */
    public void sendSale(int sID, String sIMG, String sNAME, String sREMARK) {
        // 往商品详情页传值
        Intent intent = new Intent();

        intent.setClass(mContext, SaleDetailsActivity.class);

        intent.putExtra("SHOPID", sID);
        intent.putExtra("IMG", sIMG);
        intent.putExtra("NAME", sNAME);
        intent.putExtra("REMARK", sREMARK);

        startActivity(intent);
    }

    /**
     * Every view except the header name is gated. State "0" sends the user to login and "1" to the
     * house list, and both return before the switch. Only other states reach the per-tile
     * navigation.
     */
    @Override
    public void onClick(View view) {
        if (!(view.getId() == R.id.name)) {
            String state = PrefrenceUtils.getStringUser("state", mContext);
            if (state.equals("0")) {
                ToastUtil.showMessage(mContext, "请先登录");
                openActivity(Login_Activity.class);
                return;
            } else if (state.equals("1")) {
                ToastUtil.showMessage(mContext, "请先验证房屋");
                openActivity(HousingList.class);
                return;
            }
        }
        // The three notice entry points (tile, marquee and image) all open NoticeList.
        switch (view.getId()) {
            // 公告界面
            case R.id.main_tongzhi:
            case R.id.tv_kuaibao:
            case R.id.main_imageView02:
                if (view.getId() == R.id.main_imageView02) {
                    openActivity(NoticeList.class);
                } else {

                    openActivity(NoticeList.class);
                }
                break;
            case R.id.name:
                // The tag was set by inResume from the state preference, so this switch mirrors
                // the header text: 0 opens login, 1 the house search, and 2 the house list.
                int state = (Integer) view.getTag();

                switch (state) {
                    case 0:
                        openActivity(Login_Activity.class);
                        break;
                    case 1:
                        openActivity(HousingSearchActivity.class);
                        break;
                    case 2:
                        openActivity(HousingList.class);
                        break;
                }
                break;
            case R.id.lin_fangwu:
                openActivity(HousingList.class);
                break;
            case R.id.lin_tongzhi:
                openActivity(NoticeList.class);
                break;
            case R.id.lin_baoxiu:
                openActivity(MaintainList.class);
                break;
            case R.id.lin_wuye:
                openActivity(ContactPropertyList.class);
                break;
            case R.id.lin_renlian:
                openActivity(ChangeFaceEntryActivity.class);
                break;
            case R.id.lin_fangkemima:
                openActivity(GuestPassActivity.class);
                break;
            case R.id.lin_fangkerenlian:
                openActivity(GuestFaeActivity.class);
                break;
            case R.id.lin_jilu:
                openActivity(OpenDoorRecordActivity.class);
                break;
        }
    }

    /**
     * Handles the requests sent through c2BHttpRequest, keyed by the type passed to
     * getHttpResponse: 2 notices, 3 push registration and 4 ads. A null body is ignored for all
     * types.
     */
    @Override
    @SuppressLint("NewApi")
    public void OnResponse(String content, int type) {
        if (content == null) {
            return;
        }
        switch (type) {
            case 1:
                break;
            case 2:
                RsMsg rsMsg = DataPaser.json2Bean(content, RsMsg.class);
                if (rsMsg != null) {
                    if ("101".equals(rsMsg.getCode())) {
                        // A successful reply with no notices returns without touching the stored
                        // notices or the marquee.
                        if (rsMsg.getData().size() == 0)
                            return;
                        // The local table is replaced wholesale, so it always mirrors the latest
                        // non-empty server list that initView reads on the next view creation.
                        msgDao.deleteAll();
                        List<String> stringList = new ArrayList<>();
                        for (Msg msg : rsMsg.getData()) {
                            msgDao.insert(msg);
                            stringList.add(msg.getNOTICETITLE());
                        }
                        this.list.clear();
                        this.list.addAll(stringList);
                        // The marquee text is rebuilt by noticeHandler rather than set directly
                        // here.
                        noticeHandler.sendEmptyMessage(1);
                    } else{
                        List<String> stringList = new ArrayList<>();
                        stringList.add("暂无通知");
                        this.list.clear();
                        this.list.addAll(stringList);
                        noticeHandler.sendEmptyMessage(1);
                    }
                }
                break;
            case 3:
                final BaseModel jpushResult = DataPaser.json2Bean(content, BaseModel.class);
                if (jpushResult != null) {
                    // JIGUANG is set to "1" only on success. The notice request below is sent
                    // either way, so a failed registration is retried on the next refresh while
                    // notices still load.
                    if (jpushResult.getCode().equals("101")) {
                        PrefrenceUtils.saveUser("JIGUANG", "1", mContext);
                    }

                    //通知
                    String keyId = PrefrenceUtils.getStringUser("COMMUNITYID", mContext);
                    String BLOCKID = PrefrenceUtils.getStringUser("BLOCKID", mContext);
                    String CELLID = PrefrenceUtils.getStringUser("CELLID", mContext);
                    String stamp = "" + System.currentTimeMillis();
                    String key = c2BHttpRequest.getKey(keyId, stamp);
                    // The literal string "null" is replaced with an empty value, so the query
                    // carries an empty BLOCKID or CELLID instead of that text.
                    if (BLOCKID != null && "null".equals(BLOCKID)) {
                        BLOCKID = "";
                    }
                    if (CELLID != null && "null".equals(CELLID)) {
                        CELLID = "";
                    }


                    String noticeUrl = "http://www.doorcloud.example:9000/cloud-talk-lfy/appcity/getNotice.do?COMMUNITYID="
                            + keyId + "&BLOCKID=" + BLOCKID + "&CELLID=" + CELLID
                            + "&FKEY=" + key + "&TIMESTAMP=" + stamp;

                    c2BHttpRequest.getHttpResponse(noticeUrl, 2);
                }
                break;
            case 4:

                BaseModel baseModel = DataPaser.json2Bean(content, BaseModel.class);
                if (baseModel != null) {
                    // On success the placeholder image is hidden and the body is parsed a second
                    // time as ReAdVO to get the ad list. Any other code stops the banner timer and
                    // shows the placeholder again.
                    if (baseModel.getCode().equals("101")) {
                        main_image.setVisibility(View.GONE);
                        adVO = DataPaser.json2Bean(content, ReAdVO.class);
                        mImageUrl.clear();
                        for (ReAdVO.AdVO ad : adVO.getData()) {
                            // Each ad's PICURL is appended to the server's images path to form a
                            // full URL.
                            mImageUrl.add("http://www.doorcloud.example:9000/images/" + ad.getPICURL());
                        }
                        // The banner is only given a non-empty list. With zero ads the placeholder
                        // stays hidden and the banner keeps its previous images.
                        if (mImageUrl.size() > 0) {
                            main_mAdView.setImageResources(mImageUrl, mAdCycleViewListener,
                                    stype);
                        }
                    } else {
                        main_mAdView.stopImageTimerTask();
                        main_image.setVisibility(View.VISIBLE);
                    }

                    // After the ads, the chain continues: if push registration has not succeeded,
                    // it registers (which then fetches notices), otherwise it fetches notices
                    // directly. Both require a user id to be stored for the registration branch.
                    String JIGUANG = PrefrenceUtils.getStringUser("JIGUANG", mContext);

                    if (JIGUANG.equals("0")) {
                        String userid = PrefrenceUtils.getStringUser("userId", mContext);
                        if (!userid.equals("0")) {
                            registerJPush(userid);
                        }
                    } else {
                        String keyId = PrefrenceUtils.getStringUser("COMMUNITYID", mContext);
                        String BLOCKID = PrefrenceUtils.getStringUser("BLOCKID", mContext);
                        String CELLID = PrefrenceUtils.getStringUser("CELLID", mContext);
                        String stamp = "" + System.currentTimeMillis();
                        String key = c2BHttpRequest.getKey(keyId, stamp);
                        if (BLOCKID != null && "null".equals(BLOCKID)) {
                            BLOCKID = "";
                        }
                        if (CELLID != null && "null".equals(CELLID)) {
                            CELLID = "";
                        }


                        String noticeUrl = "http://www.doorcloud.example:9000/cloud-talk-lfy/appcity/getNotice.do?COMMUNITYID="
                                + keyId + "&BLOCKID=" + BLOCKID + "&CELLID=" + CELLID
                                + "&FKEY=" + key + "&TIMESTAMP=" + stamp;

                        c2BHttpRequest.getHttpResponse(noticeUrl, 2);
                    }
                }
                break;
        }

    }

    /**
     * Starts the given activity from mContext with no extras.
     */
    public void openActivity(Class<?> pClass) {
        openActivity(pClass, null);
    }

    public void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(mContext, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    /**
     * Waits 2000 ms on the calling thread's looper, then runs refresh() and stops the spinner. The
     * spinner is cleared after the requests are only sent, not after they answer.
     */
    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 2000);
    }

    /**
     * Last key list from the key-list callback. It is shared with the row click handlers and
     * openDoor, which index into it by position.
     */
    private List<RsUsersKeysListResultVO.UsersKeys> usersKeys;
    private LinearLayout unlock_gridview;
    private ImageCycleView main_mAdView;
    /**
     * Handler bound to the looper of the thread that constructs the fragment. The message code is
     * ignored: any message rebuilds marqueeText from list, and an empty list keeps the current
     * marquee.
     */
    Handler noticeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (list.size() > 0) {
                marqueeText = "";
                for (int i = 0; i < list.size(); i++) {
                    String title = list.get(i);
                    marqueeText = marqueeText + title + "            ";
                }
                horizontalScrollTV.setText(marqueeText);
            }

        }


    };
    /**
     * position comes from the banner and indexes adVO's data, which holds the same ads, in the
     * same order, used to build mImageUrl. The link opens in WebDetailActivity with index 8.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        @Override
        public void onImageClick(int position, View imageView) {
            if (adVO != null && adVO.getData().size() > 0) {
                Bundle pBundle = new Bundle();
                pBundle.putInt("index", 8);
                pBundle.putString("LINKURL", adVO.getData().get(position).getLINKURL());
                openActivity(WebDetailActivity.class, pBundle);
            }
        }
    };

    /**
     * Read by the key-row click handler to decide whether a tap on an online key calls openDoor.
     */
    private int index=0;

    /**
     * Set by the type-4 ad response and read by the banner click listener; it stays null until a
     * successful ad reply.
     */
    ReAdVO adVO =null;
}
