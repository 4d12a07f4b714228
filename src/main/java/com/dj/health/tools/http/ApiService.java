/*
 * Declares the app's HTTP API as a Retrofit interface. Retrofit builds the implementation, and
 * each method becomes one request whose verb and path come from its annotation. @Path arguments
 * fill the braces in the path, @QueryMap entries become query parameters, and @Body sends a
 * RequestBody the caller has already built. Every call returns an RxJava Observable that carries
 * the decoded reply, almost always wrapped in ResultInfo<T>. Some paths are declared on several
 * methods with different verbs or reply types, so the method chosen decides both the request and
 * the type the reply is decoded into.
 */
package com.dj.health.tools.http;

import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.health.bean.AddressInfo;
import com.dj.health.bean.BaseKeyVauleInfo;
import com.dj.health.bean.ChildrenFirstInfo;
import com.dj.health.bean.CustomServiceQuestionInfo;
import com.dj.health.bean.DoctorEditInfo;
import com.dj.health.bean.DoctorPlanInfo;
import com.dj.health.bean.DoctorSettingInfo;
import com.dj.health.bean.DrugLibDescriptionInfo;
import com.dj.health.bean.DrugLibInfo;
import com.dj.health.bean.ExamAppointsInfo;
import com.dj.health.bean.ExamDateInfo;
import com.dj.health.bean.FaceCertifyInfo;
import com.dj.health.bean.GetWxacodeRespInfo;
import com.dj.health.bean.LastmensesInfo;
import com.dj.health.bean.MessageSummaryInfo;
import com.dj.health.bean.NewsInfo;
import com.dj.health.bean.PatientInfo;
import com.dj.health.bean.PhraseInfo;
import com.dj.health.bean.PrescriptionInfo;
import com.dj.health.bean.PwdPattern;
import com.dj.health.bean.ReservationInfo;
import com.dj.health.bean.SettingsInfo;
import com.dj.health.bean.SettleInfo;
import com.dj.health.bean.ShiftSummaryInfo;
import com.dj.health.bean.TokenInfo;
import com.dj.health.bean.TotalFeeInfo;
import com.dj.health.bean.TypeTimeInfo;
import com.dj.health.bean.UserInfo;
import com.dj.health.bean.ZndzResultInfo;
import com.dj.health.bean.mzyy.MzyyReservationInfo;
import com.dj.health.bean.mzyy.MzyyShiftInfo;
import com.dj.health.bean.mzyy.MzyyTimeInfo;
import com.dj.health.bean.request.CreatePatientReqInfo;
import com.dj.health.bean.request.FocusRequestInfo;
import com.dj.health.bean.request.SaveUserSettinsReqInfo;
import com.dj.health.bean.response.GetAppraiseListRespInfo;
import com.dj.health.bean.response.GetChartDataRespInfo;
import com.dj.health.bean.response.GetChatResponseInfo;
import com.dj.health.bean.response.GetCheckReportDetailRespInfo;
import com.dj.health.bean.response.GetCheckReportListRespInfo;
import com.dj.health.bean.response.GetChronicDiseaseRespInfo;
import com.dj.health.bean.response.GetDepartmentListRespInfo;
import com.dj.health.bean.response.GetDoctorListRespInfo;
import com.dj.health.bean.response.GetDoctorPatientListRespInfo;
import com.dj.health.bean.response.GetDrugLibListRespInfo;
import com.dj.health.bean.response.GetEmrDetailRespInfo;
import com.dj.health.bean.response.GetExamWaitRespInfo;
import com.dj.health.bean.response.GetMessageListRespInfo;
import com.dj.health.bean.response.GetMoneyUrlRespInfo;
import com.dj.health.bean.response.GetMultiMetadataListRespInfo;
import com.dj.health.bean.response.GetNewsListRespInfo;
import com.dj.health.bean.response.GetPicVerifyCodeRespInfo;
import com.dj.health.bean.response.GetPrescriptionDetailRespInfo;
import com.dj.health.bean.response.GetReservationListRespInfo;
import com.dj.health.bean.response.GetRoomInfoRespInfo;
import com.dj.health.bean.response.GetSpecialTagListRespInfo;
import com.dj.health.bean.response.GetTestReportDetailRespInfo;
import com.dj.health.bean.response.GetTimeListRespInfo;
import com.dj.health.bean.response.GetUnsettledOrderDetailRespInfo;
import com.dj.health.bean.response.PayRespInfo;
import com.dj.health.bean.response.PayStatusRespInfo;
import com.dj.health.bean.response.QueryDoctorOrDepatmentRespInfo;
import com.dj.health.bean.response.RegisterResponseInfo;
import com.dj.health.bean.response.SessionInfo;
import com.dj.health.bean.response.SettleRespInfo;
import com.dj.health.bean.response.ShowMedicalRecordRespInfo;
import com.dj.health.bean.response.SubmitChronicPrescReqInfo;
import com.dj.health.bean.response.UnreadNumberRespInfo;
import com.dj.health.bean.response.WaitTipsRespInfo;
import com.dj.health.bean.response.WentipsResponseInfo;
import com.dj.health.bean.zndz.ZndzDiseasesInfo;
import com.dj.health.bean.zndz.ZndzPartInfo;
import com.dj.health.bean.zndz.ZndzQuestionInfo;
import com.dj.health.bean.zndz.ZndzSymptomInfo;
import com.dj.health.tools.maintenance.MaintenanceNoticeInfo;
import com.ha.cjy.common.ui.update.UpdateVersionResultInfo;
import com.squareup.okhttp.RequestBody;

import java.util.List;
import java.util.Map;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.HTTP;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.PartMap;
import retrofit.http.Path;
import retrofit.http.QueryMap;

import rx.Observable;

/*  app接口访问URL
 */
public interface ApiService {

    /********************************* mzyy 门诊预约（申请单） *********************************/

