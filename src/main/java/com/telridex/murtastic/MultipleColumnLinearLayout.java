/*
 * Lays out children in rows with a fixed number of columns. Each added view goes into an inner
 * horizontal LinearLayout, and a new row is appended to this layout whenever the previous row is
 * full.
 */
package com.telridex.murtastic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class MultipleColumnLinearLayout extends LinearLayout {
 
    private int columns;
    private LinearLayout.LayoutParams rowParams;
    private int childCount = 0;
    private LinearLayout currentRow;
 
    public MultipleColumnLinearLayout(Context context) {
        super(context);
        initLayoutParams();
    }
 
    public MultipleColumnLinearLayout(Context context, AttributeSet attr) {
        super(context, attr);
        initLayoutParams();
    }
 
    private void initLayoutParams() {
        rowParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
    }
 
    // starts a new horizontal row every "columns" children
    public void addView(View v) {
        // setColumns must be called with a non-zero value first, or the modulo throws. With 3
        // columns, children 1, 4 and 7 each start a new row, and every row shares the one
        // rowParams object. Only this addView overload groups views into rows.
        childCount++;
        if((childCount - 1) % columns == 0) {
            currentRow = new LinearLayout(getContext());
            currentRow.setLayoutParams(rowParams);
            currentRow.setWeightSum(columns);
            currentRow.setOrientation(LinearLayout.HORIZONTAL);
            super.addView(currentRow);
        }
        currentRow.addView(v);
    }
 
    public void setColumns(int columns) {
        this.columns = columns;
    }
 
}
