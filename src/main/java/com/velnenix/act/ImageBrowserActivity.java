/*
 * Shows a swipeable full-screen gallery of the images whose paths or URLs arrive in the intent's
 * "photos" list, opening at the given "position". Pages are built by the private instantiateItem
 * helper, which loads each image with ImageLoader and stores the loaded bitmap as the view's tag.
 * Tapping a photo closes the screen; a long press opens a save dialog whose save callback writes
 * that tagged bitmap to the image folder. A dot row tracks the current page when there are two or
 * more images, and on destroy every memory-cache key recorded during loading is evicted.
 */
package com.velnenix.act;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.velnenix.R;
import com.velnenix.dialog.SavePictureDialog;
import com.velnenix.util.BUtils;
import com.velnenix.util.FileUtil;
import com.velnenix.util.ImageLoadOptions;
import com.velnenix.util.PictureUtils;
import com.velnenix.util.ToastUtil;
import com.velnenix.widget.CustomViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * <p>Title:ImageBrowserActivity.java </p>
 * <p>Description: 图片查看界面</p>
 * <p>在这里面主要使用的viewpager</p>
 */
public class ImageBrowserActivity extends Activity implements ViewPager.OnPageChangeListener,
        SavePictureDialog.savePic_interface {
    private CustomViewPager mSvpPager;
    private ArrayList<String> mPhotos;
    private ImageLoader mImageLoader;
    /**
     * One inflated page per photo, in photo order. The indexed form of instantiateItem replaces
     * entries in place, so it needs this list already filled.
     */
    private List<View> mViews = new ArrayList<View>();
    private ImageBrowserAdapter mAdapter;
    LinearLayout mDotLL;
    private SavePictureDialog dialog;
    /**
     * Taken from the long-pressed view's tag, which is set only once that image has finished
     * loading; before then it is null.
     */
    private Bitmap save_data;
    private String imgUrl;
    private long Uid = 0;
    /**
     * Dot views by page index, created only when there are two or more photos.
     */
    private ImageView[] mImagesArr;
    LinearLayout layout_image;
    /**
     * Parallel to uris: entry i of each comes from the same page build, and both grow on every
     * build, so onDestroy walks them with one index.
     */
    private List<String> memoryCacheKeys = new ArrayList<String>();
    private List<String> uris = new ArrayList<String>();
    private int position;
    /**
     * l1 ends the activity on any photo tap. l2 stores the pressed view's bitmap and opens the
     * save dialog, returning true so the long press is consumed.
     */
    private PhotoViewAttacher.OnPhotoTapListener l1;
    private View.OnLongClickListener l2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showpicture);
        l1 = new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View paramView, float paramFloat1,
                                   float paramFloat2) {
                finish();
            }
        };
        l2 = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                save_data = (Bitmap) view.getTag();
                dialog = new SavePictureDialog(ImageBrowserActivity.this);
                dialog.showDialog();
                return true;
            }
        };
        init();
        initViews();
    }

    /**
     * <p>Title:init</p>
     * <p>Description: 初始化数据</p>
     */
    private void init() {
        // Every later step reads the size of "photos", so the extra has to be present; position
        // defaults to 0.
        mPhotos = getIntent().getStringArrayListExtra("photos");
        Uid = getIntent().getLongExtra("uid", 0);
        position = getIntent().getIntExtra("position", 0);
    }

    /**
     * <p>Title:initViews</p>
     * <p>Description: 初始化Views</p>
     */
    protected void initViews() {
        mImageLoader = ImageLoader.getInstance();
        mSvpPager = (CustomViewPager) findViewById(R.id.show_picture_pagerview);
        mDotLL = (LinearLayout) findViewById(R.id.show_picture_dot_LL);
        mAdapter = new ImageBrowserAdapter(this);
        mSvpPager.setAdapter(mAdapter);
        mSvpPager.setOnPageChangeListener(this);
        // With no index, this builds a page for every photo and appends it to mViews before the
        // start page is selected.
        instantiateItem();
        initDot();
        // For a non-zero start, the move from page 0 goes through onPageSelected, which shifts the
        // highlight off dot 0.
        mSvpPager.setCurrentItem(position);
    }

    /**
     * <p>Title:initDot</p>
     * <p>Description: 初始化点，点的就是根据图片个数决定的</p>
     */
    private void initDot() {
        // A single image gets no dot row.
        if (mPhotos.size() > 1) {
            mImagesArr = new ImageView[mPhotos.size()];
            for (int i = 0; i < mPhotos.size(); i++) {
                ImageView iv = new ImageView(this);
                LinearLayout.LayoutParams iparams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // leftMargin is in pixels, so dot spacing does not scale with screen density.
                iparams.leftMargin = 15;
                iv.setLayoutParams(iparams);
                if (i == 0) {
                    iv.setBackgroundResource(R.drawable.dot_selected);
                } else {

                    iv.setBackgroundResource(R.drawable.dot_unselected);
                }
                mImagesArr[i] = iv;
                mDotLL.addView(mImagesArr[i]);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int selected) {
        // Only the dot at the selected index is drawn as selected. For example, selecting page 2
        // of 4 gives unselected, unselected, selected, unselected.
        for (int i = 0; i < mPhotos.size(); i++) {
            if (i == selected) {
                mImagesArr[i].setBackgroundResource(R.drawable.dot_selected);
            } else {
                mImagesArr[i].setBackgroundResource(R.drawable.dot_unselected);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            mSvpPager = null;
            mAdapter = null;
            // Removes each recorded key from ImageLoader's memory cache, including keys recorded
            // more than once; any exception is ignored.
            for (int i = 0; i < uris.size(); i++) {
                String imgUrl = uris.get(i);
                String memoryCacheKey = memoryCacheKeys.get(i);
                mImageLoader.getMemoryCache().remove(memoryCacheKey);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void save() {
        // Saves the loaded picture into the app's image folder and says where.
        File f = FileUtil.saveFile(save_data, "IMG_" + System.currentTimeMillis() + ".jpg",
                PictureUtils.getSdCardImageDir());
        // A null file means the write failed; otherwise the toast shows the absolute path of the
        // new IMG_<millis>.jpg file.
        ToastUtil.showShortToast(this, f == null ? "保存失败" : "图片已保存到" + f.getAbsolutePath());
        // The dialog closes after both success and failure.
        dialog.closeDialog();
    }

    @Override
    public void clean() {
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the save dialog if one was opened, then still passes the key on to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dialog != null) {
                dialog.closeDialog();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * With no argument, builds pages for all photos, appends each to mViews and returns null. With
     * one index, builds only that page, replaces its mViews entry and returns it; for example,
     * instantiateItem(2) on five photos skips i = 0, 1, 3 and 4. Every build inflates a new layout
     * and starts a new load.
     */
    private View instantiateItem(Integer... pos) {
        int size = mPhotos.size();
        int index = -1;
        if (pos != null && pos.length > 0) {
            index = pos[0];
        }
        View indexView = null;
        for (int i = 0; i < size; i++) {
            if (index > -1 && (i != index)) {
                continue;
            }
            View imageLayout = LayoutInflater.from(this).inflate(R.layout.activity_show_picture_item, null);
            final PhotoView photoView = (PhotoView) imageLayout.findViewById(R.id.show_picture_item_photoview);
            final ProgressBar progress = (ProgressBar) imageLayout.findViewById(R.id.show_picture_item_progress);
            if (mPhotos.get(i).startsWith("http")) {
                imgUrl = mPhotos.get(i);
            } else if (mPhotos.get(i).startsWith("filename")) {
                imgUrl = mPhotos.get(i);
            } else {
                imgUrl = "file://" + mPhotos.get(i);
            }
            // Recorded before the load starts, so onDestroy evicts it even if loading fails or is
            // cancelled.
            String memoryCacheKey = BUtils.getImageLoaderMemoryCacheKey(photoView, imgUrl);
            memoryCacheKeys.add(memoryCacheKey);
            uris.add(imgUrl);
            mImageLoader.displayImage(imgUrl, photoView, ImageLoadOptions.getOptions(),
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            progress.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view,
                                                    FailReason failReason) {
                            progress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                                      final Bitmap loadedImage) {
                            progress.setVisibility(View.GONE);
                            // The long-press handler reads this tag as the bitmap to save.
                            view.setTag(loadedImage);

                        }

                        @Override
                        public void onLoadingCancelled(String imageUri,
                                                       View view) {
                            progress.setVisibility(View.GONE);
                        }
                    });
            photoView.setOnPhotoTapListener(l1);
            photoView.setOnLongClickListener(l2);
            if (index > -1) {
                mViews.set(i, imageLayout);
                indexView = imageLayout;
            } else {
                mViews.add(imageLayout);
            }
        }
        return indexView;
    }

    private class ImageBrowserAdapter extends PagerAdapter {
        public ImageBrowserAdapter(Context context) {
        }

        @Override
        public int getCount() {
            // The page count follows the photo list; mViews is not consulted.
            return mPhotos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so an identity check is the match.
            return view == object;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Rebuilds the page each time the pager asks for it, rather than reusing the view kept
            // in mViews.
            View v = ImageBrowserActivity.this.instantiateItem(position);
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view from the pager; mViews still holds it.
            container.removeView((View) object);
        }
    }
}
