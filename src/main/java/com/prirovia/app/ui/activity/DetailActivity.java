/*
 * Shows one person's profile from the server and lets the user collect, share, greet, unlock
 * hidden details or place an order for that person. onCreate binds views and records a view of the
 * starting id, and onResume reloads both the profile and the user's address each time the screen
 * comes to the front. The profile callback fills the texts, tag list and three grids, and points
 * the "next" button at the next user's id from the same response. mProject_id, mIm_id, collectId
 * and collectFlag hold the state of the person shown and are replaced on every load. An order can
 * only be placed once both an address and a service time are known.
 */
package com.prirovia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.prirovia.app.R;
import com.prirovia.app.model.ProjectGetImDataResponse;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.network.async.AsyncTaskManager;
import com.prirovia.app.server.network.async.OnDataListener;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.AddResponse;
import com.prirovia.app.server.response.BaseResponse;
import com.prirovia.app.server.response.CollectResponse;
import com.prirovia.app.server.response.ServiceNoticeResponse;
import com.prirovia.app.server.response.ShareResponse;
import com.prirovia.app.server.response.UserAddressResponse;
import com.prirovia.app.server.response.UserDetailResponse;
import com.prirovia.app.server.utils.CommonUtils;
import com.prirovia.app.server.utils.NToast;
import com.prirovia.app.ui.adapter.ColorTagAdapter;
import com.prirovia.app.ui.adapter.ImagesAdapter;
import com.prirovia.app.ui.adapter.StringAdapter;
import com.prirovia.app.utils.Constants;
import com.prirovia.app.utils.ShareUtil;
import com.prirovia.app.utils.WechatShareManager;
import com.yuyh.library.imgsel.utils.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * The two banners sit stacked in bannerLayout, and the "next" button swaps their order, so the
 * profile code reaches them by child index rather than through the banner fields.
 */
public class DetailActivity extends AppCompatActivity {

    /**
     * Created in onCreate, but each background callback builds its own SealAction rather than
     * using this field.
     */
    private SealAction action;

    /**
     * Both banners get the same Glide adapter in initView; after that, which one is on top depends
     * on how many times "next" has been pressed.
     */
    private BGABanner banner,banner2;
    private FrameLayout bannerLayout;
    private TextView projectPrice,projectTips,projectTitle,tvName,projectFirstPrice,projectEndPrice,serviceNotice,serviceDesc,serviceProcess,addressText,sharePrice,choseTime,categoryText,numberText;
    private TextView tvImportantCount,tvLockStatus,peopleAddress,tvDesc;
    private LinearLayout addressBtn,timePick,firstPriceOrder,nextOne,collectBtn,shareBtn,share2Btn,llLock,llAuths,llSayHi;
    private ImageView collect,categoryIcon,addNumber,costNumber;
    /**
     * Both stay null until getUserAddress succeeds and the time picker returns a value; checkInfo
     * needs both to be non-null before an order is sent.
     */
    private String address = null,serve_time = null;
    private NestedScrollView scrollView;
    /**
     * collectFlag 0 shows the plain heart and any other value shows the red one. number is the
     * order quantity, starts at 1 and is kept at 1 or more by the handler.
     */
    private int collectFlag = 0,number = 1;
    /**
     * Filled from the profile's user_id on each load and sent by collectProject, so it always
     * names the person currently shown.
     */
    private String collectId;
    private RecyclerView imagesRecycler,commitRecycler,tagRecycler,baseRecycler,importantRecycler,zoRecycler;
    private List<String> imagesList = new ArrayList<>();
    private ImagesAdapter imagesAdapter;
    private TextView tvImportTitle,tvLock;

    private SharedPreferences sp;
    /**
     * Read from the intent with a default of 1 and passed on with every profile request, including
     * those made after "next".
     */
    private int type;

    // 为"0"时表示尚未打招呼
    private String mIm_id;
    /**
     * Set from each profile response and passed to the chat screen along with mIm_id.
     */
    private String mName;
    /**
     * Starts as the intent's project_id and is replaced with next_user_id on each "next"; the
     * background requests read it when they run, not when they are queued.
     */
    private String mProject_id;

