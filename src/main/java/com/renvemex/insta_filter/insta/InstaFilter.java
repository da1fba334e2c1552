/*
 * Extends the GPUImage filter with one fixed fragment shader and six uniforms filled from
 * constructor values. The constructor stores the numbers. onInit finds each uniform in the linked
 * program, and onInitialized hands the stored numbers to the base class. onInit must therefore run
 * first. The vertex stage is the library's pass-through shader, so only colours change.
 */
package com.renvemex.insta_filter.insta;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Base of the named filters. One fragment shader does every treatment, in this order:
 * saturation (0 gives grey, 1 keeps the colours), contrast around mid-grey and brightness, a
 * per-channel tint that scales the highlights, a per-channel lift that colours the shadows, and a
 * darkening vignette towards the corners. Each named filter only chooses the numbers, so no
 * texture is needed.
 */
public class InstaFilter extends GPUImageFilter {

    /**
     * Example for one channel at 0.8 with contrast 1.2, brightness 0, tint 1.05 and lift 0: (0.8 -
     * 0.5) * 1.2 + 0.5 = 0.86, then 0.86 * 1.05 = 0.903. Lift weighs more in darker channels: at
     * 0.2 with lift 0.1, 0.2 + 0.1 * 0.8 = 0.28. Vignette: pixels within 0.3 of the centre are
     * untouched. A corner lies about 0.707 away, where smoothstep gives about 0.91, so vignette
     * 0.5 leaves about 55%. Saturation above 1 or tint above 1 can leave the 0 to 1 range, and the
     * clamps pull values back; alpha passes through unchanged.
     */
    private static final String FRAGMENT_SHADER = ""
            + "precision mediump float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform float saturation;\n"
            + "uniform float contrast;\n"
            + "uniform float brightness;\n"
            + "uniform vec3 tint;\n"
            + "uniform vec3 lift;\n"
            + "uniform float vignette;\n"
            + "void main()\n"
            + "{\n"
            + "    vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = color.rgb;\n"
            + "    float luminance = dot(c, vec3(0.299, 0.587, 0.114));\n"
            + "    c = mix(vec3(luminance), c, saturation);\n"
            + "    c = (c - 0.5) * contrast + 0.5 + brightness;\n"
            + "    c = clamp(c, 0.0, 1.0);\n"
            + "    c = c * tint + lift * (1.0 - c);\n"
            + "    float d = distance(textureCoordinate, vec2(0.5, 0.5));\n"
            + "    c *= 1.0 - vignette * smoothstep(0.3, 0.8, d);\n"
            + "    gl_FragColor = vec4(clamp(c, 0.0, 1.0), color.a);\n"
            + "}";

    private final float saturation;
    private final float contrast;
    private final float brightness;
    /**
     * The arrays are stored as given and must hold three values each, for red, green and blue.
     */
    private final float[] tint;
    private final float[] lift;
    private final float vignette;

    /**
     * Filled by onInit; they stay 0 until then, so onInitialized must not run before it.
     */
    private int saturationLocation;
    private int contrastLocation;
    private int brightnessLocation;
    private int tintLocation;
    private int liftLocation;
    private int vignetteLocation;

    /**
     * Saturation 1, contrast 1, brightness 0, tint {1, 1, 1}, lift {0, 0, 0} and vignette 0 leave
     * the image unchanged.
     *
     * @param saturation 0 grey, 1 unchanged, above 1 stronger colours
     * @param contrast   1 unchanged, above 1 harder, below 1 flatter
     * @param brightness added to every channel, -1 to 1
     * @param tint       red, green and blue factors for the highlights
     * @param lift       red, green and blue that the shadows are raised towards
     * @param vignette   0 none, 1 black corners
     */
    protected InstaFilter(float saturation, float contrast, float brightness, float[] tint, float[] lift, float vignette) {
        super(NO_FILTER_VERTEX_SHADER, FRAGMENT_SHADER);
        this.saturation = saturation;
        this.contrast = contrast;
        this.brightness = brightness;
        this.tint = tint;
        this.lift = lift;
        this.vignette = vignette;
    }

    @Override
    public void onInit() {
        super.onInit();
        // The base class's onInit has compiled and linked the program that getProgram returns, so
        // the uniform names can now be found.
        int program = getProgram();
        saturationLocation = GLES20.glGetUniformLocation(program, "saturation");
        contrastLocation = GLES20.glGetUniformLocation(program, "contrast");
        brightnessLocation = GLES20.glGetUniformLocation(program, "brightness");
        tintLocation = GLES20.glGetUniformLocation(program, "tint");
        liftLocation = GLES20.glGetUniformLocation(program, "lift");
        vignetteLocation = GLES20.glGetUniformLocation(program, "vignette");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // The values are queued and set on the GL thread before the next draw.
        setFloat(saturationLocation, saturation);
        setFloat(contrastLocation, contrast);
        setFloat(brightnessLocation, brightness);
        // Sends all three array entries as one vec3 uniform.
        setFloatVec3(tintLocation, tint);
        setFloatVec3(liftLocation, lift);
        setFloat(vignetteLocation, vignette);
    }
}
