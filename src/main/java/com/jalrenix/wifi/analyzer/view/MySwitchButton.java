/*
 * A Button whose setColor replaces the background with a flat colour and reapplies the black text
 * set at construction.
 */
package com.jalrenix.wifi.analyzer.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;

/** A button whose background is set by setColor; its text stays black so it stays readable. */
public class MySwitchButton extends Button {
    public MySwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.BLACK);
    }

    public void setColor(int color) {
        setBackgroundColor(color);
        setTextColor(Color.BLACK);
    }
}
