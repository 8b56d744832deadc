/*
 * Hosts the app's bottom-tab home screen and runs startup work: it checks runtime permissions,
 * starts background services, registers a receiver that installs downloaded update packages, sets
 * up push callbacks and sends a login report. Tab clicks go through clickLayout and
 * addOrShowFragment, which swap the visible fragment and track it in currentFragment. onResume
 * reads the stored approval state and either shows a StateDialog or fetches the user's housing
 * units, storing the first approved one via swichHousing. OnResponse handles update-check replies
 * by version comparison. The static logout and start methods relaunch this activity with extras;
 * parseIntent reads those extras in onCreate.
 */
package com.nordevo.alive;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nordevo.alive.app.App;
import com.nordevo.alive.base.C2BHttpRequest;
import com.nordevo.alive.base.HttpListener;
import com.nordevo.alive.base.db.dao.MsgDao;
import com.nordevo.alive.dialog.ToastUtil;
import com.nordevo.alive.service.MainService;
import com.lanlevio.utils.DataPaser;
import com.lanlevio.tool.PrefrenceUtils;
import com.nordevo.alive.util.Util;
import com.nordevo.alive.view.StateDialog;
import com.nordevo.alive.vo.ReUpdateVO;
import com.nordevo.alive.vo.RsHousing;
import com.nordevo.alive.widget.MainPopuWindow;
import com.lidroid.xutils.http.RequestParams;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;
import com.mob.pushsdk.MobPushUtils;
import com.lanlevio.VideoPlugin;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Description: 首页
 */
