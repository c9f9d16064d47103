package creatives.com.customcropping.View;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Input dialog for a bubble's text; it reports the text through its CompleteCallBack.
 */
public class BubbleInputDialog extends Dialog {

    public interface CompleteCallBack {
        void onComplete(View v, String msg);
    }

    private CompleteCallBack mCompleteCallBack;

    public BubbleInputDialog(Context context) {
        super(context);
    }

    public void setCompleteCallBack(CompleteCallBack completeCallBack) {
        mCompleteCallBack = completeCallBack;
    }
}
