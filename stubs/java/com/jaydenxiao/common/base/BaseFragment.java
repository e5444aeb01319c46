// Stand-in for the jaydenxiao common library's BaseFragment: inflates getLayoutResource() once, binds views, then initView();
// a pager that asks again for the view gets the same one back.
package com.jaydenxiao.common.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {

    private View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (root == null) {
            root = inflater.inflate(getLayoutResource(), container, false);
            ButterKnife.bind(this, root);
            initPresenter();
            initView();
        } else if (root.getParent() != null) {
            ((ViewGroup) root.getParent()).removeView(root);
        }
        return root;
    }

    protected abstract int getLayoutResource();

    public abstract void initPresenter();

    protected abstract void initView();

    /** Moves a toolbar in a LinearLayout below the status bar. */
    public void setPagersMarginTopWithLinerLayout(Toolbar toolbar) {
        marginBelowStatusBar(toolbar);
    }

    /** Moves a toolbar in a RelativeLayout below the status bar. */
    public void setPagersMarginTopWithRelativeLayout(Toolbar toolbar) {
        marginBelowStatusBar(toolbar);
    }

    private void marginBelowStatusBar(Toolbar toolbar) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || toolbar == null) {
            return;
        }
        ViewGroup.LayoutParams lp = toolbar.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            ((ViewGroup.MarginLayoutParams) lp).topMargin = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
            toolbar.setLayoutParams(lp);
        }
    }
}
