package com.ms.flowerlive.ui.mine.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.GenerateCertifyBean;
import com.ms.flowerlive.module.bean.NormalCertify;
import com.ms.flowerlive.module.bean.NormalCertifyRequest;
import com.ms.flowerlive.module.bean.RealVerifiedBean;
import com.ms.flowerlive.module.bean.ZmCertifyCallback;
import com.ms.flowerlive.module.bean.ZmCertifyCallbackRequest;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.util.ToastUtils;

/**
 * 实名认证: the state of the customer's verification and, unless it passed or is in review, the
 * form for the real name and ID number. The server's verifiedType picks the way: the face check
 * (its page opens; on return the result is asked for) or the plain submission for review.
 */
public class VerifiedActivity extends SimpleActivity {
    private static final int REQUEST_CERTIFY = 1;

    private TextView mTvContent;
    private TextView mTvStatus;
    private View mLlForm;
    private EditText mEdtName;
    private EditText mEdtIdCard;
    private RealVerifiedBean mHome;
    private String mCertifyId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verified;
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_return).setOnClickListener(v -> finish());
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvStatus = (TextView) findViewById(R.id.tv_status);
        mLlForm = findViewById(R.id.ll_form);
        mEdtName = (EditText) findViewById(R.id.edt_name);
        mEdtIdCard = (EditText) findViewById(R.id.edt_id_card);
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
        loadHome();
    }

    private void loadHome() {
        addSubscribe(apiService.getRealVerifiedHome().subscribeWith(new ApiSubscriber<RealVerifiedBean>() {
            @Override
            public void onNext(RealVerifiedBean home) {
                mHome = home;
                mTvContent.setText(home.homeContentText);
                String status = null;
                if (RealVerifiedBean.STATUS_ING.equals(home.checkStatus)) {
                    status = "实名认证审核中，请耐心等待";
                } else if (RealVerifiedBean.STATUS_PASS.equals(home.checkStatus)) {
                    status = "已通过实名认证";
                } else if (RealVerifiedBean.STATUS_FAILED.equals(home.checkStatus)) {
                    status = "认证未通过：" + home.checkResultMsg;
                }
                mTvStatus.setText(status);
                mTvStatus.setVisibility(status == null ? View.GONE : View.VISIBLE);
                boolean done = RealVerifiedBean.STATUS_ING.equals(home.checkStatus) || RealVerifiedBean.STATUS_PASS.equals(home.checkStatus);
                mLlForm.setVisibility(done ? View.GONE : View.VISIBLE);
            }
        }));
    }

    private void submit() {
        String name = mEdtName.getText().toString().trim();
        String idCard = mEdtIdCard.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("请输入真实姓名");
            return;
        }
        if (TextUtils.isEmpty(idCard)) {
            ToastUtils.show("请输入身份证号码");
            return;
        }
        if (RealVerifiedBean.VERIFIED_NORMAL.equals(mHome.verifiedType)) {
            addSubscribe(apiService.normalCertify(new NormalCertifyRequest(idCard, "", "", "", name))
                    .subscribeWith(new ApiSubscriber<NormalCertify>() {
                        @Override
                        public void onNext(NormalCertify result) {
                            loadHome();
                        }
                    }));
            return;
        }
        addSubscribe(apiService.generateCertifyUrl(name, idCard).subscribeWith(new ApiSubscriber<GenerateCertifyBean>() {
            @Override
            public void onNext(GenerateCertifyBean certify) {
                mCertifyId = certify.certifyId;
                startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(certify.certifyUrl)), REQUEST_CERTIFY);
            }
        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CERTIFY || mCertifyId == null) {
            return;
        }
        addSubscribe(apiService.zmCertifyCallback(new ZmCertifyCallbackRequest(mCertifyId))
                .subscribeWith(new ApiSubscriber<ZmCertifyCallback>() {
                    @Override
                    public void onNext(ZmCertifyCallback result) {
                        mCertifyId = null;
                        ToastUtils.show(result.checkResultMsg);
                        loadHome();
                    }
                }));
    }
}
