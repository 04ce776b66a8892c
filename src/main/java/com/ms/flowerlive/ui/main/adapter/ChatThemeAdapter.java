/*
 * Shows each string in the list as one line of chat-theme text; convert casts every item to
 * String, so the list must hold only strings.
 */
package com.ms.flowerlive.ui.main.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ms.flowerlive.R;

import java.util.List;

public class ChatThemeAdapter extends BaseQuickAdapter {

    public ChatThemeAdapter(List data) {
        super(R.layout.item_chat_theme, data);
    }

    @Override protected void convert(BaseViewHolder holder, Object item) {
        bindTheme(holder, (String) item);
    }

    protected void bindTheme(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_chat_theme, item);
    }

}
