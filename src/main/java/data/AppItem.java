/*
 * Immutable name, link and icon texts for one listed app, set once in the constructor and only
 * read through the getters.
 */
package data;

/**
 * An app that the exit screen lists
 */
public class AppItem {

    private final String name;
    private final String link;
    private final String icon;

    public AppItem(String name, String link, String icon) {
        this.name = name;
        this.link = link;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }

    public String getIcon() {
        return icon;
    }
}
