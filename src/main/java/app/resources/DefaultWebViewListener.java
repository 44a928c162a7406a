package app.resources;

/**
 * ViewClient callbacks cast any set webViewListener to this type.
 */
public class DefaultWebViewListener implements Marker2 {
}
