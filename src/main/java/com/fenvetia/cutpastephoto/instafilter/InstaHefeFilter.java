/*
 * Raises saturation to 1.3 and contrast to 1.25, scales red up 5% and blue down 10%, then darkens
 * outside the mask's disc down to 60%. The mask is its only texture, so it binds as
 * inputImageTexture2.
 */
package com.fenvetia.cutpastephoto.instafilter;

import android.content.Context;

import com.fenvetia.cutpastephoto.R;

/**
 * Punchy: high contrast, saturated warm tones, darkened corners.
 */
public class InstaHefeFilter extends InstaFilter {

    private static final String SHADER = ""
            + "void main() {\n"
            + "    vec4 t = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = contrast(saturation(t.rgb, 1.3), 1.25) * vec3(1.05, 1.0, 0.9);\n"
            + "    c = vignette(c, 0.6);\n"
            + "    gl_FragColor = vec4(c, t.a);\n"
            + "}\n";

    public InstaHefeFilter(Context context) {
        super(context, SHADER, R.drawable.insta_vignette_mask);
    }
}
