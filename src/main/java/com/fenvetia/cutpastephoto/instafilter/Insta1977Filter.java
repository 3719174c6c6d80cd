/*
 * Lowers saturation to 0.9, then maps each channel linearly between two colours, so black becomes
 * (0.12, 0.05, 0.08) and white (1.0, 0.94, 0.93); alpha passes through unchanged.
 */
package com.fenvetia.cutpastephoto.instafilter;

import android.content.Context;

/**
 * Faded and pinkish: lifted blacks, softened highlights.
 */
public class Insta1977Filter extends InstaFilter {

    private static final String SHADER = ""
            + "void main() {\n"
            + "    vec4 t = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = saturation(t.rgb, 0.9);\n"
            + "    c = mix(vec3(0.12, 0.05, 0.08), vec3(1.0, 0.94, 0.93), c);\n"
            + "    gl_FragColor = vec4(c, t.a);\n"
            + "}\n";

    public Insta1977Filter(Context context) {
        super(context, SHADER);
    }
}
