/*
 * A child-less ViewGroup that paints the prompt_base drawable stretched across whatever area it is
 * asked to draw.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

class HUDView extends ViewGroup {

    private Drawable mCustomImage;
    private Paint mLoadPaint;

    public HUDView(Context context) {
        super(context);
        // ViewGroups skip onDraw by default; without this call the image would never be painted.
        setWillNotDraw(false);
        mCustomImage = context.getResources().getDrawable(R.drawable.prompt_base);
        mLoadPaint = new Paint();
        mLoadPaint.setAntiAlias(true);
        mLoadPaint.setTextSize(10);
        mLoadPaint.setARGB(255, 255, 0, 0);
    }


    /**
     * Left empty because there are no children to position.
     */
    @Override
    protected void onLayout(boolean b, int i, int i1, int i2, int i3) {

    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        // Using the clip bounds makes the drawable fill exactly the region being redrawn.
        final Rect bounds = canvas.getClipBounds();
        mCustomImage.setBounds(bounds);
        mCustomImage.draw(canvas);
    }
}
