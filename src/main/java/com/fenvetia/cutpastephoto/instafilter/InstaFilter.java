package com.fenvetia.cutpastephoto.instafilter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.OpenGlUtils;

/**
 * Base of the Insta filters: HEADER plus the subclass's own fragment shader, and up to two
 * textures decoded from the app's resources, bound as inputImageTexture2 and inputImageTexture3
 * in the order given. Filters that darken their corners give the vignette mask first.
 */
public class InstaFilter extends GPUImageFilter {

    protected static final String HEADER = ""
            + "precision mediump float;\n"
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform sampler2D inputImageTexture2;\n"
            + "uniform sampler2D inputImageTexture3;\n"
            + "float luma(vec3 c) { return dot(c, vec3(0.299, 0.587, 0.114)); }\n"
            + "vec3 saturation(vec3 c, float s) { return mix(vec3(luma(c)), c, s); }\n"
            + "vec3 contrast(vec3 c, float k) { return clamp((c - 0.5) * k + 0.5, 0.0, 1.0); }\n"
            + "vec3 overlay(vec3 b, vec3 s) {\n"
            + "    return mix(2.0 * b * s, 1.0 - 2.0 * (1.0 - b) * (1.0 - s), step(0.5, b));\n"
            + "}\n"
            // Overlays the colour of a blend texture; k = 0 leaves c as it is.
            + "vec3 tint(vec3 c, sampler2D map, float k) {\n"
            + "    return overlay(c, mix(vec3(0.5), texture2D(map, textureCoordinate).rgb, k));\n"
            + "}\n"
            // Darkens outside the mask's disc down to edge; the mask is inputImageTexture2.
            + "vec3 vignette(vec3 c, float edge) {\n"
            + "    return c * mix(edge, 1.0, texture2D(inputImageTexture2, textureCoordinate).r);\n"
            + "}\n";

    private final Bitmap[] bitmaps;
    private final int[] textures;
    private final int[] uniforms;

    public InstaFilter(Context context, String fragmentShader, int... textureResIds) {
        super(NO_FILTER_VERTEX_SHADER, HEADER + fragmentShader);
        bitmaps = new Bitmap[textureResIds.length];
        textures = new int[textureResIds.length];
        uniforms = new int[textureResIds.length];
        for (int i = 0; i < textureResIds.length; i++) {
            bitmaps[i] = BitmapFactory.decodeResource(context.getResources(), textureResIds[i]);
        }
    }

    @Override
    public void onInit() {
        super.onInit();
        for (int i = 0; i < bitmaps.length; i++) {
            uniforms[i] = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture" + (i + 2));
            textures[i] = OpenGlUtils.loadTexture(bitmaps[i], OpenGlUtils.NO_TEXTURE, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteTextures(textures.length, textures, 0);
    }

    @Override
    protected void onDrawArraysPre() {
        for (int i = 0; i < textures.length; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glUniform1i(uniforms[i], 3 + i);
        }
    }
}
