package com.ms.flowerlive.widget.listener;

import android.widget.CompoundButton;

import com.ms.flowerlive.widget.EditPwd;

/**
 * For a "show password" check box: checked shows the password field's text, unchecked hides it.
 */
public class CheckedChangedListenerPwd implements CompoundButton.OnCheckedChangeListener {

    private final EditPwd editPwd;

    public CheckedChangedListenerPwd(EditPwd editPwd) {
        this.editPwd = editPwd;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        editPwd.setPasswordVisible(isChecked);
    }
}
