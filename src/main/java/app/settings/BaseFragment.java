/*
 * Empty abstract Fragment base that SettingFragment extends, adding no members.
 */
package app.settings;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
}
