/*
 * Binds four views of a ScanPayActivity into its fields and releases them again. The one-argument
 * constructor searches the activity's window decor view. The two-argument constructor looks each
 * view up by id in the given source view and casts it, failing if a view is absent or of another
 * type. unbind() may run once, and a second call throws.
 */
package com.bralemex.canteen.pay;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralemex.canteen.R;

public class ScanPayActivity_ViewBinding implements Unbinder
{
	private ScanPayActivity target;

	@UiThread public ScanPayActivity_ViewBinding(ScanPayActivity target)
	{
		this(target, target.getWindow().getDecorView());
	}

	@UiThread public ScanPayActivity_ViewBinding(ScanPayActivity target, View source)
	{
		this.target = target;

		target.mEditMoney = Utils.findRequiredViewAsType(source, R.id.edit_money, "field 'mEditMoney'", EditText.class);
		target.mListPayView = Utils.findRequiredViewAsType(source, R.id.list_pay_view, "field 'mListPayView'", ListView.class);
		target.mTextConfirm = Utils.findRequiredViewAsType(source, R.id.text_confirm, "field 'mTextConfirm'", TextView.class);
		target.mImageClear = Utils.findRequiredViewAsType(source, R.id.image_clear, "field 'mImageClear'", ImageView.class);
	}

	@Override @CallSuper public void unbind()
	{
		ScanPayActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// The target is dropped before the fields are nulled, so a repeated unbind() hits the null
		// check above.
		this.target = null;

		target.mEditMoney = null;
		target.mListPayView = null;
		target.mTextConfirm = null;
		target.mImageClear = null;
	}
}
