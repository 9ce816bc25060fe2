/*
 * Shows the detail of one help topic chosen on the help list: its title and a scrolling list of
 * explanation images. The topic arrives as a Parcelable under IntentFlag.OBJECT, and without it
 * the screen closes. The images come from the topic's JSON contentImage field, and seven bundled
 * images stand in when that field is empty or holds no images.
 */
package com.raldevex.module.me;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldevex.constants.IntentFlag;
import com.raldevex.R;
import com.raldevex.base.BaseActivity;
import com.raldevex.module.facility.adapter.ExplainImgDefaultAdapter;
import com.raldevex.module.facility.adapter.ExplainImgUrlAdapter;
import com.raldevex.module.facility.entity.ExplainImgs;
import com.raldevex.module.me.entity.UserHelp;
import com.raldevex.utils.MyStringUtils;
import com.blankj.utilcode.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户常用帮助详细信息界面
 */
public class MeUserHelpActivity extends BaseActivity {

    @BindView(R.id.tv_common_title_bar_text)
    TextView tvText;
    @BindView(R.id.lv_me_user_help_explain)
    ListView lvExplain;

    /**
     * Raw JSON string from the topic, parsed in showExplainImg.
     */
    private String contentImage;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_me_user_help;
    }

    @Override
    protected void onNetworkAvailable() {
    }

    @Override
    protected void initView() {
        UserHelp.ListBean bean = getIntent().getParcelableExtra(IntentFlag.OBJECT);
        if (bean == null) {
            finish();
            // Returns so nothing below touches the missing bean.
            return;
        }

        contentImage = bean.getContentImage();
        tvText.setText(bean.getTitle());
        showExplainImg();
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
    }

    @OnClick(R.id.iv_common_title_bar_exit)
    public void onViewClicked() {
        finish();
    }

    private void showExplainImg() {
        if (MyStringUtils.isEmpty(contentImage)) {
            showDefaultImg();
        } else {
            // Gson parses the string into ExplainImgs, whose contentImage list holds the image
            // strings handed to ExplainImgUrlAdapter.
            ExplainImgs explainImgs = GsonUtils.getGson().fromJson(contentImage, ExplainImgs.class);
            List<String> imgs = explainImgs.getContentImage();
            // A parsed object with a null or empty image list also falls back to the bundled
            // images.
            if (imgs == null || imgs.size() <= 0) {
                showDefaultImg();
            } else {
                lvExplain.setAdapter(new ExplainImgUrlAdapter(this, imgs));
            }
        }
    }

    private void showDefaultImg() {
        // Bundled images, shown in this fixed order when the topic has none of its own.
        List<Integer> resIdImg = new ArrayList<>();
        resIdImg.add(R.mipmap.image_facility_01);
        resIdImg.add(R.mipmap.image_facility_02);
        resIdImg.add(R.mipmap.image_facility_03);
        resIdImg.add(R.mipmap.image_facility_04);
        resIdImg.add(R.mipmap.image_facility_05);
        resIdImg.add(R.mipmap.image_facility_06);
        resIdImg.add(R.mipmap.image_facility_07);
        lvExplain.setAdapter(new ExplainImgDefaultAdapter(this, resIdImg));
    }
}
