/*
 * Displays the featured-course screen, which pairs a list of grade labels with a container holding
 * an ExcellentCourseFragment for the chosen row. initView builds the label list first, then the
 * adapter over it. It then adds a first fragment with gradeId 0, matching the preselected first
 * row. Each row click marks that row selected, refreshes the list, and replaces the container's
 * fragment with a new one. The new fragment's gradeId is derived from the row index. The
 * transaction and fragment fields are reassigned on every change and hold only the latest ones.
 */
package com.galtalio.yx.ui.study.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import butterknife.Bind;

import com.jaydenxiao.common.base.BaseActivity;
import com.galtalio.yx.R;
import com.galtalio.yx.adapter.GradeListViewAdapter;
import com.galtalio.yx.ui.study.fragment.ExcellentCourseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 精品课程
 */
public class ExcellentCourseActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.irc)
    ListView irc;
    @Bind(R.id.fl_body)
    FrameLayout fl_body;
    private List<String> sourceData;
    private FragmentTransaction transaction;
    private ExcellentCourseFragment excellentCourseFragment;
    private GradeListViewAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.excellent_course;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setPagersMargin(toolbar);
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
        // initGrade must run before initAdapter, because the adapter is handed sourceData, which
        // is still null until initGrade fills it.
        initGrade();
        initAdapter();
        transaction = getSupportFragmentManager().beginTransaction();
        excellentCourseFragment = new ExcellentCourseFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("gradeId", 0);
        excellentCourseFragment.setArguments(bundle);
        transaction.add(R.id.fl_body, excellentCourseFragment);
        // commitAllowingStateLoss lets the commit proceed even after the activity's state has been
        // saved, at the risk of the change being lost on restore.
        transaction.commitAllowingStateLoss();
    }

    private void initAdapter() {
        adapter = new GradeListViewAdapter(this);
        adapter.setData(sourceData);
        irc.setAdapter(adapter);
        // Preselecting row 0 keeps the highlighted row in step with the gradeId 0 fragment added
        // in initView.
        adapter.setDefSelect(0);
        irc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i,
                                    long l) {
                adapter.setDefSelect(i);
                adapter.notifyDataSetChanged();
                // A FragmentTransaction can be committed only once, so each click begins a new
                // one.
                transaction = getSupportFragmentManager().beginTransaction();
                excellentCourseFragment = new ExcellentCourseFragment();
                Bundle bundle = new Bundle();
                // Row 0 maps to gradeId 0, and any other row i maps to i + 2. For example, row 1
                // gives 3 and the last row, 10, gives 12, so gradeIds 1 and 2 are never requested.
                if (i == 0) {
                    bundle.putInt("gradeId", i);
                } else {
                    bundle.putInt("gradeId", i + 2);
                }
                excellentCourseFragment.setArguments(bundle);
                // replace removes whatever fragment is in fl_body before adding the new one, so
                // only one list is shown at a time.
                transaction.replace(R.id.fl_body, excellentCourseFragment);
                transaction.commitAllowingStateLoss();
            }
        });
    }

    /**
     * @Title: initGrade
     * @Description: 添加年级
     */
    private void initGrade() {
        // Builds eleven labels: a fixed first entry followed by ten string resources. Their order
        // fixes the row indices that the click handler turns into gradeIds, so inserting or
        // reordering entries shifts every gradeId after that point.
        sourceData = new ArrayList<String>();
        sourceData.add("推荐");
        sourceData.add(getString(R.string.grade_san));
        sourceData.add(getString(R.string.grade_si));
        sourceData.add(getString(R.string.grade_wu));
        sourceData.add(getString(R.string.grade_liu));
        sourceData.add(getString(R.string.grade_qi));
        sourceData.add(getString(R.string.grade_ba));
        sourceData.add(getString(R.string.grade_qiu));
        sourceData.add(getString(R.string.grade_gao_yi));
        sourceData.add(getString(R.string.grade_gao_er));
        sourceData.add(getString(R.string.grade_gao_san));
    }
}
