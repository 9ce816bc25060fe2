/*
 * Presenter for the account screens: it turns view requests into calls on UserModel and sends the
 * results back to the same view. Nearly every request method follows one path: it checks
 * connectivity for the view, usually shows a loading dialog, and hands the parameter map to the
 * model with an RxNet callback. On success the typed result goes to a view method, and on failure
 * the code and message go to view.onError. Both branches close the dialog. Login, avatar and
 * nickname updates also write user data through model.saveUserDataToDB. downloadApp either
 * installs an APK already on disk or queues a system download.
 */
package com.raldevex.module.login.presenter;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.raldevex.R;
import com.raldevex.constants.AppConstant;
import com.raldevex.module.login.contract.UserContract;
import com.raldevex.module.login.entity.BaseEntity;
import com.raldevex.module.login.entity.MyUserData;
import com.raldevex.module.login.model.UserModel;
import com.raldevex.module.me.entity.AppVersion;
import com.raldevex.module.me.entity.MessageListRsp;
import com.raldevex.module.me.entity.UserHelp;
import com.raldevex.url.NetUtils;
import com.raldevex.url.RxNet;
import com.raldevex.utils.MyAppUtils;
import com.raldevex.utils.MyStringUtils;
import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Holds one view and one model for its whole life; neither field is reassigned after construction,
 * so every callback reports to the view given at creation time.
 */
public class UserPresenter implements UserContract.Presenter {

    /**
     * Besides receiving results, the view supplies the Context for string resources and system
     * services and is the argument of each connectivity check.
     */
    private UserContract.View view;
    private UserModel model;

    public UserPresenter(UserContract.View view) {
        this.view = view;
        // The model is created here rather than passed in, so each presenter has its own UserModel
        // instance.
        this.model = new UserModel();
    }

