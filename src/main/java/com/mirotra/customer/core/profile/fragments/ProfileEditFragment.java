/*
 * Lets the user edit a profile passed in as JSON: first and last name, a birth date that can be
 * set only while none is stored, and an avatar taken with the camera or picked from the gallery.
 * Every new photo goes through a square UCrop step, and results from the picker, camera and
 * cropper all come back through onActivityResult, which chains them in that order. The cropped
 * file's Uri is kept in photoUri until save. On save, saveProfile uploads that file if it exists,
 * stores the returned image id on the profile, sends the profile update, and finishes the host
 * activity with the updated profile as JSON. pendingPhotoPath holds the camera output path across
 * the camera round trip and is saved with the instance state.
 */
package com.mirotra.customer.core.profile.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.yalantis.ucrop.UCrop;
import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.CommonConstants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.AppLogger;
import com.mirotra.customer.core.common.helpers.ImageUrls;
import com.mirotra.customer.core.common.helpers.Toasts;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.helpers.DrawableUtils;
import com.mirotra.customer.core.common.helpers.DialogHelper;
import com.mirotra.customer.core.common.helpers.Navigator;
import com.mirotra.customer.core.common.helpers.CustomDatePickerDialog;
import com.mirotra.customer.core.common.misc.ActionItem;
import com.mirotra.customer.core.common.network.ApiHelper;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.utils.FileUtils;
import com.mirotra.customer.core.common.utils.PhotoFileUtils;
import com.mirotra.customer.core.common.utils.ThemeUtils;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;
import com.mirotra.customer.core.store.network.dtos.ImageDto;
import com.yumasoft.ypos.tilitesto.customer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

public class ProfileEditFragment extends BaseFragment {

	private static final String TAG = "EditProfileFragment";

	private ImageView avatarImage;
	private EditText firstNameEdit;
	private EditText lastNameEdit;

	private EditText birthdayEdit;

	/**
	 * Local file of the last cropped photo; while it is non-null, saveProfile uploads it and
	 * showPhotoOptions offers removal.
	 */
	private Uri photoUri;
	private ProfileDto profile;
	/**
	 * A file: scheme path for the camera output, set just before the camera is launched and
	 * cleared once it is handed to the cropper.
	 */
	private String pendingPhotoPath;

	/**
	 * Switches between the loading and content views; its loading state also blocks a second save
	 * while one is running.
	 */
	private ViewStateSwitcher viewStateSwitcher;
	/**
	 * The picked image goes on to cropping as a REQUEST_PICK_PHOTO result would.
	 */
	ActivityResultLauncher<PickVisualMediaRequest> photoPickerLauncher = registerForActivityResult(new PickVisualMedia(),
					value -> onPhotoPicked((Uri) value)
	);

	/**
	 * The picker gives null when the user leaves without choosing, so only a real Uri is passed
	 * on, wrapped as the Intent data that onActivityResult reads with getData().
	 */
	private void onPhotoPicked(Uri uri) {
		logSelectedUri(uri);
		if (uri != null) {
			onActivityResult(CommonConstants.REQUEST_PICK_PHOTO, Activity.RESULT_OK, new Intent().setData(uri));
		}
	}