    /**
     * 提交门诊预约申请单
     * @return
     */
    @POST("/api/mzyy")
    Observable<ResultInfo<MzyyReservationInfo>> submitMzyy(@Body RequestBody bodyJson);

    /**
     * 获取门诊预约申请列表
     * @return
     */
    @GET("/api/mzyy")
    Observable<ResultInfo<List<MzyyReservationInfo>>> getMzyyList(@QueryMap Map<String, Object> query);

    /**
     * 获取门诊预约详情
     * @param id
     * @return
     */
    @GET("/api/mzyy/{id}")
    Observable<ResultInfo<MzyyReservationInfo>> getMzyyDetail(@Path("id") String id,@QueryMap Map<String, Object> query);

    /**
     * 智能分诊前面问题工具接口
     * @param symptomId
     * @param query
     * @return
     */
    @GET("/api/zndz/symptom/{symptom_id}/diseases")
    Observable<ResultInfo<List<ZndzDiseasesInfo>>> getZndzDiseases(@Path("symptom_id") String symptomId,@QueryMap Map<String, Object> query);

    /**
     * 智能分诊后续问题工具接口
     * @param symptomId
     * @param query
     * @return
     */
    @GET("/api/zndz/{gender}/symptom/{symptom_id}/questions")
    Observable<ResultInfo<List<ZndzQuestionInfo>>> getZndzQuestions(@Path("gender") String gender,@Path("symptom_id") String symptomId,@QueryMap Map<String, Object> query);
    /**
     * 智能分诊最终结果工具接口
     *
     * @return
     */
    @GET("/api/zndz/{gender}/symptom/{symptom_id}/dept")
    Observable<ResultInfo<List<ZndzResultInfo>>> getZndzResult(@Path("gender") String gender,@Path("symptom_id") String symptomId,@QueryMap Map<String, Object> query);

    /**
     * Lists the body parts for one gender. The gender value is placed in the path rather than the
     * query string, so it must be a value the server accepts as a path segment. getZndzSymptom,
     * getZndzQuestions and getZndzResult take gender the same way. Any extra filters go through
     * the query map.
     */
    @GET("/api/zndz/{gender}/parts")
    Observable<ResultInfo<List<ZndzPartInfo>>> getZndzParts(@Path("gender") String gender,@QueryMap Map<String, Object> query);

    /**
     * Takes two path values, gender and part_id, both filled in from the arguments in that order.
     * The reply is a list of ZndzSymptomInfo. A symptom id from that list can then be passed as
     * the symptom_id segment of the diseases, questions and dept calls above.
     */
    @GET("/api/zndz/{gender}/part/{part_id}/symptom")
    Observable<ResultInfo<List<ZndzSymptomInfo>>> getZndzSymptom(@Path("gender") String gender, @Path("part_id") String partId,@QueryMap Map<String, Object> query);

    /********************************* exam 门诊服务（检查检验预约） *********************************/

    /**
     * 检查检验预约申请
     * @return
     */
    @POST("/api/exam/appointments")
    Observable<ResultInfo<ExamAppointsInfo>> submitExamAppointment(@Body RequestBody bodyJson);

    /**
     * 获取检查检验列表
     * @return
     */
    @GET("/api/exam/requests")
    Observable<ResultInfo<List<ExamAppointsInfo>>> getExamRequests(@QueryMap Map<String, Object> query);

    /**
     * 获取检查检验详情
     * @param id
     * @return
     */
    @GET("/api/exam/requests/{id}/detail")
    Observable<ResultInfo<ExamAppointsInfo>> getExamRequestDetail(@Path("id") String id,@QueryMap Map<String, Object> query);


    /**
     * 获取检查检验可预约时段
     * @return
     */
    @GET("/api/exam/resources/date")
    Observable<ResultInfo<List<ExamDateInfo>>> getExamDate(@QueryMap Map<String, Object> query);

    /**
     * 获取检查检验可预约时段范围
     * @return
     */
    @GET("/api/exam/resources/score")
    Observable<ResultInfo<List<ExamDateInfo>>> getExamDateScope(@QueryMap Map<String, Object> query);

    /**
     * 取消检测预约
     * @param requestId
     * @param requestBody
     * @return
     */
    @HTTP(method = "DELETE",path = "/api/exam/appointments/{requestId}",hasBody = true)
    Observable<ResultInfo<ExamAppointsInfo>> cancelExamAppointment(@Path("requestId") String requestId, @Body RequestBody requestBody);

    /**
     * 获取检查检验候诊详情
     * @param id
     * @param query
     * @return
     */
    @GET("/api/exam/requests/{id}/wait")
    Observable<ResultInfo<GetExamWaitRespInfo>> waitExam(@Path("id") String id,@QueryMap Map<String, Object> query);

    /**
     * 编辑检测预约
     * @param bodyJson
     * @return
     */
    @PUT("/api/exam/appointments")
    Observable<ResultInfo<ExamAppointsInfo>> editExamAppointment(@Body RequestBody bodyJson);

    /**
     * 获取最近一次月经日期
     * @return
     */
    @GET("/api/exam/gestational/lastmenses")
    Observable<ResultInfo<LastmensesInfo>> getExamGestationalLastmenses(@QueryMap Map<String, Object> query);

    /**
     * 保存最近一次月经日期
     * @return
     */
    @POST("/api/exam/gestational/lastmenses")
    Observable<ResultInfo<LastmensesInfo>> setExamGestationalLastmenses(@Body RequestBody bodyJson);

    /**
     * 获取孕周
     * @return
     */
    @GET("/api/exam/gestational")
    Observable<ResultInfo<LastmensesInfo>> getExamGestational(@QueryMap Map<String, Object> query);

    /**
     * 获取电子病例
     * @return
     */
    @GET("/api/emr/{id}")
    Observable<ResultInfo<GetEmrDetailRespInfo>> getEmrDetail(@Path("id") String id, @QueryMap Map<String, Object> query);

