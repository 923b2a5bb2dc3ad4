/*
 * Shows Note objects as rows of list_item_notes, each with the author name, the question text and
 * how long ago the note was updated. Rows are recycled through a ViewHolder kept in the view's
 * tag, and setData rebinds all three fields on every getView call.
 */
package com.ko.countclickercase.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ko.countclickercase.R;
import com.ko.countclickercase.model.net.Note;
import com.ko.countclickercase.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class NotesAdapter extends BaseAdapter {
    /**
     * A private copy of the notes passed to the constructor. Later changes to the caller's list
     * are not seen, and a null list makes addAll throw a NullPointerException.
     */
    private List<Note> notes = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    public NotesAdapter(Context context, List<Note> data) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        notes.addAll(data);
    }

    @Override
    public int getCount() {
        return notes.size();
    }

    @Override
    public Object getItem(int position) {
        return notes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are only meaningful for the list as it stands.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        Note item;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_notes, parent, false);
            holder = new ViewHolder();
            initViews(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        item = notes.get(position);
        init(holder, item);
        return convertView;
    }

    private void init(ViewHolder holder, Note item) {
        setData(holder, item);
    }

    private void initViews(ViewHolder holder, View convertView) {
        holder.nameTv = (TextView) convertView.findViewById(R.id.whom_name);
        // The question text goes into the view with id claimAddress, which this adapter keeps as
        // commentTv.
        holder.commentTv = (TextView) convertView.findViewById(R.id.claimAddress);
        holder.timeTv = (TextView) convertView.findViewById(R.id.time);
    }

    private void setData(ViewHolder holder, Note item) {
        holder.nameTv.setText(item.getAuthorName());
        // The update Date is turned into epoch milliseconds and handed to TimeUtils.getTimeAgo,
        // which supplies the relative-time text shown in the row.
        holder.timeTv.setText(TimeUtils.getTimeAgo(item.getMyUpdatedAt().getTime()));
        holder.commentTv.setText(item.getQuestion());
    }

    private static class ViewHolder {
        TextView nameTv;
        TextView commentTv;
        TextView timeTv;
    }
}
