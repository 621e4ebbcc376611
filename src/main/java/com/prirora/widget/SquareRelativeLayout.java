/*
 * A RelativeLayout whose children are always laid out in a square with sides equal to the width it
 * is given.
 */
package com.prirora.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout
{
  public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  public SquareRelativeLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public SquareRelativeLayout(Context context)
  {
    super(context);
  }

  // measures the layout as a square, using the measured width for both sides
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // getDefaultSize takes the spec size for AT_MOST or EXACTLY and 0 for UNSPECIFIED; given 300 ×
    // 500, the children are measured as an exact 300 × 300.
    setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    int squareSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), View.MeasureSpec.EXACTLY);
    super.onMeasure(squareSpec, squareSpec);
  }
}
