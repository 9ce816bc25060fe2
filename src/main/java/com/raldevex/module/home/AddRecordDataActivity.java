/*
 * Screen for entering one growth record for a child: a date, weight, height and head size.
 * initData needs a current user and a BabysBean extra, and finishes the screen when the extra is
 * missing. An optional RecordInfo extra prefills the values. Each label opens a picker, and
 * accepted picks are kept both as label text and in a numeric field. The save button turns these
 * into request parameters, leaving out measurements of zero or less. showAddRecordResult returns
 * the saved values to the caller as a RecordInfo in the result intent.
 */
package com.raldevex.module.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldevex.constants.IntentFlag;
import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.base.BaseActivity;
import com.raldevex.module.analyze.contract.AnalyzeContract;
import com.raldevex.module.analyze.presenter.AnalyzePresenter;
import com.raldevex.module.home.entity.RecordInfo;
import com.raldevex.module.login.entity.BaseEntity;
import com.raldevex.module.login.entity.MyUserData;
import com.raldevex.url.NetUtils;
import com.raldevex.utils.MyStringUtils;
import com.raldevex.utils.MyTimeUtils;
import com.raldevex.utils.MyUiUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"unused", "NullableProblems"})
public class AddRecordDataActivity extends BaseActivity implements AnalyzeContract.View {

	@BindView(R.id.tv_common_title_bar_text)
	TextView tvCommonTitleBarText;
	@BindView(R.id.btn_common_title_bar_text)
	Button btnCommonTitleBarText;
	@BindView(R.id.tv_add_record_data_time)
	TextView tvTime;
	@BindView(R.id.tv_add_record_data_weight)
	TextView tvWeight;
	@BindView(R.id.tv_add_record_data_height)
	TextView tvHeight;
	@BindView(R.id.tv_add_record_data_head_size)
	TextView tvHeadSize;
	@BindView(R.id.tv_add_record_data_time_title)
	TextView tvTimeTitle;
	// Date sent with the request and returned in the result. It is set from a prefilled record,
	// then overwritten at save time from the time label.
	private String recordDate;
	// Numeric value of each measurement; zero means not set, and only values above zero are sent.
	private double weightValue;
	private double heightValue;
	private double headSizeValue;
	// Child passed in the intent; its birthday sets the earliest pickable date and the base for
	// the age text.
	private MyUserData.BabysBean info;

	private AnalyzePresenter presenter;


