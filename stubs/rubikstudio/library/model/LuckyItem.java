package rubikstudio.library.model;

/**
 * Stand-in for the lucky wheel library's item (no reachable registry serves the library): one
 * segment's text, icon and colour.
 */
public class LuckyItem {
    public String text;
    public int icon;
    public int color;
}
