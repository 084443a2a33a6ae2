/*
 * Told when a checkable view of type T changes its checked state.
 */
package app.checkable;

public interface CheckableListener<T> {
    void onCheckedChanged(T view, boolean isChecked);
}
