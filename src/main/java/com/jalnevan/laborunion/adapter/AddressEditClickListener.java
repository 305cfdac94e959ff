/*
 * Click handler for an address row's edit control: it opens ResetAddressActivity through the
 * owning adapter's context, with the row's AddressInfoBean as an extra under
 * ResetAddressActivity.ADDRESS_KEY.
 */
package com.jalnevan.laborunion.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.jalnevan.laborunion.bean.mall.AddressInfoBean;
import com.jalnevan.laborunion.my.ResetAddressActivity;

class AddressEditClickListener implements OnClickListener {
	
	final AddressAdapter adapter;
	final AddressInfoBean address;

	AddressEditClickListener(AddressAdapter adapter, AddressInfoBean address) {
		this.adapter = adapter;
		this.address = address;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, ResetAddressActivity.class);
		intent.putExtra(ResetAddressActivity.ADDRESS_KEY, address);
		// Starting an activity from a Context that is not an Activity needs this flag, so the edit
		// screen opens whatever kind of context the adapter holds.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		adapter.context.startActivity(intent);
	}
}
