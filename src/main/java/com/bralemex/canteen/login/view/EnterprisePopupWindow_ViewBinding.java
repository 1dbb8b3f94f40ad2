/*
 * Connects EnterprisePopupWindow's list field to its view. The constructor looks up
 * list_enterprise_view in the source view and assigns it, failing if the view is absent or of
 * another type. unbind clears the field and may run only once; a second call throws
 * IllegalStateException.
 */
package com.bralemex.canteen.login.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralemex.canteen.R;
import com.example.commonlibrary.widget.ConstraintHeightListView;

public class EnterprisePopupWindow_ViewBinding implements Unbinder {
    private EnterprisePopupWindow target;

    @UiThread
    public EnterprisePopupWindow_ViewBinding(EnterprisePopupWindow target, View source) {
        this.target = target;
        target.mEnterpriseListView = Utils.findRequiredViewAsType(source, R.id.list_enterprise_view, "field 'mEnterpriseListView'", ConstraintHeightListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EnterprisePopupWindow target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEnterpriseListView = null;
    }
}
