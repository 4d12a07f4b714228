/*
 * Holds the data for one orderable item and carries it between Android components as a Parcelable.
 * An item can be a drug, with dosage, frequency, route, packaging and stock, or an
 * application-form entry, with body, sample type, executing department and pathology text. Values
 * come in through the setters, the public fields or the Parcel constructor, and go out through
 * getters or writeToParcel. The constructor that CREATOR calls reads fields in exactly the order
 * writeToParcel writes them, so the two must change together. Identity for equals and hashCode is
 * the int id alone.
 */
package com.dj.drawbill.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ha.cjy.common.util.StringUtil;

public class DrugBean implements Parcelable {
    /**
     * Sole key for equals and hashCode, so two beans with the same id count as the same item
     * whatever their other fields hold.
     */
    private int id;

    private String spec;

    private String specNo;

    private String drugStore;

    private float price;

    private int stockAmount;

    private float dosage;

    private String dosageUnit;

    private String frequency;
    private String frequencyCode;

    private String route;
    private String routeCode;

    private float packSize;

    private String packUnit;

    private String minUnit;

    private float volume;

    private String volumeUnit;

    private float weight;

    private String weightUnit;

    private boolean isCeiling;

    private boolean isSkinTest;

    private String remark;

    /**
     * Starts at 1 for a bean built with the no-arg constructor. The Parcel constructor overwrites
     * it with whatever was written, so a parceled copy keeps the sender's value, even 0.
     */
    private int quantity = 1;//药品总数量
    private int usedDays;//用药天数
    private int drugDays;//用量天数

    private String groupNo;

    /**
     * Public field read and written directly, with no accessor; it is still parceled, right after
     * execDept.
     */
    public String orderType;

    private String code;
    private String name;
    private String aliasName;
    private String value;

    private String itemType;
    private String itemClass;
    private String unit;

    public boolean isSelect;   //是否已经选中

    /**
     * The accessor pair and direct access to the public isSelect field touch the same value, which
     * is also parceled as the final byte.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Unlike the other null-safe getters, this one writes "" back into aliasName. After the first
     * call, writeToParcel sends "" rather than null.
     */
    public String getAliasName() {
        if (aliasName == null) {
            aliasName = "";
        }
        return aliasName;
    }

    /**
     * Defined above the field it reads; a null sampleType yields "" without storing it.
     */
    public String getSampleType() {
        if (sampleType == null) {
            return "";
        }
        return sampleType;
    }

    public String getExecDept() {
        if (execDept == null) {
            return "";
        }
        return execDept;
    }

    private String manufacture;

    private String bodyPart;
    private String purpose;

    private String prescNo;
    private String doctorId;
    private String doctorName;
    private String creationTime;//创建时间
    private String chargeStatus;
    private String execStatus;
    private String appointmentStatus;

    private String body;//检验 申请单体位
    private String subBody;//检验 申请单子体位
    private String methods;//检验 申请单其余检查方法
    private String sampleType;
    private String execDept;//执行科室名称

    /**
     * Public fields set directly by callers. runway is a nested Parcelable written with
     * writeParcelable, and the rest are strings; all sit at the tail of the parcel layout.
     */
    public BaseKeyVauleInfo runway;
    public String target;
    public String specialExplain; //特殊说明
    //病理信息
    public String pathologyResult;
    public String operationResult;
    public String diagnoseResult;
    public String illnessHistory;

    /**
     * A float kept apart from dosage: each is parceled on its own, so setting one never changes
     * the other.
     */
    public float localDosage;

