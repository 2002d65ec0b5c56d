/*
 * setColor updates both the strip paint and the text colour and requests a redraw. onDraw lets the
 * button draw itself first and then paints the strip over its bottom edge.
 */
package com.jalrenix.wifi.analyzer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button showing a colour: as its text colour (darkened when it is too light to read on a light
 * background) and as a 4 dp strip along its bottom.
 */
public class ColoredTextView extends Button {
    final Paint stripPaint = new Paint();
    final float stripHeight;

    public ColoredTextView(Context context, AttributeSet attrs) {
        // Passing the platform button style keeps the normal button look when the view is inflated
        // from XML.
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public ColoredTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        stripHeight = 4 * getResources().getDisplayMetrics().density;
        stripPaint.setColor(Color.TRANSPARENT);
    }

    public void setColor(int color) {
        // Alpha is forced opaque, so a colour given without alpha still shows in the strip.
        stripPaint.setColor(color | 0xFF000000);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        // light colours (luminance above 60%) are halved so the text stays readable
        if (0.299 * r + 0.587 * g + 0.114 * b > 0.6 * 255) {
            r /= 2;
            g /= 2;
            b /= 2;
        }
        // Color.rgb makes the text opaque whatever alpha the input had.
        setTextColor(Color.rgb(r, g, b));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, getHeight() - stripHeight, getWidth(), getHeight(), stripPaint);
    }
}
