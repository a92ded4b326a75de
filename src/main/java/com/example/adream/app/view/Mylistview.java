/*
 * A ListView whose onMeasure always swaps the height spec for a very large AT_MOST bound, so it
 * sizes itself to its full content.
 */
package com.example.adream.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class Mylistview extends ListView {


    public Mylistview(Context context) {
        super(context);
    }

    public Mylistview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Mylistview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Mylistview(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {//自定义高度
        // The size is shifted right by two because MeasureSpec keeps the mode in the top two bits.
        // With this AT_MOST bound, ListView measures every item and reports their summed height.
        int expant = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST);//设置为最大
        super.onMeasure(widthMeasureSpec, expant);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}
