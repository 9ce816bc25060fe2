/*
 * Extends the JzvdStd video player with a lock button and a screenshot button taken from the
 * layout returned by getLayoutId. The lock button toggles the shared locked flag. While that flag
 * is set, changeUiToPlayingShow keeps the base controls hidden and onTouch swallows drag moves.
 * The screenshot button grabs the current frame from the texture view, saves a compressed copy and
 * shows it in an image view. The other overrides hide both buttons whenever the base player clears
 * its controls or shows an error, and show the screenshot button only in fullscreen.
 */
package com.raldevex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.raldevex.R;
import com.raldevex.constants.AppConstant;
import com.raldevex.utils.MyImageUtils;
import com.raldevex.utils.MyStringUtils;
import com.blankj.utilcode.util.ToastUtils;

public class MyJzvStd extends JzvdStd {
    private ImageButton ibLock;
    /**
     * True while the controls are locked; it starts false and is flipped only by the lock button.
     */
    private boolean locked;
    private ImageView ivScreen;
    private ImageButton ibScreen;

    public MyJzvStd(Context context) {
        super(context);
    }

    public MyJzvStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        // Runs after the base call, so this visibility is the last one applied to the poster.
        posterImageView.setVisibility(GONE);
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        posterImageView.setVisibility(GONE);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // These ids must exist in the layout from getLayoutId; otherwise findViewById returns null
        // and the setOnClickListener calls below throw.
        ibLock = findViewById(R.id.ib_jz_layout_std_lock);
        ibScreen = findViewById(R.id.ib_jz_layout_std_screen);
        ivScreen = findViewById(R.id.iv_jz_layout_std_screen);
        ibLock.setOnClickListener(this);
        ibScreen.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base player handles every click first, so its own buttons keep working before the
        // lock and screenshot cases run.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ib_jz_layout_std_lock:
                // locked is flipped before the UI calls, so they see the new state.
                locked = !locked;
                // On unlock, changeUiToPlayingShow now passes its locked check and restores the
                // controls. The lock button is then forced visible, because changeUiToPlayingShow
                // only changes it in fullscreen.
                if (!locked) {
                    changeUiToPlayingShow();
                    ibLock.setVisibility(View.VISIBLE);
                    ibLock.setImageResource(R.drawable.jz_click_lock_selector);
                    ToastUtils.showShort(getContext().getString(R.string.common_video_unlock));
                } else {
                    // On lock, changeUiToPlayingClear hides both buttons, and the lock icon
                    // switches to the locked image.
                    changeUiToPlayingClear();
                    ibLock.setImageResource(R.drawable.jz_click_locked_selector);
                    ToastUtils.showShort(getContext().getString(R.string.common_video_locked));
                }
                break;
            case R.id.ib_jz_layout_std_screen:
                // TextureView.getBitmap copies the current frame and returns null when no surface
                // is available, which the branch below reports.
                Bitmap tBitmap = textureView.getBitmap();
                if (tBitmap == null) {
                    ToastUtils.showShort("图片获取失败");
                    return;
                }
                // An empty returned path is treated as a failed save in the toast below, but the
                // frame is shown in ivScreen either way.
                String filePath = MyImageUtils.compressAndSaveImage(getContext(), tBitmap, AppConstant.IMG_SELECTOR_DIR_PATH_OF_COMPRESS, 100, true);

                MyImageUtils.showImageForBitmap(getContext(), tBitmap, ivScreen);
                ToastUtils.showShort(getContext().getString(!MyStringUtils.isEmpty(filePath) ? R.string.common_save_img_succeed : R.string.common_save_img_failed));
                break;
        }
    }

    @Override
    public void changeUiToPlayingShow() {
        // While locked, the base controls stay hidden and only the lock button is handled.
        if (!locked) {
            super.changeUiToPlayingShow();
            if (screen == Jzvd.SCREEN_FULLSCREEN) {
                ibScreen.setVisibility(View.VISIBLE);
            }
        }

        // In fullscreen each call flips the lock button. For example, INVISIBLE after locking
        // becomes VISIBLE on the next call and GONE on the one after.
        if (screen == Jzvd.SCREEN_FULLSCREEN) {
            ibLock.setVisibility(ibLock.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the move, so no drag gesture of the base player starts while
        // locked; down and up events still pass through.
        if (event.getAction() == MotionEvent.ACTION_MOVE && locked) {//locked为true，就拦截滑动事件
            return true;
        }
        return super.onTouch(v, event);
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();

        ibLock.setVisibility(View.INVISIBLE);
        ibScreen.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        // Pausing hides only the lock button; changeUiToPauseShow shows the screenshot button
        // again in fullscreen.
        ibLock.setVisibility(View.INVISIBLE);
    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        if (screen == Jzvd.SCREEN_FULLSCREEN) {
            ibScreen.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void changeUiToPauseClear() {
        super.changeUiToPauseClear();
        ibLock.setVisibility(View.INVISIBLE);
        ibScreen.setVisibility(View.INVISIBLE);
    }


    @Override
    public void changeUiToError() {
        super.changeUiToError();
        ibLock.setVisibility(View.INVISIBLE);
        ibScreen.setVisibility(View.INVISIBLE);
    }

    @Override
    public void dissmissControlView() {
        super.dissmissControlView();
        // Posted so the two buttons are changed on the UI thread, whatever thread calls this
        // method.
        post(() -> {
            ibLock.setVisibility(View.INVISIBLE);
            ibScreen.setVisibility(View.INVISIBLE);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_layout_std;//要引用自己的布局id
    }
}
