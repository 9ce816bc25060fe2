/*
 * Runs a chat-style feedback thread: it loads the user's past messages, then sends new text or
 * image messages. initData requests the whole thread in one page, and getMessageList puts it into
 * the list scrolled to the bottom. Each send queues a placeholder bean in pendingItems before the
 * request goes out. showRequestResult pops the oldest placeholder into the visible list and
 * onError pops and discards it, so the pairing holds only while responses arrive in send order.
 * Image sending first checks camera and storage permissions, routes through
 * CommonPermissionActivity when they are missing, and resumes in onActivityResult.
 */
package com.raldevex.module.me;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldevex.constants.IntentFlag;
import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.common.CommonHintDialogBuilder;
import com.raldevex.common.CommonPermissionActivity;
import com.raldevex.module.login.entity.BaseEntity;
import com.raldevex.module.login.presenter.UserPresenter;
import com.raldevex.module.me.adapter.MeFeedbackMessageAdapter;
import com.raldevex.module.me.entity.MessageListRsp;
import com.raldevex.url.NetUtils;
import com.raldevex.utils.DateUtil;
import com.raldevex.utils.InitializationUtil;
import com.raldevex.utils.MyImageUtils;
import com.raldevex.utils.MyTimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 问题反馈 信息发送界面
 */

public class MeHelpMessageActivity extends MeActivityView {
    @BindView(R.id.tv_common_title_bar_text)
    TextView tvText;
    @BindView(R.id.recy_list)
    RecyclerView rvList;
    @BindView(R.id.rc_edit_text)
    EditText mEditText;
    @BindView(R.id.rc_plugin_toggle)
    ImageView imgAdd;
    @BindView(R.id.rc_send_toggle)
    FrameLayout flSend;

