/*
 * Shows the live matching screen: six animated avatar slots, a rotating status message, the user's
 * own avatar and one or two buttons whose action the server decides. On create it asks for fine
 * location. Once permission is granted, a Baidu LocationClient runs until its first non-null fix,
 * which is uploaded with the device id and model before the client stops. Every resume fetches the
 * radar status and resets the button text and click action. The message loop, avatar animations
 * and own avatar start only on the first response, guarded by isFirst. onDestroy stops the message
 * loop, the animations and the location client.
 */
package com.prirovia.app.ui.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.prirovia.app.R;
import com.prirovia.app.databinding.ActivityMatchingUserBinding;
import com.prirovia.app.model.RadarStatusResponse;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.network.async.AsyncTaskManager;
import com.prirovia.app.server.network.async.OnDataListener;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.BaseResponse;
import com.prirovia.app.server.response.ShareResponse;
import com.prirovia.app.server.utils.NToast;
import com.prirovia.app.ui.dialog.TwoButtonDialog;
import com.prirovia.app.utils.Constants;
import com.prirovia.app.utils.DialogFactory;
import com.prirovia.app.utils.ShareUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class MatchingUserActivity extends AppCompatActivity {

    public static void start(Activity activity){
        activity.startActivity(new Intent(activity,MatchingUserActivity.class));
    }

    private ActivityMatchingUserBinding mBinding;
    /**
     * The six avatar frames in a fixed order. A frame's index sets how much its animation is
     * staggered.
     */
    private List<FrameLayout> mAvatarLayoutList;


    /**
     * 控制动画
     */
    boolean isFirst=true;


    private SharedPreferences sp;
    private LocationClient mLocationClient;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding= DataBindingUtil.setContentView(this,R.layout.activity_matching_user);

        // The order flAvatar1 to flAvatar6 gives positions 0 to 5, which getScaleAnimator uses for
        // delays of 0 to 2500 ms.
        mAvatarLayoutList= Arrays.asList(mBinding.flAvatar1,
                mBinding.flAvatar2,
                mBinding.flAvatar3,
                mBinding.flAvatar4,
                mBinding.flAvatar5,
                mBinding.flAvatar6);
        sp=getSharedPreferences("config", Context.MODE_PRIVATE);


        mBinding.ivBack.setOnClickListener(v -> {
            finish();
        });

        // The second button, shown only when the status type is 3.
        mBinding.llBtn1.setOnClickListener(v -> {
            finish();
        });

        /**
         * 停止匹配
         */
        mBinding.ivStop.setOnClickListener(view -> {
            DialogFactory.createTwoBtnDialog(this,"是否确定停止匹配？",
                    "取消","确定").setClickContentCallback(new TwoButtonDialog.ClickContentCallback() {
                @Override
                public void callback(int index) {
                    if (index==1){
                        // The stop request runs in the background while the settings screen opens
                        // with TYPE_MATCHING at once, so a later successful start there brings
                        // this screen back.
                        stopMatching();
                        MatchSettingActivity.start(MatchingUserActivity.this,MatchSettingActivity.TYPE_MATCHING);
                        finish();
                    }
                }
            }).show();
        });


        // Uses request code 1. The result handler does not check the code; it only looks at the
        // first grant result.
        ActivityCompat.requestPermissions(this,new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION}, 1);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If permission is denied or the result is empty, location stays off while the rest of the
        // screen keeps working.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            startLocation();

        }
    }
    /**
     * Builds and starts the location client. The scan span asks for a fix every 1000 ms, but the
     * listener stops the client after the first usable fix.
     */
    private void startLocation(){
        mLocationClient=new LocationClient(this);


        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式：高精度

        option.setCoorType("bd09ll");//设置返回经纬度坐标类型：百度经纬度坐标

        option.setScanSpan(1000);//设置发起定位请求的间隔，单位ms

        option.setOpenGps(true);//设置是否使用gps

        option.setLocationNotify(true);//设置是否当GPS有效时按照1S/1次频率输出GPS结果

        option.setIsNeedAddress(true);//设置是否需要地址信息

        option.setIgnoreKillProcess(false);//定位SDK内部是一个service，并放到了独立进程，设置是否在stop的时候杀死这个进程

        option.SetIgnoreCacheException(false);//设置是否收集Crash信息

        // 5*60*1000 = 300000 ms, which is five minutes.
        option.setWifiCacheTimeOut(5*60*1000);//WiFi缓存有效期，超出后会重新扫描WiFi再定位

        option.setEnableSimulateGps(false);//设置是否允许GPS仿真结果

        option.setNeedNewVersionRgc(true);//设置是否需要最新版本的地址信息

        mLocationClient.setLocOption(option);

        // Fixes arrive in MyLocationListener. This registration is its only one.
        mLocationClient.registerLocationListener(new MyLocationListener());


        mLocationClient.start();
    }

    /**
     * 上传位置信息
     */
    private void uploadLoginLog(BDLocation bdLocation){
        // Uploads one location report. City, province and district stay empty strings when the
        // location is null. Both callbacks ignore the result.
        AsyncTaskManager.getInstance(this).request( 251, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                String userId = sp.getString("loginid", "");



                // The device's ANDROID_ID value is sent as the imei field.
                String imei= Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);


                String city="";
                String province="";
                String district="";


                if (bdLocation != null) {
                    //获取纬度信息
                    double latitude = bdLocation.getLatitude();

                    //获取经度信息
                    double longitude = bdLocation.getLongitude();
                    // Side effect: the latest coordinates are stored in static fields on
                    // Constants, where any code that reads them sees this fix.
                    Constants.lat=latitude;
                    Constants.lng=longitude;
                    //获取城市
                    city = bdLocation.getCity();

                    //省份
                    province = bdLocation.getProvince();


                    //区
                    district = bdLocation.getDistrict();
                }



                // Build.MODEL adds the device model name to the report.
                return new SealAction(MatchingUserActivity.this).submitInfo(userId,imei,city,province,district, android.os.Build.MODEL);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {

            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {

            }
        });
    }

    /**
     * Handles location callbacks. It keeps only the first non-null fix.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location){
            // Null fixes are ignored, so the client keeps running until a real fix arrives.
            if (null==location){
                return;
            }

            // Unregistering and stopping here limits each startLocation call to one upload.
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient.stop();
            uploadLoginLog(location);

        }
    }


    @Override
    protected void onResume() {
        super.onResume();


        // Runs on every resume, so the buttons follow the server's current state after returning
        // from settings or sharing.
        getOrderStatus();
    }

    /**
     * 获取订单状态
     */
    private void getOrderStatus(){
        // Fetches the radar status. The server sets the button text, the button action by type,
        // and on the first call the messages and pictures.
        AsyncTaskManager.getInstance(this).request( 251, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                String userId = sp.getString("loginid", "");

                return new SealAction(MatchingUserActivity.this).radarIndex(userId);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                RadarStatusResponse response = (RadarStatusResponse) result;

                RadarStatusResponse.DataDTO dto = response.getData();
                mBinding.tvBtnText.setText(dto.getButton());
                // The second button is hidden on every response, so only a type 3 response shows
                // it.
                mBinding.llBtn1.setVisibility(View.GONE);
                // Type 1 reopens settings with TYPE_FINISH, type 2 closes this screen, and type 3
                // shares a link. Any other type keeps whatever click action an earlier resume set,
                // or none.
                switch (dto.getType()){
                    case 1:
                        mBinding.llBtn.setOnClickListener(view -> {
                            MatchSettingActivity.start(MatchingUserActivity.this,MatchSettingActivity.TYPE_FINISH);
                        });

                        break;
                    case 2:
                        mBinding.llBtn.setOnClickListener(view -> {
                            finish();
                        });
                        break;
                    case 3:
                        mBinding.llBtn.setOnClickListener(view -> {
                            shareUrl();
                        });

                        mBinding.llBtn1.setVisibility(View.VISIBLE);
                        mBinding.tvBtnText1.setText(dto.getButton1());
                        break;

                }


                // Without this guard each resume would start another message loop and another set
                // of avatar animations. Later changes to the server's messages or pictures are not
                // shown.
                if (isFirst){
                    isFirst=false;

                    autoTextList=dto.getMessage();
                    mHandler.post(autoChangeTextRunnable);

                    initAvatar(response.getData().getImage());
                    Glide.with(MatchingUserActivity.this).load(response.getData().getImg()).into(mBinding.ivMyAvatar);
                }



            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The message runnable reposts itself, so removing its callbacks is what stops it.
        mHandler.removeCallbacks(autoChangeTextRunnable);
        // The avatar loops restart themselves on end; cancelled here, they see the screen destroyed
        // and stop.
        for (Animator animator : mAvatarAnimators) {
            animator.cancel();
        }
        // The client is null when location permission was never granted.
        if (mLocationClient!=null){
            mLocationClient.stop();
        }
    }

    /**
     * Fetches the share title, link and image and passes them to ShareUtil with 0 as the last
     * argument. A failure is silent.
     */
    private void shareUrl(){
        AsyncTaskManager.getInstance(this).request( 251, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                String userId = sp.getString("loginid", "");

                return new SealAction(MatchingUserActivity.this).getUserShareUrl1(userId);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                ShareResponse response = (ShareResponse) result;
                ShareUtil.shareUrl(MatchingUserActivity.this,response.getTitle(),response.getUrl(),response.getImage(),0);
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {

            }
        });
    }


    /**
     * 停止匹配
     */
    final void stopMatching(){
        // On success, shows the server's message and finishes. The caller has already finished the
        // screen, and a failure is silent.
        AsyncTaskManager.getInstance(this).request( 251, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                String userId = sp.getString("loginid", "");

                return new SealAction(MatchingUserActivity.this).stopMatchingUser(userId);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                BaseResponse response = (BaseResponse) result;
                NToast.shortToast(MatchingUserActivity.this,response.getMsg());
                finish();
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {

            }
        });
    }



    /**
     * 自动改变广播
     */
    List<String> autoTextList=new ArrayList<>();
    /**
     * Created along with the activity, so the runnable runs on the main thread and can update
     * views.
     */
    Handler mHandler=new Handler();
    /**
     * Index of the next message to show. It wraps to 0 past the end of the list.
     */
    int changeTextPos=0;
    /**
     * Delay between messages in ms. With three messages, indexes 0, 1 and 2 appear at 0, 1.5 and 3
     * s, then 0 again at 4.5 s.
     */
    final int AUTO_TIME=1500;
    /**
     * Shows one message and reposts itself. It is started by the first status response and removed
     * in onDestroy.
     */
    Runnable autoChangeTextRunnable=new Runnable() {
        @Override
        public void run() {

            // Wraps to the start. An empty list has nothing to show, so the loop stops.
            if (autoTextList.isEmpty()){
                return;
            }
            if (changeTextPos>= autoTextList.size()){
                changeTextPos=0;
            }

            // Each call shows one message, moves to the next index and schedules itself again.
            mBinding.tvMsg.setText(autoTextList.get(changeTextPos));
            changeTextPos++;
            mHandler.postDelayed(this,AUTO_TIME);
        }
    };


    /**
     * Starts one looping grow-then-shrink animation per avatar frame. Each loop shows a random
     * picture from data.
     */
    private void initAvatar(List<String> data){
        for (int i = 0; i < mAvatarLayoutList.size(); i++) {
            FrameLayout layout=mAvatarLayoutList.get(i);
            // The first child of each frame must be an ImageView; the cast fails otherwise.
            ImageView iv= (ImageView) layout.getChildAt(0);

            AnimatorSet animatorSet=new AnimatorSet();

            AnimatorSet scaleIn=getScaleAnimator(layout,i,false);
            AnimatorSet scaleOut=getScaleAnimator(layout,i,true);

            // The grow step plays fully before the shrink step, so each frame pops in, stays, then
            // disappears.
            animatorSet.play(scaleIn).before(scaleOut);

            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    //判断是否已经销毁
                    // With no pictures the slot keeps its image, as nextInt cannot take a zero
                    // bound.
                    if (isDestroyed() || data.isEmpty()){
                        return;
                    }
                    // A new random picture is chosen on each loop.
                    String url=data.get(mRandom.nextInt(data.size()));
                    Glide.with(MatchingUserActivity.this).load(url).into(iv);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Restarting from onAnimationEnd keeps the loop going until the screen is
                    // destroyed; onDestroy cancels the loops, which ends them here.
                    if (isDestroyed()){
                        return;
                    }
                    // Repeat loops wait 10000 ms. The first loop started with no set delay, only
                    // the child delays.
                    animatorSet.setStartDelay(10000);
                    animatorSet.start();
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            // Kept so that onDestroy can cancel every loop.
            mAvatarAnimators.add(animatorSet);
            animatorSet.start();
        }


        }

        /**
         * Every avatar loop started by initAvatar, for cancelling in onDestroy.
         */
        private final List<Animator> mAvatarAnimators=new ArrayList<>();

        Random mRandom=new Random();

        /**
         * Builds a 1000 ms scale of both axes on v: 0 to 1 when growing, 1 to 0 when shrinking.
         */
        private AnimatorSet getScaleAnimator(View v, int pos, boolean isBack){
            AnimatorSet animatorSet=new AnimatorSet();

            ObjectAnimator scaleX=ObjectAnimator.ofFloat(v, View.SCALE_X,isBack?1:0,isBack?0:1).setDuration(1000);
            ObjectAnimator scaleY=ObjectAnimator.ofFloat(v, View.SCALE_Y,isBack?1:0,isBack?0:1).setDuration(1000);

            animatorSet.play(scaleX)
                    .with(scaleY);
            int dur=500;
            // Growing waits pos*500 ms; shrinking waits 3000+pos*500 ms after growing ends. For
            // pos 3 that is 1500 ms before growing and 4500 ms before shrinking.
            animatorSet.setStartDelay(isBack?3000+dur* pos:dur*pos);


            return animatorSet;
        }


}
