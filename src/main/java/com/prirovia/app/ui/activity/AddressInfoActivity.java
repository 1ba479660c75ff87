/*
 * Lets the user pick a meeting address on a Baidu map and save it to the server, either as a new
 * address or as a change to the address passed in the "data" extra. Candidate places fill one
 * shared list from two sources: reverse geocoding of a map point (the first location fix, the
 * stored address when editing, and each finished map move) and keyword suggestions typed into the
 * address field. Each source clears the list before refilling it, so whichever reply arrives last
 * is shown. Tapping a candidate sets mSelectedPoi and recentres the map, and the save button sends
 * that choice through AsyncTaskManager.
 */
package com.prirovia.app.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.prirovia.app.R;
import com.prirovia.app.databinding.ActivityAddressInfoBinding;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.network.async.AsyncTaskManager;
import com.prirovia.app.server.network.async.OnDataListener;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.BaseResponse;
import com.prirovia.app.server.response.UserAddressResponse;
import com.prirovia.app.server.utils.NToast;
import com.prirovia.app.ui.adapter.AddressSuggestionAdapter;
import com.prirovia.app.ui.reycclerAdapter.AbsBaseRecycleAdapter;
import com.prirovia.app.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class AddressInfoActivity extends AppCompatActivity {

    private ActivityAddressInfoBinding mBinding;
    public SharedPreferences sp;
    private BaiduMap mBaiduMap;
    private LocationClient mLocationClient;

    private SuggestionSearch mSuggestionSearch;
    private PoiSearch mPoiSearch;
    private GeoCoder mGeoCoder;
    private AddressSuggestionAdapter mPoiInfoAdapter;
    /**
     * The adapter is built on this exact list, and both result listeners clear and refill it in
     * place before calling notifyDataSetChanged, so item positions index straight into it.
     */
    List<com.prirovia.app.model.PoiInfo> mPoiInfoList = new ArrayList<>();
    /**
     * This comes from the "data" extra; null means a new address. It decides the title, which
     * server call is used on save, and whether the first location fix moves the map.
     */
    private UserAddressResponse.Data mEditData;
    /**
     * Null until the first location fix arrives.
     */
    LatLng mMyLatLng;

    /**
     * Passing null opens the screen for adding; passing a Data opens it for editing, which is read
     * back with getSerializableExtra in onCreate.
     */
    public static void start(Context context, UserAddressResponse.Data data) {
        Intent intent = new Intent(context, AddressInfoActivity.class)
                .putExtra("data", data);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ScreenUtil.setWindowStatusBarColor(this, R.color.main_color);
        ScreenUtil.setAndroidNativeLightStatusBar(this, false);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_address_info);


        mBaiduMap = mBinding.mapView.getMap();
        mBinding.backBtn.setOnClickListener(v -> {
            finish();
        });
        mEditData = (UserAddressResponse.Data) getIntent().getSerializableExtra("data");

        //显示自己的位置
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 申请定位权限
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);


        // Every change to the field, including clearing it, sends a suggestion request.
        mBinding.addressEdit.addTextChangedListener(mTextWatcher);

        //缩放地图
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(18).build()));

        // On save, the login id is read from these preferences.
        sp = getSharedPreferences("config", MODE_PRIVATE);

        // 初始化建议搜索模块，注册建议搜索事件监听
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(mOnGetSuggestionResultListener);
        mPoiSearch = PoiSearch.newInstance();

        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(mOnGetGeoCoderResultListener);


        mPoiInfoAdapter = new AddressSuggestionAdapter(this, mPoiInfoList);

        mBinding.rvList.setAdapter(mPoiInfoAdapter);

        // The position is used directly on mPoiInfoList because the adapter shows that same list.
        mPoiInfoAdapter.setOnItemClickListener(new AbsBaseRecycleAdapter.OnItemClickListener() {
            @Override
            public void clickItem(int position, Object data) {

                com.prirovia.app.model.PoiInfo poiInfo = mPoiInfoList.get(position);

                mPoiInfoAdapter.setSelectedPoi(poiInfo);
                mSelectedPoi = poiInfo;

                // Only the target is set, so the zoom of 18 set earlier is kept.
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(mSelectedPoi.latLng).build()));


            }
        });


        mBinding.tvSave.setOnClickListener(v -> {
            commitAddress();
        });

        // In edit mode the stored address is seeded as the selection, so saving without picking
        // keeps it, with the stored number as the title and "0km" as the distance.
        // Double.parseDouble throws if the stored latitude or longitude is null or not numeric.
        if (mEditData != null) {
            mBinding.titleHead.setText("修改地址");
            mBinding.tvSave.setText("修改");
            mSelectedPoi = new com.prirovia.app.model.PoiInfo(mEditData.getNumber(), mEditData.getAddress(), "0km", new LatLng(Double.parseDouble(mEditData.getLatitude()), Double.parseDouble(mEditData.getLongitude())));

            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(new LatLng(Double.parseDouble(mEditData.getLatitude()), Double.parseDouble(mEditData.getLongitude()))).build()));
            // This loads nearby candidates around the stored point, because in edit mode the
            // location listener does not do it.
            getNearby(mSelectedPoi.latLng);
        }


        // After this point, every finished pan or zoom reverse-geocodes the new map centre.
        mBaiduMap.setOnMapStatusChangeListener(mOnMapStatusChangeListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When the permission is refused, locating never starts and the map keeps its starting
        // position.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocation();
        }
    }

    /**
     * Null until the user taps a candidate or edit mode seeds it; commitAddress refuses to save
     * while it is null.
     */
    com.prirovia.app.model.PoiInfo mSelectedPoi;

    private void commitAddress() {

        if (mSelectedPoi == null) {
            NToast.showToast(this, "请选择地址", Toast.LENGTH_SHORT);
            return;
        }

        // The server call is made in doInBackground and its result is handled in onSuccess or
        // onFailure.
        AsyncTaskManager.getInstance(this).request(2343, new OnDataListener() {

            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {

                // If no login id is stored, an empty string is sent.
                String uid = sp.getString("loginid", "");

                if (mEditData == null) {
                    // Coordinates are sent as decimal strings by string concatenation, and the
                    // place name goes in as the title.
                    return new SealAction(AddressInfoActivity.this).addUserAddressNew(uid, "", mSelectedPoi.address, mSelectedPoi.title,
                            mSelectedPoi.latLng.latitude + "", mSelectedPoi.latLng.longitude + "");
                } else {
                    // Editing sends the stored address id with the same fields as adding.
                    return new SealAction(AddressInfoActivity.this).editUserAddressNew(mEditData.getId(), uid, "", mSelectedPoi.address, mSelectedPoi.title,
                            mSelectedPoi.latLng.latitude + "", mSelectedPoi.latLng.longitude + "");
                }

            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                BaseResponse response = (BaseResponse) result;
                // Only code 1 closes the screen; any other code leaves it open and shows no
                // message.
                if (response.getCode() == 1) {
                    finish();
                }

            }


            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.showToast(AddressInfoActivity.this, result.toString(), Toast.LENGTH_SHORT);
            }
        });


    }


    /**
     * Runs only after fine-location permission is granted. The client asks for a fix every 1000
     * ms, but the listener stops it after the first one it accepts.
     */
    private void startLocation() {
        mLocationClient = new LocationClient(this); // 定位初始化
        LocationClientOption locationClientOption = new LocationClientOption();
        locationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 高精度定位模式
        // Asks for bd09ll coordinates, the coordinate type the Baidu map layer is given here.
        locationClientOption.setCoorType("bd09ll"); // 坐标类型
        locationClientOption.setScanSpan(1000); // 间隔时间
        locationClientOption.setOpenGps(true); // 打开Gps
        locationClientOption.setLocationNotify(true); // 指定NOTIFY位置更新
        locationClientOption.setIsNeedAddress(true); // 返回地标信息
        locationClientOption.setIgnoreKillProcess(false);
        locationClientOption.SetIgnoreCacheException(false);
        // 5 * 60 * 1000 = 300000 ms, which is five minutes.
        locationClientOption.setWifiCacheTimeOut(5 * 60 * 1000);
        locationClientOption.setEnableSimulateGps(false); // 不使用模拟gps
        locationClientOption.setNeedNewVersionRgc(true);// 逆编码
        mLocationClient.setLocOption(locationClientOption);
        MyLocationListener myLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(myLocationListener);
        mLocationClient.start(); // 开启定位;
    }


    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(final BDLocation location) {

            // A null fix is skipped without stopping the client, so a later fix is still accepted.
            if (location == null) {
                return;
            }

            // 不接受后续定位信息
            mLocationClient.stop();

            //地理坐标基本数据结构
            // 构造定位数据
            MyLocationData locData = new MyLocationData.Builder()
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .accuracy(location.getRadius())
                    .direction(location.getDirection())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            // This updates the my-location marker, which is enabled in onCreate.
            mBaiduMap.setMyLocationData(locData);

            mMyLatLng = new LatLng(location.getLatitude(), location.getLongitude());

            // When editing, the map stays on the stored address and only the marker moves.
            if (mEditData == null) {
                //移动地图到当前位置
                mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(mMyLatLng).build()));

                getNearby(mMyLatLng);
            }

        }
    }


    /**
     * The search is asynchronous; its result is handled in onGetReverseGeoCodeResult, which
     * replaces the candidate list.
     */
    void getNearby(LatLng latLng) {

        ReverseGeoCodeOption option = new ReverseGeoCodeOption();
        option.location(latLng)
                .newVersion(1)
                .radius(1000);


        // The radius is 1000.
        mGeoCoder.reverseGeoCode(option);
    }


    OnGetGeoCoderResultListener mOnGetGeoCoderResultListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // The result object itself is used without a null check.
            List<PoiInfo> poiList = result.getPoiList();
            // The list is cleared before the null check, so an empty reply also empties the shown
            // list.
            mPoiInfoList.clear();

            if (poiList == null) {
                mPoiInfoAdapter.notifyDataSetChanged();
                return;
            }


            for (PoiInfo item : poiList) {

                // The numeric distance is turned into text by concatenation; the place name
                // becomes the title.
                mPoiInfoList.add(new com.prirovia.app.model.PoiInfo(item.getName(), item.address, item.distance + "", item.getLocation()));


            }
            mPoiInfoAdapter.notifyDataSetChanged();

        }
    };


    /**
     * 对地图事件的消息响应
     */
    BaiduMap.OnMapStatusChangeListener mOnMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        /**
         * 手势操作地图，设置地图状态等操作导致地图状态开始改变。
         * @param status 地图状态改变开始时的地图状态
         */
        @Override
        public void onMapStatusChangeStart(MapStatus status) {
        }

        /**
         * 地图状态变化中
         * @param status 当前地图状态
         */
        @Override
        public void onMapStatusChange(MapStatus status) {
        }

        /**
         * 地图状态改变结束
         * @param status 地图状态改变结束后的地图状态
         */
        @Override
        public void onMapStatusChangeFinish(MapStatus status) {
            // Programmatic moves also end here when they finish, so the nearby list can replace
            // keyword suggestions.
            getNearby(status.target);
        }

        @Override
        public void onMapStatusChangeStart(MapStatus status, int reason) {

        }
    };


    TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            // The city value is fixed and the keyword is the whole current text.
            mSuggestionSearch.requestSuggestion((new SuggestionSearchOption())
                    .city("中国")
                    .keyword(editable.toString()));

        }
    };


    OnGetSuggestionResultListener mOnGetSuggestionResultListener = new OnGetSuggestionResultListener() {
        public void onGetSuggestionResult(SuggestionResult res) {
            // The response object is used without a null check.
            List<SuggestionResult.SuggestionInfo> allSuggestions = res.getAllSuggestions();

            mPoiInfoList.clear();

            if (allSuggestions == null) {
                mPoiInfoAdapter.notifyDataSetChanged();

                return;
            }


            for (SuggestionResult.SuggestionInfo suggestionInfo : allSuggestions) {

                // A suggestion without coordinates, such as a whole city, is no address to save.
                if (suggestionInfo.pt == null) {
                    continue;
                }
                // Suggestions carry an empty distance string, unlike nearby places.
                mPoiInfoList.add(new com.prirovia.app.model.PoiInfo(suggestionInfo.key, suggestionInfo.address, "", suggestionInfo.pt));

            }
            mPoiInfoAdapter.notifyDataSetChanged();


        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The map view must receive the activity's lifecycle calls.
        mBinding.mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mBinding.mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        mBinding.mapView.onDestroy();
        // Still null if permission was refused, because startLocation never ran.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        // Releases the search objects created in onCreate.
        mSuggestionSearch.destroy();
        mGeoCoder.destroy();
        mPoiSearch.destroy();

    }
}
