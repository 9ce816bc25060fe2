package com.raldevex.url;

import com.raldevex.module.home.entity.HomeNurserData;
import com.raldevex.module.nurse.entity.NurseStatData;
import com.raldevex.module.nurse.entity.NurserData;
import com.raldevex.module.nurse.entity.NurserDetails;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 吸奶器
 *
 */
public interface NurserUrl {


    /**
     * 获取吸奶首页数据
     */
    public static final String URL_NURSER_GET_HOME_DATA = "feedMilk/feed-milk-record/getLastRecord";
    /**
     * 获取首页图表数据
     */
    public static final String URL_NURSER_GET_DATA = "feedMilk/feed-milk-record/getCircleCountData";

    /**
     * 吸奶详情
     */

    public static final String URL_NURSER_GET_DETAILS = "feedMilk/feed-milk-record/listByRecordDateInterval";
    /**
     * 删除吸奶数据
     */
    public static final String URL_NURSER_DEL_DETAILS = "feedMilk/feed-milk-record/remove";

    /**
     * 添加吸奶数据
     */
    public static final String URL_NURSER_ADD = "feedMilk/feed-milk-record/add";


    /**
     * 修改吸奶数据
     */
    public static final String URL_NURSER_EDIT = "feedMilk/feed-milk-record/edit";

    /**
     * 获取今日统计数据
     */
    public static final String URL_NURSER_GET_STAT_TODAY = "feedMilk/feed-milk-record/groupbyFeedTypeList";
    /**
     * 获取周统计数据
     */
    public static final String URL_NURSER_GET_STAT_WEEK = "feedMilk/feed-milk-count-day/groupbyFeedTypeList";
    /**
     * 获取月统计数据
     */
    public static final String URL_NURSER_GET_STAT_MONTH = "feedMilk/feed-milk-count-day/groupbyFeedTypeList";

    /**
     * 获取年统计数据
     */
    public static final String URL_NURSER_GET_STAT_YEAR = "feedMilk/feed-milk-count-day/getYearGroupbyFeedTypeList";


    /**
     * 获取吸奶首页数据
     */
    @FormUrlEncoded
    @POST
    public Observable<Entity<HomeNurserData>> getHomeNurserData(@Url String name, @FieldMap Map<String, Object> params);

    /**
     * 获取图表数据
     */

    @FormUrlEncoded
    @POST
    public Observable<Entity<NurserData>> getData(@Url String name, @FieldMap Map<String, Object> params);

    /**
     * 今日详情数据
     */

    @FormUrlEncoded
    @POST
    public Observable<Entity<NurserDetails>> getDetailsForToday(@Url String name, @FieldMap Map<String, Object> params);

    /**
     * 删除详情数据
     */

    @FormUrlEncoded
    @POST
    public Observable<Entity<Boolean>> delDetail(@Url String name, @FieldMap Map<String, Object> params);


    /**
     * 添加吸奶数据
     */

    @FormUrlEncoded
    @POST
    public Observable<Entity<String>> addRecord(@Url String name, @FieldMap Map<String, Object> params);


    /**
     * 修改吸奶数据
     */

    @FormUrlEncoded
    @POST
    public Observable<Entity<String>> editRecord(@Url String name, @FieldMap Map<String, Object> params);


    /**
     * 获取今日统计数据
     */
    @FormUrlEncoded
    @POST
    public Observable<Entity<NurseStatData>> getStatDataToToday(@Url String name, @FieldMap Map<String, Object> params);


    /**
     * 获取周统计数据
     */
    @FormUrlEncoded
    @POST
    public Observable<Entity<NurseStatData>> getStatDataToWeek(@Url String name, @FieldMap Map<String, Object> params);

    /**
     * 获取月统计数据
     */
    @FormUrlEncoded
    @POST
    public Observable<Entity<NurseStatData>> getStatDataToMonth(@Url String name, @FieldMap Map<String, Object> params);

    /**
     * 获取年统计数据
     */
    @FormUrlEncoded
    @POST
    public Observable<Entity<NurseStatData>> getStatDataToYear(@Url String name, @FieldMap Map<String, Object> params);

}
