/*
 * Binds a list of Message objects to an AdapterView, one item_message row each with time, title
 * and content text views. A recycled row is reused through the ViewHolder in its tag, and every
 * bind sets all three texts, so no text from an earlier message is left behind.
 */
package com.dorvivex.customer.adaptet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xzg.customer.app.R;
import com.dorvivex.customer.bean.Message;
import com.dorvivex.customer.tools.DateUtils;

import java.util.List;

/**
 * Messages of one type (system, recommendation, trade, logistics): the send time above a card
 * with the title and the text.
 */
public class MessageAdapter extends BaseAdapter {
    private Context context;
    private List<Message> lists;

    public MessageAdapter(Context context, List<Message> lists) {
        this.context = context;
        // Held by reference, not copied; the caller changes it in place and then notifies the
        // adapter.
        this.lists = lists;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a fresh row pays for inflation and the three findViewById lookups; a recycled one
        // takes its holder from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message, null);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The position indexes the same list that getCount sizes, so it is in range for the
        // current list.
        Message message = lists.get(position);
        // A createDate of 0 or less shows no time.
        viewHolder.tv_time.setText(message.getCreateDate() > 0 ? DateUtils.parseDate(message.getCreateDate()) : "");
        viewHolder.tv_title.setText(message.getTitle());
        viewHolder.tv_content.setText(message.getContent());
        return convertView;
    }

    class ViewHolder {
        public TextView tv_time;
        public TextView tv_title;
        public TextView tv_content;
    }
}
