/*
 * Models a titled section of drug warnings as nested Parcelables. Each MODELBean entry pairs an
 * ActionBean (level, description, reference) with the OrderBean items it concerns. A parent writes
 * its children with writeTypedList or writeParcelable and reads them back with
 * createTypedArrayList or readParcelable, using the child's CREATOR or class loader. Each class's
 * read order therefore mirrors its write order. ActionBean also turns its level code into a
 * warning label and a top-rounded background drawable for display.
 */
package com.dj.drawbill.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.drawbill.R;

import java.util.List;

public class FairUseDrugDataInfo implements Parcelable {
    public String title;
    public List<MODELBean> body;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // Each element is written by MODELBean.writeToParcel, and the constructor rebuilds the
        // list through MODELBean.CREATOR.
        dest.writeTypedList(this.body);
    }

    public FairUseDrugDataInfo() {
    }

    protected FairUseDrugDataInfo(Parcel in) {
        this.title = in.readString();
        this.body = in.createTypedArrayList(MODELBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * One finding in a section: action holds the warning level and text, and order lists the items
     * it applies to.
     */
    public static class MODELBean implements Parcelable {
        public ActionBean action;
        public List<OrderBean> order;

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.action, flags);
            dest.writeTypedList(this.order);
        }

        public MODELBean() {
        }

        protected MODELBean(Parcel in) {
            // readParcelable needs ActionBean's class loader to locate its CREATOR, and the order
            // list is rebuilt by OrderBean.CREATOR in the same position it was written.
            this.action = in.readParcelable(ActionBean.class.getClassLoader());
            this.order = in.createTypedArrayList(OrderBean.CREATOR);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static class ActionBean implements Parcelable {
            public String level;
            public String desc;
            public String ref;

            /**
             * Maps level "1" to 禁止下达 (do not issue), "2" to 不推荐使用 (not recommended) and "3" to 慎用
             * (use with caution). Any other value, null included, yields "". Calling equals on the
             * literal keeps a null level from throwing.
             */
            public String getLevelText() {
                if ("1".equals(level)) {
                    return "禁止下达";
                } else if ("2".equals(level)) {
                    return "不推荐使用";
                } else if ("3".equals(level)) {
                    return "慎用";
                } else {
                    return "";
                }
            }

            /**
             * Picks the header background from the same level codes: red for "1", yellow for "2",
             * light yellow for "3". Unknown or null levels fall back to the red level-1 drawable,
             * whereas getLevelText returns "" for them.
             */
            public int getLevelTopBg(){
                if ("1".equals(level)) {
                    return R.drawable.shape_fair_red_radius_top_5;
                } else if ("2".equals(level)) {
                    return R.drawable.shape_fair_yellow_radius_top_5;
                } else if ("3".equals(level)) {
                    return R.drawable.shape_fair_light_yellow_radius_top_5;
                } else {
                    return R.drawable.shape_fair_red_radius_top_5;
                }
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // level, desc and ref are written as three strings, and the ActionBean constructor
                // reads them back in that order.
                dest.writeString(this.level);
                dest.writeString(this.desc);
                dest.writeString(this.ref);
            }

            public ActionBean() {
            }

            protected ActionBean(Parcel in) {
                this.level = in.readString();
                this.desc = in.readString();
                this.ref = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<ActionBean> CREATOR = new Creator<ActionBean>() {
                @Override
                public ActionBean createFromParcel(Parcel source) {
                    return new ActionBean(source);
                }

                @Override
                public ActionBean[] newArray(int size) {
                    return new ActionBean[size];
                }
            };
        }

        /**
         * Identifies one order named in a finding by id, code, name and route, all carried as
         * strings.
         */
        public static class OrderBean implements Parcelable {
            public String id;
            public String code;
            public String name;
            public String route;

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Field order here must match the OrderBean Parcel constructor exactly, or the
                // strings land in the wrong fields.
                dest.writeString(this.id);
                dest.writeString(this.code);
                dest.writeString(this.name);
                dest.writeString(this.route);
            }

            public OrderBean() {
            }

            protected OrderBean(Parcel in) {
                this.id = in.readString();
                this.code = in.readString();
                this.name = in.readString();
                this.route = in.readString();
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<OrderBean> CREATOR = new Creator<OrderBean>() {
                @Override
                public OrderBean createFromParcel(Parcel source) {
                    return new OrderBean(source);
                }

                @Override
                public OrderBean[] newArray(int size) {
                    return new OrderBean[size];
                }
            };
        }

        /**
         * The parent's createTypedArrayList uses this creator to rebuild each entry of the body
         * list.
         */
        public static final Creator<MODELBean> CREATOR = new Creator<MODELBean>() {
            @Override
            public MODELBean createFromParcel(Parcel source) {
                return new MODELBean(source);
            }

            @Override
            public MODELBean[] newArray(int size) {
                return new MODELBean[size];
            }
        };
    }

    /**
     * GetFairUseDrugData uses this creator to rebuild its data list, and the framework uses it for
     * single instances.
     */
    public static final Creator<FairUseDrugDataInfo> CREATOR = new Creator<FairUseDrugDataInfo>() {
        @Override
        public FairUseDrugDataInfo createFromParcel(Parcel source) {
            return new FairUseDrugDataInfo(source);
        }

        @Override
        public FairUseDrugDataInfo[] newArray(int size) {
            return new FairUseDrugDataInfo[size];
        }
    };
}
