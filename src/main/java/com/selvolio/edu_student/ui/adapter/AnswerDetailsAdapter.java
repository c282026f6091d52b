/*
 * Shows one image per analysis step, loading each AnalysisProcess's imgUrl into the row's
 * ImageView through Universal Image Loader. The rows come from MyBaseAdapter's getAdapterData, and
 * a ViewHolder kept as the row's tag lets recycled views be reused.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.AnalysisProcess;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;

import java.util.List;

/**
 * 说明:  答案解析适配器
 */
public class AnswerDetailsAdapter extends MyBaseAdapter {

    private List<AnalysisProcess> list;
    private Context context;
    /**
     * Shared field reassigned on each getMyView call, so it refers to the holder of the row being
     * bound.
     */
    private ViewHolder holder;

    public AnswerDetailsAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_answer_details, null);
            holder = new ViewHolder();
            holder.answer_details_img = (ImageView) convertView.findViewById(R.id.answer_details_img);
            //将 holder存在缓存中
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Fetched again from getAdapterData on every bind rather than cached once.
        list = getAdapterData();
        AnalysisProcess analysisProcess = list.get(position);
        // Concatenation turns imgUrl into a String, so a null URL is passed to the loader as the
        // text "null".
        ImageLoader.getInstance().displayImage(analysisProcess.imgUrl + "", holder.answer_details_img);
        return convertView;
    }

    public class ViewHolder {
        public ImageView answer_details_img; //图片

    }

}
