/*
 * Builds equal-width tabs, each an icon above a title, from parallel arrays, and marks one tab as
 * selected by swapping its icon and text color. A click only passes its index to the listener; the
 * bar changes its look only when setTabSelected is called. The icon size and both colors are read
 * while building and selecting, so they should be set before setTabDatas.
 */
package com.music.like.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

//底部导航栏:每个 tab 一个图标,标题不为空时显示标题。
public class TabBar extends LinearLayout {
    private int normalColor;
    private int selectedColor;
    /**
     * These stay WRAP_CONTENT until setIconSize changes them, and only tabs built afterwards pick
     * up the new size.
     */
    private int iconWidth = LayoutParams.WRAP_CONTENT;
    private int iconHeight = LayoutParams.WRAP_CONTENT;
    private int[] normalIcons;
    private int[] selectedIcons;
    private OnTabSelectedListener listener;

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabNormalColor(int color) {
        normalColor = color;
    }

    public void setTabSelectedColor(int color) {
        selectedColor = color;
    }

    public void setIconSize(int width, int height) {
        iconWidth = width;
        iconHeight = height;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Both icon arrays need at least titles.length entries. Calling this again replaces all the
     * tabs.
     */
    public void setTabDatas(String[] titles, int[] normalIcons, int[] selectedIcons) {
        this.normalIcons = normalIcons;
        this.selectedIcons = selectedIcons;
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            // The loop index is copied to a final local so each click listener keeps its own tab
            // number.
            final int position = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.addView(new ImageView(getContext()), new LayoutParams(iconWidth, iconHeight));
            TextView title = new TextView(getContext());
            title.setText(titles[i]);
            // The title view is added even when it is hidden, so it stays child 1 and
            // setTabSelected can still color it.
            title.setVisibility(TextUtils.isEmpty(titles[i]) ? GONE : VISIBLE);
            tab.addView(title);
            //点击只通知监听者,由它决定是否切换
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener must be set before any tab is clicked, because it is called
                    // without a null check.
                    listener.onTabSelected(position);
                }
            });
            // Zero width with weight 1 splits the bar evenly among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Tab 0 starts out selected.
        setTabSelected(0);
    }

    //显示第 position 个为选中,其余为普通
    public void setTabSelected(int position) {
        // A position outside the tabs leaves every tab in its normal look.
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup tab = (ViewGroup) getChildAt(i);
            ((ImageView) tab.getChildAt(0)).setImageResource(i == position ? selectedIcons[i] : normalIcons[i]);
            ((TextView) tab.getChildAt(1)).setTextColor(i == position ? selectedColor : normalColor);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }
}
