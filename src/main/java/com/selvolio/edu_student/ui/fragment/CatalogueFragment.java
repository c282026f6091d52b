/*
 * Lists the catalogue entries of a small class, taken from the slaves list of the host
 * SmallClassDetailsActivity. The host must be that activity, since initView casts to it. The list
 * is filled once in onCreateView, and item clicks are routed to this fragment.
 */
package com.selvolio.edu_student.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.selvolio.edu_student.R;
import com.selvolio.edu_student.ui.activity.SmallClassDetailsActivity;
import com.selvolio.edu_student.ui.adapter.CatalogueAdapter;

import java.util.List;

public class CatalogueFragment extends Fragment implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	private View mView;
	private ListView mCatalogueListView;
	private String TAG = "CatalogueFragment";
	private List list;
	private Activity mActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_catalogue, null);
		initView();
		registerListener();
		return mView;
	}

	public void initView() {
		mActivity = getActivity();
		mCatalogueListView = (ListView) mView.findViewById(R.id.catalogue_listview);
		
		// When slaves is null no adapter is set and the empty view is not attached.
		if(((SmallClassDetailsActivity) mActivity).smallClassDetails.slaves != null) {
			
			final CatalogueAdapter catalogueAdapter = new CatalogueAdapter(mActivity);
			
			// The adapter's own backing list is filled before setAdapter, so the first layout
			// already shows every entry.
			list = catalogueAdapter.getAdapterData();
			list.addAll(((SmallClassDetailsActivity) mActivity).smallClassDetails.slaves);
			
			mCatalogueListView.setAdapter(catalogueAdapter);
			
			// Made visible and then handed to the ListView, which hides it while the adapter has
			// entries and shows it when slaves is empty.
			mView.findViewById(R.id.all_no_message).setVisibility(View.VISIBLE);
			mCatalogueListView.setEmptyView(mView.findViewById(R.id.all_no_message));
			
		}
		
	}

	public void registerListener() {
		mCatalogueListView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

}
