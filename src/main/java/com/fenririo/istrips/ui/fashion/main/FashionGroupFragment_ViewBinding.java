/*
 * Stores the fragment's list view in lvGroup and forwards debounced add-group clicks to the
 * fragment; the source view must hold both IDs, and unbind clears the field and listener and
 * throws if called twice.
 */
package com.fenririo.istrips.ui.fashion.main;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenririo.istrips.R;

/**
 * Binds the group list and routes the add button's click to onViewClicked.
 */
public class FashionGroupFragment_ViewBinding implements Unbinder {
  private FashionGroupFragment target;

  private View addClickView;

  public FashionGroupFragment_ViewBinding(final FashionGroupFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException if lv_group is absent or not a ListView, so a layout change
    // fails at bind time rather than later.
    target.lvGroup = Utils.findRequiredViewAsType(source, R.id.lv_group, "field 'lvGroup'", ListView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_group, "method 'onViewClicked'");
    addClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FashionGroupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvGroup = null;

    addClickView.setOnClickListener(null);
    addClickView = null;
  }
}
