/*
 * Draws a live wallpaper: a sweep-gradient border that follows the screen edge with rounded
 * corners and an optional top notch, plus an optional centred background image and a multi-line
 * name. On each surface change the engine builds its paints, gradient, outline path and image from
 * SharedPreferences, and a listener rebuilds the path, reloads the image or reloads the name
 * settings when those keys change. While the wallpaper is visible, draw renders one frame and
 * posts itself again, so onVisibilityChanged starts and stops a continuous loop. The keyguard
 * state and the show and unlock timestamps drive blends between lockscreen and unlocked border
 * width, image brightness and saturation.
 */
package com.zallario.borderlight;

import android.app.KeyguardManager;
import android.app.WallpaperColors;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.animation.OvershootInterpolator;

public class EdgeWallpaperService extends WallpaperService
{
    @Override
    public Engine onCreateEngine()
    {

        return new LightWallpaperEngine();
    }

    private class LightWallpaperEngine extends WallpaperService.Engine
    {
        private boolean visible;

        /**
         * The border grows in over ANIMATION_MILLIS, starting ANIMATION_DELAY_MILLIS after the
         * wallpaper is shown; the unlock constants set how long the lockscreen-to-unlocked blend
         * lasts.
         */
        private static final int ANIMATION_MILLIS = 1000;
        private static final int ANIMATION_DELAY_MILLIS = 300;
        private static final int UNLOCK_ANIMATION_MILLIS = 500;
        private static final int UNLOCK_ANIMATION_FAST_MILLIS = 120;

        private Paint namepaint;
        private Paint blackFillPaint;
        private Paint borderPaint;
        private Paint imagePaint;

        /**
         * path is the border outline; invPath is a copy with an inverse fill that covers
         * everything outside the outline.
         */
        private Path path;
        private Path invPath;

        /**
         * Kept in a field because SharedPreferences holds registered listeners only weakly, and a
         * listener held nowhere else could be collected and stop firing.
         */
        private SharedPreferences.OnSharedPreferenceChangeListener listener;
        private SharedPreferences prefs;
       
        /**
         * These are portrait dimensions: in landscape they hold the swapped values and rotated is
         * set, so all geometry is worked out as if in portrait.
         */
        private int surfaceWidth;  
        private int surfaceHeight; 
        private String nameStr;
        private int font;
        private int size;
        private int Color1;
        private int Color2;
        private int Color3;
        private int Color4;
        private int Color5;
        private int Color6;

        /**
         * One gradient is shared by borderPaint and namepaint, so rotating its local matrix each
         * frame turns the colours on both.
         */
        private SweepGradient grad;
        private Bitmap backgroundImage;

        /**
         * unlockedInstantly means the wallpaper became visible while already unlocked, so no
         * unlock blend is shown.
         */
        private boolean locked;
        private boolean unlockedInstantly;
        private boolean rotated;

        private SurfaceHolder holder;

        /**
         * cm holds the image transform built each frame (saturation, then brightness); darken
         * holds only the brightness scale.
         */
        private ColorMatrix cm;
        private ColorMatrix darken;
        private ColorMatrixColorFilter colorFilter;

        /**
         * Each draw call posts this runnable again, so frames keep coming until its callbacks are
         * removed from handler.
         */
        private Runnable drawWallpaper = new Runnable()
        {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void run()
            {
                draw();
            }
        };

        private Handler handler = new Handler();
        /**
         * Both hold System.nanoTime values: showTime is set when the wallpaper becomes visible,
         * and unlockTime when the keyguard goes away.
         */
        private long showTime = 0;
        private long unlockTime = 0;

        public LightWallpaperEngine()
        {

        }
        @Override
        @Nullable
        @RequiresApi(api = Build.VERSION_CODES.O_MR1)
        public WallpaperColors onComputeColors()
        {
            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
    
            return WallpaperColors.fromBitmap(logo);
        }


