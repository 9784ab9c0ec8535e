/*
 * Shows message categories in a list, each row built from a map whose title, img and count values
 * fill an icon, a title and a badge. The img value holds a drawable resource id as decimal text,
 * and count decides whether a badge beside the title shows a number. Rows are recycled through a
 * holder kept in the row's tag, and the badge is kept in the title view's own tag, so each title
 * view gets at most one badge however often it is reused.
 */
package com.dorvivex.customer.adaptet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xzg.customer.app.R;
import com.dorvivex.customer.widget.BadgeView;

import java.util.List;
import java.util.Map;

public class NewMessageAdapter extends BaseAdapter {

    /**
     * Each map is one row; the adapter reads its values and never changes the list.
     */
    private List<Map<String, String>> msgTypeList;
    private Context context;
    class ViewHolder {
        /**
         * 图标
         */
        ImageView img_main;
        /**
         * 消息标题
         */
        TextView tv_title;
        /**
         * 消息详细内容
         */
        TextView tv_content;
        /**
         * 消息时间
         */
        TextView tv_time;

    }

    public NewMessageAdapter(Context context,
                             List<Map<String, String>> msgTypeList) {
        this.msgTypeList = msgTypeList;
        this.context = context;
    }



    @Override
    public int getCount() {
        return msgTypeList.size();
    }

    @Override
    public Map<String, String> getItem(int position) {
        return msgTypeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        //复用 convertView
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_news, null);
            viewHolder.img_main = (ImageView) convertView.findViewById(R.id.img_main);
            viewHolder.tv_title=(TextView)convertView.findViewById(R.id.tv_title);
            viewHolder.tv_time=(TextView)convertView.findViewById(R.id.tv_time);
            viewHolder.tv_content=(TextView)convertView.findViewById(R.id.tv_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        final Map<String, String> map=getItem(position);
        String title=map.get("title");
        String type=map.get("type");
        String img=map.get("img");
        String count=map.get("count");
        viewHolder.tv_title.setText(title);

        // A recycled row's title already carries the badge made the first time, so it is reused
        // instead of stacking another badge on the same view.
        BadgeView badgeView = (BadgeView) viewHolder.tv_title.getTag();
        if (null == badgeView) {
            badgeView = new BadgeView(context, viewHolder.tv_title);
            badgeView.setBadgePosition(2);
            viewHolder.tv_title.setTag(badgeView);
        }

        // The badge shows only for a count that is present, is not the literal text "null" and
        // parses above zero; e.g. "3" shows 3, while "0" or a missing key hides it, which also
        // clears a badge left from the row's earlier position.
        if(count!=null&&!"null".equals(count)&& Integer.valueOf(count)>0){
            badgeView.setText(count);
            badgeView.show();
        }else{
            badgeView.hide();
        }
        // The img value must be decimal digits naming a resource id, since Integer.valueOf parses
        // it directly.
        viewHolder.img_main.setImageResource(Integer.valueOf(img));
        return convertView;
    }
}
