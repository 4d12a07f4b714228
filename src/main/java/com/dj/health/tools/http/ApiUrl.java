/*
 * Holds the server base addresses for each deployment prefix and the relative request paths that
 * are joined to them. Fields assigned from private resolver methods are filled once during class
 * initialization; most of those resolvers pick among debug, release and volunteer constants by
 * comparing a local flavor string, and the rest return one value directly. baseUrl() runs the Util
 * deployment checks against the application instance and returns the first matching resolved
 * doctor address, or an empty string if none matches. Static fields initialize in textual order,
 * so a field built from a method call must be declared before any initializer that reads it, such
 * as UPLOAD_LOGAN_LOG.
 */
package com.dj.health.tools.http;

import com.dj.health.DJHealthApplication;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.constants.BaseUrl;

/**
 * Every member is static, so the class is used only through its fields and baseUrl(); it holds no
 * per-object state.
 */
public class ApiUrl extends BaseUrl {
    /**
     * Each deployment prefix has a set of DEBUG, RELEASE and sometimes VOLUNTEER addresses. These
     * fields are initialized from literals, so they are compile-time constants: they are set
     * before any method-initialized field, and a resolver can read them wherever they are
     * declared.
     */
    public static final String ZSY_DEBUG_BASE_URL_BY_DOCTOR = "http://203.0.113.10:21014";
    public static final String ZSY_RELEASE_BASE_URL_BY_DOCTOR = "http://203.0.113.10:21014";
    public static final String ZSY_DEBUG_BASE_URL_BY_DOCTOR_VOLUNTEER = "https://demo.vendor.example";
    public static final String ZSY_DEBUG_BASE_URL_BY_PATIENT = "http://203.0.113.10:21014";
    /**
     * Unlike the per-deployment sets, this address has no debug or release variant and is not
     * among the values baseUrl() can return.
     */
    public static final String NOTICE_BASE_URL = "https://notice.vendor.example";
    public static final String ZSY_RELEASE_BASE_URL_BY_PATIENT = "http://203.0.113.10:21014";
    public static final String ZSY_DEBUG_BASE_URL_BY_PATIENT_VOLUNTEER = "https://demo.vendor.example";

    /**
     * The JYFY set is the only one other than ZSY with both a patient form (no suffix) and a
     * doctor form (BY_DOCTOR).
     */
    public static final String JYFY_DEBUG_BASE_URL = "https://dev.portal-a.example";
    public static final String JYFY_RELEASE_BASE_URL = "https://clinic-a.example";
    public static final String JYFY_DEBUG_BASE_URL_BY_PATIENT_VOLUNTEER = "https://portal-a.example";
    public static final String JYFY_DEBUG_BASE_URL_BY_DOCTOR = "https://dev.portal-a.example";
    public static final String JYFY_RELEASE_BASE_URL_BY_DOCTOR = "https://clinic-a.example";
    public static final String JYFY_DEBUG_BASE_URL_BY_DOCTOR_VOLUNTEER = "https://portal-a.example";
    /**
     * Resolved once during class initialization. With the flavor fixed at "release" in
     * getJyfyPatientUrl(), this ends up equal to JYFY_RELEASE_BASE_URL.
     */
    public static final String JYFY_BASE_URL = getJyfyPatientUrl();
    /**
     * Resolved once by getJyfyDoctorUrl(); with flavor "release" it takes
     * JYFY_RELEASE_BASE_URL_BY_DOCTOR. This is the JYFY value that baseUrl() returns.
     */
    public static final String JYFY_BASE_URL_BY_DOCTOR = getJyfyDoctorUrl();

