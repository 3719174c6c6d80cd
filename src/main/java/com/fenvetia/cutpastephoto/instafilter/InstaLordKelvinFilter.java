/*
 * Scales red, green and blue by 1.15, 0.95 and 0.6 and adds a small offset, so black becomes (0.1,
 * 0.06, 0.0) and white (1.25, 1.01, 0.6).
 */
package com.fenvetia.cutpastephoto.instafilter;

import android.content.Context;

/**
 * Strong orange cast, slightly faded.
 */
public class InstaLordKelvinFilter extends InstaFilter {

    private static final String SHADER = ""
            + "void main() {\n"
            + "    vec4 t = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = t.rgb * vec3(1.15, 0.95, 0.6) + vec3(0.1, 0.06, 0.0);\n"
            + "    gl_FragColor = vec4(c, t.a);\n"
            + "}\n";

    public InstaLordKelvinFilter(Context context) {
        super(context, SHADER);
    }
}
