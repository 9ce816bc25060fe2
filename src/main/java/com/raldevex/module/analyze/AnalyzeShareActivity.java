/*
 * Builds a shareable picture from a percentage result and posts it to a chosen social channel.
 * `initView` sizes views as fractions of the screen and loads the user's baby icon. `initData`
 * reads an `AnalyzeShareBg` from the intent, shows its background and turns its percent text into
 * `value`. Tapping the comment area offers images picked by the range of `value`; choosing one
 * sets `selectedComment`, which gates every share button. Each share hides the controls, waits 50
 * ms, screenshots the window, shares it, restores the controls in the share callback and reports
 * the click through the presenter.
 */
package com.raldevex.module.analyze;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.raldevex.constants.IntentFlag;
import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.base.BaseActivity;
import com.raldevex.common.CommonHintDialogBuilder;
import com.raldevex.common.CommonPermissionActivity;
import com.raldevex.common.CommonSelectImageDialog;
import com.raldevex.constants.AppConstant;
import com.raldevex.db.User;
import com.raldevex.module.analyze.contract.AnalyzeContract;
import com.raldevex.module.analyze.entity.AnalyzeShareBg;
import com.raldevex.module.analyze.presenter.AnalyzePresenter;
import com.raldevex.module.login.entity.MyUserData;
import com.raldevex.url.KeyClickUrl;
import com.raldevex.utils.BaseUtils;
import com.raldevex.utils.InitializationUtil;
import com.raldevex.utils.MyImageUtils;
import com.raldevex.utils.MyStringUtils;
import com.raldevex.utils.MyUiUtils;
import com.raldevex.utils.ShareUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class AnalyzeShareActivity extends BaseActivity implements AnalyzeContract.View {
    @BindView(R.id.iv_analyze_share_bg)
    ImageView ivBg;
    @BindView(R.id.iv_analyze_share_exit)
    ImageView ivExit;
    @BindView(R.id.iv_analyze_share_comment)
    ImageView ivComment;
    @BindView(R.id.ll_analyze_share_comment)
    LinearLayout llComment;
    @BindView(R.id.ll_analyze_share_cord)
    LinearLayout llCord;
    @BindView(R.id.iv_analyze_share_arrow)
    ImageView ivCommentArrow;
    @BindView(R.id.iv_analyze_share_img)
    ImageView ivImg;
    @BindView(R.id.ll_analyze_share_btn)
    LinearLayout llBtn;
    @BindView(R.id.view_analyze_share)
    View viewLine;

    /**
     * Created in `initData`; the share handlers use it to report which channel was tapped.
     */
    private AnalyzePresenter presenter;
    /**
     * Stays false until a comment image is picked in `showComment`'s dialog; all four share
     * buttons show a hint and stop while it is false.
     */
    private boolean selectedComment;
    /**
     * Fraction parsed from the percent text, e.g. "12.5%" gives 0.125. It stays 0 when `initData`
     * returns before parsing.
     */
    private double value;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_analyze_share;
    }

    @Override
    protected void onNetworkAvailable() {

    }

    @Override
    protected void initView() {
        MyUiUtils.setStatusBarColor(this, ContextCompat.getColor(getApplicationContext(), R.color.analyze_share_status_bar_color));

        // All offsets below scale with the screen. For example, on 1080x1920 the exit margins are
        // 43 and 76, and the picture is 972x1036 with a top margin of 192.
        int screenHeight = ScreenUtils.getScreenHeight();
        int screenWidth = ScreenUtils.getScreenWidth();
        // The cast assumes each view's parent is a `FrameLayout`, otherwise it throws
        // `ClassCastException`.
        FrameLayout.LayoutParams ivExitLp = (FrameLayout.LayoutParams) ivExit.getLayoutParams();
        ivExitLp.setMargins((int) (0.04 * screenWidth), (int) (0.04 * screenHeight), 0, 0);
        ivExit.setLayoutParams(ivExitLp);

        FrameLayout.LayoutParams llCommentLp = (FrameLayout.LayoutParams) llComment.getLayoutParams();
        llCommentLp.setMargins((int) (0.03 * screenWidth), 0, (int) (0.03 * screenWidth), (int) (0.165 * screenHeight));
        llComment.setLayoutParams(llCommentLp);

        FrameLayout.LayoutParams llCordLp = (FrameLayout.LayoutParams) llCord.getLayoutParams();
        llCordLp.setMargins(0, 0, 0, (int) (0.035 * screenHeight));
        llCord.setLayoutParams(llCordLp);

        FrameLayout.LayoutParams ivImgLp = (FrameLayout.LayoutParams) ivImg.getLayoutParams();
        ivImgLp.width = (int) (0.9 * screenWidth);
        ivImgLp.height = (int) (0.54 * screenHeight);
        ivImgLp.setMargins(0, (int) (0.1 * screenHeight), 0, 0);
        ivImg.setLayoutParams(ivImgLp);

        User user = MyApplication.getCurrentUser();
        // Without a current user or a parsable baby record, the picture keeps its layout default
        // and no icon is loaded.
        if (user == null) return;
        // The stored babys JSON is read as a single `BabysBean` object.
        MyUserData.BabysBean babysBean = GsonUtils.getGson().fromJson(user.getBabys(), MyUserData.BabysBean.class);
        if (babysBean == null) return;
        RequestOptions requestOptionsImg = new RequestOptions();
        // Shown in place of the icon when loading it fails.
        requestOptionsImg.error(R.mipmap.analyze_share_error_img);
        MyImageUtils.showImageForUrlOrPath(this, babysBean.getIcon(), ivImg, requestOptionsImg);
    }

    @Override
    protected void initData() {
        presenter = new AnalyzePresenter(this);

        // The launching intent must carry an `AnalyzeShareBg` under `IntentFlag.OBJECT`; the code
        // reads it without a null check.
        AnalyzeShareBg analyzeShareBg = getIntent().getParcelableExtra(IntentFlag.OBJECT);
        String bgPath = analyzeShareBg.getPath();
        // An empty background path shows a toast and skips parsing, so `value` stays 0 and the
        // comment dialog gets no images.
        if (MyStringUtils.isEmpty(bgPath)) {
            ToastUtils.showShort("\u5206\u4eab\u56fe\u7247\u4e3a\u7a7a");
            return;
        }
        MyImageUtils.showImageForUrlOrPath(this, bgPath, ivBg);
        String precentStr = analyzeShareBg.getPrecentStr();
        // Strips the percent sign and divides by 100, e.g. "97%" becomes 0.97; text that is not
        // numeric throws `NumberFormatException`.
        value = Double.parseDouble(precentStr.replace("%", "")) / 100;
    }

    @OnClick({R.id.iv_analyze_share_exit, R.id.iv_analyze_share_img, R.id.ll_analyze_share_comment, R.id.iv_analyze_share_circle_of_friends,
            R.id.iv_analyze_share_wechat, R.id.iv_analyze_share_wb, R.id.iv_analyze_share_qq})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id, matching the ids in the `@OnClick` list above.
        switch (view.getId()) {
            case R.id.iv_analyze_share_exit:
                finish();
                break;
            case R.id.iv_analyze_share_img:
                checkPerms();
                break;
            case R.id.ll_analyze_share_comment:
                showComment();
                break;
            case R.id.iv_analyze_share_circle_of_friends:
                if (!selectedComment) {
                    ToastUtils.showShort(getString(R.string.analyze_share_not_selected_comment));
                    return;
                }
                // Hides the controls and shows `llCord` first. The 50 ms delay lets the visibility
                // change lay out and draw before the window is captured.
                sharePrepare(false);
                new Handler().postDelayed(() -> {
                    Bitmap screenShot = BaseUtils.screenShot(this);
                    // The share callback calls `sharePrepare(true)` to bring the normal controls
                    // back.
                    ShareUtils.shareImgForBitmap(getApplicationContext(), WechatMoments.NAME, screenShot, () -> sharePrepare(true));
                    // Reports the share to the key-click endpoint with a channel-specific string.
                    presenter.keyClick(KeyClickUrl.share(getApplicationContext(), getString(R.string.url_key_click_moments)));
                }, 50);
                break;
            case R.id.iv_analyze_share_wechat:
                if (!selectedComment) {
                    ToastUtils.showShort(getString(R.string.analyze_share_not_selected_comment));
                    return;
                }
                sharePrepare(false);
                new Handler().postDelayed(() -> {
                    Bitmap screenShot = BaseUtils.screenShot(this);
                    ShareUtils.shareImgForBitmap(getApplicationContext(), Wechat.NAME, screenShot, () -> sharePrepare(true));
                    presenter.keyClick(KeyClickUrl.share(getApplicationContext(), getString(R.string.url_key_click_wechat)));
                }, 50);
                break;
            case R.id.iv_analyze_share_wb:
                if (!selectedComment) {
                    ToastUtils.showShort(getString(R.string.analyze_share_not_selected_comment));
                    return;
                }
                sharePrepare(false);
                new Handler().postDelayed(() -> {
                    Bitmap screenShot = BaseUtils.screenShot(this);
                    ShareUtils.shareImgForBitmap(getApplicationContext(), SinaWeibo.NAME, screenShot, () -> sharePrepare(true));
                    presenter.keyClick(KeyClickUrl.share(getApplicationContext(), getString(R.string.url_key_click_sina)));
                }, 50);
                break;
            case R.id.iv_analyze_share_qq:
                if (!selectedComment) {
                    ToastUtils.showShort(getString(R.string.analyze_share_not_selected_comment));
                    return;
                }
                sharePrepare(false);
                new Handler().postDelayed(() -> {
                    Bitmap screenShot = BaseUtils.screenShot(this);
                    // The QQ branch saves the screenshot to a file at quality 100 and shares it by
                    // path, unlike the other three, which pass the bitmap.
                    String absolutePath = MyImageUtils.compressAndSaveImage(getApplicationContext(), screenShot, AppConstant.IMG_SELECTOR_DIR_PATH_OF_COMPRESS, 100, true);
                    ShareUtils.shareImgForPath(getApplicationContext(), QQ.NAME, absolutePath, () -> sharePrepare(true));
                    presenter.keyClick(KeyClickUrl.share(getApplicationContext(), getString(R.string.url_key_click_qq)));
                }, 50);
                break;
        }
    }

    /**
     * Without camera and write permissions, shows a hint dialog. Its right button opens the
     * permission screen and its left button only closes it. With permissions granted, the image
     * picker opens directly.
     */
    private void checkPerms() {
        if (!EasyPermissions.hasPermissions(this, InitializationUtil.cameraAndWritePermissions)) {
            new CommonHintDialogBuilder(this)
                    .setTitle(getString(R.string.perms_title_tip))
                    .setMessage(getString(R.string.perms_tip, getString(R.string.perms_camera_and_sd), getString(R.string.perms_camera_and_sd2)))
                    .setMessageTextSize(14)
                    .setTitleAndButtonTextSize(16)
                    .setRightBtnText(getString(R.string.perms_empower))
                    .setLeftClickListener(v -> {
                    })
                    .setRightClickListener(v -> intentPermissions())
                    .show();
        } else {
            showSelectDialog();
        }
    }

    /**
     * Passes the permission list and readable names; the outcome returns to `onActivityResult`
     * under `PERMISSION_REQUEST`.
     */
    private void intentPermissions() {
        Intent intent = new Intent(this, CommonPermissionActivity.class);
        String[] perName = new String[]{getString(R.string.perms_camera), getString(R.string.perms_SD)};
        intent.putExtra(IntentFlag.PERMISSION_LIST, InitializationUtil.cameraAndWritePermissions);
        intent.putExtra(IntentFlag.PERMISSION_LIST_NAME, perName);
        jumpToActivityForResult(intent, IntentFlag.PERMISSION_REQUEST);
    }

    /**
     * Chooses three comment images by range: [0.03, 0.15], (0.15, 0.5], (0.5, 0.85] and (0.85,
     * 0.97]. Because the ranges do not overlap, the branch order does not matter. For example, 0.9
     * picks the 85th–97th set. A value below 0.03 or above 0.97 leaves the list empty, and the
     * dialog still opens.
     */
    private void showComment() {
        List<Integer> dataList = new ArrayList<>();
        if (value >= 0.03 && value <= 0.15) {
            dataList.add(R.mipmap.analyze_comment_3th_15th_1);
            dataList.add(R.mipmap.analyze_comment_3th_15th_2);
            dataList.add(R.mipmap.analyze_comment_3th_15th_3);
        } else if (value > 0.15 && value <= 0.5) {
            dataList.add(R.mipmap.analyze_comment_15th_50th_1);
            dataList.add(R.mipmap.analyze_comment_15th_50th_2);
            dataList.add(R.mipmap.analyze_comment_15th_50th_3);
        } else if (value > 0.85 && value <= 0.97) {
            dataList.add(R.mipmap.analyze_comment_85th_97th_1);
            dataList.add(R.mipmap.analyze_comment_85th_97th_2);
            dataList.add(R.mipmap.analyze_comment_85th_97th_3);
        } else if (value > 0.5 && value <= 0.85) {
            dataList.add(R.mipmap.analyze_comment_50th_85th_1);
            dataList.add(R.mipmap.analyze_comment_50th_85th_2);
            dataList.add(R.mipmap.analyze_comment_50th_85th_3);
        }
        new AnalyzeCommentDialog()
                .setData(dataList)
                .setListeners(url -> {
                    selectedComment = true;
                    ivComment.setImageResource(url);
                })
                .show(getSupportFragmentManager(), "ShareDialog");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 18825: permission request; 188: picture selector result
        if (requestCode == IntentFlag.PERMISSION_REQUEST) {
            switch (resultCode) {
                // Full grant opens the picker; partial or no grant shows a one-button notice.
                case IntentFlag.PERMISSION_ALL:
                    showSelectDialog();
                    break;
                case IntentFlag.PERMISSION_PART:
                case IntentFlag.PERMISSION_ALL_NO:
                    new CommonHintDialogBuilder(this)
                            .setMessage(getString(R.string.exception_not_permission_error))
                            .setLeftBtnText(getString(R.string.common_confirm))
                            .setShowOneBtn(true)
                            .show();
                    break;
            }
        } else if (requestCode == 188) {
            // Only the first selected item is used, through its compressed path; an empty or
            // missing result leaves the picture unchanged.
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            if (result == null || result.size() == 0) return;
            MyImageUtils.showImageForUrlOrPath(this, result.get(0).getCompressPath(), ivImg);
        }
    }

    /**
     * Offers camera capture or gallery selection; both are launched with this activity as the
     * caller.
     */
    private void showSelectDialog() {
        new CommonSelectImageDialog(this).setBtnClickListener(new CommonSelectImageDialog.IBtnClickListener() {
            @Override
            public void onClickCamera(View view) {
                MyImageUtils.openCamera(AnalyzeShareActivity.this);
            }

            @Override
            public void onClickPhoto(View view) {
                MyImageUtils.showImgSelectorForActivity(AnalyzeShareActivity.this,
                        1,
                        true,
                        false,
                        null);
            }
        }).show();
    }

    /**
     * `false` hides the line, exit icon, arrow and button bar and shows `llCord`; `true` reverses
     * each of these. The screenshot therefore shows `llCord` instead of the controls.
     */
    private void sharePrepare(boolean isNormal) {
        viewLine.setVisibility(isNormal ? View.VISIBLE : View.GONE);
        llCord.setVisibility(isNormal ? View.GONE : View.VISIBLE);
        ivExit.setVisibility(isNormal ? View.VISIBLE : View.GONE);
        ivCommentArrow.setVisibility(isNormal ? View.VISIBLE : View.GONE);
        llBtn.setVisibility(isNormal ? View.VISIBLE : View.GONE);
    }

}
