/*
 * Robolectric tests of the theme editor, MainJalneTorActivity, in create and update mode: saving a
 * new theme, refusing an empty name, updating a row, confirming on back, and the sliders and crop.
 * Setup launches the theme list and waits until its themes load. Editors are then opened with a
 * theme from that list, or with the theme that the create listener placed in the intent it starts.
 * Results are read from the Themes table through a fresh SettingsHelper, from PrefsHelper values
 * and from the preview renderer's fields.
 */
package com.jalnetor.neon.edgeborderlight.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.skydoves.colorpickerview.ColorEnvelope;
import com.xalf.bianjiexiangjie.R;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.database.SettingsHelper;
import app.listeners.ColorPickListener;
import app.listeners.CreateCustomThemeListener;
import app.model.ThemeData;
import prefs.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class MainJalneTorActivityTest {
    private ThemesJalneTorActivity themes;

    @Before
    public void seedThemes() throws InterruptedException {
        ThemesJalneTorActivity.active = true;
        themes = Robolectric.buildActivity(ThemesJalneTorActivity.class).setup().get();
        // Idles the main looper for 300 ms, then polls up to 200 times, about 4 s in all, until
        // the fragment's list holds themes. The test goes on even if the list never fills.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        for (int i = 0; i < 200 && themes.themeFragment.themes.isEmpty(); i++) {
            // The sleep gives the background load time to finish, and the idle then runs the
            // result it posted to the main thread.
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * The editor is given its theme as a Serializable under "theme" inside the "bundle" extra, and
     * its mode under "active".
     */
    private MainJalneTorActivity openEditor(ThemeData theme, String active) {
        Intent intent = new Intent(themes, MainJalneTorActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("theme", theme);
        intent.putExtra("bundle", bundle);
        intent.putExtra("active", active);
        return Robolectric.buildActivity(MainJalneTorActivity.class, intent).setup().get();
    }

    private MainJalneTorActivity openCreateEditor() {
        // Runs the create listener with a null view and takes the theme it serialised into the
        // started intent, so the editor opens on the same new theme the list would pass.
        new CreateCustomThemeListener(themes).onClick(null);
        return openEditor((ThemeData) shadowOf(themes).getNextStartedActivity()
                .getBundleExtra("bundle").getSerializable("theme"), "create");
    }

    private Cursor query(String sql, String... args) {
        // A new helper on the "ThemeDataBase" name at version 1 reads the rows the editor
        // committed.
        SQLiteDatabase db = new SettingsHelper(themes, "ThemeDataBase", null, 1).getReadableDatabase();
        return db.rawQuery(sql, args);
    }

    @Test
    public void createSavesNewThemeWithColourShapeAndSize() {
        MainJalneTorActivity editor = openCreateEditor();
        editor.binding.imgColor2.performClick();
        // colorMode is set to "color2" so that the picked colour goes to the second slot; the
        // listener is called as the picker would call it, with fromUser set to true.
        editor.colorMode = "color2";
        new ColorPickListener(editor).onColorSelected(new ColorEnvelope(Color.GREEN), true);
        editor.binding.imgTypeHeart.performClick();
        editor.binding.sbSize.setProgress(42);
        // In create mode this opens a name dialog; confirming with "Mine" saves the theme, and the
        // idle runs posted work before the checks.
        editor.updateText.performClick();
        assertTrue(editor.firstDialog.isShowing());
        editor.inputField.setText("Mine");
        editor.confirmButton.performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(editor.isFinishing());
        Cursor row = query("SELECT color2, shape, size FROM Themes WHERE title = ?", "Mine");
        assertTrue(row.moveToFirst());
        // Color.GREEN is 0xFF00FF00, and the expected value is its six hex digits without the
        // alpha, "00FF00".
        assertEquals("00FF00", row.getString(0));
        assertEquals("heart", row.getString(1));
        assertEquals(42, row.getInt(2));
    }

    @Test
    public void emptyNameIsRefusedWithToast() {
        MainJalneTorActivity editor = openCreateEditor();
        editor.updateText.performClick();
        editor.inputField.setText("");
        editor.confirmButton.performClick();
        // An empty name must show the Enter_theme_name toast and leave the editor open.
        assertEquals(editor.getString(R.string.Enter_theme_name), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void updateChangesExistingRow() {
        ThemeData first = (ThemeData) themes.themeFragment.themes.get(0);
        MainJalneTorActivity editor = openEditor(first, "update");
        editor.binding.imgTypestar.performClick();
        // In update mode the same button saves at once and finishes with no name dialog; the row
        // with this theme's Id must then hold "star".
        editor.updateText.performClick();
        assertTrue(editor.isFinishing());
        Cursor row = query("SELECT shape FROM Themes WHERE Id = ?", String.valueOf(first.getId()));
        assertTrue(row.moveToFirst());
        assertEquals("star", row.getString(0));
    }

    @Test
    public void backAsksToConfirmAndExitLeaves() {
        MainJalneTorActivity editor = openCreateEditor();
        // Back must show a confirm dialog instead of finishing; only its positive button, followed
        // by a looper idle, closes the editor.
        editor.onBackPressed();
        assertFalse(editor.isFinishing());
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void slidersAndCropUpdatePreviewAndPrefs() {
        MainJalneTorActivity editor = openCreateEditor();
        // Each control writes through at once to both prefs and the preview renderer: a notch
        // height of 90 goes to "notchheight" and waveHeight, and a radius of 33 goes to "top" and
        // leftInset.
        editor.binding.notchSwitch.setChecked(true);
        editor.binding.sbHeightNotch.setProgress(90);
        editor.binding.sbRadiusTop.setProgress(33);
        assertEquals(90, PrefsHelper.getInt("notchheight", editor));
        assertTrue(PrefsHelper.getBoolean("checknotch", editor));
        assertEquals(90, editor.binding.jalneTorView.renderer.waveHeight);
        assertEquals(33, PrefsHelper.getInt("top", editor));
        assertEquals(33, editor.binding.jalneTorView.renderer.leftInset);

        // A 90×300 bitmap is cropped at a fixed 9:16 ratio. The yes button must store 2 under
        // "background", write the crop to a file whose path goes under "backgroundlink", and show
        // the image in imgBackground.
        editor.binding.cropImageView.setImageBitmap(Bitmap.createBitmap(90, 300, Bitmap.Config.ARGB_8888));
        editor.binding.cropImageView.setAspectRatio(9, 16);
        editor.binding.cropImageView.setFixedAspectRatio(true);
        editor.binding.txtYesCrop.performClick();
        assertEquals(2, PrefsHelper.getInt("background", editor));
        assertTrue(new File(PrefsHelper.getString("backgroundlink", editor)).exists());
        assertTrue(editor.binding.imgBackground.getDrawable() != null);
    }
}
