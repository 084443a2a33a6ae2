/*
 * Draws an animated outline just inside a view's edges, with an optional wave or loop dip on one
 * side and an optional circle or rounded rectangle, colored by a sweep gradient that turns a
 * little each frame. Each setter stores its parameters and then calls buildPath and
 * buildTrailShader, which read the shared fields plus viewWidth and viewHeight. Because of this,
 * onSizeChanged must run first to set the size and create sweepGradient. onDraw either strokes the
 * path with the gradient, or masks the gradient with a bitmap of stamped dots built by
 * buildTrailShader.
 */
package app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import prefs.PrefsHelper;

public class GradientPathView {
    // ================= VARIABLES DEL DIBUJO =================
    public Matrix matrix;
    public Paint paint;
    public Path path;
    public PathMeasure pathMeasure;

    public int[] gradientColors;
    public float[] gradientPositions;
    /**
     * Spacing between interior gradient stops. It stays at 1/6 whatever the number of colors is.
     */
    public float gradientStep;

    public Shader trailShader;
    public Bitmap dotBitmap;
    /**
     * Half the size of dotBitmap, subtracted so that each stamp is centered on its path point
     * rather than hanging from its top-left corner.
     */
    public int dotHalfWidth, dotHalfHeight;
    /**
     * Output buffer for the x and y position from PathMeasure.getPosTan, reused for every dot to
     * avoid allocating.
     */
    public float[] tanPos = new float[2];
    public Bitmap pathBitmap;
    public Bitmap backgroundBitmap;
    public SweepGradient sweepGradient;
    /**
     * Accumulated degrees of gradient spin. It grows by speed on every onDraw and is not reduced
     * modulo 360 here.
     */
    public float rotation=0f;
    /**
     * When true, the dip moves from the top edge to the right edge and runs vertically, and the
     * shape center is rotated to (width - centerY, centerX).
     */
    public boolean mirrored=false;


    // Variables de Forma (Shape)
    public int halfHeight = 60, halfWidth = 60;
    public int centerX = 200, centerY = 200;
    /**
     * Eight values, an x and a y radius for each of the four corners, in the layout addRoundRect
     * expects.
     */
    public float[] cornerRadii = {0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};

    // Variables de Move
    public boolean symmetric = false;
    public int ctrlX = 150, midX = 200, waveHeight = 100;
    public int ctrlY = 200, waveWidth = 200, offsetX = 200;

    // Variables de Margen/Inset
    public float inset = 35f;
    /**
     * Despite the names, leftInset sets the size of both top corner curves and bottomInset sets
     * both bottom corner curves. A value of 0 gives sharp corners.
     */
    public int bottomInset = 0, leftInset = 0;

    // Variables de Loops
    public String loopMode = "No";
    /**
     * Only "infilityV" and "infilityU" add a dip. Any other value leaves the edge straight, and
     * symmetric takes precedence over both.
     */
    public int loopRadius = 150, loopSpan = 100, loopCtrl = 150, loopHeight = 150;

    /**
     * "line" strokes the gradient directly. Any other value draws through the dot texture.
     */
    public String drawMode = "line";
    public String dotShape = "No";
    public float[] tan = new float[2];
    public int viewHeight = 0;
    public float speed = 2f;
    public Context context;

    public float strokeWidth = 70f;
    public int viewWidth=0;

    // ================= CONSTRUCTOR =================
    public GradientPathView(Context context) {
        matrix = new Matrix();
        paint = new Paint();
        path = new Path();

        // The default inset of 35 is half of this default width of 70.
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.MITER);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        this.context = context;

        gradientColors = new int[]{
                Color.RED, Color.YELLOW, Color.GREEN, Color.parseColor("#FF03A9F4"),
                Color.BLUE, Color.MAGENTA, Color.RED
        };

