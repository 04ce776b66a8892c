/*
 * Lets the user edit a nickname of at most ten characters and hands the result back to the caller.
 * The field is pre-filled from MsApplication.customerInfo, cut to the limit, and the tip line
 * comes from the same object. A TextWatcher trims any longer input back to ten characters with a
 * toast. The save action returns the trimmed name in a "nickname" extra with RESULT_OK; nothing is
 * stored here.
 */
package com.ms.flowerlive.ui.mine.activity;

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
import com.ms.flowerlive.ui.base.SimpleActivity;
import com.ms.flowerlive.util.LogUtils2;
import com.ms.flowerlive.util.ToastUtils;
import com.ms.flowerlive.widget.EditTextWithDel2;

public class NickNameActivity extends SimpleActivity {
    private static final int MAX_LENGTH = 10;
    public static final String TAG = "NickNameActivity";
    private String editedNickName;
    @BindView(R.id.iv_return) ImageView mIvReturn;
    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.tv_right) TextView mTvRight;
    @BindView(R.id.nick_name_edt) EditTextWithDel2 mNickNameEdt;
    @BindView(R.id.tv_name_tips) TextView mTvNickNameTips;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nickname;
    }

    @Override
    protected void setupListeners() {
    }

    @Override
    protected void initViews() {
        mTvTitle.setText(getString(R.string.nickname));
        mTvRight.setText(getString(R.string.save));

        // customerInfo may be null here, in which case the field starts empty.
        String nickName = MsApplication.customerInfo != null ? MsApplication.customerInfo.nickNameNew : null;
        if (!TextUtils.isEmpty(nickName)) {
            // A stored name longer than the limit is cut, e.g. a 12-character name keeps its first
            // 10.
            if (nickName.length() > MAX_LENGTH) {
                nickName = nickName.substring(0, MAX_LENGTH);
            }
            mNickNameEdt.setText(nickName);
            // Puts the cursor after the last character.
            mNickNameEdt.setSelection(nickName.length());
        }

        mNickNameEdt.addTextChangedListener(nickNameWatcher);
        if (MsApplication.customerInfo != null){
        	 mTvNickNameTips.setText(MsApplication.customerInfo.nicknameCopyWriting);
        }
        
    }

    private TextWatcher nickNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs after every edit. Pasting to reach 13 characters, for example, leaves the first
            // 10 with the cursor at 10. Setting the text fires this method again, but the length
            // is then within the limit, so it returns without looping.
            if (editable.length() > MAX_LENGTH) {
                mNickNameEdt.setText("10/10");
                ToastUtils.showToast("您的输入超过了字数限制");
                editedNickName = editable.toString().substring(0, MAX_LENGTH);
                mNickNameEdt.setText(editedNickName);
                mNickNameEdt.setSelection(MAX_LENGTH);
                return;
            }
        }
    };

    private void saveNickName() {
    }

    @OnClick({R.id.iv_return, R.id.tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            // The return button closes the screen without setting a result.
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv_right:
                saveNickName();
                break;
            default:
                break;
        }
    }
	/**
	 * Trims first, so a name made only of spaces counts as empty and is refused with a toast.
	 */
	@OnClick(R.id.tv_right)
    public void onClick() {//设置新昵称
		String nickName = mNickNameEdt.getText().toString().trim();
		
		if (TextUtils.isEmpty(nickName)) {
			ToastUtils.showToast("昵称不能为空!");
			return;
		}
		LogUtils2.log(TAG, "nickName = " + nickName);
		Intent intent = new Intent();
		intent.putExtra("nickname", nickName);
		// The caller reads the new name from the "nickname" extra of this result.
		setResult(RESULT_OK, intent);
		finish();
    }

}
