/*
 * Finds the rhythm screen's back control and forwards its debounced clicks to the activity's
 * onViewClicked, which leaves the screen; unbind removes the listener and can run only once.
 */
package com.fenririo.istrips.ui.fashion.music;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenririo.istrips.R;

/**
 * Binds the back button's click to onViewClicked.
 */
public class FashionRhythmActivity_ViewBinding implements Unbinder {
  private FashionRhythmActivity target;

  private View tvBackView;

  public FashionRhythmActivity_ViewBinding(FashionRhythmActivity target) {
    // Binding from the activity alone uses its window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public FashionRhythmActivity_ViewBinding(final FashionRhythmActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // No fields are set on the activity, so target serves only as the already-released marker.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
