/*
 * Shows the saved edge-light themes in a two-column grid, applies a tapped theme by copying its
 * fields into preferences and then starting or notifying MyWallpaperWindowEdgeService, and turns
 * the effect off from a switch image. Theme rows live in a SQLite Themes table that onViewCreated
 * creates and, on first run, fills with ten samples. LoadThemesTask reads the rows back off the
 * main thread and hands them to ThemeAdapter. Loading starts either from onViewCreated, when
 * ThemesJalneTorActivity.active is set, or from a sticky ThemeUpdateEvent received while the
 * fragment is started. The on/off state of the switch comes from two checks together: whether this
 * package's live wallpaper is the current wallpaper, and whether the service is running.
 */
package app.theme;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import app.databinding.FragmentThemeBinding;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnetor.neon.edgeborderlight.activities.ThemesJalneTorActivity;
import com.jalnetor.neon.edgeborderlight.windowmanager.MyWallpaperWindowEdgeService;
import com.xalf.bianjiexiangjie.R;

import app.adapter.ThemeAdapter;
import app.database.SettingsHelper;
import app.events.ThemeUpdateEvent;
import app.model.ThemeData;
import app.overlay.ChooseTypeDialog;
import prefs.PrefsHelper;
import app.util.ViewFinder;
import app.util.IntentFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ThemeFragment extends Fragment {
    /**
     * Each ResetThemeTask builds a new dialog here in onPreExecute and dismisses it in
     * onPostExecute.
     */
    public ProgressDialog resetDialog;
    public static final int DEFAULT_ID = 0;
    /**
     * Used to start LoadThemesTask 300 ms after the load dialog has been shown.
     */
    public Handler handler = new Handler();
    /**
     * Set to false only when onResume finds this package's live wallpaper is current. onResume
     * combines it with the service check to choose the switch image, and ResetThemeTask sets it
     * back to true.
     */
    public boolean wallpaperInactive = true;
    public FragmentThemeBinding binding;
    public Toast toast;
    /**
     * Assigned in onAttach. Every method here that touches preferences, the database or system
     * services reads it, so they all assume the fragment is attached.
     */
    public Context hostContext;
    /**
     * The value -1 means nothing is pending; onActivityResult compares against it before
     * reselecting.
     */
    public int pendingThemeId = -1; // ID theme được chọn khi yêu cầu 200 trả về RESULT_OK
    /**
     * Timestamp in milliseconds of the last click that was accepted. It starts at 0, so the first
     * click is always accepted because the current time is far more than 500 ms past zero.
     */
    public long lastClickTime = 0;
    /**
     * Display width in pixels, filled in onViewCreated before the seed rows are built, because
     * their notch and hole positions are derived from it.
     */
    public int screenWidth = 0;
    /**
     * Created in onViewCreated. Every load path shows it, and LoadThemesTask.onPostExecute
     * dismisses it.
     */
    public ProgressDialog loadDialog;
    public ThemeAdapter themeAdapter;
    /**
     * The adapter receives this list at construction. LoadThemesTask later replaces both this
     * field and the adapter's themeList with a fresh list.
     */
    public List<Object> themes;
    /**
     * Opens the ThemeDataBase database at version 1. The table itself is created with explicit SQL
     * in onViewCreated.
     */
    public SettingsHelper dbHelper;
    /**
     * onActivityResult reads this for request 5469 once the user returns from the
     * overlay-permission screen.
     */
    public ThemeData selectedTheme; // Để lưu theme đang chọn khi xin quyền
    /**
     * Shown by the switch when overlay permission is granted but the service is not running.
     */
    public ChooseTypeDialog chooseTypeDialog;


    /**
     * Inflates the layout and binds its two required children by hand, failing fast with a
     * descriptive exception when either one is absent.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_theme_jalnetor, container, false);
        // Holds the id to report if lookup fails. It is advanced to the next id only after the
        // previous view has been found, so the exception always names the first missing view.
        int missingId = R.id.rclTheme;
        RecyclerView rclTheme = (RecyclerView) ViewFinder.findChildViewById(view, R.id.rclTheme);
        if (rclTheme != null) {
            missingId = R.id.swEnableWallpaper;
            ImageView swEnableWallpaper = (ImageView) ViewFinder.findChildViewById(view, R.id.swEnableWallpaper);
            if (swEnableWallpaper != null) {
                // The cast assumes the inflated root of fragment_theme_jalnetor is a
                // LinearLayout; any other root type throws ClassCastException here.
                LinearLayout root = (LinearLayout) view;
                binding = new FragmentThemeBinding(root, rclTheme, swEnableWallpaper);
                return root;
            }
        }
        // For example, if rclTheme is found but swEnableWallpaper is not, missingId is
        // R.id.swEnableWallpaper and the message names that resource.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Debounces taps. A click less than 500 ms after the last accepted click returns true and does
     * not move lastClickTime. For example, with an accepted click at t=1000, a tap at 1400 is
     * rejected and a tap at 1600 is accepted, because 600 ≥ 500.
     */
    public boolean isDoubleClick() {
        final long clickTime = System.currentTimeMillis();
        if ((clickTime - lastClickTime) < 500) { // Khoảng thời gian giữa hai lần click, tính bằng mili giây
            return true; // Đây là một click đúp
        }
        lastClickTime = clickTime; // Cập nhật thời gian của click gần nhất
        return false; // Không phải click đúp
    }

    /**
     * Scans the running-service list for an entry whose class name equals the fully qualified name
     * of serviceClass. It calls getActivity(), so it must only run while the fragment is attached
     * to an activity.
     */
    public final boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service, so no match is missed because of a cap
        // on the list size.
        for (ActivityManager.RunningServiceInfo runningServiceInfo : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Refreshes the switch image each time the fragment becomes visible, because the wallpaper or
     * the service may have changed while it was away.
     */
    @Override
    public void onResume() {
        super.onResume();

        // When this package's live wallpaper is current, the flag is cleared and a stop broadcast
        // built by IntentFactory is sent. The switch still shows on in that case, because
        // wallpaperInactive is now false.
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(hostContext);
        WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
        if (wallpaperInfo != null && wallpaperInfo.getPackageName().equals(hostContext.getPackageName())) {
            wallpaperInactive = false;
            Intent intent = IntentFactory.buildIntent("actionsetlivewallpaper", "actionStoplivewallpaper", "stop");
            hostContext.sendBroadcast(intent);
        } else {
            wallpaperInactive = true;
        }

        // Cập nhật UI: chỉ tắt switch khi wallpaper không active và service không chạy
        boolean serviceRunning = isServiceRunning(MyWallpaperWindowEdgeService.class);

        // The switch shows off only when both conditions hold: no wallpaper from this package and
        // no running service. Either one alone turns it on.
        if (wallpaperInactive && !serviceRunning) {
            binding.swEnableWallpaper.setImageResource(R.drawable.switch_off);
        } else {
            // Wallpaper active HOẶC service đang chạy => bật switch
            binding.swEnableWallpaper.setImageResource(R.drawable.switch_on);
        }
    }

    /**
     * Sticky, so an event posted before this fragment registers in onStart is still delivered when
     * registration happens.
     */
    @Subscribe(sticky = true)
    public void onCreateOrUpdate(ThemeUpdateEvent e) {
        // loadDialog is created in onViewCreated, which runs before onStart registers this
        // subscriber, so it exists by the time an event arrives.
        loadDialog.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each AsyncTask instance can execute only once, so a new task is created for
                // every load.
                new LoadThemesTask().execute("");
            }
        },300);
        // Removing the sticky event stops it from being redelivered on the next onStart, which
        // would otherwise reload the list each time the fragment restarts.
        EventBus.getDefault().removeStickyEvent(e);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard keeps a repeated onStart from registering the same subscriber twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistering in onStop means events posted while the fragment is stopped are not
        // received; only sticky ones wait for the next onStart.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Sets up the database and seed data, the grid and its adapter, the switch behaviour and the
     * load dialog, in that order, then starts the first load if ThemesJalneTorActivity.active
     * asks for one.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {


        // The width is read before the seed rows are built, because those rows embed it.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        themes = new ArrayList<>();


        dbHelper = new SettingsHelper(
                hostContext,
                "ThemeDataBase",
                null,
                1
        );
        // IF NOT EXISTS makes this statement harmless on every later view creation. The column
        // order matters because LoadThemesTask reads the columns by index: 0 Id, 6–11
        // color1–color6, 12 shape, 21 notchCheck, 32 infilityShape.
        dbHelper.execSQL("CREATE TABLE IF NOT EXISTS Themes(" +
                "Id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "title TEXT, " +
                "speed INTEGER, " +
                "size INTEGER," +
                "cornerTop INTEGER, " +
                "cornerBottom INTEGER, " +
                "color1 TEXT, " +
                "color2 TEXT, " +
                "color3 TEXT, " +
                "color4 TEXT, " +
                "color5 TEXT, " +
                "color6 TEXT, " +
                "shape TEXT, " +
                "checkBackground INTEGER, " +
                "colorBg TEXT, " +
                "linkBg TEXT, " +
                "notchTop INTEGER, " +
                "notchBottom INTEGER, " +
                "notchHeight INTEGER, " +
                "notchRadiusBottom INTEGER, " +
                "notchRadiusTop INTEGER, " +
                "notchCheck INTEGER, " +
                "holeX INTEGER, " +
                "holeY INTEGER, " +
                "holeRadiusX INTEGER, " +
                "holeRadiusY INTEGER, " +
                "holeCorner INTEGER, " +
                "holeShape TEXT, " +
                "infilityWidth INTEGER, " +
                "infilityHeight INTEGER, " +
                "infilityRadiusTop INTEGER, " +
                "infilityRadiusBottom INTEGER, " +
                "infilityShape TEXT" +
                ")");
        // Seeds run only while the startdatabase preference is false. That flag is written only
        // after the tenth insert succeeds.
        if (!PrefsHelper.getBoolean("startdatabase",hostContext)) {
            // For example, with screenWidth = 1080 this gives centerX = 540 − 200 = 340, which
            // goes into notchTop and notchBottom, while holeX gets 1080 / 2 = 540.
            int centerX = (screenWidth / 2) - 200;
            // Supplies all 33 columns in table order. The leading null lets AUTOINCREMENT assign
            // Id, and the numbers are quoted text that SQLite stores by column affinity.
            String value1 = "INSERT INTO Themes VALUES(null,'Color sample 0','7','40','50','50','" + passThrough("EB1111") + "','" + passThrough("1A11EB") + "','" + passThrough("EB11DA") + "','" + passThrough("11D6EB") + "','" + passThrough("EBDA11") + "','" + passThrough("11EB37") + "','" + passThrough("line") + "','" + 0 + "','" + passThrough("000000") + "','" + passThrough("link") + "','" + centerX + "','" + centerX + "','" + 150 + "','" + 50 + "','" + 50 + "','" + 0 + "','" + (screenWidth / 2) + "','" + 100 + "','" + 60 + "','" + 60 + "','" + 50 + "','" + passThrough("No") + "','" + 100 + "','" + 50 + "','" + 30 + "','" + 30 + "','" + passThrough("No") + "')";
            dbHelper.execSQL(value1);

            // Rows are inserted in code order, not title order. 'Color sample 2' is the second
            // insert, so on a fresh table it gets Id 2, and 'Color sample 1' gets Id 3.
            centerX = (screenWidth / 2) - 200;
            String value3 = "INSERT INTO Themes VALUES(null,'Color sample 2','7','40','50','50','" + passThrough("ff1926") + "','" + passThrough("ff1926") + "','" + passThrough("ff1926") + "','" + passThrough("ff28af") + "','" + passThrough("ff28af") + "','" + passThrough("ff28af") + "','" + passThrough("dot") + "','" + 0 + "','" + passThrough("000000") + "','" + passThrough("link") + "','" + centerX + "','" + centerX + "','" + 150 + "','" + 50 + "','" + 50 + "','" + 0 + "','" + (screenWidth / 2) + "','" + 100 + "','" + 60 + "','" + 60 + "','" + 50 + "','" + passThrough("No") + "','" + 100 + "','" + 50 + "','" + 30 + "','" + 30 + "','" + passThrough("No") + "')";
            dbHelper.execSQL(value3);

            centerX = (screenWidth / 2) - 200;
            String value2 = "INSERT INTO Themes VALUES(null,'Color sample 1','7','40','50','50','" + passThrough("ee0979") + "','" + passThrough("ff6a00") + "','" + passThrough("ee0979") + "','" + passThrough("ff6a00") + "','" + passThrough("ee0979") + "','" + passThrough("ff6a00") + "','" + passThrough("heart") + "','" + 0 + "','" + passThrough("000000") + "','" + passThrough("link") + "','" + centerX + "','" + centerX + "','" + 150 + "','" + 50 + "','" + 50 + "','" + 0 + "','" + (screenWidth / 2) + "','" + 100 + "','" + 60 + "','" + 60 + "','" + 50 + "','" + passThrough("No") + "','" + 100 + "','" + 50 + "','" + 30 + "','" + 30 + "','" + passThrough("No") + "')";
            dbHelper.execSQL(value2);


            centerX = (screenWidth / 2) - 200;
            String value4 = "INSERT INTO Themes VALUES(null,'Color sample 3','7','40','50','50','" + passThrough("00fdff") + "','" + passThrough("00fdff") + "','" + passThrough("00fdff") + "','" + passThrough("b7f348") + "','" + passThrough("00fdff") + "','" + passThrough("00fdff") + "','" + passThrough("sun") + "','" + 0 + "','" + passThrough("000000") + "','" + passThrough("link") + "','" + centerX + "','" + centerX + "','" + 150 + "','" + 50 + "','" + 50 + "','" + 0 + "','" + (screenWidth / 2) + "','" + 100 + "','" + 60 + "','" + 60 + "','" + 50 + "','" + passThrough("No") + "','" + 100 + "','" + 50 + "','" + 30 + "','" + 30 + "','" + passThrough("No") + "')";
            dbHelper.execSQL(value4);

            centerX = (screenWidth / 2) - 200;
            String value5 = "INSERT INTO Themes VALUES(null,'Color sample 4','7','40','50','50','" + passThrough("f9b642") + "','" + passThrough("f9b642") + "','" + passThrough("f9b642") + "','" + passThrough("9c5c04") + "','" + passThrough("f9b642") + "','" + passThrough("f9b642") + "','" + passThrough("moon") + "','" + 0 + "','" + passThrough("000000") + "','" + passThrough("link") + "','" + centerX + "','" + centerX + "','" + 150 + "','" + 50 + "','" + 50 + "','" + 0 + "','" + (screenWidth / 2) + "','" + 100 + "','" + 60 + "','" + 60 + "','" + 50 + "','" + passThrough("No") + "','" + 100 + "','" + 50 + "','" + 30 + "','" + 30 + "','" + passThrough("No") + "')";
            dbHelper.execSQL(value5);

            centerX = (screenWidth / 2) - 200;
            String value6 = "INSERT INTO Themes VALUES(null,'Color sample 5','7','40','50','50','" + passThrough("7303c0") + "','" + passThrough("ec38bc") + "','" + passThrough("fdeff9") + "','" + passThrough("7303c0") + "','" + passThrough("ec38bc") + "','" + passThrough("fdeff9") + "','" + passThrough("snow") + "','" + 0 + "','" + passThrough("000000") + "','" + passThrough("link") + "','" + centerX + "','" + centerX + "','" + 150 + "','" + 50 + "','" + 50 + "','" + 0 + "','" + (screenWidth / 2) + "','" + 100 + "','" + 60 + "','" + 60 + "','" + 50 + "','" + passThrough("No") + "','" + 100 + "','" + 50 + "','" + 30 + "','" + 30 + "','" + passThrough("No") + "')";
            dbHelper.execSQL(value6);

            centerX = (screenWidth / 2) - 200;
            String value7 = "INSERT INTO Themes VALUES(null,'Color sample 6','7','40','50','50','" + passThrough("1a2a6c") + "','" + passThrough("b21f1f") + "','" + passThrough("ec38bc") + "','" + passThrough("1a2a6c") + "','" + passThrough("b21f1f") + "','" + passThrough("ec38bc") + "','" + passThrough("line") + "','" + 0 + "','" + passThrough("000000") + "','" + passThrough("link") + "','" + centerX + "','" + centerX + "','" + 150 + "','" + 50 + "','" + 50 + "','" + 0 + "','" + (screenWidth / 2) + "','" + 100 + "','" + 60 + "','" + 60 + "','" + 50 + "','" + passThrough("No") + "','" + 100 + "','" + 50 + "','" + 30 + "','" + 30 + "','" + passThrough("No") + "')";
            dbHelper.execSQL(value7);

            centerX = (screenWidth / 2) - 200;
            String value8 = "INSERT INTO Themes VALUES(null,'Color sample 7','7','40','50','50','" + passThrough("40E0D0") + "','" + passThrough("FF8C00") + "','" + passThrough("FF0080") + "','" + passThrough("40E0D0") + "','" + passThrough("FF8C00") + "','" + passThrough("FF0080") + "','" + passThrough("heart") + "','" + 0 + "','" + passThrough("000000") + "','" + passThrough("link") + "','" + centerX + "','" + centerX + "','" + 150 + "','" + 50 + "','" + 50 + "','" + 0 + "','" + (screenWidth / 2) + "','" + 100 + "','" + 60 + "','" + 60 + "','" + 50 + "','" + passThrough("No") + "','" + 100 + "','" + 50 + "','" + 30 + "','" + 30 + "','" + passThrough("No") + "')";
            dbHelper.execSQL(value8);

            centerX = (screenWidth / 2) - 200;
            String value9 = "INSERT INTO Themes VALUES(null,'Color sample 8','7','40','50','50','" + passThrough("1E9600") + "','" + passThrough("FFF200") + "','" + passThrough("FF0080") + "','" + passThrough("1E9600") + "','" + passThrough("FFF200") + "','" + passThrough("FF0080") + "','" + passThrough("sun") + "','" + 0 + "','" + passThrough("000000") + "','" + passThrough("link") + "','" + centerX + "','" + centerX + "','" + 150 + "','" + 50 + "','" + 50 + "','" + 0 + "','" + (screenWidth / 2) + "','" + 100 + "','" + 60 + "','" + 60 + "','" + 50 + "','" + passThrough("No") + "','" + 100 + "','" + 50 + "','" + 30 + "','" + 30 + "','" + passThrough("No") + "')";
            dbHelper.execSQL(value9);


            centerX = (screenWidth / 2) - 200;
            String value10 = "INSERT INTO Themes VALUES(null,'Color sample 9','7','40','50','50','" + passThrough("12c2e9") + "','" + passThrough("c471ed") + "','" + passThrough("f64f59") + "','" + passThrough("12c2e9") + "','" + passThrough("c471ed") + "','" + passThrough("f64f59") + "','" + passThrough("snow") + "','" + 0 + "','" + passThrough("000000") + "','" + passThrough("link") + "','" + centerX + "','" + centerX + "','" + 150 + "','" + 50 + "','" + 50 + "','" + 0 + "','" + (screenWidth / 2) + "','" + 100 + "','" + 60 + "','" + 60 + "','" + 50 + "','" + passThrough("No") + "','" + 100 + "','" + 50 + "','" + 30 + "','" + 30 + "','" + passThrough("No") + "')";
            dbHelper.execSQL(value10);

            // Marks seeding done so that later launches skip every insert above.
            PrefsHelper.putBoolean("startdatabase",true,hostContext);
        }



        // Two columns per row. The SpanSizeLookup lets some item types take the whole row.
        GridLayoutManager layoutManager = new GridLayoutManager(hostContext, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items whose view type is 1 span both columns; every other item takes one. The
                // lookup reads themeAdapter when it runs, after the adapter has been assigned
                // below.
                return themeAdapter.getItemViewType(position) == 1 ? 2 : 1;
            }
        });

        // Handles taps on a theme. Rapid repeats are dropped, and the theme is remembered before
        // any permission request so that onActivityResult can apply it afterwards.
        themeAdapter = new ThemeAdapter(themes, hostContext, new ThemeAdapter.ChooseTypeDialogListener() {
            @Override
            public void onThemeClick(ThemeData theme) {
                if(isDoubleClick()){
                    return;
                }
                // Lưu theme đang chọn để dùng sau khi xin quyền
                selectedTheme = theme;

                // Kiểm tra quyền
                if (!Settings.canDrawOverlays(hostContext)) {
                    // Without overlay permission the theme is not applied now. The system settings
                    // screen is opened with request code 5469, and onActivityResult finishes the
                    // work if the permission was granted.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    intent.setData(Uri.parse("package:" + hostContext.getPackageName()));
                    startActivityForResult(intent, 5469);
                    return;
                }

                // Nếu đã có quyền thì apply theme
                applyTheme(theme);
            }


        });

        binding.rclTheme.setItemAnimator(null);
        binding.rclTheme.setLayoutManager(layoutManager);
        binding.rclTheme.setItemViewCacheSize(10);
        binding.rclTheme.setHasFixedSize(true);
        binding.rclTheme.setAdapter(themeAdapter);

        // Built once per view creation and reused for every switch tap.
        chooseTypeDialog = new ChooseTypeDialog(hostContext);

        binding.swEnableWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Overlay permission is checked first. With permission, a running service is reset
                // through ResetThemeTask, and a stopped one opens the type chooser. Without it,
                // the settings screen is opened with no result callback, so the user must tap
                // again afterwards.
                if (Settings.canDrawOverlays(hostContext)) {
                    if (isServiceRunning(MyWallpaperWindowEdgeService.class)) {
                        new ResetThemeTask().execute();
                    } else {
                        // The chooser applies the selected theme, or the first one when none is.
                        int position = Math.max(themeAdapter.selectedPosition, 0);
                        chooseTypeDialog.listener = new OverlayHost(ThemeFragment.this);
                        chooseTypeDialog.selectedType = position;
                        chooseTypeDialog.item = (ThemeData) themes.get(position);
                        chooseTypeDialog.show();
                    }
                } else {
                    // Nếu không có quyền overlay, yêu cầu cấp quyền
                    v.getContext().startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + v.getContext().getPackageName())));
                }
            }
        });


        // Tapping outside the dialog does not close it; it stays up until a load finishes in
        // onPostExecute.
        loadDialog = new ProgressDialog(hostContext);
        loadDialog.setCanceledOnTouchOutside(false);
        loadDialog.setMessage(getResources().getString(R.string.Load_data));

        Log.d("ThemeFragment", "firstLoadData: "+ ThemesJalneTorActivity.active);
        // Acts as a one-shot trigger. The flag is cleared right after the delayed load is
        // scheduled, so recreating this view does not load again unless the flag is set once more.
        if (ThemesJalneTorActivity.active) {
            Log.d("ThemeFragment", "firstLoadData: ");
            loadDialog.show();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new ThemeFragment.LoadThemesTask().execute("");
                }
            }, 300);
            ThemesJalneTorActivity.active = false;
        }
    }

    /**
     * Applies a theme in four steps: it clears this package's live wallpaper if that is current,
     * stores every theme field in preferences, starts or notifies the service, and records the
     * selection. A null theme does nothing.
     */
    public final void applyTheme(ThemeData theme) {
        if (theme != null) {

            // Đảm bảo WallpaperManager ở trạng thái mặc định
                WallpaperManager wallpaperManager = WallpaperManager.getInstance(hostContext);
                WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
                boolean isActiveWallpaper = wallpaperInfo != null &&
                        wallpaperInfo.getPackageName().equals(hostContext.getPackageName());

                // Clearing the wallpaper is best effort. A failure is only printed, and the
                // preferences and the service are still updated.
                if (isActiveWallpaper) {
                    try {
                        WallpaperManager.getInstance(hostContext).clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

            }
            // The preference keys here are the ones the service side reads; renaming any of them
            // breaks the hand-off.
            PrefsHelper.putInt("size",theme.getSize(),hostContext);
            PrefsHelper.putInt("top",theme.getTop(),hostContext);
            PrefsHelper.putInt("bottom",theme.getBottom(),hostContext);

            PrefsHelper.putInt("notchtop",theme.getNotchTop(),hostContext);
            PrefsHelper.putInt("notchradiustop",theme.getNotchRadiusTop(),hostContext);
            PrefsHelper.putInt("notchradiusbottom",theme.getNotchRadiusBottom(),hostContext);
            PrefsHelper.putInt("notchbottom",theme.getNotchBottom(),hostContext);
            PrefsHelper.putInt("notchheight",theme.getNotchHeight(),hostContext);

            PrefsHelper.putInt("holex",theme.getHoleX(),hostContext);
            PrefsHelper.putInt("holey",theme.getHoleY(),hostContext);
            PrefsHelper.putInt("holeradius",theme.getHoleRadius(),hostContext);
            PrefsHelper.putInt("holeradiusy",theme.getHoleRadiusY(),hostContext);
            PrefsHelper.putInt("holecorner",theme.getHoleCorner(),hostContext);
            PrefsHelper.putInt("infilitywidth",theme.getInfilityWidth(),hostContext);
            PrefsHelper.putInt("infilityheight",theme.getInfilityHeight(),hostContext);
            PrefsHelper.putInt("infilityradius",theme.getInfilityRadius(),hostContext);
            PrefsHelper.putInt("infilityradiusb",theme.getInfilityRadiusBottom(),hostContext);

            // The stored order does not follow the indices: colors[3] is saved as color5,
            // colors[4] as color6 and colors[5] as color4. Keep this mapping if either side
            // changes. Each value is written as #RRGGBB by toHexColor.
            int[] themeColors = theme.getColors();
            PrefsHelper.putString(hostContext,"color1",toHexColor(themeColors[0]));
            PrefsHelper.putString(hostContext,"color2",toHexColor(themeColors[1]));
            PrefsHelper.putString(hostContext,"color3",toHexColor(themeColors[2]));
            PrefsHelper.putString(hostContext,"color5",toHexColor(themeColors[3]));
            PrefsHelper.putString(hostContext,"color6",toHexColor(themeColors[4]));
            PrefsHelper.putString(hostContext,"color4",toHexColor(themeColors[5]));
            PrefsHelper.putString(hostContext,"holesharp",theme.getHoleSharp());
            PrefsHelper.putString(hostContext,"infilitysharp",theme.getInfilitySharp());

            PrefsHelper.putInt("speed",theme.getSpeed(),hostContext);
            PrefsHelper.putBoolean("checknotch",theme.isCheckNotch(),hostContext);
            PrefsHelper.putString(hostContext,"shape",theme.getShape());


            PrefsHelper.putInt("background",theme.getBackground(),hostContext);
            PrefsHelper.putString(hostContext,"backgroundcolor",theme.getBackgroundColor());
            PrefsHelper.putString(hostContext,"backgroundlink",theme.getBackgroundLink());

            // Khởi động hoặc cập nhật service
            if (!isServiceRunning(MyWallpaperWindowEdgeService.class)) {
                Intent intent = new Intent(hostContext, MyWallpaperWindowEdgeService.class);
                intent.setAction("test.action.start");
                intent.putExtra("width",PrefsHelper.getInt("width",hostContext));
                intent.putExtra("height",PrefsHelper.getInt("height",hostContext));
                hostContext.startForegroundService(intent);
                // Set only on the start path; ResetThemeTask sets it back to false when it stops
                // the service.
                PrefsHelper.putBoolean("ChangeWindowManager",true,hostContext);
            } else {
                Intent intent = IntentFactory.buildIntent("actionChangeWindowManager", "ControlWindow", "All");
                hostContext.sendBroadcast(intent);
            }



            // Cập nhật trạng thái theme
            PrefsHelper.putInt("id_theme",theme.getId(),getContext());
            // The id is saved before the adapter is told, so a later LoadThemesTask restores the
            // same selection while the service runs.
            themeAdapter.selectById(theme.getId());
            binding.swEnableWallpaper.setImageResource(R.drawable.switch_on);
        }
    }

    /**
     * Handles two results: request 200, which updates the switch and the selection, and request
     * 5469, which finishes a theme tap that had to wait for overlay permission.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 200) {

            // On success the switch turns on, and a pending id, if one is set, is selected and
            // saved. Any other result clears the saved id to -1.
            if (resultCode == Activity.RESULT_OK) {


                binding.swEnableWallpaper.setImageResource(R.drawable.switch_on);

                // Nếu có lựa chọn theme đang chờ, áp dụng nó
                if (pendingThemeId != -1) {
                    themeAdapter.selectById(pendingThemeId);
                    PrefsHelper.putInt("id_theme",pendingThemeId,getContext());
                }
            } else {
                PrefsHelper.putInt("id_theme",-1,getContext());
                themeAdapter.selectById(-1);
            }
        }else if (requestCode == 5469) {
            // The permission is checked again, because the user may return from settings without
            // granting it. selectedTheme is the one stored by the tap that triggered the request.
            if (Settings.canDrawOverlays(hostContext)) {
                applyTheme(selectedTheme);
            }
        }
    }

    /**
     * Captures the context every other method uses. onAttach runs before onCreateView and
     * onViewCreated, so hostContext is set by then.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostContext = context;
        Log.d("ThemeFragment", "onAttach: ");
    }

    /**
     * Loads every Themes row into ThemeData objects on a background thread, then on the main
     * thread publishes them to the adapter and restores or clears the selection.
     */
    public class LoadThemesTask extends AsyncTask<String, Void, List<ThemeData>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<ThemeData> doInBackground(String... strings) {
            // There is no ORDER BY, so the list follows the order SQLite returns rows in.
            Cursor cursor = dbHelper.getReadableDatabase().rawQuery("SELECT * FROM Themes", null);
            List<ThemeData> themesTemp = new ArrayList<>();
            while (cursor.moveToNext()) {
                // Seven slots are filled from the color columns 6 to 11, and slot 6 repeats column
                // 6. Color.parseColor throws on any stored value that is not valid hex, which
                // aborts the whole load.
                int[] colors = new int[7];
                colors[0] = Color.parseColor("#" + cursor.getString(6));
                colors[1] = Color.parseColor("#" + cursor.getString(7));
                colors[2] = Color.parseColor("#" + cursor.getString(8));
                colors[3] = Color.parseColor("#" + cursor.getString(9));
                colors[4] = Color.parseColor("#" + cursor.getString(10));
                colors[5] = Color.parseColor("#" + cursor.getString(11));
                colors[6] = Color.parseColor("#" + cursor.getString(6));
                boolean checkNotch = false;
                // notchCheck is stored as an integer. Only 1 counts as true, so the seeded 0 gives
                // false.
                if (cursor.getInt(21) == 1) {
                    checkNotch = true;
                } else {
                    checkNotch = false;
                }

                // Arguments are taken by column index in table order, from Id (0) to infilityShape
                // (32). A "#" prefix is added only to the colors and to colorBg (14).
                themesTemp.add(new ThemeData(cursor.getInt(0), cursor.getString(1), cursor.getInt(2),
                        cursor.getInt(3), cursor.getInt(4), cursor.getInt(5), colors
                        , cursor.getString(12), cursor.getInt(13), "#" + cursor.getString(14), cursor.getString(15),
                        cursor.getInt(16), cursor.getInt(17), cursor.getInt(18), cursor.getInt(19), cursor.getInt(20)
                        , checkNotch, cursor.getInt(22), cursor.getInt(23), cursor.getInt(24), cursor.getInt(25), cursor.getInt(26)
                        , cursor.getString(27), cursor.getInt(28), cursor.getInt(29), cursor.getInt(30), cursor.getInt(31),cursor.getString(32)));

            }
            cursor.close();
            return themesTemp;
        }

        @Override
        protected void onPostExecute(List<ThemeData> themesTemp) {
            super.onPostExecute(themesTemp);

            // A new list is built rather than mutating the old one, so any list still referenced
            // elsewhere is left untouched.
            themes = new ArrayList<>();
            themes.addAll(themesTemp);

            WallpaperManager wallpaperManager = WallpaperManager.getInstance(hostContext);
            WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
            boolean serviceRunning = isServiceRunning(MyWallpaperWindowEdgeService.class);
            boolean isActiveWallpaper = wallpaperInfo != null &&
                    wallpaperInfo.getPackageName().equals(hostContext.getPackageName());

            // The saved id is restored only while an effect is live, either this package's
            // wallpaper or the running service. Otherwise the stored id is reset to -1, so a stale
            // selection is not shown.
            if (isActiveWallpaper || serviceRunning) {
                final int selectedId =  PrefsHelper.getInt("id_theme",getContext());
                themeAdapter.selectById(selectedId);
            } else {
                PrefsHelper.putInt("id_theme",-1,getContext());
                themeAdapter.selectById(-1);

            }
            // The list is swapped in after selectById and followed by a full notifyDataSetChanged,
            // so every cell is rebound against the new data.
            themeAdapter.themeList = themes;
            themeAdapter.notifyDataSetChanged();
            // The null and isShowing checks make dismissal a no-op if the dialog was never shown
            // or is already gone.
            if (loadDialog != null) {
                if (loadDialog.isShowing()) {
                    loadDialog.dismiss();
                }
            }

        }

    }


    /**
     * Turns the effect off. It clears the highlighted item, clears the wallpaper, stops the
     * service and clears the saved theme id, behind a non-cancelable progress dialog.
     */
    public class ResetThemeTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            resetDialog = new ProgressDialog(hostContext,R.style.DialogStyle);
            resetDialog.setMessage("Loading...");
            resetDialog.setCancelable(false);
            resetDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            //resetColor
            // The adapter is touched only on the main thread, through handler.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    int previousPosition = themeAdapter.selectedPosition;
                    // The old position is saved first so that its cell can be redrawn without the
                    // highlight after selectedPosition becomes -1.
                    themeAdapter.selectedPosition = -1;
                    themeAdapter.notifyItemChanged(previousPosition);
                }
            });

            //resetWallpaper
            wallpaperInactive = true;
            try {
                // Failures while clearing the wallpaper are ignored, so the service is still
                // stopped.
                WallpaperManager.getInstance(hostContext).clear();
            } catch (Exception e) {
            }
            wallpaperInactive = true;

            //resetService

            if (isServiceRunning(MyWallpaperWindowEdgeService.class)) {
                // The service is stopped only if it is running. The ChangeWindowManager preference
                // is set back to false on the same path.
                Intent intent = new Intent(hostContext, MyWallpaperWindowEdgeService.class);
                intent.setAction("test.action.stop");
                hostContext.stopService(intent);

                PrefsHelper.putBoolean("ChangeWindowManager", false, hostContext);

            }

            // The saved id is read before it is cleared below, so the matching cell can be found.
            // Every item with that id is redrawn.
            int selectedId = PrefsHelper.getInt("id_theme",getContext());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    themeAdapter.selectedPosition = -1;
                    for (int i = 0; i < themeAdapter.themeList.size(); i++) {
                        if (((ThemeData) themeAdapter.themeList.get(i)).getId() == selectedId) {
                            themeAdapter.notifyItemChanged(i);
                        }
                    }
                }
            });

            // Clearing the id last keeps later loads from restoring a selection, because
            // LoadThemesTask reads id_theme.
            PrefsHelper.putInt("id_theme",-1,getContext());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Dismisses the dialog created in onPreExecute once the reset work has returned, and
            // shows the switch off.
            resetDialog.dismiss();
            binding.swEnableWallpaper.setImageResource(R.drawable.switch_off);
        }
    }

    /**
     * Keeps only the low 24 bits, so alpha is dropped and the result is always six uppercase hex
     * digits. For example, 0xFFEB1111 gives "#EB1111", and 0x000000FF gives "#0000FF".
     */
    public final String toHexColor(int color) {
        return "#" + String.format("%06X", (0xFFFFFF & color));
    }

    /**
     * Returns its argument unchanged, so each seed literal reaches the SQL text exactly as
     * written.
     */
    public final String passThrough(String value) {
        return value;
    }

}
