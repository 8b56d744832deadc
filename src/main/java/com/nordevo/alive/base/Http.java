/*
 * Gathers every server address and broadcast action name the app uses as public static final
 * strings, so callers share one definition instead of spelling out URLs. Most endpoints append a
 * relative path to SERVLET_URL, which ends in a slash. EAPPWINXINPAY, MONTHCARDAPPLY, ADDPERSON
 * and ADDMONTHCAR are full literals and do not follow a change to that base. Each value is a
 * compile-time constant, so Java copies its text into every class that reads it, and a changed
 * address reaches those classes only when they are recompiled. Constants ending in '?' are
 * prefixes that a query string can follow directly.
 */
package com.nordevo.alive.base;

/**
 * 接口
 */

public class Http {

    /**
     * Host of the parking platform, with no trailing slash, so any path joined to it must start
     * with '/'. ADDPERSON and ADDMONTHCAR begin with the same host text but write it out instead
     * of concatenating this constant. Editing this value therefore leaves them unchanged, and the
     * three must be kept in step by hand. The car endpoints under apppark/, such as GETMYCARAPPLY,
     * ADDCARAPPLY, MONTHCARDLOCKCAR and PARKSPACE, are built from SERVLET_URL and not from this
     * host.
     */
    public static final String CAR_SERVLET_URL = "http://parking.example";


    //线上环境
    public static final String SERVLET_URL = "http://www.backend.example:9000/cloud-talk-lfy/";
    /**
     * Public compile-time constant string that any class in the app can read. Its text is copied
     * into each class that reads it when that class is compiled, so replacing it means recompiling
     * those readers as well as this class.
     */
    public static final String SecretKey = "ABAB";
    /**
     * Base for file addresses, written as its own literal. It shares the host and port of
     * SERVLET_URL but not its context path, and it does not change when SERVLET_URL changes. The
     * trailing slash lets a relative name be appended directly: FILE_URL + "a.jpg" yields this
     * base followed by a.jpg with exactly one slash between them.
     */
    public static final String FILE_URL = "http://www.backend.example:9000/images/";
    /**
     * Base on a host separate from the backend, ending in '/', so a relative key or file name is
     * joined without adding a separator. A name that already starts with '/' would give two
     * slashes after the host. Nothing else in this class derives from it, so changing it affects
     * only callers that concatenate it themselves.
     */
    public static final String QINIU_FILE_URL = "http://face.cdn.example/";
    /**
     * Holds exactly the same text as QINIU_Weixiu_URL below, but the two are independent
     * constants. Editing one leaves the other, and every class compiled against the other,
     * unchanged. Callers that expect both to point at the same host must be updated together.
     */
    public static final String QINIU_UPDATE_URL = "http://b.cdn.example/";
    /**
     * Same value as QINIU_UPDATE_URL and also ends in '/'. For example, appending "x.png" gives
     * that host followed by x.png with a single slash between them.
     */
    public static final String QINIU_Weixiu_URL = "http://b.cdn.example/";

    /**
     * 下载APK广播动作
     */
    public static final String action_downLoadApk = "action_downLoadApk";
    /**
     * 下载APK状态广播动作
     */
    public static final String action_downLoadApk_state = "action_downLoadApk_state";

