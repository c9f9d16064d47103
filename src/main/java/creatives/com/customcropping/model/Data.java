package creatives.com.customcropping.model;

/**
 * A list entry shown from a drawable resource, such as a sticker.
 */
public class Data {
    public int imageId;

    public Data(int imageId) {
        this.imageId = imageId;
    }

    public int getImageId() {
        return this.imageId;
    }
}
