/*
 * Hosts the bottom tab bar and puts one page fragment into the fl_body container for the selected
 * tab. initView builds the bar from three index-aligned arrays and shows the tab given by the
 * "position" intent extra. Each tab click calls SwitchTo, which discards every fragment in fl_body
 * and adds a new instance, so a page starts fresh each time it is shown. After recreation,
 * onRestoreInstanceState rebuilds through initFragment using the saved tab index.
 */
package com.galtalio.yx.ui.main.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.Bind;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.baseapp.AppManager;
import com.galtalio.yx.R;
import com.galtalio.yx.bean.TabEntity;
import com.galtalio.yx.ui.main.fragment.IndexFragment;
import com.galtalio.yx.ui.main.fragment.MyFragment;
import com.galtalio.yx.ui.main.fragment.StudyFragment;

import java.util.ArrayList;

/**
 * 底部tab切换器
 */
public class NavigationActivity extends BaseActivity {

    @Bind(R.id.fl_body)
    FrameLayout fl_body;
    @Bind(R.id.tab_layout)
    CommonTabLayout tab_layout;

    private ArrayList<CustomTabEntity> tabEntity = new ArrayList<>();
    /**
     * intTab reads mTitle, mIconUnselectIds and mIconSelectIds at the same index, so the icon
     * arrays must be at least as long as mTitle. Index i is also the SwitchTo case for that tab.
     */
    private String[] mTitle = {"首页","学习","我的"};
    private int[] mIconUnselectIds = {R.mipmap.icon_home_normal,R.mipmap.icon_study_normal,R.mipmap.icon_my_normal};
    private int[] mIconSelectIds = {R.mipmap.icon_home_press,R.mipmap.icon_study_press, R.mipmap.icon_my_press};

    private int position;
    private static int tabLayoutHeight;

    private IndexFragment indexFragment;
    private StudyFragment studyFragment;
    private MyFragment myFragment;
    /**
     * Holds the time of the last back press that showed the exit hint; its start value of 0 means
     * the first press always shows it.
     */
    private long exitTime = 0;
    @Override
    public void initStatusBarColor() {
        mImmersionBar
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.common_navigation_bar_color)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.navigation_activity;
    }

    @Override
    public void initView() {
        // Falls back to tab 0 when the launching intent has no "position" extra, as happens when
        // GuideActivity opens this screen.
        position = getIntent().getIntExtra("position",0);

        intTab();

        // Measuring with both specs at 0 (unspecified) gives the bar's natural height before it
        // has been laid out.
        tab_layout.measure(0,0);
        tabLayoutHeight = tab_layout.getMeasuredHeight();

        SwitchTo(position);
        tab_layout.setCurrentTab(position);
    }

    /**
     * 初始化tab
     */
    private void intTab(){
        for (int i = 0; i < mTitle.length; i++) {
            tabEntity.add(new TabEntity(mTitle[i],mIconSelectIds[i],mIconUnselectIds[i]));
        }
        tab_layout.setTabData(tabEntity);
        tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                SwitchTo(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * 设置当前选中的tab
     */
    public void getTabSelect(int position){
        tab_layout.setCurrentTab(position);
    }

    /**
     * Takes the three fragment references by tag and the saved tab index when a bundle is given;
     * otherwise it adds new fragments at the launch position. Either way it then rebuilds the page
     * through SwitchTo.
     */
    private void initFragment(Bundle savedInstanceState){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        int position = this.position;
        if(savedInstanceState != null){
            this.indexFragment = (IndexFragment)getSupportFragmentManager().findFragmentByTag("mainActivity");
            this.studyFragment = (StudyFragment)getSupportFragmentManager().findFragmentByTag("addLearningCardActivity");
            this.myFragment = (MyFragment)getSupportFragmentManager().findFragmentByTag("mySettingsActivity");
            // This key is written by onSaveInstanceState, and getInt returns 0 if it is absent.
            position = savedInstanceState.getInt("HOME_CURRENT_TAB_POSITION");
        }else
        {
            this.indexFragment = new IndexFragment();
            this.studyFragment = new StudyFragment();
            this.myFragment = new MyFragment();

            transaction.add(R.id.fl_body, this.indexFragment, "indexFragment");
            transaction.add(R.id.fl_body, this.studyFragment, "studyFragment");
            transaction.add(R.id.fl_body, this.myFragment, "myFragment");
        }
        // Committed before SwitchTo, whose own transaction then removes every fragment in fl_body,
        // including any added here.
        transaction.commit();
        SwitchTo(position);
        tab_layout.setCurrentTab(position);
    }

    /**
     * fragment 切换
     * @param currentPosition 跳转到那个 fragment
     */
    public void SwitchTo(int currentPosition) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Only the chosen tab's page stays in fl_body: the other tabs' pages, and those restored
        // after a rotation, are removed.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.fl_body) {
                transaction.remove(fragment);
            }
        }
        // Cases 0, 1 and 2 match the tab order. For any other value the transaction is never
        // committed, so the removals above are dropped and the current page stays.
        switch(currentPosition){
            case 0:
                if(indexFragment != null){
                    transaction.remove(indexFragment);
                }
                indexFragment = new IndexFragment();
                transaction.add(R.id.fl_body, indexFragment, "indexFragment");
                // Allows the commit even after the activity's state has been saved, where a plain
                // commit would throw.
                transaction.commitAllowingStateLoss();
            break;
            case 1:
                if(studyFragment != null){
                    transaction.remove(studyFragment);
                }
                studyFragment = new StudyFragment();
                transaction.add(R.id.fl_body, studyFragment, "studyFragment");
                transaction.commitAllowingStateLoss();
            break;
            case 2:
                if(myFragment != null){
                    transaction.remove(myFragment);
                }
                myFragment = new MyFragment();
                transaction.add(R.id.fl_body, myFragment, "myFragment");
                transaction.commitAllowingStateLoss();
            break;
        }

    }

    /**
     * 重写物理返回键,退出本程序而不是退出当前页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { //表示按返回键 时的操作
            exit();
            // Skipping super keeps the default back action from running; every other key falls
            // through to it.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void exit(){
        // Example: with exitTime at 0, any real clock reading gives a gap above 2000, so the hint
        // shows and exitTime becomes, say, 10,000. A press at 11,500 gives 1,500, which closes all
        // activities; a press at 12,500 instead shows the hint again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
              Toast.makeText(getApplicationContext(), "再按一次退出家校优学", Toast.LENGTH_SHORT).show();
              exitTime = System.currentTimeMillis();
        } else {
            AppManager.getAppManager().finishAllActivity();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);
        // Without a bound tab bar nothing is stored, and the restore path then reads tab 0.
        if (this.tab_layout != null)
        {
            savedInstanceState.putInt("HOME_CURRENT_TAB_POSITION", this.tab_layout.getCurrentTab());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this only when a saved bundle exists, so initFragment takes its restore
        // branch.
        initFragment(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initPresenter() {

    }
}
