package teltara.familyphotoframe.splashappdevelopers.Model;

/**
 * One app of the catalogue: icon URL, name and the link that opens it.
 */
public class AppItem {

    private final String iconUrl;
    private final String appName;
    private final String appLink;

    public AppItem(String iconUrl, String appName, String appLink) {
        this.iconUrl = iconUrl;
        this.appName = appName;
        this.appLink = appLink;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppLink() {
        return appLink;
    }
}
