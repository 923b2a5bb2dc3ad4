/*
 * Shows Team entries as team_lv_item rows: a rank image from RankUtil keyed by the entry's player
 * rank, plus nickname, bio and contacts lines. Each text line uses a resource label read once in
 * the constructor with a space appended. setCheckedString joins that label to the value, or to "?"
 * when the value is null or empty. Rows are recycled through a ViewHolder kept in the tag, and
 * setData rewrites all four views every time, so no text or image from an earlier row remains.
 */
package com.ko.countclickercase.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ko.countclickercase.R;
import com.ko.countclickercase.model.net.Team;
import com.ko.countclickercase.utils.RankUtil;

import java.util.List;

public final class TeamAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied; null counts as an empty list.
     */
    private List<Team> mData;
    private LayoutInflater mInflater;
    private final String NIKNAME_STR;
    private final String BIO_STR;
    private final String CONTACTS_STR;

    public TeamAdapter(Context context, List<Team> data) {
        mInflater = LayoutInflater.from(context);
        mData = data;
        // Labels are resolved once per adapter. A label text L is stored as "L ", so a team with
        // no name shows "L ?".
        NIKNAME_STR = context.getString(R.string.nickname) + " ";
        BIO_STR = context.getString(R.string.bio) + " ";
        CONTACTS_STR = context.getString(R.string.contacts) + " ";
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Team item;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.team_lv_item, parent, false);
            holder = new ViewHolder();
            initViews(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        item = mData.get(position);
        init(holder, item);
        return convertView;
    }

    private void init(ViewHolder holder, Team item) {
        setData(holder, item);
    }

    private void initViews(ViewHolder holder, View convertView) {
        holder.mRankIv = convertView.findViewById(R.id.rank_iv);
        holder.mNikTv = (TextView) convertView.findViewById(R.id.nik_tv);
        // The bio text goes into the view with id about_tv.
        holder.mAboutTv = (TextView) convertView.findViewById(R.id.about_tv);
        holder.mContactsTv = (TextView) convertView.findViewById(R.id.contacts_tv);
    }

    /**
     * Shows the label followed by "?" for null or empty text, and by the text itself otherwise.
     */
    private void setCheckedString(String label, String data, TextView tv) {
        if(data == null || data.isEmpty()) {
            tv.setText(label + "?");
        } else {
            tv.setText(label + data);
        }
    }

    private void setData(ViewHolder holder, Team item) {
        // The rank image is set as a background through the same key-to-drawable lookup used by
        // the other rank rows.
        holder.mRankIv.setBackgroundResource(RankUtil.getDrawableIdByKey(item.getPlayerRank()));
        setCheckedString(NIKNAME_STR, item.getName(), holder.mNikTv);
        setCheckedString(BIO_STR, item.getAbout(), holder.mAboutTv);
        setCheckedString(CONTACTS_STR, item.getContacts(), holder.mContactsTv);
    }

    private static class ViewHolder {
        View mRankIv;
        TextView mNikTv;
        TextView mAboutTv;
        TextView mContactsTv;
    }
}
