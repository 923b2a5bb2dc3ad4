/*
 * Lists GrenadeEntity items, each row showing a small image, a description and every throw of that
 * grenade on its own line. Rows are recycled through a ViewHolder kept in the view tag, and
 * setData rewrites all three views each time a row is bound.
 */
package com.ko.countclickercase.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ko.countclickercase.R;
import com.ko.countclickercase.model.GrenadeEntity;

import java.util.List;

public final class GrenadesAdapter extends BaseAdapter {

    private List<GrenadeEntity> mData;
    private LayoutInflater mInflater;


    public GrenadesAdapter(Context ctx, List<GrenadeEntity> data) {
        mInflater = LayoutInflater.from(ctx);
        this.mData = data;
    }


    private void init(ViewHolder holder, GrenadeEntity item) {
        setData(holder, item);
    }


    private void initViews(ViewHolder holder, View convertView) {
        holder.mJokeIv = convertView.findViewById(R.id.joke_iv);
        holder.mJokeNameTv = convertView.findViewById(R.id.name_tv);
        holder.mThrowsTv = convertView.findViewById(R.id.throws_tv);
    }


    /**
     * All three views are set on every bind, so a recycled row keeps nothing from its earlier
     * item.
     */
    private void setData(ViewHolder holder, GrenadeEntity item) {
        holder.mJokeNameTv.setText(item.getDescription());
        holder.mJokeIv.setBackgroundResource(item.getDrawableSmall());

        StringBuilder sb = new StringBuilder();
        // Each throw's toString output is followed by a newline, so the text ends with a newline,
        // and an item with no throws shows empty text.
        for (Object grenadeThrow : item.getGrenadeThrows()){
            sb.append(grenadeThrow.toString());
            sb.append("\n");
        }
        holder.mThrowsTv.setText(sb.toString());
    }


    // *****************************OVERRIDE METHODS**********************************//


    public int getCount() {
        // A null list gives a count of 0. getItem and getView read the list without this check.
        return mData == null ? 0 : mData.size();
    }


    public Object getItem(int pos) {
        return mData.get(pos);
    }


    public long getItemId(int pos) {
        return pos;
    }


    /**
     * The row is inflated from grenade_item only when there is no recycled view to reuse.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.grenade_item, parent, false);
            holder = new ViewHolder();
            initViews(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        init(holder, mData.get(position));
        return convertView;
    }


    private static class ViewHolder {
        View mJokeIv;
        TextView mJokeNameTv;
        TextView mThrowsTv;
    }
}
