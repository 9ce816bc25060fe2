/*
 * Shows one article, either a tip or vaccine information, passed in the launching intent. initView
 * reads the article and an optional type string, then sets the page title and publish time to
 * match. It renders the content, which is stored as a JSON array of TipsInfo entries. Nothing is
 * loaded over the network here.
 */
package com.raldevex.module.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldevex.constants.IntentFlag;
import com.raldevex.R;
import com.raldevex.base.BaseActivity;
import com.raldevex.module.home.entity.Tips;
import com.raldevex.module.home.entity.TipsInfo;
import com.raldevex.utils.MyUiUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.lang.reflect.Type;
import java.util.List;

public class HomeTipsInfoActivity extends BaseActivity {
  @BindView(R.id.tv_home_data_title)
  TextView tvHomeDataTitle;
  @BindView(R.id.tv_home_tips_title)
  TextView tvTitle;
  @BindView(R.id.tv_home_tips_time)
  TextView tvTime;
  @BindView(R.id.tv_home_tips_content)
  TextView tvContent;
  private Tips.ListBean info;
  private String type;

  @Override
  protected int getContentViewId() {
    return R.layout.activity_home_tips_info;
  }

  @Override
  protected void onNetworkAvailable() {

  }

  @Override
  protected void initView() {
    MyUiUtils.setStatusBarColor(this, ContextCompat.getColor(
            getApplicationContext(), R.color.common_page_bg));
    Intent intent = getIntent();
    type = intent.getStringExtra(IntentFlag.TYPE);
    info = intent.getParcelableExtra(IntentFlag.OBJECT);
    // Without an article the page closes with a toast; the return keeps the rest of initView from
    // using a null info.
    if (info == null) {
      ToastUtils.showShort(getString(R.string.common_content_null));
      finish();
      return;
    }
    // The vaccine type hides the time line; any other or missing type is treated as a tip and
    // shows the publish-time label followed by createDate.
    if (!TextUtils.isEmpty(type)
            && IntentFlag.VACCINE_INFO.equals(type)) {
      tvHomeDataTitle.setText(getString(R.string.vaccine_info_title));
      tvTime.setVisibility(View.GONE);
    } else {
      tvHomeDataTitle.setText(getString(R.string.home_title_tips));
      String time = getString(R.string.home_tips_issue_time) + info.getCreateDate();
      tvTime.setText(time);
      tvTime.setVisibility(View.VISIBLE);
    }
    tvTitle.setText(info.getTitle());
    String content = info.getContent();
    // This local type shadows the String field of the same name; it describes List<TipsInfo> so
    // that Gson builds typed entries from the content JSON.
    Type type = GsonUtils.getListType(TipsInfo.class);
    List<TipsInfo> list = GsonUtils.getGson().fromJson(content, type);
    MyUiUtils.showTipsText(tvContent, list);
  }

  @Override
  protected void initData() {

  }

  @OnClick(R.id.iv_home_data_exit)
  public void onViewClicked() {
    finish();
  }
}
