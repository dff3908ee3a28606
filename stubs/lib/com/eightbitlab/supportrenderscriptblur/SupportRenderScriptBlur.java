// Stand-in for SupportRenderScriptBlur: a blur renderer without RenderScript.
package com.eightbitlab.supportrenderscriptblur;

import android.content.Context;

import eightbitlab.com.blurview.BlurAlgorithm;

public class SupportRenderScriptBlur implements BlurAlgorithm {
    public SupportRenderScriptBlur(Context context) {
    }
}
