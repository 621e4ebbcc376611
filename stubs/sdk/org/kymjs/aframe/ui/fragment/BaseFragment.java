// Stand-in for the KJFrame (org.kymjs.aframe) BaseFragment: a platform Fragment.
package org.kymjs.aframe.ui.fragment;

import android.app.Fragment;

public abstract class BaseFragment extends Fragment {
}
