/*
 * Builds the user's page: it binds the header, the menu rows and three four-column project grids,
 * wires each row to the screen it opens, and fills the header and grids from requests made through
 * AsyncTaskManager. initView finds the views and attaches listeners. handEvent sets sp and loads
 * the liked and history grids, and onResume asks again for the user info and all three grids each
 * time the fragment resumes. Each fetch reads the login id from sp inside doInBackground, so sp
 * must be set by handEvent before any of those callbacks run. On success a grid gets up to four
 * projects, and its row is hidden when the list is empty.
 */
package com.prirovia.app.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.prirovia.app.R;
import com.prirovia.app.model.Project;
import com.prirovia.app.model.User;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.network.async.AsyncTaskManager;
import com.prirovia.app.server.network.async.OnDataListener;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.ProjectListResponse;
import com.prirovia.app.server.response.TechnicianInfoResponse;
import com.prirovia.app.server.response.UserInfoResponse;
import com.prirovia.app.server.utils.NToast;
import com.prirovia.app.ui.activity.AccountSettingActivity;
import com.prirovia.app.ui.activity.ColletActivity;
import com.prirovia.app.ui.activity.CustomerServiceDetailActivity;
import com.prirovia.app.ui.activity.FriendHistoryActivity;
import com.prirovia.app.ui.activity.HistoryActivity;
import com.prirovia.app.ui.activity.InfoEditOverviewActivity;
import com.prirovia.app.ui.activity.MyOrderActivity;
import com.prirovia.app.ui.activity.ShareEarnActivity;
import com.prirovia.app.ui.activity.WalletActivity;
import com.prirovia.app.ui.activity.WantEnterActivity;
import com.prirovia.app.ui.activity.WebActivity;
import com.prirovia.app.ui.activity.WebViewActivity;
import com.prirovia.app.ui.adapter.ProjectAdapter;
import com.prirovia.app.utils.Constants;
import com.prirovia.app.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MeFragment extends BaseFragment {
    private SharedPreferences sp;
    private ImageView userIcon;
    private LinearLayout editInfo;
    private LinearLayout myOrder;
    private LinearLayout myCollect;
    private ImageView earnMoney;
    private LinearLayout myWallet;
    private ImageView shareEarn;
    private LinearLayout setting;
    private TextView userNick;
    private RecyclerView loveRecycler;
    private RecyclerView historyRecycler;
    private RecyclerView rv_friend_history_project;
    private LinearLayout myHistory;
    private LinearLayout wantEnter;
    private LinearLayout gzhBtn;
    private User user;
    /**
     * -1 until getTechnicianInfo gets a reply; then 0, 1, 2 or 3 as set in its onSuccess.
     */
    private int authStatus = -1;
    /**
     * Technician data kept from the last getTechnicianInfo reply whose code was 0.
     */
    private TechnicianInfoResponse.Data mInfoBean;
    private LinearLayout baseInfo;
    private LinearLayout importantInfo;
    private LinearLayout coupleInfo;
    /**
     * Typed as View since only clicks, touches and visibility are used on it.
     */
    private View llLookMe;

    @Override
    public void initView(View v) {
        userIcon = findView(R.id.user_icon);
        userNick = findView(R.id.user_nick);
        editInfo = findView(R.id.edit_info);
        loveRecycler = findView(R.id.love_project);
        historyRecycler = findView(R.id.history_project);
        rv_friend_history_project = findView(R.id.rv_friend_history_project);
        wantEnter = findView(R.id.want_enter);
        gzhBtn = findView(R.id.gzhBtn);
        earnMoney = findView(R.id.earn_money);
        setting = findView(R.id.setting);
        shareEarn = findView(R.id.share_earn);
        myOrder = findView(R.id.my_order);
        myWallet = findView(R.id.my_wallet);
        myCollect = findView(R.id.my_collect);
        myHistory = findView(R.id.my_history);
        llLookMe = findView(R.id.llLookMe);
        baseInfo = findView(R.id.base_info);
        importantInfo = findView(R.id.important_info);
        coupleInfo = findView(R.id.couple_info);

        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), AccountSettingActivity.class));
            }
        });

        earnMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The uid query is built before getURL, with an empty uid when no login id is
                // stored; if getURL returns empty text the click does nothing.
                String inviteUrl = new SealAction(getActivity()).getURL("login/invite?uid=" + sp.getString("loginid", ""));
                if (StringUtil.isEmpty(inviteUrl)) {
                    return;
                }

                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                // WebViewActivity receives a fixed title in param1 and the address in param2.
                intent.putExtra("param1", "邀请详情");
                intent.putExtra("param2", inviteUrl);
                startActivity(intent);
            }
        });

        myWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), WalletActivity.class));
            }
        });

        shareEarn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), ShareEarnActivity.class));
            }
        });

        // The three info rows open the same edit overview screen, told apart only by the type
        // extra 1, 2 or 3.
        baseInfo.setOnClickListener(view -> startActivity(new Intent(getActivity(), InfoEditOverviewActivity.class).putExtra("type", 1)));
        importantInfo.setOnClickListener(view -> startActivity(new Intent(getActivity(), InfoEditOverviewActivity.class).putExtra("type", 2)));
        coupleInfo.setOnClickListener(view -> startActivity(new Intent(getActivity(), InfoEditOverviewActivity.class).putExtra("type", 3)));
        // wantEnter, userIcon and editInfo all open WantEnterActivity.
        wantEnter.setOnClickListener(view -> startActivity(new Intent(getActivity(), WantEnterActivity.class)));

        userIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), WantEnterActivity.class));
            }
        });

        gzhBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), WebActivity.class));
            }
        });

        // Each grid needs its own manager because a LayoutManager can be attached to only one
        // RecyclerView; the four columns match the four-item cap in the init methods.
        GridLayoutManager loveManager = new GridLayoutManager(getContext(), 4);
        GridLayoutManager historyManager = new GridLayoutManager(getContext(), 4);
        GridLayoutManager friendHistoryManager = new GridLayoutManager(getContext(), 4);
        loveRecycler.setLayoutManager(loveManager);
        historyRecycler.setLayoutManager(historyManager);
        rv_friend_history_project.setLayoutManager(friendHistoryManager);

        editInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), WantEnterActivity.class));
            }
        });

        myOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), MyOrderActivity.class));
            }
        });

        myCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), ColletActivity.class));
            }
        });

        myHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), HistoryActivity.class));
            }
        });

        llLookMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), FriendHistoryActivity.class));
            }
        });

        findView(R.id.llService).setOnClickListener(view -> CustomerServiceDetailActivity.start(getActivity()));

        // Grid touches go to the row around it and the row's onTouchEvent result is returned, so
        // when the row consumes the event a tap on a cover acts as a tap on the row and the grid's
        // own touch handling is skipped.
        historyRecycler.setOnTouchListener((view, motionEvent) -> {
            return myHistory.onTouchEvent(motionEvent);
        });

        // The same forwarding sends liked-grid touches to myCollect, and below, friend-grid
        // touches to llLookMe.
        loveRecycler.setOnTouchListener((view, motionEvent) -> {
            return myCollect.onTouchEvent(motionEvent);
        });

        rv_friend_history_project.setOnTouchListener((view, motionEvent) -> {
            return llLookMe.onTouchEvent(motionEvent);
        });
    }

    @Override
    public void handEvent() {
        // requireNonNull fails at once if there is no context; sp is set here because every fetch
        // below reads the login id from it.
        sp = Objects.requireNonNull(getContext()).getSharedPreferences("config", Context.MODE_PRIVATE);
        // These two loads are also issued from onResume.
        getLoveProject();
        getHistoryProject();
    }

    /**
     * Fetches the profile for the stored login id; on code 1 it shows the avatar and nickname and
     * sets Constants.isHasAvatar, and any other code changes nothing on screen.
     */
    private void getUserInfo() {
        // Every fetch here except getTechnicianInfo uses request code 2333; each call passes its
        // own listener, which receives that call's result.
        AsyncTaskManager.getInstance(getContext()).request(2333, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                String userId = sp.getString("loginid", "");
                return new SealAction(getContext()).getUserInfo(userId);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                UserInfoResponse infoResponse = (UserInfoResponse) result;
                if (infoResponse.getCode() == 1) {
                    Glide.with(getContext()).load(infoResponse.getData().getImage()).into(userIcon);
                    // isHasAvatar is true only when image1 is exactly "1"; null or any other value
                    // gives false.
                    Constants.isHasAvatar = "1".equals(infoResponse.getData().getImage1());
                    userNick.setText(infoResponse.getData().getNickname());
                    // A fresh User is built on each successful reply, replacing the previous one.
                    user = new User();
                    user.setConnectResultId(sp.getString("loginid", ""));
                    user.setNickName(infoResponse.getData().getNickname());
                    user.setImage(infoResponse.getData().getImage());
                    // Sex "1" and "2" map to the two labels; empty, null or any other value leaves
                    // the sex unset.
                    String gender = infoResponse.getData().getSex();
                    if (!TextUtils.isEmpty(gender)) {
                        if (gender.equals("1")) {
                            user.setSex("男");
                        } else if (gender.equals("2")) {
                            user.setSex("女");
                        }
                    }
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                // Failures show the result's text as a toast.
                NToast.showToast(getContext(), result.toString(), Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Copies at most the first four entries into Project items, e.g. six entries give indices 0 to
     * 3; datas must be non-null. The collect row is hidden when nothing was copied, so an empty
     * list removes that section.
     */
    private void initLove(List<ProjectListResponse.Data> datas) {
        ArrayList<Project> projects = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            if (i == 4) {
                break;
            }
            projects.add(new Project(datas.get(i).getHead_face(), datas.get(i).getName(), datas.get(i).getPrice()));
        }
        ProjectAdapter adapter = new ProjectAdapter(getContext(), projects);
        loveRecycler.setAdapter(adapter);
        myCollect.setVisibility(projects.size() > 0 ? View.VISIBLE : View.GONE);
    }


    /**
     * Requests liked projects for the login id, passing 1 and 4; only code 1 fills the grid, and
     * any other code leaves it as it was.
     */
    private void getLoveProject() {
        AsyncTaskManager.getInstance(getContext()).request(2333, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                String userId = sp.getString("loginid", "");
                return new SealAction(getContext()).getLoveProject(userId, 1, 4);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                ProjectListResponse response = (ProjectListResponse) result;
                if (response.getCode() == 1) {
                    initLove(response.getData());
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.showToast(getContext(), result.toString(), Toast.LENGTH_SHORT);
            }
        });
    }

    /**
     * Same four-item cap as initLove, filling the history grid and hiding the myHistory row when
     * the list is empty.
     */
    private void initHistory(List<ProjectListResponse.Data> datas) {
        ArrayList<Project> projects = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            if (i == 4) {
                break;
            }
            projects.add(new Project(datas.get(i).getHead_face(), datas.get(i).getName(), datas.get(i).getPrice()));
        }
        ProjectAdapter adapter = new ProjectAdapter(getContext(), projects);
        historyRecycler.setAdapter(adapter);
        myHistory.setVisibility(projects.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Same again for the friend grid; llLookMe is hidden when the list is empty.
     */
    private void initFriendHistory(List<ProjectListResponse.Data> datas) {
        ArrayList<Project> projects = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            if (i == 4) {
                break;
            }
            projects.add(new Project(datas.get(i).getHead_face(), datas.get(i).getName(), datas.get(i).getPrice()));
        }
        ProjectAdapter adapter = new ProjectAdapter(getContext(), projects);
        rv_friend_history_project.setAdapter(adapter);
        llLookMe.setVisibility(projects.size() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Loads the friend-history grid the same way, replacing its adapter only on code 1.
     */
    private void getFriendHistory() {
        AsyncTaskManager.getInstance(getContext()).request(2333, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                String userId = sp.getString("loginid", "");
                return new SealAction(getContext()).getFriendHistory(userId, 1, 4);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                ProjectListResponse response = (ProjectListResponse) result;
                if (response.getCode() == 1) {
                    initFriendHistory(response.getData());
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.showToast(getContext(), result.toString(), Toast.LENGTH_SHORT);
            }
        });
    }


    /**
     * Loads the history grid the same way, replacing its adapter only on code 1.
     */
    private void getHistoryProject() {
        AsyncTaskManager.getInstance(getContext()).request(2333, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                String userId = sp.getString("loginid", "");
                return new SealAction(getContext()).getHistoryProject(userId, 1, 4);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                ProjectListResponse response = (ProjectListResponse) result;
                if (response.getCode() == 1) {
                    initHistory(response.getData());
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.showToast(getContext(), result.toString(), Toast.LENGTH_SHORT);
            }
        });
    }


    /**
     * Derives authStatus from the technician reply, where success is code 0 rather than the code 1
     * the other fetches check. A code-0 reply stores the data and gives 2 if auth_name is empty, 3
     * if face_auth is "0", and otherwise 0; any other code gives 1. E.g. a code-0 reply with a
     * name and face_auth "1" leaves 0.
     */
    private void getTechnicianInfo() {
        AsyncTaskManager.getInstance(getContext()).request(251, true, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                // It opens its own preferences handle, so unlike the other fetches it does not
                // depend on sp being set.
                SharedPreferences sp = getContext().getSharedPreferences("config", Context.MODE_PRIVATE);
                String userId = sp.getString("loginid", "");
                return new SealAction(getContext()).getTechnicianInfo(userId);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                TechnicianInfoResponse response = (TechnicianInfoResponse) result;
                // Reset first so a reply that reaches neither inner branch ends at 0.
                authStatus = 0;
                if (response.getCode() == 0) {
                    mInfoBean = response.getData();
                    if (TextUtils.isEmpty(response.getData().getAuth_name())) {
                        authStatus = 2;
                    } else {
                        if (response.getData().getFace_auth().equals("0")) {
                            authStatus = 3;
                        }
                    }
                } else {
                    authStatus = 1;
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                // A failed request leaves authStatus unchanged.
                NToast.shortToast(getContext(), "获取失败");
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume fetches the header and all three grids again, so data changed while another
        // screen was open is loaded on return.
        getUserInfo();
        getLoveProject();
        getHistoryProject();
        getFriendHistory();
    }

    @Override
    public int getFramgLayout() {
        // initView looks up its views in this layout with findView.
        return R.layout.fragment_me;
    }
}
