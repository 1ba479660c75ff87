/*
 * Shows a list of recommended items for the stored user. The list is fetched through
 * AsyncTaskManager, and each entry is copied into a People row for PeopleListAdapter. Tapping a
 * row opens DetailActivity with that entry's id passed as "project_id".
 */
package com.prirovia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.prirovia.app.R;
import com.prirovia.app.model.People;
import com.prirovia.app.server.SealAction;
import com.prirovia.app.server.network.async.AsyncTaskManager;
import com.prirovia.app.server.network.async.OnDataListener;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.PeopleContentResponse;
import com.prirovia.app.server.utils.NToast;
import com.prirovia.app.ui.reycclerAdapter.PeopleListAdapter;
import com.prirovia.app.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class RecommendActivity extends BaseActivity {

    private RecyclerView recommendRecycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtil.setWindowStatusBarColor(this, R.color.main_color);
        ScreenUtil.setAndroidNativeLightStatusBar(this, false);
        setContentView(R.layout.activity_recommend);
        findViewById(R.id.layout_head).setVisibility(View.GONE);
        initView();
        getPeopleContent();
    }

    private void initView() {
        recommendRecycler = findViewById(R.id.recommendRecycler);
    }

    private void getPeopleContent() {

        AsyncTaskManager.getInstance(this).request(2343, new OnDataListener() {
            @Override
            public Object doInBackground(int requestCode, String id) throws HttpException {
                // user_id is the stored loginid, or an empty string if none is stored.
                String user_id = sp.getString("loginid", "");
                return new SealAction(RecommendActivity.this).getRecommendService(user_id);
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                PeopleContentResponse response = (PeopleContentResponse) result;
                // Only code 1 fills the list; any other code leaves the recycler without an
                // adapter.
                if (response.getCode() == 1) {
                    initRecycler(response.getData());
                }
            }

            @Override
            public void onFailure(int requestCode, int state, Object result) {
                NToast.showToast(RecommendActivity.this, result.toString(), Toast.LENGTH_SHORT);
            }
        });

    }

    /**
     * Builds a new adapter over peopleList on each call, then fills it in the same order as list,
     * so row position n matches list.get(n).
     */
    private void initRecycler(final List<PeopleContentResponse.PeopleEntity> list) {

        ArrayList<People> peopleList = new ArrayList<>();
        PeopleListAdapter adapter = new PeopleListAdapter(this, peopleList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recommendRecycler.setLayoutManager(linearLayoutManager);
        recommendRecycler.setAdapter(adapter);

        for (int i = 0; i < list.size(); i++) {
            PeopleContentResponse.PeopleEntity entity = list.get(i);
            peopleList.add(new People(entity.getCategory(), entity.getHead_face(), entity.getTitle(), entity.getDesc(),
                    entity.getPrice(), entity.getDistance()));
            // Notifies after each added row; the adapter already holds peopleList, so the rows
            // show without rebinding it.
            adapter.notifyDataSetChanged();
        }

        adapter.setOnItemClickLitener(new PeopleListAdapter.OnItemClickLitener() {
            @Override
            public void OnItemClick(View view, int position) {
                Intent intent = new Intent(RecommendActivity.this, DetailActivity.class);
                // The id is looked up in the server list, not in peopleList, because the People
                // rows are built here without it.
                intent.putExtra("project_id", list.get(position).getId());
                startActivity(intent);
            }
        });

    }

}
