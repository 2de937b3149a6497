/*
 * Supplies ViewPager pages from a list of picture URLs. Each page is a new zoomable Fresco view,
 * made when the pager asks for it and removed when the pager drops it, and the view itself serves
 * as the page's key object. The list is kept as given, not copied, so if its size changes the
 * adapter must be told with notifyDataSetChanged.
 */
package com.sellalin.jmsenduserapp.parking.adapter;

import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.sellalin.jmsenduserapp.parking.view.facebook.zoomable.JMSZoomableDraweeView;

import java.util.List;

/**
 * One zoomable page per parking picture URL, the whole picture shown at first. A tap on a picture
 * is passed to the ItemClickListener. The owner puts the pager on the default picture itself, so
 * the adapter has no use for defaultPictureIndex.
 */
public class ParkingGalleryPageAdapter extends PagerAdapter {

    public interface ItemClickListener {
        void onItemClick();
    }

    private final LayoutInflater inflater;
    private final List<String> pictures;
    private final ItemClickListener itemClickListener;

    public ParkingGalleryPageAdapter(LayoutInflater inflater, List<String> pictures, Integer defaultPictureIndex,
                                     ItemClickListener itemClickListener) {
        this.inflater = inflater;
        this.pictures = pictures;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Views are not reused between positions: a page that scrolls back into range is built
        // again with a new controller for its URL.
        JMSZoomableDraweeView pictureView = new JMSZoomableDraweeView(inflater.getContext());
        pictureView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        pictureView.setController(Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(pictures.get(position)))
                .build());
        pictureView.setJmsClickListener(new JMSZoomableDraweeView.OnClickListener() {
            @Override
            public void onClick() {
                // The listener may be null, in which case a tap does nothing.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick();
                }
            }
        });
        container.addView(pictureView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return pictureView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This identity check works because instantiateItem returns the added view itself as the
        // key object.
        return view == object;
    }
}
