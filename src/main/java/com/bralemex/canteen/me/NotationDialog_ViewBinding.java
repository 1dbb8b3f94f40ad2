/*
 * Connects a NotationDialog to its layout. It fills the message and both button-label fields and
 * hooks four views to onViewClick, keeping each hooked view so unbind can detach it. Lookups use
 * ButterKnife's required-view helpers, so a layout missing any of these ids fails during
 * construction rather than on the first click.
 */
package com.bralemex.canteen.me;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralemex.canteen.R;

public class NotationDialog_ViewBinding implements Unbinder {
  private NotationDialog target;

  private View viewSource;

  private View viewSource1;

  private View viewSource2;

  private View viewSource3;

  @UiThread
  public NotationDialog_ViewBinding(NotationDialog target) {
    // Searches from the window decor view, which holds the layout only after setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotationDialog_ViewBinding(final NotationDialog target, View source) {
    this.target = target;

    View view;
    target.mTextContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'mTextContent'", TextView.class);
    // The cancel label is both a field and a click source, so a single lookup feeds both the cast
    // and the listener.
    view = Utils.findRequiredView(source, R.id.text_action_cancel, "field 'mBtnCancel' and method 'onViewClick'");
    target.mBtnCancel = Utils.castView(view, R.id.text_action_cancel, "field 'mBtnCancel'", TextView.class);
    viewSource = view;
    // DebouncingOnClickListener ignores clicks until it re-enables itself on the main thread. Its
    // enabled flag is shared by all such listeners, so a quick double tap on any bound view yields
    // one onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_action_confirm, "field 'mBtnConFirm' and method 'onViewClick'");
    target.mBtnConFirm = Utils.castView(view, R.id.text_action_confirm, "field 'mBtnConFirm'", TextView.class);
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The two containers have no field, only a click listener, so they are kept just as
    // viewSource2 and viewSource3 for unbind.
    view = Utils.findRequiredView(source, R.id.relative_action_cancel, "method 'onViewClick'");
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative_action_confirm, "method 'onViewClick'");
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotationDialog target = this.target;
    // Target is cleared right after this check, so a repeat unbind throws. The fields are then
    // nulled and the listeners removed from all four stored views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextContent = null;
    target.mBtnCancel = null;
    target.mBtnConFirm = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
  }
}