    /**
     * 查看所有电子病例
     * @return
     */
    @GET("/api/emrlist/{id}")
    Observable<ResultInfo<GetCheckReportListRespInfo>> getEmrList(@Path("id") String id, @QueryMap Map<String, Object> query);

    /**
     * 根据病历号获取电子病例
     * @return
     */
    @GET("/api/emrhdw/{recordNo}")
    Observable<ResultInfo<GetEmrDetailRespInfo>> getEmrRecord(@Path("recordNo") String recordNo);

    /********************************* doctor 医生端 *********************************/

    /**
     * 医生端登录
     * @param json
     * @return
     */
    @POST("/api/doctor/account/login")
    Observable<ResultInfo<RegisterResponseInfo>> loginByDoctor(@Body RequestBody json);

    /**
     * 更新医生极光ID
     * @param json
     * @return
     */
    @POST("/api/doctor/jpush/refresh")
    Observable<ResultInfo<String>> getDoctorJpushId(@Body RequestBody json);

    /**
     * 获取出诊计划
     * @return
     */
    @GET("/api/clinic/summary")
    Observable<ResultInfo<List<DoctorPlanInfo>>> getSummaryList();

    /**
     * 获取医生排班汇总
     * @return
     */
    @GET("/api/clinic/summary")
    Observable<ResultInfo<List<ShiftSummaryInfo>>> getDoctorShiftPlan();

    /**
     * 获取当前选中出诊计划
     * @return
     */
    @GET("/api/shift/setting")
    Observable<ResultInfo<DoctorSettingInfo>> getDoctorSetting();

    /**
     * 设置当前选中出诊计划
     * @return
     */
    @POST("/api/shift/setting")
    Observable<ResultInfo<String>> setDoctorSetting(@Body RequestBody bodyJson);

    /**
     * 获取预约候诊列表(医生当前排班的预约就诊列表)
     * @param query
     * @return
     */
    @GET("/api/clinic")
    Observable<ResultInfo<GetDoctorPatientListRespInfo>> getDoctorPatientList(@QueryMap Map<String, Object> query);

    /**
     * 获取就诊患者列表
     * @param query
     * @return
     */
    @GET("/api/clinic")
    Observable<ResultInfo<List<PatientInfo>>> getPatientList(@QueryMap Map<String, Object> query);

    /**
     * 会话
     * @return
     */
    @POST("/api/chat")
    Observable<ResultInfo<String>> saveChat(@Body RequestBody bodyJson);

    /**
     * 获取和患者的聊天记录
     * @param query
     * @return
     */
    @GET("/api/chat")
    Observable<ResultInfo<GetChatResponseInfo>> getChat(@QueryMap Map<String, Object> query);

    /**
     * 撤回聊天
     * @param msgid
     * @return
     */
    @HTTP(method = "DELETE",path = "/api/chat/{msgid}",hasBody = true)
    Observable<ResultInfo<String>> cancelChat(@Path("msgid") String msgid);

    /**
     * 将患者标识为已读消息
     * @param patientId
     * @return
     */
    @PUT("/api/chat/{id}/read")
    Observable<ResultInfo<String>> readChat(@Path("id") String patientId);

    /**
     * 获取聊天消息条数
     * @param query
     * @return
     */
    @GET("/api/chat/unreads")
    Observable<ResultInfo<List<UnreadNumberRespInfo>>> getUnreadNumber(@QueryMap Map<String, Object> query);

    /**
     * 医生方获取科室列表
     * @return
     */
    @GET("/api/dept")
    Observable<ResultInfo<GetDepartmentListRespInfo>> getDepartmentList(@QueryMap Map<String, Object> query);

    /**
     * 医生方获取特定科室的医生列表
     * @return
     */
    @GET("/api/doctor")
    Observable<ResultInfo<GetDoctorListRespInfo>> getDoctorList(@QueryMap Map<String, Object> query);

    /**
     * 获取聊天相关的提示语列表client或doctor
     * @param query
     * @return
     */
    @GET("/api/phrase")
    Observable<ResultInfo<List<PhraseInfo>>> getPhraseList(@QueryMap Map<String, Object> query);

    /**
     * 添加提示语
     * @param query
     * @return
     */
    @POST("/api/phrase")
    Observable<ResultInfo<String>> addPhrase(@Body RequestBody query);

    /**
     * 删除提示语
     * @param id
     * @return
     */
    @HTTP(method = "DELETE",path = "/api/phrase/{id}")
    Observable<ResultInfo<String>> deletePhrase(@Path("id") String id);

    /**
     * 修改提示语
     * @param id
     * @return
     */
    @PUT("/api/phrase/{id}")
    Observable<ResultInfo<String>> editPhrase(@Path("id") String id, @Body RequestBody bodyJson);

    /**
     * Sends no path or query parameters, so nothing in this call chooses whose profile comes back.
     * The reply is decoded into UserInfo.
     */
    @GET("/api/profile/user")
    Observable<ResultInfo<UserInfo>> getUserInfo();

    /**
     * The settings are decoded into SaveUserSettinsReqInfo, a class from the request package. The
     * GET here and the POST below therefore share one data shape for reading and writing settings.
     */
    @GET("/api/profile/settings")
    Observable<ResultInfo<SaveUserSettinsReqInfo>> getUserSettingsStatus();

    /**
     * Posts the settings JSON to the same path that getUserSettingsStatus reads. The reply is
     * decoded into the same SaveUserSettinsReqInfo type the GET returns, so both results can be
     * handled by the same code.
     */
    @POST("/api/profile/settings")
    Observable<ResultInfo<SaveUserSettinsReqInfo>> setUserSettings(@Body RequestBody json);

    /**
     * Uses PUT on /api/patient/{id}, the same path that deletePatient uses with DELETE. The verb
     * and the JSON body decide what the server does to that patient record, and the reply is just
     * a string.
     */
    @PUT("/api/patient/{id}")
    Observable<ResultInfo<String>> setDefaultPatient(@Path("id") String id,@Body RequestBody json);

