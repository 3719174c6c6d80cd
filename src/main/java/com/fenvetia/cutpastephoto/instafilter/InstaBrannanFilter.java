/*
 * Cuts saturation to 0.6, stretches contrast by 1.35 around mid-grey with clamping, then scales
 * red, green and blue by 1.03, 1.02 and 0.88; needs no textures.
 */
package com.fenvetia.cutpastephoto.instafilter;

import android.content.Context;

/**
 * High contrast, low saturation, a metallic yellow cast.
 */
public class InstaBrannanFilter extends InstaFilter {

    private static final String SHADER = ""
            + "void main() {\n"
            + "    vec4 t = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    vec3 c = contrast(saturation(t.rgb, 0.6), 1.35);\n"
            + "    c *= vec3(1.03, 1.02, 0.88);\n"
            + "    gl_FragColor = vec4(c, t.a);\n"
            + "}\n";

    public InstaBrannanFilter(Context context) {
        super(context, SHADER);
    }
}
