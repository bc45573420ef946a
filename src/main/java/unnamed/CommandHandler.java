/*
 * Takes the folder a Dialog was given.
 */
package unnamed;

public interface CommandHandler {
    void savePhoto(String prefix);
}
