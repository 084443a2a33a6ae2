/*
 * Posted (sticky) after a theme is saved or a tab is shown, so the themes list reloads.
 */
package app.events;

public class ThemeUpdateEvent {
    public final boolean reload;

    public ThemeUpdateEvent(boolean reload) {
        this.reload = reload;
    }
}
