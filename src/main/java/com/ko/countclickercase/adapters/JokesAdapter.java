/*
 * Shows JokeEntity cards, each with a title, an image loaded by URL and a share area. Every share
 * area uses the same listener, which shares the app's promotion text rather than the card's joke.
 * facebookClick targets the Facebook app when it can handle a plain-text send and otherwise opens
 * the Facebook web sharer. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.ko.countclickercase.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ko.countclickercase.AppApplication;
import com.ko.countclickercase.R;
import com.ko.countclickercase.model.JokeEntity;
import com.squareup.picasso.Picasso;

import java.util.List;

public final class JokesAdapter extends BaseAdapter {

    /**
     * Created once and reused for every row, because the shared text does not depend on the row.
     */
    private final View.OnClickListener shareClick = view -> facebookClick();
    private LayoutInflater mInflater;
    private Context mCtx;
    private List<JokeEntity> mData;


    public JokesAdapter(Context ctx, List<JokeEntity> data) {
        mInflater = LayoutInflater.from(ctx);
        this.mCtx = ctx;
        this.mData = data;
    }


    private void facebookClick() {
        String shareBody = mCtx.getString(R.string.promotion);
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);

        // Finds every activity that can receive a plain-text ACTION_SEND.
        List<ResolveInfo> pkgAppsList = mCtx.getPackageManager().queryIntentActivities(sharingIntent, 0);

        Intent intent = null;
        boolean facebookAppFound = false;
        for (ResolveInfo info : pkgAppsList) {
            // Matches the first handler whose package name starts with the Facebook app's package
            // and limits the send intent to that package.
            if (info.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {
                intent = sharingIntent;
                intent.setPackage(info.activityInfo.packageName);

                facebookAppFound = true;
                break;
            }
        }
        // With no such app installed, the promotion text is added as the u parameter of the web
        // sharer address and opened with ACTION_VIEW.
        if (!facebookAppFound) {
            String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + shareBody;

            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
        }

        mCtx.startActivity(intent);
    }


    private void init(ViewHolder holder, JokeEntity item) {
        setData(holder, item);
    }


    private void initViews(ViewHolder holder, View convertView) {
        holder.mJokeIv = convertView.findViewById(R.id.joke_iv);
        holder.mJokeNameTv = convertView.findViewById(R.id.name_tv);
        holder.shareBox = convertView.findViewById(R.id.shareBox);
    }


    /**
     * The title, typeface, image request and click listener are all set again on every bind, so a
     * recycled card shows only the current item.
     */
    private void setData(ViewHolder holder, JokeEntity item) {
        holder.mJokeNameTv.setText(item.getImageName());
        holder.mJokeNameTv.setTypeface(AppApplication.getAppTypeface());
        Picasso.with(mCtx).load(item.getImageUrl()).into(holder.mJokeIv);
        holder.shareBox.setOnClickListener(shareClick);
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
     * Inflates card_item only when no view is recycled, then binds the item at this position.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.card_item, parent, false);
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
        View shareBox;
        ImageView mJokeIv;
        TextView mJokeNameTv;
    }
}
