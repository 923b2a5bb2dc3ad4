/*
 * Supplies a grid with one cell per CaseEntity, showing the case image and a name taken from the
 * image resource. getView reuses recycled cells through a ViewHolder that is stored as the view
 * tag, and setData fills the cell for each position.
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
import com.ko.countclickercase.model.goods.CaseEntity;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public final class CasesAdapter extends BaseAdapter {

    private Context mCtx;
    private LayoutInflater mInflater;

    private ArrayList<CaseEntity> mCases;

    /**
     * The list is kept by reference, so changes made to it later show up after the grid is
     * refreshed.
     */
    public CasesAdapter(Context mCtx, ArrayList<CaseEntity> cases) {
        this.mCtx = mCtx;
        mInflater = LayoutInflater.from(mCtx);
        this.mCases = cases;
    }


    private void init(ViewHolder holder, int pos) {
        setData(holder, pos);
    }


    /**
     * Runs once per inflated cell; the typeface is set here, not each time a cell is bound. The
     * name text goes into the view whose id is weapon_price_tv, because this adapter shares the
     * weapon grid layout.
     */
    private void initViews(ViewHolder holder, View convertView) {
        holder.mCaseIv = convertView.findViewById(R.id.weapon_iv);
        holder.mCaseNameTv = convertView.findViewById(R.id.weapon_price_tv);
        holder.mCaseNameTv.setTypeface(AppApplication.getAppTypeface());
    }


    @SuppressLint("SetTextI18n")
    private void setData(ViewHolder holder, int pos) {
        CaseEntity item = mCases.get(pos);
        // The label is the resource entry name of the drawable with underscores turned into
        // spaces, e.g. an entry named a_b shows as "a b".
        String name = mCtx.getResources().getResourceEntryName(item.getDrawableId());
        holder.mCaseNameTv.setText(name.replace("_", " "));
        holder.mCaseIv.setImageDrawable(mCtx.getResources().getDrawable(item.getDrawableId()));
    }


    // *****************************OVERRIDE METHODS**********************************//


    public int getCount() {
        // A null list counts as empty, so the grid shows no cells instead of failing.
        return mCases == null ? 0 : mCases.size();
    }


    public Object getItem(int pos) {
        return mCases != null ? mCases.get(pos) : null;
    }


    public long getItemId(int pos) {
        return pos;
    }


    /**
     * A new view is inflated only when no recycled one is given. In both cases the holder is bound
     * again for the current position.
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
        ImageView mCaseIv;
        TextView mCaseNameTv;
    }
}
