/*
 * Collects a union-founding application: company name, staff count, company type, contact name and
 * phone, a region from a picker dialog, and a licence photo taken by camera or picked from the
 * gallery. Every text change and every image result recomputes whether the submit button is
 * enabled. Pressing submit runs validateInput, copies the trimmed fields into requestParam and
 * posts the JSON with a compressed licence image under request code 1001. The BaseActivity
 * callbacks then restore the button and either show a toast or show a success dialog. imageUri is
 * the shared state that links the picker, validation, submission and saved instance state.
 */
package com.jalnevan.laborunion.my;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.bean.GonghuiApplyRequestParam;
import com.jalnevan.laborunion.bean.RegionBean;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.core.BaseActivity;
import com.jalnevan.laborunion.core.CommonParams;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.ToastUtil;
import com.jalnevan.laborunion.view.CustomDialogBuilder;
import com.jalnevan.laborunion.view.wheel.RegionPickerDialog;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工会申请页面
 */
public class GonghuiApplyActivity extends BaseActivity implements TextWatcher,OnClickListener {
	/**
	 * Request codes checked in onActivityResult; a camera result is only accepted when cameraUri
	 * was set before the capture.
	 */
	final int REQUEST_CAMERA = 0;
	final int REQUEST_GALLERY = 1;

	private EditText companyNameEdit;
	private EditText personNumEdit;
	private EditText companyTypeEdit;
	private EditText bossNameEdit;
	private EditText bossPhoneEdit;
	private ImageView licensePreview;
	private TextView licenseHintText;
	TextView regionText;
	private TextView submitButton;