        // Seven colors with step 1/6 spread evenly around the sweep. Red is repeated at both ends
        // so the 0/360 degree seam shows no jump.
        gradientStep = 1f / 6;
        computeGradientStops();
    }

    public void setGradientColors(int[] colors) {
        this.gradientColors = colors;
        // The step follows the number of colors, so the stops stay increasing and below 1.
        gradientStep = 1f / (colors.length - 1);
        computeGradientStops();
        // A SweepGradient's colors are fixed once built, so it is recreated here. Its center uses
        // integer halves of the current view size.
        sweepGradient = new SweepGradient(viewWidth / 2, viewHeight / 2, gradientColors, gradientPositions);
    }

    // ================= MÉTODOS DE CONFIGURACIÓN =================
    // --- SHAPE ---
    public void setShape(String type, int cX, int cY, int half, int hH, int cornerR) {
        // Rellena el array con el mismo valor para suavizar las 4 esquinas
        cornerRadii[0] = cornerR; cornerRadii[2] = cornerR;
        cornerRadii[3] = cornerR; cornerRadii[1] = cornerR;
        cornerRadii[4] = cornerR; cornerRadii[5] = cornerR;
        cornerRadii[6] = cornerR; cornerRadii[7] = cornerR;

        this.dotShape = type;
        this.halfWidth = half;
        this.centerX = cX;
        this.centerY = cY;
        // For "circle" only halfWidth is used, as the radius; halfHeight only affects "round".
        this.halfHeight = hH;


        buildPath(viewWidth, viewHeight, symmetric, dotShape, loopMode);
        buildTrailShader();
    }

    // --- LOOP ---
    public void setLoop(String mode, int w, int h, int radius, int ctrl) {
        this.loopMode = mode;
        this.loopSpan = w;
        this.loopHeight = h;
        this.loopRadius = radius;
        this.loopCtrl = ctrl;

        buildPath(viewWidth, viewHeight, symmetric, dotShape, loopMode);
        buildTrailShader();
    }

    // --- SYMMETRIC / MOVE ---
    public void setSymmetric(boolean symmetric, int startX, int ctrlX, int height, int width, int ctrlY) {
        this.offsetX = startX;
        this.waveWidth = width;
        this.ctrlY = ctrlY;
        // The ctrlX here is the parameter, not the old field. For example, startX 200 and ctrlX
        // 150 give midX 175.
        this.midX = (startX + ctrlX) / 2;
        this.ctrlX = ctrlX;
        this.waveHeight = height;
        this.symmetric=symmetric;

        buildPath(viewWidth,viewHeight, symmetric, dotShape, loopMode);
        buildTrailShader();
    }

    // --- INSET / MARGINS ---
    public void setInset(int left, int bottom) {
        this.leftInset = left;
        this.bottomInset = bottom;
        buildPath(viewWidth,viewHeight,symmetric, dotShape, loopMode);
        buildTrailShader();
    }
    // --- DOT ---
    public void setDot(String mode, Bitmap bitmap) {
        this.drawMode = mode;
        this.sourceBitmap=bitmap;
        // The dot is scaled to a square as wide as the stroke. If the width is 0 or bitmap is
        // null, the previous dotBitmap stays in use.
        if (paint.getStrokeWidth() > 0 && bitmap!=null) {
            int size = (int) paint.getStrokeWidth();
            dotBitmap = Bitmap.createScaledBitmap(bitmap, size, size, false);
            dotHalfWidth = dotBitmap.getWidth() / 2;
            dotHalfHeight = dotBitmap.getHeight() / 2;
        }
        buildPath(viewWidth,viewHeight,symmetric, dotShape, loopMode);
        buildTrailShader();
    }


    // --- ROTATION ---
    public void setRotation(float speed) {
        this.speed=speed;
        // This needs sweepGradient to exist already. It also does not change rotation, so the next
        // onDraw replaces this matrix using the accumulated angle.
        matrix.setRotate(rotation + speed, viewWidth/2, viewHeight/2);
        sweepGradient.setLocalMatrix(matrix);

    }

    // --- STROKE ---
    public void setStrokeWidth(int width) {
        this.strokeWidth = width;
        // This is integer division before widening to float, so width 71 gives inset 35.
        this.inset = width / 2;
        paint.setStrokeWidth(width);
        buildPath(viewWidth,viewHeight,symmetric, dotShape, loopMode);
        // The path and dot are both refreshed before buildTrailShader, because that method reads
        // pathMeasure and dotBitmap.
        if(width>0 && sourceBitmap !=null) {
            dotBitmap = Bitmap.createScaledBitmap(sourceBitmap, width, width, false);
            dotHalfWidth = dotBitmap.getWidth() / 2;
            dotHalfHeight = dotBitmap.getHeight() / 2;
        }
        buildTrailShader();
    }

    // --- CONSTRUCTOR DE LA RUTA ---
    public Bitmap sourceBitmap;
    /**
     * Traces one open outline clockwise: top edge with an optional dip, top-right corner, right
     * edge, bottom corners, left edge and top-left corner. An optional shape is added as a
     * separate contour. The w and h arguments are used for geometry, while the shape's mirrored
     * placement in buildTrailShader uses viewWidth.
     */
    public final void buildPath(int w, int h, boolean isSym, String ShapeM, String LoopM) {
        path.reset();
        // The start point lies just past the top-left corner curve, so the corner drawn at the end
        // meets it.
        path.moveTo(leftInset + inset, inset);

        // 1. BORDE SUPERIOR Y ESQUINA DERECHA
        if (!mirrored) {
            // A symmetric dip centered on w/2 sinks to inset + waveHeight, with a flat floor from
            // cx - ctrlY to cx + ctrlY. For example, w 1080, offsetX 200 and waveWidth 200 start
            // the dip at x 140.
            if (isSym) {
                int cx = w / 2;
                path.lineTo(cx - offsetX - waveWidth, inset);
                path.cubicTo(cx - offsetX - waveWidth, inset, cx - offsetX, inset, cx - midX, inset + (waveHeight / 2));
                path.cubicTo(cx - midX, inset + (waveHeight / 2), cx - ctrlX, inset + waveHeight, cx - ctrlY, inset + waveHeight);
                path.lineTo(cx + ctrlY, inset + waveHeight);
                path.cubicTo(cx + ctrlY, inset + waveHeight, cx + ctrlX, inset + waveHeight, cx + midX, inset + (waveHeight / 2));
                path.cubicTo(cx + midX, inset + (waveHeight / 2), cx + offsetX, inset, cx + offsetX + waveWidth, inset);

            } else if (LoopM.equals("infilityV")) {
                int cx = w / 2;
                path.lineTo(cx - loopSpan - loopRadius, inset);
                path.cubicTo(cx - loopSpan - loopRadius, inset, cx - loopSpan, inset, cx - (loopSpan / 2), inset + loopRadius + (loopHeight / 2));
                path.cubicTo(cx - (loopSpan / 2), inset + loopRadius + (loopHeight / 2), cx, inset + loopRadius + loopCtrl + loopHeight, cx + (loopSpan / 2), inset + loopRadius + (loopHeight / 2));
                path.cubicTo(cx + (loopSpan / 2), inset + loopRadius + (loopHeight / 2), cx + loopSpan, inset, cx + loopSpan + loopRadius, inset);

            } else if (LoopM.equals("infilityU")) {
                // A U-shaped dip with straight sides at cx ± loopSpan down to inset + loopRadius +
                // loopHeight, then a bottom curve 100 pixels deeper at cx.
                int cx = w / 2;
                path.lineTo(cx - loopSpan - loopRadius, inset);
                path.cubicTo(cx - loopSpan - loopRadius, inset, cx - loopSpan, inset, cx - loopSpan, inset + loopRadius);
                path.lineTo(cx - loopSpan, inset + loopRadius + loopHeight);
                path.cubicTo(cx - loopSpan, inset + loopRadius + loopHeight, cx - loopSpan, inset + loopRadius + loopHeight + 100, cx, inset + loopRadius + loopHeight + 100);
                path.cubicTo(cx, inset + loopRadius + loopHeight + 100, cx + loopSpan, inset + loopRadius + loopHeight + 100, cx + loopSpan, inset + loopRadius + loopHeight);
                path.lineTo(cx + loopSpan, inset + loopRadius);
                path.cubicTo(cx + loopSpan, inset + loopRadius, cx + loopSpan, inset, cx + loopSpan + loopRadius, inset);
            }
            path.lineTo(w - leftInset - inset, inset);
            // The cubic's first control point equals its start and the second sits on the corner,
            // which rounds the corner over leftInset pixels.
            path.cubicTo(w - leftInset - inset, inset, w - inset, inset, w - inset, leftInset + inset);
        } else {
            // ESPEJADO: las formas van en el borde derecho
            path.lineTo(w - leftInset - inset, inset);
            path.cubicTo(w - leftInset - inset, inset, w - inset, inset, w - inset, leftInset + inset);

            // The same dips turned 90 degrees. They are centered on h/2 and push leftward from the
            // right edge, with waveHeight or the loop sizes measured along x.
            if (isSym){
                int cy = h / 2;
                path.lineTo(w - inset, cy - offsetX - waveWidth);
                path.cubicTo(w - inset, cy - offsetX - waveWidth, w - inset, cy - offsetX, w - inset - (waveHeight / 2), cy - midX);
                path.cubicTo(w - inset - (waveHeight / 2), cy - midX, w - inset - waveHeight, cy - ctrlX, w - inset - waveHeight, cy - ctrlY);
                path.lineTo(w - inset - waveHeight, cy + ctrlY);
                path.cubicTo(w - inset - waveHeight, cy + ctrlY, w - inset - waveHeight, cy + ctrlX, w - inset - (waveHeight / 2), cy + midX);
                path.cubicTo(w - inset - (waveHeight / 2), cy + midX, w - inset, cy + offsetX, w - inset, cy + offsetX + waveWidth);
            } else if (LoopM.equals("infilityV")){
                int cy = h / 2;
                path.lineTo(w - inset, cy - loopSpan - loopRadius);
                path.cubicTo(w - inset, cy - loopSpan - loopRadius, w - inset, cy - loopSpan, w - inset - loopRadius - (loopHeight / 2), cy - (loopSpan / 2));
                path.cubicTo(w - inset - loopRadius - (loopHeight / 2), cy - (loopSpan / 2), w - inset - loopRadius - loopCtrl - loopHeight, cy, w - inset - loopRadius - (loopHeight / 2), cy + (loopSpan / 2));
                path.cubicTo(w - inset - loopRadius - (loopHeight / 2), cy + (loopSpan / 2), w - inset, cy + loopSpan, w - inset, cy + loopSpan + loopRadius);
            } else if (LoopM.equals("infilityU")) {
                int cy = h / 2;
                path.lineTo(w - inset, cy - loopSpan - loopRadius);
                path.cubicTo(w - inset, cy - loopSpan - loopRadius, w - inset, cy - loopSpan, w - inset - loopRadius, cy - loopSpan);
                path.lineTo(w - inset - loopRadius - loopHeight, cy - loopSpan);
                path.cubicTo(w - inset - loopRadius - loopHeight, cy - loopSpan, w - inset - loopRadius - loopHeight - 100, cy - loopSpan, w - inset - loopRadius - loopHeight - 100, cy);
                path.cubicTo(w - inset - loopRadius - loopHeight - 100, cy, w - inset - loopRadius - loopHeight - 100, cy + loopSpan, w - inset - loopRadius - loopHeight, cy + loopSpan);
                path.lineTo(w - inset - loopRadius, cy + loopSpan);
                path.cubicTo(w - inset - loopRadius, cy + loopSpan, w - inset, cy + loopSpan, w - inset, cy + loopSpan + loopRadius);
            }
        }
        path.lineTo(w - inset, h - inset - bottomInset);
        // The bottom-right corner is rounded over bottomInset pixels, using the same control-point
        // pattern as the top corners.
        path.cubicTo(w - inset, h - inset - bottomInset, w - inset, h - inset, w - inset - bottomInset, h - inset);

        // 2. MITAD FINAL (IZQUIERDA)
        if (!isSym) {
            // Both branches trace the same bottom and left edges. The top-left corner here is
            // rounded over leftInset pixels.
            path.lineTo(bottomInset + inset, h - inset);
            path.cubicTo(bottomInset + inset, h - inset, inset, h - inset, inset, h - inset - bottomInset);
            path.lineTo(inset, leftInset + inset);
            path.cubicTo(inset, leftInset + inset, inset, inset, leftInset + inset, inset);
            // Runs 20 pixels past the start point, so the outline overlaps itself instead of
            // ending exactly where it began.
            path.lineTo(leftInset + inset + 20, inset);

        } else {
            // SIMETRICO FINAL
            path.lineTo(bottomInset + inset, h - inset);
            path.cubicTo(bottomInset + inset, h - inset, inset, h - inset, inset, h - inset - bottomInset);
            path.lineTo(inset, leftInset + inset);
            path.cubicTo(inset, leftInset + inset, inset, inset, leftInset + inset, inset);
            path.lineTo(leftInset + inset + 20, inset);
        }

        // 3. CIERRE DE FORMA (SHAPES AL FINAL)
        if (mirrored) {
            // Forma girada: el centro se refleja sobre el ancho
            if (ShapeM.equals("round")) {
                // The shape center is rotated onto the right side, with width and height swapped,
                // to match the mirrored dip.
                path.addRoundRect(new RectF(w - centerY - halfHeight, centerX - halfWidth, w - centerY + halfHeight, centerX + halfWidth), cornerRadii, Path.Direction.CW);
            } else if (ShapeM.equals("circle")) {
                path.addCircle(w - centerY, centerX, halfWidth, Path.Direction.CW);
            }
        } else {
            if (ShapeM.equals("round")) {
                // Rectángulo redondeado
                path.addRoundRect(new RectF(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight), cornerRadii, Path.Direction.CW);
            } else if (ShapeM.equals("circle")) {
                path.addCircle(centerX, centerY, halfWidth, Path.Direction.CW);
            }
        }

        // close() acts only on the last contour, which is the added shape when there is one.
        path.close();
        // A PathMeasure starts on the first contour, so getLength here covers only the outline,
        // not the added shape.
        pathMeasure = new PathMeasure(path, false);
    }

    // --- LÓGICA PARA CREAR LA TEXTURA (SHADER) ---
    public final void buildTrailShader() {
        // No stamping is possible without a view size or a dot bitmap. In that case any earlier
        // trailShader is kept.
        if (viewWidth <= 0 || viewHeight <= 0 || dotBitmap == null) {
            return;
        }
        if (pathMeasure != null) {
            // 1. Creamos el Bitmap temporal
            pathBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            Canvas pathCanvas = new Canvas(pathBitmap);

            // One dot fits in each bitmap width of length. For example, a length of 3000 with a
            // 70-pixel dot gives 42 dots, at distances 1, 71, ..., 2871.
            int totalDots = (int) (pathMeasure.getLength() / dotBitmap.getWidth());
            int currentDist = 1;

            for (int i = 0; i < totalDots; i++) {
                // Only the position is used, so the dots are never rotated to follow the path's
                // direction.
                pathMeasure.getPosTan(currentDist, tanPos, tan);
                pathCanvas.save();
                pathCanvas.translate(tanPos[0] - dotHalfWidth, tanPos[1] - dotHalfHeight);
                pathCanvas.drawBitmap(dotBitmap, 0f, 0f, null);
                pathCanvas.restore();
                currentDist += dotBitmap.getWidth();
            }
            // Puntos también sobre el contorno de la forma
            if (dotShape.equals("circle") || dotShape.equals("round")){

                // The shape is rebuilt on its own path because pathMeasure never reaches the shape
                // contour. Its coordinates repeat those in buildPath but use viewWidth.
                Path shapeOutline = new Path();
                shapeOutline.reset();
                if (!mirrored) {

                    if (dotShape.equals("circle")) {
                        shapeOutline.addCircle(centerX, centerY, halfWidth, Path.Direction.CW);
                    } else if (dotShape.equals("round")) {
                        // Rectángulo redondeado
                        shapeOutline.addRoundRect(new RectF(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight), cornerRadii, Path.Direction.CW);
                    }

                }
                else{
                    if (dotShape.equals("circle")) {
                        shapeOutline.addCircle(viewWidth - centerY, centerX, halfWidth, Path.Direction.CW);
                    } else if (dotShape.equals("round")) {
                        // Rectángulo redondeado
                        shapeOutline.addRoundRect(new RectF(viewWidth - centerY - halfHeight, centerX - halfWidth, viewWidth - centerY + halfHeight, centerX + halfWidth), cornerRadii, Path.Direction.CW);
                    }
                }
                shapeOutline.close();
                PathMeasure pathMeasure2 = new PathMeasure(shapeOutline, false);
                int totalDots2 = (int) (pathMeasure2.getLength() / dotBitmap.getWidth());
                int currentDist2 = 1;
                for (int i = 0; i < totalDots2; i++) {
                    pathMeasure2.getPosTan(currentDist2, tanPos, tan);
                    pathCanvas.save();
                    pathCanvas.translate(tanPos[0] - dotHalfWidth, tanPos[1] - dotHalfHeight);
                    pathCanvas.drawBitmap(dotBitmap, 0f, 0f, null);
                    pathCanvas.restore();
                    currentDist2 += dotBitmap.getWidth();
                }

            }
        }

        // If pathMeasure was null, the shader is rebuilt from the previous pathBitmap.
        if(pathBitmap!=null){
            trailShader = new BitmapShader(pathBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        }
    }

    public final void computeGradientStops() {
        // Each stop is the previous one plus gradientStep, starting at half a step, and the last
        // stop is forced to 1. Seven colors give stops at 1/12, 0.25, 0.417, 0.583, 0.75, 0.917
        // and 1.
        gradientPositions = new float[gradientColors.length];
        for (int i = 0; i < gradientColors.length; i++) {
            if (i == 0) gradientPositions[0] = gradientStep / 2f;
            else if (i == gradientColors.length - 1) gradientPositions[gradientColors.length - 1] = 1f;
            else gradientPositions[i] = gradientPositions[i - 1] + gradientStep;
        }
    }

    // ================= 2. DIBUJO EN PANTALLA =================
    public void onDraw(Canvas canvas) {
        // Spins the gradient by speed degrees per frame about the view center. sweepGradient must
        // already exist.
        rotation += speed;
        matrix.setRotate(rotation, viewWidth/2, viewHeight/2);
        sweepGradient.setLocalMatrix(matrix);
        // Target background size read through PrefsHelper. The background is rescaled only when
        // both values are positive.
        int iWidth = PrefsHelper.getInt("width", context);
        int iHeight = PrefsHelper.getInt("height", context);

        if (backgroundBitmap != null) {
            // The scaled copy replaces backgroundBitmap, so each frame scales the previous result
            // again.
            if(iWidth >0 && iHeight>0) backgroundBitmap = Bitmap.createScaledBitmap(backgroundBitmap, iWidth, iHeight, false);
            canvas.save();
            canvas.drawBitmap(backgroundBitmap, 0f, 0f, null);
            canvas.restore();
        }

        if (drawMode.equals("line")){
            paint.setShader(sweepGradient);
            // Line mode restores the stored width on every frame before stroking.
            paint.setStrokeWidth(strokeWidth);

        }else   {
            // Without a dot texture, dot mode draws only the background.
            if (pathBitmap==null) return;
            if(trailShader==null) return;
            // DST_IN keeps the gradient (destination) only where the dot bitmap (source) has
            // alpha. The rotating colors therefore show through the stamped dots along the stroked
            // path.
            ComposeShader composeShader = new ComposeShader(sweepGradient, trailShader, PorterDuff.Mode.DST_IN);
            paint.setShader(composeShader);
        }

        canvas.drawPath(path, paint);
    }

    // ================= 3. CAMBIO DE TAMAÑO =================
    public void onSizeChanged(int w, int h) {

        // The size is stored first because buildTrailShader and later setters read viewWidth and
        // viewHeight rather than arguments.
        viewWidth=w;
        viewHeight=h;

        buildPath(w,h,symmetric, dotShape, loopMode);

        buildTrailShader();

        // The gradient is created here, after the stops exist, centered on the new size. onDraw
        // and setRotation depend on it.
        sweepGradient = new SweepGradient(w / 2, h / 2, gradientColors, gradientPositions);

    }

    // Fondo principal
    public void setBackground(Bitmap bitmap) {
        // The bitmap is kept as given; onDraw scales it to the stored size when it draws.
        this.backgroundBitmap = bitmap;
    }
}
