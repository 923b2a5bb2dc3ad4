/*
 * Binds a list of Mission objects to rows of the mission_item layout for an AdapterView. getView
 * reuses a recycled row when it is given one, or else inflates a new row and caches its three
 * child views in a ViewHolder stored as the row's tag. setData then fills the name, image and
 * rating from the mission at that position. A null list shows as empty.
 */
package com.ko.countclickercase.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.ko.countclickercase.AppApplication;
import com.ko.countclickercase.R;
import com.ko.countclickercase.model.Mission;

import java.util.List;

public final class MissionsAdapter extends BaseAdapter {
    private Context mCtx;
    private LayoutInflater mInflater;
    /**
     * The list is held by reference, not copied, so edits the caller makes show up once the
     * adapter is refreshed.
     */
    private List<Mission> mData;

    public MissionsAdapter(Context ctx, List<Mission> data) {
        mInflater = LayoutInflater.from(ctx);
        mCtx = ctx;
        mData = data;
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
        // The row id is just the position, so an id does not follow a mission if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Mission mission;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.mission_item, parent, false);
            holder = new ViewHolder();
            initViews(holder, convertView);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the ViewHolder set when it was inflated, so the
            // findViewById lookups are not repeated.
            holder = (ViewHolder) convertView.getTag();
        }
        mission = mData.get(position);
        init(holder, mission);
        return convertView;
    }

    private void init(ViewHolder holder, Mission mission) {
        setData(holder, mission);
    }

    private void initViews(ViewHolder holder, View convertView) {
        holder.mMissionIv = (ImageView) convertView.findViewById(R.id.mission_iv);
        holder.mMissionNameTv = (TextView) convertView.findViewById(R.id.name_tv);
        holder.mRatingBar = (RatingBar) convertView.findViewById(R.id.ratingBar);
    }

    private void setData(ViewHolder holder, Mission mission) {
        holder.mMissionNameTv.setText(mission.getName());
        holder.mMissionNameTv.setTypeface(AppApplication.getAppTypeface());
        holder.mMissionIv.setImageDrawable(mCtx.getResources().getDrawable(mission.getDrawable()));
        // Both branches set the rating because rows are reused. Without the else, a row that last
        // showed a done mission would keep its five stars: done gives the full 5, anything else
        // gives 0.
        if(mission.isDone()) {
            holder.mRatingBar.setRating(5);
        } else {
            holder.mRatingBar.setRating(0);
        }
    }

    private static class ViewHolder {
        ImageView mMissionIv;
        TextView mMissionNameTv;
        RatingBar mRatingBar;
    }
}
