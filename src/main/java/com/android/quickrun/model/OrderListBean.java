package com.android.quickrun.model;

/**
 * Passed between screens under the "order" extra. PayCompleteActivity and PostAppraisalActivity
 * both cast it back from the extras. Every field is text, including price, weight and the route
 * flags.
 */
public class OrderListBean extends BaseBean {

	/**
	 * Keep this value stable. Changing it makes instances serialized with the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 下单时间
	 */
	private String createTime;

	/**
	 * 订单编号
	 */
	private String orderId;

	/**
	 * 物品类型
	 */
	private String merType;

	/**
	 * 出发地
	 */
	private String startAddress;

	/**
	 * 目的地
	 */
	private String endAddress;

	/**
	 * 发件人 联系人姓名
	 */
	private String shipper;
	/**
	 * 发件人 联系电话
	 */
	private String shipperPhone;
	/**
	 * 收件人及电话
	 */
	private String phone;

	/**
	 * 是否发送
	 */
	private String isSend;
	/**
	 * 回访 语音存储路径
	 */
	private String voiceName;

	/**
	 * 物品重量
	 */
	private String weight;

	/**
	 * 整车类型
	 */
	private String carModels;

	/**
	 * 车长
	 */
	private String carLength;

	/**
	 * 货物说明
	 */
	private String remark;

	/**
	 * 避开拥堵
	 */
	private String avoidCongestion;

	/**
	 * 不走高速
	 */
	private String noFreeWay;
	/**
	 * 避开收费站
	 */
	private String avoidCharges;

	/**
	 * 订单状态
	 */
	private String orderStatus;

	/**
	 * 司机id
	 */
	private String driverId;

	/**
	 * 司机车牌号
	 */
	private String plateNum;
	/**
	 * 车辆图片
	 */
	private String carImg;
	/**
	 * 价格
	 */
	private String price;
	/**
	 * 收货人电话
	 */
	private String consigneetel;

	/**
	 * 每件体积
	 */
	private String perVolume;

	/**
	 * 每件重量
	 */
	private String perWeight;

	/**
	 * 装箱数
	 */
	private String boxNumber;

	/**
	 * 随机数
	 */
	private String mRandomNumber;

	/**
	 * 司机姓名
	 */
	private String mDriverName;

	/**
	 * @return the driverName
	 */
	public String getDriverName() {
		// Reads the same field as getmDriverName. Both accessor pairs share mDriverName, so a
		// property-based mapper sees both driverName and mDriverName.
		return mDriverName;
	}

	/**
	 * @param driverName
	 *            the driverName to set
	 */
	public void setDriverName(String driverName) {
		// Writes the same field as setmDriverName. The last call wins.
		mDriverName = driverName;
	}

	/**
	 * @return the boxNumber
	 */
	public String getBoxNumber() {
		return boxNumber;
	}

	/**
	 * @param boxNumber
	 *            the boxNumber to set
	 */
	public void setBoxNumber(String boxNumber) {
		this.boxNumber = boxNumber;
	}

	/**
	 * @return the randomNumber
	 */
	public String getRandomNumber() {
		// Exposed as randomNumber, but backed by mRandomNumber.
		return mRandomNumber;
	}

	/**
	 * @param randomNumber
	 *            the randomNumber to set
	 */
	public void setRandomNumber(String randomNumber) {
		mRandomNumber = randomNumber;
	}

	/**
	 * @return the mDriverName
	 */
	public String getmDriverName() {
		// Duplicate of getDriverName over the same field.
		return mDriverName;
	}

	/**
	 * @param mDriverName
	 *            the mDriverName to set
	 */
	public void setmDriverName(String mDriverName) {
		// Duplicate of setDriverName over the same field.
		this.mDriverName = mDriverName;
	}

	/**
	 * @return the perWeight
	 */
	public String getPerWeight() {
		return perWeight;
	}

	/**
	 * @param perWeight
	 *            the perWeight to set
	 */
	public void setPerWeight(String perWeight) {
		this.perWeight = perWeight;
	}

	/**
	 * @return the perVolume
	 */
	public String getPerVolume() {
		return perVolume;
	}

	/**
	 * @param perVolume
	 *            the perVolume to set
	 */
	public void setPerVolume(String perVolume) {
		this.perVolume = perVolume;
	}

	/**
	 * @return the shipper
	 */
	public String getShipper() {
		return shipper;
	}

	/**
	 * @param shipper
	 *            the shipper to set
	 */
	public void setShipper(String shipper) {
		this.shipper = shipper;
	}

	/**
	 * @return the shipperPhone
	 */
	public String getShipperPhone() {
		return shipperPhone;
	}

	/**
	 * @param shipperPhone
	 *            the shipperPhone to set
	 */
	public void setShipperPhone(String shipperPhone) {
		this.shipperPhone = shipperPhone;
	}

	/**
	 * @return the phone
	 */
	public String getPhone() {
		return phone;
	}

