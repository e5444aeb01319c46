/*
 * Shows a course's comments as a paged list with four rating filter tabs, each labelled with its
 * count from the server. The host activity calls sendMessage, and the handler builds the adapter
 * once and starts a refresh. Pull-to-refresh, tab taps and scrolling to the end all go through
 * getDataList, which posts pageIndex, pageSize, degree and the activity's course id. Its callback
 * relabels the tabs, then replaces or appends items depending on the refresh flag the caller set
 * on the adapter's page bean. pageIndex, loadedPages, totalPage and degree are shared state that
 * each caller resets or reads before the request.
 */
package com.galtalio.yx.ui.course.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaydenxiao.common.base.BaseFragment;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jcodecraeer.xrecyclerview.adpter.CommonRecycleViewAdapter;
import com.jcodecraeer.xrecyclerview.adpter.ImageLoaderUtils;
import com.jcodecraeer.xrecyclerview.adpter.ViewHolderHelper;
import com.galtalio.yx.R;
import com.galtalio.yx.api.HttpConfig;
import com.galtalio.yx.api.HttpRequest;
import com.galtalio.yx.api.IHttpListener;
import com.galtalio.yx.api.Result;
import com.galtalio.yx.bean.EvaluateInfo;
import com.galtalio.yx.bean.EvaluateInfoVo;
import com.galtalio.yx.ui.course.activity.CourseVideoDetailActivity;
import com.galtalio.yx.untils.DataHelper;
import com.galtalio.yx.untils.DateChange;
import com.galtalio.yx.untils.UiUtils;
import com.galtalio.yx.widget.TextViewExpandableAnimation;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 课程评论
 */
public class CourseEvaluateFragment extends BaseFragment implements XRecyclerView.LoadingListener {

    @Bind(R.id.rela_total)
    RelativeLayout rela_total;
    @Bind(R.id.rela_favorable_comment)
    RelativeLayout rela_favorable_comment;
    @Bind(R.id.rela_review)
    RelativeLayout rela_review;
    @Bind(R.id.rela_negative_comment)
    RelativeLayout rela_negative_comment;
    @Bind(R.id.tv_total)
    TextView tv_total;
    @Bind(R.id.tv_favorable_comment)
    TextView tv_favorable_comment;
    @Bind(R.id.tv_review)
    TextView tv_review;
    @Bind(R.id.tv_negative_comment)
    TextView tv_negative_comment;
    @Bind(R.id.linear_empty)
    LinearLayout linear_empty;
    @Bind(R.id.irc)
    XRecyclerView irc;

    private boolean isClose;

    /**
     * 当前页数
     */
    private int currentPage;
    /**
     * 总页数
     */
    private int totalPage;
    /**
     * 当前页码
     */
    private int pageIndex = 1;
    /**
     * 一页展示条数
     */
    private int pageSize = 10;
    /**
     * 当前筛选下成功加载到数据的次数
     */
    private int loadedPages = 0;
    /**
     * 评论的评价程度（100：全部;0：差评;1：中评2：好评;）
     */
    private int degree = 100;

    /**
     * Holds only the page parsed last, not the whole list. The adapter keeps the items gathered so
     * far.
     */
    private List<EvaluateInfo> evaluateInfos;
    /**
     * Parsed from the same result string as the page object. Only its total, good, common and bad
     * counts are read, to relabel the four tabs on every successful reply.
     */
    private EvaluateInfoVo evaluateInfoVo;
    /**
     * Set true by the first handler message and never cleared, so later sendMessage calls do
     * nothing.
     */
    private boolean is_load = false;

    /**
     * Created in initAdpter. Its page bean's refresh flag tells getDataList whether to replace or
     * append, so every caller sets the flag before it requests.
     */
    private CommonRecycleViewAdapter<EvaluateInfo> adapter;

    /**
     * Cast from getActivity in initView, so the fragment must be hosted by
     * CourseVideoDetailActivity. It supplies the course id and the tab counters.
     */
    private CourseVideoDetailActivity activity;

