/*
 * Scales red up 6% and blue down 15% and compresses the range to start at 0.06, so white becomes
 * about (1.04, 0.98, 0.84), then lowers saturation to 0.9.
 */
package com.fenvetia.cutpastephoto.instafilter;

import android.content.Context;

/**
 * Faded warm tones with a slight yellow cast.
 */
public class InstaValenciaFilter extends InstaFilter {

    private static final String SHADER = ""
            + "void main() {\n"
            + "    vec4 t = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = saturation(0.06 + 0.92 * t.rgb * vec3(1.06, 1.0, 0.85), 0.9);\n"
            + "    gl_FragColor = vec4(c, t.a);\n"
            + "}\n";

    public InstaValenciaFilter(Context context) {
        super(context, SHADER);
    }
}
