/*
 * View binding for layout activity_main_jalnetor.
 */
package databinding;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.RelativeLayout;

import com.jalnetor.neon.edgeborderlight.views.CustomEdgeImage;
import com.jalnetor.neon.edgeborderlight.views.EdgeBorderLightView;
import com.jalnetor.neon.edgeborderlight.views.SquareEdgeImageView;
import com.theartofdev.edmodo.cropper.CropImageView;

public final class ActivityMainBinding {
    public final RelativeLayout rootView;
    public final CheckBox circleHoleButton;
    public final CheckBox infilityUCheck;
    public final CheckBox infilityVCheck;
    public final CheckBox previewSwitch;
    public final CheckBox roundHoleButton;
    public final EdgeBorderLightView jalneTorView;
    public final CustomEdgeImage imgBackground;
    public final SquareEdgeImageView imgColor1;
    public final SquareEdgeImageView imgColor2;
    public final SquareEdgeImageView imgColor3;
    public final SquareEdgeImageView imgColor4;
    public final SquareEdgeImageView imgColor5;
    public final SquareEdgeImageView imgColor6;
    public final ImageView imgColorBg;
    public final CropImageView cropImageView;
    public final ImageView imgPhotoBg;
    public final ImageView imgTypeDot;
    public final ImageView imgTypeHeart;
    public final ImageView imgTypeLine;
    public final ImageView imgTypeMoon;
    public final ImageView imgTypeSnow;
    public final ImageView imgTypeSun;
    public final ImageView imgTypeart1;
    public final ImageView imgTypeart2;
    public final ImageView imgTypeart3;
    public final ImageView imgTypeart4;
    public final ImageView imgTypebird;
    public final ImageView imgTypeblade;
    public final ImageView imgTypebutterfly;
    public final ImageView imgTypechirismis;
    public final ImageView imgTypeclouds;
    public final ImageView imgTypedolphin;
    public final ImageView imgTypedragon;
    public final ImageView imgTypeemoji;
    public final ImageView imgTypeflower;
    public final ImageView imgTypeflowerart1;
    public final ImageView imgTypeflowerart2;
    public final ImageView imgTypefoot;
    public final ImageView imgTypehand;
    public final ImageView imgTypemoon1;
    public final ImageView imgTypeskull;
    public final ImageView imgTypeskull2;
    public final ImageView imgTypespaceship;
    public final ImageView imgTypestar;
    public final ImageView imgTypetree;
    public final ImageView imgWallpaperBG;
    public final LinearLayout lnApply;
    public final LinearLayout lnBack;
    public final LinearLayout bottomLayout;
    public final LinearLayout centerLayout;
    public final LinearLayout holeLayout;
    public final LinearLayout infilityLayout;
    public final LinearLayout notchLayout;
    public final LinearLayout cropLayout;
    public final LinearLayout topLayout;
    public final LinearLayout lnRound;
    public final SeekBar sbCenterX;
    public final SeekBar sbCenterY;
    public final SeekBar sbHeightNotch;
    public final SeekBar sbHoleCorner;
    public final SeekBar sbHoleRadius;
    public final SeekBar sbHoleRadiusY;
    public final SeekBar sbInfilityHeight;
    public final SeekBar sbInfilityRadius;
    public final SeekBar sbInfilityRadiusB;
    public final SeekBar sbInfilityWidth;
    public final SeekBar notchRadiusBottomSeekBar;
    public final SeekBar sbNotchRadiusTop;
    public final SeekBar sbRadiusBottom;
    public final SeekBar sbRadiusTop;
    public final SeekBar sbSize;
    public final SeekBar sbSpeed;
    public final SeekBar sbWidthBottom;
    public final SeekBar sbWidthTop;
    public final Switch holeSwitch;
    public final Switch infilitySwitch;
    public final Switch notchSwitch;
    public final TextView txtApply;
    public final TextView txtCorner;
    public final TextView txtInfilityRadiusB;
    public final TextView txtNoCrop;
    public final TextView holeSizeLabel;
    public final TextView txtYesCrop;

