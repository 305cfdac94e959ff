/*
 * Lets the user choose no invoice, a personal invoice or a company invoice, enter a title, and
 * hand the edited Invoice back to the caller. onCreate wires the views and prefills the title from
 * preferences, then initInvoice takes an Invoice from the "dataKey" extra (or a new one) and
 * checks the matching radio button. The radio listener keeps the need flag (0 none, 1 personal, 2
 * company) and the title area's visibility in step. The confirm click validates the title, saves
 * it to preferences and returns the invoice under "SELECT_RESULT_KEY".
 */
package com.jalnevan.laborunion.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.bean.mall.order.Invoice;
import com.jalnevan.laborunion.core.BaseActivity;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.Preferences;
import com.jalnevan.laborunion.util.ToastUtil;

public class InvoiceActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private EditText invoiceNameInput;
    private Invoice invoice;
    private View invoiceView;
    private int invoiceViewHeight;
    private Preferences userSession;

    private void initViews() {
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        RadioGroup rg = (RadioGroup) findViewById(R.id.group);
        rg.setOnCheckedChangeListener(this);
        invoiceView = findViewById(R.id.invoiceView);
        invoiceViewHeight = invoiceView.getLayoutParams().height;
        invoiceNameInput = (EditText) findViewById(R.id.invoiceNameInput);
        // The saved title is only a default: initInvoice overwrites it when the incoming invoice
        // is personal or company.
        invoiceNameInput.setText(userSession.getInvoiceTitle());
    }

    /**
     * 初始化发票对象
     */
    private void initInvoice() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            invoice = (Invoice) extras.getSerializable("dataKey");
        }
        if (invoice == null) {
            invoice = new Invoice();
        }
        // Any flag other than 1 or 2 falls to the no-invoice branch, which hides the title area.
        if (invoice.getNeedinvoice() == 1) {
            ((RadioButton) findViewById(R.id.rbt_person)).setChecked(true);
            invoiceNameInput.setText(invoice.getInvoicename());
        } else if (invoice.getNeedinvoice() == 2) {
            ((RadioButton) findViewById(R.id.rbt_company)).setChecked(true);
            invoiceNameInput.setText(invoice.getInvoicename());
        } else {
            ((RadioButton) findViewById(R.id.rbt_no)).setChecked(true);
            invoiceView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbt_no:
                invoice.setNeedinvoice(0);
                invoiceView.setVisibility(View.GONE);
                break;
            case R.id.rbt_person:
                invoice.setNeedinvoice(1);
                invoiceView.setVisibility(View.VISIBLE);
                break;
            case R.id.rbt_company:
                invoice.setNeedinvoice(2);
                invoiceView.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                String invoiceName = invoiceNameInput.getText().toString();
                if (invoiceName == null) {
                    invoiceName = "";
                }
                // Rejected input leaves the invoice untouched and keeps the screen open.
                if (CommonUtils.hasSpecialChars(invoiceName)) {
                    ToastUtil.showToast(this, "不能包含特殊符号!");
                    return;
                } else {
                    // With no invoice the typed title is dropped from the invoice, whatever was
                    // entered.
                    if(invoice.getNeedinvoice() == 0){
                        invoice.setInvoicename("");
                    }else{
                        invoice.setInvoicename(invoiceName);
                    }
                }
                // A company invoice needs a name; returning here sends no result.
                if (invoice.getNeedinvoice() == 2 && TextUtils.isEmpty(invoiceName)) {
                    ToastUtil.showToast(getBaseContext(), "请填写公司名字");
                    return;
                }
                // An empty personal title defaults to "个人", e.g. blank input with flag 1 yields
                // invoicename "个人".
                if(invoice.getNeedinvoice() == 1 && TextUtils.isEmpty(invoiceName)){
                    invoice.setInvoicename("个人");
                }
                // The preference is updated from any non-empty input, even when the flag is 0, so
                // the text is offered again next time.
                if (!TextUtils.isEmpty(invoiceName)) {
                    userSession.setInvoiceTitle(invoiceName);
                }
                // The launching intent is reused as the result, so its original extras travel back
                // alongside the invoice.
                Intent data = getIntent();
                data.putExtra("SELECT_RESULT_KEY", invoice);
                setResult(Activity.RESULT_OK, data);

                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_invoice);
        userSession = Preferences.getInstance(this);
        // initViews must run first: initInvoice writes to invoiceNameInput and invoiceView, which
        // are still null before it.
        initViews();
        initInvoice();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
