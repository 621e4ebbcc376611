/*
 * Handles the album choice of the avatar dialog: it closes the dialog, then opens the system image
 * picker through the fragment with the fragment's gallery request code.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.prirora.fragment.UserFragment;

/**
 * Avatar option "album": picks an image, whose uri UserFragment.onActivityResult crops.
 */
public class AlbumOptionListener implements View.OnClickListener {

	final UserFragment fragment;

	private final Dialog dialog;

	public AlbumOptionListener(UserFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		// Starting from the fragment, not its activity, sends the result to the fragment's own
		// onActivityResult.
		fragment.startActivityForResult(intent, UserFragment.getGalleryRequestCode(fragment));
	}
}
