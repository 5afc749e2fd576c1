// Stand-in for the vendor's native YOLOv5 (ncnn) detector (library absent): the members this app
// calls. It has no model, so every detection comes back empty.
package com.aldevia.ncnn;

import android.content.res.AssetManager;
import android.graphics.Bitmap;

public class YoloV5Ncnn {

    public static class Obj {
        public float x;
        public float y;
        public float w;
        public float h;
        public String label;
        public float prob;
        public String MediaID;
    }

    public boolean Init(AssetManager assetManager) {
        return true;
    }

    public Obj[] Detect(Bitmap bitmap, boolean useGpu, String mediaId) {
        return new Obj[0];
    }
}
