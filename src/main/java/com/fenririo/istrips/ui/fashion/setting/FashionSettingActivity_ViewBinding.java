/*
 * Finds the back and timer controls and the line group in the settings layout; both controls
 * forward debounced clicks to onViewClicked, which switches on the clicked view's ID, and unbind
 * clears the group field and both listeners, once only.
 */
package com.fenririo.istrips.ui.fashion.setting;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenririo.istrips.R;

/**
 * Binds the line sequence group and routes the back and timer clicks to onViewClicked.
 */
public class FashionSettingActivity_ViewBinding implements Unbinder {
  private FashionSettingActivity target;

  /**
   * Neither control has a field on the activity, so these references exist only for unbind.
   */
  private View backClickView;
  private View timerClickView;

  public FashionSettingActivity_ViewBinding(final FashionSettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_timer, "method 'onViewClicked'");
    timerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The group is bound last; a missing rg_line throws only after both listeners are already
    // attached.
    target.rgLine = Utils.findRequiredViewAsType(source, R.id.rg_line, "field 'rgLine'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so this.target can be nulled before the activity's own field is cleared.
    FashionSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgLine = null;

    backClickView.setOnClickListener(null);
    backClickView = null;
    timerClickView.setOnClickListener(null);
    timerClickView = null;
  }
}