    /**
     * Acts as a gate. If Constants.isHasAvatar is false, the user gets a toast and is sent to
     * WantEnterActivity, and the detail screen does not open. Otherwise both extras are passed,
     * and onCreate reads them back under the same keys.
     */
    public static void start(Context context, int type, String project_id) {
        if (!Constants.isHasAvatar) {
            NToast.shortToast(context, "请先完善形象照片");
            context.startActivity(new Intent(context, WantEnterActivity.class));
            return;
        }
        context.startActivity(new Intent(context,DetailActivity.class)
                .putExtra("type",type)
                .putExtra("project_id",project_id));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarCompat.compat(this,0);

        // The "config" preferences supply the loginid that every request sends and the address_id
        // that getUserAddress uses to pick an address.
        sp = getSharedPreferences("config", MODE_PRIVATE);

        action = new SealAction(this);
        setContentView(R.layout.activity_detail);

        // Must run before checkCollect, which sets an image on the collect view that initView
        // looks up.
        initView();

        // collectFlag is still 0 here, so the plain heart shows until the first profile response
        // sets the real flag.
        checkCollect();

        // mProject_id has to be set before postHistoryLook queues its request, because the
        // background step reads the field. The profile itself loads in onResume, which runs after
        // this.
        mProject_id = getIntent().getStringExtra("project_id");
        type = getIntent().getIntExtra("type",1);
        postHistoryLook();

        // After the address manager closes, onResume calls getUserAddress again, so a newly chosen
        // address shows up without extra wiring.
        addressBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DetailActivity.this,AddressManagerAcivity.class));
            }
        });

        timePick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String project_id = getIntent().getStringExtra("project_id");
                // Request code 1 is the only one onActivityResult accepts, and that is where the
                // picked time is stored.
                startActivityForResult(new Intent(DetailActivity.this,TimePackActivity.class)
                        .putExtra("project_id",project_id),1);
            }
        });

        collectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectProject();
            }
        });

        firstPriceOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If both values are missing, only the address message appears, because it is
                // checked first.
                if (checkInfo()) {
                    addOrder(1);
                } else {
                    if (address == null) {
                        NToast.shortToast(DetailActivity.this, "请填写地址");
                    } else if (serve_time == null) {
                        NToast.shortToast(DetailActivity.this, "请选择服务时间");
                    }
                }
            }
        });

        share2Btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both share buttons send the same request, then share the page to WeChat.
                AsyncTaskManager.getInstance(DetailActivity.this).request(2343, new OnDataListener() {
                    @Override
                    public Object doInBackground(int requestCode, String id) throws HttpException {
                        String loginid = sp.getString("loginid","");
                        String project_id = getIntent().getStringExtra("project_id");
                        SealAction action = new SealAction(DetailActivity.this);
                        return action.getProjectShareDetail(loginid,project_id);
                    }

                    @Override
                    public void onSuccess(int requestCode, Object result) {
                        ShareResponse response = (ShareResponse) result;
                        ShareUtil.shareUrl(DetailActivity.this, response.getTitle(), response.getUrl(), response.getImage(), WechatShareManager.WECHAT_SHARE_TYPE_TALK);
                    }

                    @Override
                    public void onFailure(int requestCode, int state, Object result) {
                        NToast.showToast(DetailActivity.this,result.toString(),Toast.LENGTH_SHORT);
                    }
                });
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AsyncTaskManager.getInstance(DetailActivity.this).request(2343, new OnDataListener() {
                    @Override
                    public Object doInBackground(int requestCode, String id) throws HttpException {
                        String loginid = sp.getString("loginid","");
                        String project_id = getIntent().getStringExtra("project_id");
                        SealAction action = new SealAction(DetailActivity.this);
                        return action.getProjectShareDetail(loginid,project_id);
                    }

                    @Override
                    public void onSuccess(int requestCode, Object result) {
                        ShareResponse response = (ShareResponse) result;
                        ShareUtil.shareUrl(DetailActivity.this, response.getTitle(), response.getUrl(), response.getImage(), WechatShareManager.WECHAT_SHARE_TYPE_TALK);
                    }

                    @Override
                    public void onFailure(int requestCode, int state, Object result) {
                        NToast.showToast(DetailActivity.this,result.toString(),Toast.LENGTH_SHORT);
                    }
                });
            }
        });
    }

    /**
     * Binds every view and sets up layouts once. Tags wrap in rows, the three profile grids use
     * two columns, and both banners load image URLs through Glide.
     */
    private void initView() {
        banner = findViewById(R.id.banner_guide_content);
        banner2 = findViewById(R.id.banner_guide_content_next);
        bannerLayout = findViewById(R.id.bannerLayout);
        llSayHi = findViewById(R.id.llSayHi);
        projectPrice = findViewById(R.id.project_price);
        projectTitle = findViewById(R.id.project_title);
        tvName = findViewById(R.id.tvName);
        projectFirstPrice = findViewById(R.id.project_first_price);
        projectEndPrice = findViewById(R.id.project_end_price);
        serviceNotice = findViewById(R.id.service_notice);
        serviceDesc = findViewById(R.id.service_desc);
        serviceProcess = findViewById(R.id.service_process);
        addressBtn = findViewById(R.id.address_btn);
        collectBtn = findViewById(R.id.collect_btn);
        scrollView = findViewById(R.id.scrollView);
        collect = findViewById(R.id.i_collect);
        addressText = findViewById(R.id.address_text);
        sharePrice = findViewById(R.id.share_price);
        share2Btn = findViewById(R.id.share_2_btn);
        timePick = findViewById(R.id.time_pick);
        shareBtn = findViewById(R.id.share_btn);
        firstPriceOrder = findViewById(R.id.first_price_order);
        numberText = findViewById(R.id.number_text);
        addNumber = findViewById(R.id.add_number);
        costNumber = findViewById(R.id.cost_number);
        commitRecycler = findViewById(R.id.commit_recycler);
        choseTime = findViewById(R.id.chose_time);
        categoryIcon = findViewById(R.id.category_icon);
        imagesRecycler = findViewById(R.id.recycler_images);
        categoryText = findViewById(R.id.category_text);
        llLock = findViewById(R.id.llLock);
        tvImportTitle = findViewById(R.id.tvImportTitle);
        tvImportantCount = findViewById(R.id.tvImportantCount);
        tvLockStatus = findViewById(R.id.tvLockStatus);
        llAuths = findViewById(R.id.llAuths);
        tvLock = findViewById(R.id.tvLock);
        peopleAddress = findViewById(R.id.people_address);
        tvDesc = findViewById(R.id.tvDesc);

        tagRecycler = findViewById(R.id.tag_recycler);

        // Back only finishes this screen; no result is returned to the caller.
        findViewById(R.id.ivBack).setOnClickListener((v)->finish());

        // Tags flow left to right and wrap onto new lines as needed, so tags of any width fit
        // without a fixed column count.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setAlignItems(AlignItems.FLEX_START);
        manager.setFlexDirection(FlexDirection.ROW);
        tagRecycler.setLayoutManager(manager);

        baseRecycler = findViewById(R.id.base_recycler);
        baseRecycler.setLayoutManager(new GridLayoutManager(this,2));

        importantRecycler = findViewById(R.id.important_recycler);
        importantRecycler.setLayoutManager(new GridLayoutManager(this,2));

        zoRecycler = findViewById(R.id.zo_recycler);
        zoRecycler.setLayoutManager(new GridLayoutManager(this,2));

        nextOne = findViewById(R.id.next_one);

        // Using the item's current drawable as the placeholder keeps the previous photo visible
        // while the new URL loads, and the cross-fade then blends into it.
        banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                Glide.with(DetailActivity.this)
                        .load(model)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(new RequestOptions().placeholder(itemView.getDrawable())).into(itemView);
            }
        });

        banner2.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                Glide.with(DetailActivity.this)
                        .load(model)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .apply(new RequestOptions().placeholder(itemView.getDrawable())).into(itemView);
            }
        });

        imagesAdapter = new ImagesAdapter(this,imagesList);
        // Turning off the list's own vertical scroll leaves scrolling to the page's
        // NestedScrollView.
        imagesRecycler.setLayoutManager(new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        imagesRecycler.setAdapter(imagesAdapter);
        commitRecycler.setLayoutManager(new LinearLayoutManager(this));

        // Plus sends message 1 and minus sends message 0; the handler treats any value other than
        // 0 as "add one".
        addNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(1);
            }
        });

        costNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(0);
            }
        });

        // mIm_id equal to "0" means no greeting has been sent, so a greeting request is made. Any
        // other value opens the chat with that id and the current person's id and name.
        llSayHi.setOnClickListener(view -> {
            if ("0".equals(mIm_id)) {
                sayHi();
            } else {
                MessageDetailActivity.start(this,mIm_id,mProject_id,mName);
            }
        });
    }

    /**
     * Sends a greeting to mProject_id. On success it shows the server's message and presses
     * "next", moving to the following person; that button only has a listener after a profile has
     * loaded.
     */
    private void sayHi() {
        AsyncTaskManager.getInstance(this).request(251, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) {
                String loginid = sp.getString("loginid", "");
                return new SealAction(DetailActivity.this).sayHi(loginid, mProject_id, "1");
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                BaseResponse response = (BaseResponse) result;
                NToast.shortToast(DetailActivity.this, response.getMsg());
                nextOne.performClick();
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.shortToast(DetailActivity.this, "获取失败");
            }
        });
    }

    /**
     * Syncs the heart icon with collectFlag; any value other than 0, such as 1, shows the red
     * heart.
     */
    private void checkCollect() {
        if (collectFlag == 0) {
            collect.setImageResource(R.drawable.icon_love);
        } else {
            collect.setImageResource(R.drawable.icon_red_love);
        }
    }

    /**
     * Only the presence of data is checked, not resultCode. An empty or missing "result" leaves
     * the earlier serve_time and label as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && data != null) {
            String time = data.getStringExtra("result");
            if (!TextUtils.isEmpty(time)) {
                serve_time = time;
                choseTime.setText(serve_time);
            }
        }
    }

    /**
     * Returns true only when both the address and the service time are set, for example after
     * getUserAddress succeeds with code 1 and the time picker returns a value.
     */
    private boolean checkInfo() {
        if (address == null || serve_time == null) {
            return false;
        }
        return true;
    }

    /**
     * Loads the profile for mProject_id and type. Only code 0 counts as success here, while other
     * calls in this class check for 1. Any other code changes nothing on screen.
     */
    private void getProjectDetail() {
        AsyncTaskManager.getInstance(this).request(2343, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                String loginid = sp.getString("loginid","");
                SealAction action = new SealAction(DetailActivity.this);
                return action.getProjectDetail(loginid,mProject_id,type);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                UserDetailResponse response = (UserDetailResponse) result;
                if (response.getCode() == 0) {
                    List<String> currentUrls,nextUrls;
                    currentUrls = new ArrayList<>();
                    currentUrls.addAll(response.getData().getPhotos());
                    // FrameLayout draws later children above earlier ones, so child 1 is the
                    // visible banner and gets this person's photos. Child 0, underneath, is
                    // preloaded with the next person's photos so a swap can show them at once.
                    BGABanner current = (BGABanner) bannerLayout.getChildAt(1);
                    BGABanner next = (BGABanner) bannerLayout.getChildAt(0);

                    current.setData(currentUrls,null);

                    nextUrls = response.getData().getNext_photos();
                    next.setData(nextUrls,null);

                    // 姓名
                    mName = response.getData().getName();
                    tvName.setText(mName);

                    // 所在地址
                    peopleAddress.setText(response.getData().getCity());

                    // 描述
                    tvDesc.setText(response.getData().getDesc());

                    // Builds the title line as the name followed by each tip after a space; for
                    // example, name "A" with tips ["x", "y"] gives "A x y". A null tip list leaves
                    // just the name.
                    StringBuilder stringBuilder = new StringBuilder(mName);
                    List<String> projectTips = response.getData().getTips();
                    if (projectTips != null) {
                        for (int i = 0; i < projectTips.size(); i++) {
                            stringBuilder.append(" ").append(projectTips.get(i));
                        }
                    }
                    projectPrice.setText(stringBuilder);

                    ColorTagAdapter tagAdapter = new ColorTagAdapter(DetailActivity.this,response.getData().getTag());
                    tagRecycler.setAdapter(tagAdapter);

                    // Only non-empty fields are added, in this fixed order, so the two-column grid
                    // closes gaps. For example, an empty occupation puts education right after
                    // marital status.
                    ArrayList<String> baseList = new ArrayList<>();
                    if (!TextUtils.isEmpty(response.getData().getBase().getMarital_status())) {
                        baseList.add(response.getData().getBase().getMarital_status());
                    }
                    if (!TextUtils.isEmpty(response.getData().getBase().getOccupation())) {
                        baseList.add(response.getData().getBase().getOccupation());
                    }
                    if (!TextUtils.isEmpty(response.getData().getBase().getEducation())) {
                        baseList.add(response.getData().getBase().getEducation());
                    }
                    if (!TextUtils.isEmpty(response.getData().getBase().getLength())) {
                        baseList.add(response.getData().getBase().getLength());
                    }
                    if (!TextUtils.isEmpty(response.getData().getBase().getShape())) {
                        baseList.add(response.getData().getBase().getShape());
                    }
                    if (!TextUtils.isEmpty(response.getData().getBase().getIncome())) {
                        baseList.add(response.getData().getBase().getIncome());
                    }
                    if (!TextUtils.isEmpty(response.getData().getBase().getHouse())) {
                        baseList.add(response.getData().getBase().getHouse());
                    }
                    if (!TextUtils.isEmpty(response.getData().getBase().getCar())) {
                        baseList.add(response.getData().getBase().getCar());
                    }
                    StringAdapter baseAdapter = new StringAdapter(DetailActivity.this,baseList);
                    baseRecycler.setAdapter(baseAdapter);

                    // Same rule as the base list: blank fields are skipped and the rest keep this
                    // order in the grid.
                    ArrayList<String> importantList = new ArrayList<>();
                    if (!TextUtils.isEmpty(response.getData().getImportant().getBust())) {
                        importantList.add(response.getData().getImportant().getBust());
                    }
                    if (!TextUtils.isEmpty(response.getData().getImportant().getWaist())) {
                        importantList.add(response.getData().getImportant().getWaist());
                    }
                    if (!TextUtils.isEmpty(response.getData().getImportant().getHipline())) {
                        importantList.add(response.getData().getImportant().getHipline());
                    }
                    if (!TextUtils.isEmpty(response.getData().getImportant().getDeposit())) {
                        importantList.add(response.getData().getImportant().getDeposit());
                    }
                    if (!TextUtils.isEmpty(response.getData().getImportant().getExpenses())) {
                        importantList.add(response.getData().getImportant().getExpenses());
                    }
                    if (!TextUtils.isEmpty(response.getData().getImportant().getPersonal_net_assets())) {
                        importantList.add(response.getData().getImportant().getPersonal_net_assets());
                    }
                    if (!TextUtils.isEmpty(response.getData().getImportant().getHouse_net_assets())) {
                        importantList.add(response.getData().getImportant().getHouse_net_assets());
                    }
                    if (!TextUtils.isEmpty(response.getData().getImportant().getFather_zy())) {
                        importantList.add(response.getData().getImportant().getFather_zy());
                    }
                    if (!TextUtils.isEmpty(response.getData().getImportant().getMother_zy())) {
                        importantList.add(response.getData().getImportant().getMother_zy());
                    }
                    if (!TextUtils.isEmpty(response.getData().getImportant().getHouse_count())) {
                        importantList.add(response.getData().getImportant().getHouse_count());
                    }
                    if (!TextUtils.isEmpty(response.getData().getImportant().getCar_price())) {
                        importantList.add(response.getData().getImportant().getCar_price());
                    }
                    if (!TextUtils.isEmpty(response.getData().getImportant().getLove_times())) {
                        importantList.add(response.getData().getImportant().getLove_times());
                    }
                    if (!TextUtils.isEmpty(response.getData().getImportant().getSingle_time())) {
                        importantList.add(response.getData().getImportant().getSingle_time());
                    }
                    if (!TextUtils.isEmpty(response.getData().getImportant().getIs_mind_married())) {
                        importantList.add(response.getData().getImportant().getIs_mind_married());
                    }
                    StringAdapter importantAdapter = new StringAdapter(DetailActivity.this,importantList);
                    importantRecycler.setAdapter(importantAdapter);

                    // Same skip-blank rule for the requirement fields, shown in their own
                    // two-column grid.
                    ArrayList<String> zoList = new ArrayList<>();
                    if (!TextUtils.isEmpty(response.getData().getZoyq().getYq_car())) {
                        zoList.add(response.getData().getZoyq().getYq_car());
                    }
                    if (!TextUtils.isEmpty(response.getData().getZoyq().getYq_house())) {
                        zoList.add(response.getData().getZoyq().getYq_house());
                    }
                    if (!TextUtils.isEmpty(response.getData().getZoyq().getYq_marital())) {
                        zoList.add(response.getData().getZoyq().getYq_marital());
                    }
                    if (!TextUtils.isEmpty(response.getData().getZoyq().getYq_age())) {
                        zoList.add(response.getData().getZoyq().getYq_age());
                    }
                    if (!TextUtils.isEmpty(response.getData().getZoyq().getYq_length())) {
                        zoList.add(response.getData().getZoyq().getYq_length());
                    }
                    if (!TextUtils.isEmpty(response.getData().getZoyq().getYq_shape())) {
                        zoList.add(response.getData().getZoyq().getYq_shape());
                    }
                    if (!TextUtils.isEmpty(response.getData().getZoyq().getYq_income())) {
                        zoList.add(response.getData().getZoyq().getYq_income());
                    }
                    if (!TextUtils.isEmpty(response.getData().getZoyq().getYq_education())) {
                        zoList.add(response.getData().getZoyq().getYq_education());
                    }
                    if (!TextUtils.isEmpty(response.getData().getZoyq().getYq_live())) {
                        zoList.add(response.getData().getZoyq().getYq_live());
                    }
                    StringAdapter zoAdapter = new StringAdapter(DetailActivity.this,zoList);
                    zoRecycler.setAdapter(zoAdapter);

                    List<String> authList = response.getData().getAuthList();
                    // Old icons are cleared first so that reloading in onResume or "next" does not
                    // stack a second set. Each new icon is 40dp wide with a 10dp left gap.
                    llAuths.removeAllViews();
                    if (authList != null) {
                        for (int i = 0; i < authList.size(); i++) {
                            ImageView confirmIv = new ImageView(DetailActivity.this);
                            Glide.with(DetailActivity.this)
                                    .load(authList.get(i))
                                    .into(confirmIv);
                            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams((int) CommonUtils.dpToPixel(40,DetailActivity.this),ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.leftMargin = (int) CommonUtils.dpToPixel(10,DetailActivity.this);
                            confirmIv.setLayoutParams(layoutParams);
                            llAuths.addView(confirmIv);
                        }
                    }

                    // The listener is replaced on each load and captures this response, so "next"
                    // always uses the newest next_user_id. Trace: children [B0, B1] with B1 on
                    // top; removing B1 and adding it at 0 gives [B1, B0], so B0, already holding
                    // the next photos, comes to the top. The reload then fills it with current
                    // photos and B1 with the person after.
                    nextOne.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 把上层的轮播图移到最底层，再加载下一位
                            View currentView = bannerLayout.getChildAt(1);
                            bannerLayout.removeViewAt(1);
                            bannerLayout.addView(currentView, 0);
                            mProject_id = String.valueOf(response.getData().getNext_user_id());
                            getProjectDetail();
                            postHistoryLook();
                            // Scrolls back to the top so the new profile starts at its photos
                            // rather than where the old one was left.
                            scrollView.fullScroll(View.FOCUS_UP);
                        }
                    });

                    // Reloads override any local toggle, so the heart always matches the server's
                    // collect flag after each load.
                    collectFlag = response.getData().getCollect();
                    checkCollect();
                    collectId = response.getData().getUser_id();

                    mIm_id = response.getData().getIm_id();

                    // 重要信息是否隐藏
                    UserDetailResponse.ImportantStatus status = response.getData().getSeeimportant();
                    // An empty count is blanked and hidden here, but status 1, 2 and 3 then force
                    // the count view visible again. Only -1 hides it for sure, and other statuses
                    // keep just this step.
                    tvImportantCount.setText(TextUtils.isEmpty(status.getCount()) ? "" : status.getCount());
                    tvImportantCount.setVisibility(TextUtils.isEmpty(status.getCount()) ? View.GONE : View.VISIBLE);
                    switch (status.getStatus()) {
                        case -1:
                            // 隐藏
                            llLock.setVisibility(View.GONE);
                            tvImportTitle.setVisibility(View.GONE);
                            tvImportantCount.setVisibility(View.GONE);
                            importantRecycler.setVisibility(View.GONE);
                            break;
                        case 1:
                            // 显示
                            llLock.setVisibility(View.GONE);
                            tvImportTitle.setVisibility(View.VISIBLE);
                            tvImportantCount.setVisibility(View.VISIBLE);
                            importantRecycler.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                        // Statuses 2 and 3 show the lock row with the server's message and keep
                        // the list hidden until checkUserData leads the user through unlocking.
                        case 3:
                            llLock.setVisibility(View.VISIBLE);
                            tvImportTitle.setVisibility(View.VISIBLE);
                            tvImportantCount.setVisibility(View.VISIBLE);
                            importantRecycler.setVisibility(View.GONE);
                            tvLockStatus.setText(status.getMsg());
                            break;
                    }
                    // Set again on every load, but it always calls checkUserData, which reads the
                    // current mProject_id at request time.
                    tvLock.setOnClickListener(view -> {
                        checkUserData();
                    });
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.showToast(DetailActivity.this,result.toString(),Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Asks the server about unlocking the hidden details for mProject_id. Code -1 opens the
     * payment screen with the returned order id and type, code 0 opens AllQuestionActivity, and
     * any other code does nothing beyond the default.
     */
    private void checkUserData() {
        AsyncTaskManager.getInstance(this).request(251, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) {
                String loginid = sp.getString("loginid", "");
                return new SealAction(DetailActivity.this).getProjectIMData(loginid, mProject_id);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                ProjectGetImDataResponse response = (ProjectGetImDataResponse) result;
                switch (response.getCode()) {
                    case -1:
                        startActivity(new Intent(DetailActivity.this,DefraymentActivity.class)
                                .putExtra("id",response.getData().getOrderid())
                                .putExtra("type",response.getData().getType()));
                        break;
                    case 0:
                        AllQuestionActivity.start(DetailActivity.this, 2,true);
                        break;
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.shortToast(DetailActivity.this, "获取失败");
            }
        });
    }

    /**
     * Toggles collection on the server for collectId and always shows the server's message. State
     * only changes on code 1, and the message text decides the new state: exactly "收藏成功" sets the
     * flag to 1 and moves on to the next person, and any other text sets it to 0.
     */
    private void collectProject() {
        AsyncTaskManager.getInstance(this).request(2343, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                String loginid = sp.getString("loginid","");
                SealAction action = new SealAction(DetailActivity.this);
                return action.collectProject(loginid,collectId);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                CollectResponse response = (CollectResponse) result;
                NToast.showToast(DetailActivity.this,response.getMsg(),Toast.LENGTH_SHORT);
                if (response.getCode() == 1) {
                    if (response.getMsg().equals("收藏成功")) {
                        collectFlag = 1;
                        nextOne.performClick();
                    } else {
                        collectFlag = 0;
                    }
                    checkCollect();
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.showToast(DetailActivity.this,result.toString(),Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Fetches the shared notice text; only code 1 updates the label, and other codes leave it
     * unchanged.
     */
    private void getServiceNotice() {
        AsyncTaskManager.getInstance(this).request(2343, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                sp.getString("loginid","");
                SealAction action = new SealAction(DetailActivity.this);
                return action.getServiceNotice();
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                ServiceNoticeResponse response = (ServiceNoticeResponse) result;
                if (response.getCode() == 1) {
                    serviceNotice.setText(response.getData().getContent());
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.showToast(DetailActivity.this,result.toString(),Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Records a view of whichever id mProject_id holds when the request runs. It is called from
     * onCreate and again on every "next", so each person moved to is recorded once per visit.
     */
    private void postHistoryLook() {
        AsyncTaskManager.getInstance(this).request(2343, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                String loginid = sp.getString("loginid","");
                SealAction action = new SealAction(DetailActivity.this);
                return action.postHistoryLook(loginid,mProject_id);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                Integer flag = (Integer) result;
                flag.intValue();
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.showToast(DetailActivity.this,result.toString(),Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Code 1 picks an entry by position using the stored address_id, or 0 if none is stored. For
     * example, a stored 2 shows the third address and sets address, which allows ordering. Code 0
     * shows the add-address prompt and leaves address as it was.
     */
    public void getUserAddress() {
        AsyncTaskManager.getInstance(this).request(2343, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                String loginid = sp.getString("loginid","");
                SealAction action = new SealAction(DetailActivity.this);
                return action.getUserAddress(loginid,"","");
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                UserAddressResponse response = (UserAddressResponse) result;
                if (response.getCode() == 1) {
                    int addressIndex = 0;
                    if (sp.getInt("address_id", -1) != -1) {
                        addressIndex = sp.getInt("address_id", -1);
                    }
                    addressText.setText(response.getData().get(addressIndex).getAddress());
                    address = response.getData().get(addressIndex).getAddress();
                } else if (response.getCode() == 0) {
                    addressText.setText("点击添加地址");
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.showToast(DetailActivity.this,result.toString(),Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Inside the callback, type refers to this parameter, which hides the field of the same name,
     * so the order type comes from the caller (1 from the order button). number and serve_time are
     * read when the request runs. On code 1, the returned data becomes the payment screen's id.
     */
    private void addOrder(int type) {
        AsyncTaskManager.getInstance(this).request(2343, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                String loginid = sp.getString("loginid","");
                // The order is for the person currently shown, who changes with each "next".
                String project_id = mProject_id;

                SealAction action = new SealAction(DetailActivity.this);
                return action.addOrder(loginid,project_id,number,serve_time,type);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                AddResponse response = (AddResponse) result;
                if (response.getCode() == 1) {
                    NToast.shortToast(DetailActivity.this,response.getMsg());
                    startActivity(new Intent(DetailActivity.this,DefraymentActivity.class)
                            .putExtra("id",response.getData()));
                } else if (response.getCode() == 0) {
                    NToast.shortToast(DetailActivity.this,response.getMsg());
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.showToast(DetailActivity.this,result.toString(),Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Bound to the looper of the thread that builds the activity, so handleMessage runs there and
     * can update numberText directly.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 lowers the quantity but never below 1: at number 1 it only shows a toast.
            // Any other message raises it with no upper limit, so 1 becomes 2.
            if (msg.what == 0) {
                if (number > 1) {
                    number --;
                    numberText.setText(String.valueOf(number));
                } else {
                    NToast.shortToast(DetailActivity.this,"数量不能再少了");
                }
            } else {
                number ++;
                numberText.setText(String.valueOf(number));
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads every time the screen returns, for example from the address manager, time picker
        // or payment. The profile reload uses the current mProject_id, so after "next" it is the
        // person moved to, not the intent's id.
        getProjectDetail();
        getUserAddress();
    }
}
