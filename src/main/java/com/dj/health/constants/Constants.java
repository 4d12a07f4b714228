/*
 * Holds the app's shared keys and codes: status and type strings, Intent extra and
 * SharedPreferences key names, int request and action codes, and the WeChat app ids from which
 * getWxAppId picks one. Apart from getWxAppId, which reads the running application through
 * DJHealthApplication.getInstance(), the class only declares static fields. Many fields are public
 * static but not final, so any code may reassign them and later readers see the new value. The
 * final String and int fields are compile-time constants that Java inlines into callers.
 */
package com.dj.health.constants;

import com.dj.health.DJHealthApplication;
import com.dj.health.utils.Util;

/**
 * No constructor is declared, so Java supplies a public no-argument one; every member is static
 * and is reached through the class name.
 */
public class Constants {
	/**
	 * These app id fields are not final, so getWxAppId returns whatever value the chosen field
	 * holds at the moment it is called.
	 */
	public static  String JYFY_DEBUG_WEXAPPID = "YOUR_JYFY_DEBUG_WX_APP_ID";

    public static String ZSY_WEXAPPID = "YOUR_ZSY_WX_APP_ID";
	public static String XK_WEXAPPID = "YOUR_XK_WX_APP_ID";
	public static String JYFY_RELEASE_WEXAPPID = "YOUR_JYFY_RELEASE_WX_APP_ID";
    public static String WEXAPPKEY = "YOUR_WX_APP_KEY";
    public static final String REFRESH_TOKEN = "refresh_token";

	/**
	 * Consult types are compared as strings, so a caller holding the number 3 must turn it into
	 * "3" before it matches CONSULT_TYPE_CARE.
	 */
	public static final String CONSULT_TYPE_CARE = "3"; //图文咨询类型
	public static final String CONSULT_TYPE_MEDICAL = "2"; //图文咨询类型
	public static final String CONSULT_TYPE_LINCHUANG = "1"; //图文咨询类型

	public static final String CHECK_SUCCESS = "1"; //医生审核成功
	public static final String CHECK_FAILED = "6"; //医生审核失败
    /**
     * p2p回调码
     */
    public static int P2P = 1001;
    /**
     * 房间回调码
     */
    public static int ROOM = 1000;
	//调用面对面
	public static String CALLED = "4";//已叫号
	/**
	 * Registration states are string codes, including the negative "-1" and "-2", so callers
	 * compare them with equals rather than numeric ordering.
	 */
	public static String RUNNING_SEE = "7";//看诊中
	public static String ALREADY_SEE = "5";//已看诊
	public static String ALREADY_PAST_NUMBER = "6";//过号
	public static String SIGNINED = "3";//已签到
	public static String REFUSE_SEE = "-2";//拒接
	public static String APPEALING = "18";//申诉中
	public static String APPEAL_SUCCESS_END = "19";//申诉成功
	public static String APPEAL_FAIL_END = "20";//申诉失败
	public static String APPEAL_FAIL_RUNNING = "21";//申诉失败
	/**
	 * Payment states run "0", "1", "2" in step order, while "99" sits apart from the appeal codes
	 * 18 to 21.
	 */
	public static String WAIT_TO_PAY = "0";//待支付
	public static String PAYING = "1";//支付中
	public static String PAYED = "2";//支付成功
	public static String UN_APPEAL = "99";//未申诉

	public static String CANCEL = "-1";//取消挂号
	/**
	 * Dictionary type names: each value spells its field name exactly, except ISBABY, whose value
	 * is "IsBaby", so lookups must use the value and not the field name.
	 */
	public static String IdType = "IdType";
	public static String Nation = "Nation";
	public static String PhoneArea = "PhoneArea";
	public static String Relationship = "Relationship";
	public static String PersonalHistory = "PersonalHistory";
	public static String PastHistory = "PastHistory";
	public static String GeneticHistory = "GeneticHistory";
	public static String Allergy = "Allergy";
	public static String DoctorSortType = "DoctorSortType";
	public static String DoctorLicenseType = "DoctorLicenseType";
	public static String DoctorLicenseScope = "DoctorLicenseScope";
	public static String JobTitle = "JobTitle";
	public static String ObstericalHistory = "ObstericalHistory";
	public static String CardType = "CardType";
	public static String ISBABY = "IsBaby";


