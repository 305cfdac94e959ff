/*
 * Lists shipping addresses, one row per AddressInfoBean, reusing each row's views through an
 * AddressHolder kept in the row's tag. getView reads the bean for the position and fills in the
 * name, phone and full address. It shows the default marker only for a default entry and gives the
 * edit view a fresh AddressEditClickListener bound to this adapter and that bean.
 */
package com.jalnevan.laborunion.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.bean.mall.AddressInfoBean;

import java.util.List;

public class AddressAdapter extends BaseAdapter {
	Context context;
	private List<AddressInfoBean> addresses;// 关联数据

	public AddressAdapter(Context context, List<AddressInfoBean> address) {
		this.context = context;
		// The caller's list is kept as given, not copied, so changes the caller makes to it show
		// after notifyDataSetChanged.
		this.addresses = address;
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final AddressInfoBean addInfo = (AddressInfoBean) getItem(position);
		AddressHolder holder;
		// A new row is inflated and its views are looked up once; later calls with a recycled view
		// take them from the tag instead.
		if (convertView == null) {
			holder = new AddressHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.address_item_mian, null);
			holder.nameView = (TextView)convertView
					.findViewById(R.id.title);
			holder.phoneView = (TextView) convertView
					.findViewById(R.id.start_time);
			holder.editView = (TextView) convertView
				    .findViewById(R.id.edit);
			holder.addressView = (TextView) convertView
					.findViewById(R.id.addressDetail);
			holder.defaultView = (TextView) convertView
		    		.findViewById(R.id.defaultView);	
			convertView.setTag(holder);
		} else {
			holder = (AddressHolder) convertView.getTag();
		}
		holder.nameView.setText(addInfo.getName());
		holder.phoneView.setText(addInfo.getPhone());
		// The four parts are joined with no separator, so province "A", city "B", district "C" and
		// address "D" show as "ABCD".
		holder.addressView.setText(addInfo.getProvince()+
						addInfo.getCity()+addInfo.getDistrict()+addInfo.getAddress());
		// Any case of "Y" counts as default, and getIsDefault must not be null or equalsIgnoreCase
		// throws.
		holder.defaultView.setVisibility(addInfo.getIsDefault().equalsIgnoreCase("Y") ? View.VISIBLE : View.GONE);
		holder.editView.setOnClickListener(new AddressEditClickListener(this, addInfo));
		return convertView;
	}

}
