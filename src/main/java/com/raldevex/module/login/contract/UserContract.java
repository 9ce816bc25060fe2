package com.raldevex.module.login.contract;

import com.raldevex.base.BaseView;
import com.raldevex.module.login.entity.BaseEntity;
import com.raldevex.module.login.entity.MyUserData;
import com.raldevex.module.me.entity.AppVersion;
import com.raldevex.module.me.entity.MessageListRsp;
import com.raldevex.module.me.entity.UserHelp;
import com.raldevex.url.RxNet.RxNetCallBack;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * description: 用户登录模块的契约类
 */
public interface UserContract {

    /**
     * Screen-side callbacks for this module. Each method receives the result of one Model request.
     * showNewMessage, cleanNewMessage and loginOutUser get the raw String returned by the server,
     * not a parsed entity. The parameter of showLoginOut is a BaseEntity despite its name, so any
     * flag has to be read from its fields.
     */
    interface View extends BaseView {
        /**
         * 展示接口请求结果
         *
         * @param data 返回数据结果
         */
        void showRequestResult(BaseEntity data);

        /**
         * 展示服务器返回的登录数据结果
         *
         * @param data 用户登录的数据
         */
        void showUserData(MyUserData data);

        /**
         * 退出登录
         *
         * @param isFlag
         */
        void showLoginOut(BaseEntity isFlag);

        /**
         * 版本升级展示数据
         *
         * @param data 版本实体类
         */
        void showAppVersion(AppVersion data);

        /**
         * 帮助中心列表
         *
         * @param data 数据
         */
        void showUserHelp(UserHelp data);

        /**
         * 展示新消息
         *
         * @param data 获得我的通知 新消息条数
         */
        void showNewMessage(String data);

        /**
         * 一键清除通知消息
         *
         * @param data 一键清除通知消息返回结果
         */
        void cleanNewMessage(String data);

        /**
         * 获得我的消息列表
         *
         * @param data 消息列表实体类
         */
        void getMessageList(MessageListRsp data);

        /**
         * 账号在别的地方登陆
         *
         * @param data 别人登录的数据
         */
        void loginOutUser(String data);

    }

    /**
     * Network and storage layer. Every method that takes an RxNetCallBack reports back only
     * through that callback, and its generic type fixes the payload type: BaseEntity, MyUserData,
     * AppVersion, UserHelp, MessageListRsp or String. saveUserDataToDB and keyClick take no
     * callback, so callers cannot learn whether they succeeded. updateUserAvatar and userFeedback
     * take RequestBody maps for multipart uploads. All the other methods take plain Object maps.
     */
    interface Model {
        /**
         * 获取验证码
         *
         * @param queryMap 请求集合
         * @param callBack 回调请求
         */
        void getVerify(Map<String, Object> queryMap, RxNetCallBack<BaseEntity> callBack);

        /**
         * 忘记密码
         *
         * @param queryMap 请求集合
         * @param callBack 回调请求
         */
        void forgetPwd(Map<String, Object> queryMap, RxNetCallBack<BaseEntity> callBack);

        /**
         * 手机注册
         *
         * @param queryMap 请求集合
         * @param callBack 回调请求
         */
        void registerForPhone(Map<String, Object> queryMap, RxNetCallBack<BaseEntity> callBack);

        /**
         * 微信注册
         *
         * @param queryMap 请求集合
         * @param callBack 回调请求
         */
        void registerForWechat(Map<String, Object> queryMap, RxNetCallBack<BaseEntity> callBack);

        /**
         * QQ注册
         *
         * @param queryMap 请求集合
         * @param callBack 回调请求
         */
        void registerForQQ(Map<String, Object> queryMap, RxNetCallBack<BaseEntity> callBack);

        /**
         * 新浪微博注册
         *
         * @param queryMap 请求集合
         * @param callBack 回调请求
         */
        void registerForSinaWeibo(Map<String, Object> queryMap, RxNetCallBack<BaseEntity> callBack);


        /**
         * 登录用户
         *
         * @param queryMap 请求集合
         * @param callBack 回调请求
         */
        void login(Map<String, Object> queryMap, RxNetCallBack<MyUserData> callBack);

        /**
         * 将用户信息保存到本地数据库
         *
         * @param myUserData 封装用户信息的实体类
         */
        void saveUserDataToDB(MyUserData myUserData);

        /**
         * 退出用户登录状态
         *
         * @param queryMap 请求集合
         * @param callBack 回调请求
         */
        void loginOut(Map<String, Object> queryMap, RxNetCallBack<BaseEntity> callBack);

        /**
         * 登录防踢人处理
         *
         * @param queryMap 请求集合
         * @param callBack 回调请求
         */
        void loginOutUser(Map<String, Object> queryMap, RxNetCallBack<String> callBack);

        /**
         * 修改用户头像
         *
         * @param queryMap  请求集合
         * @param imageFile 头像文件
         * @param callBack  回调请求
         */
        void updateUserAvatar(Map<String, RequestBody> queryMap, MultipartBody.Part imageFile, RxNetCallBack<MyUserData> callBack);

        /**
         * 修改手机号码
         *
         * @param queryMap 请求集合
         * @param callBack 回调请求
         */
        void changePhone(Map<String, Object> queryMap, RxNetCallBack<BaseEntity> callBack);

        /**
         * 修改密码
         *
         * @param queryMap 请求集合
         * @param callBack 回调请求
         */
        void changePassword(Map<String, Object> queryMap, RxNetCallBack<BaseEntity> callBack);

