/*
 * Shows the user's profile values read through DataHelper and lets each row change one of them.
 * The nickname, school, grade, city and password rows open other activities, and onRestart
 * re-reads the nickname, school, grade and city values on return. Birthday and sex are posted to
 * the server with the stored token, and their listeners update the view and the cached value only
 * on success, reading the pending value from the birthday and sex fields. The avatar flow runs
 * from a menu dialog through a permission check and an album pick or camera capture into imageUri,
 * then a crop into uritempFile, then decoding and base64 upload, and onActivityResult routes each
 * step by request code.
 */
package com.galtalio.yx.ui.my.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.galtalio.yx.R;
import com.galtalio.yx.api.HttpConfig;
import com.galtalio.yx.api.HttpRequest;
import com.galtalio.yx.api.IHttpListener;
import com.galtalio.yx.api.Result;
import com.galtalio.yx.untils.Base64Utils;
import com.galtalio.yx.untils.DataHelper;
import com.galtalio.yx.untils.DateChange;
import com.galtalio.yx.untils.FileStorage;
import com.galtalio.yx.untils.PermissionsChecker;
import com.galtalio.yx.untils.UiUtils;
import com.galtalio.yx.widget.CompositePopupWindow;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

public class PersonalDetailsActivity extends BaseActivity {


	/**
	 * Assigned by PersonalDetailsActivity$$ViewBinder.bind and set to null by its unbind, so these
	 * fields are usable only between those two calls.
	 */
	@Bind(R.id.toolbar)
	Toolbar toolbar;

	@Bind(R.id.person_tv_username)
	TextView person_tv_username;
	@Bind(R.id.person_tv_ni)
	TextView person_tv_ni;
	@Bind(R.id.person_tv_birthday)
	TextView person_tv_birthday;
	@Bind(R.id.person_tv_sex)
	TextView person_tv_sex;
	@Bind(R.id.person_tv_address)
	TextView person_tv_address;
	@Bind(R.id.person_tv_xue)
	TextView person_tv_xue;
	@Bind(R.id.person_tv_nian)
	TextView person_tv_nian;
	@Bind(R.id.person_tv_telephone)
	TextView person_tv_telephone;

	@Bind(R.id.rela_head)
	RelativeLayout rela_head;
	@Bind(R.id.rela_ni)
	RelativeLayout rela_ni;
	@Bind(R.id.rela_birthday)
	RelativeLayout rela_birthday;
	@Bind(R.id.rela_sex)
	RelativeLayout rela_sex;
	@Bind(R.id.rela_address)
	RelativeLayout rela_address;
	@Bind(R.id.rela_xue)
	RelativeLayout rela_xue;
	@Bind(R.id.rela_nian)
	RelativeLayout rela_nian;
	@Bind(R.id.rela_telephone)
	RelativeLayout rela_telephone;
	@Bind(R.id.rela_password)
	RelativeLayout rela_password;
	@Bind(R.id.person_img_head)
	CircleImageView person_img_head;
	// 选择弹窗
	private Button bottomOpenPhtots;
	private Button bottomOpenCamera;
	/**
	 * bottomHideMenu is reassigned by both showMenuWindow and showSexWindow, so it refers to the
	 * cancel button of whichever dialog was built last.
	 */
	private Button bottomHideMenu;

	private Button bottomNan, bottomNv;

	private View view;

	/**
	 * Distinct request codes let onActivityResult tell the album, camera and crop results apart;
	 * REQUEST_PERMISSION below must differ from all three.
	 */
	private static final int CODE_GALLERY_REQUEST = 0XA0;
	private static final int CODE_CAMERA_REQUEST = 0XA1;
	private static final int CODE_RESULT_REQUEST = 0XA2;

	/**
	 * Source image for cropPhoto, set to the picked image by the album result or to the capture
	 * file by openCamera before the camera starts.
	 */
	private Uri imageUri;
	/**
	 * Crop output file, set by cropPhoto and read when the crop result arrives, so the crop must
	 * have run before CODE_RESULT_REQUEST is handled.
	 */
	private Uri uritempFile;

	private PermissionsChecker mPermissionsChecker; // 权限检测器
	/**
	 * Remembers which source the user chose last. onActivityResult uses it to retry that action
	 * after permissions are granted.
	 */
	private boolean isClickCamera = false;
	//日历相关
	private CompositePopupWindow popComposite;
	/**
	 * Pending values held while a request is in flight; the success listeners copy them to the
	 * views and the cache.
	 */
	private String birthday;
	private String sex;

