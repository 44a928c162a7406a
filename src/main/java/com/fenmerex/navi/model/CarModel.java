package com.fenmerex.navi.model;

import android.content.res.Resources;
import android.text.TextUtils;

import com.fenmerex.navi.viewer.widget.dialog.VehicleNationalStandardDialogHelper;
import com.ellaza.android.bean.truck.Information;
import com.ellaza.android.mapbarmap.R;
import com.ellaza.android.mapbarmap.util.GlobalUtil;

import java.math.BigDecimal;

/**
 * Truck profile in two shapes, with conversions to and from Information. Dimensions and weights
 * are kept twice: legacy fields (int weights, lengths x10) and "new" float fields. vehicleVersion
 * decides which set toInformation reads.
 */
public class CarModel {
	
	/**
	 * Version thresholds compared with vehicleVersion in toInformation. These are mutable statics,
	 * so the setters below change the thresholds for every CarModel at once. Only v1_4 and v1_5
	 * have setters; v2_0 is changed only by assigning the field.
	 */
	public static int vehicleVersion_v1_5 = 1;

	public static int vehicleVersion_v1_4 = 0;

	public static int vehicleVersion_v2_0 = 2;
	
	public static int getVehicleVersion_v1_4() {
		return vehicleVersion_v1_4;
	}

	public static int getVehicleVersion_v1_5() {
		return vehicleVersion_v1_5;
	}

	//是否ETC
	public boolean bEtc = false;
	
	public String etcNumber = "";
	
	public static void setVehicleVersion_v1_4(int vehicleVersion_v1_4) {
		CarModel.vehicleVersion_v1_4 = vehicleVersion_v1_4;
	}

	public static void setVehicleVersion_v1_5(int vehicleVersion_v1_5) {
		CarModel.vehicleVersion_v1_5 = vehicleVersion_v1_5;
	}

	/**
	 * Lenient parse: null, empty or malformed text yields 0 instead of throwing. A missing value
	 * and a real zero therefore look the same to callers.
	 */
	public static float strToFloat(String str){
		float f;
		try{
			
			f= Float.parseFloat(str);
		}catch(Exception e){
			f = 0;
		}
		return f;
	}
	
	/**
	 * Parses, then cuts to one decimal. setScale(1, 1) uses rounding mode 1, which is
	 * BigDecimal.ROUND_DOWN, so it truncates toward zero rather than rounding, e.g. "2.56" gives
	 * 2.5. The BigDecimal is built from the float's exact binary value, not from the text. Any
	 * failure yields 0.
	 */
	public static float strToFloat2(String str){
		float f;
		try{
			f= Float.parseFloat(str);
			BigDecimal bd = new BigDecimal(f);
			bd = bd.setScale(1, 1);
			f= bd.floatValue();
		}catch(Exception e){
			f = 0;
		}
		return f;
	}
	
	/**
	 * Integer-only parse. A decimal string such as "12.5", an int overflow, null or empty text all
	 * yield 0.
	 */
	public static int strToInt(String str){
		int i;
		try{
			i= Integer.parseInt(str);
		}catch(Exception e){
			i = 0;
		}
		return i;
	}
	
	/**
	 * Like strToInt but accepts a decimal point and truncates toward zero, e.g. "12.9" gives 12. A
	 * null string throws inside the try and yields 0.
	 */
	public static int strToInt2(String str){
		int i;
		try{
			if(str.contains(".")){
				i = Float.valueOf(str).intValue();
			}else{
				i= Integer.parseInt(str);
			}
		}catch(Exception e){
			i = 0;
		}
		return i;
	}
	
