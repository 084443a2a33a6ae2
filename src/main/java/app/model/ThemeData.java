/*
 * One row of the Themes table: the name, colours, border, notch, hole, infility and background of
 * an edge-light theme. It travels to the editor inside an intent, so it is Serializable.
 */
package app.model;

import java.io.Serializable;

public class ThemeData implements Serializable {
    public int id;
    public String title;
    public int speed;
    public int size;
    public int top;
    public int bottom;
    public int[] colors;
    public String shape;
    public int background;
    public String backgroundColor;
    public String backgroundLink;
    public int notchTop;
    public int notchBottom;
    public int notchHeight;
    public int notchRadiusBottom;
    public int notchRadiusTop;
    public boolean checkNotch;
    public int holeX;
    public int holeY;
    public int holeRadius;
    public int holeRadiusY;
    public int holeCorner;
    public String holeSharp;
    public int infilityWidth;
    public int infilityHeight;
    public int infilityRadius;
    public int infilityRadiusBottom;
    public String infilitySharp;

    public ThemeData(int id, String title, int speed, int size, int top, int bottom, int[] colors, String shape, int background, String backgroundColor, String backgroundLink, int notchTop, int notchBottom, int notchHeight, int notchRadiusBottom, int notchRadiusTop, boolean checkNotch, int holeX, int holeY, int holeRadius, int holeRadiusY, int holeCorner, String holeSharp, int infilityWidth, int infilityHeight, int infilityRadius, int infilityRadiusBottom, String infilitySharp) {
        this.id = id;
        this.title = title;
        this.speed = speed;
        this.size = size;
        this.top = top;
        this.bottom = bottom;
        this.colors = colors;
        this.shape = shape;
        this.background = background;
        this.backgroundColor = backgroundColor;
        this.backgroundLink = backgroundLink;
        this.notchTop = notchTop;
        this.notchBottom = notchBottom;
        this.notchHeight = notchHeight;
        this.notchRadiusBottom = notchRadiusBottom;
        this.notchRadiusTop = notchRadiusTop;
        this.checkNotch = checkNotch;
        this.holeX = holeX;
        this.holeY = holeY;
        this.holeRadius = holeRadius;
        this.holeRadiusY = holeRadiusY;
        this.holeCorner = holeCorner;
        this.holeSharp = holeSharp;
        this.infilityWidth = infilityWidth;
        this.infilityHeight = infilityHeight;
        this.infilityRadius = infilityRadius;
        this.infilityRadiusBottom = infilityRadiusBottom;
        this.infilitySharp = infilitySharp;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getSpeed() {
        return speed;
    }

    public int getSize() {
        return size;
    }

    public int getTop() {
        return top;
    }

    public int getBottom() {
        return bottom;
    }

    public int[] getColors() {
        return colors;
    }

    public String getShape() {
        return shape;
    }

    public int getBackground() {
        return background;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getBackgroundLink() {
        return backgroundLink;
    }

    public int getNotchTop() {
        return notchTop;
    }

    public int getNotchBottom() {
        return notchBottom;
    }

    public int getNotchHeight() {
        return notchHeight;
    }

    public int getNotchRadiusBottom() {
        return notchRadiusBottom;
    }

    public int getNotchRadiusTop() {
        return notchRadiusTop;
    }

    public boolean isCheckNotch() {
        return checkNotch;
    }

    public int getHoleX() {
        return holeX;
    }

    public int getHoleY() {
        return holeY;
    }

    public int getHoleRadius() {
        return holeRadius;
    }

    public int getHoleRadiusY() {
        return holeRadiusY;
    }

    public int getHoleCorner() {
        return holeCorner;
    }

    public String getHoleSharp() {
        return holeSharp;
    }

    public int getInfilityWidth() {
        return infilityWidth;
    }

    public int getInfilityHeight() {
        return infilityHeight;
    }

    public int getInfilityRadius() {
        return infilityRadius;
    }

    public int getInfilityRadiusBottom() {
        return infilityRadiusBottom;
    }

    public String getInfilitySharp() {
        return infilitySharp;
    }
}
