/*
 * Collects a feedback text and up to 9 images and submits them through UserPresenter.userFeedback
 * as multipart form fields. Two index-aligned lists hold the images: selectList keeps the picker's
 * LocalMedia entries, and imgData keeps their compressed file paths, which the grid adapter
 * displays. Tapping an empty grid slot goes through a permission check, possibly a round trip to
 * CommonPermissionActivity, and then the image picker; both answers come back to onActivityResult.
 * Success arrives in showRequestResult, which shows a toast and closes the screen.
 */
package com.raldevex.module.me;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldevex.constants.IntentFlag;
import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.common.CommonHintDialogBuilder;
import com.raldevex.common.CommonPermissionActivity;
import com.raldevex.module.login.entity.BaseEntity;
import com.raldevex.module.login.presenter.UserPresenter;
import com.raldevex.module.me.adapter.MeFeedbackImgAdapter;
import com.raldevex.url.NetUtils;
import com.raldevex.utils.InitializationUtil;
import com.raldevex.utils.MyImageUtils;
import com.raldevex.utils.MyStringUtils;
import com.raldevex.utils.MyTimeUtils;
import com.raldevex.view.NoScrollGridView;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

public class MeFeedbackActivity extends MeActivityView {

    @BindView(R.id.tv_common_title_bar_text)
    TextView tvCommonTitleBarText;
    @BindView(R.id.tv_me_feedback_content_count)
    TextView tvMeFeedbackContentCount;
    @BindView(R.id.et_me_feedback_content)
    EditText etMeFeedbackContent;
    @BindView(R.id.gv_me_feedback_img)
    NoScrollGridView gvMeFeedbackImg;

    private MeFeedbackImgAdapter imgAdapter;
    /**
     * The entry at each index here matches the path at the same index in imgData; every add or
     * remove updates both lists together.
     */
    private List<LocalMedia> selectList;
    private List<String> imgData;

