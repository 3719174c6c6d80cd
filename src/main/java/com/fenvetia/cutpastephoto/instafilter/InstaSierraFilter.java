/*
 * Mutes saturation to 0.75, then maps each channel from a dark brown floor of (0.15, 0.12, 0.1) up
 * to a 0.95 ceiling. It then darkens outside the mask's disc down to 85%, with the mask bound as
 * inputImageTexture2.
 */
package com.fenvetia.cutpastephoto.instafilter;

import android.content.Context;

import com.fenvetia.cutpastephoto.R;

/**
 * Faded and muted with lightly darkened corners.
 */
public class InstaSierraFilter extends InstaFilter {

    private static final String SHADER = ""
            + "void main() {\n"
            + "    vec4 t = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = mix(vec3(0.15, 0.12, 0.1), vec3(0.95), saturation(t.rgb, 0.75));\n"
            + "    c = vignette(c, 0.85);\n"
            + "    gl_FragColor = vec4(c, t.a);\n"
            + "}\n";

    public InstaSierraFilter(Context context) {
        super(context, SHADER, R.drawable.insta_vignette_mask);
    }
}
