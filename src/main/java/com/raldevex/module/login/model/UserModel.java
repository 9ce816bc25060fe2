/*
 * Implements the Model side of the user contract by turning each call into a request built on one
 * shared UrlService and handing it to RxNet.request. Most methods wrap the caller's callback in an
 * anonymous RxNetCallBack that forwards onSuccess and onFailure unchanged, so data and error codes
 * reach the caller exactly as the network layer produced them. A relative path string picks the
 * endpoint, and the caller's map is passed through untouched. saveUserDataToDB works locally
 * through BaseUtils with no request. keyClick takes no callback and only logs its failures.
 */
package com.raldevex.module.login.model;

import com.raldevex.module.login.contract.UserContract;
import com.raldevex.module.login.entity.BaseEntity;
import com.raldevex.module.login.entity.MyUserData;
import com.raldevex.module.me.entity.AppVersion;
import com.raldevex.module.me.entity.MessageListRsp;
import com.raldevex.module.me.entity.UserHelp;
import com.raldevex.url.RetrofitFactory;
import com.raldevex.url.RxNet;
import com.raldevex.url.RxNet.RxNetCallBack;
import com.raldevex.url.UrlService;
import com.raldevex.utils.BaseUtils;
import com.blankj.utilcode.util.LogUtils;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * description: Model的实现类
 */
public class UserModel implements UserContract.Model {
    /**
     * Obtained once per UserModel from RetrofitFactory.getInstance() and reused by every request
     * method below.
     */
    private UrlService service = RetrofitFactory.getInstance();

