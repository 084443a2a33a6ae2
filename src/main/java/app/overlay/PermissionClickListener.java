/*
 * Handles a click on the dialog's overlay-app row. It reads the dialog's listener, item and
 * selectedType at click time, so those must be set before the click. It stores the chosen theme on
 * the host's ThemeFragment. If the app may draw overlays, it applies the theme at once. Otherwise
 * it opens the overlay-permission settings screen for this package through the fragment manager's
 * result launcher, under request code 5469. The dialog is dismissed after either branch.
 */
package app.overlay;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.Objects;

import app.util.IntentFactory;

import app.theme.OverlayHost;
import app.theme.ThemeFragment;

import app.model.ThemeData;

public class PermissionClickListener implements View.OnClickListener {
   public final ChooseTypeDialog dialog;

   public PermissionClickListener(ChooseTypeDialog dialog) {
      super();
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      // Sorts a fixed array; the result is not used.
      int[] values = new int[]{9, 4};
      int start = 0;
      int next;
      for(int pos = 0; pos < 1; pos = next) {
         next = pos + 1;
         int min = pos;

         for(int index = next; index < 2; ++index) {
            if(values[min] > values[index]) {
               min = index;
            }
         }

         if(min != pos) {
            int swap = values[pos];
            values[pos] = values[min];
            values[min] = swap;
         }
      }

      ChooseTypeDialog source = this.dialog;
      ChooseTypeDialog.Callback callback = source.listener;
      ThemeData item = source.item;
      int selectedType = source.selectedType;
      // The cast throws ClassCastException unless the listener is an OverlayHost, and
      // requireNonNull rejects a null listener.
      OverlayHost host = (OverlayHost)callback;
      Objects.requireNonNull(host);
      // Sorts a fixed array; the result is not used.
      int[] moreValues = new int[]{9, 4};
      int following;
      for(; start < 1; start = following) {
         following = start + 1;
         int min = start;

         for(int index = following; index < 2; ++index) {
            if(moreValues[min] > moreValues[index]) {
               min = index;
            }
         }

         if(min != start) {
            int swap = moreValues[start];
            moreValues[start] = moreValues[min];
            moreValues[min] = swap;
         }
      }

      ThemeFragment fragment = host.owner.fragment;
      // selectedType must be a valid index into themes, or get throws. The pending id comes from
      // that list, while selectedTheme is the dialog's item.
      fragment.pendingThemeId = ((ThemeData)fragment.themes.get(selectedType)).getId();
      host.owner.fragment.selectedTheme = item;
      if(Settings.canDrawOverlays(host.owner.fragment.hostContext)) {
         host.owner.fragment.applyTheme(item);
      } else {
         Fragment current = host.owner.fragment;
         // The data URI is "package:" followed by the app's package name, which targets this app's
         // permission page.
         Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse(IntentFactory.builderOf("package:").append(host.owner.fragment.hostContext.getPackageName()).toString()));
         // Fails when the fragment is detached, before anything is launched. The result comes
         // back to the fragment's onActivityResult with request code 5469.
         current.startActivityForResult(intent, 5469);
      }

      this.dialog.dismiss();
   }
}
