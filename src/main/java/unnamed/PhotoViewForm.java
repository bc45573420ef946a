/*
 * Shows one PhotoEntry as a preview or status label for its image data, one row per labelled
 * value, and a menu of commands. The constructor either shows a saved notice or builds the rows
 * through rebuildItems, which the clear command also reruns after wiping the data. Commands act on
 * the entry through save as, clear and PhotoEntry.rename, the last shared with backAction, or copy
 * the selected row's details through Report. savePhoto and buildPhotoName write the image bytes to
 * a file named from the entry.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

public final class PhotoViewForm extends FormScreen implements CommandHandler {
    private PhotoEntry photo;
    private ImageItem previewImage;
    private LabelItem loadingLabel;
    private LabelItem successLabel;
    private LabelItem warningLabel;
    private LabelItem errorLabel;
    private LabelItem emptyLabel;
    private ActionItem backAction;

    public Report report = Report.get();
    public MenuCommand copyCommand;
    public MenuCommand copyAllCommand;
    public MenuCommand useFileNameCommand;
    public MenuCommand saveAsCommand;
    public MenuCommand clearCommand;

    public PhotoViewForm(Display display, Displayable previous, PhotoEntry entry, String title) {
        super(display, previous, title);
        this.loadingLabel  = new LabelItem(Strings.loadingText, false);
        this.successLabel  = new LabelItem(Strings.successText, true);
        this.warningLabel  = new LabelItem(Strings.warningText, false);
        this.errorLabel    = new LabelItem(Strings.errorText, false);
        this.emptyLabel    = new LabelItem(Strings.emptyText, false);
        this.copyCommand     = new MenuCommand(Strings.copyLabel, MenuCommand.TYPE_ACTION, 1);
        this.copyAllCommand  = new MenuCommand("+ " + Strings.copyLabel, MenuCommand.TYPE_ACTION, 2);
        this.useFileNameCommand = new MenuCommand(Strings.useFileNameLabel, MenuCommand.TYPE_ACTION, 3);
        this.saveAsCommand   = new MenuCommand(Strings.saveAsLabel, MenuCommand.TYPE_ACTION, 4);
        this.clearCommand    = new MenuCommand(Strings.clearLabel, MenuCommand.TYPE_ACTION, 5);

        super.display = display;
        this.photo = entry;

        // The anonymous item keeps its own reference to entry. execute renames using the file name
        // minus its first five characters, so fileName needs at least five characters or substring
        // throws.
        this.backAction = new ActionItem(Strings.useFileNameLabel) {
            private final PhotoEntry photo;

            {
                photo = entry;
            }

            public final void execute() {
                PhotoEntry.rename(photo.name, photo.fileName.substring(5));
                PhotoViewForm.this.refreshScreen();
            }
        };

        if (entry.saved) {
            super.items.addElement(this.successLabel);
        } else {
            rebuildItems();
            // Only indexes where both the entry value and the shared label are non-null get a row,
            // and each row starts selected.
            for (int i = 0; i < PhotoEntry.count(); i++) {
                String value = entry.getValue(i);
                String label = (String) PhotoEntry.labels.elementAt(i);
                if (value != null && label != null) {
                    PhotoItem item = new PhotoItem(label, value, super.style);
                    item.selected = true;
                    super.items.addElement(item);
                }
            }
            super.items.addElement(this.loadingLabel);
        }

        super.items.addElement(this.backAction);
        autoScroll = false;
        attach(this.display);
        this.returnScreen = previous;
    }

    /**
     * Removes any earlier status items first so repeated calls, such as after clearCommand, don't
     * stack them; exactly one of preview, empty, error or warning is then added.
     */
    private void rebuildItems() {
        try {
            super.items.removeElement(this.warningLabel);
            super.items.removeElement(this.errorLabel);
            super.items.removeElement(this.previewImage);
            super.items.removeElement(this.emptyLabel);
        } catch (Exception ignored) {
        }

        if (this.photo.hasData) {
            try {
                int size = this.photo.data.length;
                // A one-byte buffer counts as no image: the data is dropped and the empty label is
                // shown without decoding.
                if (size == 1) {
                    this.photo.clearData();
                    super.items.addElement(this.emptyLabel);
                    return;
                }
                Image image = Image.createImage(this.photo.data, 0, size);
                this.previewImage = new ImageItem(image, "minimized, size: " + size + "b.");
                // Images over 10240 bytes are flagged large; exactly 10240 is not.
                if (size > 10240) {
                    this.previewImage.large = true;
                }
                // Inserted at index 0 so the preview sits above all other rows.
                super.items.insertElementAt(this.previewImage, 0);
            } catch (Exception e) {
                super.items.addElement(this.errorLabel);
            }
        } else {
            super.items.addElement(this.warningLabel);
        }
    }

    /**
     * Commands are checked one after another; only useFileNameCommand returns early, so every
     * other command is also passed on to super.onCommand.
     */
    public final void onCommand(MenuCommand command, Displayable displayable) {
        if (command == this.clearCommand) {
            this.photo.clearData();
            rebuildItems();
        }
        if (command == this.useFileNameCommand) {
            PhotoEntry.rename(this.photo.name, this.photo.fileName.substring(5));
            refreshScreen();
            return;
        }
        if (command == this.saveAsCommand) {
            new Dialog(null, super.display, this, this, true);
        }
        if (command == this.copyCommand) {
            try {
                // Copies the selected row's details plus a newline, or an empty string when
                // details is null; if the selection isn't a PhotoItem the cast fails and nothing
                // is copied.
                Report.copy(((PhotoItem) selectedItem()).details == null ? "" : ((PhotoItem) selectedItem()).details + "\n");
            } catch (Exception ignored) {
            }
        }
        if (command == this.copyAllCommand) {
            try {
                // Same as copy, but prefixed with Report.header() and a blank line.
                StringBuffer text = new StringBuffer(Report.header());
                text.append("\n\n");
                text.append(((PhotoItem) selectedItem()).details == null ? "" : ((PhotoItem) selectedItem()).details + "\n");
                Report.copy(text.toString());
            } catch (Exception ignored) {
            }
        }
        super.onCommand(command, displayable);
    }

    /**
     * Writes nothing when the entry has no data; otherwise the path is prefix, cleaned name, then
     * the entry's extension.
     */
    public final void savePhoto(String prefix) {
        if (this.photo.hasData) {
            String name = FileNameUtil.clean(buildPhotoName());
            FileStorage file = FileStorage.create(prefix + name + this.photo.extension());
            file.save(this.photo.data);
        }
    }

    /**
     * Produces photo_<base>_<time>, where base is the custom name if set, else the entry name,
     * encoded when encodeNames is on; base cat gives photo_cat_ followed by the trimmed formatted
     * current time.
     */
    private String buildPhotoName() {
        StringBuffer name = new StringBuffer();
        name.append("photo_");
        String base = this.photo.customName() != null ? this.photo.customName() : this.photo.name;
        if (Settings.get().encodeNames) {
            name.append(Encoder.encode(base));
        } else {
            name.append(base);
        }
        name.append('_').append(DateUtil.format(DateUtil.now()).trim());
        return name.toString();
    }

    /**
     * Save as and clear appear only when there is data, and the copy commands only when
     * Settings.rotation is true. The back command is removed, and help is removed and added again
     * after useFileNameCommand.
     */
    public final void onShow() {
        super.onShow();
        if (this.photo != null) {
            if (this.photo.hasData) {
                addCommand(this.saveAsCommand);
                addCommand(this.clearCommand);
            }
            if (Settings.get().rotation) {
                addCommand(this.copyCommand);
                addCommand(this.copyAllCommand);
            }
        }
        addCommand(this.useFileNameCommand);
        removeCommand(super.backCommand);
        removeCommand(super.helpCommand);
        addCommand(super.helpCommand);
    }

    public final String getScreenTitle() {
        return Strings.photoViewTitle;
    }

    /**
     * Leaving just dismisses this form; onShow removed the back command.
     */
    public final void onBack() {
        dismiss();
    }
}
