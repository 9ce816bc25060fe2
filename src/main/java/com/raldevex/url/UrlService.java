/*
 * Declares the Retrofit endpoints of the app's server. Each method pairs an HTTP method and a body
 * encoding with a typed response wrapped in Entity and emitted by an RxJava Observable. No method
 * carries a fixed path: every one takes its target through @Url, so a general method such as
 * userBaseUrlRequest is tied to no single endpoint. The String constants are relative paths suited
 * to that argument. getUrl picks the server root, which a system property can override.
 */
package com.raldevex.url;

import com.raldevex.module.analyze.entity.AnalyzeShareBg;
import com.raldevex.module.analyze.entity.BabyHistoryData;
import com.raldevex.module.analyze.entity.ExportRecord;
import com.raldevex.module.facility.entity.BleDeviceFormUrl;
import com.raldevex.module.facility.entity.ExplainBean;
import com.raldevex.module.home.entity.Article;
import com.raldevex.module.home.entity.HomeVaccine;
import com.raldevex.module.home.entity.RecordMessageInfo;
import com.raldevex.module.home.entity.RecordMsg;
import com.raldevex.module.home.entity.RecordVaccineResult;
import com.raldevex.module.home.entity.Tips;
import com.raldevex.module.home.entity.VaccineInfo;
import com.raldevex.module.home.entity.VaccineList;
import com.raldevex.module.login.entity.BaseEntity;
import com.raldevex.module.login.entity.MyUserData;
import com.raldevex.module.me.entity.AppVersion;
import com.raldevex.module.me.entity.MessageListRsp;
import com.raldevex.module.me.entity.UserHelp;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface UrlService {

    String BASE_URL = "https://service.example/";

    String TEST_URL = "http://203.0.113.18:6001/";

    /**
     * Returns the server set by the setting "raldevex.server.url" (runs and tests point it at the
     * local server stand-in), else BASE_URL. Being static, it is never routed through the
     * Retrofit proxy as an endpoint.
     */
    static String getUrl() {
        // The property is read afresh on each call and nothing is cached here. If the result
        // serves as a Retrofit base URL, an overriding value must also end with a slash, as
        // BASE_URL does, or Retrofit's builder rejects it.
        return System.getProperty("raldevex.server.url", BASE_URL);
    }

    /**
     * The version prefix ends in a slash, so placing it before an endpoint path yields a relative
     * path such as v1/user/login, not a single merged segment.
     */
    String URL_VERSIONS = "v1/";

    /**
     * Endpoint paths carry no leading slash. Retrofit resolves a path that starts with a slash
     * from the host root, which would drop any path segments of the base URL.
     */
    String URL_KEY_CLICK = "keyclick/add";

    String URL_USER_GET_FEEDBACK = "advice/countUserNotRead";
    String URL_USER_GET_VERIFY = "user/send";
    String URL_USER_LOGIN = "user/login";
    String URL_LOGINOUT_USER = "userInfo/logoutUser";
    String URL_USER_FORGET_PWD = "user/forget";
    String URL_USER_GET_MESSAGELIST = "advice/pageListByUserId";
    String URL_USER_CHANGE_PASSWORD = "user/changePassword";
    String URL_USER_CHANGE_NICKNAME = "user/changeUsername";
    String URL_USER_CHANGE_PHONE = "user/updateBindPhone";

    String URL_USER_CLEAN_FEEDBACK = "advice/batchReadedByUserId";
    String URL_USER_FEEDBACK = "advice/addAdvice";
    String URL_USER_HELP = "introduce/listAll_AllData";
    String URL_VACCINE_GET_INFO = "childcaremilestones/getChildcareMilestones";
    String URL_VACCINE_GET_LIST = "childcaremilestones/listVaccinationAll";
    String URL_VACCINE_RECORD = "childcaremilestones/cmRecordDateHandle";
    String URL_USER_REGISTER_FOR_PHONE = "user/register/phone";
    String URL_USER_REGISTER_FOR_WECHAT = "user/register/wechat";
    String URL_USER_REGISTER_FOR_SINA = "user/register/sina";
    String URL_USER_REGISTER_FOR_QQ = "user/register/qq";
    String URL_USER_UPDATE_AVATAR = "user/changeIcon";
    String URL_HOME_GET_CURRENT_VACCINE = "childcaremilestones/listVaccinationTwoMonth";
    String URL_BABY_LIST = "user/baby/list";
    String URL_BABY_GET_LATEST_VALUE = "baby/babyDataAndRecord";
    String URL_BABY_SWITCH = "baby/selectBaby";
    String URL_BABY_GET_DAY_HISTORY_DATA = "baby/record/type_monthNum/list";
    String URL_BABY_GET_DOCTOR_COMMENT = "comment/get";
    String URL_BABY_GET_MONTH_HISTORY_DATA = "baby/record/type_month/list";
    String URL_BABY_GET_SHARE_BG_FROM_INTERVAL = "baby/pic/WithProperlyRecord/sharePicWithRecord";

    String URL_BABY_GET_INTERVAL_FROM_VALUE = "comment/interval7/getInterval";
    String URL_BABY_DEL = "user/unbindBaby";
    String URL_BABY_ADD = "user/bindBaby";
    String URL_BABY_EDIT = "baby/updateBabyData";
    String URL_BABY_UPDATE_HEAD_CIRCLE = "baby/headSize";
    String URL_BABY_UPDATE_WEIGHT = "baby/weight";
    String URL_BABY_UPDATE_HEIGHT = "baby/height";
    String URL_BABY_DOWNLOAD_HISTORY_DATA = "doctorAdvice/downLoadPic";

    String URL_ADD_RECORD = "baby/history/add";
    String URL_EXPORT_RECORD = "doctorAdvice/addAdivce";
    String URL_RECORD_LIST = "doctorAdvice/queryDoctorAdvice";
    String URL_DEL_RECORD = "doctorAdvice/deleteById";
    String URL_RECORD_MSG_COUNT = "doctorAdvice/queryDoctorAdviceByBabyList";
    String URL_RECORD_UPDATE = "doctorAdvice/updateReaded";

    //home
    String URL_HOME_ARTICLE = "article/listOld";
    String URL_HOME_ARTICLE_SEARCH = "article/searchOld";
    String URL_HOME_ARTICLE_COLLECT = "article/collect";
    String URL_HOME_ARTICLE_CANCEL_COLLECT = "article/quitCollect";
    String URL_HOME_ARTICLE_COLLECT_LIST = "article/collectionList";
    String URL_HOME_ARTICLE_HAS_COLLECT = "article/hasCollect";

    String URL_HOME_UPDATE_MOB_REGISTRATION_ID = "user/updataMobRegistrationID";
    String URL_USER_CHECK_VERSION = "user/getAppVersion";

    //home
    String URL_TIPS_LIST = "tips/listOld";
    String URL_TIPS_SEARCH = "tips/searchOld";

    String URL_BLE_DEVICE_LIST = "device/list";
    String URL_BLE_DEVICE_ADD = "device/add";
    String URL_BLE_DEVICE_DEL = "device/del";

    //设备说明视频
    String URL_VIDEO_OF_FACILITY_EXPLAIN = "introduce/listAll";

    /**
     * As a multipart request, each PartMap entry becomes a named part with its RequestBody as
     * content. The file part must already carry its own name and filename. Retrofit skips a null
     * file part, so the baby can be sent without an image.
     */
    @Multipart
    @POST
    Observable<Entity<MyUserData.BabysBean>> addBaby(@Url String url,
                                                     @PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    @Multipart
    @POST
    Observable<Entity<MyUserData.BabysBean>> updateBabyInfo(@Url String url,
                                                            @PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    /**
     * 用户接口请求
     */
    @FormUrlEncoded
    @POST
    Observable<Entity<BaseEntity>> userBaseUrlRequest(@Url String url,
                                                      @FieldMap Map<String, Object> params);

    /**
     * This is the query-string twin of userBaseUrlRequest. Map values are converted with toString,
     * and Retrofit throws IllegalArgumentException for a null key or value, so callers must omit
     * absent parameters rather than map them to null.
     */
    @GET
    Observable<Entity<BaseEntity>> userBaseUrlRequestGet(@Url String url,
                                                         @QueryMap Map<String, Object> params);

    /**
     * Retrofit adds each element of the list as its own part, so several attachments travel in one
     * request. The list may be empty, in which case only the PartMap fields are sent.
     */
    @Multipart
    @POST
    Observable<Entity<BaseEntity>> userFeedback(@Url String url,
                                                @PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> file);

    /**
     * The form fields are URL-encoded from each value's toString. A null value in the FieldMap
     * throws when the call is built, not when it is sent.
     */
    @FormUrlEncoded
    @POST
    Observable<Entity<MessageListRsp>> getUserMessageList(@Url String url,
                                                          @FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Observable<Entity<UserHelp>> getUserHelpList(@Url String url,
                                                 @FieldMap Map<String, Object> params);

    /**
     * 用户收藏接口请求
     */
    @FormUrlEncoded
    @POST
    Observable<Entity<BaseEntity>> articleBaseUrlRequest(@Url String url,
                                                         @FieldMap Map<String, Object> params);

    /**
     * 登录接口请求
     */
    @FormUrlEncoded
    @POST
    Observable<Entity<MyUserData>> login(@Url String url,
                                         @FieldMap Map<String, Object> params);

    /**
     * The payload is declared as a plain String inside Entity, so the converter expects the
     * server's data field to be a string here.
     */
    @FormUrlEncoded
    @POST
    Observable<Entity<String>> loginOutUser(@Url String url,
                                            @FieldMap Map<String, Object> params);

    /**
     * 疫苗接口请求
     */
    @FormUrlEncoded
    @POST
    Observable<Entity<List<VaccineList>>> getVaccineList(@Url String url,
                                                         @FieldMap Map<String, Object> params);

    /**
     * This is a form POST like getVaccineList, but it yields one VaccineInfo instead of a list.
     */
    @FormUrlEncoded
    @POST
    Observable<Entity<VaccineInfo>> getVaccineInfo(@Url String url,
                                                   @FieldMap Map<String, Object> params);

    /**
     * The result is typed as RecordVaccineResult instead of BaseEntity, so the server's reply to a
     * recorded date is parsed into that type.
     */
    @FormUrlEncoded
    @POST
    Observable<Entity<RecordVaccineResult>> recordVaccine(@Url String url,
                                                          @FieldMap Map<String, Object> params);


    /**
     * 首页接口请求
     */
    @FormUrlEncoded
    @POST
    Observable<Entity<HomeVaccine>> getCurrentVaccine(@Url String url,
                                                      @FieldMap Map<String, Object> params);

    /**
     * Each subscription to the returned Observable issues a new HTTP call, because Retrofit's
     * RxJava 2 adapter creates a fresh call per subscriber.
     */
    @GET
    Observable<Entity<List<MyUserData.BabysBean>>> getBabyList(@Url String url,
                                                               @QueryMap Map<String, Object> params);

    @GET
    Observable<Entity<MyUserData.BabysBean>> getLatestBabyValue(@Url String url,
                                                                @QueryMap Map<String, Object> params);

    @GET
    Observable<Entity<String>> getDoctorComment(@Url String url,
                                                @QueryMap Map<String, Object> params);

    @GET
    Observable<Entity<BabyHistoryData>> getBabyHistoryData(@Url String url,
                                                           @QueryMap Map<String, Object> params);

    /**
     * The response maps to AnalyzeShareBg, holding what the server selects for sharing a record.
     */
    @FormUrlEncoded
    @POST
    Observable<Entity<AnalyzeShareBg>> getShareBgFromInterval(@Url String url,
                                                              @FieldMap Map<String, Object> params);

    /**
     * 请求宝宝相关接口
     */
    @FormUrlEncoded
    @POST
    Observable<Entity<BaseEntity>> babyBaseUrlRequest(@Url String url,
                                                      @FieldMap Map<String, Object> params);

    /**
     * The data comes back as a String, so any interval structure must be parsed by the caller.
     */
    @GET
    Observable<Entity<String>> getBabyIntervalFromValue(@Url String url,
                                                          @QueryMap Map<String, Object> params);


    /**
     * Although this is named a download, it is a form POST whose reply is parsed as Entity of
     * String, not streamed as a file body.
     */
    @FormUrlEncoded
    @POST
    Observable<Entity<String>> downloadBabyHistoryData(@Url String url,
                                                       @FieldMap Map<String, Object> params);

    /**
     * 宝宝-发押纪录接口
     */
    @FormUrlEncoded
    @POST
    Observable<Entity<BaseEntity>> addRecord(@Url String url,
                                             @FieldMap Map<String, Object> params);

    /**
     * This POST has no body annotation, so Retrofit sends an empty body and puts every map entry
     * in the query string.
     */
    @POST
    Observable<Entity<ExportRecord>> exportRecord(@Url String url,
                                                  @QueryMap Map<String, Object> params);

    /**
     * Like exportRecord, the parameters travel in the query string of an empty-bodied POST.
     */
    @POST
    Observable<Entity<RecordMsg>> loadRecordMsg(@Url String url,
                                                @QueryMap Map<String, Object> params);

    /**
     * The data is a list, so the converter expects a JSON array in the server's data field.
     */
    @POST
    Observable<Entity<List<RecordMessageInfo>>> loadRecordMsgInfo(@Url String url,
                                                                  @QueryMap Map<String, Object> params);

    /**
     * Unlike the other record calls, the payload is typed as BaseResponse.
     */
    @POST
    Observable<Entity<BaseResponse>> delRecord(@Url String url,
                                               @QueryMap Map<String, Object> params);

    /**
     * The server returns the updated advice entry, typed as the nested DoctorAdviceListBean.
     */
    @POST
    Observable<Entity<RecordMessageInfo.DoctorAdviceListBean>> updateRecord(@Url String url,
                                                                            @QueryMap Map<String, Object> params);


    /**
     * 关键button点击
     */
    @FormUrlEncoded
    @POST
    Observable<Entity<BaseEntity>> keyClick(@Url String url,
                                            @FieldMap Map<String, Object> params);

    /**
     * 首页
     */
    @FormUrlEncoded
    @POST
    Observable<Entity<Article>> loadHomeArticle(@Url String url,
                                                @FieldMap Map<String, Object> params);

    /**
     * This shares the Article response type with loadHomeArticle, so search results and the home
     * feed are parsed alike.
     */
    @FormUrlEncoded
    @POST
    Observable<Entity<Article>> searchArticle(@Url String url,
                                              @FieldMap Map<String, Object> params);

    /**
     * The collected state comes back inside a BaseEntity, not a dedicated type.
     */
    @FormUrlEncoded
    @POST
    Observable<Entity<BaseEntity>> homeArticleHasCollect(@Url String url,
                                                         @FieldMap Map<String, Object> params);

    /**
     * The collection list reuses the Article wrapper, so paging fields parse the same way as the
     * home feed.
     */
    @FormUrlEncoded
    @POST
    Observable<Entity<Article>> loadHomeArticleCollectList(@Url String url,
                                                           @FieldMap Map<String, Object> params);

    /**
     * This is a multipart upload like addBaby, but it answers with the full MyUserData, so the
     * refreshed user record arrives in one reply.
     */
    @Multipart
    @POST
    Observable<Entity<MyUserData>> updateUserAvatar(@Url String url,
                                                    @PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    /**
     * A GET whose parameters go in the query string. The reply parses into AppVersion.
     */
    @GET
    Observable<Entity<AppVersion>> checkVersion(@Url String url,
                                                @QueryMap Map<String, Object> params);


    /**
     * The data is returned as a String, unlike getUserHelpList, which yields UserHelp.
     */
    @FormUrlEncoded
    @POST
    Observable<Entity<String>> getUserHelpListNewMessage(@Url String url,
                                                         @FieldMap Map<String, Object> params);

    /**
     * Tips are fetched with GET, unlike articles, which use a form POST.
     */
    @GET
    Observable<Entity<Tips>> loadTips(@Url String url,
                                      @QueryMap Map<String, Object> params);

    /**
     * This takes the same response type as loadTips, so search results parse into Tips.
     */
    @GET
    Observable<Entity<Tips>> searchTips(@Url String url,
                                        @QueryMap Map<String, Object> params);


    /**
     * 设备接口请求
     */
    @FormUrlEncoded
    @POST
    Observable<Entity<BaseEntity>> bleDeviceBaseUrlRequest(@Url String url,
                                                           @FieldMap Map<String, Object> params);

    /**
     * The data field must be a JSON array, with each element mapped to BleDeviceFormUrl.
     */
    @GET
    Observable<Entity<List<BleDeviceFormUrl>>> bleDeviceList(@Url String url,
                                                             @QueryMap Map<String, Object> params);

    /**
     * This is a form POST whose reply maps to ExplainBean.
     */
    @FormUrlEncoded
    @POST
    Observable<Entity<ExplainBean>> getVideoOfFacilityExplain(@Url String url,
                                                              @FieldMap Map<String, Object> params);
}
