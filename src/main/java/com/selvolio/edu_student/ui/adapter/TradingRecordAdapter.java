/*
 * Binds rows of the transaction record list: getMyView inflates list_trading_record for new rows,
 * caches its five text views in a ViewHolder set as the row tag, and fills the row from the
 * TradingRecord at that position in getAdapterData(). The payment type code is mapped to a display
 * label, and the price gets a "¥" prefix.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.TradingRecord;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;

import java.util.List;

/**
 * 交易记录
 * 列表适配器
 *
 */
public class TradingRecordAdapter extends MyBaseAdapter {
    private Context context;
    /**
     * Reassigned on each call; it only means something for the row currently being bound.
     */
    private ViewHolder holder;
    private List<TradingRecord> list;

    public TradingRecordAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {
        final int pos = position;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_trading_record, null);
            holder = new ViewHolder();

            holder.trading_record_time = (TextView)convertView.findViewById(R.id.trading_record_time);
            holder.trading_record_name = (TextView)convertView.findViewById(R.id.trading_record_name);
            holder.trading_record_teaname = (TextView)convertView.findViewById(R.id.trading_record_teaname);
            holder.trading_record_paytype = (TextView)convertView.findViewById(R.id.trading_record_paytype);
            holder.trading_record_cost = (TextView)convertView.findViewById(R.id.trading_record_cost);

            convertView.setTag(holder);
        } else {
            // Recycled rows reuse the cached holder instead of searching the view tree again.
            holder = (ViewHolder) convertView.getTag();
        }

        list = getAdapterData();
        final TradingRecord vc = list.get(pos);

        holder.trading_record_time.setText(vc.orderDate);
        holder.trading_record_name.setText(vc.curriculumName);
        // payType must be non-null since equals is called on it; "1" and "2" pick the two payment
        // labels, and any other code clears the text so a recycled row does not keep the label of
        // an earlier record.
        if(vc.payType.equals("1")){
            holder.trading_record_paytype.setText("支付宝支付");
        }else if(vc.payType.equals("2")){
            holder.trading_record_paytype.setText("微信支付");
        }else{
            holder.trading_record_paytype.setText("");
        }

        // A price of 12 shows as "¥12".
        holder.trading_record_cost.setText("¥"+vc.price);

        return convertView;
    }

    public class ViewHolder {
        public TextView trading_record_time;
        public TextView trading_record_name;
        public TextView trading_record_teaname;
        public TextView trading_record_paytype;
        public TextView trading_record_cost;

    }
}
