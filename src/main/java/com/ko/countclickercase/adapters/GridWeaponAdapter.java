/*
 * Shows CaseWeapon items in a grid, each cell holding the weapon image and either its price or a
 * bought label. The adapter uses the same layout as the case grid; recycled cells keep their view
 * references in a ViewHolder stored as the tag, and setData picks the label and image for each
 * position.
 */
package com.ko.countclickercase.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ko.countclickercase.AppApplication;
import com.ko.countclickercase.R;
import com.ko.countclickercase.model.goods.CaseWeapon;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public final class GridWeaponAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater mInflater;

    private ArrayList<CaseWeapon> mWeapons;

    /**
     * The weapon list is kept by reference, so a change to an item's bought state shows after the
     * grid is refreshed.
     */
    public GridWeaponAdapter(Context context, ArrayList<CaseWeapon> weapons) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        this.mWeapons = weapons;
    }


    private void init(ViewHolder holder, int pos) {
        setData(holder, pos);
    }


    /**
     * Called once for each new cell, which also sets the app typeface on the price text.
     */
    private void initViews(ViewHolder holder, View convertView) {
        holder.cardBox = convertView.findViewById(R.id.cardBox);
        holder.cardView = convertView.findViewById(R.id.cardView);
        holder.mWeaponIv = convertView.findViewById(R.id.weapon_iv);
        holder.mWeaponPriceTv = convertView.findViewById(R.id.weapon_price_tv);
        holder.mWeaponPriceTv.setTypeface(AppApplication.getAppTypeface());
    }


    @SuppressLint("SetTextI18n")
    private void setData(ViewHolder holder, int pos) {
        CaseWeapon item = mWeapons.get(pos);
        // A bought weapon shows the bought string in place of the price. Otherwise the price is
        // put into the price format string, so both cases always overwrite a recycled cell's text.
        if (item.isBought())
            holder.mWeaponPriceTv.setText(context.getString(R.string.bought));
        else
            holder.mWeaponPriceTv.setText(context.getString(R.string.price, item.getPrice()));
        // The drawable is read from resources again on every bind.
        holder.mWeaponIv.setImageDrawable(context.getResources().getDrawable(item.getDrawableId()));
    }


    // *****************************OVERRIDE METHODS**********************************//


    public int getCount() {
        // A null list counts as empty, and getItem returns null in the same case.
        return mWeapons == null ? 0 : mWeapons.size();
    }


    public Object getItem(int pos) {
        return mWeapons != null ? mWeapons.get(pos) : null;
    }


    public long getItemId(int pos) {
        return pos;
    }


    /**
     * Inflates weapon_grid_item only when there is no recycled view. Binding always runs for the
     * current position.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.weapon_grid_item, parent, false);
            holder = new ViewHolder();
            initViews(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        init(holder, position);
        return convertView;
    }


    private static class ViewHolder {
        View cardBox;
        CardView cardView;
        ImageView mWeaponIv;
        TextView mWeaponPriceTv;
    }
}
