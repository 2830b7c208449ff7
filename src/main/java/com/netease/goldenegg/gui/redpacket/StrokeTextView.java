/*
 * Draws outlined text by stacking two renderings. An inner TextView is painted black with a
 * 3-pixel fill-and-stroke paint and drawn first. This view's own text is drawn on top of it. Both
 * use the same bundled font. Layout params, text size, measuring and layout are forwarded to the
 * inner view so the two stay aligned. Measuring and drawing copy this view's text into the inner
 * view whenever the two differ.
 */
package com.netease.goldenegg.gui.redpacket;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.netease.goldenegg.R;

public class StrokeTextView extends AppCompatTextView {
    /**
     * Never added to a view hierarchy; it is only measured, laid out and drawn by hand from this
     * view.
     */
    private TextView backGroundText = null;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Built from the same attributes and style, so it reads the same XML settings as this
        // view.
        backGroundText = new TextView(context, attrs, defStyle);
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/GothamBold.otf");
        backGroundText.setTypeface(tf);

        this.setTypeface(tf);

        init();
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        backGroundText.setLayoutParams(params);
        super.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Copies the text before measuring so both views measure the same string; postInvalidate
        // schedules a redraw with it.
        if (backGroundText.getText() == null || !backGroundText.getText().equals(this.getText())) {
            backGroundText.setText(this.getText());
            this.postInvalidate();
        }
        backGroundText.measure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        backGroundText.layout(left, top, right, bottom);
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (backGroundText.getText() == null || !backGroundText.getText().equals(this.getText())) {
            backGroundText.setText(this.getText());
            this.postInvalidate();
        }

        // Drawn first so the widened black glyphs sit behind the foreground text and show only as
        // an outline.
        backGroundText.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        backGroundText.setTextSize(size);
    }

    public void init(){
        TextPaint tp = backGroundText.getPaint();
        tp.setStrokeWidth(3);
        tp.setStyle(Paint.Style.FILL_AND_STROKE);
        backGroundText.setTextColor(getResources().getColor(R.color.black));
        // Gravity is copied once here; later setGravity calls on this view are not forwarded.
        backGroundText.setGravity(this.getGravity());
    }
}
