/*
 * Shows the PDF teaching material for the current course video inside CourseVideoDetailActivity.
 * Material reaches the screen in three ways: initData, which runs once through the handler when
 * sendMessage is called; the previous and next menu entries; or a leaf picked in a popup chapter
 * tree. The server paths parse a CourseMaterial and render it through getPdfData, while the tree
 * path renders straight from the chosen Node. Both paths set pdfLink and show the detail
 * ScrollView; tapping the size label then swaps in the WebView, where openPdf hands the encoded
 * link to the bundled pdfjs viewer page. The popup tree is kept as a flattened list of visible
 * rows, which expandOrCollapse and collapse edit in place.
 */
package com.galtalio.yx.ui.course.fragment;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.jaydenxiao.common.base.BaseFragment;
import com.galtalio.yx.R;
import com.galtalio.yx.adapter.NodeTreePdfSubjectAdapter;
import com.galtalio.yx.api.HttpConfig;
import com.galtalio.yx.api.HttpRequest;
import com.galtalio.yx.api.IHttpListener;
import com.galtalio.yx.api.Result;
import com.galtalio.yx.bean.CourseMaterial;
import com.galtalio.yx.bean.CourseSubject;
import com.galtalio.yx.ui.course.activity.CourseVideoDetailActivity;
import com.galtalio.yx.untils.BASE64Encoder;
import com.galtalio.yx.untils.DataHelper;
import com.galtalio.yx.untils.UiUtils;
import com.galtalio.yx.widget.Dept;
import com.galtalio.yx.widget.Node;
import com.galtalio.yx.widget.NodeHelper;