	private static final int REQUEST_PERMISSION = 0XA5; // 系统权限管理页面的参数
	/**
	 * Both the album and camera paths check this whole array with lacksPermissions and request the
	 * same array from PermissionsActivity.
	 */
	static final String[] PERMISSIONS = new String[]{

			android.Manifest.permission.WRITE_EXTERNAL_STORAGE,

			android.Manifest.permission.READ_EXTERNAL_STORAGE,

			android.Manifest.permission.CAMERA

	};

	@Override
	public int getLayoutId() {
		return R.layout.personal_detail;
	}

	@Override
	public void initPresenter() {
	}

	@Override
	public void initView() {
		setPagersMargin2(toolbar);
		mPermissionsChecker = new PermissionsChecker(this);
		// Back navigation uses finishAfterTransition, which exists from Lollipop, so an exit
		// transition can run; older versions just finish.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					finishAfterTransition();
				} else {
					finish();
				}
			}
		});
		popComposite = new CompositePopupWindow(mContext);
		popComposite.setMaxDate();
		initPersonalData();
	}

	@OnClick(R.id.rela_head)
	public void updateHead() {
		showMenuWindow();
	}

	@OnClick(R.id.rela_ni)
	public void updateNickName() {
		Intent intent = new Intent(mContext, UpdateNickNameActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.rela_sex)
	public void updateSex() {
		showSexWindow();
	}

	@OnClick(R.id.rela_birthday)
	public void updateBirthday() {
		if (popComposite.isShow()) {
			popComposite.dismiss();
		} else {
			popComposite.show(person_tv_birthday);
			popComposite.setSelectComposite(new CompositePopupWindow.SelectComposite() {
				@Override
				public void onSelectComposite(int year, int month, int day) {
					// The parts are joined without padding, so year 2001, month 3, day 7 gives
					// "2001-3-7". This same string is later shown in person_tv_birthday and
					// converted again for the cache.
					birthday = year + "-" + month + "-" + day;
					startProgressDialog("修改生日中");
					JSONObject jsonObject = new JSONObject();
					// The server receives the date as the long from DateChange.strToLong, not as
					// the text.
					jsonObject.put("value", DateChange.strToLong(birthday));
					HttpRequest.requestPXJYServer(HttpConfig.USER_UPDATE_BIRTH, jsonObject, updateBirthListener, DataHelper.getStringSF(mContext, "token"));
				}
			});
		}
	}

	@OnClick(R.id.rela_address)
	public void updateCity() {
		startActivity(new Intent(this, AreaActivity.class));
	}

	@OnClick(R.id.rela_xue)
	public void updateSchool() {
		Intent intent = new Intent(mContext, UpdateSchoolActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.rela_nian)
	public void updateGrade() {
		Intent intent = new Intent(mContext, UpdateGradeActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.rela_telephone)
	public void updateTelePhone() {
	}

	@OnClick(R.id.rela_password)
	public void updatePassword() {
		Intent intent = new Intent(mContext, UpdatePasswordActivity.class);
		startActivity(intent);
	}


	@Nullable
	public void showMenuWindow() {
		// A new view and a new dialog are built on each call, so the listeners below always
		// dismiss the dialog they belong to.
		view = View.inflate(this, R.layout.bottom_dialog_layout, null);
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
		alertDialog.setView(view);
		final AlertDialog dialog = alertDialog.create();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		bottomOpenPhtots = (Button) view.findViewById(R.id.df_myself_personalInfo_openPhtots);
		bottomOpenCamera = (Button) view.findViewById(R.id.df_myself_personalInfo_openCamera);
		bottomHideMenu = (Button) view.findViewById(R.id.df_myself_personalInfo_hideMenu);
		bottomOpenPhtots.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Runtime permissions exist only from Marshmallow; below that, the album opens
				// directly.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
						startPermissionsActivity();
					} else {
						selectFromAlbum();
					}
				} else {
					selectFromAlbum();
				}
				// Set after the dispatch. The permission activity's result is delivered later,
				// after this handler returns, so onActivityResult still sees the right choice.
				isClickCamera = false;
			}
		});
		bottomOpenCamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
						startPermissionsActivity();
					} else {
						openCamera();
					}
				} else {
					openCamera();
				}
				isClickCamera = true;
			}
		});
		bottomHideMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.anim_popup_dir);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.alpha = 1.0f;
		window.setAttributes(layoutParams);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed result stops here, so none of the cases below runs unless
		// resultCode is RESULT_OK.
		if (resultCode != RESULT_OK) return;
		switch (requestCode) {
			case CODE_GALLERY_REQUEST: {
				// The crop reads the picked image through its uri and writes the file that is
				// uploaded, so no file path is looked up.
				imageUri = data.getData();
				cropPhoto();
				break;
			}
			case REQUEST_PERMISSION:
				if (resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
					return;
				} else {
					if (isClickCamera) {
						openCamera();
					} else {
						selectFromAlbum();
					}
					//授权成功
				}
				break;
			case CODE_CAMERA_REQUEST:
				// The camera wrote its image to imageUri through EXTRA_OUTPUT, so cropPhoto works
				// from that file. Without mounted external storage the crop is skipped and a toast
				// is shown.
				if (PersonalDetailsActivity.hasSdcard()) {
					if (resultCode == RESULT_OK) {
						cropPhoto();
						
					}
				} else {
					Toast.makeText(this, "没有SDCard!", Toast.LENGTH_LONG).show();
				}
				break;
			case CODE_RESULT_REQUEST:
				// Opening or decoding the crop file can throw; the exception is printed and no
				// upload starts.
				try {
					// The bitmap comes from the file the crop activity wrote, for a camera shot and an
					// album pick alike.
					Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uritempFile));
					executeUpload(bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}

	}

	/**
	 * The response is matched by what and by result.isSucceed before the view is touched, so a
	 * failed update leaves the old birthday shown and cached.
	 */
	IHttpListener updateBirthListener = new IHttpListener<String>() {
		@Override
		public void onSucceed(int what, Result<String> result) {
			if (what == HttpConfig.USER_UPDATE_BIRTH.getWhat() && result.isSucceed()) {
				UiUtils.makeText(result.getErrorMessage());
				person_tv_birthday.setText(birthday);
				DataHelper.setLongSF(mContext, "birth", DateChange.strToLong(birthday));
			}
		}

		@Override
		public void onFailed(int what) {
			UiUtils.makeText("修改失败");
		}

		@Override
		public void onFinish(int what) {
			stopProgressDialog();
		}
	};

	/**
	 * On success, result.getResult() is used as the new avatar address. It is shown in
	 * person_img_head and stored under "avatarUrl", which initPersonalData loads on the next
	 * start.
	 */
	IHttpListener uploadListener = new IHttpListener<String>() {
		@Override
		public void onSucceed(int what, Result<String> result) {
			if (what == HttpConfig.USER_UPLOAD_LOGO.getWhat()) {
				if (result.isSucceed()) {
					UiUtils.makeText("上传成功");
					ImageLoaderUtils.displayBigPhoto(mContext, person_img_head, result.getResult());
					DataHelper.setStringSF(mContext, "avatarUrl", result.getResult());
				} else {
					UiUtils.makeText(result.getErrorMessage());
				}
			}
		}

		@Override
		public void onFailed(int what) {
			UiUtils.makeText("上传失败");
		}

		@Override
		public void onFinish(int what) {
			stopProgressDialog();
		}
	};

	private void executeUpload(Bitmap bitmap) {
		startProgressDialog("头像上传中...");
		JSONObject jsonObject = new JSONObject();
		// The data-URI prefix declares JPEG, which matches the outputFormat that cropPhoto asks
		// for.
		String base64 = "data:image/jpeg;base64," + Base64Utils.bitmapToBase64(bitmap);
		jsonObject.put("base64Str", base64);
		HttpRequest.uploadLogo(HttpConfig.USER_UPLOAD_LOGO, jsonObject, uploadListener, DataHelper.getStringSF(mContext, "token"));
	}


	@Nullable
	public void showSexWindow() {
		view = View.inflate(this, R.layout.bottom_sex_dialog_layout, null);
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
		alertDialog.setView(view);
		final AlertDialog dialog = alertDialog.create();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);

		bottomNan = (Button) view.findViewById(R.id.df_myself_personalInfo_nan);
		bottomNv = (Button) view.findViewById(R.id.df_myself_personalInfo_nv);
		bottomHideMenu = (Button) view.findViewById(R.id.df_myself_personalInfo_hideMenu);
		bottomNan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// This button sets the label right away and again when updateSexListener reports
				// success. The value sent is 0 here and 1 for the other button.
				sex = "男";
				httpUpdateSex(0);
				person_tv_sex.setText("男");
			}
		});
		bottomNv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				sex = "女";
				// Here the label changes only through updateSexListener on success.
				httpUpdateSex(1);
			}
		});
		bottomHideMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.anim_popup_dir);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.alpha = 1.0f;
		window.setAttributes(layoutParams);
	}

	IHttpListener updateSexListener = new IHttpListener<String>() {
		@Override
		public void onSucceed(int what, Result<String> result) {
			// Only a matching what and a successful result copy the pending sex label to the view
			// and to "genderVal", the key that initPersonalData shows.
			if (what == HttpConfig.USER_UPDATE_GENDER.getWhat() && result.isSucceed()) {
				UiUtils.makeText(result.getErrorMessage());
				person_tv_sex.setText(sex);
				DataHelper.setStringSF(mContext, "genderVal", sex);
			}
		}

		@Override
		public void onFailed(int what) {
			UiUtils.makeText("上传失败");
		}

		@Override
		public void onFinish(int what) {
			stopProgressDialog();
		}
	};

	/**
	 * gender is sent as a numeric value, while the view and the cache use the text label kept in
	 * sex.
	 */
	private void httpUpdateSex(int gender) {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("value", gender);
		HttpRequest.uploadLogo(HttpConfig.USER_UPDATE_GENDER, jsonObject, updateSexListener, DataHelper.getStringSF(mContext, "token"));
	}

	private void startPermissionsActivity() {
		PermissionsActivity.startActivityForResult(this, REQUEST_PERMISSION, PERMISSIONS);
	}

	//打开相册
	private void selectFromAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, CODE_GALLERY_REQUEST);
	}

	//打开照相机
	private void openCamera() {
		FileStorage store = new FileStorage();
		File file = store.createIconFile();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			//通过FileProvider创建一个content类型的Uri
			imageUri = FileProvider.getUriForFile(this, "com.galtalio.yx.fileprovider", file);
		} else {
			imageUri = Uri.fromFile(file);
		}
		Intent intent = new Intent();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT the camera writes the full image to imageUri, which cropPhoto then
		// reads.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(intent, CODE_CAMERA_REQUEST);

	}

	/**
	 * 检查设备是否存在SDCard的工具方法
	 */
	public static boolean hasSdcard() {
		String state = Environment.getExternalStorageState();
		// Returns true only for MEDIA_MOUNTED; a read-only mount or missing storage gives false.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	//裁剪图片
	private void cropPhoto() {
		FileStorage storage = new FileStorage();
		// A new crop file is created on each call, and uritempFile always points at the latest
		// one.
		uritempFile = Uri.fromFile(storage.createCropFile());
		Intent intent = new Intent("com.android.camera.action.CROP");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		}
		// imageUri must already be set by the album result or by openCamera. On Nougat and later,
		// the read grant lets the crop app open a content uri.
		intent.setDataAndType(imageUri, "image/*");
		// Equal aspect values request a square crop, which suits the circular avatar view.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("scale", true);
		// With return-data false, the cropped image is not put in the result intent; it is read
		// from uritempFile instead.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile); // 专入目标文件
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, CODE_RESULT_REQUEST);
	}

	private void initPersonalData() {
		ImageLoaderUtils.displayBigPhoto(getApplication(), person_img_head, DataHelper.getStringSF(mContext, "avatarUrl"));
		String username = DataHelper.getStringSF(mContext, "userName");
		person_tv_username.setText("（用户名：" + username + "）");
		person_tv_ni.setText(DataHelper.getStringSF(mContext, "nickName"));
		// birth holds the long written by updateBirthListener, and here it is turned back into
		// text.
		person_tv_birthday.setText(DateChange.longToDate(DataHelper.getLongSF(mContext, "birth")));
		person_tv_sex.setText(DataHelper.getStringSF(mContext, "genderVal"));
		person_tv_address.setText(DataHelper.getStringSF(mContext, "allCityName"));
		person_tv_xue.setText(DataHelper.getStringSF(mContext, "schoolName"));
		person_tv_nian.setText(DataHelper.getStringSF(mContext, "gradeVal"));
		person_tv_telephone.setText(DataHelper.getStringSF(mContext, "phoneNumView"));
	}

	@Override
	protected void onRestart() {
		// Re-reads the four values tied to the rows that open other activities, so changes saved
		// while away show on return. Birthday, sex and avatar are not re-read because their
		// listeners set those views directly.
		person_tv_ni.setText(DataHelper.getStringSF(mContext, "nickName"));
		person_tv_xue.setText(DataHelper.getStringSF(mContext, "schoolName"));
		person_tv_address.setText(DataHelper.getStringSF(mContext, "allCityName"));
		person_tv_nian.setText(DataHelper.getStringSF(mContext, "gradeVal"));
		super.onRestart();
	}
}
