/*
 * Builds the order list rows from getAdapterData(), read again at every bind. Each row's status
 * code sets the status label and the action button's text and style. A tap on that button opens
 * EvaluateActivity or PayOrdersActivity, or sends a what=2 message to the handler given at
 * construction. Commodity type and curriculum type pick the badge image and decide whether the
 * teacher line shows. The holder field is reassigned on every call, so it only means the row
 * currently being bound.
 */
package com.selvolio.edu_student.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.model.entity.OrderManagement;
import com.selvolio.edu_student.ui.activity.EvaluateActivity;
import com.selvolio.edu_student.ui.activity.PayOrdersActivity;
import com.selvolio.edu_student.ui.base.MyBaseAdapter;

import java.util.List;

public class OrderManagementAdapter extends MyBaseAdapter {

    private final String TAG = "OrderManagementAdapter";
    private Context context;
    /**
     * Target of the what=2 message built in the click listener for cancelled or refunded orders.
     */
    private Handler handler;
    /**
     * Filled from getAdapterData() on each bind rather than kept from construction, so it follows
     * whatever data the base adapter holds now.
     */
    private List<OrderManagement> list;
    /**
     * Shared across calls and overwritten at each bind; it is valid only inside the getMyView call
     * that set it.
     */
    private ViewHolder holder;

    public OrderManagementAdapter(Context context, Handler handler) {
        super(context);
        this.context = context;
        this.handler = handler;
    }

    @Override
    public View getMyView(int i, View view, ViewGroup viewGroup) {
        // Copied into a final local so the click listener created below can capture the row index.
        final int position = i;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_order, null);
            // First use of this row view: the child views are looked up once and kept in the tag,
            // so recycled rows (the else branch) skip findViewById.
            holder = new ViewHolder();
            holder.order_management_numbers = (TextView) view.findViewById(R.id.order_management_numbers);//订单编号
            holder.order_management_status = (TextView) view.findViewById(R.id.order_management_status);//订单状态
            holder.order_management_name = (TextView) view.findViewById(R.id.order_management_name);//订单名称
            holder.order_management_coutsetype = (ImageView) view.findViewById(R.id.order_management_coutsetype);//订单类型
            holder.order_management_student = (TextView) view.findViewById(R.id.order_management_student);//开课老师
            holder.order_management_date = (TextView) view.findViewById(R.id.order_management_date);//订单日期
            holder.order_management_cost = (TextView) view.findViewById(R.id.order_management_cost);//支付费用
            holder.order_btn = (TextView) view.findViewById(R.id.order_btn);//订单按钮
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        list = getAdapterData();
        final OrderManagement orderBean = list.get(position);
        holder.order_management_numbers.setText(orderBean.order_Number);
        // 复用的条目可能隐藏过按钮
        holder.order_btn.setVisibility(View.VISIBLE);
        // Status codes arrive as strings, and order_status must be non-null because equals is
        // called on it. Codes 3, 5 and 6 all show 退款中 and hide the button. An unknown code leaves
        // the label, button text and style from the order this recycled row showed before, with
        // the button made visible above.
        if (orderBean.order_status.equals("1")) {  //1待付款
            holder.order_management_status.setText("待付款");
            holder.order_btn.setText("付款");
            holder.order_btn.setTextColor(context.getResources().getColor(R.color.all_red));
            holder.order_btn.setBackgroundResource(R.drawable.red_write);
        } else if (orderBean.order_status.equals("2")) {//2已付款
            holder.order_management_status.setText("已付款");
            holder.order_btn.setText("评价");
            holder.order_btn.setTextColor(context.getResources().getColor(R.color.all_red));
            holder.order_btn.setBackgroundResource(R.drawable.red_write);
        } else if (orderBean.order_status.equals("3")) {//3退款中
            holder.order_management_status.setText("退款中");
            holder.order_btn.setVisibility(View.GONE);
        } else if (orderBean.order_status.equals("4")) {//4已退款
            holder.order_management_status.setText("已退款");
            holder.order_btn.setText("删除订单");
            holder.order_btn.setTextColor(context.getResources().getColor(R.color.all_linear));
            holder.order_btn.setBackgroundResource(R.drawable.grey_write);
        } else if (orderBean.order_status.equals("5")) {//5退款中
            holder.order_management_status.setText("退款中");
            holder.order_btn.setVisibility(View.GONE);
        } else if (orderBean.order_status.equals("6")) {//6申请退款
            holder.order_management_status.setText("退款中");
            holder.order_btn.setVisibility(View.GONE);
        } else if (orderBean.order_status.equals("7")) {//7客户已评价
            holder.order_management_status.setText("已评价");
            holder.order_btn.setText("已评价");
            holder.order_btn.setTextColor(context.getResources().getColor(R.color.all_linear));
            holder.order_btn.setBackgroundResource(R.drawable.grey_write);
        } else if (orderBean.order_status.equals("8")) {//8已取消
            holder.order_management_status.setText("已取消");
            holder.order_btn.setText("删除订单");
            holder.order_btn.setTextColor(context.getResources().getColor(R.color.all_linear));
            holder.order_btn.setBackgroundResource(R.drawable.grey_write);
        }

