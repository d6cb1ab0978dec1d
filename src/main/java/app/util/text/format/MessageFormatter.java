package app.util.text.format;

/**
 * The string-building steps of app.util.text.MessageFormatter under this package name.
 */
public class MessageFormatter extends app.util.text.MessageFormatter {
}
