/*
 * Lists Server entries in server_lv_item rows showing map, IP, player count, like count and an
 * average-rank image, and sends a tap on a row's like area back to the owning ServerFragment. The
 * three labels are read from string resources once in the constructor, each with a trailing space.
 * setCheckedString joins a label to its value, or to "?" when the value is missing. Rows are
 * recycled through a ViewHolder kept in the view's tag, and setData rebinds every field, including
 * the click listener, on each call.
 */
package com.ko.countclickercase.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ko.countclickercase.R;
import com.ko.countclickercase.fragment.ServerFragment;
import com.ko.countclickercase.model.net.Server;
import com.ko.countclickercase.utils.RankUtil;

import java.util.List;

public final class ServersAdapter extends BaseAdapter {
    private List<Server> mData;
    private LayoutInflater mInflater;
    /**
     * The fragment that receives like taps through LikeClickListener.
     */
    private ServerFragment fragment;
    private final String MAP_STR;
    private final String PLAYERS_STR;
    private final String IP_STR;

    public ServersAdapter(Context context, List<Server> data, ServerFragment frag) {
        fragment = frag;
        mInflater = LayoutInflater.from(context);
        mData = data;
        // Built once here so getView does no resource lookups. A label text L becomes "L " here,
        // so a server with no map shows "L ?".
        MAP_STR = context.getString(R.string.map) + " ";
        PLAYERS_STR = context.getString(R.string.players) + " ";
        IP_STR = context.getString(R.string.ip) + " ";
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Server item;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.server_lv_item, parent, false);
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

    private void init(ViewHolder holder, Server item) {
        setData(holder, item);
    }

    private void initViews(ViewHolder holder, View convertView) {
        holder.mRankIv = convertView.findViewById(R.id.rank_iv);
        // The map and IP values go into the views with ids nik_tv and about_tv.
        holder.mMapTv = (TextView) convertView.findViewById(R.id.nik_tv);
        holder.mIpTv = (TextView) convertView.findViewById(R.id.about_tv);
        holder.mPlayersTv = (TextView) convertView.findViewById(R.id.players_tv);
        holder.mLikesTv = (TextView) convertView.findViewById(R.id.likes_tv);
        holder.mLikeBox = convertView.findViewById(R.id.like_box);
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

    private void setData(ViewHolder holder, Server item) {
        setCheckedString(MAP_STR, item.getMap(), holder.mMapTv);
        setCheckedString(IP_STR, item.getIp(), holder.mIpTv);
        setCheckedString(PLAYERS_STR, item.getPlayers(), holder.mPlayersTv);
        holder.mLikesTv.setText(String.valueOf(item.getLikes()));
        // A new listener on each bind replaces the previous one, so a recycled row's like box
        // reports the server now shown in it, not the one it showed before.
        holder.mLikeBox.setOnClickListener(new LikeClickListener(item.getMyObjectId()));
        // Rank image comes from the same RankUtil key-to-drawable lookup, keyed here by the
        // server's average rank.
        holder.mRankIv.setBackgroundResource(RankUtil.getDrawableIdByKey(item.getAverageRank()));
    }

    public final class LikeClickListener implements View.OnClickListener {
        private String userId;

        private LikeClickListener(String id) {
            userId = id;
        }

        @Override
        public void onClick(View v) {
            // Passes the object id captured when the row was bound to the fragment's
            // updateLikeUser.
            fragment.updateLikeUser(userId);
        }
    }

    private static class ViewHolder {
        View mRankIv;
        TextView mMapTv;
        TextView mIpTv;
        TextView mPlayersTv;
        TextView mLikesTv;
        View mLikeBox;
    }
}