    /**
     * Key names for stored or passed login data; their lowercase values are the actual keys, so
     * renaming a value breaks reading data saved under the old key.
     */
    public static final String PHONE = "phone"; // 用户输入的手机号
    public static final String PREFIX = "prefix"; // 倒计时前缀
    public static final String TOKEN = "token"; // 登录后返回的token
	public static final String PASSWORD = "password"; // 用户输入的密码
	public static final String LOGINTYPE = "loginType"; // 登录类型
	public static final String JOB_NUMBER = "jobNumber"; // 工号

	public static String TIPS_SERVICE = "service_terms_doctor";//用户服务协议
    public static String TIPS_PRIVATE = "privacy_policy_doctor";//隐私政策

    // 环信
	public static final String ACCOUNT = "account";
	/**
	 * Notification switch values are the literal words "on" and "off", matched case-sensitively.
	 */
	public static final String DOCTOR_NOTIFY_OPEN_ACTION = "on";
	public static final String DOCTOR_NOTIFY_CLOSE_ACTION = "off";
	/**
	 * Action names are matched as exact, case-sensitive strings, so a changed spelling stops the
	 * matching action from being recognised.
	 */
	public static final String ACTION_FINISH_CLINIC = "FinishClinic"; // 完成看诊
	public static final String ACTION_PRESCRIPTION = "SaveOrder"; // 开处方
	public static final String ACTION_SAVE_MEDICAL_RECORD= "SaveMedicalRecord"; // 保存病历
	public static final String ACTION_SAVE_ADVISE= "SaveMedicalRecord"; // 保存医嘱
	public static final String ACTION_CALL_PATIENT= "CallPatient"; // 呼叫患者
	public static final String ACTION_SUBMIT_APPEAL= "SubmitAppeal"; // 提交申诉
	public static final String ACTION_CANCEL_CHAT_MSG= "RepealChatRecord"; // 撤销聊天记录
	public static final String ACTION_HUNGUP_VIDEO= "HungUpVideo"; // 挂断视频
	public static final String WAIT_CUSTOM_SERVICE= "WaitCustomService"; // 呼叫客服
	public static final String CONNECT_CUSTOM_SERVICE= "ConnectCustomService"; // 客服连接
	public static final String FINISH_CUSTOM_SERVICE= "FinishCustomService"; // 客服完成
    public static final String LINK_SKIP_TO_APPEAL_ACTION= "link://action/appeal"; // 申诉跳转
    public static final String IM_FAST_CONSULT= "fast_consult"; // 图文问诊跳转标记
    public static final String IM_FAST_CONSULT_DOCTOR= "fast_consult_doctor"; // 图文问诊跳转标记
	/**
	 * Charge types and pay results are uppercase tokens compared by exact text.
	 */
	public static final String CHARGE_TYPE_ALI= "ALI_APP";// 充值支付方式
	public static final String CHARGE_TYPE_WX= "WX_APP";// 充值支付方式
	public static final String CHARGE_TYPE_MONEY= "BAL";// 充值支付方式
	public static final String PAY_RESULT_SUCCESS= "SUCCESS";// 支付成功
    public static final String PAY_RESULT_FAILED= "FAIL";// 支付失败

