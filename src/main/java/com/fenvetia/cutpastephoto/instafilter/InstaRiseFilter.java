/*
 * Flattens contrast to 0.85 around mid-grey, warms the channels and lifts everything by 0.05;
 * black's red channel comes out 0.075 * 1.08 + 0.05, about 0.13.
 */
package com.fenvetia.cutpastephoto.instafilter;

import android.content.Context;

/**
 * Soft warm glow: lower contrast, brighter.
 */
public class InstaRiseFilter extends InstaFilter {

    private static final String SHADER = ""
            + "void main() {\n"
            + "    vec4 t = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = contrast(t.rgb, 0.85) * vec3(1.08, 1.04, 0.96) + 0.05;\n"
            + "    gl_FragColor = vec4(c, t.a);\n"
            + "}\n";

    public InstaRiseFilter(Context context) {
        super(context, SHADER);
    }
}
