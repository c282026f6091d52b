/*
 * Shows a timeline-style list of classes, one item_his_recycler row per TodayClassBean.ClassBean,
 * with the course name, the duration and a cover image loaded through the Universal Image Loader
 * singleton. onBindViewHolder also draws the connecting line segments and dots, choosing left and
 * right segment colors and a small or large dot from the row's position, so the line starts at the
 * first row and ends at the last. Click handling is attached during binding, only when a listener
 * is already set, and reports the holder's position at the moment of the tap.
 */
package com.selvolio.edu_student.improve.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.improve.bean.TodayClassBean;

import java.util.List;

public class HisRecyclerAdapter extends RecyclerView.Adapter<HisRecyclerAdapter.MyViewHolder> {

    /**
     * The caller's list is held by reference, not copied; getItemCount and the first-row and
     * last-row checks read its current size.
     */
    List<TodayClassBean.ClassBean> lists;
    Context mContext;

    private OnItemClickLitener mOnItemClickLitener;

    //单击和长按事件监听器
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public HisRecyclerAdapter(List<TodayClassBean.ClassBean> lists, Context mContext) {
        this.lists = lists;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_his_recycler, parent, false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        holder.title.setText(lists.get(position).getCourseName());
        holder.time.setText(lists.get(position).getDuration());
        // ImageLoader.getInstance() must already be initialised before any row binds; the image is
        // loaded asynchronously into the row's ImageView.
        ImageLoader.getInstance().displayImage(lists.get(position).getCoverUrl(), holder.item_today_study_img);


        // End rows paint the outer segment with detail_bgColor, the inner segment with all_linear,
        // and show the big dot. With 3 rows: row 0 is blank on the left and has a line on the
        // right; row 1 has lines on both sides and the small dot; row 2 has a line on the left and
        // is blank on the right. With 1 row, row 0 is also the last, so both of its segments are
        // blank.
        if(position==0){
            holder.lineleft.setBackgroundResource(R.color.detail_bgColor);
            if (lists.size()==1){
                holder.lineright.setBackgroundResource(R.color.detail_bgColor);
            }else{
                holder.lineright.setBackgroundResource(R.color.all_linear);
            }
            Log.e("HisRecyclerAdapter","lists.size():"+position);
            holder.pot.setVisibility(View.INVISIBLE);
            holder.pot_big.setVisibility(View.VISIBLE);
        }else if(position==lists.size()-1){
            holder.lineright.setBackgroundResource(R.color.detail_bgColor);
            holder.lineleft.setBackgroundResource(R.color.all_linear);
            holder.pot.setVisibility(View.INVISIBLE);
            holder.pot_big.setVisibility(View.VISIBLE);
        }else{
            holder.lineright.setBackgroundResource(R.color.all_linear);
            holder.lineleft.setBackgroundResource(R.color.all_linear);
            holder.pot.setVisibility(View.VISIBLE);
            holder.pot_big.setVisibility(View.INVISIBLE);
        }

        // 如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null) {
            // Attached only if a listener exists when the row binds, so a listener set later
            // applies only to rows bound after that.
            holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the row is tapped, not captured from the bind
                    // position, so inserts or moves since binding still report the current index.
                    int pos = holder.getPosition();
                    mOnItemClickLitener.onItemClick(holder.relativeLayout, pos);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    //自定义ViewHolder
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView time;
        ImageView pot;
        ImageView pot_big;
        ImageView item_today_study_img;
        View lineleft;
        View lineright;
        LinearLayout relativeLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_his_recycler_title);
            time = (TextView) itemView.findViewById(R.id.item_his_recycler_time);
            pot = (ImageView) itemView.findViewById(R.id.item_his_recycler_pot);
            pot_big = (ImageView) itemView.findViewById(R.id.item_his_recycler_pot_big);
            item_today_study_img = (ImageView) itemView.findViewById(R.id.item_today_study_img);
            lineleft = itemView.findViewById(R.id.item_his_recycler_left);
            lineright = itemView.findViewById(R.id.item_his_recycler_right);
            relativeLayout = (LinearLayout) itemView.findViewById(R.id.item_his_recycler_ll);
        }
    }
}