    @HTTP(method = "DELETE",path = "/api/patient/{id}",hasBody = true)
    Observable<ResultInfo<String>> deletePatient(@Path("id") String id, @Body RequestBody json);

    /**
     * The id goes into the path and any extra values into the query string. The reply is decoded
     * as a plain string in ResultInfo<String>, not as a structured bean.
     */
    @GET("/api/appeal/clinic/{id}")
    Observable<ResultInfo<String>> getAppealUrl(@Path("id") String id,@QueryMap Map<String, Object> query);

    /**
     * Has the same shape as getAppealUrl: an id in the path, extra values in the query map, and a
     * reply decoded as ResultInfo<String>. Only the path prefix, /api/survey/clinic, is different.
     */
    @GET("/api/survey/clinic/{id}")
    Observable<ResultInfo<String>> getSurveyUrl(@Path("id") String id,@QueryMap Map<String, Object> query);

    /**
     * Shares the /api/survey prefix with getSurveyUrl but has no id segment. Filtering or paging,
     * if any, goes through the query map, and the reply is decoded into GetAppraiseListRespInfo.
     */
    @GET("/api/survey")
    Observable<ResultInfo<GetAppraiseListRespInfo>> getAppraiseList(@QueryMap Map<String, Object> query);

    /**
     * 获取提示语列表
     * @return  提示语值
     */
    @GET("/api/tips")
    Observable<ResultInfo<WentipsResponseInfo>> getWenTips(@QueryMap Map<String, Object> query);

    /**
     * Posts to the collection path /api/patient, which getMyPaitientList reads with GET.
     * setDefaultPatient and deletePatient act on /api/patient/{id}. Unlike those two, this call
     * returns the created record as a PatientInfo instead of a string.
     */
    @POST("/api/patient")
    Observable<ResultInfo<PatientInfo>> createPatient(@Body RequestBody json);

    /**
     * Uses POST even though it returns a value. The caller must therefore supply a JSON body, and
     * the reply is decoded as a single string.
     */
    @POST("/api/feedback/url")
    Observable<ResultInfo<String>> getFeedbackUrl(@Body RequestBody json);

    /**
     * Reads the same /api/patient path that createPatient posts to. Query map entries narrow the
     * request, and the reply is a list of PatientInfo.
     */
    @GET("/api/patient")
    Observable<ResultInfo<List<PatientInfo>>> getMyPaitientList(@QueryMap Map<String, Object> query);

    /**
     * Takes no parameters at all, so it always requests the full address list for the current
     * session. The reply is a list of AddressInfo.
     */
    @GET("/api/address")
    Observable<ResultInfo<List<AddressInfo>>> getAddressList();

    /**
     * Creating an address posts to the collection path. The reply is only a string, so the caller
     * does not get the stored AddressInfo back and must call getAddressList again to see the new
     * entry.
     */
    @POST("/api/address")
    Observable<ResultInfo<String>> saveAddress(@Body RequestBody json);

    /**
     * Updates one address with PUT on /api/address/{id}. The id in the path selects the record,
     * and the body carries the new fields.
     */
    @PUT("/api/address/{id}")
    Observable<ResultInfo<String>> editAddress(@Path("id") String id, @Body RequestBody json);

    @HTTP(method = "DELETE",path = "/api/address/{id}",hasBody = true)
    Observable<ResultInfo<String>> deleteAddress(@Path("id") String id, @Body RequestBody requestBody);

    /**
     * 获取行政区划
     * @param query
     * @return
     */
    @GET("/api/address/xzqh")
    Observable<ResultInfo<String>> getArea(@QueryMap Map<String, Object> query);

    /**
     * 获取门诊预约日期
     * @param query
     * @return
     */
    @GET("/api/mzyy/time")
    Observable<ResultInfo<List<MzyyTimeInfo>>> getMzyyTime(@QueryMap Map<String, Object> query);

    /**
     * 标记已读
     * @param json
     * @return
     */
    @POST("/api/notification")
    Observable<ResultInfo<String>> setMessageRead(@Body RequestBody json);

    /**
     * 根据问题Id获取回复内容
     * @param id
     * @param json
     * @return
     */
    @POST("/api/customservice/question/{id}")
    Observable<ResultInfo<List<CustomServiceQuestionInfo>>> getQuestionAnswer(@Path("id") String id, @Body RequestBody json);

    /**
     * 创建客服会话
     * @return
     */
    @POST("/api/customservice/session")
    Observable<ResultInfo<SessionInfo>> createSession();

    /**
     * 获取当前客服会话
     * @return
     */
    @GET("/api/customservice/session")
    Observable<ResultInfo<SessionInfo>> getCurrentSession();

    /**
     * 首页默认推荐问题
     * @return
     */
    @GET("/api/customservice/question")
    Observable<ResultInfo<List<CustomServiceQuestionInfo>>> getDefaultQuestion();

    /**
     * 获取客服会话消息列表
     * @param query
     * @return
     */
    @GET("/api/customservice/message")
    Observable<ResultInfo<GetChatResponseInfo>> getCustomServiceMsg(@QueryMap Map<String, Object> query);

    /**
     * 客服会话消息保存
     * @param json
     * @return
     */
    @POST("/api/customservice/message")
    Observable<ResultInfo<String>> saveCustomServiceMsg(@Body RequestBody json);

    /**
     * 结束当前客服会话
     * @return
     */
    @HTTP(method = "DELETE",path = "/api/customservice/session",hasBody = true)
    Observable<ResultInfo<String>> finishSession(@Body RequestBody requestBody);

    /**
     * 提交客服会话评价
     * @param json
     * @return
     */
    @PUT("/api/customservice/session")
    Observable<ResultInfo<String>> submitSessionAppraise(@Body RequestBody json);

    /**
     * 获取首页当前出诊信息
     * @return
     */
    @GET("/api/clinic/room")
    Observable<ResultInfo<GetRoomInfoRespInfo>> getCurrentRoomInfo();

