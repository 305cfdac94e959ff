/*
 * Handles the editor action of a cart row's quantity field. It parses the typed text, clamps it to
 * the item's inventory and writes the result to both the field and the ShopCarInfoBean. It then
 * hides the keyboard and asks ShoppingActivity to recompute totals.
 */
package com.jalnevan.laborunion.adapter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.jalnevan.laborunion.bean.mall.ShopCarInfoBean;
import com.jalnevan.laborunion.mall.ShoppingActivity;
import com.jalnevan.laborunion.util.ToastUtil;

class CartQuantityListener implements OnEditorActionListener {
	
	final ShopCarAdapter adapter;
	final ShopCarViewHolder holder;
	final ShopCarInfoBean bean;

	CartQuantityListener(ShopCarAdapter adapter, ShopCarViewHolder holder, ShopCarInfoBean bean) {
		this.adapter = adapter;
		this.holder = holder;
		this.bean = bean;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		String content = holder.quantityInput.getText().toString().trim();
		if (!content.equals("")) {
			int num = 0;
			try {
				num = Integer.parseInt(content);
			} catch (Exception e) {
				ToastUtil.showToast(adapter.context, "输入有误");
				// On text that is not an integer the method returns here, so the field keeps the
				// bad text, the bean is unchanged and no totals refresh runs.
				return true;
			}
			// Example: inventory 5 and input 8 set both the field and the bean's count to 5; input
			// 3 is stored as 3.
			if (num > bean.getInventory()) {
				ToastUtil.showToast(adapter.context, "库存不足,剩余商品数:" + bean.getInventory());
				holder.quantityInput.setText(bean.getInventory() + "");
				bean.setNum(bean.getInventory());
			} else {
				holder.quantityInput.setText(num + "");
				bean.setNum(num);
			}
		} else {
			// An empty field is reset to the bean's current count.
			holder.quantityInput.setText(bean.getNum() + "");
			ToastUtil.showToast(adapter.context, "输入有误");
		}
		holder.quantityInput.clearFocus();
		// 隐藏输入键盘
		InputMethodManager imm = (InputMethodManager) adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(holder.quantityInput.getWindowToken(), 0);
		((ShoppingActivity)adapter.context).refreshTotals(true);
		// Returning true consumes the editor action on every path.
		return true;
	}
}
