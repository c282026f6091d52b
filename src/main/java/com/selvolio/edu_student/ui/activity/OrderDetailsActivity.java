/*
 * Shows one order's details and lets the student act on it: pay, cancel, delete, apply for a
 * refund or rate it. onCreate takes the order number from the intent and starts
 * GetOrdersDetalisTask. Its onPostExecute parses the reply into orderDetails, labels the three
 * buttons tv1, tv2 and tv3 by orderStatus, and fills the detail views by commodityType. onClick
 * branches on the same orderStatus to open a popup or dialog, start DelOrderTask or RefundTask, or
 * open the pay or rating screen. Those tasks and onEvent rewrite the buttons and
 * orderDetails.orderStatus in place instead of reloading, so the two must be kept in step.
 */
package com.selvolio.edu_student.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.selvolio.edu_student.MyApplication;
import com.selvolio.edu_student.R;
import com.selvolio.edu_student.event.EvaluateEventBus;
import com.selvolio.edu_student.model.entity.OrderDetails;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.model.parser.OrderParser;
import com.selvolio.edu_student.ui.base.BaseActivity;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.ui.view.MyDialog;
import com.selvolio.edu_student.ui.view.RefountPopupWindow;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;
import com.selvolio.edu_student.utils.StringUtil;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情
 */
