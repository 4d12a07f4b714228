/*
 * Wraps each ApiService call in a static method that turns plain arguments into the form the
 * endpoint expects and applies the shared MyTransformerUtil.applySchedulersNoVerify transformer.
 * Read calls fill a request bean and convert it with MapUtil.objectToMap into the query map. Write
 * calls serialise a bean to JSON with JsonUtil and wrap it through createBody. Each method calls
 * LoadApiServiceHelper.loadApiService() anew, so each request gets a freshly built client carrying
 * the headers current at that moment. The methods return a raw Observable, which drops the
 * ResultInfo type parameter, so subscribers receive untyped items.
 */
package com.dj.drawbill.tools.http;

import com.dj.drawbill.bean.DrugTemplateInfo;
import com.dj.drawbill.bean.request.GetBillListReqInfo;
import com.dj.drawbill.bean.request.GetDiagRequestInfo;
import com.dj.drawbill.bean.request.GetDrugInfoReqInfo;
import com.dj.drawbill.bean.request.GetDrugTemplateListReqInfo;
import com.dj.drawbill.bean.request.OpenDrugBillReqInfo;
import com.dj.drawbill.bean.request.OpenOrdersByOrdertypeReqInfo;
import com.dj.drawbill.bean.request.PrescNoRequestInfo;
import com.dj.drawbill.bean.request.QueryTimeReqInfo;
import com.dj.drawbill.bean.request.SignCaRequestInfo;
import com.ha.cjy.common.util.JsonUtil;
import com.ha.cjy.common.util.MapUtil;
import com.ha.cjy.common.util.http.BaseHttpUtil;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.util.List;

import rx.Observable;

