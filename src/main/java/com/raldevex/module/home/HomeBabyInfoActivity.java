/*
 * Adds, edits or binds a child profile, in one of three modes picked by the TYPE string extra.
 * initView fills the form from an optional parcelable baby, and onViewClicked drives the pickers,
 * the checks and saving. On save, the form is validated, turned into multipart request bodies and
 * passed to HomePresenter. The presenter answers through showAddOrEditResult, which stores the
 * returned baby in info, updates local user data and hands the result back to the caller. Avatar
 * picking and AR height measurement first pass through checkPerms, and the outcome of each
 * launched screen comes back through onActivityResult, keyed by request code.
 */
package com.raldevex.module.home;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldevex.constants.IntentFlag;
import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.base.BaseActivity;
import com.raldevex.common.CommonHintDialogBuilder;
import com.raldevex.common.CommonPermissionActivity;
import com.raldevex.common.CommonSelectImageDialog;
import com.raldevex.db.User;
import com.raldevex.module.home.adapter.HomeRecordAdapter;
import com.raldevex.module.home.contract.HomeContract;
import com.raldevex.module.home.entity.RecordInfo;
import com.raldevex.module.home.presenter.HomePresenter;
import com.raldevex.module.login.entity.MyUserData;
import com.raldevex.url.NetUtils;
import com.raldevex.utils.BaseUtils;
import com.raldevex.utils.InitializationUtil;
import com.raldevex.utils.MyImageUtils;
import com.raldevex.utils.MyLinearLayoutManager;
import com.raldevex.utils.MyStringUtils;
import com.raldevex.utils.MyTimeUtils;
import com.raldevex.utils.MyUiUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.ar.core.ArCoreApk;
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;
import com.google.ar.core.exceptions.UnavailableUserDeclinedInstallationException;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 功能：添加宝宝或编辑宝宝信息
 */
public class HomeBabyInfoActivity extends BaseActivity implements HomeContract.View {

    private static final String TAG = "MKD_" + HomeBabyInfoActivity.class.getSimpleName();

    @BindView(R.id.tv_common_title_bar_text)
    TextView tvText;                        //顶部标题栏标题
    @BindView(R.id.btn_common_title_bar_text)
    Button    btnText;                      //顶部标题栏完成按钮

    @BindView(R.id.rg_baby_info_parent)
    RadioGroup rgParent;                    //绑定宝宝时，绑定角色

    @BindView(R.id.ll_home_baby_info)
    LinearLayout llBabyInfo;                //添加或编辑宝宝时，宝宝信息

    @BindView(R.id.iv_home_baby_info_avatar)
    RoundedImageView ivAvatar;              //宝宝头像图片控件
    @BindView(R.id.et_home_baby_info_nickname)
    EditText         etNickname;            //宝宝昵称控件
    @BindView(R.id.tv_home_baby_info_gender)
    TextView         tvGender;              //宝宝性别控件
    @BindView(R.id.tv_home_baby_info_birthday)
    TextView         tvBirthday;            //宝宝出生时间
    @BindView(R.id.tv_home_baby_info_weight)
    TextView         tvWeight;              //宝宝体重控件
    @BindView(R.id.tv_home_baby_info_height)
    TextView         tvHeight;              //宝宝身高控件

    @BindView(R.id.tv_home_baby_info_record)
    TextView     tvRecord;                  //添加成长记录按钮
    @BindView(R.id.rv_home_baby_info_record)
    RecyclerView rvRecord;                  //成长记录列表
    /**
     * Backing list shared with recordAdapter. Every change to it is followed by a notify call on
     * the adapter, so the list and the rows stay in step.
     */
    List<RecordInfo> records;
    private HomeRecordAdapter recordAdapter;

    /**
     * Compared against the IntentFlag bind, add and edit constants in initView, on save and in
     * showAddOrEditResult. It is null when the extra is absent.
     */
    private String type;                    //当前类型：添加宝宝，编辑宝宝，绑定宝宝
    /**
     * Compressed local path of the picked image, set only by the request code 188 result. When it
     * is non-empty, addBaby and editBaby send it both as a text param and as a file part.
     */
    private String avatarUrl;               //宝宝头像路径
    /**
     * Index into the gender selector list: 0 is the first gender string and 1 is the second.
     * initView maps a stored 0 to the first and any other value to the second. It is sent as the
     * gender param unchanged.
     */
    private int    genderPos;               //宝宝性别位置