    public static final String XK_DEBUG_BASE_URL_BY_DOCTOR = "https://clinic-b.example";
    public static final String XK_RELEASE_BASE_URL_BY_DOCTOR = "https://clinic-b.example";
    public static final String XK_DEBUG_BASE_URL_BY_DOCTOR_VOLUNTEER = "https://clinic-b.example";
    /**
     * All three XK variants hold the same text, so getXKDoctorUrl() gives the same address
     * whichever branch it takes.
     */
    public static final String XK_BASE_URL_BY_DOCTOR = getXKDoctorUrl();
    public static final String CZYY_DEBUG_BASE_URL_BY_DOCTOR_VOLUNTEER = "https://clinic-c.example";
    public static final String CZYY_RELEASE_BASE_URL_BY_DOCTOR = "https://clinic-c.example";
    public static final String CZYY_DEBUG_BASE_URL_BY_DOCTOR = "https://clinic-c.example";
    /**
     * getCZYYDoctorUrl() returns a literal of its own and reads none of the three CZYY fields
     * above it, so editing those fields leaves this value unchanged.
     */
    public static final String CZYY_BASE_URL_BY_DOCTOR = getCZYYDoctorUrl();
    public static final String TAZYY_DEBUG_BASE_URL_BY_DOCTOR_VOLUNTEER = "https://clinic-d.example";
    public static final String TAZYY_RELEASE_BASE_URL_BY_DOCTOR = "https://clinic-d.example";
    public static final String TAZYY_DEBUG_BASE_URL_BY_DOCTOR = "https://clinic-d.example";
    /**
     * getTAZYYDoctorUrl() returns TAZYY_DEBUG_BASE_URL_BY_DOCTOR directly, with no flavor check;
     * the RELEASE and VOLUNTEER fields are not read by it.
     */
    public static final String TAZYY_BASE_URL_BY_DOCTOR = getTAZYYDoctorUrl();
    public static final String QZGYYY_DEBUG_BASE_URL_BY_DOCTOR_VOLUNTEER = "https://clinic-e.example";
    public static final String QZGYYY_RELEASE_BASE_URL_BY_DOCTOR = "https://clinic-e.example";
    public static final String QZGYYY_DEBUG_BASE_URL_BY_DOCTOR = "https://clinic-e.example";
    /**
     * Unlike TAZYY, this set goes through a flavor switch; with flavor "release" the result is
     * QZGYYY_RELEASE_BASE_URL_BY_DOCTOR.
     */
    public static final String QZGYYY_BASE_URL_BY_DOCTOR = getQZGYYYDoctorUrl();
    public static final String QZZYY_DEBUG_BASE_URL_BY_DOCTOR_VOLUNTEER = "https://clinic-f.example";
    public static final String QZZYY_RELEASE_BASE_URL_BY_DOCTOR = "https://clinic-f.example";
    public static final String QZZYY_DEBUG_BASE_URL_BY_DOCTOR = "https://clinic-f.example";
    /**
     * Resolved through the same flavor switch as QZGYYY; with "release" it takes
     * QZZYY_RELEASE_BASE_URL_BY_DOCTOR.
     */
    public static final String QZZYY_BASE_URL_BY_DOCTOR = getQZZYYDoctorUrl();
    public static final String XMBSKQ_DEBUG_BASE_URL_BY_DOCTOR_VOLUNTEER = "https://clinic-g.example";
    public static final String XMBSKQ_RELEASE_BASE_URL_BY_DOCTOR = "https://clinic-g.example";
    public static final String XMBSKQ_DEBUG_BASE_URL_BY_DOCTOR = "https://clinic-g.example";
    /**
     * getXMBSKQDoctorUrl() returns the DEBUG field as it is, so only
     * XMBSKQ_DEBUG_BASE_URL_BY_DOCTOR affects this value.
     */
    public static final String XMBSKQ_BASE_URL_BY_DOCTOR = getXMBSKQDoctorUrl();
    public static final String YCXYY_DEBUG_BASE_URL_BY_DOCTOR_VOLUNTEER = "https://clinic-h.example";
    public static final String YCXYY_RELEASE_BASE_URL_BY_DOCTOR = "https://clinic-h.example";
    public static final String YCXYY_DEBUG_BASE_URL_BY_DOCTOR = "https://clinic-h.example";
    /**
     * As with XMBSKQ, the YCXYY, NAZYY, GZXYY and YPQZYY resolvers each return their
     * DEBUG_BY_DOCTOR field directly. Editing only the RELEASE or VOLUNTEER field of these sets
     * changes nothing that baseUrl() returns.
     */
    public static final String YCXYY_BASE_URL_BY_DOCTOR = getYCXYYDoctorUrl();
    public static final String NAZYY_DEBUG_BASE_URL_BY_DOCTOR_VOLUNTEER = "https://clinic-i.example";
    public static final String NAZYY_RELEASE_BASE_URL_BY_DOCTOR = "https://clinic-i.example";
    public static final String NAZYY_DEBUG_BASE_URL_BY_DOCTOR = "https://clinic-i.example";
    public static final String NAZYY_BASE_URL_BY_DOCTOR = getNAZYYDoctorUrl();
    public static final String GZXYY_DEBUG_BASE_URL_BY_DOCTOR_VOLUNTEER = "https://clinic-j.example";
    public static final String GZXYY_RELEASE_BASE_URL_BY_DOCTOR = "https://clinic-j.example";
    public static final String GZXYY_DEBUG_BASE_URL_BY_DOCTOR = "https://clinic-j.example";
    public static final String GZXYY_BASE_URL_BY_DOCTOR = getGZXYYDoctorUrl();
    public static final String YPQZYY_DEBUG_BASE_URL_BY_DOCTOR_VOLUNTEER = "https://clinic-k.example";
    public static final String YPQZYY_RELEASE_BASE_URL_BY_DOCTOR = "https://clinic-k.example";
    public static final String YPQZYY_DEBUG_BASE_URL_BY_DOCTOR = "https://clinic-k.example";
    public static final String YPQZYY_BASE_URL_BY_DOCTOR = getYPQZYYDoctorUrl();
    public static final String SXXYY_DEBUG_BASE_URL_BY_DOCTOR_VOLUNTEER = "https://clinic-l.example";
    public static final String SXXYY_RELEASE_BASE_URL_BY_DOCTOR = "https://clinic-l.example";
    public static final String SXXYY_DEBUG_BASE_URL_BY_DOCTOR = "https://clinic-l.example";
    /**
     * getSXXYYDoctorUrl() returns its own literal, which matches these fields' text but is
     * separate from them. Changing these three fields alone does not move
     * SXXYY_BASE_URL_BY_DOCTOR.
     */
    public static final String SXXYY_BASE_URL_BY_DOCTOR = getSXXYYDoctorUrl();
    /**
     * CCZLYY, CQDDKYY and ZZTBSQ have only a DEBUG field, and their resolvers return it unchanged.
     */
    public static final String CCZLYY_DEBUG_BASE_URL_BY_DOCTOR = "https://clinic-m.example";
    public static final String CCZLYY_BASE_URL_BY_DOCTOR = getCCZLYYDoctorUrl();
    public static final String CQDDKYY_DEBUG_BASE_URL_BY_DOCTOR = "https://clinic-n.example";
    public static final String CQDDKYY_BASE_URL_BY_DOCTOR = getCQDDKYYDoctorUrl();
    /**
     * Its text matches the JYFY volunteer addresses, but it is an independent literal, so the two
     * can be changed separately.
     */
    public static final String ZZTBSQ_DEBUG_BASE_URL_BY_DOCTOR = "https://portal-a.example";
    public static final String ZZTBSQ_BASE_URL_BY_DOCTOR = getZZTBSQDoctorUrl();