@SuppressLint("NewApi")
public class Start_Main extends BaseActivity implements View.OnClickListener,
        HttpListener, StateDialog.onStateListener {

    /**
     * Tab icons. Only image01 and image05 change their drawables when a tab is selected; the other
     * listeners just route clicks to onClick.
     */
    private ImageView start_main_image01, start_main_image02,
            start_main_image04, start_main_image05;

    private LinearLayout start_main_linearLayout1, start_main_linearLayout2,
            start_main_linearLayout3, start_main_linearLayout4;

    private TextView start_main_text01, start_main_text02, start_main_text03,
            start_main_text04;

    /**
     * This activity is the listener, so replies to requests sent through this object arrive in
     * OnResponse, keyed by the flag passed with each request.
     */
    private C2BHttpRequest c2BHttpRequest = new C2BHttpRequest(this, this);

    private static final int REQUEST_CAMERA = 1002;

    /**
     * The three tab fragments are created once in initView and then only hidden or shown, so each
     * keeps its state across tab switches.
     */
    private Fragment mainActivity;
    private Fragment me_Activity;
    private Fragment sale_Activity;

    /**
     * Tab label colours: the selected tab's text gets mSelectColor and the other tabs get
     * mDefaultColor, both parsed in onCreate.
     */
    private int mDefaultColor, mSelectColor;

    private Start_Main mContext;
    public static final String WYINIT = "WYINIT";

    public static boolean isShengji = true;

    private Fragment currentFragment;

    /**
     * Set only by registerBoradcastReceiver. When onCreate returns early on a quit intent, the
     * receiver is never registered, and this flag stops onDestroy from unregistering it.
     */
    private boolean isReceiverRegistered = false;

    /**
     * Handles the two actions added in registerBoradcastReceiver. For DOWNLOADFILE, the intent
     * carries the path of a downloaded package in the "updateFile" extra.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent receivedIntent) {
            String act = receivedIntent.getAction();

            if (act.equals(DOWNLOADFILE)) {

                // The path is passed to the system installer only if the archive parses and
                // declares this app's own package name. Any other file, or a missing extra, is
                // ignored.
                String updateFile = receivedIntent.getStringExtra("updateFile");// 获取apk
                // 安装包路径
                if (!isOwnPackageArchive(context, updateFile)) {
                    return;
                }
                // Opens the file with the package-archive MIME type so that the platform installer
                // handles it.
                Intent intent2 = new Intent();
                intent2.setAction(Intent.ACTION_VIEW);
                intent2.addCategory(Intent.CATEGORY_DEFAULT);

                Uri uri = Uri.fromFile(new File(updateFile));
                intent2.setDataAndType(uri, "application/vnd.android.package-archive");
                startActivityForResult(intent2, 0);
            } else if (act.equals(WYINIT)) {


            }
        }

    };

    /**
     * Returns false for a null path, or when the package manager cannot read the archive (null
     * info). Otherwise it returns true only if the archive's packageName matches this context's
     * package.
     */
    private static boolean isOwnPackageArchive(Context context, String path) {
        if (path == null) {
            return false;
        }
        PackageInfo archiveInfo = context.getPackageManager().getPackageArchiveInfo(path, 0);
        return archiveInfo != null && context.getPackageName().equals(archiveInfo.packageName);
    }

    /**
     * Broadcast action for a finished update download; the sender must put the file path under
     * "updateFile".
     */
    public static String DOWNLOADFILE = "DOWNLOADFILE";

    /**
     * The presence of this extra, not its boolean value, makes parseIntent finish the activity.
     */
    private static final String EXTRA_APP_QUIT = "APP_QUIT";

    private static final int BASIC_PERMISSION_REQUEST_CODE = 100;
    private static final int ACTION_REQUEST_PERMISSIONS = 0x001;

    private static final String[] BASIC_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.CALL_PHONE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,};

    /**
     * Checked and requested by activeEngine, which runs again after a successful
     * ACTION_REQUEST_PERMISSIONS result.
     */
    private static final String[] NEEDED_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_main);
        // A quit intent finishes the activity before any views, services, receivers or push
        // callbacks are set up.
        if (parseIntent()) {
            return;
        }

        mContext = this;
        mSelectColor = Color.parseColor("#24B2ED");
        mDefaultColor = Color.parseColor("#707070");

        initView();

        //获取分辨率
        Display display = this.getWindowManager().getDefaultDisplay();
        // Stores the display size in static App fields so other code can read it without its own
        // Display lookup.
        App.screenHeight = display.getHeight();
        App.screenWidth = display.getWidth();

        registerBoradcastReceiver();

        VideoPlugin.getInstance(this).startVideoService();

        Intent intent = new Intent(this, MainService.class);
        startService(intent);

        new MsgDao(this.mContext);

        isShengji = true;

        // If any of the six listed permissions is missing, a single request is made for all of
        // them, plus WRITE_SETTINGS, under REQUEST_CAMERA.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                ) {

            // The result arrives in onRequestPermissionsResult, which acts only on
            // ACTION_REQUEST_PERMISSIONS, so this request gets no follow-up there.
            ActivityCompat
                    .requestPermissions(
                            this,
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
                                    .READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest
                                    .permission.WRITE_SETTINGS, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.RECORD_AUDIO},
                            REQUEST_CAMERA);

        }

        // 推送内容
        //接收通知消息透传内容（在通知点击后回传到应用的内容）
        JSONArray jsonArray = MobPushUtils.parseMainPluginPushIntent(getIntent());
        // Both push payload arrays are parsed from the launch intent and are only printed to
        // standard output.
        System.out.println("-------------jsonpushdata打印查看：" + jsonArray);
        //接收scheme的回传内容（在从浏览器唤醒app时回传到应用的内容）
        JSONArray jsonArray2 = MobPushUtils.parseSchemePluginPushIntent(getIntent());
        System.out.println("-------------jsonscheme打印查看：" + jsonArray2);

        //给每个用户起别名==手机号 推送
        String MOBILE = PrefrenceUtils.getStringUser("MOBILE", this);
        // A stored mobile number of "0" skips both the push alias and the inApp request below.
        // Otherwise the number becomes the push alias, so pushes can target this user.
        if (!MOBILE.equals("0")) {
            MobPush.setAlias(MOBILE);
        }
        //点击通知栏消息时启动主界面
        MobPush.setClickNotificationToLaunchMainActivity(true);

        // The receiver is kept in a field so onDestroy can remove the same instance. Each callback
        // only prints the message content or the error code.
        MobPush.addPushReceiver(pushReceiver = new MobPushReceiver() {
            @Override//接收自定义消息事件
            public void onCustomMessageReceive(Context context, MobPushCustomMessage message) {
                System.out.println("-------------接收到自定义消息：" + message.getContent());
            }

            @Override//接收通知消息事件
            public void onNotifyMessageReceive(Context context, MobPushNotifyMessage message) {
                System.out.println("-------------接收到通知消息：" + message.getContent());
            }

            @Override//通知被点击事件
            public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage message) {
                System.out.println("-------------通知被点击事件：" + message.getContent());
            }

            @Override//标签操作回调
            public void onTagsCallback(Context context, String[] tags, int operation, int errorCode) {
                System.out.println("-------------标签操作回调：" + errorCode);
            }

            @Override//别名操作回调
            public void onAliasCallback(Context context, String alias, int operation, int errorCode) {
                System.out.println("-------------别名操作回调：" + errorCode);
            }
        });

        //inApp
        if (!MOBILE.equals("0")) {
            // Reports the login with flag 3. OnResponse handles only flag 1, so the reply to this
            // request has no effect.
            RequestParams requestParams = new RequestParams();
            String timestamp = "" + System.currentTimeMillis();
            // The key is computed from the mobile number and the same timestamp, and that
            // timestamp is sent alongside it.
            requestParams.addBodyParameter("FKEY", C2BHttpRequest.getKey("" + MOBILE, timestamp));
            requestParams.addBodyParameter("TIMESTAMP", timestamp);
            requestParams.addBodyParameter("MOBILE", MOBILE);
            requestParams.addBodyParameter("MOBILETYPE", "0");
            c2BHttpRequest.setShow(false);
            c2BHttpRequest.postHttpResponse("http://api.example:9000/cloud-talk-lfy//appcity/inApp", requestParams, 3);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only results for ACTION_REQUEST_PERMISSIONS are examined. Results for other request
        // codes fall through with no action.
        if (ACTION_REQUEST_PERMISSIONS == requestCode) {
            boolean isAllGranted = true;

            // 判断是否所有的权限都已经授予了
            for (int grant : grantResults) {
                // AND-accumulates the results: for {GRANTED, DENIED} the flag turns false at the
                // second entry and stays false. An empty result array leaves it true.
                isAllGranted &= (grant == PackageManager.PERMISSION_GRANTED);
            }

            if (isAllGranted) {
                // A full grant calls activeEngine again, which re-checks NEEDED_PERMISSIONS and
                // requests nothing if they are now held.
                activeEngine(null);
            } else {
                // 提示权限被拒绝
                showToast(getString(R.string.permission_denied));
            }
        }
    }

    public void activeEngine(View view) {
        // Requests the permissions only when at least one is missing. The outcome returns through
        // onRequestPermissionsResult with this request code.
        if (!checkPermissions(NEEDED_PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, NEEDED_PERMISSIONS, ACTION_REQUEST_PERMISSIONS);
        }
    }

    private boolean checkPermissions(String[] permissions) {
        // A null or empty list counts as granted. Otherwise all entries must be granted, for
        // example one denied entry out of three gives false.
        if (permissions == null || permissions.length == 0) {
            return true;
        }
        boolean allGranted = true;
        for (String permission : permissions) {
            allGranted &= ContextCompat.checkSelfPermission(this,
                    permission) == PackageManager.PERMISSION_GRANTED;
        }
        return allGranted;
    }

    private boolean parseIntent() {
        Intent intent = getIntent();
        // The extra is removed before finishing, so the same intent object is not treated as a
        // quit request again.
        if (intent.hasExtra(EXTRA_APP_QUIT)) {
            intent.removeExtra(EXTRA_APP_QUIT);
            onLogout();
            return true;
        }
        return false;
    }

    private void onLogout() {
        finish();
    }

    /**
     * Must run after views exist and before any DOWNLOADFILE broadcast is expected. It sets the
     * flag that onDestroy relies on.
     */
    private void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(DOWNLOADFILE);
        myIntentFilter.addAction(WYINIT);
        registerReceiver(mBroadcastReceiver, myIntentFilter);
        isReceiverRegistered = true;
    }

    /**
     * Time of the last back press that showed the exit hint. Because it starts at 0, the first
     * press always shows the hint.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Example: a press at time t shows the hint and records t. A second press at t+1500 ms
            // gives 1500, which is not over 2000, so the home screen is launched. A press at
            // t+2500 shows the hint again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出智慧亿家", Toast.LENGTH_SHORT)
                        .show();
                exitTime = System.currentTimeMillis();
            } else {
                // Sends the user to the launcher's home screen instead of finishing, so this
                // activity stays in its task.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * @Description: 初始化布局控件
     */
    private void initView() {
        start_main_image01 = (ImageView) findViewById(R.id.start_main_image01);
        start_main_image01.setOnClickListener(this);

        start_main_image02 = (ImageView) findViewById(R.id.start_main_image02);
        start_main_image02.setOnClickListener(this);

        start_main_image04 = (ImageView) findViewById(R.id.start_main_image04);
        start_main_image04.setOnClickListener(this);

        start_main_image05 = (ImageView) findViewById(R.id.start_main_image05);
        start_main_image05.setOnClickListener(this);

        start_main_linearLayout1 = (LinearLayout) findViewById(R.id.start_main_linearLayout1);
        start_main_linearLayout1.setOnClickListener(this);

        start_main_linearLayout2 = (LinearLayout) findViewById(R.id.start_main_linearLayout2);
        start_main_linearLayout2.setOnClickListener(this);

        start_main_linearLayout3 = (LinearLayout) findViewById(R.id.start_main_linearLayout3);
        start_main_linearLayout3.setOnClickListener(this);

        start_main_linearLayout4 = (LinearLayout) findViewById(R.id.start_main_linearLayout4);
        start_main_linearLayout4.setOnClickListener(this);

        start_main_text01 = (TextView) findViewById(R.id.start_main_text01);
        start_main_text02 = (TextView) findViewById(R.id.start_main_text02);
        start_main_text03 = (TextView) findViewById(R.id.start_main_text03);
        start_main_text04 = (TextView) findViewById(R.id.start_main_text04);


        // All fragments are built here, but only mainActivity is added to the container now. The
        // others are added on their first tab click in addOrShowFragment.
        mainActivity = new MainActivity();
        housingListFragment = new HousingListFragment();
        me_Activity = new Me_Activity();
        sale_Activity = new Sale_Activity();

        initTab();
    }

    /**
     * Adds the first tab to R.id.fragment and sets currentFragment. addOrShowFragment later hides
     * currentFragment, so this must run before any tab click.
     */
    private void initTab() {
        if (mainActivity == null)
            mainActivity = new MainActivity();
        // The isAdded check avoids a second add of the same fragment instance.
        if (!mainActivity.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment, mainActivity).commit();
            currentFragment = mainActivity;
        }
    }

    private void clickLayout(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        addOrShowFragment(transaction, fragment);
    }

    /**
     * Description: 添加或者显示碎片
     */
    private void addOrShowFragment(FragmentTransaction transaction,
                                   Fragment fragment) {
        // Clicking the tab that is already visible commits nothing and leaves the transaction
        // unused.
        if (currentFragment == fragment) {
            return;
        }
        // The first visit adds the fragment, and later visits only show it. Either way the
        // previous fragment is hidden rather than removed.
        if (!fragment.isAdded()) { // 如果当前fragment未被添加，则添加到Fragment管理器中
            transaction.hide(currentFragment).add(R.id.fragment, fragment)
                    .commit();
        } else {
            transaction.hide(currentFragment).show(fragment).commit();
        }
        // Recorded after the commit, so the next switch hides this fragment.
        currentFragment = fragment;

    }

    private Fragment housingListFragment;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering the push callback and the broadcast receiver keeps them from calling into
        // a destroyed activity.
        MobPush.removePushReceiver(pushReceiver);
        // Both conditions must hold, so an activity that finished early in onCreate never calls
        // unregisterReceiver.
        if (mBroadcastReceiver != null && isReceiverRegistered) {
            unregisterReceiver(mBroadcastReceiver);
            isReceiverRegistered = false;
        }
    }

    StateDialog dialog, dialog1;
    private MobPushReceiver pushReceiver;
    /**
     * Static, so it survives recreation of this activity within the same process. It moves from -1
     * to 0 when the state-0 dialog is shown, and to 1 when the state-1 dialog is shown. It keeps
     * each dialog from reappearing on every onResume.
     */
    public static int hintState = -1;//-1 未提示  0 已提示未认证  1 已提示未审核

    @Override
    protected void onResume() {
        super.onResume();
        String APPROVELSATUS = PrefrenceUtils.getStringUser("state", mContext);
        // The stored "state" must be an integer string. Value 0 shows the type-1 dialog once, and
        // value 1 triggers the housing lookup. Other values, such as the "2" written by
        // swichHousing, do nothing here.
        int intAPPROVELSATUS = Integer.parseInt(APPROVELSATUS);
        switch (intAPPROVELSATUS) {
            case 0:
                // The dialog is shown only when no hint has been shown yet. Any dialog still on
                // screen is dismissed first, so at most one such dialog exists.
                if (hintState == -1) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                    dialog = new StateDialog(mContext, R.style.dialog, 1);
                    dialog.setOnCheckedChanged(this);
                    dialog.show();
                    hintState = 0;

                }
                break;
            case 1:

                // Uses its own listener, so this reply does not reach the activity's OnResponse
                // even though both use flag 1.
                C2BHttpRequest request = new C2BHttpRequest(this, new HttpListener() {
                    @Override
                    public void OnResponse(String dataJson, int flag) {
                        RsHousing rsHousing = DataPaser.json2Bean(dataJson, RsHousing.class);
                        if (rsHousing != null) {
                            String code = rsHousing.getCode();
                            int num = 0;
                            // Only code "101" is handled. Any other code, or an unparseable reply,
                            // leaves state and dialogs unchanged.
                            if ("101".equals(code)) {
                                if (rsHousing.getData() == null || rsHousing.getData().size() == 0) {
                                    // With no units returned, the type-2 dialog appears once.
                                    // After hintState becomes 1, later resumes skip it.
                                    if (hintState == -1 || hintState == 0) {
                                        if (dialog1 != null && dialog1.isShowing()) {
                                            dialog1.dismiss();
                                            dialog1 = null;
                                        }
                                        dialog1 = new StateDialog(mContext, R.style.dialog, 2);
                                        dialog1.setOnCheckedChanged(Start_Main.this);
                                        dialog1.show();
                                        hintState = 1;
                                    }
                                } else {
                                    List<RsHousing.Housing> houses = new ArrayList<RsHousing.Housing>();
                                    for (RsHousing.Housing h : rsHousing.getData()) {
                                        // Keeps only units whose STATE is exactly "N". A null
                                        // STATE is skipped rather than causing an error.
                                        if (h.getSTATE() != null && h.getSTATE().equals("N")) {
                                            houses.add(h);
                                        }
                                    }
                                    if (houses.size() != 0) {
                                        // num stays 0, so the first approved unit in server order
                                        // is stored. Its index 0 is saved as UNITINDEX.
                                        swichHousing(num, houses.get(num));
                                        // After the preferences are updated, the home fragment is
                                        // told to reload. This assumes mainActivity holds a
                                        // MainActivity, as set in initView.
                                        MainActivity main = (MainActivity) mainActivity;
                                        main.inResume();
                                    } else {
                                        ToastUtil.showMessage(mContext, "当前房屋没有审核，请重新认证房屋或者审核");

                                        if (hintState == -1 || hintState == 0) {// 第一次显示  第二次只隐藏不显示
                                            if (dialog1 != null && dialog1.isShowing()) {
                                                dialog1.dismiss();
                                                dialog1 = null;
                                            }
                                            dialog1 = new StateDialog(mContext, R.style.dialog, 2);
                                            dialog1.setOnCheckedChanged(Start_Main.this);
                                            dialog1.show();
                                            hintState = 1;
                                        }
                                    }
                                }
                            }
                        }
                    }
                });

                // The GET query carries the mobile number, a key derived from that number and the
                // timestamp, and the timestamp itself.
                String MOBILE = PrefrenceUtils.getStringUser("MOBILE", this);
                String timestamp = "" + System.currentTimeMillis();
                request.getHttpResponse("http://api.example:9000/cloud-talk-lfy/appcity/getMyUnit.do?" +
                                "MOBILE=" + MOBILE + "&FKEY=" +
                                C2BHttpRequest.getKey(MOBILE, timestamp) + "&TIMESTAMP=" + timestamp,
                        1);
                break;
        }
    }

    /**
     * Copies the chosen unit's fields into user preferences under fixed keys that other screens
     * read. It also sets "state" to "2", so the next onResume no longer triggers a lookup.
     */
    private void swichHousing(int num, RsHousing.Housing housing) {
        String userId = PrefrenceUtils.getStringUser("userId", getApplicationContext());

        // Display name example: community "A", block "B", no cell name and unit "101" give
        // "AB101室". A null cell name adds nothing here, unlike the CELLNAME entry below.
        PrefrenceUtils.saveUser(
                "HOUSING",
                housing.getCOMMUNITYNAME() + housing.getBLOCKNAME()
                        + (housing.getCEllNAME() == null ? "" : housing.getCEllNAME())
                        + housing.getUNITNO()
                        + "室", getApplicationContext());
        // 房屋名称
        PrefrenceUtils.saveUser("COMMUNITYNAME",
                housing.getCOMMUNITYNAME(), getApplicationContext());
        PrefrenceUtils.saveUser("UNITID", housing.getUNITID() + "",
                getApplicationContext());

        PrefrenceUtils.saveInt("UNITINDEX", num, getApplicationContext());
        PrefrenceUtils.saveUser("BLOCKID", housing.getBLOCKID() + "",
                getApplicationContext());
        // BLOCKNO
        PrefrenceUtils.saveUser("BLOCKNO", housing.getBLOCKNO() + "",
                getApplicationContext());
        // UNITAREA

        PrefrenceUtils.saveUser("UNITAREA",
                housing.getUNITAREA() + "", getApplicationContext());

        // COMMUNITYID

        PrefrenceUtils.saveUser("COMMUNITYID",
                housing.getCOMMUNITYID() + "", getApplicationContext());

        PrefrenceUtils.saveUser("OPERID", housing.getOPERID() + "",
                getApplicationContext());

        // Marks the user as having a bound unit. onResume's switch has no case for 2, so no
        // further prompt or request follows.
        PrefrenceUtils.saveUser("state", "2",
                getApplicationContext());

        PrefrenceUtils.saveUser("CELLID", housing.getCELLID() + "",
                getApplicationContext());
        PrefrenceUtils.saveUser("CELLNO", housing.getCELLNO() + "",
                getApplicationContext());
        // Appending "" turns a null cell name into the text "null", which differs from the empty
        // handling in HOUSING.
        PrefrenceUtils.saveUser("CELLNAME",
                housing.getCEllNAME() + "", getApplicationContext());
        PrefrenceUtils.saveUser("INDOORUNIT_REQD",
                housing.getINDOORUNIT_REQD() + "", getApplicationContext());

        PrefrenceUtils.saveUser("USERTYPE",
                housing.getUSERTYPE() + "", mContext);
        // Concatenates community id, block number, unit number and the stored userId with no
        // separator. For example 12, "3", "101" and "u9" give "123101u9".
        PrefrenceUtils.saveUser("CALLINFO",
                housing.getCOMMUNITYID() + housing.getBLOCKNO()
                        + housing.getUNITNO() + userId, getApplicationContext());
    }

    /**
     * @Description: tab button 跳转
     */
    @Override
    public void onClick(View v) {
        // Icon, layout and label ids of a tab all share one case. Each case updates the icons and
        // text colours first, then switches the fragment.
        switch (v.getId()) {
            // 第一个
            case R.id.start_main_image01:
            case R.id.start_main_linearLayout1:
            case R.id.start_main_text01:
                Util.start(this);
                start_main_image01.setImageResource(R.drawable.start_main_05);
                start_main_image05.setImageResource(R.drawable.home_page15);
                start_main_text01.setTextColor(mSelectColor);
                start_main_text02.setTextColor(mDefaultColor);
                start_main_text03.setTextColor(mDefaultColor);
                start_main_text04.setTextColor(mDefaultColor);
                // clickLayout builds a new transaction for each click, which addOrShowFragment
                // either commits or leaves unused.
                clickLayout(mainActivity);
                break;
            case R.id.start_main_image02:
            case R.id.start_main_linearLayout2:
            case R.id.start_main_text02:
                Util.start(this);
                start_main_image01.setImageResource(R.drawable.home_page18);
                start_main_image05.setImageResource(R.drawable.home_page15);
                start_main_text02.setTextColor(mSelectColor);
                start_main_text01.setTextColor(mDefaultColor);
                start_main_text03.setTextColor(mDefaultColor);
                start_main_text04.setTextColor(mDefaultColor);
                clickLayout(sale_Activity);
                break;
            case R.id.start_main_image05:
            case R.id.start_main_linearLayout4:
            case R.id.start_main_text04:
                Util.start(this);
                start_main_image01.setImageResource(R.drawable.home_page18);
                start_main_image05.setImageResource(R.drawable.start_main_02);
                start_main_text04.setTextColor(mSelectColor);
                start_main_text02.setTextColor(mDefaultColor);
                start_main_text01.setTextColor(mDefaultColor);
                start_main_text03.setTextColor(mDefaultColor);
                // The fragment is added or shown first, and then its refresh runs.
                clickLayout(me_Activity);
                ((Me_Activity) me_Activity).refresh();
                break;

        }
    }

    @Override
    public void OnResponse(String dataJson, int flag) {
        // A null body is ignored for every flag.
        if (dataJson == null) {
            return;
        }
        switch (flag) {
            case 1:
                ReUpdateVO vo = DataPaser.json2Bean(dataJson, ReUpdateVO.class);
                // Only a code of "101" with a newer version triggers an update prompt.
                if (vo != null && vo.getCode().equals("101")) {
                    // Compares the server's version text, parsed as a double, with the installed
                    // versionCode. For example "12" gives 12.0 > 11, so a prompt appears, while
                    // "11" does not.
                    if (Double.parseDouble(vo.getData().getVERSIONNUMBER()) > getVersion(
                            getApplicationContext())) {
                        String IS_FORCE_UP = vo.getData().getIS_FORCE_UP();
                        String url = "http://cdn.example/" + vo.getData().getURL();
                        // Only the exact string "true" makes the update forced (mode 1). Null or
                        // any other value gives mode 0.
                        if (IS_FORCE_UP != null && IS_FORCE_UP.equals("true")) {
                            // 强制更新
                            new MainPopuWindow(this, start_main_image01, 1, url, vo.getData().getMEMO());
                        } else {
                            // 不强制更新
                            new MainPopuWindow(this, start_main_image01, 0, url, vo.getData().getMEMO());
                        }
                    }
                }

                break;

            default:
                break;
        }
    }

    /**
     * Description: 获取当前版本号
     */
    public static double getVersion(Context context) {
        // Returns 0 when the package lookup fails, so any positive server version would then count
        // as newer.
        int version = 0;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(),
                    0);
            version = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    @Override
    public void getChoiceData(int position) {
        // Called back by StateDialog. Choice 1 opens login and choice 2 opens housing search;
        // other values do nothing.
        switch (position) {
            case 1:
                openActivity(Login_Activity.class);
                break;

            case 2:
                openActivity(HousingSearchActivity.class);
                break;
        }
    }


    /**
     * Relaunches this activity with the quit extra. Because parseIntent checks only that the extra
     * exists, passing false still finishes the activity when onCreate runs.
     */
    public static void logout(Context mContext, boolean isQuit) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_APP_QUIT, isQuit);
        start(mContext, intent);
    }

    /**
     * Copies the given intent's extras onto a new intent aimed at this activity. A null intent
     * sends no extras.
     */
    public static void start(Context context, Intent intent) {
        Intent starter = new Intent();
        starter.setClass(context, Start_Main.class);
        // With CLEAR_TOP and SINGLE_TOP, activities above an existing instance are cleared and
        // that instance receives the intent through onNewIntent instead of onCreate. parseIntent
        // runs only from onCreate.
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (intent != null) {
            starter.putExtras(intent);
        }
        context.startActivity(starter);
    }
}