    /**
     * 注册
     */
    public static final String REGISTER =SERVLET_URL + "appcity/register.do";
    /**
     * 获取用户小区信息
     */
    public static final String GETMYUNIT =SERVLET_URL + "appcity/getMyUnit.do?";
    /**
     * 删除我的门口机
     */
    public static final String DELETEMYUNIT =SERVLET_URL + "appcity/deleteMyUnit.do?";
    /**
     * 查找小区信息
     */
    public static final String FINDUNIT =SERVLET_URL + "appcity/findUnit.do?";
    /**
     * 重置密码
     */
    public static final String RESETPASSWORD =SERVLET_URL + "appcity/resetPassword.do";
    /**
     * 登录
     */
    public static final String LOGIN =SERVLET_URL + "appcity/login.do";
    /**
     * 获取用户收货地址
     */
    public static final String GETADRRBYUSERID =SERVLET_URL + "appOto/getAdrrByUserId.do?";
    /**
     * 注册极光推送ID
     */
    public static final String REGISTERJPUSH =SERVLET_URL + "appDevice/registerJPush.do?";
    /**
     * 日志上传
     */
    public static final String APPLOGUPLOAD =SERVLET_URL + "appLog/addLog.do?";
    /**
     * 手机号是否注册
     */
    public static final String DUPLICATEMOBILE =SERVLET_URL + "appcity/duplicateMobile.do?";
    /**
     * UcpassToken获取
     */
    public static final String GETUCPASSTOKEN =SERVLET_URL + "appcity/getUcpassToken.do?";
    /**
     * Ucpass号码名称获取
     */
    public static final String getUcpassPhoneName =SERVLET_URL + "appcity/getUcpassPhoneName";
    /**
     * ucpass平台用户登录
     */
    public static final String inApp =SERVLET_URL +"/appcity/inApp";


    /**
     * 篇章接口：获取签名
     */
    public static final String GETCFSIGN =SERVLET_URL +"/appcf/getCfSign.do?";
    /**
     * 篇章接口：获取活动列表
     */
    public static final String GETACTIVTY =SERVLET_URL +"appcf/getActivty.do?";
    /**
     * 篇章接口：获取动态
     */
    public static final String GETUFRIENDDATAS =SERVLET_URL +"appcf/getUfrienddatas.do?";
    /**
     * 篇章接口：新增动态
     */
    public static final String ADDUFRIENDDATAS =SERVLET_URL +"appcf/addUfrienddatas.do";
    /**
     * 篇章接口：删除动态
     */
    public static final String DELETEUFRIENDDATAS =SERVLET_URL +"appcf/deleteUfrienddatas.do?";
    /**
     * 篇章接口：获取动态详情
     */
    public static final String GETUFRIENDDATASDETAILS =SERVLET_URL +"appcf/getUfrienddatasDetails.do?";
    /**
     * 篇章接口：按签名获取动态
     */
    public static final String GETUFRIENDDATASBYSIGN =SERVLET_URL +"appcf/getUfrienddatasBySign.do?";
    /**
     * 篇章接口：获取分页动态信息
     */
    public static final String GETUFRIENDDATASBYPAGE =SERVLET_URL +"appcf/getUfrienddatasByPage.do?";
    /**
     * 篇章接口：点赞
     */
    public static final String DOLIKE =SERVLET_URL + "appcf/doLike.do?";
    /**
     * 篇章接口：评论
     */
    public static final String DOCOMMENT =SERVLET_URL + "appcf/doComment.do?";

    /**
     * 跳蚤市场接口：新增跳蚤
     */
    public static final String ADDFLEA =SERVLET_URL +"appcf/addFlea.do";
    /**
     * 跳蚤市场接口：获取跳蚤
     */
    public static final String GETFLEA =SERVLET_URL +"appcf/getFlea.do?";
    /**
     * 跳蚤市场接口：编辑跳蚤
     */
    public static final String EDITFLEA =SERVLET_URL +"appcf/editFlea.do?";
    /**
     * 跳蚤市场接口：上架、下架
     */
    public static final String STATEFLEA =SERVLET_URL +"appcf/stateFlea.do?";
    /**
     * 跳蚤市场接口：根据所需页数获取跳蚤信息
     */
    public static final String GETFLEABYPAGE =SERVLET_URL +"appcf/getFleaByPage.do?";

    /**
     * 获取城市
     */
    public static final String GETCITY =SERVLET_URL + "appcity/getCity.do";
    /**
     * 获取小区
     */
    public static final String GETCOMMUNITY =SERVLET_URL + "appcity/getCommunity.do?";
    /**
     * 获取联系方式
     */
    public static final String GETCONTACT =SERVLET_URL + "appcity/getContact.do?";

