/*
 * Binds FashionHomeFragment's nine swatch fields to ImageViews under the given root view and sends
 * taps on each swatch to onViewClicked. Each swatch follows the same three steps: a required
 * lookup, a typed cast into the fragment field, and a click listener. The view is also kept in a
 * matching field here so unbind can detach it. unbind clears the fragment fields and listeners
 * once; calling it again throws.
 */
package com.fenririo.istrips.ui.fashion.main;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenririo.istrips.R;

public class FashionHomeFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a repeated unbind is detected.
   */
  private FashionHomeFragment target;

  /**
   * Each holds the same view as the matching fragment field. They are kept here so listeners can
   * still be removed after the fragment fields are nulled.
   */
  private View redClickView;
  private View orangeClickView;
  private View yellowClickView;
  private View grennClickView;
  private View blueClickView;
  private View purpleClickView;
  private View coolClickView;
  private View whiteClickView;
  private View warmClickView;

  /**
   * source must be the inflated fragment layout. findRequiredView throws with the quoted
   * description when an id is missing, so a layout lacking a swatch fails at bind time, not at a
   * later tap.
   */
  public FashionHomeFragment_ViewBinding(final FashionHomeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_red, "field 'ivRed' and method 'onViewClicked'");
    target.ivRed = Utils.castView(view, R.id.iv_red, "field 'ivRed'", ImageView.class);
    redClickView = view;
    // Debounced, so quick repeat taps collapse into fewer onViewClicked calls and fewer repeated
    // colour posts.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The remaining swatches repeat the red pattern. The binding order is not tied to colour
    // indices, because onViewClicked picks the index from the view id alone.
    view = Utils.findRequiredView(source, R.id.iv_orange, "field 'ivOrange' and method 'onViewClicked'");
    target.ivOrange = Utils.castView(view, R.id.iv_orange, "field 'ivOrange'", ImageView.class);
    orangeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_yellow, "field 'ivYellow' and method 'onViewClicked'");
    target.ivYellow = Utils.castView(view, R.id.iv_yellow, "field 'ivYellow'", ImageView.class);
    yellowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_grenn, "field 'ivGrenn' and method 'onViewClicked'");
    target.ivGrenn = Utils.castView(view, R.id.iv_grenn, "field 'ivGrenn'", ImageView.class);
    grennClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_blue, "field 'ivBlue' and method 'onViewClicked'");
    target.ivBlue = Utils.castView(view, R.id.iv_blue, "field 'ivBlue'", ImageView.class);
    blueClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_purple, "field 'ivPurple' and method 'onViewClicked'");
    target.ivPurple = Utils.castView(view, R.id.iv_purple, "field 'ivPurple'", ImageView.class);
    purpleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_cool, "field 'ivCool' and method 'onViewClicked'");
    target.ivCool = Utils.castView(view, R.id.iv_cool, "field 'ivCool'", ImageView.class);
    coolClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_white, "field 'ivWhite' and method 'onViewClicked'");
    target.ivWhite = Utils.castView(view, R.id.iv_white, "field 'ivWhite'", ImageView.class);
    whiteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_warm, "field 'ivWarm' and method 'onViewClicked'");
    target.ivWarm = Utils.castView(view, R.id.iv_warm, "field 'ivWarm'", ImageView.class);
    warmClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FashionHomeFragment target = this.target;
    // Rejects a second unbind, since the first one already cleared every reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment fields are cleared first. The fragment's drawing methods, including clearAllColor
    // run from an EventBus event, need these fields non-null and must not run after this point.
    target.ivRed = null;
    target.ivOrange = null;
    target.ivYellow = null;
    target.ivGrenn = null;
    target.ivBlue = null;
    target.ivPurple = null;
    target.ivCool = null;
    target.ivWhite = null;
    target.ivWarm = null;

    // Removing each listener drops the anonymous listener's hold on the fragment before the stored
    // view reference is cleared.
    redClickView.setOnClickListener(null);
    redClickView = null;
    orangeClickView.setOnClickListener(null);
    orangeClickView = null;
    yellowClickView.setOnClickListener(null);
    yellowClickView = null;
    grennClickView.setOnClickListener(null);
    grennClickView = null;
    blueClickView.setOnClickListener(null);
    blueClickView = null;
    purpleClickView.setOnClickListener(null);
    purpleClickView = null;
    coolClickView.setOnClickListener(null);
    coolClickView = null;
    whiteClickView.setOnClickListener(null);
    whiteClickView = null;
    warmClickView.setOnClickListener(null);
    warmClickView = null;
  }
}
