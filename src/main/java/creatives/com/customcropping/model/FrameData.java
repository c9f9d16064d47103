package creatives.com.customcropping.model;

/**
 * A frame shown from a drawable resource. It holds the same drawable id as Data.
 */
public class FrameData extends Data {

    public FrameData(int imageId) {
        super(imageId);
    }
}
