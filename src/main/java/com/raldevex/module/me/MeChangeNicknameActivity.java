/*
 * Lets the signed-in user edit their nickname. The field is pre-filled from
 * MyApplication.getCurrentUser(), emoji are stripped as the user types, and the save button sends
 * the new name through UserPresenter.changeNickname. The presenter is created in initData and
 * reports back through showRequestResult, which shows a toast, broadcasts the new name on the
 * EventBus and closes the screen. The nickname field links the two halves: it is set when save is
 * clicked and read when the result arrives.
 */
package com.raldevex.module.me;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldevex.constants.EventCode;
import com.raldevex.MsgEvent;
import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.db.User;
import com.raldevex.module.login.entity.BaseEntity;
import com.raldevex.module.login.presenter.UserPresenter;
import com.raldevex.url.NetUtils;
import com.raldevex.utils.MyStringUtils;
import com.raldevex.utils.MyTimeUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MeChangeNicknameActivity extends MeActivityView {

    @BindView(R.id.tv_common_title_bar_text)
    TextView tvCommonTitleBarText;
    @BindView(R.id.btn_common_title_bar_text)
    Button btnCommonTitleBarText;
    @BindView(R.id.et_change_nickname)
    EditText etChangeNickname;

    /**
     * Holds the text sent by the last save click, so showRequestResult posts the name that was
     * submitted rather than whatever the field holds later.
     */
    private String nickname;

    private UserPresenter presenter;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_me_change_nickname;
    }

    @Override
    protected void initView() {
        tvCommonTitleBarText.setText(getString(R.string.me_change_nickname));
        btnCommonTitleBarText.setText(getString(R.string.common_save));
        btnCommonTitleBarText.setVisibility(View.VISIBLE);
        etChangeNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering happens during the change itself: setText with the cleaned string
                // fires this listener again, and the caret is moved to the end because replacing
                // the text does not keep the user's caret position.
                if (MyStringUtils.haveEmoji(s.toString())) {
                    String s_ = MyStringUtils.filterEmoji(s.toString());
                    etChangeNickname.setText(s_);
                    etChangeNickname.setSelection(s_.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData() {
        presenter = new UserPresenter(this);

        User user = MyApplication.getCurrentUser();
        // With no current user the field stays empty; presenter is assigned before this return, so
        // saving still works.
        if (user == null) return;

        etChangeNickname.setText(user.getUsername());
        // Puts the caret after the existing name so typing appends to it.
        etChangeNickname.setSelection(etChangeNickname.getText().length());
    }

    @OnClick({R.id.iv_common_title_bar_exit, R.id.btn_common_title_bar_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_common_title_bar_exit:
                finish();
                break;
            case R.id.btn_common_title_bar_text: { // 保存
                nickname = etChangeNickname.getText().toString();

                // An empty name never reaches the network; the hint string doubles as the error
                // toast.
                if (MyStringUtils.isEmpty(nickname)) {
                    ToastUtils.showShort(getString(R.string.me_change_nickname_hint));
                } else {
                    Map<String, Object> params_ = new HashMap<>(); // 基础参数
                    params_.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
                    params_.put(getString(R.string.url_base_key_token), MyApplication.getToken());
                    params_.put(getString(R.string.url_user_key_username), nickname);

                    String url_ = "user/changeUsername";
                    // The endpoint path and the base map go to NetUtils.getBaseParam, and only the
                    // map it returns is sent.
                    Map<String, Object> params = NetUtils.getBaseParam(getApplicationContext(), url_, params_);

                    presenter.changeNickname(params);
                }
            }
                break;
        }
    }

    @Override
    public void showRequestResult(BaseEntity entity) {
        ToastUtils.showShort(getString(R.string.me_change_nickname_succeed));
        EventBus.getDefault().post(new MsgEvent(EventCode.CHANGE_NICKNAME_SUCCEED, nickname));
        finish();
    }
    
}
