/*
 * Draws the connect dialog's list of groups, each row holding its devices. selectPosition picks
 * the row whose name is checked; taps on a row or its add button go to the listener with that
 * row's position. Each bind rebuilds the row's device views from the group's DeviceVo list, and a
 * tap on a device's box sends that DeviceVo out over EventBus.
 */
package com.fenririo.istrips.ui.classic.connect.devicegroup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenririo.istrips.R;
import com.fenririo.istrips.base.utils.DeviceNameUtil;
import com.fenririo.istrips.vo.DeviceVo;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * One row per group: its name (checked when selected), an add button and its devices, each with
 * an on/off box that posts the DeviceVo for DeviceConnectDialog.sendCommand.
 */
public class DeviceConnectAdapter extends RecyclerView.Adapter<DeviceConnectAdapter.ViewHolder> {
    private Context context;
    private ArrayList<DeviceGroup> groups;
    /**
     * Defaults to 0, so the first row shows as checked until a caller sets another; setting it
     * does not redraw, so the caller must notify the adapter.
     */
    private int selectPosition;
    private OnDeviceItemClickListener listener;

    public DeviceConnectAdapter(Context context, ArrayList<DeviceGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    public void setOnDeviceClickListener(OnDeviceItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_device_group, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        DeviceGroup group = groups.get(position);
        holder.tvGroupName.setText(group.getGroupName());
        holder.tvGroupName.setChecked(position == selectPosition);
        // The first row lists every device and takes none added.
        holder.ivAdd.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        holder.llGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps on the row are ignored.
                if (listener != null) listener.onClick(position);
            }
        });
        holder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onAddDevice(position);
            }
        });
        // Holders are recycled across rows, so the device views of the row bound before must go
        // before this group's are added.
        holder.llDevices.removeAllViews();
        // A group with no device list shows only its name row.
        if (group.getDeviceList() == null) return;
        for (final DeviceVo vo : group.getDeviceList()) {
            // Inflated with attachToRoot false so the layout parameters come from llDevices, then
            // added explicitly below.
            View item = LayoutInflater.from(context).inflate(R.layout.item_connect1, holder.llDevices, false);
            ((TextView) item.findViewById(R.id.tv_name)).setText(DeviceNameUtil.getName(context, vo.getBleAddress(), vo.getBleName()));
            // Each device view is new, so its box gets a listener bound to this DeviceVo.
            CheckBox cbSwitch = item.findViewById(R.id.cb_switch);
            cbSwitch.setChecked(vo.isOn());
            cbSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The box shows the device's state, which changes only when the light answers.
                    ((CheckBox) v).setChecked(vo.isOn());
                    // The DeviceVo object itself is the event, so subscribers act on the same
                    // instance this row reads isOn from.
                    EventBus.getDefault().post(vo);
                }
            });
            holder.llDevices.addView(item);
        }
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llGroup;
        CheckedTextView tvGroupName;
        ImageView ivAdd;
        LinearLayout llDevices;

        ViewHolder(View itemView) {
            super(itemView);
            llGroup = itemView.findViewById(R.id.ll_group);
            tvGroupName = itemView.findViewById(R.id.tv_group_name);
            ivAdd = itemView.findViewById(R.id.iv_add);
            llDevices = itemView.findViewById(R.id.ll_devices);
        }
    }

    /**
     * Positions index the groups list the adapter was built with.
     */
    public interface OnDeviceItemClickListener {
        void onClick(int position);

        void onAddDevice(int position);
    }
}
