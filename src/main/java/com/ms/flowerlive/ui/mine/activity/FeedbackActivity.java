package com.ms.flowerlive.ui.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ms.flowerlive.R;
import com.ms.flowerlive.module.bean.CustomerFeedbackDto;
import com.ms.flowerlive.module.bean.FeedBackBean;
import com.ms.flowerlive.module.http.exception.ApiSubscriber;
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.util.ToastUtils;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 意见反馈: sends the customer's text to the server; empty text is refused before sending.
 */
public class FeedbackActivity extends SimpleActivity {

    @BindView(R.id.edt_content)
    EditText mEdtContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @OnClick({R.id.iv_return, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    private void submit() {
        String content = mEdtContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入反馈内容");
            return;
        }
        addSubscribe(apiService.submitFeedback(new CustomerFeedbackDto(content))
                .subscribeWith(new ApiSubscriber<FeedBackBean>() {
                    @Override
                    public void onNext(FeedBackBean bean) {
                        ToastUtils.show("提交成功，感谢您的反馈");
                        finish();
                    }
                }));
    }
}
