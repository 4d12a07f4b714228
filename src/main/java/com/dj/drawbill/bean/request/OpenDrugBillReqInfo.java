/*
 * Describes one order within a visit: its order type, prescription number, a list of DrugBean
 * entries, and dosage fields such as frequency, route, volume and duration. The getters for
 * frequency, route, frequencyPerDay and remark pass their values through StringUtil.isEmpty and
 * hand back "" in place of empty ones. getUiName and getOrderTypeName map orderType onto a UI name
 * and a display label. The whole object, including the nested DrugBean list, is parceled field by
 * field, and the Parcel constructor must read in exactly the order writeToParcel writes.
 */
package com.dj.drawbill.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.drawbill.bean.DrugBean;
import com.dj.drawbill.constants.Constants;
import com.ha.cjy.common.util.StringUtil;

import java.util.List;

public class OpenDrugBillReqInfo implements Parcelable {

    public int reservationId;//就诊记录ID
    public String orderType;//医嘱类型
    public String prescNo;//处方编号
    public List<DrugBean> orders;//医嘱详情
    public int total;//总数量
    public String frequency;//频次
    public String frequencyCode;//频次编码
    public String route;//用法
    public String routeCode; //用法编码
    public String frequencyPerDay; //一天几次
    public int volume;//非药嘱时候的份数/天数
    public int duration;//非药嘱时候的份数/天数
    public int durationUnit;//非药嘱时候的份数/天数
    public String remark;
    public String isDecoct;

    /**
     * Picks the UI name by a case-insensitive match on orderType. The CY and XY codes get their
     * own names; the JC, JY and CZ codes, any other value, and a null orderType all get
     * UI_NAME_COMMON. For example, an orderType equal to DATACODE_JC in any letter case yields
     * UI_NAME_COMMON.
     */
    public String getUiName() {
        if (Constants.DATACODE_CY.equalsIgnoreCase(orderType)) {
            return Constants.UI_NAME_CY;
        } else if (Constants.DATACODE_XY.equalsIgnoreCase(orderType)) {
            return Constants.UI_NAME_XY;
        } else if (Constants.DATACODE_JC.equalsIgnoreCase(orderType)) {
            return Constants.UI_NAME_COMMON;
        } else if (Constants.DATACODE_JY.equalsIgnoreCase(orderType)) {
            return Constants.UI_NAME_COMMON;
        } else if (Constants.DATACODE_CZ.equalsIgnoreCase(orderType)) {
            return Constants.UI_NAME_COMMON;
        }
        return Constants.UI_NAME_COMMON;
    }
    public String getOrderType() {
        return orderType;
    }
    /**
     * Uses the same case-insensitive matching as getUiName, but returns a fixed label for each of
     * the five codes (JY, JC, XY, CY, CZ). A null or unrecognised orderType gives "", so the
     * result is never null.
     */
    public String getOrderTypeName() {
        if (Constants.DATACODE_JY.equalsIgnoreCase(orderType)) {
            return "检验";
        } else if (Constants.DATACODE_JC.equalsIgnoreCase(orderType)) {
            return "检查";
        } else if (Constants.DATACODE_XY.equalsIgnoreCase(orderType)) {
            return "西药";
        } else if (Constants.DATACODE_CY.equalsIgnoreCase(orderType)) {
            return "草药";
        } else if (Constants.DATACODE_CZ.equalsIgnoreCase(orderType)) {
            return "处置";
        }
        return "";
    }
    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public int getReservationId() {
        return reservationId;
    }

    public void setReservationId(int reservationId) {
        this.reservationId = reservationId;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns "" when StringUtil.isEmpty accepts the stored value, otherwise the value itself. Route,
     * frequencyPerDay and remark follow the same rule.
     */
    public String getFrequency() {
        if (StringUtil.isEmpty(frequency)) {
            return "";
        }
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getRoute() {
        if (StringUtil.isEmpty(route)) {
            return "";
        }
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getFrequencyPerDay() {
        if (StringUtil.isEmpty(frequencyPerDay)) {
            return "";
        }
        return frequencyPerDay;
    }

    public void setFrequencyPerDay(String frequencyPerDay) {
        this.frequencyPerDay = frequencyPerDay;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getDurationUnit() {
        return durationUnit;
    }

    public void setDurationUnit(int durationUnit) {
        this.durationUnit = durationUnit;
    }

    public String getRemark() {
        if (StringUtil.isEmpty(remark)) {
            return "";
        }
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<DrugBean> getOrders() {
        return orders;
    }

    public void setOrders(List<DrugBean> orders) {
        this.orders = orders;
    }

    /**
     * No-arg constructor for building a request field by field. The int fields start at 0, and
     * orders and the strings start at null.
     */
    public OpenDrugBillReqInfo() {
    }


    /**
     * Writes in the order the Parcel constructor reads. Any added field must take the same
     * position in both methods, or every later value is read from the wrong slot.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.reservationId);
        dest.writeString(this.orderType);
        dest.writeString(this.prescNo);
        // writeTypedList writes the element count, then each DrugBean through its own
        // writeToParcel. A null list is written as a count of -1.
        dest.writeTypedList(this.orders);
        dest.writeInt(this.total);
        dest.writeString(this.frequency);
        dest.writeString(this.frequencyCode);
        dest.writeString(this.route);
        dest.writeString(this.routeCode);
        dest.writeString(this.frequencyPerDay);
        dest.writeInt(this.volume);
        dest.writeInt(this.duration);
        dest.writeInt(this.durationUnit);
        dest.writeString(this.remark);
        dest.writeString(this.isDecoct);
    }

    protected OpenDrugBillReqInfo(Parcel in) {
        this.reservationId = in.readInt();
        this.orderType = in.readString();
        this.prescNo = in.readString();
        // createTypedArrayList returns null for a list written as null; otherwise it builds a new
        // list through DrugBean.CREATOR. This only works if DrugBean reads back exactly what it
        // writes.
        this.orders = in.createTypedArrayList(DrugBean.CREATOR);
        this.total = in.readInt();
        this.frequency = in.readString();
        this.frequencyCode = in.readString();
        this.route = in.readString();
        this.routeCode = in.readString();
        this.frequencyPerDay = in.readString();
        this.volume = in.readInt();
        this.duration = in.readInt();
        this.durationUnit = in.readInt();
        this.remark = in.readString();
        this.isDecoct = in.readString();
    }

    public static final Creator<OpenDrugBillReqInfo> CREATOR = new Creator<OpenDrugBillReqInfo>() {
        public OpenDrugBillReqInfo createFromParcel(Parcel source) {
            return new OpenDrugBillReqInfo(source);
        }

        public OpenDrugBillReqInfo[] newArray(int size) {
            return new OpenDrugBillReqInfo[size];
        }
    };

    public int describeContents() {
        return 0;
    }
}
