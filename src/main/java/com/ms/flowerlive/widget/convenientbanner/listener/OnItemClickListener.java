package com.ms.flowerlive.widget.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
