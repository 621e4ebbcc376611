/*
 * Shows the signed-in user's profile, taken from HomeActivity.user, and sends clicks on its rows
 * to other screens or to another home tab. Changing the avatar is a chain of activity results. The
 * head image opens an option dialog whose three listeners receive this fragment and the dialog.
 * onActivityResult passes a camera or gallery picture to cropPhoto. The crop result is then
 * uploaded as Base64, written to a file and shown with rounded corners. The nickname and phone
 * screens are started for a result, and their changes are re-read from HomeActivity.getSavedUser.
 * The request-code fields tie each started activity to its branch in onActivityResult, and static
 * getters expose the camera and gallery codes.
 */
package com.prirora.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.prirora.R;
import com.prirora.activity.BindPhoneActivity;
import com.prirora.activity.ChangeNicknameActivity;
import com.prirora.activity.ChangePasswordActivity;
import com.prirora.activity.HomeActivity;
import com.prirora.activity.InviteFriendActivity;
import com.prirora.activity.SettingsActivity;
import com.prirora.activity.WorkListActivity;
import com.prirora.bean.User;
import com.prirora.core.MyBaseFragment;
import com.prirora.util.BitmapUtil;
import com.prirora.util.CommonUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.utils.StringUtils;

import unnamed.CameraOptionListener;
import unnamed.AlbumOptionListener;
import unnamed.CancelOptionListener;
import unnamed.SkillCountCallback;
import unnamed.AvatarUploadCallback;

// 我
@SuppressLint("NewApi")
public class UserFragment extends MyBaseFragment {
	@BindView(id = R.id.my_nick)
	private TextView nickText;
	@BindView(id = R.id.my_phone)
	private TextView phoneText;
	@BindView(id = R.id.my_email)
	private TextView emailText;
	@BindView(id = R.id.my_info)
	private TextView infoText;

	private View rootView;
	private ImageView headImage;
	/**
	 * Holds the latest cropped avatar; it becomes null when a crop result carries no bitmap.
	 */
	private Bitmap headBitmap;
	private ImageView settingsButton;

	private LinearLayout nicknameRow; // 修改昵称
	private LinearLayout passwordRow; // 修改密码
	private LinearLayout phoneRow; // 绑定手机号
	private LinearLayout workRow; // 我空间
	private LinearLayout inviteRow; // 邀请好友
	private LinearLayout settingsRow; // 设置
	private LinearLayout orderRow; // 我的订单

	BitmapUtil bitmapLoader = BitmapUtil.create();
	int albumRequestCode = 1;
	int nicknameRequestCode = 20;

	/**
	 * Directory that saveHeadImage writes head.jpg into; this is a different file from the one the
	 * camera branch reads.
	 */
	private String photoDir = "/sdcard/prirora/";
	/**
	 * Each of these five codes selects one branch of onActivityResult, so they must stay distinct
	 * from one another.
	 */
	private int cameraRequestCode = 1;
	private int galleryRequestCode = 2;
	private int cropRequestCode = 3;
	/**
	 * Request codes for changing the nickname and binding a phone.
	 */
	private int nicknameChangeRequestCode = 4;
	private int phoneBindRequestCode = 5;

	/**
	 * Static getters expose the private camera and gallery codes, so results of activities started
	 * outside this class can still be matched to the right branch.
	 */
	public static int getCameraRequestCode(UserFragment fragment) {
		return fragment.cameraRequestCode;
	}

	public static int getGalleryRequestCode(UserFragment fragment) {
		return fragment.galleryRequestCode;
	}

	/**
	 * Exposes the private bound info text view to code outside the class.
	 */
	public static TextView getInfoText(UserFragment fragment) {
		return fragment.infoText;
	}