    /**
     * Paths below are relative and are meant to follow a base address. Brace segments such as {id}
     * stay in the string unfilled; nothing in this class replaces them.
     */
    public static final String LOGIN_URL = "/api/account/login";//登录
    public static final String DOCTOR_LOGIN_URL = "/api/doctor/account/login";
    /**
     * Holds the same path as LOGIN_URL, and DOCTOR_LOGIN_SMSCODE_URL matches DOCTOR_LOGIN_URL.
     * Each is its own literal, so editing one pair member does not change the other.
     */
    public static final String LOGIN_SMSCODE_URL = "/api/account/login";
    public static final String DOCTOR_LOGIN_SMSCODE_URL = "/api/doctor/account/login";
    public static final String GET_PIC_VERIFY = "/api/common/verify_code";//获取图片验证码
    public static final String GET_EDIT_PATIENT_URL = "/api/MyPatient/Edit";//编辑患者信息
    /**
     * The {id} segment must be replaced before the request is sent; the literal keeps it as
     * written.
     */
    public static final String GET_ALL_MEDICAL_URL = "/api/ccd/{id}";//获取全部病历
    public static final String GET_APPEAL_URL = "/api/appeal/clinic/{id}";//获取申诉信息
    public static final String GET_PRESCRIPTION_DETAIL_URL = "/api/prescription/{id}";//获取处方单明细
    /**
     * Takes the refresh token itself as a path segment, not as a query or body value. The doctor
     * form below differs only by the /doctor prefix.
     */
    public static final String GET_REFRESH_TOKEN = "/api/account/refresh/{refresh_token}";//获取刷新的token
    public static final String GET_DOCTOR_REFRESH_TOKEN = "/api/doctor/account/refresh/{refresh_token}";//获取刷新的token
    public static final String GET_DEPARTMENT_LIST_URL = "/api/dept";//获取所有科室列表
    public static final String GET_MY_PATIENT_LIST_URL = "/api/patient";//获取我的患者列表
    public static final String GET_NEWS_LIST = "/api/info/list";//获取资讯列表
    public static final String GET_NEWS_DETAIL = "/api/info/{id}";//获取资讯列表详情
    public static final String GET_HOSPITAL_URL = "/api/Hospital/GetHospital";//获取医院列表
    public static final String IMG_UPLOAD_URL = "/api/common/upload";//上传图片
    public static final String CREATE_PATIENT_URL = "/api/patient";//创建就诊者信息
    public static final String GET_PATIENT_LIST_URL = "/api/clinic";//获取诊疗就诊者信息列表
    public static final String GET_SUMMARY_LIST_URL = "/api/clinic/summary";//获取诊疗就诊者信息列表概要
    public static final String GET_DOCTOR_LIST_URL = "/api/doctor";//获取科室所属医生列表
    public static final String GET_RESERVATION_LIST_URL = "/api/reservation/patient";//获取预约单列表
    /**
     * Shares its path with DELETE_PATIENT_URL, and CREATE_PATIENT_URL shares a path with
     * GET_MY_PATIENT_LIST_URL. The string alone does not tell these operations apart.
     */
    public static final String SET_DEFAULT_PATIENT_URL = "/api/patient/{id}";//设置默认就诊人
    public static final String SHOW_RESERVATION_DETAIL_URL = "/api/reservation/{id}";//显示预约单详情
    public static final String PAY_URL = "/api/reservation/pay";//请求支付
    public static final String PAY_URL_BY_BALANCE = "/api/reservation/balance/{id}";//余额支付
    //预约挂号取消支付：/api/reservation/{id}
    public static final String CANCEL_RESERVATION_URL = "/api/reservation/{id}";//预约单取消支付
    public static final String QUERY_PAY_RESULT_URL = "/api/reservation/pay/{id}";//查询支付结果
    public static final String QUERY_METADATA_URL = "/api/metadata/{id}";//查询元数据
    public static final String QUERY__MULTI_METADATA_URL = "/api/metadata/multi/{ids}";//批量查询元数据
    public static final String QUERY_TIME_URL = "/api/time";//查询服务器时间
    public static final String SHOW_MEDICAL_RECORD_URL = "/api/clinic/{id}";//显示就医信息详情
    public static final String FIND_MEDICAL_RECORD = "/api/clinic/{id}";//查询就医信息
    /**
     * SIGN_IN_URL, SHOW_RESERVATION_DETAIL_URL and CANCEL_RESERVATION_URL hold the same path, so
     * renaming or retargeting one leaves the others pointing where they were.
     */
    public static final String SIGN_IN_URL = "/api/reservation/{id}";//签到
    public static final String RESERATION_URL = "/api/reservation/patient";//预约
    public static final String QUERY_DOCTOR_OR_DEPARTMENT_URL = "/api/doctor/dept";//查询部门或医生
    public static final String WAIT_TIPS_URL = "/api/reservation/wait/{id}";//请求候诊建议和指引
    /**
     * Holds the same path as PAY_URL_BY_BALANCE.
     */
    public static final String GET_MONEY_URL = "/api/reservation/balance/{id}";//透支金额
    public static final String GET_PRESCRIPTION_LIST = "/api/orders/{id}/list";//处方单明细列表 头部接口
    public static final String PAY_RESULT_URL = "/api/payresult";//保存付款状态
    public static final String PAY_DONE_URL = "/api/reservation/payDone";//监听付款成功状态接口
    /**
     * CALL_ACTION_URL, CALL_PATIENT, SHOW_MEDICAL_RECORD_URL and FIND_MEDICAL_RECORD all hold the
     * same clinic-by-id path.
     */
    public static final String CALL_ACTION_URL = "/api/clinic/{id}";//呼叫提醒就诊
    public static final String REGISTER_URL = "/api/account/register";//注册
    public static final String SEND_SMSCODE_URL = "/api/common/sms";//请求验证码
    public static final String FIND_PASSWORD_URL = "/api/doctor/account/retrieve";//找回密码
    public static final String LOGOUT_URL = "/api/profile/logout";//安全退出
    public static final String GET_CHRONIC_INFO = "/api/doctor/chronic/{id}";//获取慢病证listId
    public static final String AGREE_CHRONIC = "/api/doctor/chronic/{id}";//同意慢病证
    public static final String GET_CHRONIC_DISEASE_LIST = "/api/doctor/chronic";//获取慢病证列表
    public static final String DELETE_PATIENT_URL = "/api/patient/{id}";//删除就诊者
    public static final String GET_SURVEY_URL = "/api/survey/clinic/{id}";//获取评价就诊者 传个id
    public static final String REJECT_SEEN_URL = "/api/clinic/reject";//拒绝就诊 传个状态
    public static final String GET_APPRAISE_LIST = "/api/survey";//评价 传就诊单的id
    public static final String GET_FEEDBACK_URL = "/api/feedback/url";//获取意见反馈地址
    /**
     * The {inOutSign} segment is named as it stands and must be filled before use.
     */
    public static final String GET_HELP_URL = "/api/help/{inOutSign}";//请求帮助
    public static final String UPDATE_VERSION = "/api/app/update";//更新APP版本
    public static final String GET_EMR_LIST = "/api/emrlist/{id}";//获取电子病历头部列表 就诊单的id
    public static final String GET_EMR_DETAIL_URL = "/api/emr/{id}";//获取电子病历明细
    public static final String GET_EMR_RECORD = "/api/emrhdw/{recordNo}";//根据记录号获取电子病历
    public static final String GET_USER_INFO = "/api/profile/user";//获取用户信息
    public static final String GET_SETTINGS = "/api/setting";//设置
    /**
     * Named in lower camel case, unlike its neighbours; code that refers to it must use exactly
     * this spelling.
     */
    public static final String pwdPattern = "/api/setting/pwd";//密码模式
    public static final String EDIT_DOCTOR_INFO = "/api/doctor/profile";//openjson形式更新医生信息
    public static final String EDIT_DOCTOR_PERSONAL_INFO = "/api/doctor/account/edit";//更新医生个人信息头像科室职称个人介绍
    public static final String EDIT_DOCTOR_PHONE = "/api/doctor/account/phoneno";//更新医生手机号
    public static final String CHANGE_PASSWORD_URL = "/api/profile/changepwd";//修改密码
    public static final String DOCTOR_CHANGE_PASSWORD = "/api/doctor/account/changepwd";//修改密码
    public static final String CHANGE_PHONENUMBER_URL = "/api/profile/changephone";//更改手机号
    public static final String GET_SETTLED_ORDERS = "/api/settlement/settled_orders";//收入(已结算)
    public static final String GET_UNSETTLED_ORDERS = "/api/settlement/unsettled_orders";//奖励(未结算)
    public static final String GET_SETTLED_ORDER_DETAIL = "/api/settlement/settled_order_detail";//收入(已结算)详细
    public static final String GET_UNSETTLED_ORDER_DETAIL = "/api/settlement/unsettled_order_detail";//奖励(未结算)详细
    public static final String SETTLE = "/api/settlement/settle";//结算
    public static final String SAVE_MEDICAL_RECORD = "/api/clinic/save";//保存门诊图
    public static final String SAVE_MEDICAL_RECORD_URL = "/api/clinic";//保存门诊图
    public static final String DOCTOR_LOGOUT_URL = "/api/doctor/account/logout";//医生安全退出
    public static final String READ_CHAT = "/api/chat/{id}/read";//标记已读消息
    public static final String SAVE_CHAT_RECORD = "/api/chat";//保存消息列表
    public static final String GET_CHAT_RECORD = "/api/chat";//获取消息列表
    public static final String CANCEL_CHAT_RECORD = "/api/chat/{msgid}";//取消消息
    public static final String GET_PATIENT_IM_ACCOUNT_URL = "/api/patient/im/register";//获取患者IM账户
    public static final String GET_DOCTOR_IM_ACCOUNT_URL = "/api/doctor/im/register";//获取医生IM账户
    public static final String GET_PATIENT_TOKEN_URL = "/api/patient/im/refresh";//获取患者token
    public static final String GET_DOCTOR_TOKEN_URL = "/api/doctor/im/refresh";//获取医生token
    public static final String GET_CURRENT_ROOM_INFO = "/api/clinic/room";//当前房间信息
    /**
     * Same path as GET_PATIENT_LIST_URL; GET_DOCTOR_SHIFT_PLAN further down likewise repeats
     * GET_SUMMARY_LIST_URL.
     */
    public static final String GET_DOCTOR_PATIENT_LIST = "/api/clinic";
    public static final String CALL_PATIENT = "/api/clinic/{id}";//呼叫就诊者
    /**
     * FINISH_SESSION, SUBMIT_SESSION_APPRAISE, GET_CURRENT_SESSION and CREATE_SESSION share one
     * path, and the two message constants share another.
     */
    public static final String FINISH_SESSION = "/api/customservice/session";
    public static final String SUBMIT_SESSION_APPRAISE = "/api/customservice/session";
    public static final String GET_CUSTOM_SERVICE_MSG = "/api/customservice/message";
    public static final String SAVE_CUSTOM_SERVICE_MSG = "/api/customservice/message";
    public static final String GET_CURRENT_SESSION = "/api/customservice/session";
    public static final String CREATE_SESSION = "/api/customservice/session";
    public static final String GET_DEFAULT_QUESTION = "/api/customservice/question";
    public static final String GET_DEFAULT_QUESTION_ANSWER = "/api/customservice/question/{id}";
    public static final String GET_DOCTOR_INFO = "/api/doctor/profile";
    /**
     * The ZNDZ paths take {gender} plus either {part_id} or {symptom_id}; GET_ZNDZ_DISEASES is the
     * only one with no {gender} segment.
     */
    public static final String GET_ZNDZ_PARTS = "/api/zndz/{gender}/parts";//获取部位
    public static final String GET_ZNDZ_SYMPTOM = "/api/zndz/{gender}/part/{part_id}/symptom";//获取症状
    public static final String GET_ZNDZ_QUESTIONS = "/api/zndz/{gender}/symptom/{symptom_id}/questions";//获取问题
    public static final String GET_ZNDZ_DISEASES = "/api/zndz/symptom/{symptom_id}/diseases";//获取可能患病
    public static final String GET_ZNDZ_RESULT = "/api/zndz/{gender}/symptom/{symptom_id}/dept";//获取就诊科室
    public static final String GET_DRUG_LIBRARY_CATEGORY_LIST = "/api/drug/category"; //药品库分类
    public static final String GET_DRUG_LIBRARY_LIST = "/api/drug/list";//药品库诊疗建议
    public static final String GET_DRUG_LIBRARY_DETAIL = "/api/drug/{id}";//药品库疾病详情
    public static final String GET_DRUG_LIBRARY_MANUAL = "/api/drug/{id}/manual";//药品库用药指南
    public static final String SHARE_CLIENT = "/api/invite";//邀请链接
    public static final String GET_MR_TMPL = "/api/tmpl/mr";//门诊模板
    public static final String GET_CHARTS_DATA = "/api/charts/charts_data";//根据时间类别获取统计数据列表
    public static final String GET_TIME_TYPE = "/api/charts/timetype";//获取时间类型
    public static final String GET_FOCUS_LIST = "/api/collection/doctor";//获取关注列表
    public static final String FOCUS = "/api/collection/doctor";//关注医生
    public static final String GET_TODAY_DATA = "/api/charts/today_data";//获取今日统计数据
    /**
     * The placeholder here is {requestId}, not {id}, so code that fills it must use that name.
     */
    public static final String CANCEL_EXAM_APPOINTMENT = "/api/exam/appointments/{requestId}";//取消预约
    public static final String SUBMIT_EXAM_APPOINTMENT = "/api/exam/appointments";//提交预约
    /**
     * SUBMIT_EXAM_APPOINTMENT and CHANGE_EXAM_APPOINTMENT share a path; the existing note marks
     * this one as PATCH.
     */
    public static final String CHANGE_EXAM_APPOINTMENT = "/api/exam/appointments";//更改预约 Patch
    public static final String GET_EXAM_REQUEST_DETAIL = "/api/exam/requests/{id}/detail";//申请单明细
    public static final String GET_EXAM_SCOPE = "/api/exam/resources/score";//检查范围
    public static final String GET_EXAM_DATE = "/api/exam/resources/date";//检查预约日期
    public static final String GET_EXAM_GESTATIONAL = "/api/exam/gestational";//获取孕周期
    public static final String SET_EXAM_GESTATIONAL_LASTMENSES = "/api/exam/gestational/lastmenses";//设置末次月经
    /**
     * Same path as SET_EXAM_GESTATIONAL_LASTMENSES just above.
     */
    public static final String GET_EXAM_GESTATIONAL_LASTMENSES = "/api/exam/gestational/lastmenses";//获取末次月经
    public static final String GET_EXAM_REQUESTS = "/api/exam/requests";//申请单列表
    public static final String GET_CHECK_REPORT_LIST = "/api/reports";//检查报告列表
    public static final String GET_CHECK_REPORT_DETAIL = "/api/reports/exam/detail";//检查报告详情
    public static final String GET_TEST_REPORT_DETAIL = "/api/reports/lis/detail";//检验报告详情
    public static final String WAIT_EXAM = "/api/exam/requests/{id}/wait";//检查等待
    public static final String GET_WEN_TIPS = "/api/tips";//获取主诉选择列表
    public static final String COLLECT_NEWS = "//api/info/{id}";//收藏资讯
    public static final String GET_DOCTOR_JPUSH_ID_URL = "/api/doctor/jpush/refresh";//更新极光ID
    public static final String GET_PATIENT_JPUSH_ID_URL = "/api/patient/jpush/refresh";//患者刷新极光ID
    public static final String CHARGE_BALANCE = "/api/trade/recharge";//充值
    public static final String GET_BALANCE = "/api/trade/balance";//获取余额
    public static final String GET_DOCTOR_SHIFT_PLAN = "/api/clinic/summary";//医生出诊计划
    public static final String SUBMIT_ENTER_ROOM = "/api/reservation/room";//提交进入房间
    /**
     * Same path as GET_ROOM_INFO below; GET_ROOM_INFO_BY_ID differs because it sits under the
     * clinic path, not the reservation path.
     */
    public static final String SEARCH_IS_ALLOW_ENTER_ROOM = "/api/reservation/room/{id}";//查看是否允许进入房间
    public static final String GET_ROOM_INFO_BY_ID = "/api/clinic/room/{id}";//根据就诊ID获取房间信息
    public static final String GET_ROOM_INFO = "/api/reservation/room/{id}";//根据预约ID获取房间信息
    public static final String ADD_SPECIAL_TAG_FOR_PATIENT = "/api/admin/patients/tag/record";//为用户添加特殊标记
    public static final String GET_SPECIAL_TAG_LIST = "/api/admin/patients/tag";//获取特殊标签列表
    public static final String ADD_SPECIAL_TAG = "/api/admin/patients/tag";//添加特殊标签
    public static final String GET_MESSAGE_SUMMARY = "/api/notification/summary";//获取消息盒子列表类别
    public static final String GET_UNREAD_NUMBER = "/api/chat/unreads";//获取未读聊天消息
    public static final String GET_DOCTOR_WXACODE = "/api/doctor/profile/wxacode";
    /**
     * GET_MESSAGE_LIST and SET_MESSAGE_READ share this path.
     */
    public static final String GET_MESSAGE_LIST = "/api/notification";
    public static final String SET_MESSAGE_READ = "/api/notification";//设置消息为已读
    /**
     * SUBMIT_MZYY and GET_MZYY_LIST share a path, and GET_MZYY_DETAIL and DELETE_MZYY share the
     * by-id path.
     */
    public static final String SUBMIT_MZYY = "/api/mzyy";
    public static final String GET_MZYY_DOCTOR_SHIFT = "/api/mzyy/shift";
    public static final String GET_MZYY_LIST = "/api/mzyy";
    public static final String GET_MZYY_TIME = "/api/mzyy/time";
    public static final String GET_MZYY_DETAIL = "/api/mzyy/{id}";
    public static final String DELETE_MZYY = "/api/mzyy/{id}";
    /**
     * The add and list phrase constants share a path, and so do the edit and delete ones.
     */
    public static final String ADD_PHRASE = "/api/phrase";//新增快捷短语
    public static final String GET_PHRASE_LIST = "/api/phrase";//获取快捷短语列表
    public static final String EDIT_PHRASE = "/api/phrase/{id}";//编辑快捷短语
    public static final String DELETE_PHRASE = "/api/phrase/{id}";//删除快捷短语
    /**
     * The certify result and init constants hold the same path.
     */
    public static final String GET_FACE_CERITIFY_RESULT = "/api/face/certify";
    public static final String INIT_FACE_CERTIFY = "/api/face/certify";
    public static final String GET_UNFINISH_RESERVATION_LIST = "api/reservation/notfinish";//获取未完成预约
    /**
     * The set and get doctor setting constants hold the same path, as do the user settings pair
     * and the list and save address pair.
     */
    public static final String SET_DOCTOR_SETTING = "/api/shift/setting";//设置医生自动接诊等信息
    public static final String GET_DOCTOR_SETTING = "/api/shift/setting";//获取医生自动接诊等信息
    public static final String GET_ADDRESS_LIST = "/api/address";//获取地址列表
    public static final String SAVE_ADDRESS = "/api/address";//保存地址
    public static final String EDIT_ADDRESS = "/api/address/{id}";//编辑地址
    public static final String DELETE_ADDRESS = "/api/address/{id}";//删除地址
    public static final String GET_AREA = "/api/address/xzqh";//获取地址信息
    public static final String GET_USER_SETTINGS_STATUS = "/api/profile/settings";//获取用户开关类设置
    public static final String SET_USER_SETTINGS = "/api/profile/settings";//设置用户开关类设置
    public static final String GET_DOCTOR_WORK_INFO = "/api/admin/statement/url";//医生个人诊疗记录

