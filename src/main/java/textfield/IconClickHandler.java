/*
 * Told when the end icon of a text field is clicked.
 */
package textfield;

public interface IconClickHandler {
    void onIconClicked();
}
