package creatives.com.customcropping.model;

/**
 * Entry type of ColorRecyclerAdapter's list. The colors themselves come from that adapter's
 * resource array, so it holds nothing.
 */
public class ColorData {
}
