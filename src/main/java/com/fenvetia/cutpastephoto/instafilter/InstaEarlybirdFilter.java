/*
 * Blends the picture halfway toward a warm sepia of its luma, overlays the warm texture at 0.4,
 * squeezes the range into 0.08 to 0.98 and darkens corners to 70%. The mask comes first so
 * vignette reads it as inputImageTexture2, and tint reads the blend as inputImageTexture3.
 */
package com.fenvetia.cutpastephoto.instafilter;

import android.content.Context;

import com.fenvetia.cutpastephoto.R;

/**
 * Warm, faded sepia with darkened corners.
 */
public class InstaEarlybirdFilter extends InstaFilter {

    private static final String SHADER = ""
            + "void main() {\n"
            + "    vec4 t = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = mix(t.rgb, luma(t.rgb) * vec3(1.1, 0.95, 0.75), 0.5);\n"
            + "    c = 0.08 + 0.9 * tint(c, inputImageTexture3, 0.4);\n"
            + "    c = vignette(c, 0.7);\n"
            + "    gl_FragColor = vec4(c, t.a);\n"
            + "}\n";

    public InstaEarlybirdFilter(Context context) {
        super(context, SHADER, R.drawable.insta_vignette_mask, R.drawable.insta_warm_blend);
    }
}
