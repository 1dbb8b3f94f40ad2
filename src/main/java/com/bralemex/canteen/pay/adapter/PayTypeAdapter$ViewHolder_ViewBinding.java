/*
 * Fills the three view fields of a PayTypeAdapter row holder from a row view, and later clears
 * them. Each view is looked up by id in source and cast to its expected type. A missing view or a
 * wrong type fails at once rather than leaving a null field.
 */
package com.bralemex.canteen.pay.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralemex.canteen.R;

public class PayTypeAdapter$ViewHolder_ViewBinding implements Unbinder
{
	private PayTypeAdapter.ViewHolder target;

	@UiThread public PayTypeAdapter$ViewHolder_ViewBinding(PayTypeAdapter.ViewHolder target, View source)
	{
		this.target = target;

		target.mImageLab = Utils.findRequiredViewAsType(source, R.id.image_lab, "field 'mImageLab'", ImageView.class);
		target.mTextName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextName'", TextView.class);
		target.mImageArrow = Utils.findRequiredViewAsType(source, R.id.image_arrow, "field 'mImageArrow'", ImageView.class);
	}

	@Override @CallSuper public void unbind()
	{
		PayTypeAdapter.ViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing the reference first makes any later unbind() throw IllegalStateException.
		this.target = null;

		target.mImageLab = null;
		target.mTextName = null;
		target.mImageArrow = null;
	}
}
