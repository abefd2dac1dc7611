/*
 * Shows template phrases and narrows them by prefix as the user types. sourceItems keeps the full
 * list and items holds what is shown. The filter lower-cases the query, drops one leading space,
 * stores it in AppState.templateQuery and keeps templates that start with it. publishResults swaps
 * items, calls the input method service's showWordList when nothing matched, and redraws. Tapping
 * a row commits that template through the input method service and makes the keyboard view
 * visible.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.AppState;

import com.seltarel.ikeyboardforiphone12.R;
import com.seltarel.ikeyboardforiphone12.keyboardview.SimpleIME;

import java.util.ArrayList;
import java.util.Locale;

public class TemplateAdapter extends BaseAdapter implements Filterable {

    public Context context;
    private final LayoutInflater inflater;
    public ArrayList<String> sourceItems;
    public ArrayList<String> items;
    public TemplateFilter filter;

    /**
     * Static setter that the inner filter uses to swap the shown list.
     */
    public static void setItems(TemplateAdapter adapter, ArrayList<String> newItems) {
        adapter.items = newItems;
    }

    public TemplateAdapter(Context context, ArrayList<String> templates) {
        this.context = context;
        this.sourceItems = templates;
        // Both fields start as the same list object. Filtering assigns a new list to items and
        // never modifies sourceItems, so the full set survives every query.
        this.items = templates;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.filter = new TemplateFilter();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public String getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TemplateHolder holder;
        if (view == null) {
            holder = new TemplateHolder();
            view = this.inflater.inflate(R.layout.template_item, null);
            holder.label = view.findViewById(R.id.textView1);
            holder.row = view.findViewById(R.id.llItem);
            view.setTag(holder);
        } else {
            holder = (TemplateHolder) view.getTag();
        }
        holder.label.setText(this.items.get(i));
        // Even rows get the drawable and odd rows plain white. Both branches
        // set a background so a recycled row never keeps the wrong one.
        if (i % 2 == 0) {
            holder.row.setBackgroundResource(R.drawable.custom_key4);
        } else {
            holder.row.setBackgroundColor(Color.WHITE);
        }
        // The listener is replaced on every bind so a recycled row commits the item at its current
        // position.
        holder.label.setOnClickListener(view2 -> onItemClicked(i, view2));
        return view;
    }

    @Override
    public Filter getFilter() {
        return this.filter;
    }

    public class TemplateFilter extends Filter {
        private TemplateFilter() {
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            TemplateAdapter.setItems(TemplateAdapter.this, (ArrayList) filterResults.values);
            // An empty result hands over to the word list instead of showing a blank template
            // list.
            if (TemplateAdapter.this.items.size() == 0) {
                ((SimpleIME) SimpleIME.imeService).showWordList();
            }
            TemplateAdapter.this.notifyDataSetChanged();
        }

        @Override
        public FilterResults performFiltering(CharSequence charSequence) {
            // Filter runs performFiltering on a worker thread and publishResults on the UI thread,
            // so items is swapped only on the UI thread.
            String query = charSequence.toString().toLowerCase(Locale.US);
            // Only one leading space is removed: "  ab" becomes " ab" and then matches only
            // templates that begin with a space.
            if (query.startsWith(" ")) {
                query = query.substring(1);
            }
            AppState.templateQuery = query;
            FilterResults filterResults = new FilterResults();
            ArrayList<String> source = TemplateAdapter.this.sourceItems;
            int size = source.size();
            ArrayList<String> filtered = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                String template = source.get(i);
                // Both sides use Locale.US lower-casing, so matching ignores case and does not
                // depend on device-locale case rules. An empty query matches every template.
                if (template.toLowerCase(Locale.US).startsWith(query)) {
                    filtered.add(template);
                }
            }
            filterResults.values = filtered;
            filterResults.count = filtered.size();
            return filterResults;
        }
    }

    private void onItemClicked(int i, View view) {
        ((SimpleIME) SimpleIME.imeService).commitSuggestion(getItem(i));
        SimpleIME.keyboardView.setVisibility(View.VISIBLE);
    }

    public static class TemplateHolder {
        public LinearLayout row;
        public TextView label;
    }
}
