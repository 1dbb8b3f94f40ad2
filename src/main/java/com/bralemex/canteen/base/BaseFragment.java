/*
 * Fragment base that keeps its host activity from onAttach and shows toasts through it.
 */
package com.bralemex.canteen.base;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    protected Activity mActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Assumes the host context is an Activity; showWarning needs this field, so it works only
        // after attach.
        mActivity = (Activity) context;
    }

    public void showWarning(String msg) {
        Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
    }
}
