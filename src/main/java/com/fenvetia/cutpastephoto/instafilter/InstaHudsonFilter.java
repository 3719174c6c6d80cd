/*
 * Brightens each channel by x * 1.08 + 0.03 and overlays the cool blend texture, bound as
 * inputImageTexture2, at strength 0.45. It then raises contrast by 1.1 with clamping to 0 to 1.
 */
package com.fenvetia.cutpastephoto.instafilter;

import android.content.Context;

import com.fenvetia.cutpastephoto.R;

/**
 * Cool and bright with a blue overlay.
 */
public class InstaHudsonFilter extends InstaFilter {

    private static final String SHADER = ""
            + "void main() {\n"
            + "    vec4 t = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = tint(t.rgb * 1.08 + 0.03, inputImageTexture2, 0.45);\n"
            + "    c = contrast(c, 1.1);\n"
            + "    gl_FragColor = vec4(c, t.a);\n"
            + "}\n";

    public InstaHudsonFilter(Context context) {
        super(context, SHADER, R.drawable.insta_cool_blend);
    }
}
