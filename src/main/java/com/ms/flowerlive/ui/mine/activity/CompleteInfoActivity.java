package com.ms.flowerlive.ui.mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ms.flowerlive.R;
import com.ms.flowerlive.app.MsApplication;
import com.ms.flowerlive.greendao.GreenDaoManager;
import com.ms.flowerlive.module.db.RealmHelper;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.service.MarkNameServer;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.ui.main.activity.MainActivity;
import com.ms.flowerlive.ui.mine.event.LoginEvent;
import com.ms.flowerlive.ui.mine.module.UpdateUserInfo;
import com.ms.flowerlive.ui.mine.module.UserInfoData;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.util.imageloader.ImageLoader;
import com.ms.flowerlive.util.rx.RxBus;

import javax.inject.Inject;

import io.reactivex.Flowable;

/**
 * A new account's profile: nickname, sex and, from a third-party profile ("user" extra), its
 * avatar. Once the server has them the account is signed in as the login screens do.
 */
public class CompleteInfoActivity extends SimpleActivity {
    @Inject
    RealmHelper realmHelper;

    private EditText mEdtNickname;
    private TextView mTvMale;
    private TextView mTvFemale;
    private String sex;
    private String avatar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complete_info;
    }

    @Override
    protected void injectDependencies() {
        getActivityComponent().inject(this);
    }

    @Override
    protected void initView() {
        mEdtNickname = (EditText) findViewById(R.id.edt_nickname);
        mTvMale = (TextView) findViewById(R.id.tv_male);
        mTvFemale = (TextView) findViewById(R.id.tv_female);
        mTvMale.setOnClickListener(v -> chooseSex("1"));
        mTvFemale.setOnClickListener(v -> chooseSex("0"));
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
        UserInfoData user = (UserInfoData) getIntent().getSerializableExtra("user");
        if (user != null) {
            mEdtNickname.setText(user.name);
            chooseSex("男".equals(user.gender) ? "1" : "女".equals(user.gender) ? "0" : null);
            avatar = user.iconurl;
            if (!TextUtils.isEmpty(avatar)) {
                ImageLoader.load(this, avatar, (ImageView) findViewById(R.id.iv_avatar));
            }
        }
    }

    private void chooseSex(String value) {
        sex = value;
        mTvMale.setSelected("1".equals(value));
        mTvFemale.setSelected("0".equals(value));
    }

    private void submit() {
        String nickname = mEdtNickname.getText().toString().trim();
        if (nickname.isEmpty()) {
            ToastUtils.show(getString(R.string.complete_nickname_empty));
            return;
        }
        if (sex == null) {
            ToastUtils.show(getString(R.string.complete_sex_empty));
            return;
        }
        String customerId = MsApplication.customerId;
        Flowable<UpdateUserInfo> save = apiService.updateUserInfo(customerId, "nickName", nickname)
                .concatWith(apiService.updateUserInfo(customerId, "sex", sex));
        if (!TextUtils.isEmpty(avatar)) {
            save = save.concatWith(apiService.updateUserInfo(customerId, "photo", avatar));
        }
        addSubscribe(save.subscribeWith(new ApiSubscriber<UpdateUserInfo>(this) {
            @Override
            public void onNext(UpdateUserInfo info) {
            }

            @Override
            public void onComplete() {
                GreenDaoManager.getInstance().getDaoSession().insertOrReplace(MsApplication.userBean);
                launch(new Intent(context, MainActivity.class));
                startService(new Intent(context, MarkNameServer.class));
                RxBus.getDefault().post(new LoginEvent());
                finish();
            }
        }));
    }
}
