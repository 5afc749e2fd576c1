/*
 * Keeps the child view positioned a fixed gap above the view whose id is
 * `lay_bottom_show_cameras`, moving it each time that view changes.
 */
package com.aldevia.trailcamgo.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.utils.Utility;

public class BottomOperationBarBehavior extends CoordinatorLayout.Behavior<View> {

    private final Context mContext;

    public BottomOperationBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return super.layoutDependsOn(parent, child, dependency)
                | dependency.getId() == R.id.lay_bottom_show_cameras;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        // The new y is the dependency's top minus the child's height minus the gap from
        // `Utility.dip2Px`. For example, 1000 − 120 − 60 = 820 if the gap is 60. Returning true
        // reports that the child moved.
        child.setY(dependency.getY() - child.getMeasuredHeight() - Utility.dip2Px(mContext,20.0F));
        return true;
    }
}
