/*
 * Every public method here turns its arguments into one server request and returns the resulting
 * RxJava Observable without subscribing to it. The usual path is to fill a request bean, then
 * either serialize it with JsonUtil and wrap it through createBody as a JSON request body, or
 * flatten it with MapUtil.objectToMap into a field map. The result is handed to a method of the
 * service from LoadApiServiceHelper, and the chain finishes with a transformer from
 * MyTransformerUtil. The only shared state read is the LoginManager singleton, which supplies the
 * access token for two patient calls and the stored refresh token for the two refresh calls.
 * Upload methods skip the bean and build OkHttp multipart bodies from a File instead.
 */
package com.dj.health.tools.http;

import android.os.Build;

import com.dj.health.DJHealthApplication;
import com.dj.health.bean.AddressInfo;
import com.dj.health.bean.ChatMsgInfo;
import com.dj.health.bean.DoctorEditInfo;
import com.dj.health.bean.DoctorSettingInfo;
import com.dj.health.bean.PhraseInfo;
import com.dj.health.bean.SpecialTagInfo;
import com.dj.health.bean.mzyy.GetMzyyDataRequestInfo;
import com.dj.health.bean.mzyy.MzyyReservationInfo;
import com.dj.health.bean.request.AddSpecialTagForPatientReqInfo;
import com.dj.health.bean.request.AgressChronicReqInfo;
import com.dj.health.bean.request.BasePageReqInfo;
import com.dj.health.bean.request.BaseQueryRequestInfo;
import com.dj.health.bean.request.CallActionReqInfo;
import com.dj.health.bean.request.ChangePasswordReqInfo;
import com.dj.health.bean.request.ChargeReqInfo;
import com.dj.health.bean.request.ChronicReqInfo;
import com.dj.health.bean.request.CreatePatientReqInfo;
import com.dj.health.bean.request.FaceCertifyRequestInfo;
import com.dj.health.bean.request.FindPasswordReqInfo;
import com.dj.health.bean.request.FocusRequestInfo;
import com.dj.health.bean.request.GetAreaRequestInfo;
import com.dj.health.bean.request.GetBalanceReqInfo;
import com.dj.health.bean.request.GetChartsDataReqInfo;
import com.dj.health.bean.request.GetChatReqInfo;
import com.dj.health.bean.request.GetDoctorListReqInfo;
import com.dj.health.bean.request.GetDoctorPatientRepInfo;
import com.dj.health.bean.request.GetDrugLibListRequestInfo;
import com.dj.health.bean.request.GetExamDateReqInfo;
import com.dj.health.bean.request.GetExamRequestsReqInfo;
import com.dj.health.bean.request.GetFeedbackUrlReqInfo;
import com.dj.health.bean.request.GetHelpRequestInfo;
import com.dj.health.bean.request.GetJpushRequestInfo;
import com.dj.health.bean.request.GetMrTmplReqInfo;
import com.dj.health.bean.request.GetMyPatientListReqInfo;
import com.dj.health.bean.request.GetNewsListRequestInfo;
import com.dj.health.bean.request.GetPatientListReqInfo;
import com.dj.health.bean.request.GetReservationListReqInfo;
import com.dj.health.bean.request.InviteRequestInfo;
import com.dj.health.bean.request.LoginRequestInfo;
import com.dj.health.bean.request.PayReqInfo;
import com.dj.health.bean.request.PayResultReqInfo;
import com.dj.health.bean.request.QueryDoctorOrDepartmentReqInfo;
import com.dj.health.bean.request.QueryMetadataReqInfo;
import com.dj.health.bean.request.QueryTimeReqInfo;
import com.dj.health.bean.request.RegisterRequestInfo;
import com.dj.health.bean.request.RejectSeenReqInfo;
import com.dj.health.bean.request.ReportRequestInfo;
import com.dj.health.bean.request.ReservationReqInfo;
import com.dj.health.bean.request.SaveMedicalRecordSReqInfo;
import com.dj.health.bean.request.SaveMedicalReqInfo;
import com.dj.health.bean.request.SaveUserSettinsReqInfo;
import com.dj.health.bean.request.SendSmscodeReqInfo;
import com.dj.health.bean.request.SetExamLastmensesReqInfo;
import com.dj.health.bean.request.SetMessageReadReqInfo;
import com.dj.health.bean.request.SettleRequestInfo;
import com.dj.health.bean.request.ShowMedicalRecordReqInfo;
import com.dj.health.bean.request.SubmitEnterRoomReqInfo;
import com.dj.health.bean.request.SubmitSessionAppraiseReqInfo;
import com.dj.health.bean.request.UnreadNumberReqInfo;
import com.dj.health.bean.zndz.GetZndzRequestInfo;
import com.dj.health.tools.login.LoginManager;
import com.dj.health.utils.JsonUtil;
import com.dj.health.utils.MapUtil;
import com.dj.health.utils.StringUtil;
import com.ha.cjy.common.util.app.PackageUtil;
import com.ha.cjy.common.util.http.BaseHttpUtil;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * 请求服务器的工具类
 */
