/*
 * Declares the backend endpoints for medical records, prescriptions, orders, diagnoses, drug
 * templates and signing as a Retrofit interface. LoadApiServiceHelper turns it into a working
 * implementation, and HttpUtil calls it with prepared arguments. Each method takes its URL from an
 * ApiUrl constant and fills each {placeholder} from the @Path argument of the same name. It adds
 * every @QueryMap entry as a query parameter and sends a @Body RequestBody as the raw request
 * body. Every method yields an Observable that emits a ResultInfo wrapping the decoded payload.
 */
package com.dj.drawbill.tools.http;

import com.dj.drawbill.bean.BaseKeyVauleInfo;
import com.dj.drawbill.bean.BillBean;
import com.dj.drawbill.bean.DiagInfo;
import com.dj.drawbill.bean.DrugBean;
import com.dj.drawbill.bean.DrugTemplateInfo;
import com.dj.drawbill.bean.GetFairUseDrugData;
import com.dj.drawbill.bean.OrderTypeInfo;
import com.dj.drawbill.bean.ShowMedicalRecordRespInfo;
import com.dj.drawbill.bean.request.OpenDrugBillReqInfo;
import com.dj.drawbill.bean.response.GetDrugTemplateListRespInfo;
import com.dj.drawbill.bean.response.GetOrderTypeItemsRespInfo;
import com.squareup.okhttp.RequestBody;

import java.util.List;
import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.HTTP;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.QueryMap;

import rx.Observable;

/**
 * http api
 */
public interface ApiService {
    @GET(ApiUrl.FIND_MEDICAL_RECORD)
    Observable<ResultInfo<ShowMedicalRecordRespInfo>> findMedicalRecord(@Path("id") String yzkey, @QueryMap Map<String, Object> map);

    @GET(ApiUrl.GET_BILL_LIST)
    Observable<ResultInfo<List<BillBean>>> getBillList(@Path("id") String yzkey, @QueryMap Map<String, Object> map);

    /**
     * Takes no query map, so the request carries only the {id} path segment and the headers the
     * client adds.
     */
    @GET(ApiUrl.GET_BILL_METADATA_URL)
    Observable<ResultInfo<List<BaseKeyVauleInfo>>> getBillMetadata(@Path("id") String orderType);

    @POST(ApiUrl.OPEN_DRUG_BILL)
    Observable<ResultInfo<String>> openDrugBill(@Path("orderType") String orderType, @Body RequestBody body);

    /**
     * The path name here is the lower-case "ordertype", matching the placeholder in
     * GET_SUB_ORDERS_BY_ORDERTYPE_ID, so renaming only one side breaks the URL expansion.
     */
    @GET(ApiUrl.GET_SUB_ORDERS_BY_ORDERTYPE_ID)
    Observable<ResultInfo<List<OrderTypeInfo>>> getSubOrdersByOrdertypeId(@Path("ordertype") String yzkey, @QueryMap Map<String, Object> map);

    @GET(ApiUrl.GET_ORDERS_BY_ORDERTYPE_ID)
    Observable<ResultInfo<List<OrderTypeInfo>>> getOrdersByOrdertypeId(@Path("id") String yzkey, @QueryMap Map<String, Object> map);

    @GET(ApiUrl.GET_DRUG_URL)
    Observable<ResultInfo<List<DrugBean>>> getDrugInfo(@Path("orderType") String orderType, @QueryMap Map<String, Object> map);

    @GET(ApiUrl.GET_DRUG_ITEM_URL)
    Observable<ResultInfo<List<DrugBean>>> getDrugItemInfo(@Path("orderType") String orderType, @QueryMap Map<String, Object> map);

    @GET(ApiUrl.GET_COMMON_DATA_URL)
    Observable<ResultInfo<List<DrugBean>>> getCommonData(@Path("commType") String commType, @QueryMap Map<String, Object> map);

    @GET(ApiUrl.GET_ITEMS_BY_ORDERTYPE)
    Observable<ResultInfo<GetOrderTypeItemsRespInfo>> getItemsByOrdertype(@Path("orderType") String orderType, @QueryMap Map<String, Object> map);

    @POST(ApiUrl.OPEN_ORDERS_BY_ORDERTYPE)
    Observable<ResultInfo<String>> openOrdersByOrdertype(@Body RequestBody body);

    /**
     * EDIT_PRESCNO, DELETE_PRESCNO and GET_PRESCNO_DETTAIL resolve to the same path, so the HTTP
     * method alone (PUT, DELETE or GET) picks the operation.
     */
    @PUT(ApiUrl.EDIT_PRESCNO)
    Observable<ResultInfo<String>> editPrescNo(@Path("prescNo") String prescNo, @Body RequestBody body);


    @HTTP(hasBody = true,method = "DELETE", path = ApiUrl.DELETE_PRESCNO)
    Observable<ResultInfo<List<DrugBean>>> deletePrescNo(@Path("prescNo") String prescNo, @Body RequestBody body);

    @GET(ApiUrl.GET_PRESCNO_DETTAIL)
    Observable<ResultInfo<OpenDrugBillReqInfo>> getPrescNoDetial(@Path("prescNo") String prescNo, @QueryMap Map<String, Object> map);

    @GET(ApiUrl.GET_DIAG)
    Observable<ResultInfo<List<DiagInfo>>> getDiag(@QueryMap Map<String, Object> map);

    @GET(ApiUrl.GET_DIAG_BY_TMPL_TYPE)
    Observable<ResultInfo<List<DiagInfo>>> getDiagByTmplType(@Path("tmplType") String tmplType,@QueryMap Map<String, Object> map);

    @GET(ApiUrl.GET_DIAG_TREE)
    Observable<ResultInfo<List<DiagInfo>>> getDiagTree(@QueryMap Map<String, Object> map);

    /**
     * Returns a single response object rather than a list; the paging and keyword values arrive
     * through the query map.
     */
    @GET(ApiUrl.GET_DRUG_TEMPLATE_LIST)
    Observable<ResultInfo<GetDrugTemplateListRespInfo>> getDrugTemplateList(@QueryMap Map<String, Object> map);

    @GET(ApiUrl.GET_DRUG_TEMPLATE_DETAIL)
    Observable<ResultInfo<DrugTemplateInfo>> getDrugTemplateDetail(@Path("code") String code);

    /**
     * Posts to the same path that getDrugTemplateList reads with GET.
     */
    @POST(ApiUrl.SUBMIT_DRUG_TEMPLATE)
    Observable<ResultInfo<DrugTemplateInfo>> submitDrugTemplate(@Body RequestBody body);

    @POST(ApiUrl.FAIR_MEDICAL_DRUG)
    Observable<ResultInfo<GetFairUseDrugData>> fairMedicalDrug(@Body RequestBody body);

    @POST(ApiUrl.SIGN_CA)
    Observable<ResultInfo<String>> signCa(@Body RequestBody body);
}
