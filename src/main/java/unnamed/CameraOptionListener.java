/*
 * Handles the camera choice of the avatar dialog: it closes the dialog and starts the system
 * camera through the fragment with its camera request code, so the result returns to that
 * fragment.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.prirora.fragment.UserFragment;

import java.io.File;

/**
 * Avatar option "camera": the photo is written to head.jpg on external storage, where
 * UserFragment.onActivityResult reads it.
 */
public class CameraOptionListener implements View.OnClickListener {

	final UserFragment fragment;

	private final Dialog dialog;

	public CameraOptionListener(UserFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The fixed file name means each new photo replaces the previous one.
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "head.jpg")));
		fragment.startActivityForResult(intent, UserFragment.getCameraRequestCode(fragment));
	}
}
