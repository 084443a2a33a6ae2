/*
 * Keeps a CheckableImageButton's state visible to accessibility services. It wraps the original
 * delegate: the defaults are filled in first, then the button's own state is applied. Node info
 * then reports the checkable flag and the checked state. Events report the checked state.
 */
package app.checkable;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.google.android.material.internal.CheckableImageButton;

import delegate.AccessibilityDelegateBase;

import accessibility.AccessibilityNodeInfoCompat;

public class CheckableButtonAccessibilityDelegate extends AccessibilityDelegateBase {
   public final CheckableImageButton checkableButton;

   public CheckableButtonAccessibilityDelegate(CheckableImageButton button) {
      super();
      this.checkableButton = button;
   }

   @Override
   public void initializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat nodeInfo) {
      // The default runs first so that the checkable and checked values set below overwrite its
      // values.
      super.originalDelegate.onInitializeAccessibilityNodeInfo(view, nodeInfo.mInfo);
      boolean state = this.checkableButton.checkable;
      nodeInfo.mInfo.setCheckable(state);
      state = this.checkableButton.isChecked();
      nodeInfo.mInfo.setChecked(state);
   }

   @Override
   public void populateAccessibilityEvent(View view, AccessibilityEvent event) {
      // Checked is set after the default init, so the button's live state wins.
      super.originalDelegate.onInitializeAccessibilityEvent(view, event);
      event.setChecked(this.checkableButton.isChecked());
   }
}
