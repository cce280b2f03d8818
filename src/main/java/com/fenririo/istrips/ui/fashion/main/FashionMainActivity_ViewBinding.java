/*
 * Connects the main screen activity to its layout. The constructor finds each view by ID in the
 * source view, assigns the ones the activity keeps as fields, and forwards nine controls' clicks
 * to the activity's single onViewClicked, which must tell them apart by view ID. unbind later
 * clears the same fields and listeners. The click views are held here only so their listeners can
 * be removed.
 */
package com.fenririo.istrips.ui.fashion.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenririo.istrips.R;
import com.fenririo.istrips.base.widget.Circle;
import com.fenririo.istrips.base.widget.NoScrollViewPager;
import com.fenririo.istrips.base.widget.holocolorpicker.ColorPicker;
import com.fenririo.istrips.base.widget.holocolorpicker.OpacityBar;

/**
 * Binds the main screen's views by ID and routes the toolbar, light switch, music and page arrow
 * clicks to onViewClicked. Every lookup is required; clicks are debounced.
 */
public class FashionMainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * released.
   */
  private FashionMainActivity target;

  /**
   * Each click view is kept, even when the activity has no field for it, as with the back button,
   * because unbind needs the reference to remove its listener.
   */
  private View ivBackClickView;
  private View ivRightClickView;
  private View ivGroupClickView;
  private View ivFingerClickView;
  private View viewCenterClickView;
  private View ivLightOffClickView;
  private View ivMusicClickView;
  private View ivPreClickView;
  private View ivNextClickView;

  /**
   * source must contain every ID used below; each lookup throws IllegalStateException with the
   * quoted description if the view is missing or of the wrong type, so binding stops at the first
   * failure with only the earlier fields assigned.
   */
  public FashionMainActivity_ViewBinding(final FashionMainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackClickView = view;
    // DebouncingOnClickListener drops a click while an earlier one is still pending on the main
    // thread; its flag is shared by every such listener, so quick taps on two of these controls
    // deliver only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The listener calls the final constructor parameter, not the field, so nulling the field
        // in unbind does not stop it; only removing the listener does.
        target.onViewClicked(clicked);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // One lookup serves both the field and the click handler; castView then checks that the same
    // view is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    ivRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_group, "field 'ivGroup' and method 'onViewClicked'");
    target.ivGroup = Utils.castView(view, R.id.iv_group, "field 'ivGroup'", ImageView.class);
    ivGroupClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Same pattern for the finger button: the click view and the field are the same object.
    view = Utils.findRequiredView(source, R.id.iv_finger, "field 'ivFinger' and method 'onViewClicked'");
    target.ivFinger = Utils.castView(view, R.id.iv_finger, "field 'ivFinger'", ImageView.class);
    ivFingerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // viewFinger is kept as a plain View, so no type check is made.
    target.viewFinger = Utils.findRequiredView(source, R.id.view_finger, "field 'viewFinger'");
    target.rlColorBg = Utils.findRequiredViewAsType(source, R.id.rl_color_bg, "field 'rlColorBg'", RelativeLayout.class);
    target.colorPicker = Utils.findRequiredViewAsType(source, R.id.color_picker, "field 'colorPicker'", ColorPicker.class);
    target.opacityBar = Utils.findRequiredViewAsType(source, R.id.opacity_bar, "field 'opacityBar'", OpacityBar.class);
    target.ivSh1 = Utils.findRequiredViewAsType(source, R.id.iv_sh1, "field 'ivSh1'", ImageView.class);
    target.circleColor = Utils.findRequiredViewAsType(source, R.id.circle_color, "field 'circleColor'", Circle.class);
    target.ivOffLight = Utils.findRequiredViewAsType(source, R.id.iv_off_light, "field 'ivOffLight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.view_center, "field 'viewCenter' and method 'onViewClicked'");
    // viewCenter is also a plain View, assigned without a cast.
    target.viewCenter = view;
    viewCenterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_light_off, "field 'ivLightOff' and method 'onViewClicked'");
    target.ivLightOff = Utils.castView(view, R.id.iv_light_off, "field 'ivLightOff'", ImageView.class);
    ivLightOffClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvClick = Utils.findRequiredViewAsType(source, R.id.tv_click, "field 'tvClick'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_music, "field 'ivMusic' and method 'onViewClicked'");
    target.ivMusic = Utils.castView(view, R.id.iv_music, "field 'ivMusic'", ImageView.class);
    ivMusicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The progress row and its three seek bars are only stored here; no listeners for them are
    // bound in this class.
    target.llProgress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'llProgress'", LinearLayout.class);
    target.sbLight = Utils.findRequiredViewAsType(source, R.id.sb_light, "field 'sbLight'", SeekBar.class);
    target.rlColour = Utils.findRequiredViewAsType(source, R.id.rl_colour, "field 'rlColour'", RelativeLayout.class);
    target.sbColour = Utils.findRequiredViewAsType(source, R.id.sb_colour, "field 'sbColour'", SeekBar.class);
    target.rlSpeed = Utils.findRequiredViewAsType(source, R.id.rl_speed, "field 'rlSpeed'", RelativeLayout.class);
    target.sbSpeed = Utils.findRequiredViewAsType(source, R.id.sb_speed, "field 'sbSpeed'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_pre, "field 'ivPre' and method 'onViewClicked'");
    target.ivPre = Utils.castView(view, R.id.iv_pre, "field 'ivPre'", ImageView.class);
    ivPreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The pager is bound between the two arrow lookups; the order only decides which missing view
    // is reported first.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onViewClicked'");
    target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
    ivNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable for clearing its fields after this.target is
    // nulled.
    FashionMainActivity target = this.target;
    // A second call throws, because the first left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared so the activity holds no views after release; reading one afterwards
    // gives null.
    target.toolbarTitle = null;
    target.ivRight = null;
    target.ivGroup = null;
    target.ivFinger = null;
    target.viewFinger = null;
    target.rlColorBg = null;
    target.colorPicker = null;
    target.opacityBar = null;
    target.ivSh1 = null;
    target.circleColor = null;
    target.ivOffLight = null;
    target.viewCenter = null;
    target.ivLightOff = null;
    target.tvClick = null;
    target.ivMusic = null;
    target.llProgress = null;
    target.sbLight = null;
    target.rlColour = null;
    target.sbColour = null;
    target.rlSpeed = null;
    target.sbSpeed = null;
    target.ivPre = null;
    target.viewPager = null;
    target.ivNext = null;

    // Removing each listener drops its reference to the activity; every click view was set in the
    // constructor, so none is null here.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    ivRightClickView.setOnClickListener(null);
    ivRightClickView = null;
    ivGroupClickView.setOnClickListener(null);
    ivGroupClickView = null;
    ivFingerClickView.setOnClickListener(null);
    ivFingerClickView = null;
    viewCenterClickView.setOnClickListener(null);
    viewCenterClickView = null;
    ivLightOffClickView.setOnClickListener(null);
    ivLightOffClickView = null;
    ivMusicClickView.setOnClickListener(null);
    ivMusicClickView = null;
    ivPreClickView.setOnClickListener(null);
    ivPreClickView = null;
    ivNextClickView.setOnClickListener(null);
    ivNextClickView = null;
  }
}
