/*
 * Holds the relative path of each backend endpoint used by ApiService and supplies the base URL
 * that requests resolve against. baseUrl() returns the runtime value in Configs.apiUrl, which is
 * the value LoadApiServiceHelper uses. Separately, JYFY_BASE_URL_BY_DOCTOR is fixed once, during
 * class initialisation, from the build type.
 */
package com.dj.drawbill.tools.http;

import com.dj.drawbill.BuildConfig;
import com.dj.drawbill.constants.Configs;
import com.ha.cjy.common.ui.constants.BaseUrl;

public class ApiUrl extends BaseUrl {
    public static String baseUrl() {

        return Configs.apiUrl;
    }

    public static final String FIND_MEDICAL_RECORD = "/api/clinic/{id}";
    public static final String GET_BILL_LIST = "/api/orders/{id}/list";
    public static final String OPEN_DRUG_BILL = "/api/recipes/{orderType}";
    public static final String GET_BILL_METADATA_URL = "/api/metadata/{id}";
    public static final String GET_DRUG_URL = "/api/recipes/drugs/{orderType}";
    public static final String GET_DRUG_ITEM_URL = "/api/recipes/items/{orderType}";
    public static final String GET_COMMON_DATA_URL = "/api/orders/comm/{commType}";
    public static final String GET_ITEMS_BY_ORDERTYPE = "/api/orders/items/{orderType}";
    public static final String GET_ORDERS_BY_ORDERTYPE_ID="/api/orders/ordertype/{id}";
    public static final String GET_SUB_ORDERS_BY_ORDERTYPE_ID="/api/orders/subordertype/{ordertype}";
    public static final String OPEN_ORDERS_BY_ORDERTYPE="/api/orders";
    /**
     * The next three constants share one path; ApiService tells them apart only by HTTP method.
     */
    public static final String EDIT_PRESCNO="/api/orders/{prescNo}/detail";
    public static final String DELETE_PRESCNO="/api/orders/{prescNo}/detail";
    public static final String GET_PRESCNO_DETTAIL="/api/orders/{prescNo}/detail";
    public static final String GET_DIAG="/api/diag";
    public static final String GET_DIAG_BY_TMPL_TYPE="/api/diag/tmpl/{tmplType}";
    public static final String GET_DIAG_TREE="/api/diag/tree";
    public static final String GET_DRUG_TEMPLATE_LIST = "/api/tmpl/order";
    public static final String GET_DRUG_TEMPLATE_DETAIL = "/api/tmpl/order/{code}";
    public static final String SUBMIT_DRUG_TEMPLATE = "/api/tmpl/order";
    public static final String FAIR_MEDICAL_DRUG ="/api/orders/rdu" ;
    public static final String SIGN_CA="/api/ca" ;


    public static final String JYFY_RELEASE_BASE_URL_BY_DOCTOR = "https://www.hospital.example"; //外网

    public static final String JYFY_DEBUG_BASE_URL_BY_DOCTOR_VOLUNTEER = "https://test.hospital.example";//内网志愿者测试服务器地址

    public static final String JYFY_DEBUG_BASE_URL_BY_DOCTOR = "https://dev.hospital.example";//内网远程服务器地址


    /**
     * Set by calling getJyfyDoctorUrl during class initialisation. The three literal URL fields
     * are constant variables, so they already hold their values when that call runs.
     */
    public static final String JYFY_BASE_URL_BY_DOCTOR = getJyfyDoctorUrl();

    private static String getJyfyDoctorUrl() {
        // Maps the build type to a base URL. "debug" and any unrecognised type get the debug URL,
        // "release" gets the public one, and "volunteer" gets the volunteer test one.
        if (BuildConfig.BUILD_TYPE.equals("debug")) {
            return JYFY_DEBUG_BASE_URL_BY_DOCTOR;
        } else if (BuildConfig.BUILD_TYPE.equals("release")) {
            return JYFY_RELEASE_BASE_URL_BY_DOCTOR;
        } else if (BuildConfig.BUILD_TYPE.equals("volunteer")) {
            return JYFY_DEBUG_BASE_URL_BY_DOCTOR_VOLUNTEER;
        } else {
            return JYFY_DEBUG_BASE_URL_BY_DOCTOR;
        }
    }
}