public class HttpUtil extends BaseHttpUtil {
    /**
     * 用户注册
     * prefix + phoneNumber = 手机号
     *
     * @param prefix
     * @param smsCode
     * @param phoneNumber
     * @param password
     * @return
     */
    public static Observable register(String prefix, String smsCode, String phoneNumber, String password) throws Exception {
        // Only the four account fields are filled, so name and idno keep whatever default
        // RegisterRequestInfo gives them; the six-argument overload below posts to the same
        // register endpoint with those two fields added.
        RegisterRequestInfo requestInfo = new RegisterRequestInfo();
        requestInfo.smsCode = smsCode;
        requestInfo.prefix = prefix;
        requestInfo.phoneNumber = phoneNumber;
        requestInfo.password = password;
        // Most methods in this class end in this shape: the bean becomes a JSON string, createBody
        // wraps it with a JSON media type, and the service method receives that body. The composed
        // transformer is chosen per call, so swapping it here changes only this request.
        return LoadApiServiceHelper.loadApiService().register(createBody(JsonUtil.objectToString(requestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 用户注册
     *
     * @param prefix
     * @param smsCode
     * @param phoneNumber
     * @param password
     * @param name
     * @param idno
     * @return
     * @throws Exception
     */
    public static Observable register(String prefix, String smsCode, String phoneNumber, String password, String name, String idno) throws Exception {
        // Same bean and endpoint as the four-argument register, but name and idno are also set, so
        // one endpoint receives both request shapes and the present fields tell them apart.
        RegisterRequestInfo requestInfo = new RegisterRequestInfo();
        requestInfo.smsCode = smsCode;
        requestInfo.prefix = prefix;
        requestInfo.phoneNumber = phoneNumber;
        requestInfo.password = password;
        requestInfo.name = name;
        requestInfo.idno = idno;
        return LoadApiServiceHelper.loadApiService().register(createBody(JsonUtil.objectToString(requestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
        
    }
    
    /**
     * 用户登录(密码登录)
     * prefix + phoneNumber = 手机号
     *
     * @param prefix
     * @param phoneNumber
     * @param password
     * @return
     */
    public static Observable loginByPatient(String prefix, String phoneNumber, String password) throws Exception {
        // loginType "1" marks a password login; the phone-number overloads, the id-card variant
        // ("3") and the sms-code variant ("2") all reach the same login endpoint and differ only
        // in this value and in which fields are filled.
        LoginRequestInfo loginRequestInfo = new LoginRequestInfo();
        loginRequestInfo.loginType = "1";
        loginRequestInfo.prefix = prefix;
        loginRequestInfo.phoneNumber = phoneNumber;
        loginRequestInfo.password = password;
        return LoadApiServiceHelper.loadApiService().login(createBody(JsonUtil.objectToString(loginRequestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 二次验证方式登录（手机密码）
     *
     * @param prefix
     * @param phoneNumber
     * @param password
     * @param verify_code
     * @param verify_token
     * @return
     */
    public static Observable loginByPatient(String prefix, String phoneNumber, String password, String verify_code, String verify_token) throws Exception {
        // Identical to the three-argument overload except for the verify_code and verify_token
        // pair, which that overload leaves at the bean default; keep both in step if the
        // password-login fields change.
        LoginRequestInfo loginRequestInfo = new LoginRequestInfo();
        loginRequestInfo.loginType = "1";
        loginRequestInfo.prefix = prefix;
        loginRequestInfo.phoneNumber = phoneNumber;
        loginRequestInfo.password = password;
        loginRequestInfo.verify_code = verify_code;
        loginRequestInfo.verify_token = verify_token;
        return LoadApiServiceHelper.loadApiService().login(createBody(JsonUtil.objectToString(loginRequestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 二次验证方式登录（身份证密码）
     *
     * @param idType
     * @param idNo
     * @param password
     * @param verify_code
     * @param verify_token
     * @return
     */
    public static Observable loginByPatientIdcard(String idType, String idNo, String password, String verify_code, String verify_token) throws Exception {
        // Uses loginType "3" and fills idType and idNo in place of prefix and phoneNumber, so the
        // phone fields stay at their defaults in this request.
        LoginRequestInfo loginRequestInfo = new LoginRequestInfo();
        loginRequestInfo.loginType = "3";
        loginRequestInfo.idType = idType;
        loginRequestInfo.idNo = idNo;
        loginRequestInfo.password = password;
        loginRequestInfo.verify_code = verify_code;
        loginRequestInfo.verify_token = verify_token;
        return LoadApiServiceHelper.loadApiService().login(createBody(JsonUtil.objectToString(loginRequestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 免密登录，（手机+验证码）
     *
     * @param prefix
     * @param phoneNumber
     * @param sms_code
     * @return
     */
    public static Observable loginByPatientSmscode(String prefix, String phoneNumber, String sms_code) throws Exception {
        // loginType "2" carries sms_code and no password; sendSmscode's own doc lists type 4 for
        // this kind of login, which is where such a code is requested.
        LoginRequestInfo loginRequestInfo = new LoginRequestInfo();
        loginRequestInfo.loginType = "2";
        loginRequestInfo.prefix = prefix;
        loginRequestInfo.phoneNumber = phoneNumber;
        loginRequestInfo.sms_code = sms_code;
        return LoadApiServiceHelper.loadApiService().login(createBody(JsonUtil.objectToString(loginRequestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 用户忘记密码的时候提供
     *
     * @param prefix
     * @param smsCode
     * @param phoneNumber
     * @param newPassword
     * @param username
     * @return
     * @throws Exception
     */
    public static Observable findPassword(String prefix, String smsCode, String phoneNumber, String newPassword, String username) throws Exception {
        // The username field goes in beside the phone number; sendSmscode's doc ties the username
        // to its reset type 5, so the same username belongs in both calls of a reset flow.
        FindPasswordReqInfo requestInfo = new FindPasswordReqInfo();
        requestInfo.smsCode = smsCode;
        requestInfo.prefix = prefix;
        requestInfo.phoneNumber = phoneNumber;
        requestInfo.newPassword = newPassword;
        requestInfo.username = username;
        return LoadApiServiceHelper.loadApiService().findPassword(createBody(JsonUtil.objectToString(requestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取消息提醒摘要
     *
     * @return
     * @throws Exception
     */
    public static Observable getSummaryList() throws Exception {
        // No bean and no body: the service method takes no argument and only the transformer is
        // composed onto its result.
        return LoadApiServiceHelper.loadApiService().getSummaryList()
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取病人列表
     *
     * @param keyword 关键字
     * @param type
     * @return
     * @throws Exception
     */
    public static Observable getPatientList(String keyword, String type) throws Exception {
        // Unlike the JSON-body calls, the bean here is flattened by MapUtil.objectToMap into a
        // field map, the shape this class uses for lookups; Keyword and Type are the only fields
        // set.
        GetPatientListReqInfo requestInfo = new GetPatientListReqInfo();
        requestInfo.Keyword = keyword;
        requestInfo.Type = type;
        return LoadApiServiceHelper.loadApiService().getPatientList(MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 叫号，路径参数为预约Id
     *
     * @param reservationId
     * @param action
     * @return
     */
    public static Observable callAction(long reservationId, int action) throws Exception {
        // The reservation id travels twice, as the path text from String.valueOf and inside the
        // JSON body; for reservationId 42 the path argument is "42" and the body holds 42 as a
        // number.
        CallActionReqInfo requestInfo = new CallActionReqInfo();
        requestInfo.reservationId = reservationId;
        requestInfo.action = action;
        return LoadApiServiceHelper.loadApiService().callAction(String.valueOf(reservationId), createBody(JsonUtil.objectToString(requestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * The caller builds the whole bean; this method only serializes it, so any field validation
     * has to happen before the call.
     */
    public static Observable saveMedicalRecord(SaveMedicalRecordSReqInfo requestInfo) throws Exception {
        return LoadApiServiceHelper.loadApiService().saveMedicalRecord(createBody(JsonUtil.objectToString(requestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * As in callAction, the id goes both into the path argument (as text) and into the field map
     * built from the bean.
     */
    public static Observable showMedicalRecord(long id) throws Exception {
        ShowMedicalRecordReqInfo requestInfo = new ShowMedicalRecordReqInfo();
        requestInfo.Id = id;
        return LoadApiServiceHelper.loadApiService().showMedicalRecord(String.valueOf(id), MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * The path is wrapped in a File without any existence check; OkHttp reads the file contents
     * only when the body is written, so a bad path surfaces through the returned Observable rather
     * than here.
     */
    public static Observable uploadPicture(String filePath) {
        
        File file = new File(filePath);
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/*"), file);
        
        Map<String, RequestBody> photo = new HashMap<>();
        // The map key carries its own quote marks so that, written inside a quoted part name, it
        // reads as two attributes: for photo.jpg, name="file"; filename="photo.jpg". Removing the
        // quotes would drop the filename from the part header.
        photo.put("file\"; filename=\"" + file.getName(), photoRequestBody);
        return LoadApiServiceHelper.loadApiService().imgUpload(photo)
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * Same part construction as the path overload, for callers that already hold a File; the key
     * format must stay identical in both or the two uploads will reach the server differently.
     */
    public static Observable uploadPicture(File file) {
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("image/*"), file);
        Map<String, RequestBody> photo = new HashMap<>();
        photo.put("file\"; filename=\"" + file.getName(), photoRequestBody);
        return LoadApiServiceHelper.loadApiService().imgUpload(photo)
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    public static Observable uploadVoice(File file) {
        RequestBody photoRequestBody = RequestBody.create(MediaType.parse("audio/*"), file);
        Map<String, RequestBody> photo = new HashMap<>();
        photo.put("file\"; filename=\"" + file.getName(), photoRequestBody);
        return LoadApiServiceHelper.loadApiService().imgUpload(photo)
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 发送验证码
     *
     * @param type        ：-dic- 1=注册
     *                    2=设置密码
     *                    3=设置金融密码
     *                    4=免密登陆
     *                    5=重置密码（用户名）
     * @param prefix：----------国家编号
     * @param phoneNumber：手机号码
     * @return
     */
    public static Observable sendSmscode(int type, String prefix, String phoneNumber) throws Exception {
        // Only type, prefix and phoneNumber are set; the verification and username fields used by
        // the two variants below stay at the bean default.
        SendSmscodeReqInfo requestInfo = new SendSmscodeReqInfo();
        requestInfo.type = type;
        requestInfo.prefix = prefix;
        requestInfo.phoneNumber = phoneNumber;
        return LoadApiServiceHelper.loadApiService().sendSmscode(createBody(JsonUtil.objectToString(requestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 发送验证码（带图片验证码）
     *
     * @param type         1=注册
     *                     2=设置密码
     *                     3=设置金融密码
     *                     4=免密登陆
     *                     5=重置密码
     * @param prefix
     * @param phoneNumber
     * @param verify_code
     * @param verify_token
     * @param username     (type == 5，用到用户名)
     * @return
     * @throws Exception
     */
    public static Observable sendSmscodeByVerifcode(int type, String prefix, String phoneNumber, String verify_code, String verify_token, String username) throws Exception {
        // Adds the picture-verification pair and username to the plain sendSmscode request; the
        // same endpoint serves all three sms-code methods.
        SendSmscodeReqInfo requestInfo = new SendSmscodeReqInfo();
        requestInfo.type = type;
        requestInfo.prefix = prefix;
        requestInfo.phoneNumber = phoneNumber;
        requestInfo.verify_code = verify_code;
        requestInfo.verify_token = verify_token;
        requestInfo.username = username;
        return LoadApiServiceHelper.loadApiService().sendSmscode(createBody(JsonUtil.objectToString(requestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * Sets exactly the same fields as sendSmscodeByVerifcode, but username comes before
     * phoneNumber in the parameter list; since every argument after type is a String, swapping the
     * two methods compiles without error and silently exchanges those values.
     */
    public static Observable sendSmscodeByVerifcode2(int type, String prefix, String username, String phoneNumber, String verify_code, String verify_token) throws Exception {
        SendSmscodeReqInfo requestInfo = new SendSmscodeReqInfo();
        requestInfo.type = type;
        requestInfo.prefix = prefix;
        requestInfo.username = username;
        requestInfo.phoneNumber = phoneNumber;
        requestInfo.verify_code = verify_code;
        requestInfo.verify_token = verify_token;
        return LoadApiServiceHelper.loadApiService().sendSmscode(createBody(JsonUtil.objectToString(requestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取医院信息
     *
     * @return
     * @throws Exception
     */
    public static Observable getHospital() throws Exception {
        // Parameterless read; only the transformer is added to the service result.
        return LoadApiServiceHelper.loadApiService().getHospital()
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 医生端获取有关聊天的账号信息
     *
     * @return
     * @throws Exception
     */
    public static Observable getDocotorImAccount() throws Exception {
        // The endpoint takes a body, so an empty string is wrapped with the JSON media type;
        // createBody is reused rather than omitting the argument.
        return LoadApiServiceHelper.loadApiService().getDocotorImAccount(createBody(""))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 病人端获取有关聊天的账号信息
     *
     * @return
     * @throws Exception
     */
    public static Observable getPatientImAccount() throws Exception {
        // Patient counterpart of the doctor IM account call, with the same empty JSON-typed body.
        return LoadApiServiceHelper.loadApiService().getPatientImAccount(createBody(""))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * Same empty-body pattern as the IM account calls, against the patient token endpoint.
     */
    public static Observable getPatientToken() throws Exception {
        return LoadApiServiceHelper.loadApiService().getPatientToken(createBody(""))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * Doctor counterpart of getPatientToken, differing only in the service method called.
     */
    public static Observable getDoctorToken() throws Exception {
        return LoadApiServiceHelper.loadApiService().getDoctorToken(createBody(""))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 医生端发送jpush相关信息
     *
     * @param jpushId
     * @return
     * @throws Exception
     */
    public static Observable getDoctorJpushId(String jpushId) throws Exception {
        // Despite the get prefix, the call sends the given jpushId in a JSON body to the doctor
        // endpoint.
        GetJpushRequestInfo requestInfo = new GetJpushRequestInfo();
        requestInfo.jpushId = jpushId;
        return LoadApiServiceHelper.loadApiService().getDoctorJpushId(createBody(JsonUtil.objectToString(requestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 病人端发送jpush相关信息
     *
     * @param jpushId
     * @return
     * @throws Exception
     */
    public static Observable getPatientJpushId(String jpushId) throws Exception {
        // Same bean and body as getDoctorJpushId, posted to the patient endpoint instead.
        GetJpushRequestInfo requestInfo = new GetJpushRequestInfo();
        requestInfo.jpushId = jpushId;
        return LoadApiServiceHelper.loadApiService().getPatientJpushId(createBody(JsonUtil.objectToString(requestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 提交进房情况
     *
     * @param callId
     * @return
     */
    public static Observable submitEnterRoom(String callId, String status, String concurrencyStamp, String clientid, String remark) throws Exception {
        // All five values are plain Strings copied straight into the bean with no checks, so
        // argument order is the only guard against mixing up callId, status, concurrencyStamp,
        // clientid and remark.
        SubmitEnterRoomReqInfo requestInfo = new SubmitEnterRoomReqInfo();
        requestInfo.callId = callId;
        requestInfo.status = status;
        requestInfo.concurrencyStamp = concurrencyStamp;
        requestInfo.clientid = clientid;
        requestInfo.remark = remark;
        return LoadApiServiceHelper.loadApiService().submitEnterRoom(createBody(JsonUtil.objectToString(requestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 查询是否允许加入房间
     *
     * @param id
     * @return
     * @throws Exception
     */
    public static Observable searchIsAllowEnterRoom(String id) throws Exception {
        // QueryTimeReqInfo serves here only as an id carrier; the id goes into both the path
        // argument and the field map.
        QueryTimeReqInfo requestInfo = new QueryTimeReqInfo();
        requestInfo.id = id;
        return LoadApiServiceHelper.loadApiService().searchIsAllowEnterRoom(id, MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取元数据
     *
     * @param typeId
     * @return
     */
    public static Observable queryMetadata(String typeId) throws Exception {
        // typeId goes into both the path argument and the field map; typeIds is left at its
        // default in this request.
        QueryMetadataReqInfo requestInfo = new QueryMetadataReqInfo();
        requestInfo.typeId = typeId;
        return LoadApiServiceHelper.loadApiService().queryMetadata(typeId, MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取多种元数据
     *
     * @param typeIds
     * @return
     * @throws Exception
     */
    public static Observable queryMultiMetadata(String typeIds) throws Exception {
        // The typeIds string is passed as one value in both path and map; this method does not
        // split or join it, so any list format is the caller's responsibility.
        QueryMetadataReqInfo requestInfo = new QueryMetadataReqInfo();
        requestInfo.typeIds = typeIds;
        return LoadApiServiceHelper.loadApiService().queryMultiMetadata(typeIds, MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取我关注的病人列表
     *
     * @param accessToken 登录成功后获取的accessToken
     * @param history
     * @return
     * @throws Exception
     */
    public static Observable getMyPaitientList(String accessToken, String history) throws Exception {
        // The access token comes from the caller here, whereas deletePatient and setDefaultPatient
        // read it from LoginManager themselves.
        GetMyPatientListReqInfo requestInfo = new GetMyPatientListReqInfo();
        requestInfo.AccessToken = accessToken;
        requestInfo.history = history;
        return LoadApiServiceHelper.loadApiService().getMyPaitientList(MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取我关注的病人列表
     *
     * @param accessToken
     * @param history
     * @param uncertified
     * @return
     * @throws Exception
     */
    public static Observable getMyPaitientList(String accessToken, String history, String uncertified) throws Exception {
        // Same request as the two-argument overload plus the uncertified field, which the shorter
        // overload leaves at its default.
        GetMyPatientListReqInfo requestInfo = new GetMyPatientListReqInfo();
        requestInfo.AccessToken = accessToken;
        requestInfo.history = history;
        requestInfo.uncertified = uncertified;
        return LoadApiServiceHelper.loadApiService().getMyPaitientList(MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 创建病人
     *
     * @param requestInfo
     * @return
     * @throws Exception
     */
    public static Observable createPatient(CreatePatientReqInfo requestInfo) throws Exception {
        // The caller-built bean is serialized as is.
        return LoadApiServiceHelper.loadApiService().createPatient(createBody(JsonUtil.objectToString(requestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取编辑病人信息
     *
     * @param id
     * @param accessToken
     * @return
     */
    public static Observable getEditPatient(long id, String accessToken) throws Exception {
        // Both the id and the caller's access token go into the field map; nothing is placed in
        // the path for this call.
        BaseQueryRequestInfo requestInfo = new BaseQueryRequestInfo();
        requestInfo.id = id;
        requestInfo.AccessToken = accessToken;
        return LoadApiServiceHelper.loadApiService().getEditPatient(MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 删除我关注的病人
     *
     * @param pid
     * @return
     */
    public static Observable deletePatient(long pid) throws Exception {
        // The token is read from the LoginManager singleton at call time, so a logged-out state
        // sends whatever token it holds; pid is sent both as path text and in the body.
        BaseQueryRequestInfo requestInfo = new BaseQueryRequestInfo();
        requestInfo.AccessToken = LoginManager.getInstance().getAccessToken();
        requestInfo.pid = pid;
        return LoadApiServiceHelper.loadApiService().deletePatient(String.valueOf(pid), createBody(JsonUtil.objectToString(requestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 设置我关注的病人为默认病人
     *
     * @param pid
     * @return
     */
    public static Observable setDefaultPatient(long pid) throws Exception {
        // Same request shape as deletePatient, including the token read from LoginManager; only
        // the service method differs.
        BaseQueryRequestInfo requestInfo = new BaseQueryRequestInfo();
        requestInfo.AccessToken = LoginManager.getInstance().getAccessToken();
        requestInfo.pid = pid;
        return LoadApiServiceHelper.loadApiService().setDefaultPatient(String.valueOf(pid), createBody(JsonUtil.objectToString(requestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取预约列表
     *
     * @param patientId 病人id
     * @param im_type   预约类型
     * @param page      页码
     * @return
     */
    public static Observable getReservationList(long patientId, String im_type, int page) throws Exception {
        // The page size is fixed at 10 here, so callers choose only the page number; im_type is
        // passed through unchanged.
        GetReservationListReqInfo requestInfo = new GetReservationListReqInfo();
        requestInfo.patientId = patientId;
        requestInfo.im_type = im_type;
        requestInfo.page = page;
        requestInfo.limit = 10;
        return LoadApiServiceHelper.loadApiService().getReservationList(MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 预约详情
     *
     * @param id
     * @return
     */
    public static Observable findReservationDetail(long id) throws Exception {
        // The id appears in both the path argument and the query map, with no other fields set.
        BaseQueryRequestInfo requestInfo = new BaseQueryRequestInfo();
        requestInfo.id = id;
        return LoadApiServiceHelper.loadApiService().findReservationDetail(String.valueOf(id), MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 取消预约
     *
     * @param id
     * @return
     */
    public static Observable cancelReservation(long id) throws Exception {
        // Same id-only bean as findReservationDetail, but sent as a JSON body to the cancel
        // endpoint.
        BaseQueryRequestInfo requestInfo = new BaseQueryRequestInfo();
        requestInfo.id = id;
        return LoadApiServiceHelper.loadApiService().cancelReservation(String.valueOf(id), createBody(JsonUtil.objectToString(requestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 预约支付
     *
     * @param reservationId
     * @param chargeType
     * @return
     */
    public static Observable pay(long reservationId, String chargeType) throws Exception {
        // The amount is not sent; only the reservation id and the charge type go in the body.
        PayReqInfo requestInfo = new PayReqInfo();
        requestInfo.reservationId = reservationId;
        requestInfo.chargeType = chargeType;
        return LoadApiServiceHelper.loadApiService().pay(createBody(JsonUtil.objectToString(requestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 余额支付
     *
     * @param reservationId
     * @return
     * @throws Exception
     */
    public static Observable payByBalance(long reservationId) throws Exception {
        // The long id is turned into text once and that same string is used for both path and
        // body; for 42L both hold "42".
        QueryTimeReqInfo requestInfo = new QueryTimeReqInfo();
        requestInfo.id = String.valueOf(reservationId);
        return LoadApiServiceHelper.loadApiService().payByBalance(requestInfo.id, createBody(JsonUtil.objectToString(requestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    
    /**
     * Unlike pay, every argument is a String, and this call composes the NoToast transformer
     * rather than the one most methods use.
     */
    public static Observable payResult(String reservationId, String out_trade_no, String result) throws Exception {
        PayResultReqInfo reqInfo = new PayResultReqInfo();
        
        reqInfo.reservationId = reservationId;
        reqInfo.out_trade_no = out_trade_no;
        reqInfo.result = result;
        return LoadApiServiceHelper.loadApiService().payResult(createBody(JsonUtil.objectToString(reqInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerifyNoToast());
    }
    
    /**
     * 预约支付完成
     *
     * @param reservationId
     * @param chargeType
     * @return
     */
    public static Observable payDone(long reservationId, String chargeType) throws Exception {
        // Reuses PayReqInfo with the same two fields as pay; only the service method differs, so
        // both calls must agree on chargeType values.
        PayReqInfo requestInfo = new PayReqInfo();
        requestInfo.reservationId = reservationId;
        requestInfo.chargeType = chargeType;
        return LoadApiServiceHelper.loadApiService().payDone(createBody(JsonUtil.objectToString(requestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 查询支付结果
     *
     * @param id
     * @param accessToken
     * @return
     * @throws Exception
     */
    public static Observable queryPayResult(long id, String accessToken) throws Exception {
        // The id is sent both as path text and in the field map, together with the caller's token.
        BaseQueryRequestInfo requestInfo = new BaseQueryRequestInfo();
        requestInfo.id = id;
        requestInfo.AccessToken = accessToken;
        return LoadApiServiceHelper.loadApiService().queryPayResult(String.valueOf(id), MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 病人端就诊签到
     *
     * @param id
     * @return
     */
    public static Observable signIn(long id) throws Exception {
        // A JSON body holding just the id, with the id also as path text.
        BaseQueryRequestInfo requestInfo = new BaseQueryRequestInfo();
        requestInfo.id = id;
        return LoadApiServiceHelper.loadApiService().signIn(String.valueOf(id), createBody(JsonUtil.objectToString(requestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 修改密码
     *
     * @param currentPassword
     * @param newPassword
     * @return
     */
    public static Observable changePassword(String currentPassword, String newPassword) throws Exception {
        // The generic name forwards to the doctor endpoint, not the patient one; patient screens
        // must call patientChangePassword to reach the changePassword endpoint.
        return doctorChangePassword(currentPassword, newPassword);
    }
    
    /**
     * 修改密码
     *
     * @param currentPassword
     * @param newPassword
     * @return
     * @throws Exception
     */
    public static Observable patientChangePassword(String currentPassword, String newPassword) throws Exception {
        // Posts to the service method named changePassword, which is distinct from the doctor
        // endpoint used by doctorChangePassword.
        ChangePasswordReqInfo reqInfo = new ChangePasswordReqInfo();
        reqInfo.currentPassword = currentPassword;
        reqInfo.newPassword = newPassword;
        return LoadApiServiceHelper.loadApiService().changePassword(createBody(JsonUtil.objectToString(reqInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 医生端修改密码
     *
     * @param currentPassword
     * @param newPassword
     * @return
     * @throws Exception
     */
    public static Observable doctorChangePassword(String currentPassword, String newPassword) throws Exception {
        // Same bean as the patient variant; the two methods differ only in the service method, so
        // field changes must be made in both.
        ChangePasswordReqInfo reqInfo = new ChangePasswordReqInfo();
        reqInfo.currentPassword = currentPassword;
        reqInfo.newPassword = newPassword;
        return LoadApiServiceHelper.loadApiService().doctorChangePassword(createBody(JsonUtil.objectToString(reqInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    
    /**
     * 更换手机号码
     *
     * @param prefix
     * @param sms_code
     * @param phoneNumber
     * @param token
     * @return
     */
    public static Observable changePhoneNumber(String prefix, String sms_code, String phoneNumber, String token) throws Exception {
        // RegisterRequestInfo is reused as the carrier; only smsCode, prefix and phoneNumber are
        // filled, so password, name and idno stay at their defaults.
        RegisterRequestInfo reqInfo = new RegisterRequestInfo();
        reqInfo.smsCode = sms_code;
        reqInfo.prefix = prefix;
        reqInfo.phoneNumber = phoneNumber;
        return LoadApiServiceHelper.loadApiService().changePhoneNumber(createBody(JsonUtil.objectToString(reqInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 退出登录
     *
     * @param accessToken
     * @return
     * @throws Exception
     */
    public static Observable logout(String accessToken) throws Exception {
        // Like changePassword, the generic logout forwards to the doctor endpoint; patientLogout
        // is the patient path.
        return doctorLogout(accessToken);
    }
    
    /**
     * 退出登录
     *
     * @param accessToken
     * @return
     * @throws Exception
     */
    public static Observable patientLogout(String accessToken) throws Exception {
        // The token comes from the argument rather than from LoginManager.
        BaseQueryRequestInfo requestInfo = new BaseQueryRequestInfo();
        requestInfo.AccessToken = accessToken;
        return LoadApiServiceHelper.loadApiService().logout(createBody(JsonUtil.objectToString(requestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 预约成功等待页面的提示信息
     *
     * @param id
     * @return
     */
    public static Observable waitTips(long id) throws Exception {
        // The id is sent both as path text and in the query map.
        BaseQueryRequestInfo requestInfo = new BaseQueryRequestInfo();
        requestInfo.id = id;
        return LoadApiServiceHelper.loadApiService().waitTips(String.valueOf(id), MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取首页科室列表
     *
     * @return
     * @throws Exception
     */
    public static Observable getIndexDepartmentList() throws Exception {
        // These three flags are the only fields set, so dept_id, page and limit remain at the bean
        // defaults for the home list.
        GetDoctorListReqInfo requestInfo = new GetDoctorListReqInfo();
        requestInfo.home_page = true;
        requestInfo.show_doctor = false;
        requestInfo.show_diseases = true;
        return LoadApiServiceHelper.loadApiService().getDepartmentList(MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取所有科室
     *
     * @return
     * @throws Exception
     */
    public static Observable getDepartmentList(String dept_id, String consult_type, boolean show_diseases) throws Exception {
        // home_page is not assigned here, so it keeps the bean default rather than being forced to
        // false as in getDoctorList.
        GetDoctorListReqInfo requestInfo = new GetDoctorListReqInfo();
        requestInfo.dept_id = dept_id;
        requestInfo.consult_type = consult_type;
        requestInfo.show_diseases = show_diseases;
        return LoadApiServiceHelper.loadApiService().getDepartmentList(MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取首页医生列表
     *
     * @return
     * @throws Exception
     */
    public static Observable getIndexDoctorList() throws Exception {
        // Only home_page is set; the doctor list endpoint is the same one used for filtered lists
        // and for doctor detail.
        GetDoctorListReqInfo requestInfo = new GetDoctorListReqInfo();
        requestInfo.home_page = true;
        return LoadApiServiceHelper.loadApiService().getDoctorList(MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取医生列表
     *
     * @return
     * @throws Exception
     */
    public static Observable getDoctorList(String dept_id, String job_title_id, String start_time, int page, String keyword, String order, String sort, String consult_type, String disease_keyword, String im_type) throws Exception {
        // Both flags are forced to false and the page size is fixed at 10; the optional filters
        // below are copied only when non-empty, so an empty string leaves the bean default instead
        // of sending an empty value.
        GetDoctorListReqInfo requestInfo = new GetDoctorListReqInfo();
        requestInfo.home_page = false;
        requestInfo.show_doctor = false;
        requestInfo.dept_id = dept_id;
        requestInfo.order = order;
        requestInfo.sort = sort;
        // An empty or null job_title_id leaves the field at its default rather than sending an
        // empty filter.
        if (!StringUtil.isEmpty(job_title_id)) {
            requestInfo.job_title_id = job_title_id;
        }
        if (!StringUtil.isEmpty(start_time)) {
            requestInfo.start_time = start_time;
        }
        requestInfo.page = page;
        requestInfo.limit = 10;
        // The keyword is copied first but can be blanked by the next check, so the order of these
        // two blocks matters.
        if (!StringUtil.isEmpty(keyword)) {
            requestInfo.keyword = keyword;
        }
        // A department id wins over the keyword: with keyword "cold" and dept_id "12", the keyword
        // is set to "" before sending. Reordering these blocks would send both filters together.
        if (!StringUtil.isEmpty(dept_id)) {
            requestInfo.keyword = "";
        }
        requestInfo.consult_type = consult_type;
        
        if (!StringUtil.isEmpty(disease_keyword)) {
            requestInfo.disease_keyword = disease_keyword;
        }
        // im_type, like consult_type, is copied even when empty, unlike the filters guarded above.
        requestInfo.im_type = im_type;
        return LoadApiServiceHelper.loadApiService().getDoctorList(MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取医生详情
     *
     * @return
     * @throws Exception
     */
    public static Observable getDoctorList(String doctor_id) throws Exception {
        // Doctor detail reuses the list endpoint, telling it apart by doctor_id and profile 1.
        GetDoctorListReqInfo requestInfo = new GetDoctorListReqInfo();
        requestInfo.home_page = false;
        requestInfo.show_doctor = false;
        requestInfo.doctor_id = doctor_id;
        requestInfo.profile = 1;
        return LoadApiServiceHelper.loadApiService().getDoctorList(MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * Same endpoint and flags as the detail call but with im_type in place of profile, which stays
     * at its default.
     */
    public static Observable getDoctorShiftList(String doctor_id, String im_type) throws Exception {
        GetDoctorListReqInfo requestInfo = new GetDoctorListReqInfo();
        requestInfo.home_page = false;
        requestInfo.show_doctor = false;
        requestInfo.doctor_id = doctor_id;
        requestInfo.im_type = im_type;
        return LoadApiServiceHelper.loadApiService().getDoctorList(MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 搜索医生或科室
     *
     * @param keyword
     * @return
     * @throws Exception
     */
    public static Observable queryDoctorOrDepartment(String keyword) throws Exception {
        // A single keyword goes into the field map; the shared search covers both doctors and
        // departments.
        QueryDoctorOrDepartmentReqInfo requestInfo = new QueryDoctorOrDepartmentReqInfo();
        requestInfo.keyword = keyword;
        return LoadApiServiceHelper.loadApiService().queryDoctorOrDepartment(MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    public static Observable getDateTime(String id) throws Exception {
        // The id-only request goes to the same queryTime service method as the two overloads
        // below, which send different fields.
        QueryTimeReqInfo requestInfo = new QueryTimeReqInfo();
        requestInfo.id = id;
        return LoadApiServiceHelper.loadApiService().queryTime(MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    public static Observable getDateTime(String clinic_date, String doctor_id, String im_type) throws Exception {
        // Queries that endpoint by date, doctor and im_type; the id field stays at its default.
        QueryTimeReqInfo requestInfo = new QueryTimeReqInfo();
        requestInfo.clinic_date = clinic_date;
        requestInfo.doctor_id = doctor_id;
        requestInfo.im_type = im_type;
        return LoadApiServiceHelper.loadApiService().queryTime(MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 查询排班
     *
     * @param shiftId 排班Id
     * @param page    页码
     * @param keyword 关键字
     * @return
     * @throws Exception
     */
    public static Observable queryTime(int shiftId, int page, String keyword) throws Exception {
        // The page size is fixed at 10 and ShiftId is the only int filter; all three query
        // variants reach one service method.
        QueryTimeReqInfo requestInfo = new QueryTimeReqInfo();
        requestInfo.ShiftId = shiftId;
        requestInfo.page = page;
        requestInfo.limit = 10;
        requestInfo.keyword = keyword;
        return LoadApiServiceHelper.loadApiService().queryTime(MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 提交预约
     *
     * @return
     * @throws Exception
     */
    public static Observable reservation(ReservationReqInfo info) throws Exception {
        // The caller's reservation bean is serialized unchanged.
        return LoadApiServiceHelper.loadApiService().reservation(createBody(JsonUtil.objectToString(info)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取诊间信息
     *
     * @param id
     * @return
     * @throws Exception
     */
    public static Observable getRoomInfo(String id) throws Exception {
        // The id goes both into the path and into the field map built from QueryTimeReqInfo.
        QueryTimeReqInfo requestInfo = new QueryTimeReqInfo();
        requestInfo.id = id;
        return LoadApiServiceHelper.loadApiService().getRoomInfo(id, MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取诊间信息
     *
     * @param id
     * @param action
     * @return
     * @throws Exception
     */
    public static Observable getRoomInfo(String id, int action) throws Exception {
        // Adds the action value to the map that the one-argument overload sends without it.
        QueryTimeReqInfo requestInfo = new QueryTimeReqInfo();
        requestInfo.id = id;
        requestInfo.action = action;
        return LoadApiServiceHelper.loadApiService().getRoomInfo(id, MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取消息列表
     *
     * @param page
     * @return
     * @throws Exception
     */
    public static Observable getMessageList(int page) throws Exception {
        // The page size is fixed at 10, as in most paged calls here.
        BasePageReqInfo requestInfo = new BasePageReqInfo();
        requestInfo.page = page;
        requestInfo.limit = 10;
        return LoadApiServiceHelper.loadApiService().getMessageList(MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 标记已读
     *
     * @param ids
     * @return
     * @throws Exception
     */
    public static Observable setMessageRead(String ids) throws Exception {
        // The ids are passed as one string; this method does not split or join them.
        SetMessageReadReqInfo requestInfo = new SetMessageReadReqInfo();
        requestInfo.ids = ids;
        return LoadApiServiceHelper.loadApiService().setMessageRead(createBody(JsonUtil.objectToString(requestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取消息摘要
     *
     * @return
     * @throws Exception
     */
    public static Observable getMessageSummary() throws Exception {
        // Hits the getMessageSummary service method, which is separate from getSummaryList's
        // endpoint despite the similar purpose.
        return LoadApiServiceHelper.loadApiService().getMessageSummary()
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 用户登录(密码登录)
     *
     * @param prefix
     * @param username
     * @param password
     * @return
     */
    public static Observable loginByDoctor(String prefix, String username, String password) throws Exception {
        // The doctor path uses username instead of phoneNumber with loginType "1" and posts to
        // loginByDoctor rather than login.
        LoginRequestInfo loginRequestInfo = new LoginRequestInfo();
        loginRequestInfo.loginType = "1";
        loginRequestInfo.prefix = prefix;
        loginRequestInfo.username = username;
        loginRequestInfo.password = password;
        return LoadApiServiceHelper.loadApiService().loginByDoctor(createBody(JsonUtil.objectToString(loginRequestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 用户登录（用户名密码）
     *
     * @param prefix
     * @param username
     * @param password
     * @param verify_code
     * @param verify_token
     * @return
     */
    public static Observable loginByDoctor(String prefix, String username, String password, String verify_code, String verify_token) throws Exception {
        // The doctor password login with the verification pair added; otherwise it matches the
        // three-argument overload.
        LoginRequestInfo loginRequestInfo = new LoginRequestInfo();
        loginRequestInfo.loginType = "1";
        loginRequestInfo.prefix = prefix;
        loginRequestInfo.username = username;
        loginRequestInfo.password = password;
        loginRequestInfo.verify_code = verify_code;
        loginRequestInfo.verify_token = verify_token;
        return LoadApiServiceHelper.loadApiService().loginByDoctor(createBody(JsonUtil.objectToString(loginRequestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 用户登录（身份证密码）
     *
     * @param idType
     * @param idNo
     * @param password
     * @param verify_code
     * @param verify_token
     * @return
     * @throws Exception
     */
    public static Observable loginByDoctorIdcard(String idType, String idNo, String password, String verify_code, String verify_token) throws Exception {
        // The doctor id-number login also uses loginType "3", sent to the doctor endpoint.
        LoginRequestInfo loginRequestInfo = new LoginRequestInfo();
        loginRequestInfo.loginType = "3";
        loginRequestInfo.idType = idType;
        loginRequestInfo.idNo = idNo;
        loginRequestInfo.password = password;
        loginRequestInfo.verify_code = verify_code;
        loginRequestInfo.verify_token = verify_token;
        
        return LoadApiServiceHelper.loadApiService().loginByDoctor(createBody(JsonUtil.objectToString(loginRequestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 免密登录（手机+验证码）
     *
     * @param prefix
     * @param phoneNumber
     * @param sms_code
     * @return
     */
    public static Observable loginByDoctorSmscode(String prefix, String phoneNumber, String sms_code) throws Exception {
        // The doctor sms-code login uses loginType "2" with the phone fields, not username.
        LoginRequestInfo loginRequestInfo = new LoginRequestInfo();
        loginRequestInfo.loginType = "2";
        loginRequestInfo.prefix = prefix;
        loginRequestInfo.phoneNumber = phoneNumber;
        loginRequestInfo.sms_code = sms_code;
        return LoadApiServiceHelper.loadApiService().loginByDoctor(createBody(JsonUtil.objectToString(loginRequestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 用户登录
     *
     * @param username
     * @param prefix
     * @param phoneNumber
     * @param sms_code
     * @param password
     * @param loginType
     * @return
     */
    public static Observable loginByDoctorSmscode2(String username, String prefix, String phoneNumber, String sms_code, String password, String loginType) throws Exception {
        // The caller supplies loginType and all fields at once, so this one method can send any of
        // the three login modes; the server sees unused fields as they are passed in.
        LoginRequestInfo loginRequestInfo = new LoginRequestInfo();
        loginRequestInfo.loginType = loginType;
        loginRequestInfo.username = username;
        loginRequestInfo.prefix = prefix;
        loginRequestInfo.phoneNumber = phoneNumber;
        loginRequestInfo.sms_code = sms_code;
        loginRequestInfo.password = password;
        return LoadApiServiceHelper.loadApiService().loginByDoctor(createBody(JsonUtil.objectToString(loginRequestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 保存问诊病历
     *
     * @param requestInfo
     * @return
     * @throws Exception
     */
    public static Observable saveMedical(SaveMedicalReqInfo requestInfo) throws Exception {
        // The caller-built record is serialized unchanged.
        return LoadApiServiceHelper.loadApiService().saveMedical(createBody(JsonUtil.objectToString(requestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 叫号
     *
     * @param id
     * @param action
     * @return
     */
    public static Observable callPatient(long id, int action) throws Exception {
        // Differs from callAction: uses BaseQueryRequestInfo and the callPatient service method,
        // though both send the id as path text and in the body.
        BaseQueryRequestInfo requestInfo = new BaseQueryRequestInfo();
        requestInfo.id = id;
        requestInfo.action = action;
        return LoadApiServiceHelper.loadApiService().callPatient(String.valueOf(id), createBody(JsonUtil.objectToString(requestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取当前在线诊间
     *
     * @return
     * @throws Exception
     */
    public static Observable getCurrentRoomInfo() throws Exception {
        // Parameterless read through the transformer.
        return LoadApiServiceHelper.loadApiService().getCurrentRoomInfo()
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取诊间信息
     *
     * @param id
     * @return
     * @throws Exception
     */
    public static Observable getRoomInfoById(String id) throws Exception {
        // Same request shape as getRoomInfo but a distinct service method.
        QueryTimeReqInfo requestInfo = new QueryTimeReqInfo();
        requestInfo.id = id;
        return LoadApiServiceHelper.loadApiService().getRoomInfoById(id, MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取诊间信息
     *
     * @param id
     * @param action
     * @return
     * @throws Exception
     */
    public static Observable getRoomInfoById(String id, int action) throws Exception {
        // Adds action, mirroring the two-argument getRoomInfo.
        QueryTimeReqInfo requestInfo = new QueryTimeReqInfo();
        requestInfo.id = id;
        requestInfo.action = action;
        return LoadApiServiceHelper.loadApiService().getRoomInfoById(id, MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取病历信息
     *
     * @param id
     * @return
     * @throws Exception
     */
    public static Observable findMedicalRecord(String id) throws Exception {
        // The id goes to both path and map; source stays at its default.
        QueryTimeReqInfo requestInfo = new QueryTimeReqInfo();
        requestInfo.id = id;
        return LoadApiServiceHelper.loadApiService().findMedicalRecord(id, MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * The same endpoint as the one-argument overload, plus the source field in the map.
     */
    public static Observable findMedicalRecord(String id, String source) throws Exception {
        QueryTimeReqInfo requestInfo = new QueryTimeReqInfo();
        requestInfo.id = id;
        requestInfo.source = source;
        return LoadApiServiceHelper.loadApiService().findMedicalRecord(id, MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 我的患者（关注）
     *
     * @param type
     * @param im_type
     * @param keyword
     * @return
     */
    public static Observable getDoctorPatientList(String type, String im_type, String keyword) throws Exception {
        // This overload requests up to 100 rows and sets no page, so it reads one large batch
        // rather than paging.
        GetDoctorPatientRepInfo requestInfo = new GetDoctorPatientRepInfo();
        requestInfo.type = type;
        requestInfo.im_type = im_type;
        requestInfo.keyword = keyword;
        requestInfo.limit = 100;
        return LoadApiServiceHelper.loadApiService().getDoctorPatientList(MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 医生端病人列表
     *
     * @return
     */
    public static Observable getDoctorPatientList(String type, String im_type, String keyword, String start_time, String end_time, int page) throws Exception {
        // Sets page but not limit, leaving the page size to the bean default; the dates are copied
        // only when non-empty.
        GetDoctorPatientRepInfo requestInfo = new GetDoctorPatientRepInfo();
        requestInfo.type = type;
        requestInfo.im_type = im_type;
        requestInfo.keyword = keyword;
        requestInfo.page = page;
        
        if (!StringUtil.isEmpty(start_time)) {
            requestInfo.start_time = start_time;
        }
        
        if (!StringUtil.isEmpty(end_time)) {
            requestInfo.end_time = end_time;
        }
        return LoadApiServiceHelper.loadApiService().getDoctorPatientList(MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取医生排班计划列表
     *
     * @return
     * @throws Exception
     */
    public static Observable getDoctorShiftPlan() throws Exception {
        // Parameterless read through the transformer.
        return LoadApiServiceHelper.loadApiService().getDoctorShiftPlan()
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 医生端退出登录
     *
     * @param accessToken
     * @return
     * @throws Exception
     */
    public static Observable doctorLogout(String accessToken) throws Exception {
        // The token comes from the caller and is sent in a JSON body to the doctor logout
        // endpoint.
        BaseQueryRequestInfo requestInfo = new BaseQueryRequestInfo();
        requestInfo.AccessToken = accessToken;
        return LoadApiServiceHelper.loadApiService().doctorLogout(createBody(JsonUtil.objectToString(requestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取当前用户拒诊等设置状态
     *
     * @return
     */
    public static Observable getDoctorSetting() throws Exception {
        // Parameterless read of the current settings.
        return LoadApiServiceHelper.loadApiService().getDoctorSetting()
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 修改拒诊等设置
     *
     * @param imgtext 1：表示可以拒诊；0：表示不能拒诊
     * @param video   1：表示可以拒诊；0：表示不能拒诊
     * @param fast    1：表示可以拒诊；0：表示不能拒诊
     * @return
     */
    public static Observable setDoctorSetting(String imgtext, String video, String fast) throws Exception {
        // Only non-empty values are copied, so a partial update leaves the rest at the bean
        // default: imgtext "1" with video "" and fast "" sends only imgtext.
        DoctorSettingInfo info = new DoctorSettingInfo();
        if (!StringUtil.isEmpty(imgtext)) {
            info.imgtext = imgtext;
        }
        if (!StringUtil.isEmpty(video)) {
            info.video = video;
        }
        if (!StringUtil.isEmpty(fast)) {
            info.fast = fast;
        }
        return LoadApiServiceHelper.loadApiService().setDoctorSetting(createBody(JsonUtil.objectToString(info)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取当前用户就诊提示、评价显示状态
     *
     * @return
     * @throws Exception
     */
    public static Observable getUserSettingsStatus() throws Exception {
        // Parameterless read through the transformer.
        return LoadApiServiceHelper.loadApiService().getUserSettingsStatus()
                .compose(MyTransformerUtil.applySchedulersNoVerify());
        
    }
    
    /**
     * 修改用户就诊提示
     *
     * @param clinicTips
     * @return
     * @throws Exception
     */
    public static Observable setUserSettings(String clinicTips) throws Exception {
        // Only clinicTips is set in the body.
        SaveUserSettinsReqInfo requestInfo = new SaveUserSettinsReqInfo();
        requestInfo.clinicTips = clinicTips;
        return LoadApiServiceHelper.loadApiService().setUserSettings(createBody(JsonUtil.objectToString(requestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 医生端 拒诊
     *
     * @param requestInfo
     * @return
     */
    public static Observable rejectSeen(RejectSeenReqInfo requestInfo) throws Exception {
        // The caller's bean is serialized unchanged.
        return LoadApiServiceHelper.loadApiService().rejectSeen(createBody(JsonUtil.objectToString(requestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * @param id Id
     * @return
     */
    public static Observable getEmrDetail(String id) throws Exception {
        // The id is sent both in the path and in the map.
        QueryTimeReqInfo requestInfo = new QueryTimeReqInfo();
        requestInfo.id = id;
        return LoadApiServiceHelper.loadApiService().getEmrDetail(id, MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    
    /**
     * @param id Id
     * @return
     */
    public static Observable getPrescriptionDetail(String id) throws Exception {
        // Same id-carrier pattern as getEmrDetail, for a different service method.
        QueryTimeReqInfo requestInfo = new QueryTimeReqInfo();
        requestInfo.id = id;
        return LoadApiServiceHelper.loadApiService().getPrescriptionDetail(id, MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取服务器维护状态
     *
     * @return
     */
    public static Observable getMaintenanceNotice() throws Exception {
        // The only method here that uses loadApiNoticeService instead of loadApiService, and it
        // composes the ForJson transformer rather than the usual one.
        return LoadApiServiceHelper.loadApiNoticeService().getMaintenanceNotice()
                .compose(MyTransformerUtil.applySchedulersNoVerifyForJson());
    }
    
    /**
     * 提交一条聊天记录
     *
     * @return
     */
    public static Observable saveChat(ChatMsgInfo info) throws Exception {
        // The message bean is serialized unchanged.
        return LoadApiServiceHelper.loadApiService().saveChat(createBody(JsonUtil.objectToString(info)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 取消聊天
     *
     * @param id 预约id
     * @return
     */
    public static Observable cancelChat(String id) throws Exception {
        // The id string goes straight to the service with no bean or body.
        return LoadApiServiceHelper.loadApiService().cancelChat(id)
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取聊天记录
     *
     * @param id    预约id
     * @param page  页码
     * @param limit 每页数量
     * @return
     */
    public static Observable getChat(String id, int page, int limit) throws Exception {
        // Unlike most paged calls here, the page size comes from the caller rather than being
        // fixed at 10.
        GetChatReqInfo requestInfo = new GetChatReqInfo();
        requestInfo.id = id;
        requestInfo.limit = limit;
        requestInfo.page = page;
        return LoadApiServiceHelper.loadApiService().getChat(MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 标记聊天记录已读
     *
     * @param id 预约id
     * @return
     */
    public static Observable readChat(String id) throws Exception {
        // The id string goes straight to the service, as in cancelChat.
        return LoadApiServiceHelper.loadApiService().readChat(id)
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    
    /**
     * 获取图文，视频等未读聊天数量
     *
     * @param resv_id   预约或问诊id
     * @param resv_flag 预约(resv)或问诊(inq)
     * @return
     */
    public static Observable getUnreadNumber(String resv_id, String resv_flag) throws Exception {
        // Both identifiers are sent in the field map; no path argument is used.
        UnreadNumberReqInfo requestInfo = new UnreadNumberReqInfo();
        requestInfo.resv_id = resv_id;
        requestInfo.resv_flag = resv_flag;
        return LoadApiServiceHelper.loadApiService().getUnreadNumber(MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取帮助页面url
     *
     * @param type 类型（1=新版，2=图文，3=视频，4=语音）
     * @return
     */
    public static Observable getHelpUrl(String type) throws Exception {
        // Composes the NoToast transformer; type goes into both path and map.
        GetHelpRequestInfo requestInfo = new GetHelpRequestInfo();
        requestInfo.type = type;
        return LoadApiServiceHelper.loadApiService().getHelpUrl(type, MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerifyNoToast());
    }
    
    /**
     * 申诉url
     *
     * @param id
     * @return
     */
    public static Observable getAppealUrl(String id) throws Exception {
        // The id goes into both path and map through QueryTimeReqInfo.
        QueryTimeReqInfo requestInfo = new QueryTimeReqInfo();
        requestInfo.id = id;
        return LoadApiServiceHelper.loadApiService().getAppealUrl(id, MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 查询历史病历
     *
     * @param id
     * @return
     * @throws Exception
     */
    public static Observable getAllMedicalUrl(String id) throws Exception {
        // Same id-carrier shape as getAppealUrl.
        QueryTimeReqInfo requestInfo = new QueryTimeReqInfo();
        requestInfo.id = id;
        return LoadApiServiceHelper.loadApiService().getAllMedicalUrl(id, MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取余额
     *
     * @param patient_id 用户Id
     * @return
     * @throws Exception
     */
    public static Observable getBalance(String patient_id) throws Exception {
        // patient_id is the only field set in the map.
        GetBalanceReqInfo requestInfo = new GetBalanceReqInfo();
        requestInfo.patient_id = patient_id;
        return LoadApiServiceHelper.loadApiService().getBalance(MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 充值
     *
     * @param patientId  用户Id
     * @param tradeId    医院tradeId
     * @param amount     充值金额
     * @param chargeType 充值类型
     * @return
     * @throws Exception
     */
    public static Observable charge(int patientId, int tradeId, String amount, String chargeType) throws Exception {
        // The two ids are ints, while amount is passed as a String and not parsed here, so its
        // format is whatever the caller gives.
        ChargeReqInfo requestInfo = new ChargeReqInfo();
        requestInfo.patientId = patientId;
        requestInfo.tradeId = tradeId;
        requestInfo.amount = amount;
        requestInfo.chargeType = chargeType;
        return LoadApiServiceHelper.loadApiService().charge(createBody(JsonUtil.objectToString(requestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 查询问卷url
     *
     * @param id 用户Id
     * @return
     * @throws Exception
     */
    public static Observable getSurveyUrl(String id) throws Exception {
        // The id is sent both as path and in the map.
        QueryTimeReqInfo requestInfo = new QueryTimeReqInfo();
        requestInfo.id = id;
        return LoadApiServiceHelper.loadApiService().getSurveyUrl(id, MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取缴费记录url
     *
     * @param id 用户Id
     * @return
     * @throws Exception
     */
    public static Observable getMoneyUrl(String id) throws Exception {
        // Same shape as getSurveyUrl, for a different service method.
        QueryTimeReqInfo requestInfo = new QueryTimeReqInfo();
        requestInfo.id = id;
        return LoadApiServiceHelper.loadApiService().getMoneyUrl(id, MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 结算
     *
     * @param patient_id  用户Id
     * @param order_nos   订单号
     * @param amount      金额
     * @param takeMedWay  取药方式（2=配送）
     * @param addressInfo 配送地址
     * @return
     * @throws Exception
     */
    public static Observable settle(String patient_id, String order_nos, String amount, String takeMedWay, AddressInfo addressInfo) throws Exception {
        // The four string fields are copied unconditionally; the address is attached only in the
        // delivery case below.
        SettleRequestInfo requestInfo = new SettleRequestInfo();
        requestInfo.patient_id = patient_id;
        requestInfo.order_nos = order_nos;
        requestInfo.amount = amount;
        requestInfo.takeMedWay = takeMedWay;
        // "2".equals works even when takeMedWay is null, so a null method never throws; with
        // takeMedWay "1", or a null address, the address field stays at its default.
        if ("2".equals(takeMedWay) && addressInfo != null) {
            requestInfo.address = addressInfo;
        }
        return LoadApiServiceHelper.loadApiService().settle(createBody(JsonUtil.objectToString(requestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取未结算列表
     *
     * @param patient_id 用户Id
     * @return
     * @throws Exception
     */
    public static Observable getUnsettledOrders(String patient_id) throws Exception {
        // SettleRequestInfo is reused here as a query carrier with only patient_id set.
        SettleRequestInfo requestInfo = new SettleRequestInfo();
        requestInfo.patient_id = patient_id;
        return LoadApiServiceHelper.loadApiService().getUnsettledOrders(MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取未结算处方详情
     *
     * @param patient_id 用户Id
     * @param order_no   接口返回处方号
     * @return
     * @throws Exception
     */
    public static Observable getUnsettledOrderDetail(String patient_id, String order_no) throws Exception {
        // Adds order_no to the query; the other settle fields stay at their defaults.
        SettleRequestInfo requestInfo = new SettleRequestInfo();
        requestInfo.patient_id = patient_id;
        requestInfo.order_no = order_no;
        return LoadApiServiceHelper.loadApiService().getUnsettledOrderDetail(MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取已结算记录
     *
     * @param patient_id 用户Id
     * @param query_date 就诊年月
     * @return
     * @throws Exception
     */
    public static Observable getSettledOrders(String patient_id, String query_date) throws Exception {
        // query_date is passed as given; this method does not format the month.
        SettleRequestInfo requestInfo = new SettleRequestInfo();
        requestInfo.patient_id = patient_id;
        requestInfo.query_date = query_date;
        return LoadApiServiceHelper.loadApiService().getSettledOrders(MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取已结算处方详情
     *
     * @param patient_id  用户Id
     * @param charge_flow 处方号
     * @return
     * @throws Exception
     */
    public static Observable getSettledOrderDetail(String patient_id, String charge_flow) throws Exception {
        // charge_flow identifies the settled record in the query.
        SettleRequestInfo requestInfo = new SettleRequestInfo();
        requestInfo.patient_id = patient_id;
        requestInfo.charge_flow = charge_flow;
        return LoadApiServiceHelper.loadApiService().getSettledOrderDetail(MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取地址列表
     *
     * @return
     * @throws Exception
     */
    public static Observable getAddressList() throws Exception {
        // Parameterless read.
        return LoadApiServiceHelper.loadApiService().getAddressList()
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 保存地址
     *
     * @param info
     * @return
     * @throws Exception
     */
    public static Observable saveAddress(AddressInfo info) throws Exception {
        // The caller's address bean is serialized unchanged.
        return LoadApiServiceHelper.loadApiService().saveAddress(createBody(JsonUtil.objectToString(info)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取地区
     *
     * @param parent 父id
     * @param level  层级
     * @return
     * @throws Exception
     */
    public static Observable getArea(String parent, String level) throws Exception {
        // parent and level are passed as strings into the field map.
        GetAreaRequestInfo requestInfo = new GetAreaRequestInfo();
        requestInfo.parent = parent;
        requestInfo.level = level;
        return LoadApiServiceHelper.loadApiService().getArea(MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 删除地址
     *
     * @param id 地址id
     * @return
     * @throws Exception
     */
    public static Observable deleteAddress(String id) throws Exception {
        QueryTimeReqInfo requestInfo = new QueryTimeReqInfo();
        requestInfo.id = id;
        // String.valueOf on a String id returns the same text, except that a null id becomes the
        // text "null" in the path; the id is also in the body.
        return LoadApiServiceHelper.loadApiService().deleteAddress(String.valueOf(id), createBody(JsonUtil.objectToString(requestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 修改一条地址
     *
     * @param id
     * @param info
     * @return
     * @throws Exception
     */
    public static Observable editAddress(String id, AddressInfo info) throws Exception {
        // The id is used only as the path argument; the body is the address bean as the caller
        // built it.
        return LoadApiServiceHelper.loadApiService().editAddress(id, createBody(JsonUtil.objectToString(info)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 关注及取消关注
     *
     * @param doctorId    医生的id
     * @param collectFlag true=关注，false取消
     * @return
     * @throws Exception
     */
    public static Observable focus(String doctorId, boolean collectFlag) throws Exception {
        FocusRequestInfo requestInfo = new FocusRequestInfo();
        requestInfo.doctorId = doctorId;
        // The boolean becomes the text "1" for follow and "0" for unfollow before serialization.
        if (collectFlag) {
            requestInfo.collectionFlag = "1";
        } else {
            requestInfo.collectionFlag = "0";
        }
        return LoadApiServiceHelper.loadApiService().focus(createBody(JsonUtil.objectToString(requestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 关注列表
     *
     * @param page 页码
     * @return
     * @throws Exception
     */
    public static Observable getFocusList(int page) throws Exception {
        // Reuses GetDoctorListReqInfo with only page and the fixed size of 10; the doctor filters
        // stay at their defaults.
        GetDoctorListReqInfo requestInfo = new GetDoctorListReqInfo();
        requestInfo.page = page;
        requestInfo.limit = 10;
        
        return LoadApiServiceHelper.loadApiService().getFocusList(MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 图表服务
     *
     * @param searchTime 查询时间
     * @param timetype
     * @return
     * @throws Exception
     */
    public static Observable getChartsData(String searchTime, String timetype) throws Exception {
        // Both values are passed as given into the field map.
        GetChartsDataReqInfo requestInfo = new GetChartsDataReqInfo();
        requestInfo.searchTime = searchTime;
        requestInfo.timetype = timetype;
        return LoadApiServiceHelper.loadApiService().getChartsData(MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取通知设置时间列表
     *
     * @return
     * @throws Exception
     */
    public static Observable getTimeType() throws Exception {
        // Parameterless read.
        return LoadApiServiceHelper.loadApiService().getTimeType()
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取今日数据
     *
     * @return
     * @throws Exception
     */
    public static Observable getTodayData() throws Exception {
        // Parameterless read.
        return LoadApiServiceHelper.loadApiService().getTodayData()
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 意见反馈
     *
     * @return
     * @throws Exception
     */
    public static Observable getFeedbackUrl() throws Exception {
        GetFeedbackUrlReqInfo requestInfo = new GetFeedbackUrlReqInfo();
        // The version name is looked up from the running package through the application context,
        // and os takes Build.VERSION.RELEASE, the Android release string.
        requestInfo.appVersion = PackageUtil.getVersionName(DJHealthApplication.getApp(), PackageUtil.getPackageName(DJHealthApplication.getApp()));
        requestInfo.os = Build.VERSION.RELEASE;
        return LoadApiServiceHelper.loadApiService().getFeedbackUrl(createBody(JsonUtil.objectToString(requestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取图片验证码
     *
     * @return
     * @throws Exception
     */
    public static Observable getPicVerifyCode() throws Exception {
        // Parameterless read.
        return LoadApiServiceHelper.loadApiService().getPicVerifyCode()
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取检查申请列表
     *
     * @param startDate
     * @param endDate
     * @param patientId
     * @return
     * @throws Exception
     */
    public static Observable getExamRequests(String startDate, String endDate, String patientId) throws Exception {
        // The date range and patient id are passed as strings; no range check is made here.
        GetExamRequestsReqInfo requestInfo = new GetExamRequestsReqInfo();
        requestInfo.startDate = startDate;
        requestInfo.endDate = endDate;
        requestInfo.patientId = patientId;
        return LoadApiServiceHelper.loadApiService().getExamRequests(MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取检查申请详情
     *
     * @return
     * @throws Exception
     */
    public static Observable getExamRequestDetail(String id) throws Exception {
        // The id goes into both the path and the map.
        GetExamRequestsReqInfo requestInfo = new GetExamRequestsReqInfo();
        requestInfo.id = id;
        return LoadApiServiceHelper.loadApiService().getExamRequestDetail(id, MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 候检提醒
     *
     * @param id
     * @return
     * @throws Exception
     */
    public static Observable waitExam(String id) throws Exception {
        // Same id-only bean as getExamRequestDetail, sent to waitExam.
        GetExamRequestsReqInfo requestInfo = new GetExamRequestsReqInfo();
        requestInfo.id = id;
        return LoadApiServiceHelper.loadApiService().waitExam(id, MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 检查日期
     *
     * @param startDate    开始时间
     * @param endDate      结束时间
     * @param requestId    申请单ID
     * @param hospitalCode 医院代码
     * @return
     * @throws Exception
     */
    public static Observable getExamDate(String startDate, String endDate, String requestId, String hospitalCode) throws Exception {
        // Four strings go into the field map; scheduleDate and scheduleScope stay at their
        // defaults.
        GetExamDateReqInfo requestInfo = new GetExamDateReqInfo();
        requestInfo.startDate = startDate;
        requestInfo.endDate = endDate;
        requestInfo.requestId = requestId;
        requestInfo.hospitalCode = hospitalCode;
        return LoadApiServiceHelper.loadApiService().getExamDate(MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 检查排期
     *
     * @param scheduleDate 日期
     * @param requestId    申请单ID
     * @param hospitalCode 医院代码
     * @return
     * @throws Exception
     */
    public static Observable getExamDateScope(String scheduleDate, String requestId, String hospitalCode) throws Exception {
        // Uses scheduleDate instead of the start and end range; the other GetExamDateReqInfo
        // fields stay at their defaults.
        GetExamDateReqInfo requestInfo = new GetExamDateReqInfo();
        requestInfo.scheduleDate = scheduleDate;
        requestInfo.requestId = requestId;
        requestInfo.hospitalCode = hospitalCode;
        return LoadApiServiceHelper.loadApiService().getExamDateScope(MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 提交预约
     *
     * @param scheduleDate  日期
     * @param scheduleScope 排期信息
     * @param requestId     申请单ID
     * @param hospitalCode  医院代码
     * @return
     * @throws Exception
     */
    public static Observable submitExamAppointment(String scheduleDate, String scheduleScope, String requestId, String hospitalCode) throws Exception {
        // The four fields are sent as a JSON body, unlike the two reads above, which use a map.
        GetExamDateReqInfo requestInfo = new GetExamDateReqInfo();
        requestInfo.scheduleDate = scheduleDate;
        requestInfo.scheduleScope = scheduleScope;
        requestInfo.requestId = requestId;
        requestInfo.hospitalCode = hospitalCode;
        return LoadApiServiceHelper.loadApiService().submitExamAppointment(createBody(JsonUtil.objectToString(requestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 编辑预约
     *
     * @param scheduleDate
     * @param scheduleScope
     * @param requestId
     * @param hospitalCode
     * @return
     * @throws Exception
     */
    public static Observable editExamAppointment(String scheduleDate, String scheduleScope, String requestId, String hospitalCode) throws Exception {
        // Same fields as submitExamAppointment; only the service method differs.
        GetExamDateReqInfo requestInfo = new GetExamDateReqInfo();
        requestInfo.scheduleDate = scheduleDate;
        requestInfo.scheduleScope = scheduleScope;
        requestInfo.requestId = requestId;
        requestInfo.hospitalCode = hospitalCode;
        return LoadApiServiceHelper.loadApiService().editExamAppointment(createBody(JsonUtil.objectToString(requestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 取消预约
     *
     * @param scheduleDate
     * @param scheduleScope
     * @param requestId
     * @param hospitalCode
     * @return
     * @throws Exception
     */
    public static Observable cancelExamAppointment(String scheduleDate, String scheduleScope, String requestId, String hospitalCode) throws Exception {
        // Unlike submit and edit, requestId also goes in the path as well as in the body.
        GetExamDateReqInfo requestInfo = new GetExamDateReqInfo();
        requestInfo.scheduleDate = scheduleDate;
        requestInfo.scheduleScope = scheduleScope;
        requestInfo.requestId = requestId;
        requestInfo.hospitalCode = hospitalCode;
        return LoadApiServiceHelper.loadApiService().cancelExamAppointment(requestId, createBody(JsonUtil.objectToString(requestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取病人胎龄日期
     *
     * @param patientId
     * @return
     * @throws Exception
     */
    public static Observable getExamGestational(String patientId) throws Exception {
        // Only patientId is set; the date fields stay at their defaults for this read.
        SetExamLastmensesReqInfo requestInfo = new SetExamLastmensesReqInfo();
        requestInfo.patientId = patientId;
        return LoadApiServiceHelper.loadApiService().getExamGestational(MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 设置胎龄日期
     *
     * @param lastMensesDate
     * @param weeks
     * @param patientId
     * @return
     * @throws Exception
     */
    public static Observable setExamGestationalLastmenses(String lastMensesDate, String weeks, String patientId) throws Exception {
        // lastMensesDate and weeks are both strings; this method does not check that they agree.
        SetExamLastmensesReqInfo requestInfo = new SetExamLastmensesReqInfo();
        requestInfo.patientId = patientId;
        requestInfo.lastMensesDate = lastMensesDate;
        requestInfo.weeks = weeks;
        return LoadApiServiceHelper.loadApiService().setExamGestationalLastmenses(createBody(JsonUtil.objectToString(requestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取胎龄日期
     *
     * @param patientId
     * @return
     * @throws Exception
     */
    public static Observable getExamGestationalLastmenses(String patientId) throws Exception {
        // Same bean and field as getExamGestational, for a different service method.
        SetExamLastmensesReqInfo requestInfo = new SetExamLastmensesReqInfo();
        requestInfo.patientId = patientId;
        return LoadApiServiceHelper.loadApiService().getExamGestationalLastmenses(MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取医生相关的配置参数
     *
     * @return
     * @throws Exception
     */
    public static Observable getDoctorWorkInfo() throws Exception {
        // Parameterless read.
        return LoadApiServiceHelper.loadApiService().getDoctorWorkInfo()
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取当前用户未就诊的预约
     *
     * @return
     * @throws Exception
     */
    public static Observable getUnFinishReservationList() throws Exception {
        // Parameterless read.
        return LoadApiServiceHelper.loadApiService().getUnFinishReservationList()
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取当前用户已登录的账号信息
     *
     * @return
     * @throws Exception
     */
    public static Observable getUserInfo() throws Exception {
        // Parameterless read.
        return LoadApiServiceHelper.loadApiService().getUserInfo()
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取用户设置内容
     *
     * @return
     * @throws Exception
     */
    public static Observable getSettings() throws Exception {
        // Composes the NoToast transformer, unlike most reads.
        return LoadApiServiceHelper.loadApiService().getSettings()
                .compose(MyTransformerUtil.applySchedulersNoVerifyNoToast());
    }
    
    /**
     * 获取医生信息
     *
     * @return
     * @throws Exception
     */
    public static Observable getDoctorInfo() throws Exception {
        // Same service method as getDoctorInfoNoToast; the two differ only in the transformer.
        return LoadApiServiceHelper.loadApiService().getDoctorInfo()
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    public static Observable getDoctorInfoNoToast() throws Exception {
        // The quieter twin of getDoctorInfo, for callers that should not show the usual messages.
        return LoadApiServiceHelper.loadApiService().getDoctorInfo()
                .compose(MyTransformerUtil.applySchedulersNoVerifyNoToast());
    }
    
    /**
     * 编辑医生个人信息
     */
    public static Observable editDoctorInfo(DoctorEditInfo info) throws Exception {
        // The caller's bean is serialized unchanged.
        return LoadApiServiceHelper.loadApiService().editDoctorInfo(createBody(JsonUtil.objectToString(info)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取智能导诊的部位信息
     *
     * @param gender
     * @return
     * @throws Exception
     */
    public static Observable getZndzParts(String gender) throws Exception {
        GetZndzRequestInfo info = new GetZndzRequestInfo();
        info.gender = gender;
        // gender goes into both the path argument and the map.
        return LoadApiServiceHelper.loadApiService().getZndzParts(gender, MapUtil.objectToMap(info))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取智能导诊的症状信息
     *
     * @param gender
     * @param part_id
     * @return
     * @throws Exception
     */
    public static Observable getZndzSymptoms(String gender, String part_id) throws Exception {
        GetZndzRequestInfo info = new GetZndzRequestInfo();
        info.gender = gender;
        info.part_id = part_id;
        // Both gender and part_id go into the path and also into the map.
        return LoadApiServiceHelper.loadApiService().getZndzSymptom(gender, part_id, MapUtil.objectToMap(info))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取针对某个症状的问题内容
     *
     * @param gender
     * @param symptom_id
     * @return
     * @throws Exception
     */
    public static Observable getZndzQuestions(String gender, String symptom_id) throws Exception {
        GetZndzRequestInfo info = new GetZndzRequestInfo();
        info.gender = gender;
        info.symptom_id = symptom_id;
        // Uses symptom_id in place of part_id, with both in the path and the map.
        return LoadApiServiceHelper.loadApiService().getZndzQuestions(gender, symptom_id, MapUtil.objectToMap(info))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取智能导诊的可疑疾病列表
     *
     * @param gender
     * @param part_id
     * @param symptom_id
     * @param content_ids
     * @return
     * @throws Exception
     */
    public static Observable getZndzDiseases(String gender, String part_id, String symptom_id, String content_ids) throws Exception {
        GetZndzRequestInfo info = new GetZndzRequestInfo();
        info.gender = gender;
        info.part_id = part_id;
        info.symptom_id = symptom_id;
        info.content_ids = content_ids;
        // Only symptom_id is a path argument here; gender, part_id and content_ids travel in the
        // map alone.
        return LoadApiServiceHelper.loadApiService().getZndzDiseases(symptom_id, MapUtil.objectToMap(info))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取智能导诊的建议诊疗科室
     *
     * @param gender
     * @param symptom_id
     * @return
     * @throws Exception
     */
    public static Observable getZndzResult(String gender, String symptom_id) throws Exception {
        GetZndzRequestInfo info = new GetZndzRequestInfo();
        info.gender = gender;
        info.symptom_id = symptom_id;
        // Same two path values as getZndzQuestions, for the result endpoint.
        return LoadApiServiceHelper.loadApiService().getZndzResult(gender, symptom_id, MapUtil.objectToMap(info))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取门诊预约信息列表
     *
     * @param patientId
     * @return
     * @throws Exception
     */
    public static Observable getMzyyList(String patientId) throws Exception {
        GetMzyyDataRequestInfo info = new GetMzyyDataRequestInfo();
        // patientId is the only field set.
        info.patientId = patientId;
        return LoadApiServiceHelper.loadApiService().getMzyyList(MapUtil.objectToMap(info))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 提交门诊预约信息
     *
     * @param info
     * @return
     * @throws Exception
     */
    public static Observable submitMzyy(MzyyReservationInfo info) throws Exception {
        // The caller's bean is serialized unchanged.
        return LoadApiServiceHelper.loadApiService().submitMzyy(createBody(JsonUtil.objectToString(info)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 删除门诊预约信息
     *
     * @param id
     * @return
     * @throws Exception
     */
    public static Observable deleteMzyy(String id) throws Exception {
        GetMzyyDataRequestInfo requestInfo = new GetMzyyDataRequestInfo();
        requestInfo.id = id;
        // The id goes into both the path and the body.
        return LoadApiServiceHelper.loadApiService().deleteMzyy(id, createBody(JsonUtil.objectToString(requestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取门诊预约详情
     *
     * @param id
     * @return
     * @throws Exception
     */
    public static Observable getMzyyDetail(String id) throws Exception {
        GetMzyyDataRequestInfo requestInfo = new GetMzyyDataRequestInfo();
        requestInfo.id = id;
        // The id goes into both the path and the map.
        return LoadApiServiceHelper.loadApiService().getMzyyDetail(id, MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    public static Observable getMzyyDoctorShift() throws Exception {
        // Parameterless read.
        return LoadApiServiceHelper.loadApiService().getMzyyDoctorShift()
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    public static Observable getMzyyTime(String ampm, String date, String doctor, String dept) throws Exception {
        GetMzyyDataRequestInfo requestInfo = new GetMzyyDataRequestInfo();
        requestInfo.ampm = ampm;
        requestInfo.date = date;
        requestInfo.doctor = doctor;
        requestInfo.dept = dept;
        // Four strings go into the map; id and patientId stay at their defaults.
        return LoadApiServiceHelper.loadApiService().getMzyyTime(MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取评价列表
     *
     * @return
     * @throws Exception
     */
    public static Observable getAppraiseList(int page) throws Exception {
        BasePageReqInfo info = new BasePageReqInfo();
        info.page = page;
        info.limit = 10;
        // The page size is fixed at 10.
        return LoadApiServiceHelper.loadApiService().getAppraiseList(MapUtil.objectToMap(info))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 初始化人脸识别
     *
     * @param info
     * @return
     * @throws Exception
     */
    public static Observable initFaceCertify(FaceCertifyRequestInfo info) throws Exception {
        // The caller's bean is serialized unchanged.
        return LoadApiServiceHelper.loadApiService().initFaceCertify(createBody(JsonUtil.objectToString(info)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取人脸识别结果
     *
     * @param certifyId
     * @return
     * @throws Exception
     */
    public static Observable getFaceCertifyResult(String certifyId) throws Exception {
        FaceCertifyRequestInfo info = new FaceCertifyRequestInfo();
        info.certifyId = certifyId;
        // certifyId is the only field set on a fresh bean.
        return LoadApiServiceHelper.loadApiService().getFaceCertifyResult(MapUtil.objectToMap(info))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    
    /**
     * 获取报告列表
     *
     * @param keyword
     * @param patient_id
     * @param page
     * @return
     * @throws Exception
     */
    public static Observable getReportList(String keyword, String patient_id, int page) throws Exception {
        ReportRequestInfo requestInfo = new ReportRequestInfo();
        requestInfo.keyword = keyword;
        requestInfo.patient_id = patient_id;
        requestInfo.page = page;
        // Sets page but no limit, so the page size comes from the bean default.
        return LoadApiServiceHelper.loadApiService().getReportList(MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取检查报告详情
     *
     * @param report_code
     * @param patient_id
     * @return
     * @throws Exception
     */
    public static Observable getCheckReportDetail(String report_code, String patient_id) throws Exception {
        ReportRequestInfo requestInfo = new ReportRequestInfo();
        requestInfo.report_code = report_code;
        requestInfo.patient_id = patient_id;
        // report_code and patient_id only; the result goes to the check-report endpoint.
        return LoadApiServiceHelper.loadApiService().getCheckReportDetail(MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取检验报告详情
     *
     * @param report_code
     * @param patient_id
     * @return
     * @throws Exception
     */
    public static Observable getTestReportDetail(String report_code, String patient_id) throws Exception {
        ReportRequestInfo requestInfo = new ReportRequestInfo();
        requestInfo.report_code = report_code;
        requestInfo.patient_id = patient_id;
        // Same fields as getCheckReportDetail, for the test-report endpoint.
        return LoadApiServiceHelper.loadApiService().getTestReportDetail(MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取资讯列表
     *
     * @param startTime
     * @param endTime
     * @param keyword
     * @return
     * @throws Exception
     */
    public static Observable getNewsList(String startTime, String endTime, String keyword, String type, String collect, String home, int page, int limit) throws Exception {
        GetNewsListRequestInfo requestInfo = new GetNewsListRequestInfo();
        requestInfo.startTime = startTime;
        requestInfo.endTime = endTime;
        requestInfo.keyword = keyword;
        requestInfo.type = type;
        requestInfo.collect = collect;
        requestInfo.home = home;
        requestInfo.page = page;
        requestInfo.limit = limit;
        // Every argument is copied as given, including empty strings, and the caller chooses the
        // page size.
        return LoadApiServiceHelper.loadApiService().getNewsList(MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取资讯详情
     *
     * @param id
     * @return
     * @throws Exception
     */
    public static Observable getNewsDetail(String id) throws Exception {
        // The id string goes straight to the service method.
        return LoadApiServiceHelper.loadApiService().getNewsDetail(id)
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 取消或关注资讯
     *
     * @param id
     * @return
     * @throws Exception
     */
    public static Observable collectNews(String id) throws Exception {
        // A single call toggles collect state by id; no flag is sent, unlike focus.
        return LoadApiServiceHelper.loadApiService().collectNews(id)
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取药品库分类列表
     *
     * @return
     * @throws Exception
     */
    public static Observable getDrugLibCategoryList() throws Exception {
        // Parameterless read.
        return LoadApiServiceHelper.loadApiService().getDrugLibCategoryList()
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取药品列表
     *
     * @param keyword
     * @param otc
     * @param category
     * @param insurance
     * @param page
     * @param limit
     * @return
     * @throws Exception
     */
    public static Observable getDrugLibList(String keyword, String otc, String category, String insurance, int page, int limit) throws Exception {
        GetDrugLibListRequestInfo requestInfo = new GetDrugLibListRequestInfo();
        requestInfo.keyword = keyword;
        requestInfo.page = page;
        requestInfo.limit = limit;
        requestInfo.otc = otc;
        requestInfo.category = category;
        requestInfo.insurance = insurance;
        // All six filters are copied as given, so empty strings are sent rather than skipped.
        return LoadApiServiceHelper.loadApiService().getDrugLibList(MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取药品库详情
     *
     * @param id
     * @return
     * @throws Exception
     */
    public static Observable getDrugLibDetail(String id) throws Exception {
        // The id is passed straight through.
        return LoadApiServiceHelper.loadApiService().getDrugLibDetail(id)
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 药物百科获取详情
     *
     * @param name
     * @return
     * @throws Exception
     */
    public static Observable getDrugLibManual(String name) throws Exception {
        // The name is passed straight through as the only argument.
        return LoadApiServiceHelper.loadApiService().getDrugLibManual(name)
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 提交评价
     *
     * @param sessionId
     * @param solve
     * @param score
     * @return
     * @throws Exception
     */
    public static Observable submitSessionAppraise(int sessionId, int solve, int score) throws Exception {
        
        SubmitSessionAppraiseReqInfo requestInfo = new SubmitSessionAppraiseReqInfo();
        requestInfo.sessionId = sessionId;
        requestInfo.solve = solve;
        requestInfo.score = score;
        // The three values are ints copied without range checks.
        return LoadApiServiceHelper.loadApiService().submitSessionAppraise(createBody(JsonUtil.objectToString(requestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 用户结束会话
     *
     * @param sessionId
     * @return
     * @throws Exception
     */
    public static Observable finishSession(int sessionId) throws Exception {
        
        SubmitSessionAppraiseReqInfo requestInfo = new SubmitSessionAppraiseReqInfo();
        requestInfo.sessionId = sessionId;
        // Reuses the appraise bean with only sessionId set.
        return LoadApiServiceHelper.loadApiService().finishSession(createBody(JsonUtil.objectToString(requestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取当前会话
     *
     * @return
     * @throws Exception
     */
    public static Observable getCurrentSession() throws Exception {
        // Parameterless read.
        return LoadApiServiceHelper.loadApiService().getCurrentSession()
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 创建会话
     *
     * @return
     * @throws Exception
     */
    public static Observable createSession() throws Exception {
        // Parameterless call; no session data is sent.
        return LoadApiServiceHelper.loadApiService().createSession()
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 提交一条智能客服聊天记录
     *
     * @return
     */
    public static Observable saveCustomServiceMsg(ChatMsgInfo info) throws Exception {
        // The same message bean as saveChat, sent to the custom-service endpoint.
        return LoadApiServiceHelper.loadApiService().saveCustomServiceMsg(createBody(JsonUtil.objectToString(info)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 智能客服，获取聊天记录
     *
     * @param page  页码
     * @param limit 每页数量
     * @return
     */
    public static Observable getCustomServiceMsg(int page, int limit) throws Exception {
        GetChatReqInfo requestInfo = new GetChatReqInfo();
        requestInfo.limit = limit;
        requestInfo.page = page;
        // Unlike getChat, no id is set, so the request depends only on page and the caller's page
        // size.
        return LoadApiServiceHelper.loadApiService().getCustomServiceMsg(MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取智能客服默认问题列表
     *
     * @return
     * @throws Exception
     */
    public static Observable getDefaultQuestion() throws Exception {
        return LoadApiServiceHelper.loadApiService().getDefaultQuestion()
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 提交问题
     *
     * @return
     * @throws Exception
     */
    public static Observable getQuestionAnswer(String id, int sessionId) throws Exception {
        SubmitSessionAppraiseReqInfo requestInfo = new SubmitSessionAppraiseReqInfo();
        requestInfo.sessionId = sessionId;
        // The question id is the path argument, while the session id goes in the body.
        return LoadApiServiceHelper.loadApiService().getQuestionAnswer(id, createBody(JsonUtil.objectToString(requestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取常用语
     *
     * @param type
     * @return
     * @throws Exception
     */
    public static Observable getPhraseList(String type) throws Exception {
        PhraseInfo requestInfo = new PhraseInfo();
        requestInfo.type = type;
        // The type is the only field set.
        return LoadApiServiceHelper.loadApiService().getPhraseList(MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 添加常用语
     *
     * @param content
     * @return
     * @throws Exception
     */
    public static Observable addPhrase(String content) throws Exception {
        PhraseInfo requestInfo = new PhraseInfo();
        requestInfo.content = content;
        // Only content is set; the id is left to the server.
        return LoadApiServiceHelper.loadApiService().addPhrase(createBody(JsonUtil.objectToString(requestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 编辑常用语
     *
     * @param id
     * @param content
     * @return
     * @throws Exception
     */
    public static Observable editPhrase(int id, String content) throws Exception {
        PhraseInfo requestInfo = new PhraseInfo();
        requestInfo.content = content;
        requestInfo.id = id;
        // The id is sent both as path text and in the body.
        return LoadApiServiceHelper.loadApiService().editPhrase(String.valueOf(id), createBody(JsonUtil.objectToString(requestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 记录常用语使用次数
     *
     * @param id
     * @param times
     * @return
     * @throws Exception
     */
    public static Observable submitPhraseCount(int id, int times) throws Exception {
        PhraseInfo requestInfo = new PhraseInfo();
        requestInfo.usedTimes = 1;
        requestInfo.id = id;
        // Shares editPhrase's service method and id path but sets usedTimes instead of content,
        // and composes the NoToast transformer.
        return LoadApiServiceHelper.loadApiService().editPhrase(String.valueOf(id), createBody(JsonUtil.objectToString(requestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerifyNoToast());
    }
    
    /**
     * 删除常用语
     *
     * @param id
     * @return
     * @throws Exception
     */
    public static Observable deletePhrase(int id) throws Exception {
        // The int id becomes path text; no body is sent.
        return LoadApiServiceHelper.loadApiService().deletePhrase(String.valueOf(id))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取病历列表
     *
     * @param keyword
     * @param id
     * @param start_date
     * @param end_date
     * @param page
     * @return
     * @throws Exception
     */
    public static Observable getEmrList(String keyword, String id, String start_date, String end_date, int page) throws Exception {
        ReportRequestInfo requestInfo = new ReportRequestInfo();
        requestInfo.keyword = keyword;
        requestInfo.id = id;
        requestInfo.page = page;
        requestInfo.start_date = start_date;
        requestInfo.end_date = end_date;
        // The id goes into both the path argument and the map, along with the date range and the
        // page.
        return LoadApiServiceHelper.loadApiService().getEmrList(id, MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取病历详情
     *
     * @param id
     * @return
     * @throws Exception
     */
    public static Observable getEmrRecord(String id) throws Exception {
        // The id is passed straight through.
        return LoadApiServiceHelper.loadApiService().getEmrRecord(id)
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    
    /**
     * 关怀提示
     *
     * @param type
     * @return
     * @throws Exception
     */
    public static Observable getWenTips(String type) throws Exception {
        GetNewsListRequestInfo requestInfo = new GetNewsListRequestInfo();
        requestInfo.type = type;
        // Reuses GetNewsListRequestInfo with only type set and composes the NoToast transformer.
        return LoadApiServiceHelper.loadApiService().getWenTips(MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerifyNoToast());
    }
    
    /**
     * 获取刷新的token
     *
     * @return
     * @throws Exception
     */
    public static Observable getRefreshToken() throws Exception {
        String refreshToken = LoginManager.getInstance().getRefreshToken();
        // The stored refresh token is read at call time and passed as the only argument; this
        // patient variant composes the usual transformer, not NoToast.
        return LoadApiServiceHelper.loadApiService().getRefreshToken(refreshToken)
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    
    public static Observable getDoctorRefreshToken() throws Exception {
        // This is the doctor counterpart of getRefreshToken and reads the same stored refresh
        // token. A background call: its failure is told by LoginManager.requestRefreshToken.
        String refreshToken = LoginManager.getInstance().getRefreshToken();
        // Composes the NoToast transformer, unlike getRefreshToken.
        return LoadApiServiceHelper.loadApiService().getDoctorRefreshToken(refreshToken)
                .compose(MyTransformerUtil.applySchedulersNoVerifyNoToast());
    }
    
    /**
     * 获取病历模板
     *
     * @param type
     * @param page
     * @param keyword
     * @return
     */
    public static Observable getMrTmpl(String type, int page, String keyword) throws Exception {
        GetMrTmplReqInfo requestInfo = new GetMrTmplReqInfo();
        requestInfo.page = page;
        requestInfo.keyword = keyword;
        requestInfo.type = type;
        // Sets page and keyword but no limit, leaving the page size to the bean default.
        return LoadApiServiceHelper.loadApiService().getMrTmpl(MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 生成分享二维码链接
     *
     * @param invite_type
     * @param user_id
     * @return
     */
    public static Observable shareClient(String invite_type, String user_id) throws Exception {
        InviteRequestInfo requestInfo = new InviteRequestInfo();
        requestInfo.invite_type = invite_type;
        requestInfo.user_id = user_id;
        // Both values go into the field map.
        return LoadApiServiceHelper.loadApiService().shareClient(MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 检查版本
     *
     * @param isShowToast
     * @return
     */
    public static Observable updateVersion(boolean isShowToast) throws Exception {
        // The NoToast transformer is built on every call, even when isShowToast picks the usual
        // one.
        Observable.Transformer t1 = MyTransformerUtil.applySchedulersNoVerifyNoToast();
        // true selects the usual transformer and false the NoToast one, so only user-started
        // checks show messages.
        Observable.Transformer transformer = isShowToast ? MyTransformerUtil.applySchedulersNoVerify() : t1;
        return LoadApiServiceHelper.loadApiService().updateVersion()
                .compose(transformer);
    }
    
    
    /**
     * 编辑医生手机
     *
     * @param prefix
     * @param phoneNumber
     * @param sms_code
     * @return
     */
    public static Observable editDoctorPhone(String prefix, String phoneNumber, String sms_code) throws Exception {
        LoginRequestInfo loginRequestInfo = new LoginRequestInfo();
        loginRequestInfo.sms_code = sms_code;
        loginRequestInfo.prefix = prefix;
        loginRequestInfo.phoneNumber = phoneNumber;
        
        // LoginRequestInfo is reused without a loginType; only the sms code and phone fields are
        // set.
        return LoadApiServiceHelper.loadApiService().editDoctorPhone(createBody(JsonUtil.objectToString(loginRequestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    
    /**
     * 编辑医生个人信息和动态宣教
     *
     * @return
     * @throws Exception
     */
    public static Observable editDoctorPersonalInfo(DoctorEditInfo info) throws Exception {
        // The caller's bean is serialized unchanged.
        return LoadApiServiceHelper.loadApiService().editDoctorPersonalInfo(createBody(JsonUtil.objectToString(info)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取病历标签列表
     *
     * @param keyword
     * @return
     */
    public static Observable getSpecialTagList(String keyword, int page, int limit) throws Exception {
        BasePageReqInfo requestInfo = new BasePageReqInfo();
        requestInfo.page = page;
        requestInfo.limit = limit;
        requestInfo.keyword = keyword;
        
        // BasePageReqInfo carries the keyword here along with the caller's page and page size.
        return LoadApiServiceHelper.loadApiService().getSpecialTagList(MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 保存标签给病人
     *
     * @param info
     * @return
     */
    public static Observable addSpecialTagForPatient(AddSpecialTagForPatientReqInfo info) throws Exception {
        // The caller's bean is serialized unchanged.
        return LoadApiServiceHelper.loadApiService().addSpecialTagForPatient(createBody(JsonUtil.objectToString(info)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 添加病历标签
     *
     * @return
     */
    public static Observable addSpecialTag(SpecialTagInfo info) throws Exception {
        // The caller's bean is serialized unchanged.
        return LoadApiServiceHelper.loadApiService().addSpecialTag(createBody(JsonUtil.objectToString(info)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    //获取慢病列表
    public static Observable getChronicDiseaseList(String start_date, String end_date, String type, int limit, int page) throws Exception {
        ChronicReqInfo requestInfo = new ChronicReqInfo();
        requestInfo.start_date = start_date;
        requestInfo.end_date = end_date;
        requestInfo.type = type;
        requestInfo.limit = limit;
        requestInfo.page = page;
        // Every filter and the page size are copied as given.
        return LoadApiServiceHelper.loadApiService().getChronicDiseaseList(MapUtil.objectToMap(requestInfo))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 查看慢病续方详情
     *
     * @param id
     * @return
     */
    public static Observable getChronicInfo(String id) throws Exception {
        // The id is passed straight through.
        return LoadApiServiceHelper.loadApiService().getChronicInfo(id)
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 同意/拒绝慢病申请
     *
     * @param id
     * @param action
     * @param reason 拒绝理由
     * @return
     */
    public static Observable agreeChronic(String id, String action, String reason) throws Exception {
        AgressChronicReqInfo requestInfo = new AgressChronicReqInfo();
        requestInfo.action = action;
        requestInfo.reason = reason;
        // The id is used only as the path argument; the body carries action and reason.
        return LoadApiServiceHelper.loadApiService().agreeChronic(id, createBody(JsonUtil.objectToString(requestInfo)))
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取续方列表
     *
     * @param id
     * @return
     */
    public static Observable getPrescriptionList(String id) throws Exception {
        // The id is passed straight through.
        return LoadApiServiceHelper.loadApiService().getPrescriptionList(id)
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取医生小程序码
     *
     * @return
     */
    public static Observable getDoctorWxacode() throws Exception {
        // Parameterless read.
        return LoadApiServiceHelper.loadApiService().getDoctorWxacode()
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    /**
     * 获取密码限制规则
     *
     * @return
     */
    public static Observable getPwdPattern() throws Exception {
        // Parameterless read.
        return LoadApiServiceHelper.loadApiService().getPwdPattern()
                .compose(MyTransformerUtil.applySchedulersNoVerify());
    }
    
    
    private static RequestBody createBody(String s) {
        // Builds every JSON body in this class; the charset in the media type makes OkHttp encode
        // the string as UTF-8, and an empty string yields an empty body still typed as JSON.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s);
    }
}
