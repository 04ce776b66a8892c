package com.ms.flowerlive.ui.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ms.flowerlive.R;
import com.ms.flowerlive.ui.base.SimpleActivity;

/**
 * 申请女神: what the application status from the Mine tab ("status": 1 may apply, 2 a goddess
 * already) allows; applying goes on to UpdateToGoddessActivity.
 */
public class ApplyGirlGodActivity extends SimpleActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_host_apply;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.god_girl_title);
        findViewById(R.id.iv_return).setOnClickListener(v -> finish());
        TextView content = (TextView) findViewById(R.id.tv_content);
        TextView apply = (TextView) findViewById(R.id.tv_ok);
        if (getIntent().getIntExtra("status", 0) == 2) {
            content.setText(R.string.already_god_girl);
            apply.setVisibility(View.GONE);
            return;
        }
        content.setText("恭喜你已满足女神申请条件，快来申请吧！");
        apply.setText("立即申请");
        apply.setOnClickListener(v -> {
            openActivity(new Intent(activity, UpdateToGoddessActivity.class));
            finish();
        });
    }
}
