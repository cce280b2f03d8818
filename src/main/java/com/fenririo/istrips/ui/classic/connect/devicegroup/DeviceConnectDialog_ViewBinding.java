/*
 * Binds the connect dialog's four view fields and the click listeners of rl_refresh and rl_right
 * from the inflated layout, and undoes all of it in unbind. Both clickable views route to the same
 * onViewClicked, which tells them apart by the view it receives. The clickable views are kept in
 * fields so unbind can remove their listeners.
 */
package com.fenririo.istrips.ui.classic.connect.devicegroup;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenririo.istrips.R;

/**
 * Binds the connect dialog's views by ID and routes refresh and close taps to onViewClicked.
 */
public class DeviceConnectDialog_ViewBinding implements Unbinder {
    private DeviceConnectDialog target;

    /**
     * Kept only so unbind can remove the click listener from these views.
     */
    private View rlRefreshView;
    private View rlRightView;

    public DeviceConnectDialog_ViewBinding(final DeviceConnectDialog target, View source) {
        this.target = target;

        View view;
        // A required view missing from the layout or of another type fails here with a message
        // that names the field.
        target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
        target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
        target.rlDeviceList = Utils.findRequiredViewAsType(source, R.id.rl_device_list, "field 'rlDeviceList'", RelativeLayout.class);
        target.rlGroup = Utils.findRequiredViewAsType(source, R.id.rl_group, "field 'rlGroup'", RelativeLayout.class);
        // rl_refresh and rl_right are not fields of the dialog, so only their listeners are bound.
        view = Utils.findRequiredView(source, R.id.rl_refresh, "method 'onViewClicked'");
        rlRefreshView = view;
        // The debouncing listener ignores taps that arrive before the current one has been
        // handled, so one quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_right, "method 'onViewClicked'");
        rlRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        DeviceConnectDialog target = this.target;
        // A second unbind throws, since the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivRefresh = null;
        target.rvDevice = null;
        target.rlDeviceList = null;
        target.rlGroup = null;

        // Removing the listeners drops their references to the dialog held by the views.
        rlRefreshView.setOnClickListener(null);
        rlRefreshView = null;
        rlRightView.setOnClickListener(null);
        rlRightView = null;
    }
}
