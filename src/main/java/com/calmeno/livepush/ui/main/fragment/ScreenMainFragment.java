/*
 * Screen-push settings page that saves encoding choices to shared preferences and then starts a
 * push in stages. Tapping record runs startRecord, which checks the OS version, overlay
 * permission, runtime permissions and network before requestAnchorStreamInfo. Its callback,
 * returnAnchorStreamInfo, stores the TX stream in mStream and calls requestRoomSetting. That
 * callback, returnRoomSettingResult, then calls launchStreaming, which hands mStream and the
 * encoding config to PushingServiceActivity. The record button stays disabled while the stream
 * info request is pending, and one loading dialog spans both requests.
 */
package com.calmeno.livepush.ui.main.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.calmeno.common.base.BaseFragment;
import com.calmeno.common.commonutils.LogUtils;
import com.calmeno.common.commonutils.NetWorkUtils;
import com.calmeno.common.commonutils.SPUtils;
import com.calmeno.livepush.R;
import com.calmeno.livepush.api.BaseResponse;
import com.calmeno.livepush.app.ConfigConstant;
import com.calmeno.livepush.app.ConfigEntry;
import com.calmeno.livepush.bean.AnchorStreamInfo;
import com.calmeno.livepush.ui.main.contract.ScreenContract;
import com.calmeno.livepush.ui.main.model.ScreenModel;
import com.calmeno.livepush.ui.main.presenter.ScreenPresenter;
import com.calmeno.livepush.ui.screen.activity.PushingServiceActivity;
import com.calmeno.livepush.ui.user.activity.ProfileActivity;
import com.calmeno.livepush.utils.DaoUtil;
import com.calmeno.livepush.utils.EncodingConfigUtils;
import com.calmeno.livepush.utils.PermissionChecker;
import com.calmeno.livepush.widget.NoticeDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.suke.widget.SwitchButton;

import java.util.Map;
import java.util.TreeMap;

public class ScreenMainFragment extends BaseFragment<ScreenPresenter, ScreenModel> implements ScreenContract.View {
	@BindView(R.id.back_iv)
	ImageView mBackIv;
	@BindView(R.id.rate_control_bitrate_rb)
	RadioButton mRateControlBitrateRb;
	@BindView(R.id.rate_control_quality_rb)
	RadioButton mRateControlQualityRb;
	@BindView(R.id.rate_control_group)
	RadioGroup mRateControlGroup;
	@BindView(R.id.stereo_switch_btn)
	SwitchButton mStereoSwitchBtn;
	@BindView(R.id.audio_channel_stereo_ll)
	LinearLayout mAudioChannelStereoLl;
	@BindView(R.id.video_quality_tv)
	TextView mVideoQualityTv;
	@BindView(R.id.video_quality_ll)
	LinearLayout mVideoQualityLl;
	@BindView(R.id.video_size_tv)
	TextView mVideoSizeTv;
	@BindView(R.id.video_size_ll)
	LinearLayout mVideoSizeLl;
	@BindView(R.id.encoding_sw_rb)
	RadioButton mEncodingSwRb;
	@BindView(R.id.encoding_hw_rb)
	RadioButton mEncodingHwRb;
	@BindView(R.id.encoding_hw_yuv_rb)
	RadioButton mEncodingHwYuvRb;
	@BindView(R.id.encoding_radio_group)
	RadioGroup mEncodingRadioGroup;
	@BindView(R.id.right_tv)
	TextView mRightTv;
	@BindView(R.id.title_tv)
	TextView mTitleTv;
	@BindView(R.id.screen_main_fragment)
	LinearLayout mScreenMainFragment;
	@BindView(R.id.screen_decoration_iv)
	ImageView mScreenDecorationIv;
	@BindView(R.id.record_tv)
	TextView mRecordTv;

	private PermissionChecker mPermissionChecker;

