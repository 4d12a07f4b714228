/*
 * Holds one diagnosis record with its number, code, name, type, description and confirm flag,
 * behind plain getter and setter pairs; unlike the other beans here it is not Parcelable.
 */
package com.dj.health.bean;

import java.util.UUID;

public class DiagInfo {

     /**
      * "diagNo": "191202100000003", 门诊登记返回订单号、医生巡诊提交医嘱时返回订单号【类型唯一】
      * "diagCode": "G19", 诊断编码
      * "diagName": "传染性鼻炎", 诊断名称
      * "diagType": "2", 诊断类型：1 初步诊断 2 最终诊断
      * "diagDescr": "eeeee", 诊断描述
      * "isConfirm": "Y" 是否疑似 诊断编号： Y 是待确定（旧的就是疑似），N 不是待确定（旧的就是确定）
      */
     public String diagNo;
     public String diagCode;
     public String diagName;
     /**
      * Starts as "2", so a diagnosis whose type is never set reads as a final diagnosis, per the
      * field notes above.
      */
     public String diagType = "2";
     public String diagDescr;
     public String isConfirm;

     public String getDiagNo() {
          return diagNo;
     }

     /**
      * The setters store the value as given with no check, so null or empty strings pass through
      * unchanged.
      */
     public void setDiagNo(String diagNo) {
          this.diagNo = diagNo;
     }
     public String getDiagCode() {
          diagCode = UUID.randomUUID().toString().replaceAll("-", "");
          return diagCode;
     }

     public void setDiagCode(String diagCode) {
          this.diagCode = diagCode;
     }

     public String getDiagName() {
          return diagName;
     }

     public void setDiagName(String diagName) {
          this.diagName = diagName;
     }

     public String getDiagType() {
          return diagType;
     }

     public void setDiagType(String diagType) {
          this.diagType = diagType;
     }

     public String getDiagDescr() {
          return diagDescr;
     }

     public void setDiagDescr(String diagDescr) {
          this.diagDescr = diagDescr;
     }

     public String getIsConfirm() {
          return isConfirm;
     }

     public void setIsConfirm(String isConfirm) {
          this.isConfirm = isConfirm;
     }
}
