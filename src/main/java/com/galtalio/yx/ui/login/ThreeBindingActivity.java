/*
 * Sets up a two-page screen for attaching a phone number to a third-party login: a new-phone page
 * and an existing-phone page in a view pager with tabs. initView reads the ThirdLogin object
 * passed in the intent and keeps it for getThirdLogin. The fragment list and the title list are
 * filled in the same order, so each page pairs with the title at its index, and page 0 is shown
 * first.
 */
package com.galtalio.yx.ui.login;

import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.base.BaseFragmentAdapter;
import com.galtalio.yx.R;
import com.galtalio.yx.bean.ThirdLogin;
import com.galtalio.yx.ui.login.fragment.NewPhoneFragment;
import com.galtalio.yx.ui.login.fragment.OldPhoneFragment;
import com.galtalio.yx.untils.MyUtils;

import java.util.ArrayList;
import java.util.List;

public class ThreeBindingActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tabs)
    TabLayout tabs;
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    private BaseFragmentAdapter baseFragmentAdapter;

    private ThirdLogin thirdLogin;

    /**
     * Holds the pages in tab order; initView appends to it, so a second initView call would add
     * the pages again.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> listTitle;

    @Override
    public void initView() {
        setPagersMargin2(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
        // getParcelableExtra returns null when the intent has no "thirdLogin" extra, so
        // getThirdLogin can return null.
        thirdLogin=getIntent().getParcelableExtra("thirdLogin");
        fragmentList.add(new NewPhoneFragment());
        fragmentList.add(new OldPhoneFragment());
        listTitle = new ArrayList<>();
        listTitle.add(getResources().getString(R.string.binding_newPhone));
        listTitle.add(getResources().getString(R.string.binding_oldPhone));
        baseFragmentAdapter = new BaseFragmentAdapter(getSupportFragmentManager(), fragmentList, listTitle);
        viewPager.setAdapter(baseFragmentAdapter);
        viewPager.setCurrentItem(0);
        // setupWithViewPager builds its tabs from the pager's current adapter, so the adapter has
        // to be set first.
        tabs.setupWithViewPager(viewPager);
        MyUtils.dynamicSetTabLayoutMode(tabs);

    }
    /**
     * Returns the value read in initView; null before initView has run.
     */
    public ThirdLogin getThirdLogin(){
        return thirdLogin;
    }
    @Override
    public int getLayoutId() {
        return R.layout.three_binding;
    }

    @Override
    public void initPresenter() {

    }
}