	@Override
	protected View inflaterView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null parent, and kept in rootView because initWidget looks up every
		// clickable row through it.
		rootView = inflater.inflate(R.layout.fragment_user, null);
		return rootView;
	}

	@Override
	protected void initWidget(View container) {
		super.initWidget(container);

		headImage = (ImageView) rootView.findViewById(R.id.my_head);
		headImage.setOnClickListener(this);

		// 修改昵称
		nicknameRow = (LinearLayout) rootView.findViewById(R.id.my_nick_view);
		nicknameRow.setOnClickListener(this);
		// 修改密码
		passwordRow = (LinearLayout) rootView
				.findViewById(R.id.my_password_view);
		passwordRow.setOnClickListener(this);
		// 绑定手机号
		phoneRow = (LinearLayout) rootView.findViewById(R.id.my_phone_view);
		phoneRow.setOnClickListener(this);
		// 我的空间
		workRow = (LinearLayout) rootView.findViewById(R.id.my_work_view);
		workRow.setOnClickListener(this);
		// 邀请好友
		inviteRow = (LinearLayout) rootView.findViewById(R.id.my_invite_view);
		inviteRow.setOnClickListener(this);
		// 设置
		settingsRow = (LinearLayout) rootView.findViewById(R.id.my_settings);
		settingsRow.setOnClickListener(this);
		// The settings row and this icon both open SettingsActivity, but only the icon's click
		// also sets custom transition animations.
		settingsButton = (ImageView) rootView.findViewById(R.id.center_setting);
		settingsButton.setOnClickListener(this);
		// 我的订单
		orderRow = (LinearLayout) rootView.findViewById(R.id.my_order_view);
		orderRow.setOnClickListener(this);

		// 加载用户信息
		loadUserInfo();

		// 绑定用户信息
		User user = ((HomeActivity) getActivity()).user;
		// The avatar is loaded only when the user has an image path; its URL is the user's ctx
		// prefix plus the URL-encoded path.
		if (!StringUtils.isEmpty(user.getImg()))
			bitmapLoader.display(200.0F, headImage,
					user.getCtx() + CommonUtil.urlEncodeForCN(user.getImg()), 0, 0);
		nickText.setText(user.getNick());
		emailText.setText(user.getEmail());
		// The phone number goes through hiddenPhone before display; the phone-binding branch of
		// onActivityResult does the same after a change.
		phoneText.setText(CommonUtil.hiddenPhone(user.getTel()));
	}

	@Override
	protected void widgetClick(View v) {
		super.widgetClick(v);

		// Every view registered in initWidget has a case here; any other id does nothing.
		switch (v.getId()) {
		// 点击 - 设置
		case R.id.center_setting: {
			startActivity(new Intent(getActivity(), SettingsActivity.class));
			getActivity().overridePendingTransition(R.anim.settings_enter, R.anim.settings_exit);
			break;
		}
		// 点击 - 修改头像
		case R.id.my_head: {
			final Dialog dialog = new Dialog(getActivity());
			// requestWindowFeature must be called before setContentView, so these two lines cannot
			// be swapped.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.option);

			Button cameraButton = (Button) dialog.findViewById(R.id.opt_camera);
			Button albumButton = (Button) dialog.findViewById(R.id.opt_album);
			Button cancelButton = (Button) dialog.findViewById(R.id.opt_cancel);

			cameraButton.setOnClickListener(new CameraOptionListener(this,
					dialog));
			albumButton.setOnClickListener(new AlbumOptionListener(this, dialog));
			cancelButton.setOnClickListener(new CancelOptionListener(this, dialog));

			dialog.show();
			break;
		}
		// 点击 - 修改昵称
		case R.id.my_nick_view: {
			// Started for a result so that the nickname branch of onActivityResult can refresh the
			// label.
			startActivityForResult(new Intent(getActivity(),
					ChangeNicknameActivity.class), nicknameChangeRequestCode);
			break;
		}
		// 点击 - 修改密码
		case R.id.my_password_view: {
			startActivity(new Intent(getActivity(),
					ChangePasswordActivity.class));
			break;
		}
		// 点击 - 绑定手机号
		case R.id.my_phone_view: {
			startActivityForResult(
					new Intent(getActivity(), BindPhoneActivity.class),
					phoneBindRequestCode);
			break;
		}
		// 点击 - 我的空间
		case R.id.my_work_view: {
			startActivity(new Intent(getActivity(), WorkListActivity.class));
			break;
		}
		// 点击 - 邀请好友
		case R.id.my_invite_view: {
			startActivity(new Intent(getActivity(),
					InviteFriendActivity.class));
			break;
		}
		// 点击 - 设置
		case R.id.my_settings: {
			startActivity(new Intent(getActivity(), SettingsActivity.class));
			break;
		}
		// 点击 - 我的订单
		case R.id.my_order_view:
			((HomeActivity) getActivity()).setTabSelection(R.id.home_pos_radiot_tab);
			// The orders row starts no activity; it switches HomeActivity's selected tab.
			break;
		}
	}

	// 加载用户信息
	private void loadUserInfo() {
		final JSONObject json = new JSONObject();
		json.put(getString(R.string.key_type),
				getString(R.string.key_type_86339));
		// Sends the user id; SkillCountCallback is given this fragment.
		json.put("userid", ((HomeActivity) getActivity()).user.getId());

		CommonUtil.httpPost(getActivity(), json, true, null,
				new SkillCountCallback(this));
	}

	// 页面跳转后返回执行的方法
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 拍照
		if (requestCode == cameraRequestCode) {
			// Expects the captured picture at head.jpg in the external storage root and crops it
			// from there; a cancelled capture does nothing.
			if (resultCode == Activity.RESULT_OK) {
				File tempFile = new File(Environment
						.getExternalStorageDirectory() + "/head.jpg");
				cropPhoto(Uri.fromFile(tempFile));
			}
		}
		// 读取相册
		else if (requestCode == galleryRequestCode) {
			if (resultCode == Activity.RESULT_OK) {
				// The gallery returns the chosen image's URI in the result intent.
				cropPhoto(data.getData());
			}
		}
		// 裁剪照片
		else if (requestCode == cropRequestCode) {
			// Only data is checked here, not resultCode. A crop that returns no intent, or one
			// without extras, leaves the avatar unchanged.
			if (data != null) {
				Bundle extras = data.getExtras();
				// cropPhoto requested return-data, so the cropped bitmap comes back in the extras
				// under "data".
				headBitmap = extras == null ? null : (Bitmap) extras.getParcelable("data");
				// Upload, save and display run in that order on the same bitmap; the displayed
				// image is a separate round-cornered copy.
				if (headBitmap != null) {
					// 上传头像
					uploadHeadImage(headBitmap);
					// 保存头像
					saveHeadImage(headBitmap);
					// 更新头像
					Bitmap bmp = CommonUtil.toRoundCorner(headBitmap, 100.0F);
					headImage.setImageBitmap(bmp);
				}
			}
		}
		// 改昵称
		else if (requestCode == nicknameChangeRequestCode) {
			if (resultCode == Activity.RESULT_OK) {
				// Both this branch and the phone branch re-read the user from getSavedUser, and
				// only a RESULT_OK return updates the label.
				User user = ((HomeActivity) getActivity()).getSavedUser();
				nickText.setText(user.getNick());
			}
		}
		// 绑定手机号
		else if (requestCode == phoneBindRequestCode) {
			if (resultCode == Activity.RESULT_OK) {
				User user = ((HomeActivity) getActivity()).getSavedUser();
				phoneText.setText(CommonUtil.hiddenPhone(user.getTel()));
			}
		}
	}

	// 裁剪照片
	public void cropPhoto(Uri uri) {
		// Builds a crop request for the given image; its result comes back under cropRequestCode.
		Intent intent = new Intent("com.android.camera.action.CROP");
		// 开启裁剪：打开的Intent所显示的View可裁剪
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		// A 1:1 aspect ratio with a 150 by 150 output gives a square avatar.
		intent.putExtra("aspectY", 1);
		// outputX,outputY 是裁剪图片宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		// Asks for the cropped bitmap inline in the result intent, which the crop branch reads
		// from the extras.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, cropRequestCode);
	}

	// 保存头像图片
	private void saveHeadImage(Bitmap bm) {
		// Nothing is saved when external storage is not mounted.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// 首先保存图片
			File dir = new File(photoDir);
			if (!dir.exists())
				dir.mkdirs();

			// Every save overwrites the same head.jpg.
			File file = new File(photoDir + "head.jpg");
			FileOutputStream outStream = null;
			try {
				outStream = new FileOutputStream(file);
				// Writes a JPEG at quality 100. If the file cannot be opened, the exception is
				// printed and nothing is written.
				bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				try {
					// The null check covers the case where opening the file failed, so that flush
					// and close run only on an open stream.
					if (outStream != null) {
						outStream.flush();
						outStream.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	// 上传头像
	private void uploadHeadImage(Bitmap bm) {
		final JSONObject json = new JSONObject();
		json.put(getString(R.string.key_type),
				getString(R.string.key_type_86341));
		json.put("userid", ((HomeActivity) getActivity()).user.getId());
		// The photo is sent inline as a Base64 string of a full-quality JPEG, or null if encoding
		// failed.
		json.put("photo", this.encodeBitmapBase64(bm));

		CommonUtil.httpPost(getActivity(), json, true, null,
				new AvatarUploadCallback(this));
	}

	// 对图片进行Base64编码
	private String encodeBitmapBase64(Bitmap bm) {
		String result = null;
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			// Compressed in memory as a quality 100 JPEG, the same format saveHeadImage writes to
			// disk.
			bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);

			baos.flush();
			// Closing a ByteArrayOutputStream has no effect, so toByteArray still returns every
			// byte written.
			baos.close();

			byte[] bitmapBytes = baos.toByteArray();
			// Base64.DEFAULT wraps the output with line breaks, so the string can contain
			// newlines.
			result = new String(Base64.encode(bitmapBytes, Base64.DEFAULT));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null only when the IOException branch ran.
		return result;
	}
}
