/*
 * Runs red and green through smoothstep, an S-curve that turns 0.25 into about 0.16 and 0.75 into
 * about 0.84. It squeezes blue into 0.15 to 0.85, then darkens corners to 55% using the mask.
 */
package com.fenvetia.cutpastephoto.instafilter;

import android.content.Context;

import com.fenvetia.cutpastephoto.R;

/**
 * Cross-processed: S-curved red and green, flattened blue, darkened corners.
 */
public class InstaXproIIFilter extends InstaFilter {

    private static final String SHADER = ""
            + "void main() {\n"
            + "    vec4 t = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = vec3(smoothstep(0.0, 1.0, t.rg), 0.15 + 0.7 * t.b);\n"
            + "    c = vignette(c, 0.55);\n"
            + "    gl_FragColor = vec4(c, t.a);\n"
            + "}\n";

    public InstaXproIIFilter(Context context) {
        super(context, SHADER, R.drawable.insta_vignette_mask);
    }
}
