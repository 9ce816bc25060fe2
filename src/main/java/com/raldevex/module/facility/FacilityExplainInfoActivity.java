/*
 * Opens one explain item passed in the launching Intent: it sets the title, prepares the video
 * player with the item's video and poster, and fills a ListView with images. contentImage holds
 * JSON text whose contentImage list supplies image URLs. When that text or that list is empty,
 * seven bundled drawables are shown instead. Playback follows the activity lifecycle: it resumes
 * and pauses with onResume and onPause, and all videos are released in onDestroy. A back press
 * goes to the player first, and the player may consume it.
 */
package com.raldevex.module.facility;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.raldevex.constants.IntentFlag;
import com.raldevex.R;
import com.raldevex.base.BaseActivity;
import com.raldevex.module.facility.adapter.ExplainImgDefaultAdapter;
import com.raldevex.module.facility.adapter.ExplainImgUrlAdapter;
import com.raldevex.module.facility.entity.ExplainBean;
import com.raldevex.module.facility.entity.ExplainImgs;
import com.raldevex.utils.MyImageUtils;
import com.raldevex.utils.MyStringUtils;
import com.raldevex.view.MyJzvStd;
import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays one explain item's video and lists its images. The item arrives as a Parcelable extra
 * under "com.raldevex.OBJECT".
 */
public class FacilityExplainInfoActivity extends BaseActivity {

    @BindView(R.id.tv_common_title_bar_text)
    TextView tvText;
    @BindView(R.id.video_explain_info)
    MyJzvStd video;
    @BindView(R.id.lv_explain)
    ListView lvExplain;



    /**
     * Raw JSON text of the item's images, read by showExplainImg; empty text means the bundled
     * defaults are used.
     */
    private String contentImage;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_facility_explain_info;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        ExplainBean.ListBean value = intent.getParcelableExtra(IntentFlag.OBJECT);
        // Without an item there is nothing to show, so the activity closes and returns before any
        // view is touched.
        if (value == null){
            finish();
            return;
        }
        tvText.setText(value.getTitle());
        // A static flag of the player library that turns off saving playback position; being
        // static, it affects every player in the process, not just this one.
        Jzvd.SAVE_PROGRESS = false;
        //设置视频播放数据源
        video.setUp(value.getContentVideo(),value.getTitle());
        //设置封面和静态预览图
        RequestOptions options = new RequestOptions();
        // Shown in place of the poster when loading it from the URL or path fails.
        options.error(R.mipmap.facility_explain_item_bg);
        video.posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        MyImageUtils.showImageForUrlOrPath(this,value.getPostUrl(),video.posterImageView,options);
        //设置ListView显示图片信息源
        contentImage = value.getContentImage();
        //判断ListView显示图片信息，是否为空设置默认，或从网络获取
        showExplainImg();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onNetworkAvailable() {

    }

    @Override
    public void onError(int errorCode, String msg) {
        super.onError(errorCode, msg);

    }

    @Override
    protected void onResume() {
        super.onResume();
        JzvdStd.goOnPlayOnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JzvdStd.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy so no player keeps running once the screen is gone.
        Jzvd.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The activity handles the press normally only when the player does not consume it.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @OnClick(R.id.iv_common_title_bar_exit)
    public void onViewClicked() {
        finish();
    }

    private void showExplainImg(){
        // Empty text skips JSON parsing entirely.
        if (MyStringUtils.isEmpty(contentImage)){
            showDefaultImg();
        }else{
            // The JSON's contentImage array becomes the URL list; a missing or empty array falls
            // back to the defaults, just as empty text does.
            ExplainImgs imgs = GsonUtils.getGson().fromJson(contentImage, ExplainImgs.class);
            List<String> imgList = imgs.getContentImage();
            if (imgList != null && imgList.size()>0){
                ExplainImgUrlAdapter adapter = new ExplainImgUrlAdapter(this,imgList);
                lvExplain.setAdapter(adapter);
            }else{
                showDefaultImg();
            }
        }
    }

    private void showDefaultImg(){
        // Seven bundled images in a fixed order, used whenever no URLs are available.
        List<Integer> imgList = new ArrayList<>();
        imgList.add(R.mipmap.image_facility_01);
        imgList.add(R.mipmap.image_facility_02);
        imgList.add(R.mipmap.image_facility_03);
        imgList.add(R.mipmap.image_facility_04);
        imgList.add(R.mipmap.image_facility_05);
        imgList.add(R.mipmap.image_facility_06);
        imgList.add(R.mipmap.image_facility_07);
        ExplainImgDefaultAdapter adapter = new ExplainImgDefaultAdapter(this,imgList);
        lvExplain.setAdapter(adapter);
    }



}
