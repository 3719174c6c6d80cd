/*
 * Brightens each channel by x * 1.1 + 0.04, so 0.5 becomes 0.59, overlays the warm blend texture
 * at strength 0.35, then boosts saturation by 1.15. As the only texture, the blend binds as
 * inputImageTexture2.
 */
package com.fenvetia.cutpastephoto.instafilter;

import android.content.Context;

import com.fenvetia.cutpastephoto.R;

/**
 * Bright and airy with a warm overlay.
 */
public class InstaAmaroFilter extends InstaFilter {

    private static final String SHADER = ""
            + "void main() {\n"
            + "    vec4 t = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = tint(t.rgb * 1.1 + 0.04, inputImageTexture2, 0.35);\n"
            + "    c = saturation(c, 1.15);\n"
            + "    gl_FragColor = vec4(c, t.a);\n"
            + "}\n";

    public InstaAmaroFilter(Context context) {
        super(context, SHADER, R.drawable.insta_warm_blend);
    }
}