    /**
     * 查询患者选择的号源是否可以进入房间
     * @param id
     * @param query
     * @return
     */
    @GET("/api/reservation/room/{id}")
    Observable<ResultInfo<GetRoomInfoRespInfo>> searchIsAllowEnterRoom(@Path("id") String id, @QueryMap Map<String, Object> query);

    /**
     * 提交进入房间
     * @param json
     * @return
     */
    @POST("/api/reservation/room")
    Observable<ResultInfo<String>> submitEnterRoom(@Body RequestBody json);

    /**
     * 获取房间信息
     * @param id
     * @param query
     * @return
     */
    @GET("/api/clinic/room/{id}")
    Observable<ResultInfo<GetRoomInfoRespInfo>> getRoomInfoById(@Path("id") String id, @QueryMap Map<String, Object> query);

    /**
     * 根据就诊Id获取就诊详情
     * @param id
     * @param query
     * @return
     */
    @GET("/api/clinic/{id}")
    Observable<ResultInfo<ShowMedicalRecordRespInfo>> showMedicalRecord(@Path("id") String id, @QueryMap Map<String, Object> query);

    /**
     * 根据就诊Id查询就诊记录
     * @param id
     * @param query
     * @return
     */
    @GET("/api/clinic/{id}")
    Observable<ResultInfo<ShowMedicalRecordRespInfo>> findMedicalRecord(@Path("id") String id, @QueryMap Map<String, Object> query);

    /**
     * 应诊，准备就诊功能
     * @param id
     * @param json
     * @return
     */
    @PUT("/api/clinic/{id}")
    Observable<ResultInfo<String>> callPatient(@Path("id") String id, @Body RequestBody json);

    /**
     * 拒绝就诊
     * @param json
     * @return
     */
    @POST("/api/clinic/reject")
    Observable<ResultInfo<String>> rejectSeen(@Body RequestBody json);

    /**
     * 创建或者编辑就诊
     * @param json
     * @return
     */
    @POST("/api/clinic")
    Observable<ResultInfo<String>> saveMedicalRecord(@Body RequestBody json);

    /**
     * 我的预约（日程安排） 待就诊（已签到）的号源列表
     * @param query
     * @return
     */
    @GET("/api/reservation/patient")
    Observable<ResultInfo<GetReservationListRespInfo>> getReservationList(@QueryMap Map<String, Object> query);

    /**
     * 人脸识别认证结果查询
     * @param query
     * @return
     */
    @GET("/api/face/certify")
    Observable<ResultInfo<String>> getFaceCertifyResult(@QueryMap Map<String, Object> query);
    /**
     * 创建人脸识别认证
     * @param json
     * @return
     */
    @POST("/api/face/certify")
    Observable<ResultInfo<FaceCertifyInfo>> initFaceCertify(@Body RequestBody json);

    /**
     * 获取设置
     * @return
     */
    @GET("/api/setting")
    Observable<ResultInfo<SettingsInfo>> getSettings();

    /**
     * 获取密码规则
     * @return
     */
    @GET("/api/setting/pwd")
    Observable<ResultInfo<PwdPattern>> getPwdPattern();

    /**
     * 分享好友
     * @param query
     * @return
     */
    @GET("/api/invite")
    Observable<ResultInfo<String>> shareClient(@QueryMap Map<String, Object> query);

    /**
     * 签到
     * @param id 号源Id
     * @param json
     * @return
     */
    @PUT("/api/reservation/{id}")
    Observable<ResultInfo<String>> signIn(@Path("id") String id, @Body RequestBody json);

    /**
     * 获取号源详情
     * @param id 号源Id
     * @param query
     * @return
     */
    @GET("/api/reservation/{id}")
    Observable<ResultInfo<ShowMedicalRecordRespInfo>> findReservationDetail(@Path("id") String id, @QueryMap Map<String, Object> query);

    @HTTP(method = "DELETE",path = "/api/reservation/{id}",hasBody = true)
    Observable<ResultInfo<String>> cancelReservation(@Path("id") String id,@Body RequestBody json);

    /**
     * 关注
     * @param json
     * @return
     */
    @POST("/api/collection/doctor")
    Observable<ResultInfo<FocusRequestInfo>> focus(@Body RequestBody json);

    /**
     * 关注列表
     * @param query
     * @return
     */
    @GET("/api/collection/doctor")
    Observable<ResultInfo<GetDoctorListRespInfo>> getFocusList(@QueryMap Map<String, Object> query);

    /**
     * 获取房间信息
     * @param query
     * @return
     */
    @GET("/api/reservation/room/{id}")
    Observable<ResultInfo<GetRoomInfoRespInfo>> getRoomInfo(@Path("id") String id,@QueryMap Map<String, Object> query);

    /**
     * 获取医生小程序码
     * @return
     */
    @GET("/api/doctor/profile/wxacode")
    Observable<ResultInfo<GetWxacodeRespInfo>> getDoctorWxacode();

    /**
     * 获取未完成的预约列表
     * @return
     */
    @GET("api/reservation/notfinish")
    Observable<ResultInfo<List<ReservationInfo>>> getUnFinishReservationList();

    /**
     * 查看医生工作统计明细
     * @return
     */
    @GET("/api/admin/statement/url")
    Observable<ResultInfo<String>> getDoctorWorkInfo();

    /**
     * 获取图片验证码
     * @return
     */
    @GET("/api/common/verify_code")
    Observable<ResultInfo<GetPicVerifyCodeRespInfo>> getPicVerifyCode();

    /**
     * app升级
     * @return
     */
    @GET("/api/app/update")
    Observable<ResultInfo<UpdateVersionResultInfo>> updateVersion();

    //获取帮助页面地址
    @GET("/api/help/{inOutSign}")
    Observable<ResultInfo<String>> getHelpUrl(@Path("inOutSign") String inOutSign,@QueryMap Map<String, Object> query);

