/*
 * Scales red, green and blue by 1.15, 1.12 and 0.9 and adds a small lift, so black becomes (0.06,
 * 0.05, 0.0) and white (1.21, 1.17, 0.9).
 */
package com.fenvetia.cutpastephoto.instafilter;

import android.content.Context;

/**
 * Brighter, with a yellow tint.
 */
public class InstaWaldenFilter extends InstaFilter {

    private static final String SHADER = ""
            + "void main() {\n"
            + "    vec4 t = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = t.rgb * vec3(1.15, 1.12, 0.9) + vec3(0.06, 0.05, 0.0);\n"
            + "    gl_FragColor = vec4(c, t.a);\n"
            + "}\n";

    public InstaWaldenFilter(Context context) {
        super(context, SHADER);
    }
}
