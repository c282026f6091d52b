/*
 * Shows one status tab of a paged order list inside a pager: GetAllOrdersTask fetches pages of ten
 * orders over HTTP and puts them in the adapter-owned list that the status string selects. Fetches
 * start from lazyLoad (view created and tab visible), from pull-to-refresh through a delayed
 * handler message, from load-more, from an EventBus event, and from the retry button. The canLoad
 * flag lets only one fetch run at a time, and pageNo holds the next page to ask for. The handler
 * is handed to each new adapter: message 2 confirms a delete and message 3 opens a refund popup,
 * and DelOrderTask and RefundTask then change the row at the stored pos. The reload spinner, the
 * no-network panel and the pager are looked up in the host activity, so this tab switches views
 * that the whole screen shares.
 */
package com.selvolio.edu_student.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.event.EvaluateEventBus;
import com.selvolio.edu_student.model.entity.OrderManagement;
import com.selvolio.edu_student.model.entity.UserEntity;
import com.selvolio.edu_student.model.parser.OrderParser;
import com.selvolio.edu_student.model.parser.ParserUtils;
import com.selvolio.edu_student.ui.activity.LoginActivity;
import com.selvolio.edu_student.ui.activity.OrderDetailsActivity;
import com.selvolio.edu_student.ui.adapter.OrderManagementAdapter;
import com.selvolio.edu_student.ui.base.MyBaseFragment;
import com.selvolio.edu_student.ui.view.CustomProgressDialog;
import com.selvolio.edu_student.ui.view.CustomToast;
import com.selvolio.edu_student.ui.view.MyDialog;
import com.selvolio.edu_student.ui.view.RefountPopupWindow;
import com.selvolio.edu_student.ui.view.XListView;
import com.selvolio.edu_student.utils.Constant;
import com.selvolio.edu_student.utils.HttpUtils;
import com.selvolio.edu_student.utils.LogUtil;
import com.selvolio.edu_student.utils.PreferenceUtils;
import com.selvolio.edu_student.utils.StringUtil;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives row clicks and XListView pull-to-refresh and load-more callbacks; onClick is left
 * empty.
 */
