package creatives.com.customcropping.model;

/**
 * An overlay effect. Its name also names the overlay image, effect/cat_01/NAME.jpg in the assets.
 */
public class Effect {
    private String mEffectName;
    private boolean bChoosed;

    public String getmEffectName() {
        return this.mEffectName;
    }

    public void setmEffectName(String mEffectName) {
        this.mEffectName = mEffectName;
    }

    public void setBChoosed(boolean bChoosed) {
        this.bChoosed = bChoosed;
    }
}