    /**
     * 获取统计图数据
     * @param query
     * @return
     */
    @GET("/api/charts/charts_data")
    Observable<ResultInfo<GetChartDataRespInfo>> getChartsData(@QueryMap Map<String, Object> query);

    /**
     * 获取统计类型
     * @return
     */
    @GET("/api/charts/timetype")
    Observable<ResultInfo<List<TypeTimeInfo>>> getTimeType();

    /**
     * 获取今日收入
     * @return
     */
    @GET("/api/charts/today_data")
    Observable<ResultInfo<TotalFeeInfo>> getTodayData();

    /**
     * 查看支付结果
     * @param id
     * @return
     */
    @GET("/api/reservation/pay/{id}")
    Observable<ResultInfo<PayStatusRespInfo>> queryPayResult(@Path("id") String id,@QueryMap Map<String, Object> query);

    /**
     * 支付
     * @param json
     * @return
     */
    @POST("/api/reservation/pay")
    Observable<ResultInfo<PayRespInfo>> pay(@Body RequestBody json);

    /**
     * 支付完成
     */
    @POST("/api/reservation/payDone")
    Observable<ResultInfo<String>> payDone(@Body RequestBody json);

    /**
     * 更新支付状态
     * @param json
     * @return
     */
    @POST("/api/payresult")
    Observable<ResultInfo<String>> payResult(@Body RequestBody json);

    /**
     * 获取候诊提示
     * @param id
     * @param query
     * @return
     */
    @GET("/api/reservation/wait/{id}")
    Observable<ResultInfo<WaitTipsRespInfo>> waitTips(@Path("id") String id,@QueryMap Map<String, Object> query);

    /**
     * 充值
     * @param json
     * @return
     */
    @POST("/api/trade/recharge")
    Observable<ResultInfo<PayRespInfo>> charge(@Body RequestBody json);

    /**
     * 获取账户余额
     * @param query
     * @return
     */
    @GET("/api/trade/balance")
    Observable<ResultInfo<GetMoneyUrlRespInfo>> getBalance(@QueryMap Map<String, Object> query);

    /**
     * 提交预约
     * @param json
     * @return
     */
    @POST("/api/reservation/patient")
    Observable<ResultInfo<ShowMedicalRecordRespInfo>> reservation(@Body RequestBody json);

    /**
     * 保存病例
     * @param json
     * @return
     */
    @POST("/api/clinic/save")
    Observable<ResultInfo<ShowMedicalRecordRespInfo>> saveMedical(@Body RequestBody json);

    /**
     * 更换手机号码
     * @param json
     * @return
     */
    @POST("/api/profile/changephone")
    Observable<ResultInfo<String>> changePhoneNumber(@Body RequestBody json);

    /**
     * 修改密码
     * @param json
     * @return
     */
    @POST("/api/profile/changepwd")
    Observable<ResultInfo<String>> changePassword(@Body RequestBody json);

    /**
     * 获取药品分类列表
     * @return
     *
     */
    @GET("/api/drug/category")
    Observable<ResultInfo<List<ChildrenFirstInfo>>> getDrugLibCategoryList();

    /**
     * 根据就诊人号码获取信息
     * @param query
     * @return
     */
    @GET("/api/MyPatient/Edit")
    Observable<ResultInfo<CreatePatientReqInfo>> getEditPatient(@QueryMap Map<String, Object> query);

    /**
     * 获取 mr 模板
     * @return
     */
    @GET("/api/tmpl/mr")
    Observable<ResultInfo<RegisterResponseInfo>> getMrTmpl(@QueryMap Map<String, Object> query);

    /**
     * 取消门诊预约
     * @param id
     * @return
     */
    @HTTP(method = "DELETE",path = "/api/mzyy/{id}",hasBody = true)
    Observable<ResultInfo<MzyyReservationInfo>> deleteMzyy(@Path("id") String id, @Body RequestBody requestBody);

    /**
     * 获取门诊预约医生排班
     * @return
     */
    @GET("/api/mzyy/shift")
    Observable<ResultInfo<MzyyShiftInfo>> getMzyyDoctorShift();

    /**
     * 获取已结算订单明细
     * @return
     */
    @GET("/api/settlement/settled_order_detail")
    Observable<ResultInfo<List<SettleInfo>>> getSettledOrderDetail(@QueryMap Map<String, Object> query);

    /**
     * 获取已结算订单
     * @return
     */
    @GET("/api/settlement/settled_orders")
    Observable<ResultInfo<List<SettleInfo>>> getSettledOrders(@QueryMap Map<String, Object> query);

    /**
     * 获取未结算订单明细
     * @return
     */
    @GET("/api/settlement/unsettled_order_detail")
    Observable<ResultInfo<GetUnsettledOrderDetailRespInfo>> getUnsettledOrderDetail(@QueryMap Map<String, Object> query);

    /**
     * 获取未结算订单
     * @return
     */
    @GET("/api/settlement/unsettled_orders")
    Observable<ResultInfo<List<SettleInfo>>> getUnsettledOrders(@QueryMap Map<String, Object> query);

    /**
     * 结算
     * @return
     */
    @POST("/api/settlement/settle")
    Observable<ResultInfo<SettleRespInfo>> settle(@Body RequestBody json);



    /***********************************处方流转**************************************/

    /**
     * 获取处方详情
     */
    @GET("/api/prescription/{id}")
    Observable<ResultInfo<GetPrescriptionDetailRespInfo>> getPrescriptionDetail(@Path("id") String id, @QueryMap Map<String, Object> query);
    /**
     * 获取医院信息
     * @return
     */
    @GET("/api/Hospital/GetHospital")
    Observable<ResultInfo<String>> getHospital();

    /**
     * 获取系统维护通知
     * @return
     */
    @GET("/zsfy/maitaining.json")
    Observable<MaintenanceNoticeInfo> getMaintenanceNotice();

