/*
 * Screen for setting or clearing a remark name for the user given by targetId, opened through
 * start() for a result. initViews reads the target and current name from the intent, fills the
 * field (using targetId when no name is given) and attaches a watcher that caps input at nine
 * characters and switches the right button's label. A right-button tap trims the text: empty text
 * calls deleteCustomerRemark, and anything else calls saveCustomerRemark. On success each path
 * updates the GreenDao remark, refreshes the RongIM user-info cache and finishes with RESULT_OK
 * and a markName extra.
 */
package com.ms.flowerlive.ui.mine.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.greendao.GreenDaoManager;
import com.ms.flowerlive.module.bean.HttpResponse;
import com.ms.flowerlive.module.bean.MarkResult;
import com.ms.flowerlive.module.http.ApiService;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.setting.activity.MarkListActivity;
import com.ms.flowerlive.util.AppUtils2;
import com.ms.flowerlive.util.DialogUtils;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.util.rx.RxTransformers;
import com.ms.flowerlive.widget.EditTextWithDel2;

import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

public class MarkNameActivity extends SimpleActivity {
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.iv_return)
    ImageView mIvReturn;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.nick_name_edt)
    EditTextWithDel2 mNickNameEdt;
    @BindView(R.id.tv_name_tips)
    TextView mTvNickNameTips;
    public static final String TAG = "NickNameActivity";

    /**
     * The tip text "9/9" in the watcher is hard-coded to match this limit.
     */
    private static final int MAX_LENGTH = 9;
    private ApiService markService;
    private String targetId;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Input longer than nine characters is cut back: pasting 12 characters keeps the first
            // 9. The setText call runs this watcher again, and the length is then 9, so the
            // cutting does not repeat.
            if (s.length() > MAX_LENGTH) {
                mTvNickNameTips.setText("9/9");
                mTvNickNameTips.setVisibility(View.VISIBLE);
                ToastUtils.show("您的输入超过了字数限制");
                limitedText = s.toString().substring(0, MAX_LENGTH);
                mNickNameEdt.setText(limitedText);

                mNickNameEdt.setSelection(MAX_LENGTH);
            }
            // The label reads as delete when the field is empty, which matches onClick taking the
            // delete path for empty text.
            if (s.length() == 0)
                mTvRight.setText(getString(R.string.mine_trend_delete));
            else
            mTvRight.setText(getString(R.string.save));
        }
    };
    /**
     * Holds only the most recently cut text and is written nowhere else.
     */
    private String limitedText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nickname;
    }

    /**
     * The nickName extra is left out when it is null. The caller receives markName through
     * onActivityResult under requestCode.
     */
    public static void start(Activity activity, String targetId, String nickName, int requestCode) {
        Intent intent = new Intent(activity, MarkNameActivity.class);
        intent.putExtra("targetId", targetId);
        if (nickName != null)
            intent.putExtra("nickName", nickName);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initViews() {
        mTvNickNameTips.setVisibility(View.GONE);
        mTvTitle.setText(getString(R.string.tx_set_mark));
        mTvRight.setText(getString(R.string.save));
        Intent intent = getIntent();
        targetId = intent.getStringExtra("targetId");
        String markName = intent.getStringExtra("nickName");
        mNickNameEdt.setHint(getString(R.string.tx_input_mark));
        // Used for both the save and the delete remark requests.
        markService = MsApplication.getAppComponent().getHttpService();
        // The watcher is added before the field is filled, so the filled-in value is also checked
        // against the limit and sets the button label.
        mNickNameEdt.addTextChangedListener(textWatcher);

        // An empty or missing name falls back to showing targetId.
        if (TextUtils.isEmpty(markName)) {
            mNickNameEdt.setText(targetId);
        } else
            mNickNameEdt.setText(markName);
        mNickNameEdt.setSelection(mNickNameEdt.getText().toString().length());

    }

    @OnClick({R.id.iv_return, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_right:
                save();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.tv_right)
    public void onClick() {
        // Trimmed, so a field holding only spaces is treated as empty and deletes the remark.
        String markResult = mNickNameEdt.getText().toString().trim();
        if (TextUtils.isEmpty(markResult)) {
            Disposable disposable = markService.deleteCustomerRemark(targetId)
                    .compose(RxTransformers.rxSchedulerHelper())
                    .subscribeWith(new ApiSubscriber(activity) {
                        @Override
                        public void onNext(Object o) {
                            HttpResponse<Object> httpResponse = (HttpResponse<Object>) o;
                            onNext(httpResponse);
                        }

                        public void onNext(HttpResponse<Object> stringHttpResponse) {
                            // Code 0 means success. Any other code only shows the server message,
                            // and the screen stays open.
                            if (stringHttpResponse.getCode() == 0) {
                                ToastUtils.show("备注删除成功");
                                GreenDaoManager.getInstance().deleteMark(targetId);
                                UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(targetId);
                                if (userInfo != null) {
                                    // Once the remark is removed, the chat cache shows the
                                    // nickname stored for that user again.
                                    userInfo.setName(GreenDaoManager.getInstance().queryUser(targetId).nickName);
                                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                                }
                                Intent intent = new Intent();
                                // An empty markName tells the caller that the remark was removed.
                                intent.putExtra("markName", "");
                                setResult(RESULT_OK, intent);
                                AppUtils2.hideSoftInput(activity.getCurrentFocus());
                                finish();
                            } else
                                ToastUtils.show(stringHttpResponse.getMessage());
                        }
                    });
            addSubscrebe(disposable);
        } else {

            Disposable disposable = markService.saveCustomerRemark(targetId, markResult)
                    .compose(RxTransformers.rxSchedulerHelper())
                    .subscribeWith(new ApiSubscriber(activity) {
                        @Override
                        public void onNext(Object o) {
                            HttpResponse<MarkResult> httpResponse = (HttpResponse<MarkResult>) o;
                            onNext(httpResponse);
                        }

                        public void onNext(HttpResponse<MarkResult> stringHttpResponse) {
                            MarkResult markResult = stringHttpResponse.getData();
                            if (stringHttpResponse.getCode() == 0) {

                                // With code 0 but no data, nothing happens and the screen stays
                                // open.
                                if (markResult != null) {
                                    // Flag 1 shows a dialog and saves nothing locally. Its second
                                    // button opens MarkListActivity without closing this screen.
                                    if (markResult.upperLimitFlag == 1) {
                                        DialogUtils.showDialog(activity, getString(R.string.tx_mark_limited), getString(R.string.tx_yes_i_know), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }, getString(R.string.tx_view_mark_list), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(activity, MarkListActivity.class);
                                                activity.startActivity(intent);
                                            }
                                        });
                                    } else {
                                        // The name stored and returned is the remark from the
                                        // server, not the typed text.
                                        String nickName = markResult.remark;

                                        GreenDaoManager.getInstance().updateMark(targetId, nickName);
                                        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(targetId);
                                        if (userInfo != null) {
                                            userInfo.setName(nickName);
                                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                                        }
                                        LogUtils2.i(TAG, "nickName = " + nickName);
                                        Intent intent = new Intent();
                                        intent.putExtra("markName", nickName);
                                        setResult(RESULT_OK, intent);
                                        AppUtils2.hideSoftInput(activity.getCurrentFocus());
                                        finish();
                                    }
                                }

                            } else
                                ToastUtils.show(stringHttpResponse.getMessage());
                        }
                    });
            addSubscrebe(disposable);

        }
    }

    private void save() {

    }
}