public class AllOrderFragment extends MyBaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

	/**
	 * The inflated tab layout; it holds the list and the empty-message view used after each fetch.
	 */
	private View view;
	private XListView mOrderAllListView;
	/**
	 * Host activity, used as the context for dialogs, toasts and intents and as the source of the
	 * shared reload, no-network and pager views.
	 */
	private Activity orderActivity;
	private String TAG = "AllOrderFragment";
	/**
	 * The page parsed by the latest successful fetch, before it is added to the tab's list.
	 */
	private List<OrderManagement> orderManagementList;
	/**
	 * Each of list1..list6 is the data list of the adapter built on page 1 for one status: "" uses
	 * list1, "1" list2, "2" list3, "10" list4, "3" list5 and "7" list6. Item clicks, deletes and
	 * refunds index the same list.
	 */
	private List<OrderManagement> list1;
	private List<OrderManagement> list2;
	private List<OrderManagement> list3;
	private List<OrderManagement> list4;
	private List<OrderManagement> list5;
	private List<OrderManagement> list6;
	private List<OrderManagement> list7;
	/**
	 * Replaced by a new adapter on every page-1 load; later pages only notify it.
	 */
	private OrderManagementAdapter orderManagementAdapter;
	/**
	 * Read from preferences in onCreateView; its token and openId sign every request, and when it
	 * is null a fetch reports the account error.
	 */
	private UserEntity userEntity;
	/**
	 * Total page count as a string from the last successful response; null until the first one
	 * arrives.
	 */
	private String pages;
	/**
	 * Next page to request; refresh, lazyLoad and retry reset it to 1.
	 */
	private int pageNo = 1;
	/**
	 * True when no order fetch is running; it is cleared before a fetch starts and set again once
	 * its result has been handled.
	 */
	private boolean canLoad = true;
	/**
	 * True from onCreateView until onDestroyView, so lazyLoad never runs before the views exist.
	 */
	private boolean isPrepared;
	/**
	 * id and pos keep the row picked by the last handler message 2 or 3: pos is its list index,
	 * and id is its order id for delete or its order number for refund. The tasks read them when
	 * they finish.
	 */
	private String id;
	private int pos;
	/**
	 * Refund popup; RefundTask reads the chosen cause and the typed text from it on its background
	 * thread.
	 */
	private RefountPopupWindow pop;
	// True while a RefundTask is running.
	private boolean refunding = false;
	private ViewPager viewPager;
	/**
	 * Status filter sent with each request, where "" sends no status parameter; it also chooses
	 * which listN is used.
	 */
	private String status;
	/**
	 * mReload, mIvAnimation, mAllNoNet and the pager belong to the activity layout; mAfreshLoad is
	 * the retry image inside the no-network panel.
	 */
	private View mReload;
	private ImageView mIvAnimation;
	private View mAllNoNet;
	private View mAllNoMessage;
	private ImageView mAfreshLoad;

	// The system re-creates the fragment through this constructor; onCreate takes its status back
	// from the saved state.
	public AllOrderFragment() {
	}

	/**
	 * Sets the status filter for this tab; onSaveInstanceState keeps it across re-creation.
	 */
	public AllOrderFragment(String status) {
		this.status = status;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			status = savedInstanceState.getString("status");
			// A restored tab is given no new visibility hint before its view hides the pager: the
			// hint it kept says whether it is the tab shown, to load.
			isVisible = getUserVisibleHint();
		}
	}

	/**
	 * Stores status so that a fragment re-created through the no-argument constructor gets its
	 * filter back in onCreate.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("status", status);
	}

	/**
	 * eventBus 刷新数据
	 */
	@Subscribe
	public void onEvent(EvaluateEventBus event) {
		// Reloads from page 1, but only if the view exists, the fragment is visible and no fetch
		// is running.
		lazyLoad();
	}

	/**
	 * initView must run before showReload, which uses the views it looks up, and isPrepared is set
	 * just before lazyLoad so that the first load can pass its guard.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the layout's root layout parameters are not applied from the
		// container.
		view = inflater.inflate(R.layout.order_all_fragment, null);
		orderActivity = getActivity();
		userEntity = PreferenceUtils.getObject(orderActivity,
				"USER_ENTITY", "USER_ENTITY", UserEntity.class);
		initView();
		registerListener();
		// Hides the pager and starts the spinner until the first fetch result switches to content
		// or no-network.
		showReload();
		// onCreateView runs again whenever the pager re-creates this view, so the check keeps the
		// fragment registered once; onDestroy unregisters it.
		if(!EventBus.getDefault().isRegistered(this)){
			EventBus.getDefault().register(this);
		}
		isPrepared = true;
		lazyLoad();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The pager dropped this tab's view: only the new view (onCreateView) loads it again.
		isPrepared = false;
	}

	/**
	 * Unregisters from EventBus, the pair of the registration in onCreateView.
	 */
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * Loading state: spinner visible, no-network panel and pager hidden. The cast needs
	 * animation_waiting to be an animation-list drawable, or it throws ClassCastException.
	 */
	public void showReload() {
		mReload.setVisibility(View.VISIBLE);
		mAllNoNet.setVisibility(View.GONE);
		viewPager.setVisibility(View.GONE);
		mIvAnimation.setImageResource(R.drawable.animation_waiting);
		AnimationDrawable animationDrawable = (AnimationDrawable) mIvAnimation
				.getDrawable();
		animationDrawable.start();
	}

	/**
	 * Network-error state: only the no-network panel with its retry image is shown.
	 */
	public void showNoNet() {
		mReload.setVisibility(View.GONE);
		mAllNoNet.setVisibility(View.VISIBLE);
		viewPager.setVisibility(View.GONE);
	}

	/**
	 * Content state: spinner and no-network panel hidden, pager shown.
	 */
	public void showContent() {
		mReload.setVisibility(View.GONE);
		mAllNoNet.setVisibility(View.GONE);
		viewPager.setVisibility(View.VISIBLE);
	}

	/**
	 * The list comes from this fragment's view, while the other views are found in the activity,
	 * so every tab reads and toggles the same instances.
	 */
	public void initView() {
		mOrderAllListView = (XListView) view.findViewById(R.id.order_all_listview);
		
		mReload = orderActivity.findViewById(R.id.reload);
		mAllNoNet = orderActivity.findViewById(R.id.all_no_net);
		mIvAnimation = (ImageView) orderActivity.findViewById(R.id.iv_animation);
		mAfreshLoad = (ImageView) mAllNoNet.findViewById(R.id.afresh_load);
		viewPager = (ViewPager) orderActivity.findViewById(R.id.order_viewpager);
	}

	/**
	 * Enables the load-more footer and routes pull events to onRefresh and onLoadMore.
	 */
	public void registerListener() {
		mOrderAllListView.setOnItemClickListener(this);

		mOrderAllListView.setPullLoadEnable(true);
		mOrderAllListView.setXListViewListener(this);
		mOrderAllListView.visible();
	}

	/**
	 * Waits 800 ms on a new thread, then sends message 1 to the handler, which starts the page-1
	 * fetch.
	 */
	@Override
	public void onRefresh() {
		new Thread() {
			public void run() {
				try {
					sleep(800);
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}.start();
	}

	@Override
	public void onLoadMore() {
		if (canLoad) {
			canLoad = false;
			// The previous load already reached the last page, e.g. pages = 3 after loading page 3
			// gives pageNo = 4 and 4 - 1 == 3, so no request is sent and the guard is released.
			if (pages != null && pageNo - 1 == Integer.parseInt(pages)) {
				canLoad = true;
			} else {
				new GetAllOrdersTask().execute(status);
			}
		}
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * List positions count one ahead of the list index: position 1 opens list item 0. The index
	 * goes to the details screen as a string, and a status outside the six values does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (status.equals("")) {
			OrderManagement orderManagement = list1.get(position - 1);
			Intent orderDetails1 = new Intent(orderActivity,
					OrderDetailsActivity.class);
			orderDetails1.putExtra("oNumber", orderManagement.order_Number);
			orderDetails1.putExtra("pos", position - 1 + "");
			startActivity(orderDetails1);
		} else if (status.equals("1")) {
			OrderManagement orderManagement = list2.get(position - 1);
			Intent orderDetails1 = new Intent(orderActivity,
					OrderDetailsActivity.class);
			orderDetails1.putExtra("oNumber", orderManagement.order_Number);
			orderDetails1.putExtra("pos", position - 1 + "");
			startActivity(orderDetails1);
		} else if (status.equals("2")) {
			OrderManagement orderManagement = list3.get(position - 1);
			Intent orderDetails1 = new Intent(orderActivity,
					OrderDetailsActivity.class);
			orderDetails1.putExtra("oNumber", orderManagement.order_Number);
			orderDetails1.putExtra("pos", position - 1 + "");
			startActivity(orderDetails1);
		} else if (status.equals("10")) {
			OrderManagement orderManagement = list4.get(position - 1);
			Intent orderDetails1 = new Intent(orderActivity,
					OrderDetailsActivity.class);
			orderDetails1.putExtra("oNumber", orderManagement.order_Number);
			orderDetails1.putExtra("pos", position - 1 + "");
			startActivity(orderDetails1);
		} else if (status.equals("3")) {
			OrderManagement orderManagement = list5.get(position - 1);
			Intent orderDetails1 = new Intent(orderActivity,
					OrderDetailsActivity.class);
			orderDetails1.putExtra("oNumber", orderManagement.order_Number);
			orderDetails1.putExtra("pos", position - 1 + "");
			startActivity(orderDetails1);
		} else if (status.equals("7")) {
			OrderManagement orderManagement = list6.get(position - 1);
			Intent orderDetails1 = new Intent(orderActivity,
					OrderDetailsActivity.class);
			orderDetails1.putExtra("oNumber", orderManagement.order_Number);
			orderDetails1.putExtra("pos", position - 1 + "");
			startActivity(orderDetails1);
		}
	}

	/**
	 * Handles message 1 (refresh), 2 (confirm delete of row arg1, order id arg2) and 3 (refund
	 * popup for row arg1, order number in obj).
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// A refresh restarts at page 1, unless another fetch blocks it.
				if (canLoad) {
					pageNo = 1;
					canLoad = false;
					new GetAllOrdersTask().execute(status);
				} else {
					// Another fetch is running, so the refresh indicator is stopped without a new
					// request.
					mOrderAllListView.stopRefresh();
				}
				break;
			case 2:
				// Stored in fields because the dialog's click listener and DelOrderTask read them
				// later.
				pos = msg.arg1;
				id = msg.arg2 + "";
				final MyDialog dialog = new MyDialog(orderActivity,
						R.style.MenuDialogStyle, "确定删除订单?");
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();

				// The confirm button closes the dialog, shows a progress dialog and sends the
				// delete request; DelOrderTask removes row pos on success.
				dialog.findViewById(R.id.dialog_affim).setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
								CustomProgressDialog.show(orderActivity);
								LogUtil.e(TAG, "删除 ID " + id);
								// Builds the delete URL from Constant.delOrderById, e.g. id 42
								// gives "...id=42&status=delete".
								new DelOrderTask()
										.execute(Constant.delOrderById
												+ "id=" + id + "&status=delete");
							}
						});
				dialog.findViewById(R.id.dialog_cencal).setOnClickListener(
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
				break;
			case 3:
				pos = msg.arg1;
				// The order number arrives as an object and is kept as a string for RefundTask.
				id = msg.obj + "";
				LogUtil.e(TAG, msg.arg1 + "   " + id);
				pop = new RefountPopupWindow(orderActivity, 1,
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								LogUtil.e(TAG, "申请退款");
								switch (v.getId()) {
								case R.id.btn_cancel:

									pop.dismiss();
									break;
								case R.id.btn_confirm:
									// Ignores further taps while a refund request is running;
									// RefundTask clears the flag when it finishes.
									if (refunding) {
										break;
									}
									refunding = true;
									new RefundTask().execute(id + "");

									break;
								default:
									break;
								}
							}
						});
				// Shows the popup at the bottom centre of the activity's order view.
				pop.showAtLocation((View) orderActivity.findViewById(R.id.order),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Fetches one page of orders for the status passed as its argument. doInBackground only
	 * returns the raw reply, and onPostExecute parses it on the main thread.
	 */
	class GetAllOrdersTask extends AsyncTask<String, Void, Boolean> {
		String results;
		String message;
		int code;

		@Override
		protected Boolean doInBackground(String... params) {
			Boolean succeed = false;
			try {
				// Copies the argument back into the status field, which onPostExecute uses to pick
				// the list.
				status = params[0];
				if (userEntity != null) {
					LogUtil.e(TAG, userEntity.token + "                   "
							+ userEntity.openId);
					LogUtil.e(TAG, "获取订单列表 请求" + Constant.getOrderlist
							+ "pageNo=" + pageNo + "&pageSize=10&status=" + params[0]);

					// The empty status leaves out the status parameter. With pageNo 2 and status
					// "1" the other branch requests
					// "...pageNo=2&pageSize=10&status=1&curriculumType=10".
					if (params[0].equals("")) {
						results = HttpUtils.get(userEntity.token,
								userEntity.openId, Constant.getOrderlist
										+ "pageNo=" + pageNo
										+ "&pageSize=10&curriculumType=10");
					} else {
						results = HttpUtils.get(userEntity.token,
								userEntity.openId, Constant.getOrderlist
										+ "pageNo=" + pageNo + "&pageSize=10"
										+ "&status=" + params[0]
										+ "&curriculumType=10");
					}
				} else {
					// Without a stored user there is no list to parse: handled as a login-expired
					// reply.
					code = 600002;
					message = "账号异常";
					return false;
				}
				LogUtil.e(TAG, "获取订单列表  =   " + results);
				succeed = true;

			} catch (HttpUtils.ApiException e) {
				e.printStackTrace();
				code = e.errno;
				message = e.getMessage();
			} catch (IOException e) {
				e.printStackTrace();
				message = "请检查您的网络问题！！！";
			} catch (JSONException e) {
				e.printStackTrace();
				message = "请求地址错误";
			}
			return succeed;
		}

		/**
		 * Success shows content, parses the page and adds it to the tab's list; failure shows the
		 * no-network panel with a retry button, opens login for code 600002, or shows the message.
		 */
		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				showContent();
				orderManagementList = OrderParser.getOrderList(results);
				pages = ParserUtils.getPages(results);
				if (status.equals("")) {
					// Page 1 builds a new adapter and fills the adapter's own list, which is kept
					// as listN so that later pages append to the same list the adapter draws.
					if (pageNo == 1) {
						orderManagementAdapter = new OrderManagementAdapter(
								orderActivity, handler);
						list1 = orderManagementAdapter.getAdapterData();
						list1.clear();
						list1.addAll(orderManagementList);
						mOrderAllListView.setAdapter(orderManagementAdapter);
					} else {
						list1.addAll(orderManagementList);
						orderManagementAdapter.notifyDataSetChanged();
					}
				} else if (status.equals("1")) {
					if (pageNo == 1) {
						orderManagementAdapter = new OrderManagementAdapter(
								orderActivity, handler);
						list2 = orderManagementAdapter.getAdapterData();
						list2.clear();
						list2.addAll(orderManagementList);
						mOrderAllListView.setAdapter(orderManagementAdapter);
					} else {
						list2.addAll(orderManagementList);
						orderManagementAdapter.notifyDataSetChanged();
					}
				} else if (status.equals("2")) {
					if (pageNo == 1) {
						orderManagementAdapter = new OrderManagementAdapter(
								orderActivity, handler);
						list3 = orderManagementAdapter.getAdapterData();
						list3.clear();
						list3.addAll(orderManagementList);
						mOrderAllListView.setAdapter(orderManagementAdapter);
					} else {
						list3.addAll(orderManagementList);
						orderManagementAdapter.notifyDataSetChanged();
					}
				} else if (status.equals("10")) {
					if (pageNo == 1) {
						orderManagementAdapter = new OrderManagementAdapter(
								orderActivity, handler);
						list4 = orderManagementAdapter.getAdapterData();
						list4.clear();
						list4.addAll(orderManagementList);
						mOrderAllListView.setAdapter(orderManagementAdapter);
					} else {
						list4.addAll(orderManagementList);
						orderManagementAdapter.notifyDataSetChanged();
					}
				} else if (status.equals("3")) {
					if (pageNo == 1) {
						orderManagementAdapter = new OrderManagementAdapter(
								orderActivity, handler);
						list5 = orderManagementAdapter.getAdapterData();
						list5.clear();
						list5.addAll(orderManagementList);
						mOrderAllListView.setAdapter(orderManagementAdapter);
					} else {
						list5.addAll(orderManagementList);
						orderManagementAdapter.notifyDataSetChanged();
					}
				} else if (status.equals("7")) {
					if (pageNo == 1) {
						orderManagementAdapter = new OrderManagementAdapter(
								orderActivity, handler);
						list6 = orderManagementAdapter.getAdapterData();
						list6.clear();
						list6.addAll(orderManagementList);
						mOrderAllListView.setAdapter(orderManagementAdapter);
					} else {
						list6.addAll(orderManagementList);
						orderManagementAdapter.notifyDataSetChanged();
					}
				}
				// If pages is "3" and pageNo is 3, this was the last page and the footer is
				// hidden; otherwise it is hidden and shown again.
				if (pageNo == Integer.parseInt(pages)) {
					mOrderAllListView.dismiss();
				} else {
					mOrderAllListView.dismiss();
					mOrderAllListView.visible();
				}
				mOrderAllListView.stopRefresh();
				mOrderAllListView.stopLoadMore();
				// Moves to the next page only after a successful load; a failed load keeps pageNo
				// unchanged.
				pageNo++;
				canLoad = true;
			} else {
				if (message.equals("请检查您的网络问题！！！")) {
					showNoNet();
					// Retry shows the spinner again, takes the fetch guard and reloads from page
					// 1.
					mAfreshLoad.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							showReload();
							canLoad = false;
							pageNo = 1;
							new GetAllOrdersTask().execute(status);
						}
					});
					CustomToast.showToast(orderActivity, "请检查您的网络问题！！！", 3000);
				} else {
					// Code 600002, also set when no user is stored, sends the user to the login
					// screen.
					if (code == 600002) {
						showContent();
						Intent intent = new Intent(orderActivity,
								LoginActivity.class);
						orderActivity.startActivity(intent);
						CustomToast.showToast(orderActivity, "账号异常", 3000);
					} else {
						showContent();
						CustomToast.showToast(orderActivity, message, 3000);
					}
				}
			}
			// Runs after success and failure alike, so the pull indicators stop and the fetch
			// guard is released whatever the outcome.
			mOrderAllListView.stopRefresh();
			mOrderAllListView.stopLoadMore();
			canLoad = true;
			// Sets the empty-message view, which the list shows whenever its adapter is empty.
			view.findViewById(R.id.all_no_message).setVisibility(View.VISIBLE);
			mOrderAllListView.setEmptyView(view
					.findViewById(R.id.all_no_message));
		}
	}

	/**
	 * Sends the delete URL given as its argument and, on success, removes row pos from the current
	 * tab's list.
	 */
	class DelOrderTask extends AsyncTask<String, Void, Boolean> {
		String results;
		String message;
		int code;

		@Override
		protected Boolean doInBackground(String... params) {
			Boolean succeed = false;

			try {
				if (userEntity != null) {
					results = HttpUtils.get(userEntity.token,
							userEntity.openId, params[0]);
				}
				LogUtil.e(TAG, results);
				succeed = true;

			} catch (HttpUtils.ApiException e) {
				e.printStackTrace();
				code = e.errno;
				message = e.getMessage();
			} catch (IOException e) {
				e.printStackTrace();
				message = "请检查您的网络问题！！！";
			} catch (JSONException e) {
				e.printStackTrace();
				message = "请求地址错误";
			}
			return succeed;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				showContent();
				if (status.equals("")) {
					// The server's reply text is shown as the toast before the row is removed.
					CustomToast.showToast(orderActivity, results, 3000);

					list1.remove(pos);
					orderManagementAdapter.notifyDataSetChanged();
				} else if (status.equals("1")) {
					CustomToast.showToast(orderActivity, results, 3000);
					list2.remove(pos);
					orderManagementAdapter.notifyDataSetChanged();
				} else if (status.equals("2")) {
					CustomToast.showToast(orderActivity, results, 3000);
					list3.remove(pos);
					orderManagementAdapter.notifyDataSetChanged();
				} else if (status.equals("10")) {
					CustomToast.showToast(orderActivity, results, 3000);
					list4.remove(pos);
					orderManagementAdapter.notifyDataSetChanged();
				} else if (status.equals("3")) {
					CustomToast.showToast(orderActivity, results, 3000);
					list5.remove(pos);
					orderManagementAdapter.notifyDataSetChanged();
				} else if (status.equals("7")) {
					CustomToast.showToast(orderActivity, results, 3000);
					list6.remove(pos);
					orderManagementAdapter.notifyDataSetChanged();
				}

			} else {
				if (message.equals("请检查您的网络问题！！！")) {
					showNoNet();
					// Retry repeats the delete with the id chosen last, not a list fetch.
					mAfreshLoad.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							showReload();
							new DelOrderTask().execute(Constant.delOrderById + "id=" + id + "&status=delete");
						}
					});
					CustomToast.showToast(orderActivity, "请检查您的网络问题！！！", 3000);
				} else {
					if (code == 600002) {
						Intent intent = new Intent(orderActivity,
								LoginActivity.class);
						orderActivity.startActivity(intent);
						CustomToast.showToast(orderActivity, "账号异常", 3000);
					} else {
						showContent();
						CustomToast.showToast(orderActivity, message, 3000);
					}
				}
			}
			// Dismisses the progress dialog that the delete confirmation opened, whatever the
			// result.
			CustomProgressDialog.dismiss(orderActivity);
			super.onPostExecute(result);
		}
	}

	/**
	 * Posts a "CreateRefund" request for the order number passed as its argument and, on success,
	 * marks that row locally with status "3".
	 */
	class RefundTask extends AsyncTask<String, Void, Boolean> {
		String results;
		String message;
		int code;

		@Override
		protected Boolean doInBackground(String... params) {
			Boolean succeed = false;

			try {
				// The body holds the refund cause and text from the popup, the order number and
				// the user's openId, all as strings.
				JSONObject jo = new JSONObject();
				jo.put("refundType", pop.getCause() + "");
				jo.put("refundInfo", pop.getInput() + "");
				jo.put("orderNumber", params[0] + "");
				jo.put("openId", userEntity.openId + "");

				if (userEntity != null) {
					// The first argument is a value made by StringUtil.makeNumbers for this call,
					// passed together with the user's token and openId.
					results = HttpUtils.postAsyncExecute(
							StringUtil.makeNumbers(), "CreateRefund",
							userEntity.token + "", userEntity.openId + "", jo);
				}
				LogUtil.e(TAG, results);
				succeed = true;

			} catch (HttpUtils.ApiException e) {
				e.printStackTrace();
				code = e.errno;
				message = e.getMessage();
			} catch (IOException e) {
				e.printStackTrace();
				message = "请检查您的网络问题！！！";
			} catch (JSONException e) {
				e.printStackTrace();
				message = "请求地址错误";
			}
			return succeed;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Cleared first, so that any result lets the user try the refund again.
			refunding = false;
			if (result) {

				if (status.equals("")) {
					// Changes the local row instead of fetching again, so the list redraws the new
					// status at once.
					list1.get(pos).status = "3";
					orderManagementAdapter.notifyDataSetChanged();
				} else if (status.equals("1")) {
					list2.get(pos).status = "3";
					orderManagementAdapter.notifyDataSetChanged();
				} else if (status.equals("2")) {
					list3.get(pos).status = "3";
					orderManagementAdapter.notifyDataSetChanged();
				} else if (status.equals("10")) {
					list4.get(pos).status = "3";
					orderManagementAdapter.notifyDataSetChanged();
				} else if (status.equals("3")) {
					list5.get(pos).status = "3";
					orderManagementAdapter.notifyDataSetChanged();
				} else if (status.equals("7")) {
					list6.get(pos).status = "3";
					orderManagementAdapter.notifyDataSetChanged();
				}
				// The popup closes only on success; after a failure it stays open for another
				// attempt.
				pop.dismiss();
				CustomToast.showToast(orderActivity, "申请成功", 3000);
			} else {
				if (code == 600002) {
					Intent intent = new Intent(orderActivity,
							LoginActivity.class);
					orderActivity.startActivity(intent);
					CustomToast.showToast(orderActivity, "账号异常", 3000);
				} else {
					CustomToast.showToast(orderActivity, message, 3000);
				}
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Called from onCreateView, the EventBus event and the base fragment's visibility handling;
	 * each accepted call reloads from page 1.
	 */
	@Override
	protected void lazyLoad() {
		LogUtil.e(TAG, isPrepared + " " + isVisible);

		// Loads only when the view has been created and the fragment is visible, so hidden tabs in
		// the pager do not fetch, and not while another fetch is running.
		if (!isPrepared || !isVisible) {
			return;
		} else if (canLoad) {
			canLoad = false;
			pageNo = 1;
			new GetAllOrdersTask().execute(status);
		}
	}
}
