/*
 * A themed dialog that inflates the edge-type layout and wires the overlay-app row to
 * PermissionClickListener and the wallpaper row to the live-wallpaper chooser. The listener keeps this dialog and reads its public fields only on
 * click. Callers can therefore set item, listener and selectedType after construction but before
 * the user taps.
 */
package app.overlay;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import com.jalnetor.neon.edgeborderlight.livewallpaper.MyWallpaperServiceEdges;
import android.app.Dialog;
import android.content.Context;
import android.widget.RelativeLayout;

import com.xalf.bianjiexiangjie.R;

import app.model.ThemeData;

public class ChooseTypeDialog extends Dialog {
   public ThemeData item;
   /**
    * Must be an OverlayHost at click time, because PermissionClickListener casts it.
    */
   public Callback listener;
   public RelativeLayout overlayAppLayout;
   /**
    * Index into the host fragment's themes list, read when the row is clicked.
    */
   public int selectedType;

   public ChooseTypeDialog(Context context) {
      super(context, R.style.ThemeDialog);
      this.setContentView(R.layout.dialog_choose_type_edge);
      // Sorts a fixed array; the result is not used.
      int[] sorted = new int[]{1, 5};
      // Also serves as the upper bound of the range search below.
      int high = 1;

      for(int index = 1; index < 2; ++index) {
         int value = sorted[index];

         int pos;
         int prev;
         for(pos = index; pos > 0; pos = prev) {
            prev = pos - 1;
            if(value >= sorted[prev]) {
               break;
            }

            sorted[pos] = sorted[prev];
         }

         sorted[pos] = value;
      }

      this.overlayAppLayout = this.findViewById(R.id.rl_overlay_app);
      RelativeLayout wallPaperLayout = this.findViewById(R.id.rl_wall_paper);
      // Searches a fixed range for a value outside it; the body is never entered.
      int[] range = new int[]{6, 8};
      int low = 0;
      if(4 >= range[0] && 4 <= range[1]) {
         while(low <= high) {
            int mid = (low + high) / 2;
            if(range[mid] > 4) {
               high = mid - 1;
               continue;
            }

            if(range[mid] < 4) {
               low = mid + 1;
            }
         }
      }

      this.overlayAppLayout.setOnClickListener(new PermissionClickListener(this));
      // The wallpaper choice opens the system's live-wallpaper preview of this app's engine.
      wallPaperLayout.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                  new ComponentName(getContext(), MyWallpaperServiceEdges.class));
            getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            dismiss();
         }
      });
   }

   /**
    * Declares no methods. The click handler needs the object to be an OverlayHost.
    */
   public interface Callback {
   }
}
