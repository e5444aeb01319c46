/*
 * Shows the signed-in user's messages as a paged pull-to-refresh list, with an edit mode for
 * picking and deleting messages and taps that open detail screens. initAdapter starts a refresh,
 * and onRefresh and onLoadMore then call getListData. Each successful page is added both to the
 * adapter and to messageList, and a successful list call also asks the server to clear read
 * markers. The editLabel text is shared state that decides whether rows navigate or toggle
 * selection. Selection flags live on each MyMessage, and deleteMessage gathers them into jsonArray
 * for deleteHttpMessageByIds, which removes the deleted rows from both lists.
 */
package com.galtalio.yx.ui.message.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaydenxiao.common.base.BaseActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jcodecraeer.xrecyclerview.adpter.CommonRecycleViewAdapter;
import com.jcodecraeer.xrecyclerview.adpter.ViewHolderHelper;
import com.jcodecraeer.xrecyclerview.progressindicator.OnRefreshListener;
import com.galtalio.yx.R;
import com.galtalio.yx.api.HttpConfig;
import com.galtalio.yx.api.HttpRequest;
import com.galtalio.yx.api.IHttpListener;
import com.galtalio.yx.api.Result;
import com.galtalio.yx.bean.MyMessage;
import com.galtalio.yx.ui.course.activity.CourseVideoDetailActivity;
import com.galtalio.yx.ui.favour.activity.FavourableDetailActivity;
import com.galtalio.yx.ui.favour.activity.SetMealDetailActivity;
import com.galtalio.yx.untils.DataHelper;
import com.galtalio.yx.untils.DateChange;
import com.galtalio.yx.untils.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyMessageActivity extends BaseActivity implements OnRefreshListener, XRecyclerView.LoadingListener{
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_edit)
    TextView tv_edit;
    @Bind(R.id.irc)
    XRecyclerView irc;
    @Bind(R.id.message_all_checked)
    CheckBox message_all_checked;
    @Bind(R.id.message_delete)
    TextView message_delete;
    @Bind(R.id.message_all_unChecked)
    TextView message_all_unChecked;
    @Bind(R.id.rela_dele)
    RelativeLayout rela_dele;
    private CommonRecycleViewAdapter<MyMessage> adapter;
    private List<MyMessage> messageList = new ArrayList<>();
    /**
     * Holds the edit button's current text: "编辑" means normal browsing and "完成" means edit mode,
     * and both row binding and row clicks test it.
     */
    private String editLabel;
    /**
     * pageIndex is the next page to request and goes back to 1 on refresh; pageSize is the number
     * of rows asked for per page.
     */
    private int pageIndex = 1, pageSize = 10;
    /**
     * loadCount counts the non-empty pages received since the last refresh; currentPage and
     * totalPage are copied from the latest page response.
     */
    private int loadCount = 0, currentPage, totalPage;
    /**
     * Taken from the latest successful list response and sent back by clearRead.
     */
    private int lastMsgId, lastUserPushMsgId;
    /**
     * Reused buffer of {id, pushType} objects for the selected rows, rebuilt on every delete
     * attempt.
     */
    private JSONArray jsonArray = new JSONArray();

    @Override
    public int getLayoutId() {
        return R.layout.my_message;
    }

    @Override
    public void initPresenter() {

    }
    @Override
    public void initView() {
        setPagersMargin2(toolbar);
        // Read before initAdapter binds any row, because convert compares against it. editMessage
        // treats any text other than "编辑" as edit mode.
        editLabel = tv_edit.getText().toString().trim();
        selectedAll();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAfterTransition exists only from API 21, so older devices fall back to
                // finish.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    finishAfterTransition();
                } else {
                    finish();
                }
            }
        });
        initAdapter();
    }

    @OnClick(R.id.tv_edit)
    public void editMessage() {
        // Entering edit mode shows the bottom delete bar and switches the label to "完成".
        if (editLabel.equals("编辑")) {
            rela_dele.setVisibility(View.VISIBLE);
            tv_edit.setText("完成");
            editLabel = "完成";
        } else {
            ///切换到完成的时候，将所有的消息都设置成未选中状态
            for (int i = 0; i < messageList.size(); i++) {
                messageList.get(i).setSelected(false);
            }
            rela_dele.setVisibility(View.GONE);
            tv_edit.setText("编辑");
            editLabel = "编辑";
            // If select-all was checked, this change fires its listener, which resets that label
            // to "全选" and clears the selections again.
            message_all_checked.setChecked(false);
        }
        // Rebinding every row makes convert show or hide the per-row check images for the new
        // mode.
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.message_delete)
    public void deleteMessage() {
        // Cleared first so ids from an earlier attempt are not sent again. For example, selecting
        // a message with id 5 and the welcome entry yields two objects, the second with id and
        // pushType both -1024.
        jsonArray.clear();
        for (int i = 0; i < messageList.size(); i++) {
            if (messageList.get(i).isSelected()) {
                JSONObject object = new JSONObject();
                object.put("id", messageList.get(i).getId());
                object.put("pushType", messageList.get(i).getPushType());
                jsonArray.add(object);
            }
        }
        // With nothing selected no request is made; the user only gets a toast.
        if (jsonArray.size() > 0) {
            deleteHttpMessageByIds();
        } else {
            UiUtils.makeText("请选择可删除数据");
        }
    }

    /**
     * Registers the select-all listener, which marks every row loaded so far as selected or
     * unselected and flips the label between "取消全选" and "全选". Pages loaded later arrive
     * unselected, because getListData clears their flags.
     */
    public void selectedAll() {
        message_all_checked.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    message_all_unChecked.setText("取消全选");
                    for (int i = 0; i < messageList.size(); i++) {
                        messageList.get(i).setSelected(true);
                    }
                } else {
                    message_all_unChecked.setText("全选");
                    for (int i = 0; i < messageList.size(); i++) {
                        messageList.get(i).setSelected(false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    ///用于消除所有消息的已阅读标记
    private void clearRead() {
        // Sends the last ids from the most recent list response; the reply is not used, and a
        // failure is silent.
        HashMap<String, String> map = new HashMap<>();
        map.put("lastMsgId", lastMsgId + "");
        map.put("lastUserPushMsgId", lastUserPushMsgId + "");
        HttpRequest.requestCDPXJYServer(HttpConfig.USER_MESSAGE_CLEAR, map, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                if (what == HttpConfig.USER_MESSAGE_CLEAR.getWhat()) {
                    ///此处不做任何操作
                }
            }

            @Override
            public void onFailed(int what) {

            }

            @Override
            public void onFinish(int what) {

            }
        }, DataHelper.getStringSF(mContext, "token"));
    }

    private void getListData() {
        HashMap<String, String> maps = new HashMap<>();
        // Each request sends the current time as startTime together with the page number and size.
        maps.put("startTime", DateChange.longToDateTime(System.currentTimeMillis()));
        maps.put("pageIndex", pageIndex + "");
        maps.put("pageSize", pageSize + "");
        HttpRequest.requestCDPXJYServer(HttpConfig.USER_MESSAGE_LIST, maps, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                if (what == HttpConfig.USER_MESSAGE_LIST.getWhat()) {
                    if (result.isSucceed()) {
                        // fastjson's getIntValue yields 0 when the key is missing, so clearRead
                        // runs only when the response carries a positive lastMsgId.
                        lastMsgId = JSON.parseObject(result.getResult()).getIntValue("lastMsgId");
                        lastUserPushMsgId = JSON.parseObject(result.getResult()).getIntValue("lastUserPushMsgId");
                        if (lastMsgId > 0) {
                            clearRead();///清除阅读标记
                        }
                    } else {
                        // A rejected call shows the server's message, stops the list's loading
                        // indicator and returns before any page data is read.
                        UiUtils.makeText(result.getErrorMessage());
                        UiUtils.endLoading(irc);
                        return;
                    }
                    // The page field is read as a string and parsed again; when it is absent,
                    // nothing further is done.
                    JSONObject object = JSON.parseObject(JSON.parseObject(result.getResult()).getString("page"));
                    if (object != null) {
                        totalPage = object.getIntValue("totalPage");
                        currentPage = object.getIntValue("pageIndex");
                        // messageList holds every row shown: a refresh starts it again from this
                        // page's items and a later page is added to it.
                        List<MyMessage> items = JSON.parseArray(object.getString("items"), MyMessage.class);
                        if (items != null && items.size() > 0) {
                            loadCount++;
                            // The page number moves on only when a page actually had rows, so an
                            // empty page is requested again on the next load.
                            pageIndex++;
                            for (int i = 0; i < items.size(); i++) {
                                items.get(i).setSelected(false);
                            }
                            // Refresh branch: earlier rows are dropped, and the welcome entry, if
                            // present, ends up after this page's items.
                            if (adapter.getPageBean().isRefresh()) {
                                adapter.clear();
                                messageList = items;
                                ///加载第一页时添加欢迎的小助手的数据
                                addOneData();
                                adapter.addAll(messageList);
                                adapter.notifyDataSetChanged();
                                if (irc != null) {
                                    irc.refreshComplete();
                                }
                            } else if (currentPage < totalPage) {
                                adapter.addAll(items);
                                messageList.addAll(items);
                                if (irc != null) {
                                    irc.loadMoreComplete();
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                adapter.addAll(items);
                                messageList.addAll(items);
                                if (irc != null) {
                                    irc.setNoMore(true);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // An empty response is handled only while no non-empty page has
                            // arrived since the last refresh. The list then shows only the welcome
                            // entry, if it has not been deleted. A later empty page only ends the
                            // load.
                            if (loadCount == 0) {
                                messageList = new ArrayList<>();
                                addOneData();
                                adapter.replaceAll(messageList);
                                adapter.notifyDataSetChanged();
                            }
                            UiUtils.endLoading(irc);
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what) {
                // A network failure only stops the refresh or load indicator and leaves the list
                // as it was.
                UiUtils.endLoading(irc);
            }

            @Override
            public void onFinish(int what) {
            }
        }, DataHelper.getStringSF(mContext, "token"));
    }

    private void initAdapter() {
        // Rows are stacked vertically.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        irc.setLayoutManager(linearLayoutManager);
        irc.setRefreshProgressStyle(22);
        irc.setLoadingMoreProgressStyle(7);
        irc.setArrowImageView(R.mipmap.iconfont_downgrey);
        // This footer text appears once setNoMore(true) has been called.
        irc.getDefaultFootView().setNoMoreHint("已全部加载完毕");
        // convert binds one MyMessage to a recycled row, so every view state must be set on both
        // branches to avoid showing a previous row's state.
        adapter = new CommonRecycleViewAdapter<MyMessage>(mContext, R.layout.item_message_list) {
            @Override
            public void convert(ViewHolderHelper helper, final MyMessage message) {
                final TextView readTv = helper.getView(R.id.read_tv);
                TextView titleTv = helper.getView(R.id.item_message_title);
                TextView timeTv = helper.getView(R.id.item_message_time);
                TextView contentTv = helper.getView(R.id.item_message_content);
                final ImageView item_message_checked = helper.getView(R.id.item_message_checked);
                ImageView typeImg = helper.getView(R.id.item_img_type);
                // Name and content must be non-null, because trim is called on them.
                titleTv.setText(message.getName().trim());
                timeTv.setText(DateChange.longToDate(message.getTime()));
                contentTv.setText(message.getContent().trim());
                // The per-row check image appears only in edit mode.
                if (editLabel.equals("编辑")) {
                    item_message_checked.setVisibility(View.GONE);
                } else {
                    item_message_checked.setVisibility(View.VISIBLE);
                }
                if (message.isSelected()) {
                    item_message_checked.setBackgroundResource(R.mipmap.icon_checked);
                } else {
                    item_message_checked.setBackgroundResource(R.drawable.check_false_shape);
                }
                // A read value of 0 hides the read marker; any other value shows it.
                if (message.getRead() == 0) {
                    readTv.setVisibility(View.GONE);
                } else {
                    readTv.setVisibility(View.VISIBLE);
                }
                // Types 1 to 5 each get their own icon, and any other type gets the fallback icon.
                if (message.getType() == 3) {
                    ///课程详情
                    typeImg.setBackgroundResource(R.mipmap.icon_message_ke);
                } else if (message.getType() == 4) {
                    ///老师详情
                    typeImg.setBackgroundResource(R.mipmap.icon_message_lao);
                } else if (message.getType() == 2) {
                    ///链接详情
                    typeImg.setBackgroundResource(R.mipmap.icon_message_lian);
                } else if (message.getType() == 5) {
                    ///资讯
                    typeImg.setBackgroundResource(R.mipmap.icon_message_tu);
                }else if (message.getType() == 1) {
                    ///欢迎语
                    typeImg.setBackgroundResource(R.mipmap.icon_message_xi);
                } else {////不需要点击
                    typeImg.setBackgroundResource(R.mipmap.icon_message_ying);
                }

                // Outside edit mode, type 5 opens the image-text screen and type 4 opens the
                // teacher screen. Types 2 and 3 first fetch details through initData, and other
                // types do nothing. In edit mode the tap toggles this row's flag and swaps its
                // icon directly without rebinding the list, and the select-all box is left
                // unchanged.
                helper.setOnClickListener(R.id.rela_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ////编辑模式下不跳转，此处做单选状态的切换
                        if (editLabel.equals("编辑")) {
                            if (message.getType() == 5) {   ///资讯详情界面
                                Intent intent = new Intent(mContext, MyMessageImageTextActivity.class);
                                intent.putExtra("id", message.getId());
                                intent.putExtra("name", message.getName());
                                intent.putExtra("time", message.getTime());
                                startActivity(intent);
                            } else if (message.getType() == 2) {
                                ///链接详情
                                initData(message.getId(), message.getType());
                            } else if (message.getType() == 3) {
                                ///课程详情
                                initData(message.getId(), message.getType());
                            } else if (message.getType() == 4) {
                                Intent intent = new Intent(mContext, MyMessageTeacherActivity.class);
                                intent.putExtra("id", message.getId());
                                intent.putExtra("name", message.getName());
                                intent.putExtra("time", message.getTime());
                                intent.putExtra("content", message.getContent());
                                startActivity(intent);
                            }
                        } else {
                            if (message.isSelected()) {
                                message.setSelected(false);
                                item_message_checked.setBackgroundResource(R.drawable.check_false_shape);
                            } else {
                                message.setSelected(true);
                                item_message_checked.setBackgroundResource(R.mipmap.icon_checked);
                            }
                        }
                    }
                });
            }
        };
        // The listener must be set before refresh so that the first page loads through onRefresh.
        irc.setAdapter(adapter);
        irc.setLoadingListener(this);
        irc.refresh();
    }

    @Override
    public void onRefresh() {
        // Marks the coming response as a refresh so getListData replaces the rows. Resetting
        // loadCount lets an empty first page still show the welcome entry.
        adapter.getPageBean().setRefresh(true);
        pageIndex = 1;
        loadCount = 0;
        getListData();
    }

    @Override
    public void onLoadMore() {
        adapter.getPageBean().setRefresh(false);
        // pageIndex is the next page to fetch. After pages 1 to 2 of 2 it is 3, and the footer
        // shows the no-more hint.
        if (pageIndex <= totalPage) {
            getListData();
        } else {
            irc.setNoMore(true);
        }
    }

    private void addOneData() {
        // A stored time of -1 counts as none yet: the current time is saved, so the welcome entry
        // keeps the same timestamp on every later refresh.
        long time = DataHelper.getLongSF(mContext, "time");
        boolean isdelete = DataHelper.getBooleanSF(mContext, "isdelete");
        if (time == -1) {
            time = System.currentTimeMillis();
            DataHelper.setLongSF(mContext, "time", time);
        }
        // Once the welcome entry has been deleted, the saved flag keeps it out for good. The entry
        // is only appended to messageList, so the caller must copy that list into the adapter
        // afterwards.
        if (!isdelete) {
            MyMessage m = new MyMessage();
            m.setId(-1024);
            m.setSelected(false);
            m.setPushType(-1024);
            m.setType(1);
            m.setName("欢迎来到家校优学！");
            m.setTime(time);
            m.setContent("现在你已经是家校优学的正式学员了，挑选好适合你的课程，开始学习吧。");
            messageList.add(m);
        }
    }

    /**
     * 根据id数组，删除消息列表数据
     */
    private void deleteHttpMessageByIds() {
        HashMap<String, String> maps = new HashMap<>();
        // The ids go as the JSON text of the array, for example [{"id":5,"pushType":2}].
        maps.put("ids", jsonArray.toString());
        HttpRequest.requestCDPXJYServer(HttpConfig.USER_MESSAGE_DETETEBYID, maps, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                if (what == HttpConfig.USER_MESSAGE_DETETEBYID.getWhat()) {
                    if (!result.isSucceed()) {
                        UiUtils.makeText("" + result.getErrorMessage());
                    } else {
                        // Walking backwards means remove(i) shifts only the indices already
                        // visited. Rows are chosen by their selection flags when the reply
                        // arrives, and a toast is shown for each removed row.
                        for (int i = messageList.size() - 1; i >= 0; i--) {
                            if (messageList.get(i).isSelected()) {
                                adapter.remove(messageList.get(i));
                                UiUtils.makeText("删除成功");
                                adapter.notifyDataSetChanged();
                                ///用于判断欢迎信息是否需要删除
                                if (messageList.get(i).getId() == -1024) {
                                    DataHelper.setBooleanSF(mContext, "isdelete", true);
                                }
                                messageList.remove(i);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailed(int what) {

            }

            @Override
            public void onFinish(int what) {
            }
        }, DataHelper.getStringSF(mContext, "token"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Fetches a message's details, then chooses a screen from the caller's message type. The
     * caller passes type 2 or 3.
     */
    private void initData(int msgId, final int type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("msgId", msgId+"");
        HttpRequest.requestCDPXJYServer(HttpConfig.GET_MSGDETAILBYID, map, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                if (result.isSucceed()) {
                    ///课程类型：1课程详情，2套餐详情，其他为优惠详情
                    if (type == 3) {
                        // For course messages, the detail's own type selects the screen: 1 opens
                        // the course, 2 opens the package, and any other value opens the discount
                        // page, each with the detail's id.
                        if (JSON.parseObject(result.getResult()).getIntValue("type") == 1) {
                            Intent intent = new Intent(mContext, CourseVideoDetailActivity.class);
                            intent.putExtra("courseId", JSON.parseObject(result.getResult()).getIntValue("id"));
                            intent.putExtra("courseName", " ");
                            startActivity(intent);
                        } else if (JSON.parseObject(result.getResult()).getIntValue("type") == 2) {
                            Intent intent = new Intent(mContext, SetMealDetailActivity.class);
                            intent.putExtra("comboId", JSON.parseObject(result.getResult()).getIntValue("id"));
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, FavourableDetailActivity.class);
                            intent.putExtra("favorableTypeId", JSON.parseObject(result.getResult()).getIntValue("id"));
                            startActivity(intent);
                        }
                    } else {
                        // Link messages open the detail's url in any app that can view it. If no
                        // app can, the exception is caught and only logged.
                        Uri uri = Uri.parse(JSON.parseObject(result.getResult()).getString("url"));
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            @Override
            public void onFailed(int what) {

            }

            @Override
            public void onFinish(int what) {
                // onFinish ends the progress dialog whichever way the request ended.
                stopProgressDialog();
            }
        }, DataHelper.getStringSF(mContext, "token"));
    }
}
