/*
 * Shows a grid of buttons, one per list entry, that switch the input method's panel. The strings
 * only set the count. Positions 0 to 4 each get their own background drawable. A tap passes the
 * button's position to switchPanel on the static SimpleIME.imeService instance, so that field must
 * hold a SimpleIME before any button is tapped.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.seltarel.ikeyboardforiphone12.R;
import com.seltarel.ikeyboardforiphone12.keyboardview.SimpleIME;

import java.util.ArrayList;

public class CustomGridAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<String> items;
    private final LayoutInflater inflater;

    public static class GridHolder {
        public Button button;
    }

    public CustomGridAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public String getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public View getView(final int position, View gridItemView, ViewGroup viewGroup) {
        GridHolder gridHolder;
        // A new item is inflated only when no recycled view is offered, and its button is cached
        // in a tag holder. A recycled view already carries its holder.
        if (gridItemView == null) {
            gridItemView = this.inflater.inflate(R.layout.cutom_grid_item, null);
            gridHolder = new GridHolder();
            gridHolder.button = gridItemView.findViewById(R.id.btnItemForCustomGrid);
            gridItemView.setTag(gridHolder);
        }
        gridHolder = (GridHolder) gridItemView.getTag();
        // Positions above 4 get no background here, so they keep whatever drawable the recycled
        // view last showed.
        switch (position) {
            case 0:
                gridHolder.button.setBackgroundResource(R.drawable.lay1);
                break;
            case 1:
                gridHolder.button.setBackgroundResource(R.drawable.lay2);
                break;
            case 2:
                gridHolder.button.setBackgroundResource(R.drawable.lay3);
                break;
            case 3:
                gridHolder.button.setBackgroundResource(R.drawable.lay4);
                break;
            case 4:
                gridHolder.button.setBackgroundResource(R.drawable.lay5);
                break;
        }
        // The listener is set again on every bind, so a recycled button switches to the panel for
        // its current position rather than the one it first showed.
        gridHolder.button.setOnClickListener(view -> ((SimpleIME) SimpleIME.imeService).switchPanel(position));
        return gridItemView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
