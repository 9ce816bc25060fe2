/*
 * Screen for entering one growth measurement for the current user's baby and saving it with a
 * chosen date. initView parses the baby from the logged-in user's stored JSON. A ViewPager holds
 * the weight, height and head-size pages, and their sliders report back through the three listener
 * methods, each of which keeps only its own value and blanks the other two. Two listeners keep the
 * radio groups and the pager in step. The save button builds a parameter map from the date label,
 * the baby id and whichever value is non-empty, and hands it to the presenter; on success the
 * presenter's callback broadcasts a refresh event and shows a dialog.
 */
package com.raldevex.module.analyze;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldevex.constants.EventCode;
import com.raldevex.MsgEvent;
import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.base.BaseActivity;
import com.raldevex.common.CommonFragmentViewPagerAdapter;
import com.raldevex.common.CommonHintDialogBuilder;
import com.raldevex.db.User;
import com.raldevex.module.analyze.contract.AnalyzeContract;
import com.raldevex.module.analyze.presenter.AnalyzePresenter;
import com.raldevex.module.login.entity.BaseEntity;
import com.raldevex.module.login.entity.MyUserData;
import com.raldevex.url.NetUtils;
import com.raldevex.utils.MyTimeUtils;
import com.raldevex.utils.MyUiUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Hosts the three measurement pages; the head page casts its activity to this type to report
 * values, so it only works when hosted here.
 */
public class AddRecordActivity extends BaseActivity implements AnalyzeContract.View, AddRecordWeightFragment.IGetWeightListener, AddRecordHeadFragment.IGetHeadSizeListener, AddRecordHeightFragment.IGetHeightListener {
    @BindView(R.id.tv_add_record_title)
    TextView tvAddRecordTitle;
    @BindView(R.id.tv_add_record_birthday)
    TextView tvAddRecordBirthday;
    @BindView(R.id.rg_add_record_btn)
    RadioGroup rgAddRecordBtn;
    @BindView(R.id.rg_add_record_btn_value)
    RadioGroup rgAddRecordBtnValue;
    @BindView(R.id.rg_add_record_btn_line)
    RadioGroup rgAddRecordBtnLine;
    @BindView(R.id.vp_add_record_page)
    ViewPager vp;
    @BindView(R.id.tv_add_record_time)
    TextView tvTime;
    @BindView(R.id.rb_add_record_weight_value)
    RadioButton rbAddRecordWeightValue;
    @BindView(R.id.rb_add_record_height_value)
    RadioButton rbAddRecordHeightValue;
    @BindView(R.id.rb_add_record_head_value)
    RadioButton rbAddRecordHeadValue;
    @BindView(R.id.tv_add_record_time_title)
    TextView tvTimeTitle;
    /**
     * Stays null when no user is logged in or parsing yields nothing, which is why both click
     * branches check it before use.
     */
    private MyUserData.BabysBean info;
    private AnalyzePresenter presenter;

    /**
     * Null until the first slider callback; TextUtils.isEmpty treats null and "" alike, so unset
     * values are left out of the save request.
     */
    private String weight, height, headSize;

