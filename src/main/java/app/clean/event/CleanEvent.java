/*
 * An empty class with no fields or methods, so it carries no data.
 */
package app.clean.event;

public class CleanEvent {
}
