/*
 * Tests the camera settings form opened from the host's settings command. Rows are found by label
 * and changed with FIRE, choice lists or typed numbers. The tests check what reaches the main
 * screen, what survives a reload from the record store, that unsupported rows are left out, the
 * range check on numbers, and when a locale change reaches the host. Settings persists across
 * tests, so values are read before changes or restored afterwards.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.TextBox;

import org.junit.Before;
import org.junit.Test;

public class SettingsTest {
    private CameraScreen host;

    @Before
    public void start() throws Exception {
        host = Emulator.start();
    }

    private CameraSettingsForm open() {
        host.commandAction(host.settingsCommand, host);
        return (CameraSettingsForm) Emulator.current();
    }

    private void toggle(CameraSettingsForm form, String label) {
        Emulator.select(form, label);
        Emulator.press(form, Canvas.FIRE);
    }

    @Test
    public void editedSettingsReachTheMainScreenAndSurviveARestart() {
        CameraSettingsForm form = open();
        // Read first because earlier tests may have left exposureLock either way.
        boolean lock = Settings.get().exposureLock;
        toggle(form, Strings.fullScreenLabel);
        toggle(form, Strings.exposureLockLabel);
        toggle(form, Strings.sizeLabel);
        // The ChoiceGroup is itself the listener. Entry 4 makes sizeIndex 4, which the later
        // assertion ties to Font.SIZE_LARGE.
        Emulator.choose((ChoiceGroup) form.selectedItem(), 4);
        assertSame(form, Emulator.current());
        toggle(form, Strings.localeChoiceLabel);
        // Entry 2 of the locale choice is expected to be "fr".
        Emulator.choose((ChoiceGroup) form.selectedItem(), 2);
        form.onCommand(form.helpCommand, form);
        assertEquals(Strings.cameraSettingsTitle, Emulator.current().getTitle());
        form.onCommand(form.backCommand, form);

        assertSame(host, Emulator.current());
        assertArrayEquals(new String[] {"Exposure lock: " + (lock ? "Off" : "On"), "Full screen: On", "Locale: fr"}, host.lines());
        assertEquals(Font.SIZE_LARGE, FormScreen.labelSize);
        // Clearing the instance makes get load from the record store again, so these checks prove
        // that back saved the edits.
        Settings.instance = null;
        assertEquals(!lock, Settings.get().exposureLock);
        assertEquals("fr", Settings.get().locale);
        assertEquals(4, Settings.get().sizeIndex);
        // Undoes the full-screen toggle so later tests see the normal screen.
        host.setFullScreenMode(false);
    }

    @Test
    public void rowsOfUnsupportedFeaturesAreLeftOutAndKeepTheirValue() {
        // Hides the RGB gain rows while the setting itself is on. Leaving the form must not reset
        // the hidden value.
        FeatureFlags.get().rgbGainSupported = false;
        Settings.get().redGain = true;
        try {
            CameraSettingsForm form = open();
            for (int i = 0; i < form.items.size(); i++) {
                assertFalse(Strings.rgbHeader.equals(((LabelItem) form.items.elementAt(i)).text));
            }
            form.onBack();
            assertTrue(Settings.get().redGain);
        } finally {
            FeatureFlags.get().rgbGainSupported = true;
        }
    }

    private void type(CameraSettingsForm form, NumberField field, String typed) {
        Emulator.press(form, Canvas.FIRE);
        TextBox box = (TextBox) Emulator.current();
        box.setString(typed);
        field.commandAction(field.okCommand, box);
        assertSame(form, Emulator.current());
    }

    @Test
    public void aNumberOutsideItsRangeIsNotTaken() {
        CameraSettingsForm form = open();
        Emulator.select(form, Strings.greenLevelLabel);
        NumberField field = (NumberField) form.selectedItem();
        String before = field.getValue();
        // 61 is refused and the old value stays, while 60 is accepted. This fixes 60 as the
        // accepted upper end of the green level.
        type(form, field, "61");
        assertEquals(before, field.getValue());
        type(form, field, "60");
        assertEquals("60", field.getValue());
    }

    @Test
    public void theLocaleEventIsPostedOnlyOnAChange() {
        Settings.get().locale = "de";
        open().onBack();
        assertEquals("de", host.locale);
        // A marker value that is still in place after the second back shows no locale event was
        // posted, because the locale did not change.
        host.locale = "unchanged";
        open().onBack();
        assertEquals("unchanged", host.locale);
    }
}
