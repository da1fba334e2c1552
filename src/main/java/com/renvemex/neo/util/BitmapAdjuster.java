/*
 * Produces adjusted copies of a source bitmap, either by drawing it through one combined color
 * matrix or by stamping gray noise pixels into a copy. Setters convert slider-style inputs,
 * nominally -100 to 100, into matrix parameters. applyFilter rebuilds one of four cached matrices
 * and then redraws the source with all four combined. applyAdjustment joins the two steps: it
 * stores the value and then renders. The source bitmap is only read, and every call returns a new
 * bitmap.
 */
package com.renvemex.neo.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.renvemex.basic.utils.LogUtils;
import com.renvemex.neo.module.ImageEdit.adjust.AdjustType;

import java.util.Random;

public class BitmapAdjuster {

    private Bitmap sourceBitmap;

    /**
     * For inputs from -100 to 100, brightness ends up as a channel offset of -128 to 128, contrast
     * as 0.5 to 1.5, hue in degrees, saturation as 0 to 2, and noiseAmount as 0 to 0.5.
     */
    private float  brightness = 0.f;
    private float  contrast = 1.0f;
    private float  hue = 0.f;
    private float  saturation = 1.0f;
    private float  noiseAmount = 0.f;

    /**
     * The matrices are created lazily and kept between calls. Each applyFilter rebuilds only one
     * of them, so the others keep their last state, which is identity until they are first built.
     */
    private ColorMatrix resultMatrix = null;
    private ColorMatrix saturationMatrix = null;
    private ColorMatrix contrastMatrix = null;
    private ColorMatrix brightnessMatrix = null;
    private ColorMatrix hueMatrix = null;

    public BitmapAdjuster(Bitmap inputBitmap){
        sourceBitmap = inputBitmap;
    }

    /**
     * 依次应用亮度、色调、饱和度和对比度
     * @return 调整后的图片
     */
    public Bitmap applyAllFilters() {
        // Each call rebuilds its own matrix. The bitmaps from the first three calls are dropped,
        // and the last call draws with all four matrices.
        applyFilter(1);
        applyFilter(3);
        applyFilter(0);
        return applyFilter(2);
    }

    /**
     * type = 0 - 饱和度
     * type = 1 - 亮度
     * type = 2 - 对比度
     * type = 3 - 色调
     * @param type 调整种类
     * @return 调整后的图片
     */
    public Bitmap applyFilter(int type) {
        // The output is a fresh ARGB_8888 bitmap of the same size, so sourceBitmap is never
        // changed.
        Bitmap resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // 1.processing matrix
        if (resultMatrix == null) {
            resultMatrix = new ColorMatrix();
        }
        if (saturationMatrix == null) {
            saturationMatrix = new ColorMatrix();
        }
        if (contrastMatrix == null) {
            contrastMatrix = new ColorMatrix();
        }
        if (brightnessMatrix == null) {
            brightnessMatrix = new ColorMatrix();
        }
        if (hueMatrix == null) {
            hueMatrix = new ColorMatrix();
        }

        // 2.aplly matrix
        switch (type) {
            case 0: {
                saturationMatrix.reset();
                saturationMatrix.setSaturation(saturation);
                break;
            }
            case 1: {
                brightnessMatrix.reset();
                float scale = brightness;
                // Adds the offset to R, G and B and leaves alpha alone; for example, an offset of
                // 64 turns a channel value of 100 into 164.
                float[] array = {1, 0, 0, 0, scale, 0, 1, 0, 0, scale, 0, 0, 1, 0, scale,0,0,0,1,0};
                brightnessMatrix.set(array);
                break;
            }
            case 2: {
                // The offset keeps mid-gray fixed: with contrast 1.5 the offset is -64, so 128
                // stays 128 while 200 becomes 236.
                float scale = 128*(1 - contrast);
                contrastMatrix.reset();
                float[] array = {contrast, 0, 0, 0, scale, 0, contrast, 0, 0, scale, 0, 0, contrast, 0, scale,0,0,0,1,0};
                contrastMatrix.set(array);
                break;
            }
            case 3: {
                hueMatrix.reset();
                hueMatrix.setRotate(0, hue);
                hueMatrix.setRotate(1, hue);
                hueMatrix.setRotate(2, hue);
                break;
            }
        }
        // Because of postConcat, a color passes through saturation first, then brightness, then
        // contrast, then hue.
        resultMatrix.reset();
        resultMatrix.postConcat(saturationMatrix);
        resultMatrix.postConcat(brightnessMatrix);
        resultMatrix.postConcat(contrastMatrix);
        resultMatrix.postConcat(hueMatrix);
        paint.setColorFilter(new ColorMatrixColorFilter(resultMatrix));
        canvas.drawBitmap(sourceBitmap,0,0,paint);

        //return image
        return resultBitmap;
    }

