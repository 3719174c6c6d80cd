/*
 * Converts to luma and applies smoothstep from 0.05 to 0.95, so luma of 0.05 or less turns black,
 * 0.95 or more turns white, and 0.5 stays 0.5.
 */
package com.fenvetia.cutpastephoto.instafilter;

import android.content.Context;

/**
 * Black and white with deepened shadows and highlights.
 */
public class InstaInkwellFilter extends InstaFilter {

    private static final String SHADER = ""
            + "void main() {\n"
            + "    vec4 t = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = vec3(smoothstep(0.05, 0.95, luma(t.rgb)));\n"
            + "    gl_FragColor = vec4(c, t.a);\n"
            + "}\n";

    public InstaInkwellFilter(Context context) {
        super(context, SHADER);
    }
}
