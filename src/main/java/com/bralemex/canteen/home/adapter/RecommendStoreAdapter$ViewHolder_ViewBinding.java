/*
 * Attaches the five views of a RecommendStoreAdapter.ViewHolder by id lookup in the source view:
 * store name, score, monthly sales, image and open-state label. unbind detaches all five. unbind
 * first clears the stored target, so a second call throws instead of running again.
 */
package com.bralemex.canteen.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralemex.canteen.R;

public class RecommendStoreAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecommendStoreAdapter.ViewHolder target;

  @UiThread
  public RecommendStoreAdapter$ViewHolder_ViewBinding(RecommendStoreAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup passes the field name as its description, so a missing or wrongly typed view can
    // be traced to the field it was meant for.
    target.mTextStoreName = Utils.findRequiredViewAsType(source, R.id.text_store_name, "field 'mTextStoreName'", TextView.class);
    target.mTextStoreScore = Utils.findRequiredViewAsType(source, R.id.text_store_score, "field 'mTextStoreScore'", TextView.class);
    target.mTextStoreMonth = Utils.findRequiredViewAsType(source, R.id.text_store_month, "field 'mTextStoreMonth'", TextView.class);
    target.mImageStore = Utils.findRequiredViewAsType(source, R.id.image_store, "field 'mImageStore'", ImageView.class);
    target.mTextStoreState = Utils.findRequiredViewAsType(source, R.id.text_store_state, "field 'mTextStoreState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendStoreAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are nulled, so the binding cannot be unbound twice.
    this.target = null;

    target.mTextStoreName = null;
    target.mTextStoreScore = null;
    target.mTextStoreMonth = null;
    target.mImageStore = null;
    target.mTextStoreState = null;
  }
}