    /**
     * Picks a WeChat app id by asking Util about the running application three times. It starts
     * from an empty string, and each check that passes overwrites it.
     */
    public static String getWxAppId() {
        // Stays empty when none of the three checks passes, so callers get an empty string, never
        // null, from this method.
        String wxAppId = "";

        // The checks are separate ifs, not else-if, so all three always run, and when several
        // pass, the last passing one decides the result.
        if (Util.isZsy(DJHealthApplication.getInstance())) {
            wxAppId = ZSY_WEXAPPID;
        }
        if(Util.isXk(DJHealthApplication.getInstance())) {
        	wxAppId = XK_WEXAPPID;
		}
        // Example: if isXk and isJyfy both return true, wxAppId is first set to XK_WEXAPPID and
        // then replaced here by JYFY_RELEASE_WEXAPPID.
        if (Util.isJyfy(DJHealthApplication.getInstance())) {
            wxAppId = JYFY_RELEASE_WEXAPPID;
        }

        return wxAppId;
    }

	// 注册后用户信息保存
	public static final String USER_INFO = "user_info";
	public static final String SP_NOTICE_NO_SHOW = "sp_notice_no_show"; // 登录注册后是否显示禁行，记住手机号
	public static final String SHARE_PRE_SETTING = "share_pre_setting"; // 设置存储
	public static final String SHARE_PRE_EXAM_CALL_SETTING = "share_pre_exam_call_setting"; // 检查叫号设置存储

    public static final String DOCTOR_PERSON_INFO_TYPE = "doctor_person_info_type"; // 医生个人资料
    public static final String DOCTOR_GOODAT_TYPE = "doctor_goodat_type"; // 擅长
    public static final String FAST_CONSULT_TYPE = "fast_consult_type"; // 快速问诊


	/**
	 * Each IM type has a numeric code and a text name: video is "1" or "video", and image-text is
	 * "2" or "imgtext". The separate code "0" selects all types.
	 */
	public static final String IM_TYPE_VIDEO_VALUE = "1"; // 视频预诊
	public static final String IM_TYPE_IMAGETEXT_VALUE = "2"; // 图文问诊
	public static final String IM_TYPE_VIDEO = "video"; // 视频预诊
	public static final String IM_TYPE_IMAGETEXT = "imgtext"; // 图文问诊
	public static final String IM_TYPE_ALL = "0"; // 全部消息

	public static final String TYPE_ACTION = "action"; // 电子处方跳转类型，会诊申请
	// 扫码
	public static final String SCAN_FIND_DOCTOR = "find_doctor"; // 扫码找医生
	public static final String ENABLE = "1"; // 公用启用状态
	public static final String DISENABLE = "0"; // 公用禁用状态
	public static final String IMGTEXT_OPEN_ACTION = "1"; // 图文问诊开启状态
	public static final String IMGTEXT_CLOSE_ACTION = "0"; // 图文问诊没有开启状态
    /**
     * Sign-in has three states, "1", "0" and "-1", so a check for "not 1" also catches the
     * no-sign-needed case.
     */
    public static final String CAN_SIGN = "1"; // 可签到
    public static final String UN_CAN_SIGN = "0"; // 不可签到
    public static final String UNNEED_SIGN = "-1"; // 无需签到
    public static final String FOCUS = "1"; // 已关注
    public static final String UN_FOCUS = "0"; // 未关注

	public static final String TYPE_ALL = "0"; // 全部
	public static final String TYPE_WAIT_TO_SEE = "1"; // 待就诊
	public static final String TYPE_ALREADY_SEE = "2"; // 已就诊

	/**
	 * Action codes are ints in two groups, 2 to 6 and 115 to 118, compared by value.
	 */
	public static final int CALL_PATIENT = 2; // 呼叫患者
	public static final int SUBMIT_FINISH_CLINIC = 3; // 完成看诊
	public static final int CONFIRM_PASS_NUMBER = 4; // 确认过号
	public static final int HANGUP_VIDEO = 5; // 挂断视频
	public static final int NOTICE_PATIENT = 6; // 通知患者
	public static final int SAVE_MEDICAL_RECORD = 115; // 保存病历
	public static final int SUBMIT_APPEAL = 116; // 提交申诉
	public static final int SAVE_ADVISE = 117; // 保存医嘱
	public static final int PRESCROIPTION = 118; // 处方

