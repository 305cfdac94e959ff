/*
 * Avatar changes start from the picker dialog built in initViews. Its camera or gallery listener
 * launches an activity, and onActivityResult uploads the result through postWithImage under
 * DEFAULT_INDEX. onResponseData then saves the returned picture URL and shows the new avatar.
 * imageUri is the state shared along this path: it is written by CameraClickListener or from a
 * gallery path, and kept across recreation through the saved instance state. onCreate must run
 * before onCreateView, because initViews reads context and userSession.
 */
package com.jalnevan.laborunion.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.bean.ImageBean;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.core.BaseFragment;
import com.jalnevan.laborunion.core.CommonParams;
import com.jalnevan.laborunion.event.PhoneChangedEvent;
import com.jalnevan.laborunion.mall.ShoppingActivity;
import com.jalnevan.laborunion.my.ConfirmDialog;
import com.jalnevan.laborunion.my.FeedbackActivity;
import com.jalnevan.laborunion.my.MyCouponActivty;
import com.jalnevan.laborunion.my.MyMoreActivity;
import com.jalnevan.laborunion.my.MyOrderActivity;
import com.jalnevan.laborunion.my.MySaveActivity;
import com.jalnevan.laborunion.my.SettingActivity;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.NetworkUtil;
import com.jalnevan.laborunion.util.Preferences;
import com.jalnevan.laborunion.util.ToastUtil;
import com.jalnevan.laborunion.view.CustomDialogBuilder;

import de.greenrobot.event.EventBus;

import java.io.File;

import org.json.JSONObject;

