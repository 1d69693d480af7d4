/*
 * Turns the server's JSON replies into model beans and lists of beans. Every method parses the
 * whole reply and steps into its "detail" member. In most methods that is an object holding a
 * named array or plain fields, but in queryBankList it is the array itself. Fields are copied by
 * key into setters, one bean per array element, in array order. Values are read with getString,
 * which turns numbers into text, and a missing key or a wrong type throws JSONException. Each
 * method catches that exception, prints its trace and returns whatever it had built up to that
 * point.
 */
package com.android.quickrun.httputil.jsonparse;

import android.text.TextUtils;

import com.android.quickrun.model.ANewsModel;
import com.android.quickrun.model.AccessNewsList;
import com.android.quickrun.model.BackCarModle;
import com.android.quickrun.model.CarList;
import com.android.quickrun.model.DriverConmmentBean;
import com.android.quickrun.model.DriverDetailBean;
import com.android.quickrun.model.GetAddress;
import com.android.quickrun.model.MyCardBean;
import com.android.quickrun.model.OrderListBean;
import com.android.quickrun.model.PersonInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParseUtil {

    /**
     * 获取个人的历史订单信息
     *
     * @param json
     * @return
     */
    public List<OrderListBean> getOrderListBean(String json) {
        // The list exists before parsing starts, so it is returned even when the first lookup
        // fails. If element 3 of 5 lacks a key, beans 0 to 2 are kept and the rest are dropped.
        List<OrderListBean> list = new ArrayList<OrderListBean>();
        try {
            // Text that is not a JSON object throws here, so the method returns the empty list.
            JSONObject jsonObject = new JSONObject(json);
            JSONObject detail = jsonObject.getJSONObject("detail");
            JSONArray jsonArray = detail.getJSONArray("orderList");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject order = jsonArray.getJSONObject(i);
                OrderListBean orderListBean = new OrderListBean();
                orderListBean.setAvoidCharges(order.getString("avoidCharges"));
                orderListBean.setOrderId(order.getString("orderId"));
                orderListBean.setStartAddress(order.getString("startAddress"));
                orderListBean.setEndAddress(order.getString("endAddress"));
                orderListBean.setCarModels(order.getString("carModels"));
                orderListBean.setRemark(order.getString("remark"));
                orderListBean.setDriverId(order.getString("driverId"));
                orderListBean.setPlateNum(order.getString("plateNum"));
                orderListBean.setCarImg(order.getString("carImg"));
                // The bean's create time is filled from "deliveryTime"; the reply has no
                // "createTime" key read here.
                orderListBean.setCreateTime(order.getString("deliveryTime"));
                orderListBean.setConsigneetel(order.getString("consigneetel"));
                // "sendType" feeds setIsSend, and in the next lines "withCarTel" feeds setPhone;
                // these pairings are not implied by the names.
                orderListBean.setIsSend(order.getString("sendType"));
                orderListBean.setVoiceName(order.getString("voiceName"));
                orderListBean.setPhone(order.getString("withCarTel"));
                orderListBean.setPrice(order.getString("price"));
                orderListBean.setCarLength(order.getString("carLength"));
                orderListBean.setDriverName(order.getString("driverName"));
                orderListBean.setRandomNumber(order.getString("randomNumber"));
                orderListBean.setShipper(order.getString("shipper"));
                orderListBean.setShipperPhone(order.getString("shipperPhone"));
                orderListBean.setPerVolume(order.getString("perVolume"));
                orderListBean.setPerWeight(order.getString("perWeight"));
                orderListBean.setBoxNumber(order.getString("boxNumber"));
                list.add(orderListBean);
            }

        } catch (JSONException e) {
            // Swallowed: the caller gets the partial or empty list and cannot tell it apart from a
            // short reply.
            e.printStackTrace();
        }
        return list;

    }

    /**
     * 获取司机信息
     *
     * @param json
     * @return
     */
    public DriverDetailBean getDriverInfo(String json) {
        // dtb is filled field by field. A failure partway keeps the fields set before it and never
        // reaches setList, so no comment list is attached at all.
        DriverDetailBean dtb = new DriverDetailBean();
        List<DriverConmmentBean> list = new ArrayList<DriverConmmentBean>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject detail = jsonObject.getJSONObject("detail");
            JSONObject driverAssess = detail.getJSONObject("driverAssess");
            dtb.setDriverImg(driverAssess.getString("driverImg"));
            dtb.setPlateNum(driverAssess.getString("plateNum"));
            dtb.setSerCount(driverAssess.getString("serCount"));
            dtb.setUserName(driverAssess.getString("userName"));
            dtb.setSatisification(driverAssess.getString("satisfaction"));
            // Reviews are an array nested inside "driverAssess", not a sibling under "detail".
            JSONArray jsonArray = driverAssess.getJSONArray("assess");
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject assess = jsonArray.getJSONObject(i);
                DriverConmmentBean driverConmmentBean = new DriverConmmentBean();
                driverConmmentBean.setRemark(assess.getString("remark"));
                driverConmmentBean.setMark(assess.getString("mark"));
                driverConmmentBean.setSatisfaction(assess.getString("satisfaction"));
                // The reviewer's "phone" key is stored through setPhonenum.
                driverConmmentBean.setPhonenum(assess.getString("phone"));
                list.add(driverConmmentBean);
            }
            dtb.setList(list);
            // This return and the one after the catch hand back the same object; they differ only
            // in whether every field was set and the list attached.
            return dtb;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dtb;

    }

    /**
     * 获取个人信息
     *
     * @param json
     * @return
     */
    public PersonInfo getInfo(String json) {
        // On a failed parse, only the setters before the missing key have run, and the later
        // fields keep whatever PersonInfo starts with.
        PersonInfo info = new PersonInfo();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject jsonObj = jsonObject.getJSONObject("detail");
            info.setUsername(jsonObj.getString("userName"));
            info.setBusinessLicenseImg(jsonObj.getString("businessLicenseImg"));
            info.setCustImg(jsonObj.getString("custImg"));
            info.setQq(jsonObj.getString("qq"));
            info.setPhone(jsonObj.getString("phone"));
            info.setCustomerName(jsonObj.getString("customerName"));
            info.setCardNum(jsonObj.getString("cardNum"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;

    }

    /**
     * 获取地址列表
     *
     * @param json
     * @return
     */
    public List<GetAddress> getAddress(String json) {
        List<GetAddress> list = new ArrayList<GetAddress>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject obj = jsonObject.getJSONObject("detail");
            // The array key is "adressList" as spelled here and must match the server's key
            // exactly.
            JSONArray jsonArray = obj.getJSONArray("adressList");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                GetAddress address = new GetAddress();
                address.setAddressName(jsonObj.getString("address"));
                address.setConsigneeTel(jsonObj.getString("consigneeTel"));
                address.setConsignee(jsonObj.getString("consignee"));
                // The element's "id" key becomes the address id.
                address.setAddressId(jsonObj.getString("id"));
                list.add(address);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;

    }

    /**
     * 获取搜索到的车辆的信息
     *
     * @param json
     * @return
     */
    public List<CarList> getCarList(String json) {
        List<CarList> list = new ArrayList<CarList>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject obj = jsonObject.getJSONObject("detail");
            JSONArray jsonArray = obj.getJSONArray("carList");
            for (int i = 0; i < jsonArray.length(); i++) {
                CarList carList = new CarList();
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                // "car" is read as text. A nested object comes back as its JSON string and is
                // parsed again below, and a JSON null comes back as the string "null".
                String carJson = jsonObj.getString("car");
                // Elements whose car is empty or null add no bean, so the list can be shorter than
                // the array. For 4 elements where one has "car": null, 3 beans come back.
                if (TextUtils.isEmpty(carJson) || carJson.equals("null")) {
                    continue;
                }
                JSONObject car = new JSONObject(carJson);
                if (car != null) {
                    carList.setCarImg(car.getString("carImg"));
                    carList.setAssessTimes(car.getString("assessTimes"));
                    carList.setDistance(car.getString("distance"));
                    carList.setDriverId(car.getString("driverId"));
                    carList.setDriverName(car.getString("driverName"));
                    carList.setPlateNum(car.getString("plateNum"));
                    carList.setWithCarTel(car.getString("withCarTel"));
                    // Latitude and longitude come from the outer element, while every other field
                    // comes from the inner car object.
                    carList.setLatitude(jsonObj.getString("latitude"));
                    carList.setLongitude(jsonObj.getString("longitude"));
                    carList.setModels(car.getString("models"));
                    carList.setState(car.getString("status"));
                    list.add(carList);
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取司机列表(司机的当前位置)
     *
     * @param json
     * @return
     */
    public List<CarList> getFamlilyCarList(String json) {
        // Unlike getCarList, each element here is a flat record with no nested "car", and its "id"
        // is also copied into the bean.
        List<CarList> list = new ArrayList<CarList>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject obj = jsonObject.getJSONObject("detail");
            JSONArray jsonArray = obj.getJSONArray("carList");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jb = jsonArray.getJSONObject(i);
                    CarList carList = new CarList();
                    carList.setCarImg(jb.getString("carImg"));
                    carList.setAssessTimes(jb.getString("assessTimes"));
                    // Distance comes from "sortDistance" in this reply, not from "distance".
                    carList.setDistance(jb.getString("sortDistance"));
                    carList.setDriverId(jb.getString("driverId"));
                    carList.setDriverName(jb.getString("driverName"));
                    carList.setPlateNum(jb.getString("plateNum"));
                    carList.setWithCarTel(jb.getString("withCarTel"));
                    carList.setLatitude(jb.getString("latitude"));
                    carList.setLongitude(jb.getString("longitude"));
                    carList.setModels(jb.getString("models"));
                    carList.setState(jb.getString("status"));
                    carList.setId(jb.getString("id"));
                    list.add(carList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取用户银行卡列表
     *
     * @param json
     * @return
     */
    public List<MyCardBean> queryBankList(String json) {
        List<MyCardBean> list = new ArrayList<MyCardBean>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // "detail" is itself the array of cards, so a reply whose detail is an object throws
            // here and yields an empty list.
            JSONArray jsonArray = jsonObject.getJSONArray("detail");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    MyCardBean myCardBean = new MyCardBean();
                    JSONObject jb = jsonArray.getJSONObject(i);
                    // The "bankname" value goes into setUserName, and "banknum" into setCardNumer.
                    myCardBean.setUserName(jb.getString("bankname"));
                    myCardBean.setCardCity(jb.getString("bankcity"));
                    myCardBean.setCardBank(jb.getString("bank"));
                    myCardBean.setCardNumer(jb.getString("banknum"));
                    myCardBean.setId(jb.getString("id"));
                    list.add(myCardBean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;

    }

    /**
     * 获取返程车信息
     *
     * @param json
     * @return
     */
    public List<BackCarModle> getBackCarModle(String json) {
        List<BackCarModle> list = new ArrayList<BackCarModle>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject obj = jsonObject.getJSONObject("detail");
            // Return trips are listed under "returnVehicleList" inside detail.
            JSONArray jsonArray = obj.getJSONArray("returnVehicleList");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jb = jsonArray.getJSONObject(i);
                BackCarModle carModle = new BackCarModle();
                carModle.setId(jb.getString("id"));
                carModle.setStratAddress(jb.getString("startAddress"));
                carModle.setEndAddress(jb.getString("endAddress"));
                carModle.setPrice(jb.getString("price"));
                carModle.setTime(jb.getString("returnTime"));
                carModle.setRemark(jb.getString("remark"));
                // The driver id is read from "userId" and the head image URL from "driverImg".
                carModle.setDriverId(jb.getString("userId"));
                carModle.setHeadurl(jb.getString("driverImg"));
                carModle.setPlantnumber(jb.getString("plateNum"));
                carModle.setCarmodel(jb.getString("carModels"));
                carModle.setDistance(jb.getString("distance"));
                // The start and end district keys are read as spelled here, "startDistric" and
                // "endDistric".
                carModle.setStartDistric(jb.getString("startDistric"));
                carModle.setEndDistric(jb.getString("endDistric"));
                list.add(carModle);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取资讯列表
     *
     * @param json
     * @return
     */
    public List<ANewsModel> getANewsModel(String json) {
        List<ANewsModel> list = new ArrayList<ANewsModel>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject obj = jsonObject.getJSONObject("detail");
            JSONArray jsonArray = obj.getJSONArray("newsList");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jb = jsonArray.getJSONObject(i);
                ANewsModel aNewsModel = new ANewsModel();
                aNewsModel.setId(jb.getString("id"));
                aNewsModel.setCommentCount(jb.getString("commentCount"));
                aNewsModel.setContent(jb.getString("content"));
                // The news item's image URL is taken from "userImg".
                aNewsModel.setImgUrl(jb.getString("userImg"));
                aNewsModel.setNiceCount(jb.getString("niceCount"));
                aNewsModel.setReadCount(jb.getString("readCount"));
                aNewsModel.setStatus(jb.getString("status"));
                aNewsModel.setTitle(jb.getString("title"));
                aNewsModel.setType(jb.getString("type"));
                list.add(aNewsModel);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;

    }

    /**
     * 获取评论资讯列表
     *
     * @param json
     * @return
     */
    public List<AccessNewsList> getnewsCommentList(String json) {
        List<AccessNewsList> list = new ArrayList<AccessNewsList>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject obj = jsonObject.getJSONObject("detail");
            // Comments sit under "newsCommentList" inside detail. As in the other list methods, an
            // exception keeps the beans built before it.
            JSONArray jsonArray = obj.getJSONArray("newsCommentList");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jb = jsonArray.getJSONObject(i);
                AccessNewsList accessNewsList = new AccessNewsList();
                accessNewsList.setContent(jb.getString("content"));
                accessNewsList.setCreateTime(jb.getString("createTime"));
                accessNewsList.setCreateUser(jb.getString("createUser"));
                accessNewsList.setNewsId(jb.getString("newsId"));
                accessNewsList.setNiceCount(jb.getString("niceCount"));
                accessNewsList.setUserImg(jb.getString("userImg"));
                accessNewsList.setId(jb.getString("id"));
                list.add(accessNewsList);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;

    }
}
