/*
 * Opens the MallDetails screen for the product captured when the left half of a ProductPairAdapter
 * row was bound, passing it as the OBJECT_KEY extra through the adapter's context.
 */
package com.jalnevan.laborunion.adapter;

import android.content.Intent;
import android.view.View;

import com.jalnevan.laborunion.bean.mall.product.ProductBean;
import com.jalnevan.laborunion.mall.MallDetails;

class LeftProductClickListener implements View.OnClickListener {

    final ProductPairAdapter adapter;
    final ProductBean product;

    LeftProductClickListener(ProductPairAdapter adapter, ProductBean product){
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, MallDetails.class);
        intent.putExtra("OBJECT_KEY", product);
        adapter.context.startActivity(intent);
    }
}
