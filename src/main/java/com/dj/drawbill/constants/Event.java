/*
 * Defines message classes for passing selections and actions between parts of bill drafting. Each
 * is a plain carrier whose public fields are set by its constructor and read by whoever receives
 * it, and none holds logic. Lists and request objects are kept as the same references the sender
 * passed, so sender and receiver share them. Overloaded constructors leave the fields they do not
 * set at their initial values.
 */
package com.dj.drawbill.constants;

import com.dj.drawbill.bean.DrugBean;
import com.dj.drawbill.bean.DrugTemplateInfo;
import com.dj.drawbill.bean.TemplateBean;
import com.dj.drawbill.bean.request.OpenDrugBillReqInfo;

import java.util.List;

public class Event {

    /**
     * 选中部位
     */
    public static class SelectedSectionEvent {
        public List<DrugBean> datas;
        public SelectedSectionEvent(List<DrugBean> datas) {
            // Stores the caller's list reference itself, not a copy, so later changes to that list
            // are visible to whoever reads the event.
            this.datas = datas;
        }
    }

    public static class SelectedTemplateEvent {
        /**
         * The only constructor always overwrites this initializer.
         */
        public int type = 0;
        public TemplateBean info;

        public SelectedTemplateEvent(int type, TemplateBean info) {
            this.type = type;
            this.info = info;
        }
    }

    public static class EditTemplateEvent {
        public boolean isEdit = false;
        public TemplateBean info;

        public EditTemplateEvent(boolean isEdit, TemplateBean info) {
            this.isEdit = isEdit;
            this.info = info;
        }
    }

    public static class SearchEvent {

        public String keyword = "";

        public int from = 0;

        public SearchEvent(String keyword, int from) {
            this.keyword = keyword;
            this.from = from;
        }

        /**
         * This form leaves from at its initial 0, so a receiver cannot tell it apart from an
         * explicit from of 0.
         */
        public SearchEvent(String keyword) {
            this.keyword = keyword;
        }
    }

    /**
     * 开单成功
     */
    public static class SubmitBillSuccess {
        /**
         * Carries no data; the event's type alone is the signal.
         */
        public SubmitBillSuccess() {

        }
    }

    /**
     * 医嘱类型选择数据
     */
    public static class AddOrderTypeDataEvent {
        public String orderType = "";
        public List<DrugBean> orders;
        public OpenDrugBillReqInfo openDrugBillReqInfo;

        /**
         * This form leaves openDrugBillReqInfo null, so receivers must check it before use.
         */
        public AddOrderTypeDataEvent(String orderType, List<DrugBean> orders) {
            this.orderType = orderType;
            this.orders = orders;
        }

        /**
         * All three fields are assigned directly, and orderType loses its empty-string initializer
         * even when the argument is null.
         */
        public AddOrderTypeDataEvent(String orderType, List<DrugBean> orders, OpenDrugBillReqInfo openDrugBillReqInfo) {
            this.orderType = orderType;
            this.orders = orders;
            this.openDrugBillReqInfo = openDrugBillReqInfo;
        }
    }

    /**
     * 更新医嘱列表显示的order名称
     */
    public static class UpdateTypeTitleEvent {
        public String title = "";

        public UpdateTypeTitleEvent(String title) {
            this.title = title;
        }
    }

    /**
     * 更新中药医嘱所有数据
     */
    public static class UpdateCyDataEvent {
        public OpenDrugBillReqInfo reqInfo;

        public UpdateCyDataEvent(OpenDrugBillReqInfo reqInfo) {
            this.reqInfo = reqInfo;
        }
    }

    /**
     * 移除医嘱
     */
    public static class RemoveDrugEvent {
        public DrugBean info;

        public RemoveDrugEvent(DrugBean info) {
            this.info = info;
        }
    }

    /**
     * 添加医嘱
     */
    public static class AddDrugEvent {
        public DrugBean info;

        public AddDrugEvent(DrugBean info) {
            this.info = info;
        }
    }

    /**
     * 创建全部医嘱
     */
    public static class CreateAllDrugEvent {
        public OpenDrugBillReqInfo info;

        public CreateAllDrugEvent(OpenDrugBillReqInfo info) {
            this.info = info;
        }
    }

    /**
     * 保存个人医嘱模板
     */
    public static class SaveDrugTemplateEvent {
        public String type;
        public String name;

        /**
         * Leaves name null; use the two-argument form when a name is required.
         */
        public SaveDrugTemplateEvent(String type) {
            this.type = type;
        }

        public SaveDrugTemplateEvent(String type, String name) {
            this.type = type;
            this.name = name;
        }
    }

    /**
     * 更新个人医嘱列表数据
     */
    public static class UpdateTemplateListEvent {
        public UpdateTemplateListEvent() {
        }
    }

    /**
     * 选择医嘱模板
     */
    public static class SelectDrugTemplateEvent {
        public DrugTemplateInfo info;

        public SelectDrugTemplateEvent(DrugTemplateInfo info) {
            this.info = info;
        }
    }

    public static class SubmitFairUseDrugEvent {
        public String remark;

        /**
         * Stores the remark exactly as given, whether null or empty; nothing here checks it.
         */
        public SubmitFairUseDrugEvent(String remark) {
            this.remark = remark;
        }
    }

}
