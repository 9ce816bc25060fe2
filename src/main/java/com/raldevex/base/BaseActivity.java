/*
 * Base screen that sets the layout, a white status bar, view binding, a left-edge swipe-back
 * gesture and a network listener, then calls the subclass's initView and initData in that order.
 * Subclasses supply the layout id and react to a network becoming available through
 * onNetworkAvailable. Network loss and request failures both go through onError, which picks a
 * no-network dialog, a re-login prompt or a toast by error code. Each activity is added to a
 * shared stack in onCreate and removed in onDestroy, where the network callback and any EventBus
 * registration are also released.
 */
package com.raldevex.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.raldevex.constants.IntentFlag;
import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.common.CommonHintDialogBuilder;
import com.raldevex.common.CommonLoadingDialog;
import com.raldevex.db.User;
import com.raldevex.module.login.LoginActivity;
import com.raldevex.url.NetUtils;
import com.raldevex.utils.MyActivityUtils;
import com.raldevex.utils.MyDataCleanManager;
import com.raldevex.utils.MyUiUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity基类
 */

public abstract class BaseActivity extends SwipeBackActivity implements BaseView {

    //滑动返回布局
    private SwipeBackLayout mSwipeBackLayout;

    private ConnectivityManager.NetworkCallback mNetworkCallback;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 returns before binding, stack registration and the network callback, so
        // none of that setup happens and initView and initData are not called; onDestroy copes
        // because the callback stays null.
        if (getContentViewId() == 0) {
            return;
        }
        setContentView(getContentViewId());
        MyUiUtils.setStatusBarColor(this, Color.WHITE);  //标题栏白色
        ButterKnife.bind(this);                          //初始化黄油刀
        MyActivityUtils.addActivity(this);                //将activity放入栈中

        //初始化 滑动
        setSwipeBackEnable(true);
        mSwipeBackLayout = getSwipeBackLayout();
        mSwipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);

        //监听网络状态
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest request = new NetworkRequest.Builder().build();
        mNetworkCallback = new ConnectivityManager.NetworkCallback(){
            @Override
            public void onAvailable(@NonNull Network network) {
                super.onAvailable(network);
                onNetworkAvailable();
            }
            @Override
            public void onLost(@NonNull Network network) {
                super.onLost(network);
                // Code -111 has no case in onError, so the loss of a network ends up in the
                // default branch as a short toast of the no-network message.
                onError(-111, getString(R.string.exception_none_network));
            }
        };
        manager.requestNetwork(request, mNetworkCallback);

        // initView runs before initData and after binding, so both can use the bound views.
        initView();
        initData();
    }

    protected abstract int getContentViewId();

    protected abstract void onNetworkAvailable();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Unregistered and cleared here because the callback refers to this activity; it is null
        // when onCreate returned early.
        if (mNetworkCallback != null) {
            ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            manager.unregisterNetworkCallback(mNetworkCallback);
            mNetworkCallback = null;
        }
        MyActivityUtils.removeActivity(this);
        mSwipeBackLayout = null;
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 错误处理
     */
    @Override
    public void onError(int what, String error) {
        // Any loading dialog is closed first so it does not stay on screen over the error message.
        closeLoadingDialog();
        switch (what){
            case -112:  //网络异常，请检查后再试
                NetUtils.showNoneNetworkDialog(this, getString(R.string.exception_io));
                break;
            case 40004:  //token过期弹出框
                // The prompt is skipped when the message is that timeout text or when a base
                // dialog is already flagged as showing. Both buttons lead to the login screen.
                if (!"请求时间过长".equals(error) && !MyApplication.baseDialogIsShowing) {
                    CommonHintDialogBuilder alertDialogBuilder = new CommonHintDialogBuilder(this)
                            .setMessage(getString(R.string.exception_token_failure))
                            .setRightBtnText(getString(R.string.login))
                            .setRightClickListener(view -> goLoginActivity())     //重新登录
                            .setLeftClickListener(view -> goLoginActivity());
                    alertDialogBuilder.show();
                }
                break;
            default:
                ToastUtils.showShort(error);
                break;
        }
    }

    private void goLoginActivity() {
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
        /* 登录界面自动带出登录用户名*/
        User user = MyApplication.getCurrentUser();
        if (user != null) {
            intent.putExtra(IntentFlag.LOGIN_USERNAME, user.getPhoneNumber());
        }
        jumpToActivity(intent);
        MyDataCleanManager.clearUserData(this);
        // This activity finishes after starting the login screen, so login is left in front.
        finish();
    }

    /**
     * 展示空数据View
     *
     * @param adapter recyclerAdapter
     */
    public void showSearchEmpty(Context context, BaseQuickAdapter adapter) {
        if (adapter != null) {
            // The background thread only posts to the UI thread; inflation and adapter updates all
            // happen inside the runOnUiThread block. A null adapter does nothing.
            new Thread() {
                @Override
                public void run() {
                    runOnUiThread(() -> {
                        View noDataView = LayoutInflater.from(context).inflate(R.layout.home_article_not_data, null);
                        TextView textView = noDataView.findViewById(R.id.tv_home_article_not_data_text);
                        textView.setText(getString(R.string.home_article_search_not_data));
                        adapter.setEmptyView(noDataView);
                        adapter.notifyDataSetChanged();
                    });

                }
            }.start();
        }
    }

    /**
     * 展示加载失败空数据View
     *
     * @param adapter recyclerAdapter
     */
    public void showLoadingEmpty(Context context, BaseQuickAdapter adapter) {
        if (adapter != null) {
            new Thread() {
                @Override
                public void run() {
                    runOnUiThread(() -> {
                        View noDataView = LayoutInflater.from(context).inflate(R.layout.common_list_load_fail, null);
                        adapter.setEmptyView(noDataView);
                        adapter.notifyDataSetChanged();
                    });

                }
            }.start();
        }
    }

    /**
     * 简单界面跳转(无参数)
     */
    public void jumpToActivity(Class<?> cls) {
        Intent intent = new Intent(getApplicationContext(), cls);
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
        Intent intent = new Intent(getApplicationContext(), cls);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 详细界面跳转(带参数),带有返回值
     */
    public void jumpToActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /**
     * 加载中
     */
    @Override
    public void showLoadingDialog() {
        CommonLoadingDialog.showDialog(this);
    }

    /**
     * 加载完成
     */
    @Override
    public void closeLoadingDialog() {
        CommonLoadingDialog.dismiss();
    }

    /**
     * 关闭滑动关闭,滑动可能会与页面上下滑动有冲突，选择性使用
     */
    protected void closeSwipeClose() {
        // Only the swipe gesture is turned off here. onDestroy clears the field again without
        // using it.
        setSwipeBackEnable(false);
        mSwipeBackLayout = null;
    }
}