        @Override
        public void onCreate(SurfaceHolder surfaceHolder)
        {
            super.onCreate(surfaceHolder);
            // Stored so that draw can lock and post the surface canvas.
            holder = surfaceHolder;
        }
        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height)
        {
            super.onSurfaceChanged(holder, format, width, height);
            // In landscape the dimensions are swapped; for example, a 2340x1080 landscape surface
            // gives surfaceWidth 1080 and surfaceHeight 2340.
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                surfaceWidth = height;
                surfaceHeight = width;
                rotated = true;
            }
            else
            {
                surfaceWidth = width;
                surfaceHeight = height;
                rotated = false;
            }
            
          
            // Paints, matrices and the gradient are rebuilt on every surface change, so the
            // gradient centre follows the new dimensions.
            blackFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            namepaint = new Paint();
            
            blackFillPaint.setStyle(Paint.Style.FILL);
            blackFillPaint.setColor(Color.BLACK);
            borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setColor(Color.WHITE);

            imagePaint = new Paint();
            imagePaint.setColor(Color.WHITE);
            
            // Both matrices start as identity, so the first filter leaves the image unchanged
            // until draw sets saturation and brightness.
            cm = new ColorMatrix();
            darken = new ColorMatrix();
            cm.postConcat(darken);
            colorFilter = new ColorMatrixColorFilter(cm);
            imagePaint.setColorFilter(colorFilter);

            prefs = getSharedPreferences("com.zallario.borderlight", MODE_PRIVATE);
            listener = new SharedPreferences.OnSharedPreferenceChangeListener()
            {
                @Override public void onSharedPreferenceChanged(SharedPreferences prefs, String key)
                {
                    // Any corner or notch geometry key needs a new outline, because makePath is
                    // the only place these values are read.
                    if(key.equals(AppConstants.PREF_ENABLE_NOTCH) || key.equals(AppConstants.PREF_RADIUS_TOP) || key.equals(AppConstants.PREF_RADIUS_BOTTOM) || key.equals(AppConstants.PREF_NOTCH_WIDTH) || key.equals(AppConstants.PREF_NOTCH_HEIGHT) || key.equals(AppConstants.PREF_NOTCH_RADIUS_TOP) || key.equals(AppConstants.PREF_NOTCH_RADIUS_BOTTOM) || key.equals(AppConstants.PREF_NOTCH_FULLNESS_BOTTOM))
                    {    
                        
                        synchronized(this)
                        {
                            
                            makePath();
                        }
                    }
                    else if(key.equals(AppConstants.PREF_HAS_NEW_IMAGE))
                    {
                        // Clearing the flag fires this listener again for the same key; the check
                        // then sees false and skips, so the image is reloaded once per flagged
                        // change.
                        if(LightWallpaperEngine.this.prefs.getBoolean(AppConstants.PREF_HAS_NEW_IMAGE, false))
                        {
                            LightWallpaperEngine.this.prefs.edit()
                                    .putBoolean(AppConstants.PREF_HAS_NEW_IMAGE, false)
                                    .apply();
                            updateBackgroundImage();
                        }
                    }
                    else if(key.equals(AppConstants.PREF_ENABLE_NAME))
                    {
                        makename();
                    }
                }
            };


           
     
            
            // If a colour was never saved, the hard-coded default for that position is used.
            Color1 =  prefs.getInt(AppConstants.PREF_BORDER_COLOR1, Color.BLUE);
            Color2 =  prefs.getInt(AppConstants.PREF_BORDER_COLOR2, Color.RED);
            Color3 =  prefs.getInt(AppConstants.PREF_BORDER_COLOR3, Color.GREEN);
            Color4 =  prefs.getInt(AppConstants.PREF_BORDER_COLOR4, Color.parseColor("#FF00FF"));
            Color5 =  prefs.getInt(AppConstants.PREF_BORDER_COLOR5, Color.parseColor("#000080"));
            Color6 =  prefs.getInt(AppConstants.PREF_BORDER_COLOR6, Color.parseColor("#FFFF00"));

            // With null positions the six colours are spread evenly around the centre of the
            // portrait surface.
            grad = new SweepGradient(surfaceWidth / 2, surfaceHeight / 2, new int[]{Color1, Color2, Color3, Color4, Color5, Color6}, null);
            borderPaint.setShader(grad);
            
            namepaint.setTextAlign(Paint.Align.CENTER);
           
            namepaint.setShader(grad);
            namepaint.setColor(Color.WHITE);

