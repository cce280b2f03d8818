/*
 * Connects FashionGroupRenameDialog's view fields to its layout and sends taps on the cancel icon,
 * ok icon and root container to the dialog's onClick. Every lookup is required and fails on a
 * missing id, so binding must follow inflation of the dialog's layout. unbind reverses the wiring
 * and may run only once.
 */
package com.fenririo.istrips.ui.fashion.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenririo.istrips.R;

public class FashionGroupRenameDialog_ViewBinding implements Unbinder {
  private FashionGroupRenameDialog target;

  private View ivCancelView;
  private View ivOkView;
  private View llRootView;

  public FashionGroupRenameDialog_ViewBinding(FashionGroupRenameDialog target) {
    // Searches from the window's decor view, so the dialog must already have a window with its
    // layout inflated.
    this(target, target.getWindow().getDecorView());
  }

  public FashionGroupRenameDialog_ViewBinding(final FashionGroupRenameDialog target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onClick'");
    target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    ivCancelView = view;
    // DebouncingOnClickListener drops rapid repeat taps, which limits duplicate onClick calls such
    // as a double tap on ok.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ok, "field 'ivOk' and method 'onClick'");
    target.ivOk = Utils.castView(view, R.id.iv_ok, "field 'ivOk'", ImageView.class);
    ivOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_root, "field 'llRoot' and method 'onClick'");
    target.llRoot = Utils.castView(view, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    llRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The title and name field take no clicks, so no view reference is kept for them to detach in
    // unbind.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etGroupName = Utils.findRequiredViewAsType(source, R.id.et_group_name, "field 'etGroupName'", EditText.class);
  }

  @Override
  public void unbind() {
    FashionGroupRenameDialog target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCancel = null;
    target.ivOk = null;
    target.llRoot = null;
    target.tvTitle = null;
    target.etGroupName = null;

    // Removing the listeners stops each view from holding the dialog through its anonymous
    // listener after unbinding.
    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
    ivOkView.setOnClickListener(null);
    ivOkView = null;
    llRootView.setOnClickListener(null);
    llRootView = null;
  }
}