    private UserPresenter presenter;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_me_feedback;
    }

    @Override
    protected void initView() {
        // initGridView must run before anything else, since onActivityResult and the save path use
        // the lists it creates.
        initGridView();
        tvCommonTitleBarText.setText(getString(R.string.me_feedback));
        etMeFeedbackContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length over a fixed 150; for example, 42 typed
                // characters display as 42/150.
                String s_ = s.length() + "/" + 150;
                tvMeFeedbackContentCount.setText(s_);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        // The presenter is created here rather than in initView, so save clicks depend on initData
        // having run.
        presenter = new UserPresenter(this);
    }

    @OnClick({R.id.iv_common_title_bar_exit, R.id.btn_me_feedback_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_common_title_bar_exit:
                finish();
                break;
            case R.id.btn_me_feedback_save: { // 保存
                String content = etMeFeedbackContent.getText().toString();

                if (MyStringUtils.isEmpty(content)) {
                    ToastUtils.showShort(getString(R.string.me_feedback_content_error));
                } else {
                    String url_;

                    Map<String, Object> params_ = new HashMap<>(); // 基础参数
                    params_.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
                    params_.put(getString(R.string.url_base_key_token), MyApplication.getToken());
                    params_.put(getString(R.string.url_feedback_key_content), content);

                    // Both branches post to the same endpoint; without images the presenter gets a
                    // null file list instead of an empty one.
                    if (imgData.size() == 0) {
                        url_ = "advice/addAdvice";
                        Map<String, Object> params = NetUtils.getBaseParam(getApplicationContext(), url_, params_);

                        Map<String, RequestBody> paramsNew = new HashMap<>();
                        // Every field, including whatever getBaseParam added, is turned into a
                        // text RequestBody through its toString value for the multipart form.
                        for (Map.Entry<String, Object> entry : params.entrySet()) {
                            paramsNew.put(entry.getKey(), NetUtils.toRequestBody(entry.getValue().toString()));
                        }


                        presenter.userFeedback(paramsNew, null);
                    } else {
                        // With images, the paths are also sent as one text field, such as [/a.jpg,
                        // /b.jpg], under the same key that the file parts use below.
                        params_.put(getString(R.string.url_feedback_key_files), Arrays.toString(imgData.toArray()));

                        url_ = "advice/addAdvice";
                        Map<String, Object> params = NetUtils.getBaseParam(getApplicationContext(), url_, params_);

                        Map<String, RequestBody> paramsNew = new HashMap<>();
                        for (Map.Entry<String, Object> entry : params.entrySet()) {
                            paramsNew.put(entry.getKey(), NetUtils.toRequestBody(entry.getValue().toString()));
                        }

                        List<MultipartBody.Part> filesNew = new ArrayList<>();
                        MultipartBody.Part partTmp;
                        // One part per path, all sharing the files key, in the same order as
                        // imgData.
                        for (String filePath : imgData) {
                            partTmp = NetUtils.createPart(filePath, getString(R.string.url_feedback_key_files));
                            filesNew.add(partTmp);
                        }

                        presenter.userFeedback(paramsNew, filesNew);
                    }
                }
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This is the result of CommonPermissionActivity. With all permissions granted, the picker
        // opens at once for up to 9 images, with the current selection passed in. A partial or
        // refused grant only shows a one-button notice.
        if (requestCode == IntentFlag.PERMISSION_REQUEST) { // 权限是否打开了
            switch (resultCode) {
                case IntentFlag.PERMISSION_ALL:
                    MyImageUtils.showImgSelectorForActivity(MeFeedbackActivity.this, 9, false, false, selectList);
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
            // A null or empty result, such as leaving the picker without choosing, keeps the
            // previous selection. Otherwise both lists are replaced wholesale, and imgData is
            // rebuilt from each item's compressed path.
            List<LocalMedia> selectListTmp = PictureSelector.obtainMultipleResult(data); // 图片、视频、音频选择结果
            if (selectListTmp != null && selectListTmp.size() != 0) {
                selectList.clear();
                imgData.clear();
                selectList.addAll(selectListTmp);
                for (LocalMedia media : selectList) {
                    imgData.add(media.getCompressPath());
                }
                imgAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showRequestResult(BaseEntity entity) {
        ToastUtils.showShort(getString(R.string.me_feedback_succeed));
        finish();
    }


    /**
     * 创建img-gridView
     */
    private void initGridView() {
        selectList = new ArrayList<>();
        imgData = new ArrayList<>();
        imgAdapter = new MeFeedbackImgAdapter(this, gvMeFeedbackImg, imgData);
        gvMeFeedbackImg.setAdapter(imgAdapter);
        gvMeFeedbackImg.setOnItemClickListener((parent, v, position, id) -> {
            // Positions below imgData.size() are images and open the viewer at that index; the
            // first position past them, while under 9, opens the picker. With 3 images, positions
            // 0 to 2 show a picture and position 3 starts the permission check.
            if (position < 9 && position > imgData.size() - 1) { // 添加图片
                checkPerms();
            } else { // 展示图片
                MyImageUtils.showBigImages(MeFeedbackActivity.this, position, selectList);
            }
        });
        imgAdapter.setListener(position -> {
            // The same index is removed from both lists to keep them aligned with what the grid
            // shows.
            imgData.remove(position);
            selectList.remove(position);
            imgAdapter.notifyDataSetChanged();
        });
    }

    // ************************************************************************** 权限设置

    /**
     * 检查权限
     */
    private void checkPerms() {
        // Without camera and storage permission, a dialog explains the need. Only its right button
        // leads on, to intentPermissions; the left one has an empty handler.
        if (!EasyPermissions.hasPermissions(this, InitializationUtil.cameraAndWritePermissions)) {
            new CommonHintDialogBuilder(this)
                    .setTitle(getString(R.string.perms_title_tip))
                    .setMessage(getString(R.string.perms_tip, getString(R.string.perms_camera_and_sd),
                            getString(R.string.perms_camera_and_sd2)))
                    .setMessageTextSize(14)
                    .setTitleAndButtonTextSize(16)
                    .setRightBtnText(getString(R.string.perms_empower))
                    .setLeftClickListener(v -> {
                    })
                    .setRightClickListener(v -> intentPermissions())
                    .show();
        } else { // 打开图片列表
            MyImageUtils.showImgSelectorForActivity(MeFeedbackActivity.this, 9, false, false, selectList);
        }
    }

    /**
     * 前往动态权请求Activity
     */
    private void intentPermissions() {
        Intent intent = new Intent(this, CommonPermissionActivity.class);
        String[] permNameList = {getString(R.string.perms_camera), getString(R.string.perms_SD)};
        // Passes both the permission identifiers and their display names; the outcome returns to
        // onActivityResult under IntentFlag.PERMISSION_REQUEST.
        intent.putExtra(IntentFlag.PERMISSION_LIST, InitializationUtil.cameraAndWritePermissions);
        intent.putExtra(IntentFlag.PERMISSION_LIST_NAME, permNameList);

        jumpToActivityForResult(intent, IntentFlag.PERMISSION_REQUEST);
    }

    // ************************************************************************** 权限设置
    
}