        /**
         * 修改用户昵称
         *
         * @param queryMap 请求集合
         * @param callBack 回调请求
         */
        void changeNickname(Map<String, Object> queryMap, RxNetCallBack<BaseEntity> callBack);

        /**
         * 用户意见反馈
         *
         * @param queryMap 请求集合
         * @param imageFiles 用户反馈的图片集合
         * @param callBack 回调请求
         */
        void userFeedback(Map<String, RequestBody> queryMap, List<MultipartBody.Part> imageFiles, RxNetCallBack<BaseEntity> callBack);

        /**
         * 版本升级
         *
         * @param queryMap 请求集合
         * @param callBack 回调请求
         */
        void checkVersion(Map<String, Object> queryMap, RxNetCallBack<AppVersion> callBack);

        /**
         * 获取帮助中心标题和内容
         *
         * @param queryMap
         * @param callBack
         */
        void getUserHelpList(Map<String, Object> queryMap, RxNetCallBack<UserHelp> callBack);

        /**
         * 获得我的通知 新消息条数
         *
         * @param queryMap
         * @param callBack
         */
        void getUserHelpListNewMessage(Map<String, Object> queryMap, RxNetCallBack<String> callBack);

        /**
         * 一键清除通知消息
         *
         * @param queryMap 请求集合
         * @param callBack 一键清除通知回调
         */
        void getUserHelpListCleanMessage(Map<String, Object> queryMap, RxNetCallBack<String> callBack);

        /**
         * 获得我的消息列表
         *
         * @param queryMap 请求集合
         * @param callBack 回调
         */
        void getUserMessageList(Map<String, Object> queryMap, RxNetCallBack<MessageListRsp> callBack);

        /**
         * 关键按钮点击按钮 请求
         *
         * @param queryMap
         */
        void keyClick(Map<String, Object> queryMap);
    }

    /**
     * Mirrors Model, minus the callback parameters. The one exception is getMessageList, which
     * corresponds to Model.getUserMessageList. No method here returns a result except downloadApp.
     * Its long return value is not defined by this interface, so check the implementation before
     * relying on it. updateUserAvatar and userFeedback take the same multipart types as Model, so
     * callers must build RequestBody and MultipartBody.Part values before calling.
     */
    interface Presenter {
        /**
         * 获取验证码
         *
         * @param queryMap 请求集合
         */
        void getVerify(Map<String, Object> queryMap);

        /**
         * 忘记密码
         *
         * @param queryMap 请求集合
         */
        void forgetPwd(Map<String, Object> queryMap);

        /**
         * 手机注册
         *
         * @param queryMap 请求集合
         */
        void registerForPhone(Map<String, Object> queryMap);

        /**
         * 微信注册
         *
         * @param queryMap 请求集合
         */
        void registerForWechat(Map<String, Object> queryMap);

        /**
         * QQ注册
         *
         * @param queryMap 请求集合
         */
        void registerForQQ(Map<String, Object> queryMap);

        /**
         * 新浪微博注册
         *
         * @param queryMap 请求集合
         */
        void registerForSinaWeibo(Map<String, Object> queryMap);

        /**
         * 登录用户
         *
         * @param queryMap 请求集合
         */
        void login(Map<String, Object> queryMap);

        /**
         * 登录防踢人处理
         *
         * @param queryMap 请求集合
         */
        void loginOutUser(Map<String, Object> queryMap);

        /**
         * 修改用户头像
         *
         * @param queryMap 请求集合
         */
        void updateUserAvatar(Map<String, RequestBody> queryMap, MultipartBody.Part imageFile);

        /**
         * 修改手机号码
         *
         * @param queryMap 请求集合
         */
        void changePhone(Map<String, Object> queryMap);

        /**
         * 修改密码
         *
         * @param queryMap 请求集合
         */
        void changePassword(Map<String, Object> queryMap);

        /**
         * 修改用户昵称
         *
         * @param queryMap 请求集合
         */
        void changeNickname(Map<String, Object> queryMap);

        /**
         * 用户意见反馈
         *
         * @param queryMap 请求集合
         */
        void userFeedback(Map<String, RequestBody> queryMap, List<MultipartBody.Part> imageFiles);

        /**
         * 版本升级
         *
         * @param queryMap 请求集合
         */
        void checkVersion(Map<String, Object> queryMap);

        /**
         * 退出用户登录状态
         *
         * @param queryMap 请求集合
         */
        void loginOut(Map<String, Object> queryMap);

        /**
         * 获取帮助中心标题和内容
         *
         * @param queryMap
         */
        void getUserHelpList(Map<String, Object> queryMap);

        /**
         * 联网下载App
         *
         * @param downUrl
         * @param savedPath
         */
        long downloadApp(final String downUrl, final String savedPath);

        /**
         * 获得我的通知 新消息条数
         *
         * @param queryMap
         */
        void getUserHelpListNewMessage(Map<String, Object> queryMap);

        /**
         * 一键清除通知消息
         *
         * @param queryMap 请求集合
         */
        void getUserHelpListCleanMessage(Map<String, Object> queryMap);

        /**
         * 获得我的消息列表
         *
         * @param queryMap 请求集合
         */
        void getMessageList(Map<String, Object> queryMap);
        /**
         * 关键点击集合
         * @param queryMap
         */
        void keyClick(Map<String, Object> queryMap);
    }
}
