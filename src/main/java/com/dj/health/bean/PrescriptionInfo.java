/*
 * One prescription is held read-only: its number, type name, total fee and issue time, plus a list
 * of drug lines. There are no setters or constructors that take values, so callers only read it
 * through the getters, both for the header and for each nested OrdersBean.
 */
package com.dj.health.bean;

import java.util.List;

/**
 * 处方单: one prescription of a clinic with its order lines.
 */
public class PrescriptionInfo {
    private String orderTypeName;//处方类型名称
    private String prescNo;//处方号
    private double totalFee;//总金额
    private String creationTime;//开单时间
    /**
     * May be null when no lines were given. getOrders hands back this same list, not a copy.
     */
    private List<OrdersBean> orders;//药品明细

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public String getPrescNo() {
        return prescNo;
    }

    public double getTotalFee() {
        return totalFee;
    }

    public String getCreationTime() {
        return creationTime;
    }

    /**
     * Callers must handle a null return before iterating.
     */
    public List<OrdersBean> getOrders() {
        return orders;
    }

    /**
     * 药品明细
     */
    public static class OrdersBean {
        private String name;//药品名称
        private String firm;//厂家
        private String spec;//规格
        /**
         * This is a per-unit price. The line's cost is price times quantity, for example 12.5 × 2
         * = 25.0. Nothing here computes it, and totalFee is stored separately.
         */
        private double price;//单价
        private int quantity;//数量
        /**
         * This is one dose, measured in dosageUnit. It is not the total amount dispensed, which is
         * quantity.
         */
        private double dosage;//单次剂量
        private String dosageUnit;//剂量单位
        private String frequency;//频次
        private String route;//用法

        public String getName() {
            return name;
        }

        public String getFirm() {
            return firm;
        }

        public String getSpec() {
            return spec;
        }

        public double getPrice() {
            return price;
        }

        public int getQuantity() {
            return quantity;
        }

        public double getDosage() {
            return dosage;
        }

        public String getDosageUnit() {
            return dosageUnit;
        }

        public String getFrequency() {
            return frequency;
        }

        public String getRoute() {
            return route;
        }
    }
}
