package jp.shts.android.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the TriangleLabelView library (not served): a corner triangle with the word NEW.
 */
public class TriangleLabelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path triangle = new Path();

    /**
     * XML attributes reach only View: the colour, corner and text are fixed here, where the
     * library reads them from attrs.
     */
    public TriangleLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        triangle.reset();
        triangle.moveTo(0, 0);
        triangle.lineTo(w, 0);
        triangle.lineTo(0, h);
        triangle.close();
        paint.setColor(Color.rgb(67, 160, 71));
        canvas.drawPath(triangle, paint);
        paint.setColor(Color.WHITE);
        paint.setTextSize(h / 5);
        canvas.save();
        canvas.rotate(-45, w / 3, h / 3);
        canvas.drawText("NEW", w / 3, h / 3, paint);
        canvas.restore();
    }
}
