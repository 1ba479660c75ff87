/*
 * Lets the user pick a city from a letter-grouped list, a hot-city list or a device location fix,
 * then stores it locally and on the server. The full city list is fetched first and sorted into
 * letter sections, and only then are hot cities fetched, after which the adapter is built and its
 * click handlers are wired. A pick from any source goes through saveCity, which writes the
 * "config" preferences and sends the choice to the server. The location client is set up in
 * onCreate but only started from the adapter's locate item, and it is stopped after the first fix.
 */
package com.prirovia.app.ui.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.prirovia.app.R;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.network.async.AsyncTaskManager;
import com.prirovia.app.server.network.async.OnDataListener;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.BaseResponse;
import com.prirovia.app.server.response.CityResponse;
import com.prirovia.app.server.utils.NToast;
import com.prirovia.app.ui.adapter.CityAdapter;
import com.prirovia.app.utils.PinyinUtil;
import com.prirovia.app.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Runs its requests with its own listeners instead of the BaseActivity callbacks.
 */
public class CityPickActivity extends BaseActivity{

    private RecyclerView cityRecycler;
    private CityAdapter adapter;
    /**
     * After sortCity runs, it holds the 26 letter headers with their cities between them, and
     * adapter positions index into this mixed list.
     */
    private ArrayList<String> cityList;
    private ArrayList<String> hotCityList ;
    /**
     * Section order and the only initials sortCity keeps; a city whose pinyin starts with any
     * other character is left out of the list.
     */
    private final String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs first so that the status bar calls below override the white bar and dark icons set
        // by BaseActivity.
        super.onCreate(savedInstanceState);
        // 设置状态栏底色颜色
        ScreenUtil.setWindowStatusBarColor(this, R.color.main_color);
        // 取消状态栏深色字体
        ScreenUtil.setAndroidNativeLightStatusBar(this, false);
        // Goes through BaseActivity's override, so this layout sits inside the base container.
        setContentView(R.layout.activity_city_pick);
        // The base header is hidden because this layout draws its own.
        findViewById(R.id.layout_head).setVisibility(View.GONE);
        initView();
        // Starts the request chain initCity, sortCity, initHotCity; the list appears only after
        // both requests succeed with code 1.
        initCity();
        // Configured here but not started; start happens only when the locate item is tapped.
        mLocationClient = new LocationClient(this);     //声明LocationClient类
        mLocationClient.registerLocationListener(myListener);    //注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式：高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        option.setScanSpan(1000);//设置发起定位请求的间隔(ms)
        option.setOpenGps(true);//使用gps
        option.setLocationNotify(true);//GPS有效时输出GPS结果
        option.setIsNeedAddress(true);//需要地址信息
        option.setIgnoreKillProcess(false);//stop时不忽略杀死定位进程
        option.SetIgnoreCacheException(false);//不忽略缓存异常
        option.setWifiCacheTimeOut(5*60*1000);//设置wifi缓存失效时间
        option.setEnableSimulateGps(false);//不接受GPS仿真结果
        option.setNeedNewVersionRgc(true);//需要最新版本的地址信息
        mLocationClient.setLocOption(option);
    }

    @Override
    protected void onDestroy() {
        // A fix still pending when the screen closes is dropped.
        mLocationClient.stop();
        // Unregistering after stop keeps later callbacks from reaching this screen's adapter once
        // it is destroyed.
        mLocationClient.unRegisterLocationListener(myListener);
        super.onDestroy();
    }

    /**
     * Second step of the chain, called from sortCity once cityList is sorted.
     */
    private void initHotCity(){
        AsyncTaskManager asyncTaskManager = AsyncTaskManager.getInstance(this);
        // The listener is passed explicitly, so the results come to these callbacks and not to
        // BaseActivity's; the login id is read from "config", with an empty string when it is
        // missing.
        asyncTaskManager.request(251, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                String loginid = getSharedPreferences("config", MODE_PRIVATE).getString("loginid","");
                return new SealAction(CityPickActivity.this).getHotCityList(loginid);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                CityResponse cityResponse = (CityResponse) result;
                // Only code 1 builds the adapter; any other code leaves the screen without a list
                // and shows no message.
                if (cityResponse.getCode() == 1){
                    hotCityList = new ArrayList<>();
                    for (int i = 0; i < cityResponse.getData().size(); i++) {
                        hotCityList.add(cityResponse.getData().get(i).getCity());
                    }

                    // Built only here, once both lists exist, so the click handlers below and the
                    // location listener can rely on a non-null adapter.
                    adapter = new CityAdapter(CityPickActivity.this,cityList,hotCityList);
                    cityRecycler.setAdapter(adapter);

                    //城市列表点击
                    adapter.setOnItemClickLitener(new CityAdapter.OnItemClickLitener() {
                        @Override
                        public void OnItemClick(View view, int pos) {
                            // pos indexes the sorted list, which also holds the letter entries.
                            saveCity(cityList.get(pos));
                            adapter.setCity(cityList.get(pos));
                            adapter.notifyDataSetChanged();
                        }
                    });
                    //热门城市点击
                    adapter.setOnItemClickLitener1(new CityAdapter.OnItemClickLitener1() {
                        @Override
                        public void OnItemClick1(View view, int pos) {
                            saveCity(hotCityList.get(pos));
                            adapter.setCity(hotCityList.get(pos));
                            adapter.notifyDataSetChanged();
                        }
                    });
                    //定位点击
                    adapter.setOnItemClickLitener2(new CityAdapter.OnItemClickLitener2() {
                        @Override
                        public void OnItemClick2(View view, int pos) {
                            // Stopping before starting restarts the client, so each tap asks for a
                            // new fix that arrives in onReceiveLocation.
                            mLocationClient.stop();
                            mLocationClient.start();
                        }
                    });

                    // Highlights the city saved earlier; a stored empty string counts as no saved
                    // city.
                    if (!sp.getString("city","").equals("")){
                        adapter.setCity(sp.getString("city",""));
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.shortToast(CityPickActivity.this, "获取失败");
            }
        });
    }

    /**
     * First step of the chain; the same request code 251 is used by all three requests here.
     */
    private void initCity() {
        AsyncTaskManager asyncTaskManager = AsyncTaskManager.getInstance(this);
        asyncTaskManager.request(251, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                String loginid = getSharedPreferences("config", MODE_PRIVATE).getString("loginid","");
                return new SealAction(CityPickActivity.this).getCityList(loginid);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                CityResponse cityResponse = (CityResponse) result;
                // Sorting, and with it the hot-city request, happens only on code 1; other codes
                // stop the chain without a message.
                if (cityResponse.getCode() == 1){
                    cityList = new ArrayList<>();
                    for (int i = 0; i < cityResponse.getData().size(); i++) {
                        cityList.add(cityResponse.getData().get(i).getCity());
                    }
                    // Sorting also triggers the hot-city fetch.
                    sortCity(cityList);
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.shortToast(CityPickActivity.this, "获取失败");
            }
        });
    }
    /**
     * The parameter shadows the field: the field is replaced by a new list while the parameter
     * list is emptied, one matched city at a time.
     */
    private void sortCity(ArrayList<String> cityList) {
        // If getPinyin gives "BEIJING" and "ANQING" for two cities, the result is "A", the first
        // city, "B", the second city, then the letters "C" to "Z" with nothing between them.
        this.cityList = new ArrayList<>();
        // Each header is added even when no city matches it, so the list always starts with 26
        // letter entries in A to Z order.
        for (String letter : letters) {
            this.cityList.add(letter);
            Iterator<String> iterator = cityList.iterator();
            while (iterator.hasNext()) {
                String city = iterator.next();
                // Each matched city is removed from the source list, so later letters scan fewer
                // entries, and a city cannot be added twice under different letters.
                if (PinyinUtil.getPinyin(city).substring(0,1).equals(letter)) {
                    this.cityList.add(city);
                    iterator.remove();
                }
            }
        }
        // Chained here so that the adapter built in initHotCity sees the sorted list.
        initHotCity();
    }

    private void initView(){
        cityRecycler = findViewById(R.id.city_recycler);
        LinearLayoutManager topManager = new LinearLayoutManager(this);
        cityRecycler.setLayoutManager(topManager);
    }

    /**
     * A pick from the city list, the hot list or a location fix all come through here.
     */
    private void saveCity(final String city){
        SharedPreferences.Editor editor = sp.edit();
        // Every 市 in the name is removed, not just a trailing one, and apply writes the
        // preferences without waiting; the server call below still receives the full name.
        editor.putString("city",city.replace("市",""));
        editor.apply();
        AsyncTaskManager asyncTaskManager = AsyncTaskManager.getInstance(this);
        // A server message is shown only for code 1; other codes give no feedback.
        asyncTaskManager.request(251, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                String loginid = getSharedPreferences("config", MODE_PRIVATE).getString("loginid","");
                return new SealAction(CityPickActivity.this).saveLoginCity(loginid,city);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                BaseResponse baseResponse = (BaseResponse) result;
                if (baseResponse.getCode() == 1){
                    NToast.shortToast(CityPickActivity.this,baseResponse.getMsg());
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.shortToast(CityPickActivity.this, "获取失败");
            }
        });
    }


    /*****
     * 定位结果回调
     */
    public LocationClient mLocationClient = null;
    /**
     * Created as a field so that the same instance is registered in onCreate and unregistered in
     * onDestroy.
     */
    private MyLocationListener myListener = new MyLocationListener();

    /**
     * Inner class, so it can use the activity's adapter, location client and saveCity.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location){
            // Stopped on the first result, since the 1000 ms scan span would otherwise keep
            // delivering fixes.
            mLocationClient.stop();
            //获取纬度信息
            double latitude = location.getLatitude();
            //获取经度信息
            double longitude = location.getLongitude();
            // The adapter shows the raw city name, while saveCity stores it with 市 removed. A
            // failed fix (no permission or no signal) carries no city and changes nothing.
            String city = location.getCity();
            if (TextUtils.isEmpty(city)) {
                return;
            }
            // The adapter exists here because the client is only started from the locate click
            // handler, which is wired after the adapter is built.
            adapter.setCity(city);
            adapter.notifyDataSetChanged();

            saveCity(city);
        }
    }

}
