/*
 * Finds the views of an inflated layout for the hand-written bindings, and holds the texts that
 * the settings screen shows for the user agreement and the privacy policy.
 */
package app.util;

import android.view.View;

public class ViewFinder {
    public static final String userAgreement = "本应用提供手机屏幕边缘灯光效果。使用本应用即表示您同意：仅将本应用用于个人用途，"
            + "不以任何方式干扰他人设备；应用按现状提供，开发者不对因使用本应用造成的任何损失承担责任。";
    public static final String privacyPolicy = "本应用不收集、不上传任何个人信息。主题、颜色和设置只保存在您的设备上；"
            + "读取图片的权限仅用于选择边框背景，悬浮窗权限仅用于显示边缘灯光。";

    public static View findChildViewById(View root, int id) {
        return root.findViewById(id);
    }
}
