/*
 * Settings screen that shows stored preferences and RongIM notification state on switches, writes
 * changes back, and routes row clicks to other screens or to clean-up actions. initData reads the
 * "config" SharedPreferences and the application preference helper to set each switch, and asks
 * RongIM for the SYSTEM conversation's status asynchronously. initListeners attaches listeners
 * that save toggles through one shared editor or through RongIM, and put a switch back when a
 * RongIM call fails. Clearing the call log, chat or cache and resetting the app each ask for
 * confirmation first; logout does not. Call-log clearing, chat clearing and logout notify other
 * screens through RxBus or Rong's EventBus.
 */
package com.ms.flowerlive.ui.setting.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ms.baselibrary.widget.switchbtn.SwitchButton;
import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.greendao.GreenDaoManager;
import com.ms.flowerlive.module.bean.DeleteCallLogEvent;
import com.ms.flowerlive.module.bean.DeleteConvEvent;
import com.ms.flowerlive.module.bean.HttpResponse;
import com.ms.flowerlive.module.db.RealmHelper;
import com.ms.flowerlive.module.db.UserBean;
import com.ms.flowerlive.module.http.ApiService2;
import com.ms.flowerlive.module.http.exception.ApiException;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.mine.event.LoginEvent;
import com.ms.flowerlive.util.AppUtils2;
import com.ms.flowerlive.util.DialogUtils;
import com.ms.flowerlive.util.FileUtils;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.util.rx.RxBus;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.functions.Consumer;
import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.File;

import javax.inject.Inject;

