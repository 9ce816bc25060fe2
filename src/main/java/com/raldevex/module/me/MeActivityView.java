/*
 * Gives the me-screen activities empty bodies for the BaseActivity network hook and for the
 * UserContract.View callbacks listed here. A subclass then overrides only the callbacks it reacts
 * to, and any it does not override is silently ignored. The class is abstract and package-private,
 * so it serves only as a base inside this package.
 */
package com.raldevex.module.me;

import com.raldevex.base.BaseActivity;
import com.raldevex.module.login.contract.UserContract;
import com.raldevex.module.login.entity.BaseEntity;
import com.raldevex.module.login.entity.MyUserData;
import com.raldevex.module.me.entity.AppVersion;
import com.raldevex.module.me.entity.MessageListRsp;
import com.raldevex.module.me.entity.UserHelp;

abstract class MeActivityView extends BaseActivity implements UserContract.View {
    @Override
    protected void onNetworkAvailable() {

    }

    @Override
    public void showRequestResult(BaseEntity baseEntity) {

    }

    @Override
    public void showLoginOut(BaseEntity baseEntity) {

    }

    @Override
    public void loginOutUser(String errorMsg) {

    }

    @Override
    public void showUserHelp(UserHelp userHelp) {

    }

    @Override
    public void showUserData(MyUserData myUserData) {

    }

    @Override
    public void showNewMessage(String msg) {

    }

    @Override
    public void cleanNewMessage(String msg) {

    }

    @Override
    public void getMessageList(MessageListRsp messageListRsp) {

    }

    @Override
    public void showAppVersion(AppVersion appVersion) {

    }
}
