/*
 * Screen that runs the camera QR reader, sends the first non-empty decoded text to ScanPresenter
 * and reacts to the answer through the ScanContract.View callbacks. The scanSuccess flag and the
 * camera state change together. An accepted read sets the flag and stops the camera, while
 * onResume, a false result or a failure clear the flag and restart the camera. A true result shows
 * a non-cancelable dialog whose button closes the screen.
 */
package com.raldevex.module.scan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;

import com.raldevex.R;
import com.raldevex.base.BaseActivity;
import com.raldevex.module.scan.presenter.ScanPresenter;
import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

/**
 * 文件描述：扫描二维码
 */

public class ScanQRCodeActivity extends BaseActivity implements QRCodeReaderView.OnQRCodeReadListener, View.OnClickListener, ScanContract.View {

    @BindView(R.id.qr_view)
    QRCodeReaderView qrCodeReaderView;
    @BindView(R.id.icon_line)
    View iconLine;
    @BindView(R.id.switch_light_btn)
    ImageButton mSwitchLightBtn;
    @BindView(R.id.tv_open_flash)
    TextView tvOpenFlash;
    @BindView(R.id.flBack)
    FrameLayout flBack;
    private Animation animation;
    /**
     * Keeps the same scan from being sent twice, since the reader can call onQRCodeRead for many
     * frames; it is true from the first accepted read until scanning is restarted.
     */
    private boolean scanSuccess = false;
    private ScanPresenter presenter;
    private boolean shouldPlayBeep;
    AlertDialog alertDialog;

    public static void start(Context context) {
        start(context, false);
    }

    /**
     * With isNewTask true only FLAG_ACTIVITY_CLEAR_TOP is added, so if this screen is already in
     * the task the activities above it are closed instead of a new copy being stacked; with false
     * the intent carries no extra flags.
     */
    public static void start(Context context, boolean isNewTask) {
        Intent intent = new Intent(context, ScanQRCodeActivity.class);
        if (isNewTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.aty_scan_qrcode;
    }

    @Override
    protected void onNetworkAvailable() {

    }

    @Override
    protected void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        qrCodeReaderView.setAutofocusInterval(2000L);
        qrCodeReaderView.setOnQRCodeReadListener(this);
        qrCodeReaderView.setQRDecodingEnabled(true);
        qrCodeReaderView.setAutofocusInterval(2000L);
        qrCodeReaderView.setFrontCamera();
        qrCodeReaderView.setBackCamera();
        animation = AnimationUtils.loadAnimation(this, R.anim.qr_code_scan_line);
        iconLine.startAnimation(animation);
        flBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        presenter = new ScanPresenter(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset before the camera starts, so a screen returning from the background accepts a
        // fresh scan.
        scanSuccess = false;
        qrCodeReaderView.startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        qrCodeReaderView.stopCamera();
    }

    /**
     * 摄像头放在二维码前面的回调
     */
    @Override
    public void onQRCodeRead(String result, PointF[] points) {
        // Empty text is ignored, and once a code is accepted later frames are dropped until
        // onScanResult(false), onScanFail or onResume resets the flag.
        if (!scanSuccess && !TextUtils.isEmpty(result)) {
            //扫描成功
            scanSuccess = true;
            presenter.getData(result);
            // The camera stays stopped while the request is pending and is restarted only on a
            // false result or a failure.
            qrCodeReaderView.stopCamera();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.flBack:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onScanResult(Boolean result) {
        if (result) {
            Context context = getContext();
            AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(context);
            // Because the dialog is not cancelable, it closes only through its button, which
            // dismisses it and then finishes the activity.
            builder.setTitle("激活成功!").setCancelable(false).
                    setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //关闭对话框
                            alertDialog.dismiss();
                            finish();
                        }
                    });
            alertDialog = builder.create();
            alertDialog.show();
        } else {
            // A false result reopens scanning the same way a failure does, without showing any
            // message here.
            qrCodeReaderView.startCamera();
            scanSuccess = false;
        }
    }

    @Override
    public void onScanFail() {
        qrCodeReaderView.startCamera();
        scanSuccess = false;
    }
}