    /**
     * 账单微信支付
     */
    public static final String EAPPWINXINPAY = "http://www.backend.example:9000/cloud-talk-lfy/appBillPay/eAppWinXinPay.do";
    /**
     * 获取账单接口
     */
    public static final String PAYMENT_LIST =SERVLET_URL + "appcity/getMyBill.do?";


    /**
     * 获取账单详情
     */
    public static final String PAYMENT_DETAIL =SERVLET_URL + "appcity/getMyBillDetail.do?";

    /**
     * 生成订单
     */
    public static final String ADDORDER = SERVLET_URL+"appPay/eAppWinXinPay.do";
    /**
     * 查询费率
     */
    public static final String QUERYCOMRATE = SERVLET_URL+"appwxPay/queryComRate?";

    /**
     * 获取微信预支付订单
     */
    public static final String GENPREPAYID = SERVLET_URL+"/appwxPay/genPrePayId";

    /**
     * 查询用户下所有单元信息
     */
    public static final String QUERYALLUNITBYUSERID = SERVLET_URL+"appwxPay/queryAllUnitByUserId?";

    /**
     * 门口机设备注册
     */
    public static final String MAC_REGISTER = SERVLET_URL+"appIndoorUnit/register.do";

    /**
     * 获取门口机信息
     */
    public static final String GETINDOORUNIT = SERVLET_URL+"appIndoorUnit/getIndoorUnit.do?";

    /**
     * 添加门口机
     */
    public static final String SAVEINDOORUNIT = SERVLET_URL+"appcity/saveIndoorUnit.do";
    /**
     * 获取人脸登记状态
     */
    public static final String GETFACES = SERVLET_URL+"appface/getFaces.do?";
    /**
     * 获取呼叫顺序列表
     */
    public static final String GETUNITCALLORDERLST = SERVLET_URL+"appcity/getUnitCallOrderLst.do?";
    /**
     * 搜索小区
     */
    public static final String SEARCHCOMMUNITY = SERVLET_URL+"appcity/searchCommunity?";
    /**
     * 设置门口机密码
     */
    public static final String UPDATEINDOORUNITPASSWORD = SERVLET_URL+"appcity/updateIndoorUnitPassword.do";
    /**
     * 获取我的蓝牙
     */
    public static final String GETMYBLUETOOTHDEV = SERVLET_URL+"appcity/getMyBluetoothDev.do?";
    /**
     * 更新用户呼叫设置
     */
    public static final String UPDATEUNITUSERCALL = SERVLET_URL+"/appcity/updateUnitUserCall";
    /**
     * 获取用户访客
     */
    public static final String GETMYGUEST = SERVLET_URL+"appcity/getMyGuest.do?";
    /**
     * 分页获取用户访客
     */
    public static final String GETMYGUESTByPage = SERVLET_URL+"appcity/getMyGuestByPage.do?";
    /**
     * 更新访客状态
     */
    public static final String UPDATEGUESTSTATUS = SERVLET_URL+"appcity/updateGuestStatus.do?";
    /**
     * 删除访客人脸
     */
    public static final String UPDATEGUESTFACESTATUS = SERVLET_URL+"appface/delFace.do?";
    /**
     * 访客密码
     */
    public static final String REDUCEGUESTPASSWORD = SERVLET_URL+"appcity/reduceGuestPassword.do";
    /**
     * 网易账号Token
     */
    public static final String GETNETEASETOKEN = SERVLET_URL+"appcity/getNeteaseToken.do?";
    /**
     * 获取当前版本信息更新
     */
    public static final String GETUPGRADE = SERVLET_URL+ "appcity/getUpgrade.do?";
    /**
     * 生活超市 获取可优惠优惠券
     */
    public static final String CHENKYHQ = SERVLET_URL+ "appOto/chenkYhq.do?";
    /**
     * 获取我的优惠券
     */
    public static final String GETMYYHQ = SERVLET_URL+ "appOto/getMyYhq.do?";
    /**
     * 获取用户订单
     */
    public static final String GETORDERBYUSERID = SERVLET_URL+ "appOto/getOrderByUserId.do?";
    /**
     * 删除收货地址
     */
    public static final String DELETERECEVIEADRR = SERVLET_URL+ "appOto/deleteRecevieAdrr.do?";
    /**
     * 提交投诉建议
     */
    public static final String ADDSUGGESTION = SERVLET_URL + "appcity/addSuggestion.do";
    /**
     * 获取我的投诉
     */
    public static final String GETMYSUGGESTION = SERVLET_URL + "appcity/getMySuggestion.do?";
    /**
     * 获取小区物业
     */
    public static final String GETCELL = SERVLET_URL + "appcity/getCell.do?";
    /**
     * 按位置获取广告
     */
    public static final String GETADBYPOSITION = SERVLET_URL + "appcity/getAdByPosition.do?";
    /**
     * 获取公告
     */
    public static final String GETNOTICE = SERVLET_URL + "appcity/getNotice.do?";
    /**
     * 获取单元号
     */
    public static final String GETBLOCK = SERVLET_URL + "appcity/getBlock.do?";
    /**
     * 获取门锁信息
     */
    public static final String GETLOCK = SERVLET_URL + "appcity/getLock.do?";