	/**
	 * Holds the target of a pending camera capture; a RESULT_OK capture moves it into imageUri and
	 * clears it.
	 */
	Uri cameraUri;
	/**
	 * The chosen licence image, always a file URI; null means no image yet, which keeps submit
	 * disabled and makes validation open the picker.
	 */
	private Uri imageUri;
	/**
	 * Must already hold province, city, district and districtId when validateInput runs; submit
	 * later copies the form values into it.
	 */
	GonghuiApplyRequestParam requestParam;
	ConfirmDialog imagePicker;
	RegionBean region;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rongyu_apply_layout);
		// Restores the image URI written by onSaveInstanceState, so a recreated activity still
		// knows which licence was chosen.
		if (savedInstanceState != null) {
			imageUri = savedInstanceState.getParcelable("imageUri");
		}
		initViews();
		initRequestParam();
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// The key is only written when an image exists, so a restore without it leaves imageUri
		// null and the form reads as having no image.
		if (imageUri != null) {
			savedInstanceState.putParcelable("imageUri", imageUri);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void initRequestParam() {
		requestParam = new GonghuiApplyRequestParam();
	}

	private void initViews() {
		// ApplyInfoLoader runs on its own thread, started before any view is looked up.
		Thread loader = new Thread(new ApplyInfoLoader(this));
		loader.start();
		findViewById(R.id.btn_regon).setOnClickListener(this);
		regionText = ((TextView) findViewById(R.id.txt_region));
		companyNameEdit = (EditText) findViewById(R.id.edit_company_name);
		companyNameEdit.addTextChangedListener(this);
		personNumEdit = (EditText) findViewById(R.id.edit_person_num);
		personNumEdit.addTextChangedListener(this);
		bossNameEdit = (EditText) findViewById(R.id.edit_boss_name);
		bossNameEdit.addTextChangedListener(this);
		bossPhoneEdit = (EditText) findViewById(R.id.edit_boss_phone);
		bossPhoneEdit.addTextChangedListener(this);

		companyTypeEdit = (EditText) findViewById(R.id.edit_company_type);
		companyTypeEdit.addTextChangedListener(this);

		licenseHintText = (TextView) findViewById(R.id.txt_license);
		// The two literals joined give the shown text, so allLen is its full length: characters 0
		// to 7 ("企业营业执照上传", 8 chars) get the red style, index 8 (the colon) stays unstyled, and
		// index 9 to the end gets the gray style.
		int firstTextLen = "企业营业执照上传".length();
		int allLen = firstTextLen + ":(请将企业营业执照拍照并上传，并保证图片清晰准确，否则将影响申请资格)".length();
		SpannableString styledText = new SpannableString("企业营业执照上传:(请将企业营业执照拍照并上传，并保证图片清晰准确，否则将影响申请资格)");
		styledText.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance_Red), 0, firstTextLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		styledText.setSpan(new TextAppearanceSpan(this, R.style.TextAppearance_Gray), firstTextLen + 1, allLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		licenseHintText.setText(styledText, TextView.BufferType.SPANNABLE);
		licensePreview = (ImageView) findViewById(R.id.img_preview);
		licensePreview.setOnClickListener(this);
		submitButton = (TextView) findViewById(R.id.btn_submit);
		submitButton.setOnClickListener(this);
		// Created once and reused; the two listeners receive the camera and gallery choices.
		imagePicker = ConfirmDialog.create(this,new  CaptureClickListener(this),new GalleryPickClickListener(this));
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, showing one toast and usually
	 * focusing that field, so the user fixes one problem at a time. It returns true only when
	 * every check passes. Staff count must be 1 to 1000000: "0" fails the lower check, "1000001"
	 * fails the upper one. Name and type allow 30 chars, contact name 20. A missing image hides
	 * the keyboard and opens the picker instead of focusing a field.
	 */
	private boolean validateInput() {
		boolean result = false;
		if (TextUtils.isEmpty(companyNameEdit.getText().toString())) {
			ToastUtil.showToast(getBaseContext(), "单位名称不能为空");
			requestInputFocus(companyNameEdit);
		}else if(companyNameEdit.getText().toString().length() > 30 )
		{
			ToastUtil.showToast(getBaseContext(), "单位名称过长,不能超过30字");
			requestInputFocus(companyNameEdit);
		}else if (TextUtils.isEmpty(requestParam.getCity())||TextUtils.isEmpty(requestParam.getProvince())||TextUtils.isEmpty(requestParam.getDistrict())||TextUtils.isEmpty(requestParam.getDistrictId()))
			{
				ToastUtil.showToast(getBaseContext(), "请选择地区");
		} else if (TextUtils.isEmpty(personNumEdit.getText().toString())) {
			ToastUtil.showToast(getBaseContext(), "在职人数不能为空");
			requestInputFocus(personNumEdit);
		}else if(Integer.parseInt(personNumEdit.getText().toString()) > 1000000){
			ToastUtil.showToast(getBaseContext(), "在职人数不能超过1000000");
			requestInputFocus(personNumEdit);
		}else if(Integer.parseInt(personNumEdit.getText().toString()) <=0){
			ToastUtil.showToast(getBaseContext(), "在职人数必须大于0");
			requestInputFocus(personNumEdit);
		}else if (TextUtils.isEmpty(companyTypeEdit.getText().toString())) {
			ToastUtil.showToast(getBaseContext(), "企业类型不能为空");
			requestInputFocus(companyTypeEdit);
		}else if(companyTypeEdit.getText().toString().length() > 30){
			ToastUtil.showToast(getBaseContext(), "企业类型文字过长,不能超过30个字");
			requestInputFocus(companyTypeEdit);
		}else if (TextUtils.isEmpty(bossNameEdit.getText().toString())) {
			ToastUtil.showToast(getBaseContext(), " 联系人名字不能为空");
			requestInputFocus(bossNameEdit);
		}else if(bossNameEdit.getText().toString().length() > 20){
			ToastUtil.showToast(getBaseContext(), "联系人名字过长,不能超过20个字");
			requestInputFocus(bossNameEdit);
		} else if (TextUtils.isEmpty(bossPhoneEdit.getText().toString())) {
			ToastUtil.showToast(getBaseContext(), "手机号码不能为空");
			requestInputFocus(bossPhoneEdit);
		} else if (!CommonUtils.isMobileNumber(bossPhoneEdit.getText().toString())) {
			ToastUtil.showToast(getBaseContext(), "手机号格式错误");
			requestInputFocus(bossPhoneEdit);
		}  else if(imageUri == null){
			ToastUtil.showToast(getBaseContext(), "请上传企业营业执照");
			hideKeyboard(bossPhoneEdit);		
			openImagePicker();
		}else{
			result = true;
		}
		return result;
	}

	/**
	 * Counts required inputs that are blank after trimming, plus a missing image, and enables
	 * submit only at zero. Region is not counted, so submit can be enabled without a region and
	 * validateInput then reports it. A whitespace-only field keeps the button disabled here even
	 * though validateInput would accept it.
	 */
	final void updateSubmitState() {
		int emptyCount = 0;
		
		if (TextUtils.isEmpty(companyNameEdit.getText().toString().trim())) {
			emptyCount++;
		}
		if (TextUtils.isEmpty(companyTypeEdit.getText().toString().trim())) {
			emptyCount++;
		}
		if(TextUtils.isEmpty(personNumEdit.getText().toString().trim())){
			emptyCount++;
		}
		if (TextUtils.isEmpty(bossNameEdit.getText().toString().trim())) {
			emptyCount++;
		}

		if (TextUtils.isEmpty(bossPhoneEdit.getText().toString().trim())) {
			emptyCount++;
		}

		if (imageUri == null) {
			emptyCount++;
		}
		// 地区在提交时校验，这里不计入
		if(!TextUtils.isEmpty(requestParam.getCity())&&!TextUtils.isEmpty(requestParam.getProvince())&&!TextUtils.isEmpty(requestParam.getDistrict())&&TextUtils.isEmpty(requestParam.getDistrictId()))
		{
		}
		if (emptyCount == 0) {
			submitButton.setEnabled(true);
		} else {
			submitButton.setEnabled(false);
		}
	}

	private void submit() {
		hideKeyboard(companyNameEdit);
		if (validateInput()) {
			// imageUri is always a file URI, so its path opens directly; this catches a file
			// deleted after it was picked, before the button is locked.
			File pic = new File(imageUri.getPath());
			if(!pic.exists()){
				ToastUtil.showToast(getBaseContext(), "图片已经被删除,请重新选择图片");
				return;
			}
			// Locks the button while the upload runs; every result callback calls
			// resetSubmitButton to undo this.
			submitButton.setEnabled(false);
			submitButton.setText("正在提交中");

			requestParam.setCompanyName(companyNameEdit.getText().toString().trim());
			requestParam.setPersonNum(Integer.parseInt(personNumEdit.getText().toString().trim()));
			requestParam.setBossName(bossNameEdit.getText().toString().trim());
			requestParam.setBossPhone(bossPhoneEdit.getText().toString().trim());
			requestParam.setCompanyType(companyTypeEdit.getText().toString().trim());
			JSONObject json = new CommonParams(getBaseContext()).toJson();
			// A JSONException skips the post and only restores the button, with no toast.
			try {
				requestParam.setJSONObject(json);
				// Request code 1001 is matched in onDataLoaded; the image path is compressed with
				// a limit argument of 1024 and sent under the file name taken from imageUri.
				postFile(ApiUrls.GONGHUI_APPLY_URL, json, 1001, new StringResponseType(this),
						CommonUtils.compressImageFile(imageUri.getPath(), 1024),CommonUtils.getFileNameFromUri(imageUri));
			} catch (JSONException e) {
				resetSubmitButton();
			}
		}
	}

	/**
	 * Recomputes enablement from the current inputs rather than simply enabling, then restores the
	 * label.
	 */
	private void resetSubmitButton() {
		updateSubmitState();
		submitButton.setText("提交");
	}

	private void openImagePicker() {
		imagePicker.show();
	}

	private void showRegionPicker() {
		// The field region is handed to the picker as its starting value and may be null; the
		// choice goes to ApplyRegionSelectListener.
		final RegionPickerDialog regionPicker = new RegionPickerDialog(this, region, new ApplyRegionSelectListener(this));
		regionPicker.show();
	}

	@Override
	public void onRequestResult(int requestCode, int resultCode, Object data, String message) {
		// A non-success reply; the server message is shown as-is after the button is restored.
		resetSubmitButton();
		ToastUtil.showToast(getBaseContext(), message);
	}

	@Override
	public void onDataLoaded(int requestCode, Object data) {
		switch (requestCode) {
		// Only the apply request is handled; the dialog can't be cancelled, so its confirm button,
		// handled by FinishClickListener, is the only way out of it.
		case 1001:
			resetSubmitButton();
			CustomDialogBuilder builder = new CustomDialogBuilder(this);
			builder.setTitle("操作结果");
			builder.setMessage("信息提交成功,请耐心等待结果!");
			builder.setCancelable(false);
			builder.setPositiveButton(R.string.confirm, new FinishClickListener(this));
			builder.show();
			break;
		}
	}

	@Override
	public void onRequestError(int requestCode) {
		resetSubmitButton();
		ToastUtil.showToast(getBaseContext(), "网络异常");
	}

	@Override
	public void onEmptyData(int requestCode) {
		resetSubmitButton();
		ToastUtil.showToast(getBaseContext(), "信息有误，请重新输入");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// An edit in any of the five watched fields re-evaluates the submit button.
		updateSubmitState();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results change nothing, including the button state.
		if (resultCode == RESULT_OK) {
			if (requestCode == REQUEST_CAMERA) {
				// Null means no capture was pending, so the result is ignored.
				if (cameraUri != null) {
					imageUri = cameraUri;
					cameraUri = null;
					// Uri.decode turns escaped characters back before the string goes to
					// ImageLoader for the preview.
					ImageLoader.getInstance().displayImage(Uri.decode(imageUri.toString()), licensePreview);
				}
			}
			if (requestCode == REQUEST_GALLERY) {
				// Resolves the gallery content URI to a file path through the MediaStore DATA
				// column, taking the first row, so imageUri stays a file URI that submit can open
				// with File.
				Uri selectedImage = data.getData();
				Cursor cursor = managedQuery(selectedImage, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
				if (cursor != null) {
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					String filePath = cursor.getString(column_index);
					imageUri = Uri.fromFile(new File(filePath));
					ImageLoader.getInstance().displayImage(Uri.decode(imageUri.toString()), licensePreview);
				} else {
					ToastUtil.showToast(getBaseContext(), "图片处理失败");
				}
			}
			// Runs for both request codes, so a newly chosen image can enable submit.
			updateSubmitState();
		}
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.img_preview:
			openImagePicker();
			break;
			case R.id.btn_submit:
				submit();
				break;
			case R.id.btn_regon:
				showRegionPicker();
				break;	
		}
	}

}
