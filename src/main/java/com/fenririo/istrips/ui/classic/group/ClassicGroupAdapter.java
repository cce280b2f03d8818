/*
 * Lists devices, one row each, in the layout the caller passes, which must contain tv_name and
 * cb_switch. A long press on the name and a tap on the box hand that row's DeviceVo to the
 * listener, if one is set. The name comes from DeviceNameUtil by address and broadcast name, and
 * the box's checked state always comes from the DeviceVo's isOn.
 */
package com.fenririo.istrips.ui.classic.group;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenririo.istrips.R;
import com.fenririo.istrips.base.utils.DeviceNameUtil;
import com.fenririo.istrips.vo.DeviceVo;

import java.util.ArrayList;

/**
 * One row per device: its saved name (long click renames) and an on/off box (click switches).
 */
public class ClassicGroupAdapter extends RecyclerView.Adapter<ClassicGroupAdapter.ViewHolder> {
    private Context context;
    /**
     * The same adapter serves different row layouts, chosen by the caller through this id.
     */
    private int layoutId;
    private ArrayList<DeviceVo> devices;
    private OnDeviceClickListener listener;

    /**
     * The list is kept, not copied, so changes the caller makes to it show after the adapter is
     * notified.
     */
    public ClassicGroupAdapter(Context context, int layoutId, ArrayList<DeviceVo> devices) {
        this.context = context;
        this.layoutId = layoutId;
        this.devices = devices;
    }

    public void setOnDeviceClickListener(OnDeviceClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the listeners below act on the device bound to this row.
        final DeviceVo vo = devices.get(position);
        holder.tvName.setText(DeviceNameUtil.getName(context, vo.getBleAddress(), vo.getBleName()));
        holder.cbSwitch.setChecked(vo.isOn());
        holder.tvName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) listener.onLongClickName(vo);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
        holder.cbSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box shows the device's state, which the dialog redraws once the light answers.
                ((CheckBox) v).setChecked(vo.isOn());
                // With no listener, the tap only resets the box.
                if (listener != null) listener.onConnect(vo);
            }
        });
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        CheckBox cbSwitch;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            cbSwitch = itemView.findViewById(R.id.cb_switch);
        }
    }

    /**
     * Each callback receives the DeviceVo of the row that was touched.
     */
    public interface OnDeviceClickListener {
        void onLongClickName(DeviceVo vo);

        void onConnect(DeviceVo vo);
    }
}
