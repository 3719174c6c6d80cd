/*
 * Overlays the warm texture at strength 0.6, raises contrast by 1.1 and darkens corners to half.
 * The mask comes first so vignette reads it as inputImageTexture2, while tint reads the warm blend
 * as inputImageTexture3.
 */
package com.fenvetia.cutpastephoto.instafilter;

import android.content.Context;

import com.fenvetia.cutpastephoto.R;

/**
 * Burnt orange overlay with darkened corners.
 */
public class InstaToasterFilter extends InstaFilter {

    private static final String SHADER = ""
            + "void main() {\n"
            + "    vec4 t = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = contrast(tint(t.rgb, inputImageTexture3, 0.6), 1.1);\n"
            + "    c = vignette(c, 0.5);\n"
            + "    gl_FragColor = vec4(c, t.a);\n"
            + "}\n";

    public InstaToasterFilter(Context context) {
        super(context, SHADER, R.drawable.insta_vignette_mask, R.drawable.insta_warm_blend);
    }
}