    /**
     * Walks the Util deployment checks in a fixed order and returns the resolved doctor address of
     * the first one that is true. It reads fields that are filled during class initialization, so
     * it returns their final values only once initialization has passed their declarations;
     * ZSY_BASE_URL_BY_DOCTOR is declared further down than the rest.
     */
    public static String baseUrl() {
        // Starts as the empty string. If no check matches, this is returned, and a relative path
        // joined to it stays relative: "" + "/api/account/login" gives "/api/account/login".
        String baseUrl = "";
        // Fetched again on each call, so the chosen deployment follows whatever instance the
        // application holds at that moment.
        DJHealthApplication context = DJHealthApplication.getInstance();
        // Order decides ties: if both isZsy and isJyfy were true, the ZSY branch wins and the JYFY
        // check is never reached.
        if (Util.isZsy(context)) {
            baseUrl = ZSY_BASE_URL_BY_DOCTOR;
        } else if (Util.isJyfy(context)) {
            baseUrl = JYFY_BASE_URL_BY_DOCTOR;
        } else if (Util.isXk(context)) {
            baseUrl = XK_BASE_URL_BY_DOCTOR;
        } else if (Util.isCzyy(context)) {
            baseUrl = CZYY_BASE_URL_BY_DOCTOR;
        } else if (Util.isTazyy(context)) {
            baseUrl = TAZYY_BASE_URL_BY_DOCTOR;
        } else if (Util.isQzzyy(context)) {
            baseUrl = QZZYY_BASE_URL_BY_DOCTOR;
        } else if (Util.isQzgyyy(context)) {
            baseUrl = QZGYYY_BASE_URL_BY_DOCTOR;
        } else if (Util.isNazyy(context)) {
            baseUrl = NAZYY_BASE_URL_BY_DOCTOR;
        } else if (Util.isYcxyy(context)) {
            baseUrl = YCXYY_BASE_URL_BY_DOCTOR;
        } else if (Util.isXmbskq(context)) {
            baseUrl = XMBSKQ_BASE_URL_BY_DOCTOR;
        } else if (Util.isGzxyy(context)) {
            baseUrl = GZXYY_BASE_URL_BY_DOCTOR;
        } else if (Util.isYpqzyy(context)) {
            baseUrl = YPQZYY_BASE_URL_BY_DOCTOR;
        } else if (Util.isSxxyy(context)) {
            baseUrl = SXXYY_BASE_URL_BY_DOCTOR;
        } else if (Util.isCczlyy(context)) {
            baseUrl = CCZLYY_BASE_URL_BY_DOCTOR;
        } else if (Util.isCqddkyy(context)) {
            baseUrl = CQDDKYY_BASE_URL_BY_DOCTOR;
        } else if (Util.isZztbsq(context)) {
            baseUrl = ZZTBSQ_BASE_URL_BY_DOCTOR;
        }
        // Only BY_DOCTOR addresses can be returned here; the patient-side resolved fields
        // JYFY_BASE_URL and ZSY_BASE_URL_BY_PATIENT are never chosen.
        return baseUrl;
    }

