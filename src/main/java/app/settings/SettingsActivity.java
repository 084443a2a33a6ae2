/*
 * Activity built on BaseActivity. On creation it runs BaseActivity's onCreate first, then asks
 * getDelegate() for a window without a title and shows SettingFragment as its content.
 */
package app.settings;

import android.os.Bundle;
import android.view.Window;

import base.BaseActivity;

public class SettingsActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        int[] arr = {2, 3};
        for(int i = 0; i < 1; ++i) {
            for (int j = 0; j < 1 - i; ++j) {
                if (arr[j] > arr[j + 1]) {
                    int temp = arr[j];
                    arr[j] = arr[j + 1];
                    arr[j + 1] = temp;
                }
            }
        }
        super.onCreate(savedInstanceState);
        getDelegate().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new SettingFragment()).commit();
        }
    }
}
