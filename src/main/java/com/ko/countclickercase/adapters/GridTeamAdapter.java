/*
 * Shows BestTeam entries in a grid, each cell holding the team image loaded from its URL and the
 * team's like count. Cells are recycled through a ViewHolder in the view tag; the typeface is set
 * once per new cell and the data is bound again on each getView call.
 */
package com.ko.countclickercase.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ko.countclickercase.AppApplication;
import com.ko.countclickercase.R;
import com.ko.countclickercase.model.net.BestTeam;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public final class GridTeamAdapter extends BaseAdapter {

    private Context mCtx;
    private LayoutInflater mInflater;

    private ArrayList<BestTeam> mTeams;

    public GridTeamAdapter(Context mCtx, ArrayList<BestTeam> teams) {
        this.mCtx = mCtx;
        mInflater = LayoutInflater.from(mCtx);
        this.mTeams = teams;
    }


    private void init(ViewHolder holder, int pos) {
        setData(holder, pos);
    }


    private void initViews(ViewHolder holder, View convertView) {
        holder.mTeamIv = convertView.findViewById(R.id.team_iv);
        holder.mLikes = convertView.findViewById(R.id.likes);
        holder.mLikes.setTypeface(AppApplication.getAppTypeface());
    }


    @SuppressLint("SetTextI18n")
    private void setData(ViewHolder holder, int pos) {
        BestTeam item = mTeams.get(pos);
        // The "Likes: " prefix is fixed text, not a string resource, which is why SetTextI18n is
        // suppressed.
        holder.mLikes.setText("Likes: " + item.getLikes());

        // Picasso loads the image from the network without blocking. Calling into() on a reused
        // ImageView replaces the request made for the earlier position.
        Picasso.with(mCtx).load(item.getUrl()).into(holder.mTeamIv);
    }


    // *****************************OVERRIDE METHODS**********************************//


    public int getCount() {
        // A null list counts as empty, and getItem returns null in the same case.
        return mTeams == null ? 0 : mTeams.size();
    }


    public Object getItem(int pos) {
        return mTeams != null ? mTeams.get(pos) : null;
    }


    public long getItemId(int pos) {
        return pos;
    }


    /**
     * Inflates best_team_grid_item only when no view is recycled. Every call binds the holder
     * again for the given position.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.best_team_grid_item, parent, false);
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
        ImageView mTeamIv;
        TextView mLikes;
    }
}