    /**
     * Maps a flavor string to one JYFY patient address: "debug" gives the DEBUG field, "release"
     * the RELEASE field, "volunteer" the patient volunteer field, and any other value the DEBUG
     * field. It is run once, by the initializer of JYFY_BASE_URL.
     */
    private static String getJyfyPatientUrl() {
        String Url = "";
        // build variant this app was compiled for
        String flavor = "release";
        // With the local flavor fixed at "release", this test is false and the next one true, so
        // the method returns JYFY_RELEASE_BASE_URL; the other branches are not reached while that
        // literal stays.
        if (flavor.equals("debug")) {
            Url = JYFY_DEBUG_BASE_URL;
        } else if (flavor.equals("release")) {
            Url = JYFY_RELEASE_BASE_URL;
        } else if (flavor.equals("volunteer")) {
            Url = JYFY_DEBUG_BASE_URL_BY_PATIENT_VOLUNTEER;
        } else {
            Url = JYFY_DEBUG_BASE_URL;
        }
        return Url;
    }

    /**
     * Same switch as the patient form, using the BY_DOCTOR fields for debug, release and
     * volunteer; any other flavor value returns JYFY_DEBUG_BASE_URL.
     */
    private static String getJyfyDoctorUrl() {
        String Url = "";
        // Each resolver has its own local flavor literal, so switching variants means editing
        // every resolver that has one; there is no shared flavor field.
        String flavor = "release";
        if (flavor.equals("debug")) {
            Url = JYFY_DEBUG_BASE_URL_BY_DOCTOR;
        } else if (flavor.equals("release")) {
            Url = JYFY_RELEASE_BASE_URL_BY_DOCTOR;
        } else if (flavor.equals("volunteer")) {
            Url = JYFY_DEBUG_BASE_URL_BY_DOCTOR_VOLUNTEER;
        } else {
            Url = JYFY_DEBUG_BASE_URL;
        }
        return Url;
    }

