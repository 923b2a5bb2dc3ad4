/*
 * Feeds a spinner with rank strings, drawing each one as a rank_spinner_item row that pairs an
 * image with the rank text. The same string serves both as the label and as the key that RankUtil
 * maps to a drawable id, which is set as the image view's background. Rows are reused through a
 * tagged ViewHolder.
 */
package com.ko.countclickercase.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ko.countclickercase.R;
import com.ko.countclickercase.utils.RankUtil;

import java.util.ArrayList;

public class RankSpinnerAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Held by reference; a null list gives a count of zero.
     */
    private ArrayList<String> mData;

    public RankSpinnerAdapter(Context ctx, ArrayList<String> data) {
        mInflater = LayoutInflater.from(ctx);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        String item;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.rank_spinner_item, parent, false);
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

    private void init(ViewHolder holder, String item) {
        setData(holder, item);
    }

    private void initViews(ViewHolder holder, View convertView) {
        // Kept as a plain View because only its background is ever set.
        holder.mRankIv = convertView.findViewById(R.id.rank_iv);
        holder.mRankTv = (TextView) convertView.findViewById(R.id.rank_tv);
    }

    private void setData(ViewHolder holder, String rank) {
        // Both the picture and the text are set on every call, so a reused row never keeps the
        // previous rank's image or label.
        holder.mRankIv.setBackgroundResource(RankUtil.getDrawableIdByKey(rank));
        holder.mRankTv.setText(rank);
    }

    private static class ViewHolder {
        View mRankIv;
        TextView mRankTv;
    }
}
