/*
 * Crops a loaded bitmap into a centered circle and shows the same result in two image views,
 * acting as a PosterLoadCallback that a BitmapLoadAdapter can forward to; failures are left
 * unhandled.
 */
package app.share2;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.widget.ImageView;

import com.velreren.share.model.SharePosterActivity;

/**
 * 圆形头像设置器
 */
public class CircleAvatarSetter implements PosterLoadCallback {
    public final ImageView primaryView;
    public final ImageView secondaryView;

    public CircleAvatarSetter(SharePosterActivity act, ImageView primary, ImageView secondary) {
        this.primaryView = primary;
        this.secondaryView = secondary;
    }


    @Override
    public void onLoaded(Bitmap loadedBitmap) {
        // 以较短边为直径，将图片居中裁剪为圆形
        int imageWidth = loadedBitmap.getWidth();
        int imageHeight = loadedBitmap.getHeight();
        // The shorter side sets the circle, so for a 101x80 image the diameter is 80 and the
        // radius 40.
        int diameter = Math.min(imageWidth, imageHeight);
        int radius = diameter / 2;

        Bitmap roundedBitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        roundedBitmap.setHasAlpha(true);

        BitmapShader bitmapShader = new BitmapShader(loadedBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix shaderMatrix = new Matrix();
        // Shifts the shader so the crop window sits in the middle of the longer side; the halving
        // is integer division before the float cast, so for width 101 and diameter 80 the offset
        // is -10, not -10.5.
        if (imageWidth > imageHeight) {
            float dx = -((imageWidth - diameter) / 2);
            shaderMatrix.setTranslate(dx, 0);
        } else {
            float dy = -((imageHeight - diameter) / 2);
            shaderMatrix.setTranslate(0, dy);
        }
        bitmapShader.setLocalMatrix(shaderMatrix);

        Paint drawPaint = new Paint();
        drawPaint.setAntiAlias(true);
        drawPaint.setShader(bitmapShader);

        Canvas canvas = new Canvas(roundedBitmap);
        // Clears the new bitmap to transparent so that only the circle's pixels are opaque.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawCircle(radius, radius, radius, drawPaint);
        // Detaches the canvas from the bitmap before the bitmap is handed to the views.
        canvas.setBitmap(null);

        primaryView.setImageBitmap(roundedBitmap);
        secondaryView.setImageBitmap(roundedBitmap);
    }

    @Override
    public void onFailed(String error) {
        // 失败时不处理
    }
}