    @Override
    protected int getLayoutResource() {
        return R.layout.course_evaluate_fragment;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {

        activity = (CourseVideoDetailActivity) getActivity();

    }


    /**
     * Puts all four tabs back to the unselected background and grey text, and shows the list again
     * in place of the empty view. This way a filter that came back empty earlier does not hide
     * results for the newly chosen one.
     */
    private void clearAll() {
        rela_favorable_comment.setBackgroundDrawable(getResources().getDrawable(R.drawable.evaluate_shape));
        tv_favorable_comment.setTextColor(getResources().getColor(R.color.black_6));

        rela_total.setBackgroundDrawable(getResources().getDrawable(R.drawable.evaluate_shape));
        tv_total.setTextColor(getResources().getColor(R.color.black_6));

        rela_review.setBackgroundDrawable(getResources().getDrawable(R.drawable.evaluate_shape));
        tv_review.setTextColor(getResources().getColor(R.color.black_6));

        rela_negative_comment.setBackgroundDrawable(getResources().getDrawable(R.drawable.evaluate_shape));
        tv_negative_comment.setTextColor(getResources().getColor(R.color.black_6));

        irc.setVisibility(View.VISIBLE);
        linear_empty.setVisibility(View.GONE);
    }


    /**
     * 全部评论
     */
    @OnClick(R.id.rela_total)
    public void totalComment() {
        // Clears the highlight on all four tabs, then highlights this one. The setRefresh(true),
        // pageIndex and loadedPages resets make the reply replace the list, not append to it.
        clearAll();
        rela_total.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_submit_shape));
        tv_total.setTextColor(getResources().getColor(R.color.white));
        adapter.getPageBean().setRefresh(true);
        pageIndex = 1;
        degree = 100;
        loadedPages = 0;
        getDataList();
    }

    /**
     * 好评
     */
    @OnClick(R.id.rela_favorable_comment)
    public void favorableComment() {
        // Same steps as totalComment with degree 2. The four tab handlers differ only in the tab
        // they highlight and the degree they send.
        clearAll();
        rela_favorable_comment.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_submit_shape));
        tv_favorable_comment.setTextColor(getResources().getColor(R.color.white));
        adapter.getPageBean().setRefresh(true);
        pageIndex = 1;
        degree = 2;
        loadedPages = 0;
        getDataList();
    }

    /**
     * 中评
     */
    @OnClick(R.id.rela_review)
    public void reviewComment() {
        // Degree 1 here; negativeComment below uses 0.
        clearAll();
        rela_review.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_submit_shape));
        tv_review.setTextColor(getResources().getColor(R.color.white));
        adapter.getPageBean().setRefresh(true);
        pageIndex = 1;
        degree = 1;
        loadedPages = 0;
        getDataList();
    }

    /**
     * 差评
     */
    @OnClick(R.id.rela_negative_comment)
    public void negativeComment() {
        clearAll();
        rela_negative_comment.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_submit_shape));
        tv_negative_comment.setTextColor(getResources().getColor(R.color.white));
        adapter.getPageBean().setRefresh(true);
        pageIndex = 1;
        degree = 0;
        loadedPages = 0;
        getDataList();
    }

    /**
     * 初始化适配器
     */
    private void initAdpter() {
        // Sets up the vertical list, its loading styles and the row adapter, then starts a
        // refresh. The is_load guard in the handler keeps this to one call, so the adapter and its
        // page bean are never replaced.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        this.irc.setLayoutManager(manager);
        //设置头部加载样式
        irc.setRefreshProgressStyle(22);
        //设置底部加载样式
        irc.setLoadingMoreProgressStyle(7);
        irc.setArrowImageView(R.mipmap.iconfont_downgrey);
        irc.getDefaultFootView().setNoMoreHint("已全部加载完毕");
        adapter = new CommonRecycleViewAdapter<EvaluateInfo>(getActivity(), R.layout.item_evaluate_list) {
            @Override
            public void convert(ViewHolderHelper helper, final EvaluateInfo item) {
                TextView item_name = helper.getView(R.id.item_name);
                TextView item_time = helper.getView(R.id.item_time);
                TextViewExpandableAnimation item_content = helper.getView(R.id.item_content);
                CircleImageView item_src = helper.getView(R.id.item_src);
                RatingBar ratingBar = helper.getView(R.id.item_star);
                // Every row view is rebound from its item on each convert call, because rows are
                // reused for other items.
                ratingBar.setRating(item.getStar());

                item_name.setText(item.getName());
                item_time.setText(DateChange.longToDate(item.getCreateTime()));
                // The expandable text is reset before new content is set, so a reused row does not
                // carry over state from the comment it showed before.
                item_content.resetState(true);
                item_content.setText(item.getContent());
                ImageLoaderUtils.displayBigPhoto(getActivity(), item_src, item.getPhoto());
            }
        };
        this.irc.setAdapter(adapter);
        this.irc.setLoadingListener(this);
        // Starts the first load. No comments are fetched before this point.
        this.irc.refresh();
    }

    /**
     * 课程评论
     */
    private void getDataList() {
        //请求参数
        JSONObject params = new JSONObject();
        // pageIndex is 1 after any reset; otherwise it is the page after the last non-empty one.
        // degree keeps the value set by the last tab tapped.
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        params.put("degree", degree);
        // activity must already be set by initView, or this line fails before any request is sent.
        params.put("courseId", activity.getCourseId());
        HttpRequest.requestPXJYServer(HttpConfig.GET_COURSECOMMENTLIST, params, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                if (result.isSucceed()) {
                    // The result is parsed twice: here as a tree to read the page object, and
                    // below into EvaluateInfoVo for the tab counts.
                    JSONObject resultJson = JSON.parseObject(result.getResult());
                    JSONObject jsonObject = JSON.parseObject(resultJson.getString("page"));
                    // getIntValue gives 0 for a missing field, so a reply without totalPage leaves
                    // load-more with nothing further to fetch.
                    currentPage = jsonObject.getIntValue("pageIndex");
                    totalPage = jsonObject.getIntValue("totalPage");
                    evaluateInfoVo = JSON.parseObject(result.getResult(), EvaluateInfoVo.class);
                    if (evaluateInfoVo != null) {
                        tv_total.setText("全部(" + evaluateInfoVo.getTotal() + ")");
                        tv_favorable_comment.setText("好评(" + evaluateInfoVo.getGood() + ")");
                        tv_review.setText("中评(" + evaluateInfoVo.getCommon() + ")");
                        tv_negative_comment.setText("差评(" + evaluateInfoVo.getBad() + ")");
                    }
                    // A page without an items key leaves evaluateInfos null, and the check below
                    // treats that the same as an empty list.
                    if (jsonObject.getString("items") != null) {
                        evaluateInfos = JSON.parseArray(jsonObject.getString("items"), EvaluateInfo.class);
                    } else {
                        evaluateInfos = null;
                    }
                    // pageIndex and loadedPages advance only when the page has items. This lets
                    // pageIndex point at the next page to ask for, and lets loadedPages tell a
                    // first empty page apart from one that only ends the list.
                    if (evaluateInfos != null && evaluateInfos.size() >= 1) {
                        loadedPages++;
                        pageIndex++;

                        // On a refresh the whole list is replaced and the pull-to-refresh ends.
                        // Otherwise the new items are appended to the list.
                        if (adapter.getPageBean().isRefresh()) {
                            adapter.replaceAll(evaluateInfos);
                            adapter.notifyDataSetChanged();
                            if (irc != null) {
                                irc.refreshComplete();
                            }
                        } else {
                            // Example: with totalPage 3, a reply with pageIndex 2 appends and
                            // keeps load-more enabled. A reply with pageIndex 3 appends and marks
                            // no more, so the footer shows the end hint.
                            if (currentPage < totalPage) {
                                adapter.addAll(evaluateInfos);
                                if (irc != null) {
                                    irc.loadMoreComplete();
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.addAll(evaluateInfos);
                                if (irc != null) {
                                    irc.setNoMore(true);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                    } else {
                        // The empty view shows only when the first page of the current filter has
                        // no items. An empty later page keeps the existing list visible. Either way
                        // the loading ends.
                        if (loadedPages == 0) {
                            irc.setVisibility(View.GONE);
                            linear_empty.setVisibility(View.VISIBLE);
                        } else {
                            irc.setVisibility(View.VISIBLE);
                            linear_empty.setVisibility(View.GONE);
                        }
                        UiUtils.endLoading(irc);
                    }
                } else {
                    // When the server reports failure, its message is shown and the list, counts
                    // and paging state are left as they were.
                    UiUtils.makeText(result.getErrorMessage());
                    UiUtils.endLoading(irc);
                }
            }

            @Override
            public void onFailed(int what) {
                // A request failure only stops the loading indicators. pageIndex is unchanged, so
                // the next load-more asks for the same page again.
                UiUtils.endLoading(irc);
            }

            @Override
            public void onFinish(int what) {

            }
        }, DataHelper.getStringSF(getActivity(), "token"));
    }

    @Override
    public void onRefresh() {
        // Resetting pageIndex and loadedPages here means an empty first page shows the empty view
        // again.
        adapter.getPageBean().setRefresh(true);
        // degree is not reset here, so pulling to refresh reloads the filter of the tab currently
        // selected.
        pageIndex = 1;
        loadedPages = 0;
        getDataList();
    }

    @Override
    public void onLoadMore() {
        adapter.getPageBean().setRefresh(false);
        // Example: after pages 1 and 2 have loaded with totalPage 2, pageIndex is 3, so no request
        // is sent and the footer is set to no more. Before any reply totalPage is 0, so the same
        // branch runs.
        if (pageIndex <= totalPage) {
            getDataList();
        } else {
            irc.setNoMore(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isClose = false;
    }


    /**
     * Handles every message the same way. The first one counts this tab as opened in the activity,
     * without going past totalTabNum, and builds the list; later ones are ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (!is_load) {
                is_load = true;
                if (activity.openTabNum < activity.totalTabNum) {
                    activity.openTabNum++;
                }
                initAdpter();
            }
        }
    };

    public void sendMessage() {
        // Posts an empty message, so initialization runs later in handleMessage rather than inside
        // this call.
        handler.obtainMessage().sendToTarget();
    }


}
