/*
 * Turns a filter display name into an InstaFilter and renders a bitmap through it with GPUImage.
 * applyFilter creates a fresh filter for every call, records it in the static list shared by all
 * instances and returns a new filtered bitmap. The filters are not destroyed after rendering. They
 * pile up in the list until releaseFilters destroys and clears them, so callers should call
 * releaseFilters once they are done applying filters. filterNames offers the names that the filter
 * classes report for themselves.
 */
package com.renvemex.neo.module.ImageEdit.filter;

import android.content.Context;
import android.graphics.Bitmap;

import com.renvemex.insta_filter.insta.IF1977Filter;
import com.renvemex.insta_filter.insta.IFAmaroFilter;
import com.renvemex.insta_filter.insta.IFBrannanFilter;
import com.renvemex.insta_filter.insta.IFEarlybirdFilter;
import com.renvemex.insta_filter.insta.IFHefeFilter;
import com.renvemex.insta_filter.insta.IFHudsonFilter;
import com.renvemex.insta_filter.insta.IFInkwellFilter;
import com.renvemex.insta_filter.insta.IFLomofiFilter;
import com.renvemex.insta_filter.insta.IFLordKelvinFilter;
import com.renvemex.insta_filter.insta.IFNashvilleFilter;
import com.renvemex.insta_filter.insta.IFNormalFilter;
import com.renvemex.insta_filter.insta.IFRiseFilter;
import com.renvemex.insta_filter.insta.IFSierraFilter;
import com.renvemex.insta_filter.insta.IFSutroFilter;
import com.renvemex.insta_filter.insta.IFToasterFilter;
import com.renvemex.insta_filter.insta.IFValenciaFilter;
import com.renvemex.insta_filter.insta.IFWaldenFilter;
import com.renvemex.insta_filter.insta.IFXproIIFilter;
import com.renvemex.insta_filter.insta.InstaFilter;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class InstaFilterHelper extends GPUImageFilter {

    // Filters created since the last release, kept so they can be released later
    private static List<InstaFilter> filters = new ArrayList<>();

    // Maps a display name to its filter; unknown names fall back to the normal filter
    public static InstaFilter createFilter(Context context, String filterName) {
        // Each case builds a new filter object, so two calls with the same name return two
        // separate instances that must each be destroyed.
        switch (filterName) {
            case "原图": {
                return new IFNormalFilter(context);
            }
            case "流年": {
                return new IFAmaroFilter(context);
            }
            case "森系": {
                return new IFRiseFilter(context);
            }
            case "胶片": {
                return new IFHudsonFilter(context);
            }
            case "新潮": {
                return new IFXproIIFilter(context);
            }
            case "清新": {
                return new IFSierraFilter(context);
            }
            case "个性": {
                return new IFLomofiFilter(context);
            }
            case "怡尚": {
                return new IFEarlybirdFilter(context);
            }
            case "摩登": {
                return new IFSutroFilter(context);
            }
            case "绚丽": {
                return new IFToasterFilter(context);
            }
            case "淡雅": {
                return new IFBrannanFilter(context);
            }
            case "黑白": {
                return new IFInkwellFilter(context);
            }
            case "日系": {
                return new IFWaldenFilter(context);
            }
            case "优格": {
                return new IFHefeFilter(context);
            }
            case "优雅": {
                return new IFValenciaFilter(context);
            }
            case "复古": {
                return new IFNashvilleFilter(context);
            }
            case "创新": {
                return new IF1977Filter(context);
            }
            case "回忆": {
                return new IFLordKelvinFilter(context);
            }
            // Any name without a matching case, such as an empty or misspelt one, quietly gives
            // the same filter as the first case instead of failing.
            default:
                return new IFNormalFilter(context);
        }
    }

    /**
     * Built from each filter class's own getFilterName, in the same order as the switch cases, so
     * a list of thumbnails can be laid out from it.
     */
    public static final String[] filterNames = {IFNormalFilter.getFilterName(), IFAmaroFilter.getFilterName(),
            IFRiseFilter.getFilterName(), IFHudsonFilter.getFilterName(), IFXproIIFilter.getFilterName(), IFSierraFilter.getFilterName(),
            IFLomofiFilter.getFilterName(), IFEarlybirdFilter.getFilterName(), IFSutroFilter
            .getFilterName(), IFToasterFilter.getFilterName(), IFBrannanFilter.getFilterName(), IFInkwellFilter.getFilterName(),
            IFWaldenFilter.getFilterName(), IFHefeFilter.getFilterName(), IFValenciaFilter.getFilterName(),
            IFNashvilleFilter.getFilterName(), IF1977Filter.getFilterName(), IFLordKelvinFilter
            .getFilterName()};

    /**
     * Walks the shared list and destroys every non-null entry, then empties it. For example, after
     * three applyFilter calls it destroys three filters and leaves the list empty, so a second
     * call in a row does nothing.
     */
    public void releaseFilters() {
        if (filters != null) {
            for (InstaFilter filter : filters) {
                if (filter != null) {
                    filter.destroy();
                }
            }
            filters.clear();
        }
    }

    public Bitmap applyFilter(Context context, Bitmap bitmap, String filterName) {
        // A null input returns early, before any filter is created or added to the list.
        if (bitmap == null) {
            return null;
        }

        InstaFilter filter = createFilter(context, filterName);
        // Recording the filter here is what lets releaseFilters destroy it later, because nothing
        // in this method destroys it.
        filters.add(filter);

        // A new GPUImage is made per call and its image is deleted after rendering, so no input
        // bitmap stays held between calls. The returned bitmap is the filtered result, separate
        // from the input.
        GPUImage gpuImage = new GPUImage(context);
        gpuImage.setFilter(filter);
        Bitmap bitmap1 = gpuImage.getBitmapWithFilterApplied(bitmap);
        gpuImage.deleteImage();
        return bitmap1;
    }
}
