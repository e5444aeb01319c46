/*
 * Lets the user pick a province and then a city from server lists, and saves the choice.
 * setUpViews reads the saved ids and names, then starts the province and city requests. Their
 * callbacks fill provinceList and cityList, and each dialog needs its list before it opens.
 * Picking a province clears the city and reloads the cities, and picking a city sets cityId. The
 * confirm button sends both ids to the server. Only after the server accepts them are the ids and
 * shown names written to local storage and the screen closed.
 */
package com.galtalio.yx.ui.my.activity;

import android.app.AlertDialog;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaydenxiao.common.base.BaseActivity;
import com.galtalio.yx.R;
import com.galtalio.yx.adapter.ProvinceListViewAdapter;
import com.galtalio.yx.api.HttpConfig;
import com.galtalio.yx.api.HttpRequest;
import com.galtalio.yx.api.IHttpListener;
import com.galtalio.yx.api.Result;
import com.galtalio.yx.bean.FilterText;
import com.galtalio.yx.untils.DataHelper;
import com.galtalio.yx.untils.UiUtils;

import java.util.HashMap;
import java.util.List;

public class AreaActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_area_provice)
    TextView tv_area_provice;
    @Bind(R.id.tv_area_city)
    TextView tv_area_city;
    @Bind(R.id.btn_confirm)
    Button btn_confirm;

    /**
     * Set by either dialog's item click and never cleared. Once it is true, each later city reply
     * overwrites the shown city with the first entry of the list.
     */
    public boolean userPicked = false;
    private ListView listViewSpinner;

    private ProvinceListViewAdapter provinceListViewAdapter;
    /**
     * Both lists stay null until their request succeeds. Each dialog checks for a null or empty
     * list and then does nothing.
     */
    private List<FilterText> provinceList, cityList;
    /**
     * These ids are sent to the server on confirm. proviceId selects which cities are loaded, and
     * a cityId of 0 means no city has been chosen yet.
     */
    private int proviceId, cityId;

    @Override
    public void initView() {
        setUpViews();
    }

    private void setUpViews() {
        setPagersMargin2(toolbar);
        //这一句就是实现返回键的方法
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
                    finishAfterTransition();
                }else {
                    finish();
                }
            }
        });
        // These ids and names are the values the update listener stores after the server has
        // accepted a change.
        cityId=DataHelper.getIntegerSF(mContext,"cityId");
        proviceId=DataHelper.getIntegerSF(mContext,"provinceId");
        tv_area_provice.setText(DataHelper.getStringSF(mContext,"provinceName"));
        tv_area_city.setText(DataHelper.getStringSF(mContext,"cityName"));
        // The province list arrives by callback. Until it does, provinceList stays null and the
        // province dialog will not open.
        getProvinceList();
        // Either branch loads cities. The city reply shows the first city in the list after a
        // province pick or when no city is saved (cityId 0); a saved city stays.
        if (proviceId!=0){
            getCityList();
        }else {
            // With no saved province, id 1 and its label are used as the start, so the city
            // request has a province to ask for. Nothing is saved until confirm.
            proviceId=1;
            tv_area_provice.setText("安徽");
            getCityList();
        }
    }
    @OnClick(R.id.btn_confirm)
    public void updateCity(){
        showSelectedResult();
    }
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @OnClick(R.id.rela_provice)
    public void selectProvice(){
        showProvinceDialog();
    }
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @OnClick(R.id.rela_city)
    public void selectCity(){
        showCityDialog();
    }
    /**
     * 城市修改
     */
    private void showSelectedResult() {
        // Sends the two ids as JSON with the stored token. The progress dialog started here is
        // closed in onFinish, whether the call succeeds or fails.
        startProgressDialog("城市修改中");
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("provinceId", proviceId);
        jsonParam.put("cityId", cityId);

        HttpRequest.requestPXJYServer(HttpConfig.USER_UPDATE_ALLCITY,jsonParam,updateListener,DataHelper.getStringSF(mContext,"token"));

    }
    /**
     * This listener is created when the activity object is built, so it exists before any confirm
     * click.
     */
    IHttpListener updateListener = new IHttpListener<String>() {
        @Override
        public void onSucceed(int what, Result<String> response) {
            // Both the request code and the server's success flag must match. A reply that fails
            // the flag shows no message and leaves the screen open.
            if (what == HttpConfig.USER_UPDATE_ALLCITY.getWhat() && response.isSucceed()) {
                UiUtils.makeText(response.getErrorMessage());
                // The values come from the labels, not from the lists, so the stored names are
                // exactly what the user saw. For example, allCityName becomes "A,B".
                DataHelper.setStringSF(mContext, "allCityName", tv_area_provice.getText().toString()+","+tv_area_city.getText().toString());
                DataHelper.setStringSF(mContext, "provinceName", tv_area_provice.getText().toString());
                DataHelper.setStringSF(mContext, "cityName", tv_area_city.getText().toString());
                DataHelper.setIntegerSF(mContext, "provinceId", proviceId);
                DataHelper.setIntegerSF(mContext, "cityId", cityId);
                // The screen finishes only here, so a failed update leaves the user on this
                // screen.
                finish();
            }
        }

        @Override
        public void onFailed(int what) {
            UiUtils.makeText("修改失败");
        }

        @Override
        public void onFinish(int what) {
            stopProgressDialog();
        }
    };
    /*配置dialog*/
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void showCityDialog() {
        if (cityList!=null&& cityList.size()>0) {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            View view = View.inflate(this, R.layout.dialog_province, null);
            dialog.setView(view, 0, 0, 0, 0);
            listViewSpinner = (ListView) view.findViewById(R.id.lv_dialog);
            ImageView imgClose = (ImageView) view.findViewById(R.id.img_close);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_title.setText(tv_area_provice.getText().toString());
            // The adapter gets the current cityId along with the list. The province dialog uses
            // the same adapter class and dialog layout.
            provinceListViewAdapter = new ProvinceListViewAdapter(mContext, cityList,cityId);
            listViewSpinner.setAdapter(provinceListViewAdapter);

            dialog.show();
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            //设置动画
            window.setWindowAnimations(R.style.anim_popup_dir);
            //实际应该是在屏幕中的宽度和高度
            WindowManager.LayoutParams lp = window.getAttributes();
            //透明度
            lp.alpha = 1.0f;
            //宽度
            lp.width = getWindowManager().getDefaultDisplay().getWidth();
            // The attributes are changed after show(): the dialog's window is centred and
            // stretched to the full display width.
            window.setAttributes(lp);

            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            listViewSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    parent.setVisibility(View.VISIBLE);
                    userPicked=true;
                    tv_area_city.setText(cityList.get(position).getText());
                    // Only cityId and the label change here. Nothing is sent or saved until
                    // confirm.
                    cityId= cityList.get(position).getValue();
                    dialog.dismiss();
                }
            });
        }
    }
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void showProvinceDialog() {
        // This is the same guard as in the city dialog. While provinceList is null, for example
        // after a failed province request, tapping the row does nothing.
        if (provinceList!=null&& provinceList.size()>0) {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            View view = View.inflate(this, R.layout.dialog_province, null);
            dialog.setView(view, 0, 0, 0, 0);
            listViewSpinner = (ListView) view.findViewById(R.id.lv_dialog);
            ImageView imgClose = (ImageView) view.findViewById(R.id.img_close);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_title.setText("选择省份");
            provinceListViewAdapter = new ProvinceListViewAdapter(mContext, provinceList,proviceId);
            listViewSpinner.setAdapter(provinceListViewAdapter);

            dialog.show();
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            //设置动画
            window.setWindowAnimations(R.style.anim_popup_dir);
            //实际应该是在屏幕中的宽度和高度
            WindowManager.LayoutParams lp = window.getAttributes();
            //透明度
            lp.alpha = 1.0f;
            //宽度
            lp.width = getWindowManager().getDefaultDisplay().getWidth();
            window.setAttributes(lp);

            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            listViewSpinner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    parent.setVisibility(View.VISIBLE);
                    userPicked=true;
                    if (provinceList != null) {
                        if(provinceList.get(position)!=null){
                            tv_area_provice.setText(provinceList.get(position).getText());
                            proviceId= provinceList.get(position).getValue();
                            // Resetting cityId to 0 and clearing the label keeps a city of the old
                            // province from being paired with the new province id.
                            cityId=0;
                            tv_area_city.setText("");
                        }
                    }
                    // The reply sets the city to the new province's first city. Until it
                    // arrives, no city is chosen.
                    getCityList();
                    dialog.dismiss();
                }
            });
        }
    }
    /**
     * Fills provinceList. On failure it stays null.
     */
    private void getProvinceList() {
        // The request carries only the stored token. onFailed and onFinish are empty, so a failure
        // shows no message.
        HttpRequest.requestCDPXJYServer(HttpConfig.GET_PROVINCELIST, new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                if (result.isSucceed()) {
                    provinceList = JSON.parseArray(result.getResult(), FilterText.class);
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
    private void getCityList() {
        HashMap<String, String> postParams = new HashMap<>();
        // The id is sent as a string form parameter, so a proviceId of 1 becomes "1". Replies are
        // not matched to requests: after two quick province picks, whichever reply arrives last
        // sets cityList.
        postParams.put("provinceId", proviceId + "");
        HttpRequest.requestCDPXJYServer(HttpConfig.GET_CITYLIST, postParams,new IHttpListener<String>() {
            @Override
            public void onSucceed(int what, Result<String> result) {
                if (result.isSucceed()) {
                    // An empty reply leaves cityId and the shown city as they were, and the city
                    // dialog stays shut. A saved city is kept until a province is picked.
                    cityList = JSON.parseArray(result.getResult(), FilterText.class);
                    //默认选中第一个城市
                    if (cityList != null && cityList.size() > 0 && (userPicked || cityId == 0)) {
                        tv_area_city.setText(cityList.get(0).getText());
                        cityId=cityList.get(0).getValue();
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
    @Override
    public int getLayoutId() {
        // The screen uses the dialog_area layout, which must contain every id the binder requires.
        return R.layout.dialog_area;
    }

    @Override
    public void initPresenter() {

    }
}
