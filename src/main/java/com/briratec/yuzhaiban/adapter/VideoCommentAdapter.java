/*
 * Binds MessageModel entries to item_comment rows: each row shows the sender's avatar and nickname
 * from getUserInfo, plus the text and create_time of the nested CommentModel. Rows are inflated
 * only when no recycled view is passed, and every field is set on each bind. setData swaps the
 * whole list and redraws.
 */
package com.briratec.yuzhaiban.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briratec.yuzhaiban.R;
import com.briratec.yuzhaiban.model.CommentModel;
import com.briratec.yuzhaiban.model.MessageModel;
import com.zad.utils.URLImageLoader;

import java.util.List;

/** 评论：头像、昵称、内容（回复时带 @昵称）、时间 */
public class VideoCommentAdapter extends BaseAdapter {
    private final Context context;
    private List<MessageModel> list;
    public URLImageLoader mLoader;

    public VideoCommentAdapter(Context context, List<MessageModel> list) {
        this.context = context;
        this.list = list;
        mLoader = URLImageLoader.getInstance(context, 3, URLImageLoader.Type.LIFO);
    }

    /**
     * Replaces the reference rather than copying; notifyDataSetChanged makes the list view query
     * getCount again and rebind the visible rows.
     */
    public void setData(List<MessageModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
        }
        MessageModel message = list.get(position);
        CommentModel comment = message.getComment();
        mLoader.loadImageFromUrl(message.getUserInfo().getAvatar(),
                (ImageView) convertView.findViewById(R.id.iv_comment_avatar), R.drawable.icon_default_itmo_widths);
        ((TextView) convertView.findViewById(R.id.tv_comment_name)).setText(message.getUserInfo().getNickname());
        // A comment with up_name "A" and content "hi" reads "@A hi"; when up_name is null or
        // empty, TextUtils.isEmpty is true and only the content is shown.
        String content = TextUtils.isEmpty(comment.getUp_name()) ? comment.getContent()
                : "@" + comment.getUp_name() + " " + comment.getContent();
        ((TextView) convertView.findViewById(R.id.tv_comment_content)).setText(content);
        ((TextView) convertView.findViewById(R.id.tv_comment_time)).setText(comment.getCreate_time());
        return convertView;
    }
}
