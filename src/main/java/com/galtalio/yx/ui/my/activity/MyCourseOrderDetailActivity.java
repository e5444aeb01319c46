/*
 * Shows one course order, passed in through the intent, and below it an expandable tree of the
 * course's chapters. initView fills the header fields from the OrderInfo and then asks the server
 * for the course subject list. When the reply arrives, the list is turned into Dept nodes, sorted
 * by NodeHelper and placed in mLinkedList, which the tree adapter displays. Tapping a row expands
 * or collapses that node by inserting or removing its descendants in that same list, and then
 * refreshes the adapter.
 */
package com.galtalio.yx.ui.my.activity;

import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.galtalio.yx.R;
import com.galtalio.yx.adapter.NodeTreeAdapter2;
import com.galtalio.yx.api.HttpConfig;
import com.galtalio.yx.api.HttpRequest;
import com.galtalio.yx.api.IHttpListener;
import com.galtalio.yx.api.Result;
import com.galtalio.yx.bean.CourseSubject;
import com.galtalio.yx.bean.CourseSubjectUtil;
import com.galtalio.yx.bean.OrderInfo;
import com.galtalio.yx.ui.course.activity.CourseVideoDetailActivity;
import com.galtalio.yx.untils.DataHelper;
import com.galtalio.yx.untils.DateChange;
import com.galtalio.yx.widget.Dept;
import com.galtalio.yx.widget.Node;
import com.galtalio.yx.widget.NodeHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 我的订单详情-课程
 */
