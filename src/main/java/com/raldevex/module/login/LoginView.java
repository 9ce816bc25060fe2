/*
 * Gives the login screens empty implementations of every UserContract.View callback, so a subclass
 * overrides only the ones it uses. onError forwards to BaseActivity to keep its default error
 * handling.
 */
package com.raldevex.module.login;

import com.raldevex.base.BaseActivity;
import com.raldevex.module.login.contract.UserContract;
import com.raldevex.module.login.entity.BaseEntity;
import com.raldevex.module.login.entity.MyUserData;
import com.raldevex.module.me.entity.AppVersion;
import com.raldevex.module.me.entity.MessageListRsp;
import com.raldevex.module.me.entity.UserHelp;

public abstract class LoginView extends BaseActivity implements UserContract.View {


    @Override
    protected void onNetworkAvailable() {

    }

    @Override
    public void onError(int code, String error) {
        super.onError(code, error);
    }

    /**
     * Empty bodies mean these presenter results are ignored; LoginActivity overrides only
     * showUserData and onError.
     */
    @Override
    public void showRequestResult(BaseEntity baseEntity) {

    }

    @Override
    public void showUserData(MyUserData myUserData) {

    }

    @Override
    public void showLoginOut(BaseEntity baseEntity) {

    }

    @Override
    public void loginOutUser(String message) {

    }

    @Override
    public void showUserHelp(UserHelp userHelp) {

    }

    @Override
    public void showAppVersion(AppVersion appVersion) {

    }

    @Override
    public void showNewMessage(String imNew) {

    }

    @Override
    public void cleanNewMessage(String message) {

    }

    @Override
    public void getMessageList(MessageListRsp messageListRsp) {

    }
}
