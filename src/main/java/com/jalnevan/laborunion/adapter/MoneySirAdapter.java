/*
 * Adapter over a list of MoneySirItemBean that shows one product per row, reusing rows through a
 * MoneySirHolder kept in the row's tag. Each getView call fills the product name, bank name, value
 * date, investment cycle and return rate. It also toggles a flag image from the break_even field
 * and hides the divider under the last row.
 */
package com.jalnevan.laborunion.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.bean.MoneySirBean.MoneySirItemBean;

import java.util.List;

/**
 * 资金精灵的适配器
 */
public class MoneySirAdapter extends BaseAdapter{
	

	/** Context 对象 */
	private Context context;

	private List<MoneySirItemBean> items;


	public MoneySirAdapter(Context context, List<MoneySirItemBean> items) {
		this.context = context;
		this.items = items;
	}


	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MoneySirItemBean item = (MoneySirItemBean)getItem(position);
		MoneySirHolder holder;
		if (convertView == null) {
			holder = new MoneySirHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.moneysir_adapter_layout, null);
			holder.flagView = (ImageView)convertView.findViewById(R.id.statu_iv);
			holder.nameView = (TextView)convertView.findViewById(R.id.profucts_title_tv);
			holder.bankView = (TextView)convertView.findViewById(R.id.profucts_from_tv);
			holder.cycleView = (TextView)convertView.findViewById(R.id.date_time_tv);
			holder.rateView = (TextView)convertView.findViewById(R.id.sir_rate_tv);
			holder.dateView = (TextView)convertView.findViewById(R.id.value_date_tv);
			holder.dividerView = convertView.findViewById(R.id.bottom);
			convertView.setTag(holder);
		} else {
			holder = (MoneySirHolder)convertView.getTag();
		}

		// Only the exact string "1" shows the flag; every other value hides it, so a reused row
		// never keeps the flag of its earlier item.
		if(item.getBreak_even().equals("1")){//显示  已保本
			holder.flagView.setVisibility(View.VISIBLE);
		}
		else{
			holder.flagView.setVisibility(View.GONE);
		}

		holder.nameView.setText(item.getProduct_name());
		holder.bankView.setText("【"+item.getBankName()+"】");
		holder.dateView.setText(item.getValue_date());
		holder.cycleView.setText(item.getInvest_cycle()+"天");
		// The stored rate is divided by 100 before the percent sign: "450" becomes 4.5%, and "500"
		// becomes 5.0% because the float keeps one decimal.
		holder.rateView.setText(Float.parseFloat(item.getReturn_rate())/100+"%");
		// Rows before the last show the divider and the row at items.size() - 1 hides it. Example:
		// with 3 items rows 0 and 1 show it, row 2 does not.
		if(position<items.size()-1){
			holder.dividerView.setVisibility(View.VISIBLE);
		}else{
			holder.dividerView.setVisibility(View.GONE);
		}
		return convertView;
	}
}
