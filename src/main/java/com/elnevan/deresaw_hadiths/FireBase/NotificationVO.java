/*
 * Carries the six strings of one push message from MessagingService, which fills them from the
 * message data, to NotificationUtils, which reads them. Fields start null, and each setter stores
 * its value as given, with no checks.
 */
package com.elnevan.deresaw_hadiths.FireBase;

/**
 * One push message's values, as NotificationUtils reads them.
 */
public class NotificationVO {
    private String title;
    private String message;
    private String iconUrl;
    /**
     * Decides how actionDestination is read: with activity it names a screen, and with url it is a
     * link to open.
     */
    private String action;
    private String actionDestination;
    private String actionActUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getActionDestination() {
        return actionDestination;
    }

    public void setActionDestination(String actionDestination) {
        this.actionDestination = actionDestination;
    }

    public String getActionActUrl() {
        return actionActUrl;
    }

    public void setActionActUrl(String actionActUrl) {
        this.actionActUrl = actionActUrl;
    }
}