/**
 * "Mine" tab: profile info, avatar upload from camera or gallery, links to account screens, and
 * logout. The host activity must implement OnFragmentInteractionListener.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

	private View rootView;
	/**
	 * Passed by CameraClickListener to startActivityForResult.
	 */
	final int REQUEST_CAMERA = 0;
	/**
	 * Request code that onActivityResult treats as a gallery pick. It must differ from
	 * REQUEST_CAMERA.
	 */
	final int REQUEST_GALLERY = 1;
	/**
	 * Host activity, set in onCreate. LogoutClickListener casts it to Activity, and
	 * CameraClickListener uses it to find the images directory.
	 */
	Context context;
	/**
	 * Stored user data. It is read for the profile labels and avatar, and onResponseData writes
	 * the new icon URL back into it.
	 */
	private Preferences userSession;
	/**
	 * Host callback, set in onAttach and cleared in onDestroyView.
	 */
	private OnFragmentInteractionListener listener;
	private ImageView avatarView;
	/**
	 * Request index passed to postWithImage by both upload paths. onResponseData refreshes the
	 * avatar view only for this index.
	 */
	private final int DEFAULT_INDEX = 0;
	/**
	 * Rebuilt from CommonParams before each upload.
	 */
	private JSONObject requestParams;
	private DisplayImageOptions imageOptions;
	private View.OnClickListener cameraListener;
	private View.OnClickListener galleryListener;
	/**
	 * Camera and gallery chooser created in initViews. CameraClickListener dismisses it after
	 * launching the camera.
	 */
	ConfirmDialog avatarPicker;
	/**
	 * File URI of the photo being uploaded. It is cleared after a successful response.
	 */
	Uri imageUri;


	/**
	 * Wires each clickable view to onClick and fills the name, masked phone and union labels. It
	 * shows a stored avatar URL if there is one and builds the picker dialog.
	 */
	private void initViews() {
		imageOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).build();

		rootView.findViewById(R.id.ll_orders).setOnClickListener(this);
		rootView.findViewById(R.id.ll_collect).setOnClickListener(this);
		rootView.findViewById(R.id.ll_coupons).setOnClickListener(this);
		rootView.findViewById(R.id.ll_settings).setOnClickListener(this);
		rootView.findViewById(R.id.ll_feedback).setOnClickListener(this);
		rootView.findViewById(R.id.ll_more).setOnClickListener(this);
		rootView.findViewById(R.id.iv_avatar).setOnClickListener(this);
		rootView.findViewById(R.id.iv_shopping).setOnClickListener(this);
		rootView.findViewById(R.id.btn_quit).setOnClickListener(this);

		final String phone = userSession.getTel();
		((TextView) rootView.findViewById(R.id.tv_user_nickname)).setText("姓名：" + userSession.getUsername());
		((TextView) rootView.findViewById(R.id.tv_phone)).setText("电话：" + CommonUtils.maskPhone(phone));
		((TextView) rootView.findViewById(R.id.tv_union)).setText("工会：" + userSession.getUnionName());

		avatarView = (ImageView) rootView.findViewById(R.id.iv_avatar);
		if (!TextUtils.isEmpty(userSession.getIconUrl())) {
			loadAvatar(userSession.getIconUrl());
		}

		// set up the action view
		cameraListener = new CameraClickListener(this);
		galleryListener = new GalleryClickListener(this);
		avatarPicker = ConfirmDialog.create(context, cameraListener, galleryListener);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_mine, container, false);

		initViews();

		return rootView;
	}


	@Override
	public void onActivityResult(final int requestCode, final int resultCode, /*Nullable*/final Intent data) {
		// The camera wrote to imageUri, so data is not read here and the file is compressed before
		// upload. If imageUri is null, nothing is uploaded.
		if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CAMERA) {
			if (imageUri != null) {
				requestParams = new CommonParams(context).toJson();

				postWithImage(ApiUrls.uploadAvatarUrl, requestParams, DEFAULT_INDEX, new UploadCameraType(this), CommonUtils.compressImageFile(imageUri.getPath(), -1), CommonUtils.getFileNameFromUri(imageUri));
			}
		}

		if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_GALLERY) {
			// The content URI is resolved to a file path only to update imageUri for display; the
			// upload streams from the content URI itself. A missing DATA column or null path
			// leaves imageUri at its previous value.
			Uri uri = data.getData();
			String[] proj = {MediaStore.Images.Media.DATA};//managedQuery是Activity的一个方法
			Cursor cursor = getActivity().managedQuery(uri, proj, null, null, null);
			if (cursor != null) {
				int idx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);//返回照片的地址
				cursor.moveToFirst();
				String imgpath = idx < 0 ? null : cursor.getString(idx);
				if (imgpath != null) {
					imageUri = Uri.fromFile(new File(imgpath));
				}
				requestParams = new CommonParams(context).toJson();
				try {
					// An exception while building the stream or posting is only printed, and the
					// user sees no message.
					postWithImage(ApiUrls.uploadAvatarUrl, requestParams, DEFAULT_INDEX, new UploadGalleryType(this),
							CommonUtils.getCompressedImageStream(context.getContentResolver(), data.getData(), -1),
							String.valueOf(System.currentTimeMillis()) + ".jpg");
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else {
				ToastUtil.showToast(context, "图片处理失败");
			}
		}
	}


	@Override
	public void onResponseData(int requestIndex, Object data) {
		// The toast and the saved icon URL happen for any requestIndex. Only the view refresh
		// below is limited to DEFAULT_INDEX.
		ToastUtil.showToast(context, "头像修改成功");
		userSession.setIconUrl(((ImageBean) data).getPic());

		if (requestIndex == DEFAULT_INDEX) {
			// Samsung devices show the server's picture URL. Other devices show the local file URI
			// that was uploaded.
			if (CommonUtils.isSamsung()) {
				loadAvatar(((ImageBean) data).getPic());
			} else {
				loadAvatar(imageUri.toString());
			}
			// Clearing imageUri ends the pending upload, so it is no longer written to the saved
			// instance state.
			imageUri = null;
		}
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// The cast fails at attach time if the host does not implement
			// OnFragmentInteractionListener.
			listener = (OnFragmentInteractionListener) activity;
		} catch (ClassCastException e) {
			// Fails at attach time, with the host named in the message, when the host does not
			// implement OnFragmentInteractionListener.
			throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
		}
	}


	/**
	 * Uses the disk-caching options set in initViews, so initViews must have run first.
	 */
	public void loadAvatar(String avatarUrl) {
		ImageLoader.getInstance().displayImage(avatarUrl, avatarView, imageOptions);
	}


	@Override
	public void onRequestTimeout(int requestIndex) {
		ToastUtil.showToast(context, "上传失败，请重新上传");
		super.onRequestTimeout(requestIndex);
	}


	@Override
	public void onEmptyResult(int requestIndex) {
		// Only shows a toast. Unlike onRequestTimeout, it does not pass the call on to the base
		// class.
		ToastUtil.showToast(context, "上传失败，请重新上传");
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = getActivity();
		userSession = Preferences.getInstance(context);

		// greenrobot EventBus throws if the same subscriber registers twice, so the check guards a
		// repeated onCreate.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		if (savedInstanceState != null) {
			// Restores the pending camera file, so a result that arrives after the fragment is
			// recreated still finds the photo.
			imageUri = savedInstanceState.getParcelable("imageUri");
		}
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		if (imageUri != null) {
			outState.putParcelable("imageUri", imageUri);
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_avatar:
				// The picker opens only with a network connection, because picking a photo leads
				// straight to an upload.
				if (!NetworkUtil.getInstance().isConnected()) {
					ToastUtil.showToast(context, "当前网络有问题");
				} else {
					avatarPicker.show();
				}
				break;
			case R.id.ll_orders:
				openActivity(context, MyOrderActivity.class);
				break;
			case R.id.iv_shopping:
				openActivity(context, ShoppingActivity.class);
				break;
			case R.id.ll_collect:   // 我的收藏
				openActivity(context, MySaveActivity.class);
				break;
			case R.id.ll_coupons:   // 我的优惠券
				openActivity(context, MyCouponActivty.class);
				break;
			case R.id.ll_settings:  // 设置
				openActivity(context, SettingActivity.class);
				break;
			case R.id.ll_feedback:  // 意见反馈
				openActivity(context, FeedbackActivity.class);
				break;
			case R.id.ll_more:  // 更多
				openActivity(context, MyMoreActivity.class);
				break;
			case R.id.btn_quit:  // 点击退出按钮
				// Confirm runs LogoutClickListener; cancel only dismisses this dialog.
				final CustomDialogBuilder dialog = new CustomDialogBuilder(context);
				dialog.setMessage("退出应用?");
				dialog.setPositiveButton("确定", new LogoutClickListener(this));
				dialog.setNegativeButton("取消", new DialogCancelListener(this, dialog));
				dialog.show();
				break;
		}
	}


	/**
	 * EventBus delivers events of any type here on the main thread. Only PhoneChangedEvent has an
	 * effect: it re-reads the stored phone and shows it masked.
	 */
	public void onEventMainThread(Object event) {
		if (event instanceof PhoneChangedEvent) {
			((TextView) rootView.findViewById(R.id.tv_phone)).setText("电话：" + CommonUtils.maskPhone(userSession.getTel()));
		}
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Drops the host reference once the view is destroyed.
		listener = null;
	}
}