	/**
	 * Builds a CarModel from an Information. Returns null on any exception, including a null
	 * argument or a resource lookup failure, so callers must check for null. Both the new float
	 * fields and the legacy fields are filled from the same source strings.
	 */
	public static CarModel toCar(Information information){
		try{
			CarModel car = new CarModel();
			car.setHash(information.hash);
			car.setCreateTime(information.addTime);
			car.setUpdateTime(information.updateTime);
			// The flag is inverted on the way in: 0 becomes 1 and anything else becomes 0.
			// toInformation applies the same inversion, so the two stay symmetric.
			car.setVehicleType(information.vechileType == 0 ? 1 : 0);
			car.setPlateCity(information.city);
			car.setPlateNumber(information.licence);
			car.setSeatNum(0);
			car.setElecCost(information.elecCost);
			// Only an exact match with the main-car resource string gives 0. Null or any other
			// text gives 1, and toInformation writes that back as the trailer string.
			car.setTruckState(GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_truck_main_car).equals(information.vehicleStatus) ? 0 : 1);
			// truckLoadType is stored as bit values 1, 2, 4 and 8. A typeWeight matching none of
			// them leaves the field at 0.
			if(Information.truck_weights[0].equals(information.typeWeight)){
				car.setTruckLoadType(1);
			}
			else if(Information.truck_weights[1].equals(information.typeWeight)){
				car.setTruckLoadType(2);
			}
			else if(Information.truck_weights[2].equals(information.typeWeight)){
				car.setTruckLoadType(4);
			}
			else if(Information.truck_weights[3].equals(information.typeWeight)){
				car.setTruckLoadType(8);
			}
			// Always marks the result with vehicleVersion_v2_0. If the static thresholds are
			// unchanged, toInformation then reads the new float fields for this car.
			car.setVehicleVersion(vehicleVersion_v2_0);
			//吨位
			car.setNewWeight(strToFloat(information.weight));
			car.setNewLoadCapacity(strToFloat(information.loadWeight));
			car.setNewEmptyWeight(strToFloat(information.emptyWeight));
			car.setNewAxleWeight(strToFloat(information.axleWeight));
			car.setNewTrainWeight(strToFloat(information.trainWeight));
			car.setNewTrainLoadCapacity(strToFloat(information.trainLoadWeight));
			car.setNewTrainEmptyWeight(strToFloat(information.trainEmptyWeight));
			car.setNewTrainAxleWeight(strToFloat(information.trainAxleWeight));
			//长宽高
			car.setNewLength(strToFloat(information.length));
			car.setNewWidth(strToFloat(information.width));
			car.setNewHeight(strToFloat(information.height));
			car.setNewTrainLength(strToFloat(information.trainLength));
			car.setNewTrainWidth(strToFloat(information.trainWidth));
			car.setNewTrainHeight(strToFloat(information.trainHeight));
			car.setNewCurrentWeight(strToFloat(information.currentWeight));
			car.setNewTrainCurrentWeight(strToFloat(information.trainCurrentWeight));
			//旧版长宽高, 保留一位小数后 x10
			car.setLength(strToFloat2(information.length) * 10);
			car.setTrainLength(strToFloat2(information.trainLength) * 10);
			car.setWidth(strToFloat2(information.width) * 10);
			car.setTrainWidth(strToFloat2(information.trainWidth) * 10);
			car.setHeight(strToFloat2(information.height) * 10);
			car.setTrainHeight(strToFloat2(information.trainHeight) * 10);
			// The current-weight pair uses strToInt2, so "10.5" becomes 10. The tonnage fields
			// below use strToInt, so the same text would become 0 there.
			car.setCurrentWeight(strToInt2(information.currentWeight));
			car.setTrainCurrentWeight(strToInt2(information.trainCurrentWeight));
			//吨位
			car.setWeight(strToInt(information.weight));
			car.setTrainWeight(strToInt(information.trainWeight));
			car.setEmptyWeight(strToInt(information.emptyWeight));
			car.setTrainEmptyWeight(strToInt(information.trainEmptyWeight));
			car.setLoadCapacity(strToInt(information.loadWeight));
			car.setTrainLoadCapacity(strToInt(information.trainLoadWeight));
			//轴数
			if(!TextUtils.isEmpty(information.axleNumber)){
				switch(information.axleNumber){
				case "1轴":
					car.setAxleCount(1);
					break;
				case "2轴":
					car.setAxleCount(2);
					break;
				case "3轴":
					car.setAxleCount(3);
					break;
				case "4轴":
					car.setAxleCount(4);
					break;
				case "5轴":
					car.setAxleCount(5);
					break;
				case "6轴":
					car.setAxleCount(6);
					break;
				case "6轴以上":
					car.setAxleCount(7);
					break;
				}
			}
			if(!TextUtils.isEmpty(information.trainAxleNumber)){
				switch(information.trainAxleNumber){
				case "1轴":
					car.setTrainAxleCount(1);
					break;
				case "2轴":
					car.setTrainAxleCount(2);
					break;
				case "3轴":
					car.setTrainAxleCount(3);
					break;
				case "4轴":
					car.setTrainAxleCount(4);
					break;
				case "5轴":
					car.setTrainAxleCount(5);
					break;
				case "6轴":
					car.setTrainAxleCount(6);
					break;
				case "6轴以上":
					car.setTrainAxleCount(7);
					break;
				}
			}
			car.setAxleWeight(strToInt(information.axleWeight));
			car.setTrainAxleWeight(strToInt(information.trainAxleWeight));
			//车辆类型
			car.setTruckType(0);
			car.setTruckFunction(0);
			//能源
			car.setEnergyType(information.energy);
			//车牌颜色
			car.setPlateColor(information.plateColor);
			//油费单价
			car.setFuelCost(information.fuelCost);
			//国标
			if(VehicleNationalStandardDialogHelper.nationalStandard[0].equals(information.nationalStandard)){
				car.setEmissionStandard(1);
				car.setNationalStandard(1);
			}else if(VehicleNationalStandardDialogHelper.nationalStandard[1].equals(information.nationalStandard)){
				car.setEmissionStandard(2);
				car.setNationalStandard(2);
			}else if(VehicleNationalStandardDialogHelper.nationalStandard[2].equals(information.nationalStandard)){
				car.setEmissionStandard(4);
				car.setNationalStandard(3);
			}else if(VehicleNationalStandardDialogHelper.nationalStandard[3].equals(information.nationalStandard)){
				car.setEmissionStandard(8);
				car.setNationalStandard(4);
			}else if(VehicleNationalStandardDialogHelper.nationalStandard[4].equals(information.nationalStandard)){
				car.setEmissionStandard(16);
				car.setNationalStandard(5);
			}else if(VehicleNationalStandardDialogHelper.nationalStandard[5].equals(information.nationalStandard)){
				car.setEmissionStandard(32);
				car.setNationalStandard(6);
			}else{
				car.setEmissionStandard(0);
				car.setNationalStandard(0);
			}
			car.setIsTemporaryPlate(0);
			car.setCommonTyre(information.commonTyre);
			car.setCommonLubricant(information.commonOil);
			car.setCarBrand(information.brandModelTxt);
			car.setCarLogo(information.icon);
			
			car.setbEtc(information.bEtc);
			car.setEtcNumber(information.etcNumber);
			
			car.setTractor_wheelbase(strToFloat(information.tractor_wheelbase));
			car.setTraintractor_wheelbase(strToFloat(information.traintractor_wheelbase));
			car.setTrailer_wheelbase(strToFloat(information.trailer_wheelbase));
			car.setTraintrailer_wheelbase(strToFloat(information.traintrailer_wheelbase));
			return car;
		}catch(Exception e){
			return null;
		}
	}
	
	/**
	 * Builds an Information from a CarModel. Returns null on any exception, including a null car
	 * or a resource lookup failure. Numeric fields are written as text with string concatenation,
	 * so a float gives "5000.0" and an int gives "5000".
	 */
	public static Information toInformation(CarModel car){
		try{
			Information information = new Information();
			information.hash = car.getHash();
			information.vechileType = car.getVehicleType() == 0 ? 1 : 0;
			information.city = car.getPlateCity();
			information.licence = car.getPlateNumber();
			// Every truckLoadType other than 2, 4 or 8 is written as truck_weights[0]. That
			// includes 0, so a load type of 0 reads back through toCar as 1.
			information.typeWeight = car.getTruckLoadType() == 1 ? Information.truck_weights[0] : (
					car.getTruckLoadType() == 2 ? Information.truck_weights[1] : (
							car.getTruckLoadType() == 4 ? Information.truck_weights[2] : (
									car.getTruckLoadType() == 8 ? Information.truck_weights[3] : Information.truck_weights[0]
									)
							)
					);
			
			// Weights come from the float fields only when vehicleVersion is at least
			// vehicleVersion_v2_0. Otherwise the legacy int fields are used.
			if(car.getVehicleVersion() >= vehicleVersion_v2_0){
				information.weight = car.getNewWeight() + "";
				
				information.emptyWeight = car.getNewEmptyWeight() + "";
				
				information.loadWeight = car.getNewLoadCapacity() + "";
				
				information.axleWeight = car.getNewAxleWeight() + "";
				
				information.trainWeight = car.getNewTrainWeight() + "";
				
				information.trainEmptyWeight = car.getNewTrainEmptyWeight() + "";
				
				information.trainLoadWeight = car.getNewTrainLoadCapacity() + "";
				
				information.trainAxleWeight = car.getNewTrainAxleWeight() + "";
			}
			else{
				information.weight = car.getWeight() + "";
				
				information.trainWeight = car.getTrainWeight() + "";
				
				information.axleWeight = car.getAxleWeight() + "";
				
				information.trainAxleWeight = car.getTrainAxleWeight() + "";
				
				information.emptyWeight = car.getEmptyWeight() + "";
				
				information.trainEmptyWeight = car.getTrainEmptyWeight() + "";
				
				information.loadWeight = car.getLoadCapacity() + "";
				
				information.trainLoadWeight = car.getTrainLoadCapacity() + "";
			}
			
			// Dimensions use a separate, lower threshold from the weights. A record at v1_5
			// therefore takes new dimensions but legacy weights.
			if(car.getVehicleVersion() >= vehicleVersion_v1_5){
				information.length = car.getNewLength() + "";
				information.width = car.getNewWidth() + "";
				information.height = car.getNewHeight() + "";
				information.trainWidth = car.getNewTrainWidth() + "";
				information.trainHeight = car.getNewTrainHeight() + "";
				information.trainLength = car.getNewTrainLength() + "";
				information.currentWeight = car.getNewCurrentWeight() + "";
				information.trainCurrentWeight = car.getNewTrainCurrentWeight() + "";
			}else{
				// Legacy dimensions are stored x10 and are divided back here, e.g. 25.0 becomes
				// "2.5".
				information.length = car.getLength() / 10.0f + "";
				information.width = car.getWidth() / 10.0f + "";
				information.height = car.getHeight() / 10.0f + "";
				information.trainWidth = car.getTrainWidth() / 10.0f + "";
				information.trainHeight = car.getTrainHeight() / 10.0f + "";
				information.trainLength = car.getTrainLength() / 10.0f + "";
				information.currentWeight = car.getCurrentWeight() + "";
				information.trainCurrentWeight = car.getTrainCurrentWeight() + "";
			}
			
			// Counts 1–6 map to their labels. Every other value, including 0, falls to the "more
			// than 6" label, so a count of 0 reads back through toCar as 7.
			switch(car.getAxleCount()){
			case 1:
				information.axleNumber = "1轴";
				break;
			case 2:
				information.axleNumber = "2轴";
				break;
			case 3:
				information.axleNumber = "3轴";
				break;
			case 4:
				information.axleNumber = "4轴";
				break;
			case 5:
				information.axleNumber = "5轴";
				break;
			case 6:
				information.axleNumber = "6轴";
				break;
			default:
				information.axleNumber = "6轴以上";
				break;
			}
			switch(car.getTrainAxleCount()){
			case 1:
				information.trainAxleNumber = "1轴";
				break;
			case 2:
				information.trainAxleNumber = "2轴";
				break;
			case 3:
				information.trainAxleNumber = "3轴";
				break;
			case 4:
				information.trainAxleNumber = "4轴";
				break;
			case 5:
				information.trainAxleNumber = "5轴";
				break;
			case 6:
				information.trainAxleNumber = "6轴";
				break;
			default:
				information.trainAxleNumber = "6轴以上";
				break;
			}
			information.brandModelTxt = car.getCarBrand();
			information.icon = car.getCarLogo();
			information.vehicleStatus = car.getTruckState() == 0 ? GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_truck_main_car) : GlobalUtil.getContext().getResources().getString(R.string.fdnavi_fd_truck_train);
			
			// Only ordinals 0–7 assign the field. 0 and 7 give an empty string. Any other value
			// leaves nationalStandard as Information was constructed.
			switch(car.getNationalStandard()){
			case 1:
				information.nationalStandard = VehicleNationalStandardDialogHelper.nationalStandard[0];
				break;
			case 2:
				information.nationalStandard = VehicleNationalStandardDialogHelper.nationalStandard[1];
				break;
			case 3:
				information.nationalStandard = VehicleNationalStandardDialogHelper.nationalStandard[2];
				break;
			case 4:
				information.nationalStandard = VehicleNationalStandardDialogHelper.nationalStandard[3];
				break;
			case 5:
				information.nationalStandard = VehicleNationalStandardDialogHelper.nationalStandard[4];
				break;
			case 6:
				information.nationalStandard = VehicleNationalStandardDialogHelper.nationalStandard[5];
				break;
			case 0:
			case 7:
				information.nationalStandard = "";
				break;
			}
			
			information.commonTyre = car.getCommonTyre();
			
			information.commonOil = car.getCommonLubricant();
			
			information.hash = car.getHash();
			
			// Falls back to the lower-case updatetime field when updateTime is 0. toCar fills only
			// the camel-case fields.
			information.updateTime = car.getUpdateTime() == 0 ? car.getUpdatetime() : car.getUpdateTime();
			
			// The creation time uses the same fallback, to createtime.
			information.addTime = car.getCreateTime() == 0 ? car.getCreatetime() : car.getCreateTime();
			
			information.energy = car.energyType;
			
			information.plateColor = car.plateColor;
			
			information.fuelCost = car.fuelCost;
			
			information.elecCost = car.elecCost;
			
			information.bEtc = car.bEtc;
			
			information.tractor_wheelbase = car.getTractor_wheelbase()+"";
			
			information.traintractor_wheelbase = car.getTraintractor_wheelbase()+"";
			
			information.trailer_wheelbase = car.getTrailer_wheelbase()+"";
			
			information.traintrailer_wheelbase = car.getTraintrailer_wheelbase()+"";
			
			information.etcNumber = car.etcNumber;
			return information;
		}catch(Exception e){
			return null;
		}
	}

	/** 个人车信息标志hash */
	public int hash;
	/** 个人车信息创建时间 */
	public long createTime;
	/** 个人车信息更新时间 */
	public long updateTime;
	/**车辆类型 1小车  0卡车
     */
    public int vehicleType;
    /**车牌城市*/
    public String plateCity;
    /**车牌号*/
    public String plateNumber;
    /**车座数(小车才有该属性)*/
    public int seatNum;
    /**电费单价(小车才有该属性)*/
    public float elecCost;
	/**车辆状态 0主车  1拖挂车
     */
    public int truckState;
    /**车辆载重类型  1货车  2皮卡车  4小车
     */
    public int truckLoadType;
    /**车辆数据版本***/
    public int vehicleVersion;
    /**车辆类型为货车或皮卡车时的车辆载重值,单位kg***/
    public int weight;
    /**车辆类型为货车时的车辆载重值,单位kg***/
    public int trainWeight;
    /**空车重量*/
    public int emptyWeight;
    /**挂车空车重量*/
    public int trainEmptyWeight;
    /**车总重量*/
    public int currentWeight;
    /**挂车总重量*/
    public int trainCurrentWeight;
    /**车辆类型为货车或皮卡车时的车辆载重值,单位kg***/
    public int loadCapacity;
    /**车辆类型为货车时的车辆载重值,单位kg***/
    public int trainLoadCapacity;
    /**车辆类型为货车或皮卡车时的车辆轴数,单位个***/
    public int axleCount;
    /**车辆类型为货车或皮卡车时的车辆轴重,单位kg***/
    public int axleWeight;
    /**车辆类型为货车时的车辆轴数,单位个***/
    public int trainAxleCount;
    /**车辆类型为货车时的车辆轴重,单位kg***/
    public int trainAxleWeight;
    /**车长度 x10***/
    public float length;
    /**车宽度 x10***/
    public float width;
    /**车高度 x10***/
    public float height;
    /**挂车长度 x10***/
    public float trainLength;
    /**挂车宽度 x10***/
    public float trainWidth;
    /**挂车高度 x10***/
    public float trainHeight;
    /**车辆类型***/
    public int truckType;
    /**车辆特殊功能***/
    public int truckFunction;
    /**能源类型***/
    public int energyType;
    /**排放标准**/
    public int emissionStandard;
    /**车牌颜色**/
    public int plateColor;
    /**是否临时车牌***/
    public int isTemporaryPlate;
    /**油费单价**/
    public float fuelCost;
    /**国标**/
    public int nationalStandard;
    
    public String commonTyre;
    public String commonLubricant;
    
    public String carBrand;
    public String carLogo;
    
    /**车辆类型为货车或皮卡车时的车辆载重值***/
    public float newWeight;
    /**车辆类型为货车时的车辆载重值***/
    public float newTrainWeight;
    /**车辆轴重***/
    public float newAxleWeight;
    /**车辆类型为货车时的车辆轴重***/
    public float newTrainAxleWeight;
    /**车长度***/
    public float newLength;
    /**车宽度***/
    public float newWidth;
    /**车高度***/
    public float newHeight;
    /**挂车长度***/
    public float newTrainLength;
    /**挂车宽度***/
    public float newTrainWidth;
    /**挂车高度***/
    public float newTrainHeight;
    /**车总重量**/
    public float newCurrentWeight;
    /**挂车总重量**/
    public float newTrainCurrentWeight;
    
    public float newEmptyWeight;
    public float newTrainEmptyWeight;
    public float newLoadCapacity;
	public float newTrainLoadCapacity;

	/**
	 * Second pair of timestamps. toInformation reads these only when createTime or updateTime is
	 * 0.
	 */
	public long updatetime;
	public long createtime;
    
	/**拖车(货车) 前轮距**/
    public float traintractor_wheelbase = 0;
   	/**主车(货车) 前轮距**/
    public float tractor_wheelbase = 0;
   	/**拖车(货车) 后轮距**/
    public float traintrailer_wheelbase = 0;
   	/**主车(货车) 后轮距**/
    public float trailer_wheelbase = 0;

	public String getEtcNumber() {
		return etcNumber;
	}

	public void setEtcNumber(String etcNumber) {
		this.etcNumber = etcNumber;
	}

	public boolean isbEtc() {
		return bEtc;
	}

	public void setbEtc(boolean bEtc) {
		this.bEtc = bEtc;
	}
	
	/**
	 * @return the createTime
	 */
	public long getCreateTime() {
		return createTime;
	}

	/**
	 * @param createTime the createTime to set
	 */
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	/**
	 * @return the createtime
	 */
	public long getCreatetime() {
		return createtime;
	}

	/**
	 * @param createtime the createtime to set
	 */
	public void setCreatetime(long createtime) {
		this.createtime = createtime;
	}

	/**
	 * @return the updatetime
	 */
	public long getUpdatetime() {
		return updatetime;
	}

	/**
	 * @param updatetime the updatetime to set
	 */
	public void setUpdatetime(long updatetime) {
		this.updatetime = updatetime;
	}

	/**
	 * @return the newCurrentWeight
	 */
	public float getNewCurrentWeight() {
		return newCurrentWeight;
	}

	/**
	 * @param newCurrentWeight the newCurrentWeight to set
	 */
	public void setNewCurrentWeight(float newCurrentWeight) {
		this.newCurrentWeight = newCurrentWeight;
	}

	/**
	 * @return the newTrainCurrentWeight
	 */
	public float getNewTrainCurrentWeight() {
		return newTrainCurrentWeight;
	}

	/**
	 * @param newTrainCurrentWeight the newTrainCurrentWeight to set
	 */
	public void setNewTrainCurrentWeight(float newTrainCurrentWeight) {
		this.newTrainCurrentWeight = newTrainCurrentWeight;
	}

	/**
	 * @return the currentWeight
	 */
	public int getCurrentWeight() {
		return currentWeight;
	}

	/**
	 * @param currentWeight the currentWeight to set
	 */
	public void setCurrentWeight(int currentWeight) {
		this.currentWeight = currentWeight;
	}

	/**
	 * @return the trainCurrentWeight
	 */
	public int getTrainCurrentWeight() {
		return trainCurrentWeight;
	}

	/**
	 * @param trainCurrentWeight the trainCurrentWeight to set
	 */
	public void setTrainCurrentWeight(int trainCurrentWeight) {
		this.trainCurrentWeight = trainCurrentWeight;
	}

	/**
	 * @return the newTrainWeight
	 */
	public float getNewTrainWeight() {
		return newTrainWeight;
	}

	/**
	 * @param newTrainWeight the newTrainWeight to set
	 */
	public void setNewTrainWeight(float newTrainWeight) {
		this.newTrainWeight = newTrainWeight;
	}

	/**
	 * @return the newAxleWeight
	 */
	public float getNewAxleWeight() {
		return newAxleWeight;
	}

	/**
	 * @param newAxleWeight the newAxleWeight to set
	 */
	public void setNewAxleWeight(float newAxleWeight) {
		this.newAxleWeight = newAxleWeight;
	}

	/**
	 * @return the newTrainAxleWeight
	 */
	public float getNewTrainAxleWeight() {
		return newTrainAxleWeight;
	}

	/**
	 * @param newTrainAxleWeight the newTrainAxleWeight to set
	 */
	public void setNewTrainAxleWeight(float newTrainAxleWeight) {
		this.newTrainAxleWeight = newTrainAxleWeight;
	}

	/**
	 * @return the newLength
	 */
	public float getNewLength() {
		return newLength;
	}

	/**
	 * @param newLength the newLength to set
	 */
	public void setNewLength(float newLength) {
		this.newLength = newLength;
	}

	/**
	 * @return the newWidth
	 */
	public float getNewWidth() {
		return newWidth;
	}

	/**
	 * @param newWidth the newWidth to set
	 */
	public void setNewWidth(float newWidth) {
		this.newWidth = newWidth;
	}

	/**
	 * @return the newHeight
	 */
	public float getNewHeight() {
		return newHeight;
	}

	/**
	 * @param newHeight the newHeight to set
	 */
	public void setNewHeight(float newHeight) {
		this.newHeight = newHeight;
	}

	/**
	 * @return the newTrainLength
	 */
	public float getNewTrainLength() {
		return newTrainLength;
	}

	/**
	 * @param newTrainLength the newTrainLength to set
	 */
	public void setNewTrainLength(float newTrainLength) {
		this.newTrainLength = newTrainLength;
	}

	/**
	 * @return the newTrainWidth
	 */
	public float getNewTrainWidth() {
		return newTrainWidth;
	}

	/**
	 * @param newTrainWidth the newTrainWidth to set
	 */
	public void setNewTrainWidth(float newTrainWidth) {
		this.newTrainWidth = newTrainWidth;
	}

	/**
	 * @return the newTrainHeight
	 */
	public float getNewTrainHeight() {
		return newTrainHeight;
	}

	/**
	 * @param newTrainHeight the newTrainHeight to set
	 */
	public void setNewTrainHeight(float newTrainHeight) {
		this.newTrainHeight = newTrainHeight;
	}

	/**
	 * @param hash the hash to set
	 */
	public void setHash(int hash) {
		this.hash = hash;
	}

	/**
	 * @param updateTime the updateTime to set
	 */
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * @return the hash
	 */
	public int getHash() {
		return hash;
	}

	/**
	 * @return the updateTime
	 */
	public long getUpdateTime() {
		return updateTime;
	}

	/**
	 * @return the elecCost
	 */
	public float getElecCost() {
		return elecCost;
	}
	
	/**
	 * @param elecCost the elecCost to set
	 */
	public void setElecCost(float elecCost) {
		this.elecCost = elecCost;
	}
	
	/**
	 * @return the carBrand
	 */
	public String getCarBrand() {
		return carBrand;
	}

	/**
	 * @param carBrand the carBrand to set
	 */
	public void setCarBrand(String carBrand) {
		this.carBrand = carBrand;
	}

	/**
	 * @return the commonLubricant
	 */
	public String getCommonLubricant() {
		return commonLubricant;
	}

	/**
	 * @param commonLubricant the commonLubricant to set
	 */
	public void setCommonLubricant(String commonLubricant) {
		this.commonLubricant = commonLubricant;
	}

	/**
	 * @return the commonTyre
	 */
	public String getCommonTyre() {
		return commonTyre;
	}

	/**
	 * @param commonTyre the commonTyre to set
	 */
	public void setCommonTyre(String commonTyre) {
		this.commonTyre = commonTyre;
	}

	/**
	 * @return the newWeight
	 */
	public float getNewWeight() {
		return newWeight;
	}

	/**
	 * @param newWeight the newWeight to set
	 */
	public void setNewWeight(float newWeight) {
		this.newWeight = newWeight;
	}

	/**
	 * @return the nationalStandard
	 */
	public int getNationalStandard() {
		return nationalStandard;
	}

	/**
	 * @param nationalStandard the nationalStandard to set
	 */
	public void setNationalStandard(int nationalStandard) {
		this.nationalStandard = nationalStandard;
	}

	/**
	 * @return the fuelCost
	 */
	public float getFuelCost() {
		return fuelCost;
	}

	/**
	 * @param fuelCost the fuelCost to set
	 */
	public void setFuelCost(float fuelCost) {
		this.fuelCost = fuelCost;
	}

	/**
	 * @return the isTemporaryPlate
	 */
	public int getIsTemporaryPlate() {
		return isTemporaryPlate;
	}

	/**
	 * @param isTemporaryPlate the isTemporaryPlate to set
	 */
	public void setIsTemporaryPlate(int isTemporaryPlate) {
		this.isTemporaryPlate = isTemporaryPlate;
	}

	/**
	 * @return the carLogo
	 */
	public String getCarLogo() {
		return carLogo;
	}

	/**
	 * @param carLogo the carLogo to set
	 */
	public void setCarLogo(String carLogo) {
		this.carLogo = carLogo;
	}

	/**
	 * @return the plateColor
	 */
	public int getPlateColor() {
		return plateColor;
	}

	/**
	 * @param plateColor the plateColor to set
	 */
	public void setPlateColor(int plateColor) {
		this.plateColor = plateColor;
	}

	/**
	 * @return the emissionStandard
	 */
	public int getEmissionStandard() {
		return emissionStandard;
	}

	/**
	 * @param emissionStandard the emissionStandard to set
	 */
	public void setEmissionStandard(int emissionStandard) {
		this.emissionStandard = emissionStandard;
	}

	/**
	 * @return the energyType
	 */
	public int getEnergyType() {
		return energyType;
	}

	/**
	 * @param energyType the energyType to set
	 */
	public void setEnergyType(int energyType) {
		this.energyType = energyType;
	}

	/**
	 * @return the vehicleVersion
	 */
	public int getVehicleVersion() {
		return vehicleVersion;
	}
	/**
	 * @param vehicleVersion the vehicleVersion to set
	 */
	public void setVehicleVersion(int vehicleVersion) {
		this.vehicleVersion = vehicleVersion;
	}
	/**
	 * @return the vehicleType
	 */
	public int getVehicleType() {
		return vehicleType;
	}
	/**
	 * @param vehicleType the vehicleType to set
	 */
	public void setVehicleType(int vehicleType) {
		this.vehicleType = vehicleType;
	}
	/**
	 * @return the plateCity
	 */
	public String getPlateCity() {
		return plateCity;
	}
	/**
	 * @param plateCity the plateCity to set
	 */
	public void setPlateCity(String plateCity) {
		this.plateCity = plateCity;
	}
	/**
	 * @return the plateNumber
	 */
	public String getPlateNumber() {
		return plateNumber;
	}
	/**
	 * @param plateNumber the plateNumber to set
	 */
	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}
	/**
	 * @return the seatNum
	 */
	public int getSeatNum() {
		return seatNum;
	}
	/**
	 * @param seatNum the seatNum to set
	 */
	public void setSeatNum(int seatNum) {
		this.seatNum = seatNum;
	}
	/**
	 * @return the truckState
	 */
	public int getTruckState() {
		return truckState;
	}
	/**
	 * @param truckState the truckState to set
	 */
	public void setTruckState(int truckState) {
		this.truckState = truckState;
	}
	/**
	 * @return the truckLoadType
	 */
	public int getTruckLoadType() {
		return truckLoadType;
	}
	/**
	 * @param truckLoadType the truckLoadType to set
	 */
	public void setTruckLoadType(int truckLoadType) {
		this.truckLoadType = truckLoadType;
	}
	/**
	 * @return the weight
	 */
	public int getWeight() {
		return weight;
	}
	/**
	 * @param weight the weight to set
	 */
	public void setWeight(int weight) {
		this.weight = weight;
	}
	/**
	 * @return the trainWeight
	 */
	public int getTrainWeight() {
		return trainWeight;
	}
	/**
	 * @param trainWeight the trainWeight to set
	 */
	public void setTrainWeight(int trainWeight) {
		this.trainWeight = trainWeight;
	}
	/**
	 * @return the emptyWeight
	 */
	public int getEmptyWeight() {
		return emptyWeight;
	}
	/**
	 * @param emptyWeight the emptyWeight to set
	 */
	public void setEmptyWeight(int emptyWeight) {
		this.emptyWeight = emptyWeight;
	}
	/**
	 * @return the trainEmptyWeight
	 */
	public int getTrainEmptyWeight() {
		return trainEmptyWeight;
	}
	/**
	 * @param trainEmptyWeight the trainEmptyWeight to set
	 */
	public void setTrainEmptyWeight(int trainEmptyWeight) {
		this.trainEmptyWeight = trainEmptyWeight;
	}
	/**
	 * @return the loadCapacity
	 */
	public int getLoadCapacity() {
		return loadCapacity;
	}
	/**
	 * @param loadCapacity the loadCapacity to set
	 */
	public void setLoadCapacity(int loadCapacity) {
		this.loadCapacity = loadCapacity;
	}
	/**
	 * @return the trainLoadCapacity
	 */
	public int getTrainLoadCapacity() {
		return trainLoadCapacity;
	}
	/**
	 * @param trainLoadCapacity the trainLoadCapacity to set
	 */
	public void setTrainLoadCapacity(int trainLoadCapacity) {
		this.trainLoadCapacity = trainLoadCapacity;
	}
	/**
	 * @return the axleCount
	 */
	public int getAxleCount() {
		return axleCount;
	}
	/**
	 * @param axleCount the axleCount to set
	 */
	public void setAxleCount(int axleCount) {
		this.axleCount = axleCount;
	}
	/**
	 * @return the axleWeight
	 */
	public int getAxleWeight() {
		return axleWeight;
	}
	/**
	 * @param axleWeight the axleWeight to set
	 */
	public void setAxleWeight(int axleWeight) {
		this.axleWeight = axleWeight;
	}
	/**
	 * @return the trainAxleCount
	 */
	public int getTrainAxleCount() {
		return trainAxleCount;
	}
	/**
	 * @param trainAxleCount the trainAxleCount to set
	 */
	public void setTrainAxleCount(int trainAxleCount) {
		this.trainAxleCount = trainAxleCount;
	}
	/**
	 * @return the trainAxleWeight
	 */
	public int getTrainAxleWeight() {
		return trainAxleWeight;
	}
	/**
	 * @param trainAxleWeight the trainAxleWeight to set
	 */
	public void setTrainAxleWeight(int trainAxleWeight) {
		this.trainAxleWeight = trainAxleWeight;
	}
	/**
	 * @return the length
	 */
	public float getLength() {
		return length;
	}
	/**
	 * @param length the length to set
	 */
	public void setLength(float length) {
		this.length = length;
	}
	/**
	 * @return the width
	 */
	public float getWidth() {
		return width;
	}
	/**
	 * @param width the width to set
	 */
	public void setWidth(float width) {
		this.width = width;
	}
	/**
	 * @return the height
	 */
	public float getHeight() {
		return height;
	}
	/**
	 * @param height the height to set
	 */
	public void setHeight(float height) {
		this.height = height;
	}
	/**
	 * @return the trainLength
	 */
	public float getTrainLength() {
		return trainLength;
	}
	/**
	 * @param trainLength the trainLength to set
	 */
	public void setTrainLength(float trainLength) {
		this.trainLength = trainLength;
	}
	/**
	 * @return the trainWidth
	 */
	public float getTrainWidth() {
		return trainWidth;
	}
	/**
	 * @param trainWidth the trainWidth to set
	 */
	public void setTrainWidth(float trainWidth) {
		this.trainWidth = trainWidth;
	}
	/**
	 * @return the trainHeight
	 */
	public float getTrainHeight() {
		return trainHeight;
	}
	/**
	 * @param trainHeight the trainHeight to set
	 */
	public void setTrainHeight(float trainHeight) {
		this.trainHeight = trainHeight;
	}
	/**
	 * @return the truckType
	 */
	public int getTruckType() {
		return truckType;
	}
	/**
	 * @param truckType the truckType to set
	 */
	public void setTruckType(int truckType) {
		this.truckType = truckType;
	}
	/**
	 * @return the truckFunction
	 */
	public int getTruckFunction() {
		return truckFunction;
	}
	/**
	 * @param truckFunction the truckFunction to set
	 */
	public void setTruckFunction(int truckFunction) {
		this.truckFunction = truckFunction;
	}

	public float getTraintractor_wheelbase() {
		return traintractor_wheelbase;
	}

	public void setTraintractor_wheelbase(float traintractor_wheelbase) {
		this.traintractor_wheelbase = traintractor_wheelbase;
	}

	public float getTractor_wheelbase() {
		return tractor_wheelbase;
	}

	public void setTractor_wheelbase(float tractor_wheelbase) {
		this.tractor_wheelbase = tractor_wheelbase;
	}

	public float getTraintrailer_wheelbase() {
		return traintrailer_wheelbase;
	}

	public void setTraintrailer_wheelbase(float traintrailer_wheelbase) {
		this.traintrailer_wheelbase = traintrailer_wheelbase;
	}

	public float getTrailer_wheelbase() {
		return trailer_wheelbase;
	}

	public void setTrailer_wheelbase(float trailer_wheelbase) {
		this.trailer_wheelbase = trailer_wheelbase;
	}

	public float getNewEmptyWeight() {
		return newEmptyWeight;
	}

	public void setNewEmptyWeight(float newEmptyWeight) {
		this.newEmptyWeight = newEmptyWeight;
	}

	public float getNewTrainEmptyWeight() {
		return newTrainEmptyWeight;
	}

	public void setNewTrainEmptyWeight(float newTrainEmptyWeight) {
		this.newTrainEmptyWeight = newTrainEmptyWeight;
	}

	public float getNewLoadCapacity() {
		return newLoadCapacity;
	}

	public void setNewLoadCapacity(float newLoadCapacity) {
		this.newLoadCapacity = newLoadCapacity;
	}

	public float getNewTrainLoadCapacity() {
		return newTrainLoadCapacity;
	}

	public void setNewTrainLoadCapacity(float newTrainLoadCapacity) {
		this.newTrainLoadCapacity = newTrainLoadCapacity;
	}

}
