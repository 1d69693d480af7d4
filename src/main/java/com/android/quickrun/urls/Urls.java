package com.android.quickrun.urls;

/**
 * Because HOST is read at run time, HOST, SERVER, SERVERIMG and every field built from them are
 * not compile-time constants: using classes read them from Urls, and the property must be set
 * before Urls is first initialized to have any effect.
 */
public class Urls {
	/** The server's host and port: the system property kpserver.host, else the production address. */
	public final static String HOST = System.getProperty("kpserver.host", "203.0.113.10:89");
	/**
	 * Java initializes static fields in textual order and an initializer may only name fields
	 * declared above it, so SERVER has to stay between HOST and the endpoints built from it; its
	 * trailing slash lets each endpoint append a method name directly.
	 */
	public final static String SERVER = "http://" + HOST + "/kpserver/";
	/**
	 * Built only from literals, so it is a compile-time constant that ignores kpserver.host and
	 * carries no port, unlike SERVER; no endpoint below is built from it.
	 */
	public final static String SERVER2 = "http://203.0.113.10/kpserver/";
	public final static String SERVERIMG = "http://" + HOST + "/resources/upload/image/";
	//更新头像
	public static final String UPLOADCUSTIMAGE = SERVER+"uploadCustImage?";
	/** 上传图片 */
	public static final String UPLOADIMAGE = SERVER + "uploadImage?";
	/** 初始化 */
	public static final String INIT = SERVER + "init";
	/** 上报地址方法 */
	public static final String REPORTPOSITION = SERVER
			+ "reportPosition?param=";
	/** 接口地址：校验手机号码方法 */
	public static final String CHECKPHONEISEXIST = SERVER
			+ "checkPhoneIsExist?param=";
	/** 获取手机验证码接口 */
	public static final String GETVERCODE = SERVER + "getVerCode?param=";
	/** 客户端登录 */
	public static final String CUSTOMERLOGIN = SERVER + "customerLogin?param=";
	/** 客户注册 */
	public static final String CUSTOMERREGISTER = SERVER + "customerRegister?param=";
	/** 查询单车信息接口 */
	public static final String QUERYCAR = SERVER + "queryCar?param=";
	/** 查询车辆数量 */
	public static final String QUERYCARCOUNT = SERVER + "queryCarCount?param=";
	/** 获取微信支付预支付ID */
	public final static String PAYORDER_WX = SERVER + "getPrepayIdForWeixin?param=";
	/** 创建文本订单 */
	public static final String CREATEINPUTORDER = SERVER
			+ "createInputOrder?param=";
	/**
	 * Ends in an empty param value like most endpoints here; INIT, ORDERPAYMENTSUCCESS and
	 * RECHARGESUCCESSZFB have no query at all.
	 */
	public static final String RAISEVOICE = SERVER + "raiseVoice?param=";
	/** 创建语音订单 */
	public static final String CREATEVOICEORDER = SERVER
			+ "createVoiceOrder?";
	/**
	 * Ends in a bare ?, like CREATEVOICEORDER, UPLOADIMAGE and UPLOADCUSTIMAGE, with no param name
	 * after it.
	 */
	public static final String CREATEVOICEORDERFORFAMILIAR = SERVER
			+ "createVoiceOrderForFamiliar?";
	/**
	 * Differs from RAISEVOICE only in the method name appended to SERVER.
	 */
	public static final String RAISE = SERVER + "raise?param=";
	/** 现金支付 */
	public static final String CASHPAYMENT = SERVER + "cashPayment?param=";
	/** 修改密码方法 */
	public static final String MODPASSWORD = SERVER + "modPassword?param=";
	/** 查找密码方法 */
	public static final String FINDPASSWORD = SERVER + "findPassword?param=";
	/** 添加送货地址方法 */
	public static final String ADDADDRESSLIST = SERVER
			+ "addAddressList?param=";
	/** 接口地址：手机号查询送货地址列表 */
	public static final String QUERYADDRESSBYTEL = SERVER
			+ "queryAddressByTel?param=";
	/** 修改送货地址方法 */
	public static final String MODADDRESS = SERVER + "modAddress?param=";
	/** 删除送货地址方法 */
	public static final String DELETEADDRESSLIST = SERVER
			+ "deleteAddress?param=";
	/** 查询客户地址列表 */
	public static final String QUERYADDRESSLIST = SERVER
			+ "queryAddressList?param=";
	/** 修改客户个人信息方法 */
	public static final String MODINFORMATION = SERVER
			+ "modCustInformation?param=";
	/** 查询客户个人信息方法 */
	public static final String QUERYINFORMATION = SERVER
			+ "queryCustInformation?param=";
	/** 添加评价方法 */
	public static final String ADDDRIASSESS = SERVER
			+ "addDriAssess?param=";
	/** 查询订单信息方法 */
	public static final String QUERYORDERINFO = SERVER
			+ "queryOrderInfo?param=";
	/** 查询抢单结果 */
	public static final String QUERYROBRESULT = SERVER
			+ "queryRobResult?param=";
	/** 用户打车方法 */
	public static final String CREATEQUESTION = SERVER
			+ "createQuestion?param=";
	/** 查询司机信息方法 */
	public static final String QUERYDRIVERINFO = SERVER
			+ "queryDriverInfo?param=";
	/** 接口地址：订单到达方法 */
	public static final String ORDERARRIVED = SERVER + "orderArrived?param=";
	/** 接口地址：支付成功方法 */
	public static final String ORDERPAYMENTSUCCESS = SERVER+ "orderPaymentSuccessZFB";
	/** 删除订单 */
	public static final String DELETEORDER = SERVER + "deleteOrder?param=";
	/** 订单列表 */
	public static final String QUERYORDERLISTs = SERVER + "queryOrderList?param=";
	/** 订单列表 */
	public static final String QUERYORDERLIST = SERVER + "queryMyOrderList?param=";
	/** 订单个数查询 */
	public static final String QUERYORDERCOUNT = SERVER
			+ "queryOrderCount?param=";
	/** 查询司机评价 */
	public static final String QUERYDRIASSESS = SERVER
			+ "queryDriAssess?param=";
	/** 手机验证码登录 */
	public static final String USERSING = SERVER + "userSing?param=";
	/** 是否手机验证码登录 */
	public static final String ISUSERSING = SERVER + "isUserSing?param=";
	/** 保存银行卡信息 */
	public static final String ADDBANKINFO = SERVER + "addBankInfo?param=";
	/** 查询银行卡列表 */
	public static final String QUERYBANKLIST = SERVER
			+ "queryBankList?param=";
	/** 删除银行卡 */
	public static final String DELETEBANKINFO = SERVER
			+ "deleteBankInfo?param=";
	/** 添加常用车 */
	public static final String ADDFAMILIARCAR = SERVER
			+ "addFamiliarCar?param=";
	/** 查询常用车列表 */
	public static final String QUERYFAMILIARCARLIST = SERVER
			+ "queryFamiliarCarList?param=";
	/** 查询单车所在位置 */
	public static final String QUERYCARPOSITION = SERVER
			+ "queryCarPosition?param=";
	/** 以车综合这查询单车 */
	public static final String GETPOSITION = SERVER + "getPosition?param=";

