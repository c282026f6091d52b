/*
 * Lists purchasable time packages (TimeBag entries from the adapter's data) as rows of minutes and
 * price, drawing the selected position in highlight colours. selectItem holds that position and
 * starts at 0. Callers move it with setSelectItem and read it back with getSelectItem, and rows
 * pick up the change only when they are next bound.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.TimeBag;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;

import java.util.List;

public class BuyTimesAdapter extends MyBaseAdapter{

    private List<TimeBag> list;
    private BuyTimesAdapter.ViewHolder holder;
    private Context context;

    /**
     * Not checked against the list size; a position with no matching row leaves every row in the
     * plain colours.
     */
    private int selectItem = 0;


    public BuyTimesAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public class ViewHolder{
        public LinearLayout buy_time;
        public ImageView buy_time_img;
        public TextView buy_time_text;
        public TextView buy_time_texts;
    }

    @Override
    public View getMyView(final int position, View convertView, ViewGroup parent) {

        final int pos = position;

        // Inflation and the lookups happen once per fresh row; the holder then stays in the view's
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_buy_times,null);
            holder = new ViewHolder();
            holder.buy_time= (LinearLayout)convertView.findViewById(R.id.buy_time);
            holder.buy_time_img= (ImageView)convertView.findViewById(R.id.buy_time_img);
            holder.buy_time_text= (TextView) convertView.findViewById(R.id.buy_time_text);
            holder.buy_time_texts= (TextView) convertView.findViewById(R.id.buy_time_texts);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        list = getAdapterData();
        TimeBag timeBag=list.get(pos);
        // A package with times 30 and price 9.9 reads "30分钟" and "¥9.9元".
        holder.buy_time_text.setText(timeBag.times+"分钟");
        holder.buy_time_texts.setText("¥"+timeBag.price+"元");


        // The selected item is drawn red on white text, the others inverted
        if (position==selectItem){
            // Both branches set all four properties, so a recycled row that was highlighted is
            // fully reset when it is bound as unselected.
            holder.buy_time.setBackgroundResource(R.color.all_red);
            holder.buy_time_text.setTextColor(context.getResources().getColor(R.color.all_white));
            holder.buy_time_texts.setTextColor(context.getResources().getColor(R.color.all_white));
            holder.buy_time_img.setBackgroundResource(R.drawable.buy_time_img);
        }else {
            holder.buy_time.setBackgroundResource(R.color.all_white);
            holder.buy_time_text.setTextColor(context.getResources().getColor(R.color.all_red));
            holder.buy_time_texts.setTextColor(context.getResources().getColor(R.color.all_red));
            holder.buy_time_img.setBackgroundResource(R.drawable.buy_time_img_red);
        }

        return convertView;
    }
    public void setSelectItem(int pos) {
        // Only stores the position; nothing is redrawn until the rows are bound again.
        selectItem = pos;
    }

    public int getSelectItem() {
        return selectItem;
    }
}