    /**
     * Same flavor switch, but all three XK fields hold the same text, so every branch yields the
     * same address.
     */
    private static String getXKDoctorUrl() {
        String Url = "";
        String flavor = "release";
        if (flavor.equals("debug")) {
            Url = XK_DEBUG_BASE_URL_BY_DOCTOR;
        } else if (flavor.equals("release")) {
            Url = XK_RELEASE_BASE_URL_BY_DOCTOR;
        } else if (flavor.equals("volunteer")) {
            Url = XK_DEBUG_BASE_URL_BY_DOCTOR_VOLUNTEER;
        } else {
            Url = XK_DEBUG_BASE_URL_BY_DOCTOR;
        }
        return Url;
    }

    /**
     * Flavor switch over the QZGYYY fields; "release" selects QZGYYY_RELEASE_BASE_URL_BY_DOCTOR.
     */
    private static String getQZGYYYDoctorUrl() {
        String Url = "";
        String flavor = "release";
        if (flavor.equals("debug")) {
            Url = QZGYYY_DEBUG_BASE_URL_BY_DOCTOR;
        } else if (flavor.equals("release")) {
            Url = QZGYYY_RELEASE_BASE_URL_BY_DOCTOR;
        } else if (flavor.equals("volunteer")) {
            Url = QZGYYY_DEBUG_BASE_URL_BY_DOCTOR_VOLUNTEER;
        } else {
            Url = QZGYYY_DEBUG_BASE_URL_BY_DOCTOR;
        }
        return Url;
    }