    @Override
    public void getVerify(Map<String, Object> map) {
        // When the check reports no network, the method returns before showing the dialog, so no
        // dialog is left open and no callback ever runs.
        if (NetUtils.isNoneNetwork(view))
            return;

        view.showLoadingDialog();

        // Each branch delivers its result first and then closes the dialog, so the dialog closes
        // whether the request succeeds or fails.
        model.getVerify(map, new RxNet.RxNetCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity bean) {
                view.showRequestResult(bean);
                view.closeLoadingDialog();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                view.onError(errorCode, errorMessage);
                view.closeLoadingDialog();
            }
        });

    }

    @Override
    public void forgetPwd(Map<String, Object> map) {
        if (NetUtils.isNoneNetwork(view))
            return;

        view.showLoadingDialog();

        // Same flow as getVerify: the server result goes to showRequestResult unchanged.
        model.forgetPwd(map, new RxNet.RxNetCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity bean) {
                view.showRequestResult(bean);
                view.closeLoadingDialog();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                view.onError(errorCode, errorMessage);
                view.closeLoadingDialog();
            }
        });
    }

    @Override
    public void registerForPhone(Map<String, Object> map) {
        if (NetUtils.isNoneNetwork(view))
            return;

        view.showLoadingDialog();

        // The registration variants (phone, WeChat, QQ, Sina Weibo) differ only in which model
        // method receives the map; all report through showRequestResult.
        model.registerForPhone(map, new RxNet.RxNetCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity bean) {
                view.showRequestResult(bean);
                view.closeLoadingDialog();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                view.onError(errorCode, errorMessage);
                view.closeLoadingDialog();
            }
        });
    }

    @Override
    public void registerForWechat(Map<String, Object> map) {
        if (NetUtils.isNoneNetwork(view))
            return;

        view.showLoadingDialog();

        model.registerForWechat(map, new RxNet.RxNetCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity bean) {
                view.showRequestResult(bean);
                view.closeLoadingDialog();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                view.onError(errorCode, errorMessage);
                view.closeLoadingDialog();
            }
        });
    }

    @Override
    public void registerForQQ(Map<String, Object> map) {
        if (NetUtils.isNoneNetwork(view))
            return;

        view.showLoadingDialog();

        model.registerForQQ(map, new RxNet.RxNetCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity bean) {
                view.showRequestResult(bean);
                view.closeLoadingDialog();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                view.onError(errorCode, errorMessage);
                view.closeLoadingDialog();
            }
        });
    }

    @Override
    public void registerForSinaWeibo(Map<String, Object> map) {
        if (NetUtils.isNoneNetwork(view))
            return;

        view.showLoadingDialog();

        model.registerForSinaWeibo(map, new RxNet.RxNetCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity bean) {
                view.showRequestResult(bean);
                view.closeLoadingDialog();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                view.onError(errorCode, errorMessage);
                view.closeLoadingDialog();
            }
        });
    }

    @Override
    public void login(Map<String, Object> map) {
        if (NetUtils.isNoneNetwork(view))
            return;

        view.showLoadingDialog();

        model.login(map, new RxNet.RxNetCallBack<MyUserData>() {
            @Override
            public void onSuccess(MyUserData bean) {
                // The phone number is read back from the request map, not from the response, using
                // the key held in a string resource. The value under that key must be a String or
                // absent, because of the cast.
                String phone = (String) map.get(view.getContext().getString(R.string.url_register_key_phone));

                // If the map had no phone or an empty one, the bean keeps whatever phone number
                // the server returned.
                if (!MyStringUtils.isEmpty(phone)) {
                    bean.setPhoneNumber(phone);
                }

                // The enriched bean is stored locally before the view is told about it.
                model.saveUserDataToDB(bean);
                view.showUserData(bean);
                view.closeLoadingDialog();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                view.onError(errorCode, errorMessage);
                view.closeLoadingDialog();
            }
        });
    }

    @Override
    public void loginOut(Map<String, Object> map) {
        if (NetUtils.isNoneNetwork(view))
            return;

        view.showLoadingDialog();

        model.loginOut(map, new RxNet.RxNetCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity bean) {
                // Logout reports through showLoginOut rather than showRequestResult, and this
                // method does not touch locally saved user data.
                view.showLoginOut(bean);
                view.closeLoadingDialog();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                view.onError(errorCode, errorMessage);
                view.closeLoadingDialog();
            }
        });
    }

    @Override
    public void updateUserAvatar(Map<String, RequestBody> map, MultipartBody.Part file) {
        if (NetUtils.isNoneNetwork(view))
            return;

        view.showLoadingDialog();

        model.updateUserAvatar(map, file, new RxNet.RxNetCallBack<MyUserData>() {
            @Override
            public void onSuccess(MyUserData bean) {
                // Only the icon is copied into the record passed to saveUserDataToDB, while the
                // view receives the full server response.
                MyUserData data = new MyUserData();
                data.setIcon(bean.getIcon());

                view.showUserData(bean);
                model.saveUserDataToDB(data);
                view.closeLoadingDialog();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                view.onError(errorCode, errorMessage);
                view.closeLoadingDialog();
            }
        });
    }

    @Override
    public void changePhone(Map<String, Object> map) {
        if (NetUtils.isNoneNetwork(view))
            return;

        view.showLoadingDialog();

        // Unlike login, a successful phone change does not write anything to local storage here.
        model.changePhone(map, new RxNet.RxNetCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity bean) {
                view.showRequestResult(bean);
                view.closeLoadingDialog();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                view.onError(errorCode, errorMessage);
                view.closeLoadingDialog();
            }
        });
    }

    @Override
    public void changePassword(Map<String, Object> map) {
        if (NetUtils.isNoneNetwork(view))
            return;

        view.showLoadingDialog();

        model.changePassword(map, new RxNet.RxNetCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity bean) {
                view.showRequestResult(bean);
                view.closeLoadingDialog();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                view.onError(errorCode, errorMessage);
                view.closeLoadingDialog();
            }
        });
    }

    @Override
    public void changeNickname(Map<String, Object> map) {
        if (NetUtils.isNoneNetwork(view))
            return;

        view.showLoadingDialog();

        model.changeNickname(map, new RxNet.RxNetCallBack<BaseEntity>() {

            @Override
            public void onSuccess(BaseEntity bean) {
                // The new username is taken from the request map, not from the response. If the
                // key is missing, requireNonNull throws inside onSuccess, before the save or the
                // dialog close. toString also accepts non-String values.
                String username = Objects.requireNonNull(map.get(view.getContext().getString(R.string.url_user_key_username))).toString();
                // A fresh record is used so that only the username is set on what goes to
                // saveUserDataToDB.
                MyUserData data = new MyUserData();
                data.setUsername(username);
                model.saveUserDataToDB(data);
                view.showRequestResult(bean);
                view.closeLoadingDialog();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                view.onError(errorCode, errorMessage);
                view.closeLoadingDialog();
            }
        });
    }

    @Override
    public void userFeedback(Map<String, RequestBody> map, List<MultipartBody.Part> fileList) {
        if (NetUtils.isNoneNetwork(view))
            return;

        view.showLoadingDialog();

        // The text fields and the list of attachment parts are forwarded as given, and the model
        // sends them together.
        model.userFeedback(map, fileList, new RxNet.RxNetCallBack<BaseEntity>() {
            @Override
            public void onSuccess(BaseEntity bean) {
                view.showRequestResult(bean);
                view.closeLoadingDialog();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                view.onError(errorCode, errorMessage);
                view.closeLoadingDialog();
            }
        });
    }

    @Override
    public void checkVersion(Map<String, Object> map) {
        if (NetUtils.isNoneNetwork(view))
            return;

        // No loading dialog is shown in this method, yet both branches still call
        // closeLoadingDialog.
        model.checkVersion(map, new RxNet.RxNetCallBack<AppVersion>() {
            @Override
            public void onSuccess(AppVersion bean) {
                view.showAppVersion(bean);
                view.closeLoadingDialog();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                view.onError(errorCode, errorMessage);
                view.closeLoadingDialog();
            }
        });
    }

    @Override
    public void loginOutUser(Map<String, Object> map) {

        if (NetUtils.isNoneNetwork(view))
            return;

        view.showLoadingDialog();

        // The result here is a plain String, which is passed straight to view.loginOutUser.
        model.loginOutUser(map, new RxNet.RxNetCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                view.loginOutUser(t);
                view.closeLoadingDialog();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                view.onError(errorCode, errorMessage);
                view.closeLoadingDialog();
            }
        });
    }

    @Override
    public void getUserHelpListNewMessage(Map<String, Object> map) {
        if (NetUtils.isNoneNetwork(view))
            return;

        // Like checkVersion, this method opens no dialog but closes one in both branches. The
        // String result goes to showNewMessage.
        model.getUserHelpListNewMessage(map, new RxNet.RxNetCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                view.showNewMessage(t);
                view.closeLoadingDialog();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                view.onError(errorCode, errorMessage);
                view.closeLoadingDialog();
            }
        });
    }

    @Override
    public void getUserHelpListCleanMessage(Map<String, Object> map) {
        if (NetUtils.isNoneNetwork(view))
            return;

        // Counterpart of getUserHelpListNewMessage: its String result goes to cleanNewMessage
        // instead.
        model.getUserHelpListCleanMessage(map, new RxNet.RxNetCallBack<String>() {
            @Override
            public void onSuccess(String t) {
                view.cleanNewMessage(t);
                view.closeLoadingDialog();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                view.onError(errorCode, errorMessage);
                view.closeLoadingDialog();
            }
        });
    }

    @Override
    public void getMessageList(Map<String, Object> map) {
        if (NetUtils.isNoneNetwork(view))
            return;

        // The presenter method is named getMessageList but calls model.getUserMessageList and
        // passes the response to view.getMessageList.
        model.getUserMessageList(map, new RxNet.RxNetCallBack<MessageListRsp>() {
            @Override
            public void onSuccess(MessageListRsp t) {
                view.getMessageList(t);
                view.closeLoadingDialog();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                view.onError(errorCode, errorMessage);
                view.closeLoadingDialog();
            }
        });
    }

    /**
     * Returns the DownloadManager id of a queued download, or -1 when nothing was queued.
     */
    @Override
    public long downloadApp(String filePath, String versionNum) {
        // The APK name is built from the version, e.g. versionNum "2.1.0" gives
        // "mykoda_2.1.0.apk".
        String name = "mykoda_" + versionNum + ".apk";

        // The existing-file check looks under AppConstant.FILE_PATH, while the download below is
        // written under AppConstant.APK_FILE_PATH in the app's external files directory.
        File file = FileUtils.getFileByPath(AppConstant.FILE_PATH + "/" + name);

        // A file already on disk is installed at once, with no network check, and -1 is returned.
        if (FileUtils.isFileExists(file)) {
            MyAppUtils.installApk(view.getContext(), file);
            return -1;
        }

        // The network check comes after the file check, so installing a saved APK works offline. A
        // missing network also returns -1, so callers cannot tell the two -1 cases apart by return
        // value.
        if (NetUtils.isNoneNetwork(view))
            return -1;

        // filePath is the remote download URL, parsed into a Uri for the request.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(filePath));

        // The description is the version string followed directly by a localized resource string;
        // no separator is added.
        request.setDescription(versionNum + view.getContext().getString(R.string.me_loading));
        request.setTitle(view.getContext().getString(R.string.app_name));

        request.allowScanningByMediaScanner();// 设置可以被扫描到
        request.setVisibleInDownloadsUi(true);

        // 设置在通知栏中的显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // A null type argument makes the path relative to the root of the app's external files
        // directory; the subpath is APK_FILE_PATH plus the versioned name.
        request.setDestinationInExternalFilesDir(view.getContext(), null, AppConstant.APK_FILE_PATH + "/" + name);

        String serviceString = Context.DOWNLOAD_SERVICE;

        DownloadManager downloadManager;

        // The DownloadManager is looked up through the view's Context, so the view must still be
        // attached when this runs.
        downloadManager = (DownloadManager) view.getContext().getSystemService(serviceString);

        // enqueue hands the request to the system service and returns its id right away; the
        // download runs outside this presenter.
        return downloadManager.enqueue(request);

    }

    @Override
    public void getUserHelpList(Map<String, Object> map) {
        if (NetUtils.isNoneNetwork(view))
            return;

        // The help list result goes to showUserHelp. As with the other list queries, no dialog is
        // opened, but one is closed in both branches.
        model.getUserHelpList(map, new RxNet.RxNetCallBack<UserHelp>() {
            @Override
            public void onSuccess(UserHelp t) {
                view.showUserHelp(t);
                view.closeLoadingDialog();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                view.onError(errorCode, errorMessage);
                view.closeLoadingDialog();
            }
        });
    }

    @Override
    public void keyClick(Map<String, Object> map) {
        // Forwarded with no network check, no dialog and no callback, so the view never learns
        // whether the call succeeded.
        model.keyClick(map);
    }

}
