/*
 * Boosts saturation to 1.5 and contrast to 1.4, then darkens outside the mask's disc down to 35%
 * of the colour. The mask is its only texture, so it binds as inputImageTexture2.
 */
package com.fenvetia.cutpastephoto.instafilter;

import android.content.Context;

import com.fenvetia.cutpastephoto.R;

/**
 * Saturated and contrasty with strongly darkened corners.
 */
public class InstaLomoFilter extends InstaFilter {

    private static final String SHADER = ""
            + "void main() {\n"
            + "    vec4 t = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = contrast(saturation(t.rgb, 1.5), 1.4);\n"
            + "    c = vignette(c, 0.35);\n"
            + "    gl_FragColor = vec4(c, t.a);\n"
            + "}\n";

    public InstaLomoFilter(Context context) {
        super(context, SHADER, R.drawable.insta_vignette_mask);
    }
}