import io.github.yavski.fabspeeddial.FabSpeedDial;
import io.github.yavski.fabspeeddial.SimpleMenuListenerAdapter;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CoursematerialFragment extends BaseFragment {
    /**
     * Set in initView by casting the host, so the fragment works only inside
     * CourseVideoDetailActivity. Every request and every render reads the course id, video id,
     * course name or subject list from it.
     */
    private CourseVideoDetailActivity activity;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_content)
    TextView tv_content;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_download)
    TextView tv_download;
    @Bind(R.id.linear_no_upload)
    LinearLayout linear_no_upload;
    @Bind(R.id.linear_no_download)
    LinearLayout linear_no_download;
    @Bind(R.id.linear_material_content)
    LinearLayout linear_material_content;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.webview)
    WebView webview;
    @Bind(R.id.fab_speed)
    FabSpeedDial fab_speed;//悬浮按钮
    private CourseMaterial courseMaterial;
    /**
     * Link of the material currently shown. It is written by getPdfData and by picking a tree
     * leaf, and openPdf replaces it with its Base64 form.
     */
    private String pdfLink;
    private PopupWindow popupWindow;
    private List<CourseSubject> newList;
    private RelativeLayout layout;
    private ListView listview;
    private List<Node> data;
    /**
     * Rows currently visible in the popup tree, in display order: an expanded node's children
     * follow it directly. This list is handed to the adapter, so each edit here is followed by
     * notifyDataSetChanged.
     */
    private LinkedList<Node> mLinkedList = new LinkedList<>();
    private NodeTreePdfSubjectAdapter mAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.course_material_fragment;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        activity = (CourseVideoDetailActivity) getActivity();
        // The menu ids map to the chapter popup and to fetching the previous or next section's
        // material; any other id does nothing.
        fab_speed.setMenuListener(new SimpleMenuListenerAdapter() {
            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.meun_class:
                        showPopupWindow();
                        break;
                    case R.id.up_class:
                        upClassData();
                        break;
                    case R.id.next_class:
                        nextClassData();
                        break;
                }
                return false;
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @OnClick(R.id.tv_download)
    public void LookPdf() {
        // Hides the text details and shows the WebView before loading, so the viewer takes the
        // place of the detail panel.
        scrollView.setVisibility(View.GONE);
        webview.setVisibility(View.VISIBLE);
        openPdf();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void openPdf() {
        // Returning true for every URL keeps navigation inside this WebView. Only links accepted
        // by isLoadableUrl are loaded; the rest are dropped without a message.
        webview.setWebViewClient(new WebViewClient() { //不用系统浏览器打开这个链接
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isLoadableUrl(url)) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        WebSettings settings = webview.getSettings();

        // 不保存密码
        settings.setSavePassword(false);
        // 启动JavaScript
        settings.setJavaScriptEnabled(true);
        // 不允许本地页面的脚本读取其他文件
        settings.setAllowFileAccessFromFileURLs(false);
        // 不允许本地页面的脚本访问其他来源
        settings.setAllowUniversalAccessFromFileURLs(false);
        // 支持缩放
        settings.setBuiltInZoomControls(true);
        webview.setWebChromeClient(new WebChromeClient());
        // The link is turned into UTF-8 bytes and then Base64 text, and the field itself is
        // overwritten with that text before it is appended as the viewer's file parameter. UTF-8
        // is a charset every Java runtime must support, so the catch is not expected to run; if it
        // did, the raw link would be appended.
        if (!"".equals(pdfLink)) {
            //可以进行编码
            byte[] encodeBytes = null;
            try {
                encodeBytes = pdfLink.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (encodeBytes != null) {
                pdfLink = new BASE64Encoder().encode(encodeBytes);
            }
        }
        webview.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=" + pdfLink);
    }

    private static boolean isLoadableUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return true;
        }
        return "file".equalsIgnoreCase(scheme)
                && url.startsWith("file:///android_asset/")
                && !uri.getPathSegments().contains("..");
    }

    /**
     * 下一节
     */
    private void nextClassData() {
        // Sends both the course id and the video id so the server can locate the following
        // section. On success the returned material replaces courseMaterial and is rendered. On an
        // unsuccessful result the server's message goes to UiUtils.makeText, and network failures
        // are ignored.
        Map<String, String> params = new HashMap<>();
        params.put("courseId", activity.getCourseId() + "");
        params.put("videoId", activity.getVideoId() + "");
        HttpRequest.requestCDPXJYServer(HttpConfig.GET_VIDEONEXTPDFLINKLIST, params, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> response) {
                if (response.isSucceed()) {
                    courseMaterial = JSON.parseObject(response.getResult(), CourseMaterial.class);
                    getPdfData();
                } else {
                    UiUtils.makeText(response.getErrorMessage());
                }
            }

            @Override
            public void onFailed(int what) {

            }

            @Override
            public void onFinish(int what) {

            }
        }, DataHelper.getStringSF(getActivity(), "token"));
    }

    /**
     * 上一节
     */
    private void upClassData() {
        // Same request shape and result handling as nextClassData, sent to the previous-section
        // endpoint.
        Map<String, String> params = new HashMap<>();
        params.put("courseId", activity.getCourseId() + "");
        params.put("videoId", activity.getVideoId() + "");
        HttpRequest.requestCDPXJYServer(HttpConfig.GET_VIDEOLASTPDFLINKLIST, params, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> response) {
                if (response.isSucceed()) {
                    courseMaterial = JSON.parseObject(response.getResult(), CourseMaterial.class);
                    getPdfData();
                } else {
                    UiUtils.makeText(response.getErrorMessage());
                }
            }

            @Override
            public void onFailed(int what) {

            }

            @Override
            public void onFinish(int what) {

            }
        }, DataHelper.getStringSF(getActivity(), "token"));
    }

    /**
     * Guards initData so that material is fetched at most once per fragment instance, however many
     * messages arrive.
     */
    private boolean is_load = false;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     * initData and its view updates therefore start on that thread even when sendMessage is called
     * from elsewhere.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!is_load) {
                is_load = true;
                // The first load also counts this tab as opened on the activity, capped at
                // totalTabNum. For example, with openTabNum 2 and totalTabNum 3 it becomes 3, and
                // a later load at 3 leaves it at 3.
                if (activity.openTabNum < activity.totalTabNum) {
                    activity.openTabNum++;
                }
                initData();
            }
        }
    };

    public void sendMessage() {
        handler.obtainMessage().sendToTarget();
    }

    private void initData() {
        // Only the video id is sent. Unlike the previous and next requests, an unsuccessful result
        // is ignored here and the views are left as they were.
        final Map<String, String> params = new HashMap<>();
        params.put("videoId", activity.getVideoId() + "");
        HttpRequest.requestCDPXJYServer(HttpConfig.GET_VIDEOPDFLINKLIST, params, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> response) {
                if (response.isSucceed()) {
                    courseMaterial = JSON.parseObject(response.getResult(), CourseMaterial.class);
                    getPdfData();
                }
            }

            @Override
            public void onFailed(int what) {

            }

            @Override
            public void onFinish(int what) {

            }
        }, DataHelper.getStringSF(getActivity(), "token"));
    }

    /**
     * 显示view
     */
    private void showPopupWindow() {
        // Clearing first keeps repeated openings from appending a second copy of the tree to the
        // rows.
        mLinkedList.clear();
        // With a null or empty subject list nothing is built and no popup appears.
        if (activity.getSubjectList() != null && activity.getSubjectList().size() > 0) {
            newList = activity.getSubjectList();
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            layout = (RelativeLayout) inflater.inflate(R.layout.item_popu_material, null);
            listview = (ListView) layout.findViewById(R.id.id_tree);
            ImageView tv_close = (ImageView) layout.findViewById(R.id.tv_close);//关闭
            data = new ArrayList<>();
            for (int i = 0; i < newList.size(); i++) {
                data.add(new Dept(newList.get(i).getId(), newList.get(i).getParentId(), newList.get(i).getName(), newList.get(i).getStatus(), newList.get(i).getVideo(), newList.get(i).getIsFreeToWatch(), newList.get(i).getDuration(), activity.isMyCourse(), newList.get(i).getPdfLink(), newList.get(i).getPdfSize(), newList.get(i).getChapterAllNameList()));
            }
            mLinkedList.addAll(NodeHelper.sortNodes(data));
            mAdapter = new NodeTreePdfSubjectAdapter(getActivity(), listview, mLinkedList);
            listview.setAdapter(mAdapter);
            // Focusable, so the popup takes focus. It is shown at the bottom of the window, and
            // fab_speed serves as the parent view that supplies the window token.
            popupWindow = new PopupWindow(getActivity());
            ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparent));//设置弹出窗体的背景
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setContentView(layout);
            popupWindow.showAtLocation(fab_speed, Gravity.BOTTOM, 0, 0);
            //关闭pop层
            tv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    popupWindow.dismiss();
                }
            });
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The clicked position is used directly as an index into mLinkedList.
                    expandOrCollapse(i);
                }
            });
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
        }
    }

    /**
     * 点击树列表使其展开切换状态
     */
    private void expandOrCollapse(int position) {
        // A branch node toggles: expanding inserts its direct children right after it, and
        // collapsing removes every visible descendant. A leaf with a link renders like getPdfData
        // but from the Node; any other leaf only shows a message.
        Node n = mLinkedList.get(position);
        if (n != null && !n.isLeaf()) {
            // 判断是否是叶子节点
            boolean isExpand = n.isExpand();
            // 获取打开或者关闭状态，返回是否展开
            // 更新节点集合数据
            if (isExpand) {
                // Each child sits at position + 1 once the earlier children are gone, and its own
                // expanded descendants follow it, so collapse removes them first. For example, [n,
                // A, A1, A2, B] with A expanded drops A1 and A2 at index 2, then A and B at index
                // 1, leaving [n].
                List<Node> nextList = n.get_childrenList();
                int size = nextList.size();
                for (int i = 0; i < size; i++) {
                    Node node = nextList.get(i);
                    if (node.isExpand()) {
                        collapse(node, position + 1);
                    }
                    mLinkedList.remove(position + 1);
                }
            } else {
                // Only direct children are inserted; deeper nodes appear when their own parent row
                // is clicked.
                mLinkedList.addAll(position + 1, n.get_childrenList());
                // 添加孩子节点
            }
            n.setIsExpand(!isExpand);
            // 改变打开或关闭状态标示
            // 更新展示数据
            mAdapter.notifyDataSetChanged();
        } else if (n.getPdfLink() != null) {
            popupWindow.dismiss();
            pdfLink = n.getPdfLink();
            tv_title.setText(activity.getCourseName());
            String[] chapterAllNameList = n.getChapterAllNameList();
            StringBuffer stringBuffer = new StringBuffer();
            // Each chapter name is followed by a newline, so ["Unit 1", "Lesson 2"] becomes "Unit
            // 1\nLesson 2\n".
            for (int i = 0; i < chapterAllNameList.length; i++) {
                stringBuffer.append(chapterAllNameList[i]).append("\n");
            }
            tv_content.setText(stringBuffer.toString());
            tv_name.setText(n.get_label());
            scrollView.setVisibility(View.VISIBLE);
            webview.setVisibility(View.GONE);
            linear_no_upload.setVisibility(View.GONE);
            linear_no_download.setVisibility(View.VISIBLE);
            // Node sizes are strings that are parsed and integer-divided by 1024. For example,
            // "3072" shows "3M" and "1000" shows "0M", and a non-numeric size throws
            // NumberFormatException.
            tv_download.setText(Integer.parseInt(n.getPdfSize()) / 1024 + "M");
        } else {
            UiUtils.makeText("该教材未上传");
        }
    }

    /**
     * 关闭一个树的节点
     */
    private void collapse(Node node, int position) {
        node.setIsExpand(false);
        List<Node> nextList = node.get_childrenList();
        int size = nextList.size();
        for (int i = 0; i < size; i++) {
            Node next = nextList.get(i);
            if (next.isExpand()) {
                collapse(next, position + 1);
            }
            mLinkedList.remove(position + 1);
            // 删除孩子节点
        }
    }

    /**
     * 获取教材的数据
     */
    private void getPdfData() {
        // Shared renderer for all three server requests. It reads the parsed courseMaterial and
        // resets the screen to the details panel, hiding the WebView.
        pdfLink = courseMaterial.getPdfLink();
        tv_title.setText(activity.getCourseName());
        String[] chapterAllNameList = courseMaterial.getChapterAllNameList();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < chapterAllNameList.length; i++) {
            stringBuffer.append(chapterAllNameList[i]).append("\n");
        }
        tv_content.setText(stringBuffer.toString());
        tv_name.setText(courseMaterial.getName());
        scrollView.setVisibility(View.VISIBLE);
        webview.setVisibility(View.GONE);
        // A non-empty link shows the size and download panel, and an empty one shows the
        // not-uploaded panel instead. The size here is numeric and integer-divided, so 5120 gives
        // "5M".
        if (!courseMaterial.getPdfLink().equals("")) {
            linear_no_upload.setVisibility(View.GONE);
            linear_no_download.setVisibility(View.VISIBLE);
            tv_download.setText(courseMaterial.getPdfSize() / (1024) + "M");
        } else {
            linear_no_upload.setVisibility(View.VISIBLE);
            linear_no_download.setVisibility(View.GONE);
        }
    }
}
