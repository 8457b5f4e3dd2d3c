/*
 * Adapter for a store page's tab rows, used both by the landscape drop-down and by the portrait
 * left list. getView inflates a row once and caches its views in a ViewHolder tag. It gives the
 * row background a state drawable, then on each bind calls refreshView and attaches a fresh click
 * listener. Subclasses override refreshView to fill a row, and the listener set through
 * setOnItemClickListener receives taps even when the parent is not an AdapterView.
 */
package com.caldavel.gmsupersdk.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.caldavel.gmsupersdk.bean.GmStoreDropDownBean;
import com.caldavel.gmsupersdk.constant.FunctionType;
import com.caldavel.gmsupersdk.util.MResource;
import com.caldavel.gmsupersdk.util.adaptation.UIUtils;

import java.util.List;

/**
 * The tab list of a store page: the landscape drop-down and the portrait left list (both with the
 * row gm_store_left_item_button). Subclasses fill a row in refreshView. A row tap
 * goes to the listener given to setOnItemClickListener.
 */
public class PopupArrayAdapter<T extends GmStoreDropDownBean> extends BaseAdapter {
    protected Context context;
    protected List<T> objects;
    protected FunctionType functionType;
    /**
     * Resolved by name once in the constructor, so every row uses the same layout.
     */
    private final int layoutId;
    private AdapterView.OnItemClickListener onItemClickListener;

    /**
     * Uses gm_store_left_item_button as the row layout.
     */
    public PopupArrayAdapter(Context context, List<T> objects, FunctionType functionType) {
        this(context, objects, "gm_store_left_item_button", functionType);
    }

    public PopupArrayAdapter(Context context, List<T> objects, String layoutName, FunctionType functionType) {
        this.context = context;
        this.objects = objects;
        this.functionType = functionType;
        this.layoutId = MResource.getIdByName(context, "layout", layoutName);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        // A null list shows no rows, so getItem is never asked for one.
        return objects == null ? 0 : objects.size();
    }

    @Override
    public T getItem(int position) {
        return objects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            UIUtils.getInstance(context).register(convertView);
            holder = new ViewHolder();
            holder.bg = convertView.findViewById(MResource.getIdByName(context, "id", "gm_store_item_bg"));
            holder.title = convertView.findViewById(MResource.getIdByName(context, "id", "gm_store_item_title"));
            holder.isOpen = convertView.findViewById(MResource.getIdByName(context, "id", "gm_store_item_lock"));
            // The chosen tab is the disabled one (state 1): it gets the highlighted background.
            StateListDrawable background = new StateListDrawable();
            // A StateListDrawable uses the first state set that matches, and the empty set matches
            // everything, so the disabled entry must come first or the highlight never shows.
            background.addState(new int[]{-android.R.attr.state_enabled}, new ColorDrawable(color("gm_store_dlg_tab_on")));
            background.addState(new int[]{}, new ColorDrawable(color("gm_store_dlg_tab_off")));
            holder.bg.setBackground(background);
            // The holder is stored on the row so a recycled row skips the lookups and keeps its
            // background.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs on every bind, because a recycled row still shows the previous item.
        refreshView(holder, getItem(position));
        final View row = convertView;
        // Replaced on every bind so the captured position is the row's current one, not the one
        // from a recycled row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Rows may sit in a plain ViewGroup; then the listener gets null as its
                    // AdapterView.
                    AdapterView<?> adapterView = parent instanceof AdapterView ? (AdapterView<?>) parent : null;
                    onItemClickListener.onItemClick(adapterView, row, position, getItemId(position));
                }
            }
        });
        return convertView;
    }

    private int color(String name) {
        return context.getResources().getColor(MResource.getIdByName(context, "color", name));
    }

    /**
     * Fills one row; the subclasses set the title, colours and the not-open marker.
     */
    protected void refreshView(ViewHolder holder, T item) {
        // The base only hides the not-open marker; subclasses decide when it shows.
        holder.isOpen.setVisibility(View.GONE);
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder {
        /**
         * The row's button background; disabled marks the chosen tab.
         */
        public TextView bg;
        /**
         * The title.
         */
        public TextView title;
        /**
         * Shown while the tab is not open yet.
         */
        public View isOpen;
    }
}
