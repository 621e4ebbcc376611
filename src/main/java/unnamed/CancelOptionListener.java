/*
 * Handles the cancel choice of the avatar dialog; it closes the dialog and starts no activity, so
 * the fragment gets no result from this choice.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.prirora.fragment.UserFragment;

public class CancelOptionListener implements View.OnClickListener {

	final UserFragment fragment;

	private final Dialog dialog;

	public CancelOptionListener(UserFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// cancel rather than dismiss, so any cancel listener on the dialog also fires.
		dialog.cancel();
	}

}