    /**
     * 惩罚类型
     */
    public static final String TYPE_JY = "JY"; // 禁言
    /**
     * Penalty codes are two uppercase letters compared by exact text.
     */
    public static final String TYPE_JC = "JC"; // 禁诊
    public static final String TYPE_ZT = "ZT"; // 终端
    public static final String TYPE_SS = "SS"; // 屏蔽接口
    public static final String TYPE_CY = "CY"; // 屏蔽app
    public static final String TYPE_CZ = "CZ"; // 重置密码
    public static final String TYPE_XY = "XY"; // 暂停预约

    /**
     * 实体类型
     */
    public static final String ENTITY_TYPE_SURVEY = "survey"; // 问卷调查
    public static final String ENTITY_TYPE_APPEAL = "appeal"; // 申诉
    public static final String ENTITY_TYPE_RESERVATION = "reservation"; // 预约申请
    public static final String ENTITY_TYPE_DOCTOR = "doctor"; // 医生

    /**
     * Appointment states are string codes; callers compare them with equals.
     */
    public static final String APPOINTMENT_UN_RESERVATION = "0"; // 未预约
    public static final String APPOINTMENT_CAN_RESERVATION = "1"; // 可预约
    public static final String APPOINTMENT_NOT_CAN_RESERVATION = "2"; // 不可预约
    public static final String APPOINTMENT_RESERVATION = "2"; // 已预约
    public static final String APPOINTMENT_CANCEL_RESERVATION = "3"; // 取消预约


    public static final String EXAM_STATUS_UN_SIGN = "1"; // 未报到
    public static final String EXAM_STATUS_SIGN = "2"; // 已报到

	/**
	 * These int codes are 100 to 104 plus 200, and continue as 105 to 108 further down, so a new
	 * code must avoid all of these values.
	 */
	public static final int READYLY_CALLED = 200;
	public static final int WAITING = 103;
	public static final int SIGNIN = 102;
    public static final int ENTER_ROOM = 104; // 已经报道,进入房间
	public static final int IN_PAYING = 101;
    public static final int GOTO_PAY= 100; // 去支付

    public static final int FIND_RECORD= 105; // 查找chatRecord
    public static final int PAY_CANCEL= 106; // 支付取消
	public static final int IMGTEXT_CONSULT_DOCTOR= 107; // 图文问诊具体医生
	public static final int IMGTEXT_FIND_HISTORY= 108; // 图文问诊历史

    /**
     * 预约、申诉、复诊数据存储
     */
	public static final String DATA_CONSULT_TYPE = "data_consult_type"; // 复诊数据存储
    /**
     * Most data keys share the "data_" prefix, but DATA_CHAT_DATA and DATA_RESERVATION_ID use the
     * camelCase values "chatData" and "reservationId". Sender and receiver must both use the same
     * constant.
     */
    public static final String DATA_HAS_DRUG = "data_has_drug"; // 复诊数据存储
    public static final String DATA_ORDER_NOS = "data_order_nos"; // 处方编号列表
	public static final String DATA_DOCTOR_INFO = "data_doctor_info"; // 医生信息
	public static final String DATA_ROOM_INFO = "data_room_info"; // 房间信息
    public static final String DATA_CHAT_DATA = "chatData"; // 跳转聊天界面数据
    public static final String DATA_RESERVATION = "data_reservation"; // 预约申请信息
    public static final String DATA_RESERVATION_ID = "reservationId"; // 预约id
    public static final String DATA_PATIENT_ID = "data_patient_id"; // 患者id
	public static final String DATA_INFO = "data_info"; // 数据信息
	public static final String DATA_IS_EDIT = "data_is_edit"; // 是否需要呼叫资源管理
	public static final String DATA_IS_FINISH = "data_is_finish"; // 是否需要关闭界面
	public static final String DATA_MONEY = "data_money"; // 充值金额
	public static final String DATA_TYPE = "data_type";//进入聊天数据
	public static final String DATA_SELECT_DATE = "data_select_date";//挂号时间

