/*
 * Chooses a TabLayout mode by summing every tab's natural width and comparing it with the screen
 * width.
 */
package com.galtalio.yx.untils;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;

/**
 * TabLayout 的模式：标签总宽放得下时平分（FIXED），放不下时可滑动（SCROLLABLE）。
 */
public class MyUtils {

    public static void dynamicSetTabLayoutMode(TabLayout tabLayout) {
        int tabWidth = 0;
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        if (tabStrip != null) {
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                View tab = tabStrip.getChildAt(i);
                // measure(0, 0) passes UNSPECIFIED specs, so each tab reports the width its
                // content wants.
                tab.measure(0, 0);
                tabWidth += tab.getMeasuredWidth();
            }
        }
        int screenWidth = tabLayout.getResources().getDisplayMetrics().widthPixels;
        // Four 200px tabs on a 1080px screen total 800px and stay fixed; with no tab strip the
        // total stays 0, which is also fixed.
        if (tabWidth <= screenWidth) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }
}