    @Override
    protected void onNetworkAvailable() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_add_record;
    }

    @Override
    protected void initView() {
        User user = MyApplication.getCurrentUser();
        if (user == null) {
            return;
        }
        info = GsonUtils.getGson().fromJson(user.getBabys(), MyUserData.BabysBean.class);
        if (info == null) return;
        String name = "添加“" + info.getBabyName() + "”记录";
        tvAddRecordTitle.setText(name);
        tvAddRecordBirthday.setText("(出生日期:" + info.getBabyBirthday() + ")");
        // The date label starts from the birthday, so saving without picking a date sends that
        // value as the record date.
        tvTime.setText(MyTimeUtils.replace(info.getBabyBirthday()));
    }

    @Override
    protected void initData() {
        presenter = new AnalyzePresenter(this);

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new AddRecordWeightFragment());
        fragments.add(new AddRecordHeightFragment());
        fragments.add(new AddRecordHeadFragment());
        vp.setAdapter(new CommonFragmentViewPagerAdapter(getSupportFragmentManager(), fragments));
        // With three pages and a limit of three, every page stays alive, so each slider keeps its
        // position and listener while the user switches tabs.
        vp.setOffscreenPageLimit(fragments.size());

        // This listener and the page listener below call each other, but the second call finds its
        // pager item or radio id already selected and returns, so the chain stops after one round.
        rgAddRecordBtn.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_add_record_weight:
                    vp.setCurrentItem(0, false);
                    rgAddRecordBtnValue.check(R.id.rb_add_record_weight_value);
                    rgAddRecordBtnLine.check(R.id.rb_add_record_weight_line);
                    break;
                case R.id.rb_add_record_height:
                    vp.setCurrentItem(1, false);
                    rgAddRecordBtnValue.check(R.id.rb_add_record_height_value);
                    rgAddRecordBtnLine.check(R.id.rb_add_record_height_line);
                    break;
                case R.id.rb_add_record_head:
                    vp.setCurrentItem(2, false);
                    rgAddRecordBtnValue.check(R.id.rb_add_record_head_value);
                    rgAddRecordBtnLine.check(R.id.rb_add_record_head_line);
                    break;
            }
        });

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swiping moves all three radio groups together, so the tab row, value row and
                // underline row always mark the same measurement.
                switch (position) {
                    case 0:
                        rgAddRecordBtn.check(R.id.rb_add_record_weight);
                        rgAddRecordBtnValue.check(R.id.rb_add_record_weight_value);
                        rgAddRecordBtnLine.check(R.id.rb_add_record_weight_line);
                        break;
                    case 1:
                        rgAddRecordBtn.check(R.id.rb_add_record_height);
                        rgAddRecordBtnValue.check(R.id.rb_add_record_height_value);
                        rgAddRecordBtnLine.check(R.id.rb_add_record_height_line);
                        break;
                    case 2:
                        rgAddRecordBtn.check(R.id.rb_add_record_head);
                        rgAddRecordBtnValue.check(R.id.rb_add_record_head_value);
                        rgAddRecordBtnLine.check(R.id.rb_add_record_head_line);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.iv_common_title_bar_exit, R.id.btn_common_title_bar_text, R.id.cv_add_record_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_common_title_bar_exit://返回
                finish();
                break;
            case R.id.btn_common_title_bar_text://保存
                // An id of 0 is treated as no baby, and nothing is sent.
                if (info == null || info.getId() == 0) {
                    ToastUtils.showShort("请添加宝宝");
                    return;
                }
                String time = tvTime.getText().toString();
                Map<String, Object> map = new HashMap<>();
                map.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
                map.put(getString(R.string.url_base_key_token), MyApplication.getToken());
                // When the label holds the today text, the current time is formatted as a date;
                // any other label text is sent as it stands.
                map.put(getString(R.string.url_baby_info_key_history_date), "今日".equals(time) ? MyTimeUtils.date2String(new Date(MyTimeUtils.currentTime())) : time);
                map.put(getString(R.string.url_baby_info_key_id), info.getId());
                // Because each setter blanks the other two fields, at most one measurement key
                // goes into the map. For example, moving the weight slider to 5.2 and then the
                // head slider to 40 leaves weight "" and headSize "40", so only the head size is
                // submitted.
                if (!TextUtils.isEmpty(weight)) {
                    map.put(getString(R.string.url_baby_info_key_edit_weight), weight);
                }
                if (!TextUtils.isEmpty(height)) {
                    map.put(getString(R.string.url_baby_info_key_edit_height), height);
                }
                if (!TextUtils.isEmpty(headSize)) {
                    map.put(getString(R.string.url_baby_info_key_head_size), headSize);
                }
                presenter.addRecord(NetUtils.getBaseParam(this, "baby/history/add", map));
                break;
            case R.id.cv_add_record_time://选择时间
                if (info == null) {
                    ToastUtils.showShort("请添加宝宝");
                    return;
                }
                String startStr1 = tvTime.getText().toString();
                Calendar startTime1;
                // While the label shows the placeholder prompt, the picker opens at the birthday,
                // or at the current time if no birthday is stored.
                if ("请选择时间".equals(startStr1)) {
                    if (!TextUtils.isEmpty(info.getBabyBirthday())) {
                        startTime1 = MyTimeUtils.createCalendar(MyTimeUtils.replace(info.getBabyBirthday()));
                    } else {
                        startTime1 = MyTimeUtils.createCalendar(System.currentTimeMillis());
                    }
                } else {
                    startTime1 = MyTimeUtils.createCalendar(MyTimeUtils.replace(startStr1));
                }
                // The second calendar is always built from the birthday, whatever the label holds.
                Calendar endTime1 = MyTimeUtils.createCalendar(MyTimeUtils.replace(info.getBabyBirthday()));
                MyUiUtils.showTimeSelector2(this, "请选择时间", startTime1, endTime1, (date, v) -> {
                    tvTime.setText(MyTimeUtils.date2String(date));
                    // An empty age string switches the title back to the plain date prompt.
                    String babyAge = MyTimeUtils.countBabyAge(info.getBabyBirthday(), date);
                    if (!TextUtils.isEmpty(babyAge)) {
                        tvTimeTitle.setText("输入当前年龄：" + babyAge);
                    } else {
                        tvTimeTitle.setText("添加日期");
                    }
                });
                break;
        }
    }

    /**
     * Success callback from the presenter. Posting REFRESH_DATA makes the head page, which listens
     * for it, reload its history list. The dialog's left button also posts CHANGE_BABY_SUCCEED
     * before closing the screen; the right button gets no listener here.
     */
    @Override
    public void showAddRecordResult(BaseEntity entity) {
        //添加成功
        EventBus.getDefault().post(new MsgEvent(EventCode.REFRESH_DATA));//刷新页面
        CommonHintDialogBuilder builder = new CommonHintDialogBuilder(this);
        builder.setMessage("数据保存成功！\n可在【趋势】-【全屏】-【切换年/月】查看")
                .setTextCenter(true).
                setLeftBtnText("返回上一级").setRightBtnText("再一次补录")
                .setLeftClickListener(v -> {
                    EventBus.getDefault().post(new MsgEvent(EventCode.CHANGE_BABY_SUCCEED));
                    finish();
                })
        .show();
    }

    @Override
    public void weight(String str) {
        rbAddRecordWeightValue.setText(str);
        // The chained assignment sets both height and headSize to "", so after this call only the
        // weight is submitted.
        headSize = height = "";
        weight = str;
    }

    @Override
    public void headSize(String str) {
        rbAddRecordHeadValue.setText(str);
        headSize = str;
        height = weight = "";
    }

    @Override
    public void height(String str) {
        rbAddRecordHeightValue.setText(str);
        headSize = "";
        height = str;
        weight = "";
    }
}
