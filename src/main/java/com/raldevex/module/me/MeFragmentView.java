/*
 * Gives the UserContract.View callbacks declared here empty bodies, except onError, which only
 * passes the code and message up to BaseFragment. Being abstract, it is a base that a concrete
 * fragment extends, overriding just the results it handles.
 */
package com.raldevex.module.me;

import com.raldevex.base.BaseFragment;
import com.raldevex.module.login.contract.UserContract;
import com.raldevex.module.login.entity.BaseEntity;
import com.raldevex.module.login.entity.MyUserData;
import com.raldevex.module.me.entity.MessageListRsp;
import com.raldevex.module.me.entity.UserHelp;

public abstract class MeFragmentView extends BaseFragment implements UserContract.View {
    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
    }

    /**
     * Each empty callback drops its result, so a subclass shows nothing for that request unless it
     * overrides the method.
     */
    @Override
    public void showRequestResult(BaseEntity baseEntity) {

    }

    @Override
    public void getMessageList(MessageListRsp rsp) {

    }

    @Override
    public void showUserHelp(UserHelp baseEntity) {

    }

    @Override
    public void cleanNewMessage(String ob) {

    }

    @Override
    public void showLoginOut(BaseEntity baseEntity) {

    }

    @Override
    public void showUserData(MyUserData myUserData) {

    }

}