    /**
     * Leaves every field at its Java default except quantity, which starts at 1.
     */
    public DrugBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns "" for a null name without storing it. spec, frequency, route, remark, sampleType
     * and execDept behave the same, while getters such as getCode return null as is.
     */
    public String getName() {
        if (name == null) {
            return "";
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpec() {
        if (spec == null) {
            return "";
        }
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getSpecNo() {
        return specNo;
    }

    public void setSpecNo(String specNo) {
        this.specNo = specNo;
    }

    public String getDrugStore() {
        return drugStore;
    }

    public void setDrugStore(String drugStore) {
        this.drugStore = drugStore;
    }

    public int getStockAmount() {
        return stockAmount;
    }

    public void setStockAmount(int stockAmount) {
        this.stockAmount = stockAmount;
    }

    public String getDosageUnit() {
        return dosageUnit;
    }

    public void setDosageUnit(String dosageUnit) {
        this.dosageUnit = dosageUnit;
    }

    public String getFrequency() {
        if (frequency == null) {
            return "";
        }
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getRoute() {
        if (route == null) {
            return "";
        }
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getFrequencyCode() {
        return frequencyCode;
    }

    public void setFrequencyCode(String frequencyCode) {
        this.frequencyCode = frequencyCode;
    }

    public String getRouteCode() {
        return routeCode;
    }

    public void setRouteCode(String routeCode) {
        this.routeCode = routeCode;
    }

    public float getPackSize() {
        return packSize;
    }

    public void setPackSize(float packSize) {
        this.packSize = packSize;
    }

    public String getPackUnit() {
        return packUnit;
    }

    public void setPackUnit(String packUnit) {
        this.packUnit = packUnit;
    }

    public String getMinUnit() {
        return minUnit;
    }

    public void setMinUnit(String minUnit) {
        this.minUnit = minUnit;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getDosage() {
        return dosage;
    }

    public void setDosage(float dosage) {
        this.dosage = dosage;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public boolean isCeiling() {
        return isCeiling;
    }

    public void setCeiling(boolean ceiling) {
        isCeiling = ceiling;
    }

    public boolean isSkinTest() {
        return isSkinTest;
    }

    public void setSkinTest(boolean skinTest) {
        isSkinTest = skinTest;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getVolumeUnit() {
        return volumeUnit;
    }

    public void setVolumeUnit(String volumeUnit) {
        this.volumeUnit = volumeUnit;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    /**
     * A second accessor pair for the same isCeiling field as isCeiling()/setCeiling. A change
     * through either pair is seen by the other, and isIsSkinTest/setIsSkinTest mirror isSkinTest
     * the same way.
     */
    public boolean isIsCeiling() {
        return isCeiling;
    }

    public void setIsCeiling(boolean isCeiling) {
        this.isCeiling = isCeiling;
    }

    public boolean isIsSkinTest() {
        return isSkinTest;
    }

    public void setIsSkinTest(boolean isSkinTest) {
        this.isSkinTest = isSkinTest;
    }

    public String getRemark() {
        if (remark == null) {
            return "";
        }
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getUsedDays() {
        return usedDays;
    }

    public void setUsedDays(int usedDays) {
        this.usedDays = usedDays;
    }

    public int getDrugDays() {
        return drugDays;
    }

    public void setDrugDays(int drugDays) {
        this.drugDays = drugDays;
    }

    public String getGroupNo() {
        // Relies on StringUtil.isEmpty rather than a plain null check, so whatever that helper
        // treats as empty comes back as "".
        if (StringUtil.isEmpty(groupNo)) {
            return "";
        }
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getItemClass() {
        return itemClass;
    }

    public void setItemClass(String itemClass) {
        this.itemClass = itemClass;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getManufacture() {
        return manufacture;
    }

    public void setManufacture(String manufacture) {
        this.manufacture = manufacture;
    }

    public String getBodyPart() {
        return bodyPart;
    }

    public void setBodyPart(String bodyPart) {
        this.bodyPart = bodyPart;
    }

    public String getPurpose() {
        return purpose;
    }

    public void setPurpose(String purpose) {
        this.purpose = purpose;
    }

    public String getPrescNo() {
        return prescNo;
    }

    public void setPrescNo(String prescNo) {
        this.prescNo = prescNo;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public String getChargeStatus() {
        return chargeStatus;
    }

    public void setChargeStatus(String chargeStatus) {
        this.chargeStatus = chargeStatus;
    }

    public String getExecStatus() {
        return execStatus;
    }

    public void setExecStatus(String execStatus) {
        this.execStatus = execStatus;
    }

    public String getAppointmentStatus() {
        return appointmentStatus;
    }

    public void setAppointmentStatus(String appointmentStatus) {
        this.appointmentStatus = appointmentStatus;
    }

    /**
     * Two DrugBeans are equal when their ids match; e.g. id 7 named A and id 7 named B are equal.
     * For any other object, or null, the result comes from Object.equals, which compares
     * references and so gives false for null.
     */
    @Override
    public boolean equals(Object obj) {
        if ((obj != null) && (obj instanceof DrugBean)) {
            return ((DrugBean) obj).id == id;
        }
        return super.equals(obj);
    }

    /**
     * Returns id itself, so equal beans always share a hash and HashSet or HashMap lookups agree
     * with equals.
     */
    @Override
    public int hashCode() {
        return id;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getSubBody() {
        return subBody;
    }

    public void setSubBody(String subBody) {
        this.subBody = subBody;
    }

    public String getMethods() {
        return methods;
    }

    public void setMethods(String methods) {
        this.methods = methods;
    }

    /**
     * Rebuilds a bean by reading every field in the same sequence and type that writeToParcel
     * writes. One read out of place shifts every later read, giving wrong values or an exception.
     * CREATOR calls it when unmarshalling.
     */
    protected DrugBean(Parcel in) {
        id = in.readInt();
        spec = in.readString();
        specNo = in.readString();
        drugStore = in.readString();
        price = in.readFloat();
        stockAmount = in.readInt();
        dosage = in.readFloat();
        dosageUnit = in.readString();
        frequency = in.readString();
        frequencyCode = in.readString();
        route = in.readString();
        routeCode = in.readString();
        packSize = in.readFloat();
        packUnit = in.readString();
        minUnit = in.readString();
        volume = in.readFloat();
        volumeUnit = in.readString();
        weight = in.readFloat();
        weightUnit = in.readString();
        // Booleans travel as single bytes, and any nonzero byte reads back as true.
        isCeiling = in.readByte() != 0;
        isSkinTest = in.readByte() != 0;
        remark = in.readString();
        quantity = in.readInt();
        usedDays = in.readInt();
        drugDays = in.readInt();
        groupNo = in.readString();
        code = in.readString();
        name = in.readString();
        aliasName = in.readString();
        value = in.readString();
        itemType = in.readString();
        itemClass = in.readString();
        unit = in.readString();
        manufacture = in.readString();
        bodyPart = in.readString();
        purpose = in.readString();
        prescNo = in.readString();
        doctorId = in.readString();
        doctorName = in.readString();
        creationTime = in.readString();
        chargeStatus = in.readString();
        execStatus = in.readString();
        appointmentStatus = in.readString();
        body = in.readString();
        subBody = in.readString();
        methods = in.readString();
        sampleType = in.readString();
        execDept = in.readString();
        // orderType and the public fields that follow are read after the string block, in the same
        // order writeToParcel appends them.
        orderType = in.readString();
        // Passing BaseKeyVauleInfo's class loader lets the Parcel find that class's CREATOR for
        // the nested object.
        runway = in.readParcelable(BaseKeyVauleInfo.class.getClassLoader());
        target = in.readString();
        specialExplain = in.readString();
        pathologyResult = in.readString();
        operationResult = in.readString();
        diagnoseResult = in.readString();
        illnessHistory = in.readString();
        localDosage = in.readFloat();
        // Reads the last byte written; it follows the same 1/0 convention as the other flags.
        isSelect = in.readByte() == 0 ? false : true;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor mirrors, so a new field must be
     * added to both methods at matching positions.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(spec);
        dest.writeString(specNo);
        dest.writeString(drugStore);
        dest.writeFloat(price);
        dest.writeInt(stockAmount);
        dest.writeFloat(dosage);
        dest.writeString(dosageUnit);
        dest.writeString(frequency);
        dest.writeString(frequencyCode);
        dest.writeString(route);
        dest.writeString(routeCode);
        dest.writeFloat(packSize);
        dest.writeString(packUnit);
        dest.writeString(minUnit);
        dest.writeFloat(volume);
        dest.writeString(volumeUnit);
        dest.writeFloat(weight);
        dest.writeString(weightUnit);
        // true becomes 1 and false becomes 0, matching the nonzero checks on reading.
        dest.writeByte((byte) (isCeiling ? 1 : 0));
        dest.writeByte((byte) (isSkinTest ? 1 : 0));
        dest.writeString(remark);
        dest.writeInt(quantity);
        dest.writeInt(usedDays);
        dest.writeInt(drugDays);
        dest.writeString(groupNo);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(aliasName);
        dest.writeString(value);
        dest.writeString(itemType);
        dest.writeString(itemClass);
        dest.writeString(unit);
        dest.writeString(manufacture);
        dest.writeString(bodyPart);
        dest.writeString(purpose);
        dest.writeString(prescNo);
        dest.writeString(doctorId);
        dest.writeString(doctorName);
        dest.writeString(creationTime);
        dest.writeString(chargeStatus);
        dest.writeString(execStatus);
        dest.writeString(appointmentStatus);
        dest.writeString(body);
        dest.writeString(subBody);
        dest.writeString(methods);
        dest.writeString(sampleType);
        dest.writeString(execDept);
        dest.writeString(orderType);
        // flags are passed through so runway is written in the same context as the enclosing bean.
        dest.writeParcelable(runway, flags);
        dest.writeString(target);
        dest.writeString(specialExplain);
        dest.writeString(pathologyResult);
        dest.writeString(operationResult);
        dest.writeString(diagnoseResult);
        dest.writeString(illnessHistory);
        dest.writeFloat(localDosage);
        dest.writeByte((byte) (isSelect ? 1 : 0));
    }

    /**
     * 0 declares no special marshalled objects, such as file descriptors, for this bean.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable contract looks up this static field to create DrugBean instances and arrays
     * when reading from a Parcel.
     */
    public static final Creator<DrugBean> CREATOR = new Creator<DrugBean>() {
        @Override
        public DrugBean createFromParcel(Parcel in) {
            return new DrugBean(in);
        }

        @Override
        public DrugBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the framework then fills.
            return new DrugBean[size];
        }
    };
}
