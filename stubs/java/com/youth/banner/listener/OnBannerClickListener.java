// Stand-in for com.youth.banner.listener.OnBannerClickListener (youth banner library): a tap on the banner.
package com.youth.banner.listener;

public interface OnBannerClickListener {

    //position 从 1 开始
    void OnBannerClick(int position);
}
