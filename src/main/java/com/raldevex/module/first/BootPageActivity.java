/*
 * Splash screen that decides where the app starts. initData reads two first-run flags from private
 * SharedPreferences, and each defaults to true when absent. While both are true it shows a
 * web-view consent dialog: the left button exits the app, and the right button initializes the
 * SDKs, clears the first-page flag and moves on. Otherwise it navigates at once, to login when no
 * token is stored and to the main screen otherwise, then finishes. A Handler and Runnable from
 * initView delay navigation after a permission screen returns, and onDestroy cancels any pending
 * run.
 */
package com.raldevex.module.first;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;

import com.raldevex.constants.IntentFlag;
import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.base.BaseActivity;
import com.raldevex.common.CommonHintDialogBuilder;
import com.raldevex.common.CommonPermissionActivity;
import com.raldevex.common.CommonWebViewDialog;
import com.raldevex.module.login.LoginActivity;
import com.raldevex.module.main.MainActivity;
import com.raldevex.utils.InitializationUtil;
import com.raldevex.utils.MyStringUtils;
import com.raldevex.utils.MyUiUtils;
import com.blankj.utilcode.util.AppUtils;

import pub.devrel.easypermissions.EasyPermissions;

@SuppressWarnings({"squid:MaximumInheritanceDepth", "NullableProblems"})
public class BootPageActivity extends BaseActivity {

	private Runnable animRun;
	private Handler animHandler;
	// Delay in milliseconds before animRun fires after the permission screen returns, so 1000
	// gives a one-second pause.
	private long exitTime = 1000;

	/**
	 * 初始化UI控件
	 */
	@Override
	protected void initView() {
		//设置状态栏颜色
		MyUiUtils.setStatusBarColor(this, Color.BLACK);

		// The no-argument Handler binds to the looper of the thread running initView, so animRun
		// runs on that thread.
		animHandler = new Handler();
		animRun = () -> goIntentActivity();
	}

	/**
	 * 跳转至登录页或者主界面
	 */
	private void goIntentActivity() {
		//如果token为空，表示没有登录过，就跳转至登录界面
		//否则跳转至app主活动监听页
		if (MyStringUtils.isEmpty(MyApplication.getToken())) {
			jumpToActivity(LoginActivity.class);
		} else {
			jumpToActivity(MainActivity.class);
		}

		// Called right after starting the next activity so the fade animations replace the default
		// transition.
		overridePendingTransition(R.anim.anim_start_fade_in, R.anim.anim_start_fade_out);
		//关闭启动页，表示不再回到启动页了
		finish();
	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void initData() {
		SharedPreferences sharedPreferences = getSharedPreferences(getString(R.string.sp_name), MODE_PRIVATE);
		boolean isFirstPage = sharedPreferences.getBoolean(getString(R.string.sp_first_Page), true);
		boolean isFirstStart = sharedPreferences.getBoolean(getString(R.string.sp_first_start), true);
		// Accepting sets sp_first_Page to false, so later launches skip the dialog. Declining
		// exits without writing anything, so the dialog appears again on the next launch.
		if (isFirstPage && isFirstStart) {
			//首次启动弹窗，左键退出应用，右键继续
			CommonWebViewDialog dialog = new CommonWebViewDialog();
			dialog.setDialogClickListener(new CommonWebViewDialog.IClickListener() {
				@Override
				public void leftClick() {
					AppUtils.exitApp();
				}

				@Override
				public void rightClick() {
					//初始化相关SDK
					InitializationUtil.init(BootPageActivity.this);
					// apply writes asynchronously, and goIntentActivity runs straight after
					// without waiting for the write.
					sharedPreferences.edit().putBoolean(getString(R.string.sp_first_Page), false).apply();
					goIntentActivity();
				}
			});
			dialog.show(getSupportFragmentManager(), "CommonWebViewDialog");
		} else {
			goIntentActivity();
		}

	}

	/**
	 * 请求失败
	 *
	 * @param code    错误码
	 * @param message 错误信息
	 */
	@Override
	public void onError(int code, String message) {
		super.onError(code, message);
	}

	/**
	 * 申请权限回调
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Passing this as the receiver lets EasyPermissions hand the grant outcome to this
		// activity's permission callbacks.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// 必须写onRequestPermissionsResult否则无法回调权限是否申请成功
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	/**
	 * 请求权限返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == IntentFlag.PERMISSION_REQUEST) {
			//18828 时先弹出提示框，其余结果直接延时跳转
			switch (resultCode) {
				case IntentFlag.PERMISSION_ALL:
					animHandler.postDelayed(animRun, exitTime);
					break;
				case IntentFlag.PERMISSION_PART:
					animHandler.postDelayed(animRun, exitTime);
					break;
				case IntentFlag.PERMISSION_ALL_NO:
					CommonHintDialogBuilder builder = new CommonHintDialogBuilder(this);
					builder.setMessage(getString(R.string.perms_not_hint))//内容
							.setLeftBtnText(getString(R.string.common_confirm))//左边按钮文字
							.setShowOneBtn(true)//只显示一个按钮
							.setLeftClickListener(view -> animHandler.postDelayed(animRun, exitTime))//左边按钮点击事件监听
							.show();
					break;
				default:
					animHandler.postDelayed(animRun, exitTime);
					break;
			}
		}
	}

	/**
	 * 销毁注销
	 */
	@Override
	protected void onDestroy() {
		// Removing the callback stops a pending navigation from starting another screen after this
		// one is destroyed. It must run before the fields are nulled.
		animHandler.removeCallbacks(animRun);
		animRun = null;
		animHandler = null;
		super.onDestroy();
	}

	/**
	 * 检查权限
	 */
	private void checkPermission() {
		// The permission screen receives the permission list and display names as extras. Its
		// result code comes back to onActivityResult under PERMISSION_REQUEST.
		Intent intent = new Intent(this, CommonPermissionActivity.class);
		String[] permissions = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
				"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO",
				"android.permission.MODIFY_AUDIO_SETTINGS", "android.permission.WAKE_LOCK",
				"com.android.alarm.permission.SET_ALARM"};

		String[] permissionNames = {getString(R.string.perms_location),
				getString(R.string.perms_SD),
				getString(R.string.perms_alarm)};

		intent.putExtra(IntentFlag.PERMISSION_LIST, permissions);
		intent.putExtra(IntentFlag.PERMISSION_LIST_NAME, permissionNames);
		jumpToActivityForResult(intent, IntentFlag.PERMISSION_REQUEST);
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_boot_page;
	}

	@Override
	protected void onNetworkAvailable() {

	}


}
