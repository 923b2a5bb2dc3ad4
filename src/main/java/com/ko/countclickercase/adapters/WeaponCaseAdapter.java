/*
 * Supplies grid cells for a list of CaseWeapon items, each cell a weapon_case_grid_item layout
 * holding one ImageView. getView reuses a recycled cell's tagged ViewHolder or inflates a new one.
 * setData then looks up the weapon by position and loads its drawable resource into the image.
 */
package com.ko.countclickercase.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ko.countclickercase.R;
import com.ko.countclickercase.model.goods.CaseWeapon;

import java.util.ArrayList;

public final class WeaponCaseAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mCtx;
    /**
     * Held by reference; null gives an empty grid, and getItem then returns null.
     */
    private ArrayList<CaseWeapon> mWeapons;

    public WeaponCaseAdapter(Context context, ArrayList<CaseWeapon> data) {
        mCtx = context;
        mInflater = LayoutInflater.from(context);
        mWeapons = data;
    }

    @Override
    public int getCount() {
        return mWeapons != null ? mWeapons.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mWeapons != null ? mWeapons.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.weapon_case_grid_item, parent, false);
            holder = new ViewHolder();
            initViews(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the position is passed on; setData reads the weapon from the list itself.
        init(holder, position);
        return convertView;
    }

    private void init(ViewHolder holder, int position) {
        setData(holder, position);
    }

    private void initViews(ViewHolder holder, View convertView) {
        holder.mWeaponIv = (ImageView) convertView.findViewById(R.id.weapon_iv);
    }

    private void setData(ViewHolder holder, int position) {
        CaseWeapon item = mWeapons.get(position);
        // The image is replaced on every bind, so a reused cell drops the previous weapon's
        // picture.
        holder.mWeaponIv.setImageDrawable(mCtx.getResources().getDrawable(item.getDrawableId()));
    }

    private static class ViewHolder {
        private ImageView mWeaponIv;
    }
}
