/*
 * Keeps a CheckableImageButton's state visible to accessibility services. It wraps the original
 * delegate: the defaults are filled in first, then the button's own state is applied. Node info
 * then reports the checkable flag and the checked state. Events report the checked state.
 */
package app.checkable;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.google.android.material.internal.CheckableImageButton;

import androidx.core.view.AccessibilityDelegateCompat;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public class CheckableButtonAccessibilityDelegate extends AccessibilityDelegateCompat {
   public final CheckableImageButton checkableButton;

   public CheckableButtonAccessibilityDelegate(CheckableImageButton button) {
      super();
      this.checkableButton = button;
   }

   @Override
   public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat nodeInfo) {
      // The default runs first so that the checkable and checked values set below overwrite its
      // values.
      super.onInitializeAccessibilityNodeInfo(view, nodeInfo);
      boolean state = this.checkableButton.isCheckable();
      nodeInfo.setCheckable(state);
      state = this.checkableButton.isChecked();
      nodeInfo.setChecked(state);
   }

   @Override
   public void onInitializeAccessibilityEvent(View view, AccessibilityEvent event) {
      // Checked is set after the default init, so the button's live state wins.
      super.onInitializeAccessibilityEvent(view, event);
      event.setChecked(this.checkableButton.isChecked());
   }
}