    public ActivityMainBinding(RelativeLayout rootView,
            CheckBox checkCircle,
            CheckBox checkInfilityU,
            CheckBox checkInfilityV,
            CheckBox checkPreview,
            CheckBox checkRound,
            EdgeBorderLightView elvColorLight,
            CustomEdgeImage imgBackground,
            SquareEdgeImageView imgColor1,
            SquareEdgeImageView imgColor2,
            SquareEdgeImageView imgColor3,
            SquareEdgeImageView imgColor4,
            SquareEdgeImageView imgColor5,
            SquareEdgeImageView imgColor6,
            ImageView imgColorBg,
            CropImageView imgCrop,
            ImageView imgPhotoBg,
            ImageView imgTypeDot,
            ImageView imgTypeHeart,
            ImageView imgTypeLine,
            ImageView imgTypeMoon,
            ImageView imgTypeSnow,
            ImageView imgTypeSun,
            ImageView imgTypeart1,
            ImageView imgTypeart2,
            ImageView imgTypeart3,
            ImageView imgTypeart4,
            ImageView imgTypebird,
            ImageView imgTypeblade,
            ImageView imgTypebutterfly,
            ImageView imgTypechirismis,
            ImageView imgTypeclouds,
            ImageView imgTypedolphin,
            ImageView imgTypedragon,
            ImageView imgTypeemoji,
            ImageView imgTypeflower,
            ImageView imgTypeflowerart1,
            ImageView imgTypeflowerart2,
            ImageView imgTypefoot,
            ImageView imgTypehand,
            ImageView imgTypemoon1,
            ImageView imgTypeskull,
            ImageView imgTypeskull2,
            ImageView imgTypespaceship,
            ImageView imgTypestar,
            ImageView imgTypetree,
            ImageView imgWallpaperBG,
            LinearLayout lnApply,
            LinearLayout lnBack,
            LinearLayout lnBottom,
            LinearLayout lnControl,
            LinearLayout lnControlHole,
            LinearLayout lnControlInfility,
            LinearLayout lnControlNotch,
            LinearLayout lnCrop,
            LinearLayout lnPreview,
            LinearLayout lnRound,
            SeekBar sbCenterX,
            SeekBar sbCenterY,
            SeekBar sbHeightNotch,
            SeekBar sbHoleCorner,
            SeekBar sbHoleRadius,
            SeekBar sbHoleRadiusY,
            SeekBar sbInfilityHeight,
            SeekBar sbInfilityRadius,
            SeekBar sbInfilityRadiusB,
            SeekBar sbInfilityWidth,
            SeekBar sbNotchRadiusBottom,
            SeekBar sbNotchRadiusTop,
            SeekBar sbRadiusBottom,
            SeekBar sbRadiusTop,
            SeekBar sbSize,
            SeekBar sbSpeed,
            SeekBar sbWidthBottom,
            SeekBar sbWidthTop,
            Switch swHole,
            Switch swInfility,
            Switch swNotch,
            TextView txtApply,
            TextView txtCorner,
            TextView txtInfilityRadiusB,
            TextView txtNoCrop,
            TextView txtRadiusX,
            TextView txtYesCrop) {
        this.rootView = rootView;
        this.circleHoleButton = checkCircle;
        this.infilityUCheck = checkInfilityU;
        this.infilityVCheck = checkInfilityV;
        this.previewSwitch = checkPreview;
        this.roundHoleButton = checkRound;
        this.jalneTorView = elvColorLight;
        this.imgBackground = imgBackground;
        this.imgColor1 = imgColor1;
        this.imgColor2 = imgColor2;
        this.imgColor3 = imgColor3;
        this.imgColor4 = imgColor4;
        this.imgColor5 = imgColor5;
        this.imgColor6 = imgColor6;
        this.imgColorBg = imgColorBg;
        this.cropImageView = imgCrop;
        this.imgPhotoBg = imgPhotoBg;
        this.imgTypeDot = imgTypeDot;
        this.imgTypeHeart = imgTypeHeart;
        this.imgTypeLine = imgTypeLine;
        this.imgTypeMoon = imgTypeMoon;
        this.imgTypeSnow = imgTypeSnow;
        this.imgTypeSun = imgTypeSun;
        this.imgTypeart1 = imgTypeart1;
        this.imgTypeart2 = imgTypeart2;
        this.imgTypeart3 = imgTypeart3;
        this.imgTypeart4 = imgTypeart4;
        this.imgTypebird = imgTypebird;
        this.imgTypeblade = imgTypeblade;
        this.imgTypebutterfly = imgTypebutterfly;
        this.imgTypechirismis = imgTypechirismis;
        this.imgTypeclouds = imgTypeclouds;
        this.imgTypedolphin = imgTypedolphin;
        this.imgTypedragon = imgTypedragon;
        this.imgTypeemoji = imgTypeemoji;
        this.imgTypeflower = imgTypeflower;
        this.imgTypeflowerart1 = imgTypeflowerart1;
        this.imgTypeflowerart2 = imgTypeflowerart2;
        this.imgTypefoot = imgTypefoot;
        this.imgTypehand = imgTypehand;
        this.imgTypemoon1 = imgTypemoon1;
        this.imgTypeskull = imgTypeskull;
        this.imgTypeskull2 = imgTypeskull2;
        this.imgTypespaceship = imgTypespaceship;
        this.imgTypestar = imgTypestar;
        this.imgTypetree = imgTypetree;
        this.imgWallpaperBG = imgWallpaperBG;
        this.lnApply = lnApply;
        this.lnBack = lnBack;
        this.bottomLayout = lnBottom;
        this.centerLayout = lnControl;
        this.holeLayout = lnControlHole;
        this.infilityLayout = lnControlInfility;
        this.notchLayout = lnControlNotch;
        this.cropLayout = lnCrop;
        this.topLayout = lnPreview;
        this.lnRound = lnRound;
        this.sbCenterX = sbCenterX;
        this.sbCenterY = sbCenterY;
        this.sbHeightNotch = sbHeightNotch;
        this.sbHoleCorner = sbHoleCorner;
        this.sbHoleRadius = sbHoleRadius;
        this.sbHoleRadiusY = sbHoleRadiusY;
        this.sbInfilityHeight = sbInfilityHeight;
        this.sbInfilityRadius = sbInfilityRadius;
        this.sbInfilityRadiusB = sbInfilityRadiusB;
        this.sbInfilityWidth = sbInfilityWidth;
        this.notchRadiusBottomSeekBar = sbNotchRadiusBottom;
        this.sbNotchRadiusTop = sbNotchRadiusTop;
        this.sbRadiusBottom = sbRadiusBottom;
        this.sbRadiusTop = sbRadiusTop;
        this.sbSize = sbSize;
        this.sbSpeed = sbSpeed;
        this.sbWidthBottom = sbWidthBottom;
        this.sbWidthTop = sbWidthTop;
        this.holeSwitch = swHole;
        this.infilitySwitch = swInfility;
        this.notchSwitch = swNotch;
        this.txtApply = txtApply;
        this.txtCorner = txtCorner;
        this.txtInfilityRadiusB = txtInfilityRadiusB;
        this.txtNoCrop = txtNoCrop;
        this.holeSizeLabel = txtRadiusX;
        this.txtYesCrop = txtYesCrop;
    }
}
