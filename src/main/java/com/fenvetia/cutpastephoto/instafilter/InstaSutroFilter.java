/*
 * Halves saturation, scales green to 0.85 against 0.95 for red and blue, and raises contrast by
 * 1.15. It then darkens outside the mask's disc down to 30%, with the mask bound as
 * inputImageTexture2.
 */
package com.fenvetia.cutpastephoto.instafilter;

import android.content.Context;

import com.fenvetia.cutpastephoto.R;

/**
 * Desaturated purple-brown with dark corners.
 */
public class InstaSutroFilter extends InstaFilter {

    private static final String SHADER = ""
            + "void main() {\n"
            + "    vec4 t = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = contrast(saturation(t.rgb, 0.5) * vec3(0.95, 0.85, 0.95), 1.15);\n"
            + "    c = vignette(c, 0.3);\n"
            + "    gl_FragColor = vec4(c, t.a);\n"
            + "}\n";

    public InstaSutroFilter(Context context) {
        super(context, SHADER, R.drawable.insta_vignette_mask);
    }
}