	/** 经济车单 */
	public static final String QUERYCARLIST = SERVER + "queryCarList?param=";

	/** 用户心跳 */
	public static final String USERHEART = SERVER + "userHeart?param=";

	/**
	 * Like every endpoint field here it is derived from SERVER, so it follows kpserver.host; among
	 * the address fields only SERVER2 is fixed.
	 */
	public static final String PAYORDERBYACCOUNTBALANCE = SERVER
			+ "payOrderByAccountBalance?param=";
	/** 充值 */
	public static final String RECHARGESUCCESSZFB = SERVER + "rechargeSuccessZFB";
	// 用户余额
	public static final String GETUSERACCOUNT = SERVER + "getUserAccount?param=";
	/** 余额抽取开关 */
	public static final String DRAWCONTROLLER = SERVER + "drawController?param=";
	/** 查询我的余额 */
	public static final String GETUSERACCOUNTANDCOUPONS = SERVER
			+ "getUserAccountAndCoupons?param=";
	/** 查询客户支付记录 */
	public static final String QUERYCUSTOMERPAYMENTRECORD = SERVER
			+ "queryCustomerPaymentRecord?param=";
	/** 查询客户回车列表 */
	public static final String QUERYCUSTOMERRETURNVEHICLELIST = SERVER
			+ "queryCustomerReturnVehicleList?param=";
	/** 查询字典列表 */
	public static final String QUERYDICTLIST = SERVER
			+ "queryDictList?param=";
	/** 查询优惠券 */
	public static final String QUERYCOUPONS = SERVER + "queryCoupons?param=";
	/**
	 * Paired with QUERYUNEFFECTIVECOUPONS, the two differing only by Un in the method name;
	 * QUERYCOUPONS above is a third, separate method.
	 */
	public static final String QUERYEFFECTIVECOUPONS = SERVER
			+ "queryEffectiveCoupons?param=";
	/**
	 * Reaches queryUnEffectiveCoupons, the counterpart of QUERYEFFECTIVECOUPONS on the same server
	 * path.
	 */
	public static final String QUERYUNEFFECTIVECOUPONS = SERVER
			+ "queryUnEffectiveCoupons?param=";
	/** 使用优惠券 */
	public static final String useCoupons = SERVER + "useCoupons?param=";
	/** 重新发单 */
	public static final String resendOrderToFamiliar = SERVER
			+ "resendOrderToFamiliar?param=";
	/** 删除收藏车辆方法 */
	public static final String deleteFamiliarCar = SERVER
			+ "deleteFamiliarCar?param=";
	/** 获取我的订单列表 */
	public static final String QUERYMYASSESSORDERLIST = SERVER
			+ "queryMyAssessOrderList?param=";
	/**
	 * Sits beside QUERYMYASSESSORDERLIST; the two method names differ only in Assess versus
	 * Robbing.
	 */
	public static final String QUERYMYROBBINGORDERLIST = SERVER
			+ "queryMyRobbingOrderList?param=";

	/**
	 * 新闻资讯列表查询
	 */
	public static final String queryNewsList = SERVER
			+ "queryNewsList?param=";

	/**
	 * 查询点赞状态
	 */
	public static final String checkNice = SERVER + "checkNice?param=";
	/**
	 * 点赞
	 */
	public static final String clickNice = SERVER + "clickNice?param="; 
	/**
	 * 获取最近快跑站点接口
	 */
	public static final String queryNearestStation = SERVER
			+ "queryNearestStation?param=";
	/**
	 * 订单列表接口
	 */
	public static final String queryCustomerOrderList = SERVER
			+ "queryCustomerOrderList?param=";
	/**
	 * 发表评论接口
	 */
	public static final String addNewsComment = SERVER
			+ "addNewsComment?param="; 
	/**
	 * 查询评论接口
	 */
	public static final String newsCommentList = SERVER
			+ "newsCommentList?param=";
	/**
	 * 新闻点赞接口
	 */
	public static final String newsCommentNice = SERVER
			+ "newsCommentNice?param=";
	/**
	 * 创建经济车速送订单
	 */
	public static final String createEconomicOrder = SERVER
			+ "createEconomicOrder?param="; 
}
