/*
 * Runs hands-free voice control with two speech SDK engines, one for wake words and one for
 * recognition, and both report to onEvent. A successful wake-up plays a prompt sound, then turns
 * the screen on and starts recognition. The final recognition result is matched against command
 * strings from resources and posted on EventBus as a VoiceEvent; an unmatched result plays a
 * prompt instead. The manager is a singleton built on the application context, and the constructor
 * creates both engines. startWakeUp must be called before any wake word is heard, and release()
 * tears everything down so that getInstance can build a fresh manager.
 */
package com.raldevex.bdvoice;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;

import com.raldevex.R;
import com.raldevex.bdtts.AudioManager;
import com.raldevex.bdvoice.entity.VoiceBean;
import com.raldevex.bdvoice.entity.VoiceError;
import com.raldevex.bdvoice.entity.VoiceEvent;
import com.raldevex.bdvoice.entity.WakeUpBean;
import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class BDVoiceManager implements EventListener {
    private static final String TAG = "BDVoiceManager,百度语音识别";

    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String SECRET = "YOUR_SECRET";

    private AudioManager audioManager;
    private EventManager wp;
    private EventManager asr;

    /**
     * Static, so it outlives any one instance: initVoice sets it and release clears it, and
     * building a manager while it is true throws.
     */
    private volatile static boolean isInited;
    private Context context;
    private Gson gson;
    // 唤醒词库
    public static final String WP_WORDS_FILE = "assets:///WakeUp.bin";

    private static BDVoiceManager instance;

    /**
     * Stores only the application context, so the singleton keeps no Activity alive; once the
     * instance exists, the context argument of later calls is ignored.
     */
    public static BDVoiceManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BDVoiceManager.class) {
                if (instance == null) {
                    instance = new BDVoiceManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 构造函数，调用前需要先获取录音授权。
     */

    private BDVoiceManager(Context context) {
        this.context = context;
        gson = new Gson();
        audioManager = AudioManager.getInstance(context);
        // initVoice runs first, so a second construction before release throws before another
        // wake-up engine is created.
        initVoice();
        initWakeUp();
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the
     * manager; a message with what 100 must carry an AutoCheck in obj, and its text is read under
     * that object's lock.
     */
    private Handler checkHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                AutoCheck autoCheck = (AutoCheck) msg.obj;
                synchronized (autoCheck) {
                    LogUtils.i(TAG, autoCheck.obtainErrorMessage());
                }
            }
        }
    };

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        // Both engines registered this same listener, so wake-up events ("wp.*") and recognition
        // events ("asr.*") are told apart only by name here.
        switch (name) {

            case "wp.data": {
                WakeUpBean wakeUpBean = gson.fromJson(params, WakeUpBean.class);
                // Error code 0 marks a detected wake word; shine and startVoice run only once the
                // prompt sound has finished, so recognition does not begin while it plays.
                if (wakeUpBean.getErrorCode() == 0) {
                    AudioManager.getInstance(context).play(R.raw.in, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            shine();
                            startVoice();
                            LogUtils.i(TAG, params);
                        }
                    });
                } else {
                    LogUtils.e(TAG, params);
                }
            }
            break;
            case "wp.exit":
                LogUtils.i(TAG, "唤醒结束");
                break;

            case "asr.ready":
                // 引擎准备就绪，可以开始说话
                LogUtils.i(TAG, "语音识别引擎准备就绪");
                break;
            case "asr.begin":
                // 检测到用户的已经开始说话
                LogUtils.i(TAG, "用户开始说话");
                break;
            case "asr.end":
                // 检测到用户的已经停止说话
                LogUtils.i(TAG, "用户结束说话");
                break;
            case "asr.finish": {
                // 识别结束，错误时按子错误码提示

                VoiceError error = gson.fromJson(params, VoiceError.class);
                // A zero error means recognition ended normally; otherwise checkError may play a
                // retry prompt before the raw params are logged.
                if (error.getError() != 0) {
                    checkError(error);
                    LogUtils.e(TAG, "语音识别错误：" + params);
                }
            }
            break;
            case "asr.partial":
                // 临时识别结果，只处理最终结果
                try {
                    // Null or empty params leave onEvent at once, while interim results without
                    // the "final_result" key fall through to break unparsed.
                    if (params != null && !params.isEmpty()) {
                        if (params.contains("\"final_result\"")) {
                            ToastUtils.showShort("最终识别结果：" + params);
                            LogUtils.i(TAG, "最终识别结果：" + params);
                            VoiceBean voiceBean = gson.fromJson(params, VoiceBean.class);
                            voiceJudge(voiceBean);
                        }
                    } else {
                        return;
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                break;
            case "asr.exit":
                // 识别引擎结束并空闲中
                LogUtils.i(TAG, "语音识别结束");
                break;
            default:
                break;
        }
    }

    /**
     * Only sub-errors 3101 and 7001 play the say-again sound; any other sub-error is just logged
     * by the caller.
     */
    private void checkError(VoiceError error) {
        int sub_error = error.getSub_error();
        switch (sub_error) {
            case 3101:
            case 7001:
                audioManager.play(R.raw.say_again, null);
                break;
        }
    }

    /**
     * The recognition engine is created and this listener registered once; the asr null check
     * keeps a second call from registering twice.
     */
    private void initVoice() {
        if (isInited) {
            LogUtils.e(TAG, "还未调用release()，请勿新建一个新类");
            throw new RuntimeException("还未调用release()，请勿新建一个新类");
        }
        isInited = true;
        if (asr == null) {
            asr = EventManagerFactory.create(context, "asr");
            // 注册识别事件监听器
            asr.registerListener(this);
        }
    }

    private void initWakeUp() {
        // 初始化唤醒EventManager对象
        wp = EventManagerFactory.create(context, "wp");
        // 注册输出事件，回调到onEvent方法
        wp.registerListener(this);
    }

    /**
     * Builds the start parameters in insertion order, runs AutoCheck on them, then sends
     * "asr.start" with them as JSON.
     */
    public void startVoice() {
        Map<String, Object> params = new LinkedHashMap<>();

        params.put("appid", APP_ID);
        params.put("key", APP_KEY);
        params.put("secret", SECRET);
        params.put("pid", 15372);
        params.put("accept-audio-data", false);
        params.put("disable-punctuation", true);
        params.put("accept-audio-volume", false);
        params.put("vad", "dnn");
        params.put("vad.endpoint-timeout", 60000);
        // AutoCheck is handed checkHandle, which logs any message it receives with what 100.
        new AutoCheck(context, checkHandle, false).checkAsr(params);

        String json = new JSONObject(params).toString();
        // After release asr is null, so a start request is silently skipped.
        if (asr != null)
            asr.send("asr.start", json, null, 0, 0);

    }

    public void stopVoice() {
        if (asr != null)
            asr.send("asr.stop", null, null, 0, 0);
    }

    public void release() {
        // 发送取消事件
        if (asr == null) {
            return;
        }
        if (!isInited) {
            throw new RuntimeException("release() was called");
        }
        // Cancel is sent before unregistering, so the listener can still receive the engine's
        // final events. The wake-up engine is stopped and unregistered as well.
        asr.send("asr.cancel", "{}", null, 0, 0);
        // 必须与registerListener成对出现，否则可能造成内存泄露
        asr.unregisterListener(this);
        asr = null;
        if (wp != null) {
            // stopWakeUp also sets wpIsClosed, so a later manager can start wake-up again.
            stopWakeUp();
            wp.unregisterListener(this);
            wp = null;
        }
        // Clearing the flag before dropping the instance lets the next getInstance pass the check
        // in initVoice.
        isInited = false;
        instance = null;
    }


    /**
     * The wpIsClosed guard makes repeated calls no-ops until stopWakeUp runs; the TreeMap only
     * orders the keys and does not change the JSON content.
     */
    public void startWakeUp() {
        if (!wpIsClosed) {
            return;
        }
        wpIsClosed = false;
        Map<String, Object> params = new TreeMap<>();
        params.put("appid", APP_ID);
        params.put("key", APP_KEY);
        params.put("secret", SECRET);
        params.put("pid", 1537);
        params.put("accept-audio-volume", false);
        // "assets:///WakeUp.bin" 表示WakeUp.bin文件定义在assets目录下
        params.put("kws-file", WP_WORDS_FILE);
        String json = new JSONObject(params).toString();
        if (wp != null) {
            LogUtils.i(TAG, "开启唤醒：WAKEUP_START");
            wp.send("wp.start", json, null, 0, 0);
        }
    }

    /**
     * Starts true so that the first startWakeUp call proceeds.
     */
    private boolean wpIsClosed = true;

    public void stopWakeUp() {
        if (wp != null) {
            // The flag is reset only when an engine exists to stop.
            wpIsClosed = true;
            LogUtils.i(TAG, "停止唤醒：WAKEUP_STOP");
            wp.send("wp.stop", null, null, 0, 0);
        }
    }

    /**
     * Uses substring matching on the best result: the ready group is tested before the end group,
     * so a phrase containing words from both posts only ORDER_BLE_READY, and a phrase matching
     * neither plays the unknown-command sound.
     */
    private void voiceJudge(VoiceBean voiceBean) {
        if (voiceBean == null) {
            return;
        }
        String best_result = voiceBean.getBest_result();
        ToastUtils.showShort(best_result);
        if (best_result.contains(context.getString(R.string.order_weight_4)) || best_result.contains(context.getString(R.string.order_bath)) || best_result.contains(context.getString(R.string.order_weight_1)) || best_result.contains(context.getString(R.string.order_weight_2)) || best_result.contains(context.getString(R.string.order_weight_3))) {
            EventBus.getDefault().post(new VoiceEvent(VoiceEventCons.ORDER_BLE_READY, best_result));
        } else if (best_result.contains(context.getString(R.string.order_end_1)) || best_result.contains(context.getString(R.string.order_end_2)) || best_result.contains(context.getString(R.string.order_end_3)) || best_result.contains(context.getString(R.string.order_end_4)) || best_result.contains(context.getString(R.string.order_end_5)) || best_result.contains(context.getString(R.string.order_end_6)) || best_result.contains(context.getString(R.string.order_end_7))) {
            EventBus.getDefault().post(new VoiceEvent(VoiceEventCons.ORDER_BLE_END, best_result));
        } else {
            audioManager.play(R.raw.the_specified_command, null);
        }
    }

    /**
     * Called from the wake-up prompt's completion callback; acquiring with ACQUIRE_CAUSES_WAKEUP
     * is what turns the screen on.
     */
    private void shine() {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        //ACQUIRE_CAUSES_WAKEUP使获取时点亮屏幕
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "tag");
        //点亮屏幕，超时10分钟
        wl.acquire(10 * 60 * 1000L /*10 minutes*/);
        //释放
        wl.release();
    }

}
