/*
 * Binds each UserDiaglist entry from the adapter's data to a purchased-diagnosis row. The row
 * shows a cover picture, the paper name, a line of grade, subject and textbook type, and a status
 * button. Child views are cached in a ViewHolder kept in the row's tag, and the button's text and
 * background follow the entry's status string.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.UserDiaglist;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;

import java.util.List;

public class BuyDiagnoseAdapter extends MyBaseAdapter{

    private String TAG = "BuyDiagnoseAdapter";
    private List<UserDiaglist> list;
    /**
     * Reassigned on every bind to the holder of the row being filled.
     */
    private ViewHolder holder;
    private Context context;

    public BuyDiagnoseAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getMyView(int position, View convertView, ViewGroup parent) {

        if (convertView==null){

            // A fresh row is inflated and its four child views are looked up once; recycled rows
            // get the same holder back from their tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_buy_diagnose,null);
            holder = new ViewHolder();
            holder.buy_diagnose_img = (ImageView) convertView.findViewById(R.id.buy_diagnose_img);
            holder.buy_diagnose_name = (TextView) convertView.findViewById(R.id.buy_diagnose_name);
            holder.buy_diagnose_info = (TextView) convertView.findViewById(R.id.buy_diagnose_info);
            holder.buy_diagnose_btn = (TextView) convertView.findViewById(R.id.buy_diagnose_btn);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }

        list = getAdapterData();
        UserDiaglist diagnosis = list.get(position);
        // Concatenation turns a null cover into the text "null" before it reaches the image
        // loader.
        ImageLoader.getInstance().displayImage(""+diagnosis.cover, holder.buy_diagnose_img);
        holder.buy_diagnose_name.setText(diagnosis.paperName);
        // Grade A, subject B and textbook type C read "A|B|C".
        holder.buy_diagnose_info.setText(diagnosis.gradeName+"|"+diagnosis.subjectName+"|"+diagnosis.bookTypeName);

        // status "0": waiting for diagnosis, "1": report available
        if (diagnosis.status.equals("0")){
            holder.buy_diagnose_btn.setText("待诊断");
            holder.buy_diagnose_btn.setBackgroundResource(R.drawable.diagnose_red_red);
        }else if (diagnosis.status.equals("1")){
            holder.buy_diagnose_btn.setText("查看报告");
            holder.buy_diagnose_btn.setBackgroundResource(R.drawable.diagnose_green_green);
        }

        return convertView;
    }
    /**
     * Public fields let getMyView fill them directly; one instance is stored in each inflated
     * row's tag.
     */
    public class ViewHolder{
        public ImageView buy_diagnose_img;
        public TextView buy_diagnose_name;
        public TextView buy_diagnose_info;
        public TextView buy_diagnose_btn;
    }
}
