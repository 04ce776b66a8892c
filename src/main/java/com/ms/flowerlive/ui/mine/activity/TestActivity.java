/*
 * Test screen with three jobs. One button stores an IM override value in preferences. Another
 * sends a timed run of RongIM text messages, one recipient per tick. mixChannels averages several
 * 16-bit little-endian PCM channels into one. The message run only starts for one fixed current
 * user id and stops itself once every entry in messages has been used.
 */
package com.ms.flowerlive.ui.mine.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.iflytek.cloud.SpeechRecognizer;
import com.ms.flowerlive.R;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.PreferenceHelper;
import com.ms.flowerlive.widget.EditTextWithDel2;
import com.sobot.chat.utils.ExtAudioRecorder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.TimeUnit;

public class TestActivity extends SimpleActivity {

    private static final int TEST_CODE = 998;
    int count;
    boolean isRecording;
    ExtAudioRecorder audioRecorder;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.edt_input)
    EditText mEditText;
    @BindView(R.id.edt_del)
    EditTextWithDel2 mEditTextWithDel2;
    @BindView(R.id.tv_info)
    TextView mTvInfo;

    private Disposable intervalDisposable;
    private HashMap<String, String> cacheMap = new LinkedHashMap<>();
    /**
     * Recipient target ids indexed by interval tick; sendTestMessages sends to messages[tick] and
     * stops when the tick passes the last index.
     */
    String[] messages = new String[]{};
    private boolean isRecognizing;
    private SpeechRecognizer speechRecognizer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void initView() {
        mEditTextWithDel2.setText("DDDD");
        mTvTitle.setText("Test");
    }


    /**
     * Only the iv_return, btn_test and btn_change_im cases act; a click whose id matches none of
     * them does nothing.
     */
    @OnClick({R.id.iv_return, 2131296408, 2131296409, 2131296385})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_test:
                startTest();
                break;
            case R.id.btn_change_im:
                saveChangeIm();
                break;
        }
    }

    /**
     * Saves the raw field text under the "change_im" preference key; an empty field stores an
     * empty string.
     */
    private void saveChangeIm() {
        String inputId = mEditText.getText().toString();
        PreferenceHelper.getInstance(context).put("change_im", inputId);
    }

    private void startTest() {
        sendTestMessages();
    }

    private void sendTestMessages() {
        String currentUserId = RongIM.getInstance().getCurrentUserId();
        // Nothing is sent unless the current RongIM user id equals this fixed id.
        if (!currentUserId.equals("12345678")) {
            return;
        }
        // interval emits 0, 1, 2, … every 200 ms and observeOn moves each tick to the main thread.
        // The first tick arrives only after 200 ms, so intervalDisposable is already assigned when
        // the consumer disposes it. Ticks 0 through messages.length - 1 send, and the first tick
        // equal to messages.length disposes the subscription.
        intervalDisposable = Observable.interval(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        LogUtils2.debug("   onNext  " + aLong);
                        if (messages.length - 1 < aLong) {
                            intervalDisposable.dispose();
                            return;
                        }
                        TextMessage textMessage = TextMessage.obtain("系统消息:违规消息,已被系统删除");
                        // Each tick sends the same fixed text to messages[tick] as a private
                        // conversation; the callbacks only log success or the error code and
                        // message.
                        Message message = Message.obtain(messages[aLong.intValue()], Conversation.ConversationType.PRIVATE, textMessage);
                        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMediaMessageCallback() {
                            @Override
                            public void onAttached(Message message) {

                            }

                            @Override
                            public void onSuccess(Message message) {
                                LogUtils2.info("message", "       onSuccess                ");
                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                LogUtils2.info("message", errorCode.getValue() + "       onError                " + errorCode.getMessage());
                            }

                            @Override
                            public void onCanceled(Message message) {
                            }

                            @Override
                            public void onProgress(Message message, int i) {
                            }
                        });
                    }

                });
    }

    /**
     * getMemoryClass returns the per-app heap limit in megabytes.
     */
    public void logMemoryClass() {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        int memClass = am.getMemoryClass();
    }


    /**
     * Averages several channels of 16-bit little-endian PCM, where each row of data is one
     * channel, into a single channel. The result is written back into data[0], which is also the
     * returned array.
     */
    byte[] mixChannels(byte[][] data) {
        short[][] dout;// 各通道转换后的short数据
        int rowLen = 0;// 原始数据的行数
        int clmLen = 0;// 原始数据的列数
        byte[] retByte = null;
        // Null or empty input returns null, and a single channel returns data[0] unchanged without
        // any conversion.
        if (data != null && data.length != 0) {
            retByte = data[0];
            rowLen = data.length;
            if (rowLen == 1) {
                return retByte;
            }
            clmLen = retByte.length;
            // 规范判断，每行的字节数是否等长
            for (int i = 0; i < rowLen; i++) {
                // Channels of different byte lengths cannot be mixed sample by sample, so the
                // method logs the channel index and returns null.
                if (data[i].length != clmLen) {
                    Log.e("app", "column of the road of audio + " + i + " is diffrent.");
                    return null;
                }
            }// 规范判断结束
            // Two bytes per sample; with an odd length the last byte is left out of the mix and
            // stays as it was in data[0].
            clmLen /= 2;
            dout = new short[rowLen][clmLen];
            // byte[]转换为short[]，每个通道对应一个short数组
            for (int i = 0; i < rowLen; i++) {
                for (int j = 0; j < clmLen; j++) {
                    // The low byte comes first: bytes 0x18, 0xFC form 0xFC18, which the short cast
                    // reads as -1000.
                    dout[i][j] = (short) ((data[i][2 * j] & 0xff) | (data[i][2 * j + 1] & 0xff) << 8);
                }
            }// 转换结束
            short[] mixRetData = new short[clmLen];
            // 各通道取平均值
            for (int j = 0; j < clmLen; j++) {
                // The sum is kept in an int so that adding shorts cannot wrap. Integer division
                // truncates toward zero: samples 1000 and -2000 give -1000 / 2 = -500.
                int tempSum = 0;
                for (int i = 0; i < rowLen; i++) {
                    tempSum += dout[i][j];
                }
                mixRetData[j] = (short) (tempSum / rowLen);
            }
            // 把16位的short[]转回8位的byte[]
            for (int i = 0; i < clmLen; i++) {
                // This writes over data[0] in place. -500 is 0xFE0C, so it is stored as 0x0C
                // followed by 0xFE.
                retByte[2 * i] = (byte) (mixRetData[i] & 0xff);
                retByte[2 * i + 1] = (byte) ((mixRetData[i] & 0xff00) >> 8);
            }
        }
        return retByte;
    }

}