    /**
     * 获取就诊预约金额明细
     * @return
     */
    @GET("/api/reservation/balance/{id}")
    Observable<ResultInfo<GetMoneyUrlRespInfo>> getMoneyUrl(@Path("id") String id, @QueryMap Map<String, Object> query);

    /**
     * 获取处方列表
     */
    @GET("/api/orders/{id}/list")
    Observable<ResultInfo<List<PrescriptionInfo>>> getPrescriptionList(@Path("id") String id);

    /**
     * 同意续方
     */
    @PUT("/api/doctor/chronic/{id}")
    Observable<ResultInfo<String>> agreeChronic(@Path("id") String id, @Body RequestBody bodyJson);

    /**
     * 获取在线续方列表
     * @return
     */
    @GET("/api/doctor/chronic")
    Observable<ResultInfo<GetChronicDiseaseRespInfo>> getChronicDiseaseList(@QueryMap Map<String, Object> query);

    /**
     * 获取慢病续方详情
     * @return
     */
    @GET("/api/doctor/chronic/{id}")
    Observable<ResultInfo<SubmitChronicPrescReqInfo>> getChronicInfo(@Path("id") String id);

    /**
     * Posts the registration JSON and decodes the reply into RegisterResponseInfo. login,
     * loginByDoctor, getRefreshToken and getDoctorRefreshToken all return that same type, so their
     * replies can be handled by one code path.
     */
    @POST("/api/account/register")
    Observable<ResultInfo<RegisterResponseInfo>> register(@Body RequestBody json);

    /**
     * Posts a JSON body to the common SMS path and receives a plain string. This is the only call
     * here on /api/common/sms, and it is declared separately from the account paths used by
     * register and login.
     */
    @POST("/api/common/sms")
    Observable<ResultInfo<String>> sendSmscode(@Body RequestBody json);

    /**
     * Patient-side login on /api/account/login, which is separate from loginByDoctor on
     * /api/doctor/account/login. Both post a JSON body and decode the reply into
     * RegisterResponseInfo.
     */
    @POST("/api/account/login")
    Observable<ResultInfo<RegisterResponseInfo>> login(@Body RequestBody json);

    /**
     * Patient logout is a POST with a body on /api/profile/logout. The doctor side uses a separate
     * path under /api/doctor/account, so a caller must pick the method that matches the signed-in
     * role.
     */
    @POST("/api/profile/logout")
    Observable<ResultInfo<String>> logout(@Body RequestBody json);

    /**
     * Doctor logout sits under /api/doctor/account, like the doctor login, password and refresh
     * calls. The request and reply shapes match the patient logout.
     */
    @POST("/api/doctor/account/logout")
    Observable<ResultInfo<String>> doctorLogout(@Body RequestBody json);

    /**
     * The refresh token is sent as a path segment of a GET, so it appears in the request URL
     * rather than in a body. The reply is a RegisterResponseInfo, the same type that login
     * returns.
     */
    @GET("/api/account/refresh/{refresh_token}")
    Observable<ResultInfo<RegisterResponseInfo>> getRefreshToken(@Path("refresh_token") String refresh_token);

    /**
     * The doctor counterpart of getRefreshToken. Only the /api/doctor prefix differs, and the
     * token again travels in the URL path with the reply decoded into RegisterResponseInfo.
     */
    @GET("/api/doctor/account/refresh/{refresh_token}")
    Observable<ResultInfo<RegisterResponseInfo>> getDoctorRefreshToken(@Path("refresh_token") String refresh_token);

    /**
     * 更新患者极光ID
     * @param json
     * @return
     */
    @POST("/api/patient/jpush/refresh")
    Observable<ResultInfo<String>> getPatientJpushId(@Body RequestBody json);

    /**
     * 查询医生或科室
     * @param query
     * @return
     */
    @GET("/api/doctor/dept")
    Observable<ResultInfo<QueryDoctorOrDepatmentRespInfo>> queryDoctorOrDepartment(@QueryMap Map<String, Object> query);

    /**
     * 根据编号获取键值对
     * @param query
     * @return
     */
    @GET("/api/metadata/{id}")
    Observable<ResultInfo<List<BaseKeyVauleInfo>>> queryMetadata(@Path("id") String id,@QueryMap Map<String, Object> query);

    /**
     * 获取通知列表
     * @param query
     * @return
     */
    @GET("/api/notification")
    Observable<ResultInfo<GetMessageListRespInfo>> getMessageList(@QueryMap Map<String, Object> query);

    /**
     * 获取通知汇总
     * @return
     */
    @GET("/api/notification/summary")
    Observable<ResultInfo<MessageSummaryInfo>> getMessageSummary();

    /**
     * 获取资讯列表
     * @param query
     * @return
     */
    @GET("/api/info/list")
    Observable<ResultInfo<GetNewsListRespInfo>> getNewsList(@QueryMap Map<String, Object> query);

    /**
     * 就诊操作
     * @param id
     * @param data
     * @return
     */
    @PUT("/api/clinic/{id}")
    Observable<ResultInfo<String>> callAction(@Path("id") String id,@Body RequestBody data);

    /**
     * 修改密码
     * @param data
     * @return
     */
    @POST("/api/doctor/account/changepwd")
    Observable<ResultInfo<String>> doctorChangePassword(@Body RequestBody data);

    /**
     * 找回密码
     * @param data
     * @return
     */
    @POST("/api/doctor/account/retrieve")
    Observable<ResultInfo<String>> findPassword(@Body RequestBody data);

    /************************************资讯**************************************/

    /**
     * 获取资讯详情
     */
    @GET("/api/info/{id}")
    Observable<ResultInfo<NewsInfo>> getNewsDetail(@Path("id") String id);

    /**
     * 收藏资讯
     */
    @PUT("//api/info/{id}")
    Observable<ResultInfo<String>> collectNews(@Path("id") String id);