	/**
	 * Puts the layout resource id and the profile JSON in the arguments; onCreate reads the
	 * "profile" key back.
	 */
	public static ProfileEditFragment newInstance(String jsonProfile) {
		Bundle args = new Bundle();
		args.putInt("layoutIdArg", R.layout.profile_f_edit);
		args.putString("profile", jsonProfile);

		ProfileEditFragment fragment = new ProfileEditFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected String getLogTag() {
		return TAG;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Restores the camera output path if the fragment was recreated while the camera app was
		// open.
		if (savedInstanceState != null) {
			pendingPhotoPath = savedInstanceState.getString("pending_photo_path");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results, and results that arrive when no activity is attached, are
		// ignored.
		boolean success = resultCode == Activity.RESULT_OK && getActivity() != null;
		if (!success) {
			return;
		}

		boolean callerSupportsMediaPicker = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && PickVisualMedia.isPhotoPickerAvailable(requireContext());
		// Because && binds tighter than ||, this is true for the pick and take codes, and also for
		// any other positive code except the crop code when the system photo picker is available.
		// All of these cases start cropping.
		if (requestCode > 0 && callerSupportsMediaPicker && requestCode != CommonConstants.REQUEST_CROP_PHOTO || requestCode == CommonConstants.REQUEST_PICK_PHOTO || requestCode == CommonConstants.REQUEST_TAKE_PHOTO) {
			Uri inputUri;

			if (requestCode == CommonConstants.REQUEST_TAKE_PHOTO) {
				// The camera puts no Uri in its result, so the path saved by takePhoto is used. If
				// that path was lost, an error toast is shown and the failure is logged.
				if (TextUtils.isEmpty(pendingPhotoPath)) { // protect against NPE inside Uri.parse()
					Toasts.showToast(getActivity(), R.string.error);
					AppLogger.logException(new RuntimeException(" pendingPhotoPath is empty"));
					return;
				}
				inputUri = Uri.parse(pendingPhotoPath);
				// Cleared so a later result cannot reuse the same capture.
				pendingPhotoPath = null;
			} else {
				inputUri = data.getData();
			}
			// New file that receives the cropped image; a missing file or source Uri ends the flow
			// with an error dialog.
			File outputFile = PhotoFileUtils.createImageFile();

			if (outputFile == null || inputUri == null) {
				showDialog(DialogHelper.createMessageDialog(this, getString(R.string.error)));
				return;
			}
			Uri destinationUri = Uri.fromFile(outputFile);

			// Crop settings: JPEG at quality 90, a fixed 1:1 ratio, at most 1024 by 1024 pixels,
			// and no bottom control bar.
			UCrop.Options options = new UCrop.Options();
			options.setHideBottomControls(true);
			options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
			options.setCompressionQuality(90);

			Intent uCropIntent = UCrop.of(inputUri, destinationUri)
							.withOptions(options)
							.withAspectRatio(1, 1)
							.withMaxResultSize(1024, 1024)
							.getIntent(getActivity());
			getActivity().startActivityForResult(uCropIntent, CommonConstants.REQUEST_CROP_PHOTO);

		} else if (requestCode == CommonConstants.REQUEST_CROP_PHOTO) {
			// The crop result replaces any server image, so profile.image is cleared and the new
			// local file waits in photoUri for upload on save.
			photoUri = UCrop.getOutput(data);
			profile.image = null;
			if (photoUri != null) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				// Decodes the cropped file at full quality for the avatar preview. If the crop
				// gave no output, the placeholder is shown instead.
				Bitmap photoBitmap = BitmapFactory.decodeFile(photoUri.getPath(), options);
				avatarImage.setImageBitmap(photoBitmap);
			} else {
				Drawable noAvatarDrawable = DrawableUtils.getTintedDrawableRes(R.drawable.vector_drawable_no_avatar, R.color.icon_color_primary);
				avatarImage.setImageDrawable(noAvatarDrawable);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle parentArgs = getArguments();
		if (parentArgs != null) {
			// Without a "profile" argument, profile stays null; the avatar and fields are then not
			// bound, and saveProfile returns early.
			String jsonProfile = parentArgs.getString("profile", null);
			if (jsonProfile != null) {
				profile = JsonUtils.fromJson(jsonProfile, ProfileDto.class);
			}
		}
		analytics.Analytics.trackScreen("mirotra.customer.profile.edit");
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// If storage permission is granted, the legacy gallery picker opens; a denial does
		// nothing.
		if (requestCode == CommonConstants.REQUEST_READ_STORAGE_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			Navigator.openImagePicker(requireActivity());
		} else if (requestCode == 201) {
			if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				takePhoto(requireActivity());
			} else {
				DialogHelper.showMessage(requireActivity(), getString(R.string.camera_permission_is_not_granted));
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saved only while a capture is in flight, so it survives the fragment being recreated
		// during the camera round trip.
		if (!TextUtils.isEmpty(pendingPhotoPath)) {
			outState.putString("pending_photo_path", pendingPhotoPath);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		BaseActivity activity = getCallbacks();
		Objects.requireNonNull(activity);

		// 1. set menu actions
		View saveActionButton =
						(ImageView) LayoutInflater.from(activity)
										.inflate(R.layout.common_ui_submit_button, null);
		saveActionButton.setOnClickListener(this::onSubmitClicked);
		((ImageView) saveActionButton.findViewById(R.id.submit))
						.setImageDrawable(
										DrawableUtils.getTintedDrawableRes(
														R.drawable.ic_checkmark_big,
														R.color.icon_color_primary
										)
						);
		activity.addToolbarButton(saveActionButton);

		// 2. set views
		view.findViewById(R.id.profile_save).setOnClickListener(this::onSaveClicked);
		avatarImage = (ImageView) view.findViewById(R.id.profile_avatarHolder);
		firstNameEdit = (EditText) view.findViewById(R.id.first_name_edit);
		lastNameEdit = (EditText) view.findViewById(R.id.last_name_edit);
		birthdayEdit = (EditText) view.findViewById(R.id.birthday_edit);

		viewStateSwitcher = new ViewStateSwitcher.Builder()
						.loadingView(view.findViewById(R.id.loading_ui))
						.contentView(view.findViewById(R.id.content_ui))
						.inAnimation(R.anim.new_fade_in)
						.outAnimation(R.anim.new_fade_out)
						.build();

		if (profile != null) {
			this.avatarImage.setOnClickListener(this::onAvatarClicked);
			this.firstNameEdit.setText(profile.firstName);
			this.lastNameEdit.setText(profile.lastName);
			// A stored birth date is shown but the field is disabled. Without one, the field gets
			// a calendar icon and no key listener, so the date can be set only through the picker.
			if (profile.birthDate != null) {
				birthdayEdit.setText(DateFormatter.formatDate(profile.birthDate));
				birthdayEdit.setEnabled(false);
			} else {
				Drawable calendarDrawable = DrawableUtils.getTintedDrawableRes(R.drawable.ic_calendar_white, R.color.icon_color_primary);
				birthdayEdit.setCompoundDrawablesWithIntrinsicBounds(
								null,
								null,
								calendarDrawable,
								null
				);
				birthdayEdit.setKeyListener(null);
				// Gaining focus opens the picker and adds a click listener, so later taps reopen
				// it while the field keeps focus; losing focus removes that listener.
				birthdayEdit.setOnFocusChangeListener((view1, hasFocus) -> onBirthdayFocusChanged(view1, hasFocus));
			}

			Drawable noAvatarDrawable = DrawableUtils.getTintedDrawableRes(R.drawable.vector_drawable_no_avatar, R.color.icon_color_primary);
			// The server avatar is loaded as a 256 cropped image, with the tinted placeholder
			// shown while it loads and when there is no image id.
			if (profile.image == null || profile.image.imageId == null) {
				avatarImage.setImageDrawable(noAvatarDrawable);
			} else {
				ImageUrls.getCroppedImage(profile.image.imageId, 256, true)
								.placeholder(noAvatarDrawable)
								.into(avatarImage);
			}
		}
	}

	private static void logSelectedUri(Uri uri) {
		if (uri != null) {
			AppLogger.debug("PhotoPicker", "Selected URI: " + uri);
		} else {
			AppLogger.debug("PhotoPicker", "No media selected");
		}
	}

	private void onSubmitClicked(View view) {
		saveProfile();
	}

	private void onSaveClicked(View view) {
		saveProfile();
	}

	private void onAvatarClicked(View view) {
		showPhotoOptions();
	}

	private void onBirthdayClicked(View view) {
		// Opens the picker at the date now in the field; the parsed value may be null, and the
		// picker then starts from today's month and day.
		showBirthDatePicker(DateFormatter.parseDate(birthdayEdit.getText().toString(), true));
	}

	private void onBirthdayFocusChanged(View view, boolean hasFocus) {
		if (hasFocus) {
			this.showBirthDatePicker(DateFormatter.parseDate(birthdayEdit.getText().toString(), true));
			view.setOnClickListener(this::onBirthdayClicked);
		} else {
			view.setOnClickListener(null);
		}
	}

	/**
	 * The calendar is the UTC instance built in showBirthDatePicker, so its time of day and zone
	 * are kept; only year, month and day are replaced.
	 */
	private void onBirthDateSet(Calendar calendar, DatePicker datePicker, int year, int month, int day) {
		calendar.set(year, month, day);
		setBirthDate(calendar.getTime());
	}

	private void setBirthDate(Date date) {
		// Ignores dates that arrive after the view is gone, since the text field would no longer
		// exist.
		if (!isViewCreated()) {
			return;
		}
		// The picked date is stored unchanged. Only the displayed copy has its year set to 1904 in
		// UTC, so picking 12 March shows 12 March 1904 in the field.
		this.profile.birthDate = date;
		if (date != null) {
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
			calendar.setTime(date);
			calendar.set(Calendar.YEAR, 1904);
			Date calendarTime = calendar.getTime();

			this.birthdayEdit.setText(DateFormatter.formatDate(calendarTime));
		}
	}

	private void finishWithProfile(ProfileDto profile) {
		final FragmentActivity activity = getActivity();
		if (activity != null) {
			// The updated profile goes back to the caller as JSON under the same "profile" key
			// that newInstance uses.
			Intent data = new Intent();
			data.putExtra("profile", JsonUtils.toJson(profile));

			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		}
	}

	private void onSaveError(Throwable err) {
		// Showing content again clears the loading state, so the user can retry after the error
		// dialog.
		this.viewStateSwitcher.showContent();

		this.showDialog(ApiHelper.showErrorDialogForFragment(err, this));
	}

	private Intent createCameraIntent(Context context) {
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Null when no installed app handles image capture. showPhotoOptions uses this to hide the
		// camera option, and takePhoto uses it to show a "camera not found" message.
		if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
			return takePictureIntent;
		} else {
			return null;
		}
	}

	private static String extractImageId(com.mirotra.customer.core.base.network.PosBaseResponse uploadResponse) {
		// The upload response's result is cast to ImageDto to read the new image id.
		return ((ImageDto) uploadResponse.result).imageId;
	}

	private void setImageId(String imageId) {
		// An empty or null id clears the image instead of storing an ImageDto with no id.
		this.profile.image = TextUtils.isEmpty(imageId) ? null : new ImageDto(imageId);
	}

	private reactive.Deferred<ProfileDto> uploadProfile(String imageId1) {
		// Sends the whole profile object, whose image field setImageId has already updated when an
		// upload took place.
		return Application.getSharedComponent().getProfileRepository().updateProfile(this.profile);
	}

	private void onRemovePhotoClicked(DialogInterface dialog) {
		clearPhoto();
	}

	private void onTakePhotoClicked(FragmentActivity activity, DialogInterface dialog) {
		takePhoto(activity);
	}

	private void onChoosePhotoClicked(FragmentActivity activity, DialogInterface dialog) {
		pickPhoto(activity);
	}

	private void pickPhoto(FragmentActivity activity) {
		// On API 33 and above with the system photo picker available, no storage permission is
		// needed. Otherwise permission is requested first, and onRequestPermissionsResult opens
		// the legacy picker once it is granted.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && PickVisualMedia.isPhotoPickerAvailable(requireContext())) {
			photoPickerLauncher.launch(
							new PickVisualMediaRequest.Builder()
									.setMediaType(PickVisualMedia.ImageOnly.INSTANCE)
									.build()
			);
		} else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, CommonConstants.REQUEST_READ_STORAGE_PERMISSION);
		} else {
			Navigator.openImagePicker(activity);
		}
	}

	private void showBirthDatePicker(Date currentDate) {
		// Works in UTC, matching setBirthDate, so the month and day read from the parsed date
		// match the ones formatted there.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
		if (currentDate != null) {
			calendar.setTime(currentDate);
		}

		CustomDatePickerDialog datePickerDialog = new CustomDatePickerDialog(
						ThemeUtils.getThemedContext(this.requireContext()),
						(picker, y, m, d) -> onBirthDateSet(calendar, picker, y, m, d),
						1904,
						calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH),
						true
		);
		datePickerDialog.setTitle("");
		// Dates after the present moment cannot be chosen.
		datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());

