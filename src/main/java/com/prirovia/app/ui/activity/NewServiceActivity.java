/*
 * Loads the newest services for the logged-in user once, on creation. A successful answer becomes
 * a list of People rows plus a tap handler that opens DetailActivity with the tapped service's id.
 * Only request code 1 is used, so doInBackground ignores the code.
 */
package com.prirovia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.prirovia.app.R;
import com.prirovia.app.model.People;
import com.prirovia.app.server.network.http.HttpException;
import com.prirovia.app.server.response.PeopleContentResponse;
import com.prirovia.app.ui.reycclerAdapter.PeopleListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * "新服务": the newest services, in the same list as RecommendActivity; a tap opens the profile.
 */
public class NewServiceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_service);
        setTitle("新服务");
        request(1);
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        // An empty loginid is sent when no user is stored.
        return action.getNewService(sp.getString("loginid", ""));
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        PeopleContentResponse response = (PeopleContentResponse) result;
        // Any code other than 1 leaves the screen empty, with no message shown.
        if (response.getCode() != 1) {
            return;
        }
        final List<PeopleContentResponse.PeopleEntity> list = response.getData();
        ArrayList<People> people = new ArrayList<>();
        // People keeps only display fields, so the tap handler takes the id from the entity list.
        // Both lists share positions: adapter row 2 is entity 2.
        for (PeopleContentResponse.PeopleEntity entity : list) {
            people.add(new People(entity.getCategory(), entity.getHead_face(), entity.getTitle(), entity.getDesc(),
                    entity.getPrice(), entity.getDistance()));
        }
        PeopleListAdapter adapter = new PeopleListAdapter(this, people);
        adapter.setOnItemClickLitener((view, position) ->
                startActivity(new Intent(this, DetailActivity.class).putExtra("project_id", list.get(position).getId())));
        RecyclerView recycler = (RecyclerView) findViewById(R.id.new_service_recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
    }
}
