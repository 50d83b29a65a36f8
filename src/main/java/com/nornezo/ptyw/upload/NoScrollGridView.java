/*
 * GridView that measures itself tall enough to show every row, so it does not scroll on its own
 * when placed inside a scrolling parent.
 */
package com.nornezo.ptyw.upload;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 
 *重写gridview，使其不滚动，自适应高度
 */
public class NoScrollGridView extends GridView  
{  
    public NoScrollGridView(Context context, AttributeSet attrs)  
    {  
        super(context, attrs);  
    }  

    public NoScrollGridView(Context context)  
    {  
        super(context);  
    }  

    @Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)   
    {  
        //高度不受限制，使GridView展开全部内容  
       int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);  
       // MeasureSpec keeps its mode in the top two bits, so the size is shifted right by two to
       // fit, and AT_MOST lets the grid take all the height its rows need.
       super.onMeasure(widthMeasureSpec, expandSpec);  
    }  
}