		this.showDialog(datePickerDialog);
		datePickerDialog.show();
	}

	/**
	 * Drops both the server image and any local crop, so the next save sends the profile with no
	 * image.
	 */
	private void clearPhoto() {
		profile.image = null;
		photoUri = null;
		Drawable noAvatarDrawable = DrawableUtils.getTintedDrawableRes(R.drawable.vector_drawable_no_avatar, R.color.icon_color_primary);
		avatarImage.setImageDrawable(noAvatarDrawable);
	}

	private void saveProfile() {
		// Skips when a save is already running or no profile was loaded, which prevents duplicate
		// requests from the two save buttons.
		if (this.viewStateSwitcher.isLoading() || this.profile == null) {
			return;
		}

		this.viewStateSwitcher.showLoading();

		// The typed names are copied into the profile before the request chain is built, so both
		// the upload and the update see them.
		this.profile.firstName = this.firstNameEdit.getText().toString();
		this.profile.lastName = this.lastNameEdit.getText().toString();

		reactive.Deferred<String> saveDeferred =
						reactive.Deferred.just(this.profile.image != null ? this.profile.image.imageId : null);

		if (this.photoUri != null) {
			String filePath = FileUtils.getPath(this.getActivity(), this.photoUri);
			File file = new File(filePath);
			// The file is uploaded only if the cropped image still exists on disk. Its returned
			// image id replaces profile.image before the profile update runs.
			if (file.exists()) {
				saveDeferred =
								((um.f_2<com.mirotra.customer.core.base.network.PosBaseResponse>) Application.getSharedComponent().getProfileRepository().uploadAvatar(file))
												.map(ProfileEditFragment::extractImageId)
												.doOnSuccess(this::setImageId);

			}
		}

		// The profile update runs only after the optional upload finishes. Success finishes the
		// activity with the result, and any failure in either step goes to onSaveError.
		saveDeferred
						.flatMap(this::uploadProfile)
						.subscribe(this::finishWithProfile, this::onSaveError);
	}

	private void showPhotoOptions() {
		FragmentActivity activity = this.getActivity();
		if (activity == null) {
			return;
		}
		List<ActionItem> actions = new ArrayList<>();
		// Removal is offered when there is a stored server image id or a local crop not yet saved.
		if (profile.image != null && !TextUtils.isEmpty(profile.image.imageId) || this.photoUri != null) {
			actions.add(new ActionItem(
							this.getString(R.string.all_button_remove),
							this::onRemovePhotoClicked
			));
		}

		if (this.createCameraIntent(activity) != null) {
			actions.add(new ActionItem(
							this.getString(R.string.all_button_takePhoto),
							(dialog) -> onTakePhotoClicked(activity, dialog)
			));
		}
		// Choosing from the gallery is always offered, as the last action.
		actions.add(new ActionItem(
						this.getString(R.string.all_button_choosePhoto),
						(dialog) -> onChoosePhotoClicked(activity, dialog)
		));

		this.showDialog(DialogHelper.createActionsDialog(actions, activity));
	}

	private void takePhoto(FragmentActivity activity) {
		Intent createImageIntent = this.createCameraIntent(activity);

		if (createImageIntent != null) {
			// Permission is checked with the application context and requested through the current
			// activity, using the code 201 that onRequestPermissionsResult checks for.
			if (ContextCompat.checkSelfPermission(Application.getInstance().getBaseContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
				File file = PhotoFileUtils.createImageFile();
				if (file != null) {
					// The camera writes through a FileProvider content Uri, while the file: form
					// of the same path is kept for the cropper to read after capture.
					pendingPhotoPath = ContentResolver.SCHEME_FILE + ":" + file.getAbsolutePath();
					createImageIntent.putExtra(
									MediaStore.EXTRA_OUTPUT,
									FileProvider.getUriForFile(
													activity,
													"com.yumasoft.ypos.tilitesto.customer.provider",
													file
									)
					);

					// The result comes back as REQUEST_TAKE_PHOTO and onActivityResult sends it to
					// cropping; if no file could be created, a generic error is shown.
					activity.startActivityForResult(createImageIntent, CommonConstants.REQUEST_TAKE_PHOTO);
				} else {
					this.showDialog(DialogHelper.createMessageDialog(
									this,
									this.getString(R.string.unexpected_error_occurred)
					));
				}
			} else {
				ActivityCompat.requestPermissions(Application.getInstance().getCurrentActivity(),
								new String[]{Manifest.permission.CAMERA},
								201);

			}
		} else {
			this.showDialog(DialogHelper.createMessageDialog(this, this.getString(R.string.camera_not_found)));
		}
	}
}
