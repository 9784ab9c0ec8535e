/*
 * Feeds a RecyclerView with one image per HomeExerciseBean. Each holder wraps a single ImageView,
 * which is bound to the URL that Constant.imgurl builds and loaded through ImageLoader with the
 * shared display options.
 */
package com.dorvivex.customer.adaptet;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xzg.customer.app.R;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.bean.HomeExerciseBean;
import com.dorvivex.customer.tools.MyTool;

import java.util.List;

/**
 * 首页瀑布流加载
 */
public class HomeExerciseAdapter extends RecyclerView.Adapter<HomeExerciseAdapter.HomeExercise> {
    private List<HomeExerciseBean> list;

    public HomeExerciseAdapter(List<HomeExerciseBean> list) {
        this.list = list;
    }

    @Override
    public HomeExercise onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view is inflated against the parent without attaching it, so the parent's layout
        // params apply and the RecyclerView attaches the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_exercise, viewGroup, false);
        HomeExercise homeExercise = new HomeExercise(view);
        return homeExercise;
    }

    @Override
    public void onBindViewHolder(HomeExercise masonryView, int position) {
        ImageLoader.getInstance().displayImage(Constant.imgurl(list.get(position).getImage()), masonryView.imageView, MyTool.getImageOptions());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Keeps the ImageView found once per created view, so each bind skips the lookup.
     */
    public static class HomeExercise extends RecyclerView.ViewHolder {
        ImageView imageView;

        public HomeExercise(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.home_exercise_img);
        }
    }
}
