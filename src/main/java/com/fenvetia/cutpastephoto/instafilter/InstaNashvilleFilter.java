/*
 * Maps each channel linearly between a dark blue and a pale pink, so black becomes (0.1, 0.1,
 * 0.25) and white (1.0, 0.88, 0.85), then raises contrast by 1.1.
 */
package com.fenvetia.cutpastephoto.instafilter;

import android.content.Context;

/**
 * Pink highlights over lifted, bluish shadows.
 */
public class InstaNashvilleFilter extends InstaFilter {

    private static final String SHADER = ""
            + "void main() {\n"
            + "    vec4 t = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = mix(vec3(0.1, 0.1, 0.25), vec3(1.0, 0.88, 0.85), t.rgb);\n"
            + "    c = contrast(c, 1.1);\n"
            + "    gl_FragColor = vec4(c, t.a);\n"
            + "}\n";

    public InstaNashvilleFilter(Context context) {
        super(context, SHADER);
    }
}
