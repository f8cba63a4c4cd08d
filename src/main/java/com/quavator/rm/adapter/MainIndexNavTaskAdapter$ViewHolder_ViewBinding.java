/*
 * Connects the fields of MainIndexNavTaskAdapter.ViewHolder to the views of an inflated task row,
 * and later releases them. The constructor looks up each view by ID and assigns it to the matching
 * holder field, casting to the expected class where one is given. unbind clears those fields and
 * the stored target, and it may be called only once.
 */
package com.quavator.rm.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavator.rm.R;
import com.quavator.rm.view.CircularProgressView;

public class MainIndexNavTaskAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
     */
    private MainIndexNavTaskAdapter.ViewHolder target;

    public MainIndexNavTaskAdapter$ViewHolder_ViewBinding(MainIndexNavTaskAdapter.ViewHolder target, View view) {
        this.target = target;
        // findRequiredView fails if the ID is absent from the row's view tree. The quoted field
        // name is included in that error message.
        target.vDivider = Utils.findRequiredView(view, R.id.v_divider, "field 'vDivider'");
        // The AsType variant also casts to the given class, so a layout view of another type fails
        // here rather than at first use.
        target.pvMainIndexTaskItem = Utils.findRequiredViewAsType(view, R.id.pv_main_index_task_item, "field 'pvMainIndexTaskItem'",
                CircularProgressView.class);
        target.tvMainIndexTaskItem = Utils.findRequiredViewAsType(view, R.id.tv_main_index_task_item, "field 'tvMainIndexTaskItem'",
                TextView.class);
        target.rlMainIndexTaskItem = Utils.findRequiredViewAsType(view, R.id.rl_main_index_task_item, "field 'rlMainIndexTaskItem'",
                RelativeLayout.class);
        target.tvIndexTaskOne = Utils.findRequiredViewAsType(view, R.id.tv_index_task_one, "field 'tvIndexTaskOne'", TextView.class);
        target.tvIndexTaskFour = Utils.findRequiredViewAsType(view, R.id.tv_index_task_four, "field 'tvIndexTaskFour'", TextView.class);
        target.tvIndexTaskTwo = Utils.findRequiredViewAsType(view, R.id.tv_index_task_two, "field 'tvIndexTaskTwo'", TextView.class);
        target.tvIndexTaskThree = Utils.findRequiredViewAsType(view, R.id.tv_index_task_three, "field 'tvIndexTaskThree'", TextView.class);
    }

    @Override
    public void unbind() {
        MainIndexNavTaskAdapter.ViewHolder target2 = this.target;
        if (target2 == null) {
            // A second unbind call fails fast instead of doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so this object no longer refers to the holder, and then
        // each field on the holder is released.
        this.target = null;
        target2.vDivider = null;
        target2.pvMainIndexTaskItem = null;
        target2.tvMainIndexTaskItem = null;
        target2.rlMainIndexTaskItem = null;
        target2.tvIndexTaskOne = null;
        target2.tvIndexTaskFour = null;
        target2.tvIndexTaskTwo = null;
        target2.tvIndexTaskThree = null;
    }
}