	/**
	 * Request codes for the single-permission requests in initPermissions.
	 */
	private final int PERMISSION_CAMERA_CODE = 0x01;
	private final int PERMISSION_AUDIO_CODE = 0x02;
	private final int PERMISSION_STORAGE_CODE = 0x03;
	private QMUITipDialog mTipDialog;
	private String access_token;
	private String expires_time;
	private String mStream;
	private String uid;
	/**
	 * Sent with the overlay settings intent and matched in onActivityResult.
	 */
	public static int OVERLAY_PERMISSION_REQ_CODE = 1234;

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_main2;
	}

	@Override
	public void initPresenter() {
		mPresenter.setVM(this, mModel);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Hands the permission result to the checker that startRecord queries.
		mPermissionChecker.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	protected void initView() {
		mPermissionChecker = new PermissionChecker(getActivity());
		mRightTv.setText(R.string.logout);

		// 初始化 用户 信息
		uid = SPUtils.getSharedStringData(getActivity(), "uid");
		access_token = SPUtils.getSharedStringData(getActivity(), "Access_token");
		expires_time = SPUtils.getSharedStringData(getActivity(), "Expires_time");

		// 分辨率大小
		int sizeIndex = SPUtils.getSharedIntData(getActivity(), ConfigEntry.VIDEO_SIZE_INDEX, ConfigEntry.VIDEO_SIZE_DEFAULT_INDEX);
		// The stored index must lie within VIDEO_SIZE_PRESETS, because it is used directly as an
		// array index.
		mVideoSizeTv.setText(ConfigConstant.VIDEO_SIZE_PRESETS[sizeIndex]);
		// 视频质量
		int qualityIndex = SPUtils.getSharedIntData(getActivity(), ConfigEntry.VIDEO_QUALITY_INDEX, ConfigEntry.VIDEO_QUALITY_DEFAULT_INDEX);
		mVideoQualityTv.setText(ConfigConstant.VIDEO_QUALITY_PRESETS[qualityIndex]);

		// Writes back the indexes just read, so the preferences hold explicit values even on a
		// first run, when only the defaults were available.
		SPUtils.setSharedIntData(getActivity(), ConfigEntry.VIDEO_SIZE_INDEX, sizeIndex);
		SPUtils.setSharedIntData(getActivity(), ConfigEntry.VIDEO_QUALITY_INDEX, qualityIndex);

		// Codec codes: 2 is software, 7 is hardware, and 8 is hardware with YUV input. The default
		// is 2; any other stored value leaves no button checked.
		int codec = SPUtils.getSharedIntData(getActivity(), ConfigEntry.AV_CODEC_TYPE, 2);
		switch (codec) {
			case 2: // 软编
				mEncodingSwRb.setChecked(true);
				break;
			case 7: // 硬编
				mEncodingHwRb.setChecked(true);
				break;
			case 8: // 硬编 YUV
				mEncodingHwYuvRb.setChecked(true);
				break;
			default:
				break;
		}
		// Listeners are attached only after the stored codec has been checked, so restoring the UI
		// does not write the preference again.
		mEncodingSwRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				// The button being unchecked also fires this callback with false; only the newly
				// checked button writes its code.
				if (b) {
					SPUtils.setSharedIntData(getActivity(), ConfigEntry.AV_CODEC_TYPE, 2);
				}
			}
		});
		mEncodingHwRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if (b) {
					SPUtils.setSharedIntData(getActivity(), ConfigEntry.AV_CODEC_TYPE, 7);
				}
			}
		});
		mEncodingHwYuvRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				if (b) {
					SPUtils.setSharedIntData(getActivity(), ConfigEntry.AV_CODEC_TYPE, 8);
				}
			}
		});

		boolean rateControl = SPUtils.getSharedBooleanData(getActivity(), ConfigEntry.VIDEO_RATE_CONTROL_QUALITY, ConfigEntry.DEFAULT_VIDEO_RATE_CONTROL_QUALITY);
		mRateControlQualityRb.setChecked(rateControl);
		mRateControlBitrateRb.setChecked(!rateControl);
		// Only the quality button is observed. Its checked state is saved directly, with true
		// meaning quality-based rate control.
		mRateControlQualityRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean value) {
				SPUtils.setSharedBooleanData(getActivity(), ConfigEntry.VIDEO_RATE_CONTROL_QUALITY, value);
			}
		});
		mScreenDecorationIv.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				ProfileActivity.startAction(getContext(), null);
				return true;
			}
		});
	}

	/**
	 * Each failed gate shows a message and stops. After the user is sent to the overlay settings,
	 * record must be tapped again, because onActivityResult only reports the outcome.
	 */
	public void startRecord() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			NoticeDialog noticeDialog = new NoticeDialog(getActivity(), null, getString(R.string.os_version_too_low), new NoticeDialog.OnDialogListener() {
				@Override
				public void clickPositive() {

				}

				@Override
				public void clickCancel() {

				}
			});
			noticeDialog.show();
			return;
		}
		// 权限处理 先检查悬浮窗口权限
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getActivity())) {
			showShortToast(R.string.no_overlay_permission);
			Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getActivity().getPackageName()));
			startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
			return;
		}
		// Below API 23 permissions are granted at install time, so permissionOK stays true there.
		boolean permissionOK = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!mPermissionChecker.checkPermission()) {
				permissionOK = false;
			}
		}
		if (!permissionOK) {
			showShortToast(R.string.please_granted_permission);
		} else if (!NetWorkUtils.isNetConnected(getActivity())) {
			showShortToast(R.string.network_not_available);
		} else if (NetWorkUtils.is3gConnected(getActivity())) { // 3G 提示用户
			NoticeDialog noticeDialog = new NoticeDialog(getActivity(), null, getString(R.string.pushing_in_mobile_network_notice), new NoticeDialog.OnDialogListener() {
				@Override
				public void clickPositive() {
					requestAnchorStreamInfo();
				}

				@Override
				public void clickCancel() {

				}
			});
			noticeDialog.show();
		} else {
			requestAnchorStreamInfo();
		}
	}

	/**
	 * Disables record until returnAnchorStreamInfo re-enables it, so repeated taps do not send
	 * duplicate requests. The signature covers only uid; the TreeMap keeps keys sorted for
	 * DaoUtil.getToken.
	 */
	private void requestAnchorStreamInfo() {
		showLoading("请稍后");
		mRecordTv.setEnabled(false);
		Map<String,String> map = new TreeMap<>();
		map.put("uid",uid);
		String sign = DaoUtil.getInstance().getToken(getActivity(), map);
		String time = DaoUtil.getInstance().getCurrentTime();
		mPresenter.getAnchorStreamInfo(SPUtils.getSharedStringData(getActivity(), "uid"), "androidLive", access_token, expires_time, time, sign);
	}

	/**
	 * Only reports whether overlay permission is now granted; it does not resume startRecord.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (!Settings.canDrawOverlays(getActivity())) {
					showShortToast(R.string.overlay_permission_failed);
				} else {
					showShortToast(R.string.overlay_permission_granted);
				}
			}

		}
	}

	/**
	 * Uses the address stored under Anchor_stream_address, not mStream. Everything from "?k="
	 * onward is dropped, so "abc?k=xyz" becomes "abc", and an address without "?k=" is kept whole.
	 */
	private void requestRoomSetting() {
		/**
		 * 通知服务后台，主播开启设置
		 * stream 主播推流地址
		 * androidLive 客户端类型标示
		 * **/
		String pushName = SPUtils.getSharedStringData(getActivity(), "Anchor_stream_address");
		LogUtils.loge("pushName" + pushName);
		String[] strings = pushName.split("\\?k=");
		String urlLast = strings[0];
		Map<String, String> map = new TreeMap<>();
		map.put("stream", urlLast);
		// The signature covers only the trimmed stream, and the same value is sent as the url
		// parameter.
		mPresenter.getRoomSettingResult("androidLive", urlLast, DaoUtil.getInstance().getToken(getActivity(), map), DaoUtil.getInstance().getCurrentTime());
	}


	/**
	 * mStream must already hold the TX stream set in returnAnchorStreamInfo. The stereo flag is
	 * read from the switch at launch time, not from preferences.
	 */
	public void launchStreaming() {
		Intent intent;
		int INPUT_TYPE = 0;
		intent = new Intent(getActivity(), PushingServiceActivity.class);

		// 输入流类型
		intent.putExtra("INPUT_TYPE", INPUT_TYPE);
		// 输入内容 URL
		intent.putExtra("INPUT_TEXT", mStream);

		intent.putExtra("EncodingConfig", EncodingConfigUtils.buildEncodingConfig(getActivity()));
		intent.putExtra("AUDIO_CHANNEL_STEREO", mStereoSwitchBtn.isChecked());
		startActivity(intent);
	}

	@OnClick({R.id.back_iv, R.id.video_quality_tv, R.id.video_size_tv, R.id.record_tv})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.back_iv:
				getActivity().finish();
				break;
			case R.id.video_quality_tv:
				showVideoQualityDialog();
				break;
			case R.id.video_size_tv:
				showVideoSizeDialog();
				break;
			case R.id.record_tv:
				startRecord();
				break;
		}
	}

	/**
	 * For camera and then audio: if the permission is missing, shows a hint toast when Android
	 * asks for a rationale, otherwise requests it with its own code.
	 */
	@Deprecated
	private void initPermissions() {
		if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
				Toast.makeText(getActivity(), "请在 设置-应用管理 中开启此应用的相机授权。", Toast.LENGTH_SHORT).show();
			} else {
				ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, PERMISSION_CAMERA_CODE);
			}
		} else {
			LogUtils.loge("不需要相机授权 ");
		}
		if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.RECORD_AUDIO)) {
				Toast.makeText(getActivity(), "请在 设置-应用管理 中开启此应用的录音授权。", Toast.LENGTH_SHORT).show();
			} else {
				ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, PERMISSION_AUDIO_CODE);
			}
		} else {
			LogUtils.loge("不需要录音授权 ");
		}
	}

	/**
	 * Preselects the stored index. A pick updates the label and the preference at once, then
	 * closes the dialog.
	 */
	private void showVideoSizeDialog() {
		int defaultValue = ConfigEntry.VIDEO_SIZE_DEFAULT_INDEX;
		int sizeIndex = SPUtils.getSharedIntData(getActivity(), ConfigEntry.VIDEO_SIZE_INDEX, defaultValue);

		new QMUIDialog.CheckableDialogBuilder(getActivity())
				.addItems(ConfigConstant.VIDEO_SIZE_PRESETS, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						mVideoSizeTv.setText(ConfigConstant.VIDEO_SIZE_PRESETS[i]);
						SPUtils.setSharedIntData(getContext(), ConfigEntry.VIDEO_SIZE_INDEX, i);
						dialogInterface.dismiss();
					}
				})
				.setCheckedIndex(sizeIndex)
				.show();
	}

	/**
	 * Works like showVideoSizeDialog, but for the quality presets and key.
	 */
	private void showVideoQualityDialog() {
		int defaultValue = ConfigEntry.VIDEO_QUALITY_DEFAULT_INDEX;
		int qualityIndex = SPUtils.getSharedIntData(getActivity(), ConfigEntry.VIDEO_QUALITY_INDEX, defaultValue);

		new QMUIDialog.CheckableDialogBuilder(getActivity())
				.addItems(ConfigConstant.VIDEO_QUALITY_PRESETS, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						mVideoQualityTv.setText(ConfigConstant.VIDEO_QUALITY_PRESETS[i]);
						SPUtils.setSharedIntData(getContext(), ConfigEntry.VIDEO_QUALITY_INDEX, i);
						dialogInterface.dismiss();
					}
				})
				.setCheckedIndex(qualityIndex)
				.show();
	}

	//返回上传车间后台设置数据结果
	@Override
	public void returnRoomSettingResult(BaseResponse baseResponse) {
		// Last step of the push: it ends the loading dialog opened in requestAnchorStreamInfo. A
		// null response is treated as a network error.
		stopLoading();
		mRecordTv.setEnabled(true);
		if (baseResponse != null) {
			if (baseResponse.success()) {
				launchStreaming();
			} else {
				showShortToast(baseResponse.getMsg());
			}
		} else {
			showShortToast("网络出错了，请稍后再尝试~");
		}
	}

	//返回主播流信息
	@Override
	public void returnAnchorStreamInfo(AnchorStreamInfo anchorStreamInfo) {
		// The button is re-enabled here, before the room setting request finishes; loading stays
		// visible on the success path and is stopped in returnRoomSettingResult.
		mRecordTv.setEnabled(true);
		if (anchorStreamInfo != null) {
			// Only code "100" counts as success; any other code or a null response shows the same
			// failure toast.
			if ("100".equals(anchorStreamInfo.getCode())) {

				//存储主播抽奖权限状态
				SPUtils.setSharedBooleanData(getContext(), "LOTTERY_ANCHOR_STATUS", anchorStreamInfo.getData().isPower());
				//查找 TX 推流线路
				for (int i = 0; i < anchorStreamInfo.getData().getStreamList().size(); i++) {
					// The first entry named TX wins; later TX entries are ignored.
					if (anchorStreamInfo.getData().getStreamList().get(i).getName().equals("TX")) {
						mStream = anchorStreamInfo.getData().getStreamList().get(i).getStream();
						requestRoomSetting();
						return;
					}
				}
				// Reached only when the list has no TX entry, including an empty list.
				stopLoading();
				showShortToast("未获取到有效推流线路，请稍后再尝试~");
			} else {
				stopLoading();
				showShortToast("获取推流地址失败，请稍后再尝试~");
			}
		} else {
			stopLoading();
			showShortToast("获取推流地址失败，请稍后再尝试~");
		}
	}

	@Override
	public void showErrorTip(String msg) {

	}

	/**
	 * The dialog is created once, lazily, and reused, and it is shown only when not already
	 * showing. The title argument is ignored in favour of the loading string resource.
	 */
	@Override
	public void showLoading(String title) {
		if (mTipDialog == null || !mTipDialog.isShowing()) {
			if (mTipDialog == null) {
				mTipDialog = new QMUITipDialog.Builder(getActivity())
						.setTipWord(getString(R.string.loading))
						.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
						.create();
			}
			mTipDialog.show();
		}
	}

	@Override
	public void stopLoading() {
		// Does nothing if the dialog was never created or is already hidden.
		if (mTipDialog != null && mTipDialog.isShowing()) {
			mTipDialog.dismiss();
		}
	}
}