    /**
     * Flavor switch over the QZZYY fields; "release" selects QZZYY_RELEASE_BASE_URL_BY_DOCTOR.
     */
    private static String getQZZYYDoctorUrl() {
        String Url = "";
        String flavor = "release";
        if (flavor.equals("debug")) {
            Url = QZZYY_DEBUG_BASE_URL_BY_DOCTOR;
        } else if (flavor.equals("release")) {
            Url = QZZYY_RELEASE_BASE_URL_BY_DOCTOR;
        } else if (flavor.equals("volunteer")) {
            Url = QZZYY_DEBUG_BASE_URL_BY_DOCTOR_VOLUNTEER;
        } else {
            Url = QZZYY_DEBUG_BASE_URL_BY_DOCTOR;
        }
        return Url;
    }

    /**
     * Feeds ZSY_BASE_URL_BY_PATIENT; with flavor "release" it returns
     * ZSY_RELEASE_BASE_URL_BY_PATIENT. Its inputs are compile-time constants, so it works even
     * though the field it fills is declared later.
     */
    private static String getZsyPatientUrl() {
        String Url = "";
        String flavor = "release";
        if (flavor.equals("debug")) {
            Url = ZSY_DEBUG_BASE_URL_BY_PATIENT;
        } else if (flavor.equals("release")) {
            Url = ZSY_RELEASE_BASE_URL_BY_PATIENT;
        } else if (flavor.equals("volunteer")) {
            Url = ZSY_DEBUG_BASE_URL_BY_PATIENT_VOLUNTEER;
        } else {
            Url = ZSY_DEBUG_BASE_URL_BY_PATIENT;
        }
        return Url;
    }