            // Once registered, the three calls below build the outline, the image and the name
            // paint from the current preferences.
            prefs.registerOnSharedPreferenceChangeListener(listener);
            makePath();
            updateBackgroundImage();
            makename();
        }
          
        /**
         * Reads the text size and the string, then picks a bundled typeface by number: values 1 to
         * 12 each select one asset, and any other value uses the same face as 12. The text size is
         * 60% of the stored size in dp, so the default 80 becomes 48 dp, which is 144 px at
         * density 3. draw also calls this method on every frame.
         */
        private void makename()
        {   
            size = prefs.getInt(AppConstants.PREF_NAME_SIZE, 80);
            nameStr = prefs.getString(AppConstants.PREF_NAME_STRING, "Edge");
            
 font = prefs.getInt(AppConstants.PREF_NAME_TYPE, 1);
if(font == 1) {

      namepaint.setTypeface(Typeface.createFromAsset(EdgeWallpaperService.this.getAssets(), "A HandMade Font.otf"));
      namepaint.setTextSize(dpToPx((float) (size * 0.60)));
      

}
  else if(font == 2){

        namepaint.setTypeface(Typeface.createFromAsset(EdgeWallpaperService.this.getAssets(),"A Sweet Melody My Lady.ttf"));
        namepaint.setTextSize(dpToPx((float) (size * 0.60)));

} else if (font == 3){

    namepaint.setTypeface(Typeface.createFromAsset(EdgeWallpaperService.this.getAssets(), "abaddon.TTF"));
    namepaint.setTextSize(dpToPx((float) (size * 0.60)));

} else if (font == 4) {

    namepaint.setTypeface(Typeface.createFromAsset(EdgeWallpaperService.this.getAssets(), "adam_gorry_inline.otf"));
    namepaint.setTextSize(dpToPx((float) (size * 0.60)));

} else if (font == 5){

    namepaint.setTypeface(Typeface.createFromAsset(EdgeWallpaperService.this.getAssets(),"adam_gorry_lights.otf"));
    namepaint.setTextSize(dpToPx((float) (size * 0.60)));

} else if (font == 6){
      namepaint.setTypeface(Typeface.createFromAsset(EdgeWallpaperService.this.getAssets(),"Adore You.ttf"));
          namepaint.setTextSize(dpToPx((float) (size * 0.60)));
  } else if(font == 7){

      namepaint.setTypeface(Typeface.createFromAsset(EdgeWallpaperService.this.getAssets(),"Adventure Hollow.otf"));
          namepaint.setTextSize(dpToPx((float) (size * 0.60)));
  } else if(font == 8){
      namepaint.setTypeface(Typeface.createFromAsset(EdgeWallpaperService.this.getAssets(),"AfterWork.ttf"));
          namepaint.setTextSize(dpToPx((float) (size * 0.60)));
  } else if(font == 9){
      namepaint.setTypeface(Typeface.createFromAsset(EdgeWallpaperService.this.getAssets(),"Akodia.ttf"));
          namepaint.setTextSize(dpToPx((float) (size * 0.60)));

  } else if (font == 10){
      namepaint.setTypeface(Typeface.createFromAsset(EdgeWallpaperService.this.getAssets(),"SAMARN_.TTF"));
          namepaint.setTextSize(dpToPx((float) (size * 0.60)));
  } else if(font == 11){
      namepaint.setTypeface(Typeface.createFromAsset(EdgeWallpaperService.this.getAssets(),"OldLondon.ttf"));
          namepaint.setTextSize(dpToPx((float) (size * 0.60)));
  } else if(font == 12){
          namepaint.setTypeface(Typeface.createFromAsset(EdgeWallpaperService.this.getAssets(),"Sketch 3D.otf"));
          namepaint.setTextSize(dpToPx((float) (size * 0.60)));
  }
else {

      namepaint.setTypeface(Typeface.createFromAsset(EdgeWallpaperService.this.getAssets(),"Sketch 3D.otf"));
          namepaint.setTextSize(dpToPx((float) (size * 0.60)));
  }

        }
        
        /**
         * Builds the outline. It starts on the right edge just below the top-right corner, then
         * runs across the top, down the left side, along the bottom and back up the right side.
         * Quadratic curves round the corners, and the notch, when enabled, is cut into the top
         * edge.
         */
        private void makePath()
        {
            float radiusTop = prefs.getInt(AppConstants.PREF_RADIUS_TOP, 0);
            float radiusBottom = prefs.getInt(AppConstants.PREF_RADIUS_BOTTOM, 0);
            float notchHeight = prefs.getInt(AppConstants.PREF_NOTCH_HEIGHT, 0);
            // The stored value is half of the notch width, so it is doubled to give the full
            // cut-out width.
            float notchWidth = 2 * prefs.getInt(AppConstants.PREF_NOTCH_WIDTH, 0);
            float notchRadiusTop = prefs.getInt(AppConstants.PREF_NOTCH_RADIUS_TOP, 0);
            float notchRadiusBottom = prefs.getInt(AppConstants.PREF_NOTCH_RADIUS_BOTTOM, 0);
            // The outline runs from -1 to surfaceWidth+1, one pixel past each screen edge; for
            // example, surfaceWidth 1080 and radiusTop 40 give width 1082 and straightTop 1002.
            float width = surfaceWidth + 2;
            float height = surfaceHeight + 2;
            float straightTop = width - 2 * radiusTop;
            float straightSide = height - radiusTop - radiusBottom;

            // Fullness 25 gives an offset of 0.75, so a bottom radius of 20 gives a curve control
            // offset of 15; fullness 100 gives 0.
            float notchCurveOffsetBottom = 1 - ((float)prefs.getInt(AppConstants.PREF_NOTCH_FULLNESS_BOTTOM, 0) / 100);
            float notchCurveBottom = notchRadiusBottom * notchCurveOffsetBottom;
            
            path = new Path();
            path.moveTo(width - 1, -1 + radiusTop);
            path.rQuadTo(0, -radiusTop, -radiusTop, -radiusTop);

            // In landscape, or when the notch is off, the top edge is one straight line.
            if(rotated || !prefs.getBoolean(AppConstants.PREF_ENABLE_NOTCH, false))
            {
                
                path.rLineTo(-straightTop, 0);
            }
            else
            {
                // This is the straight top length on each side of the notch: with straightTop 1002
                // and a stored width of 100 (doubled to 200), each side is 401. The path then
                // drops by notchHeight, runs across the notch bottom and climbs back, rounding
                // each turn with the notch radii.
                float notchStraightTop = (straightTop - notchWidth) / 2;
                path.rLineTo(-notchStraightTop + notchRadiusTop, 0);
                path.rQuadTo(-notchRadiusTop, 0, -notchRadiusTop, notchRadiusTop);
                path.rLineTo(0, notchHeight - notchRadiusTop - notchRadiusBottom);
                path.rQuadTo(-notchCurveBottom, notchRadiusBottom - notchCurveBottom, -notchRadiusBottom, notchRadiusBottom);
                path.rLineTo(-notchWidth + notchRadiusBottom + notchRadiusBottom, 0);
                path.rQuadTo(-notchRadiusBottom + notchCurveBottom, -notchCurveBottom, -notchRadiusBottom, -notchRadiusBottom);
                path.rLineTo(0, -notchHeight + notchRadiusTop + notchRadiusBottom);
                path.rQuadTo(0, -notchRadiusTop, -notchRadiusTop, -notchRadiusTop);
                path.rLineTo(-notchStraightTop + notchRadiusTop, 0);
            }
            path.rQuadTo(-radiusTop, 0, -radiusTop, radiusTop);
            path.rLineTo(0, straightSide);
            path.rQuadTo(0, radiusBottom, radiusBottom, radiusBottom);
            path.rLineTo(width - radiusBottom - radiusBottom, 0);
            path.rQuadTo(radiusBottom, 0, radiusBottom, -radiusBottom);
            path.rLineTo(0, -straightSide);

            path.close();

            // The inverse even-odd fill covers everything outside the outline, which draw paints
            // black to mask the corners and the notch.
            invPath = new Path(path);
            invPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        }

        /**
         * Multiplies by the display density and truncates toward zero; for example, 48 dp at
         * density 2.625 gives 126 px.
         */
        public int dpToPx(float dp) {
            DisplayMetrics metrics = EdgeWallpaperService.this.getResources().getDisplayMetrics();
            return (int) (metrics.density * dp);
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        private void draw()
        {
            if(visible)
            {
                updateLockState();
                // lockHardwareCanvas needs API 23, which is why this method and the runnable carry
                // the annotation.
                Canvas canvas = holder.getSurface().lockHardwareCanvas();
                // Rotating by -90 maps (x, y) to (y, -x), and the translation makes it (y,
                // surfaceWidth - x), so portrait coordinates fill the landscape surface.
                if(rotated)
                {
                    Matrix matrix = new Matrix();
                    matrix.preRotate(-90);
                    matrix.postTranslate(0, surfaceWidth);
                    canvas.setMatrix(matrix);
                }

                // Milliseconds since the wallpaper was shown, minus the 300 ms delay; the value is
                // negative during the delay, and the clamp below turns that into 0, so the border
                // stays hidden.
                int duration = (int) ((System.nanoTime() - (showTime + ANIMATION_DELAY_MILLIS * 1000000)) / 1000000);
                // Blends the lockscreen and unlocked widths by unlock progress; for example, 20
                // and 30 at progress 0.5 give 25.
                float width = lerp(prefs.getInt(AppConstants.PREF_BORDER_SIZE_LOCKSCREEN, 20), prefs.getInt(AppConstants.PREF_BORDER_SIZE, 20), unlockProgress());
                OvershootInterpolator interpolator = new OvershootInterpolator();
                // Progress runs over the first 1000 ms after the delay; the overshoot interpolator
                // goes briefly above 1, so the border swells past its width before it settles.
                float interpolated = interpolator.getInterpolation((float)Math.max(Math.min(duration, ANIMATION_MILLIS), 0) / ANIMATION_MILLIS);
                borderPaint.setStrokeWidth(width * interpolated);
                // Clearing to transparent on every frame keeps earlier frames from showing
                // through.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                if(backgroundImage != null && prefs.getBoolean(AppConstants.PREF_ENABLE_IMAGE, false))
                {
                    // The image is drawn at its own size, centred on the portrait surface.
                    float imageleft = (surfaceWidth - backgroundImage.getWidth()) / 2;
                    float imagetop = (surfaceHeight - backgroundImage.getHeight()) / 2;
                    // A preference of 50 gives saturation 0.5 and a brightness scale of 0.5; a
                    // desaturation setting of 100 gives saturation 0, which is grey.
                    float unlockedDesaturation = 1 - ((float) prefs.getInt(AppConstants.PREF_IMAGE_DESATURATION_UNLOCKED, 50) / 100);
                    float lockedDesaturation = 1 - ((float) prefs.getInt(AppConstants.PREF_IMAGE_DESATURATION_LOCKED, 50) / 100);
                    float unlockedVisibility = (float) prefs.getInt(AppConstants.PREF_IMAGE_VISIBILITY_UNLOCKED, 50) / 100;
                    float lockedVisibility = (float) prefs.getInt(AppConstants.PREF_IMAGE_VISIBILITY_LOCKED, 50) / 100;
                    float visibility = lerp(lockedVisibility, unlockedVisibility, unlockProgress());
                    float desaturation = lerp(lockedDesaturation, unlockedDesaturation, unlockProgress());
                    // setSaturation overwrites cm, so the brightness concatenated next does not
                    // build up across frames; darken scales red, green and blue and leaves alpha
                    // at 1.
                    cm.setSaturation(desaturation);
                    darken.setScale(visibility, visibility, visibility, 1);
                    cm.postConcat(new ColorMatrix(darken));
                    imagePaint.setColorFilter(new ColorMatrixColorFilter(cm));
                    canvas.drawBitmap(backgroundImage, imageleft, imagetop, imagePaint);
                }
                // The gradient angle in degrees grows with elapsed time: a speed of 10 divides by
                // 11^1.3, about 22.6, which is roughly 44 degrees per second, while 20 divides by
                // 1, which is 1000 degrees per second.
                double angle = duration / Math.pow(21 - prefs.getInt(AppConstants.PREF_CYCLE_SPEED, 10), 1.3);
                Matrix matrix = new Matrix();
                matrix.preRotate((float)angle, surfaceWidth/2, surfaceHeight/2);
                grad.setLocalMatrix(matrix);
      
                int xPos = (surfaceWidth / 2);
                // Ascent is negative, so subtracting the average of descent and ascent centres the
                // first line's glyphs vertically.
                int yPos = (int) (surfaceHeight / 2 - ((namepaint.descent() + namepaint.ascent()) / 2));





                // Skips the stroke while the grown width is effectively zero, as during the start
                // delay.
                if(interpolated * width > 0.001f)
                {
                    canvas.drawPath(path, borderPaint);
                }
                // Called on every frame, so changes to the size, string and font preferences show
                // up on the next frame.
                makename();

                namepaint.setStrokeWidth(width * interpolated);

                if(prefs.getBoolean(AppConstants.PREF_ENABLE_NAME, false)) {


                    // Each line of the name is drawn below the one before, stepping by the font's
                    // ascent-to-descent height, so only the first line is centred.
                    String[] stringArray = nameStr.split("\n");


                    for (String el : stringArray) {


                        canvas.drawText(el, xPos, yPos, namepaint);
                        yPos += (int) ((-namepaint.ascent()) + namepaint.descent());

                    }


                }
                // Painted last so the black mask hides whatever lies outside the outline,
                // including the image and the outer half of the stroke.
                canvas.drawPath(invPath, blackFillPaint);
                holder.getSurface().unlockCanvasAndPost(canvas);
                // Posting again right away runs the next frame as soon as the looper is free;
                // onVisibilityChanged and onDestroy remove this callback.
                handler.post(drawWallpaper);
            }
        }


        private void updateBackgroundImage()
        {
            // draw skips the image whenever this field is null.
            backgroundImage = new ImageProvider().getImage(EdgeWallpaperService.this.getApplicationContext());
        }

        /**
         * Returns 0 while locked and 1 when the wallpaper was shown already unlocked; otherwise it
         * rises linearly from the unlock moment. An unlock within 200 ms of being shown uses the
         * 120 ms duration, otherwise 500 ms, so 250 ms after a slow unlock gives 0.5.
         */
        private float unlockProgress()
        {
            if(locked)
            {
                return 0;
            }
            if(unlockedInstantly)
            {
                return 1;
            }
            if(unlockTime - showTime < 200 * 1000000)
            {
                return Math.min(1, (System.nanoTime() - unlockTime) / 1000000 / (float) UNLOCK_ANIMATION_FAST_MILLIS);
            }
            return Math.min(1, (System.nanoTime() - unlockTime) / 1000000 / (float) UNLOCK_ANIMATION_MILLIS);
        }

        private float lerp(float from, float to, float state)
        {
            // A state of 0 gives from and 1 gives to; values in between are linear, and values
            // above 1 go past to.
            return (to - from) * state + from;
        }

        private void updateLockState()
        {
            KeyguardManager keyguardManager = (KeyguardManager) EdgeWallpaperService.this.getApplicationContext().getSystemService(EdgeWallpaperService.KEYGUARD_SERVICE);
            if(keyguardManager.inKeyguardRestrictedInputMode())
            {
                locked = true;
            }
            else
            {
                // Only the change from locked to unlocked records unlockTime, so repeated calls
                // while unlocked keep the time that the blend counts from.
                if(locked)
                {
                    locked = false;
                    unlockTime = System.nanoTime();
                }
            }
        }
        
        @Override
        public void onVisibilityChanged(boolean visible)
        {
            // Showing the wallpaper restarts the grow-in animation and decides whether an unlock
            // blend is needed; hiding it removes the pending frame, which stops the draw loop.
            this.visible = visible;
            if(visible)
            {
                showTime = System.nanoTime();
                updateLockState();
                unlockedInstantly = !locked;
                if(unlockedInstantly)
                {
                    // unlockProgress returns 1 before it reads unlockTime while unlockedInstantly
                    // holds.
                    unlockTime = 0;
              }
               handler.post(drawWallpaper);
            }
            else
            {
               handler.removeCallbacks(drawWallpaper);
           }
        }
        @Override
        public void onDestroy()
        {
            super.onDestroy();
            // prefs stays null if no surface change ever happened, which is why it is checked
            // before unregistering.
            if(prefs != null) prefs.unregisterOnSharedPreferenceChangeListener(listener);
            handler.removeCallbacks(drawWallpaper);
        }
    }
}
