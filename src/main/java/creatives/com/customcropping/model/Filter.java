package creatives.com.customcropping.model;

import android.graphics.Bitmap;

/**
 * A tone-curve filter from filter.json. Its id is the asset path of the curve file, for example
 * "filters/warm.acv", and getKey() returns it. The icon is the photo thumbnail with the filter
 * applied, set by the thumbnail tasks.
 */
public class Filter {
    private String filterName;
    private String filterId;
    private String filterCategoryId;
    private Bitmap iconImage;
    private boolean bChoosed;

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    /**
     * The asset path of the tone-curve file, the same value that setFilterId stored.
     */
    public String getKey() {
        return this.filterId;
    }

    public Bitmap getIconImage() {
        return this.iconImage;
    }

    public void setIconImage(Bitmap iconImage) {
        this.iconImage = iconImage;
    }

    public void setFilterCategoryId(String filterCategoryId) {
        this.filterCategoryId = filterCategoryId;
    }

    public void setBChoosed(boolean bChoosed) {
        this.bChoosed = bChoosed;
    }
}
