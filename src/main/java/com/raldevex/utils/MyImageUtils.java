/*
 * Wraps Glide for loading images into views and fetching bitmaps, and PictureSelector for picking,
 * shooting, cropping and previewing photos. The picker and camera helpers first make sure the
 * compress directory exists and stop with a toast if it cannot be created. Saving goes through
 * compressAndSaveImage, which writes a timestamped JPEG and can ask the media scanner to index it;
 * downloadImg chains a Glide bitmap load into that save and reports the outcome by toast and
 * through ImgDownloadListener.
 */
package com.raldevex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.raldevex.R;
import com.raldevex.constants.AppConstant;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class MyImageUtils {

    /**
     * description 加载网络或本地图片
     */
    public static void showImageForUrlOrPath(Context mContext, String pathUrl, ImageView iv) {
        // R.mipmap.home_baby_avatar is shown only when the load fails; nothing is set to show
        // while it loads.
        RequestOptions options = new RequestOptions();
        options.error(R.mipmap.home_baby_avatar);
        Glide.with(mContext)
                .load(pathUrl)
                .apply(options)
                .into(iv);
    }

    /**
     * description 加载网络或本地图片
     */
    public static void showImageForUrlOrPath(Context mContext, String pathUrl, ImageView iv, RequestOptions options) {
        // Same as above but with caller-supplied options, so no error image is added unless the
        // options carry one.
        Glide.with(mContext)
                .load(pathUrl)
                .apply(options)
                .into(iv);
    }

    /**
     * description 加载网络或本地图片
     */
    public static void showImageForUrl(Context mContext, String url, ImageView imageView, BaseAdapter adapter) {
        // Loaded as a raw Bitmap into a SimpleTarget rather than straight into the view, so the
        // view can be resized from the bitmap's pixel size before the list is refreshed.
        Glide.with(mContext)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        imageView.setImageBitmap(bitmap);
                        float scaleWidth;
                        int areaWidth = ScreenUtils.getScreenWidth();
                        // The factor makes the width match the screen and keeps the aspect ratio:
                        // a 540 by 300 bitmap on a 1080 px wide screen gives factor 2.0 and a 1080
                        // by 600 view.
                        scaleWidth = (float) areaWidth / bitmap.getWidth();
                        int changeImageWidth = (int) (bitmap.getWidth() * scaleWidth);
                        int changeImageHeight = (int) (bitmap.getHeight() * scaleWidth);
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        // Without layout params the size cannot be set, but the adapter is still
                        // notified so the list redraws with the new bitmap.
                        if (layoutParams == null) {
                            adapter.notifyDataSetChanged();
                            return;
                        }
                        layoutParams.width = changeImageWidth;
                        layoutParams.height = changeImageHeight;
                        imageView.setLayoutParams(layoutParams);
                        // The adapter is told the data changed so the list measures its rows again
                        // with the new view height.
                        adapter.notifyDataSetChanged();
                    }
                });
    }


    /**
     * description 加载资源图片
     */
    public static void showImageForResource(Context mContext, int resId, ImageView iv) {
        // Loads a drawable or raw resource id through Glide with default options.
        Glide.with(mContext)
                .load(resId)
                .into(iv);
    }

    /**
     * description 加载gif资源图片
     */
    public static void showGifForUrlOrPath(Context mContext, int resId, ImageView iv) {
        // asGif requests an animated GIF, so the resource is played rather than shown as a still
        // frame.
        Glide.with(mContext)
                .asGif()
                .load(resId)
                .into(iv);
    }

    /**
     * description 加载bitmap
     */
    public static void showImageForBitmap(Context mContext, Bitmap bitmap, ImageView iv) {
        // The bitmap itself is the source and the options are empty, so Glide's defaults apply.
        RequestOptions options = new RequestOptions();
        Glide.with(mContext)
                .load(bitmap)
                .apply(options)
                .into(iv);
    }

    /**
     * description 图片选择器
     */
    public static void showImgSelectorForActivity(Context mContext, int maxSelectNum, boolean enableCrop, boolean isCirlce, List<LocalMedia> selectList) {
        // Nothing is opened if the compress output directory cannot be made, since compressed
        // images are written there.
        if (!FileUtils.createOrExistsDir(AppConstant.IMG_SELECTOR_DIR_PATH_OF_COMPRESS)) {
            ToastUtils.showShort("文件创建失败，请重试");
            return;
        }

        // The context is cast to Activity, so passing any other context throws ClassCastException.
        // The chosen images come back to that Activity's result callback under
        // PictureConfig.CHOOSE_REQUEST, and selectList marks images already picked.
        PictureSelector.create((Activity) mContext)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxSelectNum)// 可选择图片的数量
                .minSelectNum(1)// 至少选择的图片数量
                .imageSpanCount(4) // 每行显示的数量
                .selectionMode(PictureConfig.MULTIPLE) // 选择模式 单选或多选
                .previewImage(true)// 是否可以预览图片 // 点击相册，是否可以预览图片
                .isCamera(false) // 是否显示拍摄按钮
                .imageFormat(".png") // 拍照保存图片格式后缀,默认jpeg
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .sizeMultiplier(0.5f)// glide 加载图片大小
                .setOutputCameraPath(AppConstant.IMG_SELECTOR_DIR_PATH_OF_CAMERA)//自定义拍照图片保存的路径
                .enableCrop(enableCrop) // 是否进行裁剪图片
                .withAspectRatio(1, 1) // 1:1比例裁剪图片
                .compress(true) // 是否进行图片压缩
                .compressSavePath(AppConstant.IMG_SELECTOR_DIR_PATH_OF_COMPRESS) // 图片压缩之后保存的路径
                .freeStyleCropEnabled(false) // 是否可裁剪比例
                .circleDimmedLayer(isCirlce) // 是否圆形裁剪
                .showCropFrame(!isCirlce) // 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(!isCirlce) // 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .selectionMedia(selectList)
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中) true or false
                .minimumCompressSize(1024) // 图片小于1024kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .rotateEnabled(false) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * description 仅相机使用
     */
    public static void openCamera(Activity activity) {
        if (!FileUtils.createOrExistsDir(AppConstant.IMG_SELECTOR_DIR_PATH_OF_COMPRESS)) {
            ToastUtils.showShort("文件创建失败，请重试");
            return;
        }
        // Camera-only capture with a fixed circular 1:1 crop, delivering its result under the same
        // request code as the gallery picker.
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .imageFormat(".png")
                .setOutputCameraPath(AppConstant.IMG_SELECTOR_DIR_PATH_OF_CAMERA)//自定义拍照图片保存的路径
                .compressSavePath(AppConstant.IMG_SELECTOR_DIR_PATH_OF_COMPRESS) // 图片压缩之后保存的路径
                .sizeMultiplier(0.5f)// glide 加载图片大小
                .enableCrop(true) // 是否进行裁剪图片
                .withAspectRatio(1, 1) // 1:1比例裁剪图片
                .compress(true) // 是否进行图片压缩
                .freeStyleCropEnabled(false) // 是否可裁剪比例
                .circleDimmedLayer(true) // 是否圆形裁剪
                .showCropFrame(false) // 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(false) // 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .minimumCompressSize(1024) // 图片小于1024kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .rotateEnabled(false) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .isDragFrame(false)// 是否可拖动裁剪框(固定)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * description 显示大图
     */
    public static void showBigImages(Activity activity, int position, List<LocalMedia> selectList) {
        // Opens a full-screen preview of selectList starting at position.
        PictureSelector.create(activity)
                .externalPicturePreview(position, selectList);
    }

    /**
     * 压缩图片并保存
     *
     * @param context
     * @param srcBitmap
     * @param filePath
     * @param quality
     * @param recycle 是否通知图库更新
     * @return
     */
    public static String compressAndSaveImage(Context context, Bitmap srcBitmap, String filePath, int quality, boolean recycle) {
        if (!FileUtils.createOrExistsDir(AppConstant.IMG_SELECTOR_DIR_PATH_OF_COMPRESS)) {
            return null;
        }
        // The name joins a fixed prefix with the current millisecond time, so two saves in the
        // same millisecond target the same file.
        String fileName = "mkd" + "_" + System.currentTimeMillis() + ".jpg";
        File file = new File(filePath, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // quality runs from 0 (smallest) to 100 (best) and is passed straight to the JPEG
            // encoder.
            srcBitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();

            // 最后通知图库更新
            if (recycle) {
                // When recycle is true the media scanner is asked to index the new file so gallery
                // apps can show it; either way the saved path is returned.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(new File(file.getPath()))));
                return file.getPath();
            } else {
                return file.getPath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached only after an IOException, with the stream already closed by the finally block.
        return null;
    }

    /**
     * 下载保存网络的图片
     *
     * @param context
     * @param url
     * @param downloadListener
     */
    public static void downloadImg(Context context, String url, ImgDownloadListener downloadListener) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Saved at full JPEG quality into the compress directory and announced to
                        // the media scanner; an empty or null path counts as failure.
                        String savePath = MyImageUtils.compressAndSaveImage(context, resource, AppConstant.IMG_SELECTOR_DIR_PATH_OF_COMPRESS, 100, true);
                        if (!MyStringUtils.isEmpty(savePath)) {
                            ToastUtils.showShort(context.getString(R.string.common_save_img_succeed));
                            downloadListener.onSuccess();
                        } else {
                            ToastUtils.showShort(context.getString(R.string.common_save_img_failed));
                            downloadListener.onFailed();
                        }
                    }
                });
    }
}