    /**
     * Taken from the OBJECT extra, and replaced by the server's copy after a successful add. Its
     * id must be non-zero before growth records can be added.
     */
    MyUserData.BabysBean info;              //宝宝信息

    // 权限获取后是否跳转AR测量（否则选择头像）
    private boolean currentType;
    /**
     * Created in initData. Add and edit results come back through showAddOrEditResult.
     */
    private HomePresenter presenter;
    /**
     * True only between choosing edit in the record dialog and the next record result. It tells
     * onActivityResult to update a row instead of appending one.
     */
    boolean isEdit;
    /**
     * Row index of the record being edited. It is read only while isEdit is true.
     */
    int curPos;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_home_baby_info;
    }

    @Override
    protected void initView() {
        // Default button label. The branches below replace it for known modes, so an unknown or
        // missing type keeps this label.
        btnText.setText(getString(R.string.common_complete));
        btnText.setVisibility(View.VISIBLE);
        // Runs before the intent is read, so records and the adapter exist before any record
        // result can arrive.
        initRecyclerView();
        Intent intent = getIntent();
        type = intent.getStringExtra(IntentFlag.TYPE);
        // Bind mode starts on the role step: the role group is shown, the info form is hidden and
        // the button reads next. The first button tap then swaps these views in onViewClicked.
        if (IntentFlag.HOME_BABY_TYPE_BIND.equals(type)) {
            // 绑定宝宝
            rgParent.setVisibility(View.VISIBLE);
            llBabyInfo.setVisibility(View.GONE);
            btnText.setText(getString(R.string.common_next));
            tvText.setText(getString(R.string.home_baby_bind));
        } else if (IntentFlag.HOME_BABY_TYPE_ADD.equals(type)) {
            // 添加宝宝
            tvText.setText(getString(R.string.home_baby_add));
            btnText.setText(getString(R.string.common_save));
        } else if (IntentFlag.HOME_BABY_TYPE_EDIT.equals(type)) {
            // 编辑宝宝
            tvText.setText(getString(R.string.home_baby_edit));
            btnText.setText(getString(R.string.common_save));
        }
        // Usually present in edit mode. When it is null, every field keeps its placeholder text,
        // which the save checks treat as not chosen.
        MyUserData.BabysBean babyInfoBean = intent.getParcelableExtra(IntentFlag.OBJECT);
        info = babyInfoBean;
        if (babyInfoBean != null) {
            // 将宝宝信息显示上来
            // 头像
            MyImageUtils.showImageForUrlOrPath(this, info.getIcon(), ivAvatar);
            // 宝宝昵称
            etNickname.setText(info.getBabyName());
            // Puts the cursor after the name. Any exception thrown here is only logged, so the
            // rest of the form still fills.
            try {
                if (!TextUtils.isEmpty(info.getBabyName())) {
                    etNickname.setSelection(info.getBabyName().length());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Seeds the index so the gender selector opens on the stored value, and so save sends
            // it unchanged if the user does not pick again.
            genderPos = info.getBabyGender();
            // 宝宝性别
            tvGender.setText(getString(info.getBabyGender() == 0 ? R.string.home_baby_gender_man : R.string.home_baby_gender_woman));
            tvGender.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.common_text_color));
            // 宝宝出生日期
            String babyBirthday = info.getBabyBirthday();
            if (!MyStringUtils.isEmpty(babyBirthday)) {
                // Converts from the CHINESE_ONLY_DAY pattern to ONLY_DAY for display. addBaby and
                // editBaby convert back the other way before sending.
                String time = MyTimeUtils.timeStringConver(babyBirthday, MyTimeUtils.DatePattern.CHINESE_ONLY_DAY,
                        MyTimeUtils.DatePattern.ONLY_DAY);
                tvBirthday.setText(time);
                tvBirthday.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.common_text_color));
            }
            // 宝宝体重
            if (info.getBabyWeight() > 0) {
                // The two-character Kg suffix is what the weight parsing later strips with length
                // minus 2.
                tvWeight.setText(MyStringUtils.double2String(info.getBabyWeight(), 2) + "Kg");
                tvWeight.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.common_text_color));
            }
            // 宝宝身高
            if (info.getBabyHeight() > 0) {
                // The two-character cm suffix matches the same strip-two-characters parsing used
                // for weight.
                tvHeight.setText(MyStringUtils.double2String(info.getBabyHeight(), 2) + "cm");
                tvHeight.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.common_text_color));
            }
        }
        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the text contains emoji, the filtered text replaces it and the cursor moves
                // to the end. setText fires this callback again with the filtered string.
                if (MyStringUtils.haveEmoji(s.toString())) {
                    String noEmojiStr = MyStringUtils.filterEmoji(s.toString());
                    etNickname.setText(noEmojiStr);
                    etNickname.setSelection(noEmojiStr.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initRecyclerView() {
        records = new ArrayList<>();
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvRecord.setLayoutManager(linearLayoutManager);
        // The adapter holds the same list instance, so edits made through records show up after a
        // notify call.
        recordAdapter = new HomeRecordAdapter(records);
        // Reuses the image-choice dialog as an edit/delete menu: its camera callback is the first
        // button (edit) and its photo callback is the second (delete).
        recordAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (records.size() > 0) {
                RecordInfo info = records.get(position);
                CommonSelectImageDialog dialog = new CommonSelectImageDialog(this);
                dialog.setTitle("请选择")
                        .setFirstBtn("编辑")
                        .setSecondBtn("删除")
                        .setBtnClickListener(new CommonSelectImageDialog.IBtnClickListener() {
                            @Override
                            public void onClickCamera(View view) {
                                // Position and flag are stored before launching, so the result
                                // updates this row in onActivityResult instead of adding a new
                                // one.
                                curPos = position;
                                isEdit = true;
                                Intent intent = new Intent(getApplicationContext(), AddRecordDataActivity.class);
                                intent.putExtra(IntentFlag.OBJECT, info);
                                intent.putExtra("BabyInfo", HomeBabyInfoActivity.this.info);
                                jumpToActivityForResult(intent, IntentFlag.HOME_ADD_BABY_INFO_RECORD);
                            }

                            @Override
                            public void onClickPhoto(View view) {
                                // Removes the row from the local list only. No presenter call is
                                // made here.
                                records.remove(position);
                                adapter.notifyDataSetChanged();
                            }
                        })
                        .show();
            }

        });
        rvRecord.setAdapter(recordAdapter);
    }

    @Override
    protected void initData() {
        presenter = new HomePresenter(this);
    }

    @Override
    protected void onNetworkAvailable() {

    }

    @Override
    public void onError(int code, String errorMessage) {
        // Passes straight to the base class handling.
        super.onError(code, errorMessage);
    }

    @OnClick({R.id.iv_common_title_bar_exit, R.id.iv_home_baby_info_avatar, R.id.tv_home_baby_info_gender,
            R.id.tv_home_baby_info_birthday, R.id.tv_home_baby_info_weight, R.id.tv_home_baby_info_height,
            R.id.btn_common_title_bar_text, R.id.tv_home_baby_info_record, R.id.img_photo})
    public void onViewClicked(View view) {
        // 防止重复点击
        if (BaseUtils.isFastClick()) {
            return;
        }

        // Closes the soft keyboard left open by the nickname field before a picker or dialog
        // appears.
        KeyboardUtils.hideSoftInput(this);
        switch (view.getId()) {
            case R.id.iv_common_title_bar_exit:
                // In add and bind mode, info is non-null only after a successful add. Exiting then
                // still returns the new baby to the caller so it can refresh.
                if ((IntentFlag.HOME_BABY_TYPE_ADD.equals(type) || IntentFlag.HOME_BABY_TYPE_BIND.equals(type)) && info != null) {
                    // 添加宝宝，点击返回按钮，将数据携带回去刷新数据
                    Intent intent = getIntent();
                    intent.putExtra(IntentFlag.OBJECT, info);
                    setResult(RESULT_OK, intent);
                }
                // In edit mode, or before any add has succeeded, the screen closes without setting
                // a result.
                finish();
                break;
            case R.id.iv_home_baby_info_avatar:
                // 选择头像
                checkPerms(0);
                break;
            case R.id.tv_home_baby_info_gender:
                // 点击性别
                List<String> list = new ArrayList<>();
                list.add(getString(R.string.home_baby_gender_man));
                list.add(getString(R.string.home_baby_gender_woman));
                // The list order matches the gender mapping in initView, so selectedPos can be
                // stored directly as genderPos.
                MyUiUtils.showOneSelector(this, list, "请选择性别", genderPos, (selectedPos, index2, index3, views) -> {
                    genderPos = selectedPos;
                    tvGender.setText(list.get(selectedPos));
                    tvGender.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.common_text_color));
                });
                break;
            case R.id.tv_home_baby_info_birthday:
                // 选择生日
                String birthday = tvBirthday.getText().toString();
                Calendar selectedDate;
                // With the placeholder showing, the picker starts at the current time. Otherwise
                // the shown ONLY_DAY text is parsed into the start date.
                if (getString(R.string.common_please_select).equals(birthday)) {
                    selectedDate = MyTimeUtils.createCalendar(System.currentTimeMillis());
                } else {
                    selectedDate = MyTimeUtils.createCalendar(birthday);
                }
                // Edit mode uses the second selector and also passes a calendar built from the
                // displayed birthday.
                if (IntentFlag.HOME_BABY_TYPE_EDIT.equals(type)) {
                    MyUiUtils.showTimeSelector2(this, "请选择宝宝出生日期", selectedDate,
                            MyTimeUtils.createCalendar(birthday),
                            (date, v) -> {
                                tvBirthday.setText(MyTimeUtils.date2String(date));
                                tvBirthday.setTextColor(ContextCompat.getColor(getApplicationContext(),
                                        R.color.common_text_color));
                            });
                } else {
                    MyUiUtils.showTimeSelector(this, "请选择宝宝出生日期", selectedDate, (date, v) -> {
                        tvBirthday.setText(MyTimeUtils.date2String(date));
                        tvBirthday.setTextColor(ContextCompat.getColor(getApplicationContext(),
                                R.color.common_text_color));
                    });
                }

                break;
            case R.id.tv_home_baby_info_weight:
                // 选择体重
                String weight1 = tvWeight.getText().toString();
                // The placeholder gives a null preset. Otherwise the Kg suffix is stripped, so
                // "3.5Kg" becomes "3.5", which is parsed and formatted to two decimals as the
                // preset.
                MyUiUtils.showWeightSelector(this, (getString(R.string.common_please_select).equals(weight1)) ? null :
                        MyStringUtils.double2String(Double.parseDouble(weight1.substring(0, weight1.length() - 2)), 2), "请选择宝宝体重", d -> {
                    // The accepted range is above 0 up to 25 inclusive. For example, 0 and 25.5
                    // show the error toast, while 25 is shown as "25.0Kg".
                    if (d <= 0 || d > 25) {
                        ToastUtils.showShort(getString(R.string.home_baby_select_weight_error));
                    } else {
                        tvWeight.setText(d + "Kg");
                        tvWeight.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.common_text_color));
                    }
                });
                break;
            case R.id.tv_home_baby_info_height:
                // 选择身高
                String height1 = tvHeight.getText().toString();
                MyUiUtils.showHeightSelector(this, (getString(R.string.common_please_select).equals(height1)) ? null :
                        MyStringUtils.double2String(Double.parseDouble(height1.substring(0, height1.length() - 2)), 2), "请选择宝宝身高", d -> {
                    // The accepted range is 45 to 119 inclusive. For example, 44.5 is rejected,
                    // while 45 is shown as "45.0cm".
                    if (d < 45 || d > 119) {
                        ToastUtils.showShort(getString(R.string.home_baby_select_height_error));
                    } else {
                        tvHeight.setText(d + "cm");
                        tvHeight.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.common_text_color));
                    }
                });
                break;
            case R.id.tv_home_baby_info_record:
                // 添加宝宝成长记录信息
                if (this.info == null || this.info.getId() == 0) {
                    // 需要宝宝已添加
                    ToastUtils.showShort("请先添加宝宝之后再补录宝宝成长记录");
                } else {
                    Intent intent = new Intent(getApplicationContext(), AddRecordDataActivity.class);
                    intent.putExtra("BabyInfo", HomeBabyInfoActivity.this.info);
                    jumpToActivityForResult(intent, IntentFlag.HOME_ADD_BABY_INFO_RECORD);
                }
                break;
            case R.id.btn_common_title_bar_text:
                // 点击完成按钮
                if (type.equals(IntentFlag.HOME_BABY_TYPE_BIND) && rgParent.getVisibility() == View.VISIBLE) {
                    rgParent.setVisibility(View.GONE);
                    llBabyInfo.setVisibility(View.VISIBLE);
                    btnText.setText(getString(R.string.common_save));
                    // 更新服务器父母角色信息
                    presenter.updateUserData(MyApplication.getCurrentUser());
                } else {
                    // Checks run in this order: nickname, gender, birthday, weight, height. The
                    // first failure shows its toast and nothing is sent.
                    String nicknameStr = Objects.requireNonNull(etNickname.getText()).toString();
                    String genderStr = tvGender.getText().toString();
                    String birthdayStr = tvBirthday.getText().toString();
                    String weightStr = tvWeight.getText().toString();
                    String heightStr = tvHeight.getText().toString();
                    // The placeholder maps to 0, which the weight check below rejects. Otherwise
                    // the two-character suffix is dropped, so "12.0Kg" gives 12.0.
                    double weight = getString(R.string.common_please_select).equals(weightStr) ? 0 : Double.parseDouble(weightStr.substring(0, weightStr.length() - 2));
                    double height = getString(R.string.common_please_select).equals(heightStr) ? 0 : Double.parseDouble(heightStr.substring(0, heightStr.length() - 2));
                    if (MyStringUtils.isEmpty(nicknameStr)) {
                        ToastUtils.showShort(getString(R.string.home_baby_enter_baby_nickname));
                    } else if (getString(R.string.common_please_select).equals(genderStr)) {
                        ToastUtils.showShort(getString(R.string.home_baby_select_gender));
                    } else if (getString(R.string.common_please_select).equals(birthdayStr)) {
                        ToastUtils.showShort(getString(R.string.home_baby_select_birthday));
                    } else if (getString(R.string.common_please_select).equals(weightStr) || weight == 0.0) {
                        ToastUtils.showShort(getString(R.string.home_baby_select_weight));
                    } else if (getString(R.string.common_please_select).equals(heightStr) || height == 0.0) {
                        ToastUtils.showShort(getString(R.string.home_baby_select_height));
                    } else {
                        // Bind and add both create the baby through addBaby. Bind mode has already
                        // sent the role step.
                        if (type.equals(IntentFlag.HOME_BABY_TYPE_ADD) || type.equals(IntentFlag.HOME_BABY_TYPE_BIND)) {
                            // 添加宝宝
                            addBaby(nicknameStr, birthdayStr, weight, height);
                        } else if (type.equals(IntentFlag.HOME_BABY_TYPE_EDIT)) {
                            // 编辑宝宝
                            editBaby(nicknameStr, birthdayStr, weight, height);
                        }
                    }


                }
                break;
            case R.id.img_photo:
                // Launches AR measurement only when ARCore is already installed. Otherwise
                // checkArCoreAvailability reports the problem and nothing more happens on this
                // tap.
                if (checkArCoreAvailability()) {
                    checkPerms(1);
                }
                break;
            default:
                break;
        }
    }

    private boolean checkArCoreAvailability() {
        // Returns true only for SUPPORTED_INSTALLED. The installable states ask ARCore to install
        // itself and still return false, so the user must tap again afterwards. Transient states
        // such as UNKNOWN_CHECKING fall to the last branch and show the unknown-error toast.
        ArCoreApk.Availability availability = ArCoreApk.getInstance().checkAvailability(this);
        if (availability == ArCoreApk.Availability.SUPPORTED_INSTALLED) {
            return true;
        } else if (availability == ArCoreApk.Availability.SUPPORTED_NOT_INSTALLED || availability == ArCoreApk.Availability.SUPPORTED_APK_TOO_OLD) {
            try {
                // Passing true marks the install as requested by the user. Both exceptions are
                // only logged, and the method still returns false.
                ArCoreApk.getInstance().requestInstall(this, true);
            } catch (UnavailableDeviceNotCompatibleException e) {
                e.printStackTrace();
            } catch (UnavailableUserDeclinedInstallationException e) {
                e.printStackTrace();
            }
        } else if (availability == ArCoreApk.Availability.UNSUPPORTED_DEVICE_NOT_CAPABLE) {
            Toast.makeText(this, "此设备不支持ARCore", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "未知错误", Toast.LENGTH_LONG).show();
        }
        return false;
    }

    private void checkPerms(int type) {
        // Records which action to resume before possibly leaving for the permission screen.
        // onActivityResult cannot see the int argument, so it reads this flag instead.
        currentType = type == 1;
        // 判断是否有权限
        if (!EasyPermissions.hasPermissions(this, InitializationUtil.cameraAndWritePermissions)) {
            // 如果没有权限，弹出提示
            new CommonHintDialogBuilder(this)
                    .setTitle(getString(R.string.perms_title_tip))
                    .setMessage(getString(R.string.perms_tip, getString(R.string.perms_camera_and_sd), getString(R.string.perms_camera_and_sd2)))
                    .setMessageTextSize(14)
                    .setTitleAndButtonTextSize(16)
                    .setRightBtnText(getString(R.string.perms_empower))
                    .setLeftClickListener(view -> {
                    })
                    .setRightClickListener(view -> intentPermissions())
                    .show();
        } else {
            // 0 opens the avatar source dialog, and any other value starts AR measurement.
            if (type == 0) {
                showSelectDialog();
            } else {
                goIntentAR();
            }
        }
    }

    private void goIntentAR() {
        // Request code 1033 is matched in onActivityResult, which reads a "height" string extra
        // from the result.
        startActivityForResult(new Intent(this, ArPointActivity.class), 1033);
    }

    /**
     * 跳转到请求权限页面
     */
    private void intentPermissions() {
        Intent intent = new Intent(this, CommonPermissionActivity.class);
        // The two display names follow the order of cameraAndWritePermissions: camera first, then
        // storage.
        String[] names = new String[2];
        names[0] = getString(R.string.perms_camera);
        names[1] = getString(R.string.perms_SD);
        intent.putExtra(IntentFlag.PERMISSION_LIST, InitializationUtil.cameraAndWritePermissions);
        intent.putExtra(IntentFlag.PERMISSION_LIST_NAME, names);
        // The outcome returns under PERMISSION_REQUEST as PERMISSION_ALL, PERMISSION_PART or
        // PERMISSION_ALL_NO.
        jumpToActivityForResult(intent, IntentFlag.PERMISSION_REQUEST);
    }

    /**
     * 编辑宝宝信息
     *
     * @param nickname 宝宝昵称
     * @param birthday 宝宝出生日期
     * @param weight   宝宝体重
     * @param height   宝宝身高
     */
    private void editBaby(String nickname, String birthday, double weight, double height) {
        // Builds the update request for the existing baby from info's id, the form values and the
        // edit-specific gender, weight and height keys. The map is then run through NetUtils and
        // turned into per-field request bodies plus an optional avatar part.
        Map<String, Object> params = new HashMap<>();
        params.put(getString(R.string.url_baby_info_key_id), info.getId());
        params.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
        params.put(getString(R.string.url_base_key_token), MyApplication.getToken());
        User user = MyApplication.getCurrentUser();
        if (user != null) {
            // Role comes from the current user's gender: 0 or 1 gives dad, 2 gives mom, and any
            // other value adds no role key. With no current user, it defaults to dad.
            if (user.getGender() == 1 ||
                    user.getGender() == 0) {
                params.put(getString(R.string.url_baby_info_key_role), getString(R.string.home_baby_role_dad));
            } else if (user.getGender() == 2) {
                params.put(getString(R.string.url_baby_info_key_role), getString(R.string.home_baby_role_mon));
            }
        } else {
            params.put(getString(R.string.url_baby_info_key_role), getString(R.string.home_baby_role_dad));
        }
        params.put(getString(R.string.url_baby_info_key_name), nickname);
        params.put(getString(R.string.url_baby_info_key_edit_gender), genderPos);
        // Converts the displayed ONLY_DAY text back to the CHINESE_ONLY_DAY pattern stored with
        // the baby.
        params.put(getString(R.string.url_baby_info_key_birthday),
                MyTimeUtils.timeStringConver(birthday, MyTimeUtils.DatePattern.ONLY_DAY,
                        MyTimeUtils.DatePattern.CHINESE_ONLY_DAY));
        params.put(getString(R.string.url_baby_info_key_edit_weight), weight);
        params.put(getString(R.string.url_baby_info_key_edit_height), height);
        if (!MyStringUtils.isEmpty(avatarUrl)) {
            params.put(getString(R.string.url_user_key_icon_file), avatarUrl);
        }

        // Adds base params for the "baby/updateBabyData" path. Each resulting value is sent as its
        // toString text, so weight 3.5 goes as "3.5".
        Map<String, Object> dealParams = NetUtils.getBaseParam(getApplicationContext(), "baby/updateBabyData", params);
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        for (Map.Entry<String, Object> entry : dealParams.entrySet()) {
            RequestBody requestBody = NetUtils.toRequestBody(entry.getValue().toString());
            requestBodyMap.put(entry.getKey(), requestBody);
        }
        MultipartBody.Part part = null;
        // The part stays null when no new avatar was picked on this screen, so the existing icon
        // is not uploaded again.
        if (!MyStringUtils.isEmpty(avatarUrl)) {
            part = NetUtils.createPart(avatarUrl, getString(R.string.url_user_key_icon_file));
        }

        presenter.updateBabyInfo(requestBodyMap, part);
    }

    /**
     * 添加宝宝信息
     *
     * @param nickname 宝宝昵称
     * @param birthday 宝宝出生日期
     * @param weight   宝宝体重
     * @param height   宝宝身高
     */
    private void addBaby(String nickname, String birthday, double weight, double height) {
        // Same request shape as editBaby, but with no id, the add-specific keys and the
        // "user/bindBaby" path.
        Map<String, Object> params = new HashMap<>();
        params.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
        params.put(getString(R.string.url_base_key_token), MyApplication.getToken());
        // getCheckedRadioButtonId returns -1 when nothing is checked, so any state other than the
        // dad button sends the mom role. In add mode the group is never shown, so its layout
        // default decides.
        params.put(getString(R.string.url_baby_info_key_role), (rgParent.getCheckedRadioButtonId() == R.id.rb_baby_info_dad) ?
                getString(R.string.home_baby_role_dad) : getString(R.string.home_baby_role_mon));
        params.put(getString(R.string.url_baby_info_key_name), nickname);
        params.put(getString(R.string.url_baby_info_key_gender), genderPos);
        params.put(getString(R.string.url_baby_info_key_birthday),
                MyTimeUtils.timeStringConver(birthday, MyTimeUtils.DatePattern.ONLY_DAY,
                        MyTimeUtils.DatePattern.CHINESE_ONLY_DAY));
        params.put(getString(R.string.url_baby_info_key_weight), weight);
        params.put(getString(R.string.url_baby_info_key_height), height);
        if (!MyStringUtils.isEmpty(avatarUrl)) {
            params.put(getString(R.string.url_user_key_icon_file), avatarUrl);
        }
        Map<String, Object> dealParams = NetUtils.getBaseParam(getApplicationContext(), "user/bindBaby", params);
        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        for (Map.Entry<String, Object> entry : dealParams.entrySet()) {
            RequestBody requestBody = NetUtils.toRequestBody(entry.getValue().toString());
            requestBodyMap.put(entry.getKey(), requestBody);
        }
        MultipartBody.Part part = null;
        if (!MyStringUtils.isEmpty(avatarUrl)) {
            part = NetUtils.createPart(avatarUrl, getString(R.string.url_user_key_icon_file));
        }

        presenter.addBabyData(requestBodyMap, part);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Routes each returning screen by request code. Each branch reads only the extras its own
        // launcher's screen supplies.
        if (requestCode == IntentFlag.PERMISSION_REQUEST) {
            switch (resultCode) {
                case IntentFlag.PERMISSION_ALL:
                    // 权限获取成功，继续之前的操作
                    if (currentType) {
                        goIntentAR();
                    } else {
                        showSelectDialog();
                    }
                    break;
                case IntentFlag.PERMISSION_PART:
                // Partial and full refusal get the same one-button notice. No action is resumed.
                case IntentFlag.PERMISSION_ALL_NO:
                    new CommonHintDialogBuilder(this)
                            .setMessage(getString(R.string.exception_not_permission_error))
                            .setLeftBtnText(getString(R.string.common_confirm))
                            .setShowOneBtn(true)
                            .show();
                    break;
            }
        } else if (requestCode == 188) {
            // Request code 188 results are read as PictureSelector media. A null or empty list
            // leaves the previous avatar in place.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList == null || selectList.size() == 0) {
                return;
            }
            // Only the first item's compressed path is used. It is shown and kept in avatarUrl for
            // the next save.
            String photoPath = selectList.get(0).getCompressPath();
            MyImageUtils.showImageForUrlOrPath(this, photoPath, ivAvatar);
            avatarUrl = photoPath;
        } else if (requestCode == IntentFlag.HOME_ADD_BABY_INFO_RECORD) {
            if (resultCode == RESULT_OK && data != null) {
                RecordInfo info = data.getParcelableExtra(IntentFlag.OBJECT);
                // isEdit and curPos are set only by the edit choice in the record list dialog. On
                // that path the returned fields are copied into the existing row in place; the flag
                // is cleared below, whatever the result, for the next record.
                if (isEdit) {
                    // Copies the date, weight, height and head size into the existing object, so
                    // the row keeps its place and only that item is redrawn.
                    RecordInfo recordInfo = records.get(curPos);
                    recordInfo.setRecordDate(info.getRecordDate());
                    recordInfo.setWeight(info.getWeight());
                    recordInfo.setHeight(info.getHeight());
                    recordInfo.setHeadSize(info.getHeadSize());
                    recordAdapter.notifyItemChanged(curPos);
                } else {
                    // The new item's index is the old size. For example, with 3 records, the new
                    // one lands at index 3, the position passed to notifyItemInserted.
                    int start = records.size();
                    records.add(info);
                    recordAdapter.notifyItemInserted(start);
                }
            }
            // Cleared after every record result, including a cancel, so a later plain add is not
            // mistaken for an edit.
            isEdit = false;

        } else if (requestCode == 1001) {
            if (resultCode != RESULT_OK) {
                // Only a non-OK result under 1001 is acted on, by showing the install-failure
                // toast.
                Toast.makeText(this, "ARCore 安装失败", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 1033) {
            if (resultCode == RESULT_OK) {
                String height1 = data.getStringExtra("height");
                // Appends the same two-character cm suffix that the save and height-picker parsing
                // strip again.
                height1 = height1 + "cm";
                tvHeight.setText(height1);
                tvHeight.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.common_text_color));
            }
        }
    }

    /**
     * 显示选择头像对话框
     */
    private void showSelectDialog() {
        CommonSelectImageDialog dialog = new CommonSelectImageDialog(this);
        // Camera and album choices both open their pickers from this activity, so their results
        // arrive in this class's onActivityResult.
        dialog.setBtnClickListener(new CommonSelectImageDialog.IBtnClickListener() {
            @Override
            public void onClickCamera(View view) {
                // 拍照
                MyImageUtils.openCamera(HomeBabyInfoActivity.this);
            }

            @Override
            public void onClickPhoto(View view) {
                // 从相册中选取
                MyImageUtils.showImgSelectorForActivity(HomeBabyInfoActivity.this, 1, true,
                        true, null);
            }
        })
                .show();
    }

    @Override
    public void showAddOrEditResult(MyUserData.BabysBean data) {
        if (type.equals(IntentFlag.HOME_BABY_TYPE_ADD) || type.equals(IntentFlag.HOME_BABY_TYPE_BIND)) {
            // 如果是添加宝宝
            // 将当前宝宝数量+1
            MyUserData userData = new MyUserData();
            User user = MyApplication.getCurrentUser();
            if (user != null) {
                // Increments only when a current user exists. For example, a stored count of 1 is
                // saved as 2.
                userData.setBabyNum(user.getBabyNum() + 1);
                BaseUtils.saveOrUpdateUserDataToDB(userData);
            }

            // From here on, info's id allows record entry and the exit button returns this baby to
            // the caller.
            info = data;
            // 将此宝宝写入为当前宝宝
            MyUserData tempUser = new MyUserData();
            // Copies the returned baby field by field into a fresh bean, which is saved as the
            // user's current baby.
            MyUserData.BabysBean babys = new MyUserData.BabysBean(info.getBabyWeight(),
                    info.getBabyHeadSize(), info.getBabyHeight(),
                    info.getBabyBirthday(), info.getIcon(), info.getBabyName(), info.getId(), info.getBabyGender());
            tempUser.setBabys(babys);
            BaseUtils.saveOrUpdateUserDataToDB(tempUser);
            new CommonHintDialogBuilder(this)
                    .setMessage("添加宝宝成功，是否需要添加宝宝成长记录？")
                    .setLeftBtnText("不用")
                    .setLeftClickListener(view -> {
                        // Declining returns the new baby under OBJECT with RESULT_OK and closes
                        // the screen.
                        Intent intent = getIntent();
                        intent.putExtra(IntentFlag.OBJECT, data);
                        setResult(RESULT_OK, intent);
                        finish();
                    })
                    .setRightBtnText("添加宝宝成长记录")
                    .setRightClickListener(view -> {
                        // Accepting keeps this screen open. Its record result is appended to the
                        // list, and the exit button later returns info.
                        Intent intent = new Intent(getApplicationContext(), AddRecordDataActivity.class);
                        intent.putExtra("BabyInfo", HomeBabyInfoActivity.this.info);
                        jumpToActivityForResult(intent, IntentFlag.HOME_ADD_BABY_INFO_RECORD);
                    })
                    .show();
        } else {
            // 如果是编辑宝宝
            ToastUtils.showShort("保存成功");
            // 将编辑过的宝宝信息携带回去，并且刷新界面
            Intent intent = getIntent();
            intent.putExtra(IntentFlag.OBJECT, data);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