    /**
     * Feeds ZSY_BASE_URL_BY_DOCTOR, the value baseUrl() returns for ZSY; "release" selects
     * ZSY_RELEASE_BASE_URL_BY_DOCTOR, and "volunteer" would select the BY_DOCTOR_VOLUNTEER field.
     */
    private static String getZsyDoctorUrl() {
        String Url = "";
        String flavor = "release";
        if (flavor.equals("debug")) {
            Url = ZSY_DEBUG_BASE_URL_BY_DOCTOR;
        } else if (flavor.equals("release")) {
            Url = ZSY_RELEASE_BASE_URL_BY_DOCTOR;
        } else if (flavor.equals("volunteer")) {
            Url = ZSY_DEBUG_BASE_URL_BY_DOCTOR_VOLUNTEER;
        } else {
            Url = ZSY_DEBUG_BASE_URL_BY_DOCTOR;
        }
        return Url;
    }

    /**
     * Filled here by getZsyPatientUrl(); no method in this class reads it.
     */
    public static final String ZSY_BASE_URL_BY_PATIENT = getZsyPatientUrl();

    /**
     * Must be initialized before any static initializer calls baseUrl(). Declared here, above
     * UPLOAD_LOGAN_LOG, it already holds its address when that field is built. Moved below it, a
     * ZSY deployment would read null there and produce "null/api/logan/native".
     */
    public static final String ZSY_BASE_URL_BY_DOCTOR = getZsyDoctorUrl();


    /**
     * Returns the DEBUG field directly, with no flavor check.
     */
    private static String getCCZLYYDoctorUrl() {
        return CCZLYY_DEBUG_BASE_URL_BY_DOCTOR;
    }

    /**
     * Same pattern: the CQDDKYY DEBUG field is returned unchanged.
     */
    private static String getCQDDKYYDoctorUrl() {
        return CQDDKYY_DEBUG_BASE_URL_BY_DOCTOR;

    }

    /**
     * Returns a literal that carries an explicit port and matches none of the CZYY fields, so it
     * is the only place to change the CZYY doctor address.
     */
    private static String getCZYYDoctorUrl() {
        return "https://clinic-c-prod.example:21014";
    }

    /**
     * Returns the GZXYY DEBUG field; the RELEASE and VOLUNTEER fields are not consulted.
     */
    private static String getGZXYYDoctorUrl() {
        return GZXYY_DEBUG_BASE_URL_BY_DOCTOR;

    }

    /**
     * Returns the NAZYY DEBUG field; the RELEASE and VOLUNTEER fields are not consulted.
     */
    private static String getNAZYYDoctorUrl() {
        return NAZYY_DEBUG_BASE_URL_BY_DOCTOR;

    }

    /**
     * Returns its own literal, not SXXYY_DEBUG_BASE_URL_BY_DOCTOR, even though the text is the
     * same.
     */
    private static String getSXXYYDoctorUrl() {
        return "https://clinic-l.example";

    }

    /**
     * Returns the TAZYY DEBUG field as it is.
     */
    private static String getTAZYYDoctorUrl() {
        return TAZYY_DEBUG_BASE_URL_BY_DOCTOR;

    }

    /**
     * Returns the XMBSKQ DEBUG field as it is.
     */
    private static String getXMBSKQDoctorUrl() {
        return XMBSKQ_DEBUG_BASE_URL_BY_DOCTOR;

    }

    /**
     * Returns the YCXYY DEBUG field as it is.
     */
    private static String getYCXYYDoctorUrl() {
        return YCXYY_DEBUG_BASE_URL_BY_DOCTOR;

    }

    /**
     * Returns the YPQZYY DEBUG field as it is.
     */
    private static String getYPQZYYDoctorUrl() {
        return YPQZYY_DEBUG_BASE_URL_BY_DOCTOR;

    }

    /**
     * Returns the single ZZTBSQ field; this set has no RELEASE or VOLUNTEER field to choose from.
     */
    private static String getZZTBSQDoctorUrl() {
        return ZZTBSQ_DEBUG_BASE_URL_BY_DOCTOR;
    }

    /**
     * Built once, when the class is first initialized, by calling baseUrl(), so it fixes the
     * deployment and application instance of that moment and does not follow later changes. For a
     * ZSY deployment it becomes ZSY_RELEASE_BASE_URL_BY_DOCTOR + "/api/logan/native"; if no check
     * matches, it is just "/api/logan/native".
     */
    public static final String UPLOAD_LOGAN_LOG = baseUrl() + "/api/logan/native";


    /**
     * Unlike the other paths, this one is not under /api, and no base address is joined to it in
     * this class.
     */
    public static final String GET_MAINTENANCE_NOTICE = "/zsfy/maitaining.json";//获取维护公告信息

}
