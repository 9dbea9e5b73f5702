/*
 * Binds each map in the given list to a grid cell that shows an icon and a name. An inflated cell
 * is reused through a ViewHolder kept in the view's tag. The list is held by reference, so taps
 * are resolved by indexing the activity's list at the same position, and getItem and getItemId are
 * not used for that.
 */
package com.soldaren.framework.ui.gamegallery;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.soldaren.framework.R;

import java.util.List;
import java.util.Map;

public class GameGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private List<Map<String, Object>> items;

    private Activity activity;

    private InterstitialAd interstitialAd;

    /**
     * Caches the two child views so a recycled cell skips findViewById.
     */
    public final class ViewHolder {
        public TextView name;
        public ImageView icon;
    }

    public GameGridAdapter(Activity activity, List<Map<String, Object>> items, InterstitialAd interstitialAd) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.items = items;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public int getCount() {
        // The count follows the list given to the constructor, so if gameList is later replaced
        // with a new list, this adapter does not see it.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.cell_game_list, null);
            holder.icon = convertView.findViewById(R.id.game_item_bck);
            holder.name = convertView.findViewById(R.id.row_game_item_name);
            // Storing the holder as the tag is what lets later calls with a recycled view take the
            // else branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // "gameIcon" holds a file path, and this constructor decodes the bitmap from that file
        // again on every bind, with no caching.
        BitmapDrawable icon = new BitmapDrawable((String)items.get(position).get("gameIcon"));

        holder.icon.setImageDrawable(icon);
        holder.name.setText((String)items.get(position).get("gameName"));

        return convertView;
    }
}
