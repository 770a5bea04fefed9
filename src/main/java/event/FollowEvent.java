/*
 * Mutable event holding a name and a selected flag, both set by its constructor.
 */
package event;

public class FollowEvent {

    public String name;
    public boolean selected;

    public FollowEvent(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }
}