	/**
	 * 初始化UI控件
	 */
	@Override
	protected void initView() {
		tvCommonTitleBarText.setText("添加成长记录");
		btnCommonTitleBarText.setText("保存");
		btnCommonTitleBarText.setVisibility(View.VISIBLE);
	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void initData() {
		// With no current user, initData stops here and loads nothing from the intent.
		if (MyApplication.getCurrentUser() == null) {
			return;
		}

		//传进来对象，如果为空就关闭此页
		info = getIntent().getParcelableExtra("BabyInfo");
		if (info == null) {
			ToastUtils.showShort("数据错误");
			finish();
			return;
		}
		// The time label starts from the birthday. An existing record passed as
		// com.raldevex.OBJECT overwrites it below.
		tvTime.setText(MyTimeUtils.replace(info.getBabyBirthday()));

		RecordInfo recordInfo = getIntent().getParcelableExtra(IntentFlag.OBJECT);
		// A record passed in prefills both the labels and the numeric fields, so saving without
		// edits resends the same values.
		if (recordInfo != null) {
			recordDate = recordInfo.getRecordDate();
			weightValue = recordInfo.getWeight();
			heightValue = recordInfo.getHeight();
			headSizeValue = recordInfo.getHeadSize();
			setText(tvTime, recordInfo.getRecordDate());
			setText(tvWeight, recordInfo.getWeight() + "kg");
			setText(tvHeight, recordInfo.getHeight() + "cm");
			setText(tvHeadSize, recordInfo.getHeadSize() + "cm");
		}

		presenter = new AnalyzePresenter(this);
	}

	@OnClick({R.id.iv_common_title_bar_exit,
			R.id.btn_common_title_bar_text,
			R.id.tv_add_record_data_time,
			R.id.tv_add_record_data_weight,
			R.id.tv_add_record_data_height,
			R.id.tv_add_record_data_head_size})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.iv_common_title_bar_exit:
				//关闭界面
				finish();
				break;
			case R.id.btn_common_title_bar_text:
				//保存记录
				String recordTime = tvTime.getText().toString();
				// The label "今日" is replaced by the current time formatted with
				// MyTimeUtils.date2String; any other label text is sent as the date unchanged.
				recordDate = "今日".equals(recordTime) ? MyTimeUtils.date2String(new Date(MyTimeUtils.currentTime())) : recordTime;
				//添加成长记录的请求参数
				Map<String, Object> params = new HashMap<>();
				params.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
				params.put(getString(R.string.url_base_key_token), MyApplication.getToken());
				params.put(getString(R.string.url_baby_info_key_history_date), recordDate);
				// Timestamp, token, date and child id are always sent; each of the three
				// measurements is added only when its value is above zero.
				params.put(getString(R.string.url_baby_info_key_id), info.getId());
				//记录体重
				if (weightValue > 0) {
					params.put(getString(R.string.url_baby_info_key_edit_weight), weightValue);
				}
				//记录身高
				if (heightValue > 0) {
					params.put(getString(R.string.url_baby_info_key_edit_height), heightValue);
				}
				//记录头围
				if (headSizeValue > 0) {
					params.put(getString(R.string.url_baby_info_key_head_size), headSizeValue);
				}

				// The map is combined with the "baby/history/add" path through
				// NetUtils.getBaseParam before the presenter sends it.
				presenter.addRecord(NetUtils.getBaseParam(this, "baby/history/add", params));
				break;
			case R.id.tv_add_record_data_time:
				//选择记录日期
				String temp = tvTime.getText().toString();
				// The placeholder "请选择时间" opens the picker at the birthday; otherwise the label's
				// current date is parsed. The birthday is also the earliest date the picker
				// allows.
				Calendar selectedDate = "请选择时间".equals(temp) ?
						MyTimeUtils.createCalendar(MyTimeUtils.replace(info.getBabyBirthday()))
						: MyTimeUtils.createCalendar(MyTimeUtils.replace(temp));
				Calendar startDate = MyTimeUtils.createCalendar(MyTimeUtils.replace(info.getBabyBirthday()));
				MyUiUtils.showTimeSelector2(this, "请选择时间", selectedDate, startDate, (date, v) -> {
					String datePar = MyTimeUtils.date2String(date);
					tvTime.setText(datePar);
					// The age text is counted from the birthday to the picked date; an empty
					// result falls back to the plain title.
					String age = MyTimeUtils.countBabyAge(info.getBabyBirthday(), date);
					if (!TextUtils.isEmpty(age)) {
						tvTimeTitle.setText("输入当前年龄：" + age);
					} else {
						tvTimeTitle.setText("添加日期");
					}

				});
				break;
			case R.id.tv_add_record_data_weight:
				String temp2 = tvWeight.getText().toString();
				// Unless the label shows the placeholder, its two-character unit is cut off before
				// parsing. For example "3.5kg" becomes "3.5", which is then passed to
				// MyStringUtils.double2String with 2. The placeholder gives the picker null.
				if (!getString(R.string.common_please_select).equals(temp2)) {
					temp2 = MyStringUtils.double2String(Double.parseDouble(temp2.substring(0, temp2.length() - 2)), 2);
				} else {
					temp2 = null;
				}

				MyUiUtils.showWeightSelector(this, temp2, "请选择宝宝体重", weight -> {
					// Accepted weights are above 0 and at most 25. A rejected pick only shows a
					// toast and leaves the previous weight value and label as they were.
					if (weight <= 0 || weight > 25) {
						ToastUtils.showShort(getString(R.string.home_baby_select_weight_error));
					} else {
						weightValue = weight;
						String text = "" + weight + "kg";
						tvWeight.setText(text);
						tvWeight.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.common_text_color));
					}
				});
				break;
			case R.id.tv_add_record_data_height:
				String temp3 = tvHeight.getText().toString();
				// Same unit stripping as for weight, so "75cm" becomes "75" before formatting.
				if (!getString(R.string.common_please_select).equals(temp3)) {
					temp3 = MyStringUtils.double2String(Double.parseDouble(temp3.substring(0, temp3.length() - 2)), 2);
				} else {
					temp3 = null;
				}
				MyUiUtils.showHeightSelector(this, temp3, "请选择宝宝身高", height -> {
					// Accepted range is 43 to 119 inclusive. Out-of-range input resets the label
					// to the placeholder and clears heightValue, so it is not sent.
					if (height < 43 || height > 119) {
						heightValue = 0;
						tvHeight.setText(getString(R.string.common_please_select));
						ToastUtils.showShort(getString(R.string.home_baby_select_height_error));
					} else {
						heightValue = height;
						String text = "" + height + "cm";
						tvHeight.setText(text);
						tvHeight.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.common_text_color));
					}
				});
				break;
			case R.id.tv_add_record_data_head_size:
				String temp4 = tvHeadSize.getText().toString();
				// Same unit stripping for head size, so "42cm" becomes "42" before formatting.
				if (!getString(R.string.common_please_select).equals(temp4)) {
					temp4 = MyStringUtils.double2String(Double.parseDouble(temp4.substring(0, temp4.length() - 2)), 2);
				} else {
					temp4 = null;
				}
				MyUiUtils.showHeadSizeSelector(this, temp4, "请选择宝宝头围", headSize -> {
					// Accepted range is 30 to 55 inclusive. Out-of-range input resets the label
					// and clears headSizeValue.
					if (headSize < 30 || headSize > 55) {
						headSizeValue = 0;
						tvHeadSize.setText(getString(R.string.common_please_select));
						ToastUtils.showShort(getString(R.string.home_baby_select_head_size_error));
					} else {
						headSizeValue = headSize;
						String text = "" + headSize + "cm";
						tvHeadSize.setText(text);
						tvHeadSize.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.common_text_color));
					}
				});
				break;
		}
	}

	@Override
	public void showAddRecordResult(BaseEntity entity) {
		// The result is built from the numeric fields, not the labels, so an unset measurement
		// comes back as 0.
		RecordInfo recordInfo = new RecordInfo(weightValue, heightValue, headSizeValue, recordDate);
		Intent intent = getIntent();
		// The launching intent is reused, so the caller gets its own extras back plus the saved
		// record under IntentFlag.OBJECT.
		intent.putExtra(IntentFlag.OBJECT, recordInfo);
		ToastUtils.showShort("添加成功");
		setResult(RESULT_OK, intent);
		finish();
	}

	// Sets the text and switches to the normal text color used for chosen values.
	private void setText(TextView textView, String text) {
		textView.setText(text);
		textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.common_text_color));
	}

	@Override
	protected int getContentViewId() {
		return R.layout.activity_add_record_data;
	}

	@Override
	protected void onNetworkAvailable() {

	}


}
