/*
 * Ties FashionLightStatusFragment to its inflated layout: for each of the twelve tile ids it finds
 * the required view, casts it to TextView into the matching tvMode field, keeps the view, and
 * attaches a click listener that forwards to onViewClicked. unbind undoes this by dropping the
 * target, nulling the fragment's view fields and detaching every listener. It must be built on a
 * layout that contains all twelve ids, and unbind may run only once, since a second call throws
 * IllegalStateException.
 */
package com.fenririo.istrips.ui.fashion.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenririo.istrips.R;

public class FashionLightStatusFragment_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind clears it, and a null value makes a second unbind call fail.
     */
    private FashionLightStatusFragment target;

    /**
     * Kept apart from the fragment's fields so unbind can still detach each listener after it has
     * nulled tvMode1 to tvMode12.
     */
    private View mode1ClickView;
    private View mode2ClickView;
    private View mode3ClickView;
    private View mode4ClickView;
    private View mode5ClickView;
    private View mode6ClickView;
    private View mode7ClickView;
    private View mode8ClickView;
    private View mode9ClickView;
    private View mode10ClickView;
    private View mode11ClickView;
    private View mode12ClickView;

    /**
     * Twelve identical steps, one per tile id; the order of the ids has no effect.
     */
    public FashionLightStatusFragment_ViewBinding(final FashionLightStatusFragment target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks the id; the string names the field and method that needed it,
        // for the error message.
        view = Utils.findRequiredView(source, R.id.tv_mode_1, "field 'tvMode1' and method 'onViewClicked'");
        // Throws if the found view is not a TextView, naming the field in the message.
        target.tvMode1 = Utils.castView(view, R.id.tv_mode_1, "field 'tvMode1'", TextView.class);
        mode1ClickView = view;
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives while an earlier
        // one is still being handled, so a quick double tap toggles the mode once rather than
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // Passes the tapped view on, so the fragment's switch on getId picks the tile.
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mode_2, "field 'tvMode2' and method 'onViewClicked'");
        target.tvMode2 = Utils.castView(view, R.id.tv_mode_2, "field 'tvMode2'", TextView.class);
        mode2ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mode_3, "field 'tvMode3' and method 'onViewClicked'");
        target.tvMode3 = Utils.castView(view, R.id.tv_mode_3, "field 'tvMode3'", TextView.class);
        mode3ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mode_4, "field 'tvMode4' and method 'onViewClicked'");
        target.tvMode4 = Utils.castView(view, R.id.tv_mode_4, "field 'tvMode4'", TextView.class);
        mode4ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mode_5, "field 'tvMode5' and method 'onViewClicked'");
        target.tvMode5 = Utils.castView(view, R.id.tv_mode_5, "field 'tvMode5'", TextView.class);
        mode5ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mode_6, "field 'tvMode6' and method 'onViewClicked'");
        target.tvMode6 = Utils.castView(view, R.id.tv_mode_6, "field 'tvMode6'", TextView.class);
        mode6ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mode_7, "field 'tvMode7' and method 'onViewClicked'");
        target.tvMode7 = Utils.castView(view, R.id.tv_mode_7, "field 'tvMode7'", TextView.class);
        mode7ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mode_8, "field 'tvMode8' and method 'onViewClicked'");
        target.tvMode8 = Utils.castView(view, R.id.tv_mode_8, "field 'tvMode8'", TextView.class);
        mode8ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mode_9, "field 'tvMode9' and method 'onViewClicked'");
        target.tvMode9 = Utils.castView(view, R.id.tv_mode_9, "field 'tvMode9'", TextView.class);
        mode9ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mode_10, "field 'tvMode10' and method 'onViewClicked'");
        target.tvMode10 = Utils.castView(view, R.id.tv_mode_10, "field 'tvMode10'", TextView.class);
        mode10ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mode_11, "field 'tvMode11' and method 'onViewClicked'");
        target.tvMode11 = Utils.castView(view, R.id.tv_mode_11, "field 'tvMode11'", TextView.class);
        mode11ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Last tile, bound in the same way as the eleven before it.
        view = Utils.findRequiredView(source, R.id.tv_mode_12, "field 'tvMode12' and method 'onViewClicked'");
        target.tvMode12 = Utils.castView(view, R.id.tv_mode_12, "field 'tvMode12'", TextView.class);
        mode12ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        FashionLightStatusFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so any later unbind call fails at the check above.
        this.target = null;

        // Releases the fragment's references to the views; touching a tile field after this gives
        // a NullPointerException.
        target.tvMode1 = null;
        target.tvMode2 = null;
        target.tvMode3 = null;
        target.tvMode4 = null;
        target.tvMode5 = null;
        target.tvMode6 = null;
        target.tvMode7 = null;
        target.tvMode8 = null;
        target.tvMode9 = null;
        target.tvMode10 = null;
        target.tvMode11 = null;
        target.tvMode12 = null;

        // The anonymous listeners capture the constructor's target parameter, not the field, so
        // nulling this.target alone would leave each view holding the fragment; removing the
        // listener breaks that link.
        mode1ClickView.setOnClickListener(null);
        mode1ClickView = null;
        mode2ClickView.setOnClickListener(null);
        mode2ClickView = null;
        mode3ClickView.setOnClickListener(null);
        mode3ClickView = null;
        mode4ClickView.setOnClickListener(null);
        mode4ClickView = null;
        mode5ClickView.setOnClickListener(null);
        mode5ClickView = null;
        mode6ClickView.setOnClickListener(null);
        mode6ClickView = null;
        mode7ClickView.setOnClickListener(null);
        mode7ClickView = null;
        mode8ClickView.setOnClickListener(null);
        mode8ClickView = null;
        mode9ClickView.setOnClickListener(null);
        mode9ClickView = null;
        mode10ClickView.setOnClickListener(null);
        mode10ClickView = null;
        mode11ClickView.setOnClickListener(null);
        mode11ClickView = null;
        mode12ClickView.setOnClickListener(null);
        mode12ClickView = null;
    }
}
