/*
 * Shows recommended specials in an AdapterView as cards with an image, name and intro, each
 * drawing its own dashed dividers. getCount trims the list to an even length. getView binds each
 * recycled row through a ButterKnife ViewHolder stored as the view's tag. An inline Drawable then
 * uses the position and that trimmed count to decide which borders to draw. The border rules treat
 * even positions as the left column and the last two positions as the bottom row.
 */
package com.dorvivex.customer.adaptet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xzg.customer.app.R;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.json.GetRecommendSpecial;
import com.dorvivex.customer.tools.MyTool;

import java.util.List;

public class RecommendSpecialAdapter extends BaseAdapter {
    private Context mContext;
    private List<GetRecommendSpecial.ResultBean> data;
    private int maxSize= -1;

    public RecommendSpecialAdapter(Context context, List<GetRecommendSpecial.ResultBean> data) {
        this.data = data;
        mContext = context;
    }

    public void setMaxSize(int maxSize){
        this.maxSize = maxSize;
    }

    @Override
    public int getCount() {
        // Odd sizes above one drop their last item so rows stay full: 5 items show 4, 1 item shows
        // 1, and 0 shows 0.
        int size =  data.size();
        if(size%2!=0&&size!=1){
            size--;
        }
        return size;
    }

    @Override
    public GetRecommendSpecial.ResultBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The new ViewHolder binds the views and stores itself as the tag, which the line
            // after the if reads back for both new and recycled views.
            convertView = View.inflate(mContext.getApplicationContext(), R.layout.item_recomm_special, null);
            holder = new ViewHolder(convertView);
        }
        // Captured for the Drawable, which runs later during drawing and needs the count as it was
        // at bind time.
        final int count = getCount();
        holder = (ViewHolder) convertView.getTag();
        GetRecommendSpecial.ResultBean result = getItem(position);
        ImageLoader.getInstance().displayImage(Constant.imgurl(result.getImage()), holder.imgSpecial, MyTool.getImageOptions());
        holder.tvSpecialName.setText(result.getSpecialName());
        holder.tvSpecialTitle.setText(result.getSpecialIntro());
        // A new Drawable is set on every bind, replacing whatever background the recycled view
        // had.
        convertView.setBackground(new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                int height = canvas.getHeight();
                int width = canvas.getWidth();
                Paint back = new Paint();
                back.setColor(Color.WHITE);
                // Fills white first, which is why getOpacity can report OPAQUE.
                canvas.drawRect(new Rect(0,0,width,height),back);
                // Dashes of 5 px with 3 px gaps and phase 1, drawn as a 1 px light grey
                // anti-aliased stroke.
                DashPathEffect pathEffect = new DashPathEffect(new float[]{5, 3}, 1);
                Paint paint = new Paint();
                paint.reset();
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(1);
                paint.setColor(Color.rgb(200, 200, 200));
                paint.setAntiAlias(true);
                paint.setPathEffect(pathEffect);
                Path path = new Path();
                // Every item except the last two gets a bottom border; with count 6, positions 0
                // to 3 get one and 4 and 5 don't. Otherwise the path only starts at the
                // bottom-right corner.
                if (position < count - 2) {
                    path.moveTo(0, height - 1);
                    path.lineTo(width - 1, height - 1);
                } else {
                    path.moveTo(width - 1, height - 1);
                }
                // Even positions add the right edge, from the bottom-right corner up to the top;
                // an odd position among the last two draws nothing.
                if (position % 2 == 0) {
                    path.lineTo(width - 1, 0);
                }
                canvas.drawPath(path, paint);
            }

            // Alpha and colour filter requests are ignored; the paints are rebuilt on each draw.
            @Override
            public void setAlpha(int alpha) {

            }

            @Override
            public void setColorFilter(@Nullable ColorFilter colorFilter) {

            }

            @Override
            public int getOpacity() {
                return PixelFormat.OPAQUE;
            }
        });
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.img_special)
        ImageView imgSpecial;
        @BindView(R.id.tv_special_name)
        TextView tvSpecialName;
        @BindView(R.id.tv_special_title)
        TextView tvSpecialTitle;

        ViewHolder(View convertView) {
            ButterKnife.bind(this, convertView);
            convertView.setTag(this);
        }
    }
}