public class OrderDetailsActivity extends BaseActivity implements
		OnClickListener {
	private String TAG = "OrderDetailsActivity";

	/**
	 * Order number from the launching intent; it is only used to build the detail request URL in
	 * onCreate.
	 */
	private String oNumber;
	private TextView mOrderDetailsOrdernumbers;
	private TextView mOrderDetailsDate;
	private TextView mOrderDetailsCourseName;
	private ImageView mOrderDetailsWaresType;
	private TextView mOrderDetailsTeaName;
	private TextView mOrderDetailsTeaprice;
	private TextView mOrderDetailsOnePrice;
	private TextView mOrderDetailsAllPrice;
	private TextView mOrderDetailsPayment;
	private TextView OrderDetailsPayments;
	private TextView mOrderDetailsTime;
	private ImageView OrdersDetailsImg;
	/**
	 * Parsed reply of the detail request; it stays null until GetOrdersDetalisTask succeeds, and
	 * onClick ignores every tap until then. onEvent, DelOrderTask and RefundTask later change its
	 * orderStatus so that later taps branch on the new state.
	 */
	private OrderDetails orderDetails;
	/**
	 * The three action buttons. Their text, colours and visibility are set from orderStatus, and
	 * onClick branches on orderStatus again, so a new status needs matching branches in both
	 * onPostExecute and onClick.
	 */
	private TextView tv1, tv2, tv3;
	/**
	 * pos is passed on to EvaluateActivity. onEvent treats -1 as no position.
	 */
	private String pos = "-1";
	/**
	 * Holds the token and openId sent with every request; read once from preferences in onCreate.
	 */
	private UserEntity userEntity;
	// 取消与退款的弹出框
	private RefountPopupWindow pop;
	/**
	 * Set to "delete" or "calloff" just before a DelOrderTask starts; that task's onPostExecute
	 * reads this field to decide how to relabel the buttons. GetOrdersDetalisTask declares its own
	 * field of the same name, which hides this one inside that task.
	 */
	private String status;
	// True while a RefundTask is running.
	private boolean refunding = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_order_details);
		MyApplication.getInstance().addActvity(this);
		oNumber = getIntent().getStringExtra("oNumber");
		// Replaces the "-1" default with whatever the intent carries under "pos".
		pos = getIntent().getStringExtra("pos");
		userEntity = PreferenceUtils.getObject(this, "USER_ENTITY",
				"USER_ENTITY", UserEntity.class);
		// Views are looked up before listeners are attached and before the load task can write
		// into them.
		initView();
		registerListener();
		// The progress dialog stays up until GetOrdersDetalisTask's onPostExecute dismisses it, on
		// success or failure.
		CustomProgressDialog.show(this);
		new GetOrdersDetalisTask().execute(Constant.getOrdersDetalis
				+ "orderNo=" + oNumber);
		// The guard is needed because EventBus throws when the same subscriber registers twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the register in onCreate so a closed screen no longer receives
		// EvaluateEventBus posts.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Posts from this screen's own tasks carry -1 and are ignored here. Any other position
	 * switches the screen to status "7", using the button labels GetOrdersDetalisTask uses for
	 * "7", but it also forces all three buttons visible, including a tv1 that commodityType had
	 * hidden.
	 */
	@Subscribe
	public void onEvent(EvaluateEventBus event) {
		if (event.getPos() != -1) {
			LogUtil.e("TAG", "aaaaaaaaa aaaaaaaaaaaaa aaaaaaaaaaaaaaaaaa");
			orderDetails.orderStatus = "7";
			tv1.setText("申请退款");
			tv1.setVisibility(View.VISIBLE);
			tv1.setBackgroundResource(R.drawable.grey_write);
			tv1.setTextColor(getResources().getColor(R.color.main_title));
			tv2.setText("删除订单");
			tv2.setVisibility(View.VISIBLE);
			tv2.setBackgroundResource(R.drawable.grey_write);
			tv2.setTextColor(getResources().getColor(R.color.main_title));
			tv3.setText("已评价");
			tv3.setVisibility(View.VISIBLE);
			tv3.setBackgroundResource(R.drawable.grey_write);
			tv3.setTextColor(getResources().getColor(R.color.main_title));
		}
	}

	/**
	 * Wires the back button to finish() and looks up every view the tasks fill in.
	 */
	public void initView() {
		setTitle("订单详情");
		getBtn_Left().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mOrderDetailsOrdernumbers = (TextView) findViewById(R.id.order_details_ordernumbers);
		mOrderDetailsDate = (TextView) findViewById(R.id.order_details_date);
		mOrderDetailsCourseName = (TextView) findViewById(R.id.order_details_course_name);
		mOrderDetailsWaresType = (ImageView) findViewById(R.id.order_details_warestype);
		mOrderDetailsTeaName = (TextView) findViewById(R.id.order_details_teaname);
		mOrderDetailsTeaprice = (TextView) findViewById(R.id.order_details_teaprice);
		mOrderDetailsOnePrice = (TextView) findViewById(R.id.order_details_oneprice);
		mOrderDetailsAllPrice = (TextView) findViewById(R.id.order_details_allprice);
		mOrderDetailsPayment = (TextView) findViewById(R.id.order_details_payment);
		OrderDetailsPayments = (TextView) findViewById(R.id.order_details_payments);
		mOrderDetailsTime = (TextView) findViewById(R.id.order_details_time);
		OrdersDetailsImg = (ImageView) findViewById(R.id.orders_details_img);
		tv1 = (TextView) findViewById(R.id.tv_1);
		tv2 = (TextView) findViewById(R.id.tv_2);
		tv3 = (TextView) findViewById(R.id.tv_3);

	}

	/**
	 * All three buttons share this activity's onClick, which tells them apart by id.
	 */
	public void registerListener() {
		tv1.setOnClickListener(this);
		tv2.setOnClickListener(this);
		tv3.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Taps before the first successful load, or after a failed one, do nothing because there
		// is no status to branch on.
		if (orderDetails == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.tv_1:
			// 申请退款
			LogUtil.e(TAG, orderDetails.orderStatus);
			// The refund popup opens only for status "2" or "7". For "3" and every other status,
			// tv1 has no action. The popup is built with 1 here and with 2 for cancelling below.
			if (orderDetails.orderStatus.equals("2")
					|| orderDetails.orderStatus.equals("7")) {

				pop = new RefountPopupWindow(OrderDetailsActivity.this, 1,
						new OnClickListener() {
							@Override
							public void onClick(View viw) {
								LogUtil.e(TAG, "申请退款");
								switch (viw.getId()) {
								case R.id.btn_cancel:
									pop.dismiss();
									break;
								case R.id.btn_confirm:
									// refunding blocks a second RefundTask while one is running,
									// and RefundTask clears it in onPostExecute whatever the
									// result. The popup stays open until the request succeeds.
									if (refunding) {
										break;
									}
									refunding = true;
									new RefundTask()
											.execute(""
													+ orderDetails.order_number);
									break;
								default:
									break;
								}
							}
						});
				pop.showAtLocation((View) findViewById(R.id.order_details),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		case R.id.tv_2:
			// 取消订单
			if (orderDetails.orderStatus.equals("1")) {
				pop = new RefountPopupWindow(OrderDetailsActivity.this, 2,
						new OnClickListener() {
							@Override
							public void onClick(View viw) {
								LogUtil.e(TAG, "取消订单");
								switch (viw.getId()) {
								case R.id.btn_cancel:
									pop.dismiss();
									break;
								case R.id.btn_confirm:
									// status must be set before the task starts, since
									// DelOrderTask's onPostExecute reads it. The cause goes into
									// the URL as returned, while the free-text input is
									// percent-encoded by Uri.encode so spaces, ampersands or
									// Chinese text cannot break the query string.
									status = "calloff";
									pop.dismiss();
									CustomProgressDialog
											.show(OrderDetailsActivity.this);
									new DelOrderTask()
											.execute(Constant.delOrderById
													+ "id="
													+ orderDetails.orderId
													+ "&status=calloff"
													+ "&cancel="
													+ pop.getCause()
													+ "&candeldesc="
													+ Uri.encode(pop.getInput()));
									break;
								default:
									break;
								}
							}
						});
				pop.showAtLocation((View) findViewById(R.id.order_details),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			} else if (orderDetails.orderStatus.equals("2")
					|| orderDetails.orderStatus.equals("4")
					|| orderDetails.orderStatus.equals("5")
					|| orderDetails.orderStatus.equals("6")
					|| orderDetails.orderStatus.equals("7")
					|| orderDetails.orderStatus.equals("8")) {
				// 删除订单

				final MyDialog dialog = new MyDialog(this,
						R.style.MenuDialogStyle, "确定删除订单?");
				// The dialog cannot be dismissed by tapping outside it, so the user has to choose
				// confirm or cancel.
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();
				dialog.findViewById(R.id.dialog_affim).setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								CustomProgressDialog
										.show(OrderDetailsActivity.this);
								// Marks the request as a deletion for DelOrderTask's
								// onPostExecute; unlike cancelling, no new orderStatus is recorded
								// afterwards.
								status = "delete";
								new DelOrderTask().execute(Constant.delOrderById
										+ "id=" + orderDetails.orderId
										+ "&status=delete");
							}
						});
				dialog.findViewById(R.id.dialog_cencal).setOnClickListener(
						new OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
			}
			break;
		case R.id.tv_3:
			// tv3 pays when the status is "1" and opens the rating screen when it is "2"; for any
			// other status it has no action.
			if (orderDetails.orderStatus.equals("1")) {
				// 付款
				Intent payOrders = new Intent(this, PayOrdersActivity.class);
				// Each extra is turned into a string by prefixing an empty string, so a null field
				// arrives as the text "null".
				payOrders.putExtra("OrderNumber", "" + orderDetails.order_number);
				payOrders.putExtra("Cost", "" + orderDetails.orderPrice);
				payOrders.putExtra("Time", "" + orderDetails.createTime);
				// For curriculumType "1", the commodity id is also stored on the application
				// object as WARES_ID before the pay screen opens.
				if (orderDetails.curriculumType.equals("1")) {
					MyApplication.getInstance().WARES_ID = orderDetails.commodityId;
				}
				startActivity(payOrders);
			} else if (orderDetails.orderStatus.equals("2")) {
				// 评价
				Intent evaluate = new Intent(this, EvaluateActivity.class);
				evaluate.putExtra("oId", orderDetails.id);
				// pos is forwarded exactly as it was received from the intent.
				evaluate.putExtra("pos", pos);
				startActivity(evaluate);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Loads the order details. doInBackground only fetches the raw reply, and all parsing and view
	 * updates happen in onPostExecute on the main thread.
	 */
	class GetOrdersDetalisTask extends AsyncTask<String, Void, Boolean> {
		String message;
		String results;
		/**
		 * Receives the request URL; inside this task it hides the activity's status field, so the
		 * load never disturbs the value DelOrderTask reads.
		 */
		String status;

		/**
		 * Set only from an ApiException's errno. Network and JSON failures leave it 0, so only an
		 * API error can lead to the login branch.
		 */
		int code;

		@Override
		protected Boolean doInBackground(String... params) {
			Boolean b = false;
			try {
				status = params[0];
				Log.e(TAG, params[0]);
				if (userEntity != null) {
					results = HttpUtils.get(userEntity.token,
							userEntity.openId, params[0]);
				}
				LogUtil.e(TAG, results);
				b = true;
			} catch (HttpUtils.ApiException e) {
				e.printStackTrace();
				code = e.errno;
				message = e.getMessage();
				b = false;
			} catch (IOException e) {
				e.printStackTrace();
				message = "请检查您的网络问题！！！";
				b = false;
			} catch (JSONException e) {
				e.printStackTrace();
				message = "请求地址错误";
				b = false;
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				orderDetails = OrderParser.getOrdersDetails(results);
				// First pass: button labels by orderStatus. For example, status "4" hides tv1,
				// makes tv2 a delete button and shows 退款完成 on tv3 in grey, which onClick treats as
				// a label only. An unknown status leaves the buttons as they were.
				if (orderDetails.orderStatus.equals("1")) {
					tv1.setVisibility(View.GONE);
					tv2.setText("取消");
					tv2.setBackgroundResource(R.drawable.grey_write);
					tv2.setTextColor(getResources()
							.getColor(R.color.main_title));
					tv3.setText("付款");
					tv3.setBackgroundResource(R.drawable.red_write);
					tv3.setTextColor(getResources().getColor(R.color.all_red));
				} else if (orderDetails.orderStatus.equals("2")) {
					tv1.setText("申请退款");
					tv1.setBackgroundResource(R.drawable.grey_write);
					tv1.setTextColor(getResources()
							.getColor(R.color.main_title));
					tv2.setText("删除订单");
					tv2.setBackgroundResource(R.drawable.grey_write);
					tv2.setTextColor(getResources()
							.getColor(R.color.main_title));
					tv3.setText("评价");
					tv3.setBackgroundResource(R.drawable.red_write);
					tv3.setTextColor(getResources().getColor(R.color.all_red));
				} else if (orderDetails.orderStatus.equals("3")) {
					// Status "3" leaves only the refund-pending label on tv1.
					tv1.setText("退款中...");
					tv1.setBackgroundResource(R.drawable.grey_write);
					tv1.setTextColor(getResources()
							.getColor(R.color.main_title));
					tv2.setVisibility(View.GONE);
					tv3.setVisibility(View.GONE);
				} else if (orderDetails.orderStatus.equals("4")) {
					tv1.setVisibility(View.GONE);
					tv2.setText("删除订单");
					tv2.setBackgroundResource(R.drawable.grey_write);
					tv2.setTextColor(getResources()
							.getColor(R.color.main_title));
					tv3.setText("退款完成");
					tv3.setBackgroundResource(R.drawable.grey_write);
					tv3.setTextColor(getResources()
							.getColor(R.color.main_title));
				} else if (orderDetails.orderStatus.equals("5")) {
					tv1.setVisibility(View.GONE);
					tv2.setText("删除订单");
					tv2.setBackgroundResource(R.drawable.grey_write);
					tv2.setTextColor(getResources()
							.getColor(R.color.main_title));
					tv3.setText("老师同意退款");
					tv3.setBackgroundResource(R.drawable.grey_write);
					tv3.setTextColor(getResources()
							.getColor(R.color.main_title));
				} else if (orderDetails.orderStatus.equals("6")) {
					tv1.setVisibility(View.GONE);
					tv2.setText("删除订单");
					tv2.setBackgroundResource(R.drawable.grey_write);
					tv2.setTextColor(getResources()
							.getColor(R.color.main_title));
					tv3.setText("老师拒绝退款");
					tv3.setBackgroundResource(R.drawable.grey_write);
					tv3.setTextColor(getResources()
							.getColor(R.color.main_title));
				} else if (orderDetails.orderStatus.equals("7")) {
					tv1.setText("申请退款");
					tv1.setBackgroundResource(R.drawable.grey_write);
					tv1.setTextColor(getResources()
							.getColor(R.color.main_title));
					tv2.setText("删除订单");
					tv2.setBackgroundResource(R.drawable.grey_write);
					tv2.setTextColor(getResources()
							.getColor(R.color.main_title));
					tv3.setText("已评价");
					tv3.setBackgroundResource(R.drawable.grey_write);
					tv3.setTextColor(getResources()
							.getColor(R.color.main_title));
				} else if (orderDetails.orderStatus.equals("8")) {
					tv1.setVisibility(View.GONE);
					tv2.setText("删除订单");
					tv2.setBackgroundResource(R.drawable.grey_write);
					tv2.setTextColor(getResources()
							.getColor(R.color.main_title));
					tv3.setVisibility(View.GONE);
				}
				// Second pass: the detail views are filled by commodityType. Only type "1" keeps
				// the tv1 set in the first pass. Types "2" to "4" hide it, so those orders show no
				// refund button even in status "2" or "7" until onEvent makes it visible.
				if (orderDetails.commodityType.equals("1")) {
					mOrderDetailsOrdernumbers.setText(orderDetails.orderNumber);
					// Type "1" shows createTime as the date, while types "2" to "4" show
					// newOrderDate.
					mOrderDetailsDate.setText(orderDetails.createTime);
					ImageLoader.getInstance().displayImage(
							"" + orderDetails.cover, OrdersDetailsImg);
					mOrderDetailsCourseName
							.setText(orderDetails.curriculumName);
					mOrderDetailsTeaName.setText(orderDetails.openName);
					// The same orderPrice fills the price, unit price, total and paid fields.
					mOrderDetailsTeaprice.setText("¥" + orderDetails.orderPrice);
					mOrderDetailsOnePrice.setText("单价:¥"
							+ orderDetails.orderPrice + "/小时");
					mOrderDetailsAllPrice.setText("总价:¥"
							+ orderDetails.orderPrice);
					mOrderDetailsPayment.setText("实付金额:¥"
							+ orderDetails.orderPrice);
					OrderDetailsPayments.setText(orderDetails.orderPrice + "元");
					mOrderDetailsTime.setText(orderDetails.newOrderDate);
					// curriculumType picks the label drawable; values other than "1" to "4" and
					// "6" hide the label view.
					if (orderDetails.curriculumType.equals("1")) {
						mOrderDetailsWaresType
								.setBackgroundResource(R.drawable.main_course_bg1);
					} else if (orderDetails.curriculumType.equals("2")) {
						mOrderDetailsWaresType
								.setBackgroundResource(R.drawable.main_course_bg2);
					} else if (orderDetails.curriculumType.equals("3")) {
						mOrderDetailsWaresType
								.setBackgroundResource(R.drawable.main_course_bg3);
					} else if (orderDetails.curriculumType.equals("4")) {
						mOrderDetailsWaresType
								.setBackgroundResource(R.drawable.main_course_bg4);
					} else if (orderDetails.curriculumType.equals("6")) {
						mOrderDetailsWaresType
								.setBackgroundResource(R.drawable.tea_name_label);
					} else {
						mOrderDetailsWaresType.setVisibility(View.GONE);
					}
				} else if (orderDetails.commodityType.equals("2")) {
					tv1.setVisibility(View.GONE);
					mOrderDetailsWaresType
							.setBackgroundResource(R.drawable.answer_label);
					mOrderDetailsOrdernumbers.setText(orderDetails.orderNumber);
					mOrderDetailsCourseName.setText(orderDetails.answerName);
					mOrderDetailsDate.setText(orderDetails.newOrderDate);
					ImageLoader.getInstance().displayImage(
							"" + orderDetails.pic, OrdersDetailsImg);
					mOrderDetailsTeaName.setText(orderDetails.storeName);
					mOrderDetailsTeaprice.setText("¥"
							+ orderDetails.answerPrice);
					mOrderDetailsOnePrice.setText("单价:¥"
							+ orderDetails.answerPrice + "/小时");
					mOrderDetailsAllPrice.setText("总价:¥"
							+ orderDetails.answerPrice);
					mOrderDetailsPayment.setText("实付金额:¥"
							+ orderDetails.answerPrice);
					OrderDetailsPayments.setText(orderDetails.answerPrice
							+ "元");
					mOrderDetailsTime.setText(orderDetails.newOrderDate);
				} else if (orderDetails.commodityType.equals("3")) {
					tv1.setVisibility(View.GONE);
					mOrderDetailsWaresType
							.setBackgroundResource(R.drawable.diagnose_label);
					mOrderDetailsOrdernumbers.setText(orderDetails.orderNumber);
					mOrderDetailsCourseName
							.setText(orderDetails.curriculumName);
					mOrderDetailsDate.setText(orderDetails.newOrderDate);
					ImageLoader.getInstance().displayImage(
							"" + orderDetails.cover, OrdersDetailsImg);
					mOrderDetailsTeaName.setText(orderDetails.storeName);
					mOrderDetailsTeaName.setVisibility(View.GONE);
					mOrderDetailsTeaprice.setText("¥" + orderDetails.orderPrice);
					mOrderDetailsOnePrice.setText("单价:¥"
							+ orderDetails.orderPrice + "/小时");
					mOrderDetailsAllPrice.setText("总价:¥"
							+ orderDetails.orderPrice);
					mOrderDetailsPayment.setText("实付金额:¥"
							+ orderDetails.orderPrice);
					OrderDetailsPayments.setText(orderDetails.orderPrice + "元");
					mOrderDetailsTime.setText(orderDetails.newOrderDate);
				} else if (orderDetails.commodityType.equals("4")) {
					tv1.setVisibility(View.GONE);
					mOrderDetailsWaresType
							.setBackgroundResource(R.drawable.diagnose_label);
					mOrderDetailsOrdernumbers.setText(orderDetails.orderNumber);
					mOrderDetailsCourseName
							.setText(orderDetails.curriculumName);
					mOrderDetailsDate.setText(orderDetails.newOrderDate);
					ImageLoader.getInstance().displayImage(
							"" + orderDetails.cover, OrdersDetailsImg);
					mOrderDetailsTeaName.setText(orderDetails.storeName);
					mOrderDetailsTeaName.setVisibility(View.GONE);
					mOrderDetailsTeaprice.setText("¥" + orderDetails.orderPrice);
					mOrderDetailsOnePrice.setText("单价:¥"
							+ orderDetails.orderPrice + "/小时");
					mOrderDetailsAllPrice.setText("总价:¥"
							+ orderDetails.orderPrice);
					mOrderDetailsPayment.setText("实付金额:¥"
							+ orderDetails.orderPrice);
					OrderDetailsPayments.setText(orderDetails.orderPrice + "元");
					mOrderDetailsTime.setText(orderDetails.newOrderDate);
				}
			} else {
				// API error 600002 sends the user to LoginActivity; every other failure just shows
				// the stored message.
				if (code == 600002) {
					Intent login = new Intent(OrderDetailsActivity.this,
							LoginActivity.class);
					startActivity(login);
					CustomToast.showToast(OrderDetailsActivity.this, "账号异常",
							3000);
				} else {
					CustomToast.showToast(OrderDetailsActivity.this, message,
							3000);
				}
			}
			// The progress dialog opened in onCreate is dismissed on both paths.
			CustomProgressDialog.dismiss(OrderDetailsActivity.this);
			super.onPostExecute(result);
		}
	}

	/**
	 * Sends the cancel or delete request built by onClick. The URL already holds the id and
	 * status, so doInBackground only performs the GET.
	 */
	class DelOrderTask extends AsyncTask<String, Void, Boolean> {
		String message;
		String results;
		int code;

		@Override
		protected Boolean doInBackground(String... params) {
			Boolean b = false;
			try {
				if (userEntity != null) {
					results = HttpUtils.get(userEntity.token,
							userEntity.openId, params[0]);
				}
				LogUtil.e(TAG, results);
				b = true;
			} catch (HttpUtils.ApiException e) {
				e.printStackTrace();
				message = e.getMessage();
				code = e.errno;
				b = false;
			} catch (IOException e) {
				e.printStackTrace();
				message = "请检查您的网络问题！！！";
				b = false;
			} catch (JSONException e) {
				e.printStackTrace();
				message = "请求地址错误";
				b = false;
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				// On success, the raw reply text is shown as the toast.
				CustomToast.showToast(OrderDetailsActivity.this, results, 3000);
				// A deleted order is left with only a disabled 已删除 button, while tv1 and tv3 are
				// gone, so no further action can start here; orderStatus is not changed.
				if (status.equals("delete")) {
					LogUtil.e("devuser",
							"aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa");
					tv1.setVisibility(View.GONE);
					tv2.setText("已删除");
					tv2.setEnabled(false);
					tv2.setBackgroundResource(R.drawable.grey_write);
					tv2.setTextColor(getResources()
							.getColor(R.color.main_title));
					tv3.setVisibility(View.GONE);
				} else if (status.equals("calloff")) {
					tv1.setVisibility(View.GONE);
					tv2.setText("删除订单");
					tv2.setBackgroundResource(R.drawable.grey_write);
					tv2.setTextColor(getResources()
							.getColor(R.color.main_title));
					tv3.setVisibility(View.GONE);
					orderDetails.orderStatus = "8";
				}
				// The -1 keeps this screen's own onEvent from applying the rated state.
				EventBus.getDefault().post(new EvaluateEventBus(-1));
			} else {
				if (code == 600002) {
					Intent login = new Intent(OrderDetailsActivity.this,
							LoginActivity.class);
					startActivity(login);
					CustomToast.showToast(OrderDetailsActivity.this, "账号异常",
							3000);
				} else {
					showContent();
					CustomToast.showToast(OrderDetailsActivity.this, message,
							3000);
				}
			}
			CustomProgressDialog.dismiss(OrderDetailsActivity.this);
			super.onPostExecute(result);
		}
	}

	/**
	 * Submits a refund request as JSON. It reads the cause and text from the popup held in pop
	 * while it runs, and that popup is dismissed only after success.
	 */
	class RefundTask extends AsyncTask<String, Void, Boolean> {
		String message;
		String results;
		int code;

		@Override
		protected Boolean doInBackground(String... params) {
			Boolean b = false;
			try {
				// The body carries the refund cause and text from the popup, the order number
				// passed to execute, and the user's openId, all as strings.
				JSONObject jo = new JSONObject();
				jo.put("refundType", "" + pop.getCause());
				jo.put("refundInfo", "" + pop.getInput());
				jo.put("orderNumber", "" + params[0]);
				jo.put("openId", "" + userEntity.openId);
				if (userEntity != null) {
					// The first argument comes from StringUtil.makeNumbers() and the second names
					// the CreateRefund operation; the token and openId are sent along with the
					// body.
					results = HttpUtils.postAsyncExecute(StringUtil
							.makeNumbers(), "CreateRefund", ""
							+ userEntity.token, "" + userEntity.openId, jo);
				}
				LogUtil.e(TAG, results);
				b = true;
			} catch (HttpUtils.ApiException e) {
				e.printStackTrace();
				code = e.errno;
				message = e.getMessage();
				b = false;
			} catch (IOException e) {
				e.printStackTrace();
				message = "请检查您的网络问题！！！";
				b = false;
			} catch (JSONException e) {
				e.printStackTrace();
				message = "请求地址错误";
				b = false;
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// refunding is cleared first so the user can confirm again after a failure; on failure
			// the popup stays open for that retry.
			refunding = false;
			if (result) {
				pop.dismiss();
				CustomToast.showToast(OrderDetailsActivity.this, "申请成功",
						3000);
				tv1.setText("退款中...");
				tv1.setBackgroundResource(R.drawable.grey_write);
				tv1.setTextColor(getResources().getColor(R.color.main_title));
				tv2.setVisibility(View.GONE);
				tv3.setVisibility(View.GONE);
				// Marking the order "3" keeps later taps on tv1 from reopening the refund popup,
				// which onClick offers only for "2" and "7". The event carries -1 so that this
				// screen's onEvent does not take the refund for a rating; the lists still reload.
				orderDetails.orderStatus = "3";
				EventBus.getDefault().post(new EvaluateEventBus(-1));
			} else {
				if (code == 600002) {
					Intent login = new Intent(OrderDetailsActivity.this,
							LoginActivity.class);
					startActivity(login);
					CustomToast.showToast(OrderDetailsActivity.this, "账号异常",
							3000);
				} else {
					CustomToast.showToast(OrderDetailsActivity.this, message,
							3000);
				}
			}
			// No progress dialog was shown for the refund, so unlike the other two tasks none is
			// dismissed here.
			super.onPostExecute(result);
		}
	}
}
