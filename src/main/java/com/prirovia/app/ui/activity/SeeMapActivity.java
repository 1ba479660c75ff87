/*
 * Reads a serialized address from the "data" extra that start writes. It shows the address's
 * number and text, and centres the map on its latitude and longitude at zoom 18. The MapView's
 * resume, pause and destroy are driven from the activity's own callbacks, which is why the binding
 * is kept in a field.
 */
package com.prirovia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.prirovia.app.R;
import com.prirovia.app.databinding.ActivitySeeMapBinding;
import com.prirovia.app.server.response.UserAddressResponse;

/**
 * Shows a chat's meeting address read-only: its label and address text, with the map centred on
 * it. The address comes as the Serializable "data" extra, as for AddressInfoActivity.
 */
public class SeeMapActivity extends AppCompatActivity {

    private ActivitySeeMapBinding mBinding;

    public static void start(Context context, UserAddressResponse.Data address) {
        context.startActivity(new Intent(context, SeeMapActivity.class).putExtra("data", address));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_see_map);
        mBinding.backBtn.setOnClickListener(v -> finish());

        // The extra must be present and hold parsable latitude and longitude strings. They are
        // parsed as decimal degrees and passed latitude first, the order LatLng takes.
        UserAddressResponse.Data address = (UserAddressResponse.Data) getIntent().getSerializableExtra("data");
        // The number field serves as the title line above the address text.
        mBinding.tvAddressTitle.setText(address.getNumber());
        mBinding.tvAddressDesc.setText(address.getAddress());
        LatLng latLng = new LatLng(Double.parseDouble(address.getLatitude()), Double.parseDouble(address.getLongitude()));
        // The map status is set once here; nothing moves the map afterwards.
        mBinding.mapView.getMap().setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(18).build()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs these lifecycle calls forwarded, each one matching the activity callback
        // it sits in.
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
    }
}
