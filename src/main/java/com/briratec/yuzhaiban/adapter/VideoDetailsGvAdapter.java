/*
 * Fills item_video_gv grid cells with each VideoModel's cover and title; the cover_image string
 * goes to PhotoUtil.displayLocal, which loads it through AQuery as a URL. A cell is inflated only
 * when the grid passes no recycled view, and both fields are reset each time.
 */
package com.briratec.yuzhaiban.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briratec.yuzhaiban.R;
import com.briratec.yuzhaiban.model.VideoModel;
import com.briratec.yuzhaiban.util.PhotoUtil;

import java.util.List;

/** 你可能喜欢：封面和标题 */
public class VideoDetailsGvAdapter extends BaseAdapter {
    private final Context context;
    private final List<VideoModel> list;

    public VideoDetailsGvAdapter(Context context, List<VideoModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the VideoModel itself, unlike AroundAdapter, which returns the position.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_video_gv, parent, false);
        }
        PhotoUtil.displayLocal(list.get(position).getCover_image(), (ImageView) convertView.findViewById(R.id.iv_gv_cover));
        ((TextView) convertView.findViewById(R.id.tv_gv_title)).setText(list.get(position).getTitle());
        return convertView;
    }
}
