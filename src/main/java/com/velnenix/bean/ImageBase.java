/*
 * Wraps an ImageView with a numeric key and a string key that name the image it should show.
 * setFile and setRectFile decode a file, may reshape the bitmap, and post the result through
 * APP.run. They do this only while the passed key equals the stored one, so a view given a new key
 * ignores a late result for the old one. setBitmap and setCircle apply a bitmap directly after the
 * same check.
 */
package com.velnenix.bean;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.velnenix.constant.Constant;
import com.velnenix.service.APP;
import com.velnenix.util.ImageUtil;
import com.velnenix.util.LogUtil;
import com.velnenix.util.PictureUtils;

import java.io.File;
import java.io.Serializable;

public class ImageBase implements Serializable {

    private static final long serialVersionUID = -2761682563792755972L;

    private long key = 0;
    private String key1 = "";
    public ImageView view;

    /**
     * Casts the view, so passing a View that is not an ImageView throws ClassCastException here.
     */
    public ImageBase(View v) {
        view = (ImageView) v;
    }

    public ImageBase(ImageView v) {
        view = v;
    }

    public long getKey() {
        return key;
    }

    public void setKey(long key, int tid) {
        this.key = key;
    }

    public String getKey1() {
        return key1;
    }

    public void setKey1(String key1) {
        this.key1 = key1;
    }

    public ImageView getView() {
        return view;
    }

    public void setFile(long key, File file, Boolean cut) {
        if(this.key == key) {
            Bitmap bit = PictureUtils.getBitmap(file);
            if(bit != null) {
                Bitmap bmp = bit;
                // A null cut keeps the decoded bitmap and false applies toRounded; true applies
                // toRoundBitmap to the original bitmap and drops the toRounded result.
                if(cut != null) {
                    bmp = PictureUtils.toRounded(bit);
                    if(cut.booleanValue()) {
                        bmp = ImageUtil.toRoundBitmap(bit);
                    }
                }
                final Bitmap bm = bmp;
                // The cast of Constant.CONTEXT to APP is inside the try, so a failure there or in
                // run is logged and the view is left unchanged.
                try {
                    ((APP) Constant.CONTEXT).run(new Runnable() {
                        public void run() {
                            view.setImageBitmap(bm);
                        }
                    });
                } catch (Exception e) {
                    LogUtil.e(getClass(), e);
                }
            }
        }
    }

    public void setFile(String key, File file, boolean cut) {
        // With a plain boolean, no untouched option exists: toRounded is used unless cut selects
        // toRoundBitmap.
        if(key1.equals(key)) {
            Bitmap bit = PictureUtils.getBitmap(file);
            if(bit != null) {
                Bitmap bmp = PictureUtils.toRounded(bit);
                if(cut) {
                    bmp = ImageUtil.toRoundBitmap(bit);
                }
                final Bitmap bm = bmp;
                try {
                    ((APP) Constant.CONTEXT).run(new Runnable() {
                        public void run() {
                            view.setImageBitmap(bm);
                        }
                    });
                } catch (Exception e) {
                    LogUtil.e(getClass(), e);
                }
            }
        }
    }

    public void setRectFile(long key, File file, boolean cut) {
        if(this.key == key) {
            Bitmap bit = PictureUtils.getBitmap(file);
            if(bit != null) {
                if(cut) {
                    bit = ImageUtil.toRoundBitmap(bit);
                }
                final Bitmap bm = bit;
                try {
                    ((APP) Constant.CONTEXT).run(new Runnable() {
                        public void run() {
                            view.setImageBitmap(bm);
                        }
                    });
                } catch (Exception e) {
                    LogUtil.e(getClass(), e);
                }
            }
        }
    }

    /**
     * Sets the view on the calling thread instead of going through APP.run, so it must be called
     * on the thread that owns the view; setCircle has the same requirement.
     */
    public void setBitmap(long key, Bitmap bit) {
        if(this.key == key) {
            view.setImageBitmap(bit);
        }
    }

    public void setCircle(long key, Bitmap bit) {
        if(this.key == key) {
            view.setImageBitmap(ImageUtil.toRoundBitmap(bit));
        }
    }

    public void setResource(int res) {
        view.setImageResource(res);
    }

}
