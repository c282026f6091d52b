/*
 * Binds home-page course entries from MainGetCourseBean to rows of main_course_listview_item.
 * getView reuses recycled views through a tagged ViewHodler and loads the cover image through
 * Universal Image Loader. It then sets the title, a mark icon chosen by isYjj, a type badge chosen
 * by waresType, the lecturer, the price and the bottom divider. The course list from the
 * constructor is read directly each time.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.MainGetCourseBean;

import java.util.List;

public class MainCourseListviewAdapter extends BaseAdapter{
    private Context context;
    private List<MainGetCourseBean.MainGetCourseResult.MainCourse> course;
    private ViewHodler viewholder;
    public MainCourseListviewAdapter(Context context, List<MainGetCourseBean.MainGetCourseResult.MainCourse> course){
        this.context=context;
        this.course=course;
    }
    @Override
    public int getCount() {
        return course.size();
    }
    @Override
    public Object getItem(int position) {
        return course.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            viewholder = new ViewHodler();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.main_course_listview_item, null);
            viewholder.sale_tv= (TextView) convertView.findViewById(R.id.sale_tv);
            viewholder.img= (ImageView) convertView.findViewById(R.id.img);
            viewholder.curriculumname= (TextView) convertView.findViewById(R.id.curriculumname);
            viewholder.warestype_tv= (TextView) convertView.findViewById(R.id.warestype_tv);
            viewholder.warestype_img= (ImageView) convertView.findViewById(R.id.warestype_img);
            viewholder.name= (TextView) convertView.findViewById(R.id.name);
            viewholder.price= (TextView) convertView.findViewById(R.id.price);
            viewholder.view= convertView.findViewById(R.id.view);
            viewholder.iv= (ImageView) convertView.findViewById(R.id.iv);
            convertView.setTag(viewholder);
        }else {
            viewholder = (ViewHodler) convertView.getTag();
        }
        // The image view's tag is set to the cover string plus "1" (a null cover gives "null1"),
        // and the placeholder is shown before any load starts, so a recycled row does not show the
        // previous course's picture meanwhile.
        viewholder.img.setTag(course.get(position).img + "1");
        viewholder.img.setImageResource(R.drawable.default_image_dot);
        if (viewholder.img.getTag() != null
                && viewholder.img.getTag().equals(course.get(position).img + "1")) {
            // A null or empty cover falls back to the wide default background. Otherwise,
            // line-feed and carriage-return characters are removed from the string before it is
            // passed to ImageLoader.
            if (course.get(position).img == null || course.get(position).img.equals("")) {
                viewholder.img.setBackgroundResource(R.drawable.default_image_wide);
            } else {
                ImageLoader.getInstance().displayImage(
                        (course.get(position).img)
                                .replace("\n", "").replace("\r", "")
                        , viewholder.img);
            }
        }
        viewholder.curriculumname.setText(course.get(position).curriculumName);

        // isYjj is compared as a string and must not be null here. "1" and "2" each pick one of
        // two icons, and any other value sets no icon.
        if (course.get(position).isYjj.equals("1")) {
            viewholder.iv.setImageResource(R.drawable.main_course_img1);
        } else if(course.get(position).isYjj.equals("2")){
            viewholder.iv.setImageResource(R.drawable.main_course_img);
        }

        // waresType values 1 to 4 and 6 each pick a badge background; any other value leaves the
        // badge as it was.
        if (course.get(position).waresType == 1) {
            viewholder.warestype_img.setBackgroundResource(R.drawable.main_course_bg1);
        } else if (course.get(position).waresType == 2) {
            viewholder.warestype_img
                    .setBackgroundResource(R.drawable.main_course_bg2);
        } else if (course.get(position).waresType == 3) {
            viewholder.warestype_img
                    .setBackgroundResource(R.drawable.main_course_bg3);
        } else if (course.get(position).waresType == 4) {
            viewholder.warestype_img
                    .setBackgroundResource(R.drawable.main_course_bg4);
        } else if (course.get(position).waresType == 6) {
            viewholder.warestype_img
                    .setBackgroundResource(R.drawable.tea_name_label);
        }
        viewholder.name.setText("主讲：" + course.get(position).name);
        // The price appears in sale_tv after "¥", with no formatting.
        viewholder.sale_tv.setText("¥" + course.get(position).price);

        // Only the last row hides the divider, so with 4 courses position 3 hides it. Other rows
        // make it visible again, since a recycled view may have been the last row earlier.
        if(position ==(course.size()-1)){
            viewholder.view.setVisibility(View.GONE);
        }else{
            viewholder.view.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class ViewHodler {
        private TextView sale_tv,curriculumname,price,name,warestype_tv;
        private ImageView img,warestype_img,iv;
        private View view;
    }
}
