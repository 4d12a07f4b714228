/*
 * Gathers the codes used in bill drafting: selector-source numbers, order-type strings, bill and
 * template type numbers, group codes, UI names and data key strings. Every field is public static
 * and not final, so any code can reassign it, and none can serve as a switch case label.
 * ORDERTYPE_PROJECT_SAMPLE copies ORDERTYPE_SAMPLE when the class initializes, which works because
 * it is declared after it. It does not follow any later reassignment of ORDERTYPE_SAMPLE.
 */
package com.dj.drawbill.constants;

public class Constants {

    /**
     * 项目大小
     */
    public static int SELECT_PROJECT_FROM_SIZE = 2;
    /**
     * 项目科室
     */
    public static int SELECT_PROJECT_FROM_SECTION = 3;
    /**
     * 项目检查标本
     */
    public static int SELECT_PROJECT_FROM_SAMPLE = 4;
    /**
     * 项目预约科室
     */
    public static int SELECT_PROJECT_FROM_RUN_DEPT = 5;
    /**
     * 项目目录
     */
    public static int SELECT_PROJECT_FROM_CATALOG = 1;

    /**
     * 项目大小
     */
    public static String ORDERTYPE_PROJECT_SIZE = "";

    /**
     * 部位
     */
    public static String ORDERTYPE_PROJECT_SECTION = "bodyPart";

    /**
     * 项目预约科室
     */
    public static String ORDERTYPE_PROJECT_RUN_DEPT = "";


    //######### 开立类型,全部
    public static String ORDERTYPE_ALL = "all";
    //######### 开立类型,部位
    public static String ORDERTYPE_BODYPART = "bodyPart";
    //######### 开立类型,标本
    public static String ORDERTYPE_SAMPLE = "Sample";
    //######### 开立类型,草药
    public static String ORDERTYPE_CHINESE_DRUG = "cy";
    //######### 开立类型,用量单位
    public static String ORDERTYPE_DRUGUNIT = "drugUnit";
    //######### 开立类型,西药
    public static String ORDERTYPE_WESTERN_DRUG = "xy";
    //######### 开立类型,用频
    public static String ORDERTYPE_FREQUENCY = "frequency";
    //######### 开立类型,项目
    public static String ORDERTYPE_PROJECT = "jy";
    //######### 开立类型,给药途径
    public static String ORDERTYPE_ROUTE = "route";
    //######### 开立类型,医嘱备注
    public static String ORDERTYPE_ORDER_REMARK = "orderRemark";
    //######### 开立类型,药品备注
    public static String ORDERTYPE_DRUG_REMARK = "drugRemark";
    //######### 开立类型,草药备注
    public static String ORDERTYPE_CHINESE_DRUG_REMARK = "TcmRemark";
    //######### 开立类型,中药给药途径
    public static String ORDERTYPE_TCM_ROUTE = "tcmRoute";
    //######### 开立类型,中药给药频度
    public static String ORDERTYPE_TCM_FREQUENCY = "tcmFrequency";

    /**
     * 项目标本
     */
    public static String ORDERTYPE_PROJECT_SAMPLE = Constants.ORDERTYPE_SAMPLE;

    //草药模板 个人
    public static int TEMPLATE_TYPE_PERSONAL = 1;
    //草药模板 常用
    public static int TEMPLATE_TYPE_COLLECTED = 2;
    //草药模板 全部
    public static int TEMPLATE_TYPE_DEFAULT = 0;

    /**
     *是否走跑道，1-不走，2-走
     */
    public static int CHECKTYPE_DEFAULT=1;
    public static int CHECKTYPE_RUNWAY=2;