	/**
	 * @param phone
	 *            the phone to set
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * @return the voiceName
	 */
	public String getVoiceName() {
		return voiceName;
	}

	/**
	 * @param voiceName
	 *            the voiceName to set
	 */
	public void setVoiceName(String voiceName) {
		this.voiceName = voiceName;
	}

	/**
	 * @return the isSend
	 */
	public String getIsSend() {
		return isSend;
	}

	/**
	 * @param isSend
	 *            the isSend to set
	 */
	public void setIsSend(String isSend) {
		this.isSend = isSend;
	}

	/**
	 * @return the orderId
	 */
	public String getOrderId() {
		// Sent with the driver appraisal and shown as the order number on the pay screen.
		return orderId;
	}

	/**
	 * @param orderId
	 *            the orderId to set
	 */
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	/**
	 * @return the startAddress
	 */
	public String getStartAddress() {
		return startAddress;
	}

	/**
	 * @param startAddress
	 *            the startAddress to set
	 */
	public void setStartAddress(String startAddress) {
		this.startAddress = startAddress;
	}

	/**
	 * @return the endAddress
	 */
	public String getEndAddress() {
		return endAddress;
	}

	/**
	 * @param endAddress
	 *            the endAddress to set
	 */
	public void setEndAddress(String endAddress) {
		this.endAddress = endAddress;
	}

	/**
	 * @return the createTime
	 */
	public String getCreateTime() {
		// PayCompleteActivity shows this value as the pay time.
		return createTime;
	}

	/**
	 * @param createTime
	 *            the createTime to set
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	/**
	 * @return the merType
	 */
	public String getMerType() {
		return merType;
	}

	/**
	 * @param merType
	 *            the merType to set
	 */
	public void setMerType(String merType) {
		this.merType = merType;
	}

	/**
	 * @return the weight
	 */
	public String getWeight() {
		return weight;
	}

	/**
	 * @param weight
	 *            the weight to set
	 */
	public void setWeight(String weight) {
		this.weight = weight;
	}

	/**
	 * @return the carModels
	 */
	public String getCarModels() {
		return carModels;
	}

	/**
	 * @param carModels
	 *            the carModels to set
	 */
	public void setCarModels(String carModels) {
		this.carModels = carModels;
	}

	/**
	 * @return the carLength
	 */
	public String getCarLength() {
		return carLength;
	}

	/**
	 * @param carLength
	 *            the carLength to set
	 */
	public void setCarLength(String carLength) {
		this.carLength = carLength;
	}

	/**
	 * @return the price
	 */
	public String getPrice() {
		// Kept as text. The pay screen shows the separate "priceNoew" extra, not this field.
		return price;
	}

	/**
	 * @param price
	 *            the price to set
	 */
	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * @return the remark
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * @param remark
	 *            the remark to set
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * @return the avoidCongestion
	 */
	public String getAvoidCongestion() {
		// Route option stored as text. Compare it as a string, not a boolean.
		return avoidCongestion;
	}

	/**
	 * @param avoidCongestion
	 *            the avoidCongestion to set
	 */
	public void setAvoidCongestion(String avoidCongestion) {
		this.avoidCongestion = avoidCongestion;
	}

	/**
	 * @return the noFreeWay
	 */
	public String getNoFreeWay() {
		return noFreeWay;
	}

	/**
	 * @param noFreeWay
	 *            the noFreeWay to set
	 */
	public void setNoFreeWay(String noFreeWay) {
		this.noFreeWay = noFreeWay;
	}

	/**
	 * @return the avoidCharges
	 */
	public String getAvoidCharges() {
		return avoidCharges;
	}

	/**
	 * @param avoidCharges
	 *            the avoidCharges to set
	 */
	public void setAvoidCharges(String avoidCharges) {
		this.avoidCharges = avoidCharges;
	}

	/**
	 * @return the orderStatus
	 */
	public String getOrderStatus() {
		return orderStatus;
	}

	/**
	 * @param orderStatus
	 *            the orderStatus to set
	 */
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	/**
	 * @return the driverId
	 */
	public String getDriverId() {
		// PostAppraisalActivity submits the appraisal against this driver.
		return driverId;
	}

	/**
	 * @param driverId
	 *            the driverId to set
	 */
	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}

	/**
	 * @return the carImg
	 */
	public String getCarImg() {
		return carImg;
	}

	/**
	 * @param carImg
	 *            the carImg to set
	 */
	public void setCarImg(String carImg) {
		this.carImg = carImg;
	}

	/**
	 * @return the plateNum
	 */
	public String getPlateNum() {
		return plateNum;
	}

	/**
	 * @param plateNum
	 *            the plateNum to set
	 */
	public void setPlateNum(String plateNum) {
		this.plateNum = plateNum;
	}

	/**
	 * @return the consigneetel
	 */
	public String getConsigneetel() {
		return consigneetel;
	}

	/**
	 * @param consigneetel
	 *            the consigneetel to set
	 */
	public void setConsigneetel(String consigneetel) {
		this.consigneetel = consigneetel;
	}

}
