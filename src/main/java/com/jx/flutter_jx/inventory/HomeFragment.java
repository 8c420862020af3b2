/*
 * Main menu screen that wires every tile in its layout to one click handler. The handler forwards
 * the clicked view's id to mListener, the listener declared in the base class, so whoever supplies
 * that listener decides the navigation. The top bar's left button finishes the activity through
 * NetworkConst.appManager, and its right button does nothing.
 */
package com.jx.flutter_jx.inventory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.base.BaseFragment;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.view.TopBar;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    private TopBar topBar;
    private LinearLayout ll_mirror;
    public static final String ARG_TAP_NUMBER = "tap_number";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Unlike the other screens, the controller is set up before the views are wired.
        initController();
        initUI();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    protected void initUI() {
        // Views are found through the activity, which only works after the layout is attached,
        // hence the call from onActivityCreated.
        getActivity().findViewById(R.id.base_data_ll).setOnClickListener(
                this);
        getActivity().findViewById(R.id.inventory_ll).setOnClickListener(this);
        getActivity()
                .findViewById(R.id.inventory_record_ll)
                .setOnClickListener(this);
        getActivity().findViewById(R.id.bluetooth_ll).setOnClickListener(this);
        getActivity().findViewById(R.id.search_ll).setOnClickListener(this);
        getActivity().findViewById(R.id.ll_xsd_out).setOnClickListener(this);
        getActivity().findViewById(R.id.ll_xtd_in).setOnClickListener(this);
        getActivity().findViewById(R.id.ll_ctd_out).setOnClickListener(this);
        getActivity().findViewById(R.id.ll_cgd_in).setOnClickListener(this);
        getActivity().findViewById(R.id.ll_dbd_in).setOnClickListener(this);
        getActivity().findViewById(R.id.ll_dbd_out).setOnClickListener(this);
        getActivity().findViewById(R.id.ll_tzd_in).setOnClickListener(this);
        getActivity().findViewById(R.id.ll_tzd_out).setOnClickListener(this);
        getActivity().findViewById(R.id.ll_djjl).setOnClickListener(this);
        getActivity().findViewById(R.id.ll_set).setOnClickListener(this);
        getActivity().findViewById(R.id.ll_store).setOnClickListener(this);
        getActivity().findViewById(R.id.to_mirror).setOnClickListener(this);
        getActivity().findViewById(R.id.ll_xzdb).setOnClickListener(this);
        getActivity().findViewById(R.id.inventory_ware).setOnClickListener(this);
        topBar = (TopBar) getActivity().findViewById(R.id.topBar);
        topBar.setOnTopbarClickListener(new TopBar.topbarClickListener() {

            @Override
            public void rightClick() {
            }

            @Override
            public void leftClick() {
                // finishActivity is called with no argument, so appManager decides which activity
                // closes.
                NetworkConst.appManager.finishActivity();
            }
        });
    }

    @Override
    public void onClick(final View v) {
        // Only the view id is passed on, so the receiver must tell the tiles apart by ids such as
        // R.id.inventory_ll or R.id.search_ll; mListener must be set before any tile is tapped.
        mListener.onItemClick(v.getId());
    }

}