    private MeFeedbackMessageAdapter mAdapter;
    private UserPresenter presenter;
    private List<MessageListRsp.ListBean> lists = new ArrayList<>();
    /**
     * True until the message list has answered or failed; onError uses it to tell the list
     * request's failure apart from a send failure.
     */
    private boolean isFirst = true;
    /**
     * Compressed path of the last picked image, read by upLoadData(1).
     */
    private String imgData;
    private int currentSendType;  // 标识当前操作是发送文本信息还是图片   0: 文本  1: 图片
    /**
     * Holds one placeholder per send still awaiting a response, oldest first; each is filled with
     * content or an image path at send time and completed in createItemData.
     */
    private final ArrayDeque<MessageListRsp.ListBean> pendingItems = new ArrayDeque<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_me_feedback_message;
    }

    @Override
    protected void onNetworkAvailable() {
    }

    @Override
    protected void initView() {
        tvText.setText("问题反馈");
        mAdapter = new MeFeedbackMessageAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Rows fill from the bottom, so a short thread sits next to the input bar as in a chat.
        linearLayoutManager.setStackFromEnd(true);
        linearLayoutManager.scrollToPositionWithOffset(mAdapter.getItemCount() - 1, Integer.MIN_VALUE);
        rvList.setLayoutManager(linearLayoutManager);
        rvList.setAdapter(mAdapter);

        setEditView();

    }

    private void setEditView() {
        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Brings back the send button on refocus when text is already present; the watcher
                // below handles changes while typing.
                if (hasFocus && !TextUtils.isEmpty(mEditText.getText().toString())) {
                    flSend.setVisibility(View.VISIBLE);
                    imgAdd.setVisibility(View.GONE);
                }
            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {

            private int start;
            private int count;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.start = start;
                this.count = count;
                // Empty text shows the attach button and any text shows the send button; each
                // branch shows one and hides the other.
                if (s == null || s.length() == 0) {
                    flSend.setVisibility(View.GONE);
                    imgAdd.setVisibility(View.VISIBLE);
                } else {
                    flSend.setVisibility(View.VISIBLE);
                    imgAdd.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Type 1 adds the list query fields, with a size large enough to fetch the thread as a single
     * page; any other type returns only the base fields.
     */
    private Map<String, Object> getStringObjectMap(int type) {
        Map<String, Object> map = new HashMap<>();
        map.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
        map.put(getString(R.string.url_base_key_token), MyApplication.getToken());
        if (type == 1) {   // 获取消息列表 type为1
            map.put("getDataType", "0");
            map.put("size", 1000000);   // 分页参数
        }
        return map;
    }

    @Override
    protected void initData() {
        presenter = new UserPresenter(this);
        Map<String, Object> param = getStringObjectMap(1);
        String url = "advice/pageListByUserId";
        param = NetUtils.getBaseParam(getApplicationContext(), url, param);

        presenter.getMessageList(param);
    }

    @OnClick({R.id.iv_common_title_bar_exit, R.id.rc_send_toggle, R.id.rc_plugin_toggle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_common_title_bar_exit:
                finish();
                break;
            case R.id.rc_send_toggle:
                // Whitespace-only input is refused with a toast, which matches the trimmed content
                // that upLoadData sends.
                if (!TextUtils.isEmpty(mEditText.getText().toString().trim())) {
                    upLoadData(0);
                } else {
                    ToastUtils.showShort("请先输入内容！");
                }
                break;
            case R.id.rc_plugin_toggle:
                checkPerms();
                break;
        }
    }

    private void checkPerms() {
        if (!EasyPermissions.hasPermissions(this, InitializationUtil.cameraAndWritePermissions)) {
            // Without both permissions a dialog explains why they are needed; only its right
            // button moves on, to the permission screen.
            new CommonHintDialogBuilder(this).setTitle(getString(R.string.perms_title_tip))
                    .setMessage(getString(R.string.perms_tip, getString(R.string.perms_camera_and_sd), getString(R.string.perms_camera_and_sd2)))
                    .setMessageTextSize(14).setTitleAndButtonTextSize(16).setRightBtnText(getString(R.string.perms_empower))
                    .setLeftClickListener(view1 -> {
                    })
                    .setRightClickListener(view12 -> intentPermissions()).show();
        } else {
            MyImageUtils.showImgSelectorForActivity(this, 1, false, false, null);
        }
    }


    /**
     * Opens the shared permission screen with the permissions and their display labels; its
     * outcome returns to onActivityResult under PERMISSION_REQUEST.
     */
    private void intentPermissions() {
        Intent intent = new Intent(this, CommonPermissionActivity.class);
        String[] names = new String[]{getString(R.string.perms_camera), getString(R.string.perms_SD)};
        intent.putExtra(IntentFlag.PERMISSION_LIST, InitializationUtil.cameraAndWritePermissions);
        intent.putExtra(IntentFlag.PERMISSION_LIST_NAME, names);
        jumpToActivityForResult(intent, IntentFlag.PERMISSION_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IntentFlag.PERMISSION_REQUEST) {  // 权限管理结果返回码
            switch (resultCode) {
                case IntentFlag.PERMISSION_ALL:
                    MyImageUtils.showImgSelectorForActivity(this, 1, false, false, null);
                    break;
                case IntentFlag.PERMISSION_PART:
                case IntentFlag.PERMISSION_ALL_NO:
                    new CommonHintDialogBuilder(this).setMessage(getString(R.string.exception_not_permission_error)).setLeftBtnText(getString(R.string.common_confirm))
                            .setShowOneBtn(true).show();
                    break;
                default:
                    break;
            }
        } else if (requestCode == 188) {
            List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
            if (images == null || images.size() == 0) {
                return;
            }

            // Only the first selected image is sent, using its compressed copy.
            imgData = images.get(0).getCompressPath();
            upLoadData(1);
        }
    }

    /**
     * Type 0 sends the trimmed input text and type 1 sends the image at imgData; both post to
     * advice/addAdvice as a multipart request.
     */
    private void upLoadData(int type) {
        currentSendType = type;
        MessageListRsp.ListBean pendingBean = new MessageListRsp.ListBean();
        // Queued before the request, so showRequestResult or onError has an entry to pop for this
        // send.
        pendingItems.add(pendingBean);
        Map<String, Object> param = getStringObjectMap(0);
        Map<String, RequestBody> fileParam;

        if (currentSendType == 0) {   //发送文本信息
            pendingBean.content = mEditText.getText().toString().trim();
            param.put(getString(R.string.url_feedback_key_content), pendingBean.content);
            String url = "advice/addAdvice";
            param = NetUtils.getBaseParam(getApplicationContext(), url, param);

            fileParam = new HashMap<>();
            // Every field, token and timestamp included, becomes a text part of the multipart
            // request.
            for (Map.Entry<String, Object> entity : param.entrySet()) {
                fileParam.put(entity.getKey(), NetUtils.toRequestBody(entity.getValue().toString()));
            }
            presenter.userFeedback(fileParam, null);

        } else {    //发送图片消息

            pendingBean.imgs = imgData;
            // The image path goes both as a text field and, below, as a file part under the same
            // key.
            param.put(getString(R.string.url_feedback_key_files), imgData);
            String url = "advice/addAdvice";
            param = NetUtils.getBaseParam(getApplicationContext(), url, param);

            fileParam = new HashMap<>();
            for (Map.Entry<String, Object> entity : param.entrySet()) {
                fileParam.put(entity.getKey(), NetUtils.toRequestBody(entity.getValue().toString()));
            }

            List<MultipartBody.Part> parts = new ArrayList<>();
            parts.add(NetUtils.createPart(imgData, getString(R.string.url_feedback_key_files)));
            presenter.userFeedback(fileParam, parts);
        }
    }

    @Override
    public void getMessageList(MessageListRsp bean) {
        isFirst = false;
        // A null or empty response leaves the current list as it is; otherwise the server list
        // replaces both the adapter data and the local copy that later sends append to.
        if (bean != null && bean.dataList != null && bean.dataList.size() > 0) {
            mAdapter.setNewData(bean.dataList);
            lists.clear();
            lists.addAll(bean.dataList);
            rvList.scrollToPosition(lists.size() - 1);
        }
    }

    @Override
    public void showRequestResult(BaseEntity bean) {  //意见反馈成功回调
        createItemData();
    }

    /**
     * Adds the sent message locally once the server accepts it, with no refetch of the list. The
     * text is captured at send time and the field cleared only here, so a failed send leaves it in
     * place to retry.
     */
    private void createItemData() {
        MessageListRsp.ListBean itemBean = pendingItems.poll();
        if (itemBean == null) {
            return;
        }
        // Stamped with the device clock, since no server timestamp is read here.
        itemBean.createdDate = DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
        itemBean.type = "0";
        // Clears the input only if it still holds the sent text, so anything typed while the
        // request was in flight survives; for example, send "hi", type "hello" before the reply,
        // and "hello" stays.
        if (itemBean.content != null && itemBean.content.equals(mEditText.getText().toString().trim())) {
            mEditText.setText("");
        }
        lists.add(itemBean);
        mAdapter.setNewData(lists);
        rvList.scrollToPosition(lists.size() - 1);

    }

    @Override
    public void onError(int code, String msg) {
        // The first error is taken to come from the list request and is dropped silently. After
        // that, every error discards the oldest pending send and asks the user to retry, leaving
        // its text in the input.
        if (isFirst) {
            // 首次错误来自消息列表请求，不提示
            isFirst = false;
            return;
        }
        pendingItems.poll();
        ToastUtils.showShort("发送失败，请重试！");
    }
}
