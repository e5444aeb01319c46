/*
 * Shows a course's chapter tree, together with learning progress, inside
 * CourseVideoDetailActivity. The catalog is built only after sendMessage is called. The handler
 * then uses the activity's cached subject list if it has one, or else fetches it from the server.
 * Both paths turn the subjects into Dept nodes, sort them with NodeHelper and show them through a
 * NodeTreeAdapter over mLinkedList. mLinkedList holds the visible rows in list order: expanding
 * inserts a node's direct children after it, and collapsing removes its visible descendants.
 * Tapping a leaf the user may watch fetches that video's addresses and passes them to the
 * activity.
 */
package com.galtalio.yx.ui.course.fragment;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaydenxiao.common.base.BaseFragment;
import com.galtalio.yx.R;
import com.galtalio.yx.adapter.NodeTreeAdapter;
import com.galtalio.yx.api.HttpConfig;
import com.galtalio.yx.api.HttpRequest;
import com.galtalio.yx.api.IHttpListener;
import com.galtalio.yx.api.Result;
import com.galtalio.yx.bean.CourseSubject;
import com.galtalio.yx.bean.CourseSubjectUtil;
import com.galtalio.yx.bean.FilterText;
import com.galtalio.yx.ui.course.activity.CourseVideoDetailActivity;
import com.galtalio.yx.untils.DataHelper;
import com.galtalio.yx.untils.UiUtils;
import com.galtalio.yx.widget.Dept;
import com.galtalio.yx.widget.Node;
import com.galtalio.yx.widget.NodeHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class CourseCatalogFragment extends BaseFragment {
    @Bind(R.id.id_tree)
    ListView id_tree;
    /**
     * Flat, unsorted Dept nodes rebuilt on each catalog load.
     */
    private List<Node> data;
    private NodeTreeAdapter mAdapter;
    @Bind(R.id.progess_view)
    ProgressBar progess_view;
    @Bind(R.id.tv_progress)
    TextView tv_progress;
    /**
     * Set in initView by casting the host, so this fragment works only inside
     * CourseVideoDetailActivity.
     */
    private CourseVideoDetailActivity activity;
    private List<CourseSubject> newList;
    private List<FilterText> subjectUrl;
    /**
     * The rows currently shown, in ListView order; a click position indexes this list directly.
     */
    private LinkedList<Node> mLinkedList = new LinkedList<>();
    /**
     * Stays true until onDestroy; a catalog response arriving later is ignored.
     */
    private boolean isColse = true;
    private boolean is_load=false;

    @Override
    protected int getLayoutResource() {
        return R.layout.course_catalog_fragment;
    }

    @Override
    protected void initView() {
        activity = (CourseVideoDetailActivity) getActivity();
        // The same ratio is shown as text with a percent sign and cast to int for the progress
        // bar.
        tv_progress.setText(activity.getLearnRatio()+"%");
        progess_view.setProgress((int)activity.getLearnRatio());
    }

    /**
     * Fetches the course's subjects using the stored "token" preference. Unlike initCatalogList,
     * it does not clear mLinkedList before adding.
     */
    private void initMeun(){
        HashMap<String, String> params = new HashMap<>();
        params.put("courseId",activity.getCourseId()+"");
        HttpRequest.requestCDPXJYServer(HttpConfig.GET_COURSESUBJECTLIST, params, new IHttpListener<String>() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onSucceed(int what, Result<String> result) {
                if(result.isSucceed()){
                    // Builds the tree only if the fragment has not been destroyed.
                    if (isColse){
                        newList = JSON.parseArray(result.getResult(), CourseSubject.class);
                        newList = CourseSubjectUtil.getCourseSubjectList(newList, -1);

                        data = new ArrayList<>();
                        for (int i = 0; i < newList.size(); i++) {
                            data.add(new Dept(
                                            newList.get(i).getId(),
                                            newList.get(i).getParentId(),
                                            newList.get(i).getName(),
                                            newList.get(i).getStatus(),
                                            newList.get(i).getVideo(),
                                            newList.get(i).getIsFreeToWatch(),
                                            newList.get(i).getDuration(),
                                            activity.isMyCourse(),
                                            newList.get(i).getPdfLink(),
                                            newList.get(i).getVideoId()
                                    )
                            );
                        }

                        // NodeHelper decides the row order; the sorted nodes become the initial
                        // visible rows.
                        mLinkedList.addAll(NodeHelper.sortNodes(data));

                        // The adapter gets the ListView and the same mLinkedList instance, so
                        // later edits to the list show after notifyDataSetChanged.
                        mAdapter = new NodeTreeAdapter(getActivity(), id_tree, mLinkedList);
                        id_tree.setAdapter(mAdapter);
                        mAdapter.notifyDataSetChanged();
                        //添加ListView情节监听
                        listviewListener();
                    }

                }
            }


            @Override
            public void onFailed(int what) {
                // The next visit to this tab asks again.
                is_load=false;
            }

            @Override
            public void onFinish(int what) {
            }
        },DataHelper.getStringSF(getActivity(), "token"));
    }

    private void initCatalogList(){
        // Clearing first keeps a repeated load from duplicating rows.
        mLinkedList.clear();
        // An empty or absent cached list builds nothing and leaves the list unchanged.
        if(activity.getSubjectList()!=null&&activity.getSubjectList().size()>0){
            newList = activity.getSubjectList();
            data = new ArrayList<>();
            for (int i = 0; i < newList.size(); i++) {
                data.add(new Dept(
                                newList.get(i).getId(),
                                newList.get(i).getParentId(),
                                newList.get(i).getName(),
                                newList.get(i).getStatus(),
                                newList.get(i).getVideo(),
                                newList.get(i).getIsFreeToWatch(),
                                newList.get(i).getDuration(),
                                activity.isMyCourse(),
                                newList.get(i).getPdfLink(),
                                newList.get(i).getVideoId()
                        )
                );
            }

            mLinkedList.addAll(NodeHelper.sortNodes(data));

            mAdapter = new NodeTreeAdapter(getActivity(), id_tree, mLinkedList);
            id_tree.setAdapter(mAdapter);
            //添加ListView情节监听
            listviewListener();
        }
    }

    /**
     * ListView情节监听
     */
    private void listviewListener() {
        id_tree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                expandOrCollapse(position);
            }
        });
    }

    private void expandOrCollapse(int position) {
        Node n = mLinkedList.get(position);
        if (n != null) {
            if (n.isLeaf()) {
                // A leaf that the user does not own and that is not free only shows a toast; no
                // request is sent.
                if(!n.isMyCourse()&&!n.getIsFreeToWatch()){
                    UiUtils.makeText("该视频播放需要付费");
                    return;
                }
                    // The node id is sent as the videoId, and its label becomes the activity's
                    // course name.
                    getVideoSubjectUrl((Integer) n.get_id());
                    activity.setCourseName(n.get_label());
                return;
            }
            // Collapse example: the node is at 2, child A at 3 with visible children A1 at 4 and
            // A2 at 5, and B at 6. collapse(A, 3) removes index 4 twice, dropping A1 and A2. Index
            // 3 is then removed (A). B has moved to 3 and is removed next.
            boolean isExpand = n.isExpand();
            if (isExpand) {//收缩
                n.setIsExpand(false);
                List<Node> children = n.get_childrenList();
                for (int i = 0; i < children.size(); i++) {
                    Node c = children.get(i);
                    if (c.isExpand()) {
                        collapse(c, position + 1);
                    }
                    mLinkedList.remove(position + 1);
                }
                mAdapter.notifyDataSetChanged();
            } else {//打开
                // Only direct children are inserted. Collapsing clears the descendants' expanded
                // flags, so their flags match what is shown.
                mLinkedList.addAll(position + 1, n.get_childrenList());
                n.setIsExpand(true);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 把指定节点的子节点移除集合
     *
     * @param n 待收缩的节点
     */
    private void collapse(Node n, int position) {
        n.setIsExpand(false);
        List<Node> children = n.get_childrenList();
        for (int i = 0; i < children.size(); i++) {
            Node c = children.get(i);
            if (c.isExpand()) {
                collapse(c, position + 1);
            }
            mLinkedList.remove(position + 1);
        }
    }

    /**
     * 根据点击获取章节课程地址
     */
    private void getVideoSubjectUrl(final int videoId){
        // Sends the course id, the tapped video id and type "1". On success, the "text" array is
        // parsed into FilterText entries and handed to the activity with that video id; a failure
        // does nothing.
        HashMap<String, String> params = new HashMap<>();
        params.put("courseId",activity.getCourseId()+"");
        params.put("videoId",videoId+"");
        params.put("type","1");
        HttpRequest.requestCDPXJYServer(HttpConfig.GET_VIDEOSUBJECTURL, params, new IHttpListener<String>() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onSucceed(int what, Result<String> result) {
                if(result.isSucceed()){
                    JSONObject jsonObject=JSON.parseObject(result.getResult());
                    subjectUrl=JSON.parseArray(jsonObject.getJSONArray("text").toJSONString(),FilterText.class);
                    activity.setSubjectUrl(subjectUrl,videoId);
                }
            }

            @Override
            public void onFailed(int what) {
            }

            @Override
            public void onFinish(int what) {
            }
        },DataHelper.getStringSF(getActivity(), "token"));
    }

    @Override
    public void onDestroy() {
        // Cleared before super.onDestroy so that a catalog response still pending finds the
        // fragment closed.
        isColse = false;
        Log.e("onDestroy", "=================");
        super.onDestroy();
    }

    @Override
    public void initPresenter() {
    }

    /**
     * is_load makes only the first message load the catalog, and later messages are ignored until
     * a catalog request fails. openTabNum grows by one, never past totalTabNum. The activity's
     * cached subject list is used when non-empty; otherwise it is requested from the server.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!is_load){
                is_load=true;
                if (activity.openTabNum<activity.totalTabNum){
                    activity.openTabNum++;
                }
                if(activity.getSubjectList() != null&&activity.getSubjectList().size()>0){
                    initCatalogList();
                } else {
                    initMeun();

                }
            }
        }
    };

    /**
     * The empty message is handled later on the Looper of the thread that created this fragment's
     * handler, not during this call.
     */
    public void sendMessage() {
        handler.obtainMessage().sendToTarget();
    }
}