        //订单按钮事件
        holder.order_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Branches on the same status codes as the label. Codes 3, 5, 6 and 7 match no
                // branch here, so a tap does nothing for them.
                if (orderBean.order_status.equals("2")) {//2已付款  -去评价
                    Intent evaluate = new Intent(context, EvaluateActivity.class);
                    evaluate.putExtra("oId", orderBean.id);//订单ID
                    // The position is sent as a string, e.g. row 0 becomes "0".
                    evaluate.putExtra("pos", position + "");//列表位置
                    context.startActivity(evaluate);
                } else if (orderBean.order_status.equals("8") ||
                        orderBean.order_status.equals("4")) {//8已取消  4已退款 -删除订单
                    // arg1 carries the list position and arg2 the numeric order id.
                    // Integer.parseInt turns an id of "42" into 42 and throws
                    // NumberFormatException for text that is not a whole number in int range.
                    Message msg = new Message();
                    msg.what = 2;
                    msg.arg1 = position;
                    msg.arg2 = Integer.parseInt(orderBean.id);
                    handler.sendMessage(msg);
                } else if (orderBean.order_status.equals("1")) {//1待付款
                    Intent payOrders = new Intent(context, PayOrdersActivity.class);
                    // Appending "" makes each extra a String, and a null field becomes the text
                    // "null".
                    payOrders.putExtra("OrderNumber", orderBean.order_Number + "");//订单编号
                    payOrders.putExtra("Cost", orderBean.order_price + "");//金额
                    payOrders.putExtra("Time", orderBean.new_order_date + "");//订单日期
                    // For commodity_type "1" the commodity id is written to the application
                    // singleton before the payment screen is started.
                    if (orderBean.commodity_type.equals("1")) {
                        //产品类型
                        MyApplication.getInstance().WARES_ID = orderBean.commodity_id;
                    }
                    context.startActivity(payOrders);
                }
            }
        });

        // A type 1 order with curriculum_type 5 shows no badge. A type 1 order with any unknown
        // code, or an unknown commodity_type, keeps the badge from the recycled row.
        if (orderBean.commodity_type.equals("1")) {
            if (orderBean.curriculum_type.equals("1")) {
                holder.order_management_coutsetype.setBackgroundResource(R.drawable.main_course_bg1);
            } else if (orderBean.curriculum_type.equals("2")) {
                holder.order_management_coutsetype.setBackgroundResource(R.drawable.main_course_bg2);
            } else if (orderBean.curriculum_type.equals("3")) {
                holder.order_management_coutsetype.setBackgroundResource(R.drawable.main_course_bg3);
            } else if (orderBean.curriculum_type.equals("4")) {
                holder.order_management_coutsetype.setBackgroundResource(R.drawable.main_course_bg4);
            } else if (orderBean.curriculum_type.equals("5")) {
                // A resource id of 0 clears the background, so no badge shows.
                holder.order_management_coutsetype.setBackgroundResource(0);
            } else if (orderBean.curriculum_type.equals("6")) {
                holder.order_management_coutsetype.setBackgroundResource(R.drawable.tea_name_label);
            }
        } else if (orderBean.commodity_type.equals("2")) {
            holder.order_management_coutsetype.setBackgroundResource(R.drawable.answer_label);
        } else if (orderBean.commodity_type.equals("3")) {
            // Types 3 and 4 share the same diagnose label.
            holder.order_management_coutsetype.setBackgroundResource(R.drawable.diagnose_label);
        } else if (orderBean.commodity_type.equals("4")) {
            holder.order_management_coutsetype.setBackgroundResource(R.drawable.diagnose_label);
        }
        // Set for every type; type 4 overwrites this name below with diagnoseName.
        holder.order_management_name.setText(orderBean.curriculum_name);//所选课程
        holder.order_management_student.setText("教师：" + orderBean.open_name);
        holder.order_management_date.setText(orderBean.new_order_date);
        holder.order_management_cost.setText("¥" + orderBean.order_price);

        // Types 3 and 4 hide the teacher line. Every other type sets it visible again, so a
        // recycled row that had hidden it shows it once more.
        if (orderBean.commodity_type.equals("3")) {
            holder.order_management_student.setVisibility(View.GONE);
            holder.order_management_name.setText(orderBean.curriculum_name);//所选课程
        } else if (orderBean.commodity_type.equals("4")) {
            holder.order_management_student.setVisibility(View.GONE);
            holder.order_management_name.setText(orderBean.diagnoseName);//所选课程
        } else {
            holder.order_management_student.setVisibility(View.VISIBLE);
        }

        return view;
    }

    public class ViewHolder {
        public TextView
                order_management_numbers,//订单编号
                order_management_status,//订单状态
                order_management_name,//订单名称
                order_management_student,//开课老师
                order_management_date,//订单日期
                order_management_cost,//支付费用:
                order_btn;//订单按钮状态显示

        public ImageView order_management_coutsetype; //课程类型
    }
}