    /**
     * Uses userBaseUrlRequestGet, the only call here made through that service method. The other
     * BaseEntity requests go through userBaseUrlRequest.
     */
    @Override
    public void getVerify(Map<String, Object> queryMap, final RxNetCallBack<BaseEntity> callBack) {
        RxNet.request(service.userBaseUrlRequestGet("user/send", queryMap), new RxNetCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity data) {
                // The outer callBack is captured and invoked only when the response arrives, so a
                // null callBack fails at that point rather than when getVerify is called.
                callBack.onSuccess(data);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // The code and message are forwarded as received, with no retry and no mapping to
                // other errors.
                callBack.onFailure(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void forgetPwd(Map<String, Object> queryMap, final RxNetCallBack<BaseEntity> callBack) {
        // Same wrapping as getVerify but through userBaseUrlRequest. The map goes to the service
        // method as is, so the caller must supply every parameter the endpoint needs.
        RxNet.request(service.userBaseUrlRequest("user/forget", queryMap), new RxNetCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * This method and the three after it differ only in the path: register/phone, register/wechat,
     * register/qq and register/sina. Each reports a BaseEntity.
     */
    @Override
    public void registerForPhone(Map<String, Object> queryMap, final RxNetCallBack<BaseEntity> callBack) {
        RxNet.request(service.userBaseUrlRequest("user/register/phone", queryMap), new RxNetCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailure(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void registerForWechat(Map<String, Object> queryMap, final RxNetCallBack<BaseEntity> callBack) {
        // Wechat variant of the registration call; same request method and result type as
        // registerForPhone.
        RxNet.request(service.userBaseUrlRequest("user/register/wechat", queryMap), new RxNetCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailure(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void registerForQQ(Map<String, Object> queryMap, final RxNetCallBack<BaseEntity> callBack) {
        // QQ variant; only the path differs from the phone registration call.
        RxNet.request(service.userBaseUrlRequest("user/register/qq", queryMap), new RxNetCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailure(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void registerForSinaWeibo(Map<String, Object> queryMap, final RxNetCallBack<BaseEntity> callBack) {
        // Uses the path suffix "sina" even though the method and the contract name Sina Weibo.
        RxNet.request(service.userBaseUrlRequest("user/register/sina", queryMap), new RxNetCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * Goes through the dedicated service.login method and reports MyUserData rather than
     * BaseEntity. It does not store the result; a caller that wants the user kept locally has to
     * call saveUserDataToDB with the delivered data.
     */
    @Override
    public void login(Map<String, Object> queryMap, final RxNetCallBack<MyUserData> callBack) {
        RxNet.request(service.login("user/login", queryMap), new RxNetCallBack<MyUserData>() {
            @Override
            public void onSuccess(MyUserData data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * Runs on the calling thread with no callback or network access, passing the whole object to
     * BaseUtils.saveOrUpdateUserDataToDB.
     */
    @Override
    public void saveUserDataToDB(MyUserData myUserData) {
        BaseUtils.saveOrUpdateUserDataToDB(myUserData);
    }

    @Override
    public void loginOut(Map<String, Object> queryMap, final RxNetCallBack<BaseEntity> callBack) {
        // Ends the session through userBaseUrlRequest and reports a BaseEntity like the
        // registration calls.
        RxNet.request(service.userBaseUrlRequest("user/logout", queryMap), new RxNetCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * Differs from loginOut in both path prefix (userInfo/ rather than user/) and result type: the
     * callback receives a raw String instead of an entity.
     */
    @Override
    public void loginOutUser(Map<String, Object> queryMap, final RxNetCallBack<String> callBack) {
        RxNet.request(service.loginOutUser("userInfo/logoutUser", queryMap), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * A multipart request: the text fields arrive already wrapped as RequestBody values and the
     * image as a separate Part. Success delivers a fresh MyUserData rather than a BaseEntity.
     */
    @Override
    public void updateUserAvatar(Map<String, RequestBody> queryMap, MultipartBody.Part imageFile, final RxNetCallBack<MyUserData> callBack) {
        RxNet.request(service.updateUserAvatar("user/changeIcon", queryMap, imageFile), new RxNetCallBack<MyUserData>() {
            @Override
            public void onSuccess(MyUserData data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailure(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void changePhone(Map<String, Object> queryMap, final RxNetCallBack<BaseEntity> callBack) {
        // The path updateBindPhone serves the changePhone method; a BaseEntity comes back.
        RxNet.request(service.userBaseUrlRequest("user/updateBindPhone", queryMap), new RxNetCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailure(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void changePassword(Map<String, Object> queryMap, final RxNetCallBack<BaseEntity> callBack) {
        RxNet.request(service.userBaseUrlRequest("user/changePassword", queryMap), new RxNetCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailure(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void changeNickname(Map<String, Object> queryMap, final RxNetCallBack<BaseEntity> callBack) {
        // Note the mismatch between method and path: changeNickname posts to user/changeUsername.
        RxNet.request(service.userBaseUrlRequest("user/changeUsername", queryMap), new RxNetCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * Multipart like updateUserAvatar, but with a list of image parts. The list is handed to the
     * service as given, so an empty list sends no image parts.
     */
    @Override
    public void userFeedback(Map<String, RequestBody> queryMap, List<MultipartBody.Part> imageFiles, final RxNetCallBack<BaseEntity> callBack) {
        RxNet.request(service.userFeedback("advice/addAdvice", queryMap, imageFiles), new RxNetCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailure(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void checkVersion(Map<String, Object> queryMap, final RxNetCallBack<AppVersion> callBack) {
        // The only call whose success result is an AppVersion.
        RxNet.request(service.checkVersion("user/getAppVersion", queryMap), new RxNetCallBack<AppVersion>() {
            @Override
            public void onSuccess(AppVersion data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailure(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void getUserHelpList(Map<String, Object> queryMap, final RxNetCallBack<UserHelp> callBack) {
        // Fetches the help list from introduce/listAll_AllData and forwards the UserHelp result.
        RxNet.request(service.getUserHelpList("introduce/listAll_AllData", queryMap), new RxNetCallBack<UserHelp>() {
            @Override
            public void onSuccess(UserHelp data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * The unread count comes back as a String, not a number; any parsing is up to the receiver.
     */
    @Override
    public void getUserHelpListNewMessage(Map<String, Object> queryMap, final RxNetCallBack<String> callBack) {
        RxNet.request(service.getUserHelpListNewMessage("advice/countUserNotRead", queryMap), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailure(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void getUserHelpListCleanMessage(Map<String, Object> queryMap, final RxNetCallBack<String> callBack) {
        // Reuses service.getUserHelpListNewMessage with a different path, so clearing and counting
        // share the same request shape and String result; only the path tells them apart.
        RxNet.request(service.getUserHelpListNewMessage("advice/batchReadedByUserId", queryMap), new RxNetCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailure(errorCode, errorMsg);
            }
        });
    }

    @Override
    public void getUserMessageList(Map<String, Object> queryMap, final RxNetCallBack<MessageListRsp> callBack) {
        // Page parameters, if any, travel inside queryMap; the method adds none of its own.
        RxNet.request(service.getUserMessageList("advice/pageListByUserId", queryMap), new RxNetCallBack<MessageListRsp>() {
            @Override
            public void onSuccess(MessageListRsp data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callBack.onFailure(errorCode, errorMsg);
            }
        });
    }

    /**
     * Fire-and-forget: there is no callback parameter, so the caller never learns whether the
     * request succeeded.
     */
    @Override
    public void keyClick(Map<String, Object> queryMap) {
        RxNet.request(service.keyClick("keyclick/add", queryMap), new RxNetCallBack<BaseEntity>() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // Failures are only logged. For example, message "x" with code 404 logs
                // "Error:x,ErrorCode:404".
                LogUtils.e("Error:" + errorMsg + ",ErrorCode:" + errorCode);
            }

            // The response body is discarded on success.
            @Override
            public void onSuccess(BaseEntity data) {
            }
        });
    }
}