    /**
     * Lists drugs with the filters given in the query map, decoding the reply into
     * GetDrugLibListRespInfo. getDrugLibCategoryList above reads /api/drug/category, a fixed
     * segment that sits in the same position as the {id} segment of getDrugLibDetail.
     */
    @GET("/api/drug/list")
    Observable<ResultInfo<GetDrugLibListRespInfo>> getDrugLibList(@QueryMap Map<String, Object> query);

    /**
     * Fetches one drug by putting its id in the path. getDrugLibManual adds a further /manual
     * segment after the same id and returns a different reply type.
     */
    @GET("/api/drug/{id}")
    Observable<ResultInfo<DrugLibInfo>> getDrugLibDetail(@Path("id") String id);

    /**
     * Uses the same drug id as getDrugLibDetail. The extra manual segment selects a
     * DrugLibDescriptionInfo reply instead of a DrugLibInfo.
     */
    @GET("/api/drug/{id}/manual")
    Observable<ResultInfo<DrugLibDescriptionInfo>> getDrugLibManual(@Path("id") String id);

    /**
     * Reads tags from /api/admin/patients/tag, the path that addSpecialTag posts to. Any filters
     * go in the query map, and the reply is decoded into GetSpecialTagListRespInfo.
     */
    @GET("/api/admin/patients/tag")
    Observable<ResultInfo<GetSpecialTagListRespInfo>> getSpecialTagList(@QueryMap Map<String, Object> query);

    /**
     * Posts a new tag to the same path that getSpecialTagList reads. Only a string comes back, so
     * the list must be fetched again to see the new entry.
     */
    @POST("/api/admin/patients/tag")
    Observable<ResultInfo<String>> addSpecialTag(@Body RequestBody json);

    /**
     * Links a tag to a patient by posting to the /record sub-path. Which tag and which patient are
     * chosen entirely by the JSON body, since the URL carries no ids.
     */
    @POST("/api/admin/patients/tag/record")
    Observable<ResultInfo<String>> addSpecialTagForPatient(@Body RequestBody json);

    /**
     * Sends only query parameters and decodes the reply into GetTimeListRespInfo. It is the only
     * call on /api/time.
     */
    @GET("/api/time")
    Observable<ResultInfo<GetTimeListRespInfo>> queryTime(@QueryMap Map<String, Object> query);

    /**
     * All ids travel in one path segment as a single string, so the caller must join them
     * beforehand in the form the server expects. The reply is a list of
     * GetMultiMetadataListRespInfo, whereas queryMetadata takes one id and returns a list of
     * BaseKeyVauleInfo.
     */
    @GET("/api/metadata/multi/{ids}")
    Observable<ResultInfo<List<GetMultiMetadataListRespInfo>>> queryMultiMetadata(@Path("ids") String ids, @QueryMap Map<String, Object> query);

    /**
     * Posts to /api/reservation/balance/{id}, the same path that getMoneyUrl reads with GET. The
     * verb alone separates this payment from the read. Like pay and charge, it decodes the reply
     * into PayRespInfo.
     */
    @POST("/api/reservation/balance/{id}")
    Observable<ResultInfo<PayRespInfo>> payByBalance(@Path("id") String id, @Body RequestBody data);

    /**
     * 所有检查报告
     * @param query
     * @return
     */
    @GET("/api/reports")
    Observable<ResultInfo<GetCheckReportListRespInfo>> getReportList(@QueryMap Map<String, Object> query);

    /**
     * 获取检查报告详情
     * @param query
     * @return
     */
    @GET("/api/reports/exam/detail")
    Observable<ResultInfo<GetCheckReportDetailRespInfo>> getCheckReportDetail(@QueryMap Map<String, Object> query);

    /**
     * 获取检验报告详情
     * @param query
     * @return
     */
    @GET("/api/reports/lis/detail")
    Observable<ResultInfo<GetTestReportDetailRespInfo>> getTestReportDetail(@QueryMap Map<String, Object> query);

    /**
     * 获取全部病历地址
     * @return
     */
    @GET("/api/ccd/{id}")
    Observable<ResultInfo<String>> getAllMedicalUrl(@Path("id") String id, @QueryMap Map<String, Object> query);


    /**
     * 图片上传
     * @return
     */
    @Multipart
    @POST("/api/common/upload")
    Observable<ResultInfo<String>> imgUpload(@PartMap Map<String, RequestBody> map);

    //刷新医生IM令牌
    @POST("/api/doctor/im/refresh")
    Observable<ResultInfo<TokenInfo>> getDoctorToken(@Body RequestBody data);

    /**
     * 刷新患者IM令牌
     * @param data
     * @return
     */
    @POST("/api/patient/im/refresh")
    Observable<ResultInfo<TokenInfo>> getPatientToken(@Body RequestBody data);

    /**
     * 注册医生IM账号
     * @param data
     * @return
     */
    @POST("/api/doctor/im/register")
    Observable<ResultInfo<TokenInfo>> getDocotorImAccount(@Body RequestBody data);

    /**
     * 注册患者IM账号
     * @param data
     * @return
     */
    @POST("/api/patient/im/register")
    Observable<ResultInfo<TokenInfo>> getPatientImAccount(@Body RequestBody data);

    /**
     * 获取医生信息
     * @return
     */
    @GET("/api/doctor/profile")
    Observable<ResultInfo<DoctorEditInfo>> getDoctorInfo();

    /**
     * 编辑医生信息
     * @param data
     * @return
     */
    @PUT("/api/doctor/profile")
    Observable<ResultInfo<String>> editDoctorInfo(@Body RequestBody data);

    /**
     * 编辑医生个人信息
     * @param data
     * @return
     */
    @POST("/api/doctor/account/edit")
    Observable<ResultInfo<String>> editDoctorPersonalInfo(@Body RequestBody data);

    /**
     * 修改手机号码
     * @param data
     * @return
     */
    @POST("/api/doctor/account/phoneno")
    Observable<ResultInfo<String>> editDoctorPhone(@Body RequestBody data);

}
