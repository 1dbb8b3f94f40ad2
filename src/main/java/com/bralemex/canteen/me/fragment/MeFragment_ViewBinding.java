/*
 * Connects MeFragment to the view returned from onCreateView. It fills the name, phone and avatar
 * fields and hooks five views to onViewClick, keeping each in a viewSource field so unbind can
 * detach those listeners. There is no window-based constructor, so the fragment passes its own
 * view, as ButterKnife.bind(this, view) does. MeFragment holds this object as its Unbinder and
 * calls unbind from onDestroyView.
 */
package com.bralemex.canteen.me.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralemex.canteen.R;

public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  private View viewSource;

  private View viewSource1;

  private View viewSource2;

  private View viewSource3;

  private View viewSource4;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    // Name and avatar are each both a field and a click target, so a single required lookup serves
    // the cast and the listener.
    view = Utils.findRequiredView(source, R.id.text_user_name, "field 'mTextUserName' and method 'onViewClick'");
    target.mTextUserName = Utils.castView(view, R.id.text_user_name, "field 'mTextUserName'", TextView.class);
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The phone view only displays text and gets no listener.
    target.mTextUserTel = Utils.findRequiredViewAsType(source, R.id.text_user_tel, "field 'mTextUserTel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.image_user, "field 'mImageUser' and method 'onViewClick'");
    target.mImageUser = Utils.castView(view, R.id.image_user, "field 'mImageUser'", ImageView.class);
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The advice, about and settings rows only take clicks. They are stored in viewSource2 to
    // viewSource4 in that order, which differs from their order in the fragment's @OnClick list.
    view = Utils.findRequiredView(source, R.id.text_advice, "method 'onViewClick'");
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_about, "method 'onViewClick'");
    viewSource3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_setting, "method 'onViewClick'");
    viewSource4 = view;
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
    MeFragment target = this.target;
    // Target is cleared below before the fields, so a repeat call throws and each binding can
    // unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextUserName = null;
    target.mTextUserTel = null;
    target.mImageUser = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
    viewSource3.setOnClickListener(null);
    viewSource3 = null;
    viewSource4.setOnClickListener(null);
    viewSource4 = null;
  }
}
