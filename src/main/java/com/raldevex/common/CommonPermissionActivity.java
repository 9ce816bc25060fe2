/*
 * Screen with no visible interaction of its own that requests a set of runtime permissions through
 * EasyPermissions and finishes with a result code telling the caller whether all, some or none
 * were granted. Permission names and their display names come from the intent. The system result
 * is forwarded to EasyPermissions, which calls onPermissionsGranted or onPermissionsDenied. When a
 * permission is permanently denied, a hint dialog offers the app settings screen, and returning
 * from it triggers onRestart, which requests again.
 */
package com.raldevex.common;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.raldevex.constants.AppConstant;
import com.raldevex.constants.IntentFlag;
import com.raldevex.R;
import com.raldevex.base.BaseActivity;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * <pre>
 *     desc   : 动态权限
 * </pre>
 */
public class CommonPermissionActivity extends BaseActivity
        implements EasyPermissions.PermissionCallbacks {
    /**
     * permsName holds display names shown in the rationale and denial texts; permissions holds the
     * permission strings that are requested.
     */
    private String[] permissions, permsName;
    private String permsNameStr;
    /**
     * Set once the activity returns from another screen; after that a permanent denial no longer
     * opens the settings hint and only the counts decide the result.
     */
    private boolean isRestart;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_common_permission;
    }

    @Override
    protected void initView() {
        closeSwipeClose();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        permsName = intent.getStringArrayExtra(IntentFlag.PERMISSION_LIST_NAME);
        permissions = intent.getStringArrayExtra(IntentFlag.PERMISSION_LIST);
        if (permissions == null || permissions.length == 0) {
            setResult(IntentFlag.PERMISSION_ALL_NO);
            finish();
            return;
        }

        if (permsName != null && permsName.length != 0) {
            // Arrays.toString then stripping brackets, commas and whitespace joins the names. For
            // example, {"Camera", "Storage"} gives "[Camera, Storage]" and then "CameraStorage".
            permsNameStr = Arrays.toString(permsName);
            permsNameStr = permsNameStr.replaceAll("\\[|\\]|,|\\s","");
        }

        boolean hasPermissions = EasyPermissions.hasPermissions(this, permissions);

        if (hasPermissions) {//如果有权限，则直接进行相关逻辑
            setResult(IntentFlag.PERMISSION_ALL);
            finish();
        } else {
            // The rationale uses the generic hint when no display names were passed; otherwise the
            // names follow a fixed prefix.
            EasyPermissions.requestPermissions(this,TextUtils.isEmpty(permsNameStr)?getString(R.string.perms_hint):"申请"+permsNameStr, AppConstant.START_PAGE_PERMISSIONS_REQUEST_CODE, permissions);
        }
    }

    @Override
    public void onError(int errorCode, String msg) {
        super.onError(errorCode, msg);
    }

    @Override
    protected void onNetworkAvailable() {
    }

    @Override
    protected void onRestart() {//从其他页面返回时重新请求权限
        super.onRestart();
        isRestart = true;
        EasyPermissions.requestPermissions(this, getString(R.string.perms_hint), AppConstant.START_PAGE_PERMISSIONS_REQUEST_CODE, permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == AppConstant.START_PAGE_PERMISSIONS_REQUEST_CODE) {//如果是动态请求
            // A size equal to the request means every permission was granted. Otherwise a
            // one-button dialog informs the user and its confirm button finishes with the partial
            // result.
            if (perms.size() == permissions.length) {//如果是全部权限
                setResult(IntentFlag.PERMISSION_ALL);
                finish();
            } else {
                CommonHintDialogBuilder builder = new CommonHintDialogBuilder(this);
                builder.setMessage(getString(R.string.perms_part_hint)).setLeftBtnText(getString(R.string.common_confirm)).setShowOneBtn(true).setLeftClickListener(v -> {
                    setResult(IntentFlag.PERMISSION_PART);
                    finish();
                }).show();
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //如果权限永久性拒绝，且不是从设置页面或未知页面回来
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms) && !isRestart) {
            StringBuilder descOfPermissions = new StringBuilder();
            descOfPermissions.append(getString(R.string.perms_hint_message));

            if (permsName == null || permsName.length == 0) {
                descOfPermissions.append("请传入权限列表的文字说明");
            } else {
                // Names are joined one per line, with no newline after the last.
                for (int i = 0; i < permsName.length; i++) {
                    if (i >= permsName.length - 1) {
                        descOfPermissions.append(permsName[i]);
                    } else {
                        descOfPermissions.append(permsName[i]).append("\n");
                    }
                }
            }
            CommonHintDialogBuilder builder = new CommonHintDialogBuilder(this);
            builder.setMessage(descOfPermissions.toString())
                    .setRightBtnText(getString(R.string.common_set))
                    .setLeftClickListener(v -> {
                        // The left button finishes only when every permission was denied. With a
                        // partial denial the activity stays open for the partial-grant dialog to
                        // finish it.
                        if (perms.size() == permissions.length) {
                            setResult(IntentFlag.PERMISSION_ALL_NO);
                            finish();
                        }
                    })
                    .setRightClickListener(v -> {
                        // Opens this app's system settings page; coming back calls onRestart,
                        // which requests the permissions again.
                        AppUtils.launchAppDetailsSettings();
                    }).show();
        } else {
            if (perms.size() == permissions.length) {
                setResult(IntentFlag.PERMISSION_ALL_NO);
                finish();
            }
            // When only some were denied, onPermissionsGranted has already shown the partial hint.

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ToastUtils.showShort(String.valueOf(requestCode));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the screen closes only through one of the result paths above.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;//拦截返回键
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