    /**
     * 修改密码
     */
    public static final String EDITPASSWORD = SERVLET_URL + "appcity/editPassword.do";
    /**
     * APP推荐商家
     */
    public static final String PRIORITYSHOPLIST = SERVLET_URL +"appOto/priorityShopList.do?";
    /**
     * APP查询服务商列表
     */
    public static final String SHOPLIST = SERVLET_URL +"appOto/shopList.do?";
    /**
     * APP服务商分类获取菜单
     */
    public static final String GETSHOPPORDCATEGORY = SERVLET_URL +"appOto/getShopPordCategory.do?";
    /**
     * APP获取所有服务商商品信息
     */
    public static final String GETPROD = SERVLET_URL +"appOto/getProd.do?";
    /**
     * APP获取短信验证码
     */
    public static final String GETSMSYZM = SERVLET_URL + "appcity/getSMSyzm.do?";
    /**
     * 获取家人信息
     */
    public static final String GETMYFAMILY = SERVLET_URL + "appcity/getMyFamily.do?";
    /**
     * 删除家人信息
     */
    public static final String DELMYFAMILY = SERVLET_URL + "appcity/delMyFamily.do?";
    /**
     * APP添加家人信息
     */
    public static final String ADDFAMILYMEMBER = SERVLET_URL +"/appcity/addFamilyMember";
    /**
     * APP编辑家人信息
     */
    public static final String EDITMYFAMILY = SERVLET_URL +"appcity/editMyFamily";
    /**
     * 删除门口机
     */
    public static final String DELINDOORUNIT = SERVLET_URL+"appIndoorUnit/delIndoorUnit.do?";
    /**
     * 获取我的租房
     */
    public static final String GETMYLEASEHOUSE = SERVLET_URL+"appcity/getMyLeaseHouse.do?";
    /**
     * 获取所有租房
     */
    public static final String GETALLLEASEHOUSE = SERVLET_URL+"appcity/getAllLeaseHouse.do?";
    /**
     * 编辑租房
     */
    public static final String EDITLEASEHOUSE = SERVLET_URL+"appLandlord/editLeaseHouse.do";
    /**
     * 分页获取通行记录
     */
    public static final String FINDACCESS = SERVLET_URL+"appcity/findAccessByPage.do?";
    /**
     * 获取所有公司
     */
    public static final String GETALLCOMPANY = SERVLET_URL+"appLandlord/getAllCompany.do?";
    /**
     * 添加租房
     */
    public static final String ADDLEASEHOUSE = SERVLET_URL+"appcity/addLeaseHouse.do";
    /**
     * 获取单元
     */
    public static final String GETUNIT = SERVLET_URL+"appcity/getUnit.do?";
    /**
     * 获取我的车辆
     */
    public static final String GETMYCARAPPLY = SERVLET_URL+"apppark/getMyCar.do?";
    /**
     * 删除车辆
     */
    public static final String DELETENOMONTHCARD = SERVLET_URL+"apppark/delMyCar.do?";
    /**
     * 停车平台新增人员
     */
    public static final String ADDPERSON = "http://parking.example/ApiPlatform/AddPerson";
    /**
     * 停车平台新增月卡车
     */
    public static final String ADDMONTHCAR = "http://parking.example/ApiPlatform/AddMonthCar";
    /**
     * 更新收货地址
     */
    public static final String UPDATERECEVIEADRR = SERVLET_URL+"appOto/updateRecevieAdrr.do";
    /**
     * 添加收货地址
     */
    public static final String ADDRECEVIEADRR = SERVLET_URL+"appOto/addRecevieAdrr.do";
    /**
     * 注册人脸参数
     */
    public static final String ADDFEATURE = SERVLET_URL+"appface/addFeature.do";
    /**
     * 注册人脸参数
     */
    public static final String ADDFEATUREBYBASE64 = SERVLET_URL+"/appface/addfeatureByBase64";
    /**
     * 注册人脸参数
     */
    public static final String ADDFEATUREFORCHANNEL = SERVLET_URL+"appface/addFeatureForChannel?";
    /**
     * 删除人脸参数
     */
    public static final String DELFACE = SERVLET_URL+"/appface/delFace?";
    /**
     * 修改用户信息
     */
    public static final String EDITUSERINFO = SERVLET_URL + "appcity/editUserInfo.do";
    /**
     * 获取免打扰时间
     */
    public static final String GETMYNODISTURBTIME = SERVLET_URL +"appcity/getMyNoDisturbTime.do?";
    /**
     * 删除免打搅
     */
    public static final String DELMYNODISTURBTIME = SERVLET_URL + "appcity/delMyNoDisturbTime.do?";
    /**
     * 编辑免打扰
     */
    public static final String EDITMYNODISTURBTIME = SERVLET_URL + "appcity/editMyNoDisturbTime.do?";
    /**
     * 添加免打扰
     */
    public static final String ADDMYNODISTURBTIME = SERVLET_URL + "appcity/addMyNoDisturbTime.do";
    /**
     * 开门
     */
    public static final String OPENDOOR = SERVLET_URL + "appcity/auth/openDoor?";
    /**
     * 获取我的报修
     */
    public static final String GETMYTROUBLE = SERVLET_URL + "appcity/getMyTrouble.do?";
    /**
     * 编辑维修
     */
    public static final String EDITMYTROUBLE = SERVLET_URL + "appcity/editMyTrouble.do";
    /**
     * 编辑呼叫顺序
     */
    public static final String EDITUNITCALLORDER = SERVLET_URL + "appcity/editUnitCallOrder.do";
    /**
     * 通过有手机号开门
     */
    public static final String OPENDOORBYMOBILE = SERVLET_URL + "appcity/openDoorByMobile.do?";
    /**
     * 添加头像
     */
    public static final String ADDUSERHEADER =SERVLET_URL + "appcity/addUserHeader.do";
    /**
     * 提交报修
     */
    public static final String ADDTROUBLE =SERVLET_URL + "appcity/addTrouble.do";
    /**
     * 实名认证
     */
    public static final String AUTHENTICATION =SERVLET_URL + "appcity/authentication.do";
    /**
     * 月卡申请
     */
    public static final String MONTHCARDAPPLY ="http://www.backend.example:9000/cloud-talk-lfy/apppark/applyMonthCar.do?";
    /**
     * 添加车辆
     */
    public static final String ADDCARAPPLY =SERVLET_URL + "apppark/addMyCar.do?";
    /**
     * 取消月卡申请
     */
    public static final String CANCLEMONTHCARDAPPLY =SERVLET_URL + "apppark/failMonthCar.do?";
    /**
     * 取消锁车
     */
    public static final String MONTHCARDNOLOCKCAR =SERVLET_URL + "apppark/unLockCar.do?";
    /**
     * 锁车
     */
    public static final String MONTHCARDLOCKCAR =SERVLET_URL + "apppark/lockCar.do?";
    /**
     * 车位
     */
    public static final String PARKSPACE =SERVLET_URL + "apppark/parkSpace.do?";


}