public class SettingActivity extends SimpleActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.sbtn_msg_tip)
    SwitchButton mSbtnMsgTip;
    @BindView(R.id.sbtn_emoji_search)
    SwitchButton mSbtnEmojiSearch;
    @BindView(R.id.sbtn_bill_notice)
    SwitchButton mSbtnBillNotice;
    @BindView(R.id.sbtn_pay_error)
    SwitchButton mSbtnPayError;
    @BindView(R.id.sbtn_beauty_sw)
    SwitchButton mSbtnBeauty;

    /**
     * Editor for the "config" preferences, created in initData and shared by every switch listener
     * that writes there; each write ends with apply, which saves asynchronously.
     */
    private SharedPreferences.Editor prefsEditor;
    @Inject
    RealmHelper realmHelper;
    @Inject
    ApiService2 apiService;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void injectDependencies() {
        getComponent().inject(this);
    }

    @Override
    protected void initData() {
        mTvTitle.setText(R.string.tx_setting);
        SharedPreferences sharedPreferences = getSharedPreferences("config", MODE_PRIVATE);
        prefsEditor = sharedPreferences.edit();
        // Defaults to true when the key was never saved, so a first visit shows message alerts as
        // on; the key becomes true only after quiet hours were removed and false only after they
        // were set.
        boolean isOpenNotify = sharedPreferences.getBoolean("isOpenDisturb", true);

        // This switch uses the application-wide preference helper, not the "config" file, and
        // defaults to false; its listener writes back to the same key.
        boolean isSearch = MsApplication.getPreferenceHelper().getBoolean("emoji_search", false);
        mSbtnEmojiSearch.setChecked(isSearch);
        mSbtnMsgTip.setChecked(isOpenNotify);
        // Shown as on until the asynchronous RongIM query below reports the real state of the
        // SYSTEM conversation with target id "10001".
        mSbtnBillNotice.setChecked(true);
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.SYSTEM, "10001", new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
            @Override
            public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                updateNotificationStatus(conversationNotificationStatus);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }

            public void updateNotificationStatus(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                // The result comes back later, so the bound view field is checked for null first;
                // any status other than NOTIFY shows the switch as off.
                if (mSbtnBillNotice != null) {
                    mSbtnBillNotice.setChecked(conversationNotificationStatus == Conversation.ConversationNotificationStatus.NOTIFY);
                }
            }

        });
        // The pay-error switch defaults to off and the beauty switch to on when their keys were
        // never written; their listeners save straight back with no server call.
        mSbtnPayError.setChecked(sharedPreferences.getBoolean("isClosePayError", false));
        mSbtnBeauty.setChecked(sharedPreferences.getBoolean("faceU", true));
    }

    @Override
    protected void initListeners() {
        mSbtnMsgTip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // The listener keeps a reference to itself so the RongIM error callbacks can pass
                // it to restoreSwitch, which puts it back after the revert.
                final CompoundButton.OnCheckedChangeListener listener = this;
                if (isChecked) {
                    // Turning alerts on removes RongIM quiet hours; the preference is saved only
                    // on success, so a failed call leaves the stored value unchanged and
                    // restoreSwitch resets the switch.
                    RongIM.getInstance().removeNotificationQuietHours(new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                            prefsEditor.putBoolean("isOpenDisturb", true);
                            prefsEditor.apply();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            // On failure the switch goes back to its value before the click,
                            // !isChecked, without firing this listener again.
                            restoreSwitch(buttonView, listener, !isChecked);
                        }
                    });

                } else {
                    // Turning alerts off sets quiet hours that start at 00:00:00 and last 24 * 60
                    // - 1 = 1439 minutes, which runs until 23:59 and covers all of the day but its
                    // last minute.
                    RongIM.getInstance().setNotificationQuietHours("00:00:00", 24 * 60 - 1, new RongIMClient.OperationCallback() {

                        @Override
                        public void onSuccess() {
                            prefsEditor.putBoolean("isOpenDisturb", false);
                            prefsEditor.apply();
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            restoreSwitch(buttonView, listener, !isChecked);
                        }
                    });
                }
            }
        });
        mSbtnBillNotice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                final CompoundButton.OnCheckedChangeListener listener = this;
                // The switch state becomes NOTIFY or DO_NOT_DISTURB for the same SYSTEM
                // conversation read in initData; on error the switch is reverted, and on success
                // nothing else changes.
                RongIM.getInstance().setConversationNotificationStatus(Conversation.ConversationType.SYSTEM, "10001", isChecked ? Conversation.ConversationNotificationStatus.NOTIFY : Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                        updateNotificationStatus(conversationNotificationStatus);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        restoreSwitch(buttonView, listener, !isChecked);
                    }

                    public void updateNotificationStatus(Conversation.ConversationNotificationStatus conversationNotificationStatus) {

                    }


                });
            }
        });
        mSbtnPayError.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefsEditor.putBoolean("isClosePayError", isChecked).apply();
            }
        });
        mSbtnBeauty.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefsEditor.putBoolean("faceU", isChecked).apply();
            }
        });
        mSbtnEmojiSearch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Boolean.valueOf boxes the state for the helper's putBoolean; the key is the same
                // one read in initData.
                MsApplication.getPreferenceHelper().putBoolean("emoji_search", Boolean.valueOf(isChecked));
            }
        });

    }

    /**
     * Each listed id is routed to onViewClicked; the switch below acts only on ids that match one
     * of its R.id cases and does nothing for any other.
     */
    @OnClick({2131296817, 2131297429, 2131297435, 2131297464, 2131297470, 2131297471, 2131297445, 2131297447,
            2131297446, 2131297467, 2131297428, 2131297455, 2131297492, 2131297472, 2131298080, 2131297486, 2131296917,
            2131297483})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.rl_open_notification:
                //消息通知
                openNotificationSettings();
                break;
            case R.id.rl_open_permission:
                //打开权限
                requestPermissions();
                break;
            case R.id.rl_about_hk:
                //关于我们
                startPage(new Intent(context, AboutActivity.class));
                break;
            case R.id.rl_mark_list:
                //标记用户
                startPage(new Intent(context, MarkListActivity.class));
                break;
            case R.id.rl_black_list:
                //黑名单
                startPage(new Intent(context, BlacklistActivity.class));
                break;
            case R.id.rl_secrecy_setting:
                //保密信件，保密聊天设置
                startPage(new Intent(context, SecrecySettingActivity.class));
                break;
            case R.id.rl_clear_call:
                //清理来电记录
                DialogUtils.show(context, R.string.ensure_clear_call, R.string.txt_ensure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearCallLog();
                        dialog.dismiss();
                    }
                }, R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.rl_clear_chated:
                //清理聊天记录
                DialogUtils.show(context, R.string.ensure_clear_chat, R.string.txt_ensure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearChatHistory();
                        dialog.dismiss();
                    }
                }, R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.rl_clear_cache:
                //清理缓存
                DialogUtils.show(context, R.string.ensure_clear_cache, R.string.txt_ensure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // clearCacheFiles dismisses the dialog itself after deleting, so no
                        // dismiss call follows here.
                        clearCacheFiles(dialog);
                    }
                }, R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.rl_reset_app:
                //清除并重启
                DialogUtils.show(context, R.string.tx_reset_app_tips, R.string.txt_ensure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // API 19 and above wipe all app data through ActivityManager, which also
                        // stops the app; older versions delete the files here and schedule a
                        // relaunch instead.
                        if (Build.VERSION.SDK_INT >= 19) {
                            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                            am.clearApplicationUserData(); // note: it has a return value!
                        } else {
                            // Deletes every entry in the app's data directory except lib, which
                            // takes any preferences or databases stored there along with the
                            // cache.
                            clearAppCache();
                            // The package's launch intent is wrapped in a one-shot PendingIntent
                            // on the application context and handed to AlarmManager, so the system
                            // can start it after this process is gone.
                            Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                            PendingIntent mPendingIntent = PendingIntent.getActivity(MsApplication.getAppContext(), 0, mStartActivity, PendingIntent.FLAG_ONE_SHOT);
                            AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 500, mPendingIntent); //500毫秒后重启应用
                            // Exiting here means the dialog.dismiss below is never reached on this
                            // path; the pending alarm starts a fresh process.
                            System.exit(0);
                        }
                        dialog.dismiss();
                    }
                }, R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                break;
            case R.id.rl_account_safe:
                //账号安全
                startPage(new Intent(context, AccountSecurityActivity.class));
                break;
            case R.id.tv_logout:
                //退出登录
                GreenDaoManager.getDaoSession().deleteUserData(MsApplication.customerId);

                MsApplication.updateUser((UserBean) null);
                RxBus.getDefault().post(new LoginEvent(true));
                MobclickAgent.onProfileSignOff();
                finish();
                break;
            case R.id.rl_one_step_gone:
                startPage(new Intent(context, OneKeyStealthActivity.class));
                break;
        }
    }

    /**
     * 清理应用数据目录下除lib外的所有文件
     */
    public void clearAppCache() {
        // /data/data/包名/cache
        File cacheFile = getCacheDir();
        //当前系统的包目录（/data/data/com.*））
        File rootDir = new File(cacheFile.getParent());
        // 判断文件是否存在
        if (rootDir.exists()) {
            // Each top-level entry is deleted on its own and the boolean from deleteRecursively is
            // ignored, so one failure does not stop the others.
            for (String name : rootDir.list()) {
                // 跳过lib目录，其中的.so文件禁止被删除
                if (!name.equals("lib")) {
                    deleteRecursively(new File(rootDir, name));
                }
            }
        }
    }

    // 递归删除文件或文件夹
    public boolean deleteRecursively(File root) {
        // Children go before their directory because File.delete fails on a non-empty directory:
        // for a/b.txt and a/c/, first b.txt and c, then a. The first child that fails makes the
        // call return false and leaves the remaining entries in place.
        if (root != null && root.isDirectory()) {
            for (String childFileName : root.list()) {
                // 递归删除文件夹内子文件和子文件夹
                boolean success = deleteRecursively(new File(root, childFileName));
                if (!success) {
                    return false;
                }
            }
        }

        return root.delete();
    }

    private void openNotificationSettings() {
        AppUtils2.setNotificationEnabled(context, true);
    }

    private void restoreSwitch(CompoundButton button, CompoundButton.OnCheckedChangeListener listener, boolean checked) {
        // Detaching the listener while calling setChecked keeps the revert from firing
        // onCheckedChanged and starting another RongIM request; the same listener is then attached
        // again.
        button.setOnCheckedChangeListener(null);
        button.setChecked(checked);
        button.setOnCheckedChangeListener(listener);
    }


    private void clearCallLog() {
        // Asks the server to delete the call records; the subscription is registered with
        // addDisposable.
        addDisposable(apiService.deleteCallLog()
                .subscribeWith(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((HttpResponse) o);
                    }

                    public void handleResponse(HttpResponse<Object> response) {
                        // A code of 0 counts as success and is broadcast over RxBus as a
                        // DeleteCallLogEvent; any other code shows the server's message instead.
                        if (response.getCode() == 0) {
                            RxBus.getDefault().post(new DeleteCallLogEvent());
                        } else {
                            ToastUtils.show(response.getMessage());
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        super.onError(e);
                        // The toast joins the code and the display message with no separator, so
                        // code 1001 with message "fail" shows as "1001fail".
                        ToastUtils.show(e.getCode() + e.getDisplayMessage());
                    }
                }));
    }

    private void requestPermissions() {
        // Permission requests start only when the dialog's button is clicked, and the dialog is
        // dismissed right after subscribing, without waiting for the results.
        DialogUtils.show(context, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // requestEach emits one Permission for each requested name, each with its own
                // result, rather than a single combined result.
                addDisposable(new com.tbruyelle.rxpermissions2.RxPermissions(context).requestEach(
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.READ_PHONE_STATE)
                        .subscribe(new Consumer<com.tbruyelle.rxpermissions2.Permission>() {
                            @Override
                            public void accept(com.tbruyelle.rxpermissions2.Permission permission) throws Exception {
                                handlePermission(permission);
                            }

                            public void handlePermission(com.tbruyelle.rxpermissions2.Permission permission) throws Exception {
                                // Each result is logged under the tag SkinActivity.
                                Log.d("SkinActivity", "permission = " + permission);
                                switch (permission.name) {
                                    case Manifest.permission.CAMERA:
                                        break;

                                    case Manifest.permission.RECORD_AUDIO:
                                        break;

                                    case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                                        break;

                                    case Manifest.permission.READ_EXTERNAL_STORAGE:
                                        break;

                                    case Manifest.permission.ACCESS_FINE_LOCATION:
                                        break;

                                    case Manifest.permission.ACCESS_COARSE_LOCATION:
                                        break;

                                    case Manifest.permission.READ_PHONE_STATE:
                                        break;
                                }
                            }
                        }));
                dialog.dismiss();
            }
        });
    }

    private void clearChatHistory() {
        // This goes out on Rong's EventBus, not on RxBus like the call-log event, so subscribers
        // must register on that bus to receive it.
        EventBus.getDefault().post(new DeleteConvEvent());
    }

    private void clearCacheFiles(DialogInterface dialog) {
        // The delete runs synchronously in the click callback before the dialog is dismissed.
        String path = FileUtils.getCacheDirPath();
        FileUtils.delete(new File(path));
        dialog.dismiss();
    }
}