    /**
     * Appeal results are ints from -1 to 2; -1 stands apart from the running, success and failed
     * states 0 to 2.
     */
    public static final int APPEAL_UNKNOW= -1; // 申诉未知
    public static final int APPEAL_RUNNING= 0; // 申诉进行中
    public static final int APPEAL_SUCCESS= 1; // 申诉成功
    public static final int APPEAL_FAILED= 2; // 申诉失败
    public static final int CANCEL_NOW_ACTION= 1; // 取消现在
    public static final int CANCEL_APPEAL_ACTION= 2; // 取消申诉

    public static final int SELECT_ADDRESS_FROM_FAST_PAY = 1; // 从快速支付选择地址
    public static final int NONE = 1; // 无网络

	//医嘱建议类型
	public static final String SAVE_TYPE_SAVE = "0"; //暂时保存
	public static final String SAVE_TYPE_SUBMIT = "1"; //提交

	public static final String TAKE_MED_WAY_SELF = "1"; //自取
	public static final String TAKE_MED_WAY_POST = "2"; //配送

	//修改资料提交审核状态
	public static final String CHECKING = "0";//待审核
	public static final String SUBMIT_ACCEPT = "accept";//接受审核
	public static final String SUBMIT_REFUSE = "refuse";//拒绝审核

	//报告单信息
	public static final String REPORT_TYPE_EXAM = "exam";//检查
	/**
	 * REPORT_TYPE_EXAM and REPORT_EXAM_TYPE hold the same "exam" value, so either name matches it.
	 */
	public static final String REPORT_TYPE_LIS = "lis";//检验
	public static final String REPORT_TYPE_EMR = "emr";//电子病历
	public static final String REPORT_EXAM_TYPE = "exam";//检查
	public static final String REPORT_PATHOLOGY_TYPE = "pathology";//病理

	//报告文件类型
	public static final String FILE_IMAGE_TYPE = "image";//图片
	public static final String FILE_PDF_TYPE = "pdf";//pdf

	//报告结果
	public static final String RESULT_HIGH = "H";//高
	public static final String RESULT_MIDDLE = "M";//中
	public static final String RESULT_LOW = "L";//低

	//键盘视频弹窗延迟时间
    public static final int BOBY_POST_DELAY_TIME = 800;

	//帮助
	public static final String HELP_HOME = "center";
	public static final String HELP_INFORMED_CONSENT = "informed_consent";

	//页面图片跳转界面
	public static final int REQUEST_IMAGE_CAPTURE = 1001;
	public static final int REQUEST_IMAGE_CROP = 1002;
	/**
	 * Image request codes are 1000 to 1002; the code that receives a result compares against these
	 * values to know which request returned.
	 */
	public static final int REQUEST_CODE_CHOOSE = 1000;

	//验证排序规则
	public static final String ORDER_ASC = "asc";
	/**
	 * Sort direction and sort key are lowercase words used as separate values.
	 */
	public static final String ORDER_DESC = "desc";
	//验证排序api
	public static final String SORT_DEFAULT = "default";
	public static final String SORT_PRICE = "price";
	public static final String SORT_SCORE = "score";
	public static final String SORT_CLINIC = "clinic";

    //验证码类型
    public static final String REQUEST_SMSCODE_TYPE = "smscode_type";
	/**
	 * These key names are lowercase camelCase strings, except REQUEST_SMSCODE_TYPE, which uses
	 * snake_case.
	 */
	public static final String IDCARD_TYPE = "idcardType";
	public static final String SCENE_TYPE = "sceneType";


}