public class MyCourseOrderDetailActivity extends BaseActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.id_tree)
    ListView id_tree;

    @Bind(R.id.item_order_number)
    TextView item_order_number;
    @Bind(R.id.item_order_state)
    TextView item_order_state;
    @Bind(R.id.item_order_name)
    TextView item_order_name;//课程名
    @Bind(R.id.item_order_price1)
    TextView item_order_price1;
    @Bind(R.id.item_order_time)
    TextView item_order_time;
    @Bind(R.id.item_order_src)
    ImageView item_order_src;
    @Bind(R.id.item_order_subjectName)
    TextView item_order_subjectName;//老师名

    //目录树
    private List<Node> data;
    /**
     * Holds exactly the rows that are currently visible, in display order, and it is the same list
     * instance handed to the adapter. A node's visible descendants always sit directly after it in
     * this list, and expandOrCollapse and collapse rely on that order.
     */
    private LinkedList<Node> mLinkedList = new LinkedList<Node>();
    private NodeTreeAdapter2 mAdapter;
    /**
     * Set to false in onDestroy so that a server reply arriving after the screen has closed does
     * not build the tree.
     */
    private boolean isClose=true;
    private List<CourseSubject> newList;
    private OrderInfo orderInfo;

    @Override
    public int getLayoutId() {
        return R.layout.my_course_order_detail;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Every later step reads orderInfo, so the intent must carry a parcelable under the key
        // "orderInfo".
        orderInfo = getIntent().getParcelableExtra("orderInfo");
        setPagersMargin2(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {//设置返回按钮
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    MyCourseOrderDetailActivity.this.finishAfterTransition();
                } else {
                    MyCourseOrderDetailActivity.this.finish();
                }
            }
        });
        // initInfo and initMeun both read orderInfo, so they have to run after it is loaded above.
        // The click listener only acts on rows that the server reply has added.
        initInfo();
        initMeun();
        listviewListener();
    }

    @OnClick(R.id.linear_course_video)
    public void startCourseVideo(){
        Intent intent = new Intent(mContext, CourseVideoDetailActivity.class);
        intent.putExtra("courseId",orderInfo.getCourseId());
        intent.putExtra("courseName",orderInfo.getCourseName());
        startActivity(intent);
    }

    private void  initInfo(){
        item_order_number.setText("订单号："+orderInfo.getOrderNumber());
        item_order_time.setText(DateChange.longToDateTime(orderInfo.getOrderTime()));
        item_order_name.setText(orderInfo.getCourseName());
        item_order_price1.setText("￥"+orderInfo.getOrderPrice());
        ImageLoaderUtils.display(mContext, item_order_src,orderInfo.getOrderImgSrc());
        // Turns the numeric state into a label: 1 means not paid, 2 paid, 3 cancelled and 10
        // complete. Any other value, for example 4, falls through to the frozen label.
        if(orderInfo.getOrderState()==1){
            item_order_state.setText(getResources().getString(R.string.order_no_pay));
        }else if(orderInfo.getOrderState()==2){
            item_order_state.setText(getResources().getString(R.string.order_pay));

        }else if(orderInfo.getOrderState()==3){
            item_order_state.setText(getResources().getString(R.string.order_cancel));
        }else if(orderInfo.getOrderState()==10){
            item_order_state.setText(getResources().getString(R.string.order_complete));
        }else{
            item_order_state.setText(getResources().getString(R.string.order_forzen));
        }
        item_order_subjectName.setText("老师的课程 （"+orderInfo.getSubjectName()+"）");
    }

    private void initMeun() {
        HashMap<String, String> map = new HashMap<>();
        map.put("courseId",""+orderInfo.getCourseId());
        // The request sends the course id and the stored token. The tree is built only when the
        // result reports success; failures are ignored and leave the list empty.
        HttpRequest.requestCDPXJYServer(HttpConfig.GET_COURSESUBJECTLIST, map, new IHttpListener<String>() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onSucceed(int what, Result<String> result) {
                if (result.isSucceed()) {
                    if(isClose) {
                        newList = JSON.parseArray(result.getResult(), CourseSubject.class);
                        newList = CourseSubjectUtil.getCourseSubjectList(newList, -1);
                        data = new ArrayList<>();
                        for (int i = 0; i < newList.size(); i++) {
                            data.add(new Dept(newList.get(i).getId(), newList.get(i).getParentId(), newList.get(i).getName(), newList.get(i).getStatus(), newList.get(i).getVideo(), newList.get(i).getIsFreeToWatch(), newList.get(i).getDuration()));
                        }
                        // sortNodes puts the flat Dept list into tree order before the nodes are
                        // added as the initial visible rows.
                        mLinkedList.addAll(NodeHelper.sortNodes(data));
                        mAdapter = new NodeTreeAdapter2(mContext, id_tree, mLinkedList);
                        id_tree.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailed(int what) {
            }

            @Override
            public void onFinish(int what) {
            }
        },DataHelper.getStringSF(mContext, "token"));
    }

    private void listviewListener() {
        id_tree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                expandOrCollapse(position);
            }
        });
    }

    /**
     * 展开或闭合树
     *
     * @param position
     */
    private void expandOrCollapse(int position) {
        // Positions come from the ListView and index the visible list directly, so they only match
        // as long as the adapter shows mLinkedList unchanged.
        Node n = mLinkedList.get(position);

        if (n != null) {//排除传入参数错误异常
            if (!n.isLeaf()) {
                //获取展开状态，然后改变节点的状态
                boolean isExpand = n.isExpand();
                // Every child of an expanded node is visible at position+1 once the children
                // before it have been removed. For example, with n at 2 and children c1, c2
                // (expanded, with g1 and g2) and c3, the first pass removes c1 at 3. The second
                // pass collapses c2, which removes g1 and g2 at 4, and then removes c2 at 3. The
                // third pass removes c3.
                if (isExpand) {//闭合操作
                    List<Node> childs = n.get_childrenList();
                    int conut = childs.size();
                    Node childNode = null;
                    for (int i = 0; i < conut; i++) {
                        childNode = childs.get(i);
                        if (childNode.isExpand()) {
                            collapse(childNode, position + 1);//递归
                        }
                        mLinkedList.remove(position + 1);
                    }
                } else {//展开节点
                    // Only the direct children are inserted. Grandchildren appear when their own
                    // parent is tapped, which matches collapse clearing the expand flag on nested
                    // nodes.
                    mLinkedList.addAll(position + 1, n.get_childrenList());
                }

                //设置展开状态
                n.setIsExpand(!isExpand);
                //刷新数据
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 闭合节点，递归方法
     *
     * @param n
     * @param position
     */
    private void collapse(Node n, int position) {
        n.setIsExpand(false);
        List<Node> childs = n.get_childrenList();
        int count = childs.size();
        Node childNode = null;
        for (int i = 0; i < count; i++) {
            childNode = childs.get(i);
            if (childNode.isExpand()) {
                collapse(childNode, position + 1);//递归
            }
            mLinkedList.remove(position + 1);
        }
    }
    
    @Override
    protected void onDestroy() {
        // Stops a late reply from filling the tree. The network request itself keeps running.
        isClose=false;
        super.onDestroy();
    }
}
