/*
 * Builds a real activity with Robolectric, puts a RecyclerView using ColorRecyclerAdapter into it
 * and lays it out. It then checks that nine rows are shown and that each row's button background
 * matches the colour resources in the listed order.
 */
package creatives.com.customcropping;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import creatives.com.customcropping.Adapter.ColorRecyclerAdapter;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorRecyclerAdapterTest {

    @Test
    public void bindsNineButtonsInItsColoursOrder() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(a);
        list.setLayoutManager(new LinearLayoutManager(a));
        // The list passed in is empty, so the nine expected rows come from the adapter itself.
        list.setAdapter(new ColorRecyclerAdapter(new ArrayList<>(), a));
        a.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        // The 5000 px height leaves room for every row, so the child count equals the item count.
        list.layout(0, 0, 200, 5000);
        int[] colours = {R.color.red, R.color.black, R.color.green, R.color.yellow, R.color.blue,
                R.color.pink, R.color.gre, R.color.gray, R.color.brawon};
        assertEquals(colours.length, list.getChildCount());
        for (int i = 0; i < colours.length; i++) {
            View button = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.button);
            // The cast requires each button background to be a ColorDrawable.
            assertEquals(a.getColor(colours[i]), ((ColorDrawable) button.getBackground()).getColor());
        }
    }
}