    /**
     * Stores the value through the matching setter and renders that adjustment. The PARTICLE
     * branch works on the raw source, so its output carries no color-matrix changes. A null type
     * throws NullPointerException at the switch.
     */
    public Bitmap applyAdjustment(AdjustType type, float value){
        switch (type){
            case SATURATION:
                setSaturation(value);
                return applyFilter(0);
            case BRIGHTNESS:
                setBrightness(value);
                return applyFilter(1);
            case CONTRAST:
                setContrast(value);
                return applyFilter(2);
            case HUE:
                setHue(value);
                return applyFilter(3);
            case PARTICLE:
                setNoiseAmount(value);
                return addNoise();
        }
        return sourceBitmap;
    }

    public Bitmap addNoise(){

        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        LogUtils.e("===================width", width);
        LogUtils.e("===================height", height);
        // 创建颜色数组
        int[] pixels = new int[width * height];
        sourceBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // 在随机位置填充灰色噪点
        Random random = new Random();
        // The count is a fraction of all pixels; for example, 0.5 on a 100x100 bitmap gives 5000
        // draws. Positions can repeat, so fewer distinct pixels may change.
        int noisePixelsss = (int) (noiseAmount * width * height);
        int lightNoise = Color.argb(5, 255, 255, 255); // 白色
        int darkNoise = Color.argb(5, 0, 0, 0); // 黑色
        for (int i = 0; i < noisePixelsss; i++) {
            int x = random.nextInt(width);
            int y = random.nextInt(height);
            // Row-major index, which matches the stride of width passed to getPixels and
            // setPixels.
            int index = y * width + x;
            pixels[index] = Color.rgb(128, 128, 128);
        }
        // 创建结果图片
        Bitmap resultBitmap = Bitmap.createBitmap(width, height, sourceBitmap.getConfig());
        resultBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return resultBitmap;
    }


    public void setSourceBitmap(Bitmap bitmap){
        sourceBitmap = bitmap;
    }

    public void setBrightness(float brightness){
        if(brightness >= 0){
            // For example, 50 gives an offset of 64 and -100 gives -128.
            this.brightness = brightness/100 * 128;
        }else{
            this.brightness = brightness/100 * 128;
        }
    }

    /**
     * 对比度 0.5 - 1.5
     * 100 - 1.5, 0 - 1.0 ,-100 - 0.5
     * @param contrast 输入的精度
     */
    public void setContrast(float contrast){
        this.contrast = 1.f + contrast/100 * 0.5f;
    }

    public void setHue(float hue){
        if(hue >= 0){
            // Positive input maps to a small angle, for example 50 to 5 degrees. Negative input
            // wraps below 360, for example -50 to 355.
            this.hue = hue/100 * 10;
        }else{
            this.hue = 360 - (-hue)/100 * 10;
        }
    }

    public void setNoiseAmount(float noise) {
        // Zero or negative input clears the noise amount.
        if (noise > 0) {
            // For example, 100 gives 0.5, which means noise draws equal to half the pixel count.
            this.noiseAmount = noise / 100 * 0.5f;
        } else {
            this.noiseAmount = 0.f;
        }
    }

    /**
     * 饱和度 0 - 2
     * 100 - 2.0, 0 - 1.0, -100 - 0
     * @param saturation 输入精度
     */
    public void setSaturation(float saturation) {
        if(saturation >= 0){
            this.saturation = saturation/100 +1;
        }else{
            this.saturation = saturation/100 +1;
        }
    }
}
