/*
 * Binds a list of AroundModel entries to item_around rows for a list view. For each row it reads
 * the nested user info and locate data, has URLImageLoader fetch the avatar with a default
 * drawable, and fills name, sex icon, distance and elapsed time. Rows are recycled: a row is
 * inflated only when no convertView is passed, and every field is rewritten so nothing from an
 * earlier item remains.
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
import com.briratec.yuzhaiban.model.AroundModel;
import com.briratec.yuzhaiban.model.UserInfoModel;
import com.briratec.yuzhaiban.util.DateUtil;
import com.zad.utils.URLImageLoader;

import java.util.List;

/** 附近的人：头像、昵称、性别、距离、定位至今的时间 */
public class AroundAdapter extends BaseAdapter {
    private final Context context;
    private final List<AroundModel> list;
    public URLImageLoader mLoader;

    public AroundAdapter(Context context, List<AroundModel> list) {
        this.context = context;
        this.list = list;
        mLoader = URLImageLoader.getInstance(context, 3, URLImageLoader.Type.LIFO);
    }

    @Override
    public int getCount() {
        // The list is held by reference, so changes the owner makes show after
        // notifyDataSetChanged.
        return list.size();
    }

    /** 返回位置本身，调用者以它取列表中的数据 */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_around, parent, false);
        }
        AroundModel model = list.get(position);
        // Sex 1 gives the male icon and any other value the female one; distance prints with two
        // decimals and a "km" suffix, so 1.236 becomes "1.24km"; the DateUtil text is followed by
        // "前".
        UserInfoModel user = model.getUser_info();
        mLoader.loadImageFromUrl(user.getAvatar(), (ImageView) convertView.findViewById(R.id.iv_around_avatar),
                R.drawable.icon_default_itmo_widths);
        ((TextView) convertView.findViewById(R.id.tv_around_name)).setText(user.getNickname());
        ((ImageView) convertView.findViewById(R.id.iv_around_sex))
                .setImageResource(user.getSex() == 1 ? R.drawable.icon_male : R.drawable.icon_female);
        ((TextView) convertView.findViewById(R.id.tv_around_distance))
                .setText(String.format("%.2fkm", model.getLocate().getDistance()));
        ((TextView) convertView.findViewById(R.id.tv_around_time))
                .setText(DateUtil.getIntervalUpdateTimes(model.getLocate().getTime()) + "前");
        return convertView;
    }
}
