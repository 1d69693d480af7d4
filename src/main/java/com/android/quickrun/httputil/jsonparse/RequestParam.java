/*
 * Turns each server operation into an org.json request body and returns it to the caller. Each
 * public method builds the outer object first, fills a separate inner object with that command's
 * fields, and attaches the inner object as the last step. Field values come from three sources:
 * method arguments, string or int constants, and Utils.obtainData, which many methods call for the
 * current user id and a few call for stored coordinates under lo and la. The class holds no fields
 * or shared state, and every call returns a new object. Every method catches JSONException, prints
 * it and returns whatever it had built so far, so no method throws for that reason.
 */
package com.android.quickrun.httputil.jsonparse;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.quickrun.utils.MD5Util;
import com.android.quickrun.utils.Utils;
import com.android.quickrunss.R;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON request bodies sent to the server. Every request carries a
 * "cmd", a fixed "uuid" and a nested "params" object.
 */
public class RequestParam {

	/**
	 * 司机提款. <br/>
	 * 
	 * @param userid
	 * @param bankNo
	 * @param amount
	 * @return
	 */
	public JSONObject drawController(String userid, String bankNo, String amount) {

		// The outer object and the inner params object are built separately; the inner one is not
		// visible to the caller until it is attached at the end.
		JSONObject params = new JSONObject();
		try {
			// The cmd name matches the method name here, but many methods below send a cmd that
			// differs from their own name, so search by the cmd string when matching requests to
			// server handlers.
			params.put("cmd", "drawController");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			// Android's JSONObject removes the key when put is given a null value instead of
			// storing JSON null, so a null userid leaves userId out of the body entirely. The same
			// holds for every other put in this class.
			paramst.put("userId", userid);

			paramst.put("bankNo", bankNo);

			// The amount is stored exactly as the caller's string. For example, "100" and "100.00"
			// produce different bodies, and nothing here parses or normalises the value.
			paramst.put("amount", amount);
			// Attaching params last means that if an earlier put throws, the returned object still
			// has cmd and uuid but no params key at all, not a half-filled one.
			params.put("params", paramst);

		} catch (JSONException e) {
			// The exception is only printed. The caller receives the partly built object and has
			// no signal that it is incomplete, so any validation must happen before calling.
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 获得支付流水.
	 * 
	 * @param type
	 * @param userId
	 * @param currentpage
	 * @param pagesize
	 * @return
	 */
	public Object queryCustomerPaymentRecoder(String type, String userId, String currentpage, String pagesize) {

		// The declared return type is Object even though the value is always a JSONObject, so
		// callers must cast it before using JSONObject methods on it.
		JSONObject params = new JSONObject();
		try {
			// This sends cmd init, the same name as initServer, addBankInfor,
			// queryBankList(String), getUserAccount(String) and queryEffectiveCoupons. Only the
			// contents of params tell these requests apart.
			params.put("cmd", "init");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			paramst.put("userId", userId);

			// Page number and page size are put as strings here. queryEffectiveCoupons puts the
			// same keys as JSON numbers, so "2" and 2 can both appear for currentPage depending on
			// the method used.
			paramst.put("currentPage", currentpage);

			paramst.put("pageSize", pagesize);

			paramst.put("type", type);

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 添加银行卡.<br/>
	 * 
	 * @param userid
	 * @param bankname
	 * @param bankcity
	 * @param bank
	 * @param tel
	 * @param banknum
	 * @return
	 */
	public JSONObject addBankInfor(String userid, String bankname, String bankcity, String bank, String tel, String banknum) {
		// All six bank details come from arguments under cmd init. addBankInfo instead reads the
		// user id through Utils.obtainData, omits tel, adds an empty remark and uses cmd
		// addBankInfo.
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "init");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			// The user id is passed in by the caller rather than looked up, so this method works
			// for any id the caller supplies.
			paramst.put("userId", userid);

			paramst.put("bankname", bankname);

			paramst.put("bankcity", bankcity);

			paramst.put("bank", bank);

			paramst.put("tel", tel);

			paramst.put("banknum", banknum);

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 银行卡查询.<br/>
	 * 
	 * @param userid
	 * @return
	 */
	public JSONObject queryBankList(String userid) {
		// This overload sends cmd init with a caller-supplied id. The Context overload further
		// down sends cmd queryBankList and obtains the id itself through Utils.obtainData.
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "init");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			paramst.put("userId", userid);

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 查询账户信息.<br/>
	 * 
	 * @param userid
	 * @return
	 */
	public JSONObject getUserAccount(String userid) {
		// This overload uses cmd init with the id given. getUserAccount(Context) sends cmd
		// getUserAccount and looks up the id itself, so the two overloads produce different
		// requests.
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "init");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			paramst.put("userId", userid);

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 查询有效优惠券列表.<br/>
	 * 
	 * @param currentPage
	 * @param pageSize
	 * @param userid
	 * @return
	 */
	public JSONObject queryEffectiveCoupons(int currentPage, int pageSize, String userid) {
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "init");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			// currentPage and pageSize are ints and become JSON numbers. For example, page 2 with
			// size 10 yields "currentPage":2,"pageSize":10, not quoted strings.
			paramst.put("currentPage", currentPage);

			paramst.put("pageSize", pageSize);
			
			paramst.put("userId", userid);

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 初始化.<br/>
	 * 
	 * @return
	 */
	public JSONObject initServer(Context context) {
		// The TelephonyManager is fetched before the try block. getDeviceId and getSubscriberId
		// below need phone-state permission and throw SecurityException without it, which the
		// JSONException handler does not catch, so the exception reaches the caller.
		TelephonyManager manager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "init");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			// The app name comes from the string resource and the version from
			// Utils.obtainCurrentVersion, so both follow the installed build. platformType, sdk
			// and clientType below are literal constants.
			paramst.put("appName", context.getString(R.string.app_name));

			paramst.put("appVersion", Utils.obtainCurrentVersion(context));

			paramst.put("platformType", "Android");

			paramst.put("sdk", "1.1");

			// clientType "2" is the same literal that login and userHeart send.
			paramst.put("clientType", "2");

			// When either telephony call returns null, the put drops the key, so imei or imsi can
			// be absent from an otherwise complete body.
			paramst.put("imei", manager.getDeviceId());

			paramst.put("imsi", manager.getSubscriberId());

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 注册
	 * 
	 * @param userName
	 * @param password
	 * @param referee
	 * @param verCode
	 * @param companyText
	 * 
	 * @return
	 */
	public JSONObject register(String userName, String password,
			String referee, String verCode, String companyText) {
		JSONObject params = new JSONObject();
		try {
			// Registration uses its own cmd, customerRegister, rather than init.
			params.put("cmd", "customerRegister");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			paramst.put("userName", userName);

			// Only the password is passed through MD5Util.Md5. The user name, referee, company and
			// verification code are sent exactly as given.
			paramst.put("password", MD5Util.Md5(password));

			paramst.put("referee", referee);

			// The companyText argument is sent under the key company.
			paramst.put("company", companyText);

			paramst.put("verCode", verCode);

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 登录
	 * 
	 * @param context
	 * @param userName
	 * @param password
	 * @param type
	 * @param latitude
	 * @param longitude
	 * @return
	 */
	public  JSONObject login(Context context, String userName,
			String password, String type, String latitude, String longitude) {
		
		JSONObject params = new JSONObject();
		try {
			// The login cmd is customerLogin.
			params.put("cmd", "customerLogin");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			paramst.put("userName", userName);

			// The password goes through MD5Util.Md5 just as in register, so the same typed
			// password yields the same value in both requests.
			paramst.put("password", MD5Util.Md5(password));

			paramst.put("clientType", "2");

			// onlySign is always the empty string and type is always "0". An empty string is
			// stored as a value, unlike null, which would remove the key.
			paramst.put("onlySign", "");

			paramst.put("type", "0");

			// Longitude and latitude are kept as the caller's strings, with no numeric parsing or
			// range check.
			paramst.put("longitude", longitude);
			
			paramst.put("latitude", latitude);
			
			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 获取验证码.<br/>
	 *
	 * @param context
	 * @param userName
	 * @param password
	 * @param type
	 * @param latitude
	 * @param longitude
	 * @return
	 */
	public JSONObject getVerCode(Context context, String userName,
			String password, String type, String latitude, String longitude) {
		JSONObject params = new JSONObject();
		try {
			// This overload puts userName under the key phone and adds a fixed onlySign, a fixed
			// type "0" and the coordinates. The two-argument getVerCode sends only phone and a
			// caller-chosen type.
			params.put("cmd", "getVerCode");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			paramst.put("phone", userName);

			paramst.put("onlySign", "");

			paramst.put("type", "0");

			paramst.put("longitude", longitude);
			
			paramst.put("latitude", latitude);
			
			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 找回密码.<br/>
	 * 
	 * @param phone
	 * @param newPassword
	 * @param vercode
	 * @return
	 */
	public JSONObject findPassword(String phone, String newPassword,
			String vercode) {
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "findPassword");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			paramst.put("phone", phone);

			// The new password is passed through MD5Util.Md5 and sent as newPasswd, the same key
			// that modPassword uses for its new password.
			paramst.put("newPasswd", MD5Util.Md5(newPassword));

			paramst.put("verCode", vercode);

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 修改密码.<br/>
	 * 
	 * @param originalPasswd
	 * @param newPasswd
	 * @return
	 */
	public JSONObject modPassword(Context context, String originalPasswd,
			String newPasswd) {
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "modPassword");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			// The user id comes from Utils.obtainData instead of an argument, so the request names
			// whichever user that lookup returns at the moment of the call.
			paramst.put("userId", Utils.obtainData(context, "userId",
					null, "account"));

			// Both the old and new passwords pass through MD5Util.Md5 separately, so callers hand
			// over both in the form the user entered them.
			paramst.put("originalPasswd", MD5Util.Md5(originalPasswd));

			paramst.put("newPasswd", MD5Util.Md5(newPasswd));

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 下单.<br/>
	 * 
	 * @return
	 */
	public JSONObject createInputOrder(Context context, String shipper,
			String shipperPhone, String startAddress, String endAddress,
			String remark, String consignee, String consigneeTel,
			String driverId, boolean issingle, String latitude, String longitude,
			String price, String avoidCongestion, String noFreeWay,
			String avoidCharges, String deliveryTime, String carType, String goodType,
			String tuoyungong, String perWeight, String perVolume, String boxNumber, String isCarry, String isDismantle,
			String isUpstairs, String isTakeReceipt, String isCollection, String colleprice) {
		// Most String arguments are copied straight into params. Only issingle and isCollection
		// decide whether a field is included at all.
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "createInputOrder");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			// The stored user goes in as customerId here, not userId.
			paramst.put("customerId", Utils.obtainData(context,
					"userId", null, "account"));

			paramst.put("shipper", shipper);

			paramst.put("shipperPhone", shipperPhone);

			// orderType "1" and balance "1" are fixed strings. createVoiceOrder, by contrast,
			// sends orderType as the int 2.
			paramst.put("orderType", "1");

			paramst.put("balance", "1");

			paramst.put("startAddress", startAddress);

			paramst.put("endAddress", endAddress);

			// The tuoyungong argument is sent under the key isShipper.
			paramst.put("isShipper", tuoyungong);

			// driverId is added only when issingle is true. Otherwise the key is absent rather
			// than empty, so the body names no driver.
			if (issingle) {
				paramst.put("driverId", driverId);
			}

			paramst.put("longitude", longitude);
			paramst.put("latitude", latitude);
			// deliveryTime is passed through as a string with no format check.
			paramst.put("deliveryTime", deliveryTime);

			paramst.put("merType", carType);

			paramst.put("weight", carType);

			paramst.put("carModels", carType);

			paramst.put("carLength", goodType);

			paramst.put("price", price);

			paramst.put("remark", remark);

			paramst.put("consignee", consignee);

			paramst.put("consigneeTel", consigneeTel);

			paramst.put("perWeight", perWeight);

			paramst.put("perVolume", perVolume);

			paramst.put("boxNumber", boxNumber);

			paramst.put("isCarry", isCarry);

			paramst.put("isDismantle", isDismantle);

			paramst.put("isUpstairs", isUpstairs);

			paramst.put("isTakeReceipt", isTakeReceipt);

			paramst.put("isCollection", isCollection);

			// colleprice is added only when isCollection is exactly "0". For example, "0" with
			// colleprice "50" adds "colleprice":"50", while "1" or a null isCollection leaves
			// colleprice out, since "0".equals tolerates null.
			if("0".equals(isCollection)){
				paramst.put("colleprice", colleprice);
			}

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 语音下单.<br/>
	 * 
	 * @return
	 */
	public JSONObject createVoiceOrder(Context context) {
		// Takes only a context; every field other than the stored user id is a literal.
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "createVoiceOrder");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			// The same stored user id is sent twice, once as userId and once as customerId.
			paramst.put("userId", Utils.obtainData(context, "userId",
					null, "account"));

			paramst.put("customerId", Utils.obtainData(context,
					"userId", null, "account"));

			// orderType is the int 2 here, so it becomes a JSON number, whereas the typed order
			// sends the string "1".
			paramst.put("orderType", 2);

			paramst.put("voicePath", "voicePath");

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 当前订单.<br/>
	 * 
	 * @return
	 */
	public JSONObject queryruningOrderList(Context context, String type,
			int currentPage) {
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "queryOrderList");
			params.put("uuid", "abcdfghijk0123456789");

			// pageNo sits on the outer object beside cmd and is always "1". The page actually
			// requested travels inside params as currentPage.
			params.put("pageNo", "1");
			JSONObject paramst = new JSONObject();
			// This running-order list identifies the user as customerId and uses cmd
			// queryOrderList.
			paramst.put("customerId", Utils.obtainData(context,
					"userId", null, "account"));

			paramst.put("orderStatus", type);

			paramst.put("currentPage", currentPage);

			// Page size is fixed at 10 here and in the other paged list requests below.
			paramst.put("pageSize", 10);

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 全部订单.<br/>
	 * 
	 * @return
	 */
	public JSONObject queryOrderList(Context context, String type,
			int currentPage) {
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "queryMyOrderList");
			params.put("uuid", "abcdfghijk0123456789");

			// As in queryruningOrderList, a constant pageNo "1" sits outside params.
			params.put("pageNo", "1");
			JSONObject paramst = new JSONObject();
			// Unlike the running-order list, this one sends the user under userId with cmd
			// queryMyOrderList.
			paramst.put("userId", Utils.obtainData(context, "userId",
					null, "account"));
			// type must not be null because equals is called on it. The value "12" leaves
			// orderStatus out so the request carries no status filter, while any other value, such
			// as "3", is sent as orderStatus.
			if(!type.equals("12")){
				paramst.put("orderStatus", type);
			}

			paramst.put("currentPage", currentPage);

			paramst.put("pageSize", 10);

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 订单详情.<br/>
	 * 
	 * @return
	 */
	public JSONObject queryOrderInfo() {
		// Takes no arguments, and every params value is a string literal, so each call produces an
		// identical body.
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "queryOrderInfo");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			paramst.put("OrderId", "0252070772312");

			paramst.put("orderStatus", "orderStatus");

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 上传位置.<br/>
	 * 
	 * @return
	 */
	public JSONObject reportPosition() {
		// Like queryOrderInfo, this builds a body entirely from literals, so the result does not
		// vary between calls.
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "reportPosition");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			paramst.put("driverId", "0252070772312");

			paramst.put("longitude", "orderStatus");

			paramst.put("latitude", "orderStatus");

			paramst.put("userName", "carModels");

			paramst.put("carLength", "carLength");

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 司机位置查询.<br/>
	 * 
	 * @return
	 */
	public JSONObject queryDriverInfo() {
		// Every value here is a literal as well, including the carModels and carLength strings
		// "1".
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "queryDriverInfo");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			paramst.put("userId", "0252070772312");

			paramst.put("longitudeStr", "orderStatus");

			paramst.put("latitudeStr", "orderStatus");

			paramst.put("carModels", "1");

			paramst.put("carLength", "1");

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 查询常用地址列表.<br/>
	 * 
	 * @return
	 */
	public JSONObject queryAddressList(Context context, String addressType,
			int currentPage) {
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "queryAddressList");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			// The stored user id, addressType and the int page choose which addresses are listed,
			// with pageSize fixed at 10.
			paramst.put("userId", Utils.obtainData(context, "userId",
					null, "account"));

			paramst.put("addressType", addressType);

			paramst.put("currentPage", currentPage);

			paramst.put("pageSize", 10);

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 增加常用地址列表.<br/>
	 * 
	 * @return
	 */
	public JSONObject addAddressList(Context context, String addressType,
			String addressName, String consignee, String consigneeTel, String latitude, String longitude) {
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "addAddressList");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			paramst.put("userId", Utils.obtainData(context, "userId",
					null, "account"));

			paramst.put("addressType", addressType);

			// The addressName argument is sent under the key address.
			paramst.put("address", addressName);

			paramst.put("consignee", consignee);

			paramst.put("consigneeTel", consigneeTel);

			// Coordinates are sent as the caller's strings, in latitude-then-longitude order of
			// insertion, though JSON key order carries no meaning.
			paramst.put("latitude", latitude);

			paramst.put("longitude", longitude);
			
			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}
	
	/**
	 * 修改常用地址列表.<br/>
	 * 
	 * @return
	 */
	public JSONObject modAddress(Context context, String addressType,
			String addressName, String consignee, String consigneeTel, String id, String latitude, String longitude) {
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "modAddress");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			// id names the address being changed. The remaining keys mirror addAddressList, so the
			// same field names carry the new values.
			paramst.put("id", id);
			
			paramst.put("userId", Utils.obtainData(context, "userId",
					null, "account"));

			paramst.put("addressType", addressType);

			paramst.put("address", addressName);

			paramst.put("consignee", consignee);

			paramst.put("consigneeTel", consigneeTel);
			
			paramst.put("latitude", latitude);

			paramst.put("longitude", longitude);

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 删除常用地址列表.<br/>
	 * 
	 * @return
	 */
	public JSONObject deleteAddressList(String id) {
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "deleteAddressList");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			// Only the address id is sent. No user id accompanies it, unlike in modAddress.
			paramst.put("id", id);

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 获取用户信息.<br/>
	 * 
	 * @return
	 */
	public JSONObject queryInformation(Context context) {
		JSONObject params = new JSONObject();
		try {
			// The cmd is queryCustInformation, which differs from the method name.
			params.put("cmd", "queryCustInformation");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			paramst.put("userId", Utils.obtainData(context, "userId",
					null, "account"));

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 修改用户信息.<br/>
	 * 
	 * @param modStatus
	 * @param modValue
	 * @return
	 */
	public JSONObject modInformation(Context context, String modStatus,
			String modValue) {
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "modCustInformation");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			paramst.put("userId", Utils.obtainData(context, "userId",
					null, "account"));

			// One request carries a single modStatus/modValue pair, so changing several items
			// takes several calls.
			paramst.put("modStatus", modStatus);

			paramst.put("modValue", modValue);

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 查询订单评价.<br/>
	 * 
	 * @param driverinId
	 * @return
	 */
	public JSONObject queryDriAssess(String driverinId) {

		JSONObject params = new JSONObject();
		try {
			// The cmd and the driverinId key are spelled the same way as in addDriAssess.
			params.put("cmd", "queryDriAssess");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			paramst.put("driverinId", driverinId);

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 评价司机.<br/>
	 * 
	 * @param byUserId
	 * @param orderNo
	 * @param remark
	 * @param satisfaction
	 * @return
	 */
	public JSONObject addDriAssess(Context context, String byUserId,
			String orderNo, String remark, float satisfaction) {
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "addDriAssess");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			// The rating is tied to the stored user as customerId, the driver as driverinId and
			// the order as orderId.
			paramst.put("customerId", Utils.obtainData(context,
					"userId", null, "account"));

			paramst.put("driverinId", byUserId);

			paramst.put("orderId", orderNo);

			// The float rating is converted to a string first. For example, 4.5f becomes "4.5" and
			// 5f becomes "5.0", so the body holds a string, never a JSON number.
			paramst.put("satisfaction", String.valueOf(satisfaction));

			// The remark argument is sent under the key mark.
			paramst.put("mark", remark);

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 图片上传.<br/>
	 * 
	 * @param orderId
	 * @param url
	 * @return
	 */
	public JSONObject uploadImage(String orderId, String url) {
		JSONObject params = new JSONObject();
		try {
			// The body pairs the order id with a java.io.File constructed from the given path
			// string.
			params.put("cmd", "uploadImage");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			paramst.put("orderId", orderId);

			paramst.put("file", new File(url));

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 获取数据字典.<br/>
	 * 
	 * @return
	 */
	public JSONObject queryDictList(String dictType) {
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "queryDictList");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			// dictType alone selects the dictionary; no user id is sent.
			paramst.put("dictType", dictType);

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 通过手机号查询用户常用地址.<br/>
	 * 
	 * @param consigneeTel
	 * @return
	 */
	public JSONObject queryAddressByTel(Context context, String consigneeTel) {
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "queryAddressByTel");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			// The stored user id is sent together with the phone number, so a lookup is scoped to
			// that user.
			paramst.put("userId", Utils.obtainData(context, "userId",
					null, "account"));

			paramst.put("consigneeTel", consigneeTel);

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * Builds the queryFamiliarCarList body from the stored user as customerId, the given models
	 * and status, and longitude and latitude read through Utils.obtainData under lo and la instead
	 * of being passed in.
	 */
	public JSONObject queryFamiliarCarList(Context context, String models,
			String status, int num) {

		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "queryFamiliarCarList");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			paramst.put("customerId", Utils.obtainData(context,
					"userId", null, "account"));

			paramst.put("models", models);

			paramst.put("status", status);

			// The coordinate lookups pass null as the third argument to Utils.obtainData, whereas
			// queryCarCount passes "" there. If null comes back, the put removes the key.
			paramst.put("longitude", Utils.obtainData(context, "lo",
					null, "account"));

			paramst.put("latitude", Utils.obtainData(context, "la",
					null, "account"));
			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 查询全部车辆
	 * 
	 * @param longitude
	 * @param latitude
	 * @param models
	 * @param status
	 * @return
	 */
	public JSONObject queryCarList(String longitude, String latitude,
			String models, String status) {
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "queryCarList");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			// Here the coordinates arrive as arguments rather than stored values. pageSize is 10,
			// but no page number is sent.
			paramst.put("longitude", longitude);

			paramst.put("latitude", latitude);

			paramst.put("models", models);

			paramst.put("status", status);

			paramst.put("pageSize", 10);

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 通过条件查询
	 * 
	 * @param condition
	 * @return
	 */
	public JSONObject queryCar(String condition) {
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "queryCar");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			// The free-form condition string is sent under conditionStr without any processing.
			paramst.put("conditionStr", condition);

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 添加车辆到相识列表中
	 * 
	 * @param carId
	 * 
	 * @return
	 */
	public JSONObject addFamiliarCar(Context context, String carId) {
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "addFamiliarCar");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			// The stored user id goes in as customerId, paired with the car id to add.
			paramst.put("customerId", Utils.obtainData(context,
					"userId", null, "account"));

			paramst.put("carId", carId);

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 评价订单列表
	 * 
	 * @return
	 */
	public JSONObject queryMyAssessOrderList(Context context, int currentPage) {
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "queryMyAssessOrderList");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			// This paged list sends the user under userId with the int currentPage and pageSize
			// 10.
			paramst.put("userId", Utils.obtainData(context, "userId",
					null, "account"));

			paramst.put("currentPage", currentPage);

			paramst.put("pageSize", 10);

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 提交帮助与反馈.<br/>
	 * 
	 * @param context
	 * @param phone
	 * @param appVersion
	 * @param content
	 * @return
	 */
	public JSONObject createQuestion(Context context, String phone,
			String appVersion, String content) {
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "createQuestion");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			paramst.put("userId", Utils.obtainData(context, "userId",
					null, "account"));

			paramst.put("phone", phone);

			// appVersion comes from the caller, unlike initServer, which reads it through
			// Utils.obtainCurrentVersion.
			paramst.put("appVersion", appVersion);

			paramst.put("content", content);

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 查询车辆位置.<br/>
	 * 
	 * @param driverId
	 * @return
	 */
	public JSONObject queryCarPosition(String driverId) {
		JSONObject params = new JSONObject();
		try {
			// The cmd is getPosition, not the method name; only driverId is sent.
			params.put("cmd", "getPosition");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			paramst.put("driverId", driverId);

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 加价订单.<br/>
	 * 
	 * @param orderId
	 * @param addPrice
	 * @param longitude
	 * @param latitude
	 * @return
	 */
	public JSONObject raise(String orderId, String addPrice, String longitude,
			String latitude) {
		JSONObject params = new JSONObject();
		try {
			// raise sends coordinates along with the price increase. raiseVoice below sends the
			// stored customerId instead and no coordinates.
			params.put("cmd", "raise");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			paramst.put("orderId", orderId);

			paramst.put("addPrice", addPrice);

			paramst.put("longitude", longitude);

			paramst.put("latitude", latitude);

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 语音加价.<br/>
	 * 
	 * @param context
	 * @param addPrice
	 * @param orderId
	 * @return
	 */
	public JSONObject raiseVoice(Context context, String addPrice,
			String orderId) {
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "raiseVoice");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			paramst.put("orderId", orderId);

			paramst.put("addPrice", addPrice);

			// The stored user is added as customerId after the order id and the added price.
			paramst.put("customerId", Utils.obtainData(context,
					"userId", null, "account"));
			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 查询银行卡列表.<br/>
	 * 
	 * @return
	 */
	public JSONObject queryBankList(Context context) {
		JSONObject params = new JSONObject();
		try {
			// cmd queryBankList with the stored user id. This differs from the String overload,
			// which sends cmd init.
			params.put("cmd", "queryBankList");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			paramst.put("userId", Utils.obtainData(context, "userId",
					null, "account"));
			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 用户各个状态的订单数量.<br/>
	 * 
	 * @param context
	 * @param type
	 * @return
	 */
	public JSONObject queryOrderCount(Context context, String type) {
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "queryOrderCount");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			paramst.put("customerId", Utils.obtainData(context,
					"userId", null, "account"));

			// type is put as orderStatus with no special value. queryOrderList, by contrast, drops
			// the key when given "12".
			paramst.put("orderStatus", type);
			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 添加银行卡.<br/>
	 * 
	 * @param context
	 * @param bankname
	 * @param bankcity
	 * @param bank
	 * @param banknum
	 * @return
	 */
	public JSONObject addBankInfo(Context context, String bankname,
			String bankcity, String bank, String banknum) {
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "addBankInfo");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			paramst.put("userId", Utils.obtainData(context, "userId",
					null, "account"));
			// The bank fields match addBankInfor's keys, but the user id here comes from
			// Utils.obtainData.
			paramst.put("bankname", bankname);

			paramst.put("bankcity", bankcity);

			paramst.put("bank", bank);

			paramst.put("banknum", banknum);

			// remark is always the empty string. An empty string is stored as a value; only null
			// would remove the key.
			paramst.put("remark", "");

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 删除银行卡.<br/>
	 * 
	 * @param id
	 * @return
	 */
	public JSONObject deleteBankInfo(String id) {
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "deleteBankInfo");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			paramst.put("id", id);

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 校验用户手机号
	 * 
	 * @param phone
	 * @param type
	 * @param pageType
	 * @return
	 */

	public JSONObject checkPhoneIsExist(String phone, String type,
			String pageType) {
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "checkPhoneIsExist");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			paramst.put("phone", phone);

			paramst.put("pageType", pageType);
			// TextUtils.isEmpty is true for both null and "", so either leaves userType out.
			// pageType is put unconditionally, and is itself dropped if null.
			if (!TextUtils.isEmpty(type)) {
				paramst.put("userType", type);
			}

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;

	}

	/**
	 * 获取验证码.<br/>
	 * 
	 * @param phone
	 * @param type
	 * @return
	 */
	public JSONObject getVerCode(String phone, String type) {
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "getVerCode");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			// This overload carries only phone and the caller-chosen type, with no onlySign or
			// coordinates.
			paramst.put("phone", phone);

			paramst.put("type", type);

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 
	 * userHeart:(上传位置). <br/>
	 * 
	 * @param latitude
	 * @param longitude
	 * @return
	 */
	public JSONObject userHeart(Context context, String latitude,
			String longitude) {
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "userHeart");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();

			// clientType "2" matches login and initServer. The position is sent with the stored
			// user id.
			paramst.put("clientType", "2");
			paramst.put("userId", Utils.obtainData(context, "userId",
					null, "account"));

			paramst.put("latitude", latitude);

			paramst.put("longitude", longitude);

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;

	}

	/**
	 * 
	 * cashPayment:(现金支付). <br/>
	 * 
	 * @param orderid
	 * @return
	 */
	public JSONObject cashPayment(String orderid) {
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "cashPayment");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			// Only the order id is sent, under orderId.
			paramst.put("orderId", orderid);

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;

	}

	/**
	 * 
	 * queryRobResult:(查询当前订单是否被抢). <br/>
	 * 
	 * @param context
	 * @param orderid
	 * @return
	 */
	public JSONObject queryRobResult(Context context, String orderid) {
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "queryRobResult");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			paramst.put("orderId", orderid);

			// The order id is paired with the stored user as customerId.
			paramst.put("customerId", Utils.obtainData(context,
					"userId", null, "account"));

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;

	}

	/**
	 * 
	 * deleteOrder:(废弃订单). <br/>
	 * 
	 * @param orderid
	 * @param driverPhone
	 * @return
	 */
	public JSONObject deleteOrder(String orderid, String driverPhone) {
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "deleteOrder");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			paramst.put("orderId", orderid);
			// driverPhone is sent alongside the order id; a null phone removes that key.
			paramst.put("driverPhone", driverPhone);

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;

	}

	/**
	 * 
	 * getUserAccountAndCoupons:(优惠券数量). <br/>
	 *  
	 * @param orderid
	 * @return
	 */
	public JSONObject getUserAccountAndCoupons(String orderid) {
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "getUserAccountAndCoupons");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			// Only the order id is sent, with no user id.
			paramst.put("orderId", orderid);
			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;

	}

	/**
	 * 
	 * payOrderByAccountBalance:(余额支付). <br/>
	 * 
	 * @param orderid
	 * @param couponsId
	 * @return
	 */
	public JSONObject payOrderByAccountBalance(String orderid, String couponsId) {
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "payOrderByAccountBalance");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			paramst.put("orderId", orderid);
			// couponsId may be null, in which case its key is removed and only orderId is sent.
			paramst.put("couponsId", couponsId);

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;

	}

	/**
	 * 
	 * queryCoupons:(可用优惠券列表). <br/>
	 * 
	 * @param context
	 * @return
	 */
	public JSONObject queryCoupons(Context context) {
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "queryCoupons");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			// The available coupons are requested for the stored user id only, with no paging
			// fields.
			paramst.put("userId", Utils.obtainData(context, "userId",
					null, "account"));
			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;

	}

	/**
	 * 
	 * getUserAccount:(查询用户账户相关信息). <br/>
	 * 
	 * @param context
	 * @return
	 */
	public JSONObject getUserAccount(Context context) {
		JSONObject params = new JSONObject();
		try {
			// cmd getUserAccount with the stored id; getUserAccount(String) sends cmd init with a
			// caller-supplied id instead.
			params.put("cmd", "getUserAccount");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			paramst.put("userId", Utils.obtainData(context, "userId",
					null, "account"));
			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;

	}

	/**
	 * 
	 * orderArrived:(到达目的地). <br/>
	 * 
	 * @param context
	 * @param orderId
	 * @return
	 */
	public JSONObject orderArrived(Context context, String orderId) {
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "orderArrived");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			// userType "customer" and sendType "1" are fixed; only the order id varies.
			paramst.put("userType", "customer");
			paramst.put("orderId", orderId);
			paramst.put("sendType", "1");
			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;

	}
	
	/**
	 * 
	 * getPrepayIdForWeixin:(微信支付). <br/>
	 * 
	 * @param orderId
	 * @param couponsBalance
	 * @return
	 */
	public JSONObject getPrepayIdForWeixin(String orderId, String couponsBalance) {
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "getPrepayIdForWeixin");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			paramst.put("orderId", orderId);
			// couponsBalance is sent as the caller's string without conversion.
			paramst.put("couponsBalance", couponsBalance);
			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;

	}

	/**
	 * 
	 * userSing:(签到功能). <br/>
	 * 
	 * @param context
	 * @return
	 */
	public JSONObject userSing(Context context) {
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "userSing");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			paramst.put("userId", Utils.obtainData(context, "userId",
					null, "account"));
			// userType "1" is fixed, the same value addNewsComment sends.
			paramst.put("userType", "1");
			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;

	}

	/**
	 * 
	 * isUserSing:(用户签到状态). <br/>
	 * 
	 * @param context
	 * @return
	 */
	public JSONObject isUserSing(Context context) {
			JSONObject params = new JSONObject();
			try {
				// The sign-in status query carries only the stored user id.
				params.put("cmd", "isUserSing");
				params.put("uuid", "abcdfghijk0123456789");

				JSONObject paramst = new JSONObject();
				paramst.put("userId", Utils.obtainData(context, "userId",
						null, "account"));
				params.put("params", paramst);

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return params;

		}

	/**
	 * Produces the same body as orderArrived: cmd orderArrived, userType "customer", the given
	 * order id and sendType "1".
	 */
	public JSONObject orderArrival(Context context, String orderId) {
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "orderArrived");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			paramst.put("userType", "customer");
			paramst.put("orderId", orderId);
			paramst.put("sendType", "1");
			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;

	}

	/**
	 * 
	 * queryCarCount:(根据车型和地理位置获取附近车辆). <br/>
	 * 
	 * @param models
	 * @return
	 */
	public JSONObject queryCarCount(Context context, String models){
		JSONObject params = new JSONObject();
		
		try {
			params.put("cmd", "queryCarCount");
			params.put("uuid", "abcdfghijk0123456789");
			
			JSONObject paramst = new JSONObject();
			paramst.put("customerId", Utils.obtainData(context, "userId", null, "account"));
			paramst.put("models", models);
			// The stored coordinates are looked up under lo and la with "" as the third argument,
			// whereas queryFamiliarCarList passes null there.
			paramst.put("longitude", Utils.obtainData(context, "lo", "", "account"));
			paramst.put("latitude", Utils.obtainData(context, "la", "", "account"));
			
			params.put("params", paramst);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return params;
	}
	/**
	 * 
	 * queryCustomerReturnVehicleList:(回头车信息列表). <br/>
	 * 
	 * @param context
	 * @param startAdress
	 * @param endAdress
	 * @param carModels
	 * @param pageNo
	 * @return
	 */
	public JSONObject queryCustomerReturnVehicleList(Context context, String startAdress, String endAdress, String carModels, int pageNo) {
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "queryCustomerReturnVehicleList");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			paramst.put("customerId", Utils.obtainData(context, "userId",
					null, "account"));
			paramst.put("pageSize", 10);
			// Paging here uses pageNo inside params rather than currentPage, with pageSize 10.
			paramst.put("pageNo", pageNo);
			// The coordinates go under the short keys lat and lon, read from la and lo
			// respectively.
			paramst.put("lat", Utils.obtainData(context, "la",
					"", "account"));
			paramst.put("lon", Utils.obtainData(context, "lo",
					"", "account"));
			paramst.put("startAddress", startAdress);
			paramst.put("endAddress", endAdress);
			paramst.put("carModels", carModels);

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;

	}

	/**
	 * 
	 * queryMyRobbingOrderList:(抢单列表). <br/>
	 * 
	 * @param context
	 * @param pageNo
	 * @return
	 */
	public JSONObject queryMyRobbingOrderList(Context context, int pageNo) {
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "queryMyRobbingOrderList");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			paramst.put("customerId", Utils.obtainData(context, "userId",
					null, "account"));
			paramst.put("pageSize", 10);
			paramst.put("pageNo", pageNo);
			// orderStatus is fixed at "1", and paging uses pageNo with pageSize 10.
			paramst.put("orderStatus", "1");

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;

	}

	/**
	 * 
	 * deleteFamiliyCar:(删除常用车辆). <br/>
	 * 
	 * @param context
	 * @param id
	 * @return
	 */
	public JSONObject deleteFamiliyCar(Context context, String id) {
			JSONObject params = new JSONObject();
			try {
				// The cmd is deleteFamiliarCar, and the id argument is sent as driverId, paired
				// with the stored customerId.
				params.put("cmd", "deleteFamiliarCar");
				params.put("uuid", "abcdfghijk0123456789");

				JSONObject paramst = new JSONObject();
				paramst.put("driverId", id);
				paramst.put("customerId", Utils.obtainData(context, "userId",
						null, "account"));

				params.put("params", paramst);

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return params;

		}
	/**
	 * 
	 * queryNearestStation:(查询同路线距离最小站点). <br/>
	 * 
	 * @param startLatitude
	 * @param startLongitude
	 * @param endLatitude
	 * @param endLongitude
	 * @return
	 */
	public JSONObject queryNearestStation(String startLatitude,
			String startLongitude, String endLatitude, String endLongitude) {
			JSONObject params = new JSONObject();
			try {
				params.put("cmd", "queryNearestStation");
				params.put("uuid", "abcdfghijk0123456789");

				JSONObject paramst = new JSONObject();
				// The four coordinates are passed through as strings in start-then-end order.
				paramst.put("startLatitude", startLatitude);
				paramst.put("startLongitude", startLongitude);
				paramst.put("endLatitude", endLatitude);
				paramst.put("endLongitude", endLongitude);

				params.put("params", paramst);

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return params;

		}

	/**
	 * 
	 * createEconomicOrder:(代收点下单). <br/>
	 * 
	 * @param shipper
	 * @param shipperPhone
	 * @param startAddress
	 * @param endAddress
	 * @param remark
	 * @param consignee
	 * @param consigneeTel
	 * @param driverId
	 * @param issingle
	 * @param latitude
	 * @param longitude
	 * @param price
	 * @param avoidCongestion
	 * @param noFreeWay
	 * @param avoidCharges
	 * @param deliveryTime
	 * @param carType
	 * @param goodType
	 * @param tuoyungong
	 * @param perWeight
	 * @param perVolume
	 * @param boxNumber
	 * @param isCarry
	 * @param isDismantle
	 * @param isUpstairs
	 * @param isTakeReceipt
	 * @param additionalRemark
	 * @param isCollection
	 * @param colleprice
	 * @param stationId
	 * @return
	 */
	public JSONObject createEconomicOrder(Context context, String shipper,
			String shipperPhone, String startAddress, String endAddress,
			String remark, String consignee, String consigneeTel,
			String driverId, boolean issingle, String latitude, String longitude,
			String price, String avoidCongestion, String noFreeWay,
			String avoidCharges, String deliveryTime, String carType,
			String goodType, String tuoyungong, String perWeight,
			String perVolume, String boxNumber, String isCarry,
			String isDismantle, String isUpstairs, String isTakeReceipt,
			String additionalRemark, String isCollection, String colleprice,
			String stationId) {
		// Fills the same fields under the same conditions as createInputOrder, adding
		// additionalRemark and stationId, under cmd createEconomicOrder.
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "createEconomicOrder");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			paramst.put("customerId", Utils.obtainData(context,
					"userId", null, "account"));

			paramst.put("shipper", shipper);

			paramst.put("shipperPhone", shipperPhone);

			paramst.put("orderType", "1");

			paramst.put("balance", "1");

			paramst.put("startAddress", startAddress);

			paramst.put("endAddress", endAddress);

			paramst.put("isShipper", tuoyungong);

			// As in createInputOrder, driverId is present only when issingle is true.
			if (issingle) {
				paramst.put("driverId", driverId);
			}

			paramst.put("longitude", longitude);
			paramst.put("latitude", latitude);
			paramst.put("deliveryTime", deliveryTime);

			paramst.put("merType", carType);

			paramst.put("weight", carType);

			paramst.put("carModels", carType);

			paramst.put("carLength", goodType);

			paramst.put("price", price);

			paramst.put("remark", remark);

			paramst.put("consignee", consignee);

			paramst.put("consigneeTel", consigneeTel);

			paramst.put("perWeight", perWeight);

			paramst.put("perVolume", perVolume);

			paramst.put("boxNumber", boxNumber);

			paramst.put("isCarry", isCarry);

			paramst.put("isDismantle", isDismantle);

			paramst.put("isUpstairs", isUpstairs);

			paramst.put("isTakeReceipt", isTakeReceipt);

			paramst.put("additionalRemark", additionalRemark);

			paramst.put("isCollection", isCollection);

			// colleprice appears only when isCollection is exactly "0"; any other value or null
			// omits it.
			if("0".equals(isCollection)){
				paramst.put("colleprice", colleprice);
			}

			// stationId is put unconditionally after the collection check; a null value removes
			// the key.
			paramst.put("stationId", stationId);

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 
	 * queryNewsList:(查询新闻列表). <br/>
	 * 
	 * @param context
	 * @param currentPage
	 * @return
	 */
	public JSONObject queryNewsList(Context context, int currentPage) {
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "queryNewsList");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			// status is fixed at "2". Only currentPage is sent, with no pageSize.
			paramst.put("status", "2");
			paramst.put("currentPage", currentPage);

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;

	}

	/**
	 * 
	 * clickNice:(新闻点赞). <br/>
	 * 
	 * @param context
	 * @param id
	 * @return
	 */
	public JSONObject clickNice(Context context, String id) {
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "clickNice");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			// The stored user id is paired with the news id under id.
			paramst.put("userId", Utils.obtainData(context, "userId",
					null, "account"));
			paramst.put("id", id);

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;

	}

	/**
	 * 
	 * newsCommentList:(评论列表). <br/>
	 * 
	 * @param id
	 * @param currentPage
	 * @return
	 */
	public JSONObject newsCommentList(String id, int currentPage) {
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "newsCommentList");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			// The news id goes under newsId here, whereas clickNice and checkNice use the key id.
			paramst.put("newsId", id);
			paramst.put("currentPage", currentPage);

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;

	}

	/**
	 * 
	 * addNewsComment:(添加评论). <br/>
	 * 
	 * @param context
	 * @param id
	 * @param username
	 * @param content
	 * @return
	 */
	public JSONObject addNewsComment(Context context, String id,
			String username, String content) {
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "addNewsComment");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			paramst.put("newsId", id);
			paramst.put("userName", username);
			// userType "1" is fixed, and the stored user id is sent together with the caller's
			// display name.
			paramst.put("userType", "1");
			paramst.put("userId", Utils.obtainData(context, "userId",
					null, "account"));
			paramst.put("content", content);

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;

	}

	/**
	 * 
	 * newsCommentNice:(点赞). <br/>
	 * 
	 * @param context
	 * @param comment_id
	 * @return
	 */
	public JSONObject newsCommentNice(Context context, String comment_id) {
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "newsCommentNice");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			// Only the comment id is sent, under id.
			paramst.put("id", comment_id);

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;

	}

	/**
	 * 
	 * checkNice:(检查是否点赞). <br/>
	 * 
	 * @param context
	 * @param report_id
	 * @return
	 */
	public JSONObject checkNice(Context context, String report_id) {
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "checkNice");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			// The report id and the stored user id together identify the like being checked.
			paramst.put("id", report_id);
			paramst.put("userId", Utils.obtainData(context, "userId",
					null, "account"));

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;

	}

	/**
	 * Builds the useCoupons body, which holds only the coupon id under couponsId.
	 */
	public JSONObject useCoupons(String couponsId) {
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "useCoupons");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			paramst.put("couponsId", couponsId);

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 
	 * queryCustomerOrderList:收藏. <br/>
	 * 
	 * @param context
	 * @param state
	 * @param currentPage
	 * @return
	 */
	public JSONObject queryCustomerOrderList(Context context, String state,
			int currentPage) {
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "queryCustomerOrderList");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			// The stored user is sent as customerId with the given status and the int page, with
			// pageSize 10.
			paramst.put("customerId", Utils.obtainData(context,
					"userId", null, "account"));

			paramst.put("orderStatus", state);
			paramst.put("currentPage", currentPage);
			paramst.put("pageSize", 10);

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

	/**
	 * 
	 * resendOrderToFamiliar:(开始运输后，将订单派发给常用司机). <br/>
	 * 
	 * @param orderId
	 * @param price
	 * @param driverId
	 * @param carmodle
	 * @return
	 */
	public JSONObject resendOrderToFamiliar(String orderId, String price,
			String driverId, String carmodle) {
		JSONObject params = new JSONObject();
		try {
			params.put("cmd", "resendOrderToFamiliar");
			params.put("uuid", "abcdfghijk0123456789");

			JSONObject paramst = new JSONObject();
			paramst.put("orderId", orderId);
			paramst.put("price", price);
			paramst.put("driverId", driverId);
			// The carmodle argument is sent under carModels, beside the order id, price and driver
			// id.
			paramst.put("carModels", carmodle);

			params.put("params", paramst);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return params;
	}

}