public class HttpUtil extends BaseHttpUtil {
    /**
     * 查询门诊记录
     */
    public static Observable findMedicalRecord(String cisno) throws Exception {
        // The record id is sent twice: once as the {id} path segment and once as the id field of
        // the query bean.
        QueryTimeReqInfo queryTimeReqInfo = new QueryTimeReqInfo();
        queryTimeReqInfo.id = cisno;
        return LoadApiServiceHelper.loadApiService()
                .findMedicalRecord(cisno, MapUtil.objectToMap(queryTimeReqInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }

    /**
     * 获取处方列表
     */
    public static Observable getBillList(String orderType, int cisno) throws Exception {
        // The id path segment and the id query field both take orderType, and the int argument
        // becomes the page number. limit is fixed at 1000, so one page returns up to 1000 bills.
        GetBillListReqInfo getBillListReqInfo = new GetBillListReqInfo();
        getBillListReqInfo.id = orderType;
        getBillListReqInfo.page = cisno;
        getBillListReqInfo.limit = 1000;
        return LoadApiServiceHelper.loadApiService()
                .getBillList(orderType, MapUtil.objectToMap(getBillListReqInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
/**
     * 开处方
     *
     * @param orderType          处方类型
     * @param openDrugBillReqInfo 处方数据
     */
    public static Observable openDrugBill(String orderType, OpenDrugBillReqInfo openDrugBillReqInfo) throws Exception {

        // The whole request bean is serialised as the JSON body, while orderType travels only in
        // the path.
        return LoadApiServiceHelper.loadApiService()
                .openDrugBill(orderType, createBody(JsonUtil.toJson(openDrugBillReqInfo)))

                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }

    /**
     * 获取药品信息
     *
     * @param orderType 类型
     * @param keyWords  关键词
     */
    public static Observable getDrugInfo(String orderType, String keyWords) throws Exception {
        GetDrugInfoReqInfo getDrugInfoReqInfo = new GetDrugInfoReqInfo();
        getDrugInfoReqInfo.orderType = orderType;
        getDrugInfoReqInfo.keyword = keyWords;
        return LoadApiServiceHelper.loadApiService().getItemsByOrdertype(orderType, MapUtil.objectToMap(getDrugInfoReqInfo)).compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    /**
     * Builds the same query bean as getItemsByOrdertype but sends it to the GET_DRUG_ITEM_URL
     * endpoint.
     */
    public static Observable getDrugItemInfo(String orderType, String keyWords) throws Exception {
        GetDrugInfoReqInfo getDrugInfoReqInfo = new GetDrugInfoReqInfo();
        getDrugInfoReqInfo.orderType = orderType;
        getDrugInfoReqInfo.keyword = keyWords;
        return LoadApiServiceHelper.loadApiService().getDrugItemInfo(orderType, MapUtil.objectToMap(getDrugInfoReqInfo)).compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    public static Observable getCommonData(String commonType, String keyWords) throws Exception {
        GetDrugInfoReqInfo getDrugInfoReqInfo = new GetDrugInfoReqInfo();
        // Sets commonType instead of orderType, so the query map carries commonType and keyword
        // while the same value fills the {commType} path segment.
        getDrugInfoReqInfo.commonType = commonType;
        getDrugInfoReqInfo.keyword = keyWords;
        return LoadApiServiceHelper.loadApiService().getCommonData(commonType, MapUtil.objectToMap(getDrugInfoReqInfo)).compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    public static Observable getItemsByOrdertype(String orderType, String keyWords) throws Exception {
        GetDrugInfoReqInfo getDrugInfoReqInfo = new GetDrugInfoReqInfo();
        getDrugInfoReqInfo.orderType = orderType;
        getDrugInfoReqInfo.keyword = keyWords;
        return LoadApiServiceHelper.loadApiService().getItemsByOrdertype(orderType, MapUtil.objectToMap(getDrugInfoReqInfo)).compose(MyTransformerUtil.applySchedulersNoVerify());
    }

    /**
     * @param templateType 模版类型
     */
    public static Observable getOrdersByOrdertypeId(String ordertype,String templateType) throws Exception {
        QueryTimeReqInfo queryTimeReqInfo = new QueryTimeReqInfo();
        queryTimeReqInfo.id = ordertype;
        // The template type goes out as the tmpl query field next to the order type id.
        queryTimeReqInfo.tmpl = templateType;
        return LoadApiServiceHelper.loadApiService().getOrdersByOrdertypeId(ordertype, MapUtil.objectToMap(queryTimeReqInfo)).compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    public static Observable getSubOrdersByOrdertypeId(String ordertype) throws Exception {
        QueryTimeReqInfo queryTimeReqInfo = new QueryTimeReqInfo();
        // Unlike getOrdersByOrdertypeId, this sets the orderType field rather than id, so the
        // query map names the value differently.
        queryTimeReqInfo.orderType = ordertype;

        return LoadApiServiceHelper.loadApiService().getSubOrdersByOrdertypeId(ordertype, MapUtil.objectToMap(queryTimeReqInfo)).compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    public static Observable openOrdersByOrdertype(int cisno, List<OpenDrugBillReqInfo> orders,String templateType) throws Exception {
        // Builds the batch body from the order list, the int argument as reservationId and
        // templateType stored in remark, and sends it all in one POST.
        OpenOrdersByOrdertypeReqInfo openOrdersByOrdertypeReqInfo=new OpenOrdersByOrdertypeReqInfo();
        openOrdersByOrdertypeReqInfo.orders=orders;
        openOrdersByOrdertypeReqInfo.reservationId=cisno;
        openOrdersByOrdertypeReqInfo.remark=templateType;
        return LoadApiServiceHelper.loadApiService().openOrdersByOrdertype( createBody(JsonUtil.toJson(openOrdersByOrdertypeReqInfo))).compose(MyTransformerUtil.applySchedulersNoVerify());
    }

    public static Observable editPrescNo(String prescNo, int reservationId, List<OpenDrugBillReqInfo> orders) throws Exception {
        // Same body shape as openOrdersByOrdertype but without remark, sent with PUT to the
        // prescription's detail path.
        OpenOrdersByOrdertypeReqInfo openOrdersByOrdertypeReqInfo=new OpenOrdersByOrdertypeReqInfo();
        openOrdersByOrdertypeReqInfo.orders=orders;
        openOrdersByOrdertypeReqInfo.reservationId=reservationId;

        return LoadApiServiceHelper.loadApiService().editPrescNo(prescNo, createBody(JsonUtil.toJson(openOrdersByOrdertypeReqInfo))).compose(MyTransformerUtil.applySchedulersNoVerify());
    }


    public static Observable deletePrescNo(String prescNo) throws Exception {
        // The prescription number goes both into the {prescNo} path and into the JSON body of the
        // DELETE request.
        PrescNoRequestInfo prescNoRequestInfo=new PrescNoRequestInfo();
        prescNoRequestInfo.prescNo=prescNo;
        return LoadApiServiceHelper.loadApiService().deletePrescNo(prescNo,createBody(JsonUtil.toJson(prescNoRequestInfo))).compose(MyTransformerUtil.applySchedulersNoVerify());
    }

    public static Observable getPrescNoDetial(String prescNo) throws Exception {
         // Uses the same bean as deletePrescNo, but converts it to query parameters for a GET.
         PrescNoRequestInfo prescNoRequestInfo=new PrescNoRequestInfo();
        prescNoRequestInfo.prescNo=prescNo;
        return LoadApiServiceHelper.loadApiService().getPrescNoDetial(prescNo,  MapUtil.objectToMap(prescNoRequestInfo)).compose(MyTransformerUtil.applySchedulersNoVerify());
    }

    public static Observable getDiag(String keyword, String section) throws Exception {
        GetDiagRequestInfo getDiagRequestInfo=new GetDiagRequestInfo();
        // keyword and section become query parameters. getDiagByTmplType and getDiagTree reuse
        // GetDiagRequestInfo, filling tmplType or only keyword instead.
        getDiagRequestInfo.keyword=keyword;
        getDiagRequestInfo.section=section;
        return LoadApiServiceHelper.loadApiService().getDiag(MapUtil.objectToMap(getDiagRequestInfo)).compose(MyTransformerUtil.applySchedulersNoVerify());
    }


    public static Observable getDiagByTmplType(String keyword, String tmplType) throws Exception {
        GetDiagRequestInfo getDiagRequestInfo=new GetDiagRequestInfo();
        getDiagRequestInfo.keyword=keyword;
        // tmplType is sent both as the path segment and as a query field.
        getDiagRequestInfo.tmplType=tmplType;
        return LoadApiServiceHelper.loadApiService().getDiagByTmplType(tmplType,MapUtil.objectToMap(getDiagRequestInfo)).compose(MyTransformerUtil.applySchedulersNoVerify());
    }

    public static Observable getDiagTree(String keyword) throws Exception {
        GetDiagRequestInfo getDiagRequestInfo=new GetDiagRequestInfo();
        getDiagRequestInfo.keyword=keyword;

        return LoadApiServiceHelper.loadApiService().getDiagTree(MapUtil.objectToMap(getDiagRequestInfo)).compose(MyTransformerUtil.applySchedulersNoVerify());
    }

   public static Observable getBillMetadata(String orderType) throws Exception {
       // Uses no request bean; the order type only fills the {id} path segment.
       return LoadApiServiceHelper.loadApiService().getBillMetadata(orderType).compose(MyTransformerUtil.applySchedulersNoVerify());
   }
    /**
     * 获取模版列表
     */
    public static Observable getDrugTemplateList(String order_type,int page,String keyword) throws Exception {
        GetDrugTemplateListReqInfo getDrugTemplateListReqInfo = new GetDrugTemplateListReqInfo();
        getDrugTemplateListReqInfo.type = order_type;
        getDrugTemplateListReqInfo.keyword = keyword;
        getDrugTemplateListReqInfo.page = page;
        // Template lists are fetched ten per page, and page is passed through unchanged.
        getDrugTemplateListReqInfo.limit = 10;
        return LoadApiServiceHelper.loadApiService().getDrugTemplateList(MapUtil.objectToMap(getDrugTemplateListReqInfo)).compose(MyTransformerUtil.applySchedulersNoVerify());
    }

    /**
     * 获取模板详情
     */
    public static Observable getDrugTemplateDetail(String code) throws Exception {
        // The template code only fills the {code} path segment, and no query map is sent.
        return LoadApiServiceHelper.loadApiService().getDrugTemplateDetail(code).compose(MyTransformerUtil.applySchedulersNoVerify());
    }

    /**
     * 保存 修改模板信息
     */
    public static Observable submitDrugTemplate(DrugTemplateInfo info) throws Exception {
        // Serialises the whole template bean as the JSON body of a POST to the same path that the
        // list is read from with GET.
        return LoadApiServiceHelper.loadApiService().submitDrugTemplate(createBody(JsonUtil.toJson(info))).compose(MyTransformerUtil.applySchedulersNoVerify());
    }

    /**
     * 用法合理性检查
     */
    public static Observable fairMedicalDrug(int cisno,List<OpenDrugBillReqInfo> openDrugBillReqInfos) throws Exception {
        // Sends the same orders-plus-reservationId body as openOrdersByOrdertype, minus remark, so
        // the usage check runs on the same shape of data.
        OpenOrdersByOrdertypeReqInfo openOrdersByOrdertypeReqInfo=new OpenOrdersByOrdertypeReqInfo();
        openOrdersByOrdertypeReqInfo.orders=openDrugBillReqInfos;
        openOrdersByOrdertypeReqInfo.reservationId=cisno;

       return LoadApiServiceHelper.loadApiService().fairMedicalDrug(createBody(JsonUtil.toJson(openOrdersByOrdertypeReqInfo))).compose(MyTransformerUtil.applySchedulersNoVerify());
    }

    public static Observable signCa(String dataId,String dataType) throws Exception {
        // Both identifiers go into the JSON body, and neither appears in the path.
        SignCaRequestInfo signCaRequestInfo=new SignCaRequestInfo();
        signCaRequestInfo.dataType=dataType;
        signCaRequestInfo.dataId=dataId;
        return LoadApiServiceHelper.loadApiService().signCa(createBody(JsonUtil.toJson(signCaRequestInfo))).compose(MyTransformerUtil.applySchedulersNoVerify());
    }

    /*
     * 将json字符串转换成RequestBody
     */
    private static RequestBody createBody(String json) {
        // Tags each JSON body as application/json with UTF-8, which is the charset OkHttp uses to
        // encode the string into bytes.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

}
