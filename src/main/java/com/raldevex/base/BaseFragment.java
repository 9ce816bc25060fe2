/*
 * Base fragment that inflates its layout once, keeps the root view across view recreation, binds
 * views, runs initView then initData, and can register for EventBus messages. A fragment that
 * calls setRegisterEventBus before its view is created receives MsgEvent on the main thread
 * through onMessageEvent, which forwards to onEvent for subclasses. onDestroyView unregisters and
 * unbinds, so each later onCreateView registers and binds again. Errors are handled by code in the
 * same way as the activity base, with a re-login prompt for expired tokens.
 */
package com.raldevex.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.raldevex.MsgEvent;
import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.common.CommonHintDialogBuilder;
import com.raldevex.common.CommonLoadingDialog;
import com.raldevex.module.login.LoginActivity;
import com.raldevex.url.NetUtils;
import com.raldevex.utils.MyDataCleanManager;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment基类
 */

public abstract class BaseFragment extends Fragment implements BaseView {
    private static final String TAG = "MKD_BaseFragment";

    private Unbinder unbinder;                  //黄油刀
    /**
     * Root view cached after the first inflation and reused whenever the fragment's view is
     * created again, for example when it returns from the back stack.
     */
    private View view;
    //是否需要添加eventBus监控
    private boolean registerEventBus;           //初始化可选择，不注册监听

    /**
     * setContentView( )
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        if (view != null) {
            //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) view.getParent();
            // A reused view may still be attached to its old container, and a view can have only
            // one parent, so it must be removed before it is returned again.
            if (parent != null) {
                parent.removeView(view);
            }
            unbinder = ButterKnife.bind(this, view);
            //初始化view
            initView(view);
            //初始化数据
            initData(view);
            //当eventBus标识为true时，注册监听事件
            if (registerEventBus) {
                EventBus.getDefault().register(this);
            }
        } else {
            view = inflater.inflate(getContentViewId(), container, false);
            unbinder = ButterKnife.bind(this, view);        //初始化黄油刀
            initView(view);
            initData(view);
            //当eventBus标识为true时，注册监听事件
            if (registerEventBus) {
                EventBus.getDefault().register(this);
            }
        }
        return view;
    }

    /**
     * eventBus通信后，根据不通msgCode获取数据展示
     *
     * @param event msgEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MsgEvent event) {
        if(registerEventBus){
            onEvent(event);
        }
    }

    protected void onEvent(MsgEvent event){
        // The default implementation only logs the message code; subclasses override it to act on
        // the event.
        Logger.t(TAG).i("EventBus事件：" + event.getMsgCode());
    }

    protected abstract int getContentViewId();

    protected abstract void initView(View view);

    protected abstract void initData(View view);

    /** 错误处理 */
    @Override
    public void onError(int what, String error) {
        closeLoadingDialog();
        switch (what){
            case 40004:  //token过期弹出框
                if (!"请求时间过长".equals(error) && !MyApplication.baseDialogIsShowing) {
                    CommonHintDialogBuilder alertDialogBuilder = new CommonHintDialogBuilder(getActivity())
                            .setMessage(getString(R.string.exception_token_failure))
                            .setRightBtnText(getString(R.string.login))                       //重新登录
                            .setRightClickListener(view -> goLoginActivity())
                            .setLeftClickListener(view -> goLoginActivity());
                    alertDialogBuilder.show();
                }
                break;
            case -112:  //网络异常，请检查后再试
                NetUtils.showNoneNetworkDialog(this, getString(R.string.exception_io));
                break;
            default:
                // The generic unknown-error text is not shown as a toast, unlike in the activity
                // version.
                if (!"未知错误".equals(error)) {
                    ToastUtils.showShort(error);
                }
                break;
        }
    }

    private void goLoginActivity() {
        // User data is cleared before the login screen starts, and no phone number is passed
        // along, unlike in the activity version.
        MyDataCleanManager.clearUserData(getActivity());
        jumpToActivity(LoginActivity.class);
        // getActivity returns null once the fragment is detached, and then finishing the host is
        // skipped.
        if(getActivity() != null){
            getActivity().finish();
        }
    }

    /**
     * 加载失败数据
     */
    public void showLoadingEmpty(BaseQuickAdapter adapter, String hint) {
        // Runs on the calling thread with no null check, so callers must pass a non-null adapter
        // from the UI thread.
        View noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.common_list_load_fail, null);
        // An empty or null hint keeps the text the layout already has.
        if (!TextUtils.isEmpty(hint)) {
            TextView textView = noDataView.findViewById(R.id.tv_home_article_not_data_text);
            textView.setText(hint);
        }
        adapter.setEmptyView(noDataView);
        adapter.notifyDataSetChanged();
    }

    protected void setRegisterEventBus() {
        // Must be called before onCreateView, for example in onCreate; otherwise registration for
        // that view is skipped.
        registerEventBus = true;
    }


    /**
     * 简单界面跳转(无参数)
     */
    public void jumpToActivity(Class<?> cls) {
        Intent intent = new Intent(getActivity(), cls);
        startActivity(intent);
    }

    /**
     * 详细界面跳转(带参数)
     */
    public void jumpToActivity(Intent intent) {
        startActivity(intent);
    }

    /**
     * 简单界面跳转(无参数),带有返回值
     */
    public void jumpToActivityForResult(Class<?> cls, int requestCode) {
        Intent intent = new Intent(getActivity(), cls);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 详细界面跳转(带参数),带有返回值
     */
    public void jumpToActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /**
     * 注销EventBus并解绑黄油刀
     */
    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Override
    public Context getContext() {
        // Returns the host activity, which is null while the fragment is not attached.
        return getActivity();
    }

    /**
     * 加载中
     */
    @Override
    public void showLoadingDialog() {
        CommonLoadingDialog.showDialog(getActivity());
    }

    /**
     * 加载完成
     */
    @Override
    public void closeLoadingDialog() {
        CommonLoadingDialog.dismiss();
    }
}