    /**
     * -1 lies outside the 0 to 8 range used by the bill types below, so it can mean all types
     * without clashing with a real one.
     */
    public static int APPLY_BILL_TYPE_ALL=-1;
    //申请单类型：8项治疗处置，2病理申请，5草药，4西药，6心电，3检验，1超声检查，7中医治疗处置
    public static int APPLY_BILL_TYPE_PATHOLOGY=2;
    public static int APPLY_BILL_TYPE_CHINESE_MEDICINE=5;
    public static int APPLY_BILL_TYPE_WESTERN_MEDICINE=4;
    public static int APPLY_BILL_TYPE_TEST=3;
    public static int APPLY_BILL_TYPE_SUPERSOUND=1;
    public static int APPLY_BILL_TYPE_ECG=6;
    public static int APPLY_BILL_TYPE_OTHER=8;
    public static int APPLY_BILL_TYPE_TREATMENT=7;
    /**
     * RADIATE takes 0, the one number in that range not used by the other bill types.
     */
    public static int APPLY_BILL_TYPE_RADIATE=0;//放射(自制类型)

    /**
     * 开立草药类型
     */
    public static int MEDICINE_PROJECT_FROM_CATALOG=1;                    //草药目录
    public static int MEDICINE_PROJECT_FROM_SIZE=2;                       //用量
    public static int MEDICINE_PROJECT_FROM_FREQUENCY=3;                  //用频
    public static int MEDICINE_PROJECT_FROM_GIVE_STYLE=4;                //给药方式
    /**
     * The herb selector sources run 1 to 5 and overlap the SELECT_PROJECT_FROM values, so the two
     * sets must not be mixed in one comparison.
     */
    public static int MEDICINE_PROJECT_FROM_REMARK = 5;

    //项目的分组代码
    public static String DATACODE_JY = "jy";
    /**
     * DATACODE_JY, XY and CY hold the same strings as ORDERTYPE_PROJECT, ORDERTYPE_WESTERN_DRUG
     * and ORDERTYPE_CHINESE_DRUG, so each compares equal to its match in the other group.
     */
    public static String DATACODE_JC = "jc";
    public static String DATACODE_CZ = "cz";
    public static String DATACODE_SS = "ss";
    public static String DATACODE_XY = "xy";
    public static String DATACODE_CY = "cy";
    public static String DATACODE_ZT = "zt";

    public static String UI_NAME_CY = "HERB";   //草药录入
    public static String UI_NAME_XY = "DRUG";   //西药
    public static String UI_NAME_RIS="RIS";  //放射检查
    public static String UI_NAME_US="US"; //超声检查
    public static String UI_NAME_COMMON="COMMON";  //项目检查
    public static String UI_NAME_LIS="LIS";  //检验
    public static String UI_NAME_OTHER="OTHER";  //其它
    public static String TransTool="TransTool";  //治疗
    public static String PathologicalSpecimen="PathologicalSpecimen";  //病理取材

    /**
     * These reuse 0 to 2, the same numbers as TEMPLATE_TYPE_DEFAULT, PERSONAL and COLLECTED, so a
     * template type number means something only within the set it came from.
     */
    public static int TEMPLATE_TYPE_TARGET=0; //目标模板
    public static int TEMPLATE_TYPE_DIAGNOSE_RESULT=1;  //诊断结果模板
    public static int TEMPLATE_TYPE_ILLNESS_HISTORY_TEMPLATE=2;  //病史模板

    public static int MEDICINE_TYPE_WESTERN=1;
    public static int MEDICINE_TYPE_CHINESE=2;

    /**
     * 选中的部位
     */
    public static String DATA_SELECTED_SECTION = "data_selected_section";

    /**
     * 选中绑定的模板类型标题
     */
    public static String DATA_TITLE_NAME = "data_title_name";

    /**
     * The DATA_ strings are all distinct, so each can name its own value in a keyed store without
     * overwriting another.
     */
    public static String DATA_TYPE = "data_type";

    /**
     * 是否编辑
     */
    public static String DATA_IS_EDIT = "data_isedit";
    public static String DATA_PRESCNO = "data_prescNo";

    /*
     * 预约id
     */
    public static String DATA_RESERVATIONID = "data_reservationid";

    /**
     * 开单所需所有信息
     */
    public static String DATA_INFO = "data_info";
}
