/*
 * Shows purchased diagnosis tests in a list. Each row has a picture loaded through Universal Image
 * Loader, the paper name, and the exam time span built from start and end timestamps.
 */
package com.selvolio.edu_student.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.BuyedDiagnoseList;
import com.selvolio.edu_student.ui.base.BaseHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OnLineTestingAdapter extends BaseAdapter {
    private List<BuyedDiagnoseList.ResultBean.ListBean> list;

    public OnLineTestingAdapter(List<BuyedDiagnoseList.ResultBean.ListBean> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list given at construction is read directly, so later changes to it show up after
        // the list view refreshes.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated with the application context only when no recycled view is passed
        // in.
        if (convertView == null) {
            convertView = View.inflate(MyApplication.getInstance(), R.layout.online_testing_item, null);
        }
        BuyedDiagnoseList.ResultBean.ListBean listBean = list.get(position);

        ImageView imageView = BaseHolder.get(convertView, R.id.imageView);
        TextView textView = BaseHolder.get(convertView, R.id.text);
        TextView examTimeDurition = BaseHolder.get(convertView, R.id.examTimeDurition);

        // With no URL, any pending load on this recycled ImageView is cancelled so an earlier
        // row's image cannot arrive late. The drawable is then cleared and the banner is set as
        // the background.
        if (listBean.goods.pictureUrl != null) {
            ImageLoader.getInstance().displayImage(listBean.goods.pictureUrl, imageView);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(imageView);
            imageView.setImageDrawable(null);
            imageView.setBackgroundResource(R.mipmap.banner1);
        }
        textView.setText(listBean.multiPaperName);
        // Timestamps are epoch milliseconds, formatted in the default locale and time zone. The
        // start shows both date and time, and the end shows only the time, so a span that crosses
        // midnight shows no end date.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd | HH:mm");
        String examStartDate = format.format(new Date(listBean.diagnosisGoodsDetail.examStartDate));
        SimpleDateFormat format1 = new SimpleDateFormat("HH:mm");
        String examEndDate = format1.format(new Date(listBean.diagnosisGoodsDetail.examEndDate));
        examTimeDurition.setText(examStartDate + "-" + examEndDate);


        return convertView;
    }
}
