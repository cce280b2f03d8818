/*
 * Binds the group dialog's five view fields and the click listeners of iv_back and rl_scan, and
 * undoes both in unbind. The two clickable views route to the same onViewClicked, which tells them
 * apart by the view it receives. Unbinding twice throws.
 */
package com.fenririo.istrips.ui.classic.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenririo.istrips.R;

/**
 * Binds the group dialog's views by ID and routes back and scan taps to onViewClicked.
 */
public class ClassicGroupDialog_ViewBinding implements Unbinder {
    private ClassicGroupDialog target;

    /**
     * Kept only so unbind can remove the click listeners.
     */
    private View ivBackView;
    private View rlScanView;

    public ClassicGroupDialog_ViewBinding(final ClassicGroupDialog target, View source) {
        this.target = target;

        View view;
        target.recyclerConnect = Utils.findRequiredViewAsType(source, R.id.recycler_connect, "field 'recyclerConnect'", RecyclerView.class);
        // iv_back is both a field and a click target, so it is found once as a View here and then
        // cast for the field.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
        // rl_scan takes a listener but is no field of the dialog.
        view = Utils.findRequiredView(source, R.id.rl_scan, "method 'onViewClicked'");
        rlScanView = view;
        // Debounced like the back button, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ClassicGroupDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so a second unbind fails at the check above.
        this.target = null;

        target.recyclerConnect = null;
        target.ivBack = null;
        target.toolbarTitle = null;
        target.ivRight = null;
        target.rootView = null;

        // Removing the listeners drops the views' references to the dialog.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        rlScanView.setOnClickListener(null);
        rlScanView = null;
    }
}
