/*
 * Shows upgrade icons from Game.UpgradeManager as small image cells. With state 1 it lists
 * unlocked upgrades, and tapping one calls MainActivity.upgradeClick; any other state lists bought
 * upgrades with no click action.
 */
package com.ko.countclickercase.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ko.countclickercase.activity.MainActivity;
import com.ko.countclickercase.model.clicker.Game;

public final class ImageAdapter extends BaseAdapter {

    private Context mContext;
    private int state;
    private Game.UpgradeManager.Upgrade[] ups;

    /**
     * The array is read once, here, so later unlocks or purchases show up only in a new adapter.
     * In state 1 the context must be a MainActivity, because the click handler casts it to one.
     */
    public ImageAdapter(Context c, int state){
        mContext = c;
        this.state = state;
        if(state==1){
            ups = Game.UpgradeManager.getUnlocked();
        }else ups = Game.UpgradeManager.getBought();
    }

    public int getCount() {
        return ups.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            imageView = new ImageView(mContext);
            // Each cell is a fixed 30 by 30 pixels, and CENTER_CROP fills it.
            imageView.setLayoutParams(new AbsListView.LayoutParams(30, 30));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imageView = (ImageView) convertView;
        }
        // Set again on each bind so that a recycled view calls the upgrade at its current
        // position.
        if(state==1)imageView.setOnClickListener(v-> ((MainActivity)mContext).upgradeClick(ups[position]));
        imageView.setImageResource(ups[position].image);
        return imageView;
    }

}
